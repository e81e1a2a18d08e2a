/*
 * A callback that takes an entity; the custom scale modifier calls it after scaling.
 */
package com.aldelia.offroadracer.sprites;

import org.andengine.entity.IEntity;

public interface ScaleParticleModInterface {
	public void onUpdate(IEntity pEntity);
}
