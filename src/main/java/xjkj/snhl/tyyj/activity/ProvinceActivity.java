/*
 * Shows a searchable list of provinces from ProvincePresenter and passes the region the user
 * finally picks back to whoever started this screen. onCreate binds the views, wires the search
 * box and the pull-to-refresh list, and starts the first load itself. The presenter answers
 * through setList and refreshComplete. A pull-down re-requests the list, filtered when the box has
 * text. Tapping a row opens CityActivity for result, and a RESULT_OK coming back is forwarded as
 * this activity's own result before it finishes.
 */
package xjkj.snhl.tyyj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.KeyValueBean;
import xjkj.snhl.tyyj.presenter.ProvincePresenter;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.view.IProvinceView;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

/**
 * 选择省份,选中后进入城市,返回所选小区 key_bean_region
 */
public class ProvinceActivity extends BaseActivity<ProvincePresenter, IProvinceView> implements IProvinceView {
    /**
     * Request code for CityActivity; onActivityResult forwards only results that arrive under it
     * with RESULT_OK.
     */
    public static final int REQUEST_CODE_PROVINCE = 2;
    @BindView(R.id.edit)
    EditText mEdit;
    @BindView(R.id.delete_img)
    ImageView mDeleteImg;
    @BindView(R.id.select_layout)
    RelativeLayout mSelectLayout;
    @BindView(R.id.list_view)
    PullToRefreshListView mListView;

    /**
     * Backing data for mAdapter, read by position; setList replaces its contents wholesale.
     */
    private List<KeyValueBean> mList = new ArrayList<>();
    private ProvinceAdapter mAdapter = new ProvinceAdapter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province);
        ButterKnife.bind(this);
        initTitleBar("选择省份");
        mEdit.setHint("请输入省份名称");
        initEditText();
        initListView();
        // Shows the refreshing indicator while the first, unfiltered request (mode 0, empty text)
        // runs; refreshComplete hides it again.
        mListView.setRefreshing(true);
        mPresenter.requestProvince(0, "", false);
    }

    private void initEditText() {
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is visible only while the box holds text, as judged by
                // StringUtil.isNull on the current string.
                mDeleteImg.setVisibility(StringUtil.isNull(mEdit.getText().toString()) ? View.GONE : View.VISIBLE);
            }
        });
        mDeleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Emptying the box also hides the icon, through afterTextChanged above.
                mEdit.setText("");
            }
        });
    }

    private void initListView() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        mListView.setEmptyView(emptyView);
        // Pull-down only, so the empty pull-up callback below is not reached by pulling from the
        // end.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Non-empty text asks for a filtered list (mode 1 with the text), otherwise the
                // full list (mode 0, empty text); for example box text "abc" gives
                // requestProvince(1, "abc", false).
                if (!StringUtil.isNull(mEdit.getText().toString())) {
                    mPresenter.requestProvince(1, mEdit.getText().toString(), false);
                } else {
                    mPresenter.requestProvince(0, "", false);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected Class<ProvincePresenter> getPresenterClass() {
        return ProvincePresenter.class;
    }

    @Override
    protected Class<IProvinceView> getViewClass() {
        return IProvinceView.class;
    }

    @Override
    public void setList(List<KeyValueBean> list) {
        // Copies into the existing list instead of keeping the caller's, so the adapter always
        // reads mList; an empty result shows the inflated empty view.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshComplete() {
        // Ends the refreshing state, whether it was started in onCreate, by a pull or by search.
        mListView.onRefreshComplete();
    }

    @Override
    public void setLocateInfo() {
    }

    @Override
    public void goRegionActivity() {
    }

    @OnClick(R.id.select_layout)
    public void search() {
        // Hides the keyboard first; search issues no request itself, it only puts the list into
        // its refreshing state, and does nothing more when the box is empty.
        hintKbTwo();
        if (!StringUtil.isNull(mEdit.getText().toString())) {
            mListView.setRefreshing(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The selected region is passed on unchanged under the same key, so this activity's caller
        // receives CityActivity's result directly.
        if (requestCode == REQUEST_CODE_PROVINCE && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("key_bean_region", data.getSerializableExtra("key_bean_region"));
            setResult(RESULT_OK, intent);
            finish();
            initFinishActivityAnimation();
        }
    }

    /**
     * Reads mList directly, so every change to it must be followed by notifyDataSetChanged, as
     * setList does.
     */
    class ProvinceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Only a missing row is inflated; recycled rows are reused, so every value below is
            // set again on each call.
            if (view == null) {
                view = LayoutInflater.from(ProvinceActivity.this).inflate(R.layout.list_view_province, null);
            }
            final KeyValueBean bean = mList.get(i);
            // The listener is replaced on each bind, so a recycled row opens the bean now at its
            // position, not the one it first showed.
            view.findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ProvinceActivity.this, CityActivity.class);
                    intent.putExtra(CityActivity.KEY_BEAN, bean);
                    // Started for result under REQUEST_CODE_PROVINCE so the region chosen further
                    // on returns to onActivityResult.
                    startActivityForResult(intent, REQUEST_CODE_PROVINCE);
                }
            });
            ((TextView) view.findViewById(R.id.txt)).setText(bean.getName());
            ((ImageView) view.findViewById(R.id.img)).setImageResource(R.mipmap.icon_city);
            return view;
        }
    }
}
