/*
 * Abstract base for backend calls: each subclass supplies the ApiRequest to send, an optional
 * PageBean and a parser for the reply body, and this class runs the request and turns the reply
 * into ServiceListener callbacks. execute makes a fresh token for each run, gives it to the
 * request as its task name and sends it either synchronously or asynchronously. Replies come back
 * through the ResponseCallback methods onResponse and onFailure, which act only while TaskExecutor
 * still reports that token as pending. onResponse checks the ResponseStatus envelope, hands the
 * Body to parseResponse and releases the token before notifying the listener. Callers set the
 * listener and the subclass parameters before execute, because createRequest reads them at that
 * point.
 */
package app.request;

import java.util.List;
import java.util.Map;

import app.request2.ApiRequest;
import app.user.UserSession;

import enums.ApplicationCacheEnum;

import net.handler.ResponseCallback;
import net.handler.ResponseHandler;
import net.parser.DefaultJSONParser;

import pagebean.PageBean;

import util.Logger;
import util.StringUtils;
import util.TaskExecutor;

/**
 * 后台请求Request类父类
 */
public abstract class BaseRequest implements ResponseCallback {

    /**已落地的pagebean*/
    private PageBean pageBean;
    /**请求token*/
    private String token;
    /**Runs of this instance, so that each run gets its own token*/
    private int runCount;
    /**请求任务*/
    private ApiRequest request;
    /**异步监听器*/
    protected ServiceListener listener;
    /**请求任务辅助类,用户接收任务请求发出后处理Map类型和接收发出后处理Map类型结果*/
    public ResponseHandler responseHandler  = new ResponseHandler(this);

    /**
     * 生成请求的唯一token值
     */
    private String generateToken(){
        // Identity hash, class name and run number, so each run of an instance gets its own token
        // and a late reply to an earlier run no longer matches.
        return hashCode() + "#" + getClass().getName() + "#" + (++runCount);
    }

    /**
     * 设置异步监听器
     */
    public void setListener(ServiceListener listener) {
        // The listener may stay null; each callback checks for it before using it.
        this.listener = listener;
    }

    /**
     * 开始请求
     */
    public void execute(boolean isSync) {
        // Cancels the previous run's token in TaskExecutor before a new token replaces it, because
        // both callbacks act only on the current token.
        clearToken();
        this.token = generateToken();
        Logger.logInfo(this, "token is===>" + this.token);
        // 设定请求服务类
        request = createRequest();
        // Built after createRequest, so both read subclass state that must already be set; a null
        // PageBean is allowed.
        pageBean = createPageBean();
        if (this.request != null) {
            // 设置目标
            request.setTaskName(this.token);
            // onStart fires only when a request exists, and just before it is sent.
            if (this.listener != null) {
                this.listener.onStart(request.getServiceCode());
            }
            // 同步请求
            if (isSync) {
                request.sendSync();
            } else {
                // 异步请求
                request.sendAsync();
            }
        } else {
            // With no request nothing is sent: the failure goes through onFailure with code 9999,
            // and the exception is created and caught here only to print its stack trace.
            try {
                onFailure(9999, "\u521d\u59cb\u5316\u5931\u8d25");
                throw new Exception("You must create a Request before you send a Request!!");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * 子类创建相应的Request进行处理
     */
    public abstract ApiRequest createRequest();

    /**
     * Receives the Body object's map; any exception thrown here is turned by onResponse into
     * failure 9999 and stops onSuccess.
     */
    public abstract void parseResponse(Map<String, DefaultJSONParser.JSONDataHolder> jsonMap);

    /**
     * When non-null, the returned bean's isDataLoaded is set true once a reply or failure for the
     * current token is handled.
     */
    public abstract PageBean createPageBean();

    @Override
    public void onResponse(Map<String, DefaultJSONParser.JSONDataHolder> jsonMap) {
        // Replies whose token TaskExecutor no longer reports pending, such as ones for an earlier
        // run, are ignored.
        if(TaskExecutor.getInstance().isTaskPending(token)) {
            if (pageBean != null) {
                pageBean.isDataLoaded = true;
            }
            // A null map or one without ResponseStatus counts as no data and is reported as
            // failure 9999 "noData".
            if (jsonMap != null && jsonMap.get("ResponseStatus") != null) {
                Map<String, DefaultJSONParser.JSONDataHolder> responseStatusMap = jsonMap.get("ResponseStatus").getJsonObjectMap();
                // A status object lacking "Extension" leaves the list null.
                List<Map<String, DefaultJSONParser.JSONDataHolder>> extensionList = responseStatusMap.get("Extension") == null
                        ? null : responseStatusMap.get("Extension").getList();
                String ack;
                if (responseStatusMap != null) {
                    ack = responseStatusMap.get("Ack").getString();
                    if ("Failure".equals(ack)) {
                        // Only the first error entry is reported, its ErrorCode string turned into
                        // the int code by parseIntSafe. Example: ErrorCode "1002" plus an
                        // extension with Id "DisplayMessage" and Value "Invalid code" gives
                        // onFailure(1002, "Invalid code"); without such an extension the message
                        // is null.
                        Map<String, DefaultJSONParser.JSONDataHolder> errorMap = responseStatusMap.get("Errors").getList().get(0);
                        String errorCode = errorMap.get("ErrorCode").getString();
                        String displayMessage = null;
                        if(extensionList != null) {
                            for (Map<String, DefaultJSONParser.JSONDataHolder> extension : extensionList) {
                                if ("DisplayMessage".equals(extension.get("Id").getString())) {
                                    displayMessage = extension.get("Value").getString();
                                    break;
                                }
                            }
                        }
                        onFailure(StringUtils.parseIntSafe(errorCode), displayMessage);
                        // Returning here skips Body parsing and onSuccess.
                        return;
                    } else if ("Success".equals(ack)) {
                        // Only the first "Auth" extension is used to refresh the cached mAuth in
                        // UserSession. An Ack other than Failure or Success skips both branches
                        // and carries on to Body parsing like a success.
                        if (extensionList != null) {
                            for (Map<String, DefaultJSONParser.JSONDataHolder> extension : extensionList) {
                                if ("Auth".equals(extension.get("Id").getString())) {
                                    // 刷新mAuth
                                    String auth = extension.get("Value").getString();
                                    UserSession.getInstance().putValue(ApplicationCacheEnum.mAuth, auth);
                                    break;
                                }
                            }
                        }
                    }
                }
                // 解析json
                if (jsonMap.get("Body") != null) {
                    // A missing Body is not an error: parsing is skipped and onSuccess still
                    // fires.
                    try {
                        parseResponse(jsonMap.get("Body").getJsonObjectMap());
                    } catch (Exception ex) {
                        Logger.logError(this, "ParseError happened: " + ex.getMessage());
                        onFailure(9999, "ParseError happened");
                        return;
                    }
                }
                // The reply is handled, so the token is released before the listener may run again.
                clearToken();
                if (this.listener != null) {
                    this.listener.onSuccess(this.request.getServiceCode());
                }
            } else {
                onFailure(9999, "noData");
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String message) {
        // Uses the same pending check as onResponse, and releases the token before onError runs.
        if(TaskExecutor.getInstance().isTaskPending(token)) {
            if (pageBean != null) {
                pageBean.isDataLoaded = true;
            }
            Logger.logError(this, "errorMsg is======>" + message);
            clearToken();
            if (this.listener != null){
                listener.onError(request.getServiceCode(), errorCode, message);
            }
        }
    }

    /**
     * 获取Token
     */
    public String getToken(){
        // Still returns the last run's token after clearToken, which cancels it in TaskExecutor
        // but leaves this field set.
        return token;
    }

    /**
     * 释放Token
     */
    public void clearToken(){
        // Only a non-empty token is cancelled.
        if(!StringUtils.isEmpty(token)) {
            TaskExecutor.getInstance().cancel(token);
        }
    }
}
