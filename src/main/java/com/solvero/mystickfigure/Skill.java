/*
 * Models the game's twenty skills: each has energy and money rates per second, a perk, a lock
 * flag, and XP whose level follows a factorial curve. initSkills builds every skill once into a
 * list where each index matches an IDs constant, and it makes Breathing the default active skill.
 * The constructor reads each skill's saved XP from SavedData.data, and updateXP and setActiveSkill
 * write progress back to it, so that map must be loaded before initSkills runs. drawSkill renders
 * one list row, and the rate getters add an unlocked perk's modifier.
 */
package com.solvero.mystickfigure;

import android.graphics.Typeface;

import com.solvero.framework.ARGBColor;
import com.solvero.framework.Graphics;
import com.solvero.framework.Pixmap;
import com.solvero.framework.SavedData;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Skill {
	/**
	 * These are read from Assets when the class is first initialised, so Assets must be loaded
	 * before Skill is first used or these stay null.
	 */
	private final static Pixmap BOARDER = Assets.listItemBoarder;
	private final static Pixmap SELECTOR = Assets.listItemSelector;
	/**
	 * updateXP clamps the level to this cap, and at the cap drawSkill shows (MAX) instead of the
	 * next threshold.
	 */
	private final int MAX_LEVEL = 8;
	/**
	 * initSkills sets this to the same list it filled, so index i holds the skill whose ID is i.
	 */
	static ArrayList<Skill> skills;
	private static Skill activeSkill;
	private String name;
	private int energyPerSec;
	private int baseMoneyPerSec;
	private Pixmap icon;
	private int xp;
	private int xpNeededToLevelUp;
	private boolean locked;
	private final int ID;
	private int level;
	private Perk perk;
	private final DecimalFormat FORMAT = new DecimalFormat("#,###");

	private Skill(Pixmap icon, String name, int energyPerSec, int moneyPerSec,
			Perk perk, boolean locked, int ID) {
		this.name = name;
		this.energyPerSec = energyPerSec;
		baseMoneyPerSec = moneyPerSec;
		this.icon = icon;
		this.locked = locked;
		this.ID = ID;
		this.perk = perk;
		// A missing key, a null value or non-numeric text all fall back to zero XP, and either
		// path makes updateXP write the key back.
		try {
			updateXP(Integer.parseInt(SavedData.data
					.get("xp" + Integer.toString(getID()))));
		} catch (Exception e) {
			updateXP(0);
		}
	}

	/**
	 * Sleeping rows show only the two rates, with money on the third line, while every other row
	 * adds level and XP. Zero and positive rates get a plus sign, and negatives keep the minus
	 * from the number. The lock overlay is drawn last so it covers the row.
	 */
	void drawSkill(Graphics g, int x, int y, Typeface tf, boolean selected) {
		if (selected)
			g.drawPixmap(SELECTOR, x, y);
		else
			g.drawPixmap(BOARDER, x, y);
		g.drawPixmap(icon, x + 10, y + 50);
		g.drawText(name, ARGBColor.BLACK, x + 300, y + 100, tf, 80);
		if (getID() != IDs.SLEEPING) {
			String energy = ((getEnergyPerSec() >= 0) ? "+" : "")
					+ FORMAT.format(getEnergyPerSec()) + " E/sec";
			g.drawText(energy, ARGBColor.ENERGY_PURPLE, x + 300, y + 200, tf, 80);
			String money = ((getMoneyPerSec() >= 0) ? "+" : "")
					+ FORMAT.format(getMoneyPerSec()) + " SF/sec";
			g.drawText(money, ARGBColor.SF_GREEN, x + 700, y + 200, tf, 80);
			g.drawText("Level: " + level, ARGBColor.BLACK, x + 310, y + 300, tf,
					80);
			if (level >= MAX_LEVEL) {
				String xpLeft = "XP: " + FORMAT.format(xp) + " (MAX)";
				g.drawText(xpLeft, ARGBColor.BLACK, x + 655, y + 300, tf, 68);
			} else {
				String xpLeft = "XP: " + FORMAT.format(xp) + " / "
						+ FORMAT.format(xpNeededToLevelUp);
				g.drawText(xpLeft, ARGBColor.BLACK, x + 655, y + 300, tf, 68);
			}
		} else {
			String energy = ((getEnergyPerSec() >= 0) ? "+" : "")
					+ getEnergyPerSec() + " E/sec";
			g.drawText(energy, ARGBColor.ENERGY_PURPLE, x + 300, y + 200, tf, 80);
			String money = ((getMoneyPerSec() >= 0) ? "+" : "")
					+ getMoneyPerSec() + " SF/sec";
			g.drawText(money, ARGBColor.SF_GREEN, x + 300, y + 300, tf, 80);
		}
		if (locked) {
			g.drawPixmap(Assets.locked, x, y);
		}
	}

	void updateXP(int newXP) {
		// 100[(n)!] = xp where xp is the xp needed for level n
		// level = inverseFactorial(xp / 100) + 1
		level = Maths.inverseFactorial(newXP / 100) + 1;
		if (level >= MAX_LEVEL) {
			level = MAX_LEVEL;
			// At the cap, XP is pinned to 7! * 100 = 504,000, and xpNeededToLevelUp keeps its last
			// value, which drawSkill does not show at max.
			xp = (int) Maths.factorial(MAX_LEVEL - 1) * 100;

		} else {
			xp = newXP;
			// The next threshold is level! * 100, so at level 3 the row reads XP / 600.
			xpNeededToLevelUp = (int) Maths.factorial(level) * 100;
		}
		// This is saved on every call, including the one from the constructor.
		SavedData.data.put("xp" + Integer.toString(getID()),
				Integer.toString(xp));
	}

	/**
	 * This adds one XP; at the cap, updateXP pins XP again, so it never grows past the cap value.
	 */
	void incrementXP() {
		updateXP(xp + 1);
	}

	int getEnergyPerSec() {
		// The modifier is added only while the perk is unlocked and of ENERGY type, and unlike
		// money, energy is not scaled by level.
		if (!perk.isLocked()) {
			if(perk.getType() == Perk.Type.ENERGY) {
				return energyPerSec + perk.getModifier();
			}
		} 
		return energyPerSec;
	}

	int getMoneyPerSec() {
		
		// Money grows linearly with level: Walking, with base 5 at level 3, earns 15 SF/sec, plus
		// the modifier when an unlocked MONEY perk applies.
		if (!perk.isLocked()) {
			if(perk.getType() == Perk.Type.MONEY) {
				return (baseMoneyPerSec * level) + perk.getModifier();
			}
		} 
		return baseMoneyPerSec * level;
	}

	public Pixmap getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	/**
	 * Skills are added in ID order, so list position equals ID; Sleeping and Breathing start
	 * unlocked and the rest start locked. Assets, the Perk statics and SavedData.data must be
	 * ready first.
	 */
	static void initSkills(ArrayList<Skill> skills) {
		skills.add(new Skill(Assets.iconSleeping, "Sleeping", 1, 0,
				Perk.sleepingPerk, false, IDs.SLEEPING));
		activeSkill = new Skill(Assets.iconBreathing, "Breathing", -1, 1,
				Perk.breathingPerk, false, IDs.BREATHING);
		skills.add(activeSkill);
		skills.add(new Skill(Assets.iconWalking, "Walking", -3, 5,
				Perk.walkingPerk, true, IDs.WALKING));
		skills.add(new Skill(Assets.iconRunning, "Running", -4, 10,
				Perk.runningPerk, true, IDs.RUNNING));
		skills.add(new Skill(Assets.iconHiking, "Hiking", -8, 15,
				Perk.hikingPerk, true, IDs.HIKING));
		skills.add(new Skill(Assets.iconJumping, "Jumping", -5, 12,
				Perk.jumpingPerk, true, IDs.JUMPING));
		skills.add(new Skill(Assets.iconJumpingRope, "Jumping Rope", -10, 25,
				Perk.jumpingRopePerk, true, IDs.JUMPING_ROPE));
		skills.add(new Skill(Assets.iconJumpingTrampoline,
				"Jumping on a Trampoline", -11, 30,
				Perk.jumpingOnATrampolinePerk, true, IDs.JUMPING_TRAMPOLINE));
		skills.add(new Skill(Assets.iconSwimming, "Swimming", -9, 20,
				Perk.swimmingPerk, true, IDs.SWIMMING));
		skills.add(new Skill(Assets.iconRollerblading, "Rollerblading", -15,
				50, Perk.rollerbladingPerk, true, IDs.ROLLERBLADING));
		skills.add(new Skill(Assets.iconIceSkating, "Ice Skating", -25, 100,
				Perk.iceSkatingPerk, true, IDs.ICE_SKATING));
		skills.add(new Skill(Assets.iconSnowSkiing, "Snow Skiing", -17, 30,
				Perk.snowSkiingPerk, true, IDs.SNOW_SKIING));
		skills.add(new Skill(Assets.iconWaterSkiing, "Water Skiing", -20, 75,
				Perk.waterSkiingPerk, true, IDs.WATER_SKIING));
		skills.add(new Skill(Assets.iconPlayingSoccer, "Playing Soccer", -25,
				200, Perk.playingSoccerPerk, true, IDs.PLAYING_SOCCER));
		skills.add(new Skill(Assets.iconPlayingFootball, "Playing Football",
				-30, 450, Perk.playingFootballPerk, true, IDs.PLAYING_FOOTBALL));
		skills.add(new Skill(Assets.iconPlayingTennis, "Playing Tennis", -33,
				500, Perk.playingTennisPerk, true, IDs.PLAYING_TENNIS));
		skills.add(new Skill(Assets.iconPlayingGolf, "Playing Golf", -35, 600,
				Perk.playingGolfPerk, true, IDs.PLAYING_GOLF));
		skills.add(new Skill(Assets.iconPlayingHockey, "Playing Hockey", -40,
				700, Perk.playingHockeyPerk, true, IDs.PLAYING_HOCKEY));
		skills.add(new Skill(Assets.iconIntenseWeightTraining,
				"Intense Weight Training", -60, 5000,
				Perk.intenseWeightTrainingPerk, true,
				IDs.INTENSE_WEIGHT_TRAINING));
		skills.add(new Skill(Assets.iconFlying, "Flying", -500, 1000,
				Perk.flyingPerk, true, IDs.FLYING));
		Skill.skills = skills;
	}

	/**
	 * With override the lock is ignored. Otherwise a locked skill is refused with false and the
	 * active skill stays unchanged. On success the ID is saved under activeSkill.
	 */
	static boolean setActiveSkill(Skill skill, boolean override) {
		if (override) {
			activeSkill = skill;
			SavedData.data.put("activeSkill",
					Integer.toString(skill.getID()));
			return true;
		} else if (!skill.isLocked()) {
			activeSkill = skill;
			SavedData.data.put("activeSkill",
					Integer.toString(skill.getID()));
			return true;
		} else
			return false;
		
	}

	static Skill getActiveSkill() {
		return activeSkill;
	}

	boolean isLocked() {
		return locked;
	}

	/**
	 * This changes only the in-memory flag; nothing in this class saves it.
	 */
	void unlock() {
		locked = false;
	}

	int getLevel() {
		return level;
	}

	int getID() {
		return ID;
	}

	/**
	 * These values match the order in which initSkills adds skills, and Stick.setAnimation picks
	 * frames by them.
	 */
	class IDs {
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
}
