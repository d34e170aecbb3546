/*
 * The start: the backend stand-in runs, the launcher activity starts as Android would start it,
 * the 2 s welcome passes to MainActivity, and each of the five tabs is shown, saved as a PNG in
 * target/screens/ and its texts printed. A returning user is stored before the launch (the
 * seeded, validated user), so MainActivity must restore the request headers from storage.
 */
package xjkj.snhl.tyyj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.resources.R;
import backend.Backend;
import xjkj.nordania.volley.toolbox.RequestManager;
import xjkj.snhl.tyyj.activity.MainActivity;
import xjkj.snhl.tyyj.base.AppInfo;

/**
 * Native graphics makes decor.draw paint real pixels. The qualifiers fix the screen at 360 x 640
 * dp with density 2, so every run renders 720 x 1280 px.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    /**
     * Clicked in this order; index i is saved as tab i+1.
     */
    private static final int[] TABS = {R.id.tab_first_txt, R.id.tab_second_txt, R.id.tab_third_txt,
            R.id.tab_fourth_txt, R.id.tab_fifth_txt};

    /**
     * Started once for the class; the reset before each test returns it to its seed state.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Before
    public void reset() {
        Backend.get().reset();
    }

    @Test
    public void welcomeLeadsToMainAndEveryTabShows() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A returning user: not the first run, and a session stored by an earlier run.
        AppInfo.saveIsFirst(app);
        Map<String, Object> user = Backend.get().user("13800000001");
        // Numbers pass through num because the map holds plain objects. commit writes
        // synchronously, so the session is stored before the launch.
        app.getSharedPreferences("user", 0).edit()
                .putInt("userId", num(user.get("userId")))
                .putString("accessToken", String.valueOf(user.get("accessToken")))
                .putString("phone", String.valueOf(user.get("phone")))
                .putString("trueName", String.valueOf(user.get("trueName")))
                .putInt("villageId", num(user.get("villageId")))
                .putString("villageName", String.valueOf(user.get("regionTitle")))
                .putInt("weiId", num(user.get("weiId")))
                .putInt("isValidate", num(user.get("isValidate")))
                .commit();
        // Emptying the in-memory headers leaves the stored preferences as the only place
        // MainActivity can get them from.
        RequestManager.removeAllHeader();

        // As the launcher does: the package's launch intent names the activity to start.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity in the manifest", launch);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup takes the activity through create, start and resume and makes it visible, as a
        // real launch would.
        Activity welcome = Robolectric.buildActivity(launcher, launch).setup().get();

        // Advances the main looper's clock by 2100 ms, 100 ms past the welcome delay, which runs
        // its delayed start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertNotNull("the welcome started nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Starting the next screen is not enough: the welcome must also have called finish.
        assertTrue(welcome.isFinishing());

        // Built from the very intent the welcome sent, so MainActivity sees its extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();

        File dir = new File("target/screens");
        dir.mkdirs();
        for (int i = 0; i < TABS.length; i++) {
            // Each tab is switched through its label's click handler, and replies are given time
            // to land before drawing.
            main.findViewById(TABS[i]).performClick();
            settle();
            View decor = main.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File(dir, "tab" + (i + 1) + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            List<String> texts = new ArrayList<>();
            collectTexts(decor, texts);
            System.out.println("tab " + (i + 1) + " (" + png + "): " + String.join(" | ", texts));
            // The only assertion per tab is a non-empty file; the texts are printed for a person
            // to read.
            assertTrue(png.length() > 0);
        }
    }

    /** Lets the HTTP replies come back from their threads and run on the main looper. */
    private static void settle() throws InterruptedException {
        // Waits a fixed 40 rounds of 50 ms, about 2 s, idling after each sleep rather than waiting
        // for a condition.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown also requires every ancestor to be visible, so texts on hidden tabs are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                // Newlines become spaces so one view's text stays one entry in the joined line.
                texts.add(text.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static int num(Object value) {
        // Numbers are truncated, so 1.0 gives 1. Anything else is parsed as text: "7" gives 7, and
        // null becomes "null" and throws NumberFormatException.
        return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value));
    }
}
