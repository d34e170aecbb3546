/*
 * One parcel, read-only, from the "key_bean" ExpressDetailBean that ExpressListActivity passes:
 * number, recipient, status, times, the property staff who took it in, the remark and its photos
 * (tapping one opens ShowPicListActivity).
 */
package xjkj.snhl.tyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.ExpressDetailBean;
import xjkj.snhl.tyyj.presenter.ExpressDetailPresenter;
import xjkj.snhl.tyyj.view.IExpressDetailView;
import xjkj.snhl.tyyj.widget.showPictures.ShowPicListActivity;

public class ExpressDetailActivity extends BaseActivity<ExpressDetailPresenter, IExpressDetailView>
        implements IExpressDetailView {

    /**
     * onCreate only writes into these EditTexts, filling each one once from the bean.
     */
    @BindView(R.id.express_no_edit)
    EditText mExpressNoEdit;
    @BindView(R.id.express_name_edit)
    EditText mExpressNameEdit;
    @BindView(R.id.express_phone_edit)
    EditText mExpressPhoneEdit;
    @BindView(R.id.express_status_edit)
    EditText mStatusEdit;
    @BindView(R.id.express_take_time_edit)
    EditText mTakeTimeEdit;
    @BindView(R.id.name_edit)
    EditText mNameEdit;
    @BindView(R.id.phone_edit)
    EditText mPhoneEdit;
    @BindView(R.id.about_edit)
    EditText mAboutEdit;
    @BindView(R.id.time_edit)
    EditText mTimeEdit;
    @BindView(R.id.grid_layout)
    GridLayout mPicLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_detail);
        // Binding searches the window's view tree, so it has to follow setContentView.
        ButterKnife.bind(this);
        initTitleBar("快递详情");

        // Precondition: ExpressListActivity, or any other caller, puts an ExpressDetailBean under
        // "key_bean". A missing extra makes the first getter below throw.
        final ExpressDetailBean bean = (ExpressDetailBean) getIntent().getSerializableExtra("key_bean");
        mExpressNoEdit.setText(bean.getExpressCode());
        mExpressNameEdit.setText(bean.getExpressName());
        mExpressPhoneEdit.setText(bean.getExpressPhone());
        // Any status other than ExpressListActivity.TYPE_HAS_TAKE, unknown values included, shows
        // 未取件.
        mStatusEdit.setText(bean.getStatus() == ExpressListActivity.TYPE_HAS_TAKE ? "已取件" : "未取件");
        mTakeTimeEdit.setText(bean.getTakeTime());
        mNameEdit.setText(bean.getName());
        mPhoneEdit.setText(bean.getPhone());
        mAboutEdit.setText(bean.getAbout());
        mTimeEdit.setText(bean.getTime());

        // Adds one image cell per URL, in list order. An empty list leaves the grid empty; a null
        // list throws on size().
        for (int i = 0; i < bean.getPicList().size(); i++) {
            // With a null root, the item layout's layout_ attributes are dropped and GridLayout
            // gives the cell its default layout params.
            View view = LayoutInflater.from(this).inflate(R.layout.view_item_img, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.img);
            Glide.with(this).load(bean.getPicList().get(i)).into(imageView);
            mPicLayout.addView(view);
            // The anonymous listener needs an effectively final copy of i. With three pictures,
            // tapping the second sends index 1.
            final int index = i;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ExpressDetailActivity.this, ShowPicListActivity.class);
                    // putStringArrayListExtra needs an ArrayList, so the list is copied into one,
                    // and the viewer receives the full list together with the tapped position.
                    intent.putStringArrayListExtra("key_pic_list", new ArrayList<>(bean.getPicList()));
                    intent.putExtra("key_index", index);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    protected Class<ExpressDetailPresenter> getPresenterClass() {
        return ExpressDetailPresenter.class;
    }

    @Override
    protected Class<IExpressDetailView> getViewClass() {
        return IExpressDetailView.class;
    }
}
