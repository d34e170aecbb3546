/*
 * Covers the points mall: the balance and rules link, a goods page, redeeming the goods through
 * the pay screen and the address list, and the exchange-record list. Screens hand results back
 * through receiveResult, with the intent peeked when the request was started. A redemption is
 * checked in the user's backend row, in the cached user bean and in the "pointsOrders" table.
 */
package xjkj.snhl.tyyj.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.resources.R;
import backend.Backend;
import xjkj.snhl.tyyj.activity.AddressListActivity;
import xjkj.snhl.tyyj.activity.IntegralActivity;
import xjkj.snhl.tyyj.activity.IntegralGoodsActivity;
import xjkj.snhl.tyyj.activity.IntegralOrderListActivity;
import xjkj.snhl.tyyj.activity.IntegralPayActivity;
import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.web.BaseWebActivity;

/** The points mall, a points goods, redeeming it, and the exchange records. */
public class IntegralTest extends ShopTestBase {

    @Test
    public void pointsMallGoodsAndRedeem() {
        login("13800000001");
        IntegralActivity mall = start(IntegralActivity.class, null);
        waitForText(mall, "洗衣液 2kg");
        // The logged-in user starts with 500 points.
        assertEquals("500", ((TextView) mall.findViewById(R.id.integer_values_txt)).getText().toString());
        click(mall.findViewById(R.id.rules_layout));
        Intent rules = shadowOf(mall).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), rules.getComponent().getClassName());
        // The rules link opens BaseWebActivity with a URL extra built from Backend.PIC plus the
        // page name.
        assertEquals(Backend.PIC + "points-rule.html", rules.getStringExtra("URL"));

        tap(screen(mall), "洗衣液 2kg", R.id.layout);
        IntegralGoodsActivity goods = next(mall, IntegralGoodsActivity.class);
        // The goods page shows the points price and the validity range on adjacent lines, and
        // neither the 兑换流程 nor the 注意事项 section for this goods.
        assertTrue(texts(screen(goods)).contains("300\n2026-01-01 至 2030-12-31"));
        assertFalse(texts(screen(goods)).contains("兑换流程") || texts(screen(goods)).contains("注意事项"));
        click(goods.findViewById(R.id.submit_txt));
        // Submitting on the goods page finishes it as it opens the pay screen.
        assertTrue(goods.isFinishing());
        IntegralPayActivity pay = next(goods, IntegralPayActivity.class);
        assertTrue(texts(screen(pay)).contains("积分：300"));
        // no address chosen yet: submit is off
        assertFalse(pay.findViewById(R.id.submit_txt).isClickable());
        click(pay.findViewById(R.id.add_address_layout));
        Intent asked = shadowOf(pay).peekNextStartedActivityForResult().intent;
        // The address list is asked for with key_type 10. The same request intent is later handed
        // back through receiveResult.
        assertEquals(10, asked.getIntExtra("key_type", 0));
        AddressListActivity addresses = next(pay, AddressListActivity.class);
        waitForText(addresses, "福田花园1栋1单元102");
        tap(screen(addresses), "福田花园1栋1单元102", R.id.layout);
        // The picked address's result is delivered to the pay screen by hand, using the request
        // intent peeked earlier.
        shadowOf(pay).receiveResult(asked, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertTrue(pay.findViewById(R.id.submit_txt).isClickable());

        click(pay.findViewById(R.id.submit_txt));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确定用300积分兑换该商品？"));
        confirm.findViewById(R.id.ok_layout).performClick();
        waitFor(pay::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // 500 − 300 = 200. The backend row and the cached user bean both hold the new balance.
        assertEquals(200, backend.user("13800000001").get("integral"));
        assertEquals(200, AppInfo.getUserBean(pay).getIntegral());
        List<Map<String, Object>> orders = backend.table("pointsOrders");
        // The seed holds one points order, so the new redemption is at index 1.
        assertEquals("洗衣液 2kg", orders.get(1).get("goodsTitle"));
        assertEquals("福田花园1栋1单元102", orders.get(1).get("address"));
    }

    @Test
    public void exchangeRecords() {
        login("13800000001");
        // Adds a second record for the user. The list must show it alongside the seeded one.
        backend.table("pointsOrders").add(Map.of("id", 2, "userId", 1, "orderNo", "J2026121501", "createTime", "2026-12-15 09:00",
                "goodsImg", Backend.PIC + "pgoods2.png", "goodsTitle", "洗衣液 2kg", "goodsIntegral", 300,
                "name", "张三", "phone", "13800000001", "address", "阳光花园1栋1单元101"));
        IntegralActivity mall = start(IntegralActivity.class, null);
        click(mall.findViewById(R.id.integer_layout));
        IntegralOrderListActivity records = next(mall, IntegralOrderListActivity.class);
        waitForText(records, "订单号：J2026121501");
        String shown = texts(screen(records));
        // Each record renders as order number, goods title, points, then time.
        assertTrue(shown, shown.contains("订单号：J2026121501\n洗衣液 2kg\n积分：300\n2026-12-15 09:00"));
        assertTrue(shown, shown.contains("订单号：J2026120101\n环保购物袋\n积分：100"));
    }
}
