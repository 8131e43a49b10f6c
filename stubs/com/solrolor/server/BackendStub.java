// Stand-in for the app's sign-in and billing backend (server.example / api.example, /api/Beauty/...).
// It answers every call of BeautyApi and ApiClient from the request: any SMS code logs in, and every
// order, order confirmation and Ispay answer is unpaid unless a test's own call marks the user paid.
// Tests and the start command reach it through the JVM's http(s).proxyHost/proxyPort (useAsProxy): the
// app's https:// calls go through a CONNECT relay to a TLS copy of the same server, whose certificate
// (made at start with the JDK's keytool, for server.example and api.example) this JVM alone trusts.
package com.solrolor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class BackendStub {
    private static final Set<String> paid = ConcurrentHashMap.newKeySet();
    private static final Map<String, String> tokens = new ConcurrentHashMap<>();
    private static final Map<String, String> lastBodies = new ConcurrentHashMap<>();
    private static final byte[] HELPER = "helper plug-in stand-in\n".getBytes(StandardCharsets.UTF_8);
    /** Seconds the app waits before it may ask for another SMS code. */
    public static int codeWaitSeconds = 60;
    private static HttpServer server;
    private static HttpsServer tlsServer;
    private static ServerSocket relay;

    public static synchronized int start(int port) throws Exception {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", BackendStub::handle);
            server.start();
        }
        return port();
    }

    /** Starts the TLS server and the CONNECT relay in front of it; returns the relay's port. */
    public static synchronized int startTls() throws Exception {
        if (relay == null) {
            char[] pass = "stub-pass".toCharArray();
            File store = File.createTempFile("backend-stub", ".p12");
            store.delete();
            store.deleteOnExit();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "stub", "-keyalg", "RSA", "-validity", "2", "-dname", "CN=server.example",
                    "-ext", "SAN=dns:server.example,dns:api.example", "-storetype", "PKCS12",
                    "-keystore", store.getPath(), "-storepass", new String(pass)).redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .redirectError(ProcessBuilder.Redirect.INHERIT).start();
            if (keytool.waitFor() != 0) {
                throw new IllegalStateException("keytool failed");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, pass);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keys);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            tlsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            tlsServer.setHttpsConfigurator(new HttpsConfigurator(tls));
            tlsServer.createContext("/", BackendStub::handle);
            tlsServer.start();
            // This replaces the default for every HttpsURLConnection in the JVM, and its trust
            // managers hold only the stub's own key, so after startTls such connections to hosts
            // with publicly issued certificates fail verification.
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
            relay = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            Thread accept = new Thread(BackendStub::relayLoop, "backend-stub-relay");
            accept.setDaemon(true);
            accept.start();
        }
        return relay.getLocalPort();
    }

    private static void relayLoop() {
        while (true) {
            try {
                Socket client = relay.accept();
                Thread t = new Thread(() -> tunnel(client));
                t.setDaemon(true);
                t.start();
            } catch (Exception e) {
                return;
            }
        }
    }

    /** Answers the client's CONNECT, then copies bytes both ways between it and the TLS server. */
    private static void tunnel(Socket client) {
        try (Socket c = client; Socket tls = new Socket(InetAddress.getLoopbackAddress(), tlsServer.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            int last = 0;
            int b;
            // Only the CONNECT request's bytes are consumed and its target host is never read, so
            // every tunnel goes to the TLS copy, whereas a real proxy connects to the host the
            // request names.
            while (last != 0x0d0a0d0a && (b = in.read()) != -1) {
                last = (last << 8) | b;
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread up = new Thread(() -> {
                try {
                    in.transferTo(tls.getOutputStream());
                    tls.shutdownOutput();
                } catch (Exception ignored) {
                }
            });
            up.setDaemon(true);
            up.start();
            tls.getInputStream().transferTo(c.getOutputStream());
        } catch (Exception ignored) {
        }
    }

    public static int port() {
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Starts the stub and points the app's hosts at it: one line for a test. */
    public static int useAsProxy() throws Exception {
        int p = start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(p));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(startTls()));
        return p;
    }

    /** A test's own call: the user (uid) or device (uniqueid) has bought VIP. */
    public static void markPaid(String id) {
        paid.add(id);
    }

    public static void reset() {
        paid.clear();
        tokens.clear();
        lastBodies.clear();
    }

    /** The last body the app posted to an endpoint (e.g. "UserFeedback"), or null. */
    public static String lastBody(String endpoint) {
        return lastBodies.get(endpoint);
    }

    /** URL of the helper-plugin download, as getWxOtherfile hands it out. */
    public static String helperUrl() {
        return "http://server.example/files/helper.apk";
    }

    public static String helperMd5() {
        return md5(HELPER);
    }

    private static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] reply;
            if (path.startsWith("/files/")) {
                reply = HELPER;
            } else {
                String name = path.substring(path.lastIndexOf('/') + 1);
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                lastBodies.put(name, body);
                JsonObject req = body.trim().startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
                reply = answer(name, req).toString().getBytes(StandardCharsets.UTF_8);
            }
            ex.sendResponseHeaders(200, reply.length);
            OutputStream out = ex.getResponseBody();
            out.write(reply);
            out.close();
        } catch (Exception e) {
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static JsonObject answer(String name, JsonObject req) {
        JsonObject o = new JsonObject();
        switch (name.replace("V2", "")) {
            case "GetVerificationCode":
            case "sendcode":
                // No SMS is sent here: any non-empty username gets state 0, and the wait in mfday
                // comes from codeWaitSeconds.
                o.addProperty("state", str(req, "username").isEmpty() ? 1 : 0);
                o.addProperty("mfday", codeWaitSeconds);
                return o;
            case "login": {
                String user = str(req, "username");
                if (user.isEmpty() || str(req, "mcode").isEmpty()) {
                    o.addProperty("state", 1);
                    return o;
                }
                String uid = "u" + user;
                String token = UUID.randomUUID().toString();
                tokens.put(uid, token);
                o.addProperty("state", 0);
                o.addProperty("uid", uid);
                o.addProperty("token", token);
                o.add("orderInfo", order(paid.contains(uid), false));
                return o;
            }
            case "Userlogout":
                tokens.remove(str(req, "uid"));
                o.addProperty("state", 0);
                return o;
            case "NewOrderInfoAppUser": {
                String uid = str(req, "uid");
                boolean live = tokens.containsKey(uid) && tokens.get(uid).equals(str(req, "token"));
                return order(live && paid.contains(uid), !live);
            }
            case "NewOrderInfo":
            case "NewSaveOrder":
                return order(paid.contains(str(req, "uniqueid")), false);
            case "Ispay":
                o.addProperty("state", 0);
                o.addProperty("ispay", paid.contains(str(req, "uid")) || paid.contains(str(req, "prepayId")) ? 1 : 0);
                return o;
            case "ChannelInfoNew":
                o.addProperty("state", 0);
                o.addProperty("shareurl", "");
                o.addProperty("sharedata", "");
                o.addProperty("memotype", 0);
                return o;
            case "GetChannelMsgeInfo":
                o.addProperty("state", 0);
                o.addProperty("content", "");
                o.addProperty("oldcontent", "");
                return o;
            case "GetNewSplashAD":
                o.addProperty("isad", 1);
                return o;
            case "GetKfInfo":
                o.addProperty("state", 0);
                o.addProperty("kfinfo", "support@server.example");
                return o;
            case "GetFParams":
                o.addProperty("state", 0);
                o.addProperty("datas", "");
                return o;
            case "UserFeedback":
                o.addProperty("status", str(req, "content").isEmpty() ? 1 : 0);
                o.addProperty("message", "received");
                return o;
            case "Upgrade":
                o.addProperty("status", 0);
                // The request's own ver comes back as vercode with an empty url and md5, a fixed
                // answer under which the app is never offered an upgrade.
                o.addProperty("vercode", req.has("ver") ? req.get("ver").getAsInt() : 0);
                o.addProperty("url", "");
                o.addProperty("md5", "");
                return o;
            case "GetOtherfile":
            case "GetWxOtherfile":
                o.addProperty("state", 0);
                o.addProperty("furl", helperUrl());
                o.addProperty("md5", helperMd5());
                o.addProperty("usemd5", 1);
                return o;
            default:
                o.addProperty("state", 0);
                o.addProperty("status", 0);
                return o;
        }
    }

    /** An order: unpaid has no VIP time and no free grant; paid has 30 days. */
    private static JsonObject order(boolean isPaid, boolean loginExpired) {
        JsonObject o = new JsonObject();
        long seconds = isPaid ? 30L * 24 * 3600 : 0;
        o.addProperty("status", 0);
        o.addProperty("paytype", 3);
        o.addProperty("isFree", 1);
        o.addProperty("mfday", seconds);
        o.addProperty("pricetype", isPaid ? 2 : 0);
        o.addProperty("islogin", loginExpired ? 1 : 0);
        o.addProperty("enddate", isPaid ? new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + seconds * 1000)) : "");
        JsonArray plans = new JsonArray();
        String[][] p = {{"1 month", "1", "30"}, {"3 months", "2", "80"}, {"1 year", "3", "260"}};
        for (String[] plan : p) {
            JsonObject b = new JsonObject();
            b.addProperty("name", plan[0]);
            b.addProperty("type", Integer.parseInt(plan[1]));
            b.addProperty("price", plan[2]);
            b.addProperty("memo", plan[0]);
            plans.add(b);
        }
        o.add("payinfo", plans);
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buf.write(chunk, 0, n);
        }
        return buf.toByteArray();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The start command's entry: runs the stub on the given port (default 8080). */
    public static void main(String[] args) throws Exception {
        System.out.println("backend stand-in on port " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080)
                + ", CONNECT relay to its TLS copy on port " + startTls());
    }
}
