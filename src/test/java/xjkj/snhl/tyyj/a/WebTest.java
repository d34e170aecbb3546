package xjkj.snhl.tyyj.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static xjkj.snhl.tyyj.a.AccountTest.click;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.resources.R;
import xjkj.snhl.tyyj.AppTest;
import xjkj.snhl.tyyj.activity.LoginActivity;
import xjkj.snhl.tyyj.activity.MainActivity;
import xjkj.snhl.tyyj.web.BaseWebActivity;
import xjkj.snhl.tyyj.web.X5Web2Actvity;
import xjkj.snhl.tyyj.web.X5WebActvity;

/** Web pages: Mine's H5 services, the user notice, sharing a page (A20). */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WebTest extends AppTest {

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
        assertEquals("http://203.0.113.10:9090/government-list.html?userId=1&userName=张三&regionId=1", loaded(service));

        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.tv_user_notice);
        X5Web2Actvity notice = next(login, X5Web2Actvity.class);
        assertTrue(texts(notice.getWindow().getDecorView()).contains("用户须知"));
        assertEquals("http://203.0.113.10:3003/tyyjPrivacy.html", loaded(notice));
    }

    @Test
    public void share() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWebActivity.class)
                .putExtra("title", "通知公告").putExtra("URL", "http://127.0.0.1:9080/pic/announce1.html")
                .putExtra("shareButton", "true");
        BaseWebActivity page = Robolectric.buildActivity(BaseWebActivity.class, intent).setup().get();
        click(page, R.id.bar_set_txt);
        ShadowDialog.getLatestDialog().findViewById(R.id.friend_layout).performClick();
        assertEquals("请安装微信或升级至最新版本", ShadowToast.getTextOfLatestToast());
    }
}
