/*
 * Shows one comment with its replies below it, and lets the user reply to either the comment or a
 * reply. onCreate reads the NewsDetailListBean passed in the Intent under KEY_BEAN. It then builds
 * a list whose header holds the main comment and asks the presenter for the thread using five ids
 * from that bean. The presenter answers through setHeadInfo, setList and onRefreshComplete. mBean
 * is shared by every click handler and is replaced in setHeadInfo, so replies sent after loading
 * use the returned copy. A reply that succeeds comes back through commentCommentSuccess and is
 * added locally without reloading.
 */
package xjkj.snhl.tyyj.activity;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.NeighborCommentCommentBean;
import xjkj.snhl.tyyj.model.bean.NeighborListBean;
import xjkj.snhl.tyyj.model.bean.NewsDetailListBean;
import xjkj.snhl.tyyj.presenter.NewsDetailListPresenter;
import xjkj.snhl.tyyj.view.INewsDetailListView;
import xjkj.snhl.tyyj.widget.dialog.CommentDialog;
import xjkj.snhl.tyyj.widget.glide.GlideCircleTransform;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

public class NewsDetailListActivity extends BaseActivity<NewsDetailListPresenter, INewsDetailListView>
        implements INewsDetailListView {

    @BindView(R.id.list_view)
    PullToRefreshListView mListView;
    /**
     * Backing list read by the adapter; setList replaces its contents and commentCommentSuccess
     * appends one item, each followed by notifyDataSetChanged.
     */
    private List<NeighborCommentCommentBean> mList = new ArrayList<>();
    private NewsDetailListAdapter mAdapter;
    RelativeLayout mHeadLayout;
    ImageView mHeadImg;
    TextView mNameTxt;
    TextView mContentTxt;
    TextView mTimeTxt;
    /**
     * The caller must put a Serializable NewsDetailListBean under this key; onCreate uses the bean
     * at once with no null check, so the extra is required.
     */
    public static final String KEY_BEAN = "key_bean";
    /**
     * Ids for loading and replying: first the Intent's copy, then the copy handed to setHeadInfo.
     */
    private NewsDetailListBean mBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail_list);
        // Binding has to happen before initListView, which uses mListView.
        ButterKnife.bind(this);
        initTitleBar("评论详情");
        mBean = (NewsDetailListBean) getIntent().getSerializableExtra(KEY_BEAN);
        initListView();
        // First load of the thread; pull-down repeats this exact request with the same five ids.
        mPresenter.requestNewsDetailList(mBean.getId(), mBean.getS_id(), mBean.getSnsId(), mBean.getC_snsid(), mBean.getB_snsid());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void initListView() {
        // The header is inflated by hand rather than bound, because it sits inside the list and
        // not in the activity layout.
        View headView = LayoutInflater.from(this).inflate(R.layout.head_view_news_detail, null);
        mHeadLayout = (RelativeLayout) headView.findViewById(R.id.layout);
        mHeadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply dialog opens only when the comment's BeCommentatorId differs from the
                // signed-in user id from AppInfo; when they match, the tap does nothing.
                if (mBean.getBeCommentatorId() != AppInfo.getUserBean(NewsDetailListActivity.this).getUserId()) {
                    final CommentDialog dialog = new CommentDialog(NewsDetailListActivity.this);
                    dialog.setTitle("说说你的看法...");
                    dialog.setListener(new CommentDialog.CommentListener() {
                        @Override
                        public void onSubmit(String content) {
                            // Calls hintKbOne before sending; a header reply passes mBean.getId()
                            // as both the first and the last argument.
                            hintKbOne();
                            mPresenter.commentComment(mBean.getId(), content, mBean.getBeCommentatorId(),mBean.getSnsId(),mBean.getId());
                        }
                    });
                    dialog.show();
                }
            }
        });
        mHeadImg = (ImageView) headView.findViewById(R.id.head_img);
        mNameTxt = (TextView) headView.findViewById(R.id.name_txt);
        mTimeTxt = (TextView) headView.findViewById(R.id.time_txt);
        mContentTxt = (TextView) headView.findViewById(R.id.content_txt);
        headView.findViewById(R.id.sns_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens NeighborDetailActivity with a NeighborListBean whose only set field is the
                // id, taken from the post's SnsId, under the "key_bean" key.
                Intent intent = new Intent(NewsDetailListActivity.this,NeighborDetailActivity.class);
                NeighborListBean neighborListBean = new NeighborListBean();
                neighborListBean.setId(mBean.getSnsId());
                intent.putExtra("key_bean",neighborListBean);
                startActivity(intent);
            }
        });
        ListView listView = mListView.getRefreshableView();
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(layoutParams);
        // The header is added before setAdapter below, which older ListView versions require.
        listView.addHeaderView(headView);
        // Only pull-down is enabled in this mode, so the empty onPullUpToRefresh is not reached.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reloads the whole thread; the result replaces mList through setList rather than
                // being appended.
                mPresenter.requestNewsDetailList(mBean.getId(), mBean.getS_id(), mBean.getSnsId(), mBean.getC_snsid(), mBean.getB_snsid());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        mAdapter = new NewsDetailListAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected Class<NewsDetailListPresenter> getPresenterClass() {
        return NewsDetailListPresenter.class;
    }

    @Override
    protected Class<INewsDetailListView> getViewClass() {
        return INewsDetailListView.class;
    }

    @Override
    public void onRefreshComplete() {
        mListView.onRefreshComplete();
    }

    @Override
    public void setHeadInfo(NewsDetailListBean bean) {
        // Keeping the returned bean means later header and row replies use its ids instead of the
        // ones from the Intent.
        this.mBean = bean;
        // The avatar is cropped to a circle; the default head image shows while it loads and when
        // the load fails.
        Glide.with(this).load(bean.getHeadUrl()).transform(new GlideCircleTransform(this))
                .placeholder(R.mipmap.user_head_default).error(R.mipmap.user_head_default).into(mHeadImg);
        mNameTxt.setText(bean.getName());
        mContentTxt.setText(bean.getContent());
        mTimeTxt.setText(bean.getTime());
    }

    @Override
    public void setList(List<NeighborCommentCommentBean> list) {
        // Clearing and refilling keeps the same list instance that the adapter reads from.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void commentCommentSuccess(NeighborCommentCommentBean bean) {
        // The new reply is stamped with the current user id so that tapping it later opens no
        // dialog, matching the check in initItem. It is appended at the end without fetching the
        // thread again.
        bean.setBeCommentatorId(AppInfo.getUserBean(this).getUserId());
        mList.add(bean);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Holds the row views of list_view_news_detail so that a recycled row skips findViewById.
     */
    class ViewHolder {
        LinearLayout layout;
        ImageView headImg;
        TextView nameTxt;
        TextView contentTxt;
        TextView timeTxt;

        public ViewHolder(View view) {
            layout = (LinearLayout) view.findViewById(R.id.layout);
            headImg = (ImageView) view.findViewById(R.id.head_img);
            nameTxt = (TextView) view.findViewById(R.id.name_txt);
            contentTxt = (TextView) view.findViewById(R.id.content_txt);
            timeTxt = (TextView) view.findViewById(R.id.time_txt);
        }
    }

    class NewsDetailListAdapter extends BaseAdapter {
        private int prePosition = -1;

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
            // Reuses the recycled row and its tagged ViewHolder when the ListView supplies one;
            // otherwise it inflates a new row and tags it.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(NewsDetailListActivity.this).inflate(R.layout.list_view_news_detail, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Rebinds on every call, because a recycled row still shows the item it displayed
            // before.
            initItem(holder, position);
            return convertView;
        }
    }

    private void initItem(ViewHolder holder, int position) {
        // bean is final so that the listener set below captures this row's item; each bind
        // replaces the previous listener.
        final NeighborCommentCommentBean bean = mList.get(position);
        Glide.with(this).load(bean.getHeadUrl()).transform(new GlideCircleTransform(this))
                .placeholder(R.mipmap.user_head_default).error(R.mipmap.user_head_default).into(holder.headImg);
        holder.nameTxt.setText(bean.getName());
        holder.contentTxt.setText(bean.getContent());
        holder.timeTxt.setText(bean.getTime());
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the header: no dialog when the reply's BeCommentatorId equals the
                // signed-in user id.
                if(bean.getBeCommentatorId() != AppInfo.getUserBean(NewsDetailListActivity.this).getUserId()) {
                    final CommentDialog dialog = new CommentDialog(NewsDetailListActivity.this);
                    dialog.setTitle("说说你的看法...");
                    dialog.setListener(new CommentDialog.CommentListener() {
                        @Override
                        public void onSubmit(String content) {
                            hintKbOne();
                            // A reply to a reply sends the item's B_snsid first and its id last,
                            // and takes the post SnsId from mBean.
                            mPresenter.commentComment(bean.getB_snsid(), content, bean.getBeCommentatorId(),mBean.getSnsId(),bean.getId());
                        }
                    });
                    dialog.show();
                }
            }
        });
    }
}
