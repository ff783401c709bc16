/*
 * Small working replacement for the app's HTTP server, which can't be had. It runs in-process on
 * 127.0.0.1 at a free port; the JVM's http.proxyHost/http.proxyPort point every http:// URL of the
 * app at it, so it reads the host and path of each request as a proxy gets them.
 * Protocol: POST form fields, key and value each AesUtil-encrypted; the decrypted InterfaceID picks
 * the action; the reply is {"code":int,"message":String,"data":...} computed from the in-memory
 * state seeded from stubs/server/data.json. It also serves placeholder images, the version XML and
 * the update APK.
 */
package com.talderen.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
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
    private final HttpServer http;
    private final Map<String, Action> actions = new HashMap<>();

    private ShopServer(JsonObject data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        register();
    }

    /** Starts the server and points the JVM's HTTP proxy at it */
    public static ShopServer start() throws IOException {
        String seed = new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()), StandardCharsets.UTF_8);
        ShopServer server = new ShopServer(JsonParser.parseString(seed).getAsJsonObject());
        server.http.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.http.getAddress().getPort()));
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    private void register() {
        actions.put("HomePage", p -> ok(data.get("hotgoods")));
        actions.put("GetInfo", p -> {
            JsonObject user = find("users", "uid", p.get("memberid"));
            return user == null ? new Reply(901, "用户不存在", null) : ok(publicUser(user));
        });
    }

    // ---- state helpers used by the actions ----

    /** The first object of the named list whose field equals value, or null */
    JsonObject find(String list, String field, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The user as the app sees it: every field but the password */
    static JsonObject publicUser(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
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
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static byte[] read(InputStream in) throws IOException {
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
