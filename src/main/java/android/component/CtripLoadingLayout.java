/*
 * A FrameLayout that overlays a loading view and a state view (error or empty) on its content. It
 * is also a ServiceListener, so a request can drive it: onStart shows loading, and onError hides
 * loading and inflates an error layout picked by code. onSuccess hides both and forwards success
 * to an optional callback. It holds at most one state view; showError and showEmptyLayout remove
 * the old one before inflating a new one. Without XML attributes the error and empty ids stay 0,
 * so those states show nothing.
 */
package android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ctrip.selectmerchants.R;

import app.request.ServiceListener;

import enums.ServiceCode;

public class CtripLoadingLayout extends FrameLayout implements ServiceListener
{
    /**
     * When false, showError does nothing and showLoading and finishLoading leave the state view
     * alone. showEmptyLayout does not check it.
     */
    private boolean hasErrorLayout = true;
    protected View stateView;
    public View loadingView;
    private ServiceListener callback;
    private int authErrorLayoutId;
    private int defaultErrorLayoutId;
    private int emptyLayoutId;
    private int loadingLayoutId = R.layout.list_view_loading_indicator;
    OnClickListener refreshClickListener;
    private int serverErrorLayoutId;
    private int timeoutLayoutId;
    private TextView errorText;
    /**
     * True from detach until the next attach. While true, finishLoading skips the callback.
     */
    public boolean detached = false;

    private ServiceCode serviceCode;

    public CtripLoadingLayout(Context context)
    {
        // The view's context is the application context, so getContext() and every inflation here
        // use it rather than the context passed in.
        super(context.getApplicationContext());
        initLoadingView();
    }

    public CtripLoadingLayout(Context context, AttributeSet attributeset)
    {
        super(context.getApplicationContext(), attributeset);
        if (attributeset != null)
        {
            // Attributes are read with the passed context, not with the application context the
            // view holds.
            TypedArray typedarray = context.obtainStyledAttributes(attributeset, R.styleable.CtripLoadingLayout);
            if (typedarray != null)
            {
                // Every error type falls back to the same network-failure layout. An empty layout
                // is used only if one is given.
                loadingLayoutId = typedarray.getResourceId(R.styleable.CtripLoadingLayout_loadingLayout, loadingLayoutId);
                authErrorLayoutId = typedarray.getResourceId(R.styleable.CtripLoadingLayout_authErrorLayout, R.layout.load_error_layout_net_fail_default);
                timeoutLayoutId = typedarray.getResourceId(R.styleable.CtripLoadingLayout_timeoutLayout, R.layout.load_error_layout_net_fail_default);
                serverErrorLayoutId = typedarray.getResourceId(R.styleable.CtripLoadingLayout_serverErrorLayout, R.layout.load_error_layout_net_fail_default);
                defaultErrorLayoutId = typedarray.getResourceId(R.styleable.CtripLoadingLayout_defaultErrorLayout, R.layout.load_error_layout_net_fail_default);
                emptyLayoutId = typedarray.getResourceId(R.styleable.CtripLoadingLayout_emptyLayout, 0);
                typedarray.recycle();
            }
        }
        initLoadingView();
    }

    private void initLoadingView()
    {
        LayoutInflater layoutinflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated once with no parent, so the XML root's layout params are dropped; addView
        // supplies MATCH_PARENT instead.
        loadingView = layoutinflater.inflate(loadingLayoutId, null);
        // In layout-preview edit mode the loading view is inflated but never added.
        if (!isInEditMode())
            addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void showLoading()
    {
        if (loadingView != null)
        {
            loadingView.setVisibility(View.VISIBLE);
            // bringToFront makes it the last child, so it draws above the content and the state
            // view.
            loadingView.bringToFront();
        }
        if (hasErrorLayout && stateView != null)
            stateView.setVisibility(View.GONE);
    }

    public void showError(int errorCode, String errorMessage)
    {
        if (hasErrorLayout)
        {
            if (stateView != null)
                removeView(stateView);
            int layoutId;
            // 406 picks the auth layout, 408 the timeout layout and 4096 the server layout. Any
            // other code uses the default. For example, onError with 408 inflates timeoutLayoutId.
            switch (errorCode)
            {
                case 406:
                    layoutId = authErrorLayoutId;
                    break;
                case 408:
                    layoutId = timeoutLayoutId;
                    break;
                case 4096:
                    layoutId = serverErrorLayoutId;
                    break;
                default:
                    layoutId = defaultErrorLayoutId;
                    break;
            }
            if (layoutId > 0 && getContext() != null)
            {
                LayoutInflater layoutinflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                stateView = layoutinflater.inflate(layoutId, null);
                if (stateView != null)
                {
                    View view = stateView.findViewById(R.id.load_layout_refreash_btn);
                    // The refresh button is wired only if a refresh listener was set before this
                    // error was shown.
                    if (view != null && refreshClickListener != null)
                        view.setOnClickListener(new RefreshClickForwarder(this));
                    errorText = (TextView) stateView.findViewById(R.id.load_layout_error_text);
                    if (errorText != null)
                    {
                        // The text always comes from the default network-error string, whatever
                        // message was passed in.
                        errorText.setText(getResources().getString(R.string.error_of_net_default));
                    }
                    addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
                    showErrorLayout();
                }
            }
        }
    }

    public void onStart(ServiceCode servicecode)
    {
        showLoading();
    }

    public void onError(ServiceCode servicecode, int errorCode, String errorMessage)
    {
        handleError(errorCode, errorMessage);
    }

    public void hideLoading()
    {
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
    }

    public void handleError(int errorCode, String errorMessage)
    {
        hideLoading();
        showError(errorCode, errorMessage);
    }

    /**
     * Ignores the code passed in; finishLoading forwards the code from setServiceCode, or null if
     * none was set.
     */
    public void onSuccess(ServiceCode servicecode)
    {
        finishLoading();
    }

    public void showErrorLayout()
    {
        if (hasErrorLayout && stateView != null)
        {
            if (loadingView != null)
                loadingView.setVisibility(View.GONE);
            stateView.setVisibility(View.VISIBLE);
            stateView.bringToFront();
        }
    }

    public void showEmptyLayout()
    {
        if (stateView != null)
            removeView(stateView);
        // The old state view is removed even when no empty layout is set, so the area then shows
        // none.
        if (emptyLayoutId > 0)
        {
            LayoutInflater layoutinflater =
                    (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            stateView = layoutinflater.inflate(emptyLayoutId, null);
            if (stateView != null)
            {
                addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
                showErrorLayout();
            }
        }
    }

    /**
     * Hides both overlays, then reports success to the callback unless the view is detached.
     */
    public void finishLoading()
    {
        hideLoading();
        if (hasErrorLayout && stateView != null)
            stateView.setVisibility(View.GONE);
        // While detached the callback is not called; onAttachedToWindow clears the flag.
        if (callback != null && !detached)
            callback.onSuccess(serviceCode);
    }

    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        detached = false;
    }

    protected void onDetachedFromWindow()
    {
        detached = true;
        super.onDetachedFromWindow();
    }

    public void setCallBackListener(ServiceListener servicelistener)
    {
        callback = servicelistener;
    }

    public void setHasErrorLayout(boolean flag)
    {
        hasErrorLayout = flag;
    }

    /**
     * Must be called before showError for the refresh button in that error layout to get a
     * handler.
     */
    public void setRefreashClickListener(OnClickListener onclicklistener)
    {
        refreshClickListener = onclicklistener;
    }

    public void setServiceCode(ServiceCode servicecode)
    {
        serviceCode = servicecode;
    }
}
