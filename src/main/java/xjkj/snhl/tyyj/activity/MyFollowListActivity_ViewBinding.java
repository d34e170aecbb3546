/*
 * Connects MyFollowListActivity to its layout by filling its four view fields and sending clicks
 * on both the type text and the arrow image to type(). The clicked views are kept so that unbind,
 * which may run only once, can remove their listeners and null the activity's fields.
 */
package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.R;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;

public class MyFollowListActivity_ViewBinding implements Unbinder {

      private MyFollowListActivity target;
      private View typeView;
      private View arrowView;

      @UiThread
      public MyFollowListActivity_ViewBinding(MyFollowListActivity target) {
            // The decor view is the search root, so setContentView must run before this
            // constructor, or the required lookups throw.
            this(target, target.getWindow().getDecorView());
      }

      @UiThread
      public MyFollowListActivity_ViewBinding(final MyFollowListActivity target, View source) {
            this.target = target;

            View view;
            target.mNumTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'mNumTv'", TextView.class);
            // The type text and the arrow image both call type(), so tapping either one opens the
            // type dialog; each needs its own debouncing listener.
            view = Utils.findRequiredView(source, R.id.type_tv, "field 'mTypeTv' and method 'type'");
            target.mTypeTv = Utils.castView(view, R.id.type_tv, "field 'mTypeTv'", TextView.class);
            typeView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                  @Override
                  public void doClick(View p0) {
                        target.type();
                  }
            });
            view = Utils.findRequiredView(source, R.id.arrow_img, "field 'mArrowImg' and method 'type'");
            target.mArrowImg = Utils.castView(view, R.id.arrow_img, "field 'mArrowImg'", ImageView.class);
            arrowView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                  @Override
                  public void doClick(View p0) {
                        target.type();
                  }
            });
            // The list only fills a field and gets no listener, so the typed lookup is enough and
            // no view is kept for unbind.
            target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullToRefreshListView.class);
      }

      @Override
      @CallSuper
      public void unbind() {
            MyFollowListActivity target = this.target;
            // A second unbind throws because target was already cleared by the first call.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

            target.mNumTv = null;
            target.mTypeTv = null;
            target.mArrowImg = null;
            target.mListView = null;

            // The listeners hold a reference to the activity, so removing them keeps the views
            // from holding on to the activity after unbinding.
            typeView.setOnClickListener(null);
            typeView = null;
            arrowView.setOnClickListener(null);
            arrowView = null;
      }
}
