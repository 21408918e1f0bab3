/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package app.weather;

public interface WeatherMarker {
}
