/*
 * Opens the Google Play Games achievements screen and then closes itself. Without a signed-in
 * account it first launches GoogleSignInActivity. Without the Games lite scope it requests that
 * scope. Both round trips return through onActivityResult, told apart by request code. Once the
 * account has permission, showAchievements fetches the achievements intent and launches it.
 */
package com.solvero.mystickfigure;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class ShowAchievementsActivity extends AppCompatActivity {

    /**
     * Request codes used to tell apart the results handled in onActivityResult.
     */
    private static final int RC_ACHIEVEMENT_SHOW = 9003;
    private static final int RC_REQUEST_PERMISSION = 9004;
    private static final int RC_SIGN_IN_FIRST = 9005;

    private GoogleSignInAccount account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = GoogleSignInActivity.getAccount();
        if (account == null) {
            Intent intent = new Intent(this, GoogleSignInActivity.class);
            // Flags the sign-in screen as opened from this button, presumably so it returns a
            // result here.
            intent.putExtra("fromButton", true);
            startActivityForResult(intent, RC_SIGN_IN_FIRST);
        } else {
            // Signed in but without the Games lite scope: the request's result comes back under
            // RC_REQUEST_PERMISSION.
            if (!GoogleSignIn.hasPermissions(account, Games.SCOPE_GAMES_LITE)) {
                System.out.println("No games lite permission");
                GoogleSignIn.requestPermissions(
                        this,
                        RC_REQUEST_PERMISSION,
                        account,
                        Games.SCOPE_GAMES_LITE);
            } else {
                showAchievements();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A refused scope request closes this activity without showing anything.
        if (requestCode == RC_REQUEST_PERMISSION) {
            if (resultCode == RESULT_OK) showAchievements();
            else {
                System.out.println("Request games lite failed with result code: " + resultCode);
                finish();
            }
        } else if (requestCode == RC_SIGN_IN_FIRST) {
            if (resultCode == RESULT_OK) {
                // Sign-in succeeded, so the account is read again and goes through the same
                // permission check as in onCreate.
                account = GoogleSignInActivity.getAccount();
                if (!GoogleSignIn.hasPermissions(account, Games.SCOPE_GAMES_LITE)) {
                    System.out.println("No games lite permission");
                    GoogleSignIn.requestPermissions(
                            this,
                            RC_REQUEST_PERMISSION,
                            account,
                            Games.SCOPE_GAMES_LITE);
                } else {
                    showAchievements();
                }
            } else {
                System.out.println("User requested achievements to be shown, but failed to sign in." + resultCode);
                // Failed sign-in also just finishes, so the user goes back to where they started.
                finish();
            }
        }
    }

    private void showAchievements() {
        System.out.println("Has games permission");
        // Fetches the intent asynchronously. The success listener launches the achievements UI.
        Games.getAchievementsClient(this, account)
                .getAchievementsIntent()
                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        System.out.println("Showing achievements");
                        startActivityForResult(intent, RC_ACHIEVEMENT_SHOW);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        System.out.println("Cannot show achievements: " + e.getMessage());
                    }
                })
                .addOnCompleteListener(new OnCompleteListener<Intent>() {
                    @Override
                    public void onComplete(@NonNull Task<Intent> task) {
                        // Runs after success or failure, so this activity always closes once the
                        // fetch settles and never waits for the achievements screen's result.
                        finish();
                    }
                });
    }
}
