package core.ad.render.callback;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import calendar.core.app.manager.AdManager;
import core.runtime.app.ad.loader.wrapper.AdActionWrapper;
import com.valnotor.calendar.widgets.dialog.PureADDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsScratchTmpTest {
    int dismissed, clicked;
    @Test
    public void popup() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        final PureADDialog[] d = new PureADDialog[1];
        AdManager.showPopup(a, 1, 300, new AdActionWrapper(a, 1) {
            @Override public ViewGroup createContainer() {
                PureADDialog.Builder b = new PureADDialog.Builder(a);
                b.setCancelable(false); b.setCanceledOnTouchOutside(true);
                d[0] = b.build(); d[0].show(); return d[0].getContainer();
            }
            @Override public void onAdDismiss(String m) { super.onAdDismiss(m); dismissed++; }
            @Override public void onAdClick(int s, View v, String m) { super.onAdClick(s, v, m); clicked++; }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(d[0]);
        assertTrue(d[0].isShowing());
        ViewGroup ad = (ViewGroup) d[0].getContainer().getChildAt(0);
        ViewGroup ph = (ViewGroup) ad.getChildAt(0);
        ph.getChildAt(0).performClick();
        assertEquals(1, clicked);
        ph.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d[0].isShowing());
        assertEquals(1, dismissed);
    }
    @Test
    public void popupButton() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        final PureADDialog[] d = new PureADDialog[1];
        AdManager.showPopup(a, 1, 300, new AdActionWrapper(a, 1) {
            @Override public ViewGroup createContainer() {
                d[0] = new PureADDialog.Builder(a).setFullScreen(true).build(); d[0].show(); return d[0].getContainer();
            }
            @Override public void onAdDismiss(String m) { super.onAdDismiss(m); dismissed++; }
        });
        shadowOf(Looper.getMainLooper()).idle();
        d[0].button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d[0].isShowing());
        assertEquals(1, dismissed);
    }
}
