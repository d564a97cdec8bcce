/*
 * Builds and runs the scrolling options area: audio and notification toggles, how-to-play,
 * achievements and Google Play sign-in buttons, then license text and the app version. init must
 * run after Assets is loaded, because the buttons read their images when constructed. update then
 * handles touch each frame, saves the toggle states to SavedData and starts activities, and
 * drawExtras paints everything. All state is static, so update and the draw methods share
 * scrollOffset and the button lists.
 */
package com.solvero.mystickfigure;

import android.content.Intent;

import com.solvero.framework.ARGBColor;
import com.solvero.framework.AndroidGame;
import com.solvero.framework.Graphics;
import com.solvero.framework.SavedData;

import java.util.ArrayList;

public class Extras {

    private static Button signInOut;
    private static Button achievements;
    private static ToggleButton musicToggle;
    private static ToggleButton soundToggle;
    private static ToggleButton notificationToggle;
    private static Button howToPlay;

    private static String versionName;
    private static int buildNumber;

    private static ArrayList<Button> buttons = new ArrayList<>();
    private static ArrayList<ToggleButton> toggleButtons = new ArrayList<>();

    private static AndroidGame game;
    private static int scrollOffset;

    /**
     * Section tops as cumulative y values: options 0, buttons 850, sign-in 1225, audio licenses
     * 1725, company licenses 1875, app info 2075.
     */
    private final static int OPTIONS_PANEL_OFFSET = 0;
    private final static int BUTTONS_OFFSET = OPTIONS_PANEL_OFFSET + 850;
    private final static int GPGS_OFFSET = BUTTONS_OFFSET + 375;
    private final static int AUDIO_LICENSES_OFFSET = GPGS_OFFSET + 500;
    private final static int COMPANY_LICENSES_OFFSET = AUDIO_LICENSES_OFFSET + 150;
    private final static int APP_INFO_OFFSET = COMPANY_LICENSES_OFFSET + 200;

    static void init(AndroidGame game) {
        Extras.game = game;
        howToPlay = new Button(Assets.buttonHowToPlayUnpressed, Assets.buttonHowToPlayPressed, 475, BUTTONS_OFFSET);
        achievements = new Button(Assets.buttonAchievementsUnpressed, Assets.buttonAchievementsPressed, 800, BUTTONS_OFFSET);
        signInOut = new Button(Assets.playBoarderUnpressed, Assets.playBoarderPressed, 100, GPGS_OFFSET);
        buttons.add(howToPlay);
        buttons.add(achievements);
        buttons.add(signInOut);
        // A setting that was never saved starts on. A saved value other than true, ignoring case,
        // starts off, per Boolean.valueOf.
        if (SavedData.data.containsKey("playMusic")) {
            musicToggle = new ToggleButton(Assets.optionToggleMusicOn, Assets.optionToggleMusicOff, 0, OPTIONS_PANEL_OFFSET + 50, Boolean.valueOf(SavedData.data.get("playMusic")));
        } else {
            musicToggle = new ToggleButton(Assets.optionToggleMusicOn, Assets.optionToggleMusicOff, 0, OPTIONS_PANEL_OFFSET + 50, true);
        }
        if (SavedData.data.containsKey("playSound")) {
            soundToggle = new ToggleButton(Assets.optionToggleSoundOn, Assets.optionToggleSoundOff, 0, OPTIONS_PANEL_OFFSET + 300, Boolean.valueOf(SavedData.data.get("playSound")));
        } else {
            soundToggle = new ToggleButton(Assets.optionToggleSoundOn, Assets.optionToggleSoundOff, 0, OPTIONS_PANEL_OFFSET + 300, true);
        }
        if (SavedData.data.containsKey("allowNotifications")) {
            notificationToggle = new ToggleButton(Assets.optionToggleNotificationOn, Assets.optionToggleNotificationOff, 0, OPTIONS_PANEL_OFFSET + 550, Boolean.valueOf(SavedData.data.get("allowNotifications")));
        } else {
            notificationToggle = new ToggleButton(Assets.optionToggleNotificationOn, Assets.optionToggleNotificationOff, 0, OPTIONS_PANEL_OFFSET + 550, true);
        }
        toggleButtons.add(musicToggle);
        toggleButtons.add(soundToggle);
        toggleButtons.add(notificationToggle);
        // If the lookup fails, versionName stays null and buildNumber stays 0, so the app info
        // line reads null, Build 0.
        try {
            versionName = game.getPackageManager().getPackageInfo(game.getPackageName(), 0).versionName;
            buildNumber = game.getPackageManager().getPackageInfo(game.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    public static void update(int scrollOffset) {
        // Stored for the draw methods, which add it to the text positions.
        Extras.scrollOffset = scrollOffset;
        for (Button button : buttons) {
            button.update();
        }
        // States are saved before the toggles update, so the playSound check below sees the value
        // from before this frame's switches.
        SavedData.data.put("playMusic", Boolean.toString(musicToggle.getState()));
        SavedData.data.put("playSound", Boolean.toString(soundToggle.getState()));
        SavedData.data.put("allowNotifications", Boolean.toString(notificationToggle.getState()));
        for (ToggleButton toggleButton : toggleButtons) {
            toggleButton.update();
            if (toggleButton.didSwitchState() && (!SavedData.data.containsKey("playSound") || Boolean.valueOf(SavedData.data.get("playSound")))) {
                game.playSound("tap");
            }
        }
        // Runs every frame: keeps music paused while the toggle is off, and resumes it only if it
        // is currently paused.
        if (!musicToggle.getState()) {
            game.pauseMusic();
        } else if (game.isMusicPaused()) {
            game.resumeMusic();
        }
        // Sign in to or out of Google Play.
        if (signInOut.wasPressed()) {
            // The fromButton extra marks the sign-in intent as started from this button.
            if (!GoogleSignInActivity.signedIn()) {
                Intent loginIntent = new Intent(game, GoogleSignInActivity.class);
                loginIntent.putExtra("fromButton", true);
                game.startActivity(loginIntent);
            } else {
                GoogleSignInActivity.signOut();
            }
        }
        // Show achievements
        if (achievements.wasPressed()) {
            Intent achievementsIntent = new Intent(game, ShowAchievementsActivity.class);
            game.startActivity(achievementsIntent);
        }
    }

    /**
     * True only in the frame whose update saw the release, as with Button.wasPressed, so callers
     * read it after update in that frame.
     */
    static boolean wasHtpPressed() {
        return howToPlay.wasPressed();
    }

    /**
     * Buttons and toggles are drawn by their own drawButton with no scroll passed in, while every
     * text section adds scrollOffset.
     */
    static void drawExtras(Graphics g) {
        drawOptionsPanel(g);
        drawButtons(g);
        drawGpgsSignIn(g);
        drawAudioLicenses(g);
        drawCompanyLicences(g);
        drawAppInfo(g);
    }

    private static void drawOptionsPanel(Graphics g) {
        //region Draw option items.

        for (ToggleButton button : toggleButtons) {
            button.drawButton(g);
        }

        //endregion

    }

    private static void drawButtons(Graphics g) {
        for (Button button : buttons) {
            button.drawButton(g);
        }
    }

    private static void drawGpgsSignIn(Graphics g) {
        int offset = scrollOffset;
        // At scroll 0 the text lands at 1225 + 128 = 1353.
        String gpgsSignInString = "Sign " + (GoogleSignInActivity.signedIn() ? "out of" : "into") + " Google Play";
        g.drawText(gpgsSignInString, ARGBColor.BLACK, 390, offset + GPGS_OFFSET + 128, Assets.adobeHeitiStdR, 80);
    }

    private static void drawAudioLicenses(Graphics g) {
        // At scroll 0 the two lines sit at y 1875 and 1930.
        int offset = scrollOffset + AUDIO_LICENSES_OFFSET;

        g.drawText("\"Carefree\" by Kevin MacLeod.", ARGBColor.BLACK, 470, offset + 150, Assets.adobeHeitiStdR, 40);
        g.drawText("Copyright under the Creative Commons Attribution 3.0 Unported License.", ARGBColor.BLACK, 60, offset + 205, Assets.adobeHeitiStdR, 40);

    }

    private static void drawCompanyLicences(Graphics g) {
        // At scroll 0 the three lines sit at y 2025, 2080 and 2135.
        int offset = scrollOffset + COMPANY_LICENSES_OFFSET;

        g.drawText("\"My Stick Figure\" by Example Studio.", ARGBColor.BLACK, 410, offset + 150, Assets.adobeHeitiStdR, 40);
        g.drawText("Copyright under the United States Copyright Act.", ARGBColor.BLACK, 305, offset + 205, Assets.adobeHeitiStdR, 40);
        g.drawText("Distributed by Google Play.", ARGBColor.BLACK, 500, offset + 260, Assets.adobeHeitiStdR, 40);

    }

    private static void drawAppInfo(Graphics g) {
        int offset = scrollOffset + APP_INFO_OFFSET;

        // At scroll 0 this line sits at y 2225.
        g.drawText(versionName + ", Build " + buildNumber, ARGBColor.BLACK, 585, offset + 150, Assets.adobeHeitiStdR, 40);

    }

}
