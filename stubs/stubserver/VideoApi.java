// Stand-in for the video API of the video tab (thapi: channels, each channel's feed by page, related
// videos, the adverts of each ad position by page, the SDK's statistics settings), answered from
// stubs/data/video. Feed and related replies are sent the way the video SDK reads them: the JSON
// as quoted Base64 text (com.baidu.video.jni.JniInterface turns it back).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

public class VideoApi {

    static void register(Map<String, Endpoint> routes) {
        routes.put("thapi/channel/", r -> r.data("video/channels.json"));
        routes.put("thapi/feed/", VideoApi::feed);
        routes.put("thapi/relate/", VideoApi::relate);
        routes.put("thapi/advert/", VideoApi::advert);
        routes.put("thapi/feedconfig", r -> r.data("video/feedconfig.json"));
    }

    /**
     * channelId, pn (from 1) -> {errno, total, has_more, data:[video]} with that page of the
     * channel's videos in feed.json; a page past the last is empty; a channel without data gets 404.
     */
    static String feed(StubRequest r) throws IOException {
        JSONArray pages = JSON.parseObject(r.data("video/feed.json"), Feature.OrderedField)
                .getJSONArray(r.param("channelId"));
        if (pages == null) return null;
        int page;
        try {
            page = Integer.parseInt(r.param("pn"));
        } catch (NumberFormatException e) {
            return null;
        }
        int total = 0;
        for (int i = 0; i < pages.size(); i++) {
            total += pages.getJSONArray(i).size();
        }
        JSONObject answer = new JSONObject(true);
        answer.put("errno", 0);
        answer.put("total", total);
        answer.put("has_more", page < pages.size());
        answer.put("data", page >= 1 && page <= pages.size() ? pages.getJSONArray(page - 1) : new JSONArray());
        return encode(answer.toJSONString());
    }

    /**
     * url (the playing video's page, sent encoded twice) -> {recommend:[video]}: relate.json's videos
     * other than that one.
     */
    static String relate(StubRequest r) throws IOException {
        String url = URLDecoder.decode(r.param("url"), "UTF-8");
        JSONArray all = JSON.parseObject(r.data("video/relate.json"), Feature.OrderedField).getJSONArray("recommend");
        JSONArray recommend = new JSONArray();
        for (int i = 0; i < all.size(); i++) {
            if (!url.equals(all.getJSONObject(i).getString("url"))) {
                recommend.add(all.getJSONObject(i));
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("recommend", recommend);
        return encode(answer.toJSONString());
    }

    /**
     * position, beg (the page of the list, from 0) -> {errno, data:{position:[advert group]}} with
     * that page's adverts of the position in adverts.json, none when there are none.
     */
    static String advert(StubRequest r) throws IOException {
        String position = r.param("position");
        JSONArray pages = JSON.parseObject(r.data("video/adverts.json"), Feature.OrderedField).getJSONArray(position);
        int page;
        try {
            page = Integer.parseInt(r.param("beg"));
        } catch (NumberFormatException e) {
            page = -1;
        }
        JSONObject data = new JSONObject(true);
        data.put(position, pages != null && page >= 0 && page < pages.size() ? pages.getJSONArray(page) : new JSONArray());
        JSONObject answer = new JSONObject(true);
        answer.put("errno", 0);
        answer.put("data", data);
        return answer.toJSONString();
    }

    static String encode(String json) {
        return "\"" + Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)) + "\"";
    }
}
