/*
 * Replacement for the app's server, which can't be had here: a small working server with only the
 * endpoints AuthAPI calls, its data in memory and in server-data.json beside it, and the files it
 * serves (the update package, the ad image, uploaded images) under /files/.
 * Replies take JsonResponse's shape: code/msg under /test/ch-api, status/message elsewhere.
 * Start: java -cp <classpath> stubserver.ReplacementServer [port], then point the app at it with
 * -Dbaiyi.server=http://127.0.0.1:<port> -Dbaiyi.adServer=http://127.0.0.1:<port>
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReplacementServer {

    private interface Endpoint {
        JsonObject handle(Map<String, String> params, String host);
    }

    /** Thrown by an endpoint to refuse a request with a message. */
    private static class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final HttpServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<String> clientIds = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> locations = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> adClicks = new ConcurrentHashMap<>();

    public ReplacementServer(int port) throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(
                ReplacementServer.class.getResourceAsStream("server-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (String name : new String[]{data.getAsJsonObject("update").get("package").getAsString(),
                data.getAsJsonObject("advertise").get("image").getAsString()}) {
            try (InputStream in = ReplacementServer.class.getResourceAsStream("files/" + name)) {
                files.put(name, in.readAllBytes());
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        route("/test/ch-api/v002/bcOrderController/updateUserCid", this::updateUserCid);
        route("/test/ch-api/v002/bcOrderController/getGpsConfig",
                (params, host) -> entry("gpsConfig", require(params, "type"), "没有该类型的配置"));
        route("/test/location/addMoreLocation.mvc", this::addMoreLocation);
        route("/test/ch-api/v002/cardVerification/appUpdateNotifyAndRecord", this::appUpdate);
        route("/test/ch-api/v002/commentLottoController/shareRecord", (params, host) -> data.getAsJsonObject("shareRecord"));
        route("/test/ch-api/uploadController/base64Images", this::base64Images);
        route("/test/ch-api/v002/bcOrderController/getBcOrderInfo",
                (params, host) -> entry("orders", require(params, "id"), "订单不存在"));
        route("/front/b/index/to_driverIndex.act", this::advertise);
        route("/front/b/index/closeSaveClickAdRecord.act", this::closeAdvertise);
        server.createContext("/files/", this::serveFile);
        server.start();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The client ids sent to updateUserCid, oldest first. */
    public List<String> clientIds() {
        return clientIds;
    }

    public void stop() {
        server.stop(0);
    }

    private JsonObject updateUserCid(Map<String, String> params, String host) {
        clientIds.add(params.getOrDefault("clientId", ""));
        return null;
    }

    /** The entry under key in a section of the data file, or a refusal with message. */
    private JsonObject entry(String section, String key, String message) {
        JsonObject entry = data.getAsJsonObject(section).getAsJsonObject(key);
        if (entry == null) {
            throw new Refusal(message);
        }
        return entry;
    }

    private JsonObject addMoreLocation(Map<String, String> params, String host) {
        require(params, "longitude");
        require(params, "latitude");
        locations.add(params);
        return null;
    }

    private JsonObject appUpdate(Map<String, String> params, String host) {
        JsonObject update = data.getAsJsonObject("update");
        JsonObject reply = new JsonObject();
        if (compareVersions(require(params, "version"), update.get("latestVersion").getAsString()) < 0) {
            reply.addProperty("status", -1);
            reply.add("isForce", update.get("isForce"));
            reply.addProperty("url", host + "/files/" + update.get("package").getAsString());
            reply.add("msg", update.get("msg"));
        } else {
            reply.addProperty("status", 0);
            reply.addProperty("msg", "已经是最新版本");
        }
        return reply;
    }

    private JsonObject base64Images(Map<String, String> params, String host) {
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(require(params, "image"));
        } catch (IllegalArgumentException e) {
            throw new Refusal("图片数据有误");
        }
        String name = "image-" + (files.size() + 1);
        files.put(name, image);
        JsonObject reply = new JsonObject();
        reply.addProperty("url", host + "/files/" + name);
        return reply;
    }

    private JsonObject advertise(Map<String, String> params, String host) {
        JsonObject advertise = data.getAsJsonObject("advertise");
        JsonObject reply = new JsonObject();
        reply.addProperty("imageUrl", host + "/files/" + advertise.get("image").getAsString());
        reply.addProperty("link", host + advertise.get("link").getAsString());
        return reply;
    }

    private JsonObject closeAdvertise(Map<String, String> params, String host) {
        JsonObject reply = new JsonObject();
        reply.addProperty("clicks", adClicks.merge(require(params, "pUrl"), 1, Integer::sum));
        return reply;
    }

    private static String require(Map<String, String> params, String name) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) {
            throw new Refusal("缺少参数" + name);
        }
        return value;
    }

    /** Compares dotted versions such as 3.7.8 and 3.8.0 part by part. */
    private static int compareVersions(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? Integer.parseInt(left[i]) : 0;
            int r = i < right.length ? Integer.parseInt(right[i]) : 0;
            if (l != r) {
                return Integer.compare(l, r);
            }
        }
        return 0;
    }

    private void route(String path, Endpoint endpoint) {
        boolean codeShape = path.startsWith("/test/ch-api/");
        server.createContext(path, exchange -> {
            JsonObject reply = new JsonObject();
            try {
                JsonObject result = endpoint.handle(readParams(exchange), "http://" + exchange.getRequestHeaders().getFirst("Host"));
                reply.addProperty(codeShape ? "code" : "status", codeShape ? "200" : "1");
                reply.addProperty(codeShape ? "msg" : "message", "成功");
                reply.add("data", result);
            } catch (Refusal refusal) {
                reply.addProperty(codeShape ? "code" : "status", codeShape ? "500" : "0");
                reply.addProperty(codeShape ? "msg" : "message", refusal.getMessage());
            }
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The query's parameters, then the form's or the JSON body's. */
    private Map<String, String> readParams(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        decodeForm(exchange.getRequestURI().getRawQuery(), params);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/json")) {
            JsonParser.parseString(body).getAsJsonObject().entrySet()
                    .forEach(entry -> params.put(entry.getKey(), entry.getValue().getAsString()));
        } else {
            decodeForm(body, params);
        }
        return params;
    }

    private static void decodeForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        byte[] file = files.get(exchange.getRequestURI().getPath().substring("/files/".length()));
        if (file == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            send(exchange, 200, "application/octet-stream", file);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        ReplacementServer server = new ReplacementServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Replacement server at " + server.address());
    }
}
