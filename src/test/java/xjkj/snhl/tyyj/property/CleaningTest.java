/*
 * Exercises the cleaning order list, paying an order's balance from its detail, and the two-step
 * booking: address and times on one screen, the deposit on the next. Outcomes are read from
 * backend tables such as payOrders, cleanBookings and cleanOrders, and from toasts. Payments are
 * started through the Alipay choice, and the tests expect them to stay unpaid with a failure
 * toast. ActivityController handles drive the lifecycle where a screen has to react to another one
 * returning or being recreated.
 */
package xjkj.snhl.tyyj.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import app.resources.R;
import xjkj.snhl.tyyj.activity.CleaningAddressAddActivity;
import xjkj.snhl.tyyj.activity.CleaningAddressListActivity;
import xjkj.snhl.tyyj.activity.CleaningOrderDetailActivity;
import xjkj.snhl.tyyj.activity.CleaningOrderListActivity;
import xjkj.snhl.tyyj.activity.CleaningPay1Activity;
import xjkj.snhl.tyyj.activity.CleaningPay2Activity;

/** Daily cleaning from Mine's daily_cleaning and the "songshui" page's order button. */
public class CleaningTest extends PropertyTestBase {

    /**
     * Logs in and waits until the in-progress list holds the two seeded orders, before any test
     * touches it.
     */
    private CleaningOrderListActivity orders() {
        login("13800000001");
        CleaningOrderListActivity list = start(CleaningOrderListActivity.class, null);
        waitFor(() -> rows(list, R.id.list_view_goon).getAdapter().getCount() == 2);
        return list;
    }

    @Test
    public void listsOrdersInProgressAndHistory() {
        CleaningOrderListActivity list = orders();
        // The two rows are joined, so the check does not depend on their order.
        String goon = texts(row(rows(list, R.id.list_view_goon), 0)) + texts(row(rows(list, R.id.list_view_goon), 1));
        assertTrue(goon, goon.contains("订单号：C20261201001") && goon.contains("订单号：C20261215001"));
        click(list, R.id.history_txt);
        waitFor(() -> rows(list, R.id.list_view_history).getAdapter().getCount() == 1);
        assertTrue(texts(row(rows(list, R.id.list_view_history), 0)).contains("C20261101001"));
        // Switching to history hides the in-progress list.
        assertEquals(View.GONE, list.findViewById(R.id.list_view_goon).getVisibility());
    }

    @Test
    public void paysTheBalanceUpToAlipay() {
        CleaningOrderListActivity list = orders();
        ListView goon = rows(list, R.id.list_view_goon);
        // Uses whichever row holds C20261201001, since the two rows may come in either order.
        int row = texts(row(goon, 0)).contains("C20261201001") ? 0 : 1;
        row(goon, row).findViewById(R.id.layout).performClick();
        CleaningOrderDetailActivity detail = next(list, CleaningOrderDetailActivity.class);
        waitForText(detail, "105元");
        // The pay bar is shown for this order, so pay_txt can be clicked.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bottom_layout).getVisibility());
        click(detail, R.id.pay_txt);
        clickInDialog(R.id.alipay_layout);
        // Choosing Alipay creates one payOrders row, whose kind marks a cleaning balance.
        waitFor(() -> backend.table("payOrders").size() == 1);
        Map<String, Object> pay = last("payOrders");
        assertEquals("cleanBalance", pay.get("kind"));
        waitFor(() -> "支付失败".equals(toast()));
        // The row is still unpaid after the failure toast.
        assertEquals(false, pay.get("paid"));
    }

    @Test
    public void booksACleaningAtANewAddressAndPaysTheDeposit() {
        login("13800000001");
        // Launched through a controller so the address list can later return its choice to it.
        ActivityController<CleaningPay1Activity> screen = launch(CleaningPay1Activity.class, null);
        CleaningPay1Activity pay1 = screen.get();
        waitForText(pay1, "深圳市南山区阳光花园1栋1单元101");
        click(pay1, R.id.address_layout);
        ActivityController<CleaningAddressListActivity> list = launchNext(pay1, CleaningAddressListActivity.class);
        CleaningAddressListActivity addresses = list.get();
        click(addresses, R.id.bar_set_txt);
        CleaningAddressAddActivity add = next(addresses, CleaningAddressAddActivity.class);
        click(add, R.id.province_edit);
        // Accepts the region picker's default selection.
        clickText(dialog().getWindow().getDecorView(), "确定");
        type(add, R.id.address_edit, "阳光花园2栋202");
        click(add, R.id.submit_txt);
        waitFor(add::isFinishing);
        // The new address joins the seeded one.
        assertEquals(2, backend.table("cleanAddresses").size());

        // Pausing and resuming the address list makes it reload and show both addresses.
        list.pause().resume();
        waitFor(() -> rows(addresses, R.id.list_view).getAdapter().getCount() == 2);
        row(rows(addresses, R.id.list_view), 1).findViewById(R.id.layout).performClick();
        // Returns the chosen second address to the booking screen.
        returnTo(screen, addresses);
        waitFor(() -> backend.table("cleanAddresses").size() == 2 && pay1.findViewById(R.id.address_layout).isShown());
        assertTrue(text(pay1, R.id.person_address_txt).endsWith("阳光花园2栋202"));

        click(pay1, R.id.start_time_edit);
        clickText(dialog().getWindow().getDecorView(), "确定");
        click(pay1, R.id.end_time_edit);
        // pick(1) selects the duration that the booking stores as expect_time 3.
        pick(1);
        click(pay1, R.id.pay_txt);
        waitFor(() -> backend.table("cleanBookings").size() == 1);
        assertEquals("3", String.valueOf(last("cleanBookings").get("expect_time")));
        assertTrue(String.valueOf(last("cleanBookings").get("address")).endsWith("阳光花园2栋202"));

        CleaningPay2Activity pay2 = next(pay1, CleaningPay2Activity.class);
        // A deposit of 35.0 is shown before paying.
        waitForText(pay2, "35.0元");
        click(pay2, R.id.wx_pay_img);
        click(pay2, R.id.zfb_pay_img);
        click(pay2, R.id.pay_txt);
        // The three seeded orders (two in progress, one in history) plus the new booking make
        // four.
        waitFor(() -> backend.table("cleanOrders").size() == 4);
        assertEquals("cleanDeposit", last("payOrders").get("kind"));
        assertEquals(false, last("payOrders").get("paid"));
        // The deposit amount is stored as the double 35.0.
        assertEquals(35.0, last("payOrders").get("amount"));
        waitFor(() -> "支付失败".equals(toast()));
    }

    @Test
    public void bookingChecksItsChoices() {
        login("13800000001");
        // With no addresses, the screen shows the add-address prompt instead of an address.
        backend.table("cleanAddresses").clear();
        CleaningPay1Activity pay1 = start(CleaningPay1Activity.class, null);
        waitFor(() -> pay1.findViewById(R.id.add_address_layout).getVisibility() == View.VISIBLE);
        click(pay1, R.id.pay_txt);
        assertEquals("请选择收货地址", toast());

        // Restores the seeded data, including the addresses cleared above.
        backend.reset();
        ActivityController<CleaningPay1Activity> screen = launch(CleaningPay1Activity.class, null);
        CleaningPay1Activity other = screen.get();
        waitForText(other, "深圳市南山区阳光花园1栋1单元101");
        // Checks come in a fixed order: address first, then visit time, then duration.
        click(other, R.id.pay_txt);
        assertEquals("请选择上门时间", toast());
        click(other, R.id.start_time_edit);
        clickText(dialog().getWindow().getDecorView(), "确定");
        click(other, R.id.pay_txt);
        assertEquals("请选择预计时长", toast());

        // A recreated screen shows the chosen duration again but has lost its choice.
        click(other, R.id.end_time_edit);
        pick(1);
        CleaningPay1Activity recreated = screen.recreate().get();
        waitForText(recreated, "深圳市南山区阳光花园1栋1单元101");
        click(recreated, R.id.pay_txt);
        assertEquals("请选择预计时长", toast());
        // None of the refused attempts created a booking.
        assertEquals(0, backend.table("cleanBookings").size());
    }
}
