/*
 * Lists the questionnaires of /aibilin/questionnaire/list (QuestionPresenter). A row opens
 * QuestionDetailActivity with the questionnaire under "data": there it is answered, or, once
 * answered (type 1), its answers and bar charts are shown. The list reloads on every return.
 */
package xjkj.snhl.tyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.QuestionListBean;
import xjkj.snhl.tyyj.presenter.QuestionPresenter;
import xjkj.snhl.tyyj.view.IQuestionView;

public class QuestionActivity extends BaseActivity<QuestionPresenter, IQuestionView> implements IQuestionView {

    /**
     * Shared with the adapter; onSuccessList replaces its contents.
     */
    private List<QuestionListBean> mList = new ArrayList<>();
    private QuestionListAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);

        initTitleBar("问卷调查");
        ListView listView = (ListView) findViewById(R.id.question_list_view);
        mAdapter = new QuestionListAdapter();
        // No request is made here: onResume also runs after onCreate, so the first load comes from
        // there too.
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The only place the list is requested; each call is answered through onSuccessList.
        mPresenter.requestList();
    }

    @Override
    protected Class<QuestionPresenter> getPresenterClass() {
        return QuestionPresenter.class;
    }

    @Override
    protected Class<IQuestionView> getViewClass() {
        return IQuestionView.class;
    }

    @Override
    public void onSuccessList(List<QuestionListBean> vo) {
        // Replaces rather than appends, so loading again on every resume does not duplicate rows.
        mList.clear();
        mList.addAll(vo);
        mAdapter.notifyDataSetChanged();
    }

    class QuestionListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a missing row is inflated; a recycled row is fully rebound below.
            if (convertView == null) {
                convertView = LayoutInflater.from(QuestionActivity.this).inflate(R.layout.list_view_question, null);
            }
            final QuestionListBean bean = mList.get(position);
            // Glide ties the load to this activity and cancels an earlier load into the same
            // ImageView, so a recycled row does not keep a previous row's picture.
            Glide.with(QuestionActivity.this).load(bean.getImg()).centerCrop().into((ImageView) convertView.findViewById(R.id.question_img));
            ((TextView) convertView.findViewById(R.id.question_name_txt)).setText(bean.getName());
            ((TextView) convertView.findViewById(R.id.time_txt)).setText(bean.getCreatetime());
            ((TextView) convertView.findViewById(R.id.status_txt)).setText(bean.getType() == 1 ? "已提交" : "未提交");
            // Set on the whole row and replaced on each bind, so a tap opens the questionnaire now
            // at this position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(QuestionActivity.this, QuestionDetailActivity.class);
                    intent.putExtra("data", bean);
                    // Started without a result; the request in onResume picks up any change once
                    // the user comes back.
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }
}
