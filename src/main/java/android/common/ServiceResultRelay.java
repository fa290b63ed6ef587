/*
 * Sits between a service call and a delegate listener. onStart and onSuccess pass straight
 * through, while onError rewrites the code and message before forwarding. Every call is dropped
 * while no delegate is set.
 */
package android.common;

import android.BaseActivity;
import android.content.Context;
import android.view.PasswordModifyActivity;

import app.request.ServiceListener;

import enums.ServiceCode;

public class ServiceResultRelay implements ServiceListener
{
    /**
     * Null until setDelegate is called.
     */
    private ServiceListener delegate;
    private Context context;

    public ServiceResultRelay(Context pContext)
    {
        this.context = pContext;
    }

    public void setDelegate(ServiceListener pDelegate)
    {
        this.delegate = pDelegate;
    }

    public void onStart(ServiceCode pServiceCode)
    {
        if(this.delegate != null)
            this.delegate.onStart(pServiceCode);
    }

    public void onError(ServiceCode pServiceCode, int pErrorCode, String pErrorMsg)
    {
        // Negative codes and 9999 become 9999 with an empty message; other codes keep their own
        // message. For example, -3 gives (9999, "") and 404 gives (404, pErrorMsg).
        String errorMsg = "";
        int errorCode = 9999;

        if (pErrorCode >= 0 && pErrorCode != 9999)
        {
            errorCode = pErrorCode;
            errorMsg = pErrorMsg;
        }
        // For codes 6, 18 and 5, when the context is a BaseActivity whose loginAgainForNextStep()
        // returns true, the error goes out as -1 with an empty message.
        if (
                ((pErrorCode == 6 || pErrorCode == 18 || errorCode == 5) && (this.context != null))
                        && (((this.context instanceof BaseActivity)
                        && (((BaseActivity) this.context).loginAgainForNextStep())))){
            errorCode = -1;
            errorMsg = "";
        }
        // Code 20 gets the same -1 rewrite, except when the context is a PasswordModifyActivity.
        if ((pErrorCode == 20) && (this.context != null) && (!(this.context instanceof PasswordModifyActivity))
                && (this.context instanceof BaseActivity)
                && (((BaseActivity) this.context).loginAgainForNextStep()))
        {
            errorCode = -1;
            errorMsg = "";
        }
        if (this.delegate != null)
            this.delegate.onError(pServiceCode, errorCode, errorMsg);
    }

    public void onSuccess(ServiceCode pServiceCode)
    {
        if (this.delegate != null)
            this.delegate.onSuccess(pServiceCode);
    }
}
