/*
 * Keeps the on-screen stick figure's two-frame animation and the player's money balance. Money is
 * not held in a field: getMoneyS, getMoneyL and setMoney all read or write the string under
 * lastKnownSF in SavedData.data. setAnimation loads the frame pair for a Skill.IDs value, plain or
 * golden, and must run before getPixmap. update then toggles between the two frames once a second
 * has passed since the caller's start time.
 */
package com.solvero.mystickfigure;

import com.solvero.framework.Graphics;
import com.solvero.framework.Graphics.PixmapFormat;
import com.solvero.framework.Pixmap;
import com.solvero.framework.SavedData;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class Stick {
	/**
	 * This holds zero or two frames for the current skill; getPixmap indexes into it, so
	 * setAnimation has to fill it first.
	 */
	private List<Pixmap> pixmapList = new ArrayList<Pixmap>();
	/**
	 * This alternates between 0 and 1, and setAnimation does not reset it, which still works
	 * because every branch loads two frames.
	 */
	private int animationIndex = 0;
	/**
	 * This must equal the number of frames each setAnimation branch loads, or update would move
	 * the index past them.
	 */
	final int MAX_FRAMES = 2;
	/**
	 * The format groups thousands with commas and drops fractions, so 1234567 becomes 1,234,567.
	 */
	private final DecimalFormat MONEY_FORMAT = new DecimalFormat(
			"#,###");

	/**
	 * No setup is needed, since money lives in SavedData and the frames arrive through
	 * setAnimation.
	 */
	public Stick() {
	}

	/**
	 * Returns the saved amount formatted for display; a missing key or an unparsable value shows
	 * as 0.
	 */
	String getMoneyS() {
		try {
			return MONEY_FORMAT.format(Long
					.parseLong(SavedData.data.get("lastKnownSF")));
		} catch (Exception e) {
			return "0";
		}
	}

	/**
	 * This is the same lookup as getMoneyS but returns the raw number; Long.parseLong throws on
	 * null or non-numeric text, and that case maps to 0.
	 */
	long getMoneyL() {
		try {
			return Long.parseLong(SavedData.data
					.get("lastKnownSF"));
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Stores the amount as a decimal string under lastKnownSF, the key both getters read; no
	 * bounds are checked, so a negative amount is saved as given.
	 */
	void setMoney(long newAmount) {
		SavedData.data.put("lastKnownSF", Long.toString(newAmount));
	}

	/**
	 * The old frames are disposed and cleared first, so their bitmaps are released before two new
	 * ones load. Each skill ID maps to files named stick_<skill>_0 and stick_<skill>_1, with a
	 * _golden suffix for the golden variant, all loaded as ARGB4444. An ID outside the IDs
	 * constants matches no branch and leaves the list empty.
	 */
	void setAnimation(Graphics g, int skillID, boolean isGolden) {
		for (Pixmap p : pixmapList) {
			p.dispose();
		}
		pixmapList.clear();
		if (isGolden) {
			// The IDs are tested in one if-else chain, so each call loads at most one pair of
			// frames.
			if (skillID == Skill.IDs.SLEEPING) {
				pixmapList.add(g.newPixmap("stick_sleeping_0_golden.png",
						PixmapFormat.ARGB4444));
				pixmapList.add(g.newPixmap("stick_sleeping_1_golden.png",
						PixmapFormat.ARGB4444));
			} else if (skillID == Skill.IDs.BREATHING) {
				pixmapList.add(g.newPixmap("stick_breathing_0_golden.png",
						PixmapFormat.ARGB4444));
				pixmapList.add(g.newPixmap("stick_breathing_1_golden.png",
						PixmapFormat.ARGB4444));
			} else if (skillID == Skill.IDs.WALKING) {
				pixmapList.add(g.newPixmap("stick_walking_0_golden.png",
						PixmapFormat.ARGB4444));
				pixmapList.add(g.newPixmap("stick_walking_1_golden.png",
						PixmapFormat.ARGB4444));
			} else if (skillID == Skill.IDs.RUNNING) {
				pixmapList.add(g.newPixmap("stick_running_0_golden.png",
						PixmapFormat.ARGB4444));
				pixmapList.add(g.newPixmap("stick_running_1_golden.png",
						PixmapFormat.ARGB4444));
			} else if (skillID == Skill.IDs.HIKING) {
				pixmapList.add(g.newPixmap("stick_hiking_0_golden.png",
						PixmapFormat.ARGB4444));
				pixmapList.add(g.newPixmap("stick_hiking_1_golden.png",
						PixmapFormat.ARGB4444));
			} else if (skillID == Skill.IDs.JUMPING) {
				pixmapList.add(g.newPixmap("stick_jumping_0_golden.png",
						PixmapFormat.ARGB4444));
				pixmapList.add(g.newPixmap("stick_jumping_1_golden.png",
						PixmapFormat.ARGB4444));
			} else if (skillID == Skill.IDs.JUMPING_ROPE) {
				pixmapList.add(g.newPixmap("stick_jumping_rope_0_golden.png",
						PixmapFormat.ARGB4444));
				pixmapList.add(g.newPixmap("stick_jumping_rope_1_golden.png",
						PixmapFormat.ARGB4444));
			} else if (skillID == Skill.IDs.JUMPING_TRAMPOLINE) {
				pixmapList.add(g.newPixmap(
						"stick_jumping_trampoline_0_golden.png",
						PixmapFormat.ARGB4444));
				pixmapList.add(g.newPixmap(
						"stick_jumping_trampoline_1_golden.png",
						PixmapFormat.ARGB4444));
			} else if (skillID == Skill.IDs.SWIMMING) {
				pixmapList.add(g.newPixmap("stick_swimming_0_golden.png",
						PixmapFormat.ARGB4444));
				pixmapList.add(g.newPixmap("stick_swimming_1_golden.png",
						PixmapFormat.ARGB4444));
			} else if (skillID == Skill.IDs.ROLLERBLADING) {
				pixmapList.add(g.newPixmap("stick_rollerblading_0_golden.png",
						PixmapFormat.ARGB4444));
				pixmapList.add(g.newPixmap("stick_rollerblading_1_golden.png",
						PixmapFormat.ARGB4444));
			} else if (skillID == Skill.IDs.ICE_SKATING) {
				pixmapList.add(g.newPixmap("stick_ice_skating_0_golden.png",
						PixmapFormat.ARGB4444));
				pixmapList.add(g.newPixmap("stick_ice_skating_1_golden.png",
						PixmapFormat.ARGB4444));
			} else if (skillID == Skill.IDs.SNOW_SKIING) {
				pixmapList.add(g.newPixmap("stick_snow_skiing_0_golden.png",
						PixmapFormat.ARGB4444));
				pixmapList.add(g.newPixmap("stick_snow_skiing_1_golden.png",
						PixmapFormat.ARGB4444));
			} else if (skillID == Skill.IDs.WATER_SKIING) {
				pixmapList.add(g.newPixmap("stick_water_skiing_0_golden.png",
						PixmapFormat.ARGB4444));
				pixmapList.add(g.newPixmap("stick_water_skiing_1_golden.png",
						PixmapFormat.ARGB4444));
			} else if (skillID == Skill.IDs.PLAYING_SOCCER) {
				pixmapList.add(g.newPixmap("stick_playing_soccer_0_golden.png",
						PixmapFormat.ARGB4444));
				pixmapList.add(g.newPixmap("stick_playing_soccer_1_golden.png",
						PixmapFormat.ARGB4444));
			} else if (skillID == Skill.IDs.PLAYING_FOOTBALL) {
				pixmapList.add(g.newPixmap(
						"stick_playing_football_0_golden.png",
						PixmapFormat.ARGB4444));
				pixmapList.add(g.newPixmap(
						"stick_playing_football_1_golden.png",
						PixmapFormat.ARGB4444));
			} else if (skillID == Skill.IDs.PLAYING_TENNIS) {
				pixmapList.add(g.newPixmap("stick_playing_tennis_0_golden.png",
						PixmapFormat.ARGB4444));
				pixmapList.add(g.newPixmap("stick_playing_tennis_1_golden.png",
						PixmapFormat.ARGB4444));
			} else if (skillID == Skill.IDs.PLAYING_GOLF) {
				pixmapList.add(g.newPixmap("stick_playing_golf_0_golden.png",
						PixmapFormat.ARGB4444));
				pixmapList.add(g.newPixmap("stick_playing_golf_1_golden.png",
						PixmapFormat.ARGB4444));
			} else if (skillID == Skill.IDs.PLAYING_HOCKEY) {
				pixmapList.add(g.newPixmap("stick_playing_hockey_0_golden.png",
						PixmapFormat.ARGB4444));
				pixmapList.add(g.newPixmap("stick_playing_hockey_1_golden.png",
						PixmapFormat.ARGB4444));
			} else if (skillID == Skill.IDs.INTENSE_WEIGHT_TRAINING) {
				pixmapList.add(g.newPixmap(
						"stick_intense_weight_training_0_golden.png",
						PixmapFormat.ARGB4444));
				pixmapList.add(g.newPixmap(
						"stick_intense_weight_training_1_golden.png",
						PixmapFormat.ARGB4444));
			} else if (skillID == Skill.IDs.FLYING) {
				pixmapList.add(g.newPixmap("stick_flying_0_golden.png",
						PixmapFormat.ARGB4444));
				pixmapList.add(g.newPixmap("stick_flying_1_golden.png",
						PixmapFormat.ARGB4444));
			}
		} else {
			// The plain branch covers the same twenty IDs as the golden one; the file names differ
			// only by the missing _golden suffix.
			if (skillID == Skill.IDs.SLEEPING) {
				pixmapList.add(g.newPixmap("stick_sleeping_0.png",
						PixmapFormat.ARGB4444));
				pixmapList.add(g.newPixmap("stick_sleeping_1.png",
						PixmapFormat.ARGB4444));
			} else if (skillID == Skill.IDs.BREATHING) {
				pixmapList.add(g.newPixmap("stick_breathing_0.png",
						PixmapFormat.ARGB4444));
				pixmapList.add(g.newPixmap("stick_breathing_1.png",
						PixmapFormat.ARGB4444));
			} else if (skillID == Skill.IDs.WALKING) {
				pixmapList.add(g.newPixmap("stick_walking_0.png",
						PixmapFormat.ARGB4444));
				pixmapList.add(g.newPixmap("stick_walking_1.png",
						PixmapFormat.ARGB4444));
			} else if (skillID == Skill.IDs.RUNNING) {
				pixmapList.add(g.newPixmap("stick_running_0.png",
						PixmapFormat.ARGB4444));
				pixmapList.add(g.newPixmap("stick_running_1.png",
						PixmapFormat.ARGB4444));
			} else if (skillID == Skill.IDs.HIKING) {
				pixmapList.add(g.newPixmap("stick_hiking_0.png",
						PixmapFormat.ARGB4444));
				pixmapList.add(g.newPixmap("stick_hiking_1.png",
						PixmapFormat.ARGB4444));
			} else if (skillID == Skill.IDs.JUMPING) {
				pixmapList.add(g.newPixmap("stick_jumping_0.png",
						PixmapFormat.ARGB4444));
				pixmapList.add(g.newPixmap("stick_jumping_1.png",
						PixmapFormat.ARGB4444));
			} else if (skillID == Skill.IDs.JUMPING_ROPE) {
				pixmapList.add(g.newPixmap("stick_jumping_rope_0.png",
						PixmapFormat.ARGB4444));
				pixmapList.add(g.newPixmap("stick_jumping_rope_1.png",
						PixmapFormat.ARGB4444));
			} else if (skillID == Skill.IDs.JUMPING_TRAMPOLINE) {
				pixmapList.add(g.newPixmap("stick_jumping_trampoline_0.png",
						PixmapFormat.ARGB4444));
				pixmapList.add(g.newPixmap("stick_jumping_trampoline_1.png",
						PixmapFormat.ARGB4444));
			} else if (skillID == Skill.IDs.SWIMMING) {
				pixmapList.add(g.newPixmap("stick_swimming_0.png",
						PixmapFormat.ARGB4444));
				pixmapList.add(g.newPixmap("stick_swimming_1.png",
						PixmapFormat.ARGB4444));
			} else if (skillID == Skill.IDs.ROLLERBLADING) {
				pixmapList.add(g.newPixmap("stick_rollerblading_0.png",
						PixmapFormat.ARGB4444));
				pixmapList.add(g.newPixmap("stick_rollerblading_1.png",
						PixmapFormat.ARGB4444));
			} else if (skillID == Skill.IDs.ICE_SKATING) {
				pixmapList.add(g.newPixmap("stick_ice_skating_0.png",
						PixmapFormat.ARGB4444));
				pixmapList.add(g.newPixmap("stick_ice_skating_1.png",
						PixmapFormat.ARGB4444));
			} else if (skillID == Skill.IDs.SNOW_SKIING) {
				pixmapList.add(g.newPixmap("stick_snow_skiing_0.png",
						PixmapFormat.ARGB4444));
				pixmapList.add(g.newPixmap("stick_snow_skiing_1.png",
						PixmapFormat.ARGB4444));
			} else if (skillID == Skill.IDs.WATER_SKIING) {
				pixmapList.add(g.newPixmap("stick_water_skiing_0.png",
						PixmapFormat.ARGB4444));
				pixmapList.add(g.newPixmap("stick_water_skiing_1.png",
						PixmapFormat.ARGB4444));
			} else if (skillID == Skill.IDs.PLAYING_SOCCER) {
				pixmapList.add(g.newPixmap("stick_playing_soccer_0.png",
						PixmapFormat.ARGB4444));
				pixmapList.add(g.newPixmap("stick_playing_soccer_1.png",
						PixmapFormat.ARGB4444));
			} else if (skillID == Skill.IDs.PLAYING_FOOTBALL) {
				pixmapList.add(g.newPixmap("stick_playing_football_0.png",
						PixmapFormat.ARGB4444));
				pixmapList.add(g.newPixmap("stick_playing_football_1.png",
						PixmapFormat.ARGB4444));
			} else if (skillID == Skill.IDs.PLAYING_TENNIS) {
				pixmapList.add(g.newPixmap("stick_playing_tennis_0.png",
						PixmapFormat.ARGB4444));
				pixmapList.add(g.newPixmap("stick_playing_tennis_1.png",
						PixmapFormat.ARGB4444));
			} else if (skillID == Skill.IDs.PLAYING_GOLF) {
				pixmapList.add(g.newPixmap("stick_playing_golf_0.png",
						PixmapFormat.ARGB4444));
				pixmapList.add(g.newPixmap("stick_playing_golf_1.png",
						PixmapFormat.ARGB4444));
			} else if (skillID == Skill.IDs.PLAYING_HOCKEY) {
				pixmapList.add(g.newPixmap("stick_playing_hockey_0.png",
						PixmapFormat.ARGB4444));
				pixmapList.add(g.newPixmap("stick_playing_hockey_1.png",
						PixmapFormat.ARGB4444));
			} else if (skillID == Skill.IDs.INTENSE_WEIGHT_TRAINING) {
				pixmapList.add(g.newPixmap(
						"stick_intense_weight_training_0.png",
						PixmapFormat.ARGB4444));
				pixmapList.add(g.newPixmap(
						"stick_intense_weight_training_1.png",
						PixmapFormat.ARGB4444));
			} else if (skillID == Skill.IDs.FLYING) {
				pixmapList.add(g.newPixmap("stick_flying_0.png",
						PixmapFormat.ARGB4444));
				pixmapList.add(g.newPixmap("stick_flying_1.png",
						PixmapFormat.ARGB4444));
			}
		}
	}

	/**
	 * Throws IndexOutOfBoundsException while the list is empty, which happens before the first
	 * setAnimation or after one called with an unknown ID.
	 */
	public Pixmap getPixmap() {
		return pixmapList.get(animationIndex);
	}

	/**
	 * Advances one frame once at least 1000 ms have passed since startTime. startTime is not reset
	 * here, so the caller must reset it, or the frame flips on every later call. For example,
	 * index 1 plus one reaches MAX_FRAMES and wraps to 0.
	 */
	void update(long startTime) {
		if (System.currentTimeMillis() - startTime >= 1000) {
			animationIndex++;
			if (animationIndex >= MAX_FRAMES)
				animationIndex = 0;
		}
	}
}
