/*
 * Unlocks Play Games achievements for the signed-in account, and returns at once when nobody is
 * signed in. It unlocks one when the caller reports a deep sleep, and others when getMoneyL
 * reaches 1,000 and 1,000,000.
 */
package com.solvero.mystickfigure;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;

/**
 * Unlocks the Play Games achievements that the stick has earned, when a player is signed in.
 */
class Achievements {

    static void checkForAchievements(Activity activity, Stick stick, boolean deepSleep) {
        GoogleSignInAccount account = GoogleSignInActivity.getAccount();
        if (account == null) {
            return;
        }
        AchievementsClient achievementsClient = Games.getAchievementsClient(activity, account);
        if (deepSleep) {
            achievementsClient.unlock(activity.getString(R.string.achievement_deep_sleep));
        }
        if (stick.getMoneyL() >= 1000) {
            achievementsClient.unlock(activity.getString(R.string.achievement_1000_sf));
        }
        // A value of a million or more unlocks both money achievements in the same call.
        if (stick.getMoneyL() >= 1000000) {
            achievementsClient.unlock(activity.getString(R.string.achievement_1000000_sf));
        }
    }
}
