/*
 * Shows one staff member's details from the ConstantBean passed under "key_bean", and tapping the
 * phone number opens the dialer. onCreate reads the bean once and the click listener captures that
 * same final bean, so the number dialled is the one displayed. The presenter and view classes are
 * supplied to BaseActivity through the two overrides.
 */
package xjkj.snhl.tyyj.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.ConstantBean;
import xjkj.snhl.tyyj.presenter.ConstantDetailPresenter;
import xjkj.snhl.tyyj.view.IConstantDetailView;
import xjkj.snhl.tyyj.widget.glide.GlideCircleTransform;

/**
 * 管家详情(key_bean),点击电话拨号
 */
public class ConstantDetailActivity extends BaseActivity<ConstantDetailPresenter, IConstantDetailView> implements IConstantDetailView {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_constant_detail);
        initTitleBar("管家详情");
        // Precondition: the starting intent carries a ConstantBean under "key_bean". Without it
        // bean is null and bean.getUrl() below throws.
        final ConstantBean bean = (ConstantBean) getIntent().getSerializableExtra("key_bean");
        // The default head image is shown while loading and again if the load fails; the loaded
        // image is first passed through GlideCircleTransform.
        Glide.with(this)
                .load(bean.getUrl())
                .transform(new GlideCircleTransform(this))
                .placeholder(R.mipmap.user_head_default)
                .error(R.mipmap.user_head_default)
                .into((ImageView) findViewById(R.id.head_img));
        ((TextView) findViewById(R.id.name_txt)).setText("管家姓名：" + bean.getName());
        ((TextView) findViewById(R.id.work_no_txt)).setText("管家工号：" + bean.getWorkNo());
        ((TextView) findViewById(R.id.region_txt)).setText("服务小区：" + bean.getRegion());
        TextView phoneTxt = (TextView) findViewById(R.id.phone_txt);
        phoneTxt.setText(bean.getPhone());
        phoneTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so the user still confirms the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getPhone())));
            }
        });
    }

    @Override
    protected Class<ConstantDetailPresenter> getPresenterClass() {
        return ConstantDetailPresenter.class;
    }

    @Override
    protected Class<IConstantDetailView> getViewClass() {
        return IConstantDetailView.class;
    }
}
