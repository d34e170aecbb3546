/*
 * Lets a user rate an order. The store gets two five-star scores, one for speed and one for
 * service. Each goods item in the OrderListBean from the launching intent gets its own star level,
 * text and up to nine photos. initUI builds one row per goods item, and that row's listeners write
 * straight into its GoodsListBean; the two store scores live in mSpeedLevel and mServiceLevel.
 * Photos come back from a camera or gallery activity, and mTempAdapter records which row asked for
 * them. The publish button hands both scores and the changed bean to CommentPresenter, which
 * answers through submitSuccess.
 */
package xjkj.snhl.tyyj.activity;

import android.Manifest;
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
import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.constant.Constant;
import xjkj.snhl.tyyj.model.bean.GoodsListBean;
import xjkj.snhl.tyyj.model.bean.OrderListBean;
import xjkj.snhl.tyyj.model.bean.PictureBean;
import xjkj.snhl.tyyj.presenter.CommentPresenter;
import xjkj.snhl.tyyj.view.ICommentView;
import xjkj.snhl.tyyj.widget.dialog.CameraDialog;
import xjkj.snhl.tyyj.widget.glide.GlideCircleTransform;

/**
 * Gets its presenter through getPresenterClass and getViewClass, and uses the inherited mPresenter
 * in commit; the bound views come from the activity_comment layout.
 */
public class CommentActivity extends BaseActivity<CommentPresenter, ICommentView> implements ICommentView {
    /**
     * Intent extra key under which the caller puts the Serializable OrderListBean that onCreate
     * reads.
     */
    public static final String KEY_BEAN = "key_bean";
    @BindView(R.id.store_img)
    ImageView mStoreImg;
    @BindView(R.id.store_title_txt)
    TextView mStoreTitleTxt;
    @BindView(R.id.goods_layout)
    LinearLayout mGoodsLayout;
    @BindView(R.id.speed_start1)
    ImageView mSpeedImg1;
    @BindView(R.id.speed_start2)
    ImageView mSpeedImg2;
    @BindView(R.id.speed_start3)
    ImageView mSpeedImg3;
    @BindView(R.id.speed_start4)
    ImageView mSpeedImg4;
    @BindView(R.id.speed_start5)
    ImageView mSpeedImg5;
    @BindView(R.id.speed_desc_txt)
    TextView mSpeedDescTxt;
    @BindView(R.id.service_start1)
    ImageView mServiceImg1;
    @BindView(R.id.service_start2)
    ImageView mServiceImg2;
    @BindView(R.id.service_start3)
    ImageView mServiceImg3;
    @BindView(R.id.service_start4)
    ImageView mServiceImg4;
    @BindView(R.id.service_start5)
    ImageView mServiceImg5;
    @BindView(R.id.service_desc_txt)
    TextView mServiceDescTxt;
    @BindView(R.id.layout)
    LinearLayout mLayout;
    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell a gallery pick
     * from a camera shot.
     */
    private final int REQUEST_CODE_GALLERY = 1;
    private final int REQUEST_CODE_CAMERA = 2;
    /**
     * Request codes for runtime permission requests. PERMISSION_CAMERA asks for camera and storage
     * together, so its result carries two entries; PERMISSION_GALLERY asks for storage alone.
     */
    public static final int PERMISSION_CAMERA = 110;
    public static final int PERMISSION_GALLERY = 111;

    /**
     * File path the camera was told to write to. It is set in shotPhoto before the camera starts
     * because the camera result is read from this path, not from the returned intent.
     */
    private String mPath;
    private OrderListBean mBean;
    /**
     * Store-wide scores from 1 to 5. They start at 5 and only the speedStart and serviceStart
     * handlers change them.
     */
    private int mSpeedLevel = 5;
    private int mServiceLevel = 5;
    /**
     * Adapter of the goods row whose add button was tapped last. onActivityResult appends the new
     * photo to it, so it must be set before a camera or gallery activity is started.
     */
    private PictureAdapter mTempAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // Binding must come after setContentView so the annotated views exist when initUI uses
        // them.
        ButterKnife.bind(this);
        initTitleBar("发表评价");
        initSettingTxt("发布");
        // The store header and goods rows below are all built from this bean.
        mBean = (OrderListBean) getIntent().getSerializableExtra(KEY_BEAN);
        initUI();
        if (savedInstanceState != null) {
            mPath = savedInstanceState.getString("temp_path");
            int row = savedInstanceState.getInt("temp_row", -1);
            if (row >= 0 && row < mGoodsLayout.getChildCount()) {
                GridView grid = (GridView) mGoodsLayout.getChildAt(row).findViewById(R.id.grid_view);
                mTempAdapter = (PictureAdapter) grid.getAdapter();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("temp_path", mPath);
        for (int i = 0; i < mGoodsLayout.getChildCount(); i++) {
            GridView grid = (GridView) mGoodsLayout.getChildAt(i).findViewById(R.id.grid_view);
            if (mTempAdapter != null && grid.getAdapter() == mTempAdapter) {
                outState.putInt("temp_row", i);
            }
        }
    }

    private void initUI() {

        if (mBean != null) {
            Glide.with(this).load(mBean.getStoreBean().getHeadUrl())
                    .transform(new GlideCircleTransform(this)).placeholder(R.mipmap.user_head_default)
                    .error(R.mipmap.user_head_default).into(mStoreImg);
        }
        mStoreTitleTxt.setText(mBean.getStoreBean().getStoreName());
        // Clears earlier rows so building the UI again does not duplicate goods.
        mGoodsLayout.removeAllViews();
        // Each goods item gets its own inflated row. The final bean is captured by the listeners
        // below, so ratings, text and photos are stored on that item itself rather than in
        // activity fields.
        for (final GoodsListBean bean : mBean.getGoodsList()) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_goods_comment, null);
            ImageView goodsImg = (ImageView) view.findViewById(R.id.goods_img);
            TextView goodsTitle = (TextView) view.findViewById(R.id.goods_title_txt);
            Glide.with(this).load(bean.getGoodsImg()).into(goodsImg);
            goodsTitle.setText(bean.getGoodsName());
            final ImageView start1 = (ImageView) view.findViewById(R.id.goods_start1);
            final ImageView start2 = (ImageView) view.findViewById(R.id.goods_start2);
            final ImageView start3 = (ImageView) view.findViewById(R.id.goods_start3);
            final ImageView start4 = (ImageView)view.findViewById(R.id.goods_start4);
            final ImageView start5 = (ImageView) view.findViewById(R.id.goods_start5);
            final TextView desc = (TextView) view.findViewById(R.id.goods_desc_txt);
            // An item the user never touches is submitted with level 5, the same default as the
            // store scores.
            bean.setLevel(5);
            // Tapping star n paints stars 1 to n red and the rest grey, then stores n and its
            // label. For example, tapping start3 sets level 3 and leaves stars 4 and 5 grey.
            start1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    start1.setImageResource(R.mipmap.icon_stars_red);
                    start2.setImageResource(R.mipmap.icon_stars_grey);
                    start3.setImageResource(R.mipmap.icon_stars_grey);
                    start4.setImageResource(R.mipmap.icon_stars_grey);
                    start5.setImageResource(R.mipmap.icon_stars_grey);
                    bean.setLevel(1);
                    desc.setText("非常差");
                }
            });
            start2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    start1.setImageResource(R.mipmap.icon_stars_red);
                    start2.setImageResource(R.mipmap.icon_stars_red);
                    start3.setImageResource(R.mipmap.icon_stars_grey);
                    start4.setImageResource(R.mipmap.icon_stars_grey);
                    start5.setImageResource(R.mipmap.icon_stars_grey);
                    bean.setLevel(2);
                    desc.setText("不太好");
                }
            });
            start3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    start1.setImageResource(R.mipmap.icon_stars_red);
                    start2.setImageResource(R.mipmap.icon_stars_red);
                    start3.setImageResource(R.mipmap.icon_stars_red);
                    start4.setImageResource(R.mipmap.icon_stars_grey);
                    start5.setImageResource(R.mipmap.icon_stars_grey);
                    bean.setLevel(3);
                    desc.setText("一般般");
                }
            });
            start4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    start1.setImageResource(R.mipmap.icon_stars_red);
                    start2.setImageResource(R.mipmap.icon_stars_red);
                    start3.setImageResource(R.mipmap.icon_stars_red);
                    start4.setImageResource(R.mipmap.icon_stars_red);
                    start5.setImageResource(R.mipmap.icon_stars_grey);
                    bean.setLevel(4);
                    desc.setText("还不错");
                }
            });
            start5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    start1.setImageResource(R.mipmap.icon_stars_red);
                    start2.setImageResource(R.mipmap.icon_stars_red);
                    start3.setImageResource(R.mipmap.icon_stars_red);
                    start4.setImageResource(R.mipmap.icon_stars_red);
                    start5.setImageResource(R.mipmap.icon_stars_red);
                    bean.setLevel(5);
                    desc.setText("非常好");
                }
            });
            // Only afterTextChanged does work. It copies the whole current text into the bean on
            // every edit, so the bean always holds the latest text and nothing needs to read the
            // field at submit time.
            final EditText descEdit = (EditText) view.findViewById(R.id.desc_edit);
            descEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    bean.setCommentDesc(descEdit.getText().toString());
                }
            });

            GridView gridView = (GridView) view.findViewById(R.id.grid_view);
            // The adapter receives the item's own comment image list and appends its add item to
            // it. Picked photos therefore end up in the GoodsListBean and reach the presenter
            // through mBean.
            PictureAdapter adapter = new PictureAdapter(bean.getCommentImg());
            gridView.setAdapter(adapter);
            mGoodsLayout.addView(view);
        }
    }

    @Override
    protected Class<CommentPresenter> getPresenterClass() {
        return CommentPresenter.class;
    }

    @Override
    protected Class<ICommentView> getViewClass() {
        return ICommentView.class;
    }

    /**
     * Tapping the root layout hides the soft keyboard opened by any of the text fields.
     */
    @OnClick(R.id.layout)
    public void cancelKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mLayout.getWindowToken(), 0);
    }

    @OnClick(R.id.setting_txt)
    public void commit() {
        // Sends the two store scores and the bean; per-goods levels, text and pictures travel
        // inside mBean.
        mPresenter.commit(mSpeedLevel, mServiceLevel, mBean);
    }

    /**
     * The speed and service handlers use the same pattern as the per-goods stars: star n turns
     * stars 1 to n red and n+1 to 5 grey, sets the level to n and shows that level's label.
     */
    @OnClick(R.id.speed_start1)
    public void speedStart1() {
        mSpeedImg1.setImageResource(R.mipmap.icon_stars_red);
        mSpeedImg2.setImageResource(R.mipmap.icon_stars_grey);
        mSpeedImg3.setImageResource(R.mipmap.icon_stars_grey);
        mSpeedImg4.setImageResource(R.mipmap.icon_stars_grey);
        mSpeedImg5.setImageResource(R.mipmap.icon_stars_grey);
        mSpeedLevel = 1;
        mSpeedDescTxt.setText("非常差");
    }

    @OnClick(R.id.speed_start2)
    public void speedStart2() {
        mSpeedImg1.setImageResource(R.mipmap.icon_stars_red);
        mSpeedImg2.setImageResource(R.mipmap.icon_stars_red);
        mSpeedImg3.setImageResource(R.mipmap.icon_stars_grey);
        mSpeedImg4.setImageResource(R.mipmap.icon_stars_grey);
        mSpeedImg5.setImageResource(R.mipmap.icon_stars_grey);
        mSpeedLevel = 2;
        mSpeedDescTxt.setText("不太好");
    }

    @OnClick(R.id.speed_start3)
    public void speedStart3() {
        mSpeedImg1.setImageResource(R.mipmap.icon_stars_red);
        mSpeedImg2.setImageResource(R.mipmap.icon_stars_red);
        mSpeedImg3.setImageResource(R.mipmap.icon_stars_red);
        mSpeedImg4.setImageResource(R.mipmap.icon_stars_grey);
        mSpeedImg5.setImageResource(R.mipmap.icon_stars_grey);
        mSpeedLevel = 3;
        mSpeedDescTxt.setText("一般般");
    }

    @OnClick(R.id.speed_start4)
    public void speedStart4() {
        mSpeedImg1.setImageResource(R.mipmap.icon_stars_red);
        mSpeedImg2.setImageResource(R.mipmap.icon_stars_red);
        mSpeedImg3.setImageResource(R.mipmap.icon_stars_red);
        mSpeedImg4.setImageResource(R.mipmap.icon_stars_red);
        mSpeedImg5.setImageResource(R.mipmap.icon_stars_grey);
        mSpeedLevel = 4;
        mSpeedDescTxt.setText("还不错");
    }

    @OnClick(R.id.speed_start5)
    public void speedStart5() {
        mSpeedImg1.setImageResource(R.mipmap.icon_stars_red);
        mSpeedImg2.setImageResource(R.mipmap.icon_stars_red);
        mSpeedImg3.setImageResource(R.mipmap.icon_stars_red);
        mSpeedImg4.setImageResource(R.mipmap.icon_stars_red);
        mSpeedImg5.setImageResource(R.mipmap.icon_stars_red);
        mSpeedLevel = 5;
        mSpeedDescTxt.setText("非常好");
    }

    /**
     * These mirror the speed handlers but write mServiceLevel and the service star views.
     */
    @OnClick(R.id.service_start1)
    public void serviceStart1() {
        mServiceImg1.setImageResource(R.mipmap.icon_stars_red);
        mServiceImg2.setImageResource(R.mipmap.icon_stars_grey);
        mServiceImg3.setImageResource(R.mipmap.icon_stars_grey);
        mServiceImg4.setImageResource(R.mipmap.icon_stars_grey);
        mServiceImg5.setImageResource(R.mipmap.icon_stars_grey);
        mServiceLevel = 1;
        mServiceDescTxt.setText("非常差");
    }

    @OnClick(R.id.service_start2)
    public void serviceStart2() {
        mServiceImg1.setImageResource(R.mipmap.icon_stars_red);
        mServiceImg2.setImageResource(R.mipmap.icon_stars_red);
        mServiceImg3.setImageResource(R.mipmap.icon_stars_grey);
        mServiceImg4.setImageResource(R.mipmap.icon_stars_grey);
        mServiceImg5.setImageResource(R.mipmap.icon_stars_grey);
        mServiceLevel = 2;
        mServiceDescTxt.setText("不太好");
    }

    @OnClick(R.id.service_start3)
    public void serviceStart3() {
        mServiceImg1.setImageResource(R.mipmap.icon_stars_red);
        mServiceImg2.setImageResource(R.mipmap.icon_stars_red);
        mServiceImg3.setImageResource(R.mipmap.icon_stars_red);
        mServiceImg4.setImageResource(R.mipmap.icon_stars_grey);
        mServiceImg5.setImageResource(R.mipmap.icon_stars_grey);
        mServiceLevel = 3;
        mServiceDescTxt.setText("一般般");
    }

    @OnClick(R.id.service_start4)
    public void serviceStart4() {
        mServiceImg1.setImageResource(R.mipmap.icon_stars_red);
        mServiceImg2.setImageResource(R.mipmap.icon_stars_red);
        mServiceImg3.setImageResource(R.mipmap.icon_stars_red);
        mServiceImg4.setImageResource(R.mipmap.icon_stars_red);
        mServiceImg5.setImageResource(R.mipmap.icon_stars_grey);
        mServiceLevel = 4;
        mServiceDescTxt.setText("还不错");
    }

    @OnClick(R.id.service_start5)
    public void serviceStart5() {
        mServiceImg1.setImageResource(R.mipmap.icon_stars_red);
        mServiceImg2.setImageResource(R.mipmap.icon_stars_red);
        mServiceImg3.setImageResource(R.mipmap.icon_stars_red);
        mServiceImg4.setImageResource(R.mipmap.icon_stars_red);
        mServiceImg5.setImageResource(R.mipmap.icon_stars_red);
        mServiceLevel = 5;
        mServiceDescTxt.setText("非常好");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gallery pick is decoded from its content Uri and re-encoded as a JPEG file under
        // Constant.SDCARD_PATH. Every adapter picture is then a local file path, just as camera
        // pictures are.
        if (requestCode == REQUEST_CODE_GALLERY && resultCode == RESULT_OK) {
            // Creates the directory if needed, as shotPhoto does, before a file is written into
            // it.
            File file = new File(Constant.SDCARD_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
            Uri uri = data.getData();
            Bitmap bitmap = null;
            try {
                bitmap = android.provider.MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                // The name is the current millisecond time, so picks made at different
                // milliseconds get different files.
                String path = Constant.SDCARD_PATH + "/" + System.currentTimeMillis() + ".jpg";
                FileOutputStream fos = new FileOutputStream(new File(path));
                try {
                    // Quality 100 keeps full JPEG quality, so the saved file can be larger than the
                    // source image.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
                PictureBean bean = new PictureBean();
                // Type 1 marks a real picture and type 0 marks the add item; getItemViewType
                // relies on these two values.
                bean.setType(1);
                bean.setPath(path);
                // Adds the photo to the row whose add button opened the dialog. If an IOException
                // is thrown, this step is skipped and nothing is added.
                mTempAdapter.addPicture(bean);
            } catch (IOException e) {
                e.printStackTrace();
                showToast("图片获取失败，请重新选择");
            }
        } else if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            PictureBean bean = new PictureBean();
            bean.setType(1);
            bean.setPath(mPath);
            mTempAdapter.addPicture(bean);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_CAMERA) {
            // The camera request asked for two permissions, so both result entries must be granted
            // before the camera is launched.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                shotPhoto();
            } else {
                showToast(getString(R.string.no_permission));
            }
        } else {
            // A denied gallery request shows the same toast as a denied camera request.
            if (requestCode == PERMISSION_GALLERY) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selectPhotoFromGallery();
                } else {
                    showToast(getString(R.string.no_permission));
                }
            }
            // Only the non-camera branch passes the results on to the superclass.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Builds the target file path, keeps it in mPath for onActivityResult, and asks a camera app
     * to write the photo there through a file Uri.
     */
    private void shotPhoto() {
        File file = new File(Constant.SDCARD_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        String path = Constant.SDCARD_PATH + "/" + System.currentTimeMillis() + ".jpg";
        File imgFile = new File(path);
        Uri imgUri = Uri.fromFile(imgFile);
        mPath = path;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * Opens any app that can return an image through ACTION_GET_CONTENT; the chosen image's Uri
     * comes back in onActivityResult.
     */
    private void selectPhotoFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * Called through ICommentView after a successful submit. RESULT_OK reports the outcome to the
     * launching screen, and the exit animation is applied after finish.
     */
    @Override
    public void submitSuccess() {
        setResult(RESULT_OK);
        finish();
        initFinishActivityAnimation();
    }

    /**
     * GridView adapter for one goods row. Its list is the GoodsListBean's own picture list plus
     * one trailing type-0 item drawn as an add button; real pictures are type 1 and are always
     * inserted before that item.
     */
    class PictureAdapter extends BaseAdapter {

        private List<PictureBean> mList;

        /**
         * Changes the passed list in place rather than copying it, so a second adapter built on
         * the same list would append a second add item.
         */
        public PictureAdapter(List<PictureBean> list) {
            mList = list;
            // trailing item of type 0 is the "add picture" button
            PictureBean bean = new PictureBean();
            bean.setType(0);
            mList.add(bean);
        }

        public void addPicture(PictureBean bean) {
            // Inserts just before the add item. When only the add item exists, size 1 gives index
            // 0, so the list becomes picture, then add.
            mList.add(mList.size() - 1, bean);
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // The bean's type is used as the view type, so it must be 0 or 1 to stay below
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
            // New views are inflated by type and keep their holder in the tag. A recycled view
            // reuses its holder, and the cast below works because the grid recycles views
            // separately for each view type.
            if (convertView == null) {
                if (getItemViewType(position) == 0) {
                    convertView = LayoutInflater.from(CommentActivity.this).
                            inflate(R.layout.view_pic_add, null);
                    AddHolder addHolder = new AddHolder(convertView);
                    convertView.setTag(addHolder);
                    // Listeners are set on every bind, not only on inflation, so a recycled view
                    // always acts on its current position.
                    initAddItem(addHolder, position);
                } else {
                    convertView = LayoutInflater.from(CommentActivity.this).
                            inflate(R.layout.view_pic, null);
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
                    // 9 pictures plus the "add" item
                    if (mList.size() >= 10){
                        // Nine pictures plus the add item make ten entries, so a tenth tap shows
                        // this toast and opens no dialog.
                        showToast("提交照片不能超过9张！");
                        return;
                    }

                        // Records this row's adapter before any result can arrive, so
                        // onActivityResult adds the photo to this row and not to another.
                        mTempAdapter = PictureAdapter.this;
                    CameraDialog dialog = new CameraDialog(CommentActivity.this);
                    dialog.setListener(new CameraDialog.CameraDialogListener() {
                        @Override
                        public void onCamera() {
                            // Shoots only when both camera and storage are already granted.
                            // Otherwise it asks for both, and onRequestPermissionsResult calls
                            // shotPhoto once both are granted.
                            boolean cameraPermission;
                            if (ContextCompat.checkSelfPermission(CommentActivity.this, Manifest.permission.CAMERA)
                                    == PackageManager.PERMISSION_GRANTED) {
                                cameraPermission = true;
                            } else {
                                cameraPermission = false;
                            }
                            boolean sdcardPermission;
                            if (ContextCompat.checkSelfPermission(CommentActivity.this, Manifest.permission.
                                    WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                sdcardPermission = true;
                            } else {
                                sdcardPermission = false;
                            }
                            if (cameraPermission && sdcardPermission) {
                                shotPhoto();
                            } else {
                                ActivityCompat.requestPermissions(CommentActivity.this, new String[]{Manifest.
                                        permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CAMERA);
                            }
                        }

                        @Override
                        public void onGallery() {
                            // The gallery path needs only storage permission. When it is missing,
                            // a granted request result leads to selectPhotoFromGallery.
                            boolean sdcardPermission;
                            if (ContextCompat.checkSelfPermission(CommentActivity.this, Manifest.permission.
                                    WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                sdcardPermission = true;
                            } else {
                                sdcardPermission = false;
                            }
                            if (sdcardPermission) {
                                selectPhotoFromGallery();
                            } else {
                                ActivityCompat.requestPermissions(CommentActivity.this, new String[]{Manifest.
                                        permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_GALLERY);
                            }
                        }
                    });
                    dialog.show();
                }
            });
        }

        private void initItem(PicHolder picHolder, final int position) {
            // Loads the local file path with fitCenter so the whole picture fits in its cell.
            Glide.with(CommentActivity.this).load(mList.get(position).getPath()).fitCenter().into(picHolder.picImg);
            picHolder.deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the picture at the position bound to this cell and redraws the grid,
                    // so later pictures move back one cell ahead of the add item.
                    mList.remove(position);
                    notifyDataSetChanged();
                }
            });
        }

    }

    /**
     * Holder for the add cell, cached in the view tag.
     */
    class AddHolder {
        public ImageView picAddImg;

        public AddHolder(View view) {
            picAddImg = (ImageView) view.findViewById(R.id.img);
        }
    }

    /**
     * Holder for a picture cell: the picture view and its delete button.
     */
    class PicHolder {
        public ImageView picImg;
        public ImageView deleteImg;

        public PicHolder(View view) {
            picImg = (ImageView) view.findViewById(R.id.img);
            deleteImg = (ImageView) view.findViewById(R.id.delete_img);
        }
    }
}
