/*
 * Opens asset files by name and wraps each one as Music, backed by its own MediaPlayer, or as
 * Sound, loaded into one shared SoundPool of up to 20 simultaneous streams. Every Sound plays
 * through that same pool. A missing or unreadable asset becomes a RuntimeException that names the
 * file.
 */
package com.solvero.framework;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.SoundPool;

import java.io.IOException;

/**
 * Loads music and sounds from the assets.
 */
public class Audio {
    private final AssetManager assets;
    private final SoundPool soundPool = new SoundPool.Builder().setMaxStreams(20).build();

    Audio(AssetManager assets) {
        this.assets = assets;
    }

    public Music newMusic(String fileName) {
        try (AssetFileDescriptor descriptor = assets.openFd(fileName)) {
            return new Music(descriptor);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load music '" + fileName + "'", e);
        }
    }

    public Sound newSound(String fileName) {
        try (AssetFileDescriptor descriptor = assets.openFd(fileName)) {
            return new Sound(soundPool, soundPool.load(descriptor, 1));
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
        }
    }
}
