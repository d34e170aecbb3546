/*
 * Runs a form for applying to hold a community activity and sends it to
 * CommunityPublishPresenter.submit. Region, name, phone and avatar are filled from the stored
 * UserBean. The user enters title, content, three times, a head-count limit, address, price, an
 * optional remark and one picture. Each required field goes through initEditText, whose watcher
 * toggles a clear icon and re-runs initBtn to enable or disable submit. Pictures live in mList,
 * shared by PictureAdapter and onActivityResult; the add tile leads through CameraDialog and
 * permission checks to the camera or gallery, and each result is inserted before the trailing add
 * placeholder.
 */
package xjkj.snhl.tyyj.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

import app.resources.R;
import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.constant.Constant;
import xjkj.snhl.tyyj.model.bean.PictureBean;
import xjkj.snhl.tyyj.model.bean.UserBean;
import xjkj.snhl.tyyj.presenter.CommunityPublishPresenter;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.view.ICommunityPublishView;
import xjkj.snhl.tyyj.widget.dialog.CameraDialog;
import xjkj.snhl.tyyj.widget.gifView.GifView;
import xjkj.snhl.tyyj.widget.glide.GlideCircleTransform;
import xjkj.snhl.tyyj.widget.timePicker.CustomDatePicker;

public class CommunityPublishActivity extends BaseActivity<CommunityPublishPresenter, ICommunityPublishView>
        implements ICommunityPublishView {

    /**
     * Each EditText below has an ImageView named like it that clears it; the pair is linked only
     * when passed together to initEditText.
     */
    @BindView(R.id.head_img)
    ImageView mHeadImg;
    @BindView(R.id.region_delete_img)
    ImageView mRegionDeleteImg;
    @BindView(R.id.content_delete_img)
    ImageView mContentDeleteImg;
    @BindView(R.id.content_edit)
    EditText mContentEt;
    @BindView(R.id.name_delete_img)
    ImageView mNameDeleteImg;
    @BindView(R.id.name_edit)
    EditText mNameEt;
    @BindView(R.id.phone_delete_img)
    ImageView mPhoneDeleteImg;
    @BindView(R.id.phone_edit)
    EditText mPhoneEt;
    /**
     * Region, name and phone are filled in initUI and are not among the fields that initBtn or
     * submit require.
     */
    @BindView(R.id.region_edit)
    EditText mRegionEt;
    @BindView(R.id.remark_delete_img)
    ImageView mRemarkDeleteImg;
    @BindView(R.id.remark_edit)
    EditText mRemarkEt;
    @BindView(R.id.grid_view)
    GridView mGridView;
    @BindView(R.id.gif_view)
    GifView mGifView;
    @BindView(R.id.title_edit)
    EditText mTitleEdit;
    @BindView(R.id.start_time_edit)
    EditText mStartTimeEdit;
    @BindView(R.id.end_time_edit)
    EditText mEndTimeEdit;
    @BindView(R.id.end_edit)
    EditText mEndEdit;
    @BindView(R.id.submit_txt)
    TextView mSubmitTxt;
    @BindView(R.id.title_delete_img)
    ImageView mTitleDeleteImg;
    @BindView(R.id.start_time_delete_img)
    ImageView mStartTimeDeleteImg;
    @BindView(R.id.end_time_delete_img)
    ImageView mEndTimeDeleteImg;
    @BindView(R.id.end_delete_img)
    ImageView mEndDeleteImg;
    @BindView(R.id.number_edit)
    EditText mLimitNumEdit;
    @BindView(R.id.number_delete_img)
    ImageView mLimitNumDeleteImg;
    @BindView(R.id.address_edit)
    EditText mAddressEdit;
    @BindView(R.id.address_delete_img)
    ImageView mAddressDeleteImg;
    @BindView(R.id.price_edit)
    EditText mPriceEdit;
    @BindView(R.id.price_delete_img)
    ImageView mPriceDeleteImg;
    @BindView(R.id.layout)
    LinearLayout mLayout;

    /**
     * These two Class values are what BaseActivity receives about the presenter and view; submit
     * sends the form through the inherited mPresenter.
     */
    @Override
    protected Class<CommunityPublishPresenter> getPresenterClass() {
        return CommunityPublishPresenter.class;
    }

    @Override
    protected Class<ICommunityPublishView> getViewClass() {
        return ICommunityPublishView.class;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mPath = savedInstanceState.getString("mPath");
        }
        // The layout must be set before ButterKnife.bind, because binding looks up every @BindView
        // id in the inflated content.
        setContentView(R.layout.activity_community_publish);
        ButterKnife.bind(this);
        initTitleBar("活动申请");

        // initUI reads the UserBean twice, once for the text fields and again for the avatar URL.
        initUI();
        // Creating the adapter here adds the add placeholder to mList, and onActivityResult later
        // calls adapter.addPicture, so this must run before any picture result arrives.
        initGridView();

        // Only the eight required fields are wired; the remark field gets no clear-icon handling
        // and does not affect the submit button.
        initEditText(mContentEt, mContentDeleteImg);
        initEditText(mTitleEdit, mTitleDeleteImg);
        initEditText(mStartTimeEdit, mStartTimeDeleteImg);
        initEditText(mEndTimeEdit, mEndTimeDeleteImg);
        initEditText(mEndEdit, mEndDeleteImg);
        initEditText(mLimitNumEdit, mLimitNumDeleteImg);
        initEditText(mAddressEdit, mAddressDeleteImg);
        initEditText(mPriceEdit, mPriceDeleteImg);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mPath", mPath);
    }

    private void initUI() {
        UserBean bean = AppInfo.getUserBean(this);
        mRegionEt.setText(bean.getVillageName());
        mNameEt.setText(bean.getTrueName());
        mPhoneEt.setText(bean.getPhone());

        // Glide crops the avatar to a circle and shows the default head image both while loading
        // and when loading fails.
        Glide.with(this)
                .load(AppInfo.getUserBean(this).getAvatar())
                .transform(new GlideCircleTransform(this))
                .placeholder(R.mipmap.user_head_default)
                .error(R.mipmap.user_head_default)
                .into(mHeadImg);

        mGifView.setMovieResource(R.raw.speak1);
    }

    private PictureAdapter adapter;

    private void initGridView() {
        adapter = new PictureAdapter();
        mGridView.setAdapter(adapter);
    }

    /**
     * Links one field to its clear icon: the icon shows only while the field has focus and holds
     * text, and every text change re-evaluates the submit button.
     */
    private void initEditText(final EditText edit, final ImageView deleteImg) {
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Gaining focus on an empty field keeps the icon hidden; losing focus always
                    // hides it, so at most the focused field shows one.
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
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!StringUtil.isNull(edit.getText().toString())) {
                    // Text can also arrive without focus (e.g. a date picker's setText), and in
                    // that case the icon stays hidden.
                    if (edit.isFocused()) {
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    deleteImg.setVisibility(View.GONE);
                }
                // initBtn runs only from these watchers, so until the first edit the submit button
                // keeps whatever state the layout gives it.
                initBtn();
            }
        });
        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing triggers afterTextChanged, which hides the icon and disables submit
                // through initBtn.
                edit.setText("");
            }
        });
    }

    /**
     * A field counts as filled when StringUtil.isNull returns false for its text; all eight must
     * be filled to switch to the active background and make submit clickable.
     */
    private void initBtn() {
        if (!StringUtil.isNull(mContentEt.getText().toString())
                && !StringUtil.isNull(mTitleEdit.getText().toString())
                && !StringUtil.isNull(mStartTimeEdit.getText().toString())
                && !StringUtil.isNull(mEndTimeEdit.getText().toString())
                && !StringUtil.isNull(mEndEdit.getText().toString())
                && !StringUtil.isNull(mAddressEdit.getText().toString())
                && !StringUtil.isNull(mLimitNumEdit.getText().toString())
                && !StringUtil.isNull(mPriceEdit.getText().toString())) {
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_selector);
            mSubmitTxt.setClickable(true);
        } else {
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
            mSubmitTxt.setClickable(false);
        }
    }

    @Override
    public void submitSuccess() {
        // Called after a successful submission; the screen is closed and the inherited finish
        // animation applied.
        finish();
        initFinishActivityAnimation();
    }

    @OnClick(R.id.layout)
    public void cancelKeyBoard() {
        // Tapping the outer layout hides the soft keyboard using that layout's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mLayout.getWindowToken(), 0);
    }

    /**
     * Opens a date-time picker whose selectable range runs from the current moment to the fixed
     * end string, and writes the chosen text into the activity start field.
     */
    @OnClick(R.id.start_time_edit)
    public void startActTime() {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // The lower bound is now, formatted with seconds, so past times cannot be picked.
        String startTime = sdf.format(System.currentTimeMillis()); // 当前日期
        String endTime = "2030-01-01 00:00";// 2030-01-01
        CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                mStartTimeEdit.setText(time);
            }
        }, startTime, endTime);

        // Hours and minutes are enabled as well as the date, so the handler receives a value that
        // includes the time of day.
        customDatePicker.showSpecificTime(true); // 显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动

        // 日期格式为yyyy-MM-dd
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf2 = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.CHINA);
        // Today's date, as yyyy-MM-dd, is passed to show.
        customDatePicker.show(sdf2.format(System.currentTimeMillis()));
    }

    /**
     * Same picker as startActTime, but the result goes to the activity end field.
     */
    @OnClick(R.id.end_time_edit)
    public void endActTime() {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String startTime = sdf.format(System.currentTimeMillis()); // 当前日期
        String endTime = "2030-01-01 00:00";// 2030-01-01
        CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                mEndTimeEdit.setText(time);
            }
        }, startTime, endTime);

        customDatePicker.showSpecificTime(true); // 显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动

        // 日期格式为yyyy-MM-dd
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf2 = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.CHINA);
        customDatePicker.show(sdf2.format(System.currentTimeMillis()));
    }

    /**
     * Same picker again, writing to mEndEdit, the value that submit checks as the registration
     * deadline.
     */
    @OnClick(R.id.end_edit)
    public void endTime() {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String startTime = sdf.format(System.currentTimeMillis()); // 当前日期
        String endTime = "2030-01-01 00:00";// 2030-01-01
        CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                mEndEdit.setText(time);
            }
        }, startTime, endTime);

        customDatePicker.showSpecificTime(true); // 显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动

        // 日期格式为yyyy-MM-dd
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf2 = new SimpleDateFormat(
                "yyyy-MM-dd", Locale.CHINA);
        customDatePicker.show(sdf2.format(System.currentTimeMillis()));
    }

    /**
     * Re-checks the same eight required fields as initBtn and silently does nothing if one is
     * empty. It then requires a picture, builds the image JSON, converts the three times to
     * seconds and checks their order before calling the presenter.
     */
    @OnClick(R.id.submit_txt)
    public void submit() {
        if (!StringUtil.isNull(mContentEt.getText().toString())
                && !StringUtil.isNull(mTitleEdit.getText().toString())
                && !StringUtil.isNull(mStartTimeEdit.getText().toString())
                && !StringUtil.isNull(mEndTimeEdit.getText().toString())
                && !StringUtil.isNull(mEndEdit.getText().toString())
                && !StringUtil.isNull(mLimitNumEdit.getText().toString())
                && !StringUtil.isNull(mAddressEdit.getText().toString())
                && !StringUtil.isNull(mPriceEdit.getText().toString())) {
            // mList always ends with the add placeholder, so a size of 1 means no picture has been
            // chosen.
            if (mList.size() <= 1) {
                showToast("请上传图片！");
            } else {
                String img = null;
                if (mList.size() > 1) {
                    JSONArray array = new JSONArray();
                    // The last index is the placeholder and is skipped; with one picture, size is
                    // 2 and only i = 0 is put into the array.
                    for (int i = 0; i < mList.size(); i++) {
                        if (i < mList.size() - 1) {
                            // Each array element is the string that StringUtil.getImageStr returns
                            // for the picture's file path.
                            array.put(StringUtil.getImageStr(mList.get(i).getPath()));
                        }
                    }
                    img = array.toString();
                }

                // Times are parsed as yyyy-MM-dd HH:mm in the default locale and time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                long actStartTime = 0;
                long actEndTime = 0;
                long endTime = 0;
                try {
                    // Epoch milliseconds divided by 1000 give seconds, e.g. 1,700,000,000,000 ms
                    // becomes 1,700,000,000, which is sent as a decimal string.
                    actStartTime = (sdf.parse(mStartTimeEdit.getText().toString()).getTime()) / 1000;
                    actEndTime = (sdf.parse(mEndTimeEdit.getText().toString()).getTime()) / 1000;
                    endTime = (sdf.parse(mEndEdit.getText().toString()).getTime()) / 1000;
                } catch (ParseException e) {
                    e.printStackTrace();
                    showToast("时间格式错误！");
                    return;
                }
                // The start must be strictly before the end, and the registration deadline
                // strictly before the end; equal values are refused too.
                if (actStartTime >= actEndTime) {
                    showToast("活动开始时间请选择小于活动结束时间！");
                } else if (endTime >= actEndTime) {
                    showToast("报名截止时间请选择小于活动结束时间！");
                } else {
                    // The limit is sent as an int parsed from its field, img as the JSON array
                    // text, and the remark may be empty since it is not required.
                    mPresenter.submit(mTitleEdit.getText().toString(),
                            String.valueOf(actStartTime),
                            String.valueOf(actEndTime),
                            String.valueOf(endTime),
                            img,
                            Integer.parseInt(mLimitNumEdit.getText().toString()),
                            mContentEt.getText().toString(),
                            mAddressEdit.getText().toString(),
                            mRemarkEt.getText().toString(),
                            mPriceEdit.getText().toString());
                }
            }
        }
    }


    /**
     * 图片列表
     */
    private List<PictureBean> mList = new ArrayList<>();

    /**
     * Backs the picture grid with mList: type 1 items are chosen pictures, and one type 0 item,
     * the add tile, always stays last.
     */
    class PictureAdapter extends BaseAdapter {

        /**
         * Every construction appends another placeholder to the shared mList, so only one adapter
         * is created, in initGridView.
         */
        public PictureAdapter() {
            PictureBean bean = new PictureBean();
            bean.setType(0);
            mList.add(bean);
        }

        /**
         * Inserting at size - 1 keeps the placeholder last: with only the placeholder, size 1
         * gives index 0 and the placeholder moves to index 1.
         */
        public void addPicture(PictureBean bean) {
            mList.add(mList.size() - 1, bean);
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // The bean's type doubles as the view type, so only 0 and 1 may be stored, matching
            // the count of 2 below.
            return mList.get(position).getType();
        }

        @Override
        public int getViewTypeCount() {
            // The grid recycles views per type, so this count must cover every value
            // getItemViewType can return.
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

        /**
         * A reused convertView belongs to the same view type, so its tag can be cast to the
         * matching holder; listeners are rebound on every call because the position a view shows
         * can change.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                if (getItemViewType(position) == 0) {
                    convertView = LayoutInflater.from(CommunityPublishActivity.this).inflate(R.layout.view_pic_add, null);
                    AddHolder addHolder = new AddHolder(convertView);
                    convertView.setTag(addHolder);
                    initAddItem(addHolder, position);
                } else {
                    convertView = LayoutInflater.from(CommunityPublishActivity.this).inflate(R.layout.view_pic, null);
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

        private void initAddItem(AddHolder addHolder, final int position) {
            addHolder.picAddImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Size 2 means the placeholder plus one picture, so a second picture is
                    // refused with a toast.
                    if (mList.size() >= 2) {
                        showToast("只能提交一张图片！");
                    } else {
                        CameraDialog dialog = new CameraDialog(CommunityPublishActivity.this);
                        dialog.setListener(new CameraDialog.CameraDialogListener() {
                            @Override
                            public void onCamera() {
                                // The camera path needs both camera and external-storage write
                                // permission; if either is missing, both are requested and
                                // onRequestPermissionsResult continues with shotPhoto once both
                                // are granted.
                                boolean hasCameraPermission = ContextCompat.checkSelfPermission(CommunityPublishActivity.this,
                                        android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                                boolean hasSdcardPermission = ContextCompat.checkSelfPermission(CommunityPublishActivity.this,
                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                                if (!hasCameraPermission || !hasSdcardPermission) {
                                    ActivityCompat.requestPermissions(CommunityPublishActivity.this,
                                            new String[]{Manifest.permission.CAMERA,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CAMERA);
                                } else {
                                    shotPhoto();
                                }
                            }

                            @Override
                            public void onGallery() {
                                // The gallery path checks only storage write permission;
                                // PERMISSION_GALLERY routes the grant back to
                                // selectPhotoFromGallery.
                                boolean hasSdcardPermission = ContextCompat.checkSelfPermission(CommunityPublishActivity.this,
                                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                                if (!hasSdcardPermission) {
                                    ActivityCompat.requestPermissions(CommunityPublishActivity.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_GALLERY);
                                } else {
                                    selectPhotoFromGallery();
                                }
                            }
                        });
                        dialog.show();
                    }
                }
            });
        }

        /**
         * Loads the picture file with Glide, scaled to fit, and wires its delete icon to remove
         * this item.
         */
        private void initItem(PicHolder picHolder, final int position) {
            Glide.with(CommunityPublishActivity.this)
                    .load(mList.get(position).getPath())
                    .fitCenter()
                    .into(picHolder.picImg);
            picHolder.deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured position is the one bound in the last getView;
                    // notifyDataSetChanged rebinds every tile so later deletes use updated
                    // positions.
                    mList.remove(position);
                    notifyDataSetChanged();
                }
            });
        }
    }

    class AddHolder {
        public ImageView picAddImg;

        /**
         * Both holders find R.id.img inside their own inflated layout, so the same id serves the
         * add icon and the picture.
         */
        public AddHolder(View view) {
            picAddImg = (ImageView) view.findViewById(R.id.img);
        }
    }

    class PicHolder {
        public ImageView picImg;
        public ImageView deleteImg;

        public PicHolder(View view) {
            picImg = (ImageView) view.findViewById(R.id.img);
            deleteImg = (ImageView) view.findViewById(R.id.delete_img);
        }
    }

    /**
     * Request codes tell the gallery and camera results apart in onActivityResult.
     */
    private final int REQUEST_CODE_GALLERY = 1;
    private final int REQUEST_CODE_CAMERA = 2;
    /**
     * Permission request codes are matched in onRequestPermissionsResult to decide whether to
     * continue with the camera or the gallery.
     */
    public static final int PERMISSION_CAMERA = 110;
    public static final int PERMISSION_GALLERY = 111;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result: the chosen image is decoded, written as a JPEG into
        // Constant.SDCARD_PATH, and that local copy's path is added.
        if (requestCode == REQUEST_CODE_GALLERY) {
            if (resultCode == RESULT_OK) {
                // The directory is created on demand so the file written below has a parent.
                File dir = new File(Constant.SDCARD_PATH);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                Uri uri = data.getData();
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                            this.getContentResolver(), uri);
                    // Files are named by the current time in milliseconds, e.g. 1700000000000.jpg.
                    String path = Constant.SDCARD_PATH + "/" + System.currentTimeMillis() + ".jpg";
                    FileOutputStream fos = new FileOutputStream(new File(path));
                    // Quality 100 is the highest JPEG setting; the stream is flushed and closed
                    // before the path is handed to the adapter.
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                    PictureBean bean = new PictureBean();
                    bean.setType(1);
                    bean.setPath(path);
                    adapter.addPicture(bean);
                } catch (IOException e) {
                    // On an I/O failure nothing is added and the grid stays as it was.
                    e.printStackTrace();
                    showToast("图片获取失败，请重新选择");
                }
            }
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            if (resultCode == RESULT_OK) {
                // Camera result: the image was written to the path saved in mPath before the
                // camera started, so only that path is used and the intent data is not read.
                PictureBean bean = new PictureBean();
                bean.setType(1);
                bean.setPath(mPath);
                adapter.addPicture(bean);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_CAMERA) {
            // grantResults follows the order of the requested array, so index 0 is camera and
            // index 1 is storage.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                shotPhoto();
            } else {// 权限被拒绝提示用户
                showToast(getString(R.string.no_permission));
            }
        } else {
            if (requestCode == PERMISSION_GALLERY) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selectPhotoFromGallery();
                } else {// 权限被拒绝提示用户
                    showToast(getString(R.string.no_permission));
                }
            }
            // The superclass call is made only for codes other than PERMISSION_CAMERA.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Set by shotPhoto just before launching the camera and read when the camera result comes
     * back.
     */
    private String mPath;

    /**
     * Builds a timestamped file path in Constant.SDCARD_PATH, stores it in mPath, and asks a
     * camera app to write its full-size picture there.
     */
    private void shotPhoto() {
        File dir = new File(Constant.SDCARD_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String path = Constant.SDCARD_PATH + "/" + System.currentTimeMillis() + ".jpg";
        File imgFile = new File(path);
        // A file Uri passed as EXTRA_OUTPUT tells the camera app where to save, which is why
        // onActivityResult relies on mPath.
        Uri imgUri = Uri.fromFile(imgFile);
        mPath = path;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    private void selectPhotoFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }
}
