/*
 * Collects a resident's name, ID card, estate, building, unit, door and residence type, then
 * submits them through PerfectUserInfoPresenter. The estate comes back from ProvinceActivity in
 * onActivityResult. Building, unit and door lists arrive from the presenter in
 * requestBuildingSuccess, requestUnitSuccess and requestDoorSuccess and are picked in
 * KeyValueDialog, where each pick clears the levels below it. Text changes re-run initBtn, which
 * enables the submit button, and the address fields also run queryPhoneNum, which asks the
 * presenter for the masked phone once the address is complete. phoneSuccess keeps the phone's
 * visible ends, and submit rebuilds the full number from them plus the typed middle to decide
 * which type to send.
 */
package xjkj.snhl.tyyj.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.KeyValueBean;
import xjkj.snhl.tyyj.model.bean.UserBean;
import xjkj.snhl.tyyj.presenter.PerfectUserInfoPresenter;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.view.IPerfectUserInfoView;
import xjkj.snhl.tyyj.widget.dialog.KeyValueDialog;

public class PerfectUserInfoActivity extends BaseActivity<PerfectUserInfoPresenter, IPerfectUserInfoView> implements IPerfectUserInfoView {
    /**
     * Extra read in onActivityResult to get the chosen estate as a serialized KeyValueBean.
     */
    public static final String KEY_BEAN_REGION = "key_bean_region";
    /**
     * Intent extra that picks the screen mode; a missing extra falls back to TYPE_PERFECT in
     * onCreate.
     */
    public static final String KEY_TYPE = "key_type";

    public static final int REQUEST_CODE_PROVINCE = 1;

    /**
     * Besides selecting the mode, these values are reused by submit as the type argument sent to
     * the presenter.
     */
    public static final int TYPE_PERFECT = 0; //完善信息
    public static final int TYPE_CHANGE = 1; //更换小区

    @BindView(R.id.layout)
    LinearLayout mLayout;

    @BindView(R.id.name_edit)
    EditText mNameEdit;
    @BindView(R.id.name_delete_img)
    ImageView mNameDelete;

    @BindView(R.id.id_card_edit)
    EditText mIdCardEdit;
    @BindView(R.id.id_card_delete_img)
    ImageView mIdCardDelete;

    @BindView(R.id.region_edit)
    EditText mRegionEdit;
    @BindView(R.id.region_delete_img)
    ImageView mRegionDelete;

    @BindView(R.id.building_edit)
    EditText mBuildingEdit;
    @BindView(R.id.building_delete_img)
    ImageView mBuildingDelete;

    @BindView(R.id.unit_edit)
    EditText mUnitEdit;
    @BindView(R.id.unit_delete_img)
    ImageView mUnitDelete;

    @BindView(R.id.door_edit)
    EditText mDoorEdit;
    @BindView(R.id.door_delete_img)
    ImageView mDoorDelete;

    @BindView(R.id.type_edit)
    EditText mTypeEt;
    @BindView(R.id.type_delete_img)
    ImageView mTypeDelete;


    @BindView(R.id.submit_txt)
    TextView mSubmitTxt;

    @BindView(R.id.phone_layout)
    LinearLayout mPhoneLayout;
    @BindView(R.id.numleft_txt)
    TextView mNumLeft;
    @BindView(R.id.phone_edit)
    EditText mPhoneEt;
    @BindView(R.id.numright_txt)
    TextView mNumRight;
    /**
     * Each selection is held as a bean alongside its edit text; the checks below need both a
     * non-null bean and non-empty text, so clearing either counts as unselected.
     */
    private KeyValueBean mDoorBean;
    private KeyValueBean mUnitBean;
    private KeyValueBean mBuildingBean;
    private KeyValueBean mRegionBean;
    private KeyValueBean mTypeBean;
    /**
     * Only affects initUI (title and prefilled identity); submit derives its own type from the
     * phone match instead.
     */
    private int mType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_perfect_user_info);
        ButterKnife.bind(this);

        mType = getIntent().getIntExtra(KEY_TYPE, TYPE_PERFECT);

        // initUI runs before the watchers are attached, so prefilling name and ID card does not
        // trigger initBtn or queryPhoneNum.
        initUI();
        initEditText(mNameEdit, mNameDelete);
        initEditText(mIdCardEdit, mIdCardDelete);
        initEditText(mRegionEdit, mRegionDelete);
        initEditText(mBuildingEdit, mBuildingDelete);
        initEditText(mUnitEdit, mUnitDelete);
        initEditText(mDoorEdit, mDoorDelete);
        initEditText(mTypeEt, mTypeDelete);

        // The phone field only refreshes the submit button; it never triggers a phone query.
        mPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                initBtn();
            }
        });
    }

    private void initUI() {
        if (mType == TYPE_PERFECT) {
            initTitleBar("请完善您的信息");
        } else {
            initTitleBar("更换小区");
            // In change mode the stored user supplies name and ID card; the name is made
            // unfocusable so it stays as loaded.
            UserBean userBean = AppInfo.getUserBean(this);
            mNameEdit.setText(userBean.getTrueName());
            mNameEdit.setFocusable(false);
            mIdCardEdit.setText(userBean.getIdCard());
        }
    }

    /**
     * mItems is the full number from phoneSuccess, mItemleft and mItemright its shown ends, and
     * mLastQuery the last address key sent, used to skip duplicate queries.
     */
    private String mItems = "";
    private String mItemleft = "";
    private String mItemright = "";
    private String mLastQuery = "";

    /**
     * Gives one field a clear button that shows only while the field is focused and non-empty, and
     * re-runs the button check and phone query on every text change, including changes made by
     * setText.
     */
    private void initEditText(final EditText edit, final ImageView deleteImg) {
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View arg0, boolean arg1) {
                // arg1 is hasFocus; losing focus always hides the clear icon, gaining it shows the
                // icon only if there is text.
                if (arg1) {
                    if (!StringUtil.isNull(edit.getText().toString())) {
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    deleteImg.setVisibility(View.GONE);
                }
            }
        });

        edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable edittext) {
                if (!StringUtil.isNull(edit.getText().toString())) {
                    if (edit.isFocused()) {
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    deleteImg.setVisibility(View.GONE);
                }

                initBtn();

                // Runs after every field change, even name or ID card edits; mLastQuery keeps this
                // from re-sending an unchanged address.
                queryPhoneNum();
            }
        });

        deleteImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                edit.setText("");
            }
        });
    }

    /**
     * Sends a phone lookup only when name and the full estate, building, unit and door chain are
     * filled, and only when that address differs from the last one sent.
     */
    private void queryPhoneNum() {
        if (StringUtil.isNull(mNameEdit.getText().toString()) ||
                mRegionBean == null || StringUtil.isNull(mRegionEdit.getText().toString()) ||
                mBuildingBean == null || StringUtil.isNull(mBuildingEdit.getText().toString()) ||
                mUnitBean == null || StringUtil.isNull(mUnitEdit.getText().toString()) ||
                mDoorBean == null || StringUtil.isNull(mDoorEdit.getText().toString())) {
            // Resetting mLastQuery here means re-completing the same address later sends a fresh
            // query instead of being skipped as a duplicate.
            mPhoneLayout.setVisibility(View.GONE);
            mItems = "";
            mItemleft = "";
            mItemright = "";
            mLastQuery = "";

            return;
        }

        // Key joins estate id and the three names; e.g. id 7, building "3", unit "2", door "101"
        // gives "7|3|2|101".
        String query = mRegionBean.getId() + "|" + mBuildingBean.getName() + "|" + mUnitBean.getName() + "|" + mDoorBean.getName();
        if (query.equals(mLastQuery)) {
            return;
        }
        mLastQuery = query;
        mPresenter.queryphone(mRegionBean.getId(), mBuildingBean.getName(), mUnitBean.getName(), mDoorBean.getName(), this);
    }

    /**
     * Enables the submit button when name, the four address fields and phone are non-empty; ID
     * card and residence type are not checked here, and submit checks the type itself.
     */
    private void initBtn() {
        if (StringUtil.isNull(mNameEdit.getText().toString()) ||
                StringUtil.isNull(mRegionEdit.getText().toString()) ||
                StringUtil.isNull(mBuildingEdit.getText().toString()) ||
                StringUtil.isNull(mUnitEdit.getText().toString()) ||
                StringUtil.isNull(mDoorEdit.getText().toString()) ||
                StringUtil.isNull(mPhoneEt.getText().toString())) {
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
            mSubmitTxt.setClickable(false);
        } else {
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_selector);
            mSubmitTxt.setClickable(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_PROVINCE:
                if (resultCode == RESULT_OK) {
                    // Beans are nulled before the texts are cleared so that the watchers fired by
                    // setText see an incomplete address and hide the phone row.
                    mRegionBean = (KeyValueBean) data.getSerializableExtra(KEY_BEAN_REGION);
                    mBuildingBean = null;
                    mUnitBean = null;
                    mDoorBean = null;
                    mBuildingEdit.setText("");
                    mUnitEdit.setText("");
                    mDoorEdit.setText("");
                    // Region text is set last; its watcher runs queryPhoneNum, which finds
                    // building null and resets the phone state.
                    mRegionEdit.setText(mRegionBean.getName());
                }
                break;
        }
    }

    @Override
    protected Class<PerfectUserInfoPresenter> getPresenterClass() {
        return PerfectUserInfoPresenter.class;
    }

    @Override
    protected Class<IPerfectUserInfoView> getViewClass() {
        return IPerfectUserInfoView.class;
    }

    /**
     * Presenter callback after requestBuilding; the chosen building invalidates any earlier unit
     * and door.
     */
    @Override
    public void requestBuildingSuccess(List<KeyValueBean> list) {
        KeyValueDialog dialog = new KeyValueDialog(this, list);
        dialog.setTitle("请选择楼栋号");
        dialog.setListener(new KeyValueDialog.OnItemClickListener() {

            @Override
            public void onItemClick(KeyValueBean bean) {
                mBuildingBean = bean;
                mUnitBean = null;
                mDoorBean = null;
                mUnitEdit.setText("");
                mDoorEdit.setText("");
                mBuildingEdit.setText(mBuildingBean.getName());
            }
        });
        dialog.show();
    }

    /**
     * Presenter callback after requestUnit; choosing a unit clears the door only.
     */
    @Override
    public void requestUnitSuccess(List<KeyValueBean> list) {
        KeyValueDialog dialog = new KeyValueDialog(this, list);
        dialog.setTitle("请选择单元号");
        dialog.setListener(new KeyValueDialog.OnItemClickListener() {

            @Override
            public void onItemClick(KeyValueBean bean) {
                mUnitBean = bean;
                mDoorBean = null;
                mDoorEdit.setText("");
                mUnitEdit.setText(mUnitBean.getName());
            }
        });
        dialog.show();
    }

    @Override
    public void requestDoorSuccess(List<KeyValueBean> list) {
        KeyValueDialog dialog = new KeyValueDialog(this, list);
        dialog.setTitle("请选择门牌号");
        dialog.setListener(new KeyValueDialog.OnItemClickListener() {

            @Override
            public void onItemClick(KeyValueBean bean) {
                mDoorBean = bean;
                // A door pick can complete the address, so this setText's watcher is what sends
                // the phone query.
                mDoorEdit.setText(mDoorBean.getName());
            }
        });
        dialog.show();
    }

    @Override
    public void submitSuccess() {
        // The exit animation is applied right after finish so it replaces the default transition.
        finish();
        initFinishActivityAnimation();
    }

    /**
     * Receives the masked phone lookup; "-1" is the one value treated as no number found.
     */
    @Override
    public void phoneSuccess(String items) {
        if (!items.equals("-1")) {
            // Clearing the middle disables submit until the user types it; this setText also fires
            // the phone watcher and so initBtn.
            mPhoneEt.setText("");
            mPhoneLayout.setVisibility(View.VISIBLE);
            mItems = items;
            // Needs at least 8 characters; e.g. "ABCDEFGHIJK" shows "ABC" left and "IJK" right,
            // leaving the five middle characters for the user to type.
            mItemleft = items.substring(0, 3);
            mItemright = items.substring(8);
            mNumLeft.setText(mItemleft);
            mNumRight.setText(mItemright);
        } else {
            mPhoneLayout.setVisibility(View.GONE);
            mItems = "";
            mItemleft = "";
            mItemright = "";
            // Putting "-1" in the hidden phone field lets initBtn and submit treat the phone as
            // filled; submit then builds "" + "-1" + "", which differs from the empty mItems,
            // giving TYPE_PERFECT.
            mPhoneEt.setText("-1");
        }
    }

    @OnClick(R.id.layout)
    public void cancelKeyBoard() {
        // Tapping the background layout dismisses the soft keyboard.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        imm.hideSoftInputFromWindow(mLayout.getWindowToken(), 0);
    }

    @OnClick({R.id.region_edit, R.id.region_layout})
    public void selectRegion() {
        // The result comes back through onActivityResult under REQUEST_CODE_PROVINCE.
        Intent intent = new Intent(this, ProvinceActivity.class);
        startActivityForResult(intent, REQUEST_CODE_PROVINCE);
    }

    @OnClick({R.id.type_edit, R.id.type_layout})
    public void selectType() {
        // Three fixed options with ids 1 to 3; the chosen id is what submit sends as the residence
        // type.
        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean(1, "业主"));
        list.add(new KeyValueBean(2, "租客"));
        list.add(new KeyValueBean(3, "家属"));
        KeyValueDialog dialog = new KeyValueDialog(this, list);
        dialog.setTitle("请选择居住类型");
        dialog.setListener(new KeyValueDialog.OnItemClickListener() {
            @Override
            public void onItemClick(KeyValueBean item) {
                mTypeBean = item;
                mTypeEt.setText(item.getName());
            }
        });
        dialog.show();
    }

    @OnClick({R.id.building_edit, R.id.building_layout})
    public void building() {
        // Buildings are fetched per estate id, so an estate must be chosen first; the result
        // arrives in requestBuildingSuccess.
        if (mRegionBean == null || StringUtil.isNull(mRegionEdit.getText().toString())) {
            showToast("请先选择小区");
            return;
        }

        mPresenter.requestBuilding(mRegionBean.getId());
    }

    @OnClick({R.id.unit_layout, R.id.unit_edit})
    public void unit() {
        if (mRegionBean == null || StringUtil.isNull(mRegionEdit.getText().toString())) {
            showToast("请先选择小区");
            return;
        }
        // Units are looked up by estate id and building name, so both must be present.
        if (mBuildingBean == null || StringUtil.isNull(mBuildingEdit.getText().toString())) {
            showToast("请先选择楼栋号");
            return;
        }

        mPresenter.requestUnit(mRegionBean.getId(), mBuildingBean.getName());
    }

    @OnClick({R.id.door_layout, R.id.door_edit})
    public void door() {
        if (mRegionBean == null || StringUtil.isNull(mRegionEdit.getText().toString())) {
            showToast("请先选择小区");
            return;
        }
        if (mBuildingBean == null || StringUtil.isNull(mBuildingEdit.getText().toString())) {
            showToast("请先选择楼栋号");
            return;
        }
        // Doors need the whole chain above them; each missing level shows its own toast and stops
        // at the first gap.
        if (mUnitBean == null || StringUtil.isNull(mUnitEdit.getText().toString())) {
            showToast("请先选择单元号");
            return;
        }

        mPresenter.requestDoor(mRegionBean.getId(), mBuildingBean.getName(), mUnitBean.getName());
    }

    @OnClick(R.id.submit_txt)
    public void submit() {
        // Repeats the button checks plus the residence type; an incomplete form returns silently.
        if (StringUtil.isNull(mNameEdit.getText().toString()) ||
                mRegionBean == null || StringUtil.isNull(mRegionEdit.getText().toString()) ||
                mBuildingBean == null || StringUtil.isNull(mBuildingEdit.getText().toString()) ||
                mUnitBean == null || StringUtil.isNull(mUnitEdit.getText().toString()) ||
                mDoorBean == null || StringUtil.isNull(mDoorEdit.getText().toString()) ||
                StringUtil.isNull(mPhoneEt.getText().toString()) ||
                mTypeBean == null || StringUtil.isNull(mTypeEt.getText().toString())) {
            return;
        }

        String s = mPhoneEt.getText().toString();
        // Rebuilds the number from the server's ends and the typed middle; e.g. ends "ABC" and
        // "IJK" with typed "DEFGH" give "ABCDEFGHIJK", which equals mItems, so TYPE_CHANGE is
        // sent.
        String phone = mItemleft + s + mItemright;
        int type;
        if (mItems.equals(phone)) {
            type = TYPE_CHANGE;
        } else {
            type = TYPE_PERFECT;
        }
        // The door is sent both by name and by id, after the estate id and the building and unit
        // names.
        mPresenter.submit(
                mNameEdit.getText().toString(),
                mIdCardEdit.getText().toString(),
                mRegionBean.getId(),
                mBuildingBean.getName(),
                mUnitBean.getName(),
                mDoorBean.getName(),
                mDoorBean.getId(),
                type,
                mTypeBean.getId(),
                this);

    }
}
