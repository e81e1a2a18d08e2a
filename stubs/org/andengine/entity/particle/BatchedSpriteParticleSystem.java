// Stand-in for AndEngine's BatchedSpriteParticleSystem: while spawning, emits rateMin..rateMax UncoloredSprites a second (at most maxParticles alive) as its children.
package org.andengine.entity.particle;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.PointParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Each particle here is attached as a child entity. AndEngine's system keeps particles out of the
 * scene graph and draws them all through one sprite batch.
 */
public class BatchedSpriteParticleSystem extends Entity {
	private final PointParticleEmitter mEmitter;
	private final float mRateMinimum, mRateMaximum;
	private final int mParticlesMaximum;
	private final ITextureRegion mTextureRegion;
	private final VertexBufferObjectManager mVertexBufferObjectManager;
	private final ArrayList<IParticleInitializer<UncoloredSprite>> mInitializers = new ArrayList<IParticleInitializer<UncoloredSprite>>();
	private final ArrayList<IParticleModifier<UncoloredSprite>> mModifiers = new ArrayList<IParticleModifier<UncoloredSprite>>();
	private final ArrayList<Particle<UncoloredSprite>> mParticles = new ArrayList<Particle<UncoloredSprite>>();
	private boolean mSpawnEnabled = true;
	private float mParticlesDue;

	public BatchedSpriteParticleSystem(final PointParticleEmitter pEmitter, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		mEmitter = pEmitter;
		mRateMinimum = pRateMinimum;
		mRateMaximum = pRateMaximum;
		mParticlesMaximum = pParticlesMaximum;
		mTextureRegion = pTextureRegion;
		mVertexBufferObjectManager = pVertexBufferObjectManager;
	}

	public void addParticleInitializer(final IParticleInitializer<UncoloredSprite> pInitializer) { mInitializers.add(pInitializer); }
	public void addParticleModifier(final IParticleModifier<UncoloredSprite> pModifier) { mModifiers.add(pModifier); }
	public void setParticlesSpawnEnabled(final boolean pEnabled) { mSpawnEnabled = pEnabled; }

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		for (final Particle<UncoloredSprite> particle : new ArrayList<Particle<UncoloredSprite>>(mParticles)) {
			if (!particle.onUpdate(pSecondsElapsed)) {
				mParticles.remove(particle);
				detachChild(particle.getEntity());
			}
		}
		if (mSpawnEnabled) {
			mParticlesDue += (mRateMinimum + (float) Math.random() * (mRateMaximum - mRateMinimum)) * pSecondsElapsed;
			for (; mParticlesDue >= 1 && mParticles.size() < mParticlesMaximum; mParticlesDue--) {
				final Particle<UncoloredSprite> particle = new Particle<UncoloredSprite>(new UncoloredSprite(mEmitter.getCenterX(), mEmitter.getCenterY(), mTextureRegion, mVertexBufferObjectManager));
				for (final IParticleInitializer<UncoloredSprite> initializer : mInitializers) {
					initializer.onInitializeParticle(particle);
				}
				mParticles.add(particle);
				attachChild(particle.getEntity());
			}
			// The carried-over fraction is capped at one particle, so particles held back by the
			// maximum are dropped, while AndEngine carries the whole remainder into later frames.
			mParticlesDue = Math.min(mParticlesDue, 1);
		} else {
			mParticlesDue = 0;
		}
		for (final Particle<UncoloredSprite> particle : new ArrayList<Particle<UncoloredSprite>>(mParticles)) {
			for (final IParticleModifier<UncoloredSprite> modifier : mModifiers) {
				modifier.onUpdateParticle(particle);
			}
		}
	}
}
