/*
 * Connects FilmingDetailActivity's eight view fields to the views with matching ids. Every lookup
 * is required, so a layout that lacks one of these ids fails at bind time with the quoted field
 * name in the error, instead of leaving a null field. unbind may run only once, and it sets all
 * eight fields back to null.
 */
package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.resources.R;

public class FilmingDetailActivity_ViewBinding implements Unbinder {
  private FilmingDetailActivity target;

  @UiThread
  public FilmingDetailActivity_ViewBinding(FilmingDetailActivity target) {
    // Uses the whole window as the search root, so setContentView must run before binding, as it
    // does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilmingDetailActivity_ViewBinding(FilmingDetailActivity target, View source) {
    this.target = target;

    target.mResponseTxt = Utils.findRequiredViewAsType(source, R.id.response_txt, "field 'mResponseTxt'", TextView.class);
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'nameTxt'", TextView.class);
    target.mContentTxt = Utils.findRequiredViewAsType(source, R.id.content_txt, "field 'mContentTxt'", TextView.class);
    target.mGridLayout = Utils.findRequiredViewAsType(source, R.id.grid_layout, "field 'mGridLayout'", GridLayout.class);
    target.regionTxt = Utils.findRequiredViewAsType(source, R.id.region_txt, "field 'regionTxt'", TextView.class);
    target.mTimeTxt = Utils.findRequiredViewAsType(source, R.id.time_txt, "field 'mTimeTxt'", TextView.class);
    target.mResponseContentTxt = Utils.findRequiredViewAsType(source, R.id.response_content_txt, "field 'mResponseContentTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilmingDetailActivity target = this.target;
    // Throws on a second call. The first call clears every bound field so the activity no longer
    // holds its views through these references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mResponseTxt = null;
    target.headImg = null;
    target.nameTxt = null;
    target.mContentTxt = null;
    target.mGridLayout = null;
    target.regionTxt = null;
    target.mTimeTxt = null;
    target.mResponseContentTxt = null;
  }
}
