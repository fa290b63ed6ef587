/*
 * Forwards a click on the title bar's back button to the screen's goBack(), which by default
 * finishes it.
 */
package android;

import android.view.View;

/**
 * The title bar's back button.
 */
class TitleBackClickListener implements View.OnClickListener {
    final BaseActivity activity;

    TitleBackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
