/*
 * Click listener on the staff info screen that opens PasswordModifyActivity with a plain intent
 * carrying no extras; the staff screen stays open underneath.
 */
package android.view;

import android.content.Intent;

class StaffToPasswordListener implements View.OnClickListener {
    final StaffInfoActivity activity;

    StaffToPasswordListener(StaffInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PasswordModifyActivity.class);
        activity.startActivity(intent);
    }
}
