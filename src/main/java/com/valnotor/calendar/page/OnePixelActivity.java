/*
 * Declares an empty Activity subclass that adds no behaviour of its own.
 */
package com.valnotor.calendar.page;

import android.app.Activity;

public class OnePixelActivity extends Activity {
}
