// Stand-in for AndEngine's SoundManager: opaque, no SoundPool.
package org.andengine.audio.sound;

public class SoundManager {
	public void release() { }
}
