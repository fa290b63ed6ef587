/*
 * Keeps the login screen's user-name clear button in step with the field on every text change:
 * shown only while the field holds text and has focus.
 */
package android.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the user name's clear button while the field has focus and text.
 */
class MerchantLoginAccountWatcher implements TextWatcher {
    final MerchantLoginActivity activity;

    MerchantLoginAccountWatcher(MerchantLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Hidden as INVISIBLE rather than GONE, so the button keeps its space in the layout.
        activity.userNameCancel.setVisibility(s.length() > 0 && activity.userNameEdit.hasFocus()
                ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
