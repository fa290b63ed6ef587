package android.component;

import android.view.View;

/**
 * Click listener for the refresh button. It reads the layout's listener at click time, not when it
 * is wired.
 */
class RefreshClickForwarder
        implements android.view.View.OnClickListener
{
    final CtripLoadingLayout layout;

    RefreshClickForwarder(CtripLoadingLayout ctriploadinglayout)
    {
        layout = ctriploadinglayout;
    }

    public void onClick(View view)
    {
        layout.refreshClickListener.onClick(view);
    }
}
