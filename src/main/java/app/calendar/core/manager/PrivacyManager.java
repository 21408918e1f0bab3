/*
 * Lazily created singleton that stores privacy consent as the string "1" in Prefs. Any other
 * stored value, or none at all, counts as not agreed.
 */
package app.calendar.core.manager;

import app.calendar.base.storage.Prefs;

/**
 * 隐私政策同意状态, 保存在 Prefs 中
 */
public class PrivacyManager {

    public static final String KEY_PRIVACY_AGREED = "key_privacy_agreed";

    public static PrivacyManager instance;

    public static synchronized PrivacyManager getInstance() {
        if (instance == null) {
            instance = new PrivacyManager();
        }
        return instance;
    }

    public boolean isAgreed() {
        // Requires Prefs.init to have run first.
        return "1".equals(Prefs.getString(KEY_PRIVACY_AGREED, "0"));
    }

    public void accept() {
        Prefs.putString(KEY_PRIVACY_AGREED, "1");
    }
}
