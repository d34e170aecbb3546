package xjkj.snhl.tyyj.property;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.resources.R;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.snhl.tyyj.AppTest;
import xjkj.snhl.tyyj.widget.dialog.KeyValueDialog;

/** Helpers of the property-service tests: click and fill views by id, work the latest dialog, read rows. */
public abstract class PropertyTestBase extends AppTest {

    /** Taps the view, then runs the main looper (ButterKnife drops a second tap in the same frame). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void clickInDialog(int id) {
        dialog().findViewById(id).performClick();
    }

    /** Waits for a KeyValueDialog and taps its row at position. */
    void pick(int position) {
        waitFor(() -> dialog() instanceof KeyValueDialog && dialog().isShowing());
        ListView list = (ListView) dialog().findViewById(R.id.dialog_list_view);
        list.performItemClick(row(list, position), position, position);
    }

    /** The row view at position of a list (a PullToRefreshListView's inner list works too). */
    static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps the view showing exactly this text below root (the pickers' bars have no ids). */
    static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    static ListView rows(Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    /** Like start / next, but keeps the controller so the test can pause and resume the screen. */
    static <A extends Activity> ActivityController<A> launch(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    static <A extends Activity> ActivityController<A> launchNext(Activity from, Class<A> type) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        shadowOf(from).getNextStartedActivity();
        return launch(type, intent);
    }

    /** Hands the finished screen's result to the one that started it for result, which then resumes. */
    static void returnTo(ActivityController<? extends Activity> caller, Activity finished) {
        Activity a = caller.get();
        caller.pause();
        shadowOf(a).receiveResult(new Intent(a, finished.getClass()), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        caller.resume();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Returns the result the screen finished with, or fails. */
    static Intent resultOf(Activity a) {
        return shadowOf(a).getResultIntent();
    }

    /** Adds a photo through the grid's add cell, the camera dialog and a camera that writes a file. */
    static void shoot(Activity a, GridView grid) {
        Robolectric.setupContentProvider(Media.class, "media");
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        row(grid, grid.getAdapter().getCount() - 1).findViewById(R.id.img).performClick();
        clickInDialog(R.id.shot_layout);
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(shot)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
    }

    Map<String, Object> last(String table) {
        List<Map<String, Object>> t = backend.table(table);
        return t.get(t.size() - 1);
    }
}
