/*
 * Keeps the verify-code screen's clear button in step with its field on every text change: shown
 * whenever the field holds text.
 */
package android.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the code field's clear button while the field has text.
 */
class VerifyCodeTextWatcher implements TextWatcher {
    final VerifyCodeEnterActivity activity;

    VerifyCodeTextWatcher(VerifyCodeEnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Unlike the login watchers, focus is not checked here.
        activity.cancelImage.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
