package com.valmelia.booking.lib.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import rx.functions.Func1;

/**
 * Static helpers for collections, enums and views.
 */
public final class Utilities {

    private Utilities() {
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <T> boolean isNullOrEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    /**
     * The first element, or null for a null or empty list.
     */
    public static <T> T getFirst(List<T> list) {
        return isNullOrEmpty(list) ? null : list.get(0);
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static boolean safeEquals(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * A mutable list of the items.
     */
    @SafeVarargs
    public static <T> List<T> asList(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /**
     * Whether value equals one of the candidates; a null value is in none.
     */
    @SafeVarargs
    public static <T> boolean in(T value, T... candidates) {
        return value != null && Arrays.asList(candidates).contains(value);
    }

    /**
     * The constant with this name, or null for a null or unknown name.
     */
    public static <E extends Enum<E>> E lookupEnumByName(Class<E> enumClass, String name) {
        if (name != null) {
            for (E constant : enumClass.getEnumConstants()) {
                if (constant.name().equals(name)) {
                    return constant;
                }
            }
        }
        return null;
    }

    /**
     * The constant whose field fieldName equals value, or null when none does.
     */
    public static <E extends Enum<E>> E lookupEnumBy(Class<E> enumClass, String fieldName, Object value) {
        try {
            Field field = enumClass.getDeclaredField(fieldName);
            field.setAccessible(true);
            for (E constant : enumClass.getEnumConstants()) {
                if (safeEquals(field.get(constant), value)) {
                    return constant;
                }
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalArgumentException(enumClass.getName() + " has no field " + fieldName, e);
        }
        return null;
    }

    /**
     * The items of first that the comparator matches with none of second, then every item of
     * second (BookingMerger: the stored bookings the server's answer lacks, and the server's
     * bookings, so that a changed booking replaces its stored copy).
     */
    public static <T> List<T> symmetricSubtraction(List<T> first, List<T> second, Comparator<T> comparator) {
        List<T> result = new ArrayList<>();
        addMissing(result, first, second, comparator);
        result.addAll(second);
        return result;
    }

    private static <T> void addMissing(List<T> result, List<T> from, List<T> other, Comparator<T> comparator) {
        for (T item : from) {
            boolean found = false;
            for (T candidate : other) {
                if (comparator.compare(item, candidate) == 0) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                result.add(item);
            }
        }
    }

    /**
     * Index of the first item the predicate accepts, or -1.
     */
    public static <T> int indexOf(List<T> list, Func1<T, Boolean> predicate) {
        for (int i = 0; i < list.size(); i++) {
            if (predicate.call(list.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Milliseconds from from to to, negative when to is earlier.
     */
    public static long diff(Date from, Date to) {
        return to.getTime() - from.getTime();
    }

    /**
     * Does nothing; stands for an ignored result.
     */
    public static void noActions() {
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows the keyboard for the focused view, if any.
     */
    public static void showKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Density-independent pixels to pixels with the system density, rounded.
     */
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void placeCursorAtEnd(EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    /**
     * Enables or disables the group and every view inside it.
     */
    public static void setViewGroupEnabled(ViewGroup group, boolean enabled) {
        group.setEnabled(enabled);
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                setViewGroupEnabled((ViewGroup) child, enabled);
            } else {
                child.setEnabled(enabled);
            }
        }
    }

    public static Bitmap getBitmapFromDrawable(Context context, int drawableId) {
        return getBitmapFromDrawable(ContextCompat.getDrawable(context, drawableId));
    }

    /**
     * The drawable drawn at its intrinsic size (1x1 when it has none).
     */
    public static Bitmap getBitmapFromDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Clicking toggle shows or masks the password in editText.
     */
    public static void setVisibilityToggle(EditText editText, View toggle) {
        toggle.setOnClickListener(v -> togglePasswordVisibility(editText, toggle));
    }

    /**
     * Masked text is revealed and the toggle activated; revealed text is masked again.
     */
    public static void togglePasswordVisibility(EditText editText, View toggle) {
        boolean reveal = editText.getTransformationMethod() != null;
        editText.setTransformationMethod(reveal ? null : PasswordTransformationMethod.getInstance());
        placeCursorAtEnd(editText);
        toggle.setActivated(reveal);
    }

    /**
     * Once base is laid out, gives overlay base's size and position, so it covers base.
     */
    public static void layoutViewOverOther(View base, View overlay) {
        base.post(() -> {
            ViewGroup.LayoutParams params = overlay.getLayoutParams();
            params.width = base.getWidth();
            params.height = base.getHeight();
            overlay.setLayoutParams(params);
            overlay.setX(base.getX());
            overlay.setY(base.getY());
        });
    }

    /**
     * Every view under group (group included) whose tag equals tag.
     */
    public static List<View> getViewsByTag(ViewGroup group, String tag) {
        List<View> views = new ArrayList<>();
        if (tag.equals(group.getTag())) {
            views.add(group);
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                views.addAll(getViewsByTag((ViewGroup) child, tag));
            } else if (tag.equals(child.getTag())) {
                views.add(child);
            }
        }
        return views;
    }

    public static void setEditTextMaxLength(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * True when results are given and all are granted.
     */
    public static boolean isPermissionGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void launchWebLinkIntent(Context context, String link) {
        startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    public static void launchShareIntent(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        startActivity(context, Intent.createChooser(intent, null));
    }

    /**
     * Opens the dialler with the number; false when there is no number or no dialler.
     */
    public static boolean launchCallIntent(Context context, String phone) {
        return phone != null && !phone.trim().isEmpty()
                && startActivity(context, new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)));
    }

    public static boolean callPhoneNumber(Context context, String phone) {
        return launchCallIntent(context, phone);
    }

    /**
     * Opens the dialler without a number; false when there is none.
     */
    public static boolean openCallScreen(Context context) {
        return startActivity(context, new Intent(Intent.ACTION_DIAL));
    }

    private static boolean startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
