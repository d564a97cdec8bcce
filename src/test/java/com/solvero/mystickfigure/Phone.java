package com.solvero.mystickfigure;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.AchievementsClient;
import com.solvero.framework.SavedData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part of a phone under Robolectric: it starts the manifest's launcher activity, starts
 * each activity that the game asks for and returns its result, answers the Play services screens
 * (signing in as the given account, or cancelling when it is null), runs the game's frames by
 * drawing its view, and feeds it a finger's touches, in the game's 1440 x 2560 coordinates.
 */
class Phone {
    /** Who signs in at the sign-in screen; null cancels it. */
    String account;
    /**
     * The storage, alarms and notifications all come from the test application's context.
     */
    final Context context = RuntimeEnvironment.getApplication();
    /** Where the game keeps its saved data on this phone's storage. */
    final File savedData = SavedData.file(context);
    /** What happened since the last look: activities started, dialogs shown, notifications. */
    final List<String> events = new ArrayList<String>();
    /** The ids that the last achievements screen listed. */
    List<String> achievementsShown;
    Driver driver;
    ActivityController<Driver> driverController;
    /**
     * requests runs parallel to stack: entry i is the intent that started activity i. A request
     * code of -1 means no result is expected.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
    private final List<IntentForResult> requests = new ArrayList<IntentForResult>();
    /**
     * The screen bitmap is created once, sized to the decor view on the first frame, and reused
     * after that.
     */
    Bitmap screen;
    /** The player has switched away from the game (between leave and comeBack). */
    boolean away;
    private AlertDialog dialog;

    /** A phone whose storage holds the given saved values (key, value, key, value...). */
    Phone(String account, String... saved) throws IOException {
        this.account = account;
        // Every media source gets a 1000 ms length and no prepare delay, so Music can be built on
        // any asset.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Sign-in state lives in statics that survive from one test to the next in the same JVM.
        if (GoogleSignInActivity.getAccount() != null) {
            GoogleSignInActivity.signOut(); // a new process has nobody signed in
        }
        // With no saved values the file is left untouched, so what an earlier game saved stays.
        if (saved.length > 0) {
            try (Writer out = new FileWriter(savedData)) {
                for (int i = 0; i < saved.length; i += 2) {
                    // Saved values are written as the key=value lines that SavedData.load reads.
                    // An odd number of arguments throws here.
                    out.write(saved[i] + "=" + saved[i + 1] + "\n");
                }
            }
        }
    }

    /** Starts the game and answers its storage dialog with OK. */
    static Phone play(String account, String... saved) throws IOException {
        Phone phone = new Phone(account, saved).launch();
        // If no dialog is open, pressing only records an event.
        phone.press(AlertDialog.BUTTON_POSITIVE);
        return phone;
    }

    /** Starts the app as the launcher does, and whatever it starts in turn. */
    Phone launch() {
        // -1 marks the launcher's start, so finishing it sends no result.
        start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), -1);
        return this;
    }

    /** Runs one frame of the game and lets the main thread catch up; a game that is left draws none. */
    void frame() {
        View decor = driver.getWindow().getDecorView();
        if (screen == null) {
            screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        }
        // A game that has been left is not drawn, but the main thread still settles.
        if (!away) {
            decor.draw(new Canvas(screen));
        }
        settle();
    }

    /** Runs frames until the condition holds, for that many milliseconds of real time at most. */
    void run(long millis, BooleanSupplier done) throws InterruptedException {
        // This uses real time, so run always draws at least one frame. The 15 ms sleeps give the
        // game realistic frame times.
        long end = System.currentTimeMillis() + millis;
        do {
            frame();
            Thread.sleep(15);
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }

    /** A finger lands, rests for a frame and lifts a hair from where it landed. */
    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frame();
        // The finger lifts 1 target pixel lower, which is within the slop, so the game still sees
        // a tap.
        touch(MotionEvent.ACTION_UP, x, y + 1);
        frame();
    }

    void drag(float x1, float y1, float x2, float y2) {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        frame();
        for (int i = 1; i <= 10; i++) {
            // There are ten evenly spaced moves; from 0 to 100 the finger passes 10, 20, ... 100.
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
            frame();
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
        frame();
    }

    private void touch(int action, float x, float y) {
        // Touches while away are dropped, and only a down is recorded, so each tap logs once.
        if (away) {
            if (action == MotionEvent.ACTION_DOWN) {
                events.add("game left: touch ignored");
            }
            return;
        }
        if (dialog() != null) {
            return; // an open dialog takes every touch
        }
        // The render view is the content view's first child, the one set by setContentView.
        View view = ((ViewGroup) driver.findViewById(android.R.id.content)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // This maps target coordinates to view pixels, the inverse of what MultiTouchHandler does.
        MotionEvent event = MotionEvent.obtain(now, now, action,
                x * view.getWidth() / 1440, y * view.getHeight() / 2560, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The dialog on screen, or null. */
    AlertDialog dialog() {
        // A dialog that has been dismissed counts as none.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    void press(int button) {
        if (dialog() == null) {
            events.add("no dialog open: nothing pressed");
            return;
        }
        dialog().getButton(button).performClick();
        settle();
    }

    void leave() {
        if (away) {
            events.add("already left: nothing done");
            return;
        }
        away = true;
        // Pause and then stop, as when the player switches away; the game saves during the pause.
        driverController.pause().stop();
        settle();
    }

    void comeBack() {
        if (!away) {
            events.add("not left: nothing done");
            return;
        }
        away = false;
        driverController.restart().resume();
        settle();
    }

    /** Delivers the next alarm that the game set, and returns the notification it posted, if any. */
    Notification alarm() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Only the earliest scheduled alarm is fired; the rest stay pending.
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        if (next == null) {
            events.add("no alarm pending: nothing delivered");
            return null;
        }
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The count from before the alarm tells whether it posted something; a new notification is
        // at index before.
        int before = shadowOf(notifications).size();
        alarms.fireAlarm(next);
        settle();
        if (shadowOf(notifications).size() == before) {
            events.add("no notification posted");
            return null;
        }
        Notification posted = shadowOf(notifications).getAllNotifications().get(before);
        events.add("notification posted: " + posted.extras.getString(Notification.EXTRA_TITLE)
                + " / " + posted.extras.getString(Notification.EXTRA_TEXT));
        return posted;
    }

    /** Runs the main thread's due work, then does what an activity manager would with its outcome. */
    void settle() {
        // This runs every task posted to the main thread that is due now.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        // Only a dialog newly shown since the last check is recorded and becomes the one that
        // presses go to.
        if (latest != dialog && latest != null && latest.isShowing()) {
            dialog = latest;
            events.add("dialog: " + shadowOf(latest).getMessage());
        }
        // Only one activity started for a result is handled here. start settles again, so chains
        // of starts are followed.
        IntentForResult request = shadowOf(top()).getNextStartedActivityForResult();
        if (request != null) {
            start(request.intent, request.requestCode);
        }
        // A finishing top activity is popped and destroyed. A result goes back only if it was
        // started for one, then the one below resumes. The recursive settle handles further
        // finishes.
        if (top().isFinishing()) {
            ActivityController<? extends Activity> finished = stack.remove(stack.size() - 1);
            IntentForResult startedBy = requests.remove(requests.size() - 1);
            finished.pause().stop().destroy();
            if (startedBy.requestCode >= 0) {
                shadowOf(top()).receiveResult(startedBy.intent, shadowOf(finished.get()).getResultCode(),
                        shadowOf(finished.get()).getResultIntent());
            }
            stack.get(stack.size() - 1).resume();
            settle();
        }
    }

    private void start(Intent intent, int requestCode) {
        // Play services screens are answered at once and never pushed onto the stack; the answer
        // goes to the top activity. A null account cancels sign-in.
        if (GoogleSignIn.ACTION_SIGN_IN.equals(intent.getAction())) {
            events.add(account == null ? "sign-in cancelled" : "signed in as " + account);
            answer(intent, account == null ? Activity.RESULT_CANCELED
                    : Activity.RESULT_OK, account == null ? null : new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT_NAME, account));
        } else if (GoogleSignIn.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            answer(intent, Activity.RESULT_OK, null);
        } else if (AchievementsClient.ACTION_SHOW_ACHIEVEMENTS.equals(intent.getAction())) {
            // This keeps the unlocked ids that the achievements screen receives, for tests to
            // check.
            achievementsShown = intent.getStringArrayListExtra(AchievementsClient.EXTRA_UNLOCKED);
            events.add("achievements screen: " + achievementsShown);
            answer(intent, Activity.RESULT_CANCELED, null);
        } else if (intent.getComponent() == null) {
            events.add("asked for " + intent.getAction());
        } else {
            Class<? extends Activity> type;
            try {
                type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            events.add("started " + type.getSimpleName());
            if (!stack.isEmpty()) {
                // The caller pauses before the new activity is created, as on a device.
                stack.get(stack.size() - 1).pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            stack.add(controller);
            requests.add(new IntentForResult(intent, requestCode, null));
            // driver always points at the most recently started Driver.
            if (type == Driver.class) {
                driverController = (ActivityController<Driver>) controller;
                driver = driverController.get();
            }
            // setup takes the activity through create, start and resume.
            controller.setup();
        }
        settle();
    }

    private void answer(Intent request, int resultCode, Intent data) {
        shadowOf(top()).receiveResult(request, resultCode, data);
    }

    /**
     * The top is the last activity on the stack; an empty stack throws.
     */
    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }
}
