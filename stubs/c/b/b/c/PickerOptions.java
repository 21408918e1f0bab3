// Stand-in for Android-PickerView's PickerOptions (library not served, shrunk package c.b.b.c):
// the settings a picker builder collects for its picker view.
package c.b.b.c;

import android.content.Context;
import android.graphics.Color;

import c.b.b.d.CustomListener;
import c.b.b.d.OnOptionsSelectListener;
import c.b.b.d.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;

    /** year, month, day, hour, minute, second wheels shown */
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public String[] labels = {"年", "月", "日", "时", "分", "秒"};

    public int layoutRes;
    public CustomListener customListener;

    public String textContentTitle = "";
    public int textColorConfirm = 0xFF057DFF;
    public int textColorCancel = 0xFF057DFF;
    public int textColorTitle = Color.BLACK;
    public int bgColorTitle = 0xFFF5F5F5;
    public int bgColorWheel = Color.WHITE;
    public int dividerColor = 0xFFD5D5D5;
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;
    /** colour laid over the screen around the picker; -1 = the dialog's default dim */
    public int outSideColor = -1;

    public int textSizeSubmitCancel = 17;
    public int textSizeTitle = 18;
    public int textSizeContent = 18;

    public boolean cancelable = true;
}
