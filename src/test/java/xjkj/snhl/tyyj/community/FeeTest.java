/*
 * Opens the property fee list, switches between the unpaid and paid tabs by checking a month label
 * each tab shows, and opens one unpaid fee's detail to pay it with Alipay. The backend then holds
 * an unpaid pay order for fee 1, fee row 0 keeps status 0, and the screen shows the payment-failed
 * toast.
 */
package xjkj.snhl.tyyj.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

import app.resources.R;
import xjkj.snhl.tyyj.activity.WeiDetailActivity;
import xjkj.snhl.tyyj.activity.WeiListActivity;

/** Property fees, unpaid and paid, the detail, paying up to the pay stand-in. */
public class FeeTest extends CommunityTestBase {

    @Test
    public void feesDetailPay() {
        login("13800000001");
        WeiListActivity list = start(WeiListActivity.class, null);
        waitForText(list, "月份：2026年10月-12月");
        assertTrue(texts(list.getWindow().getDecorView()).contains("月份：2026年12月停车管理费"));
        // has_take_layout switches to the paid fees and not_take_layout back to the unpaid ones.
        click(list, R.id.has_take_layout);
        waitForText(list, "月份：2026年7月-9月");
        click(list, R.id.not_take_layout);
        waitForText(list, "月份：2026年10月-12月");
        tap(list, "月份：2026年10月-12月");
        WeiDetailActivity detail = next(list, WeiDetailActivity.class);
        // The detail is checked through its amount text, 267.00, before paying.
        waitForText(detail, "267.00");
        click(detail, R.id.pay_txt);
        click(dialogView().findViewById(R.id.alipay_layout));
        waitFor(() -> !backend.table("payOrders").isEmpty());
        Map<String, Object> order = backend.table("payOrders").get(0);
        // refId 1 links the pay order to the fee whose detail was opened.
        assertEquals(1, order.get("refId"));
        assertEquals(Boolean.FALSE, order.get("paid"));
        assertEquals(0, backend.table("fees").get(0).get("status"));
        waitForToast("支付失败");
    }
}
