/*
 * Builds an AlertDialog from the CtripDialogExchangeModel that CtripDialogManager sets before
 * showing. It routes button clicks back to the model's listeners, passing the model's tag. The
 * fragment itself is the click listener for every button.
 */
package android.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import enums.CtripDialogType;

import model.CtripDialogExchangeModel;

/**
 * A SINGLE dialog (message and one button calling DialogListener.onConfirm) or an EXCUTE dialog
 * (positive and negative buttons calling StatusListener.onSuccess and onFailure).
 */
public class CtripBaseDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    /**
     * Read by onCreateDialog and onClick, so it must be set before the fragment is shown.
     */
    CtripDialogExchangeModel model;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(model.dialogContext);
        if (model.type == CtripDialogType.EXCUTE) {
            builder.setPositiveButton(model.postiveText, this).setNegativeButton(model.negativeText, this);
        } else {
            // Without a single-button text, the platform's OK label is used.
            builder.setPositiveButton(model.singleText != null ? model.singleText
                    : getString(android.R.string.ok), this);
        }
        return spaced(builder.create());
    }

    /**
     * Shared with CtripProcessDialogFragment, so both dialog kinds honour the model's
     * outside-touch setting.
     */
    final Dialog spaced(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(model.spaceable);
        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button other than positive counts as failure; with no listener a click only closes
        // the dialog.
        if (model.type == CtripDialogType.EXCUTE) {
            if (model.excuteDialogListener != null) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    model.excuteDialogListener.onSuccess(model.tag);
                } else {
                    model.excuteDialogListener.onFailure(model.tag);
                }
            }
        } else if (model.singleDialogListener != null) {
            model.singleDialogListener.onConfirm(model.tag);
        }
    }
}
