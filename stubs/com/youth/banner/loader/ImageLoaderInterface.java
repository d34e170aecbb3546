/*
 * Stand-in for com.youth.banner.loader.ImageLoaderInterface (youth Banner 1.4, not served by any
 * registry): makes a page's view and loads one image into it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T view);

    T createImageView(Context context);
}
