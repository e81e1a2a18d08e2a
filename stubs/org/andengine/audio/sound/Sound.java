// Stand-in for AndEngine's Sound: state only, nothing is played.
package org.andengine.audio.sound;

public class Sound {
	private boolean mPlaying, mLooping, mReleased;
	private float mVolume = 1, mRate = 1;

	Sound() {
	}

	public void play() { mPlaying = true; }
	public void pause() { mPlaying = false; }
	public void resume() { mPlaying = true; }
	public void release() { mReleased = true; mPlaying = false; }
	public boolean isLoaded() { return !mReleased; }
	public boolean isPlaying() { return mPlaying; }
	public void setLooping(final boolean pLooping) { mLooping = pLooping; }
	public boolean isLooping() { return mLooping; }
	public void setVolume(final float pVolume) { mVolume = pVolume; }
	public float getVolume() { return mVolume; }
	public void setRate(final float pRate) { mRate = pRate; }
	public float getRate() { return mRate; }
}
