/*
 * Shows one questionnaire as a list of questions with selectable options and sends the answers
 * back. onCreate reads the QuestionListBean from the intent and, based on its type, asks the
 * presenter either for the stored answers (type 1) or for the blank questions. initUI builds
 * editable rows, while submitted builds read-only rows whose headers open a bar chart. Each
 * AskBean carries the working state: getmNowContent holds the current selection as a string array
 * and getImgList holds the option check images. submit reads that selection back into a JSON array
 * for the presenter, so it only has something to send after a list has been rendered.
 */
package xjkj.snhl.tyyj.activity;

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
import xjkj.snhl.tyyj.model.bean.QuestionListBean;
import xjkj.snhl.tyyj.presenter.QuestionDetailPresenter;
import xjkj.snhl.tyyj.view.IQuestionDetailView;
import xjkj.snhl.tyyj.widget.dialog.BarChartDialog;

public class QuestionDetailActivity extends BaseActivity<QuestionDetailPresenter, IQuestionDetailView> implements IQuestionDetailView {

    /**
     * Questionnaire passed in under the "data" extra; its id is used both to load the questions
     * and to submit the answers.
     */
    private QuestionListBean mData;

    @BindView(R.id.question_title_tv)
    TextView mQuestionTitleTv;
    @BindView(R.id.title_layout)
    LinearLayout mTitleLayout;
    @BindView(R.id.submit_txt)
    TextView mSubmitTxt;
    @BindView(R.id.empty_img)
    ImageView mEmptyImg;
    @BindView(R.id.layout)
    LinearLayout mBaseLayout;

    /**
     * Questions rendered last; submit walks this list, and while it is still null a submit click
     * does nothing.
     */
    private List<AskBean> mList;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask);
        ButterKnife.bind(this);

        initTitleBar("问卷调查");

        // Assumes the extras bundle exists; the cast applies to whatever object is stored under
        // "data".
        mData = (QuestionListBean) getIntent().getExtras().get("data");
        if (mData != null) {
            // Type 1 marks an already submitted questionnaire, so its recorded answers are loaded
            // instead of a blank form.
            if (mData.getType() == 1) {
                //已提交
                mPresenter.submitted(mData.getId());
            } else {
//            未提交
                mPresenter.requestInfo(mData.getId());
            }
            mQuestionTitleTv.setText(mData.getName());
        }
    }

    @Override
    protected Class<QuestionDetailPresenter> getPresenterClass() {
        return QuestionDetailPresenter.class;
    }

    @Override
    protected Class<IQuestionDetailView> getViewClass() {
        return IQuestionDetailView.class;
    }

    /**
     * Rebuilds the question list from scratch, removing earlier rows first. Every question starts
     * with its first option checked and its selection seeded with that option, so each question
     * has an answer before the user touches it.
     */
    @Override
    public void initUI(List<AskBean> list) {
        mEmptyImg.setVisibility(View.GONE);
        mBaseLayout.setVisibility(View.VISIBLE);
        mList = list;
        mTitleLayout.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            final AskBean bean = list.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.list_view_ask_title, null);
            TextView askTitleTxt = (TextView) view.findViewById(R.id.ask_title_txt);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.content_layout);

            askTitleTxt.setText(i + 1 + ".   " + bean.getTitle());

            for (int j = 0; j < bean.getContent().length; j++) {
                View contentView = LayoutInflater.from(this).inflate(R.layout.list_view_ask_content, null);
                final ImageView checkImg = (ImageView) contentView.findViewById(R.id.check_img);
                TextView contentTxt = (TextView) contentView.findViewById(R.id.content_txt);

                contentTxt.setText(bean.getContent()[j]);
                // Every check image is kept on the bean so that a single-choice click can uncheck
                // all options of that question at once.
                bean.getImgList().add(checkImg);

                final int finalJ = j;
                if (j == 0) {
                    checkImg.setImageResource(R.mipmap.icon_radio1);
                    // The selection is stored split on "_", the same separator used when it is
                    // rebuilt on click and joined for submit.
                    bean.setmNowContent(bean.getContent()[j].split("_"));
                } else {
                    checkImg.setImageResource(R.mipmap.icon_radio2);
                }

                checkImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rebuilds the selection as a "_"-prefixed string, skipping the empty
                        // entries that split leaves at the front; for the selection ["", "A", "B"]
                        // this gives "_A_B".
                        String s = "";
                        for (String str : bean.getmNowContent()) {
                            if (!str.equals("")) {
                                s += ("_" + str);
                            }
                        }

                        // A click on an option that is already selected removes it, but only if
                        // another option stays selected. With "_A" and a click on A, s becomes
                        // empty, nothing changes and A stays checked, so a question never ends up
                        // with no answer.
                        for (String str : bean.getmNowContent()) {
                            if (str.equals(bean.getContent()[finalJ])) {
                                s = (s + "_").replace("_" + str + "_", "_").replaceAll("_$", "");

                                if (!s.equals("")) {
                                    checkImg.setImageResource(R.mipmap.icon_radio2);
                                    bean.setmNowContent(s.split("_"));
                                }

                                return;
                            }
                        }

                        // Status 0 is single choice; any other status lets options accumulate,
                        // e.g. "_A" plus a click on B gives the selection ["", "A", "B"].
                        if (bean.getStatus() == 0) {
                            //单选，做一下处理
                            if (bean.getmNowContent().length == 1 && bean.getmNowContent()[0].equals("")) {
                                checkImg.setImageResource(R.mipmap.icon_radio1);
                                s += ("_" + bean.getContent()[finalJ]);
                                bean.setmNowContent(s.split("_"));
                            } else if (bean.getmNowContent().length == 1 || bean.getmNowContent().length > 1 && bean.getmNowContent()[0].equals("")) {
                                for (ImageView img : bean.getImgList()) {
                                    img.setImageResource(R.mipmap.icon_radio2);
                                }

                                s = "";
                                bean.setmNowContent(s.split("_"));
                                checkImg.setImageResource(R.mipmap.icon_radio1);
                                s += ("_" + bean.getContent()[finalJ]);
                                bean.setmNowContent(s.split("_"));
                            }
                        } else {
                            checkImg.setImageResource(R.mipmap.icon_radio1);
                            s += ("_" + bean.getContent()[finalJ]);
                            bean.setmNowContent(s.split("_"));
                        }
                    }
                });

                layout.addView(contentView);
            }

            mTitleLayout.addView(view);
        }
    }

    /**
     * Closes the screen once the presenter reports the answers were accepted, then plays the
     * closing transition.
     */
    @Override
    public void submitSuccess() {
        finish();
        initFinishActivityAnimation();
    }

    /**
     * Read-only rendering of stored answers: the submit button is hidden, and option images only
     * reflect getUserchoose, with no click handling on the options.
     */
    @Override
    public void submitted(List<AskBean> list) {
        mSubmitTxt.setVisibility(View.GONE);

        mEmptyImg.setVisibility(View.GONE);
        mBaseLayout.setVisibility(View.VISIBLE);
        mList = list;
        mTitleLayout.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            final AskBean bean = list.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.list_view_ask_title, null);
            TextView askTitleTxt = (TextView) view.findViewById(R.id.ask_title_txt);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.content_layout);

            askTitleTxt.setText(i + 1 + ".   " + bean.getTitle());

            String[] choose = bean.getUserchoose();
            for (int j = 0; j < bean.getContent().length; j++) {
                View contentView = LayoutInflater.from(this).inflate(R.layout.list_view_ask_content, null);
                final ImageView checkImg = (ImageView) contentView.findViewById(R.id.check_img);
                TextView contentTxt = (TextView) contentView.findViewById(R.id.content_txt);

                contentTxt.setText(bean.getContent()[j]);
                bean.getImgList().add(checkImg);

                // An option is checked when it equals any entry of getUserchoose; if that array is
                // empty the loop never runs and the image keeps its layout default.
                for (int k = 0; k < choose.length; k++) {
                    if (bean.getContent()[j].equals(choose[k])) {
                        checkImg.setImageResource(R.mipmap.icon_radio1);
                        break;
                    } else {
                        checkImg.setImageResource(R.mipmap.icon_radio2);
                    }
                }

                layout.addView(contentView);
            }

            // Tapping a whole question opens a bar chart dialog built from that question's bean.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BarChartDialog dialog = new BarChartDialog(QuestionDetailActivity.this, bean);
                    dialog.show();
                }
            });

            mTitleLayout.addView(view);
        }
    }

    /**
     * Sends each question as {questionId, content}, where content is the non-empty selection
     * entries joined by "_". A selection ["", "A", "B"] builds "A_B_" and becomes "A_B" once the
     * trailing separator is cut.
     */
    @OnClick(R.id.submit_txt)
    public void submit() {
        if (mList != null) {
            try {
                JSONArray jsonArray = new JSONArray();
                for (AskBean bean : mList) {
                    JSONObject object = new JSONObject();
                    object.put("questionId", bean.getId());
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i <= bean.getmNowContent().length - 1; i++) {
                        if (!bean.getmNowContent()[i].equals("")) {
                            buffer.append(bean.getmNowContent()[i]);
                            buffer.append("_");
                        }
                    }
                    object.put("content", buffer.toString().substring(0, buffer.toString().length() - 1));
                    jsonArray.put(object);
                }

                String s = jsonArray.toString();
                // The whole array goes to the presenter as one JSON string, together with the
                // questionnaire id.
                mPresenter.submit(s,mData.getId());

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
