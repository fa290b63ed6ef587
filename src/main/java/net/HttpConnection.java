/*
 * Builds and sends one HTTP POST with a JSON or form body, using a client with 15-second timeouts.
 * Call prepareJson or prepare first, because each creates the post that setBody and execute use.
 * Then call execute, and finally close with the response. close also shuts the client, so an
 * instance serves one exchange.
 */
package net;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * One HTTP POST: a JSON body (prepareJson, setBody) or a form (prepare).
 */
public class HttpConnection {

    /**
     * The same 15000 ms limit applies to connecting and to waiting for data on the socket.
     */
    private static final int TIMEOUT_MS = 15000;

    /**
     * One client per instance; close shuts it after the response is released.
     */
    private final CloseableHttpClient client = HttpClients.custom()
            .setDefaultRequestConfig(RequestConfig.custom()
                    .setConnectTimeout(TIMEOUT_MS).setSocketTimeout(TIMEOUT_MS).build())
            .build();

    private HttpPost post;

    private int statusCode = -1;

    public void prepareJson(String url, List<NameValuePair> formParams) {
        // Each prepare call replaces any earlier post, along with its headers and body.
        post = new HttpPost(url);
        post.setHeader("Content-Type", ContentType.APPLICATION_JSON.toString());
    }

    public void prepare(String url, List<NameValuePair> formParams) throws IOException {
        post = new HttpPost(url);
        if (formParams != null) {
            post.setEntity(new UrlEncodedFormEntity(formParams, "UTF-8"));
        }
    }

    public void setBody(String body) {
        // Needs a prior prepare call; before that, post is null.
        post.setEntity(new StringEntity(body, ContentType.APPLICATION_JSON));
    }

    public HttpResponse execute() throws IOException {
        return client.execute(post);
    }

    public void setStatusCode(int code) {
        statusCode = code;
    }

    public void close(HttpResponse response) throws IOException {
        try {
            // Consuming the entity first releases the connection. The finally block closes the
            // client even if that step or closing the response throws.
            EntityUtils.consume(response.getEntity());
            ((CloseableHttpResponse) response).close();
        } finally {
            client.close();
        }
    }
}
