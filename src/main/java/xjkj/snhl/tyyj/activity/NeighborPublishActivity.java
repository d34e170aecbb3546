/*
 * Lets the user write a text post, attach up to nine photos from the camera or the gallery, and
 * hand both to mPresenter. Each photo is saved as a local JPEG path in mList, and PictureAdapter
 * shows that list in the grid. The permission check runs first, and the permission result can
 * resume the chosen action. mList always ends with one type-0 "add" entry made by the adapter
 * constructor, and new pictures are inserted just before it. On success the presenter-facing
 * callback submitSuccess sets a flag in AppInfo and closes the screen.
 */
package xjkj.snhl.tyyj.activity;

import android.Manifest;
import android.app.Activity;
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
import xjkj.snhl.tyyj.presenter.NeighborPublishPresenter;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.view.INeighborPublishView;
import xjkj.snhl.tyyj.widget.dialog.CameraDialog;
import xjkj.snhl.tyyj.widget.gifView.GifView;
import xjkj.snhl.tyyj.widget.glide.GlideCircleTransform;

public class NeighborPublishActivity extends BaseActivity<NeighborPublishPresenter, INeighborPublishView> implements INeighborPublishView {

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

    /**
     * Request codes for startActivityForResult, matched in onActivityResult; PERMISSION_CAMERA and
     * PERMISSION_GALLERY are the permission-dialog request codes matched in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_GALLERY = 1;
    private final int REQUEST_CODE_CAMERA = 2;
    public static final int PERMISSION_CAMERA = 110;
    public static final int PERMISSION_GALLERY = 111;
    private PictureAdapter adapter;
    /**
     * Shared by the activity and the adapter: type-1 entries are chosen pictures, and the last
     * entry is the type-0 add tile appended when initGridView builds the adapter.
     */
    private List<PictureBean> mList = new ArrayList();
    /**
     * Path the camera app is told to write to; set in shotPhoto and read when REQUEST_CODE_CAMERA
     * returns, so it must be set before the capture intent starts.
     */
    private String mPath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mPath = savedInstanceState.getString("mPath");
        }
        setContentView(R.layout.activity_neighbor_publish);
        ButterKnife.bind(this);

        initTitleBar("邻里圈");
        initSettingTxt("发布");
        initUI();
        initGridView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mPath", mPath);
    }

    public void initUI() {
        // Loads the logged-in user's avatar cropped to a circle, with the default head image shown
        // while loading and on error.
        Glide.with(this)
                .load(AppInfo.getUserBean(this).getAvatar())
                .transform(new GlideCircleTransform(this))
                .placeholder(R.mipmap.user_head_default)
                .error(R.mipmap.user_head_default)
                .into(mHeadImg);
        mGifView.setMovieResource(R.raw.speak2);
    }

    public void initGridView() {
        adapter = new PictureAdapter();
        mGridView.setAdapter(adapter);
    }

    @Override
    protected Class<NeighborPublishPresenter> getPresenterClass() {
        return NeighborPublishPresenter.class;
    }

    @Override
    protected Class<INeighborPublishView> getViewClass() {
        return INeighborPublishView.class;
    }

    @Override
    public void submitSuccess() {
        AppInfo.FLAG_FOURTH_TAB = true;
        finish();
        initFinishActivityAnimation();
    }

    @OnClick(R.id.layout)
    public void cancelKeyBoard() {
        // Hides the soft keyboard when the background layout is tapped, using that layout's window
        // token.
        InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mLayout.getWindowToken(), 0);
    }

    @OnClick(R.id.bar_set_txt)
    public void submit() {
        // Empty text blocks submission with a prompt toast, even when pictures are attached.
        if (StringUtil.isNull(mContentEdit.getText().toString())) {
            showToast("有什么好玩的想告诉大家？");
        } else {
            // img stays null when mList holds only the add tile, so no image list is sent.
            // Example: two pictures plus the tile gives size 3, and the loop adds indices 0 and 1
            // only.
            String img = null;
            if (mList.size() > 1) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < mList.size(); i++) {
                    // the last item is the "add picture" placeholder
                    if (i < mList.size() - 1) {
                        // Each picture file is converted by StringUtil.getImageStr and collected
                        // into a JSON array, so img becomes JSON array text of those strings.
                        array.put(StringUtil.getImageStr(mList.get(i).getPath()));
                    }
                }
                img = array.toString();
            }
            mPresenter.submit(mContentEdit.getText().toString(), img);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For a gallery pick, the chosen content is decoded to a Bitmap and re-encoded as a
        // quality-100 JPEG under Constant.SDCARD_PATH with a millisecond-timestamp name. As a
        // result every mList entry is a local file path, just like camera shots.
        if (requestCode == REQUEST_CODE_GALLERY && resultCode == Activity.RESULT_OK) {
            // The directory must exist before FileOutputStream opens a file inside it.
            File file = new File(Constant.SDCARD_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
            Uri uri = data.getData();
            try {
                Bitmap bm = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                String path = Constant.SDCARD_PATH + "/" + System.currentTimeMillis() + ".jpg";
                FileOutputStream fos = new FileOutputStream(new File(path));
                try {
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
                PictureBean bean = new PictureBean();
                bean.setType(1);
                bean.setPath(path);
                adapter.addPicture(bean);
            } catch (IOException e) {
                e.printStackTrace();
                showToast("图片获取失败，请重新选择");
            }
        } else if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            PictureBean bean = new PictureBean();
            bean.setType(1);
            bean.setPath(mPath);
            adapter.addPicture(bean);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // The camera path requests CAMERA and WRITE_EXTERNAL_STORAGE together in that order, so
        // both results are checked before shooting.
        if (requestCode == PERMISSION_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                shotPhoto();
            } else {
                showToast(getString(R.string.no_permission));
            }
        } else {
            // The gallery path only asked for storage permission; on a grant the picker opens at
            // once.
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
     * Ensures the directory exists and picks a timestamped JPEG path. It stores that path in mPath
     * and asks the camera app to save the full image there through EXTRA_OUTPUT.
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
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * Opens any app that can return an image through ACTION_GET_CONTENT; the chosen Uri arrives in
     * onActivityResult.
     */
    private void selectPhotoFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, REQUEST_CODE_GALLERY);
    }

    /**
     * Grid adapter over mList with two view types: 0 is the add tile and 1 is a picture with a
     * delete button.
     */
    class PictureAdapter extends BaseAdapter {

        /**
         * Seeds mList with the add tile, so each new adapter appends one more tile.
         */
        public PictureAdapter() {
            PictureBean bean = new PictureBean();
            bean.setType(0);
            mList.add(bean);
        }

        public void addPicture(PictureBean bean) {
            // Inserting at size-1 keeps the add tile last; with [A, add], adding B gives [A, B,
            // add].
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
            // New views are inflated and given a holder tag; recycled views reuse their tag, and
            // since recycling is per view type the holder cast matches the layout.
            if (convertView == null) {
                if (getItemViewType(position) == 0) {
                    convertView = LayoutInflater.from(NeighborPublishActivity.this).inflate(R.layout.view_pic_add, null);
                    AddHolder holder = new AddHolder(convertView);
                    convertView.setTag(holder);
                    initAddItem(holder, position);
                } else {
                    convertView = LayoutInflater.from(NeighborPublishActivity.this).inflate(R.layout.view_pic, null);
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

        private void initAddItem(AddHolder holder, int position) {
            holder.picAddImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mList counts the add tile, so size 10 means nine pictures are already
                    // attached and a tenth is refused.
                    if (mList.size() >= 10) {
                        showToast("提交照片不能超过9张！");
                    } else {
                        CameraDialog dialog = new CameraDialog(NeighborPublishActivity.this);
                        dialog.setListener(new CameraDialog.CameraDialogListener() {
                            @Override
                            public void onCamera() {
                                // Shoots only when both camera and storage permissions are held;
                                // otherwise it requests both, and onRequestPermissionsResult calls
                                // shotPhoto after a grant.
                                boolean cameraFlag = false;
                                boolean sdcardFlag = false;
                                int cameraPermission = ContextCompat.checkSelfPermission(NeighborPublishActivity.this, Manifest.permission.CAMERA);
                                if (cameraPermission == PackageManager.PERMISSION_GRANTED) {
                                    cameraFlag = true;
                                }
                                int sdcardPermission = ContextCompat.checkSelfPermission(NeighborPublishActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                if (sdcardPermission == PackageManager.PERMISSION_GRANTED) {
                                    sdcardFlag = true;
                                }
                                if (cameraFlag && sdcardFlag) {
                                    shotPhoto();
                                } else {
                                    ActivityCompat.requestPermissions(NeighborPublishActivity.this,
                                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CAMERA);
                                }
                            }

                            @Override
                            public void onGallery() {
                                // The gallery needs only storage permission; without it the
                                // request is made, and the picker opens from
                                // onRequestPermissionsResult.
                                boolean sdcardFlag = false;
                                int sdcardPermission = ContextCompat.checkSelfPermission(NeighborPublishActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                if (sdcardPermission == PackageManager.PERMISSION_GRANTED) {
                                    sdcardFlag = true;
                                }
                                if (sdcardFlag) {
                                    selectPhotoFromGallery();
                                } else {
                                    ActivityCompat.requestPermissions(NeighborPublishActivity.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_GALLERY);
                                }
                            }
                        });
                        dialog.show();
                    }
                }
            });
        }

        /**
         * Loads the picture file scaled to fit the cell. Delete removes the entry at the position
         * bound here and refreshes the grid, which rebinds every visible cell.
         */
        private void initItem(PicHolder holder, final int position) {
            Glide.with(NeighborPublishActivity.this)
                    .load(mList.get(position).getPath())
                    .fitCenter()
                    .into(holder.picImg);
            holder.deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mList.remove(position);
                    PictureAdapter.this.notifyDataSetChanged();
                }
            });
        }

    }

    /**
     * Holds a picture cell's image and delete button, looked up once per inflated view.
     */
    class PicHolder {

        public ImageView picImg;
        public ImageView deleteImg;

        public PicHolder(View rootView) {
            picImg = (ImageView) rootView.findViewById(R.id.img);
            deleteImg = (ImageView) rootView.findViewById(R.id.delete_img);
        }

    }

    /**
     * Holds the add tile's image; it shares the id R.id.img with picture cells but lives in the
     * view_pic_add layout.
     */
    class AddHolder {

        public ImageView picAddImg;

        public AddHolder(View rootView) {
            picAddImg = (ImageView) rootView.findViewById(R.id.img);
        }

    }

}
