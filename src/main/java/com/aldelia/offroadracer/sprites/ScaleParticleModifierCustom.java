/*
 * Extends the AndEngine scale particle modifier so that each time a scale is applied to a
 * particle's entity, onUpdate is then called with that entity. The hook does nothing here, and
 * subclasses can override it.
 */
package com.aldelia.offroadracer.sprites;

import org.andengine.entity.IEntity;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.modifier.ScaleParticleModifier;

public class ScaleParticleModifierCustom<T extends IEntity> extends ScaleParticleModifier<T> implements ScaleParticleModInterface {

	public ScaleParticleModifierCustom(float pFromTime, float pToTime, float pFromScale, float pToScale) {
		super(pFromTime, pToTime, pFromScale, pToScale);
	}
	
	@Override
	protected void onSetValues(final Particle<T> pParticle, final float pPercentageDone, final float pScaleX, final float pScaleY) {
		pParticle.getEntity().setScale(pScaleX, pScaleY);
		onUpdate(pParticle.getEntity());
    }

	@Override
	public void onUpdate(IEntity pEntity) {
		
	}
}
