/*
 * Process-wide settings held in public static fields with built-in defaults: a map position, a
 * city code, language, font size and theme choices, and on/off switches.
 */
package app.config;

public class AppConfig {
    /**
     * These are boxed Doubles, so unlike the primitive booleans below they can be set to null.
     */
    public static Double longitude = 116.4;
    public static Double latitude = 39.9;
    public static String cityCode = "CN101010100";
    public static String language = "zh";
    public static String languageMode = "sys";
    public static String shareKey = "she";
    public static String fontSize = "mid";
    public static String adMediaId = "mid";
    public static String themeName = "浅色";
    public static String extraParam;
    public static boolean useCache;
    public static boolean debugFlag = false;
    public static boolean showAds = false;
}
