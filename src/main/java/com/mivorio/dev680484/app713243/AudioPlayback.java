/*
 * Names audio playback states; a state's name() is sent as a broadcast extra.
 */
package com.mivorio.dev680484.app713243;

public final class AudioPlayback {
    public enum PlaybackState {
        Paused
    }
}
