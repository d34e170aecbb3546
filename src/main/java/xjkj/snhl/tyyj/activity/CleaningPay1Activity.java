/*
 * Collects a cleaning booking (service address, visit start time and expected duration), checks
 * it, and asks the presenter to book it; on success it opens CleaningPay2Activity with the
 * returned id, address, time and price. onCreate requests the lead time and price, which come back
 * through requestExceptTimeSuccess and requestPriceSuccess and are kept in fields. The address
 * comes from the presenter's requestNowAddress, called in onResume while none is set, or from the
 * address list via onActivityResult; both paths go through setAddress. submitOrder checks the
 * address bean, start time text and duration bean, and bookSuccess reads them.
 */
package xjkj.snhl.tyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.CleaningAddressListBean;
import xjkj.snhl.tyyj.model.bean.KeyValueBean;
import xjkj.snhl.tyyj.presenter.CleaningPay1Presenter;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.view.ICleaningPay1View;
import xjkj.snhl.tyyj.widget.dialog.KeyValueDialog;
import xjkj.snhl.tyyj.widget.timePicker.CustomDatePicker;

/**
 * The generic arguments pair this screen with CleaningPay1Presenter, reached through mPresenter,
 * and it receives that presenter's results as an ICleaningPay1View.
 */
public class CleaningPay1Activity extends BaseActivity<CleaningPay1Presenter, ICleaningPay1View>implements ICleaningPay1View {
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
    @BindView(R.id.start_time_edit)
    EditText mStartTimeEdit;
    @BindView(R.id.start_time_delete_img)
    ImageView mStartTimeDeleteImg;
    @BindView(R.id.end_time_edit)
    EditText mEndTimeEdit;
    @BindView(R.id.total_price_txt)
    TextView mTotalPriceTxt;
    /**
     * Duration picked in endTime; its id is sent to book, and null means no duration has been
     * chosen yet.
     */
    private KeyValueBean mTypeBean;
    /**
     * Lead time before the earliest visit, in half-hour units; it stays 0 until
     * requestExceptTimeSuccess runs, so a picker opened earlier starts at the current time.
     */
    private int exceptTime;
    /**
     * Price text shown in the total and passed to the payment screen; null until
     * requestPriceSuccess.
     */
    private String price;
    /**
     * Selected address; once it is non-null, onResume stops loading the default address.
     */
    private CleaningAddressListBean mAddressBean;
    public final static int REQUEST_CODE_ADDRESS = 1;
    /**
     * Extra key read from the address list's result intent in onActivityResult.
     */
    public final static String KEY_ADDRESS_BEAN = "key_address_bean";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleaning_pay1);
        ButterKnife.bind(this);
        initTitleBar("日常保洁");
        // Results arrive through the requestExceptTimeSuccess and requestPriceSuccess callbacks,
        // not as return values.
        mPresenter.requestExceptTime();
        mPresenter.requestPrice();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so an address picked from the list is already
        // stored here and is not replaced by the presenter's default.
        if (mAddressBean != null) return;
        // The add-address prompt stays visible until setAddress swaps the two layouts.
        mAddressLayout.setVisibility(View.GONE);
        mAddAddressLayout.setVisibility(View.VISIBLE);
        mPresenter.requestNowAddress();
    }

    @Override
    protected Class<CleaningPay1Presenter> getPresenterClass() {
        return CleaningPay1Presenter.class;
    }

    @Override
    protected Class<ICleaningPay1View> getViewClass() {
        return ICleaningPay1View.class;
    }

    @Override
    public void setAddress(CleaningAddressListBean bean) {
        // Stored for submitOrder and bookSuccess; bean must be non-null because its getters are
        // called directly.
        mAddressBean=bean;
        mPersonNameTxt.setText(bean.getName());
        mPersonPhoneTxt.setText(bean.getPhone());
        mPersonAddressTxt.setText(bean.getAddress());
        mAddressLayout.setVisibility(View.VISIBLE);
        mAddAddressLayout.setVisibility(View.GONE);
    }

    @OnClick({R.id.address_layout,R.id.add_address_layout})
    public void changeAddress(){
        Intent intent=new Intent(this,CleaningAddressListActivity.class);
        // Opens the list in its select mode and waits for a result tagged REQUEST_CODE_ADDRESS.
        intent.putExtra("key_type",CleaningAddressListActivity.TYPE_SELECT);
        startActivityForResult(intent,REQUEST_CODE_ADDRESS);
    }

    @OnClick(R.id.start_time_edit)
    public void startTime(){
        // The earliest selectable time is now plus exceptTime half-hours. For example, exceptTime
        // 3 gives 3*30*60*1000 = 5,400,000 ms, which is 90 minutes ahead.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).
                format(System.currentTimeMillis()+exceptTime*30*60*1000);
        final String now_new=now;
        // Upper bound of the picker's range.
        String now_end = "2030-01-01 00:00";
        CustomDatePicker customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // The picked string is written into the field as it is, and submitOrder later
                // sends that text unchanged.
                mStartTimeEdit.setText(time);
            }
        }, now_new, now_end);
        customDatePicker.showSpecificTime(true); // 显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动
        // show receives today's date in yyyy-MM-dd form, not the lead-time start computed above.
        String startTime= new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).
                format(System.currentTimeMillis());
        customDatePicker.show(startTime);
    }

    @OnClick(R.id.end_time_edit)
    public void endTime(){    //预计时长
        // Fixed choices. Each bean's id is the number of hours sent with the booking; the name is
        // only displayed.
        ArrayList<KeyValueBean> list=new ArrayList<>();
        list.add(new KeyValueBean(2,"2小时"));
        list.add(new KeyValueBean(3,"3小时"));
        list.add(new KeyValueBean(4,"4小时"));
        list.add(new KeyValueBean(5,"5小时"));
        KeyValueDialog dialog=new KeyValueDialog(this,list);
        dialog.setTitle("请选择预计时长");
        dialog.setListener(new KeyValueDialog.OnItemClickListener() {
            @Override
            public void onItemClick(KeyValueBean bean) {
                mTypeBean=bean;
                mEndTimeEdit.setText(bean.getName());
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code leaves the previous address in place.
        if(requestCode==REQUEST_CODE_ADDRESS&&resultCode==RESULT_OK){
                mAddressBean= (CleaningAddressListBean) data.
                        getSerializableExtra(KEY_ADDRESS_BEAN);
                setAddress(mAddressBean);
        }
    }

    @OnClick(R.id.pay_txt)      //预约
    public void submitOrder(){
        // Checks run in order and stop at the first missing item: address, then start time, then
        // duration.
        if(mAddressBean==null){
            showToast("请选择收货地址");
        }else if(StringUtil.isNull(mStartTimeEdit.getText().toString())) {
            showToast("请选择上门时间");
        }else if(mTypeBean==null||StringUtil.isNull(mEndTimeEdit.getText().toString())) {
            showToast("请选择预计时长");
        }else{
            // Arguments are the start time text, the address id and the hours as a string, for
            // example "3" for the 3-hour choice.
            mPresenter.book(mStartTimeEdit.getText().toString(),
                    mAddressBean.getAddressid(),String.valueOf(mTypeBean.getId()));
        }
    }


    @Override
    public void requestExceptTimeSuccess(int time) {  //最早上门时间的提前量，以半小时为单位
        // startTime reads this every time it opens, so the new lead time applies from the next
        // picker onwards.
        exceptTime=time;
    }

    @Override
    public void requestPriceSuccess(String value) {
        price=value;
        mTotalPriceTxt.setText(value);
    }

    @Override
    public void bookSuccess(String str) {
        // str becomes the temp id that the payment screen sends with its order request; the
        // address comes from the bean rather than the displayed text.
        Intent intent=new Intent(this,CleaningPay2Activity.class);
        intent.putExtra(CleaningPay2Activity.FLAG_PARAMETER_TEMPID,str);
        intent.putExtra(CleaningPay2Activity.FLAG_PARAMETER_ADDRESS,mAddressBean.getAddress());
        intent.putExtra(CleaningPay2Activity.FLAG_PARAMETER_TIME,mStartTimeEdit.getText().toString());
        intent.putExtra(CleaningPay2Activity.FLAG_PARAMETER_PRICE,price);
        startActivity(intent);
    }
}
