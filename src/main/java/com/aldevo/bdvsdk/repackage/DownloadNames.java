/*
 * Maps a source key to a download display name; a null or unknown source falls back to the entry
 * under the empty key, which is read from a string resource when the class initializes.
 */
package com.aldevo.bdvsdk.repackage;

import com.aldevo.libbdvsdk.R;

import java.util.HashMap;
import java.util.Map;

public class DownloadNames {
	
	public static Map<String, String> names;
	
	static {
		names = new HashMap<String, String>();
		names.put("", AppContextProvider.getContext().getString(R.string.default_portrait_video_download_name));
	}

	public static String getName(String source) {
		if (source == null) {
			return names.get("");
		}
		if (names.containsKey(source)) {
			return names.get(source);
		}
		return names.get("");
	}
	
}
