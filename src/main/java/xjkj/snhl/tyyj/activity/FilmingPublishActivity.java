/*
 * Runs a publish screen where the user types a message, attaches up to nine photos from the camera
 * or gallery, and sends both through the presenter. mList is shared by the activity and
 * PictureAdapter, and always ends with one placeholder entry of type 0 that draws the add button.
 * Picking a photo goes through CameraDialog, then a permission check (or a request, answered in
 * onRequestPermissionsResult), then startActivityForResult. onActivityResult inserts the new
 * picture just before the placeholder. submit skips that last entry when it builds the JSON image
 * array.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import xjkj.snhl.tyyj.model.bean.PictureBean;
import xjkj.snhl.tyyj.presenter.FilmingPublishPresenter;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.view.IFilmingPublishView;
import xjkj.snhl.tyyj.widget.dialog.CameraDialog;
import xjkj.snhl.tyyj.widget.gifView.GifView;
import xjkj.snhl.tyyj.widget.glide.GlideCircleTransform;

public class FilmingPublishActivity extends BaseActivity<FilmingPublishPresenter, IFilmingPublishView> implements IFilmingPublishView {
    @BindView(R.id.layout)
    LinearLayout mLayout;
    @BindView(R.id.head_img)
    ImageView mHeadImg;
    @BindView(R.id.gif_view)
    GifView mGifView;
    @BindView(R.id.content_edit)
    EditText mContentEdit;
    @BindView(R.id.grid_view)
    GridView mGridView;
    private PictureAdapter adapter;
    /**
     * Holds the picked pictures (type 1, with a file path) followed by exactly one placeholder
     * (type 0). The PictureAdapter constructor adds that placeholder, so creating a second adapter
     * would add a second one.
     */
    private List<PictureBean> mList = new ArrayList<>();
    /**
     * Request codes for startActivityForResult. They are kept apart from PERMISSION_CAMERA and
     * PERMISSION_GALLERY, which only come back through onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_GALLERY = 0x01;
    private final int REQUEST_CODE_CAMERA = 0x02;
    public static final int PERMISSION_CAMERA = 0x6e;
    public static final int PERMISSION_GALLERY = 0x6f;
    /**
     * Target file for the camera shot. shotPhoto sets it before launching the camera intent, and
     * the REQUEST_CODE_CAMERA branch of onActivityResult reads it, because that branch takes the
     * path from here and not from the result Intent.
     */
    private String mPath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mPath = savedInstanceState.getString("mPath");
        }
        setContentView(R.layout.activity_filming_publish);
        ButterKnife.bind(this);
        initTitleBar("随手拍");
        initSettingTxt("发布");
        initUI();
        initGridView();
    }

    /**
     * Shows the current user's avatar cropped to a circle, with the default head image while
     * loading and on error, and starts the animated speak2 resource in the GifView.
     */
    public void initUI() {
        Glide.with(this).load(AppInfo.getUserBean(this).getAvatar()).
                transform(new GlideCircleTransform(this)).placeholder(R.mipmap.user_head_default).error(R.mipmap.user_head_default).into(mHeadImg);
        mGifView.setMovieResource(R.raw.speak2);
    }

    /**
     * Must run only once. The adapter constructor appends the add placeholder to mList as a side
     * effect.
     */
    public void initGridView() {
        adapter = new PictureAdapter();
        mGridView.setAdapter(adapter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mPath", mPath);
    }

    @Override
    protected Class<FilmingPublishPresenter> getPresenterClass() {
        return FilmingPublishPresenter.class;
    }

    @Override
    protected Class<IFilmingPublishView> getViewClass() {
        return IFilmingPublishView.class;
    }


    /**
     * Callback the presenter calls through IFilmingPublishView after a successful submit. finish()
     * comes first, then the exit transition is applied.
     */
    @Override
    public void submitSuccess() {
        finish();
        initFinishActivityAnimation();
    }

    // 隐藏键盘
    @OnClick(R.id.layout)
    public void cancelKeyBoard() {
        // Uses the root layout's window token, so tapping anywhere on the background closes the
        // soft keyboard.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mLayout.getWindowToken(), 0);
    }

    @OnClick(R.id.bar_set_txt)
    public void submit() {
        // An empty message stops the submit with a toast. Photos alone are not enough to publish.
        if (StringUtil.isNull(mContentEdit.getText().toString())) {
            showToast("有什么想告诉管理？");
        } else {
            String img = null;
            // A size of 1 means only the placeholder is present, so img stays null. For example, 2
            // photos give size 3; indexes 0 and 1 are encoded and index 2 (the add button) is
            // skipped, giving a two-element JSON array string.
            if (mList.size() > 1) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < mList.size(); i++) {
                    // the last entry is the "add" placeholder
                    if (i < mList.size() - 1) {
                        array.put(StringUtil.getImageStr(mList.get(i).getPath()));
                    }
                }
                img = array.toString();
            }
            // img is null when no photos are attached, otherwise it is the JSON array text built
            // above.
            mPresenter.submit(mContentEdit.getText().toString(), img);
        }

    }

    /**
     * Grid adapter over mList with two row kinds. Type 0 is the add button (view_pic_add) and type
     * 1 is a picked photo with a delete button (view_pic).
     */
    class PictureAdapter extends BaseAdapter {
        public PictureAdapter() {
            PictureBean pictureBean = new PictureBean();
            pictureBean.setType(0);
            mList.add(pictureBean);
        }

        public void addPicture(PictureBean bean) {
            // Inserts just before the last element, so the placeholder stays last. For example,
            // [add] becomes [pic, add], then [pic, pic2, add].
            mList.add(mList.size() - 1, bean);
            notifyDataSetChanged();
        }


        @Override
        public int getItemViewType(int position) {
            // PictureBean type is used directly as the view type, so it must be 0 or 1 to stay
            // within getViewTypeCount.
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


        /**
         * A recycled convertView always has the same view type as the position, so its tag can be
         * cast to the matching holder. The item is rebound in both branches so that the listeners
         * and image match the current position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                if (getItemViewType(position) == 0) {
                    convertView = LayoutInflater.from(FilmingPublishActivity.this).inflate(R.layout.view_pic_add, null);
                    AddHolder holder = new AddHolder(convertView);
                    convertView.setTag(holder);
                    initAddItem(holder, position);
                } else {
                    convertView = LayoutInflater.from(FilmingPublishActivity.this).inflate(R.layout.view_pic, null);
                    PicHolder holder = new PicHolder(convertView);
                    convertView.setTag(holder);
                    initItem(holder, position);
                }
            } else {
                if (getItemViewType(position) == 0) {
                    AddHolder holder = (AddHolder) convertView.getTag();
                    initAddItem(holder, position);
                } else {
                    PicHolder holder = (PicHolder) convertView.getTag();
                    initItem(holder, position);
                }
            }
            return convertView;
        }

        /**
         * The add button either refuses with a toast or opens CameraDialog. Each dialog choice
         * checks its own permissions, then starts the capture or pick at once or asks for
         * permission first.
         */
        private void initAddItem(AddHolder holder, int position) {
            holder.picAddImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count includes the placeholder, so 10 entries means 9 photos already
                    // chosen. For example, at 9 photos the toast shows and no dialog opens.
                    if (mList.size() >= 10) {
                        showToast("提交照片不能超过9张！");
                    } else {
                        final CameraDialog dialog = new CameraDialog(FilmingPublishActivity.this);
                        dialog.setListener(new CameraDialog.CameraDialogListener() {
                            @Override
                            public void onCamera() {
                                boolean cameraCheckPermission, writeCheckPermission;
                                if (ContextCompat.checkSelfPermission(FilmingPublishActivity.this, Manifest.permission.CAMERA)
                                        == PackageManager.PERMISSION_GRANTED) {
                                    cameraCheckPermission = true;
                                } else {
                                    cameraCheckPermission = false;
                                }
                                if (ContextCompat.checkSelfPermission(FilmingPublishActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        == PackageManager.PERMISSION_GRANTED) {
                                    writeCheckPermission = true;
                                } else {
                                    writeCheckPermission = false;
                                }
                                if (cameraCheckPermission && writeCheckPermission) {
                                    shotPhoto();
                                } else {
                                    // The order here matters: onRequestPermissionsResult reads
                                    // grantResults[0] as CAMERA and grantResults[1] as
                                    // WRITE_EXTERNAL_STORAGE.
                                    ActivityCompat.requestPermissions(FilmingPublishActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CAMERA);
                                }
                            }

                            @Override
                            public void onGallery() {
                                boolean writeCheckPermission;
                                if (ContextCompat.checkSelfPermission(FilmingPublishActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        == PackageManager.PERMISSION_GRANTED) {
                                    writeCheckPermission = true;
                                } else {
                                    writeCheckPermission = false;
                                }
                                if (writeCheckPermission) {
                                    selectPhotoFromGallery();
                                } else {
                                    // Picking from the gallery needs only storage permission,
                                    // because onActivityResult writes a JPEG copy into
                                    // Constant.SDCARD_PATH.
                                    ActivityCompat.requestPermissions(FilmingPublishActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_GALLERY);
                                }
                            }
                        });
                        dialog.show();
                    }
                }
            });
        }


        /**
         * Loads the photo from its saved file path. The delete listener keeps the position it had
         * when this row was bound; removing it shifts later photos down, and notifyDataSetChanged
         * rebinds every row with fresh positions.
         */
        private void initItem(PicHolder holder, final int position) {
            Glide.with(FilmingPublishActivity.this).load(mList.get(position).getPath()).fitCenter().into(holder.picImg);
            holder.deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mList.remove(position);
                    notifyDataSetChanged();
                }
            });
        }

    }

    class AddHolder {
        public ImageView picAddImg;

        public AddHolder(View view) {
            picAddImg = (ImageView) view.findViewById(R.id.img);
        }
    }

    class PicHolder {
        public ImageView picImg, deleteImg;

        public PicHolder(View view) {
            picImg = (ImageView) view.findViewById(R.id.img);
            deleteImg = (ImageView) view.findViewById(R.id.delete_img);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_GALLERY && resultCode == RESULT_OK) {
            // Creates the app's picture folder on demand so the copied JPEG can be written there.
            final File file = new File(Constant.SDCARD_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
            Uri uri = data.getData();
            try {
                // Decodes the chosen image through the ContentResolver and re-encodes it as a
                // quality-100 JPEG named by the current time in milliseconds. Every list entry
                // therefore points to a local file, just like camera shots.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                String path = Constant.SDCARD_PATH + "/" + System.currentTimeMillis() + ".jpg";
                File f = new File(path);
                FileOutputStream out = new FileOutputStream(f);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                } finally {
                    out.close();
                }
                PictureBean pictureBean = new PictureBean();
                pictureBean.setType(1);
                pictureBean.setPath(path);
                adapter.addPicture(pictureBean);
            } catch (IOException e) {
                e.printStackTrace();
                showToast("图片获取失败，请重新选择");
            }
        } else if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            PictureBean pictureBean = new PictureBean();
            pictureBean.setType(1);
            pictureBean.setPath(mPath);
            adapter.addPicture(pictureBean);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_CAMERA) {
            // The camera path needs both grants. The indexes follow the permission order used in
            // onCamera.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                shotPhoto();
            } else {
                showToast(getString(R.string.no_permission));
            }
        } else {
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
     * Builds a millisecond-timestamped .jpg path under Constant.SDCARD_PATH and hands it to the
     * camera as a file Uri. It remembers the path in mPath for onActivityResult.
     */
    private void shotPhoto() {
        final File file = new File(Constant.SDCARD_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        String path = Constant.SDCARD_PATH + "/" + System.currentTimeMillis() + ".jpg";
        File fImage = new File(path);
        Uri uriImage = Uri.fromFile(fImage);
        mPath = path;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriImage);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * Opens any app that returns image content. The result arrives in onActivityResult under
     * REQUEST_CODE_GALLERY.
     */
    private void selectPhotoFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }


}
