/*
 * Base for the app's JSON service calls: execute builds a URL from the configured base URL, the
 * subclass's file name and a sub-environment suffix. It sends that URL through a connection from
 * ConnectionFactory and hands the HTTP entity, or an error, to the RequestListener given at
 * construction. Subclasses supply the file name, service code, parameter lists and body. In JSON
 * mode, buildRequestJson wraps that body in an envelope with two header objects filled from
 * UserSession and AppConfig.
 */
package app.request2;

import enums.ApplicationCacheEnum;
import enums.ServiceCode;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import app.request.impl.LocalDataProcessor;
import app.config.AppConfig;
import net.HttpConnection;
import net.base.BaseRequest;
import net.listener.RequestListener;
import app.user.UserSession;
import util.Logger;

public abstract class ApiRequest extends BaseRequest {
    /**
     * May be null; onError and onResponseEntity then drop results and errors without notice.
     */
    private RequestListener listener;

    public ApiRequest(RequestListener listener) {
        this.listener = listener;
    }

    public abstract String getFileName();

    public abstract ServiceCode getServiceCode();

    public abstract List getUrlParams();

    public abstract List getFormParams();

    public abstract JSONObject getBody();

    // URL prefix placed before the file name
    protected String getBaseUrl() {
        return AppConfig.getInstance().getBaseUrl();
    }

    // URL suffix placed after the file name
    protected String getSubEnvParam() {
        return AppConfig.getInstance().getSubEnvParam();
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Turns the pairs into a query string; for example, [(a,1),(b,2)] gives "?a=1&b=2". The length
     * check becomes true only after the first pair, because '?' alone has length 1. An empty list
     * yields just "?", and names and values are appended as given.
     */
    private String buildQueryString(List urlParams) {
        StringBuffer sb = new StringBuffer();
        Iterator it = urlParams.iterator();
        sb.append('?');
        while (it.hasNext()) {
            if (sb.length() > 1) {
                sb.append('&');
            }
            NameValuePair nvp = (NameValuePair) it.next();
            sb.append(nvp.getName());
            sb.append('=');
            sb.append(nvp.getValue());
        }
        return sb.toString();
    }

    /**
     * Builds the envelope: Body holds getBody(), while RequestHead and head both carry the session
     * auth, channel id and session id under different key names. If any put throws, the trace is
     * printed and the empty initial string becomes the request body.
     */
    private String buildRequestJson() {
        String jsonStr = "";
        JSONObject json = new JSONObject();
        try {

            JSONObject requestHeadObj = new JSONObject();
            JSONObject headObj = new JSONObject();

            String auth = (String) UserSession.getInstance().getValue(ApplicationCacheEnum.mAuth);
            String channel = AppConfig.getInstance().getChannelId();
            String cId = LocalDataProcessor.getSessionId();
            String cVer = "1.0";

            requestHeadObj.put("Auth",auth);
            requestHeadObj.put("Channel",channel);
            requestHeadObj.put("Culture","zh-CN");
            requestHeadObj.put("ExternalChannel","");
            requestHeadObj.put("SessionId",cId);

            headObj.put("syscode", "32");
            headObj.put("lang", "01");
            headObj.put("auth", auth);
            headObj.put("cid", cId);
            // With org.json, putting null removes the key, so ctok and extension never appear in
            // the output; auth is likewise left out whenever the session holds none.
            headObj.put("ctok", null);
            headObj.put("cver", cVer);
            headObj.put("sid", channel);
            headObj.put("extension", null);

            // A null body leaves the Body key out. getBody runs twice here, and the subclasses
            // shown build a fresh object on each call, so both calls give the same content.
            if (getBody() != null) {
                json.put("Body", getBody());
            }
            json.put("RequestHead",requestHeadObj);
            json.put("head",headObj);
            jsonStr = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonStr;
    }

    @Override
    protected void execute(boolean isJson) {
        // Without a service code nothing is sent: the exception is caught at once and only
        // printed, and the listener is not told.
        if (getServiceCode() == null) {
            try {
                throw new Exception("You must have a serviceCode before you call a Service");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            String baseUrl = getBaseUrl();
            String fileName = getFileName();
            String subEnvParam = getSubEnvParam();

            StringBuffer urlStrBuff = new StringBuffer();
            urlStrBuff.append(baseUrl).append(fileName).append(subEnvParam);

            // Stays -1 unless the status line was read before a failure, so exception paths mostly
            // report -1 to onError.
            int responseCode = -1;
            List urlParams = getUrlParams();
            List formParams = getFormParams();
            // URL params are used only in form mode; in JSON mode they are ignored and the data
            // travels in the envelope body, while form params go to the connection in both modes.
            if (!isJson && urlParams != null) {
                urlStrBuff.append(buildQueryString(urlParams));
            }
            HttpConnection connect = null;
            HttpResponse response = null;
            try {
                connect = ConnectionFactory.newConnection();
                if (isJson) {
                    connect.prepareJson(urlStrBuff.toString(), formParams);
                    connect.setBody(buildRequestJson());
                } else {
                    connect.prepare(urlStrBuff.toString(), formParams);
                }
                response = connect.execute();
                if (response != null) {
                    Logger.logInfo(this, "httpPost Success......");
                    responseCode = response.getStatusLine().getStatusCode();
                    connect.setStatusCode(responseCode);
                    onResponseEntity(response.getEntity());
                } else {
                    // A null response from the connection is reported as the fixed code 9999 with
                    // message "connectError".
                    onError(9999, "connectError");
                }
            } catch (SocketTimeoutException e) {
                onError(responseCode, "SocketTimeoutException");
                Logger.logErrorTagged("SocketTimeoutException", e.getMessage());
            } catch (IOException e) {
                onError(responseCode, e.toString());
                Logger.logErrorTagged("IOException", e.getMessage());
            } catch (OutOfMemoryError e) {
                onError(responseCode, "OutOfMemoryErrorException");
            } finally {
                // The connection is released only when a response came back; a close failure is
                // logged and otherwise ignored.
                if (response != null) {
                    try {
                        connect.close(response);
                    } catch (IOException e) {
                        Logger.logError(this, "connect close error");
                    }
                }
            }
        }
    }

    protected void onError(int errorId, String message) {
        if (this.listener == null) return;

        // Passes the inherited callback along so the listener can route the error back to the
        // caller.
        this.listener.onError(errorId, message, this.callback);
    }

    protected void onResponseEntity(HttpEntity responseEntity) {
        if (this.listener == null) return;

        // The entity is handed over unread, so consuming it is the listener's job.
        this.listener.onResponse(responseEntity, this.callback);
    }
}
