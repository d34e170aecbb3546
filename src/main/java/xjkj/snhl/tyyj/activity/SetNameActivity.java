/*
 * Screen for editing the user's real name. ButterKnife binds the views, and the name from the
 * stored UserBean is filled in. A focus listener and a text watcher keep the clear icon and the
 * submit button in step with the field's text. Submitting asks for confirmation in a CommonDialog,
 * and only OK hands the text to SetNamePresenter. submitSuccess is the callback that shows a
 * toast, closes the screen and plays the exit animation. Tapping the root layout hides the soft
 * keyboard.
 */
package xjkj.snhl.tyyj.activity;

import android.content.Context;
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
import xjkj.snhl.tyyj.base.AppInfo;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.UserBean;
import xjkj.snhl.tyyj.presenter.SetNamePresenter;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.view.ISetNameView;
import xjkj.snhl.tyyj.widget.dialog.CommonDialog;

/**
 * 修改姓名
 */

public class SetNameActivity extends BaseActivity<SetNamePresenter, ISetNameView> implements ISetNameView {

    @BindView(R.id.layout)
    LinearLayout mLayout;
    @BindView(R.id.name_edit)
    EditText mNameEdit;//名字
    @BindView(R.id.name_delete_img)
    ImageView mDeleteImg;//名字删除按钮
    @BindView(R.id.submit)
    TextView mSubmitTxt;// 提交按钮


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_name);
        ButterKnife.bind(this);

        initTitleBar("修改姓名");

        // This must come after ButterKnife.bind, because attaching a click listener there makes
        // the view clickable again. Until the watcher first runs, the button stays disabled.
        mSubmitTxt.setClickable(false);

        // The watchers are attached before initUI, so filling in the stored name fires
        // afterTextChanged and enables submit. In the other order, a filled-in name would sit next
        // to a disabled button.
        initEditText(mNameEdit,mDeleteImg);

        initUI();
    }

    private void initUI(){
        UserBean userBean = AppInfo.getUserBean(this);
        // With no stored user, or a name StringUtil.isNull rejects, the field stays blank.
        // Otherwise the cursor is placed after the last character.
        if(userBean!=null&&!StringUtil.isNull(userBean.getTrueName())){
            mNameEdit.setText(userBean.getTrueName());
            mNameEdit.setSelection(userBean.getTrueName().length());
        }
    }

    /**
     * 初始化edittext状态
     * @param edit
     * @param deleteImg
     */
    private void initEditText(final EditText edit, final ImageView deleteImg){
        // Gaining focus shows the clear icon only when the field already holds text. Losing focus
        // always hides it.
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus){
                    if(!StringUtil.isNull(edit.getText().toString())){
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                }else{
                    deleteImg.setVisibility(View.GONE);
                }
            }
        });
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text shows the icon only while the field has focus. Empty text hides
                // it even when focused, for example right after the clear icon empties the field.
                if(!StringUtil.isNull(edit.getText().toString())){
                    if(edit.isFocused()){
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                }else{
                    deleteImg.setVisibility(View.GONE);
                }
                initBtn();
            }
        });
        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text runs afterTextChanged, which hides this icon and disables
                // submit in one pass.
                edit.setText("");
            }
        });
    }

    /**
     * 初始化提交按钮状态
     */
    private void initBtn(){
        // Empty text gets the disabled shape and no clicks. Any other text enables the button,
        // with no length limit.
        if(StringUtil.isNull(mNameEdit.getText().toString())){
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
            mSubmitTxt.setClickable(false);
        }else{
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_selector);
            mSubmitTxt.setClickable(true);
        }
    }

    @Override
    protected Class<SetNamePresenter> getPresenterClass() {
        return SetNamePresenter.class;
    }

    @Override
    protected Class<ISetNameView> getViewClass() {
        return ISetNameView.class;
    }

    @OnClick(R.id.submit)
    public void submit(){
        // Empty input is rejected before any dialog opens. The presenter is called only from onOk,
        // so cancelling leaves everything as it was.
        if(StringUtil.isNull(mNameEdit.getText().toString())){
            showToast("请输入姓名");
            return;
        }
        CommonDialog commonDialog=new CommonDialog(this);
        commonDialog.setContent("确认修改姓名?");
        commonDialog.setListener(new CommonDialog.ClickListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onOk() {
                mPresenter.submit(SetNameActivity.this,mNameEdit.getText().toString());
            }
        });
        commonDialog.show();
    }
    @OnClick(R.id.layout)
    public void cancelKeyBoard() {
        // Uses the root layout's window token to hide the soft keyboard when the empty area is
        // tapped.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mLayout.getWindowToken(), 0);
    }


    @Override
    public void submitSuccess() {
        // The toast is shown before the activity finishes, and the exit animation is applied after
        // finishActivity.
        showToast("修改成功");
        finishActivity();
        initFinishActivityAnimation();
    }
}
