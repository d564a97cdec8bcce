// Stand-in for a Google Sign-In account, which has no host here: its name and granted scopes.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.HashSet;
import java.util.Set;

public class GoogleSignInAccount {
    private final String email;
    final Set<Scope> scopes;

    GoogleSignInAccount(String email, Set<Scope> scopes) {
        this.email = email;
        this.scopes = new HashSet<Scope>(scopes);
    }

    /**
     * Always the account name here; the real getter gives null unless email was requested.
     */
    public String getEmail() {
        return email;
    }
}
