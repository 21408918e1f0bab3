// Stand-in for the QWeather weather and geo API (used by the com.qweather.sdk stand-in), answered
// from stubs/data/qweather: city lookup by a part of the name (or the id) in cities.json, and now,
// hourly, daily, air and warnings by location id; a location without data gets code "404", a
// lookup without a match "404", a request without a location "400", as the API answers them.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Map;

public class WeatherApi {

    static void register(Map<String, Endpoint> routes) {
        routes.put("v2/city/lookup", WeatherApi::lookup);
        routes.put("v7/weather/now", r -> byLocation(r, "now.json", "now"));
        routes.put("v7/weather/24h", r -> byLocation(r, "24h.json", "hourly"));
        routes.put("v7/weather/7d", r -> byLocation(r, "7d.json", "daily"));
        routes.put("v7/air/now", r -> byLocation(r, "air_now.json", "now"));
        routes.put("v7/warning/now", WeatherApi::warning);
    }

    static String code(String code) {
        return "{\"code\":\"" + code + "\"}";
    }

    /**
     * Only code and the one data key are sent, unlike QWeather, whose answers also carry refer.
     */
    static String answer(String key, Object value) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", "200");
        answer.put(key, value);
        return answer.toJSONString();
    }

    static String byLocation(StubRequest r, String file, String key) throws IOException {
        if (r.param("location").isEmpty()) return code("400");
        String value = r.pick("qweather/" + file, r.param("location"));
        return value == null ? code("404") : answer(key, JSON.parse(value));
    }

    /** A city with weather data has warnings (maybe none); any other location is a 404. */
    static String warning(StubRequest r) throws IOException {
        if (r.param("location").isEmpty()) return code("400");
        if (r.pick("qweather/now.json", r.param("location")) == null) return code("404");
        String value = r.pick("qweather/warning.json", r.param("location"));
        return answer("warning", value == null ? new JSONArray() : JSON.parse(value));
    }

    static String lookup(StubRequest r) throws IOException {
        String query = r.param("location").trim();
        if (query.isEmpty()) return code("400");
        int number = 10;
        try {
            // Any integer is the match limit here, unlike QWeather, which keeps number within 1 to
            // 20; zero or less finds nothing and gives 404.
            number = Integer.parseInt(r.param("number"));
        } catch (NumberFormatException ignored) {
        }
        JSONArray found = new JSONArray();
        for (Object o : JSON.parseArray(r.data("qweather/cities.json"))) {
            JSONObject city = (JSONObject) o;
            if (found.size() < number && (city.getString("name").contains(query) || city.getString("id").equals(query))) {
                found.add(city);
            }
        }
        return found.isEmpty() ? code("404") : answer("location", found);
    }
}
