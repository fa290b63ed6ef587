/*
 * Checks the request layer against an in-process HttpServer bound to the port of the app's
 * server_base_url setting, which answers every path with the JSON text held in reply. The send
 * helper sets that reply, hooks up the recording listener, runs the request and waits until the
 * listener has heard something, so each case reads a single outcome as "success" or "code
 * message". The relay cases instead feed error codes straight into ServiceResultRelay to see how
 * they are remapped for the activity that asked.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.BaseActivity;
import android.ServiceSender;
import android.common.ServiceResultRelay;
import android.os.Looper;
import android.view.PasswordModifyActivity;
import android.view.StaffInfoActivity;

import app.request.BaseRequest;
import app.request.ServiceListener;
import app.request.impl.OrderDetailRequest;
import app.request.impl.UserInfoRequest;
import app.request.impl.VerifyListRequest;
import app.user.UserSession;

import com.sun.net.httpserver.HttpServer;

import enums.ApplicationCacheEnum;
import enums.ServiceCode;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import model.UserModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pagebean.DayVerifyCodeListBean;
import pagebean.VerifyConfirmPageBean;

import stub.MerchantStubServer;

import util.TaskExecutor;

/**
 * The request layer's rules, against a server on the app's setting that answers what each test sets.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    private HttpServer server;
    /**
     * Written by the test thread and read by the server's handler thread, hence volatile.
     */
    private volatile String reply;
    /**
     * Outcomes in the order recorder heard them; send clears the list before each request, so
     * index 0 is always the latest request's result.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * The thread that delivered the last outcome, used to prove that replies come back on the main
     * looper.
     */
    private Thread heardOn;

    private final ServiceListener recorder = new ServiceListener() {
        public void onStart(ServiceCode serviceCode) {
        }

        public void onSuccess(ServiceCode serviceCode) {
            heardOn = Thread.currentThread();
            heard.add("success");
        }

        public void onError(ServiceCode serviceCode, int errorCode, String errorMsg) {
            heardOn = Thread.currentThread();
            heard.add(errorCode + " " + errorMsg);
        }
    };

    @Before
    public void startServer() throws Exception {
        // The port is parsed from server_base_url in strings.xml, so requests the app builds from
        // its own setting reach this server without any change.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", MerchantStubServer.settingPort()), 0);
        server.createContext("/", exchange -> {
            // Any path and any request body get status 200 with reply encoded as UTF-8; the length
            // sent is in bytes, not characters.
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A zero delay stops the server at once, so the next test can bind the same port.
        server.stop(0);
    }

    /**
     * Runs one request with answer as the server's reply and returns the first outcome; waitFor
     * holds the test until the listener has been called.
     */
    private String send(BaseRequest request, String answer) {
        reply = answer;
        heard.clear();
        request.setListener(recorder);
        request.execute(false);
        AppTestBase.waitFor(() -> !heard.isEmpty());
        return heard.get(0);
    }

    @Test
    public void replyReachesTheListenerOnTheMainThreadAndStoresTheAuth() {
        UserInfoRequest login = new UserInfoRequest();
        // The login reply carries the session token as the ResponseStatus Extension entry whose Id
        // is Auth.
        login.setUserInfo("admin01", "abc123");
        reply = "{\"ResponseStatus\":{\"Ack\":\"Success\",\"Extension\":[{\"Id\":\"Auth\",\"Value\":\"tok-1\"}]},\"Body\":{}}";
        ServiceSender.send(login, recorder, Robolectric.setupActivity(StaffInfoActivity.class));
        AppTestBase.waitFor(() -> !heard.isEmpty());
        assertEquals("success", heard.get(0));
        // The listener must be called on the main looper's thread.
        assertSame(Looper.getMainLooper().getThread(), heardOn);
        // The token from the Auth extension must be stored both in the session cache and on the
        // user model, and TaskExecutor must no longer list the task as pending.
        assertEquals("tok-1", UserSession.getInstance().getValue(ApplicationCacheEnum.mAuth));
        assertEquals("tok-1", UserSession.getInstance().getUser().mAuth);
        assertFalse(TaskExecutor.getInstance().isTaskPending(login.getToken()));
    }

    @Test
    public void failuresCarryTheirCodeAndMessageAndUnreadableRepliesFailWith9999() {
        // A failure takes the first error's code, 113, and ignores the second, 7; the message
        // comes from the DisplayMessage extension even when another extension comes before it.
        assertEquals("113 old wrong", send(new UserInfoRequest(), "{\"ResponseStatus\":{\"Ack\":\"Failure\","
                + "\"Errors\":[{\"ErrorCode\":\"113\"},{\"ErrorCode\":\"7\"}],"
                + "\"Extension\":[{\"Id\":\"Other\",\"Value\":\"x\"},{\"Id\":\"DisplayMessage\",\"Value\":\"old wrong\"}]}}"));
        // A reply with no ResponseStatus, and text that is not JSON at all, both end as code 9999
        // with the message noData.
        assertEquals("9999 noData", send(new UserInfoRequest(), "{\"Body\":{}}"));
        assertEquals("9999 noData", send(new UserInfoRequest(), "not json"));

        // OrderDetailRequest needs a merchant id in the session; a Success reply whose Body holds
        // only OrderId fails with 9999 "ParseError happened" instead of succeeding.
        UserSession.getInstance().putValue(ApplicationCacheEnum.merchantId, 1001);
        OrderDetailRequest detail = new OrderDetailRequest();
        detail.setPageBean(new VerifyConfirmPageBean());
        detail.setVerificationCode("20000001");
        assertEquals("9999 ParseError happened", send(detail,
                "{\"ResponseStatus\":{\"Ack\":\"Success\",\"Extension\":[]},\"Body\":{\"OrderId\":5002}}"));
    }

    @Test
    public void repliesWithoutExtensionOrOptionalListPartsAreRead() {
        // A Success with no Extension array still succeeds, and a failure without DisplayMessage
        // passes a null message, which prints as "113 null".
        assertEquals("success", send(new UserInfoRequest(), "{\"ResponseStatus\":{\"Ack\":\"Success\"},\"Body\":{}}"));
        assertEquals("113 null", send(new UserInfoRequest(),
                "{\"ResponseStatus\":{\"Ack\":\"Failure\",\"Errors\":[{\"ErrorCode\":\"113\"}]}}"));

        // List entries may omit optional parts: this one has no VerificationWaiter, yet its code
        // is still read and verifyUserName stays null.
        UserSession.getInstance().putValue(ApplicationCacheEnum.merchantId, 1001);
        DayVerifyCodeListBean bean = new DayVerifyCodeListBean();
        VerifyListRequest list = new VerifyListRequest();
        list.setListBean(bean);
        list.setPaging(1, 25);
        assertEquals("success", send(list, "{\"ResponseStatus\":{\"Ack\":\"Success\",\"Extension\":[]},\"Body\":{"
                + "\"RecordCount\":1,\"VerificationInfoList\":[{\"Code\":\"c1\",\"OrderAmount\":88.0,"
                + "\"VerificationDateTime\":\"2026-12-13 09:30:00\",\"Status\":1}]}}"));
        assertEquals("c1", bean.orderList.get(0).verificationCode);
        assertNull(bean.orderList.get(0).verifyUserName);
    }

    /**
     * Sends one onError with the given code and the message "msg" through a relay for context, and
     * returns what its delegate received as "code message".
     */
    private static String relay(BaseActivity context, int code) {
        List<String> out = new ArrayList<>();
        ServiceResultRelay relay = new ServiceResultRelay(context);
        relay.setDelegate(new ServiceListener() {
            public void onStart(ServiceCode serviceCode) {
            }

            public void onSuccess(ServiceCode serviceCode) {
            }

            public void onError(ServiceCode serviceCode, int errorCode, String errorMsg) {
                out.add(errorCode + " " + errorMsg);
            }
        });
        relay.onError(ServiceCode.eCTServiceCodeVerificationCodeVerify, code, "msg");
        return out.get(0);
    }

    @Test
    public void relaySendsExpiredSessionsToLoginAndHidesNetworkDetails() {
        StaffInfoActivity staff = Robolectric.setupActivity(StaffInfoActivity.class);
        PasswordModifyActivity password = Robolectric.setupActivity(PasswordModifyActivity.class);
        // With no auth in the session, 9999 and -1 both reach the delegate as 9999 with an empty
        // message, 6 passes through unchanged, and no activity is started.
        UserSession.getInstance().clearAuth();
        assertEquals("9999 ", relay(staff, 9999));
        assertEquals("9999 ", relay(staff, -1));
        assertEquals("6 msg", relay(staff, 6));
        assertNull(shadowOf(staff).getNextStartedActivity());

        // After a user is saved, on the staff screen the codes 5, 6 and 18 (which
        // MerchantStubServer uses for a missing, unknown and expired session) and 20 (a locked
        // account) become -1 with an empty message, and each starts an activity carrying
        // login_for_next_step.
        UserSession.getInstance().saveUser(new UserModel());
        for (int code : new int[] {5, 6, 18, 20}) {
            assertEquals("-1 ", relay(staff, code));
            assertTrue(shadowOf(staff).getNextStartedActivity().getBooleanExtra("login_for_next_step", false));
        }
        // From the password screen 20 and 113 pass through with their message and nothing is
        // started, so whether code 20 is remapped depends on which activity asked.
        assertEquals("20 msg", relay(password, 20));
        assertEquals("113 msg", relay(password, 113));
        assertNull(shadowOf(password).getNextStartedActivity());
    }
}
