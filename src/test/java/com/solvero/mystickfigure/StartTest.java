/*
 * Tests the launch path: Phone starts the game through the sign-in screen, where a named account
 * signs in and null cancels. Either way phone.driver must end up running.
 */
package com.solvero.mystickfigure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherSignsInThenStartsTheGame() throws Exception {
        // A named account signs in; the game's music then plays and its notification channel
        // exists.
        Phone phone = new Phone("player@example.com").launch();
        assertNotNull(phone.driver);
        assertTrue(GoogleSignInActivity.signedIn());
        assertFalse(phone.driver.isMusicPaused());
        assertNotNull(phone.driver.getSystemService(NotificationManager.class).getNotificationChannel("mystickfigureChannelID"));
    }

    @Test
    public void cancelledSignInStillStartsTheGameWhichAsksForStorage() throws Exception {
        // Null cancels sign-in, yet the game still starts and first asks for storage.
        Phone phone = new Phone(null).launch();
        assertNotNull(phone.driver);
        assertFalse(GoogleSignInActivity.signedIn());
        assertEquals("In order to save your data, please allow this app to use your system storage.",
                shadowOf(phone.dialog()).getMessage());
        // Accepting that dialog must request exactly WRITE_EXTERNAL_STORAGE.
        phone.press(AlertDialog.BUTTON_POSITIVE);
        PermissionsRequest request = shadowOf(phone.driver).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));
    }
}
