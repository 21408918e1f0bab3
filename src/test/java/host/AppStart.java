/*
 * Keeps its own back stack of ActivityControllers, newest last, in place of a device's activity
 * manager. launch pushes one, and settle, run after every action, drives the main looper, then
 * pushes whatever activity was started or pops finished ones and resumes the one below. root()
 * picks the window a step acts on, the top activity's newest showing dialog or else the activity
 * itself, and find, tap and report all work from that view. step and toasts count across report
 * calls, so each PNG gets its own number and each toast is printed once.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's host here: starts the stub server, then the manifest's launcher activity (or the one
 * named by -Dstart.activity with -Dstart.extras) as a user would, and performs the steps of
 * -Dstart.steps, separated by ';': a view id name or a visible text to tap, "type:id=text",
 * "wait:ms" or "back" (the BACK key). After each step it writes a PNG of the top window to
 * target/start/ and prints its visible texts and the toast the step showed; it stops when the app
 * has closed. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
public class AppStart {

    /**
     * The top is the last entry; the list is empty once every activity has finished, which is how
     * start() knows the app closed.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * SurfaceViews that already got their callbacks, so each is created only once however often
     * settle runs.
     */
    private final Set<View> surfaces = new HashSet<>();
    private int step;
    private int toasts;

    @Test
    public void start() throws Exception {
        stubserver.StubServer.startForApp();
        // The host's player: every stream plays for a minute (the stub serves no video bytes).
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Application app = RuntimeEnvironment.getApplication();
        // Granting every permission the manifest requests keeps permission prompts out of the run.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent().setComponent(new ComponentName(app, name));
            // Each extra is key=value, split at the first '='; entries without '=', such as the
            // single empty one from an unset property, are skipped.
            for (String extra : System.getProperty("start.extras", "").split(",")) {
                if (extra.contains("=")) putExtra(intent, extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
        }
        launch(intent);
        report("start");
        for (String s : System.getProperty("start.steps", "").split(";")) {
            s = s.trim();
            if (s.isEmpty()) continue;
            if (s.startsWith("wait:")) {
                // Advances the main looper's clock by the given milliseconds, running what falls
                // due, then settles as after any step.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(s.substring(5))));
                settle();
            } else if (s.equals("back")) {
                View window = root();
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                settle(1); // no wait for background work: two backs come as quickly as a user's
            } else if (s.startsWith("type:")) {
                // The id name is everything before the first '=' and the text all after it, so
                // "type:et_name=a=b" types a=b into et_name.
                String field = s.substring(5, s.indexOf('='));
                ((EditText) find(root(), field)).setText(s.substring(s.indexOf('=') + 1));
            } else {
                tap(s);
            }
            // Checked before report, which needs a top activity.
            if (stack.isEmpty()) {
                System.out.println("== " + s + " -> the app closed");
                return;
            }
            report(s);
        }
    }

    /**
     * A suffix on the key picks the type and is cut off: "days:int=3" puts the int 3 under days (4
     * characters removed), while ":long" and ":bool" remove 5; any other key is put as a String.
     */
    private static void putExtra(Intent intent, String key, String value) {
        if (key.endsWith(":int")) intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
        else if (key.endsWith(":long")) intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
        else if (key.endsWith(":bool")) intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
        else intent.putExtra(key, value);
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws Exception {
        // The component must name an Activity class; setup() takes it to resumed before it is
        // pushed, and settle then follows whatever it starts or finishes.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        settle();
    }

    private Activity top() {
        // Throws on an empty stack, so callers check stack.isEmpty() first.
        return stack.get(stack.size() - 1).get();
    }

    /** The latest dialog still showing over the top activity. */
    private Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            // A dialog's context may wrap its activity, so wrappers are peeled off until an
            // Activity or a plain context is reached; only dialogs whose activity is the top one
            // count.
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
            if (dialog.isShowing() && context == top()) return dialog;
        }
        return null;
    }

    private View root() {
        Dialog dialog = topDialog();
        return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    /**
     * Lets background work answer and the main looper run it, gives shown video surfaces their
     * surface, then follows started and finished activities.
     */
    private void settle() throws Exception {
        settle(15);
    }

    /**
     * Each round sleeps 100 ms of real time so background threads can answer, idles the main
     * looper so their posted callbacks run, then gives new surfaces and turns the device as the
     * top activity asks.
     */
    private void settle(int rounds) throws Exception {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            if (!stack.isEmpty()) {
                giveSurfaces(top().getWindow().getDecorView());
                turn();
            }
        }
        // A start through the application context is checked before one by the top activity; only
        // one start is taken per settle.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null && !stack.isEmpty()) next = shadowOf(top()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            // launch settles again, so a chain of starts is followed, and that nested settle also
            // does the finishing check below.
            launch(next);
            return;
        }
        // Finished activities are popped one at a time, since the one resumed below may finish
        // too; popping stops once the stack is empty.
        while (!stack.isEmpty() && top().isFinishing()) {
            ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
            done.pause().stop().destroy();
            if (stack.isEmpty()) break;
            stack.get(stack.size() - 1).restart().resume();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Turns the device as the top activity asks (upright unless landscape), as a device does. */
    private void turn() {
        // Only SCREEN_ORIENTATION_LANDSCAPE counts as landscape; any other request leaves the
        // device upright.
        boolean land = top().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        if (land != (top().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            // Reached only when request and current orientation differ, so an activity already
            // turned is not changed again on later rounds.
            RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
            stack.get(stack.size() - 1).configurationChange();
        }
    }

    /** Calls the holder callbacks of each newly shown SurfaceView, as a device's window does. */
    private void giveSurfaces(View view) {
        // A hidden view and its whole subtree are skipped, so a surface gets its callbacks on a
        // later round, once it is shown.
        if (!view.isShown()) return;
        // surfaces.add is false for a view seen before, so callbacks are never repeated.
        if (view instanceof SurfaceView && surfaces.add(view)) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
            holder.emitSurfaceChanged(PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) giveSurfaces(group.getChildAt(i));
        }
    }

    private View find(View root, String key) {
        // The key is first tried as an id name in the app's package; getIdentifier gives 0 when
        // there is none. The id wins only if its view is shown, else visible text is searched: an
        // exact trimmed match first, then any text containing the key.
        int id = root.getResources().getIdentifier(key, "id", RuntimeEnvironment.getApplication().getPackageName());
        if (id != 0 && root.findViewById(id) != null && root.findViewById(id).isShown()) return root.findViewById(id);
        View exact = findText(root, key, true);
        return exact != null ? exact : findText(root, key, false);
    }

    /**
     * Depth first in child order, returning the first match; hidden views and everything under
     * them are skipped.
     */
    private static View findText(View view, String text, boolean exact) {
        if (!view.isShown()) return null;
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            if (exact ? shown.trim().equals(text) : shown.contains(text)) return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text, exact);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void tap(String key) throws Exception {
        View view = find(root(), key);
        if (view == null) throw new AssertionError("nothing to tap: " + key);
        // When the key is only part of a longer spanned text, such as a link inside a sentence,
        // the ClickableSpan over the key's first occurrence is clicked instead of the view; a text
        // equal to the key is clicked as a view.
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) view).getText();
            int at = text.toString().indexOf(key);
            ClickableSpan[] spans = text.getSpans(at, at + key.length(), ClickableSpan.class);
            if (at >= 0 && spans.length > 0 && !text.toString().equals(key)) {
                spans[0].onClick(view);
                settle();
                return;
            }
        }
        // Walks up to the nearest clickable ancestor, since a text often sits inside a clickable
        // row; if none is clickable, the topmost view reached is clicked.
        View clickable = view;
        while (!clickable.isClickable() && clickable.getParent() instanceof View) clickable = (View) clickable.getParent();
        clickable.performClick();
        settle();
    }

    private void report(String what) throws Exception {
        View root = root();
        File dir = new File("target/start");
        dir.mkdirs();
        // Numbers run from step-00 for the start; a number is used up even when no image is
        // written.
        File png = new File(dir, String.format("step-%02d.png", step++));
        // A window not yet laid out has zero size and gets no PNG, though its path is still
        // printed.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        System.out.println("== " + what + " -> " + top().getClass().getSimpleName()
                + (topDialog() != null ? " + dialog" : "") + " (" + png.getPath() + ")");
        // Only a toast shown since the last report is printed, and of several only the latest.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
        printTexts(root);
    }

    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Each visible non-empty text goes on one line, with line breaks turned into spaces.
            System.out.println("   " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
