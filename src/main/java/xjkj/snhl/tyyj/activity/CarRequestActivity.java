/*
 * Collects a name, an 11-character phone number and a seven-character car plate, then submits them
 * through CarRequestPresenter. The plate is typed into seven one-character boxes, mEdit1 to
 * mEdit7, which are held in order in editTexts. Their watchers keep each box to one character and
 * turn ASCII lowercase into uppercase. Typing moves focus forward, and backspace moves it back,
 * with each box's Boolean tag recording state. Every text change calls initBtn, which leaves
 * submit disabled until all fields are valid. On submit the plate is joined, saved with
 * AppInfo.saveCar and sent to the presenter; submitSuccess then returns RESULT_OK and closes the
 * screen.
 */
package xjkj.snhl.tyyj.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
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
import xjkj.snhl.tyyj.presenter.CarRequestPresenter;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.view.ICarRequestView;

/**
 * 功能描述：车位申请
 */
public class CarRequestActivity extends BaseActivity<CarRequestPresenter, ICarRequestView> implements ICarRequestView {

    @BindView(R.id.layout)
    LinearLayout mLayout;
    @BindView(R.id.name_edit)
    EditText mNameEdit;
    @BindView(R.id.name_delete_img)
    ImageView mNameDeleteImg;
    @BindView(R.id.phone_edit)
    EditText mPhoneEdit;
    @BindView(R.id.phone_delete_img)
    ImageView mPhoneDeleteImg;
    @BindView(R.id.edit1)
    EditText mEdit1;
    @BindView(R.id.edit2)
    EditText mEdit2;
    @BindView(R.id.edit3)
    EditText mEdit3;
    @BindView(R.id.edit4)
    EditText mEdit4;
    @BindView(R.id.edit5)
    EditText mEdit5;
    @BindView(R.id.edit6)
    EditText mEdit6;
    @BindView(R.id.edit7)
    EditText mEdit7;
    @BindView(R.id.submit)
    TextView mSubmitTxt;

    /**
     * The list index is the plate position: index 0 is the first character and index 6 the last.
     * setEdtListener relies on exactly seven entries in this order.
     */
    private List<EditText> editTexts = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_request);
        ButterKnife.bind(this);
        initTitleBar("车位申请");
        // Must be filled before setEdtListener, which iterates this list.
        editTexts.add(mEdit1);
        editTexts.add(mEdit2);
        editTexts.add(mEdit3);
        editTexts.add(mEdit4);
        editTexts.add(mEdit5);
        editTexts.add(mEdit6);
        editTexts.add(mEdit7);

        setEdtListener();

        initEditText(mNameEdit, mNameDeleteImg);
        initEditText(mPhoneEdit, mPhoneDeleteImg);

        // Runs after initEditText, so setting these values already fires the name and phone
        // watchers, which show or hide the delete icons and refresh the submit state.
        mNameEdit.setText(AppInfo.getUserBean(this).getTrueName());
        mPhoneEdit.setText(AppInfo.getUserBean(this).getPhone());
    }

    private void setEdtListener() {
        for (int i = 0; i < editTexts.size(); i++) {
            if (i == 0) {
                // Only the first plate box gets the CJK-only filter; boxes 2 to 7 are limited by
                // the key listener set below.
                editTexts.get(i).setFilters(new InputFilter[]{getInputChineseFilter()});
            }

            // Tag starts false. afterTextChanged sets it true once the box receives text, and the
            // DEL handler reads and resets it.
            editTexts.get(i).setTag(false);
            final int position = i;
            editTexts.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        // A second character typed into a filled box gives two characters; only
                        // the latter is kept. For example, "A" followed by "B" becomes "AB", which
                        // is trimmed to "B". setText re-enters this watcher, so the later steps
                        // also run in the nested call.
                        if (s.toString().length() >= 2) {
                            editTexts.get(position).setText(s.toString().substring(1));
                            editTexts.get(position).setSelection(1);
                        }

                        //将小写字母改为大写
                        char first = editTexts.get(position).getText().toString().charAt(0);
                        if (first >= 'a' && first <= 'z') {
                            // ASCII lowercase sits 32 above uppercase, so 'b' (98) becomes 'B'
                            // (66); other characters are left unchanged.
                            first -= 32;
                            editTexts.get(position).setText("" + first + "");
                            editTexts.get(position).setSelection(1);
                        }

                        editTexts.get(position).setTag(true);

                        // Boxes 0 to 5 hand focus to the next box after input; the seventh box
                        // (index 6) has no successor and keeps focus.
                        if (position < 6) {
                            EditText currentEdt = editTexts.get(position);
                            EditText nextEdt = editTexts.get(position + 1);
                            nextEdt.setFocusable(true);
                            nextEdt.setFocusableInTouchMode(true);
                            nextEdt.requestFocus();
                            nextEdt.findFocus();
                        }
                    }

                    // Runs even when the box became empty, so deleting a character disables submit
                    // again.
                    initBtn();
                }
            });

            editTexts.get(i).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (!TextUtils.isEmpty(editTexts.get(position).getText().toString())) {
                            // Places the cursor after the existing character, so a new keystroke
                            // appends and the watcher then trims back to the new character.
                            editTexts.get(position).setSelection(1);
                        }
                    }
                }
            });

            editTexts.get(i).setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        // A true tag means the box was emptied by this key press rather than
                        // already empty. In that case the press only resets the flag, and a
                        // further DEL is needed to step back.
                        boolean isEmpty = (Boolean) editTexts.get(position).getTag();
                        // The first box never moves focus backwards.
                        if (TextUtils.isEmpty(editTexts.get(position).getText().toString()) && position > 0) {
                            if (isEmpty) {
                                editTexts.get(position).setTag(false);
                            } else {
                                EditText currentEdt = editTexts.get(position);
                                EditText previousEdt = editTexts.get(position - 1);
                                // Backspace on an empty box erases the previous box's character
                                // and moves there; returning true consumes the key so the box
                                // handles it no further.
                                previousEdt.setText("");
                                previousEdt.setFocusable(true);
                                previousEdt.setFocusableInTouchMode(true);
                                previousEdt.requestFocus();
                                previousEdt.findFocus();
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });

            // Boxes at index 2 to 6 accept only the digits and ASCII letters listed below; index 0
            // relies on its CJK filter and index 1 keeps its default key handling.
            switch (i) {
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    editTexts.get(i).setKeyListener(new DigitsKeyListener() {
                        @Override
                        public int getInputType() {
                            return super.getInputType();
                        }

                        @Override
                        protected char[] getAcceptedChars() {
                            // Lowercase letters are accepted here and then uppercased by the text
                            // watcher.
                            char[] data = "1234567890qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM".toCharArray();
                            return data;
                        }
                    });
                    break;
            }

        }
    }

    /**
     * Makes the delete icon appear only while its field is focused and non-empty, and makes a tap
     * on the icon clear the field.
     */
    private void initEditText(final EditText edit, final ImageView deleteImg) {
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtil.isNull(edit.getText().toString())) {
                    // Text set while the field is unfocused, such as the prefill in onCreate, does
                    // not reveal the icon.
                    if (edit.isFocused()) {
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    deleteImg.setVisibility(View.GONE);
                }
                initBtn();
            }
        });

        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires the watcher above, which hides the icon and disables submit
                // through initBtn.
                edit.setText("");
            }
        });
    }

    /**
     * Uses the same conditions as submit. The phone check looks only at length, exactly 11
     * characters, not at whether they are digits. Failing any check swaps to the disabled
     * background and makes the button unclickable.
     */
    private void initBtn() {
        if (StringUtil.isNull(mNameEdit.getText().toString())
                || StringUtil.isNull(mPhoneEdit.getText().toString())
                || mPhoneEdit.getText().toString().length() != 11
                || StringUtil.isNull(mEdit1.getText().toString())
                || StringUtil.isNull(mEdit2.getText().toString())
                || StringUtil.isNull(mEdit3.getText().toString())
                || StringUtil.isNull(mEdit4.getText().toString())
                || StringUtil.isNull(mEdit5.getText().toString())
                || StringUtil.isNull(mEdit6.getText().toString())
                || StringUtil.isNull(mEdit7.getText().toString())
                ) {
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_unable_shape);
            mSubmitTxt.setClickable(false);
        } else {
            mSubmitTxt.setBackgroundResource(R.drawable.common_btn_selector);
            mSubmitTxt.setClickable(true);
        }
    }

    @Override
    protected Class<CarRequestPresenter> getPresenterClass() {
        return CarRequestPresenter.class;
    }

    @Override
    protected Class<ICarRequestView> getViewClass() {
        return ICarRequestView.class;
    }

    @Override
    public void submitSuccess() {
        // The result is set before finish so the calling activity receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
        initFinishActivityAnimation();
    }

    @OnClick(R.id.layout)
    public void cancelKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses mLayout's window token to hide the soft keyboard whenever the background layout is
        // tapped.
        imm.hideSoftInputFromWindow(mLayout.getWindowToken(), 0);
    }

    @OnClick(R.id.submit)
    public void submit() {
        // Repeats the initBtn checks, so a click while any field is invalid does nothing.
        if (StringUtil.isNull(mNameEdit.getText().toString())
                || StringUtil.isNull(mPhoneEdit.getText().toString())
                || mPhoneEdit.getText().toString().length() != 11
                || StringUtil.isNull(mEdit1.getText().toString())
                || StringUtil.isNull(mEdit2.getText().toString())
                || StringUtil.isNull(mEdit3.getText().toString())
                || StringUtil.isNull(mEdit4.getText().toString())
                || StringUtil.isNull(mEdit5.getText().toString())
                || StringUtil.isNull(mEdit6.getText().toString())
                || StringUtil.isNull(mEdit7.getText().toString())
                ) {

        } else {
            // Joins the seven boxes in order; for example "京", "A", "1", "2", "3", "4", "5" become
            // "京A12345".
            StringBuffer carNo = new StringBuffer();
            carNo.append(mEdit1.getText().toString())
                    .append(mEdit2.getText().toString())
                    .append(mEdit3.getText().toString())
                    .append(mEdit4.getText().toString())
                    .append(mEdit5.getText().toString())
                    .append(mEdit6.getText().toString())
                    .append(mEdit7.getText().toString());
            // The plate is stored locally before the request is sent, whatever the presenter's
            // outcome.
            AppInfo.saveCar(this, carNo.toString());
            mPresenter.submit(mNameEdit.getText().toString(), mPhoneEdit.getText().toString(), carNo.toString());
        }
    }

    private InputFilter getInputChineseFilter() {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // Returning the empty string discards the entire inserted text if any character is
                // outside the CJK blocks; returning null accepts it unchanged. For example,
                // pasting "京A" inserts nothing.
                String speChat = "";
                for (int i = start; i < end; i++) {
                    if (!isChinese(source.charAt(i))) {
                        return speChat;
                    }
                }
                return null;
            }
        };
        return filter;
    }

    /**
     * Only the three listed Unicode blocks count, so '京' returns true, while 'A' or a character
     * from a later CJK extension block returns false.
     */
    public static boolean isChinese(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A) {
            return true;
        }
        return false;
    }

}
