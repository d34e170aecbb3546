/*
 * Connects NeighborPublishActivity's annotated view fields and click methods to the views under a
 * given root, and disconnects them again. Each required lookup throws if its id is missing, and
 * the quoted text names the field or method involved. The click listeners are debouncing wrappers
 * that call cancelKeyBoard and submit. The two views carrying those listeners are kept so unbind
 * can detach them.
 */
package xjkj.snhl.tyyj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.resources.R;
import xjkj.snhl.tyyj.widget.gifView.GifView;

public class NeighborPublishActivity_ViewBinding implements Unbinder {
  private NeighborPublishActivity target;

  private View view2131689669;

  private View view2131690106;

  @UiThread
  public NeighborPublishActivity_ViewBinding(NeighborPublishActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NeighborPublishActivity_ViewBinding(final NeighborPublishActivity target, View source) {
    this.target = target;

    View view;
    // A single lookup serves both the mLayout field and the cancelKeyBoard click.
    view = Utils.findRequiredView(source, R.id.layout, "field 'mLayout' and method 'cancelKeyBoard'");
    target.mLayout = Utils.castView(view, R.id.layout, "field 'mLayout'", LinearLayout.class);
    view2131689669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelKeyBoard();
      }
    });
    target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'mHeadImg'", ImageView.class);
    target.mGifView = Utils.findRequiredViewAsType(source, R.id.gif_view, "field 'mGifView'", GifView.class);
    target.mContentEdit = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'mContentEdit'", EditText.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.bar_set_txt, "method 'submit'");
    view2131690106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NeighborPublishActivity target = this.target;
    // Unbinding works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mHeadImg = null;
    target.mGifView = null;
    target.mContentEdit = null;
    target.mGridView = null;

    view2131689669.setOnClickListener(null);
    view2131689669 = null;
    view2131690106.setOnClickListener(null);
    view2131690106 = null;
  }
}
