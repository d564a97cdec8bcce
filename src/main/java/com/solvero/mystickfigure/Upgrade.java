/*
 * Defines the purchasable upgrades, each tying a name, icon and price to a Perk and to a lock flag
 * stored in SavedData under the key "upgrade" + ID + "Locked". initUpgrades builds all twenty
 * entries from the current Assets and Perk fields, fills the caller's list and also publishes that
 * list in the static upgrades field. purchase opens a confirmation alert, and that alert later
 * calls doConfirmedPurchase to unlock the perk, deduct the money and save the flag. drawUpgrade
 * renders one list row whose cost line and overlay follow the lock state.
 */
package com.solvero.mystickfigure;

import android.app.Activity;
import android.graphics.Typeface;

import com.solvero.framework.ARGBColor;
import com.solvero.framework.Game;
import com.solvero.framework.Graphics;
import com.solvero.framework.Pixmap;
import com.solvero.framework.SavedData;

import java.text.DecimalFormat;
import java.util.List;

class Upgrade {

    /**
     * Read once when the class is first initialised, so Assets.listItemBoarder must already be
     * loaded by then.
     */
    private static final Pixmap BOARDER = Assets.listItemBoarder;
    /**
     * Groups by thousands using the default locale's symbols, e.g. 1500000 prints as 1,500,000
     * where the separator is a comma.
     */
    private final DecimalFormat FORMAT = new DecimalFormat("#,###");

    private String name;
    private Pixmap icon;
    private int cost;
    private boolean locked;
    private Perk perk;
    private final int ID;

    /**
     * The values run from 0 to 19 in the same order initUpgrades adds entries, so an upgrade's
     * list index equals its ID.
     */
    public class IDs {
        static final int SLEEPING = 0;
        static final int BREATHING = 1;
        static final int WALKING = 2;
        static final int RUNNING = 3;
        static final int HIKING = 4;
        static final int JUMPING = 5;
        static final int JUMPING_ROPE = 6;
        static final int JUMPING_TRAMPOLINE = 7;
        static final int SWIMMING = 8;
        static final int ROLLERBLADING = 9;
        static final int ICE_SKATING = 10;
        static final int SNOW_SKIING = 11;
        static final int WATER_SKIING = 12;
        static final int PLAYING_SOCCER = 13;
        static final int PLAYING_FOOTBALL = 14;
        static final int PLAYING_TENNIS = 15;
        static final int PLAYING_GOLF = 16;
        static final int PLAYING_HOCKEY = 17;
        static final int INTENSE_WEIGHT_TRAINING = 18;
        static final int FLYING = 19;
    }

    /**
     * Null until initUpgrades runs.
     */
    static List<Upgrade> upgrades;

    private Upgrade(String name, Pixmap icon, int cost, Perk perk, int id) {
        this.name = name;
        this.icon = icon;
        this.cost = cost;
        this.perk = perk;
        ID = id;
        // With no saved entry the upgrade starts locked; otherwise only the string "true", in any
        // case, keeps it locked.
        if (SavedData.data.get("upgrade" + getID() + "Locked") == null) {
            locked = true;
        } else {
            locked = Boolean.valueOf(SavedData.data.get("upgrade" + getID() + "Locked"));
        }
        // Re-applies the perks of upgrades bought in earlier sessions as soon as they are built.
        if (!locked) {
            perk.unlock();
        }
    }

    void drawUpgrade(Graphics g, int x, int y, Typeface font) {

        // Every position is an offset from the row origin x, y; the title, perk text and cost line
        // share the x + 300 column.
        g.drawPixmap(icon, x + 10, y + 50);
        // Longer names use a smaller font so the title fits
        if (name.equals("Intense Weight Training")) {
            g.drawText(name + " Upgrade", ARGBColor.GOLD, x + 300, y + 100, font, 67);
        } else if (name.equals("Jumping on a Trampoline")) {
            g.drawText(name + " Upgrade", ARGBColor.GOLD, x + 300, y + 100, font, 64);
        } else {
            g.drawText(name + " Upgrade", ARGBColor.GOLD, x + 300, y + 100, font, 80);
        }
        perk.drawPerk(g, x + 300, y + 195, font);
        if (locked) {
            // Locked rows show the price after the money symbol; bought rows show a fixed label in
            // its place.
            g.drawText("Cost:", ARGBColor.BLACK, x + 300, y + 288, font, 75);
            g.drawPixmap(Assets.sfSymbolSmall, x + 490, y + 233);
            g.drawText(FORMAT.format(cost), ARGBColor.SF_GREEN, x + 548, y + 288, font, 75);
        } else {
            g.drawText("Purchased!", ARGBColor.BLACK, x + 300, y + 288, font, 75);
        }
        // Drawn last so the lock image or border overlays the whole row.
        if (locked) {
            g.drawPixmap(Assets.locked, x, y);
        } else {
            g.drawPixmap(BOARDER, x, y);
        }
    }

    /**
     * Entries are appended, so anything already in the list stays ahead of them and the
     * index-equals-ID ordering only holds for an empty list.
     */
    static void initUpgrades(List<Upgrade> upgrades) {
        upgrades.add(new Upgrade("Sleeping", Assets.iconSleepingGolden, 500000, Perk.sleepingPerk, IDs.SLEEPING));
        upgrades.add(new Upgrade("Breathing", Assets.iconBreathingGolden, 20000, Perk.breathingPerk, IDs.BREATHING));
        upgrades.add(new Upgrade("Walking", Assets.iconWalkingGolden, 50000, Perk.walkingPerk, IDs.WALKING));
        upgrades.add(new Upgrade("Running", Assets.iconRunningGolden, 75000, Perk.runningPerk, IDs.RUNNING));
        upgrades.add(new Upgrade("Hiking", Assets.iconHikingGolden, 100000, Perk.hikingPerk, IDs.HIKING));
        upgrades.add(new Upgrade("Jumping", Assets.iconJumpingGolden, 150000, Perk.jumpingPerk, IDs.JUMPING));
        upgrades.add(new Upgrade("Jumping Rope", Assets.iconJumpingRopeGolden, 250000, Perk.jumpingRopePerk, IDs.JUMPING_ROPE));
        upgrades.add(new Upgrade("Jumping on a Trampoline", Assets.iconJumpingTrampolineGolden, 350000, Perk.jumpingOnATrampolinePerk, IDs.JUMPING_TRAMPOLINE));
        upgrades.add(new Upgrade("Swimming", Assets.iconSwimmingGolden, 450000, Perk.swimmingPerk, IDs.SWIMMING));
        upgrades.add(new Upgrade("Rollerblading", Assets.iconRollerbladingGolden, 500000, Perk.rollerbladingPerk, IDs.ROLLERBLADING));
        upgrades.add(new Upgrade("Ice Skating", Assets.iconIceSkatingGolden, 600000, Perk.iceSkatingPerk, IDs.ICE_SKATING));
        upgrades.add(new Upgrade("Snow Skiing", Assets.iconSnowSkiingGolden, 750000, Perk.snowSkiingPerk, IDs.SNOW_SKIING));
        upgrades.add(new Upgrade("Water Skiing", Assets.iconWaterSkiingGolden, 1000000, Perk.waterSkiingPerk, IDs.WATER_SKIING));
        upgrades.add(new Upgrade("Playing Soccer", Assets.iconPlayingSoccerGolden, 1250000, Perk.playingSoccerPerk, IDs.PLAYING_SOCCER));
        upgrades.add(new Upgrade("Playing Football", Assets.iconPlayingFootballGolden, 1500000, Perk.playingFootballPerk, IDs.PLAYING_FOOTBALL));
        upgrades.add(new Upgrade("Playing Tennis", Assets.iconPlayingTennisGolden, 2000000, Perk.playingTennisPerk, IDs.PLAYING_TENNIS));
        upgrades.add(new Upgrade("Playing Golf", Assets.iconPlayingGolfGolden, 2500000, Perk.playingGolfPerk, IDs.PLAYING_GOLF));
        upgrades.add(new Upgrade("Playing Hockey", Assets.iconPlayingHockeyGolden, 10000000, Perk.playingHockeyPerk, IDs.PLAYING_HOCKEY));
        upgrades.add(new Upgrade("Intense Weight Training", Assets.iconIntenseWeightTrainingGolden, 25000000, Perk.intenseWeightTrainingPerk, IDs.INTENSE_WEIGHT_TRAINING));
        upgrades.add(new Upgrade("Flying", Assets.iconFlyingGolden, 100000000, Perk.flyingPerk, IDs.FLYING));
        Upgrade.upgrades = upgrades;
    }

    void purchase(Stick stick, Game game) {
        // Money must be at least the cost.
        // The purchase only completes once the confirmation alert calls doConfirmedPurchase.
        if (stick.getMoneyL() >= cost && locked) {
            // The alert reads its target upgrade and stick from these static arguments rather than
            // from its constructor.
            Alerts.setValidationArguments(this, stick);
            Alerts.ValidatePurchase alert = new Alerts.ValidatePurchase();
            // The Game must be an Activity for this cast to succeed.
            alert.show(((Activity) game).getFragmentManager(), "");
        } else if (locked) {
            Alerts.PurchaseFailed alert = new Alerts.PurchaseFailed();
            alert.show(((Activity) game).getFragmentManager(), "");
            SavedData.data.put("upgrade" + getID() + "Locked", "true");
        }
    }

    boolean isLocked() {
        return locked;
    }

    int getID() {
        return ID;
    }

    int getCost() {
        return cost;
    }

    /**
     * Subtracts the cost from current money, e.g. 120000 minus Running's 75000 leaves 45000. It
     * then saves "false" so the constructor restores the upgrade as unlocked on the next start.
     */
    void doConfirmedPurchase(Stick stick) {
        locked = false;
        perk.unlock();
        stick.setMoney(stick.getMoneyL() - cost);
        SavedData.data.put("upgrade" + getID() + "Locked", "false");
    }
}
