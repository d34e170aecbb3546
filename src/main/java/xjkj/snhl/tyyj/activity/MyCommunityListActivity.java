/*
 * Shows the user's community activities as three switchable pull-to-refresh lists: joined
 * activities (shown first), published activities, and a third "other join" list. Each list has an
 * ArrayList owned by the activity and an inner BaseAdapter that reads and rewrites that list,
 * while the presenter delivers pages through the set and append callbacks. Tapping a tab header
 * restyles the headers through resetTab and swaps which list is visible; the published and other
 * lists are first requested only when their tab is first chosen. Tapping a row opens
 * CommunityDetailActivity for a result and remembers the row index, so onActivityResult can copy
 * the returned participant avatars and count back onto that row. All rows share one layout, and
 * the thumbnail height is derived from the screen width.
 */
package xjkj.snhl.tyyj.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import xjkj.snhl.tyyj.model.bean.CommunityDetailBean;
import xjkj.snhl.tyyj.presenter.MyCommunityListPresenter;
import xjkj.snhl.tyyj.view.IMyCommunityListView;
import xjkj.snhl.tyyj.widget.glide.GlideCircleTransform;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

/**
 * Hosts the three lists on one screen; mCurrentTab decides which list is visible and which header
 * is highlighted; all three lists are told when a refresh ends.
 */
public class MyCommunityListActivity extends BaseActivity<MyCommunityListPresenter, IMyCommunityListView> implements IMyCommunityListView {

    /**
     * Views injected by ButterKnife.bind in onCreate; they stay null until that call, so nothing
     * may touch them earlier. Each tab owns a header layout, a header text, an indicator image and
     * its own list view.
     */
    @BindView(R.id.list_view_publish)
    PullToRefreshListView mPublishListView;
    @BindView(R.id.list_view_join)
    PullToRefreshListView mJoinListView;
    @BindView(R.id.my_publish_img)
    ImageView myPublishImg;
    @BindView(R.id.my_publish_layout)
    RelativeLayout myPublishLayout;
    @BindView(R.id.my_join_img)
    ImageView myJoinImg;
    @BindView(R.id.my_join_layout)
    RelativeLayout myJoinLayout;
    @BindView(R.id.my_publish_txt)
    TextView myPublishTxt;
    @BindView(R.id.my_join_txt)
    TextView myJoinTxt;
    @BindView(R.id.other_join_img)
    ImageView otherJoinImg;
    @BindView(R.id.other_join_layout)
    RelativeLayout otherJoinLayout;
    @BindView(R.id.other_join_txt)
    TextView otherJoinTxt;
    @BindView(R.id.list_view_other)
    PullToRefreshListView otherJoinListView;

    /**
     * Request codes passed to startActivityForResult. onActivityResult reacts only to the three
     * detail codes, and each one is tied to exactly one list, so they must stay distinct for the
     * result to reach the right list.
     */
    public static final int REQUEST_CODE_PUBLISH = 1;   //发布
    public static final int REQUEST_CODE_DETAIL1 = 7;
    public static final int REQUEST_CODE_DETAIL2 = 8;
    public static final int REQUEST_CODE_DETAIL3 = 9;

    private PublishListAdapter mPublishAdapter;
    private JoinListAdapter mJoinAdapter;
    private OtherJoinListAdapter otherJoinAdapter;
    /**
     * Starts at JOIN_TAB (2), matching the join list that onCreate loads first; resetTab is the
     * only place that changes it afterwards.
     */
    private int mCurrentTab = 2;
    private static final int PUBLISH_TAB = 1;
    private static final int JOIN_TAB = 2;
    private static final int OTHER_JOIN_TAB = 3;
    /**
     * First-selection flags: 1 until the tab is selected for the first time, then -1. This makes
     * the initial requestXList(true) run once per tab. The join list has no flag because onCreate
     * loads it directly.
     */
    private int PUBLISH_FIRST = 1;
    private int OTHER_JOIN_FIRST = 1;
    /**
     * Row index last opened in a detail screen from the join (1), publish (2) and other (3) lists.
     * onActivityResult uses it to find the row to update, so it refers to the list as it was when
     * the row was tapped.
     */
    private int mPosition1;
    private int mPosition2;
    private int mPosition3;
    /**
     * Screen width in pixels less 230; each row's image area is given a third of this as its
     * height.
     */
    private int mImgLayoutWidth;

    /**
     * Backing data for the three adapters. The adapters' setList and appendList replace or extend
     * these lists, and onActivityResult edits single rows in place, so the adapters always read
     * the same list objects.
     */
    private List<CommunityDetailBean> mJoinList = new ArrayList<>();
    private List<CommunityDetailBean> mPublishList = new ArrayList<>();
    private List<CommunityDetailBean> otherJoinList = new ArrayList<>();

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState ) {
        // The layout must be set before ButterKnife.bind, because binding looks up the ids in the
        // inflated content view.
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_my_community );
        ButterKnife.bind( this );
        initTitleBar( "我的活动" );
        initSettingImg( R.mipmap.icon_neighborhood_pen );

        // Lists and adapters are created before any data request, so the adapters exist when the
        // set and append callbacks arrive.
        initJoinListView();
        initPublishListView();
        initOtherJoinListView();

        // Only the join list is requested at start; the other two wait until their tab is first
        // selected.
        mPresenter.requestJoinList( true );     //默认显示参加 列表
        // Example: on a 1080 px wide screen this is 1080 - 230 = 850, so every row's image area is
        // 850 / 3 = 283 px tall (integer division).
        mImgLayoutWidth = this.getResources().getDisplayMetrics().widthPixels - 230;
    }

    /**
     * 设置列表显示
     *
     * @param tab
     */
    private void setListViewVisible( int tab ) {
        // Exactly one list is made visible and the other two are set GONE; a tab value outside the
        // three constants changes nothing.
        switch ( tab ) {
            case PUBLISH_TAB:
                mJoinListView.setVisibility( View.GONE );
                mPublishListView.setVisibility( View.VISIBLE );
                otherJoinListView.setVisibility( View.GONE );
                break;
            case JOIN_TAB:
                mJoinListView.setVisibility( View.VISIBLE );
                mPublishListView.setVisibility( View.GONE );
                otherJoinListView.setVisibility( View.GONE );
                break;
            case OTHER_JOIN_TAB:
                mJoinListView.setVisibility( View.GONE );
                mPublishListView.setVisibility( View.GONE );
                otherJoinListView.setVisibility( View.VISIBLE );
                break;
        }
    }

    /*
     * 参加列表
     */
    private void initJoinListView() {

        // Each list inflates its own empty view, because one View can have only a single parent
        // and cannot serve as the empty view of two lists.
        View emptyView = LayoutInflater.from( this ).inflate( R.layout.empty_view, null );
        mJoinListView.setEmptyView( emptyView );
        // BOTH turns on pull-down and pull-up, which map to the two callbacks below.
        mJoinListView.setMode( PullToRefreshBase.Mode.BOTH );
        mJoinListView.setOnRefreshListener( new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh( PullToRefreshBase<ListView> refreshView ) {
                // Pull-down resets the join page counter before requesting, so the request starts
                // again from the first page. The false flag marks a refresh rather than the tab's
                // first load.
                mPresenter.resetPageNoJoin();
                mPresenter.requestJoinList( false );

            }

            @Override
            public void onPullUpToRefresh( PullToRefreshBase<ListView> refreshView ) {
                // Pull-up requests again without resetting the counter, so it continues from the
                // presenter's current join page.
                mPresenter.requestJoinList( false );

            }
        } );
        // The adapter is attached last; it reads mJoinList directly, so rows appear as soon as
        // setJoinList fills that list.
        mJoinAdapter = new JoinListAdapter();
        mJoinListView.setAdapter( mJoinAdapter );

    }

    /*
       * 发布列表
       */
    private void initPublishListView() {

        // Same setup as initJoinListView, using the publish page reset and request and
        // mPublishList.
        View emptyView = LayoutInflater.from( this ).inflate( R.layout.empty_view, null );
        mPublishListView.setEmptyView( emptyView );
        mPublishListView.setMode( PullToRefreshBase.Mode.BOTH );
        mPublishListView.setOnRefreshListener( new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh( PullToRefreshBase<ListView> refreshView ) {
                // Resetting the publish page first makes a pull-down start again from the first
                // page; pull-up below continues from the current page.
                mPresenter.resetPageNoPublish();
                mPresenter.requestPublishList( false );

            }

            @Override
            public void onPullUpToRefresh( PullToRefreshBase<ListView> refreshView ) {
                mPresenter.requestPublishList( false );

            }
        } );
        mPublishAdapter = new PublishListAdapter();
        mPublishListView.setAdapter( mPublishAdapter );

    }

    /*
      * 其他参加列表
      */
    private void initOtherJoinListView() {

        // Same setup as the other two lists, using the other-join page reset and request and
        // otherJoinList.
        View emptyView = LayoutInflater.from( this ).inflate( R.layout.empty_view, null );
        otherJoinListView.setEmptyView( emptyView );
        otherJoinListView.setMode( PullToRefreshBase.Mode.BOTH );
        otherJoinListView.setOnRefreshListener( new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh( PullToRefreshBase<ListView> refreshView ) {
                // Reset before request, as in the other two lists, so pull-down restarts paging
                // while pull-up continues it.
                mPresenter.resetPageNoOtherJoin();
                mPresenter.requestOtherJoinList( false );

            }

            @Override
            public void onPullUpToRefresh( PullToRefreshBase<ListView> refreshView ) {
                mPresenter.requestOtherJoinList( false );

            }
        } );
        otherJoinAdapter = new OtherJoinListAdapter();
        otherJoinListView.setAdapter( otherJoinAdapter );

    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        // Only an OK result from one of the three detail codes is handled. The returned bean comes
        // back under "key_bean", the same key used to send it. Only its joinImages and currentNum
        // are copied onto the remembered row; the row's other fields stay as they were. Example:
        // tapping row 4 of the join list sets mPosition1 = 4, so the result updates
        // mJoinList.get(4) and the adapter redraws that row's avatars and count.
        if ( requestCode == REQUEST_CODE_DETAIL1 && resultCode == RESULT_OK ) {
            CommunityDetailBean bean = (CommunityDetailBean) data.getSerializableExtra( "key_bean" );
            mJoinList.get( mPosition1 ).setJoinImages( bean.getJoinImages() );
            mJoinList.get( mPosition1 ).setCurrentNum( bean.getCurrentNum() );
            mJoinAdapter.notifyDataSetChanged();
        } else if ( requestCode == REQUEST_CODE_DETAIL2 && resultCode == RESULT_OK ) {
            // Same copy-back for the publish list, using mPosition2.
            CommunityDetailBean bean = (CommunityDetailBean) data.getSerializableExtra( "key_bean" );
            mPublishList.get( mPosition2 ).setJoinImages( bean.getJoinImages() );
            mPublishList.get( mPosition2 ).setCurrentNum( bean.getCurrentNum() );
            mPublishAdapter.notifyDataSetChanged();
        } else if ( requestCode == REQUEST_CODE_DETAIL3 && resultCode == RESULT_OK ) {
            // Same copy-back for the other-join list, using mPosition3.
            CommunityDetailBean bean = (CommunityDetailBean) data.getSerializableExtra( "key_bean" );
            otherJoinList.get( mPosition3 ).setJoinImages( bean.getJoinImages() );
            otherJoinList.get( mPosition3 ).setCurrentNum( bean.getCurrentNum() );
            otherJoinAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected Class<MyCommunityListPresenter> getPresenterClass() {
        return MyCommunityListPresenter.class;
    }

    @Override
    protected Class<IMyCommunityListView> getViewClass() {
        return IMyCommunityListView.class;
    }

    @Override
    public void onRefreshComplete() {
        // The callback does not say which list it belongs to, so all three lists are told that
        // their refresh has finished, whichever tab is current when the callback arrives.
        mPublishListView.onRefreshComplete();
        mJoinListView.onRefreshComplete();
        otherJoinListView.onRefreshComplete();
    }

    @Override
    public void setJoinList( List<CommunityDetailBean> list ) {
        mJoinAdapter.setList( list );
    }

    @Override
    public void appendJoinList( List<CommunityDetailBean> list ) {
        mJoinAdapter.appendList( list );

    }

    @Override
    public void setOtherJoinList( List<CommunityDetailBean> list ) {
        otherJoinAdapter.setList( list );
    }

    @Override
    public void appendOtherJoinList( List<CommunityDetailBean> list ) {
        otherJoinAdapter.appendList( list );

    }

    @Override
    public void setPublishList( List<CommunityDetailBean> list ) {
        mPublishAdapter.setList( list );

    }

    @Override
    public void appendPublishList( List<CommunityDetailBean> list ) {
        mPublishAdapter.appendList( list );

    }

    /**
     * 发布
     */
    @OnClick( R.id.title_setting_img )
    public void publish() {
        // Opens the publish screen for a result. onActivityResult has no branch for
        // REQUEST_CODE_PUBLISH, so returning from it does not reload any list.
        Intent intent = new Intent( this, CommunityPublishActivity.class );
        startActivityForResult( intent, REQUEST_CODE_PUBLISH );
    }

    @OnClick( R.id.my_join_layout )
    public void myJoin() {
        // Returning early when the tab is already current skips needless restyling. No request is
        // made here because onCreate already loaded the join list.
        if ( mCurrentTab == JOIN_TAB ) {
            return;
        }
        resetTab( JOIN_TAB );
        setListViewVisible( JOIN_TAB );
    }

    @OnClick( R.id.my_publish_layout )
    public void myPublish() {
        if ( mCurrentTab == PUBLISH_TAB ) {
            return;
        }
        // The flag is checked and cleared before the request, so later returns to this tab only
        // switch visibility. Example: publish, then join, then publish again sends one publish
        // request.
        if ( PUBLISH_FIRST == 1 ) {
            PUBLISH_FIRST = -1;
            mPresenter.requestPublishList( true );
        }
        // Restyles the headers and records the tab before the list is shown.
        resetTab( PUBLISH_TAB );
        setListViewVisible( PUBLISH_TAB );
    }

    @OnClick( R.id.other_join_layout )
    public void otherJoin() {
        if ( mCurrentTab == OTHER_JOIN_TAB ) {
            return;
        }
        // Same one-time initial load as the publish tab, guarded by OTHER_JOIN_FIRST.
        if ( OTHER_JOIN_FIRST == 1 ) {
            OTHER_JOIN_FIRST = -1;
            mPresenter.requestOtherJoinList( true );
        }
        resetTab( OTHER_JOIN_TAB );
        setListViewVisible( OTHER_JOIN_TAB );
    }

    private void resetTab( int type ) {
        // First paints all three headers as unselected (txt_2 text colour, white background,
        // indicator hidden) so that whichever tab was highlighted before is cleared. Then only the
        // chosen header is themed.
        myJoinTxt.setTextColor( ContextCompat.getColor( MyCommunityListActivity.this, R.color.color_txt_2 ) );
        myJoinLayout.setBackgroundColor( ContextCompat.getColor( MyCommunityListActivity.this, R.color.color_white ) );

        myPublishTxt.setTextColor( ContextCompat.getColor( MyCommunityListActivity.this, R.color.color_txt_2 ) );
        myPublishLayout.setBackgroundColor( ContextCompat.getColor( MyCommunityListActivity.this, R.color.color_white ) );

        otherJoinTxt.setTextColor( ContextCompat.getColor( MyCommunityListActivity.this, R.color.color_txt_2 ) );
        otherJoinLayout.setBackgroundColor( ContextCompat.getColor( MyCommunityListActivity.this, R.color.color_white ) );

        myJoinImg.setVisibility( View.GONE );
        myPublishImg.setVisibility( View.GONE );
        otherJoinImg.setVisibility( View.GONE );

        // The chosen header gets the theme text colour, a visible indicator and the activity
        // background, and mCurrentTab is set. A type outside the three constants leaves every
        // header unselected and mCurrentTab unchanged.
        switch ( type ) {
            case PUBLISH_TAB:
                myPublishTxt.setTextColor( ContextCompat.getColor( MyCommunityListActivity.this, R.color.color_theme ) );
                myPublishImg.setVisibility( View.VISIBLE );
                myPublishLayout.setBackgroundColor( ContextCompat.getColor( MyCommunityListActivity.this, R.color.color_activity_background ) );
                mCurrentTab = PUBLISH_TAB;
                break;
            case JOIN_TAB:
                myJoinTxt.setTextColor( ContextCompat.getColor( MyCommunityListActivity.this, R.color.color_theme ) );
                myJoinImg.setVisibility( View.VISIBLE );
                myJoinLayout.setBackgroundColor( ContextCompat.getColor( MyCommunityListActivity.this, R.color.color_activity_background ) );
                mCurrentTab = JOIN_TAB;
                break;
            case OTHER_JOIN_TAB:
                otherJoinTxt.setTextColor( ContextCompat.getColor( MyCommunityListActivity.this, R.color.color_theme ) );
                otherJoinImg.setVisibility( View.VISIBLE );
                otherJoinLayout.setBackgroundColor( ContextCompat.getColor( MyCommunityListActivity.this, R.color.color_activity_background ) );
                mCurrentTab = OTHER_JOIN_TAB;
                break;
        }
    }

    /*
      * 其他参加列表
      */
    class OtherJoinListAdapter extends BaseAdapter {

        public void setList( List<CommunityDetailBean> list ) {
            // Clears and refills the existing list instead of swapping in a new one, because the
            // adapter and onActivityResult both read this list field.
            otherJoinList.clear();
            otherJoinList.addAll( list );
            notifyDataSetChanged();
        }

        public void appendList( List<CommunityDetailBean> list ) {
            // Adds the new page after the rows already shown; an empty page only triggers a
            // redraw.
            otherJoinList.addAll( list );
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return otherJoinList.size();
        }

        @Override
        public Object getItem( int position ) {
            return otherJoinList.get( position );
        }

        @Override
        public long getItemId( int position ) {
            // The position is used as the item id, so ids are only stable until the list is
            // replaced or reordered.
            return position;
        }

        @Override
        public View getView( final int position, View convertView, ViewGroup parent ) {
            ViewHolder holder = null;
            // A new row view is inflated only when there is none to reuse, and its ViewHolder is
            // stored as the tag. A recycled row returns its holder, so every view state must be
            // set again in initItem.
            if ( convertView == null ) {
                convertView = LayoutInflater.from( MyCommunityListActivity.this ).inflate( R.layout.list_view_my_community_list, null );
                holder = new ViewHolder( convertView );
                convertView.setTag( holder );
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            initItem( holder, position );
            return convertView;
        }

        private void initItem( ViewHolder holder, final int position ) {
            // The bean and position are captured as finals for the click listeners. Listeners are
            // set again on every bind so that a recycled row opens its current item and not the
            // one it showed before.
            final CommunityDetailBean bean = otherJoinList.get( position );

            holder.layout.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    mPosition3 = position;
                    Intent intent = new Intent( MyCommunityListActivity.this, CommunityDetailActivity.class );
                    intent.putExtra( "key_bean", bean );
                    startActivityForResult( intent, REQUEST_CODE_DETAIL3 );
                }
            } );

            // The image area height is set from mImgLayoutWidth / 3 on every bind. The cast
            // requires the image area's parent in the row layout to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imgLayout.getLayoutParams();
            params.height = mImgLayoutWidth / 3;
            holder.imgLayout.setLayoutParams( params );

            // centerCrop fills the fixed-height area and crops any overflow.
            Glide.with( MyCommunityListActivity.this ).load( bean.getImgUrl() ).centerCrop().into( holder.img );
            holder.titleTxt.setText( bean.getTitle() );
            holder.addressTxt.setText( "活动地点：" + bean.getActAddress() );
            holder.endTimeTxt.setText( "报名截止：" + bean.getEndTime() );
            // Maps the status text to the action label and end badge. "活动进行中" shows "去参加" with no
            // badge; closed registration or a full activity shows "去看看" with no badge; an ended
            // activity shows "去看看" and makes statusEndImg visible. equals is called on
            // getActStatus, so the status must be non-null.
            if ( bean.getActStatus().equals( "活动进行中" ) ) {
                holder.subTxt.setText( "去参加" );
                holder.statusEndImg.setVisibility( View.GONE );
            } else if ( bean.getActStatus().equals( "报名已截止" ) || bean.getActStatus().equals( "活动人数已满" ) ) {
                holder.subTxt.setText( "去看看" );
                holder.statusEndImg.setVisibility( View.GONE );
            } else if ( bean.getActStatus().equals( "活动已结束" ) ) {
                holder.subTxt.setText( "去看看" );
                holder.statusEndImg.setVisibility( View.VISIBLE );
            }

            // Shows up to three circular participant avatars, with the default head as placeholder
            // and error image. Each branch sets all three visibilities because the holder may be
            // recycled. Example: five image URLs fall into the last branch, and only the first
            // three are shown.
            if ( bean.getJoinImages() == null || bean.getJoinImages().size() == 0 ) {
                holder.headImg1.setVisibility( View.GONE );
                holder.headImg2.setVisibility( View.GONE );
                holder.headImg3.setVisibility( View.GONE );
            } else if ( bean.getJoinImages().size() == 1 ) {
                holder.headImg1.setVisibility( View.VISIBLE );
                holder.headImg2.setVisibility( View.GONE );
                holder.headImg3.setVisibility( View.GONE );
                Glide.with( MyCommunityListActivity.this ).load( bean.getJoinImages().get( 0 ) ).transform( new GlideCircleTransform( MyCommunityListActivity.this ) ).placeholder( R.mipmap.user_head_default ).error( R.mipmap.user_head_default ).into( holder.headImg1 );
            } else if ( bean.getJoinImages().size() == 2 ) {
                holder.headImg1.setVisibility( View.VISIBLE );
                holder.headImg2.setVisibility( View.VISIBLE );
                holder.headImg3.setVisibility( View.GONE );
                Glide.with( MyCommunityListActivity.this ).load( bean.getJoinImages().get( 0 ) ).transform( new GlideCircleTransform( MyCommunityListActivity.this ) ).placeholder( R.mipmap.user_head_default ).error( R.mipmap.user_head_default ).into( holder.headImg1 );
                Glide.with( MyCommunityListActivity.this ).load( bean.getJoinImages().get( 1 ) ).transform( new GlideCircleTransform( MyCommunityListActivity.this ) ).placeholder( R.mipmap.user_head_default ).error( R.mipmap.user_head_default ).into( holder.headImg2 );
            } else if ( bean.getJoinImages().size() >= 3 ) {
                holder.headImg1.setVisibility( View.VISIBLE );
                holder.headImg2.setVisibility( View.VISIBLE );
                holder.headImg3.setVisibility( View.VISIBLE );
                Glide.with( MyCommunityListActivity.this ).load( bean.getJoinImages().get( 0 ) ).transform( new GlideCircleTransform( MyCommunityListActivity.this ) ).placeholder( R.mipmap.user_head_default ).error( R.mipmap.user_head_default ).into( holder.headImg1 );
                Glide.with( MyCommunityListActivity.this ).load( bean.getJoinImages().get( 1 ) ).transform( new GlideCircleTransform( MyCommunityListActivity.this ) ).placeholder( R.mipmap.user_head_default ).error( R.mipmap.user_head_default ).into( holder.headImg2 );
                Glide.with( MyCommunityListActivity.this ).load( bean.getJoinImages().get( 2 ) ).transform( new GlideCircleTransform( MyCommunityListActivity.this ) ).placeholder( R.mipmap.user_head_default ).error( R.mipmap.user_head_default ).into( holder.headImg3 );
            }
            // The count shown comes from currentNum and not from the number of avatar URLs, so it
            // can exceed three.
            holder.numTxt.setText( String.valueOf( bean.getCurrentNum() ) );
            // The action label opens the same detail screen as tapping the row, under the same
            // request code.
            holder.subTxt.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    mPosition3 = position;
                    Intent intent = new Intent( MyCommunityListActivity.this, CommunityDetailActivity.class );
                    intent.putExtra( "key_bean", bean );
                    startActivityForResult( intent, REQUEST_CODE_DETAIL3 );
                }
            } );
        }

        /**
         * Caches the row's child views once per inflated row so rebinding avoids repeated
         * findViewById calls; the ids belong to list_view_my_community_list.
         */
        class ViewHolder {
            LinearLayout layout;
            RelativeLayout imgLayout;
            ImageView img;
            TextView titleTxt;
            TextView addressTxt;
            TextView endTimeTxt;
            ImageView statusEndImg;
            ImageView headImg1;
            ImageView headImg2;
            ImageView headImg3;
            TextView numTxt;
            TextView subTxt;

            public ViewHolder( View view ) {
                layout = (LinearLayout) view.findViewById( R.id.layout );
                imgLayout = (RelativeLayout) view.findViewById( R.id.img_layout );
                img = (ImageView) view.findViewById( R.id.community_img );
                titleTxt = (TextView) view.findViewById( R.id.title_txt );
                addressTxt = (TextView) view.findViewById( R.id.address_txt );
                endTimeTxt = (TextView) view.findViewById( R.id.end_time_txt );
                statusEndImg = (ImageView) view.findViewById( R.id.status_end_img );
                headImg1 = (ImageView) view.findViewById( R.id.head_img1 );
                headImg2 = (ImageView) view.findViewById( R.id.head_img2 );
                headImg3 = (ImageView) view.findViewById( R.id.head_img3 );
                numTxt = (TextView) view.findViewById( R.id.number_txt );
                subTxt = (TextView) view.findViewById( R.id.submit_txt );
            }
        }

    }


    /*
     * 发布列表
     */
    class PublishListAdapter extends BaseAdapter {

        public void setList( List<CommunityDetailBean> list ) {
            // Clears and refills the shared list in place, so the adapter and onActivityResult
            // keep reading the same object.
            mPublishList.clear();
            mPublishList.addAll( list );
            notifyDataSetChanged();
        }

        public void appendList( List<CommunityDetailBean> list ) {
            // Adds a page after the existing rows and redraws.
            mPublishList.addAll( list );
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mPublishList.size();
        }

        @Override
        public Object getItem( int position ) {
            return mPublishList.get( position );
        }

        @Override
        public long getItemId( int position ) {
            // The position is used as the item id, as in the other adapters.
            return position;
        }

        @Override
        public View getView( final int position, View convertView, ViewGroup parent ) {
            ViewHolder holder = null;
            // Same recycling as the other adapters: inflate and tag a new holder only when there
            // is no view to reuse.
            if ( convertView == null ) {
                convertView = LayoutInflater.from( MyCommunityListActivity.this ).inflate( R.layout.list_view_my_community_list, null );
                holder = new ViewHolder( convertView );
                convertView.setTag( holder );
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            initItem( holder, position );
            return convertView;
        }

        private void initItem( ViewHolder holder, final int position ) {
            // Listeners are set again on each bind with the captured bean and position, so a
            // recycled row opens the item it now shows.
            final CommunityDetailBean bean = mPublishList.get( position );

            holder.layout.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    mPosition2 = position;
                    Intent intent = new Intent( MyCommunityListActivity.this, CommunityDetailActivity.class );
                    intent.putExtra( "key_bean", bean );
                    startActivityForResult( intent, REQUEST_CODE_DETAIL2 );
                }
            } );

            // The image area height is a third of mImgLayoutWidth, as in the other lists.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imgLayout.getLayoutParams();
            params.height = mImgLayoutWidth / 3;
            holder.imgLayout.setLayoutParams( params );

            Glide.with( MyCommunityListActivity.this ).load( bean.getImgUrl() ).centerCrop().into( holder.img );
            holder.titleTxt.setText( bean.getTitle() );
            holder.addressTxt.setText( "活动地点：" + bean.getActAddress() );
            holder.endTimeTxt.setText( "报名截止：" + bean.getEndTime() );
            // The action label opens the same detail screen as the row.
            holder.subTxt.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    mPosition2 = position;
                    Intent intent = new Intent( MyCommunityListActivity.this, CommunityDetailActivity.class );
                    intent.putExtra( "key_bean", bean );
                    startActivityForResult( intent, REQUEST_CODE_DETAIL2 );
                }
            } );

            // typeId 1 shows the audit badge and typeId 2 shows the rejection badge, both with
            // "去看看". Any other typeId falls through to the same status mapping used by the join
            // list, which requires a non-null status.
            if ( bean.getTypeId() == 1 ) {
                holder.statusEndImg.setVisibility( View.VISIBLE );
                holder.statusEndImg.setImageResource( R.mipmap.community_status_audit );
                holder.subTxt.setText( "去看看" );
            } else if ( bean.getTypeId() == 2 ) {
                holder.statusEndImg.setVisibility( View.VISIBLE );
                holder.statusEndImg.setImageResource( R.mipmap.community_status_rejection );
                holder.subTxt.setText( "去看看" );
            } else {
                if ( bean.getActStatus().equals( "活动进行中" ) ) {
                    holder.subTxt.setText( "去参加" );
                    holder.statusEndImg.setVisibility( View.GONE );
                } else if ( bean.getActStatus().equals( "报名已截止" ) || bean.getActStatus().equals( "活动人数已满" ) ) {
                    holder.subTxt.setText( "去看看" );
                    holder.statusEndImg.setVisibility( View.GONE );
                } else if ( bean.getActStatus().equals( "活动已结束" ) ) {
                    holder.subTxt.setText( "去看看" );
                    holder.statusEndImg.setImageDrawable( holder.endDrawable );
                    holder.statusEndImg.setVisibility( View.VISIBLE );
                }
            }
            // Up to three circular avatars, as in the other adapters; all three visibilities are
            // set on every bind because rows are recycled.
            if ( bean.getJoinImages() == null || bean.getJoinImages().size() == 0 ) {
                holder.headImg1.setVisibility( View.GONE );
                holder.headImg2.setVisibility( View.GONE );
                holder.headImg3.setVisibility( View.GONE );
            } else if ( bean.getJoinImages().size() == 1 ) {
                holder.headImg1.setVisibility( View.VISIBLE );
                holder.headImg2.setVisibility( View.GONE );
                holder.headImg3.setVisibility( View.GONE );
                Glide.with( MyCommunityListActivity.this ).load( bean.getJoinImages().get( 0 ) ).transform( new GlideCircleTransform( MyCommunityListActivity.this ) ).placeholder( R.mipmap.user_head_default ).error( R.mipmap.user_head_default ).into( holder.headImg1 );
            } else if ( bean.getJoinImages().size() == 2 ) {
                holder.headImg1.setVisibility( View.VISIBLE );
                holder.headImg2.setVisibility( View.VISIBLE );
                holder.headImg3.setVisibility( View.GONE );
                Glide.with( MyCommunityListActivity.this ).load( bean.getJoinImages().get( 0 ) ).transform( new GlideCircleTransform( MyCommunityListActivity.this ) ).placeholder( R.mipmap.user_head_default ).error( R.mipmap.user_head_default ).into( holder.headImg1 );
                Glide.with( MyCommunityListActivity.this ).load( bean.getJoinImages().get( 1 ) ).transform( new GlideCircleTransform( MyCommunityListActivity.this ) ).placeholder( R.mipmap.user_head_default ).error( R.mipmap.user_head_default ).into( holder.headImg2 );
            } else if ( bean.getJoinImages().size() >= 3 ) {
                holder.headImg1.setVisibility( View.VISIBLE );
                holder.headImg2.setVisibility( View.VISIBLE );
                holder.headImg3.setVisibility( View.VISIBLE );
                Glide.with( MyCommunityListActivity.this ).load( bean.getJoinImages().get( 0 ) ).transform( new GlideCircleTransform( MyCommunityListActivity.this ) ).placeholder( R.mipmap.user_head_default ).error( R.mipmap.user_head_default ).into( holder.headImg1 );
                Glide.with( MyCommunityListActivity.this ).load( bean.getJoinImages().get( 1 ) ).transform( new GlideCircleTransform( MyCommunityListActivity.this ) ).placeholder( R.mipmap.user_head_default ).error( R.mipmap.user_head_default ).into( holder.headImg2 );
                Glide.with( MyCommunityListActivity.this ).load( bean.getJoinImages().get( 2 ) ).transform( new GlideCircleTransform( MyCommunityListActivity.this ) ).placeholder( R.mipmap.user_head_default ).error( R.mipmap.user_head_default ).into( holder.headImg3 );
            }
            // The participant count comes from currentNum, independent of how many avatars are
            // shown.
            holder.numTxt.setText( String.valueOf( bean.getCurrentNum() ) );
        }

        /**
         * Per-row cache of child views, filled once when the row layout is inflated.
         */
        class ViewHolder {
            Drawable endDrawable;
            LinearLayout layout;
            RelativeLayout imgLayout;
            ImageView img;
            TextView titleTxt;
            TextView addressTxt;
            TextView endTimeTxt;
            ImageView statusEndImg;
            ImageView headImg1;
            ImageView headImg2;
            ImageView headImg3;
            TextView numTxt;
            TextView subTxt;

            public ViewHolder( View view ) {
                layout = (LinearLayout) view.findViewById( R.id.layout );
                imgLayout = (RelativeLayout) view.findViewById( R.id.img_layout );
                img = (ImageView) view.findViewById( R.id.community_img );
                titleTxt = (TextView) view.findViewById( R.id.title_txt );
                addressTxt = (TextView) view.findViewById( R.id.address_txt );
                endTimeTxt = (TextView) view.findViewById( R.id.end_time_txt );
                statusEndImg = (ImageView) view.findViewById( R.id.status_end_img );
                endDrawable = statusEndImg.getDrawable();
                headImg1 = (ImageView) view.findViewById( R.id.head_img1 );
                headImg2 = (ImageView) view.findViewById( R.id.head_img2 );
                headImg3 = (ImageView) view.findViewById( R.id.head_img3 );
                numTxt = (TextView) view.findViewById( R.id.number_txt );
                subTxt = (TextView) view.findViewById( R.id.submit_txt );
            }
        }

    }

    /**
     * Adapter over mJoinList; its rows open the detail screen with REQUEST_CODE_DETAIL1 and record
     * the index in mPosition1, which onActivityResult reads back.
     */
    class JoinListAdapter extends BaseAdapter {
        public void setList( List<CommunityDetailBean> list ) {
            // Clears and refills in place, so the list object read by getCount, getItem and
            // onActivityResult never changes.
            mJoinList.clear();
            mJoinList.addAll( list );
            notifyDataSetChanged();
        }

        public void appendList( List<CommunityDetailBean> list ) {
            // Adds a page after the existing rows and redraws.
            mJoinList.addAll( list );
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mJoinList.size();
        }

        @Override
        public Object getItem( int position ) {
            return mJoinList.get( position );
        }

        @Override
        public long getItemId( int position ) {
            // The position is used as the item id.
            return position;
        }

        @Override
        public View getView( final int position, View convertView, ViewGroup parent ) {
            ViewHolder holder = null;
            // Inflate and tag a holder only for a new row; otherwise the recycled row's holder is
            // reused and fully rebound below.
            if ( convertView == null ) {
                convertView = LayoutInflater.from( MyCommunityListActivity.this ).inflate( R.layout.list_view_my_community_list, null );
                holder = new ViewHolder( convertView );
                convertView.setTag( holder );
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            initItem( holder, position );
            return convertView;
        }

        private void initItem( ViewHolder holder, final int position ) {

            // The bean for this position is fixed at bind time and captured by both click
            // listeners, which are replaced on every bind.
            final CommunityDetailBean bean = mJoinList.get( position );
            holder.layout.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    mPosition1 = position;
                    Intent intent = new Intent( MyCommunityListActivity.this, CommunityDetailActivity.class );
                    intent.putExtra( "key_bean", bean );
                    startActivityForResult( intent, REQUEST_CODE_DETAIL1 );
                }
            } );

            // The image area height is a third of mImgLayoutWidth, so every row has the same
            // thumbnail height.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imgLayout.getLayoutParams();
            params.height = mImgLayoutWidth / 3;
            holder.imgLayout.setLayoutParams( params );

            Glide.with( MyCommunityListActivity.this ).load( bean.getImgUrl() ).centerCrop().into( holder.img );
            holder.titleTxt.setText( bean.getTitle() );
            holder.addressTxt.setText( "活动地点：" + bean.getActAddress() );
            holder.endTimeTxt.setText( "报名截止：" + bean.getEndTime() );

            // Same status mapping as the other-join list: only the in-progress status offers
            // "去参加", and only the ended status shows the end badge.
            if ( bean.getActStatus().equals( "活动进行中" ) ) {
                holder.subTxt.setText( "去参加" );
                holder.statusEndImg.setVisibility( View.GONE );
            } else if ( bean.getActStatus().equals( "报名已截止" ) || bean.getActStatus().equals( "活动人数已满" ) ) {
                holder.subTxt.setText( "去看看" );
                holder.statusEndImg.setVisibility( View.GONE );
            } else if ( bean.getActStatus().equals( "活动已结束" ) ) {
                holder.subTxt.setText( "去看看" );
                holder.statusEndImg.setVisibility( View.VISIBLE );
            }

            // Up to three circular avatars. Null and empty lists both hide all three, and three or
            // more show only the first three.
            if ( bean.getJoinImages() == null || bean.getJoinImages().size() == 0 ) {
                holder.headImg1.setVisibility( View.GONE );
                holder.headImg2.setVisibility( View.GONE );
                holder.headImg3.setVisibility( View.GONE );
            } else if ( bean.getJoinImages().size() == 1 ) {
                holder.headImg1.setVisibility( View.VISIBLE );
                holder.headImg2.setVisibility( View.GONE );
                holder.headImg3.setVisibility( View.GONE );
                Glide.with( MyCommunityListActivity.this ).load( bean.getJoinImages().get( 0 ) ).transform( new GlideCircleTransform( MyCommunityListActivity.this ) ).placeholder( R.mipmap.user_head_default ).error( R.mipmap.user_head_default ).into( holder.headImg1 );
            } else if ( bean.getJoinImages().size() == 2 ) {
                holder.headImg1.setVisibility( View.VISIBLE );
                holder.headImg2.setVisibility( View.VISIBLE );
                holder.headImg3.setVisibility( View.GONE );
                Glide.with( MyCommunityListActivity.this ).load( bean.getJoinImages().get( 0 ) ).transform( new GlideCircleTransform( MyCommunityListActivity.this ) ).placeholder( R.mipmap.user_head_default ).error( R.mipmap.user_head_default ).into( holder.headImg1 );
                Glide.with( MyCommunityListActivity.this ).load( bean.getJoinImages().get( 1 ) ).transform( new GlideCircleTransform( MyCommunityListActivity.this ) ).placeholder( R.mipmap.user_head_default ).error( R.mipmap.user_head_default ).into( holder.headImg2 );
            } else if ( bean.getJoinImages().size() >= 3 ) {
                holder.headImg1.setVisibility( View.VISIBLE );
                holder.headImg2.setVisibility( View.VISIBLE );
                holder.headImg3.setVisibility( View.VISIBLE );
                Glide.with( MyCommunityListActivity.this ).load( bean.getJoinImages().get( 0 ) ).transform( new GlideCircleTransform( MyCommunityListActivity.this ) ).placeholder( R.mipmap.user_head_default ).error( R.mipmap.user_head_default ).into( holder.headImg1 );
                Glide.with( MyCommunityListActivity.this ).load( bean.getJoinImages().get( 1 ) ).transform( new GlideCircleTransform( MyCommunityListActivity.this ) ).placeholder( R.mipmap.user_head_default ).error( R.mipmap.user_head_default ).into( holder.headImg2 );
                Glide.with( MyCommunityListActivity.this ).load( bean.getJoinImages().get( 2 ) ).transform( new GlideCircleTransform( MyCommunityListActivity.this ) ).placeholder( R.mipmap.user_head_default ).error( R.mipmap.user_head_default ).into( holder.headImg3 );
            }
            // The participant count comes from currentNum, which onActivityResult may have
            // refreshed from the detail screen.
            holder.numTxt.setText( String.valueOf( bean.getCurrentNum() ) );
            holder.subTxt.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    mPosition1 = position;
                    Intent intent = new Intent( MyCommunityListActivity.this, CommunityDetailActivity.class );
                    intent.putExtra( "key_bean", bean );
                    startActivityForResult( intent, REQUEST_CODE_DETAIL1 );
                }
            } );
        }

        /**
         * Per-row cache of child views, created once per inflated row and stored as the row's tag.
         */
        class ViewHolder {
            LinearLayout layout;
            RelativeLayout imgLayout;
            ImageView img;
            TextView titleTxt;
            TextView addressTxt;
            TextView endTimeTxt;
            ImageView statusEndImg;
            ImageView headImg1;
            ImageView headImg2;
            ImageView headImg3;
            TextView numTxt;
            TextView subTxt;

            public ViewHolder( View view ) {
                layout = (LinearLayout) view.findViewById( R.id.layout );
                imgLayout = (RelativeLayout) view.findViewById( R.id.img_layout );
                img = (ImageView) view.findViewById( R.id.community_img );
                titleTxt = (TextView) view.findViewById( R.id.title_txt );
                addressTxt = (TextView) view.findViewById( R.id.address_txt );
                endTimeTxt = (TextView) view.findViewById( R.id.end_time_txt );
                statusEndImg = (ImageView) view.findViewById( R.id.status_end_img );
                headImg1 = (ImageView) view.findViewById( R.id.head_img1 );
                headImg2 = (ImageView) view.findViewById( R.id.head_img2 );
                headImg3 = (ImageView) view.findViewById( R.id.head_img3 );
                numTxt = (TextView) view.findViewById( R.id.number_txt );
                subTxt = (TextView) view.findViewById( R.id.submit_txt );
            }
        }

    }

}
