/*
 * Watches the other-charges amount input of VerifyCodeConfirmActivity. It shows the clear button
 * while there is text, hides it with GONE when the text is empty, and cuts the text to at most two
 * digits after the first decimal point.
 */
package android.view;

import android.text.Editable;
import android.text.TextWatcher;

// /金额输入
class AmountInputWatcher implements TextWatcher {
    final VerifyCodeConfirmActivity activity;

    AmountInputWatcher(VerifyCodeConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            activity.inputCancel.setVisibility(View.VISIBLE);
            String content = s.toString();
            if (content.contains(".")) {
                int index = content.indexOf(".");
                // Cuts only when more than two characters follow the point. For "12.345" the point
                // is at index 2, and 2 + 3 = 5 < 6, so the text becomes "12.34"; for "12.34" 5 < 5
                // fails and nothing changes.
                if ((index + 3) < content.length()) {
                    content = content.substring(0, index + 3);
                    activity.otherChargesEdit.setText(content);
                    // Calling setText moves the cursor, so it is put back at the end of the cut
                    // text.
                    activity.otherChargesEdit.setSelection(content.length());
                }
            }

            return;
        }
        activity.inputCancel.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
