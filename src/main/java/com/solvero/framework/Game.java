package com.solvero.framework;

/**
 * What a screen sees of the game that runs it.
 */
public interface Game {
    Graphics getGraphics();

    /**
     * Both sizes are those of the frame buffer that screens draw into, in pixels.
     */
    int getTargetWidth();

    int getTargetHeight();

    /**
     * The name must be one that the game has loaded a sound under.
     */
    void playSound(String name);
}
