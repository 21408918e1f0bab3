// Stand-in for the video SDK's native codec library (not available): the replies of the stub
// video API (stubs/stubserver/VideoApi) are Base64 text, and decrypt turns them back into text.
// No key is used.
package com.baidu.video.jni;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class JniInterface {

    private static final JniInterface INSTANCE = new JniInterface();

    public static JniInterface getInstance() {
        return INSTANCE;
    }

    public String decrypt(String data, String key) {
        return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
