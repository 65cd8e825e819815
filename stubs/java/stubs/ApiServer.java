package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's API server, which can't be had here: a small HTTP server on the loopback
 * address. GET api?type=moreapp&appbundle=X answers the related apps of its data file
 * (stubs/api/moreapp.json), X itself left out; GET api?type=feedback&... appends the feedback to
 * feedback.txt in its data folder and answers status "1", or "0" when the comment is empty.
 * start() points the app at it through the system property "photocollage.api".
 */
public class ApiServer {
    public static File relatedApps = new File("stubs/api/moreapp.json");
    public static File dataFolder = new File(System.getProperty("photocollage.api.data", "target/api-data"));
    private static String baseUrl;

    public static synchronized String start() throws IOException {
        if (baseUrl == null) {
            // The server binds only the loopback address, and port 0 lets the system choose a free
            // port, so only this machine can reach it and its URL changes from run to run; once
            // baseUrl is set, later calls reuse this first server.
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/api", ApiServer::handle);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            // The app takes its API base from this property, so start() has to run before the
            // app's first request if that request is to reach this server.
            System.setProperty("photocollage.api", baseUrl);
        }
        return baseUrl;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        JsonArray answer = new JsonArray();
        if ("moreapp".equals(query.get("type"))) {
            try (Reader reader = new FileReader(relatedApps)) {
                for (JsonElement app : new JsonParser().parse(reader).getAsJsonArray()) {
                    if (!app.getAsJsonObject().get("id").getAsString().equals(query.get("appbundle"))) {
                        answer.add(app);
                    }
                }
            }
        } else if ("feedback".equals(query.get("type"))) {
            dataFolder.mkdirs();
            try (Writer writer = new FileWriter(new File(dataFolder, "feedback.txt"), true)) {
                writer.write(new Gson().toJson(query) + "\n");
            }
            JsonObject status = new JsonObject();
            String comment = query.get("comment");
            status.addProperty("status", comment == null || comment.isEmpty() ? "0" : "1");
            answer.add(status);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }
}
