/*
 * Creates the right dialog fragment for a model, attaches the model and back-key setting, and
 * shows it at once, so the caller gets a fragment already added to the manager.
 */
package android.dialog;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import enums.CtripDialogType;

import model.CtripDialogExchangeModel;

public class CtripDialogManager {

    /**
     * Shows the model's dialog under its tag at once; a PROGRESS dialog is a
     * CtripProcessDialogFragment.
     */
    public static DialogFragment showDialogFragment(FragmentManager fragmentManager,
            CtripDialogExchangeModel model, Fragment targetFragment, FragmentActivity activity) {
        CtripBaseDialogFragment fragment = model.type == CtripDialogType.PROGRESS
                ? new CtripProcessDialogFragment() : new CtripBaseDialogFragment();
        fragment.model = model;
        fragment.setCancelable(model.backable);
        fragment.show(fragmentManager, model.tag);
        // Running pending transactions makes the show take effect now, so a lookup by the tag
        // right afterwards finds the fragment.
        fragmentManager.executePendingTransactions();
        return fragment;
    }
}
