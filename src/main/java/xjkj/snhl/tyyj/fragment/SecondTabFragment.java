/*
 * Community news tab: a banner of the auto pictures as the list head and a pull-to-refresh list
 * of the news that SecondTabPresenter pages in from /app/community/show (title, brief, time and
 * the first picture). A row opens its page in BaseWebActivity.
 */
package xjkj.snhl.tyyj.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.BaseFragment;
import xjkj.snhl.tyyj.model.bean.AutoPicBean;
import xjkj.snhl.tyyj.model.bean.CommunityListBean;
import xjkj.snhl.tyyj.presenter.SecondTabPresenter;
import xjkj.snhl.tyyj.view.ISecondTabView;
import xjkj.snhl.tyyj.web.BaseWebActivity;
import xjkj.snhl.tyyj.widget.glide.GlideImageLoader;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

/**
 * 社区新闻
 */
public class SecondTabFragment extends BaseFragment<SecondTabPresenter, ISecondTabView> implements ISecondTabView {

    /**
     * These views are found by hand in onCreateView rather than bound by ButterKnife.
     */
    private PullToRefreshListView mListView;
    private Banner mBanner;
    private NewsAdapter mAdapter;
    /**
     * The one backing list read by NewsAdapter. setList and appendList change it and then call
     * notifyDataSetChanged so the list shows the new rows.
     */
    private List<CommunityListBean> mList = new ArrayList<>();

    /**
     * BaseFragment looks up a SecondTabPresenter constructor that takes an ISecondTabView and
     * passes this fragment to it.
     */
    @Override
    protected Class<SecondTabPresenter> getPresenterClass() {
        return SecondTabPresenter.class;
    }

    @Override
    protected Class<ISecondTabView> getViewClass() {
        return ISecondTabView.class;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the layout_ attributes on its root are not
        // applied.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_second_tab, null);
        mListView = (PullToRefreshListView) view.findViewById(R.id.list_view);
        // initListView needs mListView to have been looked up already.
        initListView();
        return view;
    }

    /**
     * While AppInfo.FLAG_SECOND_TAB is set, every resume resets the page counter and then reloads,
     * so the load starts again from the first page. The reset must come before the request.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (AppInfo.FLAG_SECOND_TAB) {
            mPresenter.resetPageNo();
            mPresenter.requestList(true);
        }
    }

    /**
     * A hidden tab coming back into view gets no onResume, so the same reload happens here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && AppInfo.FLAG_SECOND_TAB) {
            mPresenter.resetPageNo();
            mPresenter.requestList(true);
        }
    }

    private void initListView() {
        // The header is inflated without a parent, so it gets AbsListView layout params by hand
        // below, the type a ListView header needs.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_view_second_tab, null);
        mBanner = (Banner) headView.findViewById(R.id.banner);
        headView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        // The header is added before setAdapter; on older Android releases, adding a header after
        // the adapter is set fails.
        mListView.getRefreshableView().addHeaderView(headView);
        // BOTH enables both directions. Pulling down resets the page counter and reloads, while
        // pulling up asks for the next page without resetting.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.resetPageNo();
                mPresenter.requestList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.requestList(false);
            }
        });
        mAdapter = new NewsAdapter();
        mListView.setAdapter(mAdapter);
    }

    /**
     * Replaces all rows with the given page.
     */
    @Override
    public void setList(List<CommunityListBean> list) {
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Adds a further page below the rows already shown.
     */
    @Override
    public void appendList(List<CommunityListBean> list) {
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Stops whichever pull spinner, top or bottom, is running.
     */
    @Override
    public void onRefreshComplete() {
        mListView.onRefreshComplete();
    }

    /**
     * The images and titles are built in step, one entry per picture, and the banner is configured
     * before start(), advancing every 3000 ms.
     */
    @Override
    public void initAutoPic(List<AutoPicBean> list) {
        List<String> images = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (AutoPicBean bean : list) {
            images.add(bean.getImgUrl());
            titles.add(bean.getDesc());
        }
        mBanner.setBannerStyle(1);
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setImages(images);
        mBanner.setBannerAnimation(Transformer.Default);
        mBanner.setBannerTitles(titles);
        mBanner.isAutoPlay(true);
        mBanner.setDelayTime(3000);
        mBanner.setIndicatorGravity(6);
        mBanner.start();
    }

    /**
     * Caches the row's child lookups. It is stored as the row view's tag and reused whenever the
     * view is recycled.
     */
    class ViewHolder {
        LinearLayout layout;
        TextView titleTxt;
        TextView briefTxt;
        TextView timeTxt;
        ImageView img;

        public ViewHolder(View view) {
            layout = (LinearLayout) view.findViewById(R.id.news_layout);
            titleTxt = (TextView) view.findViewById(R.id.news_title_txt);
            briefTxt = (TextView) view.findViewById(R.id.news_brief_txt);
            timeTxt = (TextView) view.findViewById(R.id.news_time_txt);
            img = (ImageView) view.findViewById(R.id.news_img);
        }
    }

    /**
     * Positions index straight into mList. The ListView wraps this adapter to account for its
     * header, so position 0 here is the first news item, not the banner.
     */
    class NewsAdapter extends BaseAdapter {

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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means a new row must be inflated and given a holder; otherwise
            // the recycled row's holder is fetched from its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_view_second_tab, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final CommunityListBean bean = mList.get(position);
            // The listener is set again on every bind because a recycled row would otherwise open
            // the bean it showed before.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), BaseWebActivity.class);
                    intent.putExtra("title", "社区新闻");
                    intent.putExtra("URL", bean.getUrl());
                    intent.putExtra("webTitle", bean.getTitle());
                    // The share-button flag is passed as the string "true".
                    intent.putExtra(BaseWebActivity.FLAG_SHOW_SHARE_BUTTON, "true");
                    startActivity(intent);
                }
            });
            holder.titleTxt.setText(bean.getTitle());
            holder.briefTxt.setText(bean.getContent());
            holder.timeTxt.setText(bean.getTime());
            // The image is shown only when the picture list is non-null and non-empty, and then
            // only its first picture is used. Otherwise the view is hidden, so a recycled row does
            // not keep showing an earlier picture.
            if (bean.getUrlPicList() != null && bean.getUrlPicList().size() > 0) {
                holder.img.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(bean.getUrlPicList().get(0).getImgUrl()).centerCrop().into(holder.img);
            } else {
                holder.img.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
