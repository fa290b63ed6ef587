/*
 * Text watcher for the password inputs of PasswordModifyActivity, keyed the same way as
 * PasswordFocusListener. On every edit it makes the matching clear button visible when the text is
 * non-empty and invisible (still taking space) when it is empty.
 */
package android.view;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordTextWatcher implements TextWatcher {
    private String inputKey;
    final PasswordModifyActivity activity;

    public PasswordTextWatcher(PasswordModifyActivity activity, String inputKey) {
        this.activity = activity;
        this.inputKey = inputKey;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Unlike the focus listener, this check ignores focus and reads the new text s directly;
        // an unknown key leaves every button as it was.
        if ("origin_edt".equals(inputKey)) {
            activity.originCancel.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        } else if ("new_pwd_edt".equals(inputKey)) {
            activity.newCancel.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        } else if ("new_pwd_confirm_edt".equals(inputKey)) {
            activity.confirmCancel.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
