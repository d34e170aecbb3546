/*
 * Stand-in for com.youth.banner.Transformer (youth Banner 1.4, not served by any registry): the
 * page animations, of which the app uses Default, ViewPager's plain slide.
 */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {

    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
