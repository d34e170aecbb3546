/*
 * Covers the stores list, a store's goods and cart, goods detail and comments, ordering the cart
 * through the pay screen, and returning an ordered goods. add() and openStore() are the shared
 * steps, and orderCart() builds a fixed cart and opens GoodsPayActivity. Prices are checked on
 * screen as two-decimal strings and in the backend in cents. Results between screens are handed
 * over through receiveResult, using intents peeked when each request was started.
 */
package xjkj.snhl.tyyj.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.resources.R;
import xjkj.snhl.tyyj.activity.AddressListActivity;
import xjkj.snhl.tyyj.activity.BackGoodsActivity;
import xjkj.snhl.tyyj.activity.OrderDetailActivity;
import xjkj.snhl.tyyj.activity.OrderListActivity;
import xjkj.snhl.tyyj.activity.GoodsCommentsActivity;
import xjkj.snhl.tyyj.activity.GoodsDetailActivity;
import xjkj.snhl.tyyj.activity.GoodsPayActivity;
import xjkj.snhl.tyyj.activity.StoreDetailActivity;
import xjkj.snhl.tyyj.activity.StoreListActivity;

/** Nearby stores, a store's goods and cart, goods detail and comments, ordering the cart, returning goods. */
public class ShopTest extends ShopTestBase {

    /** Adds the goods shown under the name to the cart with its "+" button. */
    static void add(StoreDetailActivity store, String name) {
        // Climbs from the name label up the parents to the row with id layout, which holds that
        // row's add_img. The label has to sit inside such a row.
        View row = find(screen(store), name);
        while (row.getId() != R.id.layout) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.add_img).performClick();
        // settle lets the cart totals update before callers read them.
        settle();
    }

    /**
     * Logs in, opens the store list, enters the store, and returns once its goods are loaded.
     */
    private StoreDetailActivity openStore() {
        login("13800000001");
        StoreListActivity list = start(StoreListActivity.class, null);
        waitForText(list, "邻家便利店");
        tap(screen(list), "邻家便利店", R.id.layout);
        StoreDetailActivity store = next(list, StoreDetailActivity.class);
        waitForText(store, "矿泉水 550ml");
        return store;
    }

    @Test
    public void nearbyStores() {
        login("13800000001");
        StoreListActivity list = start(StoreListActivity.class, null);
        waitForText(list, "新鲜果蔬");
        String shown = texts(screen(list));
        // The store list writes the opening hours with dots, while the store detail writes them
        // with colons.
        assertTrue(shown, shown.contains("邻家便利店\n") && shown.contains("营业时间：8.00 - 22.00"));
        assertTrue(shown, shown.contains("已售128单") && shown.contains("店铺地址：阳光花园南门商铺3号"));
    }

    @Test
    public void storeGoodsAndCartWithMinimumOrder() {
        StoreDetailActivity store = openStore();
        TextView pay = store.findViewById(R.id.pay_txt);
        assertTrue(texts(screen(store)).contains("营业时间：8:00 - 22:00"));
        // The pay button shows the minimum order until the cart reaches it.
        assertEquals("20.00起送", pay.getText().toString());
        // water 2.00 + delivery 3.00 stays under the 20.00 minimum
        add(store, "矿泉水 550ml");
        // Water 2.00 plus delivery 3.00 gives 5.00, still under the 20.00 minimum, so the button
        // stays off.
        assertEquals("5.00", ((TextView) store.findViewById(R.id.total_price_txt)).getText().toString());
        assertEquals("20.00起送", pay.getText().toString());
        assertFalse(pay.isClickable());
        // a second category, then over the minimum
        tap(screen(store), "零食", R.id.type_layout);
        settle();
        // Adding the 59.00 nut box makes 2 + 59 + 3 = 64.00, which is over the minimum, so the
        // button becomes 去结算 and is clickable with 2 items.
        add(store, "坚果礼盒");
        assertEquals("去结算", pay.getText().toString());
        assertTrue(pay.isClickable());
        assertEquals("2", ((TextView) store.findViewById(R.id.total_count_txt)).getText().toString());
        // the cart sheet: one more nut box, the water out, then clear all
        store.findViewById(R.id.cart_img).performClick();
        View cart = store.findViewById(R.id.cart_list);
        settle();
        ((View) find(cart, "坚果礼盒").getParent()).findViewById(R.id.add_txt).performClick();
        idle();
        ((View) find(cart, "矿泉水 550ml").getParent()).findViewById(R.id.reduce_txt).performClick();
        assertEquals("121.00", ((TextView) store.findViewById(R.id.total_price_txt)).getText().toString());
        // delete_layout clears the cart, which brings back the minimum-order label and the
        // disabled button.
        store.findViewById(R.id.delete_layout).performClick();
        assertEquals("20.00起送", pay.getText().toString());
        assertFalse(pay.isClickable());
    }

    @Test
    public void goodsDetailAndAllComments() {
        // Adds a comment on goods 4, the nut box, so the detail shows two comments.
        backend.table("goodsComments").add(Map.of("goodsId", 4, "userId", 4, "userHeadImage", "", "userPhone", "13900000004",
                "level", 3, "comment", "还行", "commentTime", "2026-12-16 12:00"));
        StoreDetailActivity store = openStore();
        tap(screen(store), "零食", R.id.type_layout);
        settle();
        tap(screen(store), "坚果礼盒", R.id.layout);
        // The request intent is peeked before next() so that it can be passed to receiveResult at
        // the end.
        Intent asked = shadowOf(store).peekNextStartedActivityForResult().intent;
        GoodsDetailActivity detail = next(store, GoodsDetailActivity.class);
        waitForText(detail, "坚果礼盒");
        assertTrue(texts(screen(detail)).contains("59.00\n"));
        detail.findViewById(R.id.goods_comment_txt).performClick();
        waitForText(detail, "还行");
        detail.findViewById(R.id.comment_layout1).performClick();
        GoodsCommentsActivity comments = next(detail, GoodsCommentsActivity.class);
        waitForText(comments, "很好吃，送货快");
        // The phone is shown masked and level 3 is shown as 3星 中评. The added comment is listed
        // before the seeded one.
        assertTrue(texts(screen(comments)).contains("139****0004\n2026-12-16 12:00\n3星 中评\n还行\n139****0003"));
        // "加入购物车" on the detail puts the goods in the store's cart
        detail.findViewById(R.id.pay_txt).performClick();
        assertTrue(detail.isFinishing());
        shadowOf(store).receiveResult(asked, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        settle();
        assertEquals("1", ((TextView) store.findViewById(R.id.total_count_txt)).getText().toString());
        // One nut box plus delivery: 59 + 3 = 62.00.
        assertEquals("62.00", ((TextView) store.findViewById(R.id.total_price_txt)).getText().toString());
    }

    /**
     * Builds a cart of one water and two orange juices, then pays from the store, which opens the
     * pay screen.
     */
    private GoodsPayActivity orderCart() {
        StoreDetailActivity store = openStore();
        add(store, "矿泉水 550ml");
        add(store, "橙汁 1L");
        add(store, "橙汁 1L");
        store.findViewById(R.id.pay_txt).performClick();
        return next(store, GoodsPayActivity.class);
    }

    @Test
    public void orderTheCartUpToPay() {
        GoodsPayActivity pay = orderCart();
        waitForText(pay, "阳光花园1栋1单元101");
        assertTrue(texts(screen(pay)).contains("29.00"));
        List<Map<String, Object>> orders = backend.table("orders");
        int before = orders.size();
        pay.findViewById(R.id.pay_txt).performClick();
        Dialog methods = ShadowDialog.getLatestDialog();
        methods.findViewById(R.id.alipay_layout).performClick();
        waitFor(() -> orders.size() == before + 1);
        Map<String, Object> order = orders.get(before);
        // The total is in cents. goods has two entries, one per distinct goods, so the two juices
        // count as one entry.
        assertEquals(2900, order.get("total"));
        assertEquals("阳光花园1栋1单元101", order.get("address"));
        assertEquals(2, ((List<?>) order.get("goods")).size());
        Map<String, Object> payOrder = backend.table("payOrders").get(0);
        assertEquals(order.get("orderSn"), payOrder.get("orderSn"));
        assertEquals(false, payOrder.get("paid"));
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void orderWithoutAddressThenPickOne() {
        // Clearing the addresses before ordering leaves the pay screen with no default address, so
        // paying is refused with a toast.
        backend.table("addresses").clear();
        GoodsPayActivity pay = orderCart();
        waitFor(() -> backend.table("addresses").isEmpty());
        settle();
        pay.findViewById(R.id.pay_txt).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        idle();
        // The address is added before opening the list, so the list loads it. key_type 10 asks the
        // list to return the tapped address.
        backend.table("addresses").add(Map.of("addressId", 9, "userId", 1, "receiveName", "张三", "mobile", "13800000001",
                "receiveAddress", "福田花园1栋1单元102", "now", false));
        pay.findViewById(R.id.add_address_layout).performClick();
        Intent asked = shadowOf(pay).peekNextStartedActivityForResult().intent;
        assertEquals(10, asked.getIntExtra("key_type", 0));
        AddressListActivity addresses = next(pay, AddressListActivity.class);
        waitForText(addresses, "福田花园1栋1单元102");
        tap(screen(addresses), "福田花园1栋1单元102", R.id.layout);
        shadowOf(pay).receiveResult(asked, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertTrue(texts(screen(pay)).contains("福田花园1栋1单元102"));
    }

    @Test
    public void returnGoods() {
        login("13800000001");
        OrderListActivity orders = start(OrderListActivity.class, null);
        waitForText(orders, "坚果礼盒");
        // send_txt switches the order list to another tab, where the orange-juice order is listed.
        click(orders.findViewById(R.id.send_txt));
        waitForText(orders, "橙汁 1L");
        tap(screen(orders), "橙汁 1L", R.id.layout);
        OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
        waitForText(detail, "退  货");
        // The return label is matched exactly, including its two spaces.
        find(screen(detail), "退  货").performClick();
        Intent asked = shadowOf(detail).peekNextStartedActivityForResult().intent;
        BackGoodsActivity back = next(detail, BackGoodsActivity.class);
        ((EditText) back.findViewById(R.id.order_edit)).setText("SF123456");
        ((EditText) back.findViewById(R.id.content_edit)).setText("包装破损");
        back.findViewById(R.id.submit_txt).performClick();
        waitFor(back::isFinishing);
        Map<String, Object> order = backend.table("orders").stream()
                .filter(o -> "SF123456".equals(o.get("deliveryNum"))).findFirst().get();
        // After the return is submitted, the order holds type 6, the delivery number and the
        // reason.
        assertEquals(6, order.get("type"));
        assertEquals("包装破损", order.get("backReason"));
        shadowOf(detail).receiveResult(asked, shadowOf(back).getResultCode(), shadowOf(back).getResultIntent());
        // The detail screen finishes once it receives the return screen's result.
        assertTrue(detail.isFinishing());
    }
}
