/*
 * Hosts a game as an Android activity. onCreate builds a fixed-size ARGB_8888 frame buffer, the
 * Graphics that draws into it, the Audio loader and a touch listener on the render view. It then
 * loads saved data before asking the subclass for its start screen. Each draw of the render view
 * updates and presents the current screen, then scales the buffer to fill the view. onPause saves
 * data and pauses music, and onResume resumes the screen and restarts music unless the player
 * paused it through pauseMusic.
 */
package com.solvero.framework;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * An activity that runs one screen into a 1440 x 2560 frame buffer. Its render view runs a frame
 * each time it is drawn, shows the frame buffer scaled to the view and asks to be drawn again.
 */
public abstract class AndroidGame extends Activity implements Game {
    private static final int TARGET_WIDTH = 1440;
    private static final int TARGET_HEIGHT = 2560;

    private Bitmap frameBuffer;
    private Graphics graphics;
    private Audio audio;
    private Screen screen;
    private Music music;
    /**
     * Set by pauseMusic and cleared by resumeMusic, so onResume restarts the music only when the
     * player has not paused it.
     */
    private boolean musicPaused;
    private final Map<String, Sound> sounds = new HashMap<String, Sound>();

    public abstract Screen getStartScreen();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        frameBuffer = Bitmap.createBitmap(TARGET_WIDTH, TARGET_HEIGHT, Bitmap.Config.ARGB_8888);
        graphics = new Graphics(getAssets(), frameBuffer);
        audio = new Audio(getAssets());
        RenderView renderView = new RenderView(this);
        new MultiTouchHandler(renderView, TARGET_WIDTH, TARGET_HEIGHT);
        // Loaded before getStartScreen so the first screen can already read SavedData.data.
        SavedData.load(this);
        screen = getStartScreen();
        setContentView(renderView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        screen.resume();
        if (music != null && !musicPaused) {
            music.play();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        screen.pause();
        SavedData.save(this);
        if (music != null) {
            music.pause();
        }
        // The screen is disposed only when the activity is really ending; an ordinary pause keeps
        // it for onResume.
        if (isFinishing()) {
            screen.dispose();
        }
    }

    public Audio getAudio() {
        return audio;
    }

    @Override
    public Graphics getGraphics() {
        return graphics;
    }

    @Override
    public int getTargetWidth() {
        return TARGET_WIDTH;
    }

    @Override
    public int getTargetHeight() {
        return TARGET_HEIGHT;
    }

    public void setMusic(Music music) {
        this.music = music;
    }

    public void loadSound(Sound sound, String name) {
        sounds.put(name, sound);
    }

    @Override
    public void playSound(String name) {
        sounds.get(name).play();
    }

    public void pauseMusic() {
        music.pause();
        musicPaused = true;
    }

    public void resumeMusic() {
        music.play();
        musicPaused = false;
    }

    public boolean isMusicPaused() {
        return musicPaused;
    }

    private class RenderView extends View {
        private final Rect destination = new Rect();
        private long lastFrameTime = System.nanoTime();

        RenderView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            long now = System.nanoTime();
            // Converts nanoseconds to seconds; for example, two draws 16,000,000 ns apart give a
            // deltaTime of 0.016.
            float deltaTime = (now - lastFrameTime) / 1000000000f;
            lastFrameTime = now;
            screen.update(deltaTime);
            screen.present(deltaTime);
            destination.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(frameBuffer, null, destination, null);
            // Asking for another draw keeps the frame loop running for as long as the view is
            // drawn.
            invalidate();
        }
    }
}
