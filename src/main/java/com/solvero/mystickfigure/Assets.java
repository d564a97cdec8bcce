/*
 * Holds every image and the one typeface the game draws, as static fields shared by all screens,
 * so each is loaded once and read through the class name wherever it is needed. initGlobalAssets
 * fills the image fields through Graphics.newPixmap and then builds the typeface from
 * assetManager, so assetManager must be assigned first; Driver.getStartScreen assigns it from the
 * application context. Until that call every field is null, and any code that reads one earlier
 * would fail, such as a Button constructor asking for its image width. Pressed/unpressed and
 * on/off pairs feed Button and ToggleButton, and each activity icon has a golden twin.
 */
package com.solvero.mystickfigure;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.solvero.framework.Graphics;
import com.solvero.framework.Pixmap;

/**
 * Used only through its static members; nothing here creates an instance.
 */
class Assets {

    /**
     * Full-screen layers; like every image except the sf_symbol JPEG, they are requested in
     * ARGB4444.
     */
    static Pixmap background;
    static Pixmap foreground;

    /**
     * Passed to Button as unpressed then pressed. Button takes its hit area from the unpressed
     * image's width and height and draws the pressed one at the same corner, so each pair should
     * share a size.
     */
    static Pixmap buttonHowToPlayPressed;
    static Pixmap buttonHowToPlayUnpressed;

    static Pixmap buttonAchievementsPressed;
    static Pixmap buttonAchievementsUnpressed;

    /**
     * Extras uses this pair as the Google Play sign-in button.
     */
    static Pixmap playBoarderPressed;
    static Pixmap playBoarderUnpressed;

    /**
     * For each of these three pairs, Extras passes the on image to ToggleButton before the off
     * image.
     */
    static Pixmap optionToggleMusicOn;
    static Pixmap optionToggleMusicOff;

    static Pixmap optionToggleSoundOn;
    static Pixmap optionToggleSoundOff;

    static Pixmap optionToggleNotificationOn;
    static Pixmap optionToggleNotificationOff;

    static Pixmap selector;

    static Pixmap listItemBoarder;
    static Pixmap listItemSelector;

    static Pixmap sfSymbol;
    static Pixmap sfSymbolSmall;

    /**
     * Loaded here as a Pixmap, while EnergyBar itself works with the RawPixmap objects handed to
     * its constructor.
     */
    static Pixmap energyBarBoarder;
    static Pixmap energyBar;

    static Pixmap locked;

    // Activity Icons
    static Pixmap iconBreathing;
    static Pixmap iconSleeping;
    static Pixmap iconWalking;
    static Pixmap iconRunning;
    static Pixmap iconHiking;
    static Pixmap iconJumping;
    static Pixmap iconJumpingRope;
    static Pixmap iconJumpingTrampoline;
    static Pixmap iconSwimming;
    static Pixmap iconRollerblading;
    static Pixmap iconIceSkating;
    static Pixmap iconSnowSkiing;
    static Pixmap iconWaterSkiing;
    static Pixmap iconPlayingSoccer;
    static Pixmap iconPlayingFootball;
    static Pixmap iconPlayingTennis;
    static Pixmap iconPlayingGolf;
    static Pixmap iconPlayingHockey;
    static Pixmap iconIntenseWeightTraining;
    static Pixmap iconFlying;

    /**
     * Golden twins of the twenty plain icons above, one per activity in the same order. Each file
     * name is the plain one with _golden added before the extension.
     */
    static Pixmap iconBreathingGolden;
    static Pixmap iconSleepingGolden;
    static Pixmap iconWalkingGolden;
    static Pixmap iconRunningGolden;
    static Pixmap iconHikingGolden;
    static Pixmap iconJumpingGolden;
    static Pixmap iconJumpingRopeGolden;
    static Pixmap iconJumpingTrampolineGolden;
    static Pixmap iconSwimmingGolden;
    static Pixmap iconRollerbladingGolden;
    static Pixmap iconIceSkatingGolden;
    static Pixmap iconSnowSkiingGolden;
    static Pixmap iconWaterSkiingGolden;
    static Pixmap iconPlayingSoccerGolden;
    static Pixmap iconPlayingFootballGolden;
    static Pixmap iconPlayingTennisGolden;
    static Pixmap iconPlayingGolfGolden;
    static Pixmap iconPlayingHockeyGolden;
    static Pixmap iconIntenseWeightTrainingGolden;
    static Pixmap iconFlyingGolden;

    /**
     * Extras uses this typeface for all of its text. It is built last in initGlobalAssets because
     * it needs assetManager.
     */
    static Typeface adobeHeitiStdR;

    /**
     * Must be set before initGlobalAssets runs, because Typeface.createFromAsset reads the font
     * file through it. The pixmaps do not use it; they load through Graphics.
     */
    static AssetManager assetManager;

    /**
     * Each call loads every image and the font again and reassigns all fields. The Graphics
     * instance decides how the file names are resolved and how the format argument is applied.
     */
    static void initGlobalAssets(Graphics g) {
        background = g.newPixmap("background.png", Graphics.PixmapFormat.ARGB4444);
        foreground = g.newPixmap("foreground.png", Graphics.PixmapFormat.ARGB4444);

        buttonHowToPlayPressed = g.newPixmap("how_to_play_pressed.png", Graphics.PixmapFormat.ARGB4444);
        buttonHowToPlayUnpressed = g.newPixmap("how_to_play_unpressed.png", Graphics.PixmapFormat.ARGB4444);

        buttonAchievementsPressed = g.newPixmap("achievements_pressed.png", Graphics.PixmapFormat.ARGB4444);
        buttonAchievementsUnpressed = g.newPixmap("achievements_unpressed.png", Graphics.PixmapFormat.ARGB4444);

        selector = g.newPixmap("selector.png", Graphics.PixmapFormat.ARGB4444);

        energyBar = g.newPixmap("energy_bar.png", Graphics.PixmapFormat.ARGB4444);
        energyBarBoarder = g.newPixmap("energy_bar_boarder.png", Graphics.PixmapFormat.ARGB4444);

        // The opaque JPEG is loaded as RGB565.
        sfSymbol = g.newPixmap("sf_symbol.jpg", Graphics.PixmapFormat.RGB565);
        sfSymbolSmall = g.newPixmap("sf_symbol_small.png", Graphics.PixmapFormat.ARGB4444);

        listItemBoarder = g.newPixmap("list_item_boarder.png", Graphics.PixmapFormat.ARGB4444);
        listItemSelector = g.newPixmap("list_item_selector.png", Graphics.PixmapFormat.ARGB4444);
        locked = g.newPixmap("locked.png", Graphics.PixmapFormat.ARGB4444);

        playBoarderUnpressed = g.newPixmap("play_boarder_unpressed.png", Graphics.PixmapFormat.ARGB4444);
        playBoarderPressed = g.newPixmap("play_boarder_pressed.png", Graphics.PixmapFormat.ARGB4444);

        optionToggleMusicOff = g.newPixmap("option_toggle_music_off.png", Graphics.PixmapFormat.ARGB4444);
        optionToggleMusicOn = g.newPixmap("option_toggle_music_on.png", Graphics.PixmapFormat.ARGB4444);

        optionToggleSoundOff = g.newPixmap("option_toggle_sound_off.png", Graphics.PixmapFormat.ARGB4444);
        optionToggleSoundOn = g.newPixmap("option_toggle_sound_on.png", Graphics.PixmapFormat.ARGB4444);

        optionToggleNotificationOff = g.newPixmap("option_toggle_notifications_off.png", Graphics.PixmapFormat.ARGB4444);
        optionToggleNotificationOn = g.newPixmap("option_toggle_notifications_on.png", Graphics.PixmapFormat.ARGB4444);

        //region Load activity icons
        iconSleeping = g.newPixmap("stick_sleeping_icon.png", Graphics.PixmapFormat.ARGB4444);
        iconBreathing = g.newPixmap("stick_breathing_icon.png", Graphics.PixmapFormat.ARGB4444);
        iconWalking = g.newPixmap("stick_walking_icon.png", Graphics.PixmapFormat.ARGB4444);
        iconRunning = g.newPixmap("stick_running_icon.png", Graphics.PixmapFormat.ARGB4444);
        iconHiking = g.newPixmap("stick_hiking_icon.png", Graphics.PixmapFormat.ARGB4444);
        iconJumping = g.newPixmap("stick_jumping_icon.png", Graphics.PixmapFormat.ARGB4444);
        iconJumpingRope = g.newPixmap("stick_jumping_rope_icon.png", Graphics.PixmapFormat.ARGB4444);
        iconJumpingTrampoline = g.newPixmap("stick_jumping_trampoline_icon.png", Graphics.PixmapFormat.ARGB4444);
        iconSwimming = g.newPixmap("stick_swimming_icon.png", Graphics.PixmapFormat.ARGB4444);
        iconRollerblading = g.newPixmap("stick_rollerblading_icon.png", Graphics.PixmapFormat.ARGB4444);
        iconIceSkating = g.newPixmap("stick_ice_skating_icon.png", Graphics.PixmapFormat.ARGB4444);
        iconSnowSkiing = g.newPixmap("stick_snow_skiing_icon.png", Graphics.PixmapFormat.ARGB4444);
        iconWaterSkiing = g.newPixmap("stick_water_skiing_icon.png", Graphics.PixmapFormat.ARGB4444);
        iconPlayingSoccer = g.newPixmap("stick_playing_soccer_icon.png", Graphics.PixmapFormat.ARGB4444);
        iconPlayingFootball = g.newPixmap("stick_playing_football_icon.png", Graphics.PixmapFormat.ARGB4444);
        iconPlayingTennis = g.newPixmap("stick_playing_tennis_icon.png", Graphics.PixmapFormat.ARGB4444);
        iconPlayingGolf = g.newPixmap("stick_playing_golf_icon.png", Graphics.PixmapFormat.ARGB4444);
        iconPlayingHockey = g.newPixmap("stick_playing_hockey_icon.png", Graphics.PixmapFormat.ARGB4444);
        iconIntenseWeightTraining = g.newPixmap("stick_intense_weight_training_icon.png", Graphics.PixmapFormat.ARGB4444);
        iconFlying = g.newPixmap("stick_flying_icon.png", Graphics.PixmapFormat.ARGB4444);

        // The same twenty activities as the block above, loaded from the _golden files.
        iconSleepingGolden = g.newPixmap("stick_sleeping_icon_golden.png", Graphics.PixmapFormat.ARGB4444);
        iconBreathingGolden = g.newPixmap("stick_breathing_icon_golden.png", Graphics.PixmapFormat.ARGB4444);
        iconWalkingGolden = g.newPixmap("stick_walking_icon_golden.png", Graphics.PixmapFormat.ARGB4444);
        iconRunningGolden = g.newPixmap("stick_running_icon_golden.png", Graphics.PixmapFormat.ARGB4444);
        iconHikingGolden = g.newPixmap("stick_hiking_icon_golden.png", Graphics.PixmapFormat.ARGB4444);
        iconJumpingGolden = g.newPixmap("stick_jumping_icon_golden.png", Graphics.PixmapFormat.ARGB4444);
        iconJumpingRopeGolden = g.newPixmap("stick_jumping_rope_icon_golden.png", Graphics.PixmapFormat.ARGB4444);
        iconJumpingTrampolineGolden = g.newPixmap("stick_jumping_trampoline_icon_golden.png", Graphics.PixmapFormat.ARGB4444);
        iconSwimmingGolden = g.newPixmap("stick_swimming_icon_golden.png", Graphics.PixmapFormat.ARGB4444);
        iconRollerbladingGolden = g.newPixmap("stick_rollerblading_icon_golden.png", Graphics.PixmapFormat.ARGB4444);
        iconIceSkatingGolden = g.newPixmap("stick_ice_skating_icon_golden.png", Graphics.PixmapFormat.ARGB4444);
        iconSnowSkiingGolden = g.newPixmap("stick_snow_skiing_icon_golden.png", Graphics.PixmapFormat.ARGB4444);
        iconWaterSkiingGolden = g.newPixmap("stick_water_skiing_icon_golden.png", Graphics.PixmapFormat.ARGB4444);
        iconPlayingSoccerGolden = g.newPixmap("stick_playing_soccer_icon_golden.png", Graphics.PixmapFormat.ARGB4444);
        iconPlayingFootballGolden = g.newPixmap("stick_playing_football_icon_golden.png", Graphics.PixmapFormat.ARGB4444);
        iconPlayingTennisGolden = g.newPixmap("stick_playing_tennis_icon_golden.png", Graphics.PixmapFormat.ARGB4444);
        iconPlayingGolfGolden = g.newPixmap("stick_playing_golf_icon_golden.png", Graphics.PixmapFormat.ARGB4444);
        iconPlayingHockeyGolden = g.newPixmap("stick_playing_hockey_icon_golden.png", Graphics.PixmapFormat.ARGB4444);
        iconIntenseWeightTrainingGolden = g.newPixmap("stick_intense_weight_training_icon_golden.png", Graphics.PixmapFormat.ARGB4444);
        iconFlyingGolden = g.newPixmap("stick_flying_icon_golden.png", Graphics.PixmapFormat.ARGB4444);
        //endregion

        adobeHeitiStdR = Typeface.createFromAsset(assetManager, "adobe_heiti_std_r.otf");
    }

}
