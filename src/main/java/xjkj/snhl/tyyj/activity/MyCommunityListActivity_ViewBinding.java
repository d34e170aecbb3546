/*
 * Connects MyCommunityListActivity to its layout by storing each found view in the activity's
 * fields and sending clicks to its handlers. Clicks on the three tab layouts go to myJoin,
 * myPublish and otherJoin, and clicks on bar_set_img go to publish. The constructor searches one
 * root view, checks each required view's type and attaches debouncing click listeners. It keeps
 * every clickable view in its own fields so that unbind can detach those listeners later. unbind
 * may run only once; it nulls the activity's view fields and removes every listener it added.
 */
package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.R;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;

public class MyCommunityListActivity_ViewBinding implements Unbinder {

      /**
       * Set to null by unbind, which also makes a second unbind call detectable.
       */
      private MyCommunityListActivity target;
      /**
       * These four view fields exist only so unbind can remove the listeners attached here.
       */
      private View myJoinLayoutView;
      private View myPublishLayoutView;
      private View otherJoinLayoutView;
      private View publishView;

      @UiThread
      public MyCommunityListActivity_ViewBinding(MyCommunityListActivity target) {
            // The decor view is the search root, so this constructor only works after
            // setContentView has been called; otherwise the required lookups fail and throw.
            this(target, target.getWindow().getDecorView());
      }

      @UiThread
      public MyCommunityListActivity_ViewBinding(final MyCommunityListActivity target, View source) {
            this.target = target;

            View view;
            target.myJoinTxt = Utils.findRequiredViewAsType(source, R.id.my_join_txt, "field 'myJoinTxt'", TextView.class);
            target.myJoinImg = Utils.findRequiredViewAsType(source, R.id.my_join_img, "field 'myJoinImg'", ImageView.class);
            // The plain lookup is used here, not the typed one, because the same view both fills a
            // field and gets a listener; castView then checks that it is a RelativeLayout and
            // names the field in any error.
            view = Utils.findRequiredView(source, R.id.my_join_layout, "field 'myJoinLayout' and method 'myJoin'");
            target.myJoinLayout = Utils.castView(view, R.id.my_join_layout, "field 'myJoinLayout'", RelativeLayout.class);
            myJoinLayoutView = view;
            // ButterKnife's debouncing listener drops a click that comes in right after another
            // one, so a fast double tap runs myJoin only once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                  @Override
                  public void doClick(View p0) {
                        target.myJoin();
                  }
            });
            target.myPublishTxt = Utils.findRequiredViewAsType(source, R.id.my_publish_txt, "field 'myPublishTxt'", TextView.class);
            target.myPublishImg = Utils.findRequiredViewAsType(source, R.id.my_publish_img, "field 'myPublishImg'", ImageView.class);
            view = Utils.findRequiredView(source, R.id.my_publish_layout, "field 'myPublishLayout' and method 'myPublish'");
            target.myPublishLayout = Utils.castView(view, R.id.my_publish_layout, "field 'myPublishLayout'", RelativeLayout.class);
            myPublishLayoutView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                  @Override
                  public void doClick(View p0) {
                        target.myPublish();
                  }
            });
            target.otherJoinTxt = Utils.findRequiredViewAsType(source, R.id.other_join_txt, "field 'otherJoinTxt'", TextView.class);
            target.otherJoinImg = Utils.findRequiredViewAsType(source, R.id.other_join_img, "field 'otherJoinImg'", ImageView.class);
            view = Utils.findRequiredView(source, R.id.other_join_layout, "field 'otherJoinLayout' and method 'otherJoin'");
            target.otherJoinLayout = Utils.castView(view, R.id.other_join_layout, "field 'otherJoinLayout'", RelativeLayout.class);
            otherJoinLayoutView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                  @Override
                  public void doClick(View p0) {
                        target.otherJoin();
                  }
            });
            target.mJoinListView = Utils.findRequiredViewAsType(source, R.id.list_view_join, "field 'mJoinListView'", PullToRefreshListView.class);
            target.mPublishListView = Utils.findRequiredViewAsType(source, R.id.list_view_publish, "field 'mPublishListView'", PullToRefreshListView.class);
            target.otherJoinListView = Utils.findRequiredViewAsType(source, R.id.list_view_other, "field 'otherJoinListView'", PullToRefreshListView.class);
            // bar_set_img has no matching field in the activity, so it is looked up only to attach
            // the publish click handler.
            view = Utils.findRequiredView(source, R.id.bar_set_img, "method 'publish'");
            publishView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                  @Override
                  public void doClick(View p0) {
                        target.publish();
                  }
            });
      }

      @Override
      @CallSuper
      public void unbind() {
            MyCommunityListActivity target = this.target;
            // Calling unbind twice throws instead of silently passing, because target is null
            // after the first call.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

            target.myJoinTxt = null;
            target.myJoinImg = null;
            target.myJoinLayout = null;
            target.myPublishTxt = null;
            target.myPublishImg = null;
            target.myPublishLayout = null;
            target.otherJoinTxt = null;
            target.otherJoinImg = null;
            target.otherJoinLayout = null;
            target.mJoinListView = null;
            target.mPublishListView = null;
            target.otherJoinListView = null;

            // Each listener holds a reference to the activity, so detaching it keeps the views
            // from holding on to the activity after unbinding.
            myJoinLayoutView.setOnClickListener(null);
            myJoinLayoutView = null;
            myPublishLayoutView.setOnClickListener(null);
            myPublishLayoutView = null;
            otherJoinLayoutView.setOnClickListener(null);
            otherJoinLayoutView = null;
            publishView.setOnClickListener(null);
            publishView = null;
      }
}
