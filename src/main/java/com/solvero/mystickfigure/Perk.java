/*
 * Holds a fixed catalogue of perks, one static instance per activity. Each is a MONEY perk, shown
 * as adding to the SF reward, or an ENERGY perk, shown as lowering required energy by its
 * modifier. The constructor is private, so these statics are the only instances. Lock state lives
 * on the shared instances, so unlocking one affects every holder of that perk. drawPerk renders
 * the label followed by the effect text.
 */
package com.solvero.mystickfigure;

import android.graphics.Typeface;

import com.solvero.framework.ARGBColor;
import com.solvero.framework.Graphics;

public class Perk {
    private Type type;
    /**
     * Amount drawPerk shows as the reward increase for MONEY or the energy reduction for ENERGY.
     */
    private int modifier;

    static Perk sleepingPerk = new Perk(Type.MONEY, 1);
    static Perk breathingPerk = new Perk(Type.MONEY, 2);
    static Perk walkingPerk = new Perk(Type.ENERGY, 1);
    static Perk runningPerk = new Perk(Type.ENERGY, 2);
    static Perk hikingPerk = new Perk(Type.ENERGY, 4);
    static Perk jumpingPerk = new Perk(Type.ENERGY, 2);
    static Perk jumpingRopePerk = new Perk(Type.ENERGY, 5);
    static Perk jumpingOnATrampolinePerk = new Perk(Type.ENERGY, 5);
    static Perk swimmingPerk = new Perk(Type.ENERGY, 4);
    static Perk rollerbladingPerk = new Perk(Type.ENERGY, 7);
    static Perk iceSkatingPerk = new Perk(Type.ENERGY, 12);
    static Perk snowSkiingPerk = new Perk(Type.ENERGY, 8);
    static Perk waterSkiingPerk = new Perk(Type.ENERGY, 10);
    static Perk playingSoccerPerk = new Perk(Type.ENERGY, 12);
    static Perk playingFootballPerk = new Perk(Type.ENERGY, 15);
    static Perk playingTennisPerk = new Perk(Type.ENERGY, 16);
    static Perk playingGolfPerk = new Perk(Type.ENERGY, 17);
    static Perk playingHockeyPerk = new Perk(Type.ENERGY, 25);
    static Perk intenseWeightTrainingPerk = new Perk(Type.ENERGY, 40);
    static Perk flyingPerk = new Perk(Type.ENERGY, 499);

    /**
     * Every perk starts locked; unlock is the only method that changes this, and nothing here
     * locks a perk again.
     */
    private boolean locked = true;

    public enum Type {ENERGY, MONEY}

    private Perk(Type type, int modifier) {
        this.type = type;
        this.modifier = modifier;
    }

    public Type getType() {
        return type;
    }

    int getModifier() {
        return modifier;
    }

    void drawPerk(Graphics g, int x, int y, Typeface font) {
        g.drawText("Perk: ", ARGBColor.BLACK, x, y, font, 80);

        // Both enum values have a case, so effect text is always drawn beside the label.
        switch(type) {
            case MONEY:
                // Effect text starts 200 units right of the label; the money line also sits 5
                // units lower than the energy line.
                g.drawText("SF Reward +" + modifier, ARGBColor.SF_GREEN, x + 200, y + 5, font, 80);
                break;
            case ENERGY:
                g.drawText("Required Energy -" + modifier, ARGBColor.ENERGY_PURPLE, x + 200, y, font, 80);
                break;
        }
    }

    void unlock() {
        locked = false;
    }

    boolean isLocked() {
        return locked;
    }
}
