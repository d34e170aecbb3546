package xjkj.snhl.tyyj.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import xjkj.snhl.tyyj.AppTest;
import xjkj.snhl.tyyj.activity.StoreDetailActivity;
import xjkj.snhl.tyyj.activity.StoreListActivity;

/** D1-D4: nearby stores, a store's goods and cart, goods detail and comments, ordering the cart. */
public class ShopTest extends AppTest {

    @Test
    public void nearbyStores() {
        login("13800000001");
        StoreListActivity list = start(StoreListActivity.class, null);
        waitForText(list, "新鲜果蔬");
        String shown = texts(list.getWindow().getDecorView());
        assertTrue(shown, shown.contains("邻家便利店\n") && shown.contains("营业时间：8.00 - 22.00"));
        assertTrue(shown, shown.contains("已售128单") && shown.contains("店铺地址：阳光花园南门商铺3号"));
    }
}
