/*
 * Android entry activity for the game. getStartScreen sets up shared assets, music and sounds,
 * asks for storage permission if it is missing, and returns the main screen. The dialog's OK
 * button routes to onClick, which issues the system permission request.
 */
package com.solvero.mystickfigure;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.solvero.framework.AndroidGame;
import com.solvero.framework.SavedData;
import com.solvero.framework.Screen;

public class Driver extends AndroidGame implements DialogInterface.OnClickListener {

    @Override
    public Screen getStartScreen() {
        Assets.assetManager = getApplicationContext().getAssets();
        // Music starts looping at once; the saved playMusic setting is applied afterwards and
        // pauses it when stored as false.
        setMusic(getAudio().newMusic("carefree.ogg").setLooping(true).play());
        loadSound(getAudio().newSound("tap.ogg"), "tap");
        loadSound(getAudio().newSound("swish1.ogg"), "swish1");
        loadSound(getAudio().newSound("swish2.ogg"), "swish2");
        if (SavedData.data.containsKey("playMusic") && !Boolean.valueOf(SavedData.data.get("playMusic"))) {
            pauseMusic();
        }
        NotificationHelper.initHelper(this);
        // The dialog cannot be cancelled, so OK is the only way out. show does not block, so the
        // main screen is returned without waiting for the answer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_DENIED) {
            new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
                    .setMessage("In order to save your data, please allow this app to use your system storage.")
                    .setPositiveButton("OK", this)
                    .setCancelable(false)
                    .show();
        }
        return new ScreenMain(this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
    }

}
