/*
 * Shows a pull-to-refresh list of followed users, filtered by a type with id 0 or 1, and lets each
 * row toggle its follow state. The presenter inherited from BaseActivity fetches the data. Results
 * come back through the IMyFollowListView callbacks setList, setCount and onRefreshComplete, which
 * update mList in place and refresh the adapter. The adapter reads mList directly, and initItem
 * draws each row's button from the row's status: 0, 1 or -1. A tap on the button first calls the
 * presenter and then changes the bean's status on the spot, so the success callbacks only need to
 * redraw.
 */
package xjkj.snhl.tyyj.activity;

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
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.KeyValueBean;
import xjkj.snhl.tyyj.model.bean.MyFollowListBean;
import xjkj.snhl.tyyj.presenter.MyFollowListPresenter;
import xjkj.snhl.tyyj.view.IMyFollowListView;
import xjkj.snhl.tyyj.widget.dialog.CommonDialog;
import xjkj.snhl.tyyj.widget.dialog.KeyValueAndCancelDialog;
import xjkj.snhl.tyyj.widget.glide.GlideCircleTransform;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

public class MyFollowListActivity extends BaseActivity<MyFollowListPresenter, IMyFollowListView> implements IMyFollowListView {

      @BindView(R.id.num_tv)
      TextView mNumTv;
      @BindView(R.id.type_tv)
      TextView mTypeTv;
      @BindView(R.id.arrow_img)
      ImageView mArrowImg;
      @BindView(R.id.list_view)
      PullToRefreshListView mListView;
      /**
       * Holds the selected filter. onCreate sets its id to 0, and the type dialog replaces it with
       * the chosen bean, whose id every later request uses.
       */
      private KeyValueBean mTypeBean = new KeyValueBean();
      /**
       * The adapter reads this list directly, so it is only ever cleared and refilled, never
       * reassigned; replacing it would cut the adapter off from the data.
       */
      private List<MyFollowListBean> mList = new ArrayList<>();
      private MyFollowListAdapter mAdapter;

      @Override
      protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The layout must be set before ButterKnife.bind, because binding looks up views in
            // the window's decor view.
            setContentView(R.layout.activity_my_follow_list);
            ButterKnife.bind(this);
            initTitleBar("我的关注");
            initListView();
            mTypeBean.setId(0);
            // Only this first load passes true; pull-down refreshes and type changes pass false.
            mPresenter.requestList(mTypeBean.getId(),true);
      }

      public void initListView(){
            // The empty view is inflated without a parent and handed to the list, which shows it
            // while the adapter has no rows.
            View emptyView= LayoutInflater.from(this).inflate(R.layout.empty_view,null);
            mListView.setEmptyView(emptyView);
            // Only pull-down refresh is enabled, and it reloads the current type; the pull-up
            // handler does nothing.
            mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                  @Override
                  public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        mPresenter.requestList(mTypeBean.getId(),false);
                  }

                  @Override
                  public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                  }
            });
            mAdapter=new MyFollowListAdapter();
            mListView.setAdapter(mAdapter);
      }

      @Override
      protected Class<MyFollowListPresenter> getPresenterClass() {
            return MyFollowListPresenter.class;
      }

      @Override
      protected Class<IMyFollowListView> getViewClass() {
            return IMyFollowListView.class;
      }

      @Override
      public void onRefreshComplete() {
            mListView.onRefreshComplete();
      }

      @Override
      public void setList(List<MyFollowListBean> list) {
            // A null result is treated as an empty list, so the old rows are cleared rather than
            // kept.
            if (list != null) {
                  mList.clear();
                  mList.addAll(list);
            }else{
                  mList.clear();
            }
            mAdapter.notifyDataSetChanged();
      }

      @Override
      public void setCount(int followCount) {
            // The count is inserted into fixed text, for example 12 gives "全部关注12人", whichever
            // filter type is selected.
            mNumTv.setText("全部关注"+String.valueOf(followCount)+"人");
      }

      @Override
      public void cancelFollowSuccess() {
            // The click handler has already changed the bean's status, so redrawing the rows is
            // enough to show the new button state.
            mAdapter.notifyDataSetChanged();
      }

      @Override
      public void followSuccess() {
            mAdapter.notifyDataSetChanged();
      }

      @OnClick({R.id.type_tv, R.id.arrow_img})
      public void type() {
            // The arrow points up while the dialog is open; both choosing an item and cancelling
            // turn it back down.
            mArrowImg.setImageResource(R.mipmap.up_arrow);
            List<KeyValueBean> list = new ArrayList<>();
            list.add(new KeyValueBean(0, "全部关注"));
            list.add(new KeyValueBean(1, "互相关注"));
            KeyValueAndCancelDialog dialog = new KeyValueAndCancelDialog(this, list);
            dialog.setTitle("请选择关注类型");
            dialog.setListener(new KeyValueAndCancelDialog.OnItemClickListener() {
                  @Override
                  public void onItemClick(KeyValueBean bean) {
                        mTypeBean = bean;
                        mTypeTv.setText(bean.getName());
                        mArrowImg.setImageResource(R.mipmap.down_arrow);
                        // Changing the type replaces mTypeBean, reloads the list with the new id,
                        // and shows the bean's name in the type text.
                        mPresenter.requestList(mTypeBean.getId(), false);
                  }

                  @Override
                  public void onCancelClick() {
                        mArrowImg.setImageResource(R.mipmap.down_arrow);
                  }
            });
            dialog.show();
      }

      /**
       * Caches the row's child views so a recycled row does not repeat findViewById; getView
       * stores it as the view's tag.
       */
      class ViewHolder {
            RelativeLayout layout;
            ImageView headImg;
            TextView name;
            TextView content;
            TextView follow;

            public ViewHolder(View view) {
                  layout = (RelativeLayout) view.findViewById(R.id.layout);
                  headImg = (ImageView) view.findViewById(R.id.head_img);
                  name = (TextView) view.findViewById(R.id.name_txt);
                  content = (TextView) view.findViewById(R.id.content_txt);
                  follow = (TextView) view.findViewById(R.id.follow_txt);
            }
      }

      class MyFollowListAdapter extends BaseAdapter{
            private int prePosition=-1;
            @Override
            public int getCount() {
                  return mList.size();
            }

            @Override
            public Object getItem(int i) {
                  return mList.get(i);
            }

            @Override
            public long getItemId(int i) {
                  // The row position is used as the item id, so ids are not stable when the list
                  // changes.
                  return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                  ViewHolder holder;
                  // A null convertView means no recycled row is available, so a new one is
                  // inflated and given its holder; otherwise the holder is read back from the tag.
                  if (view==null){
                        view= LayoutInflater.from(MyFollowListActivity.this).inflate(R.layout.list_view_my_follow,null);
                        holder=new ViewHolder(view);
                        view.setTag(holder);
                  }else{
                        holder= (ViewHolder) view.getTag();
                  }
                  initItem(holder,i);
                  return view;
            }
      }

      private void initItem(final ViewHolder holder, int i){
            // The click listener below captures this bean. Because the listener is replaced every
            // time the row is drawn, a recycled row always acts on the bean it is currently
            // showing.
            final MyFollowListBean bean=mList.get(i);
            Glide.with(this)
                    .load(bean.getUserHeadImg())
                    .transform(new GlideCircleTransform(this))
                    .placeholder(R.mipmap.user_head_default)
                    .error(R.mipmap.user_head_default)
                    .into(holder.headImg);
            holder.name.setText(bean.getName());
            holder.content.setText(bean.getContent());
            // Status 0 shows "已关注" and 1 shows "互相关注", both in the followed style; -1 shows "+关注"
            // in the theme colour with the unfollowed background.
            if (bean.getStatus()==0){
                  holder.follow.setText("已关注");
                  holder.follow.setTextColor(getResources().getColor(R.color.color_txt_2));
                  holder.follow.setBackgroundResource(R.drawable.follow_btn_selector);
            }else if(bean.getStatus()==1){
                  holder.follow.setText("互相关注");
                  holder.follow.setTextColor(getResources().getColor(R.color.color_txt_2));
                  holder.follow.setBackgroundResource(R.drawable.follow_btn_selector);
            }else if(bean.getStatus()==-1){
                  holder.follow.setText("+关注");
                  holder.follow.setTextColor(getResources().getColor(R.color.color_theme));
                  holder.follow.setBackgroundResource(R.drawable.unfollow_btn_selector);
            }
            holder.follow.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View view) {
                        // A followed row (status 0 or 1) asks for confirmation before unfollowing;
                        // an unfollowed row (-1) follows at once without a dialog.
                        if (bean.getStatus()!=-1) {
                              CommonDialog dialog=new CommonDialog(MyFollowListActivity.this);
                              dialog.setContent("确定不再关注此人?");
                              dialog.setListener(new CommonDialog.ClickListener() {
                                    @Override
                                    public void onCancel() {

                                    }

                                    @Override
                                    public void onOk() {
                                          mPresenter.cancelFollow(bean.getId());
                                          // The status is set to -1 right after the request is
                                          // sent, without waiting for a reply, and
                                          // cancelFollowSuccess redraws the row; cancelling the
                                          // dialog changes nothing.
                                          bean.setStatus(-1);
                                    }
                              });
                              dialog.show();
                        } else{
                              mPresenter.follow(bean.getId());
                              // Following always sets status 0, so the row shows "已关注" even if the
                              // follow turns out to be mutual.
                              bean.setStatus(0);
                        }
                  }
            });
      }
}
