/*
 * Screen for renaming a key and toggling its status flag. onCreate reads a KeyListBean from the
 * intent extras, fills the name field and the switch from it, and the status field follows the
 * switch from then on. A text watcher keeps the clear icon and the save button in step with
 * whether the name is empty. save hands the bean's id, the name and the status to the presenter,
 * and resetSuccess closes the screen once the update succeeds.
 */
package xjkj.snhl.tyyj.activity;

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

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.KeyListBean;
import xjkj.snhl.tyyj.presenter.SetDoorNamePresenter;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.view.ISetDoorNameView;
import xjkj.snhl.tyyj.widget.likeWechatSwitchButton.SwitchButton;

public class SetDoorNameActivity extends BaseActivity<SetDoorNamePresenter, ISetDoorNameView>
        implements ISetDoorNameView {

    @BindView(R.id.nick_name_delete_img)
    ImageView mNameDeleteImg;
    @BindView(R.id.nick_name_txt)
    EditText mNameEdit;
    @BindView(R.id.save_txt)
    TextView mSaveTxt;
    @BindView(R.id.switch_button)
    SwitchButton mSwitchButton;
    @BindView(R.id.layout)
    LinearLayout mLayout;

    /**
     * 1 when the switch is on and 0 when it is off. It starts from the bean's status in onCreate
     * and is passed unchanged to setDoorName.
     */
    private int status = 0;
    private KeyListBean mBean;
    /**
     * Intent extra key under which the caller must put the Serializable KeyListBean.
     */
    public static final String KEY_BEAN = "key_bean";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_set_door_name);
        // Binding must come after setContentView so the layout's ids can be found.
        ButterKnife.bind(this);
        initTitleBar("钥匙昵称");

        // The listeners are attached before the setText call below. So loading the initial name
        // already runs afterTextChanged and sets the save button's enabled state.
        initEditText(mNameEdit, mNameDeleteImg);

        mBean = (KeyListBean) getIntent().getSerializableExtra(KEY_BEAN);
        // Without a bean there is nothing to rename, so the screen closes before any bean field is
        // read.
        if (mBean==null) {
            finish();
            return;
        }

        mNameEdit.setText(mBean.getName());
        // Places the cursor after the preloaded name, e.g. after the fourth character for a
        // four-character name.
        mNameEdit.setSelection(mBean.getName().length());
        // Only status 1 turns the switch on. Any other value leaves the switch off and status at
        // 0.
        if (1 == mBean.getStatus()) {
            // This runs before the change listener is attached, so it cannot reach that listener.
            // That is why status is set by hand on the next line.
            mSwitchButton.setOnCheck(true);
            status = 1;
        }
        mSwitchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                if (isChecked) {
                    status = 1;
                } else {
                    status = 0;
                }
            }
        });
    }

    /**
     * Shared wiring for a text field and its clear icon. The icon shows only while the field has
     * focus and holds text, and tapping the icon empties the field.
     */
    private void initEditText(EditText edit, final ImageView deleteImg) {
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // On gaining focus the icon appears only if there is text. Losing focus always
                    // hides it.
                    if (!StringUtil.isNull(edit.getText().toString()))
                        deleteImg.setVisibility(View.VISIBLE);
                } else {
                    deleteImg.setVisibility(View.GONE);
                }
            }
        });

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text shows the icon only while the field is focused, and empty text
                // always hides it. In both cases the save button is refreshed afterwards.
                if (!StringUtil.isNull(edit.getText().toString())) {
                    if (edit.isFocused())
                        deleteImg.setVisibility(View.VISIBLE);
                } else {
                    deleteImg.setVisibility(View.GONE);
                }
                initBtn();
            }
        });

        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged, which hides this icon and disables
                // save.
                edit.setText("");
            }
        });
    }

    /**
     * The save button is styled active and takes clicks only when StringUtil.isNull reports the
     * name as non-empty. Otherwise it gets the disabled drawable and stops taking clicks.
     */
    private void initBtn() {
        if (!StringUtil.isNull(mNameEdit.getText().toString())) {
            mSaveTxt.setBackgroundResource(R.drawable.common_btn_selector);
            mSaveTxt.setClickable(true);
        } else {
            mSaveTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
            mSaveTxt.setClickable(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected Class<SetDoorNamePresenter> getPresenterClass() {
        return SetDoorNamePresenter.class;
    }

    @Override
    protected Class<ISetDoorNameView> getViewClass() {
        return ISetDoorNameView.class;
    }

    @OnClick(R.id.save_txt)
    public void save() {
        // The empty check is repeated here, so a save with no name shows a prompt instead of
        // calling the presenter.
        if (StringUtil.isNull(mNameEdit.getText().toString())) {
            showToast("请输入钥匙昵称");
        } else {
            // Sends the id of the bean loaded in onCreate together with the current status value.
            mPresenter.setDoorName(mBean.getId(),mNameEdit.getText().toString(), status);
        }
    }

    @Override
    public void resetSuccess() {
        // View callback for a successful update. It closes the screen, then applies the base
        // class's exit animation.
        finish();
        initFinishActivityAnimation();
    }

    @OnClick(R.id.layout)
    public void cancelKeyBoard() {
        // Hides the soft keyboard using the outer layout's window token. This method is bound to
        // taps on that layout.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mLayout.getWindowToken(), 0);
    }
}
