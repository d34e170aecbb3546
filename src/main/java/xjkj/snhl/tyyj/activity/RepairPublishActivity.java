/*
 * Presents a form for filing either a repair report or a suggestion, prefilled from the stored
 * user, where the user picks a sub-category from a presenter-supplied dialog, attaches up to nine
 * photos from the camera or gallery, and submits through the presenter. The KEY_TYPE extra chooses
 * the wording and the type codes, and the KEY_ROME_TYPE extra chooses where to go after a
 * successful submit. Each watched field's text change re-runs initBtn, so the submit button's
 * state follows the required fields. Photos are kept in mList, which the activity and
 * PictureAdapter share; its last entry is the add-button placeholder, so picture counting and JSON
 * encoding skip that final slot.
 */
package xjkj.snhl.tyyj.activity;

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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import app.resources.R;
import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.constant.Constant;
import xjkj.snhl.tyyj.model.bean.KeyValueBean;
import xjkj.snhl.tyyj.model.bean.PictureBean;
import xjkj.snhl.tyyj.model.bean.UserBean;
import xjkj.snhl.tyyj.presenter.RepairPublishPresenter;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.view.IRepairPublishView;
import xjkj.snhl.tyyj.widget.dialog.CameraDialog;
import xjkj.snhl.tyyj.widget.dialog.KeyValueDialog;

public class RepairPublishActivity extends BaseActivity<RepairPublishPresenter, IRepairPublishView> implements IRepairPublishView {

    /**
     * Intent extra keys, read once in onCreate; KEY_TYPE carries VALUE_REPAIR or VALUE_ADVICE, and
     * KEY_ROME_TYPE carries TYPE_FROM_HOME or TYPE_FROM_MINE.
     */
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_ROME_TYPE = "key_from_type";

    /**
     * Form modes; besides choosing labels and type codes, the mode is passed unchanged to the
     * presenter's submit and to RepairListActivity.
     */
    public static final int VALUE_REPAIR = 0; // 报修
    public static final int VALUE_ADVICE = 1; // 报事建议

    /**
     * Caller origins; submitSuccess only finishes or navigates for these two values, so any other
     * value leaves the activity open after success.
     */
    public static final int TYPE_FROM_HOME = 1;
    public static final int TYPE_FROM_MINE = 5;

    /**
     * Request codes for runtime permission prompts, matched in onRequestPermissionsResult.
     */
    public static final int PERMISSION_CAMERA = 110;
    public static final int PERMISSION_GALLERY = 111;

    /**
     * Which of the two radio options is selected; together with mType it decides the code passed
     * to requestType.
     */
    public static final int REPAIR_TYPE_1 = 1;
    public static final int REPAIR_TYPE_2 = 2;

    /**
     * Request codes for startActivityForResult, matched in onActivityResult.
     */
    private final int REQUEST_CODE_GALLERY = 1;
    private final int REQUEST_CODE_CAMERA = 2;

    @BindView(R.id.anim_img)
    ImageView mAnimImg;
    @BindView(R.id.layout)
    LinearLayout mLayout;
    @BindView(R.id.region_edit)
    EditText mRegionEdit;
    @BindView(R.id.type_edit)
    EditText mTypeEdit;
    @BindView(R.id.content_edit)
    EditText mContentEdit;
    @BindView(R.id.do_edit)
    EditText mDoEdit;
    @BindView(R.id.name_edit)
    EditText mNameEdit;
    @BindView(R.id.phone_edit)
    EditText mPhoneEdit;
    @BindView(R.id.submit_txt)
    TextView mSubmitTxt;

    /**
     * Clear buttons, each paired with one EditText in initEditText.
     */
    @BindView(R.id.region_delete_img)
    ImageView mRegionDeleteImg;
    @BindView(R.id.type_delete_img)
    ImageView mTypeDeleteImg;
    @BindView(R.id.content_delete_img)
    ImageView mContentDeleteImg;
    @BindView(R.id.do_delete_img)
    ImageView mDoDeleteImg;
    @BindView(R.id.name_delete_img)
    ImageView mNameDeleteImg;
    @BindView(R.id.phone_delete_img)
    ImageView mPhoneDeleteImg;

    /**
     * Labels of the two radio options, reworded per mode in initUI.
     */
    @BindView(R.id.type_txt1)
    TextView mTypeTxt1;
    @BindView(R.id.type_txt2)
    TextView mTypeTxt2;
    @BindView(R.id.type_type_img)
    ImageView mTypeTypeImg;

    @BindView(R.id.grid_view)
    GridView mGridView;

    /**
     * Radio icons of the two options; type1 and type2 swap their images to show the selection.
     */
    @BindView(R.id.public_type_img)
    ImageView mImg1;
    @BindView(R.id.personal_type_img)
    ImageView mImg2;

    private PictureAdapter adapter;

    /**
     * Output file path handed to the camera; onActivityResult reads it back when the camera
     * returns, so it must be set before the capture intent starts.
     */
    private String mPath;

    private Animation mAnimation;

    private int mFromType = TYPE_FROM_MINE;

    private int mType = VALUE_REPAIR;

    /**
     * Entry picked in the type dialog; submit sends its id while mTypeEdit only shows its name. It
     * is reset to null whenever the radio option changes.
     */
    private KeyValueBean mTypeBean;

    /**
     * Attached pictures (type 1) followed by one add-button entry (type 0) appended by
     * PictureAdapter's constructor.
     */
    private List<PictureBean> mList = new ArrayList<>();

    private int mRepairType = REPAIR_TYPE_1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_publish);
        ButterKnife.bind(this);
        // Missing extras fall back to a repair form opened from the mine page.
        mType = getIntent().getIntExtra(KEY_TYPE, VALUE_REPAIR);
        mFromType = getIntent().getIntExtra(KEY_ROME_TYPE, TYPE_FROM_MINE);
        if (savedInstanceState != null) {
            mPath = savedInstanceState.getString("key_path");
        }
        // initUI writes into views bound just above and fills fields before initEditText attaches
        // the watchers, so this prefill does not run initBtn; the button state is first computed
        // on a later text change.
        initUI();
        initAnimation();
        initGridView();
        initEditText(mRegionEdit, mRegionDeleteImg);
        initEditText(mTypeEdit, mTypeDeleteImg);
        initEditText(mContentEdit, mContentDeleteImg);
        initEditText(mDoEdit, mDoDeleteImg);
        initEditText(mNameEdit, mNameDeleteImg);
        initEditText(mPhoneEdit, mPhoneDeleteImg);
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        // Village, name and phone are copied from the stored user, leaving mainly type and content
        // to fill in.
        UserBean bean = AppInfo.getUserBean(this);
        mRegionEdit.setText(bean.getVillageName());
        mNameEdit.setText(bean.getTrueName());
        mPhoneEdit.setText(bean.getPhone());

        // Only the two known modes relabel the form; any other value keeps the layout's default
        // texts.
        switch (mType) {
            case VALUE_REPAIR: {
                initTitleBar("在线报修");
                mTypeTypeImg.setImageResource(R.mipmap.icon_circle1_5);
                mTypeTxt1.setText("公共报修");
                mTypeTxt2.setText("个人报修");
                mTypeEdit.setHint("请选择报修类型");
                mContentEdit.setHint("请描述报修内容");
                break;
            }
            case VALUE_ADVICE: {
                initTitleBar("报事建议");
                mTypeTypeImg.setImageResource(R.mipmap.icon_circle1_3);
                mTypeTxt1.setText("报事");
                mTypeTxt2.setText("建议");
                mTypeEdit.setHint("请选择报事建议类型");
                mContentEdit.setHint("请描述报事建议内容");
                break;
            }
        }
    }

    /**
     * 初始化动画
     */
    public void initAnimation() {
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.goods_left_anim);
        mAnimImg.startAnimation(mAnimation);
    }

    /**
     * 初始化GridView
     */
    private void initGridView() {
        adapter = new PictureAdapter();
        mGridView.setAdapter(adapter);
    }

    /**
     * 初始化EditText
     */
    private void initEditText(final EditText edit, final ImageView deleteImg) {
        // Gaining focus shows the clear button only when there is text; losing focus hides it, so
        // only the focused field can show its button.
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    if (!StringUtil.isNull(edit.getText().toString())) {
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    deleteImg.setVisibility(View.GONE);
                }
            }
        });
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text hides the button regardless of focus, but showing it needs focus, so
                // a setText on an unfocused field, such as the type dialog's, does not reveal its
                // clear button.
                if (!StringUtil.isNull(edit.getText().toString())) {
                    if (edit.isFocused()) {
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    deleteImg.setVisibility(View.GONE);
                }
                // Any change in any watched field re-evaluates the submit button, including clears
                // made through the delete images.
                initBtn();
            }
        });
        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText("") goes through afterTextChanged, which hides this button and refreshes
                // the submit state.
                edit.setText("");
            }
        });
    }

    /**
     * 初始化提交按钮
     */
    private void initBtn() {
        // Five fields must be non-empty per StringUtil.isNull; mDoEdit is watched but not
        // required. submit repeats the same check before sending.
        if (!StringUtil.isNull(mRegionEdit.getText().toString()) &&
                !StringUtil.isNull(mTypeEdit.getText().toString()) &&
                !StringUtil.isNull(mContentEdit.getText().toString()) &&
                !StringUtil.isNull(mNameEdit.getText().toString()) &&
                !StringUtil.isNull(mPhoneEdit.getText().toString())) {
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_selector);
            mSubmitTxt.setClickable(true);
        } else {
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
            mSubmitTxt.setClickable(false);
        }
    }

    @Override
    protected Class<RepairPublishPresenter> getPresenterClass() {
        return RepairPublishPresenter.class;
    }

    @Override
    protected Class<IRepairPublishView> getViewClass() {
        return IRepairPublishView.class;
    }

    @Override
    public void requestTypeSuccess(List<KeyValueBean> list) {
        KeyValueDialog dialog = new KeyValueDialog(RepairPublishActivity.this, list);
        dialog.setTitle("请选择类型");
        dialog.setListener(new KeyValueDialog.OnItemClickListener() {
            @Override
            public void onItemClick(KeyValueBean bean) {
                mTypeBean = bean;
                mTypeEdit.setText(bean.getName());
            }
        });
        dialog.show();
    }

    @Override
    public void submitSuccess() {
        // RESULT_OK is set before either branch finishes, so a caller that started this screen for
        // a result sees success.
        setResult(RESULT_OK);
        // From home, success continues to the list for the same mode; from mine, the screen just
        // closes.
        if (mFromType == TYPE_FROM_HOME) {
            Intent intent = new Intent(this, RepairListActivity.class);
            intent.putExtra(KEY_TYPE, mType);
            startActivity(intent);
            finish();
        } else if (mFromType == TYPE_FROM_MINE) {
            finish();
            initFinishActivityAnimation();
        }
    }

    @OnClick(R.id.layout)
    public void cancelKeyBoard() {
        // Tapping the root layout hides the soft keyboard using that layout's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mLayout.getWindowToken(), 0);
    }

    @OnClick(R.id.type1)
    public void type1() {
        // Switching option clears the chosen type, because the type list depends on the option;
        // clearing the text also disables submit through the watcher.
        mImg1.setImageResource(R.mipmap.icon_radio1);
        mImg2.setImageResource(R.mipmap.icon_radio2);
        mRepairType = REPAIR_TYPE_1;
        mTypeBean = null;
        mTypeEdit.setText("");
    }

    @OnClick(R.id.type2)
    public void type2() {
        mImg1.setImageResource(R.mipmap.icon_radio2);
        mImg2.setImageResource(R.mipmap.icon_radio1);
        mRepairType = REPAIR_TYPE_2;
        mTypeBean = null;
        mTypeEdit.setText("");
    }

    @OnClick({R.id.type_edit, R.id.type_layout})
    public void selectType() {
        // Codes sent to requestType: repair with option 1 sends 2, repair with option 2 sends 3,
        // advice with option 1 sends 0, advice with option 2 sends 1. The list comes back in
        // requestTypeSuccess.
        switch (mType) {
            case VALUE_REPAIR: {
                if (mRepairType == REPAIR_TYPE_1) {
                    mPresenter.requestType(2);
                } else if (mRepairType == REPAIR_TYPE_2) {
                    mPresenter.requestType(3);
                }
                break;
            }
            case VALUE_ADVICE: {
                if (mRepairType == REPAIR_TYPE_1) {
                    mPresenter.requestType(0);
                } else if (mRepairType == REPAIR_TYPE_2) {
                    mPresenter.requestType(1);
                }
                break;
            }
        }
    }

    @OnClick(R.id.submit_txt)
    public void submit() {
        // Same required-field check as initBtn, so nothing is sent even if the button is clicked
        // while incomplete.
        if (!StringUtil.isNull(mRegionEdit.getText().toString()) &&
                !StringUtil.isNull(mTypeEdit.getText().toString()) &&
                !StringUtil.isNull(mContentEdit.getText().toString()) &&
                !StringUtil.isNull(mNameEdit.getText().toString()) &&
                !StringUtil.isNull(mPhoneEdit.getText().toString())) {
            // img stays null when mList holds only the placeholder; otherwise every entry except
            // the last is turned into a string by StringUtil.getImageStr and put into a JSON
            // array. Example: two photos give size 3, indices 0 and 1 are encoded and index 2 is
            // skipped.
            String img = null;
            if (mList.size() > 1) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < mList.size(); i++) {
                    if (i < mList.size() - 1) {
                        array.put(StringUtil.getImageStr(mList.get(i).getPath()));
                    }
                }
                img = array.toString();
            }
            // The type id comes from mTypeBean, not from the text shown; mDoEdit is sent even when
            // empty.
            mPresenter.submit(mType, mTypeBean.getId(), mContentEdit.getText().toString(), mDoEdit.getText().toString(),
                    mNameEdit.getText().toString(), mPhoneEdit.getText().toString(), img);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("key_path", mPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The picked type is not kept across recreation, so its restored text is cleared and the
        // type must be chosen again.
        if (mTypeBean == null) {
            mTypeEdit.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picked image is decoded to a Bitmap and re-encoded as a JPEG at quality 100 under a
        // millisecond-timestamp name, so the attachment is a local file path like the camera ones.
        // On IOException the list is left unchanged.
        if (requestCode == REQUEST_CODE_GALLERY && resultCode == RESULT_OK) {
            // The target directory is created first, since FileOutputStream needs the parent
            // directory to exist.
            File f = new File(Constant.SDCARD_PATH);
            if (!f.exists()) {
                f.mkdirs();
            }
            Uri uri = data.getData();
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                String newPicturePath = Constant.SDCARD_PATH + "/" + System.currentTimeMillis() + ".jpg";//路径名
                FileOutputStream fos = new FileOutputStream(new File(newPicturePath)); //以文件的方式写出
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush(); //渠道缓存，强行写入
                } finally {
                    fos.close();
                }
                PictureBean bean = new PictureBean();
                bean.setType(1); // 图片
                bean.setPath(newPicturePath);
                adapter.addPicture(bean);
            } catch (IOException e) {
                e.printStackTrace();
                showToast("图片获取失败，请重新选择");
            }
        } else if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            PictureBean bean = new PictureBean();
            bean.setType(1); // 图片
            bean.setPath(mPath);
            adapter.addPicture(bean);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The camera prompt asked for two permissions, so both results are checked; a grant
        // continues straight into the capture.
        if (requestCode == PERMISSION_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                shotPhoto();
            } else {
                showToast(getString(R.string.no_permission));
            }
        } else {
            // A gallery grant continues straight into the picker. Only non-camera request codes
            // are passed on to super.
            if (requestCode == PERMISSION_GALLERY) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selectPhotoFromGallery();
                } else {
                    showToast(getString(R.string.no_permission));
                }
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 拍照
     */
    private void shotPhoto() {
        File f = new File(Constant.SDCARD_PATH);
        if (!f.exists()) {
            f.mkdirs();
        }
        // A millisecond timestamp names each photo, giving distinct file names for separate
        // captures.
        String path = Constant.SDCARD_PATH + "/" + System.currentTimeMillis() + ".jpg";//路径名
        File imgFile = new File(path);

        // The file URI is passed as EXTRA_OUTPUT so the camera writes the full image to that path.
        Uri imgUri = Uri.fromFile(imgFile);

        mPath = path;

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * 从相册选择照片
     */
    private void selectPhotoFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");  //设置选择图片类型
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * Adapter over the activity's mList; the entry's type field is the view type, 0 for the add
     * button and 1 for a picture, matching the count of 2.
     */
    class PictureAdapter extends BaseAdapter {

        /**
         * The placeholder is appended at construction, so each adapter instance adds one more
         * entry to mList.
         */
        public PictureAdapter() {
            PictureBean bean = new PictureBean();
            bean.setType(0); // 添加按钮
            mList.add(bean);
        }

        /**
         * Inserts just before the last element so the add button stays at the end. Example: [A,
         * add] becomes [A, B, add].
         */
        public void addPicture(PictureBean bean) {
            mList.add(mList.size() - 1, bean);
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // The bean's type is used directly as the view type, so it must be 0 or 1 to fit
            // getViewTypeCount.
            return mList.get(position).getType();
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // New views get a holder stored in their tag; recycled views are reused by view type,
            // so the tag holds the matching holder. Listeners are bound again each time because
            // the position may differ.
            if (convertView == null) {
                if (getItemViewType(position) == 0) {
                    convertView = LayoutInflater.from(RepairPublishActivity.this).inflate(R.layout.view_pic_add, null);
                    AddHolder addHolder = new AddHolder(convertView);
                    convertView.setTag(addHolder);
                    initAddItem(addHolder, position);
                } else {
                    convertView = LayoutInflater.from(RepairPublishActivity.this).inflate(R.layout.view_pic, null);
                    PicHolder picHolder = new PicHolder(convertView);
                    convertView.setTag(picHolder);
                    initItem(picHolder, position);
                }
            } else {
                if (getItemViewType(position) == 0) {
                    AddHolder addHolder = (AddHolder) convertView.getTag();
                    initAddItem(addHolder, position);
                } else {
                    PicHolder picHolder = (PicHolder) convertView.getTag();
                    initItem(picHolder, position);
                }
            }
            return convertView;
        }

        private void initAddItem(AddHolder addHolder, int position) {
            addHolder.picAddImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The size includes the placeholder, so 10 entries means nine pictures are
                    // already attached.
                    if (mList.size() >= 10) {
                        showToast("提交照片不能超过9张！");
                    } else {
                        CameraDialog dialog = new CameraDialog(RepairPublishActivity.this);
                        dialog.setListener(new CameraDialog.CameraDialogListener() {
                            @Override
                            public void onCamera() {
                                boolean hasPermission = false;
                                // Taking a photo needs storage permission as well, because the
                                // image is written under Constant.SDCARD_PATH.
                                if (ContextCompat.checkSelfPermission(RepairPublishActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                    hasPermission = true;
                                }
                                boolean hasPermissionSdcard = false;
                                if (ContextCompat.checkSelfPermission(RepairPublishActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                    hasPermissionSdcard = true;
                                }
                                if (hasPermission && hasPermissionSdcard) {
                                    shotPhoto();
                                } else {
                                    ActivityCompat.requestPermissions(RepairPublishActivity.this,
                                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CAMERA);
                                }
                            }

                            @Override
                            public void onGallery() {
                                boolean hasPermissionSdcard = false;
                                // The gallery path needs only storage permission, because the
                                // picked image is copied into Constant.SDCARD_PATH.
                                if (ContextCompat.checkSelfPermission(RepairPublishActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                    hasPermissionSdcard = true;
                                }
                                if (hasPermissionSdcard) {
                                    selectPhotoFromGallery();
                                } else {
                                    ActivityCompat.requestPermissions(RepairPublishActivity.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_GALLERY);
                                }
                            }
                        });
                        dialog.show();
                    }
                }
            });
        }

        private void initItem(PicHolder picHolder, final int position) {
            // Glide loads from the local file path stored in the bean.
            Glide.with(RepairPublishActivity.this).load(mList.get(position).getPath()).fitCenter().into(picHolder.picImg);
            picHolder.deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the entry at the position captured when this cell was bound; the
                    // refresh rebinds the remaining cells with their new positions.
                    mList.remove(position);
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Holder for a picture cell, kept in the view's tag so the lookups run once per inflated view.
     */
    class PicHolder {

        public ImageView picImg;
        public ImageView deleteImg;

        public PicHolder(View view) {
            picImg = (ImageView) view.findViewById(R.id.img);
            deleteImg = (ImageView) view.findViewById(R.id.delete_img);
        }
    }

    /**
     * Holder for the add-button cell, kept in the view's tag like PicHolder.
     */
    class AddHolder {

        public ImageView picAddImg;

        public AddHolder(View view) {
            picAddImg = (ImageView) view.findViewById(R.id.img);
        }
    }
}
