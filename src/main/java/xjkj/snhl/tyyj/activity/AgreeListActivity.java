/*
 * Shows a paged list of "agree" entries supplied by AgreeListPresenter. Pull-down resets paging
 * and replaces the list through setList, while pull-up loads more that arrive through appendList.
 * Tapping a row opens NeighborDetailActivity for the related post, reports the tap to the
 * presenter, and marks the entry locally so its text colour changes at once. The status value
 * chooses between two text colours for each row.
 */
package xjkj.snhl.tyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.NeighborListBean;
import xjkj.snhl.tyyj.model.bean.NewsListBean;
import xjkj.snhl.tyyj.presenter.AgreeListPresenter;
import xjkj.snhl.tyyj.view.IAgreeListView;
import xjkj.snhl.tyyj.widget.glide.GlideCircleTransform;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

public class AgreeListActivity extends BaseActivity<AgreeListPresenter, IAgreeListView> implements IAgreeListView {

    @BindView(R.id.list_view)
    PullToRefreshListView mListView;

    /**
     * Backing list for the adapter; setList refills it and appendList grows it, always in place.
     */
    private List<NewsListBean> mNewsList = new ArrayList<>();
    private NewsListAdapter mNewsAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ButterKnife.bind(this);

        initTitleBar("我的赞");

        initListView();

        // The first load follows the same reset-then-request order as pull-down, so it is treated
        // as a fresh load.
        mPresenter.resetPageNo();
        mPresenter.requestAgreeList(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initListView() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        mListView.setEmptyView(emptyView);
        // BOTH enables pull-down and pull-up, so both callbacks below can fire.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Calling resetPageNo before the request is what separates a fresh load from
                // pull-up, which skips it and continues from the presenter's current page.
                mPresenter.resetPageNo();
                mPresenter.requestAgreeList(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.requestAgreeList(false);
            }
        });

        mNewsAdapter = new NewsListAdapter();
        mListView.setAdapter(mNewsAdapter);
    }

    @Override
    protected Class<AgreeListPresenter> getPresenterClass() {
        return AgreeListPresenter.class;
    }

    @Override
    protected Class<IAgreeListView> getViewClass() {
        return IAgreeListView.class;
    }

    @Override
    public void onRefreshComplete() {
        mListView.onRefreshComplete();
    }

    @Override
    public void setList(List<NewsListBean> list) {
        mNewsList.clear();
        mNewsList.addAll(list);
        mNewsAdapter.notifyDataSetChanged();
    }

    @Override
    public void appendList(List<NewsListBean> list) {
        mNewsList.addAll(list);
        mNewsAdapter.notifyDataSetChanged();
    }

    class NewsListAdapter extends BaseAdapter {

        public void setList(List<NewsListBean> list) {
            mNewsList.clear();
            mNewsList.addAll(list);
            mNewsAdapter.notifyDataSetChanged();
        }

        public void appendList(List<NewsListBean> list) {
            mNewsList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mNewsList.size();
        }

        @Override
        public Object getItem(int position) {
            return mNewsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            if (convertView == null) {
                convertView = LayoutInflater.from(AgreeListActivity.this).inflate(R.layout.list_view_news, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            initItem(holder, position);

            return convertView;
        }

        private void initItem(ViewHolder holder, int position) {

            final NewsListBean bean = mNewsList.get(position);
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AgreeListActivity.this, NeighborDetailActivity.class);
                    // The detail screen receives a new NeighborListBean carrying only the snsId,
                    // so it must work from that id alone.
                    NeighborListBean neighborListBean = new NeighborListBean();
                    neighborListBean.setId(bean.getSnsId());
                    intent.putExtra("key_bean", neighborListBean);
                    startActivity(intent);

                    // The presenter is told on every tap. The local status flips only from 0 to 1,
                    // and the redraw switches the text to color_txt_2 without waiting for a
                    // reload.
                    mPresenter.updateStatus(bean.getId(), bean.getSnsId());
                    if (bean.getStatus() == 0) {
                        bean.setStatus(1);
                        mNewsAdapter.notifyDataSetChanged();
                    }
                }
            });

            // The avatar is cropped to a circle, and the default head image is shown while it
            // loads and if loading fails.
            Glide
                    .with(AgreeListActivity.this)
                    .load(bean.getAvatar())
                    .transform(new GlideCircleTransform(AgreeListActivity.this))
                    .placeholder(R.mipmap.user_head_default)
                    .error(R.mipmap.user_head_default)
                    .into(holder.headImg);
            holder.content.setText(bean.getContent());
            // Status 0 uses color_txt_1 and 1 uses color_txt_2; any other value sets no colour, so
            // the row keeps whatever colour it last had.
            if (bean.getStatus() == 0) {
                holder.content.setTextColor(getResources().getColor(R.color.color_txt_1));
            } else if (bean.getStatus() == 1) {
                holder.content.setTextColor(getResources().getColor(R.color.color_txt_2));
            }
            holder.bContent.setText(bean.getB_content());

        }

    }


    /**
     * Caches the row's views, looked up once when the row is inflated and reused for recycled rows
     * via the tag.
     */
    class ViewHolder {
        RelativeLayout layout;
        ImageView headImg;
        TextView content, bContent;

        public ViewHolder(View view) {
            layout = (RelativeLayout) view.findViewById(R.id.layout);
            headImg = (ImageView) view.findViewById(R.id.head_img);
            content = (TextView) view.findViewById(R.id.content_txt);
            bContent = (TextView) view.findViewById(R.id.b_content_txt);
        }
    }
}
