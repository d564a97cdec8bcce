/*
 * Plays one MediaPlayer; the constructor sets its data source from an asset descriptor's offset
 * and length and prepares it synchronously. play and pause check isPlaying first, so repeated
 * calls change nothing.
 */
package com.solvero.framework;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class Music {
    private final MediaPlayer mediaPlayer = new MediaPlayer();

    Music(AssetFileDescriptor descriptor) throws IOException {
        mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
        mediaPlayer.prepare();
    }

    public Music setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
        return this;
    }

    public Music play() {
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
        return this;
    }

    void pause() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }
}
