/*
 * Collects a fixed set of device descriptors as name-value pairs for a request: OS level, screen
 * size, identifiers, locale, vendor, model, network and orientation. Every value is read fresh on
 * each call through AppContextProvider's context, so that context must be set first.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DeviceParams {

	private static Map<String, String> mDeviceParamMap = new HashMap<String, String>();
	
	/**
	 * Returns "l" for landscape and "p" for any other orientation, including undefined or square.
	 */
	public static String getOrientation(){
		Configuration configuration = AppContextProvider.getContext().getResources().getConfiguration();
        boolean isLand = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        return isLand ? "l" : "p";
	}
	public static List<NameValuePair> buildDeviceParams() {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("device", "android"));
		params.add(new BasicNameValuePair("os", "1"));
		params.add(new BasicNameValuePair("os_version", String.valueOf(Build.VERSION.SDK_INT)));
		params.add(new BasicNameValuePair("screen_width", String.valueOf(DeviceUtil.getScreenWidth(AppContextProvider.getContext(), true))));
		params.add(new BasicNameValuePair("screen_height", String.valueOf(DeviceUtil.getScreenHeight(AppContextProvider.getContext(), true))));
		params.add(new BasicNameValuePair("imei", DeviceUtil.getImei(AppContextProvider.getContext())));
		// Joins language and country, e.g. "en_US"; when the default locale has no country the
		// result is "en_".
		params.add(new BasicNameValuePair("locale", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry()));
		try {
			// The manufacturer is URL-encoded here; if UTF-8 were unsupported, the "vendor" pair
			// would be left out rather than sent unencoded.
			params.add(new BasicNameValuePair("vendor", URLEncoder.encode(Build.MANUFACTURER, "UTF-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			params.add(new BasicNameValuePair("model", URLEncoder.encode(Build.MODEL, "UTF-8")));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Read directly from Settings.Secure and may be null; the pair is added either way.
		String android_id = Settings.Secure.getString(AppContextProvider.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		params.add(new BasicNameValuePair("android_id", android_id));

		params.add(new BasicNameValuePair("connection_type", NetworkInfoUtil.getNetworkTypeCode()));
		params.add(new BasicNameValuePair("operator_type", NetworkInfoUtil.getOperatorCode()));
		params.add(new BasicNameValuePair("orientation", getOrientation()));
		return params;
	}
}
