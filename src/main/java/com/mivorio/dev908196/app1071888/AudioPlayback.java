package com.mivorio.dev908196.app1071888;

/**
 * Playback states that the audio service broadcasts.
 */
public final class AudioPlayback {
    public enum State {
        Paused
    }

    private AudioPlayback() {
    }
}
