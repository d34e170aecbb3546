/*
 * Builds a finished order (status 4) with one goods line and hands it to the rating screen as the
 * key_bean extra, the way the order detail opens it. The test rates the goods four stars, adds
 * text and one gallery photo, rates the service three stars and submits. It then checks the last
 * row stored in goodsComments.
 */
package xjkj.snhl.tyyj.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.resources.R;
import xjkj.snhl.tyyj.activity.CommentActivity;
import xjkj.snhl.tyyj.model.bean.GoodsListBean;
import xjkj.snhl.tyyj.model.bean.OrderListBean;
import xjkj.snhl.tyyj.model.bean.StoreListBean;

/** Rating a finished order, as the order detail (status 4) opens it. */
public class CommentTest extends CommunityTestBase {

    @Test
    public void rateOrderWithPhoto() throws Exception {
        login("13800000001");
        // The photo steps need the camera and storage permissions to be granted before the picker
        // is opened.
        grantCamera();
        OrderListBean order = new OrderListBean();
        order.setOrderNo("S2026120101");
        // The bean holds the goods id as the string "3", while the stored row is expected to hold
        // the integer 3.
        order.setGoodId("3");
        order.setStatus(4);
        order.setPropertyStatus("0");
        StoreListBean store = new StoreListBean();
        store.setStoreName("阳光便利店");
        order.setStoreBean(store);
        GoodsListBean goods = new GoodsListBean();
        goods.setGoodsName("薯片");
        List<GoodsListBean> lines = new ArrayList<>();
        lines.add(goods);
        order.setGoodsList(lines);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class);
        intent.putExtra("key_bean", order);
        CommentActivity comment = start(CommentActivity.class, intent);

        // Each goods line becomes one child of goods_layout; child 0 is the only line, 薯片.
        View row = ((android.view.ViewGroup) comment.findViewById(R.id.goods_layout)).getChildAt(0);
        // goods_start4 is the fourth star and is stored as level 4.
        click(row.findViewById(R.id.goods_start4));
        ((EditText) row.findViewById(R.id.desc_edit)).setText("很脆，好吃");
        GridView grid = row.findViewById(R.id.grid_view);
        // Cell 0 of the photo grid opens the picker dialog; its gallery row starts
        // ACTION_GET_CONTENT, which photo() answers with a small JPEG.
        click(grid.getChildAt(0).findViewById(R.id.img));
        click(dialogView().findViewById(R.id.galley_layout));
        photo(comment);
        click(comment, R.id.service_start3);
        // bar_set_txt sends the rating; once the backend accepts it, the screen finishes with
        // RESULT_OK.
        click(comment, R.id.bar_set_txt);
        waitFor(comment::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(comment).getResultCode());
        List<Map<String, Object>> rows = backend.table("goodsComments");
        // The new rating is the last row of goodsComments, since it is appended there.
        Map<String, Object> made = rows.get(rows.size() - 1);
        assertEquals("很脆，好吃", made.get("comment"));
        assertEquals(4, made.get("level"));
        assertEquals(3, made.get("goodsId"));
        assertEquals(3, made.get("serviceLevel"));
        assertEquals(1, ((List<?>) made.get("images")).size());
    }
}
