/*
 * A small stand-in for the driver app's service API, not the real server. It listens on
 * 127.0.0.1 and is reached as the app's HTTP proxy: the app's JVM sets http.proxyHost=127.0.0.1,
 * http.proxyPort=<its port> and http.nonProxyHosts= (empty, so loopback is not excluded), the
 * fixed *.example addresses in the code stay as they are, and each request line carries the full
 * address. https addresses reach it the same way: https.proxyHost/https.proxyPort point at a
 * tunnel that answers CONNECT and hands the connection to its TLS side, whose certificate
 * (stubs/server/stand-in.p12, self-signed for the *.example hosts) the app's JVM trusts through
 * javax.net.ssl.trustStore (password "stand-in"). It answers by the last segment of the path: /ApiDriver/<name> (StandInService) and
 * /upload (multipart files from the web bridge's Request.upload). ServerApi's form values arrive
 * AES-encrypted and its answers go back AES-encrypted, as com.renteto.webview.aes.Aes does it;
 * xUtils' form values (menuDriver, menuFind) arrive plain. Plain JVM only: no android classes.
 *
 * In-process: int port = StandInServer.start(0); StandInServer.useAsHttpProxy(port);
 * Stand-alone: java -cp <classes>:<gson> server.StandInServer [port] [data file]
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {

    // the key and IV that App.onCreate passes to Aes.init
    private static final String AES_KEY = "YOUR_AES_KEY_16B";
    private static final String AES_IV = "YOUR_AES_IV_16BY";

    public static final Path DEFAULT_DATA = Paths.get("stubs", "server", "data.json");

    // the TLS side's key and certificate; the app's JVM trusts the same file
    private static final Path KEY_STORE = Paths.get("stubs", "server", "stand-in.p12");
    private static final String KEY_STORE_PASSWORD = "stand-in";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static HttpServer server;
    private static HttpsServer tlsServer;
    private static ServerSocket tunnels;
    private static Path uploads;
    private static int uploaded;

    /**
     * Starts the stand-in on 127.0.0.1 (port 0: a free one) with fresh state from
     * stubs/server/data.json (relative to the working directory) and returns its port.
     */
    public static int start(int port) throws IOException {
        return start(port, DEFAULT_DATA);
    }

    /**
     * Starts the stand-in with fresh state from dataFile, stopping one started before, and returns
     * its port.
     */
    public static synchronized int start(int port, Path dataFile) throws IOException {
        stop();
        final StandInService service = new StandInService(dataFile);
        uploads = Files.createTempDirectory("stand-in-uploads");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> handle(exchange, service));
        server.start();
        tlsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        tlsServer.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        tlsServer.createContext("/", exchange -> handle(exchange, service));
        tlsServer.start();
        final ServerSocket listening = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        tunnels = listening;
        Thread accept = new Thread(() -> {
            while (!listening.isClosed()) {
                try {
                    Socket client = listening.accept();
                    new Thread(() -> tunnel(client)).start();
                } catch (IOException closed) {
                    // stop() closed the socket
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        int bound = server.getAddress().getPort();
        log("listening on 127.0.0.1:" + bound + " (https tunnel on " + tunnels.getLocalPort() + ") with " + dataFile
                + ", uploads in " + uploads);
        return bound;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            tlsServer.stop(0);
            try {
                tunnels.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /**
     * Sends this JVM's http and https requests (OkHttp, HttpURLConnection) through the stand-in.
     * The JVM trusts its certificate from its start (the tests' pom settings), as the app's client
     * is built when App is created.
     */
    public static void useAsHttpProxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnels.getLocalPort()));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path data = args.length > 1 ? Paths.get(args[1]) : DEFAULT_DATA;
        int bound = start(port, data);
        log("run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + bound + " -Dhttp.nonProxyHosts="
                + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + tunnels.getLocalPort()
                + " -Djavax.net.ssl.trustStore=" + KEY_STORE.toAbsolutePath()
                + " -Djavax.net.ssl.trustStorePassword=" + KEY_STORE_PASSWORD);
    }

    private static SSLContext tlsContext() throws IOException {
        try (InputStream in = Files.newInputStream(KEY_STORE)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, KEY_STORE_PASSWORD.toCharArray());
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, KEY_STORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /**
     * One CONNECT through the https proxy: reads the request's head, answers 200 and relays the
     * bytes both ways between the client and the TLS side until either closes.
     */
    private static void tunnel(Socket client) {
        try (Socket c = client; Socket tls = new Socket(InetAddress.getLoopbackAddress(), tlsServer.getAddress().getPort())) {
            InputStream in = c.getInputStream();
            StringBuilder head = new StringBuilder();
            for (int b; head.indexOf("\r\n\r\n") < 0 && (b = in.read()) >= 0; ) {
                head.append((char) b);
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            Thread back = new Thread(() -> relay(tls, c));
            back.start();
            relay(c, tls);
            back.join();
        } catch (IOException | InterruptedException e) {
            // the client went away
        }
    }

    private static void relay(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // either side closed
        }
    }

    static void log(String line) {
        System.out.println(new SimpleDateFormat("HH:mm:ss").format(new Date()) + " [stand-in] " + line);
    }

    private static void handle(HttpExchange exchange, StandInService service) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        String path = uri.getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();

        int code = 200;
        byte[] answer = new byte[0];
        String note = "";
        try {
            if (name.equals("upload")) {
                JsonObject json = upload(multipart(body, type));
                answer = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
                note = summary(json, null);
            } else {
                Map<String, String> form = form(body, type);
                JsonObject json = service.answer(name, form);
                if (json == null) {
                    code = 404;
                } else {
                    answer = encrypt(GSON.toJson(json)).getBytes(StandardCharsets.UTF_8);
                    note = summary(json, form.get("_account"));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            note = e.toString();
        }
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(code, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
        String scheme = exchange instanceof HttpsExchange ? "https://" : "http://";
        log(exchange.getRequestMethod() + " " + scheme + host + path + " -> " + code + note);
    }

    private static String summary(JsonObject json, String account) {
        String line = " status " + json.get("status").getAsString();
        if (json.has("code")) line += " code " + json.get("code").getAsString();
        if (json.has("info") && !json.get("info").getAsString().isEmpty()) line += " " + json.get("info").getAsString();
        return account != null ? line + " [" + account + "]" : line;
    }

    // ---- AES as com.renteto.webview.aes.Aes: AES/CBC/NoPadding, UTF-8 text zero-padded to 16 bytes, Base64

    static String encrypt(String text) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        byte[] padded = Arrays.copyOf(data, (data.length + 15) / 16 * 16);
        return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, padded));
    }

    static String decrypt(String base64) {
        return new String(aes(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8)
                .replace("\0", "");
    }

    private static byte[] aes(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(mode, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(AES_IV.getBytes(StandardCharsets.UTF_8)));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A form value as the app meant it: Retrofit's are encrypted (Base64 of whole 16-byte
     * blocks), xUtils' are plain ("true", "Android", a phone number never decode to whole blocks).
     */
    private static String plain(String value) {
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(value);
        } catch (IllegalArgumentException e) {
            return value;
        }
        return bytes.length == 0 || bytes.length % 16 != 0 ? value : decrypt(value);
    }

    // ---- request bodies

    private static Map<String, String> form(byte[] body, String type) {
        Map<String, String> form = new HashMap<>();
        if (type != null && type.startsWith("multipart/")) {
            for (Part part : multipart(body, type)) {
                if (part.filename == null) form.put(part.name, plain(new String(part.data, StandardCharsets.UTF_8)));
            }
            return form;
        }
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            form.put(key, plain(value));
        }
        return form;
    }

    private static class Part {
        String name;
        String filename;
        byte[] data;
    }

    private static List<Part> multipart(byte[] body, String type) {
        List<Part> parts = new ArrayList<>();
        if (type == null || !type.contains("boundary=")) return parts;
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        // ISO-8859-1 keeps one char per byte, so positions found in the text are byte positions
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int at = text.indexOf(boundary);
        while (at >= 0 && !text.startsWith("--", at + boundary.length())) {
            int start = text.indexOf("\r\n", at) + 2;
            int end = text.indexOf("\r\n" + boundary, start);
            if (end < 0) break;
            int split = text.indexOf("\r\n\r\n", start);
            String headers = new String(text.substring(start, split).getBytes(StandardCharsets.ISO_8859_1),
                    StandardCharsets.UTF_8);
            Part part = new Part();
            part.name = attribute(headers, "name");
            part.filename = attribute(headers, "filename");
            part.data = text.substring(split + 4, end).getBytes(StandardCharsets.ISO_8859_1);
            parts.add(part);
            at = end + 2;
        }
        return parts;
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    /**
     * Stores each file of the post and answers, in plain JSON (the page reads it), what it stored.
     */
    private static JsonObject upload(List<Part> parts) {
        JsonArray stored = new JsonArray();
        for (Part part : parts) {
            if (part.filename == null) continue;
            String name = (++uploaded) + "-" + Paths.get(part.filename).getFileName();
            try {
                Files.write(uploads.resolve(name), part.data);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            JsonObject file = new JsonObject();
            file.addProperty("field", part.name);
            file.addProperty("file", part.filename);
            file.addProperty("name", name);
            file.addProperty("size", part.data.length);
            stored.add(file);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", stored.size() > 0 ? 1 : 0);
        answer.addProperty("info", stored.size() > 0 ? "" : "没有收到文件");
        if (stored.size() > 0) answer.add("return", stored);
        return answer;
    }
}
