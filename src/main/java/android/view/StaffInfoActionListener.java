/*
 * Click listener that calls exit() on the StaffInfoActivity it was built with.
 */
package android.view;

class StaffInfoActionListener implements View.OnClickListener {
    final StaffInfoActivity activity;

    StaffInfoActionListener(StaffInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exit();
    }
}
