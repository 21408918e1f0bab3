// Stand-in for Android-PickerView's CustomListener (library not served, called here under its
// shrunk package c.b.b.d): given the inflated custom top bar of a picker.
package c.b.b.d;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
