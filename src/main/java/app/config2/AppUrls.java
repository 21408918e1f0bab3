package app.config2;

/**
 * APP URL配置
 */
public class AppUrls {

    public static String getPlaceholder() {
        return "";
    }

    /**
     * 日历app
     */
    public static String getCalendarUrl() {
        return "http://cal.app-host.example/";
    }

    /**
     * 隐私协议
     */
    public static String getPrivacyPolicyUrl() {
        return "http://www.app-host.example/privacyPolicy.html";
    }
}
