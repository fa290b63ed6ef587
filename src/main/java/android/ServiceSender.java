package android;

import android.common.ServiceResultRelay;
import android.content.Context;

import app.request.BaseRequest;
import app.request.ServiceListener;

/**
 * Sends a request asynchronously; its listener hears of it through a ServiceResultRelay for the
 * screen that sent it.
 */
public class ServiceSender {

    public static void send(BaseRequest request, ServiceListener listener, Context context) {
        // Each send gets its own relay, so results never reach another request's listener.
        ServiceResultRelay relay = new ServiceResultRelay(context);
        relay.setDelegate(listener);
        request.setListener(relay);
        request.execute(false);
    }
}
