/*
 * Stand-in for the version server, which can't be had here. Not part of the library.
 * Run: java stubs/VersionServer.java PORT APPS_FILE
 * APPS_FILE holds one app a line, tab-separated: package name, app key, newest version code, message.
 * GET ?key=&pakname=&ver= answers JSON computed from the request:
 * unknown package or wrong key: status 0 with a message; ver below the newest: status 1, update 1
 * with the app's message; else status 1, update 0.
 */

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class VersionServer {
    public static void main(String[] args) throws Exception {
        Map<String, String[]> apps = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(args[1]), StandardCharsets.UTF_8)) {
            String[] app = line.split("\t", 4);
            if (app.length == 4) {
                apps.put(app[0], app);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            String[] app = apps.get(query.get("pakname"));
            int code = 200;
            String json;
            if (app == null || !app[1].equals(query.get("key"))) {
                json = "{\"status\":0,\"version_msg\":\"应用未登记或key错误\"}";
            } else {
                try {
                    json = Integer.parseInt(query.get("ver")) < Integer.parseInt(app[2])
                            ? "{\"status\":1,\"update\":1,\"version_msg\":\"" + app[3].replace("\\", "\\\\").replace("\"", "\\\"") + "\"}"
                            : "{\"status\":1,\"update\":0}";
                } catch (NumberFormatException e) {
                    code = 400;
                    json = "{\"status\":0,\"version_msg\":\"ver不是数字\"}";
                }
            }
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            System.out.println(exchange.getRequestURI() + " -> " + json);
        });
        server.start();
        System.out.println("version server on port " + args[0]);
    }
}
