package com.valmelia.booking.lib.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.arellomobile.mvp.MvpFacade;
import com.arellomobile.mvp.PresenterStore;
import com.arellomobile.mvp.PresentersCounter;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Predicate;

/**
 * Drives the app as a person would, for the runner and the tests: starts an activity, follows
 * the activities it starts (delivering results back) and the ones that finish, finds views by
 * id name or text, clicks, types, goes back, and waits for background work to reach the screen.
 */
public class AppDriver {

    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;

        Entry(ActivityController<? extends Activity> controller, Intent intent) {
            this.controller = controller;
            this.intent = intent;
        }
    }

    private final Deque<Entry> stack = new ArrayDeque<>();

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().controller.get();
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) {
                stack.peek().controller.pause().stop();
            }
            stack.push(new Entry(Robolectric.buildActivity(type, intent).setup(), intent));
            settle();
            return top();
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Runs what background threads and the main thread have queued, then follows starts and finishes. */
    public void settle() {
        for (int quiet = 0, round = 0; quiet < 10 && round < 200; round++) {
            boolean busy = !ShadowLooper.shadowMainLooper().isIdle();
            ShadowLooper.idleMainLooper();
            Activity top = top();
            Deque<Intent> started = new ArrayDeque<>(); // in start order (a stack of screens started together)
            for (Intent next; top != null && (next = shadowOf(top).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null) {
                    started.push(next); // Robolectric hands out the last started first
                }
            }
            if (!started.isEmpty()) {
                started.forEach(this::start);
                return;
            }
            if (top != null && top.isFinishing()) {
                finishTop();
                busy = true;
            }
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void finishTop() {
        Entry done = stack.pop();
        Activity finished = done.controller.get();
        done.controller.pause().stop().destroy();
        if (!stack.isEmpty()) {
            Activity caller = stack.peek().controller.get();
            shadowOf(caller).receiveResult(done.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
            stack.peek().controller.restart().resume();
        }
    }

    /** The shown dialog's window root, else the top activity's. */
    public View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    /**
     * A view by id name, or else by its exact text, or else by its content description (an icon
     * button's); where several match, the first a finger can reach, if any.
     */
    public View view(String idOrText) {
        View root = root();
        int id = root.getResources().getIdentifier(idOrText, "id", root.getContext().getPackageName());
        List<View> found = new ArrayList<>();
        find(root, v -> id != 0 && v.getId() == id, found);
        if (found.isEmpty()) {
            find(root, v -> v instanceof TextView && idOrText.contentEquals(((TextView) v).getText()) && v.isShown(), found);
        }
        if (found.isEmpty()) {
            find(root, v -> TextUtils.equals(idOrText, v.getContentDescription()) && v.isShown(), found);
        }
        if (found.isEmpty()) {
            throw new IllegalArgumentException("no view with id or text " + idOrText);
        }
        return found.stream().filter(AppDriver::reachable).findFirst().orElse(found.get(0));
    }

    private static void find(View v, Predicate<View> match, List<View> found) {
        if (match.test(v)) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), match, found);
            }
        }
    }

    /** The view's bounds on the screen. */
    public static Rect bounds(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /**
     * Whether a finger can reach the view: shown, with a width and a height, and some of it on its
     * window (the activity's or the shown dialog's), not cut off by the views that hold it.
     */
    private static boolean reachable(View v) {
        return v.isShown() && v.getGlobalVisibleRect(new Rect());
    }

    /** The view by id name or text (see view), refused unless a finger can reach it. */
    public View reach(String idOrText) {
        View v = view(idOrText);
        if (!reachable(v)) {
            throw new IllegalStateException("out of a finger's reach: " + named(v, idOrText) + " at " + bounds(v).toShortString()
                    + (v.isShown() ? "" : " (not shown)") + " on a window at " + bounds(v.getRootView()).toShortString());
        }
        return v;
    }

    /** Scrolls the lists and scrolling views that hold the view until it is on the screen, as a user's drag would. */
    public void scrollTo(String idOrText) {
        View v = view(idOrText);
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        settle();
    }

    public void click(String idOrText) {
        enabled(reach(idOrText), idOrText).performClick();
        settle();
    }

    /** The view, refused if it is disabled: a finger's tap does nothing there. */
    private static View enabled(View v, String idOrText) {
        if (!v.isEnabled()) {
            throw new IllegalStateException("disabled: " + named(v, idOrText));
        }
        return v;
    }

    private static String named(View v, String idOrText) {
        return idOrText + (v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId()));
    }

    public void longClick(String idOrText) {
        reach(idOrText).performLongClick();
        settle();
    }

    public void type(String idOrText, String text) {
        ((TextView) reach(idOrText)).setText(text);
        settle();
    }

    public void back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
        } else {
            top().onBackPressed();
        }
        settle();
    }

    /** The screen as text: one line per view with its class, id name, text and visibility. */
    public String tree() {
        StringBuilder sb = new StringBuilder();
        tree(root(), "", sb);
        return sb.toString();
    }

    private static void tree(View v, String indent, StringBuilder sb) {
        sb.append(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                sb.append(" #").append(v.getId());
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v.getContentDescription() != null && v.getContentDescription().length() > 0) {
            sb.append(" [").append(v.getContentDescription()).append(']');
        }
        if (v.getVisibility() != View.VISIBLE) {
            sb.append(v.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        sb.append('\n');
        if (v instanceof ViewGroup && v.getVisibility() != View.GONE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                tree(((ViewGroup) v).getChildAt(i), indent + "  ", sb);
            }
        }
    }

    /** The soft keyboard as the window sees it: shown, it covers the lower half of the screen, which is laid out again. */
    private void keyboard(boolean shown) {
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        display.setHeight(shown ? root().getHeight() / 2 : root().getHeight());
        root().requestLayout();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The field's Done key: the soft keyboard comes up for the field, sends the field its Done
     * action and closes again, so a screen that looks up on the Done action or takes the typed text
     * as the keyboard closes (the flight number) sees it.
     */
    public void done(String idOrText) {
        View field = reach(idOrText);
        InputMethodManager keyboard = field.getContext().getSystemService(InputMethodManager.class);
        shadowOf(keyboard).setSoftInputVisibilityHandler(this::keyboard);
        keyboard.showSoftInput(field, 0);
        settle();
        ((TextView) field).onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
        // TextView's own hideSoftInputFromView doesn't reach Robolectric's keyboard
        keyboard.hideSoftInputFromWindow(field.getWindowToken(), 0);
        settle();
    }

    /** Settles until the condition holds (background work reaching the screen), for at most ten seconds. */
    public boolean waitFor(java.util.function.BooleanSupplier condition) {
        return waitFor(10, condition);
    }

    /** Settles until the condition holds, for at most the given seconds. */
    public boolean waitFor(int seconds, java.util.function.BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + seconds * 1000L; System.currentTimeMillis() < end; ) {
            settle();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Leaves the app (the home button) and comes back to the same screen. */
    public void leaveAndReturn() {
        leaveAndReturn(0);
    }

    /** Leaves the app (Home) for the given time, then comes back to the screen on top. */
    public void leaveAndReturn(long millis) {
        ActivityController<? extends Activity> top = stack.peek().controller;
        top.pause().stop();
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        top.restart().resume();
        settle();
    }

    /** The top screen is destroyed and made again from its saved state, as a rotation does. */
    public void recreate() {
        stack.peek().controller.recreate();
        settle();
    }

    /**
     * Android ends the app in the background and, on return, makes the top screen again from its
     * saved state in a new process, so its presenters (kept by Moxy in statics) are new.
     */
    public void restoreInNewProcess() {
        Entry top = stack.pop();
        Bundle saved = new Bundle();
        top.controller.pause().stop().saveInstanceState(saved).destroy();
        MvpFacade.getInstance().setPresenterStore(new PresenterStore());
        MvpFacade.getInstance().setPresentersCounter(new PresentersCounter());
        stack.push(new Entry(Robolectric.buildActivity(top.controller.get().getClass(), top.intent).setup(saved), top.intent));
        settle();
    }

    /**
     * Lets animations run as on a device: the clock moves on a frame at a time and the screen is
     * drawn each frame (Robolectric draws nothing by itself, and some widgets, like a sliding
     * drawer, move only while they are drawn).
     */
    public void frames(int count) {
        View root = root();
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < count; i++) {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            root.draw(canvas);
        }
        settle();
    }

    /**
     * A finger drag by (dx, dy) pixels through the middle of the part of the view on the screen, in
     * as many strokes as that part needs; with hold, the finger rests before it lifts, so nothing flings on.
     */
    public void drag(View view, float dx, float dy, boolean hold) {
        Rect on = new Rect();
        if (!view.getLocalVisibleRect(on)) {
            throw new IllegalStateException("out of a finger's reach: a drag on the view at " + bounds(view).toShortString());
        }
        int strokes = (int) Math.ceil(Math.max(1, Math.max(Math.abs(dx) / (on.width() * 0.8f), Math.abs(dy) / (on.height() * 0.8f))));
        float sx = dx / strokes, sy = dy / strokes;
        for (int i = 0; i < strokes; i++) {
            float x = on.exactCenterX() - sx / 2, y = on.exactCenterY() - sy / 2;
            long t = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int step = 1; step <= 10; step++) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * step, MotionEvent.ACTION_MOVE, x + sx * step / 10, y + sy * step / 10, 0));
            }
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + (hold ? 1000 : 100), MotionEvent.ACTION_UP, x + sx, y + sy, 0));
            settle();
        }
    }

    /** Whether a view with the id name or text is on the screen and shown (false while there is none). */
    public boolean shown(String idOrText) {
        try {
            return view(idOrText).isShown();
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * A tap as a finger gives it: on the view, or on its nearest clickable parent (list rows, drawer
     * items); on a row of a ListView (the QA settings) the list's item click.
     */
    public void tap(String idOrText) {
        View v = reach(idOrText);
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (!v.isClickable() && v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            enabled(v, idOrText).performClick();
        }
        settle();
    }

    /** The view with the id name in the row (the nearest ancestor holding one) that shows the text. */
    public View inRow(String text, String id) {
        View v = view(text);
        int rid = v.getResources().getIdentifier(id, "id", v.getContext().getPackageName());
        while (v.findViewById(rid) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(rid);
    }
}
