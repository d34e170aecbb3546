/*
 * Shows the points shop screen. On create and on every pull-down it asks the presenter for data.
 * The presenter answers through setBanner, setList and setIntegralRule, and each of these also
 * hides the empty image and shows the main layout. The goods live in mList, which the inner
 * adapter reads to fill the grid. The point balance does not come from the presenter: onResume
 * reads it from AppInfo. Tapping a goods cell opens its detail screen with that bean, and the two
 * header areas open the exchange records and the rules web page.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.AutoPicBean;
import xjkj.snhl.tyyj.model.bean.IntegralGoodsBean;
import xjkj.snhl.tyyj.presenter.IntegralPresenter;
import xjkj.snhl.tyyj.view.IIntegralView;
import xjkj.snhl.tyyj.web.BaseWebActivity;
import xjkj.snhl.tyyj.widget.glide.GlideImageLoader;
import xjkj.snhl.tyyj.widget.gridView.MyGridView;
import xjkj.nordania.pulltorefresh.PullToRefreshScrollView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

public class IntegralActivity extends BaseActivity<IntegralPresenter, IIntegralView> implements IIntegralView {

    /**
     * Backing list shared with IntegralAdapter. setList refills it in place, so the adapter keeps
     * reading the same list object.
     */
    private List<IntegralGoodsBean> mList = new ArrayList<>();
    private IntegralAdapter mAdapter;
    /**
     * Set only by setIntegralRule and read only by rules(). It is null until the presenter has
     * delivered a value.
     */
    private String mIntegralRuleUrl;

    @BindView(R.id.layout) LinearLayout mBaseLayout;
    @BindView(R.id.empty_img) ImageView mEmptyImg;
    @BindView(R.id.scroll_view) PullToRefreshScrollView mScrollView;
    @BindView(R.id.banner) Banner mBanner;
    @BindView(R.id.integer_values_txt) TextView mIntegralTxt;
    @BindView(R.id.integer_grid_view) MyGridView mGridView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral);
        // Binding must come after setContentView because it looks up views in the inflated layout.
        // The init calls below use the bound fields.
        ButterKnife.bind(this);
        initTitleBar("积分商城");
        initScrollView();
        initGridView();
        // First load. Results come back later through setBanner, setList, setIntegralRule and
        // onRefreshComplete.
        mPresenter.requestInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read on every resume, not just on create, so a balance changed in screens opened from
        // here shows once the user comes back.
        mIntegralTxt.setText(String.valueOf(
                AppInfo.getUserBean(this).getIntegral()));
    }

    private void initScrollView() {
        // Only pulling from the top is enabled, so the empty onPullUpToRefresh below is never
        // needed.
        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // A pull-down repeats the full first load. The spinner stays until the presenter
                // calls onRefreshComplete.
                mPresenter.requestInfo();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {}
        });
    }

    private void initGridView() {
        mAdapter = new IntegralAdapter();
        mGridView.setAdapter(mAdapter);
    }

    @Override
    protected Class<IntegralPresenter> getPresenterClass() {
        return IntegralPresenter.class;
    }

    @Override
    protected Class<IIntegralView> getViewClass() {
        return IIntegralView.class;
    }

    @Override
    public void setBanner(List<AutoPicBean> list) {
        mEmptyImg.setVisibility(View.GONE);
        mBaseLayout.setVisibility(View.VISIBLE);

        // Both loops walk the same list in order, so the image and the title at the same index
        // belong to one banner entry.
        List<String> images = new ArrayList<>();
        for (AutoPicBean bean : list)
            images.add(bean.getImgUrl());

        List<String> titles = new ArrayList<>();
        for (AutoPicBean bean : list)
            titles.add(bean.getDesc());

        // 设置banner样式
        mBanner.setBannerStyle(1);
        // 设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(6);
        // 设置图片加载器
        mBanner.setImageLoader(new GlideImageLoader());
        // 设置图片集合
        mBanner.setImages(images);
        // 设置banner动画效果
        mBanner.setBannerAnimation(Transformer.Default);
        // 设置标题集合（当banner样式有显示title时）
        mBanner.setBannerTitles(titles);
        // 设置自动轮播
        mBanner.isAutoPlay(true);
        // 设置轮播时间
        mBanner.setDelayTime(3000);
        // 设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(6);
        // banner设置方法全部调用完毕时最后调用
        mBanner.start();
    }

    @Override
    public void onRefreshComplete() {
        // Called by the presenter once a request ends, so the pull-down indicator is cleared.
        mScrollView.onRefreshComplete();
    }

    @Override
    public void setList(List<IntegralGoodsBean> list) {
        mEmptyImg.setVisibility(View.GONE);
        mBaseLayout.setVisibility(View.VISIBLE);
        
        // Clear then addAll replaces the whole grid. An empty list gives an empty grid while the
        // main layout stays visible.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();

        ScrollView scrollView = mScrollView.getRefreshableView();
        // Puts a refreshed list back at its top, so the user does not stay scrolled into old
        // content.
        scrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void setIntegralRule(String integralRule) {
        mEmptyImg.setVisibility(View.GONE);
        mBaseLayout.setVisibility(View.VISIBLE);

        mIntegralRuleUrl = integralRule;
    }

    @OnClick(R.id.integer_layout)
    public void notice() {
        Intent intent = new Intent(this, IntegralOrderListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rules_layout)
    public void rules() {
        Intent intent = new Intent(this, BaseWebActivity.class);
        intent.putExtra("title", "积分规则");
        intent.putExtra("URL", mIntegralRuleUrl);
        startActivity(intent);
    }

    /**
     * Caches the child views of one grid cell, so findViewById runs once per inflated cell rather
     * than on every bind.
     */
    class ViewHolder {

        RelativeLayout layout;
        TextView titleTxt;
        TextView integerTxt;
        TextView integerTypeTxt;
        ImageView img;

        public ViewHolder(View convertView) {
            layout = (RelativeLayout) convertView.findViewById(R.id.layout);
            titleTxt = (TextView) convertView.findViewById(R.id.title_txt);
            integerTxt = (TextView) convertView.findViewById(R.id.integer_value_txt);
            integerTypeTxt = (TextView) convertView.findViewById(R.id.integer_type_txt);
            img = (ImageView) convertView.findViewById(R.id.img);
        }
    }

    class IntegralAdapter extends BaseAdapter {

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
            // The row position is used as the id. After setList replaces the data, the same id can
            // point to a different goods item.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means a new cell must be inflated and tagged with its holder. A
            // recycled cell already carries its holder in the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(IntegralActivity.this).inflate(R.layout.grid_view_integral_goods, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            else holder = (ViewHolder) convertView.getTag();

            initItem(holder, position);
            return convertView;
        }

        private void initItem(ViewHolder holder, int position) {
            final IntegralGoodsBean bean = mList.get(position);
            // The listener is set again on every bind because a recycled cell must open the bean
            // now at this position. It captures the final local bean, not the position.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(IntegralActivity.this, IntegralGoodsActivity.class);
                    intent.putExtra(IntegralGoodsActivity.KEY_BEAN, bean);
                    startActivity(intent);
                }
            });
            holder.titleTxt.setText(bean.getGoodsTitle());
            holder.integerTxt.setText(String.valueOf(bean.getIntegral()));
            holder.integerTypeTxt.setText(bean.getType());
            // Loading through Glide into the same holder image replaces any pending load from the
            // cell's earlier position.
            Glide.with(IntegralActivity.this)
                    .load(bean.getUrl())
                    .into(holder.img);
        }
    }
}
