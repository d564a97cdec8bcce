/*
 * Plays one sample from a shared SoundPool at full left and right volume, priority 0, with no loop
 * and normal rate.
 */
package com.solvero.framework;

import android.media.SoundPool;

public class Sound {
    private final SoundPool soundPool;
    private final int soundId;

    Sound(SoundPool soundPool, int soundId) {
        this.soundPool = soundPool;
        this.soundId = soundId;
    }

    void play() {
        soundPool.play(soundId, 1, 1, 0, 0, 1);
    }
}
