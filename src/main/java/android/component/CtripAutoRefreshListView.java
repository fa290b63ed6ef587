/*
 * A ListView that asks for the next page when scrolling stops on its last row. A footer added at
 * construction shows either a spinner or an end-of-list view. The PagingCallback decides through
 * isAllLoaded whether more pages exist, and loadMore fetches them. The isLoading flag blocks
 * repeat requests until the owner calls onLoadComplete.
 */
package android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ctrip.selectmerchants.R;

public class CtripAutoRefreshListView extends ListView implements AbsListView.OnScrollListener
{
    /**
     * Set when loadMore is requested and cleared only in onLoadComplete. If that is never called,
     * no further loads start.
     */
    private boolean isLoading = false;
    private LayoutInflater inflater;
    private PagingCallback refreshListener;
    private View footerView;
    private View loadEndView;
    private View loadingBar;

    public CtripAutoRefreshListView(Context context)
    {
        super(context);
        initView(context);
    }

    public CtripAutoRefreshListView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        initView(context);
    }

    private void initView(Context context)
    {
        setCacheColorHint(context.getResources().getColor(R.color.transparent));
        inflater = LayoutInflater.from(context);
        footerView = inflater.inflate(R.layout.list_loading_more, null);
        loadEndView = footerView.findViewById(R.id.loading_end);
        loadingBar = footerView.findViewById(R.id.loading_bar);
        footerView.setVisibility(View.GONE);
        // The footer is added once as a non-selectable row and starts hidden.
        addFooterView(footerView, null, false);
        setOnScrollListener(this);
    }

    private void showLoading()
    {
        loadingBar.setVisibility(View.VISIBLE);
        loadEndView.setVisibility(View.GONE);
        footerView.setVisibility(View.VISIBLE);
    }

    private void showLoadEnd()
    {
        loadingBar.setVisibility(View.GONE);
        loadEndView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);
    }

    /**
     * The owner must call this after every loadMore result. It shows the end view when all pages
     * are loaded, and otherwise hides the footer.
     */
    public void onLoadComplete()
    {
        isLoading = false;
        if (footerView != null)
            if (refreshListener != null && (refreshListener.isAllLoaded()))
            {
                showLoadEnd();
            }
            else
            {
                footerView.setVisibility(View.GONE);
            }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // getCount includes the footer row, so this triggers only when the footer position is
        // visible. Example: 20 items give a count of 21, so it fires when position 20 shows.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1)
            if (refreshListener != null && !refreshListener.isAllLoaded() && !isLoading)
            {
                isLoading = true;
                showLoading();
                refreshListener.loadMore();
            }
            else if (refreshListener != null && refreshListener.isAllLoaded() && !footerView.isShown())
            {
                showLoadEnd();
            }
    }

    public void setRefreshListener(PagingCallback callback)
    {
        refreshListener = callback;
    }
}
