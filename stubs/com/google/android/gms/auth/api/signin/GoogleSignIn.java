// Stand-in for Google Sign-In, which has no host here. getSignInIntent asks for the sign-in
// screen; that screen answers with an Intent holding the chosen account's name under
// EXTRA_ACCOUNT_NAME, or with none when cancelled. The account then holds the scopes that the
// options asked for, and stays signed in until signOut.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class GoogleSignIn {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";
    public static final String ACTION_REQUEST_PERMISSIONS = "com.google.android.gms.auth.REQUEST_PERMISSIONS";
    public static final String EXTRA_ACCOUNT_NAME = "authAccount";

    static GoogleSignInAccount lastAccount;
    static Set<Scope> requestedScopes = new HashSet<Scope>();

    private GoogleSignIn() {
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String name = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT_NAME);
        if (name == null) {
            return Tasks.forException(new ApiException(new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)));
        }
        lastAccount = new GoogleSignInAccount(name, requestedScopes);
        return Tasks.forResult(lastAccount);
    }

    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        return account != null && account.scopes.containsAll(Arrays.asList(scopes));
    }

    /**
     * The scopes are ignored here, unlike the real call, which asks the user to grant them.
     */
    public static void requestPermissions(Activity activity, int requestCode, GoogleSignInAccount account, Scope... scopes) {
        activity.startActivityForResult(new Intent(ACTION_REQUEST_PERMISSIONS).putExtra(EXTRA_ACCOUNT_NAME, account.getEmail()), requestCode);
    }
}
