/*
 * Wraps Google sign-in for the activity that owns it. The constructor starts the mobile ads SDK,
 * records on the activity whether a previously signed-in account is cached, and builds a games
 * sign-in client. signIn opens the sign-in screen with a request code that returns to the
 * activity's onActivityResult. signOut clears the activity's flag once sign-out completes. Both
 * calls rely on the client the constructor builds.
 */
package com.solvero.mystickfigure;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class GooglePlayServicesManager {
    private GoogleSignInClient googleSignInClient;
    private GoogleSignInActivity activity;

    public static final int REQUEST_FROM_START = 0;
    public static final int REQUEST_FROM_BUTTON = 1;

    public GooglePlayServicesManager(GoogleSignInActivity activity) {
        this.activity = activity;
        MobileAds.initialize(activity, "ca-app-pub-0000000000000000~0000000000");
        // The flag comes from the cached account before any sign-in screen is shown;
        // GoogleSignInActivity.onCreate reads it right after construction to decide whether to
        // launch sign-in.
        activity.setSignedIn(GoogleSignIn.getLastSignedInAccount(activity) != null);
        createSignInClient();
    }

    private void createSignInClient() {
        GoogleSignInOptions signInOptions = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
                .requestIdToken("YOUR_CLIENT_ID.apps.googleusercontent.com")
                .requestScopes(Games.SCOPE_GAMES_LITE)
                .build();

        googleSignInClient = GoogleSignIn.getClient(activity, signInOptions);
    }

    public void signIn(int requestCode) {
        System.out.println("Signing into Google...");

        Intent intent = googleSignInClient.getSignInIntent();
        // The request code passes through unchanged; onActivityResult uses it to choose between
        // starting the game and finishing.
        activity.startActivityForResult(intent, requestCode);
    }

    public void signOut() {
        googleSignInClient.signOut().addOnCompleteListener(activity,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        // Runs on failure as well as success, because the task result is never
                        // checked.
                        activity.setSignedIn(false);
                    }
                });
    }
}
