/*
 * Helpers used around requests: a dp-to-pixel conversion, reading a response body as text with
 * gzip support, and substituting the pid placeholder into URLs.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public class HttpResponseUtils {
	public static int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 before truncating, which rounds to the nearest pixel: 3 dp at density 1.5 gives
		// 4.5 + 0.5 = 5.0, so 5 px.
		int px = (int) (dp * density + 0.5f);
		return px;
	}

	public static String readResponseBody(HttpResponse response) throws IOException {
		if (response == null) {
			return null;
		}
		Header[] emptys = response.getHeaders("Content-Encoding");
		boolean iszip = false;
		// Any Content-Encoding header whose value contains "gzip", in any case, selects the
		// decompressing path.
		if (emptys != null && emptys.length > 0) {
			for (Header header : emptys) {
				if (header.getValue().toLowerCase().indexOf("gzip") > -1) {
					iszip = true;
					break;
				}
			}
		}

		if (iszip) {
			InputStream inZip = response.getEntity().getContent();
			GZIPInputStream gz = new GZIPInputStream(inZip);
			StringBuffer buf = new StringBuffer();
			// Uses the platform default charset, and readLine drops line breaks, so a multi-line
			// body comes back joined on one line.
			BufferedReader in = new BufferedReader(new InputStreamReader(gz));
			String buffer;
			try {
				while ((buffer = in.readLine()) != null) { // 一行一行的读取数据
					buf.append(buffer);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					gz.close();
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					if (inZip != null) {
						inZip.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return buf.toString();
		} else {
			// Uncompressed bodies use the entity's declared charset, or ISO-8859-1 when none is
			// declared.
			return EntityUtils.toString(response.getEntity());
		}
	}

	/**
	 * Replaces every "{pid}" with AppConstants.pid. Any other URL, including null or empty, is
	 * returned unchanged.
	 */
	public static String replacePid(String url) {
		if (!TextUtils.isEmpty(url) && url.contains("{pid}")) {
			return url.replace("{pid}", AppConstants.pid);
		} else {
			return url;
		}
	}
}
