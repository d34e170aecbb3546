/*
 * Robolectric UI tests for the Mine tab and the settings screens it opens. Each test runs against
 * the backend fake and helpers inherited from AppTest. A test usually logs in first, then builds
 * the main screen, and drives each screen through the static click, type and ok helpers, which the
 * other account tests also import. After each action the test checks two things: the backend's
 * user record, and the user that AppInfo stores locally. That way both the server side and the
 * cached copy are covered.
 */
package xjkj.snhl.tyyj.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.net.Uri;
import android.widget.TextView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.resources.R;
import backend.Backend;
import xjkj.snhl.tyyj.AppTest;
import xjkj.snhl.tyyj.activity.AboutActivity;
import xjkj.snhl.tyyj.activity.AddressListActivity;
import xjkj.snhl.tyyj.activity.LoginActivity;
import xjkj.snhl.tyyj.activity.MainActivity;
import xjkj.snhl.tyyj.activity.PerfectUserInfoActivity;
import xjkj.snhl.tyyj.activity.SetNameActivity;
import xjkj.snhl.tyyj.activity.SetPhoneActivity;
import xjkj.snhl.tyyj.activity.SettingActivity;
import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.widget.cutHeadImg.CutHeadImageActivity;

/** Settings hub and the account screens it opens, reached from the Mine tab. */
// A phone-sized screen: the Mine header crops its background to the screen width.
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountTest extends AppTest {

    /** Clicks and lets ButterKnife's debounce pass. */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Runs what is queued on the main looper, so the handlers the click posted have run before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the text directly, without key events. The id must name an EditText, or the cast throws
     * ClassCastException.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Confirms the latest CommonDialog. */
    static void ok() {
        // Takes the most recently created dialog. A dialog with an ok_layout must already be
        // showing, or the next line fails on null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen, as the welcome screen leaves it, with the given tab chosen. */
    static MainActivity main(int tabId) {
        // setup() takes the activity through create, start and resume, so the tab views exist
        // before the click switches tabs.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, tabId);
        return main;
    }

    /**
     * Logs in before the main screen is built, so the Mine tab sees the logged-in user (张三,
     * 13800000001) when its head image opens Settings.
     */
    private SettingActivity setting() {
        login("13800000001");
        MainActivity main = main(R.id.tab_fifth_txt);
        click(main, R.id.head_img);
        return next(main, SettingActivity.class);
    }

    /** Below 330dp the header crop must stay inside its picture. */
    @Test
    @Config(qualifiers = "w320dp-h640dp-xhdpi")
    public void mineOnANarrowScreen() {
        MainActivity main = main(R.id.tab_fifth_txt);
        assertTrue(texts(main.getWindow().getDecorView()).contains("未登录"));
        // The home tab's reply lands here, not in the next test.
        waitFor(() -> !AppInfo.FLAG_FIRST_TAB);
    }

    @Test
    public void mineGuards() {
        // Steps through each guard on the address entry in turn. A guest goes to login. A user
        // with no village goes to profile completion (key_type 0). A user with a village but no
        // validation gets a toast. A validated user reaches the address list.
        MainActivity main = main(R.id.tab_fifth_txt);
        assertTrue(texts(main.getWindow().getDecorView()).contains("未登录"));
        click(main, R.id.address_layout);
        next(main, LoginActivity.class);
        login("13800000002");
        click(main, R.id.address_layout);
        assertEquals(0, next(main, PerfectUserInfoActivity.class).getIntent().getIntExtra("key_type", -1));
        // Changes the backend record and then logs in again, so AppInfo picks up the village while
        // the user is still unvalidated.
        backend.user("13800000002").put("villageId", 1);
        login("13800000002");
        click(main, R.id.address_layout);
        assertEquals(main.getString(R.string.not_validate), ShadowToast.getTextOfLatestToast());
        login("13800000001");
        // Leaving the Mine tab and coming back redraws its header with the newly logged-in user's
        // village, phone and points.
        click(main, R.id.tab_first_txt);
        click(main, R.id.tab_fifth_txt);
        String mine = texts(main.getWindow().getDecorView());
        assertTrue(mine, mine.contains("小区：阳光花园") && mine.contains("手机：13800000001") && mine.contains("积分：500"));
        click(main, R.id.address_layout);
        next(main, AddressListActivity.class);
        click(main, R.id.set_img);
        next(main, SettingActivity.class);
    }

    @Test
    public void changeName() {
        SettingActivity setting = setting();
        click(setting, R.id.name_layout);
        SetNameActivity screen = next(setting, SetNameActivity.class);
        // An empty name is rejected with a toast before any confirm dialog appears.
        type(screen, R.id.name_edit, "");
        click(screen, R.id.submit);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.name_edit, "王五");
        click(screen, R.id.submit);
        ok();
        waitFor(screen::isFinishing);
        assertEquals("王五", backend.user("13800000001").get("trueName"));
        assertEquals("王五", AppInfo.getUserBean(screen).getTrueName());
    }

    @Test
    public void changePhone() {
        SettingActivity setting = setting();
        click(setting, R.id.phone_layout);
        SetPhoneActivity screen = next(setting, SetPhoneActivity.class);
        type(screen, R.id.phone_edit, "13800000009");
        type(screen, R.id.verify_code_edit, "123456");
        click(screen, R.id.submitPhone);
        // Submitting before a code has been requested is rejected, even though a code is typed in.
        assertEquals("请重新获取验证码", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.login_verify_code_txt);
        TextView send = screen.findViewById(R.id.login_verify_code_txt);
        // The button leaves its "获取" label once the countdown starts, which shows the send request
        // has come back.
        waitFor(() -> !"获取".contentEquals(send.getText()));
        click(screen, R.id.submitPhone);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // Uses the code the backend issued for the new number. The checks that follow look the
        // user up under that new number.
        type(screen, R.id.verify_code_edit, backend.code("13800000009"));
        click(screen, R.id.submitPhone);
        ok();
        waitFor(screen::isFinishing);
        assertEquals("13800000009", backend.user("13800000009").get("phone"));
        assertEquals("13800000009", AppInfo.getUserBean(screen).getPhone());
    }

    @Test
    public void changeAvatar() {
        SettingActivity setting = setting();
        // Waits until the current avatar has loaded before starting the change.
        waitForPicture(setting.findViewById(R.id.head_img));
        // With the storage permission already granted, the tap goes straight to the picture-source
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(setting, R.id.head_layout);
        ShadowDialog.getLatestDialog().findViewById(R.id.galley_layout).performClick();
        // Consumes the picker intent, so receiveResult can hand it back as the answer to that
        // exact request.
        Intent gallery = shadowOf(setting).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(setting).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse(Backend.PIC + "avatar1.png")));
        CutHeadImageActivity cut = next(setting, CutHeadImageActivity.class);
        click(cut, R.id.cut_icon_ok_txt);
        waitFor(cut::isFinishing);
        String avatar = (String) backend.user("13800000001").get("avatar");
        // The stored avatar differs from the picked picture's URL, which shows the cropped image
        // was uploaded as a new one.
        assertNotEquals(Backend.PIC + "avatar1.png", avatar);
        assertEquals(avatar, AppInfo.getUserBean(cut).getAvatar());
    }

    @Test
    public void aboutCallAndUpdate() {
        SettingActivity setting = setting();
        click(setting, R.id.about_layout);
        AboutActivity about = next(setting, AboutActivity.class);
        // Both permissions are granted up front, so neither the call nor the download waits on a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(about, R.id.about_phone_layout);
        ok();
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
        click(about, R.id.update_layout);
        waitFor(() -> "已经是最新版本啦！".equals(ShadowToast.getTextOfLatestToast()));
        // While the version table's code stays at its seed value, the check reports the app as up
        // to date. Raising it to 2 makes the next check offer an update with this description.
        backend.table("version").get(0).put("versionCode", 2);
        backend.table("version").get(0).put("versionDesc", "新版本");
        // Allows package installs, so confirming the update can go on to launch the installer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        click(about, R.id.update_layout);
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("新版本"));
        ok();
        // peekNextStartedActivity leaves the intent queued, so the next line still gets it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void logout() {
        SettingActivity setting = setting();
        // (?s) lets . match across line breaks, so the name only has to appear somewhere before
        // the phone.
        assertTrue(texts(setting.getWindow().getDecorView()).matches("(?s).*张三.*13800000001.*"));
        click(setting, R.id.logout_txt);
        ok();
        waitFor(setting::isFinishing);
        assertFalse(AppInfo.isLogin(setting));
        // Logout clears both the local login and the token stored on the backend.
        assertEquals("", backend.user("13800000001").get("accessToken"));
    }
}
