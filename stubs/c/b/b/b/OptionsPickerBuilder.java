// Stand-in for Android-PickerView's OptionsPickerBuilder (library not served; the app calls it
// in the shrunk package c.b.b.b with shrunk member names): collects the settings of a one-wheel
// options picker and builds its OptionsPickerView.
package c.b.b.b;

import android.content.Context;

import c.b.b.c.PickerOptions;
import c.b.b.d.OnOptionsSelectListener;
import c.b.b.f.OptionsPickerView;

public class OptionsPickerBuilder {

    private final PickerOptions options = new PickerOptions();

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        options.context = context;
        options.optionsSelectListener = listener;
    }

    /** setTitleText */
    public OptionsPickerBuilder a(String title) {
        options.textContentTitle = title;
        return this;
    }

    /** setBgColor: background of the wheel. */
    public OptionsPickerBuilder a(int color) {
        options.bgColorWheel = color;
        return this;
    }

    /** setSubCalSize: text size (sp) of cancel and submit. */
    public OptionsPickerBuilder b(int size) {
        options.textSizeSubmitCancel = size;
        return this;
    }

    /** setTitleBgColor */
    public OptionsPickerBuilder c(int color) {
        options.bgColorTitle = color;
        return this;
    }

    /** setSubmitColor and setCancelColor */
    public OptionsPickerBuilder d(int color) {
        options.textColorConfirm = color;
        options.textColorCancel = color;
        return this;
    }

    /** setContentTextSize (sp) */
    public OptionsPickerBuilder e(int size) {
        options.textSizeContent = size;
        return this;
    }

    public OptionsPickerView build() {
        return new OptionsPickerView(options);
    }
}
