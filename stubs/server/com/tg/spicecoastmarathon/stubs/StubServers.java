// Starts the stand-ins of the servers that the app calls and that can't be had here: one HTTP
// server on 127.0.0.1:80 for the race portal (RacePortal) and the weather service
// (WeatherService), and GreenMail's SMTP server on 127.0.0.1:25 with the user that the feedback
// form logs in as. The app's host names reach them through stubs/hosts (-Djdk.net.hosts.file).
package com.tg.spicecoastmarathon.stubs;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class StubServers {

    private static HttpServer http;
    /** The SMTP server that receives the feedback mail. */
    public static GreenMail mail;

    /** Starts the stand-ins once for the whole run. */
    public static synchronized void start() throws Exception {
        if (mail == null) {
            mail = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
            mail.setUser("SMTP_USERNAME", "SMTP_USERNAME", "SMTP_PASSWORD");
            mail.start();
        }
        if (http != null) {
            return;
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        new RacePortal(load("stubs/race-portal.json")).register(http);
        new WeatherService(load("stubs/weather.json")).register(http);
        http.start();
    }

    /** Stops the HTTP stand-ins, as a server that is down; start() brings them back. */
    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    static JSONObject load(String file) throws Exception {
        return new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
    }

    /** The query's and the form body's parameters. */
    static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    interface Answer {
        Object answer(Map<String, String> params) throws Exception;
    }

    /** Serves the path with the answer to each request's parameters; a failure answers 500. */
    static void answer(HttpServer http, String path, Answer answer) {
        http.createContext(path, exchange -> {
            try {
                byte[] body = answer.answer(params(exchange)).toString().getBytes(StandardCharsets.UTF_8);
                reply(exchange, 200, "application/json", body);
            } catch (Exception e) {
                reply(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
    }
}
