// Stand-in for the race portal (results, events, calendar, categories, server time, version
// check and device registration), which can't be had here. It answers every address the app
// calls, computing its replies from the made-up data of stubs/race-portal.json.
package com.tg.spicecoastmarathon.stubs;

import com.sun.net.httpserver.HttpServer;

import java.time.Clock;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RacePortal {

    /** The portal's clock, which the server time reports. */
    public static Clock clock = Clock.systemUTC();
    /** The parameters of every device registration received. */
    public static final List<Map<String, String>> devices = new CopyOnWriteArrayList<>();

    private final JSONObject data;

    RacePortal(JSONObject data) {
        this.data = data;
    }

    void register(HttpServer http) {
        StubServers.answer(http, "/server/getCalendarJson.php", this::calendar);
        StubServers.answer(http, "/server/service_events.php", this::events);
        StubServers.answer(http, "/server/event_result.service.php", this::topResults);
        StubServers.answer(http, "/server/service_results.php", this::search);
        StubServers.answer(http, "/server/getServerTime", params -> clock.millis() / 1000);
        StubServers.answer(http, "/service/version.check.php", this::version);
        StubServers.answer(http, "/live/getNotifydevices.php", params -> {
            devices.add(params);
            return new JSONObject().put("status", "success");
        });
    }

    private JSONObject calendar(Map<String, String> params) throws JSONException {
        return new JSONObject().put("calendar", new JSONArray(
                select(data.getJSONArray("calendar"), e -> e.getString("event").equals(params.get("eventname")))));
    }

    private JSONObject events(Map<String, String> params) throws JSONException {
        JSONArray events = new JSONArray();
        for (JSONObject event : select(data.getJSONArray("events"), e -> e.getString("year").equals(params.get("year"))
                && e.getString("eventname").equals(params.get("eventname")))) {
            events.put(new JSONObject().put("id", event.getInt("id")).put("eventname", event.getString("name"))
                    .put("event_table", event.getString("table")));
        }
        return events.length() == 0 ? failed() : new JSONObject().put("status", "success").put("eventdata", events);
    }

    /** The categories of an event asked without one, else its top five men and women, or teams. */
    private JSONObject topResults(Map<String, String> params) throws JSONException {
        String table = params.get("event_table");
        JSONObject event = event(table);
        if (event == null) {
            return failed();
        }
        JSONArray categories = event.getJSONArray("categories");
        if (!params.containsKey("category") && categories.length() > 0) {
            JSONArray list = new JSONArray();
            for (int i = 0; i < categories.length(); i++) {
                list.put(new JSONObject().put("category", categories.getString(i)));
            }
            return new JSONObject().put("category", list);
        }
        String category = params.getOrDefault("category", "");
        List<JSONObject> runners = select(data.getJSONObject("runners").getJSONArray(table),
                r -> category.isEmpty() || category.equals(r.optString("cat")));
        JSONObject result = new JSONObject();
        if (table.contains("relay")) {
            result.put("team", topFive(runners));
        } else {
            result.put("male", topFive(select(runners, r -> r.getString("gender").equals("M"))));
            result.put("female", topFive(select(runners, r -> r.getString("gender").equals("F"))));
        }
        return new JSONObject().put("status", "success").put("result", result);
    }

    private static JSONArray topFive(List<JSONObject> runners) throws JSONException {
        runners.sort(Comparator.comparing(r -> r.optString("net")));
        JSONArray top = new JSONArray();
        for (int i = 0; i < Math.min(5, runners.size()); i++) {
            JSONObject r = runners.get(i);
            top.put(new JSONObject().put("bib", r.getString("bib")).put("name", r.getString("name"))
                    .put("chip_time", r.getString("net")).put("rank", String.valueOf(i + 1)));
        }
        return top;
    }

    /** The runners whose bib is the one asked, else whose name holds it. */
    private JSONObject search(Map<String, String> params) throws JSONException {
        String table = params.get("event_table");
        JSONObject event = event(table);
        if (event == null) {
            return failed();
        }
        String asked = params.getOrDefault("bibname", "").trim();
        List<JSONObject> all = select(data.getJSONObject("runners").getJSONArray(table), r -> true);
        List<JSONObject> hits = select(all, r -> r.getString("bib").equals(asked));
        if (hits.isEmpty() && !asked.isEmpty()) {
            hits = select(all, r -> r.getString("name").toLowerCase().contains(asked.toLowerCase()));
        }
        if (hits.isEmpty()) {
            return new JSONObject().put("status", "data_not_found");
        }
        if (hits.size() > data.getInt("maxMatches")) {
            return new JSONObject().put("status", "to_many_records");
        }
        JSONArray found = new JSONArray();
        for (JSONObject r : hits) {
            found.put(record(event, all, r));
        }
        return new JSONObject().put("status", "success").put("eventResult", found);
    }

    private static JSONObject record(JSONObject event, List<JSONObject> all, JSONObject r)
            throws JSONException {
        String bib = r.getString("bib"), table = event.getString("table");
        JSONObject record = new JSONObject().put("Bib", bib).put("name", r.getString("name"))
                .put("gender", r.optString("gender")).put("cat", r.optString("cat"))
                .put("nettime", r.getString("net")).put("grosstime", r.getString("gross"))
                .put("rank", rank(all, r, o -> true))
                .put("genderrank", rank(all, r, o -> o.optString("gender").equals(r.optString("gender"))))
                .put("certificate_url", "http://www.results-host.example/certificate/" + table + "/" + bib)
                .put("share_url", "http://www.results-host.example/share/" + table + "/" + bib);
        if (r.has("cat")) {
            record.put("categoryrank", rank(all, r, o -> o.optString("cat").equals(r.getString("cat"))));
        }
        JSONArray splits = r.optJSONArray("splits"), distances = event.getJSONArray("splitDistances");
        for (int i = 0; splits != null && i < splits.length(); i++) {
            record.put("split" + (i + 1), splits.getString(i))
                    .put("split" + (i + 1) + "_distance", distances.getString(i));
        }
        return record;
    }

    /** 1 + the runners of the same group with a faster net time. */
    private static String rank(List<JSONObject> all, JSONObject runner, Test sameGroup)
            throws JSONException {
        int faster = 0;
        for (JSONObject other : select(all, sameGroup)) {
            faster += other.getString("net").compareTo(runner.getString("net")) < 0 ? 1 : 0;
        }
        return String.valueOf(faster + 1);
    }

    private JSONObject version(Map<String, String> params) throws JSONException {
        String[] asked = params.getOrDefault("version", "0").split("\\.");
        String[] latest = data.getString("latestVersion").split("\\.");
        int order = 0;
        for (int i = 0; order == 0 && i < Math.max(asked.length, latest.length); i++) {
            order = Integer.compare(i < asked.length ? Integer.parseInt(asked[i]) : 0,
                    i < latest.length ? Integer.parseInt(latest[i]) : 0);
        }
        return new JSONObject().put("update", order < 0 ? "YES" : "NO");
    }

    private JSONObject event(String table) throws JSONException {
        List<JSONObject> events = select(data.getJSONArray("events"), e -> e.getString("table").equals(table));
        return events.isEmpty() || !data.getJSONObject("runners").has(table) ? null : events.get(0);
    }

    private static JSONObject failed() throws JSONException {
        return new JSONObject().put("status", "failed");
    }

    private interface Test {
        boolean test(JSONObject item) throws JSONException;
    }

    private static List<JSONObject> select(JSONArray items, Test test) throws JSONException {
        List<JSONObject> selected = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            if (test.test(items.getJSONObject(i))) {
                selected.add(items.getJSONObject(i));
            }
        }
        return selected;
    }

    private static List<JSONObject> select(List<JSONObject> items, Test test) throws JSONException {
        List<JSONObject> selected = new ArrayList<>();
        for (JSONObject item : items) {
            if (test.test(item)) {
                selected.add(item);
            }
        }
        return selected;
    }
}
