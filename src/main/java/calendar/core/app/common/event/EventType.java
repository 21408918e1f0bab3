/*
 * Plain int constants used as keys in EventManager's listener table.
 */
package calendar.core.app.common.event;

/**
 * Event ids for EventManager. Where one event is posted under one name and awaited under
 * another, both names carry the same value.
 */
public class EventType {

    public static final int AD_FINISHED = 1;
    public static final int AD_READY = AD_FINISHED;

    public static final int CITY_CHANGED = 2;
    public static final int LOCATION_UPDATED = CITY_CHANGED;

    public static final int CONSTELLATION_CHANGED = 3;
    public static final int CONSTELLATION_SELECTED = CONSTELLATION_CHANGED;

    public static final int REFRESH = 4;
    /**
     * Aliases share delivery: a listener registered under REFRESH also gets every
     * ROUNDED_IMAGE_CLICK post, and the same holds for each aliased pair above, so msg.obj or the
     * caller's state must tell them apart.
     */
    public static final int ROUNDED_IMAGE_CLICK = REFRESH;

    public static final int LOCATION_READY = 5;
    public static final int NOTE_UPDATED = 6;
    public static final int AD_CONFIG_READY = 7;
    public static final int LOCATION_CHANGED = 8;
    public static final int SETTINGS_CHANGED = 9;
    public static final int LANGUAGE_CHANGED = 10;
}
