/*
 * The main screen: a fragment container and a bottom bar of five tabs (home, community news,
 * messages, neighbours, mine). Tabs are added on first show and then hidden and shown, so the
 * fragments that reload in onHiddenChanged get their call. At start it puts a logged-in user's
 * headers back, checks for a new version (offered as AboutActivity offers it) and, on each resume
 * of a logged-in user, asks for the unread count shown on the messages tab.
 */
package xjkj.snhl.tyyj.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import app.resources.R;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;
import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.fragment.FifthTabFragment;
import xjkj.snhl.tyyj.fragment.FirstTabFragment;
import xjkj.snhl.tyyj.fragment.FourthTabFragment;
import xjkj.snhl.tyyj.fragment.SecondTabFragment;
import xjkj.snhl.tyyj.fragment.ThirdTabFragment;
import xjkj.snhl.tyyj.model.bean.AppVersionBean;
import xjkj.snhl.tyyj.presenter.MainPresenter;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.view.IMainView;
import xjkj.snhl.tyyj.widget.dialog.CommonDialog;
import xjkj.snhl.tyyj.widget.dialog.DownloadDialog;

/**
 * 主页
 */
public class MainActivity extends BaseActivity<MainPresenter, IMainView> implements IMainView {

    public static final int PERMISSION_SDCARD = 110;
    public static final int PERMISSION_INSTALL_PACKAGE = 112;

    private static final int[] TAB_IDS = {R.id.tab_first_txt, R.id.tab_second_txt, R.id.tab_third_txt,
            R.id.tab_fourth_txt, R.id.tab_fifth_txt};

    private TextView[] mTabTxts = new TextView[TAB_IDS.length];
    private TextView mMsgCountTxt;
    private int mIndex = -1;
    private AppVersionBean mAppVersionBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInfo.addRequestHead(this);
        setContentView(R.layout.activity_main);
        mMsgCountTxt = (TextView) findViewById(R.id.msg_count_txt);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            mTabTxts[i] = (TextView) findViewById(TAB_IDS[i]);
            mTabTxts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        showTab(0);
        mPresenter.checkVersion();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppInfo.isLogin(this)) {
            mPresenter.requestMsgCount();
            if (!AppInfo.J_MESSAGE_LOGIN) {
                // 聊天以手机号登录极光IM
                JMessageClient.login(AppInfo.getUserBean(this).getPhone(), "", new BasicCallback() {
                    @Override
                    public void gotResult(int responseCode, String responseMessage) {
                        AppInfo.J_MESSAGE_LOGIN = responseCode == 0;
                    }
                });
            }
        } else {
            mMsgCountTxt.setVisibility(View.GONE);
        }
    }

    @Override
    protected Class<MainPresenter> getPresenterClass() {
        return MainPresenter.class;
    }

    @Override
    protected Class<IMainView> getViewClass() {
        return IMainView.class;
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new FirstTabFragment();
            case 1:
                return new SecondTabFragment();
            case 2:
                return new ThirdTabFragment();
            case 3:
                return new FourthTabFragment();
            default:
                return new FifthTabFragment();
        }
    }

    /**
     * 切换tab：首次显示时add，之后hide/show
     */
    private void showTab(int index) {
        if (index == mIndex) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            Fragment fragment = manager.findFragmentByTag("tab" + i);
            if (i == index) {
                if (fragment == null) {
                    transaction.add(R.id.main_container, newTab(i), "tab" + i);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null && !fragment.isHidden()) {
                transaction.hide(fragment);
            }
            mTabTxts[i].setTextColor(i == index ? ContextCompat.getColor(this, R.color.color_theme) : 0xFF666666);
        }
        transaction.commitAllowingStateLoss();
        mIndex = index;
    }

    @Override
    public void requestVersionSuccess(AppVersionBean bean) {
        mAppVersionBean = bean;
        int version = StringUtil.getAppVersionCode(this);
        if (version < bean.getVersionCode()) { // 需要更新
            boolean hasSdcardPermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (hasSdcardPermission) {
                downloadApk();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_SDCARD);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_SDCARD && grantResults.length == 1
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadApk();
        }
    }

    private void downloadApk() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setContent(mAppVersionBean.getVersionDesc());
        dialog.setListener(new CommonDialog.ClickListener() {
            @Override
            public void onOk() {
                // 检查是否有安装权限
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O
                        && !getPackageManager().canRequestPackageInstalls()) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    startActivityForResult(intent, PERMISSION_INSTALL_PACKAGE);
                    return;
                }
                DownloadDialog downloadDialog = new DownloadDialog(MainActivity.this, mAppVersionBean.getAppLocation());
                downloadDialog.show();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PERMISSION_INSTALL_PACKAGE
                && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O
                && getPackageManager().canRequestPackageInstalls()) {
            downloadApk();
        }
    }

    @Override
    public void requestMsgCountSuccess(String count) {
        if (StringUtil.isNull(count) || "0".equals(count)) {
            mMsgCountTxt.setVisibility(View.GONE);
        } else {
            mMsgCountTxt.setVisibility(View.VISIBLE);
            mMsgCountTxt.setText(count);
        }
    }
}
