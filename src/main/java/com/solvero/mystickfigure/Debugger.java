/*
 * Keeps a context and a DEBUG flag that is always false; makeToast ignores its text.
 */
package com.solvero.mystickfigure;

import android.content.Context;

public class Debugger {

    public final boolean DEBUG;

    private Context context;

    public Debugger(Context context) {
        DEBUG = false;
        this.context = context;
    }

    public void makeToast(String text) {
    }

}
