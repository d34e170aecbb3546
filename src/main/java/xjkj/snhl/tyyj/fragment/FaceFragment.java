/*
 * Runs a form where the user registers a face photo together with an ID number and either a phone
 * number or a name, depending on the integer "type" argument. onViewCreated picks the visible
 * fields from type and asks the presenter for existing face records, which come back through
 * setFace; a record whose userType matches type fills and locks the form and sets hasFace. While
 * hasFace is false, tapping the image opens a CameraDialog whose camera or gallery branch checks
 * permissions, requests any that are missing and resumes in onRequestPermissionsResult, and
 * onActivityResult stores the resulting file path in mPath and shows a round preview. submit
 * validates the fields and hands mPath to presenter.upPic, and onRefreshComplete closes the host
 * activity.
 */
package xjkj.snhl.tyyj.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.BaseFragment;
import xjkj.snhl.tyyj.constant.Constant;
import xjkj.snhl.tyyj.model.bean.AutoPicBean;
import xjkj.snhl.tyyj.model.bean.CommunityDetailBean;
import xjkj.snhl.tyyj.model.bean.FaceBean;
import xjkj.snhl.tyyj.model.bean.IntegralGoodsBean;
import xjkj.snhl.tyyj.model.bean.KeyListBean;
import xjkj.snhl.tyyj.model.bean.NoticeListBean;
import xjkj.snhl.tyyj.model.bean.StoreListBean;
import xjkj.snhl.tyyj.model.bean.UserBean;
import xjkj.snhl.tyyj.presenter.FirstTabPresenter;
import xjkj.snhl.tyyj.utils.LogUtil;
import xjkj.snhl.tyyj.utils.RegexUtil;
import xjkj.snhl.tyyj.view.IFirstTabView;
import xjkj.snhl.tyyj.widget.dialog.CameraDialog;
import xjkj.snhl.tyyj.widget.glide.GlideCircleTransform;

/**
 * Of the IFirstTabView callbacks, only setFace and onRefreshComplete have bodies here; the other
 * list setters have empty bodies.
 */
public class FaceFragment extends BaseFragment<FirstTabPresenter, IFirstTabView> implements IFirstTabView {

    @BindView(R.id.ll_name)
    LinearLayout mLLName;
    @BindView(R.id.ll_number)
    LinearLayout mLLNumber;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_number)
    EditText mEtNumber;
    @BindView(R.id.iv_camera)
    ImageView mImageView;
    @BindView(R.id.ll_phone)
    LinearLayout mLLPhone;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    private Unbinder mBinder;
    /**
     * Read from the arguments; 1 shows ID number and phone, any other value shows name and ID
     * number. It is also compared with FaceBean.userType and decides whether upPic receives 1 or
     * 2.
     */
    private int type;

    /**
     * Request codes that tell the camera and gallery results apart in onActivityResult.
     */
    private final int REQUEST_CODE_GALLERY = 1;
    private final int REQUEST_CODE_CAMERA = 2;
    private final int REQUEST_CODE_CLIP = 3;
    /**
     * Permission request codes that route onRequestPermissionsResult back to the camera or gallery
     * flow.
     */
    public static final int PERMISSION_CAMERA = 110;
    public static final int PERMISSION_GALLERY = 111;
    /**
     * Local file path of the chosen photo; set only after a successful camera or gallery result,
     * and submit refuses to proceed while it is empty.
     */
    private String mPath;
    /**
     * File the camera app is told to write to, chosen before launch; kept in the saved instance
     * state so the path survives if the fragment is recreated while the camera is open.
     */
    private String mCameraPath;
    /**
     * Set by setFace; while true, both the image click and submit do nothing.
     */
    private boolean hasFace = false;

    @Override
    protected Class<FirstTabPresenter> getPresenterClass() {
        return FirstTabPresenter.class;
    }

    @Override
    protected Class<IFirstTabView> getViewClass() {
        return IFirstTabView.class;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_face, container, false);
        // The Unbinder is kept so onDestroy can release the bound views.
        mBinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores the pending camera file path so a camera result delivered after recreation
        // still finds its file.
        if (savedInstanceState != null) {
            mCameraPath = savedInstanceState.getString("mCameraPath");
        }
        // getInt yields 0 when the key is absent, which falls into the name-and-number layout.
        type = getArguments().getInt("type");
        if (type == 1) {
            mLLName.setVisibility(View.GONE);
            mLLNumber.setVisibility(View.VISIBLE);
            mLLPhone.setVisibility(View.VISIBLE);
        } else {
            mLLName.setVisibility(View.VISIBLE);
            mLLNumber.setVisibility(View.VISIBLE);
            mLLPhone.setVisibility(View.GONE);
        }
        // The answer arrives asynchronously in setFace, which decides whether the form stays
        // editable.
        mPresenter.hasFace(getActivity());

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mCameraPath", mCameraPath);
    }

    @OnClick(R.id.iv_camera)
    public void camera() {
        if (!hasFace) {
            CameraDialog dialog = new CameraDialog(getActivity());
            // The dialog only reports which source was picked; each branch does its own permission
            // check before launching.
            dialog.setListener(new CameraDialog.CameraDialogListener() {
                @Override
                public void onCamera() {
                    //检测权限
                    boolean cameraPermission = false;
                    int cameraPerm = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                    if (cameraPerm == PackageManager.PERMISSION_GRANTED) {
                        cameraPermission = true;
                    }
                    boolean sdcardPerm = false;
                    int sdcardPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (sdcardPermission == PackageManager.PERMISSION_GRANTED) {
                        sdcardPerm = true;
                    }
                    // The camera needs both permissions because shotPhoto also creates and writes
                    // a file under Constant.SDCARD_PATH.
                    if (cameraPermission && sdcardPerm) {
                        shotPhoto();
                    } else {
                        // The rationale checks only log; the permission request below is made
                        // either way.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                            LogUtil.logD("多次申请相机权限========================================================");
                        }
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            LogUtil.logD("多次申请sdcard权限========================================================");
                        }
                        // Requested through the fragment so the answer reaches this fragment's
                        // onRequestPermissionsResult with PERMISSION_CAMERA.
                        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CAMERA);
                    }
                }

                @Override
                public void onGallery() {
                    boolean sdcardPerm = false;
                    int sdcardPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (sdcardPermission == PackageManager.PERMISSION_GRANTED) {
                        sdcardPerm = true;
                    }
                    if (sdcardPerm) {
                        gallery();
                    } else {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            LogUtil.logD("多次申请sdcard权限");
                        }
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_GALLERY);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * 拍照
     */
    private void shotPhoto() {
        File sInfo = new File(Constant.SDCARD_PATH);
        // Creates the photo directory on first use so the camera has somewhere to write.
        if (!sInfo.exists()) {
            sInfo.mkdirs();
        }
        // A millisecond timestamp names the file, e.g. SDCARD_PATH + "/<millis>.jpg"; it is stored
        // before launching so onActivityResult knows where the image went.
        mCameraPath = Constant.SDCARD_PATH + "/" + System.currentTimeMillis() + ".jpg";
        File file = new File(mCameraPath);
        Uri imageUri = Uri.fromFile(file);

        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full image into the file, so the result branch
        // reads the file path and ignores the returned Intent.
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, REQUEST_CODE_CAMERA);

    }

    /**
     * 相册
     */
    private void gallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CAMERA) {
            // Result indexes follow the request array order: [0] is CAMERA and [1] is
            // WRITE_EXTERNAL_STORAGE, so both must be granted before the camera opens.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                shotPhoto();
            } else {
                showToast(getString(R.string.no_permission));
            }
        } else if (requestCode == PERMISSION_GALLERY) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gallery();
            } else {
                showToast(getString(R.string.no_permission));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // resultCode -1 equals Activity.RESULT_OK. The picked image is decoded and re-encoded as a
        // JPEG at quality 100 into a new local file, so mPath always names a file under
        // SDCARD_PATH rather than a content Uri.
        if (requestCode == REQUEST_CODE_GALLERY && resultCode == -1) {
            File sInfo = new File(Constant.SDCARD_PATH);
            if (!sInfo.exists()) {
                sInfo.mkdirs();
            }
            Uri uri = data.getData();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                String path = Constant.SDCARD_PATH + "/" + System.currentTimeMillis() + ".jpg";
                FileOutputStream outputStream = new FileOutputStream(new File(path));
                // The inner finally closes the stream even if compress or flush throws; the
                // IOException still reaches the outer catch.
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                } finally {
                    outputStream.close();
                }
                // mPath changes only after the copy is written; on an IOException a toast is shown
                // and any earlier choice stays in place.
                mPath = path;
                // Shows the chosen file cropped to a circle, with the default head image while
                // loading or on error.
                Glide.with(getActivity()).load(mPath).transform(new GlideCircleTransform(getActivity())).placeholder(R.mipmap.user_head_default).error(R.mipmap.user_head_default).into(mImageView);
            } catch (IOException e) {
                e.printStackTrace();
                showToast("图片获取失败，请重新选择");
            }
        } else if (requestCode == REQUEST_CODE_CAMERA && resultCode == -1) {
            // The camera branch has no file to copy; it takes over the path prepared in shotPhoto.
            mPath = mCameraPath;
            Glide.with(getActivity()).load(mPath).transform(new GlideCircleTransform(getActivity())).placeholder(R.mipmap.user_head_default).error(R.mipmap.user_head_default).into(mImageView);
        }
    }

    @OnClick(R.id.tv_submit)
    public void submit() {
        // Checks run in order and stop at the first failure with a toast; with a photo and a
        // logged-in user, type 1 checks ID number then phone, and other types check name then ID
        // number.
        if (!hasFace) {
            if (TextUtils.isEmpty(mPath)) {
                showToast("请选择人脸照片");
            } else {
                UserBean userBean = AppInfo.getUserBean(getActivity());
                if (userBean == null) {
                    showToast("请先登录");
                } else {
                    if (type == 1) {
                        String number = mEtNumber.getText().toString().trim();
                        String phone = mEtPhone.getText().toString().trim();
                        if (TextUtils.isEmpty(number)) {
                            showToast("身份证号");
                        } else if (!RegexUtil.checkIdCard(number)) {
                            showToast("请输入正确的身份证号");
                        } else if (TextUtils.isEmpty(phone)) {
                            showToast("手机号");
                        } else if (!RegexUtil.checkMobile(phone)) {
                            showToast("请输入正确的手机号");
                        } else {
                            // Type 1 sends an empty name; a successful upload ends in
                            // onRefreshComplete.
                            mPresenter.upPic(mPath, "", number, phone, 1, getActivity());

                        }
                    } else {
                        String name = mEtName.getText().toString().trim();
                        String number = mEtNumber.getText().toString().trim();
                        String phone = mEtPhone.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            showToast("请输入姓名");
                        } else if (TextUtils.isEmpty(number)) {
                            showToast("身份证号");
                        } else if (!RegexUtil.checkIdCard(number)) {
                            showToast("请输入正确的身份证号");
                        } else {
                            // The phone field is hidden in this layout, so its text is passed
                            // without validation.
                            mPresenter.upPic(mPath, name, number, phone, 2, getActivity());

                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreateView.
        mBinder.unbind();
    }

    @Override
    public void setAutoPicList(List<AutoPicBean> list) {

    }

    @Override
    public void setNoticeList(List<NoticeListBean> list) {

    }

    @Override
    public void setStoreList(List<StoreListBean> list) {

    }

    @Override
    public void setCommunityList(List<CommunityDetailBean> communityDetailList) {

    }

    @Override
    public void setOpenDoorInfo(KeyListBean items) {

    }

    @Override
    public void setHouseKeepingUrl(String items) {

    }

    @Override
    public void setFace(List<FaceBean> items) {
        // Resets the form to editable with submit visible before scanning, so a repeated call with
        // no match leaves no stale lock.
        mEtPhone.setEnabled(true);
        mEtPhone.setFocusable(true);
        mEtName.setEnabled(true);
        mEtName.setFocusable(true);
        mEtNumber.setEnabled(true);
        mEtNumber.setFocusable(true);
        hasFace = false;
        mTvSubmit.setVisibility(View.VISIBLE);
        // A null or empty list keeps the form editable. Each item whose userType equals type locks
        // the fields, hides submit and fills the form, so with several matches the last one's data
        // stays shown.
        if (items != null && items.size() != 0) {
            for (FaceBean item : items) {
                if (item.userType == type) {
                    mEtPhone.setEnabled(false);
                    mEtPhone.setFocusable(false);
                    mEtName.setEnabled(false);
                    mEtName.setFocusable(false);
                    mEtNumber.setEnabled(false);
                    mEtNumber.setFocusable(false);
                    hasFace = true;
                    mTvSubmit.setVisibility(View.GONE);
                    mEtNumber.setText(item.idnumber);
                    mEtPhone.setText(item.tailNumber);
                    mEtName.setText(item.name);
                    Glide.with(getActivity()).load(item.img).transform(new GlideCircleTransform(getActivity())).placeholder(R.mipmap.user_head_default).error(R.mipmap.user_head_default).into(mImageView);
                }
            }
        }
    }

    @Override
    public void setList(List<IntegralGoodsBean> goodsList) {

    }

    @Override
    public void onRefreshComplete() {
        showToast("操作成功");
        finishActivity();
    }
}
