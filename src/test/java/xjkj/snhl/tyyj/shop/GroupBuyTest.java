/*
 * Covers the group-buy flow: the list and a detail page, joining and paying through the second
 * detail screen, and the user's own group buys with progress, share and delete. join(title) is the
 * shared path from the list through the first detail to the payment form, and payWith picks a
 * method and submits. Results are checked both on screen and in the backend tables "groupJoins"
 * and "payOrders". The seed holds two joins, so a new join shows up as table index 2.
 */
package xjkj.snhl.tyyj.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.resources.R;
import xjkj.snhl.tyyj.activity.GroupBuyActivity;
import xjkj.snhl.tyyj.activity.GroupBuyDetailFirstActivity;
import xjkj.snhl.tyyj.activity.GroupBuyDetailSecondActivity;
import xjkj.snhl.tyyj.activity.GroupBuyDetailThirdActivity;
import xjkj.snhl.tyyj.activity.GroupBuyListActivity;

/** Browse group buys and one's detail, join and pay one, my group buys with progress, share and delete. */
public class GroupBuyTest extends ShopTestBase {

    /**
     * Waits for both the 立即参团 button and the title to show on the detail before tapping join_txt.
     * Both arrive asynchronously.
     */
    private GroupBuyDetailSecondActivity join(String title) {
        login("13800000001");
        GroupBuyActivity list = start(GroupBuyActivity.class, null);
        waitForText(list, title);
        tap(screen(list), title, R.id.layout);
        GroupBuyDetailFirstActivity detail = next(list, GroupBuyDetailFirstActivity.class);
        waitForText(detail, "立即参团");
        waitFor(() -> texts(screen(detail)).contains(title));
        click(detail.findViewById(R.id.join_txt));
        return next(detail, GroupBuyDetailSecondActivity.class);
    }

    /**
     * Opens the pay-method dialog, taps the option with the given id, then submits with repay_txt.
     * Callers still have to confirm the dialog that follows with ok_layout.
     */
    private void payWith(GroupBuyDetailSecondActivity pay, int method) {
        click(pay.findViewById(R.id.pay_method_edit));
        ShadowDialog.getLatestDialog().findViewById(method).performClick();
        click(pay.findViewById(R.id.repay_txt));
    }

    @Test
    public void browseGroupBuysAndDetail() {
        login("13800000001");
        GroupBuyActivity list = start(GroupBuyActivity.class, null);
        waitForText(list, "东北大米 20斤");
        // A list row renders as title, subtitle, then the group and original prices on one line.
        assertTrue(texts(screen(list)).contains("赣南脐橙 10斤\n产地直发，3人成团\n团购价45.00  原价68.00"));
        tap(screen(list), "东北大米 20斤", R.id.layout);
        GroupBuyDetailFirstActivity detail = next(list, GroupBuyDetailFirstActivity.class);
        waitForText(detail, "5人成团，已有0人参团");
        assertTrue(texts(screen(detail)).contains("截止时间：2030-12-31 23:59"));
        // no detail, no 立即参团
        GroupBuyDetailFirstActivity missing = start(GroupBuyDetailFirstActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                GroupBuyDetailFirstActivity.class).putExtra(GroupBuyDetailFirstActivity.KEY_ID, 99));
        // KEY_ID 99 matches no group buy. The test waits for whatever toast the failed load shows,
        // then checks that the join button is not shown.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(missing.findViewById(R.id.join_txt).isShown());
    }

    @Test
    public void joinAndPayGroupBuy() {
        GroupBuyDetailSecondActivity pay = join("东北大米 20斤");
        // The form comes prefilled with the logged-in user's phone and area.
        assertEquals("13800000001", ((EditText) pay.findViewById(R.id.phone_edit)).getText().toString());
        assertEquals("阳光花园", ((EditText) pay.findViewById(R.id.area_edit)).getText().toString());
        // texts() ends each text with a newline, hence "79.00\n" for the price view.
        waitFor(() -> "79.00\n".equals(texts(pay.findViewById(R.id.price_txt))));
        payWith(pay, R.id.alipay_layout);
        assertEquals("支付宝支付", ((EditText) pay.findViewById(R.id.pay_method_edit)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_layout).performClick();
        List<Map<String, Object>> joins = backend.table("groupJoins");
        // The seed holds two joins, so a third entry means this join was stored.
        waitFor(() -> joins.size() == 3);
        assertEquals(2, joins.get(2).get("tuanId"));
        assertEquals("阳光花园", joins.get(2).get("address"));
        Map<String, Object> order = backend.table("payOrders").get(0);
        // The pay order reuses the join's tuanSn as its orderSn. The amount is in cents, so 79.00
        // is stored as 7900. The order stays unpaid and the payment ends with the 支付失败 toast.
        assertEquals(joins.get(2).get("tuanSn"), order.get("orderSn"));
        assertEquals(false, order.get("paid"));
        assertEquals(7900, order.get("amount"));
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void joinChecksTheFormAndRefusesASecondJoin() {
        GroupBuyDetailSecondActivity pay = join("赣南脐橙 10斤");
        EditText phone = pay.findViewById(R.id.phone_edit), name = pay.findViewById(R.id.name_edit), area = pay.findViewById(R.id.area_edit);
        // The toasts show the order of the checks: phone, then name, then address, then pay
        // method. With everything filled, only the method is reported. Clearing the address
        // reports the address even though no method is chosen. Clearing the name and then the
        // phone moves the reported error up the same way.
        click(pay.findViewById(R.id.repay_txt));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        area.setText("");
        click(pay.findViewById(R.id.repay_txt));
        assertEquals("请输入收货地址", ShadowToast.getTextOfLatestToast());
        name.setText("");
        click(pay.findViewById(R.id.repay_txt));
        assertEquals("请输入收件姓名", ShadowToast.getTextOfLatestToast());
        phone.setText("");
        click(pay.findViewById(R.id.repay_txt));
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // 张三 is already in this group buy
        phone.setText("13800000001");
        name.setText("张三");
        area.setText("阳光花园1栋1单元101");
        payWith(pay, R.id.wechat_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_layout).performClick();
        waitFor(() -> "您已参加过该团购".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, backend.table("groupJoins").size());
    }

    @Test
    public void myGroupBuysProgressShareAndDelete() {
        login("13800000001");
        // Adds a second join for group buy 2. Map.of alone would be immutable, so it is copied
        // into a HashMap, which is mutable.
        backend.table("groupJoins").add(new java.util.HashMap<>(Map.of("tuanSn", "T2026121501", "tuanId", 2, "userId", 1,
                "avatar", "", "nickName", "张三", "datelineStr", "2026-12-15 10:00", "pay_url", "", "delivery", "", "deliveryNum", "")));
        GroupBuyListActivity list = start(GroupBuyListActivity.class, null);
        // Waits for the seeded order, then checks that the added order is listed too.
        waitForText(list, "订单编号：T2026121201");
        assertTrue(texts(screen(list)).contains("订单编号：T2026121501\n"));
        assertTrue(texts(screen(list)).contains("快递：顺丰\n运单号：SF000111"));
        // The total line shows goods count, sum and delivery fee, here 79.00 with a fee of 0.00.
        assertTrue(texts(screen(list)).contains("共1件商品 合计79.00（含配送费0.00）"));
        tap(screen(list), "赣南脐橙 10斤", R.id.layout);
        GroupBuyDetailThirdActivity progress = next(list, GroupBuyDetailThirdActivity.class);
        waitForText(progress, "团长张三");
        assertTrue(texts(screen(progress)).contains("李四"));
        // The progress screen lists the members and the number still missing for the group, here
        // one.
        assertTrue(texts(screen(progress)).contains("还差1人，盼你如南方人盼暖气！"));
        // share with no network: the net error toast
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every NetworkInfo is marked disconnected so that the share action's network check fails
        // and shows the net-error toast.
        for (NetworkInfo info : net.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        click(progress.findViewById(R.id.share_txt));
        ShadowDialog.getLatestDialog().findViewById(R.id.friend_layout).performClick();
        assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
        // delete it
        View row = (View) find(screen(list), "订单编号：T2026121201").getParent();
        click(row.findViewById(R.id.delete_txt));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_layout).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // After deletion, the join is gone from the backend and, once the list reloads, from the
        // screen. The added join stays listed.
        assertTrue(backend.table("groupJoins").stream().noneMatch(j -> "T2026121201".equals(j.get("tuanSn"))));
        waitFor(() -> !texts(screen(list)).contains("T2026121201"));
        assertTrue(texts(screen(list)).contains("订单编号：T2026121501\n"));
    }
}
