// Stands in for the app's backend (the game box's server): answers the Retrofit endpoints from stubs/server/data.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Local stand-in of the app's server on 127.0.0.1. data/routes.txt maps "METHOD path" to the data
 * file answered (a second file answers pages after the first); the config and version calls decrypt
 * their payload with the key set named by "secret" (data/secrets.properties); box calls need
 * user_id and token in their JSON body.
 */
public class StandInServer {

    private static final String DATA = "stubs/server/data";
    private static final String JSON = "application/json; charset=utf-8";

    private final HttpServer server;
    private final File data;
    private final Map<String, String[]> routes = new HashMap<>();
    private final Properties secrets = new Properties();

    private StandInServer(int port, File data) throws IOException {
        this.data = data;
        for (String line : Files.readAllLines(new File(data, "routes.txt").toPath(), StandardCharsets.UTF_8)) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length >= 3 && !parts[0].startsWith("#")) {
                routes.put(parts[0] + " /" + parts[1], Arrays.copyOfRange(parts, 2, parts.length));
            }
        }
        try (InputStream in = new FileInputStream(new File(data, "secrets.properties"))) {
            secrets.load(in);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts on port (0 picks a free one) with the data of stubs/server/data. */
    public static StandInServer start(int port) throws IOException {
        StandInServer standIn = new StandInServer(port, new File(DATA));
        standIn.server.start();
        return standIn;
    }

    /** The API host to put into the app's "api_host" setting. */
    public String getHost() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs until killed: java standin.StandInServer [port] (default 8080, the app's default api_host). */
    public static void main(String[] args) throws IOException {
        StandInServer standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server on " + standIn.getHost());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            if (path.equals("/config/list") || path.equals("/config/version")) {
                answerEncrypted(exchange, path, body);
                return;
            }
            String[] files = routes.get(exchange.getRequestMethod() + " " + path);
            if (files == null) {
                send(exchange, 404, error(404, "no such endpoint"));
                return;
            }
            Map<String, String> params = new HashMap<>();
            if (path.startsWith("/box/")) {
                JsonObject json = body.isEmpty() ? null : JsonParser.parseString(body).getAsJsonObject();
                if (json == null || !json.has("user_id") || !json.has("token")) {
                    send(exchange, 400, error(400, "user_id and token required"));
                    return;
                }
                json.entrySet().forEach(e -> params.put(e.getKey(), e.getValue().getAsString()));
            } else {
                params.putAll(parseForm(exchange.getRequestURI().getRawQuery()));
            }
            boolean laterPage = files.length > 1 && !"1".equals(params.getOrDefault("page", "1"));
            String file = files[laterPage ? 1 : 0];
            exchange.getResponseHeaders().set("Content-Type", file.endsWith(".html") ? "text/html; charset=utf-8" : JSON);
            send(exchange, 200, read(file));
        } catch (RuntimeException e) {
            send(exchange, 400, error(400, String.valueOf(e.getMessage())));
        }
    }

    /** config/list answers the entries of data/configs.json named in the payload; config/version the version file. */
    private void answerEncrypted(HttpExchange exchange, String path, String body) throws IOException {
        Map<String, String> form = parseForm(body);
        String secret = form.get("secret");
        String key = secrets.getProperty(secret + ".key");
        String iv = secrets.getProperty(secret + ".iv");
        if (secret == null || key == null || iv == null || form.get("data") == null) {
            send(exchange, 403, error(403, "unknown secret"));
            return;
        }
        JsonObject payload;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(form.get("data")));
            payload = JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            send(exchange, 400, error(400, "payload does not decrypt"));
            return;
        }
        if (path.equals("/config/version")) {
            send(exchange, 200, read("update/version.json"));
            return;
        }
        Set<String> names = new HashSet<>(Arrays.asList(payload.get("configs").getAsString().split("\\|\\|")));
        JsonArray answer = new JsonArray();
        // config values that name this server ({host}) get its real address
        for (JsonElement entry : JsonParser.parseString(read("configs.json").replace("{host}", getHost())).getAsJsonArray()) {
            JsonObject config = entry.getAsJsonObject();
            if (names.contains(config.get("flag").getAsString())) {
                JsonElement value = config.get("value");
                JsonObject out = new JsonObject();
                out.addProperty("flag", config.get("flag").getAsString());
                out.addProperty("value", value.isJsonPrimitive() ? value.getAsString() : value.toString());
                answer.add(out);
            }
        }
        send(exchange, 200, answer.toString());
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String text) throws IOException {
        Map<String, String> form = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return form;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String error(int code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("message", message);
        return json.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        if (!exchange.getResponseHeaders().containsKey("Content-Type")) {
            exchange.getResponseHeaders().set("Content-Type", JSON);
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
