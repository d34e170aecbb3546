/*
 * Launch screen that shows either a four-page swipeable guide or a plain welcome layout, then
 * starts MainActivity and finishes itself. The choice depends on the AppInfo login state and the
 * IsFirst flag, and the guide path calls saveIsFirst before the guide is shown. Each path sets its
 * own content view from bindView, so onCreate does not call setContentView. The guide pages are
 * kept in mViewList, and the PagerAdapter serves those same views to the pager.
 */
package xjkj.snhl.tyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.presenter.WelcomePresenter;
import xjkj.snhl.tyyj.view.IWelcomeView;

/**
 * 启动页
 *
 */
public class WelcomeActivity extends BaseActivity<WelcomePresenter, IWelcomeView> implements IWelcomeView {
    /**
     * 欢迎引导页
     */
    private ViewPager mPager;

    private CirclePageIndicator mIndicator;

    /**
     * Filled once in initWelcomePage. The adapter adds these same View instances to the container
     * and removes them again; it never creates copies.
     */
    private List<View> mViewList = new ArrayList<>();

    /**
     * viewPager的adapter
     */
    private PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The removed page stays in mViewList and is added again if the user swipes back to
            // it.
            container.removeView(mViewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            // The view is returned as the page key; isViewFromObject relies on this.
            return mViewList.get(position);
        }
    };

    private TextView mInTxt;

    private Handler mHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        AppInfo.refreshAllTab();
        // 绑定view
        bindView();
    }

    /**
     * 绑定view，设置点击事件监听
     */
    private void bindView() {
        // A logged-in user always gets the plain welcome layout. For other users, IsFirst being
        // true also gives the plain layout; otherwise saveIsFirst runs and then the guide is
        // shown.
        if(!AppInfo.isLogin(WelcomeActivity.this)) {
            // 判断是否第一次登陆
            if(AppInfo.IsFirst(WelcomeActivity.this)) {
                // 设置欢迎页
                initWelcome();
            } else {
                // 第一次登录
                AppInfo.saveIsFirst(WelcomeActivity.this);
                // 第一次使用软件，需要显示新手引导页面
                initWelcomePage();
            }
        } else {
            // 设置登陆等待页
            initWelcome();
        }
    }

    /**
     * 初始化新手引导页面
     */
    private void initWelcomePage() {
        setContentView(R.layout.activity_welcome_page);
        // 初始化viewPager
        mPager = (ViewPager) findViewById(R.id.welcome_view_pager);
        View view1 = LayoutInflater.from(this).inflate(R.layout.view_welcome_first_page, null);
        View view2 = LayoutInflater.from(this).inflate(R.layout.view_welcome_second_page, null);
        View view3 = LayoutInflater.from(this).inflate(R.layout.view_welcome_third_page, null);
        View view4 = LayoutInflater.from(this).inflate(R.layout.view_welcome_fouth_page, null);
        // Only the fourth page has an enter control, so leaving the guide means swiping to the
        // last page.
        TextView inTxt = (TextView) view4.findViewById(R.id.in_txt);
        inTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                // finish removes this screen from the back stack, so Back from MainActivity does
                // not return to the guide.
                finish();
            }
        });
        mViewList.add(view1);
        mViewList.add(view2);
        mViewList.add(view3);
        mViewList.add(view4);
        // The pages must be in mViewList before the adapter is set, because getCount reads its
        // size. The pager needs its adapter before setViewPager, which rejects a pager that has
        // none.
        mPager.setAdapter(mAdapter);
        mIndicator = (CirclePageIndicator)findViewById(R.id.welcome_indicator);
        mIndicator.setViewPager(mPager);
    }

    /**
     * 欢迎页面使用
     */
    private void initWelcome() {
        setContentView(R.layout.activity_welcome);
        mInTxt = (TextView) findViewById(R.id.in_txt);
        mInTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // MainActivity is started after 2000 ms unless this screen is destroyed first; finish then
        // removes this screen from the back stack.
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                finish();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected Class<WelcomePresenter> getPresenterClass() {
        return WelcomePresenter.class;
    }

    @Override
    protected Class<IWelcomeView> getViewClass() {
        return IWelcomeView.class;
    }
}
