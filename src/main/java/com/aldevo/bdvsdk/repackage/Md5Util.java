/*
 * Hashes a string's bytes, in the platform default charset, with MD5 and returns the digest as
 * lowercase hex, or an empty string if hashing fails.
 */
package com.aldevo.bdvsdk.repackage;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static String computeMd5(String url) {
        String result = "";
        try {
            MessageDigest messagedigest = MessageDigest.getInstance("MD5");
            messagedigest.update(url.getBytes());
            byte[] bytes = messagedigest.digest();

            StringBuffer md5String = new StringBuffer("");
            for (int i = 0; i < bytes.length; i++) {
                // Bytes are signed, so adding 256 turns -1 into 255 ("ff"). Values below 16 get a
                // leading zero, so 10 gives "0a" and the result keeps 32 characters.
                int c = bytes[i];
                if (c < 0) {
                    c += 256;
                }
                if (c < 16) {
                    md5String.append("0");
                }
                md5String.append(Integer.toHexString(c));
            }
            result = md5String.toString();
        } catch(NoSuchAlgorithmException e) {
            LogUtils.logDebug(e.getMessage());
        } catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
