/*
 * Shows a questionnaire and submits the answers. onCreate asks AskPresenter for the questions.
 * initUI then builds one title view per AskBean with one radio-style option row per content entry,
 * and option taps edit that bean's mNowContent array, which holds its current selection. submit
 * turns those arrays into a JSON array and hands it to the presenter, whose submitSuccess call
 * opens the statistics screen and closes this one.
 */
package xjkj.snhl.tyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.AskBean;
import xjkj.snhl.tyyj.presenter.AskPresenter;
import xjkj.snhl.tyyj.view.IAskView;

/**
 * 问卷调查页面
 */
public class AskActivity extends BaseActivity<AskPresenter, IAskView> implements IAskView {

    @BindView(R.id.layout)
    LinearLayout mBaseLayout;
    @BindView(R.id.title_layout)
    LinearLayout mTitleLayout;
    @BindView(R.id.submit_txt)
    TextView mSubmitTxt;
    @BindView(R.id.empty_img)
    ImageView mEmptyImg;
    /**
     * Set by initUI; it stays null until the questions arrive, so submit does nothing before then.
     */
    private List<AskBean> mList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask);
        ButterKnife.bind(this);
        initTitleBar("问卷调查");
        mPresenter.requestInfo();
    }

    @Override
    protected Class<AskPresenter> getPresenterClass() {
        return AskPresenter.class;
    }

    @Override
    protected Class<IAskView> getViewClass() {
        return IAskView.class;
    }

    @Override
    public void initUI(final List<AskBean> list) {
        mEmptyImg.setVisibility(View.GONE);
        mBaseLayout.setVisibility(View.VISIBLE);
        mList = list;
        // Old question views are removed so a repeated initUI does not stack a second copy of the
        // questions.
        mTitleLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View mTitleView;
            TextView mAskTitleTxt;
            LinearLayout mContentLayout;
            final AskBean bean = list.get(i);
            mTitleView = LayoutInflater.from(this).inflate(R.layout.list_view_ask_title, null);
            mAskTitleTxt = (TextView) mTitleView.findViewById(R.id.ask_title_txt);
            mContentLayout = (LinearLayout) mTitleView.findViewById(R.id.content_layout);
            // Numbering is one-based, e.g. the third question shows "3.   " before its title.
            mAskTitleTxt.setText((i + 1) + ".   " + bean.getTitle());
            for (int j = 0; j < bean.getContent().length; j++) {
                final int finalJ = j;
                View mContentView;
                mContentView = LayoutInflater.from(this).inflate(R.layout.list_view_ask_content, null);
                final ImageView checkImg = (ImageView) mContentView.findViewById(R.id.check_img);
                TextView contentTxt = (TextView) mContentView.findViewById(R.id.content_txt);
                contentTxt.setText(bean.getContent()[j]);
                bean.getImgList().add(checkImg);
                // The first option of every question starts selected, so mNowContent begins as
                // that option's text split on "_".
                if (j == 0) {
                    checkImg.setImageResource(R.mipmap.icon_radio1);
                    bean.setmNowContent(bean.getContent()[j].split("_"));
                } else {
                    checkImg.setImageResource(R.mipmap.icon_radio2);
                }
                checkImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rebuilds the selection as a "_"-prefixed string from the non-empty
                        // entries; empty entries appear because splitting a string that starts
                        // with "_" yields a leading empty element.
                        String finalS = "";
                        for (String s : bean.getmNowContent()) {
                            if (!s.equals(""))
                                finalS += ("_" + s);
                        }
                        // Tapping a selected option deselects it; otherwise it is added. Example:
                        // with ["A"] selected, tapping B gives "_A_B" and ["", "A", "B"]; tapping
                        // A then rebuilds the string without A, leaving ["", "B"].
                        for (String s : bean.getmNowContent()) {
                            if (s.equals(bean.getContent()[finalJ])) {
                                checkImg.setImageResource(R.mipmap.icon_radio2);
                                finalS = "";
                                for (String t : bean.getmNowContent()) {
                                    if (!t.equals("") && !t.equals(s))
                                        finalS += ("_" + t);
                                }
                                bean.setmNowContent(finalS.split("_"));
                                return;
                            }
                        }
                        checkImg.setImageResource(R.mipmap.icon_radio1);
                        finalS += ("_" + bean.getContent()[finalJ]);
                        bean.setmNowContent(finalS.split("_"));
                    }
                });
                mContentLayout.addView(mContentView);
            }
            mTitleLayout.addView(mTitleView);
        }
    }

    /**
     * 提交完成
     */
    @Override
    public void submitSuccess() {
        // The statistics screen opens and this one finishes, so going back does not return to the
        // answered form.
        Intent intent = new Intent(this, AskBarChartActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 提交调查
     */
    @OnClick({R.id.submit_txt})
    public void submit() {
        // A tap before the questions have loaded is ignored.
        if (mList != null) {
            try {
                JSONArray array = new JSONArray();
                for (AskBean bean : mList) {
                    JSONObject object = new JSONObject();
                    // Each answer is one object pairing the question id with a content string
                    // built from the non-empty entries of its selection.
                    object.put("questionId", bean.getId());
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i <= bean.getmNowContent().length - 1; i++) {
                        if (!bean.getmNowContent()[i].equals("")) {
                            sb.append(bean.getmNowContent()[i]);
                            if (i != (bean.getmNowContent().length - 1))
                                sb.append(",");
                        }
                    }
                    object.put("content", sb.toString());
                    array.put(object);
                }
                String contentArr = array.toString();
                mPresenter.submit(contentArr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
