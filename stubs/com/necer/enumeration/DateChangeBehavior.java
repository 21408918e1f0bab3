// Stand-in for NCalendar's com.necer.enumeration.DateChangeBehavior (library not served): what
// changed the selected day.
package com.necer.enumeration;

public enum DateChangeBehavior {
    /** a day was tapped */
    CLICK,
    /** the grid was swiped to another month */
    PAGE,
    /** jumpDate */
    API
}
