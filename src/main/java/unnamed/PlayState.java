/*
 * Listener for playback state changes, using the codes start 1, running 2 and end 3.
 */
package unnamed;

/**
 * 播放状态
 */
public interface PlayState {

    int STATE_START = 1;

    int STATE_END = 3;

    int STATE_RUNNING = 2;

    void onStateChanged(int state);
}
