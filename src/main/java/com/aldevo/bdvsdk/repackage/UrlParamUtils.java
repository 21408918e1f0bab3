/*
 * HTTP setup helpers: configureParams makes no change to the given params, and buildQueryString
 * turns name-value pairs into an encoded query string.
 */
package com.aldevo.bdvsdk.repackage;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.params.HttpParams;

public class UrlParamUtils {

	private static List<String> javaSpecialChars = new ArrayList<String>();

	public static void configureParams(Context ctx, HttpParams httpParams) {

	}

	/**
	 * Each name and value is encoded, and pairs are joined with "&" with no trailing separator:
	 * [a=1, b=2] gives "a=1&b=2", and an empty list gives "".
	 */
	public static String buildQueryString(List<NameValuePair> params) {

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < params.size(); i++) {
			sb.append(UrlEncoder.encode(params.get(i).getName()));
			sb.append("=");
			sb.append(UrlEncoder.encode(params.get(i).getValue()));
			if (i < params.size() - 1)
				sb.append("&");
		}
		return sb.toString();
	}

}
