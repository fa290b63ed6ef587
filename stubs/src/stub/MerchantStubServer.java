// Stand-in for the app's merchant server, which can't be had: a small working replacement, used by
// the tests and to start the app against. State lives in memory, loaded from stubs/merchant-data.json
// on every start.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.StringCodec;

public class MerchantStubServer {

    static final String DATA_FILE = "stubs/merchant-data.json";
    static final String SETTING_FILE = "src/main/res/values/strings.xml";
    static final long SESSION_MILLIS = 30 * 60 * 1000L;
    static final int MAX_WRONG_TRIES = 3;

    private final HttpServer server;
    private final Map<Integer, JSONObject> merchants = new HashMap<>();
    private final Map<String, JSONObject> users = new HashMap<>();
    private final List<JSONObject> orders = new ArrayList<>();
    private final List<JSONObject> records = new ArrayList<>(); // verification records, oldest first
    private final Map<String, String> sessionUser = new HashMap<>();
    private final Map<String, Long> sessionStart = new HashMap<>();

    /** Ends a request with a failure answer: an error code and the message the app shows. */
    static class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static MerchantStubServer start(int port) throws IOException {
        return new MerchantStubServer(port);
    }

    private MerchantStubServer(int port) throws IOException {
        try {
            load(new JSONObject(Files.readString(Paths.get(DATA_FILE))));
        } catch (JSONException e) {
            throw new IOException("bad data file " + DATA_FILE, e);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The port of the app's setting server_base_url. */
    public static int settingPort() {
        try {
            String xml = Files.readString(Paths.get(SETTING_FILE));
            Matcher m = Pattern.compile("<string\\s+name=\"server_base_url\"[^>]*>\\s*([^<]*?)\\s*</string>").matcher(xml);
            if (!m.find()) {
                throw new IllegalStateException("no server_base_url in " + SETTING_FILE);
            }
            return URI.create(m.group(1)).getPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : settingPort();
        try {
            start(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.out.println("Merchant stub server listening on http://127.0.0.1:" + port + "/");
    }

    // ---- data ----

    private void load(JSONObject data) throws JSONException {
        JSONArray list = data.getJSONArray("merchants");
        for (int i = 0; i < list.length(); i++) {
            merchants.put(list.getJSONObject(i).getInt("id"), list.getJSONObject(i));
        }
        list = data.getJSONArray("users");
        for (int i = 0; i < list.length(); i++) {
            users.put(list.getJSONObject(i).getString("id"), list.getJSONObject(i));
        }
        list = data.getJSONArray("orders");
        for (int i = 0; i < list.length(); i++) {
            addOrder(list.getJSONObject(i));
        }
        // Orders verified earlier today, at times spread between midnight and now, oldest first.
        JSONObject used = data.getJSONObject("usedToday");
        JSONArray by = used.getJSONArray("by");
        int count = used.getInt("orders");
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        long start = midnight.getTimeInMillis();
        long span = System.currentTimeMillis() - start;
        for (int i = 0; i < count; i++) {
            JSONObject order = new JSONObject(used.getJSONObject("order").toString());
            order.put("code", String.valueOf(used.getLong("firstCode") + i));
            addOrder(order);
            boolean revoked = i == used.optInt("revokedIndex", -1);
            order.put("used", !revoked);
            records.add(record(order, users.get(by.getString(i % by.length())), start + span * (i + 1) / (count + 1))
                    .put("status", revoked ? 2 : 1));
        }
    }

    private void addOrder(JSONObject order) throws JSONException {
        orders.add(order.put("id", 5001 + orders.size()).put("used", false));
    }

    private static JSONObject record(JSONObject order, JSONObject user, long millis) throws JSONException {
        return new JSONObject().put("order", order).put("user", user).put("status", 1)
                .put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis)));
    }

    // ---- HTTP and envelope ----

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject reply;
        try {
            String path = exchange.getRequestURI().getPath();
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            reply = answer(path.substring(path.lastIndexOf('/') + 1), new JSONObject(text));
        } catch (Failure f) {
            reply = failure(f.code, f.getMessage());
        } catch (JSONException e) {
            reply = failure(102, "请求格式错误");
        } catch (Exception e) {
            reply = failure(199, "服务器内部错误");
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject envelope(boolean success, JSONObject body, JSONArray errors, String extId, String extValue) {
        try {
            JSONArray extension = new JSONArray();
            if (extId != null) {
                extension.put(new JSONObject().put("Id", extId).put("Value", extValue));
            }
            JSONObject status = new JSONObject().put("Ack", success ? "Success" : "Failure")
                    .put("Errors", errors).put("Extension", extension);
            JSONObject reply = new JSONObject().put("ResponseStatus", status);
            return body == null ? reply : reply.put("Body", body);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject success(JSONObject body) {
        return envelope(true, body, new JSONArray(), null, null);
    }

    private static JSONObject failure(int code, String message) {
        try {
            JSONObject error = new JSONObject().put("ErrorCode", String.valueOf(code)).put("Message", message);
            return envelope(false, null, new JSONArray().put(error), "DisplayMessage", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized JSONObject answer(String file, JSONObject request) throws Exception {
        JSONObject body = request.optJSONObject("Body");
        if (body == null) {
            body = new JSONObject();
        }
        switch (file) {
            case "AppMerchantUserLogin.json":
                return login(body);
            case "AppMerchantUserInfoSearch.json":
                return userInfo(user(request));
            case "AppVerificationCodeDetailSearch.json":
                return detail(user(request), body);
            case "AppVerificationCodeVerify.json":
                return verify(user(request), body);
            case "AppVerificationRevoke.json":
                return revoke(user(request), body);
            case "AppVerifiedCodeListSearch.json":
                return todayList(user(request), body);
            case "AppMerchantChangePassword.json":
                return changePassword(user(request), body);
            default:
                throw new Failure(100, "未知的服务：" + file);
        }
    }

    /** The user of the session named by RequestHead.Auth. */
    private JSONObject user(JSONObject request) throws Failure {
        JSONObject head = request.optJSONObject("RequestHead");
        String auth = head == null || head.isNull("Auth") ? "" : head.optString("Auth");
        if (auth.isEmpty()) {
            throw new Failure(5, "请先登录");
        }
        if (!sessionUser.containsKey(auth)) {
            throw new Failure(6, "登录信息无效，请重新登录");
        }
        if (System.currentTimeMillis() - sessionStart.get(auth) > SESSION_MILLIS) {
            throw new Failure(18, "登录已过期，请重新登录");
        }
        return users.get(sessionUser.get(auth));
    }

    /** A value sent encoded with StringCodec, decoded; null when absent or not decodable. */
    private static String decoded(JSONObject body, String key) {
        try {
            return StringCodec.decode(body.optString(key));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The order of the user's merchant with the code sent; the body's MerchantId must be that merchant. */
    private JSONObject order(JSONObject user, JSONObject body) throws Failure {
        String code = decoded(body, "VerificationCode");
        int merchant = user.optInt("merchant");
        if (body.optInt("MerchantId", -1) == merchant) {
            for (JSONObject order : orders) {
                if (order.optInt("merchant") == merchant && order.optString("code").equals(code)) {
                    return order;
                }
            }
        }
        throw new Failure(110, "核销码不存在");
    }

    private static JSONObject trade(JSONObject order) throws JSONException {
        return new JSONObject().put("Name", order.getString("tradeName")).put("Type", order.getInt("tradeType"));
    }

    // ---- requests ----

    private JSONObject login(JSONObject body) throws Exception {
        JSONObject user = users.get(decoded(body, "UserId"));
        if (user == null) {
            throw new Failure(101, "用户名或密码错误");
        }
        if (user.optBoolean("locked")) {
            throw new Failure(20, "账户已锁定，请联系管理员");
        }
        if (!user.getString("password").equals(decoded(body, "Password"))) {
            throw new Failure(101, "用户名或密码错误");
        }
        String auth = UUID.randomUUID().toString();
        sessionUser.put(auth, user.getString("id"));
        sessionStart.put(auth, System.currentTimeMillis());
        return envelope(true, new JSONObject(), new JSONArray(), "Auth", auth);
    }

    private JSONObject userInfo(JSONObject user) throws Exception {
        return success(new JSONObject().put("MerchantID", user.getInt("merchant"))
                .put("MerchantName", merchants.get(user.getInt("merchant")).getString("name"))
                .put("Name", user.getString("name"))
                .put("RoleID", user.getInt("role"))
                .put("RoleName", user.getString("roleName")));
    }

    private JSONObject detail(JSONObject user, JSONObject body) throws Exception {
        JSONObject order = order(user, body);
        JSONObject merchant = merchants.get(order.getInt("merchant"));
        return success(new JSONObject().put("OrderId", order.getInt("id"))
                .put("OrderAmount", order.getDouble("amount"))
                .put("VerificationCode", StringCodec.encode(order.getString("code")))
                .put("InvoiceAmount", order.getDouble("invoice"))
                .put("ProductInfo", new JSONObject().put("Name", order.getString("product")).put("Count", order.getInt("count")))
                .put("TradeInfo", trade(order))
                .put("MerchantInfo", new JSONObject().put("Name", merchant.getString("name"))
                        .put("CommissionFreeType", merchant.getInt("commissionFreeType"))));
    }

    private JSONObject verify(JSONObject user, JSONObject body) throws Exception {
        JSONObject order = order(user, body);
        if (order.optBoolean("used")) {
            throw new Failure(111, "该核销码已使用");
        }
        double free = body.optDouble("CommissionFreeAmount", 0);
        if (!(free >= 0 && free <= order.getDouble("amount"))) {
            throw new Failure(112, "其他费用不能大于订单金额");
        }
        order.put("used", true);
        records.add(record(order, user, System.currentTimeMillis()).put("commissionFree", free)
                .put("seller", body.optString("SalesName")).put("remark", body.optString("GoodsRemark")));
        return success(new JSONObject());
    }

    private JSONObject revoke(JSONObject user, JSONObject body) throws Exception {
        if (user.getInt("role") != 1) {
            throw new Failure(114, "只有商户管理员可以撤销核销");
        }
        JSONObject order = order(user, body);
        if (order.getInt("id") != body.optInt("OrderId")) {
            throw new Failure(110, "核销码不存在");
        }
        if (!order.optBoolean("used")) {
            throw new Failure(115, "该核销码未使用，无法撤销");
        }
        order.put("used", false);
        for (int i = records.size() - 1; i >= 0; i--) {
            JSONObject record = records.get(i);
            if (record.get("order") == order && record.getInt("status") == 1) {
                record.put("status", 2);
                break;
            }
        }
        return success(new JSONObject());
    }

    private JSONObject todayList(JSONObject user, JSONObject body) throws Exception {
        int merchant = user.getInt("merchant");
        if (body.optInt("MerchantId", -1) != merchant) {
            throw new Failure(117, "无权查看该商户的核销记录");
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        List<JSONObject> list = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) { // newest first
            JSONObject record = records.get(i);
            if (record.getJSONObject("order").getInt("merchant") == merchant && record.getString("time").startsWith(today)) {
                list.add(record);
            }
        }
        JSONObject paging = body.optJSONObject("PagingInfo");
        int index = paging == null ? 1 : Math.max(1, paging.optInt("Index", 1));
        int size = paging == null ? 25 : paging.optInt("Size", 25);
        JSONArray page = new JSONArray();
        for (int i = (index - 1) * size; i >= 0 && i < list.size() && i < index * size; i++) {
            JSONObject record = list.get(i);
            JSONObject order = record.getJSONObject("order");
            JSONObject by = record.getJSONObject("user");
            page.put(new JSONObject().put("Code", StringCodec.encode(order.getString("code")))
                    .put("OrderAmount", order.getDouble("amount"))
                    .put("VerificationDateTime", record.getString("time"))
                    .put("Status", record.getInt("status"))
                    .put("TradeInfo", trade(order))
                    .put("VerificationWaiter", new JSONObject().put("Id", by.getString("id")).put("Name", by.getString("name"))));
        }
        return success(new JSONObject().put("RecordCount", list.size()).put("VerificationInfoList", page));
    }

    private JSONObject changePassword(JSONObject user, JSONObject body) throws Exception {
        if (user.optBoolean("locked")) {
            throw new Failure(20, "账户已锁定，请联系管理员");
        }
        String oldPassword = decoded(body, "OldPassword");
        String newPassword = decoded(body, "NewPassword");
        if (!user.getString("password").equals(oldPassword)) {
            int tries = user.optInt("wrongTries") + 1;
            user.put("wrongTries", tries);
            if (tries >= MAX_WRONG_TRIES) {
                user.put("locked", true);
                throw new Failure(20, "原密码错误次数过多，账户已锁定");
            }
            throw new Failure(113, "原密码错误，还可尝试" + (MAX_WRONG_TRIES - tries) + "次");
        }
        if (newPassword == null || !newPassword.matches("(?=.*[A-Za-z])(?=.*[0-9]).{6,20}") || newPassword.equals(oldPassword)) {
            throw new Failure(116, "新密码须为6到20位，含字母和数字，且不能与原密码相同");
        }
        user.put("password", newPassword).put("wrongTries", 0);
        return success(new JSONObject());
    }
}
