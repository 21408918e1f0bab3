// Stand-in for the Baidu content feed's server (used by the com.baidu.mobads.nativecpu stand-in):
// channel and page -> that page's items from stubs/data/feed.json, ten per page; a page past the
// channel's end or an unknown channel is a 404.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class ContentFeed {

    static final int PAGE_SIZE = 10;

    static void register(Map<String, Endpoint> routes) {
        routes.put("cpu/feed", r -> {
            String items = r.pick("feed.json", r.param("channel"));
            int page;
            try {
                page = Integer.parseInt(r.param("page"));
            } catch (NumberFormatException e) {
                return null;
            }
            JSONArray all = items == null ? new JSONArray() : JSON.parseArray(items);
            int from = (page - 1) * PAGE_SIZE;
            if (page < 1 || from >= all.size()) return null;
            JSONObject answer = new JSONObject(true);
            answer.put("page", page);
            answer.put("items", all.subList(from, Math.min(from + PAGE_SIZE, all.size())));
            return answer.toJSONString();
        });
    }
}
