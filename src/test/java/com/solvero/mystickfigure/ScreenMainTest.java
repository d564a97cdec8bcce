/*
 * Robolectric tests that play the game through Phone, seed saved values as key and value pairs,
 * tap at screen pixels, and then check the static SavedData.data map and the static Skill and
 * Upgrade state. The bottom bar is tapped at y 2450, with slot centres 360 apart (180, 540, 900,
 * 1260). List rows are reached at 150 plus 360 per row. Dialogs are read and answered through
 * Robolectric's AlertDialog shadow.
 */
package com.solvero.mystickfigure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;

import com.solvero.framework.Pixmap;
import com.solvero.framework.SavedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenMainTest {

    /**
     * The balance as stored under lastKnownSF; if that key is absent, Long.parseLong(null) throws
     * NumberFormatException and the test fails.
     */
    static long money() {
        return Long.parseLong(SavedData.data.get("lastKnownSF"));
    }

    /**
     * Null when no dialog is up, so a startsWith on the result fails with a NullPointerException
     * if the expected dialog never opened.
     */
    static String message(Phone phone) {
        return phone.dialog() == null ? null : shadowOf(phone.dialog()).getMessage().toString();
    }

    @Test
    public void tapAboveTheBarEarnsOneSfAndADragNone() throws Exception {
        // Sleeping earns no SF by the second.
        Phone phone = Phone.play(null, "activeSkill", "0", "lastKnownSF", "10");
        // From 10 SF one tap gives 11; the drag below starts at the same point and must add
        // nothing.
        phone.tap(700, 1200);
        assertEquals(11, money());
        phone.drag(700, 1200, 700, 1700);
        assertEquals(11, money());
    }

    @Test
    public void bottomBarSlotsSwitchTheViews() throws Exception {
        Phone phone = Phone.play(null);
        List<Bitmap> views = new ArrayList<Bitmap>();
        for (int slot = 0; slot < 4; slot++) {
            // Each tap is followed by 200 ms of play, and the never-true condition makes the run
            // last the full time, so the view can settle before its frame is copied.
            phone.tap(180 + slot * 360, 2450);
            phone.run(200, () -> false);
            views.add(phone.screen.copy(Bitmap.Config.ARGB_8888, false));
        }
        // All six pairs of the four captures must differ, so no two slots may show the same view.
        for (int i = 0; i < 4; i++) {
            for (int j = i + 1; j < 4; j++) {
                assertFalse(views.get(i).sameAs(views.get(j)));
            }
        }
    }

    @Test
    public void selectorSettlesOnASlotWhoseWidthIsNoMultipleOf120() throws Exception {
        // Reflection with setAccessible builds a Pixmap straight from a 250-pixel-wide bitmap, the
        // slot width under test.
        Constructor<Pixmap> pixmap = Pixmap.class.getDeclaredConstructor(Bitmap.class);
        pixmap.setAccessible(true);
        Selector selector = new Selector(pixmap.newInstance(Bitmap.createBitmap(250, 10, Bitmap.Config.ARGB_8888)), 0, 2300, 4);
        selector.setTargetPosition(2);
        for (int frame = 0; frame < 10; frame++) {
            selector.update();
        }
        // Ten updates must land exactly on 2 × 250 = 500, and after a target of 1 exactly on 250,
        // one whole width back.
        assertEquals(500, selector.getX());
        selector.setTargetPosition(1);
        for (int frame = 0; frame < 10; frame++) {
            selector.update();
        }
        assertEquals(250, selector.getX());
    }

    @Test
    public void emptyBarForcesADeepSleepWhoseCutTheNextTickTakes() throws Exception {
        Phone phone = Phone.play(null, "activeSkill", "1", "lastKnownEnergy", "0", "lastKnownSF", "1000");
        // Runs for up to 3 s and stops as soon as the deep-sleep dialog appears.
        phone.run(3000, () -> phone.dialog() != null);
        assertEquals("Your stick ran out of energy and fell into a deep sleep. It loses "
                + Alerts.deepSleepCut + "% of its SF.", message(phone));
        assertEquals(Skill.IDs.SLEEPING, Skill.getActiveSkill().getID());
        // The cut is not yet taken when the dialog shows, so the balance is still 1000.
        assertEquals(1000, money());
        phone.run(3000, () -> money() != 1000);
        // The next tick applies the cut: with a cut of 25, 1000 minus (long) 250.0 gives 750, and
        // the cast drops any fraction.
        assertEquals(1000 - (long) (1000f * (Alerts.deepSleepCut / 100f)), money());
    }

    @Test
    public void lockedSkillShowsItsDialogAndAnUnlockedOneBecomesActive() throws Exception {
        Phone phone = Phone.play(null);
        // The second bar slot opens the skill list; row 2, 100 pixels into it, is Walking, which
        // is still locked in a fresh game.
        phone.tap(540, 2450);
        phone.tap(700, 150 + 2 * 360 + 100); // Walking
        assertTrue(message(phone).startsWith("This skill is locked."));
        // A locked skill leaves Breathing, the default, active.
        assertEquals(Skill.IDs.BREATHING, Skill.getActiveSkill().getID());
        phone.press(AlertDialog.BUTTON_POSITIVE);
        phone.tap(700, 150 + 100); // Sleeping
        assertEquals(Skill.IDs.SLEEPING, Skill.getActiveSkill().getID());
        // Sleeping is saved as id 0.
        assertEquals("0", SavedData.data.get("activeSkill"));
    }

    @Test
    public void upgradeWithEnoughSfIsBoughtOnConfirmationAndOtherwiseFails() throws Exception {
        // Sleeping earns no SF by the second.
        Phone phone = Phone.play(null, "activeSkill", "0", "lastKnownSF", "30000");
        Skill breathing = Skill.skills.get(Skill.IDs.BREATHING);
        int rate = breathing.getMoneyPerSec();
        // The third slot opens the upgrades; the tap only 20 pixels into row 1 checks that a row's
        // top edge still hits it.
        phone.tap(900, 2450);
        phone.tap(700, 150 + 360 + 20); // the top of the second row: Breathing, 20,000 SF
        assertEquals("Buy this upgrade for 20,000 SF?", message(phone));
        phone.press(AlertDialog.BUTTON_POSITIVE);
        // Confirming takes 20,000 of the 30,000 SF and raises Breathing's rate by 2.
        assertEquals(10000, money());
        assertEquals(rate + 2, breathing.getMoneyPerSec());
        assertEquals("false", SavedData.data.get("upgrade1Locked"));
        phone.tap(700, 150 + 2 * 360 + 100); // Walking, 50,000 SF
        assertEquals("You don't have enough SF for this upgrade.", message(phone));
        // With 10,000 SF the 50,000 upgrade stays locked and the balance is unchanged.
        assertTrue(Upgrade.upgrades.get(2).isLocked());
        assertEquals(10000, money());
    }

    @Test
    public void howToPlayButtonOpensItsDialog() throws Exception {
        Phone phone = Phone.play(null);
        phone.tap(1260, 2450);
        phone.tap(625, 1000);
        assertTrue(message(phone).startsWith("Tap your stick figure to earn SF."));
    }

    @Test
    public void returningGrantsTheTimeAwayAndLevelFiveUnlocksTheNextSkill() throws Exception {
        // Breathing reaches level 5 at 2,400 XP.
        long start = System.currentTimeMillis();
        // lastKnownTime lies 100 s in the past, so launching has to credit at least 100 seconds
        // away.
        new Phone(null, "activeSkill", "1", "lastKnownSF", "0", "lastKnownEnergy", "15000", "xp1", "2300",
                "lastKnownTime", Long.toString(start - 100000)).launch();
        // Breathing spends 1 energy a second; the start itself takes some time too.
        int away = 15000 - Integer.parseInt(SavedData.data.get("lastKnownEnergy"));
        // Breathing spends 1 energy a second, so the energy used counts the seconds granted: at
        // least 100, and at most the real time since that stored moment.
        assertTrue(away >= 100 && away <= (System.currentTimeMillis() - start + 100000) / 1000);
        // XP grows by the same count, so 2300 + away is at least 2400: Breathing reaches level 5
        // and Walking unlocks.
        assertEquals(Integer.toString(2300 + away), SavedData.data.get("xp1"));
        assertEquals(5, Skill.getActiveSkill().getLevel());
        // SF started at 0, so the balance is exactly away × rate.
        assertEquals(away * Skill.getActiveSkill().getMoneyPerSec(), money());
        assertFalse(Skill.skills.get(Skill.IDs.WALKING).isLocked());
    }

    @Test
    public void savedDataSurvivesARestart() throws Exception {
        Phone phone = Phone.play(null, "lastKnownSF", "60000");
        phone.tap(900, 2450);
        // 60,000 SF buys the 50,000 Walking upgrade.
        phone.tap(700, 150 + 2 * 360 + 100); // Walking, 50,000 SF
        phone.press(AlertDialog.BUTTON_POSITIVE);
        phone.tap(540, 2450);
        phone.tap(700, 150 + 100); // Sleeping
        phone.tap(1260, 2450);
        // The fourth slot's sound toggle, switched off.
        phone.tap(700, 425); // sound off
        phone.frame();
        String sf = SavedData.data.get("lastKnownSF");
        String xp = SavedData.data.get("xp1");
        phone.leave();
        // Clearing the static map after leaving makes the restart read every value back from
        // storage instead of finding it still in memory.
        SavedData.data.clear();

        Phone.play(null);
        assertEquals(sf, SavedData.data.get("lastKnownSF"));
        assertEquals(xp, SavedData.data.get("xp1"));
        assertEquals(Skill.IDs.SLEEPING, Skill.getActiveSkill().getID());
        assertFalse(Upgrade.upgrades.get(2).isLocked());
        assertEquals("false", SavedData.data.get("playSound"));
    }
}
