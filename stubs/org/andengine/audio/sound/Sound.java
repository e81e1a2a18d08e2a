// Stand-in for AndEngine's Sound: nothing is played; only a release is remembered.
package org.andengine.audio.sound;

public class Sound {
	private boolean mReleased;

	Sound() {
	}

	public void play() { }
	public void pause() { }
	public void resume() { }
	public void release() { mReleased = true; }
	/**
	 * True from creation until release, unlike AndEngine, where this turns true only once the
	 * SoundPool reports that loading has finished.
	 */
	public boolean isLoaded() { return !mReleased; }
	public void setLooping(final boolean pLooping) { }
	public void setVolume(final float pVolume) { }
	public void setRate(final float pRate) { }
}
