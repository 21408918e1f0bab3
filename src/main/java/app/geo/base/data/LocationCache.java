/*
 * Process-wide static coordinates, both 0.0 until something assigns them.
 */
package app.geo.base.data;

/**
 * Last known coordinates; AppConfig loads and saves them.
 */
public class LocationCache {

    public static double longitude;

    public static double latitude;
}
