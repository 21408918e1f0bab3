// Stand-in for Android-PickerView's OnTimeSelectListener (library not served, called here under
// its shrunk package c.b.b.d): told the picked date when the time picker's submit is tapped.
package c.b.b.d;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
