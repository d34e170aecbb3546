/*
 * Tests the my-cars hub and the screens it opens: temporary parking payment, its history,
 * parking-space application and month-card renewal. cars logs in and waits for the two seeded
 * cars. plate types one character per box from BOXES. Payments go through the pay-method dialog
 * and the Alipay choice and leave unpaid payOrders rows. A refused form shows up as the pay dialog
 * not opening.
 */
package xjkj.snhl.tyyj.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import app.resources.R;
import xjkj.snhl.tyyj.activity.CarListActivity;
import xjkj.snhl.tyyj.activity.CarPayActivity;
import xjkj.snhl.tyyj.activity.CarPayHistoryListActivity;
import xjkj.snhl.tyyj.activity.CarRequestActivity;
import xjkj.snhl.tyyj.activity.MonthCardListActivity;
import xjkj.snhl.tyyj.widget.dialog.PayMethodDialog;

/** The my-cars hub from Mine's car button, and parking pay, space application and month cards. */
public class ParkingTest extends PropertyTestBase {

    /**
     * The seven plate boxes in order; character i of a plate goes into box i.
     */
    private static final int[] BOXES = {R.id.edit1, R.id.edit2, R.id.edit3, R.id.edit4, R.id.edit5, R.id.edit6, R.id.edit7};

    private ActivityController<CarListActivity> cars() {
        login("13800000001");
        ActivityController<CarListActivity> hub = launch(CarListActivity.class, null);
        waitFor(() -> rows(hub.get(), R.id.list_view).getAdapter().getCount() == 2);
        return hub;
    }

    /**
     * Plates must have at most seven characters, one per box.
     */
    private static void plate(Activity a, String plate) {
        for (int i = 0; i < plate.length(); i++) {
            type(a, BOXES[i], plate.substring(i, i + 1));
        }
    }

    @Test
    public void listsMyCars() {
        CarListActivity hub = cars().get();
        String shown = texts(row(rows(hub, R.id.list_view), 0)) + texts(row(rows(hub, R.id.list_view), 1));
        assertTrue(shown, shown.contains("粤B12345") && shown.contains("已通过") && shown.contains("粤B67890") && shown.contains("审核中"));
    }

    @Test
    public void paysTemporaryParkingAndShowsTheHistory() {
        CarListActivity hub = cars().get();
        click(hub, R.id.car_pay_layout);
        CarPayActivity pay = next(hub, CarPayActivity.class);
        // The phone is filled in from the logged-in number.
        assertEquals("13800000001", text(pay, R.id.phone_edit));
        plate(pay, "粤b12345");
        // A lowercase letter typed into a box is shown in uppercase.
        assertEquals("B", text(pay, R.id.edit2));
        click(pay, R.id.submit);
        clickInDialog(R.id.alipay_layout);
        waitFor(() -> backend.table("payOrders").size() == 1);
        // The dialog shows the fee of 10.00 once the backend answers.
        waitFor(() -> texts(dialog().getWindow().getDecorView()).contains("10.00"));
        assertEquals("parking", last("payOrders").get("kind"));
        clickInDialog(R.id.ok_layout);
        // Closing the fee dialog leaves the order unpaid.
        assertEquals(false, last("payOrders").get("paid"));

        click(pay, R.id.bar_set_img);
        CarPayHistoryListActivity history = next(pay, CarPayHistoryListActivity.class);
        waitFor(() -> rows(history, R.id.list_view).getAdapter().getCount() == 2);
        assertTrue(texts(row(rows(history, R.id.list_view), 0)).contains("粤B12345"));
    }

    @Test
    public void parkingFormsCheckTheirFields() {
        CarListActivity hub = cars().get();
        click(hub, R.id.car_pay_layout);
        CarPayActivity pay = next(hub, CarPayActivity.class);
        // Six characters, so the first submit goes out with edit7 empty.
        plate(pay, "粤B1234");
        click(pay, R.id.submit);
        type(pay, R.id.edit7, "5");
        type(pay, R.id.phone_edit, "1380000");
        click(pay, R.id.submit);
        // With seven characters but a short phone, the pay dialog still stays closed; only a full
        // number opens it.
        assertFalse(dialog() instanceof PayMethodDialog);
        type(pay, R.id.phone_edit, "13800000001");
        click(pay, R.id.submit);
        assertTrue(dialog() instanceof PayMethodDialog);
    }

    @Test
    public void appliesForAParkingSpace() {
        ActivityController<CarListActivity> hub = cars();
        click(hub.get(), R.id.car_request_layout);
        CarRequestActivity request = launchNext(hub.get(), CarRequestActivity.class).get();
        plate(request, "粤B88888");
        click(request, R.id.submit);
        waitFor(request::isFinishing);
        assertEquals("粤B88888", last("cars").get("carNum"));
        // Back on the hub, the list reloads and shows the new car as a third row.
        returnTo(hub, request);
        waitFor(() -> rows(hub.get(), R.id.list_view).getAdapter().getCount() == 3);
    }

    @Test
    public void renewsAMonthCard() {
        CarListActivity hub = cars().get();
        click(hub, R.id.month_card_layout);
        MonthCardListActivity cards = next(hub, MonthCardListActivity.class);
        waitFor(() -> rows(cards, R.id.list_view).getAdapter().getCount() == 2);
        String shown = texts(row(rows(cards, R.id.list_view), 0)) + texts(row(rows(cards, R.id.list_view), 1));
        assertTrue(shown, shown.contains("已过期") && shown.contains("未过期") && shown.contains("300.00"));
        // Renews the first listed card.
        row(rows(cards, R.id.list_view), 0).findViewById(R.id.pay_txt).performClick();
        // pick(1) selects a renewal option, after which the pay dialog offers Alipay.
        pick(1);
        clickInDialog(R.id.alipay_layout);
        waitFor(() -> backend.table("payOrders").size() == 1);
        assertEquals("monthCard", last("payOrders").get("kind"));
        // The amount is stored as the integer 90000.
        assertEquals(90000, last("payOrders").get("amount"));
        assertEquals(false, last("payOrders").get("paid"));
        waitFor(() -> "支付失败".equals(toast()));
    }
}
