/*
 * Full-screen pager over a list of picture addresses taken from the launching intent, opened at a
 * given index. Each page is a fresh ImageView that Glide fills from the address at its position,
 * and tapping it closes the screen. Pages are removed from the pager when it destroys them.
 */
package xjkj.snhl.tyyj.widget.showPictures;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;

/**
 * 图片浏览(key_pic_list 图片地址, key_index 当前位置)
 */
public class ShowPicListActivity extends BaseActivity {

    private ArrayList<String> mPicList;

    @Override
    protected Class getPresenterClass() {
        return null;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected Class getViewClass() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pic_list);
        // Null when the extra is missing; getCount then gives 0 and the pager stays empty.
        mPicList = getIntent().getStringArrayListExtra("key_pic_list");
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new PicAdapter());
        // Defaults to the first picture; ViewPager clamps an index beyond the list to its last
        // page.
        viewPager.setCurrentItem(getIntent().getIntExtra("key_index", 0));
    }

    private class PicAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPicList == null ? 0 : mPicList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object is the ImageView itself, so identity is the match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ShowPicListActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            Glide.with(ShowPicListActivity.this).load(mPicList.get(position)).into(imageView);
            // The view must be in the container before it is returned, or the pager shows nothing
            // for that position.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
