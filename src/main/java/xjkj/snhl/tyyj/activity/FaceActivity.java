/*
 * Shows two face pages, each a FaceFragment, in a pager with swiping turned off. Pages switch only
 * by tapping one of two header tabs. Each tab click selects its header, shows view1 or view2 to
 * match, and moves the pager to the matching page. The activity is registered with
 * FirstTabPresenter and IFirstTabView, but every view callback it implements has an empty body.
 */
package xjkj.snhl.tyyj.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.fragment.FaceFragment;
import xjkj.snhl.tyyj.model.bean.AutoPicBean;
import xjkj.snhl.tyyj.model.bean.CommunityDetailBean;
import xjkj.snhl.tyyj.model.bean.FaceBean;
import xjkj.snhl.tyyj.model.bean.IntegralGoodsBean;
import xjkj.snhl.tyyj.model.bean.KeyListBean;
import xjkj.snhl.tyyj.model.bean.NoticeListBean;
import xjkj.snhl.tyyj.model.bean.StoreListBean;
import xjkj.snhl.tyyj.presenter.FirstTabPresenter;
import xjkj.snhl.tyyj.view.IFirstTabView;
import xjkj.snhl.tyyj.widget.NoScrollViewPager;

public class FaceActivity extends BaseActivity<FirstTabPresenter, IFirstTabView> implements IFirstTabView {
    @BindView(R.id.view1) View view1;

    @BindView(R.id.view2) View view2;

    @BindView(R.id.ll_face_mine) LinearLayout mLLfaceMine;

    @BindView(R.id.ll_face_fami) LinearLayout mLLfaceFami;
    /**
     * Found with plain findViewById after binding rather than through an annotation.
     */
    private NoScrollViewPager scrollview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face);
        initTitleBar(R.string.face);
        ButterKnife.bind(this);
        scrollview = (NoScrollViewPager) findViewById(R.id.scrollView);
        // With swiping off, the page changes only through the setCurrentItem calls in the tab
        // handlers.
        scrollview.setNoScroll(true);
        List<FaceFragment> fragments = new ArrayList<FaceFragment>();
        FaceFragment faceFragment = new FaceFragment();
        Bundle bundle = new Bundle();
        // Each fragment gets its page type as an argument: 1 for the first page, 2 for the second.
        bundle.putInt("type", 1);
        faceFragment.setArguments(bundle);
        fragments.add(faceFragment);
        FaceFragment faceFragment2 = new FaceFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type",2);
        faceFragment2.setArguments(bundle2);
        fragments.add(faceFragment2);
        // Both fragments are created up front and handed out by position, so page 0 is type 1 and
        // page 1 is type 2. The tab handlers depend on this order.
        scrollview.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments == null ? 0 : fragments.size();
            }
        });
        // Starts on the first tab, the same state that faceMine sets.
        mLLfaceMine.setSelected(true);
        mLLfaceFami.setSelected(false);
        view1.setVisibility(View.VISIBLE);
        view2.setVisibility(View.GONE);
        scrollview.setCurrentItem(0);
    }

    @Override
    protected Class<FirstTabPresenter> getPresenterClass() {
        return FirstTabPresenter.class;
    }

    @Override
    protected Class<IFirstTabView> getViewClass() {
        return IFirstTabView.class;
    }
    @OnClick(R.id.ll_face_mine)
    public void faceMine(){
        mLLfaceMine.setSelected(true);
        mLLfaceFami.setSelected(false);
        view1.setVisibility(View.VISIBLE);
        view2.setVisibility(View.GONE);
        scrollview.setCurrentItem(0);
    }
    @OnClick(R.id.ll_face_fami)
    public void faceFami(){
        // Selection, view visibility and page index change together. Changing one without the
        // others would leave the header and the page out of step.
        mLLfaceFami.setSelected(true);
        mLLfaceMine.setSelected(false);
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.VISIBLE);
        scrollview.setCurrentItem(1);
    }
    /**
     * The presenter callbacks from here down are accepted and ignored.
     */
    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void setAutoPicList(List<AutoPicBean> list) {

    }

    @Override
    public void setNoticeList(List<NoticeListBean> list) {

    }

    @Override
    public void setStoreList(List<StoreListBean> list) {

    }

    @Override
    public void setCommunityList(List<CommunityDetailBean> communityDetailList) {

    }

    @Override
    public void setOpenDoorInfo(KeyListBean items) {

    }

    @Override
    public void setHouseKeepingUrl(String items) {

    }

    @Override
    public void setFace(List<FaceBean> items) {

    }

    @Override
    public void setList(List<IntegralGoodsBean> goodsList) {

    }
}
