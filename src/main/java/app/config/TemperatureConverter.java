/*
 * Converts a whole-number Celsius string to rounded Fahrenheit: "25" gives 77, and unparseable
 * input gives 0.
 */
package app.config;

public class TemperatureConverter {
    public static long toFahrenheit(String value) {
        try {
            return Math.round(Integer.parseInt(value) * 1.8 + 32);
        } catch (Exception ignored) {
        }
        return 0;
    }
}
