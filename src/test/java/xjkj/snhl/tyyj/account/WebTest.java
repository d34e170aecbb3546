/*
 * Checks the app's web screens and the community news list. loaded() reads the URL last loaded
 * into the WebView that each web screen keeps as the first child of its pull-refresh container, so
 * pages and share can compare it with the expected address. newsPullsAndPages grows the news
 * table, then pulls down to refresh and pulls up to load the next page. share opens one news page
 * and starts a share to friends. The Config qualifier sets a phone-sized screen for every test in
 * the class.
 */
package xjkj.snhl.tyyj.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xjkj.snhl.tyyj.account.AccountTest.click;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.resources.R;
import backend.Backend;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.snhl.tyyj.AppTest;
import xjkj.snhl.tyyj.activity.LoginActivity;
import xjkj.snhl.tyyj.activity.MainActivity;
import xjkj.snhl.tyyj.web.BaseWebActivity;
import xjkj.snhl.tyyj.web.X5Web2Actvity;
import xjkj.snhl.tyyj.web.X5WebActvity;

/** Community news: pull to refresh, pages; web pages: Mine's H5 services, the user notice, sharing a news page. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WebTest extends AppTest {

    /**
     * Expects the WebView to be child 0 of pull_refresh_webview; a ClassCastException here means
     * that layout changed.
     */
    private static String loaded(BaseWebActivity screen) {
        WebView web = (WebView) ((ViewGroup) screen.findViewById(R.id.pull_refresh_webview)).getChildAt(0);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void pages() {
        login("13800000001");
        MainActivity main = AccountTest.main(R.id.tab_fifth_txt);
        click(main, R.id.service_layout);
        X5WebActvity service = next(main, X5WebActvity.class);
        assertTrue(texts(service.getWindow().getDecorView()).contains("我的服务订单"));
        // The query carries the logged-in user's id, name and region id, so this string follows
        // the login fixture.
        assertEquals("http://203.0.113.10:9090/government-list.html?userId=1&userName=张三&regionId=1", loaded(service));

        // The user notice link sits on the login screen, which is started directly with a null
        // intent.
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.tv_user_notice);
        X5Web2Actvity notice = next(login, X5Web2Actvity.class);
        assertTrue(texts(notice.getWindow().getDecorView()).contains("用户须知"));
        assertEquals("http://203.0.113.10:3003/tyyjPrivacy.html", loaded(notice));
    }

    @Test
    public void newsPullsAndPages() {
        List<Map<String, Object>> news = backend.table("communityNews");
        // Copies row 1 four times with ids 3 to 6 and titles 新闻3 to 新闻6, so the table ends with
        // six rows; each copy is a shallow HashMap copy.
        for (int i = 3; i <= 6; i++) {
            Map<String, Object> more = new HashMap<>(news.get(1));
            more.put("id", i);
            more.put("title", "新闻" + i);
            news.add(more);
        }
        MainActivity main = AccountTest.main(R.id.tab_second_txt);
        PullToRefreshListView pull = main.findViewById(R.id.list_view);
        ListView list = pull.getRefreshableView();
        AddressTest.row(pull, R.id.list_view, "新闻5");
        // Expects five news rows plus one extra list item, so 新闻6, the sixth row, is held back for
        // the next page.
        assertEquals(1 + 5, list.getCount());
        // Renaming the first row on the backend makes the next check pass only if the pull really
        // reloads the list.
        news.get(0).put("title", "社区义诊改期");
        drag(pull, 160);
        AddressTest.row(pull, R.id.list_view, "社区义诊改期");
        // Scrolling to the last item and idling 100 ms leaves the list resting at its end, where
        // the pull up below can ask for the next page.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        drag(pull, -160);
        AddressTest.row(pull, R.id.list_view, "新闻6");
    }

    @Test
    public void share() {
        MainActivity main = AccountTest.main(R.id.tab_second_txt);
        AddressTest.row(main.getWindow().getDecorView(), R.id.list_view, "垃圾分类新规").findViewById(R.id.news_layout).performClick();
        BaseWebActivity page = next(main, BaseWebActivity.class);
        // The 垃圾分类新规 row opens news2.html under Backend.PIC.
        assertEquals(Backend.PIC + "news2.html", loaded(page));
        assertTrue(texts(page.findViewById(R.id.bar_set_txt)).contains("分享"));
        click(page, R.id.bar_set_txt);
        // Sharing to friends is expected to stop at the toast asking the user to install or update
        // WeChat.
        ShadowDialog.getLatestDialog().findViewById(R.id.friend_layout).performClick();
        assertEquals("请安装微信或升级至最新版本", ShadowToast.getTextOfLatestToast());
    }
}
