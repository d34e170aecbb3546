/*
 * Screen for renaming a ladder entry. onCreate takes a LadderListBean from the intent extras and
 * sets up the name field, and save sends the bean's id and the typed name to the presenter. A text
 * watcher keeps the clear icon and the save button matched to whether the field is empty.
 * updateSuccess closes the screen once the rename succeeds. There is no status toggle, and the
 * name field is not filled from the bean.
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
import xjkj.snhl.tyyj.model.bean.LadderListBean;
import xjkj.snhl.tyyj.presenter.SetLadderNamePresenter;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.view.ISetLadderNameView;

public class SetLadderNameActivity extends BaseActivity<SetLadderNamePresenter, ISetLadderNameView>
        implements ISetLadderNameView {

    @BindView(R.id.nick_name_txt)
    EditText mName;
    @BindView(R.id.nick_name_delete_img)
    ImageView mDeleteImg;
    @BindView(R.id.save_txt)
    TextView mSave;
    @BindView(R.id.layout)
    LinearLayout mLayout;

    private LadderListBean mBean;
    public static final String KEY_BEAN = "key_bean";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setladdername);
        initTitleBar("梯控昵称");
        // Must follow setContentView so the layout's ids can be found.
        ButterKnife.bind(this);
        // Read with the extras bundle's generic get and then cast, so the caller must put a
        // LadderListBean under KEY_BEAN.
        mBean = (LadderListBean) getIntent().getExtras().get(KEY_BEAN);
        // Nothing sets the field's text here, so the watcher has not run when the screen opens.
        // The save button keeps its layout state until the first edit.
        initEditText(mName, mDeleteImg);
    }

    /**
     * Same rules as the key-name screen: the icon is visible only with focus and text, and tapping
     * it clears the field.
     */
    private void initEditText(EditText edit, final ImageView deleteImg) {
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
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
                // Empty text hides the icon regardless of focus. The button is refreshed on every
                // change.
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
                // Clearing the text triggers afterTextChanged, which hides the icon and disables
                // save.
                edit.setText("");
            }
        });
    }


    /**
     * Enables save only for text that StringUtil.isNull reports as non-empty. Empty text swaps in
     * the disabled drawable and stops clicks.
     */
    private void initBtn() {
        if (!StringUtil.isNull(mName.getText().toString())) {
            mSave.setBackgroundResource(R.drawable.common_btn_selector);
            mSave.setClickable(true);
        } else {
            mSave.setBackgroundResource(R.drawable.common_btn_unable_shape);
            mSave.setClickable(false);
        }
    }

    @OnClick(R.id.save_txt)
    public void save() {
        // An empty name only shows a prompt; nothing is sent.
        if (StringUtil.isNull(mName.getText().toString())) {
            showToast("请输入钥匙昵称");
        } else {
            // Only the bean's id and the new name are passed. This screen has no status value.
            mPresenter.setName(mBean.getId(), mName.getText().toString());
        }
    }

    @Override
    protected Class<SetLadderNamePresenter> getPresenterClass() {
        return SetLadderNamePresenter.class;
    }

    @Override
    protected Class<ISetLadderNameView> getViewClass() {
        return ISetLadderNameView.class;
    }

    @OnClick(R.id.layout)
    public void cancelKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the soft keyboard for the outer layout's window. This method is wired to taps on
        // that layout.
        imm.hideSoftInputFromWindow(mLayout.getWindowToken(), 0);
    }

    @Override
    public void updateSuccess() {
        // View callback for a successful rename. It closes the screen, then applies BaseActivity's
        // exit animation.
        finish();
        initFinishActivityAnimation();
    }
}
