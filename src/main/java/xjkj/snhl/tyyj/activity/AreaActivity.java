/*
 * Lets the user pick an area within a city passed in by the caller, then a region within that
 * area, and hands the chosen region back. onCreate reads the province and city from the launching
 * intent and asks AreaPresenter for the city's areas. The presenter answers through setList and
 * refreshComplete, which fill the shared mList that ProvinceAdapter draws. Typing in the search
 * box toggles the delete icon and the select button, and a pull-down refresh requests either all
 * areas or only those matching the typed text. Tapping an area opens RegionActivity for a result,
 * and the region it returns is passed straight back to this screen's caller.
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
import xjkj.snhl.tyyj.presenter.AreaPresenter;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.view.IAreaView;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

/**
 * 选择地区
 */
public class AreaActivity extends BaseActivity<AreaPresenter, IAreaView> implements IAreaView {

    /**
     * Request code for the RegionActivity launched from a list row; onActivityResult only acts on
     * results that carry it.
     */
    public static final int REQUEST_CODE_PROVINCE = 4;
    /**
     * Backing data for ProvinceAdapter; setList refills this same instance instead of replacing
     * it, so the adapter always reads the current contents.
     */
    private List<KeyValueBean> mList = new ArrayList<>();
    private ProvinceAdapter mAdapter = new ProvinceAdapter();
    @BindView(R.id.edit)
    EditText mEdit;
    @BindView(R.id.delete_img)
    ImageView mDeleteImg;
    @BindView(R.id.select_layout)
    RelativeLayout mSelectLayout;
    @BindView(R.id.list_view)
    PullToRefreshListView mListView;
    /**
     * Both beans come from the launching intent and are forwarded unchanged to RegionActivity when
     * an area is tapped.
     */
    private KeyValueBean mProvinceBean;
    private KeyValueBean mCityBean;
    /**
     * Intent keys shared with the caller and with RegionActivity for the province and city beans.
     */
    public static final String KEY_BEAN_PROVINCE = "key_bean_province";
    public static final String KEY_BEAN_CITY = "key_bean_city";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province);
        ButterKnife.bind(this);

        // The city extra is required: its name feeds the title and every area request, so a
        // missing extra makes getName throw a NullPointerException.
        mProvinceBean = (KeyValueBean) getIntent().getSerializableExtra(KEY_BEAN_PROVINCE);
        mCityBean = (KeyValueBean) getIntent().getSerializableExtra(KEY_BEAN_CITY);
        initTitleBar(mCityBean.getName());
        mEdit.setHint("请输入地区名称");
        initEditText(mEdit, mDeleteImg);
        initListView();
        // The first request uses mode 0 with an empty keyword, the same call a pull-down makes
        // when the box is empty.
        mListView.setRefreshing(true);
        mPresenter.requestArea(0, mCityBean.getName(), "", false);
    }

    /**
     * 初始化edittext
     */
    private void initEditText(final EditText edit, final ImageView deleteImg) {
        // The delete icon shows only while the box has focus and holds text; losing focus always
        // hides it.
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-checks on every edit so that clearing the text hides the icon, then calls
                // initBtn so the select button's state follows the text.
                if (!StringUtil.isNull(edit.getText().toString())) {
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
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged, which hides the icon and disables the
                // select button.
                edit.setText("");
            }
        });
    }

    /**
     * 设置按钮
     * 只有按钮可点击时才让按钮响应点击事件（如果为编辑框没内容，按钮为不可点击状态）
     */
    private void initBtn() {
        // Not called at creation, so the select layout keeps the look set in the layout until the
        // first text change.
        if (StringUtil.isNull(mEdit.getText().toString())) {
            mSelectLayout.setBackgroundResource(R.drawable.common_btn_unable_shape);
            mSelectLayout.setClickable(false);
        } else {
            mSelectLayout.setBackgroundResource(R.drawable.common_btn_selector);
            mSelectLayout.setClickable(true);
        }
    }

    /**
     * 初始化listview
     */
    private void initListView() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        mListView.setEmptyView(emptyView);
        // Only pull-from-start is enabled, so onPullUpToRefresh is never reached and stays empty.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With text in the box the request uses mode 1 and the text as keyword, e.g.
                // typing "X" gives requestArea(1, city, "X", false); an empty box falls back to
                // mode 0 and no keyword.
                if (!StringUtil.isNull(mEdit.getText().toString())) {
                    mPresenter.requestArea(1, mCityBean.getName(), mEdit.getText().toString(), false);
                } else {
                    mPresenter.requestArea(0, mCityBean.getName(), "", false);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        // The adapter created with the field is replaced here; both read mList, so no data is
        // lost.
        mAdapter = new ProvinceAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected Class<AreaPresenter> getPresenterClass() {
        return AreaPresenter.class;
    }

    @Override
    protected Class<IAreaView> getViewClass() {
        return IAreaView.class;
    }

    @Override
    public void setList(List<KeyValueBean> list) {
        // Clearing and refilling keeps mList the same object the adapter holds; a null list would
        // throw in addAll.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshComplete() {
        // Called by the presenter to stop the refresh indicator once a request finishes.
        mListView.onRefreshComplete();
    }

    @OnClick({R.id.select_layout})
    public void search() {
        hintKbTwo();
        // search makes no request itself; it only starts the refresh indicator, and only when the
        // box holds text.
        if (!StringUtil.isNull(mEdit.getText().toString())) {
            mListView.setRefreshing(true);
        }
    }

    /**
     * 展示数据的适配器
     */
    class ProvinceAdapter extends BaseAdapter {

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
            // Rows have no stable ids, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row is inflated only when none is offered, and its
            // ViewHolder travels in the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(AreaActivity.this).inflate(R.layout.list_view_province, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            initItem(position, holder);

            return convertView;
        }

        private void initItem(int position, ViewHolder holder) {
            final KeyValueBean bean = mList.get(position);
            // The listener is set on every bind so a recycled row opens the area it now shows, not
            // the one it showed before.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(AreaActivity.this, RegionActivity.class);
                    intent.putExtra(KEY_BEAN_PROVINCE, mProvinceBean);
                    intent.putExtra(KEY_BEAN_CITY, mCityBean);
                    // The chosen area goes under a literal key, unlike the province and city,
                    // which use the shared constants.
                    intent.putExtra("key_bean_area", bean);
                    startActivityForResult(intent, REQUEST_CODE_PROVINCE);
                }
            });
            holder.txt.setText(bean.getName());
            holder.img.setImageResource(R.mipmap.icon_area);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from RegionActivity is handled; a cancel leaves this screen
        // open. The returned intent is assumed non-null on RESULT_OK.
        if (requestCode == REQUEST_CODE_PROVINCE && resultCode == RESULT_OK) {
            KeyValueBean bean = (KeyValueBean) data.getSerializableExtra("key_bean_region");
            Intent intent = new Intent();
            // The region is passed back under the same key, and this screen then finishes so its
            // caller receives the region directly.
            intent.putExtra("key_bean_region", bean);
            setResult(RESULT_OK, intent);
            finish();
            initFinishActivityAnimation();
        }
    }

    /**
     * Caches the three row views so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        RelativeLayout layout;
        TextView txt;
        ImageView img;

        public ViewHolder(View view) {
            layout = (RelativeLayout) view.findViewById(R.id.layout);
            txt = (TextView) view.findViewById(R.id.txt);
            img = (ImageView) view.findViewById(R.id.img);
        }
    }
}
