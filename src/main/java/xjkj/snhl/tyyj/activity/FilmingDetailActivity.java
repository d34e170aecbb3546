/*
 * Shows one 随手拍 post passed from the list screen: a header from the stored user, the text, the
 * time, the reply status with the reply text, and a tappable thumbnail grid. onCreate binds the
 * views, then reads the post from the KEY_BEAN extra and computes the grid width before initUI,
 * which needs both. The activity must be started with that extra. Tapping a thumbnail opens
 * ShowPicListActivity in the same way the list rows do.
 */
package xjkj.snhl.tyyj.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.resources.R;
import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.FilmingListBean;
import xjkj.snhl.tyyj.model.bean.UserBean;
import xjkj.snhl.tyyj.presenter.FilmingDetailPresenter;
import xjkj.snhl.tyyj.view.IFilmingDetailView;
import xjkj.snhl.tyyj.widget.glide.GlideCircleTransform;
import xjkj.snhl.tyyj.widget.showPictures.ShowPicListActivity;

public class FilmingDetailActivity extends BaseActivity<FilmingDetailPresenter, IFilmingDetailView>
        implements IFilmingDetailView {

    /**
     * Extra key under which FilmingActivity passes the selected post as a Serializable bean.
     */
    public static final String KEY_BEAN = "key_bean";
    private FilmingListBean mBean;

    /**
     * Same rule as on the list screen: screen width minus 160 px, with a third of it per thumbnail
     * side.
     */
    private int mGridWidth;
    @BindView(R.id.head_img)
    ImageView headImg;
    @BindView(R.id.name_txt)
    TextView nameTxt;
    @BindView(R.id.region_txt)
    TextView regionTxt;
    @BindView(R.id.content_txt)
    TextView mContentTxt;
    @BindView(R.id.grid_layout)
    GridLayout mGridLayout;
    @BindView(R.id.time_txt)
    TextView mTimeTxt;
    @BindView(R.id.response_txt)
    TextView mResponseTxt;
    @BindView(R.id.response_content_txt)
    TextView mResponseContentTxt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filming_detail);
        ButterKnife.bind(this);
        initTitleBar("详情");
        // Read before initUI; if the extra is missing, mBean is null and initUI throws on its
        // first use of it.
        mBean = (FilmingListBean) getIntent().getSerializableExtra(KEY_BEAN);
        // Must be set before initUI sizes the thumbnails. At 720 px wide this gives 560 / 3 = 186
        // px.
        mGridWidth = this.getResources().getDisplayMetrics().widthPixels - 160;
        initUI();
    }

    public void initUI() {
        UserBean userInfoBean = AppInfo.getUserBean(this);
        Glide.with(this).load(userInfoBean.getAvatar())
                .transform(new GlideCircleTransform(this)).placeholder(R.mipmap.user_head_default)
                .error(R.mipmap.user_head_default)
                .into(headImg);

        nameTxt.setText(userInfoBean.getTrueName());
        regionTxt.setText(userInfoBean.getVillageName());

        // Status 0 shows 未回复 with a message asking the user to wait; any other value shows 已回复 and
        // the reply text from the bean.
        if (mBean.getResponseStatus() == 0) {
            mResponseTxt.setText("未回复");
            mResponseContentTxt.setText("请耐心等待回复哦。");
        } else {
            mResponseTxt.setText("已回复");
            mResponseContentTxt.setText(mBean.getResponse());
        }
        mContentTxt.setText(mBean.getContent());
        mTimeTxt.setText(mBean.getShowTime());

        // Clears the grid so that a repeated initUI call does not stack a second set of
        // thumbnails.
        mGridLayout.removeAllViews();
        for (int i = 0; i < mBean.getPicList().size(); i++) {
            // Final copy so that each click listener keeps its own picture index.
            final int finalI = i;
            String s = mBean.getPicList().get(finalI);
            View view = LayoutInflater.from(this).inflate(R.layout.view_item_img, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.img);
            Glide.with(this).load(s).into(imageView);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.height = mGridWidth / 3;
            params.width = mGridWidth / 3;
            imageView.setLayoutParams(params);

            mGridLayout.addView(view);
            imageView.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(FilmingDetailActivity.this, ShowPicListActivity.class);
                    // Passes the whole picture list and the tapped index under the same keys the
                    // list screen uses.
                    intent.putStringArrayListExtra("key_pic_list", (ArrayList<String>) mBean.getPicList());
                    intent.putExtra("key_index", finalI);
                    // The shared-element transition is used only on API 21 and later; earlier
                    // versions start the viewer without options.
                    if (Build.VERSION.SDK_INT >= 21) {
                        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(FilmingDetailActivity.this,
                                view, "shareName").toBundle());
                    } else {
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Class objects that match the two type arguments given to BaseActivity.
     */
    @Override
    protected Class<FilmingDetailPresenter> getPresenterClass() {
        return FilmingDetailPresenter.class;
    }

    @Override
    protected Class<IFilmingDetailView> getViewClass() {
        return IFilmingDetailView.class;
    }
}
