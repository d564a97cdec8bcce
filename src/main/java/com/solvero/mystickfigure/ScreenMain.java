/*
 * Runs the game's main screen, a four-mode state machine (stick, skills, upgrades, extras) chosen
 * by a sliding selector at the bottom. Each frame, update reads the shared static touch state in
 * MultiTouchHandler, moves the selector, runs the handler for the current mode, and runs a
 * one-second tick that moves energy, money and XP. present then draws the same mode between a
 * background and a foreground layer. Progress made while the app is paused is added in resume from
 * a stored timestamp, and pause schedules a notification for when energy will run out or be full.
 */
package com.solvero.mystickfigure;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.solvero.framework.ARGBColor;
import com.solvero.framework.AndroidGame;
import com.solvero.framework.Game;
import com.solvero.framework.Graphics;
import com.solvero.framework.MultiTouchHandler;
import com.solvero.framework.RawPixmap;
import com.solvero.framework.SavedData;
import com.solvero.framework.Screen;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

public class ScreenMain extends Screen {

    private Graphics g;
    /**
     * Skills and upgrades share indices: the upgrade at the active skill's ID decides which stick
     * animation is shown.
     */
    private ArrayList<Skill> skills = new ArrayList<Skill>();
    private ArrayList<Upgrade> upgrades = new ArrayList<Upgrade>();
    private int swish = 1; // Alternates between swish1 and swish2 sound effects

    private EnergyBar energyBar;
    private Stick stick;

    private boolean deepSleep = false;
    private final DecimalFormat FORMAT = new DecimalFormat("#,###");

    private ArrayList<Tap> taps = new ArrayList<Tap>();

    /**
     * Indexed by mode ordinal minus one: 0 skills, 1 upgrades, 2 extras. The stick view never
     * scrolls.
     */
    private int[] scrollOffset = {0,0,0};
    /**
     * Per-frame scroll velocity for each scrolling mode, kept between frames so a list keeps
     * gliding after release.
     */
    private float[] dy = new float[] { 0f, 0f, 0f };
    private float lastY;

    private Mode currentMode = Mode.STICK_VIEW;
    private Mode previousMode = Mode.STICK_VIEW;

    private Selector selector;
    private enum Mode { STICK_VIEW, SKILLS_VIEW, UPGRADES_VIEW, EXTRAS_VIEW }

    /**
     * Time left until energy is empty, or full while sleeping. Set by updateTimeUntilEmptyFull and
     * read by presentStickView and pause.
     */
    private int hours, minutes, seconds;
    private long timeOfLastUpdateTick;

    public ScreenMain(Game game) {
        super(game);
        g = game.getGraphics();
        // Must run first, because the selector and energy bar below are built from Assets images.
        Assets.initGlobalAssets(g);
        // The selector sits at y 2300 with one slot per Mode, so its target slot index is used
        // directly as a Mode ordinal.
        selector = new Selector(Assets.selector, 0, 2300, Mode.values().length);
        energyBar = new EnergyBar(
                new RawPixmap(0, 300, Assets.energyBarBoarder),
                new RawPixmap(0, 300, Assets.energyBar), 15000);

        Skill.initSkills(skills);
        // Integer.parseInt throws NumberFormatException on a missing (null) or malformed value, so
        // either case falls back to BREATHING.
        try { Skill.setActiveSkill(skills.get(Integer.parseInt(SavedData.data.get("activeSkill"))), true); }
        catch (NumberFormatException e) { Skill.setActiveSkill(skills.get(Skill.IDs.BREATHING),true); }
        Upgrade.initUpgrades(upgrades);

        Extras.init((AndroidGame)game);

        stick = new Stick();
        stick.setAnimation(g, Skill.getActiveSkill().getID(), !upgrades.get(Skill.getActiveSkill().getID()).isLocked());
        Achievements.checkForAchievements((Activity)game, stick, deepSleep);
        timeOfLastUpdateTick = System.currentTimeMillis(); // Common time for skills and upgrades
    }

    private void updateTimeUntilEmptyFull() {

        int secondsRemaining;
        if (Skill.getActiveSkill().getID() == Skill.IDs.SLEEPING) {
            // While sleeping the bar fills toward max. Otherwise the rate is negated so that a
            // negative (draining) rate gives a positive count, e.g. 15000 energy at -10 per second
            // gives 1500 seconds.
            secondsRemaining = (energyBar.getMax() - energyBar.getCurrent()) / Skill.getActiveSkill().getEnergyPerSec();
        } else {
            secondsRemaining = energyBar.getCurrent() / -Skill.getActiveSkill().getEnergyPerSec();
        }

        // Splits seconds into h:m:s, e.g. 3725 gives 1 h, 62 - 60 = 2 min, 5 s.
        hours = secondsRemaining / 3600;
        minutes = (secondsRemaining / 60) - (hours * 60);
        seconds = secondsRemaining % 60;
    }
    private void calculateOfflineEarnings() {
        int elapsedSeconds = 0;
        try {
            // If the timestamp is missing or unparseable, the exception is swallowed and elapsed
            // stays 0, so nothing is earned.
            elapsedSeconds = (int) ((System.currentTimeMillis() - Long.parseLong(SavedData.data.get("lastKnownTime"))) / 1000.0);
        } catch (Exception e) { }
        energyBar.setCurrent(energyBar.getCurrent() + (Skill.getActiveSkill().getEnergyPerSec() * elapsedSeconds));

        // Offline XP and money are only granted if energy stayed above zero over the whole gap.
        if (energyBar.getCurrent() > 0) {
            try {
                Skill.getActiveSkill().updateXP(Integer.parseInt(SavedData.data.get("xp" + Skill.getActiveSkill().getID())) + elapsedSeconds);
            } catch (Exception e) { }
            if (deepSleep) {
                // A pending deep-sleep penalty takes deepSleepCut percent of the money instead of
                // paying out, e.g. a 15% cut of 1000 leaves 850.
                stick.setMoney(stick.getMoneyL() - (long)(stick.getMoneyL() * (Alerts.deepSleepCut / 100f)));
                energyBar.setCurrent(1);
                deepSleep = false;
            } else {
                stick.setMoney(stick.getMoneyL() + (elapsedSeconds * Skill.getActiveSkill().getMoneyPerSec()));
            }
        }

        // Each skill from index 1 up to the second to last unlocks the next one at level 5. Index
        // 0 does not take part.
        for (int i = 1; i < Skill.skills.size()-1; i++) {
            if (skills.get(i).getLevel() >= 5) {
                skills.get(i+1).unlock();
            }
        }
        updateTimeUntilEmptyFull();
    }

    @Override
    public void update(float deltaTime) {

        // Update taps
        ArrayList<Tap> tapsCopy = new ArrayList<Tap>(taps);
        for (Tap tap : tapsCopy) {
            tap.update();
            if (tap.getOpacity() <= 0) { taps.remove(tap); }
        }

        // Update selector
        if (MultiTouchHandler.touchDownY > selector.getY()) {
            selector.calculateTargetPosition(MultiTouchHandler.x);
        }
        selector.update();
        try {
            // A slot past the last mode throws ArrayIndexOutOfBoundsException, which this catch
            // handles, and the screen falls back to the stick view.
            currentMode = Mode.values()[selector.getTargetPosition()];
        } catch (IndexOutOfBoundsException e) { currentMode = Mode.STICK_VIEW; }
        if (currentMode != previousMode) {
            boolean playSound = SavedData.data.containsKey("playSound") ? Boolean.valueOf(SavedData.data.get("playSound")) : true;
            // Alternates swish1 and swish2: the post-increment picks the name, then 3 wraps back
            // to 1.
            if (playSound) game.playSound("swish" + swish++);
            if (swish >= 3) swish = 1;
        }

        // Update current mode (finite state machine)
        if (currentMode == Mode.STICK_VIEW) {updateStickView();}
        else if (currentMode == Mode.SKILLS_VIEW) {updateSkillsView();}
        else if (currentMode == Mode.UPGRADES_VIEW) {updateUpgradesView();}
        else if (currentMode == Mode.EXTRAS_VIEW) {updateExtrasView();}

        // Update time
        if (System.currentTimeMillis() - timeOfLastUpdateTick >= 1000) { doUpdateTick(); }
        updateTimeUntilEmptyFull();
        // Recorded last, so the mode-change sound plays only on the frame the mode actually
        // changes.
        previousMode = currentMode;
    }

    private void updateStickView() {
        stick.update(timeOfLastUpdateTick);
        // A tap counts only on touch-up, when approved by the handler and above the selector bar.
        // Clearing the flag keeps the same tap from earning again on later frames.
        if (MultiTouchHandler.isTouchUp && MultiTouchHandler.tapApprovedByHandler && MultiTouchHandler.y < selector.getY()) {
            int x = (int) MultiTouchHandler.x;
            int y = (int) MultiTouchHandler.y;
            taps.add(new Tap(x, y));
            MultiTouchHandler.tapApprovedByHandler = false;
            stick.setMoney(stick.getMoneyL() + 1);
            if (!SavedData.data.containsKey("playSound") || Boolean.valueOf(SavedData.data.get("playSound"))) game.playSound("tap");
        }
    }

    private float oldX, oldY; // Last touch position, so a touch up is only handled once
    private void updateSkillsView() {
        updateScroll();
        if ( MultiTouchHandler.y < 2300 && !MultiTouchHandler.wasTouchDragged && MultiTouchHandler.isTouchUp && (MultiTouchHandler.x != oldX || MultiTouchHandler.y != oldY) ) { // If the button was pressed
            // Rows are 360 tall and start at y 150, shifted by the scroll offset, matching
            // presentSkillsView. For example, y 700 with offset -360 gives (700 - 150 + 360) / 360
            // = 2.
            int index = Math.min((int) (MultiTouchHandler.y - 150 - scrollOffset[0]) / 360, Skill.skills.size() - 1); // Calculate the slot that was pressed
            Skill skillPressed = skills.get(index);
            if (!skillPressed.isLocked() && Skill.getActiveSkill() != skillPressed) {
                boolean playSound = SavedData.data.containsKey("playSound") ? Boolean.valueOf(SavedData.data.get("playSound")) : true;
                if (playSound) game.playSound("tap");
                Skill.setActiveSkill(skillPressed, false);
                // Reloads the animation for the new active skill, using the lock state of the
                // upgrade with the same ID.
                stick.setAnimation(g, Skill.getActiveSkill().getID(), !upgrades.get(Skill.getActiveSkill().getID()).isLocked());
            }
            if (skillPressed.isLocked()) {
                new Alerts.SkillLocked().show( ((Activity)game).getFragmentManager(), "skillLocked");
            }
        }
        oldX = MultiTouchHandler.x;
        oldY = MultiTouchHandler.y;
    }

    private void updateUpgradesView() {
        updateScroll();
        if ( MultiTouchHandler.y < 2300 && !MultiTouchHandler.wasTouchDragged && MultiTouchHandler.isTouchUp && (MultiTouchHandler.x != oldX || MultiTouchHandler.y != oldY) ) { // If the button was pressed
            // Same row layout, capped at index 19.
            int index = Math.min((int) (MultiTouchHandler.y - 150 - scrollOffset[1]) / 360, 19); // Calculate the slot that was pressed
            Upgrade upgrade = upgrades.get(index);
            upgrade.purchase(stick, game);
            // A purchase may unlock the upgrade tied to the active skill, so the animation is
            // rebuilt after every press.
            stick.setAnimation(g, Skill.getActiveSkill().getID(), !upgrades.get(Skill.getActiveSkill().getID()).isLocked());
        }
        oldX = MultiTouchHandler.x;
        oldY = MultiTouchHandler.y;
    }

    private void updateExtrasView() {
        final int dragMargin = 25;
        // Scrolls only once the finger has moved more than 25 from where it went down, so that
        // taps on extras do not nudge the list.
        if (Math.abs(MultiTouchHandler.touchDownY - MultiTouchHandler.y) > dragMargin) {
            updateScroll();
        }
        Extras.update(scrollOffset[2]);
        if (Extras.wasHtpPressed()) { new Alerts.HowToPlay().show( ((Activity)game).getFragmentManager(), ""); }
    }

    private void updateScroll() {
        final int scrollFriction = 5;
        // Resetting lastY on touch-down makes the first drag delta start from the touch point, not
        // from where the last gesture ended.
        if (MultiTouchHandler.eventType == MotionEvent.ACTION_DOWN) lastY = MultiTouchHandler.y;
        boolean friction = true;
        if (MultiTouchHandler.isTouchDragging) {
            // While dragging, velocity is the finger's movement since the last frame, and friction
            // is skipped.
            dy[currentMode.ordinal()-1] = MultiTouchHandler.y - lastY;
            lastY = MultiTouchHandler.y;
            friction = false;
        }
        if(friction) {
            // After release, the velocity decays by 5 per frame toward zero and is clamped so it
            // never changes sign, e.g. 12, 7, 2, 0.
            if(dy[currentMode.ordinal()-1] > 0) { // Positive friction
                dy[currentMode.ordinal()-1] -= scrollFriction;
                if(dy[currentMode.ordinal()-1] < 0) dy[currentMode.ordinal()-1]=0;
            }
            if(dy[currentMode.ordinal()-1] < 0) { // Negative friction
                dy[currentMode.ordinal()-1] += scrollFriction;
                if(dy[currentMode.ordinal()-1] > 0) dy[currentMode.ordinal()-1]=0;
            }
        }
        scrollOffset[currentMode.ordinal()-1] += dy[currentMode.ordinal()-1];

        // Skills and upgrades scroll between -5120 and 0. For extras both bounds are 0, so its
        // offset is pinned at 0.
        int maxY = (currentMode == Mode.EXTRAS_VIEW) ? 0 : -5120; // Scroll limit for current mode
        if (scrollOffset[currentMode.ordinal()-1] > 0) { scrollOffset[currentMode.ordinal()-1] = 0; }
        if (scrollOffset[currentMode.ordinal()-1] < maxY) { scrollOffset[currentMode.ordinal()-1] = maxY; }
    }

    private void doUpdateTick() {
        timeOfLastUpdateTick = System.currentTimeMillis();

        // nextFloat is in [0, 1), so this gives [0.1, 0.2), and the cut below is 10 to 19 percent,
        // e.g. 0.137 gives 13.
        float rand = (new Random().nextFloat() / 10f) + 0.1f; // Generate random float from 0.1 to 0.2
        // Empty energy forces the sleeping skill, shows the deep-sleep alert and sets the bar to
        // 1, so the next tick takes the normal branch.
        if (energyBar.getCurrent() <= 0) {
            Alerts.deepSleepCut = (int)(rand * 100);
            new Alerts.DeepSleep().show( ((Activity)game).getFragmentManager(), "");
            deepSleep = true;
            Skill.setActiveSkill(skills.get(Skill.IDs.SLEEPING),true);
            stick.setAnimation(g, Skill.IDs.SLEEPING, !upgrades.get(Upgrade.IDs.SLEEPING).isLocked());
            energyBar.setCurrent(1);
        } else {
            Skill.getActiveSkill().incrementXP();
            energyBar.setCurrent(energyBar.getCurrent() + Skill.getActiveSkill().getEnergyPerSec());
            // The pending deep-sleep cut is taken once, on the first normal tick after it was set,
            // in place of that tick's income.
            if (deepSleep) {
                stick.setMoney(stick.getMoneyL() - (long) (stick.getMoneyL() * (Alerts.deepSleepCut / 100f)));
                deepSleep = false;
            } else {
                stick.setMoney(stick.getMoneyL() + Skill.getActiveSkill().getMoneyPerSec());
            }
        }
        // Same unlock chain as in calculateOfflineEarnings, checked every tick so a skill reaching
        // level 5 unlocks the next one without a restart.
        for (int i = 1; i < Skill.skills.size()-1; i++) {
            if (skills.get(i).getLevel() >= 5) {
                skills.get(i+1).unlock();
            }
        }
        Achievements.checkForAchievements((Activity)game, stick, deepSleep);
        // Saved every tick, so calculateOfflineEarnings measures the gap from the last completed
        // tick.
        SavedData.data.put("lastKnownTime", Long.toString(System.currentTimeMillis())); // Store time for offline progress.
    }

    @Override
    public void present(float deltaTime) {
        // Draw order matters: background, selector, active skill icon, then the mode's content,
        // with the foreground drawn last over everything.
        g.drawPixmap(Assets.background, 0, -220);
        g.drawPixmap(selector.getPixmap(), selector.getX(), selector.getY());
        g.drawPixmap(Skill.getActiveSkill().getIcon(), 50, 2350);
        if (currentMode == Mode.STICK_VIEW) {presentStickView(g);}
        if (currentMode == Mode.SKILLS_VIEW) {presentSkillsView(g);}
        if (currentMode == Mode.UPGRADES_VIEW) {presentUpgradesView(g);}
        if (currentMode == Mode.EXTRAS_VIEW) {presentExtrasView(g);}
        g.drawPixmap(Assets.foreground, 0, -220);
    }

    private void presentStickView(Graphics g) {
        g.drawPixmap(stick.getPixmap(), 0, 752);
        g.drawRawPixmap(energyBar.getBarPixmap());
        g.drawRawPixmap(energyBar.getBoarderPixmap());
        g.drawText(FORMAT.format(energyBar.getCurrent()) + " / " + FORMAT.format(energyBar.getMax()), ARGBColor.ENERGY_PURPLE, 820, 388, Assets.adobeHeitiStdR, 85);
        String timeUntilNotice = (Skill.getActiveSkill().getID() == Skill.IDs.SLEEPING) ? "Time until full:" : "Time until empty:";
        // Pads each unit to two digits, e.g. 5 hours becomes "05".
        String hourString = (hours < 10) ? "0" + hours : "" + hours;
        String minuteString = (minutes < 10) ? "0" + minutes : "" + minutes;
        String secondString = (seconds < 10) ? "0" + seconds : "" + seconds;
        ARGBColor timeColorHintColor = ARGBColor.ENERGY_PURPLE;
        // Turns red when draining with under a minute left.
        if (Skill.getActiveSkill().getID() != Skill.IDs.SLEEPING && (minutes == 0 && hours == 0)) timeColorHintColor = ARGBColor.RED;
        g.drawText(timeUntilNotice, timeColorHintColor, 54, 525, Assets.adobeHeitiStdR, 85);
        g.drawText(hourString + " : " + minuteString + " : " + secondString, timeColorHintColor, 820, 525, Assets.adobeHeitiStdR, 85);
        g.drawPixmap(Assets.sfSymbol, 90, 100);
        g.drawText(stick.getMoneyS(), ARGBColor.SF_GREEN, 200, 208, Assets.adobeHeitiStdR, 130);

        if (!taps.isEmpty()) {
            for (Tap tap : taps) {
                // Each tap draws a fading "+1" and a small money symbol, both using the tap's
                // current opacity.
                g.drawText("+1", tap.getOpacity(), ARGBColor.SF_GREEN.r, ARGBColor.SF_GREEN.g, ARGBColor.SF_GREEN.b, tap.getX()-40, tap.getY()+55, Assets.adobeHeitiStdR, 68);
                g.drawPixmap(Assets.sfSymbolSmall, tap.getX()+40, tap.getY(), tap.getOpacity());
            }
        }
    }

    private void presentSkillsView(Graphics g) {
        g.saveClip();
        // The clip is given in target coordinates (width 1440, height 2300) and scaled to real
        // pixels, e.g. a 1080-wide screen for a 1440 target clips at 1080. Rows cannot spill over
        // the selector bar.
        g.setClip(new Rect(0, 0, g.getWidth() * 1440 / game.getTargetWidth(), g.getHeight() * 2300 / game.getTargetHeight()));
        for (int i=0; i < skills.size(); i++) {
            int textY = (i*360) + 150 + scrollOffset[0];
            // Draws only rows that overlap the visible band from 0 to 2300.
            if ( textY <= 2300 && textY + 360 > 0 ) {
                Skill skill = skills.get(i);
                skill.drawSkill(g, 50, textY, Assets.adobeHeitiStdR, skill == Skill.getActiveSkill());
            }
        }
        // Restored so the foreground drawn afterwards is not clipped.
        g.restoreClip();
    }

    private void presentUpgradesView(Graphics g) {
        g.saveClip();
        g.setClip(new Rect(0, 0, g.getWidth() * 1440 / game.getTargetWidth(), g.getHeight() * 2300 / game.getTargetHeight()));
        for (int i=0; i < upgrades.size(); i++) {
            int textY = (i*360) + 150 + scrollOffset[1];
            if ( textY <= 2300 && textY + 360 > 0 ) {
                Upgrade upgrade = upgrades.get(i);
                upgrade.drawUpgrade(g, 50, textY, Assets.adobeHeitiStdR);
            }
        }
        g.restoreClip();
    }

    private void presentExtrasView(Graphics g) {
        g.saveClip();
        g.setClip(new Rect(0, 0, g.getWidth() * 1440 / game.getTargetWidth(), g.getHeight() * 2300 / game.getTargetHeight()));
        Extras.drawExtras(g);
        g.restoreClip();
    }

    @Override
    public void pause() {
        NotificationPublisher.isGameRunning = false;
        // Android-only code to store and display a notification
        NotificationManager notificationManager = (NotificationManager) ((Context) game).getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears earlier notifications, so at most the one scheduled below is pending.
        notificationManager.cancelAll();
        long notificationDelay;
        String text = null, contentTitle = null;
        if (Skill.getActiveSkill().getID() == Skill.IDs.SLEEPING) {
            contentTitle = "Your stick has full energy";
            text = "Come back and assign it a skill!";
            // When sleeping, the notification fires when the bar is full, using the time last
            // computed by updateTimeUntilEmptyFull.
            notificationDelay = (hours * 3600 + minutes * 60 + seconds) * 1000;
            NotificationHelper.scheduleNotification(contentTitle, text, (int)notificationDelay, (AndroidGame)game);
        } else {
            contentTitle = "Your stick is exhausted";
            text = "Come back and tell it to go to sleep!";
            notificationDelay = (hours * 3600 + minutes * 60 + seconds) * 1000;
            // Warns two minutes before empty, e.g. 5 minutes left gives 180000 ms. With two
            // minutes or less left, nothing is scheduled.
            notificationDelay -= 120000; // Subtract 2 minutes
            if (notificationDelay > 0) NotificationHelper.scheduleNotification(contentTitle, text, (int)notificationDelay, (AndroidGame)game);
        }
    }

    @Override
    public void resume() {
        NotificationPublisher.isGameRunning = true;
        // Adds what was earned since lastKnownTime before the next frame runs.
        calculateOfflineEarnings();
    }

    @Override
    public void dispose() {
    }
}
