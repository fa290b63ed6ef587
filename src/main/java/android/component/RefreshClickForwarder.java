/*
 * Forwards refresh-button clicks to the layout's refreshClickListener, read at click time, so a
 * later setRefreashClickListener changes where clicks go.
 */
package android.component;

import android.view.View;

class RefreshClickForwarder
        implements View.OnClickListener
{
    final CtripLoadingLayout layout;

    RefreshClickForwarder(CtripLoadingLayout layout)
    {
        this.layout = layout;
    }

    public void onClick(View view)
    {
        layout.refreshClickListener.onClick(view);
    }
}
