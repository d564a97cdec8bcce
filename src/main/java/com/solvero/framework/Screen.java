package com.solvero.framework;

/**
 * One screen of a game; the game calls update and then present once a frame.
 */
public abstract class Screen {
    protected final Game game;

    /**
     * The game is the host that runs this screen and gives it graphics, size and sounds.
     */
    public Screen(Game game) {
        this.game = game;
    }

    public abstract void update(float deltaTime);

    public abstract void present(float deltaTime);

    public abstract void pause();

    public abstract void resume();

    /**
     * AndroidGame calls dispose only when the activity is finishing, after pause.
     */
    public abstract void dispose();
}
