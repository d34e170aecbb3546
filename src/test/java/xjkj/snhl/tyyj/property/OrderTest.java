/*
 * Walks the shop order list and detail screens, checking what each status offers. An unpaid order
 * can be paid or cancelled, one in delivery can be returned or confirmed, and a finished one can
 * be rated. open finds an order by number in the current tab and waits for its detail. status
 * reads the order's type straight from the backend to check what an action stored. Payments go
 * through the Alipay choice and stay unpaid.
 */
package xjkj.snhl.tyyj.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;

import app.resources.R;
import xjkj.snhl.tyyj.activity.BackGoodsActivity;
import xjkj.snhl.tyyj.activity.CommentActivity;
import xjkj.snhl.tyyj.activity.OrderDetailActivity;
import xjkj.snhl.tyyj.activity.OrderListActivity;
import xjkj.snhl.tyyj.model.bean.OrderListBean;

/** Shop orders from Mine's order button, and what each status lets the user do. */
public class OrderTest extends PropertyTestBase {

    private OrderListActivity orders() {
        login("13800000001");
        OrderListActivity list = start(OrderListActivity.class, null);
        // Waits for the two orders of the first tab before any test reads rows.
        waitFor(() -> rows(list, R.id.list_view).getAdapter().getCount() == 2);
        return list;
    }

    /** Opens the order with this number from the tab shown. */
    private OrderDetailActivity open(OrderListActivity list, String orderSn) {
        ListView rows = rows(list, R.id.list_view);
        // Clicks each row whose texts contain the number; next then picks up the detail that was
        // started.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (texts(row(rows, i)).contains(orderSn)) {
                row(rows, i).findViewById(R.id.layout).performClick();
            }
        }
        OrderDetailActivity detail = next(list, OrderDetailActivity.class);
        waitForText(detail, orderSn);
        return detail;
    }

    /**
     * Returns the type of the first order with this number, or null when no order has one.
     */
    private Object status(String orderSn) {
        for (java.util.Map<String, Object> o : backend.table("orders")) {
            if (orderSn.equals(o.get("orderSn"))) return o.get("type");
        }
        return null;
    }

    @Test
    public void listsOrdersByStatus() {
        OrderListActivity list = orders();
        String shown = texts(row(rows(list, R.id.list_view), 0)) + texts(row(rows(list, R.id.list_view), 1));
        assertTrue(shown, shown.contains("坚果礼盒") && shown.contains("苹果 1斤"));
        click(list, R.id.send_txt);
        // The delivery tab holds only S2026120801.
        waitFor(() -> rows(list, R.id.list_view).getAdapter().getCount() == 1
                && texts(row(rows(list, R.id.list_view), 0)).contains("S2026120801"));
        click(list, R.id.returned_txt);
        // The returned tab is empty.
        waitFor(() -> rows(list, R.id.list_view).getAdapter().getCount() == 0);
    }

    @Test
    public void paysOrCancelsAnUnpaidOrder() {
        OrderListActivity list = orders();
        OrderDetailActivity detail = open(list, "S2026121001");
        assertEquals("待付款", text(detail, R.id.order_status_txt));
        assertEquals("张三", text(detail, R.id.person_name_txt));
        // For an unpaid order, btn1 is pay.
        click(detail, R.id.btn1_txt);
        clickInDialog(R.id.alipay_layout);
        waitFor(() -> backend.table("payOrders").size() == 1);
        assertEquals("shop", last("payOrders").get("kind"));
        assertEquals(false, last("payOrders").get("paid"));
        waitFor(() -> "支付失败".equals(toast()));

        OrderDetailActivity other = open(list, "S2026121101");
        // On the other unpaid order, btn2 cancels once the dialog is confirmed.
        click(other, R.id.btn2_txt);
        clickInDialog(R.id.ok_layout);
        waitFor(() -> "您已取消订单".equals(toast()));
        // The cancelled order no longer has a type in the backend.
        assertNull(status("S2026121101"));
    }

    @Test
    public void confirmsReturnsAndRates() {
        OrderListActivity list = orders();
        click(list, R.id.send_txt);
        waitFor(() -> rows(list, R.id.list_view).getAdapter().getCount() == 1);
        OrderDetailActivity sending = open(list, "S2026120801");
        assertEquals("配送中", text(sending, R.id.order_status_txt));
        click(sending, R.id.btn2_txt);
        // The return button starts BackGoodsActivity with the order bean under key_bean; the
        // intent is read without launching it.
        Intent back = shadowOf(sending).getNextStartedActivity();
        assertEquals(BackGoodsActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("S2026120801", ((OrderListBean) back.getSerializableExtra("key_bean")).getOrderNo());
        click(sending, R.id.btn1_txt);
        clickInDialog(R.id.ok_layout);
        waitFor(() -> "您已确认收货".equals(toast()));
        // Confirming receipt stores type 4.
        assertEquals(4, status("S2026120801"));

        // The detail reads a goods price written with decimals as the list does.
        for (java.util.Map<String, Object> o : backend.table("orders")) {
            if ("S2026120101".equals(o.get("orderSn"))) {
                ((java.util.Map<String, Object>) ((java.util.List<?>) o.get("goods")).get(0)).put("price", "800.00");
            }
        }
        // Switching tabs reloads from the backend, so the edited price is read.
        click(list, R.id.clear_txt);
        waitFor(() -> rows(list, R.id.list_view).getAdapter().getCount() == 2);
        OrderDetailActivity done = open(list, "S2026120101");
        // The 800.00 stored in the backend shows as 8.00 on the detail.
        assertTrue(texts(done.getWindow().getDecorView()).contains("8.00"));
        // A finished order's btn1 reads as the rating button.
        assertEquals("评  价", text(done, R.id.btn1_txt));
        click(done, R.id.btn1_txt);
        Intent rate = shadowOf(done).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals("S2026120101", ((OrderListBean) rate.getSerializableExtra("key_bean")).getOrderNo());
    }
}
