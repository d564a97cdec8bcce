/*
 * Drives the whole game through Phone, in target coordinates, to check behaviour reached by
 * tapping. It covers the music toggle and its saving, Play Games sign-in and achievements, the
 * reminder alarm and notification, and text drawn on the frame. Each test starts its game with
 * Phone.play, and some write saved values first.
 */
package com.solvero.mystickfigure;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;

import com.solvero.framework.ARGBColor;
import com.solvero.framework.AndroidGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ExtrasTest {

    @Test
    public void musicToggleActsAtOnceAndIsSaved() throws Exception {
        Phone phone = Phone.play(null);
        phone.tap(1260, 2450);
        phone.tap(700, 165);
        assertTrue(phone.driver.isMusicPaused());
        phone.tap(700, 165);
        assertFalse(phone.driver.isMusicPaused());
        // Three presses leave the music paused. leave then pauses the activity, which saves
        // SavedData, so a newly launched game still reports it paused.
        phone.tap(700, 165);
        phone.frame();
        phone.leave();
        assertTrue(Phone.play(null).driver.isMusicPaused());
    }

    @Test
    public void googlePlayButtonSignsInAndOut() throws Exception {
        Phone phone = Phone.play(null);
        phone.account = "button@example.com";
        phone.tap(1260, 2450);
        phone.tap(700, 1325);
        assertTrue(phone.events.contains("started GoogleSignInActivity"));
        assertTrue(GoogleSignInActivity.signedIn());
        phone.tap(700, 1325);
        assertFalse(GoogleSignInActivity.signedIn());
        assertNull(GoogleSignInActivity.getAccount());
    }

    @Test
    public void achievementsButtonSignsInFirstThenShowsThem() throws Exception {
        Phone phone = Phone.play(null);
        phone.account = "achiever@example.com";
        phone.tap(1260, 2450);
        phone.tap(950, 1000);
        // The last four events give the order: the game's activity, the sign-in activity, the
        // sign-in answer, then the Play Games screen listing nothing unlocked.
        assertEquals(Arrays.asList("started ShowAchievementsActivity", "started GoogleSignInActivity",
                "signed in as achiever@example.com", "achievements screen: []"), phone.events.subList(phone.events.size() - 4, phone.events.size()));
    }

    @Test
    public void achievementsAreUnlockedOnlyWhenSignedIn() throws Exception {
        // Saved values set activeSkill to 0 and lastKnownSF to 1000. A condition that never holds
        // makes run draw frames for the full 1.5 s.
        Phone phone = Phone.play(null, "activeSkill", "0", "lastKnownSF", "1000");
        phone.run(1500, () -> false);
        phone.account = "late@example.com";
        phone.tap(1260, 2450);
        phone.tap(950, 1000);
        // Signing in only after that run unlocks nothing, so the screen lists no achievements.
        assertEquals(Arrays.asList(), phone.achievementsShown);

        Phone signedIn = Phone.play("early@example.com", "activeSkill", "0", "lastKnownSF", "1000");
        signedIn.run(1500, () -> false);
        signedIn.tap(1260, 2450);
        signedIn.tap(950, 1000);
        // Signed in from launch, the same saved values and run unlock exactly the 1000 SF
        // achievement.
        assertEquals(Arrays.asList("achievement_1000_sf"), signedIn.achievementsShown);
    }

    @Test
    public void leavingSchedulesTheReminderWhichIsPostedOnlyWhileAway() throws Exception {
        Phone phone = Phone.play(null);
        phone.leave();
        phone.comeBack();
        // With the game in front again, alarm() returns null and no notification is posted.
        assertNull(phone.alarm());
        phone.leave();
        Notification posted = phone.alarm();
        assertEquals("Your stick is exhausted", posted.extras.getString(Notification.EXTRA_TITLE));
        // The notification's intent opens Driver, the game's activity.
        assertEquals(Driver.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void noReminderWhenNotificationsAreOff() throws Exception {
        Phone phone = Phone.play(null);
        phone.tap(1260, 2450);
        phone.tap(700, 665);
        phone.frame();
        phone.leave();
        assertTrue(shadowOf((AlarmManager) phone.context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
    }

    @Test
    public void extrasDrawTheLicencesAndTheVersionFromTheManifest() throws Exception {
        Phone phone = Phone.play(null);
        phone.tap(1260, 2450);
        assertDrawn(phone, "\"My Stick Figure\" by Example Studio.", 410, 2025);
        assertDrawn(phone, "1.0, Build 1", 585, 2225);
    }

    /** The frame shows the text where Extras draws it, as the game's Graphics draws it alone on the background. */
    private static void assertDrawn(Phone phone, String text, int x, int y) throws Exception {
        // The frame buffer is private to AndroidGame, so reflection reads it from the running
        // activity.
        Field field = AndroidGame.class.getDeclaredField("frameBuffer");
        field.setAccessible(true);
        Bitmap frameBuffer = (Bitmap) field.get(phone.driver);
        phone.frame();
        int[] drawn = new int[1440 * 60];
        // A 60-row band starting 45 rows above the baseline covers text of size 40 drawn at y.
        frameBuffer.getPixels(drawn, 0, 1440, 0, y - 45, 1440, 60);
        // Redraws the band's background at this offset and then the text alone, so any other
        // drawing in that band makes the two arrays differ.
        phone.driver.getGraphics().drawPixmap(Assets.background, 0, -220);
        phone.driver.getGraphics().drawText(text, ARGBColor.BLACK, x, y, Assets.adobeHeitiStdR, 40);
        int[] expected = new int[1440 * 60];
        frameBuffer.getPixels(expected, 0, 1440, 0, y - 45, 1440, 60);
        assertArrayEquals(expected, drawn);
    }
}
