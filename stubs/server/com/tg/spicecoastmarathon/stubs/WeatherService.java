// Stand-in for the weather service (OpenWeatherMap's 2.5 API), which can't be had here. It answers
// the current weather and the daily forecast of a city, for as many days as asked, from the
// made-up data of stubs/weather.json, and serves each condition icon as a small PNG of one colour.
package com.tg.spicecoastmarathon.stubs;

import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class WeatherService {

    private final JSONObject data;

    WeatherService(JSONObject data) {
        this.data = data;
    }

    void register(HttpServer http) {
        http.createContext("/data/2.5/", exchange -> {
            try {
                Map<String, String> params = StubServers.params(exchange);
                // Only the q parameter picks a city here, and any other parameter, such as the API
                // key or units, is ignored; OpenWeatherMap also finds cities by id or coordinates
                // and rejects a request without a valid key.
                JSONObject city = data.getJSONObject("cities").optJSONObject(params.getOrDefault("q", ""));
                String path = exchange.getRequestURI().getPath();
                Object reply = city == null ? null : path.endsWith("/weather") ? current(city)
                        : path.endsWith("/forecast/daily") ? forecast(city, Integer.parseInt(params.getOrDefault("cnt", "7"))) : null;
                if (reply == null) {
                    reply = new JSONObject().put("cod", "404").put("message", "city not found");
                }
                StubServers.reply(exchange, city == null ? 404 : 200, "application/json",
                        reply.toString().getBytes(StandardCharsets.UTF_8));
            } catch (JSONException e) {
                StubServers.reply(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
            }
        });
        http.createContext("/img/w/", exchange -> {
            String code = exchange.getRequestURI().getPath().replaceAll(".*/(\\d\\d)[dn]\\.png$", "$1");
            String colour = data.optJSONObject("iconColours").optString(code, null);
            if (colour == null) {
                StubServers.reply(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            // One flat colour stands in for OpenWeatherMap's drawn condition icon.
            BufferedImage icon = new BufferedImage(50, 50, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 50; x++) {
                for (int y = 0; y < 50; y++) {
                    icon.setRGB(x, y, Color.decode(colour).getRGB());
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(icon, "png", png);
            StubServers.reply(exchange, 200, "image/png", png.toByteArray());
        });
    }

    /**
     * The reply here holds only the conditions and main.temp, while OpenWeatherMap's current
     * weather also carries coordinates, wind, pressure, humidity and more.
     */
    private static JSONObject current(JSONObject city) throws JSONException {
        JSONObject now = city.getJSONObject("current");
        return new JSONObject().put("weather", new JSONArray().put(condition(now)))
                .put("main", new JSONObject().put("temp", now.getDouble("temp")));
    }

    private static JSONObject forecast(JSONObject city, int count) throws JSONException {
        JSONArray days = city.getJSONArray("days"), list = new JSONArray();
        for (int i = 0; i < Math.min(count, days.length()); i++) {
            JSONObject day = days.getJSONObject(i);
            list.put(new JSONObject().put("temp", new JSONObject().put("min", day.getDouble("min")).put("max", day.getDouble("max")))
                    .put("pressure", day.getDouble("pressure")).put("humidity", day.getInt("humidity"))
                    .put("clouds", day.getInt("clouds")).put("speed", day.getDouble("speed"))
                    .put("deg", day.getInt("deg")).put("weather", new JSONArray().put(condition(day))));
        }
        return new JSONObject().put("cnt", list.length()).put("list", list);
    }

    private static JSONObject condition(JSONObject source) throws JSONException {
        return new JSONObject().put("main", source.getString("main"))
                .put("description", source.getString("description")).put("icon", source.getString("icon"));
    }
}
