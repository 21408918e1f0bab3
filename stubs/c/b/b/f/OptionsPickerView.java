// Stand-in for Android-PickerView's OptionsPickerView (library not served, shrunk package
// c.b.b.f): one wheel of items (shown by their text); submit tells the listener the index.
package c.b.b.f;

import android.view.View;
import android.widget.NumberPicker;

import c.b.b.c.PickerOptions;

import java.util.List;

public class OptionsPickerView extends BasePickerView {

    private final NumberPicker wheel;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel = addWheel("");
    }

    public void setPicker(List<?> items) {
        setRange(wheel, 0, Math.max(0, items.size() - 1));
        if (!items.isEmpty()) {
            String[] names = new String[items.size()];
            for (int i = 0; i < names.length; i++) {
                // Items are shown by String.valueOf here, while the library's wheel shows an
                // IPickerViewData item by its getPickerViewText().
                names[i] = String.valueOf(items.get(i));
            }
            wheel.setDisplayedValues(names);
        }
    }

    /** The item the wheel opens on (out-of-range indexes go to the nearest end). */
    public void setSelectOptions(int option1) {
        wheel.setValue(option1);
    }

    @Override
    protected void onSubmit(View v) {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, v);
        }
    }
}
