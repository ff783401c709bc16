/*
 * Small working replacement for the app's HTTP server, which can't be had. It runs in-process on
 * 127.0.0.1 at a free port; the JVM's http.proxyHost/http.proxyPort point every http:// URL of the
 * app at it, so it reads the host and path of each request as a proxy gets them.
 * Protocol: POST form fields, key and value each AesUtil-encrypted; the decrypted InterfaceID picks
 * the action; the reply is {"code":int,"message":String,"data":...} computed from the in-memory
 * state seeded from stubs/server/data.json. It also stores multipart uploads (field "pic") and
 * serves them back, draws each user's QR code (the AES-encrypted drpcode), serves placeholder
 * images, the version XML and the update APK, and keeps the SMS codes it sends in an outbox, as an
 * SMS gateway can't be had.
 */
package com.talderen.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talderen.mobile.utils.AesUtil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class ShopServer {

    public static final int OK = 100;
    public static final int NO_DATA = 902;

    /** An action: the decrypted form fields in, a reply out */
    interface Action {
        Reply run(Map<String, String> params);
    }

    static class Reply {
        final int code;
        final String message;
        final JsonElement data;

        Reply(int code, String message, JsonElement data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    /** The server's whole state, as seeded from data.json; tests may change it */
    public final JsonObject data;
    /** The SMS messages sent (an SMS gateway can't be had), newest last */
    public final List<String> smsOutbox = new ArrayList<>();
    /** Uploaded files by the path they are served at */
    public final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();
    private int lastCardId = 100;
    private final HttpServer http;
    private final Map<String, Action> actions = new HashMap<>();

    private ShopServer(JsonObject data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        register();
        registerMoney();
        registerDistribution();
        registerGoodsPool();
    }

    /** Starts the server and points the JVM's HTTP proxy at it */
    public static ShopServer start() throws IOException {
        String seed = new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()), StandardCharsets.UTF_8);
        ShopServer server = new ShopServer(JsonParser.parseString(seed).getAsJsonObject());
        server.http.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.http.getAddress().getPort()));
        routeHttpsThroughProxy();
        return server;
    }

    /**
     * One upload URL of the app is https: here TLS ends at this machine, so an https URL opens as
     * http to the same host and path, and so through the proxy above
     */
    private static void routeHttpsThroughProxy() {
        try {
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    return new URL("http", url.getHost(), url.getPort(), url.getFile()).openConnection();
                }
            });
        } catch (Error alreadySet) {
            // set by an earlier start in this JVM
        }
    }

    public void stop() {
        http.stop(0);
    }

    private void register() {
        actions.put("HomePage", p -> ok(data.get("hotgoods")));
        actions.put("GetInfo", p -> userReply(find("users", "uid", p.get("memberid"))));
        actions.put("Login", p -> {
            JsonObject user = find("users", "username", p.get("username"));
            return user == null || !user.get("password").getAsString().equals(p.get("password"))
                    ? new Reply(906, "账号或密码错误", null) : ok(publicUser(user));
        });
        actions.put("userNameIsExist", p -> find("users", "username", p.get("username")) != null
                ? ok(null) : new Reply(NO_DATA, "用户名可以使用", null));
        actions.put("Register", this::registerUser);
        actions.put("getRecommondID", p -> {
            JsonObject user = find("users", "drpcode", p.get("drpcode"));
            if (user == null) {
                return new Reply(901, "推荐人不存在", null);
            }
            JsonObject recommond = new JsonObject();
            recommond.add("id", user.get("uid"));
            recommond.add("username", user.get("username"));
            return ok(recommond);
        });
        actions.put("FindPasswordCode", p -> {
            if (find("users", "mobile", p.get("mobile")) == null) {
                return new Reply(901, "该手机号未注册", null);
            }
            String code = String.valueOf(100000 + random.nextInt(900000));
            smsCodes.put(p.get("mobile"), code);
            smsOutbox.add(p.get("mobile") + " 验证码：" + code);
            return ok(null);
        });
        actions.put("FindPassword", p -> {
            if (!p.get("code").equals(smsCodes.get(p.get("mobile")))) {
                return new Reply(905, "验证码错误", null);
            }
            smsCodes.remove(p.get("mobile"));
            find("users", "mobile", p.get("mobile")).addProperty("password", p.get("password"));
            return ok(null);
        });
        actions.put("EditPassword", p -> {
            JsonObject user = find("users", "uid", p.get("uid"));
            if (user == null || !user.get("password").getAsString().equals(p.get("oldpassword"))) {
                return new Reply(907, "旧密码错误", null);
            }
            user.addProperty("password", p.get("newpassword"));
            return ok(null);
        });
        actions.put("Approve", p -> {
            JsonObject user = find("users", "uid", p.get("user_id"));
            if (user == null) {
                return new Reply(901, "用户不存在", null);
            }
            user.addProperty("approve", "2");
            user.addProperty("type", p.get("type"));
            user.addProperty("approvefiles", p.get("approvefiles"));
            for (String field : new String[]{"address", "phone", "linkman", "sex", "mobile", "age", "email", "qq"}) {
                user.addProperty(field, p.get(field));
            }
            return ok(null);
        });
    }

    private void registerMoney() {
        actions.put("Transfer", p -> {
            JsonObject user = find("users", "uid", p.get("uid"));
            String pot = new String[]{"mdamoney", "mbdmoney", "mcamoney", "mbsmoney"}[Integer.parseInt(p.get("type")) - 1];
            double amount = Double.parseDouble(p.get("money"));
            if (amount > user.get(pot).getAsDouble()) {
                return new Reply(908, "可结算金额不足", null);
            }
            add(user, pot, -amount);
            add(user, "money", amount);
            log(user, "2", amount, "结算转入余额");
            return ok(null);
        });
        actions.put("getMoney", p -> {
            JsonObject user = find("users", "uid", p.get("userid"));
            JsonObject money = new JsonObject();
            for (String field : new String[]{"freezemoney", "money", "cash"}) {
                money.add(field, user.get(field));
            }
            return ok(money);
        });
        actions.put("Withdraw", p -> {
            JsonObject user = find("users", "uid", p.get("uid"));
            double amount = Double.parseDouble(p.get("money"));
            if (amount <= 0 || amount > user.get("money").getAsDouble()) {
                return new Reply(909, "提现金额超过可提现金额", null);
            }
            add(user, "money", -amount);
            log(user, "1", amount, "提现");
            JsonObject record = new JsonObject();
            for (String field : new String[]{"uid", "bankname", "banknumber"}) {
                record.addProperty(field, p.get(field));
            }
            record.addProperty("money", String.format("%.2f", amount));
            record.addProperty("cd", now());
            record.addProperty("status", "0");
            data.getAsJsonArray("withdraws").add(record);
            return ok(null);
        });
        actions.put("WithdrawLog", p -> {
            // the status tabs send "2" for refused records, which are stored as "-1"
            String status = "2".equals(p.get("status")) ? "-1" : p.get("status");
            JsonArray found = new JsonArray();
            for (JsonElement e : mine("withdraws", "uid", p.get("uid"))) {
                String cd = e.getAsJsonObject().get("cd").getAsString();
                if ((status == null || status.equals(e.getAsJsonObject().get("status").getAsString()))
                        && (p.get("starttime") == null || cd.compareTo(p.get("starttime")) >= 0)
                        && (p.get("endtime") == null || cd.compareTo(p.get("endtime")) <= 0)) {
                    found.add(e);
                }
            }
            return list(found, p.get("start"), p.get("limit"));
        });
        actions.put("CardList", p -> {
            Reply cards = list(mine("cards", "uid", p.get("uid")), p.get("start"), p.get("limit"));
            return cards.code == OK ? cards : new Reply(NO_DATA, "你还没有绑定银行卡", null);
        });
        actions.put("BindCard", p -> {
            JsonObject card = new JsonObject();
            card.addProperty("id", String.valueOf(++lastCardId));
            for (String field : new String[]{"uid", "bankname", "banknumber", "bankusername", "bankaddress"}) {
                card.addProperty(field, p.get(field));
            }
            data.getAsJsonArray("cards").add(card);
            return ok(card.get("id"));
        });
        actions.put("unbindCard", p -> {
            JsonObject card = find("cards", "id", p.get("bankcardid"));
            if (card == null || !card.get("uid").getAsString().equals(p.get("userid"))) {
                return new Reply(901, "银行卡不存在", null);
            }
            data.getAsJsonArray("cards").remove(card);
            return new Reply(OK, "解绑成功", new JsonArray());
        });
        actions.put("MoneyLog", p -> pageNumber(mine("moneylogs", "uid", p.get("uid")), p.get("start"), p.get("limit")));
        actions.put("comRecord", p -> pageNumber(mine("comrecords", "uid", p.get("userId")), p.get("page"), p.get("limit")));
        actions.put("RecommendCommision", p -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : mine("recommendcommisions", "uid", p.get("uid"))) {
                if (e.getAsJsonObject().get("type").getAsString().equals(p.get("type"))) {
                    found.add(e);
                }
            }
            return list(found, p.get("start"), p.get("limit"));
        });
    }

    private void registerDistribution() {
        actions.put("OrderCommision", p -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : mine("ordercommisions", "uid", p.get("uid"))) {
                if (e.getAsJsonObject().get("type").getAsString().equals(p.get("type"))) {
                    found.add(e);
                }
            }
            return list(found, p.get("start"), p.get("limit"));
        });
        actions.put("OrderCommisionDetail", p -> {
            JsonObject commision = find("ordercommisions", "id", p.get("id"));
            return commision == null ? new Reply(NO_DATA, "没有数据", null) : ok(commision.get("details"));
        });
        // the order lists: the user's orders, or only a member's when memberid is given
        actions.put("Order", p -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : mine("orders", "uid", p.get("userid"))) {
                if (p.get("memberid") == null || p.get("memberid").equals(e.getAsJsonObject().get("memberid").getAsString())) {
                    found.add(e);
                }
            }
            return list(found, p.get("start"), p.get("limit"));
        });
        actions.put("Level", p -> list(mine("levelrows", "owner", p.get("uid")), p.get("start"), p.get("limit")));
        actions.put("DirectMember", p -> list(mine("directmembers", "uid", p.get("uid")), p.get("start"), p.get("limit")));
        actions.put("DownstreamLevel", p -> find("users", "uid", p.get("userid")) == null
                ? new Reply(901, "用户不存在", null) : ok(data.get("agentlevels")));
        actions.put("DownstreamUser", p -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : mine("users", "blongid", p.get("userid"))) {
                JsonObject user = e.getAsJsonObject();
                if (user.has("level") && user.get("level").getAsString().equals(p.get("levelid"))) {
                    JsonObject agent = new JsonObject();
                    agent.add("id", user.get("uid"));
                    agent.add("name", user.get("name"));
                    agent.add("headpic", user.get("headpic"));
                    found.add(agent);
                }
            }
            return list(found, p.get("start"), p.get("limit"));
        });
        actions.put("DownstreamMember", p -> list(mine("members", "drpcode", p.get("drpcode")), p.get("start"), p.get("limit")));
        actions.put("getUserInfo", p -> userReply(find("users", "uid", p.get("id"))));
        actions.put("mygoods", p -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : mine("agentgoods", "uid", p.get("userId"))) {
                if (p.get("keywords") == null || e.getAsJsonObject().get("goods_name").getAsString().contains(p.get("keywords"))) {
                    found.add(e.deepCopy());
                }
            }
            for (JsonElement e : found) {
                e.getAsJsonObject().addProperty("total", String.valueOf(found.size()));
            }
            return pageNumber(found, p.get("page"), p.get("limit"));
        });
        actions.put("unAgent", p -> {
            for (String skucode : p.get("skucode").split(",")) {
                for (JsonElement e : mine("agentgoods", "uid", p.get("uid"))) {
                    if (e.getAsJsonObject().get("skucode").getAsString().equals(skucode)) {
                        data.getAsJsonArray("agentgoods").remove(e);
                    }
                }
            }
            return ok(null);
        });
    }

    private void registerGoodsPool() {
        // a leaf category answers 100 with an empty list
        actions.put("scrClass", p -> ok(mine("sxcategories", "gc_parent_id", p.get("classId"))));
        actions.put("scrBrand", p -> ok(data.get("brands")));
        actions.put("exgoods", p -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("hotgoods")) {
                for (JsonElement g : e.getAsJsonObject().getAsJsonArray("goods")) {
                    JsonObject goods = g.getAsJsonObject();
                    if (matches(p.get("keywords"), goods.get("goods_name").getAsString(), false)
                            && (matches(p.get("goodsClass"), e.getAsJsonObject().get("gc_id").getAsString(), true)
                            || matches(p.get("goodsClass"), goods.get("sub_gc_id").getAsString(), true))
                            && matches(p.get("brand"), goods.get("brand_id").getAsString(), true)) {
                        JsonObject row = goods.deepCopy();
                        row.addProperty("skucode", "SKU" + goods.get("goods_id").getAsString());
                        row.addProperty("skuInfo", distributes(p.get("userId"), row.get("skucode").getAsString()) ? "1" : "0");
                        found.add(row);
                    }
                }
            }
            sort(found, p.get("salenum"), "goods_salenum");
            sort(found, p.get("addtime"), "goods_addtime");
            sort(found, p.get("commission"), "comissionmoney");
            for (JsonElement e : found) {
                e.getAsJsonObject().addProperty("total", String.valueOf(found.size()));
            }
            return pageNumber(found, p.get("page"), p.get("limit"));
        });
        actions.put("wantAgent", p -> {
            JsonObject user = find("users", "uid", p.get("uid"));
            if (user == null || !"1".equals(user.get("approve").getAsString())) {
                return new Reply(910, "你未认证通过", null);
            }
            for (String skucode : p.get("skucode").split(",")) {
                JsonObject goods = goods(skucode.substring(3));
                if (!distributes(p.get("uid"), skucode) && goods != null) {
                    JsonObject row = goods.deepCopy();
                    row.addProperty("uid", p.get("uid"));
                    row.addProperty("skucode", skucode);
                    data.getAsJsonArray("agentgoods").add(row);
                }
            }
            return ok(null);
        });
        actions.put("CollectionList", p -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : mine("collections", "user_id", p.get("userid"))) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.addProperty("isdistribution", distributes(p.get("userid"), row.get("blongid").getAsString()) ? "1" : "0");
                found.add(row);
            }
            return list(found, p.get("start"), p.get("limit"));
        });
    }

    /** No filter, or the value is one of the comma-joined ones (exact) or contains it (keyword) */
    private static boolean matches(String filter, String value, boolean exact) {
        if (filter == null) {
            return true;
        }
        for (String one : filter.split(",")) {
            if (exact ? one.equals(value) : value.contains(one)) {
                return true;
            }
        }
        return false;
    }

    /** Sorts by the numeric field: "1" ascending, "2" descending, anything else leaves the order */
    private static void sort(JsonArray rows, String order, String field) {
        if (!"1".equals(order) && !"2".equals(order)) {
            return;
        }
        List<JsonElement> sorted = new ArrayList<>();
        rows.forEach(sorted::add);
        sorted.sort((a, b) -> Double.compare(a.getAsJsonObject().get(field).getAsDouble(), b.getAsJsonObject().get(field).getAsDouble())
                * ("1".equals(order) ? 1 : -1));
        while (rows.size() > 0) {
            rows.remove(0);
        }
        sorted.forEach(rows::add);
    }

    private boolean distributes(String uid, String skucode) {
        for (JsonElement e : mine("agentgoods", "uid", uid)) {
            if (e.getAsJsonObject().get("skucode").getAsString().equals(skucode)) {
                return true;
            }
        }
        return false;
    }

    /** A goods of the catalogue by its goods_id */
    JsonObject goods(String goodsId) {
        for (JsonElement e : data.getAsJsonArray("hotgoods")) {
            for (JsonElement g : e.getAsJsonObject().getAsJsonArray("goods")) {
                if (g.getAsJsonObject().get("goods_id").getAsString().equals(goodsId)) {
                    return g.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static void add(JsonObject user, String field, double amount) {
        user.addProperty(field, String.format("%.2f", user.get(field).getAsDouble() + amount));
    }

    /** A money-log row (MoneyLog) of the user: type 1 withdraw, 2 transfer... */
    private void log(JsonObject user, String type, double amount, String desc) {
        JsonObject row = new JsonObject();
        row.addProperty("id", String.valueOf(data.getAsJsonArray("moneylogs").size() + 1));
        row.add("uid", user.get("uid"));
        row.addProperty("cd", now());
        row.addProperty("type", type);
        row.addProperty("affectmoney", String.format("%.2f", amount));
        row.add("money", user.get("money"));
        row.addProperty("desc", desc);
        data.getAsJsonArray("moneylogs").add(row);
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** The rows of the named list whose field equals value */
    public JsonArray mine(String list, String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                found.add(e);
            }
        }
        return found;
    }

    /**
     * A page of rows by a 1-based row offset (1, 6, 11 for 5 a page); no start or a limit of 0
     * or less gives them all; 902 when the page is empty
     */
    static Reply list(JsonArray rows, String start, String limit) {
        int from = start == null ? 0 : Math.max(0, Integer.parseInt(start) - 1);
        int count = limit == null || Integer.parseInt(limit) <= 0 ? rows.size() : Integer.parseInt(limit);
        JsonArray page = new JsonArray();
        for (int i = from; i < rows.size() && i < from + count; i++) {
            page.add(rows.get(i));
        }
        return page.size() == 0 ? new Reply(NO_DATA, "没有数据", null) : ok(page);
    }

    /** A page of rows by page number (1, 2, 3) */
    static Reply pageNumber(JsonArray rows, String page, String limit) {
        int number = Integer.parseInt(page);
        return list(rows, String.valueOf((number - 1) * Integer.parseInt(limit) + 1), limit);
    }

    /** A new user: approve "0", zero balances, a new drpcode; blongid is the referrer's uid */
    private Reply registerUser(Map<String, String> p) {
        if (find("users", "username", p.get("username")) != null) {
            return new Reply(903, "用户名已存在", null);
        }
        JsonArray users = data.getAsJsonArray("users");
        JsonObject user = users.get(0).getAsJsonObject().deepCopy();
        for (String money : new String[]{"money", "cash", "mdamoney", "mbdmoney", "mcamoney", "mcafreeze",
                "mbsmoney", "mbsfreeze", "freezemoney"}) {
            user.addProperty(money, "0.00");
        }
        for (String text : new String[]{"mobile", "phone", "address", "linkman", "email", "qq", "age",
                "approvefiles", "headpic"}) {
            user.addProperty(text, "");
        }
        String uid = String.valueOf(users.size() + 1);
        JsonObject referrer = find("users", "drpcode", p.get("blongid"));
        user.addProperty("uid", uid);
        user.addProperty("username", p.get("username"));
        user.addProperty("password", p.get("password"));
        user.addProperty("name", p.get("username"));
        user.addProperty("approve", "0");
        user.addProperty("drpcode", String.format("DP%04d", users.size() + 1));
        user.addProperty("blongid", referrer == null ? "0" : referrer.get("uid").getAsString());
        user.addProperty("recommendid", p.get("recommendid"));
        for (String count : new String[]{"membercount", "usercount", "ordercount"}) {
            user.addProperty(count, "0");
        }
        users.add(user);
        return ok(null);
    }

    // ---- state helpers used by the actions ----

    /** The first object of the named list whose field equals value, or null */
    public JsonObject find(String list, String field, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The user as the app sees it: every field but the password */
    public static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }

    private Reply userReply(JsonObject user) {
        return user == null ? new Reply(901, "用户不存在", null) : ok(publicUser(user));
    }

    static Reply ok(JsonElement data) {
        return new Reply(OK, "操作成功", data == null ? new JsonArray() : data);
    }

    // ---- transport ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath();
            if ("POST".equals(ex.getRequestMethod()) && path.endsWith(".html")) {
                send(ex, 200, "application/json; charset=utf-8", dispatch(decryptForm(read(ex.getRequestBody()))));
            } else if ("POST".equals(ex.getRequestMethod())) {
                send(ex, 200, "application/json; charset=utf-8", upload(path, multipart(ex)));
            } else if (uploads.containsKey(path)) {
                send(ex, 200, "image/jpeg", uploads.get(path));
            } else if (path.startsWith("/Uploads/qrcode/")) {
                String drpcode = path.substring("/Uploads/qrcode/".length(), path.length() - ".png".length());
                send(ex, 200, "image/png", png(new QRCodeWriter().encode(AesUtil.encrypt(drpcode), BarcodeFormat.QR_CODE, 300, 300)));
            } else if (path.endsWith(".xml")) {
                send(ex, 200, "text/xml; charset=utf-8", versionXml().getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith(".apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk());
            } else if (path.endsWith(".png") || path.endsWith(".jpg")) {
                send(ex, 200, "image/png", placeholderPng(path));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * A multipart upload (UpLoadUtil): the file field "pic" is stored and served back at the path
     * the reply gives; the avatar upload (editheadpic) also makes it the user's headpic
     */
    private byte[] upload(String path, Map<String, byte[]> parts) {
        JsonObject reply = new JsonObject();
        byte[] pic = parts.get("pic");
        if (pic == null) {
            reply.addProperty("code", 904);
            reply.addProperty("message", "没有上传的文件");
        } else {
            String stored = "/Uploads/pic/" + (uploads.size() + 1) + ".jpg";
            uploads.put(stored, pic);
            if (path.endsWith("/editheadpic")) {
                find("users", "uid", new String(parts.get("userid"), StandardCharsets.UTF_8)).addProperty("headpic", stored);
            }
            reply.addProperty("code", OK);
            reply.addProperty("message", "上传成功");
            reply.addProperty("data", stored);
        }
        return new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
    }

    /** The parts of a multipart/form-data body by field name */
    private static Map<String, byte[]> multipart(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        // ISO-8859-1 keeps every byte as one char, so binary parts survive the split
        String body = new String(read(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        for (String part : body.split(Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (headerEnd > 0 && name.find() && name.start() < headerEnd) {
                String content = part.substring(headerEnd + 4, part.length() - 2);
                parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return parts;
    }

    private byte[] dispatch(Map<String, String> params) {
        Action action = actions.get(params.get("InterfaceID"));
        Reply reply = action == null ? new Reply(404, "未知接口：" + params.get("InterfaceID"), null) : action.run(params);
        JsonObject json = new JsonObject();
        json.addProperty("code", reply.code);
        json.addProperty("message", reply.message);
        json.add("data", reply.data);
        return new Gson().toJson(json).getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> decryptForm(byte[] body) throws Exception {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(AesUtil.desEncrypt(URLDecoder.decode(pair.substring(0, eq), "UTF-8")),
                        AesUtil.desEncrypt(URLDecoder.decode(pair.substring(eq + 1), "UTF-8")));
            }
        }
        return params;
    }

    private String versionXml() {
        JsonObject v = data.getAsJsonObject("version");
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>\n"
                + "    <version_code>" + v.get("version_code").getAsInt() + "</version_code>\n"
                + "    <version_name>" + v.get("version_name").getAsString() + "</version_name>\n"
                + "    <version_apkName>" + v.get("version_apkName").getAsString() + "</version_apkName>\n"
                + "</update>\n";
    }

    /** A small APK (a zip holding a manifest entry) of the version the server announces */
    private byte[] apk() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
        zip.write(versionXml().getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.close();
        return bytes.toByteArray();
    }

    /** A small solid square, its colour taken from the path so that images differ */
    private static byte[] placeholderPng(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (path.hashCode() & 0xBFBFBF);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        return png(image);
    }

    private static byte[] png(BitMatrix matrix) throws IOException {
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        return png(image);
    }

    private static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    public static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
