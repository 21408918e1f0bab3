// Stand-in for Android-PickerView's OnOptionsSelectListener (library not served, called here
// under its shrunk package c.b.b.d): told the picked option when the options picker's submit is
// tapped (options2/options3 are 0: one wheel).
package c.b.b.d;

import android.view.View;

public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
