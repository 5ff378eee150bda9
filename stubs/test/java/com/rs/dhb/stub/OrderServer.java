/*
 * Stand-in for the ordering server, which can't be had here: a small HTTP server on this machine that answers the
 * dialog's two requests for real. It keeps the cart and the followed goods in memory.
 * Request: POST with form fields c, a and val (JSON). Reply: {"is_success":"T"|"F","message":…,"data":{…}}.
 * Start it by hand with the port as its argument (default 8765), or in-process with start(0).
 */
package com.rs.dhb.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class OrderServer {

    private final HttpServer server;
    /** Cart entries by price_id and options_id. */
    private final Map<String, JsonObject> cart = new LinkedHashMap<>();
    private final Set<String> followed = new HashSet<>();
    private int requests;

    private OrderServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static OrderServer start(int port) throws IOException {
        return new OrderServer(port);
    }

    public static void main(String[] args) throws IOException {
        OrderServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("ordering server stand-in on http://127.0.0.1:" + s.port() + "/");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized int requests() {
        return requests;
    }

    public synchronized Map<String, JsonObject> cart() {
        return new LinkedHashMap<>(cart);
    }

    public synchronized boolean isFollowed(String goodsId) {
        return followed.contains(goodsId);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject reply;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            reply = answer(form(body));
        } catch (RuntimeException e) {
            reply = reply("F", "bad request: " + e.getMessage(), null);
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private synchronized JsonObject answer(Map<String, String> fields) {
        requests++;
        String val = fields.get("val");
        if (val == null) {
            return reply("F", "no val", null);
        }
        JsonObject params = JsonParser.parseString(val).getAsJsonObject();
        JsonObject data = new JsonObject();
        if ("cartSubmit".equals(fields.get("a"))) {
            JsonArray items = JsonParser.parseString(params.get("cart").getAsString()).getAsJsonArray();
            for (JsonElement item : items) {
                JsonObject o = item.getAsJsonObject();
                cart.put(o.get("price_id").getAsString() + "|" + o.get("options_id").getAsString(), o);
            }
            data.addProperty("number", cart.size());
            return reply("T", "added", data);
        } else if ("followGoods".equals(fields.get("a"))) {
            String goodsId = params.get("goods_id").getAsString();
            boolean follows = !followed.remove(goodsId);
            if (follows) {
                followed.add(goodsId);
            }
            data.addProperty("is_follow", follows ? "T" : "F");
            return reply("T", follows ? "followed" : "unfollowed", data);
        }
        return reply("F", "unknown action: " + fields.get("a"), null);
    }

    private static JsonObject reply(String success, String message, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("is_success", success);
        reply.addProperty("message", message);
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }
}
