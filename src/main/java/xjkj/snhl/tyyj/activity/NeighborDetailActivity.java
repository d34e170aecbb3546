/*
 * Shows one neighbourhood post and its comments. A header view holds the post's author, text,
 * pictures and like and comment counts. A pull-to-refresh list below it holds the comments, each
 * with nested replies. Follow, like, comment, reply and refresh actions go to
 * NeighborDetailPresenter, and its results come back through the INeighborDetailView callbacks.
 * Those callbacks update mBean, the shared mList and the header widgets. mBean starts as the bean
 * from the launching Intent and is replaced on each setInfo call; in this class only initUI fills
 * the header, and only setInfo calls it.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.NeighborCommentBean;
import xjkj.snhl.tyyj.model.bean.NeighborCommentCommentBean;
import xjkj.snhl.tyyj.model.bean.NeighborListBean;
import xjkj.snhl.tyyj.presenter.NeighborDetailPresenter;
import xjkj.snhl.tyyj.view.INeighborDetailView;
import xjkj.snhl.tyyj.widget.dialog.AttentionDialog;
import xjkj.snhl.tyyj.widget.dialog.CommentDialog;
import xjkj.snhl.tyyj.widget.glide.GlideCircleTransform;
import xjkj.snhl.tyyj.widget.showPictures.ShowPicListActivity;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

public class NeighborDetailActivity extends BaseActivity<NeighborDetailPresenter, INeighborDetailView>
        implements INeighborDetailView {
    /**
     * Intent extra key for the Serializable NeighborListBean to show. It must be present, because
     * onCreate calls mBean.getId() right after reading it.
     */
    public static final String KEY_BEAN = "key_bean";

    @BindView(R.id.layout)
    LinearLayout mLayout;
    @BindView(R.id.list_view)
    PullToRefreshListView mListView;

    /**
     * These header widgets are not bound by ButterKnife. initHead looks them up in the inflated
     * header view, since that view is not part of the activity layout.
     */
    ImageView mHeadImg;
    TextView mNameTxt;
    TextView mTimeTxt;
    TextView mFollowTv;
    TextView mContentTxt;
    TextView mHeartTxt;
    TextView mMsgTxt;
    ImageView mHeartImg;
    ImageView mMsgImg;
    TextView mRegionTxt;
    GridLayout mGridLayout;

    private NeighborListBean mBean;
    private NeighborDetailAdapter mAdapter;
    /**
     * Backing list for mAdapter. It is only changed by setList, appendList and
     * commentCommentSuccess, and each of them calls notifyDataSetChanged afterwards.
     */
    private List<NeighborCommentBean> mList = new ArrayList<>();

    /**
     * Width in pixels available to the picture grid: the screen width minus 220. initUI gives each
     * picture a third of it, so three pictures fit per row.
     */
    private int mGridWidth = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neighbor_detail);
        // Binding must happen before initHead, because initHead adds the header through mListView.
        ButterKnife.bind(this);
        initTitleBar("帖子详情");

        // The listeners set up below read mBean when they are clicked, not now. So after setInfo
        // replaces mBean, they act on the new bean.
        mBean = (NeighborListBean) getIntent().getSerializableExtra(KEY_BEAN);
        // Example: on a 1080 px wide screen, 1080 - 220 = 860, so each picture cell is 860 / 3 =
        // 286 px.
        mGridWidth = getResources().getDisplayMetrics().widthPixels - 220;

        // initHead runs before initListView so the header is added before setAdapter; older
        // Android versions only allow ListView headers to be added before an adapter is set.
        initHead();
        initListView();

        // The first load starts from a reset page, as a pull-down does, but passes true where
        // every other request passes false.
        mPresenter.resetPageNo();
        mPresenter.requestList(mBean.getId(), true);
    }

    private void initHead() {
        // The header is inflated with no parent, so its root layout_* attributes are dropped.
        // Explicit AbsListView params are set further down before it is added as a list header.
        View headView = LayoutInflater.from(this).inflate(R.layout.head_view_neighbor_detail, null);
        mHeadImg = (ImageView) headView.findViewById(R.id.head_img);
        mNameTxt = (TextView) headView.findViewById(R.id.name_txt);
        mTimeTxt = (TextView) headView.findViewById(R.id.time_txt);
        mFollowTv = (TextView) headView.findViewById(R.id.follow_tv);
        mFollowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.follow(mBean.getSubmitterId());
            }
        });
        mContentTxt = (TextView) headView.findViewById(R.id.content_txt);
        mRegionTxt = (TextView) headView.findViewById(R.id.region_txt);
        mHeartTxt = (TextView) headView.findViewById(R.id.heart_txt);
        // The like count text and the heart icon have identical handlers. A post already liked
        // only shows a toast, so heart is never requested twice for a bean whose isHeart is true.
        mHeartTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBean.isHeart()) {
                    showToast("您已点赞！");
                } else {
                    mPresenter.heart(mBean.getId(), mBean.getSubmitterId());
                }
            }
        });
        mMsgTxt = (TextView) headView.findViewById(R.id.msg_txt);
        // Tapping either the count or the icon opens the same dialog. The submit sends a top-level
        // comment on the post; commentSuccess then handles the result.
        mMsgTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentDialog dialog = new CommentDialog(NeighborDetailActivity.this);
                dialog.setTitle("评论");
                dialog.setListener(new CommentDialog.CommentListener() {
                    @Override
                    public void onSubmit(String content) {
                        mPresenter.comment(mBean.getId(), content, mBean.getSubmitterId());
                    }
                });
                dialog.show();
            }
        });
        mHeartImg = (ImageView) headView.findViewById(R.id.heart_img);
        mHeartImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBean.isHeart()) {
                    showToast("您已点赞！");
                } else {
                    mPresenter.heart(mBean.getId(), mBean.getSubmitterId());
                }
            }
        });
        mMsgImg = (ImageView) headView.findViewById(R.id.msg_img);
        mMsgImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentDialog dialog = new CommentDialog(NeighborDetailActivity.this);
                dialog.setTitle("评论");
                dialog.setListener(new CommentDialog.CommentListener() {
                    @Override
                    public void onSubmit(String content) {
                        mPresenter.comment(mBean.getId(), content, mBean.getSubmitterId());
                    }
                });
                dialog.show();
            }
        });

        mGridLayout = (GridLayout) headView.findViewById(R.id.grid_layout);

        ListView listView = mListView.getRefreshableView();
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(layoutParams);
        listView.addHeaderView(headView);
    }

    private void initListView() {
        // BOTH enables pull-down, which resets paging and reloads, and pull-up, which requests the
        // next page without resetting.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.resetPageNo();
                mPresenter.requestList(mBean.getId(), false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.requestList(mBean.getId(), false);
            }
        });
        mAdapter = new NeighborDetailAdapter();
        mListView.setAdapter(mAdapter);
    }

    /**
     * Redraws the whole header from mBean. The follow button shows only when getAttention() is 0.
     * The picture grid is cleared first so that repeated setInfo calls do not stack old pictures.
     */
    public void initUI() {
        Glide.with(this)
                .load(mBean.getHeadUrl())
                .transform(new GlideCircleTransform(this))
                .placeholder(R.mipmap.user_head_default)
                .error(R.mipmap.user_head_default)
                .into(mHeadImg);
        mNameTxt.setText(mBean.getName());
        mTimeTxt.setText(mBean.getTime());
        if (mBean.getAttention() == 0) {
            mFollowTv.setVisibility(View.VISIBLE);
        } else {
            mFollowTv.setVisibility(View.GONE);
        }
        mContentTxt.setText(mBean.getContent());
        mRegionTxt.setText(mBean.getRegion());
        mHeartTxt.setText(String.valueOf(mBean.getHeartCount()));
        mMsgTxt.setText(String.valueOf(mBean.getMsgCount()));
        if (mBean.isHeart()) {
            mHeartImg.setImageResource(R.mipmap.icon_heart_clicked);
        } else {
            mHeartImg.setImageResource(R.mipmap.icon_heart_normal);
        }
        mGridLayout.removeAllViews();
        // One cell is added per picture URL; an empty picture list leaves the grid empty.
        for (int i = 0; i < mBean.getPicList().size(); i++) {
            final String s = mBean.getPicList().get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.view_item_img, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.img);
            Glide.with(this)
                    .load(s)
                    .into(imageView);
            // This cast requires the image's parent in view_item_img to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.height = mGridWidth / 3;
            params.width = mGridWidth / 3;
            imageView.setLayoutParams(params);
            mGridLayout.addView(view);

            // The loop index is copied to a final local so the click listener can pass which
            // picture was tapped as key_index.
            final int finalI = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                public void onClick(View view) {
                    Intent intent = new Intent(NeighborDetailActivity.this, ShowPicListActivity.class);
                    // The cast requires getPicList() to return an ArrayList at runtime, because
                    // putStringArrayListExtra only accepts ArrayList.
                    ArrayList<String> list = (ArrayList<String>) mBean.getPicList();
                    intent.putStringArrayListExtra("key_pic_list", list);
                    intent.putExtra("key_index", finalI);
                    // On Lollipop and later, the tapped view animates into the viewer as a shared
                    // element named "shareName". Older versions start the viewer with no
                    // transition.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(NeighborDetailActivity.this, view, "shareName").toBundle());
                    } else {
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    protected Class<NeighborDetailPresenter> getPresenterClass() {
        return NeighborDetailPresenter.class;
    }

    @Override
    protected Class<INeighborDetailView> getViewClass() {
        return INeighborDetailView.class;
    }

    /**
     * Replaces all comments, as after a reset page. appendList below keeps existing rows and adds
     * the next page's rows after them.
     */
    @Override
    public void setList(List<NeighborCommentBean> list) {
        mList.clear();
        mList.addAll(list);

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void appendList(List<NeighborCommentBean> list) {
        mList.addAll(list);

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Ends the pull-to-refresh spinner; the list would stay in its refreshing state if this were
     * never called.
     */
    @Override
    public void onRefreshComplete() {
        mListView.onRefreshComplete();
    }

    @Override
    public void setInfo(NeighborListBean items) {
        mBean = items;
        initUI();
    }

    @Override
    public void commentCommentSuccess(NeighborCommentCommentBean bean, int position) {
        mBean.setMsgCount(mBean.getMsgCount() + 1);
        mMsgTxt.setText(String.valueOf(mBean.getMsgCount()));

        // Marks the new reply as the current user's own, so the check in initItem stops this user
        // from opening a reply dialog on it.
        bean.setBeCommentatorId(AppInfo.getUserBean(this).getUserId());
        NeighborCommentBean tempNeighborCommentBean = mList.get(position);
        tempNeighborCommentBean.getListBean().add(bean);

        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void followSuccess() {
        mFollowTv.setVisibility(View.GONE);
        AttentionDialog dialog = new AttentionDialog(this);
        dialog.setListener(new AttentionDialog.ClickListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onOk() {

            }
        });
        dialog.show();
    }

    @Override
    public void heartSuccess() {
        mBean.setHeart(true);
        mBean.setHeartCount(mBean.getHeartCount() + 1);
        mHeartTxt.setText(String.valueOf(mBean.getHeartCount()));
        mHeartImg.setImageResource(R.mipmap.icon_heart_clicked);

        final Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.main_tab_anim_1);
        final Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.main_tab_anim_2);
        // The two animations play one after the other: animation2 starts in animation1's
        // onAnimationEnd.
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mHeartImg.startAnimation(animation2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mHeartImg.startAnimation(animation1);
    }

    @Override
    public void commentSuccess() {
        mBean.setMsgCount(mBean.getMsgCount() + 1);
        mMsgTxt.setText(String.valueOf(mBean.getMsgCount()));

        mPresenter.resetPageNo();
        mPresenter.requestList(mBean.getId(), false);
    }

    /**
     * Shows one row per NeighborCommentBean in mList. Each row builds its nested replies itself
     * from the bean's getListBean().
     */
    class NeighborDetailAdapter extends BaseAdapter {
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
            // Standard ViewHolder reuse: a new row is inflated only when there is no convertView,
            // and its holder is stored in the view's tag.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(NeighborDetailActivity.this).inflate(R.layout.list_view_neighbor_comment, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            initItem(holder, position);
            return convertView;
        }

        /**
         * Binds one row and sets its listeners. The position is captured in the submit callbacks
         * so the result can be matched back to this row.
         */
        private void initItem(ViewHolder holder, final int position) {
            final NeighborCommentBean bean = mList.get(position);
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only comments whose getBeCommentatorId differs from the current user's id
                    // open a reply dialog.
                    if (bean.getBeCommentatorId() != AppInfo.getUserBean(NeighborDetailActivity.this).getUserId()) {
                        CommentDialog dialog = new CommentDialog(NeighborDetailActivity.this);
                        dialog.setTitle("说说你的看法...");
                        dialog.setListener(new CommentDialog.CommentListener() {
                            @Override
                            public void onSubmit(String content) {
                                hintKbOne();
                                // The display name passed is "<current user's true name> 回复了
                                // <comment author>". It uses the same format that the reply rows
                                // below split at the first " 回复了 ".
                                mPresenter.commentComment(bean.getId(), content, bean.getBeCommentatorId(), mBean.getId(), bean.getId(), position,
                                        AppInfo.getUserBean(NeighborDetailActivity.this).getTrueName() + " 回复了 " + bean.getName());
                            }
                        });
                        dialog.show();
                    }
                }
            });
            Glide.with(NeighborDetailActivity.this)
                    .load(bean.getHeadUrl())
                    .transform(new GlideCircleTransform(NeighborDetailActivity.this))
                    .placeholder(R.mipmap.user_head_default)
                    .error(R.mipmap.user_head_default)
                    .into(holder.headImg);
            holder.nameTxt.setText(bean.getName());
            holder.contentTxt.setText(bean.getContent());
            holder.timeTxt.setText(bean.getTime());
            // Recycled rows still hold the previous row's reply views, so they are cleared before
            // this comment's replies are added.
            holder.commentLayout.removeAllViews();

            for (final NeighborCommentCommentBean commentCommentBean : bean.getListBean()) {
                View view = LayoutInflater.from(NeighborDetailActivity.this).inflate(R.layout.list_view_neighbor_comment_comment, null);
                ImageView headImg = (ImageView) view.findViewById(R.id.head_img);
                TextView nameTxt = (TextView) view.findViewById(R.id.name_txt);
                TextView contentTxt = (TextView) view.findViewById(R.id.content_txt);
                TextView timeTxt = (TextView) view.findViewById(R.id.time_txt);
                Glide.with(NeighborDetailActivity.this)
                        .load(commentCommentBean.getHeadUrl())
                        .transform(new GlideCircleTransform(NeighborDetailActivity.this))
                        .placeholder(R.mipmap.user_head_default)
                        .error(R.mipmap.user_head_default)
                        .into(headImg);

                LinearLayout commentCommentLayout = (LinearLayout) view.findViewById(R.id.layout);

                // A reply's name reads "<replier> 回复了 <target>": the part before the first " 回复了 " is the replier
                nameTxt.setText(commentCommentBean.getName().substring(0, replierEnd(commentCommentBean.getName())));

                commentCommentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (commentCommentBean.getBeCommentatorId() != AppInfo.getUserBean(NeighborDetailActivity.this).getUserId()) {
                            CommentDialog dialog = new CommentDialog(NeighborDetailActivity.this);
                            dialog.setTitle("说说你的看法...");
                            dialog.setListener(new CommentDialog.CommentListener() {
                                @Override
                                public void onSubmit(String content) {
                                    hintKbOne();
                                    // Replying to a reply passes the reply's getB_snsid() where a
                                    // top-level comment passes its own id. The target name is cut
                                    // from the reply's name the same way as above.
                                    mPresenter.commentComment(commentCommentBean.getB_snsid(), content, commentCommentBean.getBeCommentatorId(), mBean.getId(), commentCommentBean.getId(), position,
                                            AppInfo.getUserBean(NeighborDetailActivity.this).getTrueName() + " 回复了 " + commentCommentBean.getName().substring(0, replierEnd(commentCommentBean.getName())));
                                }
                            });
                            dialog.show();
                        }
                    }
                });

                // The substring keeps the leading space. Example: name "A 回复了 B" with content "hi"
                // gives " 回复了 B：hi".
                contentTxt.setText(commentCommentBean.getName().substring(replierEnd(commentCommentBean.getName())) + "：" + commentCommentBean.getContent());
                timeTxt.setText(commentCommentBean.getTime());

                holder.commentLayout.addView(view);
            }
        }

        private int replierEnd(String name) {
            int end = name.indexOf(" 回复了 ");
            return end < 0 ? name.length() : end;
        }

        /**
         * Caches the row's view lookups so that findViewById runs only when a row is inflated.
         */
        class ViewHolder {
            LinearLayout layout;
            ImageView headImg;
            TextView nameTxt;
            TextView contentTxt;
            TextView timeTxt;
            LinearLayout commentLayout;
            public ViewHolder(View view) {
                layout = (LinearLayout) view.findViewById(R.id.layout);
                headImg = (ImageView) view.findViewById(R.id.head_img);
                nameTxt = (TextView) view.findViewById(R.id.name_txt);
                contentTxt = (TextView) view.findViewById(R.id.content_txt);
                timeTxt = (TextView) view.findViewById(R.id.time_txt);
                commentLayout = (LinearLayout) view.findViewById(R.id.comment_layout);
            }
        }
    }
}
