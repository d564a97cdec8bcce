package com.solvero.mystickfigure;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Plays the game as a phone would, with the steps given in -Dsteps, separated by ";":
 * tap X Y, drag X1 Y1 X2 Y2, wait MS, ok, cancel, leave, return, alarm. -Daccount names the
 * account that signs in (none: sign-in is cancelled); -Dsave names a saved-data file that the game
 * starts from and that is written back at the end. After each step it prints what happened and
 * writes what the screen shows to target/play/NN.png. Not run by the plain test command.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

    /**
     * Each step is followed by a screenshot, so NN.png belongs to step NN, with the added start
     * step as 00.
     */
    @Test
    public void play() throws Exception {
        String save = System.getProperty("save");
        Phone phone = new Phone(System.getProperty("account"));
        if (save != null && new File(save).exists()) {
            Files.copy(new File(save).toPath(), phone.savedData.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        phone.launch();
        File folder = new File("target/play");
        folder.mkdirs();
        // The leading start step makes 00.png show the game before any input; with -Dsteps unset,
        // only that step runs.
        String[] steps = ("start;" + System.getProperty("steps", "")).split(";");
        for (int n = 0; n < steps.length; n++) {
            String[] words = steps[n].trim().split("\\s+");
            float[] at = new float[words.length];
            // Numbers follow the step's name. Too few numbers fail with an index error, and a
            // non-number fails with NumberFormatException.
            for (int i = 1; i < words.length; i++) {
                at[i] = Float.parseFloat(words[i]);
            }
            switch (words[0]) {
                case "start": break;
                case "tap": phone.tap(at[1], at[2]); break;
                case "drag": phone.drag(at[1], at[2], at[3], at[4]); break;
                // The condition never holds, so the game runs for the full MS.
                case "wait": phone.run((long) at[1], () -> false); break;
                case "ok": phone.press(AlertDialog.BUTTON_POSITIVE); break;
                case "cancel": phone.press(AlertDialog.BUTTON_NEGATIVE); break;
                case "leave": phone.leave(); break;
                case "return": phone.comeBack(); break;
                case "alarm": phone.alarm(); break;
                default: throw new IllegalArgumentException("Unknown step: " + steps[n]);
            }
            File png = new File(folder, String.format("%02d.png", n));
            phone.frame();
            try (OutputStream out = new FileOutputStream(png)) {
                screenshot(phone).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println(png + "  " + steps[n].trim() + "  " + String.join("; ", phone.events));
            // Cleared after printing, so each line lists only that step's events.
            phone.events.clear();
        }
        // The file is written back even when it did not exist at the start.
        if (save != null) {
            phone.leave();
            Files.copy(phone.savedData.toPath(), new File(save).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** The game's last frame, with the dialog on screen drawn over its middle. */
    private static Bitmap screenshot(Phone phone) {
        // Drawn on a mutable copy, so the dialog never lands in phone.screen.
        Bitmap shot = phone.screen.copy(Bitmap.Config.ARGB_8888, true);
        AlertDialog dialog = phone.dialog();
        if (dialog != null) {
            View view = dialog.getWindow().getDecorView();
            Canvas canvas = new Canvas(shot);
            // Centres the dialog: a view 1000 wide on a frame 1440 wide starts 220 in.
            canvas.translate((shot.getWidth() - view.getWidth()) / 2f, (shot.getHeight() - view.getHeight()) / 2f);
            view.draw(canvas);
        }
        return shot;
    }
}
