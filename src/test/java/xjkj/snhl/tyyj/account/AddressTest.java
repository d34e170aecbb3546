/*
 * Tests for the address book screen: listing, adding, deleting, and picking an address to send
 * back to a payment screen. The file also provides view helpers that the messages, neighbours and
 * region tests reuse. withText finds a view by its exact text. row polls a pull-to-refresh list
 * until some row shows a text. waitFor0 is the polling loop that row is built on.
 */
package xjkj.snhl.tyyj.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xjkj.snhl.tyyj.account.AccountTest.click;
import static xjkj.snhl.tyyj.account.AccountTest.ok;
import static xjkj.snhl.tyyj.account.AccountTest.type;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import app.resources.R;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.snhl.tyyj.AppTest;
import xjkj.snhl.tyyj.activity.AddressAddActivity;
import xjkj.snhl.tyyj.activity.AddressListActivity;
import xjkj.snhl.tyyj.model.bean.AddressListBean;

/** Address book: list, add, delete, pick one for a pay screen. */
public class AddressTest extends AppTest {

    /** The view showing the text under root, or null. */
    static View withText(View root, String text) {
        // Searches depth-first in child order and returns the first match. The match is exact, not
        // a substring, and contentEquals compares styled text by its characters.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of the list that shows the text, once the list has it. */
    static View row(Activity screen, String text) {
        return row(screen.getWindow().getDecorView(), R.id.list_view, text);
    }

    /** The row of the pull-to-refresh list listId under root that shows the text, once it has it. */
    static View row(View root, int listId, String text) {
        // PullToRefreshListView wraps the real ListView, and its adapter is the one holding the
        // rows.
        ListView list = ((PullToRefreshListView) root.findViewById(listId)).getRefreshableView();
        // A one-slot array, because the lambda cannot assign a local variable but can fill an
        // array element.
        View[] found = new View[1];
        waitFor0(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Passing null as convertView builds a fresh row view, not the one on screen. Any
                // listeners that getView sets on it still fire when it is clicked.
                View row = list.getAdapter().getView(i, null, list);
                // Matches on a substring of all the row's texts and returns the first row found.
                // If the text never appears, waitFor0 throws.
                if (texts(row).contains(text)) {
                    found[0] = row;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static void waitFor0(java.util.function.BooleanSupplier condition) {
        // A 10-second wall-clock deadline. Each failed check idles the main looper so pending
        // replies can arrive, and the loop throws AssertionError once the deadline has passed.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * key_type picks the list's mode. In these tests 0 manages addresses and 10 picks one and
     * returns it.
     */
    private AddressListActivity list(int type) {
        login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class);
        return start(AddressListActivity.class, intent.putExtra("key_type", type));
    }

    @Test
    public void addAndDelete() {
        AddressListActivity screen = list(0);
        // Waits for a seeded row, so the list has loaded before the add screen is opened.
        row(screen, "福田花园1栋1单元102");
        click(screen, R.id.bar_set_txt);
        AddressAddActivity add = next(screen, AddressAddActivity.class);
        type(add, R.id.name_edit, "李雷");
        type(add, R.id.phone_edit, "13811112222");
        click(add, R.id.province_edit);
        // Confirms the region picker with whatever region it preselects.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        type(add, R.id.address_edit, "5号楼301");
        click(add, R.id.submit_txt);
        waitFor(add::isFinishing);
        List<Map<String, Object>> rows = backend.table("addresses");
        // The seed has two addresses, so the new one is appended as the third, at index 2.
        assertEquals(3, rows.size());
        assertEquals("李雷", rows.get(2).get("receiveName"));
        // The stored address is the picked region, a newline, then the typed detail line.
        assertTrue(((String) rows.get(2).get("receiveAddress")).endsWith("\n5号楼301"));

        // Deleting needs a confirm. The test then waits for the table to drop from 3 rows to 2.
        row(screen, "福田花园1栋1单元102").findViewById(R.id.delete_layout).performClick();
        ok();
        waitFor(() -> backend.table("addresses").size() == 2);
        assertTrue(backend.table("addresses").stream().noneMatch(a -> "福田花园1栋1单元102".equals(a.get("receiveAddress"))));
    }

    @Test
    public void pickForPayment() {
        AddressListActivity screen = list(10);
        row(screen, "福田花园1栋1单元102").findViewById(R.id.layout).performClick();
        // In pick mode, tapping a row finishes the list at once with RESULT_OK and puts the chosen
        // bean in the result.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        AddressListBean bean = (AddressListBean) shadowOf(screen).getResultIntent().getSerializableExtra("key_address_bean");
        assertEquals("福田花园1栋1单元102", bean.getAddress());
    }
}
