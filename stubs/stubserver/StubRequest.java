// Part of the stub HTTP server (see StubServer): one request, its parameters and the data files.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubRequest {

    /** Path without the leading "/", e.g. "ad/list". */
    public final String path;
    /** This server's base URL, e.g. "http://127.0.0.1:8080/". */
    public final String base;
    /** Query parameters and, for form posts, the form fields. */
    public final Map<String, String> params = new HashMap<>();
    /** The request body as text ("" for a GET). */
    public final String body;

    private final List<File> dataDirs;

    StubRequest(String path, String base, String rawQuery, String contentType, InputStream in,
                List<File> dataDirs) throws IOException {
        this.path = path;
        this.base = base;
        this.dataDirs = dataDirs;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        body = new String(out.toByteArray(), StandardCharsets.UTF_8);
        addParams(rawQuery);
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            addParams(body);
        }
    }

    private void addParams(String raw) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** The parameter's value, "" when absent. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    /** The data file (path relative to stubs/data), null when there is none or the name leaves the dir. */
    public File file(String name) {
        if (name.contains("..")) return null;
        for (File dir : dataDirs) {
            File file = new File(dir, name);
            if (file.isFile()) return file;
        }
        return null;
    }

    /** The data file's text with each "{server}" replaced by this server's base URL; null when absent. */
    public String data(String name) throws IOException {
        File file = file(name);
        if (file == null) return null;
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("{server}", base);
    }

    /** The value under key in the data file (a JSON object), as JSON text; null when absent. */
    public String pick(String name, String key) throws IOException {
        String text = data(name);
        if (text == null) return null;
        Object value = JSON.parseObject(text, Feature.OrderedField).get(key);
        return value == null ? null : JSON.toJSONString(value);
    }
}
