/*
 * Builds the game's alert dialogs as DialogFragments in the Material alert theme, each with a
 * fixed message and buttons. Two of them read static state that callers must set before showing
 * them. DeepSleep shows the percentage held in deepSleepCut. ValidatePurchase reads the upgrade
 * and stick stored by setValidationArguments, and runs the confirmed purchase only when the player
 * presses Yes.
 */
package com.solvero.mystickfigure;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import java.text.DecimalFormat;

/**
 * The game's dialogs, each shown with show(getFragmentManager(), tag).
 */
public class Alerts {

    /**
     * The percent of SF that the pending deep sleep takes.
     */
    static int deepSleepCut;

    /**
     * These are static so they outlive the call that shows the dialog. A later
     * setValidationArguments replaces them, and Yes buys whatever is stored when it is pressed.
     */
    private static Upgrade upgradeToValidate;
    private static Stick stickToValidate;

    /**
     * Remembers what ValidatePurchase buys, and for which stick.
     */
    static void setValidationArguments(Upgrade upgrade, Stick stick) {
        upgradeToValidate = upgrade;
        stickToValidate = stick;
    }

    /**
     * The common start of every dialog, using the fragment's activity as context plus the message;
     * callers add the buttons and create it.
     */
    private static AlertDialog.Builder builder(DialogFragment fragment, String message) {
        return new AlertDialog.Builder(fragment.getActivity(), android.R.style.Theme_Material_Dialog_Alert)
                .setMessage(message);
    }

    /**
     * Each dialog class is public and static because the fragment framework recreates it through
     * its no-argument constructor.
     */
    public static class SkillLocked extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return builder(this, "This skill is locked. A skill unlocks when the one before it reaches level 5.")
                    .setPositiveButton("OK", null).create();
        }
    }

    public static class HowToPlay extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return builder(this, "Tap your stick figure to earn SF.\n\n"
                    + "In Skills, choose what your stick practises. Every second it earns SF and XP "
                    + "and spends energy; Sleeping refills the energy. A skill at level 5 unlocks "
                    + "the next one.\n\n"
                    + "In Upgrades, spend SF on perks.\n\n"
                    + "If the energy bar runs empty, your stick falls into a deep sleep that costs "
                    + "part of its SF.")
                    .setPositiveButton("OK", null).create();
        }
    }

    public static class DeepSleep extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return builder(this, "Your stick ran out of energy and fell into a deep sleep. It loses "
                    + deepSleepCut + "% of its SF.")
                    .setPositiveButton("OK", null).create();
        }
    }

    public static class ValidatePurchase extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The cost is grouped in thousands, so in an English locale a cost of 25000 reads "Buy
            // this upgrade for 25,000 SF?".
            return builder(this, "Buy this upgrade for "
                    + new DecimalFormat("#,###").format(upgradeToValidate.getCost()) + " SF?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            upgradeToValidate.doConfirmedPurchase(stickToValidate);
                        }
                    })
                    .setNegativeButton("No", null).create();
        }
    }

    public static class PurchaseFailed extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return builder(this, "You don't have enough SF for this upgrade.")
                    .setPositiveButton("OK", null).create();
        }
    }
}
