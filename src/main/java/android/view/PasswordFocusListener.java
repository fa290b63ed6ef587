/*
 * Focus listener shared by the three password inputs of PasswordModifyActivity. The key given at
 * construction picks which clear button it drives; that button is visible only while its input has
 * focus and holds text, and otherwise it stays invisible but keeps its space.
 */
package android.view;

class PasswordFocusListener implements View.OnFocusChangeListener {
    private String inputKey;
    final PasswordModifyActivity activity;

    public PasswordFocusListener(PasswordModifyActivity activity, String inputKey) {
        this.activity = activity;
        this.inputKey = inputKey;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each key checks the length of its own input, not the view passed in; a key matching none
        // of the three names changes nothing.
        if ("origin_edt".equals(inputKey)) {
            activity.originCancel.setVisibility(hasFocus && activity.originPwdEdit.length() > 0
                    ? View.VISIBLE : View.INVISIBLE);
        } else if ("new_pwd_edt".equals(inputKey)) {
            activity.newCancel.setVisibility(hasFocus && activity.newPwdEdit.length() > 0
                    ? View.VISIBLE : View.INVISIBLE);
        } else if ("new_pwd_confirm_edt".equals(inputKey)) {
            activity.confirmCancel.setVisibility(hasFocus && activity.confirmPwdEdit.length() > 0
                    ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
