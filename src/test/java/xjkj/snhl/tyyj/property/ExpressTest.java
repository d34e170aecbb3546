/*
 * Checks the parcel list with its taken and not-taken tabs, one parcel's detail, and the
 * notify-property screen, each after logging in a fixed number. The list opens on the not-taken
 * tab with two seeded parcels; the taken tab holds one.
 */
package xjkj.snhl.tyyj.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridLayout;

import org.junit.Test;

import app.resources.R;
import xjkj.snhl.tyyj.activity.ExpressDetailActivity;
import xjkj.snhl.tyyj.activity.SettingActivity;
import xjkj.snhl.tyyj.activity.ExpressListActivity;
import xjkj.snhl.tyyj.activity.NotifyPropertyActivity;

/** Parcels from Mine's express button; notify the property office. */
public class ExpressTest extends PropertyTestBase {

    @Test
    public void listsParcelsAndOpensOne() {
        login("13800000001");
        ExpressListActivity list = start(ExpressListActivity.class, null);
        // Waits for the not-taken tab's two parcels before reading rows.
        waitFor(() -> rows(list, R.id.list_view).getAdapter().getCount() == 2);
        String shown = texts(row(rows(list, R.id.list_view), 0)) + texts(row(rows(list, R.id.list_view), 1));
        assertTrue(shown, shown.contains("运单号码：SF1234567890") && shown.contains("运单号码：JD5555666677"));

        // The taken tab lists the single collected parcel.
        click(list, R.id.has_take_layout);
        waitFor(() -> rows(list, R.id.list_view).getAdapter().getCount() == 1);
        assertTrue(texts(row(rows(list, R.id.list_view), 0)).contains("YT9876543210"));
        click(list, R.id.not_take_layout);
        // Switching back reloads the two not-taken parcels.
        waitFor(() -> rows(list, R.id.list_view).getAdapter().getCount() == 2);

        // The asserts below expect the SF parcel in the first row.
        row(rows(list, R.id.list_view), 0).findViewById(R.id.layout).performClick();
        ExpressDetailActivity detail = next(list, ExpressDetailActivity.class);
        assertEquals("SF1234567890", text(detail, R.id.express_no_edit));
        assertEquals("未取件", text(detail, R.id.express_status_edit));
        assertEquals("放在物业前台", text(detail, R.id.about_edit));
        // This parcel's detail shows one photo in its grid.
        assertEquals(1, ((GridLayout) detail.findViewById(R.id.grid_layout)).getChildCount());
    }

    @Test
    public void notifiesThePropertyOfficeOverWeChat() {
        login("13800000001");
        SettingActivity settings = start(SettingActivity.class, null);
        settings.findViewById(R.id.notify_layout).performClick();
        NotifyPropertyActivity notify = next(settings, NotifyPropertyActivity.class);
        click(notify, R.id.notify_property_tv);
        // Robolectric has no WeChat app, so the tap ends in the toast asking the user to install
        // or update it.
        assertEquals("请安装微信或升级至最新版本", toast());
    }
}
