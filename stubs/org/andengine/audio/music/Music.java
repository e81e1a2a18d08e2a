// Stand-in for AndEngine's Music: state only, nothing is played.
package org.andengine.audio.music;

public class Music {
	private boolean mPlaying;

	Music() {
	}

	public void play() { mPlaying = true; }
	public void pause() { mPlaying = false; }
	public void resume() { mPlaying = true; }
	public boolean isPlaying() { return mPlaying; }
	public void release() { mPlaying = false; }
	/**
	 * Ignored, so isPlaying stays true after play until pause or release, unlike AndEngine, where
	 * non-looping music stops at its end.
	 */
	public void setLooping(final boolean pLooping) { }
	public void setVolume(final float pVolume) { }
}
