/*
 * Runs the settings screen: shows the current user's name, phone and round avatar, and sends each
 * row's tap to its own screen. Profile values are read from AppInfo in onResume, so edits made on
 * the screens opened from here appear on return. Changing the avatar goes through a choice dialog,
 * a permission check or request, the camera or a gallery pick, and then CutHeadImageActivity.
 * mPath carries the camera file across the camera round trip and across recreation. Logout is
 * confirmed in a dialog, carried out by SettingPresenter and finished in logoutSuccess.
 */
package xjkj.snhl.tyyj.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;

import app.resources.R;
import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.constant.Constant;
import xjkj.snhl.tyyj.model.bean.UserBean;
import xjkj.snhl.tyyj.presenter.SettingPresenter;
import xjkj.snhl.tyyj.view.ISettingView;
import xjkj.snhl.tyyj.widget.cutHeadImg.CutHeadImageActivity;
import xjkj.snhl.tyyj.widget.dialog.CameraDialog;
import xjkj.snhl.tyyj.widget.dialog.CommonDialog;
import xjkj.snhl.tyyj.widget.glide.GlideCircleTransform;

/**
 * 设置:头像、姓名、电话、我的小区、人脸录入、电梯控制、通知物业、问卷调查、关于、退出登录
 */
public class SettingActivity extends BaseActivity<SettingPresenter, ISettingView> implements ISettingView, View.OnClickListener {

    /**
     * Activity-result codes for gallery, camera and crop; onActivityResult branches on the first
     * two.
     */
    private final int REQUEST_CODE_GALLERY = 1;
    private final int REQUEST_CODE_CAMERA = 2;
    private final int REQUEST_CODE_CUT = 3;
    /**
     * Permission request codes, matched in onRequestPermissionsResult and kept apart from the
     * activity-result codes above.
     */
    public static final int PERMISSION_CAMERA = 110;
    public static final int PERMISSION_GALLERY = 111;

    private ImageView mHeadImg;
    private TextView mNameTxt;
    private TextView mPhoneTxt;
    /**
     * Absolute path of the file the camera app is told to write; set in shotPhoto and read when
     * the camera result arrives.
     */
    private String mPath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores mPath because the activity may be recreated while the camera app is in front,
        // and the camera result would then find no path.
        if (savedInstanceState != null) {
            mPath = savedInstanceState.getString("mPath");
        }
        setContentView(R.layout.activity_setting);
        initTitleBar("设置");
        mHeadImg = (ImageView) findViewById(R.id.head_img);
        mNameTxt = (TextView) findViewById(R.id.name_txt);
        mPhoneTxt = (TextView) findViewById(R.id.phone_txt);
        // Every row uses this activity as its click listener, and onClick picks the action by view
        // id.
        findViewById(R.id.head_layout).setOnClickListener(this);
        findViewById(R.id.name_layout).setOnClickListener(this);
        findViewById(R.id.phone_layout).setOnClickListener(this);
        findViewById(R.id.region_layout).setOnClickListener(this);
        findViewById(R.id.face_layout).setOnClickListener(this);
        findViewById(R.id.ladder_control_layout).setOnClickListener(this);
        findViewById(R.id.notify_layout).setOnClickListener(this);
        findViewById(R.id.ask_layout).setOnClickListener(this);
        findViewById(R.id.about_layout).setOnClickListener(this);
        findViewById(R.id.logout_txt).setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mPath", mPath);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on each resume instead of once, so changes saved on the name and phone screens show
        // up on return.
        UserBean bean = AppInfo.getUserBean(this);
        mNameTxt.setText(bean.getTrueName());
        mPhoneTxt.setText(bean.getPhone());
        // Avatar is cropped to a circle; the default head image shows while loading and if the
        // load fails.
        Glide.with(this)
                .load(bean.getAvatar())
                .transform(new GlideCircleTransform(this))
                .placeholder(R.mipmap.user_head_default)
                .error(R.mipmap.user_head_default)
                .into(mHeadImg);
    }

    @Override
    protected Class<SettingPresenter> getPresenterClass() {
        return SettingPresenter.class;
    }

    @Override
    protected Class<ISettingView> getViewClass() {
        return ISettingView.class;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.head_layout) {
            selectHead();
        } else if (id == R.id.name_layout) {
            startActivity(new Intent(this, SetNameActivity.class));
        } else if (id == R.id.phone_layout) {
            startActivity(new Intent(this, SetPhoneActivity.class));
        } else if (id == R.id.region_layout) {
            startActivity(new Intent(this, RegionListActivity.class));
        } else if (id == R.id.face_layout) {
            startActivity(new Intent(this, FaceActivity.class));
        } else if (id == R.id.ladder_control_layout) {
            startActivity(new Intent(this, LadderControlActivity.class));
        } else if (id == R.id.notify_layout) {
            startActivity(new Intent(this, NotifyPropertyActivity.class));
        } else if (id == R.id.ask_layout) {
            startActivity(new Intent(this, AskActivity.class));
        } else if (id == R.id.about_layout) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (id == R.id.logout_txt) {
            // Nothing is cleared when the user confirms; stored user data is removed only after
            // the presenter calls logoutSuccess.
            CommonDialog dialog = new CommonDialog(this);
            dialog.setContent("确认退出登录?");
            dialog.setListener(new CommonDialog.ClickListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onOk() {
                    mPresenter.logout();
                }
            });
            dialog.show();
        }
    }

    private void selectHead() {
        CameraDialog dialog = new CameraDialog(this);
        dialog.setListener(new CameraDialog.CameraDialogListener() {
            @Override
            public void onCamera() {
                // The camera path needs both camera and storage permission because the photo is
                // written under Constant.SDCARD_PATH; if either is missing, both are requested
                // together.
                if (ContextCompat.checkSelfPermission(SettingActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(SettingActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    shotPhoto();
                } else {
                    ActivityCompat.requestPermissions(SettingActivity.this,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CAMERA);
                }
            }

            @Override
            public void onGallery() {
                // Picking from the gallery needs only storage permission.
                if (ContextCompat.checkSelfPermission(SettingActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    selectPhotoFromGallery();
                } else {
                    ActivityCompat.requestPermissions(SettingActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_GALLERY);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_CAMERA) {
            // Both results must be granted, in the order CAMERA then WRITE_EXTERNAL_STORAGE as
            // requested; an empty array, which Android delivers when the request is cancelled,
            // counts as denied.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                shotPhoto();
            } else {
                showToast(getString(R.string.no_permission));
            }
        } else if (requestCode == PERMISSION_GALLERY) {
            // Same rule for the single storage permission: an empty or denied result shows the
            // toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectPhotoFromGallery();
            } else {
                showToast(getString(R.string.no_permission));
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void shotPhoto() {
        // Makes sure the directory exists before the camera app is told to write into it.
        File file = new File(Constant.SDCARD_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Timestamped name gives each shot its own file, built as SDCARD_PATH + "/" + current
        // millis + ".jpg".
        mPath = Constant.SDCARD_PATH + "/" + System.currentTimeMillis() + ".jpg";
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full image to that file, so the result is read
        // through mPath and not from the returned Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mPath)));
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    private void selectPhotoFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed result stops here, whatever its request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_CAMERA) {
            Intent intent = new Intent(this, CutHeadImageActivity.class);
            // Camera hands the cropper the file path from mPath, gallery hands it the content Uri
            // string, and TYPE_KEY tells it which of the two it received.
            intent.putExtra(CutHeadImageActivity.CHOICE_ICON_URI_KEY, mPath);
            intent.putExtra(CutHeadImageActivity.TYPE_KEY, CutHeadImageActivity.TYPE_CAMERA);
            startActivityForResult(intent, REQUEST_CODE_CUT);
        } else if (requestCode == REQUEST_CODE_GALLERY) {
            Intent intent = new Intent(this, CutHeadImageActivity.class);
            intent.putExtra(CutHeadImageActivity.CHOICE_ICON_URI_KEY, data.getData().toString());
            intent.putExtra(CutHeadImageActivity.TYPE_KEY, CutHeadImageActivity.TYPE_GALLERY);
            startActivityForResult(intent, REQUEST_CODE_CUT);
        }
    }

    @Override
    public void logoutSuccess() {
        // Stored user info is cleared before this screen closes.
        AppInfo.clearAllUserInfo(this);
        finish();
        initFinishActivityAnimation();
    }
}
