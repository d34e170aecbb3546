/*
 * Shows one points-exchange goods item passed in the launching Intent, lets the user pick a
 * delivery address from AddressListActivity, and hands the goods id and that address to the
 * presenter once the user confirms. onCreate reads the bean and fills the goods views.
 * changeAddress starts the address list for a result, and onActivityResult stores the returned
 * address, swaps the add-address row for the filled address row and enables the submit button.
 * submit asks for confirmation in a dialog before calling the presenter, and submitSuccess writes
 * the returned points balance into the stored user and closes the screen.
 */
package xjkj.snhl.tyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import app.resources.R;
import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.AddressListBean;
import xjkj.snhl.tyyj.model.bean.IntegralGoodsBean;
import xjkj.snhl.tyyj.model.bean.UserBean;
import xjkj.snhl.tyyj.presenter.IntegralPayPresenter;
import xjkj.snhl.tyyj.view.IIntegralPayView;
import xjkj.snhl.tyyj.widget.dialog.CommonDialog;

/**
 * 积分兑换商品
 */

public class IntegralPayActivity extends BaseActivity<IntegralPayPresenter,IIntegralPayView> implements IIntegralPayView {

    /**
     * Request code that changeAddress sends and onActivityResult checks, so both places must use
     * this same value.
     */
    public static final int REQUEST_CODE_ADDRESS = 1;

    /**
     * Intent extra key under which the launching screen puts the IntegralGoodsBean read in
     * onCreate.
     */
    public static final String KEY_BEAN = "key_bean";

    /**
     * Result extra key from which onActivityResult reads the chosen AddressListBean.
     */
    public static final String KEY_ADDRESS_BEAN = "key_address_bean";

    @BindView(R.id.goods_img)
    ImageView mGoodsImg;

    @BindView(R.id.goods_name_txt)
    TextView mGoodsTitleTxt;

    @BindView(R.id.goods_integral_txt)
    TextView mGoodsIntegralTxt;

    @BindView(R.id.address_layout)
    RelativeLayout mAddressLayout;

    @BindView(R.id.person_name_txt)
    TextView mPersonNameTxt;

    @BindView(R.id.person_phone_txt)
    TextView mPersonPhoneTxt;

    @BindView(R.id.person_address_txt)
    TextView mPersonAddressTxt;

    @BindView(R.id.add_address_layout)
    RelativeLayout mAddAddressLayout;

    @BindView(R.id.submit_txt)
    TextView mSubmitTxt;

    /**
     * Goods being exchanged; it stays null if the Intent lacked the extra, and the goods views are
     * then left unfilled.
     */
    private IntegralGoodsBean mBean;

    /**
     * Address chosen in the address list; null until a RESULT_OK reply arrives, and passed as is
     * to the presenter on confirmation.
     */
    private AddressListBean mAddressBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_pay);
        // Binding has to follow setContentView so that the annotated ids exist in the window when
        // they are looked up.
        ButterKnife.bind(this);
        initTitleBar("兑换商品");
        mSubmitTxt.setClickable(false);
        mBean = (IntegralGoodsBean) getIntent().getSerializableExtra(KEY_BEAN);
        if (mBean != null) {
            initGoodsUI();
        }
    }

    private void initGoodsUI() {
        Glide.with(this).load(mBean.getUrl()).fitCenter().into(mGoodsImg);
        mGoodsTitleTxt.setText(mBean.getGoodsTitle());
        // The points value gets a label prefix, so an integral of 500 shows as "积分：500".
        mGoodsIntegralTxt.setText("积分："+String.valueOf(mBean.getIntegral()));
    }

    @Override
    protected Class<IntegralPayPresenter> getPresenterClass() {
        return IntegralPayPresenter.class;
    }

    @Override
    protected Class<IIntegralPayView> getViewClass() {
        return IIntegralPayView.class;
    }

    @Override
    public void submitSuccess(Integer integer) {
        // The integer reported by the presenter replaces the cached user's points value, and the
        // user is saved back so the stored balance matches it.
        UserBean userBean = AppInfo.getUserBean(this);
        userBean.setIntegral(integer);
        AppInfo.saveUserBean(this,userBean);
        showToast("兑换成功");
        finish();
        initFinishActivityAnimation();
    }

    @OnClick({R.id.address_layout,R.id.add_address_layout})
    public void changeAddress() {
        Intent addressIntent = new Intent(this, AddressListActivity.class);
        // Both the filled address row and the empty add-address row open the same list, with the
        // extra "key_type" set to TYPE_SELECT.
        addressIntent.putExtra("key_type",AddressListActivity.TYPE_SELECT);
        startActivityForResult(addressIntent,REQUEST_CODE_ADDRESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or unrelated results are ignored, so an address chosen earlier stays in place.
        if (requestCode == REQUEST_CODE_ADDRESS && resultCode == RESULT_OK) {
            mAddressBean = (AddressListBean) data.getSerializableExtra(KEY_ADDRESS_BEAN);
            mPersonNameTxt.setText(mAddressBean.getName());
            mPersonPhoneTxt.setText(mAddressBean.getPhone());
            mPersonAddressTxt.setText(mAddressBean.getAddress());
            // Once an address exists, the filled row is shown in place of the add-address prompt.
            mAddressLayout.setVisibility(View.VISIBLE);
            mAddAddressLayout.setVisibility(View.GONE);
            // The submit button only becomes clickable, with the common button background, after
            // an address has been returned.
            mSubmitTxt.setClickable(true);
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_selector);

        }
    }

    @OnClick(R.id.submit_txt)
    public void submit() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setContent("确定用"+mBean.getIntegral()+"积分兑换该商品？");
        dialog.setListener(new CommonDialog.ClickListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onOk() {
                // Only a confirmed dialog reaches the presenter, with the goods id and the address
                // stored by onActivityResult.
                mPresenter.submit(mBean.getId(),mAddressBean);
            }
        });
        dialog.show();
    }
}
