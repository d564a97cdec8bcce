/*
 * Signs the player into Google, then starts the game (Driver) or returns to the screen that opened
 * it. The account, signed-in flag and manager are static, so other code can call signedIn(),
 * getAccount() or signOut() without holding this activity. onCreate reads a "fromButton" extra and
 * builds the manager, which sets the flag from the cached account. It then launches sign-in, or,
 * if already signed in, loads the account and finishes or starts the game. onActivityResult
 * handles the returned sign-in result with the same start-or-finish choice.
 */
package com.solvero.mystickfigure;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignInActivity extends AppCompatActivity {
    private static GoogleSignInAccount account;
    private static GooglePlayServicesManager googlePlayServicesManager;
    private static boolean signedIn;

    public void setSignedIn(boolean signedIn) {
        GoogleSignInActivity.signedIn = signedIn;
    }

    public static boolean signedIn() {
        return signedIn;
    }

    public static GoogleSignInAccount getAccount() {
        return account;
    }

    public static void signOut() {
        // Needs onCreate to have run at least once, since that is where the static manager is
        // assigned.
        googlePlayServicesManager.signOut();

        // Cleared at once, before the asynchronous sign-out finishes; the manager's callback sets
        // the flag false again later.
        account = null;
        signedIn = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean fromButton;

        try {
            // Missing extras, a missing key or a non-boolean value all throw and land in the
            // catch, which treats the launch as coming from start-up.
            fromButton = (boolean) getIntent().getExtras().get("fromButton");
        } catch (Exception e) {
            fromButton = false;
        }

        googlePlayServicesManager = new GooglePlayServicesManager(this);

        if(!signedIn) {
            googlePlayServicesManager.signIn(fromButton ? GooglePlayServicesManager.REQUEST_FROM_BUTTON :
                    GooglePlayServicesManager.REQUEST_FROM_START);
        }
        else {
            account = GoogleSignIn.getLastSignedInAccount(this);

            // Already signed in, so a button launch has nothing to do and returns straight to its
            // caller.
            if(fromButton)
                finish();
            else
                startGame();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes are ignored.
        if(requestCode == GooglePlayServicesManager.REQUEST_FROM_START ||
                requestCode == GooglePlayServicesManager.REQUEST_FROM_BUTTON) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

            try {
                account = task.getResult(ApiException.class);
                signedIn = true;
            }
            catch(ApiException e) {
                System.out.println("API Exception: " +
                        GoogleSignInStatusCodes.getStatusCodeString(e.getStatusCode()));

                signedIn = false;
            }

            // Lets the caller that opened this for a result tell success from cancel. Set before
            // finish(), which sends it.
            setResult(signedIn ? Activity.RESULT_OK : Activity.RESULT_CANCELED);

            // The start-up flow enters the game whether sign-in succeeded or not.
            if(requestCode == GooglePlayServicesManager.REQUEST_FROM_START)
                startGame();
            else
                finish();
        }
    }

    private void startGame() {
        Intent intent = new Intent(this, Driver.class);
        startActivity(intent);
    }
}
