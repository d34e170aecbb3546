package xjkj.snhl.tyyj.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;


import xjkj.snhl.tyyj.AppTest;

/** Helpers of the shop tests: find and tap what the screen shows. */
public abstract class ShopTestBase extends AppTest {

    /** Taps the view with the id that holds the text shown (a list row, a button). */
    static void tap(View root, String text, int id) {
        View v = find(root, text);
        while (v.getId() != id) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    /** The shown text view with exactly this text. */
    static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets animations, layout and delayed posts run. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
