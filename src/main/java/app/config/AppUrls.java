package app.config;

/**
 * APP URL配置
 */
public class AppUrls {

    /**
     * 服务器设置: 系统属性 calendar.server (如 http://127.0.0.1:8080/, 以 / 结尾) 取代 app 所有外部服务器的地址
     */
    public static final String SERVER_PROPERTY = "calendar.server";

    /**
     * 设置了 calendar.server 时返回它, 否则返回 defaultUrl
     */
    public static String getServer(String defaultUrl) {
        String server = System.getProperty(SERVER_PROPERTY);
        return server == null || server.isEmpty() ? defaultUrl : server;
    }

    public static String getPlaceholder() {
        return "";
    }

    /**
     * 日历app
     */
    public static String getCalendarUrl() {
        return getServer("http://cal.app-host.example/");
    }

    /**
     * 隐私协议
     */
    public static String getPrivacyPolicyUrl() {
        return getServer("http://www.app-host.example/") + "privacyPolicy.html";
    }
}
