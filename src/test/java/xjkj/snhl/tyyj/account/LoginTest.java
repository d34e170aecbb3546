/*
 * Tests for the login screen's phone login and its third-party path. Phone login is checked in the
 * order its rejections come: agreement unticked, no code requested, wrong code, and finally the
 * right code. For WeChat, the test sends the local broadcast the login screen listens for. It then
 * binds a phone on ThirdLoginActivity and checks that the new backend user carries the WeChat
 * identity.
 */
package xjkj.snhl.tyyj.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static xjkj.snhl.tyyj.account.AccountTest.click;
import static xjkj.snhl.tyyj.account.AccountTest.type;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.resources.R;
import backend.Backend;
import xjkj.snhl.tyyj.AppTest;
import xjkj.snhl.tyyj.activity.LoginActivity;
import xjkj.snhl.tyyj.activity.ThirdLoginActivity;
import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.model.bean.WechatUserBean;

/** Phone login and QQ / WeChat login with a phone bound afterwards. */
public class LoginTest extends AppTest {

    /** Asks for a code and waits until the countdown shows it was sent. */
    private void sendCode(android.app.Activity screen) {
        click(screen, R.id.send_code_txt);
        // The button's label leaves "获取" once the countdown starts, which shows the backend has
        // issued a code.
        TextView send = screen.findViewById(R.id.send_code_txt);
        waitFor(() -> !"获取".contentEquals(send.getText()));
    }

    @Test
    public void phoneLogin() {
        LoginActivity screen = start(LoginActivity.class, null);
        type(screen, R.id.phone_edit, "13800000005");
        type(screen, R.id.code_edit, "123456");
        click(screen, R.id.login_txt);
        assertEquals("请先确认用户须知", ShadowToast.getTextOfLatestToast());
        ((CheckBox) screen.findViewById(R.id.ck_select)).setChecked(true);
        click(screen, R.id.login_txt);
        assertEquals("请重新获取验证码", ShadowToast.getTextOfLatestToast());
        sendCode(screen);
        String code = backend.code("13800000005");
        // Picks a wrong code that is sure to differ from the real one, whatever the backend
        // generated.
        type(screen, R.id.code_edit, code.equals("123456") ? "654321" : "123456");
        click(screen, R.id.login_txt);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.code_edit, code);
        click(screen, R.id.login_txt);
        waitFor(screen::isFinishing);
        assertTrue(AppInfo.isLogin(screen));
        // The token cached locally must be the same one the backend holds for this user.
        assertEquals(backend.user("13800000005").get("accessToken"), AppInfo.getUserBean(screen).getAccessToken());
    }

    @Test
    public void wechatThenBindPhone() {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.qq_img);
        // The test asserts that tapping QQ ends in the cancel toast, then signs in through the
        // WeChat broadcast instead.
        assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
        // What WXEntryActivity broadcasts once WeChat has signed the user in.
        WechatUserBean bean = new WechatUserBean();
        bean.setOpenid("wx-open-1");
        bean.setNickname("微信用户");
        bean.setHeadimgurl(Backend.PIC + "wx.png");
        bean.setCity("深圳");
        // The action and the "wechat_bean" extra are what the login screen's receiver reacts to.
        // On receiving them it finishes and opens the binding screen.
        LocalBroadcastManager.getInstance(login).sendBroadcast(new Intent("xjkj.snhl.tyyj").putExtra("wechat_bean", bean));
        waitFor(login::isFinishing);
        ThirdLoginActivity bind = next(login, ThirdLoginActivity.class);
        type(bind, R.id.phone_edit, "13800000006");
        sendCode(bind);
        type(bind, R.id.code_edit, backend.code("13800000006"));
        click(bind, R.id.login_txt);
        waitFor(bind::isFinishing);
        // Binding the phone creates a backend user that stores the WeChat openid and nickname.
        assertEquals("wx-open-1", backend.user("13800000006").get("openId"));
        assertEquals("微信用户", backend.user("13800000006").get("nickName"));
        assertTrue(AppInfo.isLogin(bind));
    }
}
