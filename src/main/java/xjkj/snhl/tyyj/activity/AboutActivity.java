/*
 * Shows the installed app version and offers two actions: calling the support number and checking
 * for an app update. A call goes through a confirm dialog and then a CALL_PHONE check. If the
 * permission is missing it is requested, and the result returns through
 * onRequestPermissionsResult. An update check asks the presenter, and requestVersionSuccess stores
 * the returned AppVersionBean and compares version codes. If the app is older it obtains storage
 * permission and then opens downloadApk. On newer Android, downloadApk may first send the user to
 * the install-permission settings page, and onActivityResult re-enters downloadApk when they
 * return with the permission granted.
 */
package xjkj.snhl.tyyj.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.AppVersionBean;
import xjkj.snhl.tyyj.presenter.AboutPresenter;
import xjkj.snhl.tyyj.utils.LogUtil;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.view.IAboutView;
import xjkj.snhl.tyyj.widget.dialog.CommonDialog;
import xjkj.snhl.tyyj.widget.dialog.DownloadDialog;

public class AboutActivity extends BaseActivity<AboutPresenter, IAboutView> implements IAboutView {

  @BindView(R.id.version_txt)
  TextView mVersionTxt;
  @BindView(R.id.phone_txt)
  TextView mPhoneTxt;

  /**
   * Latest version info from the presenter. It is set in requestVersionSuccess and read by
   * downloadApk, including when downloadApk is re-entered from a permission or settings callback,
   * so it must be set before either path runs.
   */
  private AppVersionBean mAppVersionBean;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about);
    // Binding must follow setContentView so the views exist; otherwise mVersionTxt is still null
    // on the next lines.
    ButterKnife.bind(this);
    initTitleBar("关于我们");
    mVersionTxt.setText("版本号 V" + StringUtil.getAppVersion(this));
  }

  @Override protected Class<AboutPresenter> getPresenterClass() {
    return AboutPresenter.class;
  }

  @Override protected Class<IAboutView> getViewClass() {
    return IAboutView.class;
  }

  /**
   * 拨打电话
   */
  @OnClick(R.id.about_phone_layout) public void callPhone() {
    CommonDialog dialog = new CommonDialog(this);
    dialog.setContent("确认联系客服");
    dialog.setListener(new CommonDialog.ClickListener() {
      @Override public void onOk() {
        // The permission is checked each time the user confirms, since it may have been granted or
        // revoked since the previous call.
        boolean hasPhonePermission =
            ContextCompat.checkSelfPermission(AboutActivity.this, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;

        if (hasPhonePermission) {
          call();
        } else {
          if (ActivityCompat.shouldShowRequestPermissionRationale(AboutActivity.this,
              Manifest.permission.CALL_PHONE)) {
            // 多次申请sdcard权限
            LogUtil.logD("多次申请sdcard权限");
          }
          // The answer arrives later in onRequestPermissionsResult under PERMISSION_PHONE, which
          // places the call only if it was granted.
          ActivityCompat.requestPermissions(AboutActivity.this,
              new String[] { Manifest.permission.CALL_PHONE }, PERMISSION_PHONE);
        }
      }

      @Override public void onCancel() {

      }
    });
    dialog.show();
  }

  @Override public void onRequestPermissionsResult(int requestCode,
      @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
      case PERMISSION_PHONE:
        // The length check covers an interrupted request, which returns empty arrays; that case is
        // treated as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          call();
        } else {
          showToast(getString(R.string.no_permission));
        }
        break;
      case PERMISSION_CAMERA:
        // For the storage request, a denial is silent: nothing is shown and the download dialog
        // never opens.
        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          downloadApk();
        }
        break;
      default:
        break;
    }
  }

  /**
   * These request codes only need to differ from each other, so each callback case picks the right
   * flow.
   */
  public static final int PERMISSION_PHONE = 0x111;
  public static final int PERMISSION_CAMERA = 110;
  public static final int PERMISSION_INSTALL_PACKAGE = 112;

  private void call() {
    // Dials whatever text mPhoneTxt currently shows, prefixed with the tel: scheme.
    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhoneTxt.getText().toString()));

    // Checked again because starting ACTION_CALL without CALL_PHONE throws a SecurityException.
    if (ActivityCompat.checkSelfPermission(AboutActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
      startActivity(intent);
    }
  }

  /**
   * 检查版本更新
   */
  @OnClick(R.id.update_layout) public void checkVersion() {
    // A successful reply comes back through requestVersionSuccess.
    mPresenter.checkVersion();
  }

  @Override
  public void requestVersionSuccess(AppVersionBean bean) {
    mAppVersionBean = bean;
    int version = StringUtil.getAppVersionCode(this);
    // For example, installed code 5 against server code 6 starts the update flow, while 6 against
    // 6 only shows the up-to-date toast.
    if (version < bean.getVersionCode()) { // 需要更新
      boolean hasSdcardPermission = ContextCompat.checkSelfPermission(this,
          Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
      if (hasSdcardPermission) {
        downloadApk();
      } else {
        if (ActivityCompat.shouldShowRequestPermissionRationale(AboutActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
          // 多次申请sdcard权限
        }
        // The storage permission is requested under PERMISSION_CAMERA, and
        // onRequestPermissionsResult maps that code back to downloadApk.
        ActivityCompat.requestPermissions(this,
            new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
            PERMISSION_CAMERA);
      }
    } else {
      showToast("已经是最新版本啦！");
    }
  }

  private void downloadApk() {
    CommonDialog dialog = new CommonDialog(AboutActivity.this);
    // Relies on mAppVersionBean being non-null, which holds only after requestVersionSuccess has
    // run.
    dialog.setContent(mAppVersionBean.getVersionDesc());
    dialog.setListener(new CommonDialog.ClickListener() {
      @Override public void onOk() {
        // 检查是否有安装权限
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
          // From Android 8.0, installing packages needs a per-app grant; without it the user goes
          // to settings and the download does not start yet.
          boolean hasInstallPermission = getPackageManager().canRequestPackageInstalls();
          if (!hasInstallPermission) {
            startInstallPermissionSettingActivity();
            return;
          }
        }

        // The download source is the location carried in the stored version bean.
        DownloadDialog downloadDialog =
            new DownloadDialog(AboutActivity.this, mAppVersionBean.getAppLocation());
        downloadDialog.show();
      }

      @Override public void onCancel() {

      }
    });
    dialog.show();
  }

  /**
   * 跳转至安装权限设置页面
   */
  private void startInstallPermissionSettingActivity() {
    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
    startActivityForResult(intent, PERMISSION_INSTALL_PACKAGE);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Returning from the install settings page reopens the download dialog only if the install
    // permission is now granted; otherwise the update flow stays stopped.
    if (requestCode == PERMISSION_INSTALL_PACKAGE
        && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O
        && getPackageManager().canRequestPackageInstalls()) {
      downloadApk();
    }
  }


}
