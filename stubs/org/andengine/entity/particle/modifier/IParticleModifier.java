// Stand-in for AndEngine's IParticleModifier: applied to every live particle on every update.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;

public interface IParticleModifier<T extends IEntity> {
	public void onUpdateParticle(final Particle<T> pParticle);
}
