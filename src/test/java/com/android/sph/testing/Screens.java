package com.android.sph.testing;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.server.ApiServer;
import com.dorlaren.sdk.bean.member.UserProFileBean;
import com.dorlaren.sdk.impl.SphApiFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the screen tests do over and over: open a screen and follow the screens it starts, type,
 * find and click what a screen shows by its words, read a toast, pick in a window.
 */
public final class Screens {

    private Screens() {
    }

    public static <A extends Activity> A open(Class<A> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the screen the activity started last, as the system would. */
    public static <A extends Activity> A openNext(Activity from, Class<A> cls) {
        // Fails with a NullPointerException inside Robolectric, not an assertion, if the activity
        // started nothing.
        return open(cls, shadowOf(from).getNextStartedActivity());
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static boolean toasted(String text) {
        String toast = ShadowToast.getTextOfLatestToast();
        // Matched with contains, so the toast may carry more text. Null means no toast was shown
        // yet.
        return toast != null && toast.contains(text);
    }

    /** Clicks an item of the SelectionWindow shown last. */
    public static void pick(int index) {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) window.getContentView().findViewById(R.id.ll_selection_items)).getChildAt(index).performClick();
    }

    /** The last code the stand-in sent to this number or mailbox, as the phone or mail would show it. */
    public static String sentCode(String table, String key, Object to) {
        // Rows come in insertion order, so the last one is the newest code. If none was sent, get
        // throws IndexOutOfBoundsException.
        List<Map<String, Object>> codes = ApiServer.get().store().where(table, key, to);
        return String.valueOf(codes.get(codes.size() - 1).get("code"));
    }

    /** The logged-in member's profile, as the Mine tab hands it to the profile screens. */
    public static UserProFileBean profile() {
        SphTest.Answer<UserProFileBean> answer = new SphTest.Answer<>();
        SphApiFactory.getInstance(RuntimeEnvironment.getApplication()).getMemberApi().getProFileInfo(answer);
        return SphTest.await(answer).result;
    }

    /** The shown view whose text is this, or null. */
    public static TextView text(View root, String text) {
        // contentEquals compares any CharSequence, including spanned text. isShown skips matches
        // inside hidden views.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Depth first in child order: the first shown match is returned, even if a later one
            // also matches.
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = text(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static TextView text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the view showing this text: its list item, or the nearest clickable view holding it. */
    public static void click(View root, String text) {
        View view = text(root, text);
        assertNotNull("no view shows " + text, view);
        // Rows of an AdapterView are usually not clickable themselves. Going up, a row's click
        // goes through performItemClick so the list's OnItemClickListener runs.
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            view = (View) view.getParent();
        }
        // If nothing up to the root is clickable, the root is clicked anyway and the click does
        // nothing.
        view.performClick();
    }

    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /** The intent of the next screen started (by any screen or receiver), or fails. */
    public static Intent started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    /** The next screen started, as the system would start it. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A next() {
        Intent intent = started();
        try {
            // The started class is loaded by name so the caller can assign it to any Activity
            // type. A wrong target type fails with a ClassCastException at the caller.
            Class<A> cls = (Class<A>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
