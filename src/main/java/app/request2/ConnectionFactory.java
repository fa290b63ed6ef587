/*
 * Returns a new HttpConnection on each call, never a shared one.
 */
package app.request2;

import net.HttpConnection;

public class ConnectionFactory {

    public static HttpConnection newConnection() {
        return new HttpConnection();
    }
}
