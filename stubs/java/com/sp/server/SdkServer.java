// Stand-in for the SDK server on 127.0.0.1 (config, login, orders); runs alone through main().
package com.sp.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.*;

public class SdkServer {
    public static int sStartUpScheme = 1;
    private static final Map<String, Integer> PRICES = Map.of("sp_6", 6, "sp_30", 30);
    private static final Set<String> sSessions = new HashSet<>();
    private static HttpServer sServer;

    public static void main(String[] args) throws IOException {
        start(18090);
    }

    public static synchronized void start(int port) throws IOException {
        if (sServer != null) {
            return;
        }
        sServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        sServer.createContext("/api/", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
                form.put(pair.split("=")[0], URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            byte[] body = answer(exchange.getRequestURI().getPath(), form, host).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        sServer.start();
    }

    private static String answer(String path, Map<String, String> form, String host) {
        if (path.equals("/api/config")) {
            return "{\"status\":1,\"isOpenStartUpScheme\":" + sStartUpScheme + "}";
        }
        String token = form.getOrDefault("authtoken", "");
        if (path.equals("/api/login") && !token.isEmpty()) {
            String session = UUID.nameUUIDFromBytes(token.getBytes()).toString();
            sSessions.add(session);
            return "{\"status\":1,\"msg\":\"登录成功\",\"session_id\":\"" + session + "\"}";
        }
        Integer amount = PRICES.get(form.get("product_id"));
        if (!path.equals("/api/order") || !sSessions.contains(form.get("session_id")) || amount == null) {
            return "{\"status\":0,\"msg\":\"请求被拒绝\"}";
        }
        String orderId = "SP" + System.nanoTime();
        String sign = UUID.nameUUIDFromBytes((orderId + amount + form.get("role_id")).getBytes()).toString();
        return String.format("{\"status\":7,\"msg\":\"下单成功\",\"orderid\":\"%s\",\"result\":{\"vivoSignature\":\"%s\","
                + "\"notifyUrl\":\"http://%s/api/notify\",\"amount\":%d}}", orderId, sign, host, amount);
    }
}
