package android.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.common.FragmentHelper;
import android.os.Bundle;

/**
 * The progress dialog shown while a request runs.
 */
public class CtripProcessDialogFragment extends CtripBaseDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A progress dialog has no buttons, so the inherited onClick never runs.
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(model.dialogContext);
        return spaced(dialog);
    }

    /**
     * Removes the fragment, and with it the dialog, from its manager.
     */
    public void dismissSelf() {
        // Needs the fragment to be attached; getFragmentManager is null otherwise.
        FragmentHelper.removeFragment(getFragmentManager(), this);
    }
}
