// Stand-in for AndEngine's Sound: state only, nothing is played.
package org.andengine.audio.sound;

public class Sound {
	private boolean mPlaying, mReleased;

	Sound() {
	}

	public void play() { mPlaying = true; }
	public void pause() { mPlaying = false; }
	public void resume() { mPlaying = true; }
	public void release() { mReleased = true; mPlaying = false; }
	public boolean isLoaded() { return !mReleased; }
	public boolean isPlaying() { return mPlaying; }
	public void setLooping(final boolean pLooping) { }
	public void setVolume(final float pVolume) { }
	public void setRate(final float pRate) { }
}
