/*
 * Drives the staff search and the hot-line list from the Home tab of a logged-in user, checking
 * toasts, list rows and the dial intents the screens start. lookUpStaff searches staff by name,
 * opens one entry's detail and taps its phone number; hotLines taps one hot-line row and checks
 * the dial intent it produces.
 */
package xjkj.snhl.tyyj.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xjkj.snhl.tyyj.account.AccountTest.type;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.resources.R;
import xjkj.snhl.tyyj.AppTest;
import xjkj.snhl.tyyj.activity.CallPhoneActivity;
import xjkj.snhl.tyyj.activity.ConstantDetailActivity;
import xjkj.snhl.tyyj.activity.ConstantActivity;
import xjkj.snhl.tyyj.activity.MainActivity;

/** Staff lookup and detail, hot-line list. */
public class StaffTest extends AppTest {

    @Test
    public void lookUpStaff() {
        login("13800000001");
        MainActivity main = AccountTest.main(R.id.tab_first_txt);
        AccountTest.click(main, R.id.ll_kefu);
        ConstantActivity host = next(main, ConstantActivity.class);
        AddressTest.row(host, "刘管家");
        // An empty name must be refused with the 请输入姓名 toast before any search runs.
        type(host, R.id.edit, "");
        host.findViewById(R.id.select_layout).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        // Idles the main looper so that work queued by the refused search finishes before the next
        // name is typed.
        shadowOf(Looper.getMainLooper()).idle();
        type(host, R.id.edit, "陈");
        host.findViewById(R.id.select_layout).performClick();
        // The pull-to-refresh view wraps a plain ListView; the wait below polls its adapter until
        // the search result has cut the list down to one row.
        android.widget.ListView list = ((xjkj.nordania.pulltorefresh.PullToRefreshListView) host.findViewById(R.id.list_view)).getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() == 1);
        View row = AddressTest.row(host, "陈管家");
        row.findViewById(R.id.layout).performClick();
        ConstantDetailActivity detail = next(host, ConstantDetailActivity.class);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("管家工号：GJ001"));
        detail.findViewById(R.id.phone_txt).performClick();
        // The phone tap is expected to start an activity whose data is a tel: URI carrying the
        // staff member's mobile.
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Uri.parse("tel:13700000001"), dial.getData());
    }

    @Test
    public void hotLines() {
        login("13800000001");
        MainActivity main = AccountTest.main(R.id.tab_first_txt);
        AccountTest.click(main, R.id.ll_phone);
        CallPhoneActivity screen = next(main, CallPhoneActivity.class);
        AddressTest.row(screen, "保安值班室").performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        // A hot-line row starts ACTION_DIAL, which opens the dialer with the number filled in
        // instead of calling it.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:0755-88880002"), dial.getData());
    }
}
