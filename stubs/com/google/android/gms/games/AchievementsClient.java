// Stand-in for Google Play Games achievements, which have no host here: it remembers the ids that
// each account unlocked, and the achievements screen's Intent lists them under EXTRA_UNLOCKED.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AchievementsClient {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    public static final String EXTRA_UNLOCKED = "unlocked";

    private static final Map<String, ArrayList<String>> unlocked = new HashMap<String, ArrayList<String>>();

    private final ArrayList<String> ids;

    AchievementsClient(String accountName) {
        if (!unlocked.containsKey(accountName)) {
            unlocked.put(accountName, new ArrayList<String>());
        }
        ids = unlocked.get(accountName);
    }

    /**
     * Held in memory per account name here; the real call reports to Play Games.
     */
    public void unlock(String id) {
        if (!ids.contains(id)) {
            ids.add(id);
        }
    }

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent(ACTION_SHOW_ACHIEVEMENTS).putStringArrayListExtra(EXTRA_UNLOCKED, ids));
    }
}
