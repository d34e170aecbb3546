/*
 * Shows a pull-to-refresh list of 随手拍 posts and opens the detail screen, the picture viewer or the
 * publish screen from it. The IFilmingView callbacks setList and appendList fill the shared mList
 * that FilmingListAdapter reads, and onRefreshComplete ends the pull animation. Every time the
 * screen is shown, onResume resets the presenter's page and requests the first load again.
 * Pull-down also resets the page before loading, while pull-up loads without resetting it.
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
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.FilmingListBean;
import xjkj.snhl.tyyj.model.bean.UserBean;
import xjkj.snhl.tyyj.presenter.FilmingPresenter;
import xjkj.snhl.tyyj.view.IFilmingView;
import xjkj.snhl.tyyj.widget.glide.GlideCircleTransform;
import xjkj.snhl.tyyj.widget.showPictures.ShowPicListActivity;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

/**
 * 随手拍
 */
public class FilmingActivity extends BaseActivity<FilmingPresenter, IFilmingView>
        implements IFilmingView {

    /**
     * Backed by mList, and notified after every change to it so the ListView redraws.
     */
    private FilmingListAdapter mAdapter;
    /**
     * The single data source for the adapter; setList replaces its contents and appendList extends
     * them.
     */
    private List<FilmingListBean> mList = new ArrayList<>();
    /**
     * Usable width of each post's picture grid, in pixels; each thumbnail side is a third of it.
     */
    private int mGridWidth;
    private Banner mBanner;

    @BindView(R.id.list_view)
    PullToRefreshListView mListView;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filming_list);
        ButterKnife.bind(this);
        initTitleBar("随手拍");
        initSettingImg(R.mipmap.icon_neighborhood_pen);
        initListView();
        // Screen width minus 160 px, read only in initItem. On a 1080 px wide screen this gives
        // 1080 − 160 = 920, and 920 / 3 = 306 px per thumbnail side, because integer division
        // drops the remainder.
        mGridWidth = this.getResources().getDisplayMetrics().widthPixels - 160;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first show and on every return to this screen, for example after publishing,
        // so the list starts again from the first page instead of keeping old pages.
        mPresenter.resetPageNo();
        // The second argument is true here but false in the pull handlers; its meaning is defined
        // in FilmingPresenter.
        mPresenter.requestList(1, true);
    }

    private void initListView() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        mListView.setEmptyView(emptyView);

        // BOTH enables the pull-down and pull-up gestures, each handled below.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts from the first page; pull-up skips the reset so paging
                // continues.
                mPresenter.resetPageNo();
                mPresenter.requestList(1, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.requestList(1, false);
            }
        });

        // Created before any data arrives, so getCount returns 0 until setList or appendList runs.
        mAdapter = new FilmingListAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected Class<FilmingPresenter> getPresenterClass() {
        return FilmingPresenter.class;
    }

    @Override
    protected Class<IFilmingView> getViewClass() {
        return IFilmingView.class;
    }

    @Override
    public void onRefreshComplete() {
        // IFilmingView callback that stops the refresh indicator once a load has finished; without
        // it the pull header stays visible.
        mListView.onRefreshComplete();
    }

    @Override
    public void setList(List<FilmingListBean> list) {
        // Clearing first makes a repeated first-page load replace the rows rather than duplicate
        // them.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void appendList(List<FilmingListBean> list) {
        // Adds the next page after the rows already shown.
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Reads mList directly, so every change to mList must be followed by notifyDataSetChanged.
     */
    class FilmingListAdapter extends BaseAdapter {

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
            // The position doubles as the id because the rows carry no stable identity here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row reuses the ViewHolder stored in its tag, so findViewById runs only
            // once per inflated row.
            if (convertView == null) {
                convertView = LayoutInflater.from(FilmingActivity.this).inflate(R.layout.list_view_filming, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Runs for new and recycled rows alike and overwrites every field that the previous
            // item set.
            initItem(holder, position);
            return convertView;
        }

        /**
         * Binds one post: the row click target, the header, the text, the reply status and a grid
         * of thumbnails for its pictures.
         */
        private void initItem(final ViewHolder holder, final int position) {
            final FilmingListBean bean = mList.get(position);
            // A new listener is set on each bind and captures this position's bean, replacing the
            // one a recycled row still held.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FilmingActivity.this, FilmingDetailActivity.class);
                    intent.putExtra(FilmingDetailActivity.KEY_BEAN, bean);
                    startActivity(intent);
                }
            });

            // Avatar, name and village are read from the UserBean stored by AppInfo rather than
            // from the post, so they are the same on every row.
            UserBean userInfoBean = AppInfo.getUserBean(FilmingActivity.this);
            // Circle-cropped avatar; the default head image shows while it loads and if loading
            // fails.
            Glide.with(FilmingActivity.this).load(userInfoBean.getAvatar())
                    .transform(new GlideCircleTransform(FilmingActivity.this)).placeholder(R.mipmap.user_head_default)
                    .error(R.mipmap.user_head_default)
                    .into(holder.headImg);

            holder.nameTxt.setText(userInfoBean.getTrueName());
            holder.regionTxt.setText(userInfoBean.getVillageName());

            holder.timeTxt.setText(bean.getShowTime());
            holder.contentTxt.setText(bean.getContent());
            // Status 0 shows 未回复 (not replied); every other value shows 已回复 (replied).
            if (bean.getResponseStatus() == 0) {
                holder.responseTxt.setText("未回复");
            } else {
                holder.responseTxt.setText("已回复");
            }

            //添加图片
            holder.gridLayout.removeAllViews();
            // The grid was cleared just above because a recycled row would otherwise keep the
            // previous post's pictures. A post with three pictures adds three cells, each
            // mGridWidth / 3 pixels square.
            for (int i = 0; i < bean.getPicList().size(); i++) {
                // Copied into a final local so the click listener can capture this picture's
                // index.
                final int finalI = i;
                String s = bean.getPicList().get(finalI);
                View view = LayoutInflater.from(FilmingActivity.this).inflate(R.layout.view_item_img, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.img);
                Glide.with(FilmingActivity.this).load(s).into(imageView);
                // The cast requires the image's parent in view_item_img to be a LinearLayout; the
                // size is set on those params.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                params.height = mGridWidth / 3;
                params.width = mGridWidth / 3;
                imageView.setLayoutParams(params);

                holder.gridLayout.addView(view);
                // Opens the full picture viewer at the tapped index, with the post's whole picture
                // list.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(FilmingActivity.this, ShowPicListActivity.class);
                        intent.putStringArrayListExtra("key_pic_list", (ArrayList<String>) bean.getPicList());
                        intent.putExtra("key_index", finalI);
                        // The shared-element transition named shareName is used only on API 21 and
                        // later, which matches the RequiresApi note; older devices get a plain
                        // start.
                        if (Build.VERSION.SDK_INT >= 21) {
                            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(FilmingActivity.this,
                                    view, "shareName").toBundle());
                        } else {
                            startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    /**
     * Bound to the title bar's settings image, which onCreate sets to the pen icon.
     */
    @OnClick(R.id.bar_set_img)
    public void publish() {
        Intent intent = new Intent(FilmingActivity.this, FilmingPublishActivity.class);
        startActivity(intent);
    }

    /**
     * Caches one row's child views; every id must exist in list_view_filming, or the casts and
     * later calls on these fields fail.
     */
    class ViewHolder {
        ImageView headImg;
        TextView nameTxt;
        LinearLayout layout;
        TextView responseTxt;
        TextView contentTxt;
        GridLayout gridLayout;
        TextView regionTxt;
        TextView timeTxt;

        public ViewHolder(View v) {
            layout = (LinearLayout) v.findViewById(R.id.layout);
            headImg = (ImageView) v.findViewById(R.id.head_img);
            nameTxt = (TextView) v.findViewById(R.id.name_txt);
            responseTxt = (TextView) v.findViewById(R.id.response_txt);
            contentTxt = (TextView) v.findViewById(R.id.content_txt);
            gridLayout = (GridLayout) v.findViewById(R.id.grid_layout);
            regionTxt = (TextView) v.findViewById(R.id.region_txt);
            timeTxt = (TextView) v.findViewById(R.id.time_txt);
        }
    }
}
