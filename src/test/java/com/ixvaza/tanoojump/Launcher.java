package com.ixvaza.tanoojump;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: Robolectric is the app's host. It creates MyApplication from the manifest, starts the
 * activity named by -Dactivity, plays the game's calls (-Dgame="Method:argument;Method") and the
 * user's taps on views by id name or by text (-Dtap=cache_btn,Ad), then prints what a user would see.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws Exception {
        Class<? extends Activity> type = Class.forName(
                System.getProperty("activity", UnityPlayerActivity.class.getName())).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type).setup().get();
        for (String call : System.getProperty("game", "").split(";")) {
            if (!call.isEmpty()) {
                String[] parts = call.split(":", 2);
                System.out.println("game calls " + call);
                if (parts.length == 2) {
                    type.getMethod(parts[0], String.class).invoke(activity, parts[1]);
                } else {
                    type.getMethod(parts[0]).invoke(activity);
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        for (String name : System.getProperty("tap", "").split(",")) {
            if (!name.isEmpty()) {
                System.out.println("user taps " + name);
                int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
                (id != 0 ? find(id) : withText(name).get(0)).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        System.out.println("activity finishing: " + activity.isFinishing());
        for (View window : windows()) {
            System.out.println("window:");
            print(window, "  ");
        }
    }

    /** The root view of each window that is showing: the activity's, then each popup's. */
    static List<View> windows() {
        List<View> roots = new ArrayList<>();
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            roots.add(WindowManagerGlobal.getInstance().getRootView(name));
        }
        return roots;
    }

    /** The first view with this id in any showing window, or null. */
    static View find(int id) {
        for (View window : windows()) {
            View view = window.findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** Every text view in a showing window whose text is exactly this one. */
    static List<View> withText(String text) {
        ArrayList<View> found = new ArrayList<>();
        for (View window : windows()) {
            window.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        found.removeIf(view -> !((TextView) view).getText().toString().equals(text));
        return found;
    }

    private static void print(View view, String indent) {
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
