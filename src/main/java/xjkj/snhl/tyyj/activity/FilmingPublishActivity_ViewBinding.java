/*
 * Connects FilmingPublishActivity's @BindView fields and @OnClick methods to its layout. It looks
 * up each view by id, stores it in the matching field, and wires the root layout click to
 * cancelKeyBoard and the title bar text click to submit. unbind reverses all of this.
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

public class FilmingPublishActivity_ViewBinding implements Unbinder {
    private FilmingPublishActivity target;

    private View layoutView;

    private View submitView;

    @UiThread
    public FilmingPublishActivity_ViewBinding(FilmingPublishActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity layout, title bar included.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FilmingPublishActivity_ViewBinding(final FilmingPublishActivity target, View source) {
        this.target = target;

        View view;
        // The root layout serves both as the mLayout field and as the click target for
        // cancelKeyBoard, so it is found once and kept in layoutView for unbind.
        view = Utils.findRequiredView(source, R.id.layout, "field 'mLayout' and method 'cancelKeyBoard'");
        target.mLayout = Utils.castView(view, R.id.layout, "field 'mLayout'", LinearLayout.class);
        layoutView = view;
        // The debouncing listener drops extra clicks that arrive in quick succession, which also
        // guards submit against double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelKeyBoard();
            }
        });
        target.mHeadImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'mHeadImg'", ImageView.class);
        target.mGifView = Utils.findRequiredViewAsType(source, R.id.gif_view, "field 'mGifView'", GifView.class);
        target.mContentEdit = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'mContentEdit'", EditText.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'mGridView'", GridView.class);
        view = Utils.findRequiredView(source, R.id.bar_set_txt, "method 'submit'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.submit();
            }
        });
    }

    /**
     * Can run only once. A second call throws because target has already been set to null. It
     * clears the fields and removes the click listeners so the views stop referring to the
     * activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        FilmingPublishActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayout = null;
        target.mHeadImg = null;
        target.mGifView = null;
        target.mContentEdit = null;
        target.mGridView = null;

        layoutView.setOnClickListener(null);
        layoutView = null;
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
