// Stand-in for AndEngine's MusicManager: opaque, no MediaPlayer.
package org.andengine.audio.music;

public class MusicManager {
}
