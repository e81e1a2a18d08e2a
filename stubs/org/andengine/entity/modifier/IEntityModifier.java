// Stand-in for AndEngine's IEntityModifier: advanced by its entity's update until finished.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public interface IEntityModifier {
	/** Advances by pSecondsElapsed; returns the unused seconds once finished, or a negative value while running. */
	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity);

	public void reset();

	public interface IEntityModifierListener {
	}
}
