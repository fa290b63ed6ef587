/*
 * Receives a run's lifecycle: onStart before sending, then onSuccess or onError with code and
 * message.
 */
package app.request;

import enums.ServiceCode;

/**
 * ServiceListener 监听服务接口
 */
public interface ServiceListener {
    void onStart(ServiceCode serviceCode);

    void onSuccess(ServiceCode serviceCode);

    void onError(ServiceCode serviceCode, int errorCode, String errorMsg);
}
