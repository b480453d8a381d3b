/*
 * Stand-in for the SDK's sign-in/billing/stats server (not rebuilt here): a small local HTTP server on 127.0.0.1
 * with its own state (accounts, tokens, SMS codes, phone bindings, real-name records, one-tap accounts per device,
 * register counts, red-packet roles, notices, orders, recorded requests) that answers every endpoint the SDK calls
 * with the JSON fields the SDK reads, computed from each request. Orders stay unpaid unless the starter calls
 * markPaid. The JDK server stamps its own Date, so the network-time check is answered by a plain socket beside it
 * whose Date header carries the set skew.
 */
package com.valdevel.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valdevel.sdk.SdkConstants;
import com.valdevel.sdk.utils.CryptoUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Key;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

public class ServerStandIn {

    private static final String SIGN_SALT = "YOUR_SIGN_SALT";

    static class Account {
        String username;
        String password;
        String suid;
        String phone;
        String idcard;
        String roleId;
        List<String> autoStrs = new ArrayList<>();
    }

    static class Order {
        String id;
        int type;
        String amount;
        boolean paid;
    }

    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private ServerSocket timeSocket;
    private KeyPair keys;
    private int nextSuid = 10001;
    private int orderSeq = 0;

    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> autoStrs = new HashMap<>();
    private final List<String> revokedAutoStrs = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Account> oneTapAccounts = new HashMap<>();
    private final Map<String, Integer> registerCounts = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final JSONArray notices = new JSONArray();
    private final Map<String, List<Map<String, String>>> requests = new HashMap<>();

    private int[] limits = {0, 0, 0, 0, 1};
    private int[] payTypes = {2, 3, 5, 6};
    private boolean eject;
    private boolean redOpen;
    private JSONObject version;
    private long dateSkewSeconds;
    private int busySeconds;
    private boolean pageOnce;
    private String orderErrorMsg;
    private int orderErrorCode;

    public static ServerStandIn start() throws IOException {
        ServerStandIn s = new ServerStandIn();
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            s.keys = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IOException(e);
        }
        InetAddress local = InetAddress.getByName("127.0.0.1");
        s.server = HttpServer.create(new InetSocketAddress(local, 0), 0);
        s.server.createContext("/", s::handle);
        s.server.start();
        s.timeSocket = new ServerSocket(0, 50, local);
        Thread timeThread = new Thread(s::answerTimeChecks, "stand-in time check");
        timeThread.setDaemon(true);
        timeThread.start();
        return s;
    }

    public void stop() {
        server.stop(0);
        try {
            timeSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private String timeCheckUrl() {
        return "http://127.0.0.1:" + timeSocket.getLocalPort() + "/";
    }

    /** Points the SDK's server URLs and its RSA key at this stand-in. */
    public void pointSdkAtMe() {
        String base = baseUrl();
        SdkConstants.apiHttpsUrl = base;
        SdkConstants.baseUrl = base;
        SdkConstants.apiUrl = base;
        SdkConstants.apiBackupUrl = base;
        SdkConstants.dcsUrl = base;
        SdkConstants.mallUrl = base;
        SdkConstants.timeCheckUrl = timeCheckUrl();
        CryptoUtils.appKey = publicKeyBase64();
    }

    private String publicKeyBase64() {
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    public synchronized String addAccount(String username, String password) {
        return newAccount(username, password).suid;
    }

    public synchronized void setPhone(String username, String phone) {
        accounts.get(username.toLowerCase()).phone = phone;
    }

    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized List<String> orderIds() {
        return new ArrayList<>(orders.keySet());
    }

    public synchronized void markPaid(String orderId) {
        orders.get(orderId).paid = true;
    }

    public synchronized void setLimits(int isAccount, int deviceNumber, int ipNumber, int certification, int isTick) {
        limits = new int[] {isAccount, deviceNumber, ipNumber, certification, isTick};
    }

    public synchronized void setPayTypes(int... types) {
        payTypes = types;
    }

    public synchronized void addNotice(String title, String content, String pictureUrl, String copyContent) {
        JSONObject notice = new JSONObject();
        put(notice, "title", title);
        put(notice, "conent", content);
        put(notice, "picture", pictureUrl == null ? "" : pictureUrl);
        put(notice, "copy_content", copyContent);
        notices.put(notice);
    }

    public synchronized void setEject(boolean eject) {
        this.eject = eject;
    }

    public synchronized void setRedOpen(boolean open) {
        redOpen = open;
    }

    public synchronized void setVersion(String version, String url, String content, boolean force) {
        this.version = new JSONObject();
        put(this.version, "version", version);
        put(this.version, "url", url);
        put(this.version, "content", content);
        put(this.version, "force", force ? 1 : 0);
    }

    public synchronized void setDateSkewSeconds(long seconds) {
        dateSkewSeconds = seconds;
    }

    /** The next auto-login is answered "busy, retry in seconds". */
    public synchronized void busyOnce(int seconds) {
        busySeconds = seconds;
    }

    /** The next auto-login is answered with an HTML error page, as a proxy in the way sends one. */
    public synchronized void pageOnce() {
        pageOnce = true;
    }

    /** The account's auto-login tokens expire: its next auto-login is answered 401. */
    public synchronized void expireAutoLogin(String username) {
        Account a = find(username);
        for (String autoStr : a.autoStrs) {
            autoStrs.remove(autoStr);
        }
        a.autoStrs.clear();
    }

    /** Orders are refused with this message and code until it is set back to null. */
    public synchronized void setOrderError(String msg, int code) {
        orderErrorMsg = msg;
        orderErrorCode = code;
    }

    /** Every request's merged query and form parameters received on that path (no leading "/"), in order. */
    public synchronized List<Map<String, String>> requests(String path) {
        List<Map<String, String>> list = new ArrayList<>();
        if (requests.containsKey(path)) {
            for (Map<String, String> params : requests.get(path)) {
                list.add(new LinkedHashMap<>(params));
            }
        }
        return list;
    }

    // ---- wire

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            Map<String, String> p = new LinkedHashMap<>();
            parseInto(ex.getRequestURI().getRawQuery(), p);
            parseInto(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), p);
            if (path.startsWith("picture/")) {
                synchronized (this) {
                    record(path, p);
                }
                sendPicture(ex);
                return;
            }
            Object answer;
            synchronized (this) {
                record(path, p);
                answer = answer(path, p, ex.getRemoteAddress().getAddress().getHostAddress());
            }
            if (answer == null) {
                ex.sendResponseHeaders(404, -1);
            } else {
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                send(ex, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private Object answer(String path, Map<String, String> p, String ip) throws Exception {
        switch (path) {
            case "oauth2/login":
                return login(p);
            case "oauth2/reg":
                return register(p);
            case "oauth2/phone_reg":
                return phoneRegister(p);
            case "service/user/auto_login":
                return autoLogin(p);
            case "oauth2/random_reg":
                return randomRegister(p);
            case "oauth2/phone_code":
                return phoneCode(p);
            case "oauth2/is_bind":
                return isBind(p);
            case "oauth2/bind_phone":
                return bindPhone(p);
            case "oauth2/unbind_phone":
                return unbindPhone(p);
            case "oauth2/phone_recover":
                return phoneRecover(p);
            case "oauth2/userverify":
                return userVerify(p);
            case "api/game/game_config":
                return gameConfig();
            case "api/checkreg/registerNumber":
                return json("code", "100", "number", count(p.get("device")), "ip", ip);
            case "api/checkreg/addNumber":
                registerCounts.put(p.get("device"), count(p.get("device")) + 1);
                return json("code", "100", "number", count(p.get("device")));
            case "red/index/get_activity":
                return redActivity(p);
            case "red/index/join_activity":
                return joinRedActivity(p);
            case "red/index/up_grade":
                return json("code", 100, "msg", "");
            case "api/game/get_eject":
                return json("code", "100", "eject", eject ? "1" : "0", "msg", "");
            case "api/game/get_notice":
                return json("code", "100", "msg", "", "data", new JSONArray(notices.toString()));
            case "api/game/is_bind_idcard":
                return isBindIdcard(p);
            case "api/game/bind_idcard":
                return bindIdcard(p);
            case "":
            case "api/statis/register":
            case "api/statis/login":
            case "api/statis/enter_server":
            case "module/roleinfo":
                return json("code", 100, "msg", "");
            case "service/version/get_info":
                return json("code", 100, "data", version == null ? new JSONObject() : version);
            case "service/pay/type":
                return payTypes();
            case "service/pay/order":
                return payOrder(p);
            case "service/pay/result":
                return payResult(p);
            default:
                return null;
        }
    }

    // ---- accounts

    private JSONObject login(Map<String, String> p) throws JSONException {
        Account a = find(p.get("user"));
        String pwd = password(p);
        if (a == null || !a.password.equals(pwd)) {
            return envelope(3015, "用户名或密码错误", null);
        }
        return envelope(300, "", user(a, p.get("client_id")));
    }

    private JSONObject register(Map<String, String> p) throws JSONException {
        String name = p.get("user");
        String pwd = password(p);
        if (isEmpty(name) || isEmpty(pwd)) {
            return envelope(3901, "用户名或密码不能为空", null);
        }
        if (find(name) != null) {
            return envelope(3908, "用户名已被注册！", null);
        }
        return envelope(300, "", user(newAccount(name, pwd), p.get("client_id")));
    }

    private JSONObject phoneRegister(Map<String, String> p) throws JSONException {
        String phone = p.get("phone");
        String pwd = password(p);
        if (isEmpty(phone) || isEmpty(pwd)) {
            return envelope(3902, "手机号或密码不能为空", null);
        }
        if (!useCode(phone, p.get("code"))) {
            return envelope(3901, "验证码错误", null);
        }
        if (phoneTaken(phone)) {
            return envelope(3908, "该手机号已被注册", null);
        }
        Account a = newAccount(phone, pwd);
        a.phone = phone;
        return envelope(300, "", user(a, p.get("client_id")));
    }

    private Object autoLogin(Map<String, String> p) throws JSONException {
        String autoStr = p.get("autoStr");
        if (pageOnce) {
            pageOnce = false;
            return "<html><body>502 Bad Gateway</body></html>";
        }
        if (busySeconds > 0) {
            String msg = "登录繁忙，请稍候(" + busySeconds + ")";
            busySeconds = 0;
            return envelope(406, msg, null);
        }
        if (revokedAutoStrs.contains(autoStr)) {
            return envelope(405, "您已修改密码，请重新登录", null);
        }
        Account a = autoStrs.get(autoStr);
        if (a == null) {
            return envelope(401, "登录信息已过期", null);
        }
        return envelope(300, "", user(a, p.get("client_id")));
    }

    private JSONObject randomRegister(Map<String, String> p) throws Exception {
        String did = String.valueOf(p.get("did"));
        Account a = oneTapAccounts.get(did);
        boolean isNew = a == null;
        if (isNew) {
            String name;
            do {
                name = "vv" + (10000000 + random.nextInt(90000000));
            } while (find(name) != null);
            a = newAccount(name, randomHex(4));
            oneTapAccounts.put(did, a);
        }
        JSONObject result = json("username", a.username, "pwd", rsa(Cipher.ENCRYPT_MODE, keys.getPrivate(),
                a.password.getBytes(StandardCharsets.UTF_8)), "suid", a.suid, "access_token", randomHex(16),
                "isNewReg", isNew);
        return envelope(300, "", result);
    }

    private JSONObject phoneCode(Map<String, String> p) throws JSONException {
        String phone = p.get("phone");
        String action = p.get("action");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return json("code", -1, "message", "");
        }
        if ("reg".equals(action) && phoneTaken(phone)) {
            return json("code", -5, "message", "");
        }
        if ("recover".equals(action)) {
            if (!signOk(p, "phone", "user_name")) {
                return json("code", 4001, "message", "签名错误");
            }
            Account a = find(p.get("user_name"));
            if (a == null || !phone.equals(a.phone)) {
                return json("code", -6, "message", "");
            }
        }
        smsCodes.put(phone, String.valueOf(100000 + random.nextInt(900000)));
        return json("code", 0, "message", "");
    }

    private JSONObject isBind(Map<String, String> p) throws JSONException {
        if (!signOk(p, "user_name")) {
            return envelope("4001", "签名错误", null);
        }
        Account a = find(p.get("user_name"));
        if (a != null && a.phone != null) {
            return envelope("4011", "已绑定手机号", null);
        }
        return envelope("300", "", null);
    }

    private JSONObject bindPhone(Map<String, String> p) throws JSONException {
        if (!signOk(p, "phone", "user_name")) {
            return envelope("4001", "签名错误", null);
        }
        Account a = find(p.get("user_name"));
        if (a == null) {
            return envelope("4010", "用户不存在", null);
        }
        if (a.phone != null) {
            return envelope("4011", "已绑定手机号", null);
        }
        if (!useCode(p.get("phone"), p.get("code"))) {
            return envelope("-1", "验证码错误", null);
        }
        a.phone = p.get("phone");
        return envelope("300", "", null);
    }

    private JSONObject unbindPhone(Map<String, String> p) throws JSONException {
        if (!signOk(p, "phone", "user_name")) {
            return envelope("4001", "签名错误", null);
        }
        Account a = find(p.get("user_name"));
        if (a == null) {
            return envelope("4010", "用户不存在", null);
        }
        if (a.phone == null) {
            return envelope("4018", "未绑定手机号", null);
        }
        if (!a.phone.equals(p.get("phone"))) {
            return envelope("4019", "与绑定的手机号不符", null);
        }
        if (!useCode(p.get("phone"), p.get("code"))) {
            return envelope("-1", "验证码错误", null);
        }
        a.phone = null;
        return envelope("300", "", null);
    }

    private JSONObject phoneRecover(Map<String, String> p) throws Exception {
        if (!signOk(p, "", "phone", "user_name")) {
            return envelope("4001", "签名错误", null);
        }
        String phone = p.get("phone");
        if (isEmpty(phone)) {
            return envelope("4002", "", null);
        }
        if (isEmpty(p.get("user_name"))) {
            return envelope("4009", "", null);
        }
        Account a = find(p.get("user_name"));
        if (a == null || !phone.equals(a.phone)) {
            return envelope("4010", "用户不存在", null);
        }
        String pwd = decryptPassword(p.get(""));
        if (pwd == null || pwd.length() < 6 || pwd.length() > 20) {
            return envelope("4007", "", null);
        }
        if (!useCode(phone, p.get("code"))) {
            return envelope("-1", "验证码错误", null);
        }
        a.password = pwd;
        for (String autoStr : a.autoStrs) {
            autoStrs.remove(autoStr);
            revokedAutoStrs.add(autoStr);
        }
        a.autoStrs.clear();
        return envelope("300", "", null);
    }

    private JSONObject userVerify(Map<String, String> p) throws JSONException {
        if (!signOk(p, "user_name")) {
            return envelope("4001", "签名错误", null);
        }
        Account a = find(p.get("user_name"));
        if (a == null) {
            return envelope("4010", "用户不存在", null);
        }
        return envelope("300", "", json("is_verify", a.idcard != null ? "1" : "0"));
    }

    private JSONObject isBindIdcard(Map<String, String> p) throws JSONException {
        Account a = find(p.get("user_name"));
        if (a == null || !a.suid.equals(p.get("suid"))) {
            return json("code", "101", "msg", "用户不存在");
        }
        return json("code", "100", "is_bind_idcard", a.idcard != null ? 1 : 0);
    }

    private JSONObject bindIdcard(Map<String, String> p) throws JSONException {
        Account a = find(p.get("user_name"));
        String idcard = p.get("idcard");
        if (a == null || !a.suid.equals(p.get("suid"))) {
            return json("code", "101", "msg", "用户不存在");
        }
        if (idcard == null || (idcard.length() != 15 && idcard.length() != 18)) {
            return json("code", "101", "msg", "身份证号码错误");
        }
        a.idcard = idcard;
        return json("code", "100", "msg", "认证成功");
    }

    // ---- after login

    private JSONObject gameConfig() throws JSONException {
        return json("code", "100", "data", json("is_account", limits[0], "device_number", limits[1],
                "ip_number", limits[2], "certification", limits[3], "is_tick", limits[4]));
    }

    private JSONObject redActivity(Map<String, String> p) throws JSONException {
        Account a = find(p.get("user_name"));
        Object userData = new JSONArray();
        if (a != null && a.roleId != null) {
            userData = json("role_id", a.roleId, "phone", a.phone == null ? "" : a.phone);
        }
        return json("code", 100, "msg", "", "data", json("is_open", redOpen ? 1 : 0, "user_data", userData));
    }

    private JSONObject joinRedActivity(Map<String, String> p) throws JSONException {
        Account a = find(p.get("user_name"));
        if (a == null) {
            return json("code", 101, "msg", "用户不存在");
        }
        a.roleId = p.get("role_id");
        return json("code", 100, "msg", "", "data", json("phone", a.phone == null ? "" : a.phone));
    }

    // ---- pay

    private JSONArray payTypes() throws JSONException {
        JSONArray list = new JSONArray();
        for (int type : payTypes) {
            list.put(json("pay_type", type, "display", "1"));
        }
        return list;
    }

    private JSONObject payOrder(Map<String, String> p) throws Exception {
        if (orderErrorMsg != null) {
            return json("msg", orderErrorMsg, "error_code", orderErrorCode);
        }
        int type;
        try {
            type = Integer.parseInt(p.get("pay_type"));
            if (Double.parseDouble(p.get("pay_money")) <= 0) {
                throw new NumberFormatException();
            }
        } catch (RuntimeException e) {
            return json("msg", "订单参数错误", "error_code", 1001);
        }
        Order order = new Order();
        order.id = "VV" + System.currentTimeMillis() + String.format("%04d", ++orderSeq);
        order.type = type;
        order.amount = p.get("pay_money");
        orders.put(order.id, order);
        String payUrl = baseUrl() + "pay/page?order_id=" + order.id;
        if (type == 5) {
            return json("order", order.id, "url", payUrl);
        }
        if (type == 3) {
            String params = "order_id=" + order.id + "&amount=" + order.amount;
            return json("result", 0, "data", json("orderQuery", order.id, "params", params, "sign",
                    md5(params + SIGN_SALT)));
        }
        return json("order_id", order.id, "pay_url", payUrl);
    }

    private JSONObject payResult(Map<String, String> p) throws JSONException {
        Order order = orders.get(p.get("orderId"));
        if (order == null) {
            return json("code", 10002, "msg", "订单不存在");
        }
        return order.paid ? json("code", 10000, "msg", "支付成功") : json("code", 10001, "msg", "未支付");
    }

    // ---- state helpers

    private Account newAccount(String username, String password) {
        Account a = new Account();
        a.username = username;
        a.password = password;
        a.suid = String.valueOf(nextSuid++);
        accounts.put(username.toLowerCase(), a);
        return a;
    }

    private Account find(String username) {
        return username == null ? null : accounts.get(username.toLowerCase());
    }

    private boolean phoneTaken(String phone) {
        for (Account a : accounts.values()) {
            if (phone.equalsIgnoreCase(a.username) || phone.equals(a.phone)) {
                return true;
            }
        }
        return false;
    }

    private boolean useCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(smsCodes.get(phone))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    private int count(String device) {
        Integer n = registerCounts.get(device);
        return n == null ? 0 : n;
    }

    /** The login user object, with a fresh access token and a fresh autoStr. */
    private JSONObject user(Account a, String clientId) throws JSONException {
        String token = randomHex(16);
        String autoStr = randomHex(16);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        a.autoStrs.add(autoStr);
        autoStrs.put(autoStr, a);
        return json("suid", a.suid, "username", a.username, "access_token", token, "expires_in", "7200",
                "timestamp", timestamp, "signStr", md5(a.suid + a.username + timestamp + token + SIGN_SALT),
                "targetServerId", "", "comeFrom", clientId == null ? "" : clientId,
                "verifyToken", md5(token + timestamp), "autoStr", autoStr, "extraInfo", "",
                "game_is_verify", a.idcard != null ? "1" : "0", "is_verify", a.idcard != null ? "1" : "0",
                "bindPhone", a.phone == null ? "" : a.phone, "is_fwd", "0");
    }

    /** The password a login/register form carries: URL-encoded by the SDK, RSA-encrypted when encrypted=1. */
    private String password(Map<String, String> p) {
        String pwd = decode(String.valueOf(p.get("pwd")));
        return "1".equals(p.get("encrypted")) ? decryptPassword(pwd) : pwd;
    }

    private String decryptPassword(String base64) {
        try {
            byte[] plain = Base64.getMimeDecoder().decode(base64);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            return new String(cipher.doFinal(plain), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static String rsa(int mode, Key key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        return Base64.getEncoder().encodeToString(cipher.doFinal(data));
    }

    /** sign = upper-case hex MD5 of key+value over the signed keys in ascending order, then time and the salt. */
    private static boolean signOk(Map<String, String> p, String... keys) {
        String[] sorted = keys.clone();
        Arrays.sort(sorted);
        StringBuilder sb = new StringBuilder();
        for (String key : sorted) {
            sb.append(key).append(p.get(key));
        }
        sb.append(p.get("time")).append(SIGN_SALT);
        return md5(sb.toString()).equals(p.get("sign"));
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    // ---- JSON and HTTP helpers

    private static JSONObject envelope(Object code, String message, JSONObject result) throws JSONException {
        return json("code", code, "message", message, "result", result == null ? new JSONObject() : result);
    }

    private static JSONObject json(Object... keysAndValues) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    private static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void record(String path, Map<String, String> params) {
        if (!requests.containsKey(path)) {
            requests.put(path, new ArrayList<Map<String, String>>());
        }
        requests.get(path).add(params);
    }

    private static void parseInto(String encoded, Map<String, String> out) {
        if (isEmpty(encoded)) {
            return;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            out.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** A small solid PNG for notice pictures; honours "Range: bytes=N-". */
    private static void sendPicture(HttpExchange ex) throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x3366CC));
        g.fillRect(0, 0, 32, 32);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        byte[] bytes = png.toByteArray();
        ex.getResponseHeaders().set("Content-Type", "image/png");
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range == null || !range.matches("bytes=\\d+-")) {
            send(ex, 200, bytes);
            return;
        }
        int from = Integer.parseInt(range.substring(6, range.length() - 1));
        if (from >= bytes.length) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
            ex.sendResponseHeaders(416, -1);
            return;
        }
        ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
        byte[] rest = new byte[bytes.length - from];
        System.arraycopy(bytes, from, rest, 0, rest.length);
        send(ex, 206, rest);
    }

    /** Answers each connection on the time socket with 200 and a Date header moved by the set skew. */
    private void answerTimeChecks() {
        while (!timeSocket.isClosed()) {
            try (Socket socket = timeSocket.accept()) {
                socket.setSoTimeout(5000);
                InputStream in = socket.getInputStream();
                int matched = 0;
                for (int c; matched < 4 && (c = in.read()) >= 0; ) {
                    matched = (c == "\r\n\r\n".charAt(matched)) ? matched + 1 : (c == '\r' ? 1 : 0);
                }
                long skew;
                synchronized (this) {
                    skew = dateSkewSeconds;
                }
                String date = DateTimeFormatter.RFC_1123_DATE_TIME.format(
                        ZonedDateTime.now(ZoneOffset.UTC).plusSeconds(skew));
                String response = "HTTP/1.1 200 OK\r\nDate: " + date + "\r\nContent-Length: 0\r\n"
                        + "Connection: close\r\n\r\n";
                socket.getOutputStream().write(response.getBytes(StandardCharsets.US_ASCII));
            } catch (IOException e) {
                // closed by stop(), or a client that went away
            }
        }
    }
}
