/*
 * Lets the user pick a residential community within an area and returns it to the caller. The
 * caller passes province, city and area beans; only the area name is used, both as the title and
 * as the scope of every presenter request. The presenter fills the list through setList and ends
 * the pull indicator through refreshComplete. The search field, its clear icon and the search
 * button react to the typed text. Tapping a row puts that KeyValueBean into the result under
 * "key_bean_region" and closes the screen.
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
import xjkj.snhl.tyyj.presenter.RegionPresenter;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.view.IRegionView;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

public class RegionActivity extends BaseActivity<RegionPresenter, IRegionView> implements IRegionView {

    /**
     * Intent extra keys the caller uses; the area bean must be present, since onCreate reads its
     * name without a null check.
     */
    public static final String KEY_BEAN_PROVINCE = "key_bean_province";
    public static final String KEY_BEAN_CITY = "key_bean_city";
    public static final String KEY_BEAN_AREA = "key_bean_area";

    private KeyValueBean mProvinceBean;
    private KeyValueBean mCityBean;
    private KeyValueBean mAreaBean;

    @BindView(R.id.select_layout)
    RelativeLayout mSelectLayout;
    @BindView(R.id.delete_img)
    ImageView mDeleteImg;
    @BindView(R.id.list_view)
    PullToRefreshListView mListView;
    @BindView(R.id.edit)
    EditText mEdit;

    /**
     * Backing data for the adapter; setList replaces its contents in place, so the adapter keeps
     * reading the same list object.
     */
    private List<KeyValueBean> mList = new ArrayList<>();

    private ProvinceAdapter mAdapter = new ProvinceAdapter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province);
        ButterKnife.bind(this);

        mProvinceBean = (KeyValueBean) getIntent().getSerializableExtra(KEY_BEAN_PROVINCE);
        mCityBean = (KeyValueBean) getIntent().getSerializableExtra(KEY_BEAN_CITY);
        mAreaBean = (KeyValueBean) getIntent().getSerializableExtra(KEY_BEAN_AREA);

        initTitleBar(mAreaBean.getName());
        mEdit.setHint("请输入小区名称");
        initEditText(mEdit, mDeleteImg);
        initListView();

        // The first load sends mode 0 with an empty keyword, which requests the whole area's list;
        // the indicator stays on until refreshComplete.
        mListView.setRefreshing(true);
        mPresenter.requestRegion(0, mAreaBean.getName(), "",false);
    }

    /**
     * The clear icon is visible only while the field has focus and holds text; losing focus always
     * hides it.
     */
    private void initEditText(final EditText edit, final ImageView deleteImg) {
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!StringUtil.isNull(edit.getText().toString())) {
                    if (edit.isFocused()) {
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    deleteImg.setVisibility(View.GONE);
                }

                // Every text change re-evaluates the search button, so clearing the field also
                // disables it.
                initBtn();
            }
        });

        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edit.setText("");
            }
        });
    }

    /**
     * Before the first text change, the button keeps whatever state the layout gives it.
     */
    private void initBtn() {
        if (StringUtil.isNull(mEdit.getText().toString())) {
            mSelectLayout.setBackgroundResource(R.drawable.common_btn_unable_shape);
            mSelectLayout.setClickable(false);
        } else {
            mSelectLayout.setBackgroundResource(R.drawable.common_btn_selector);
            mSelectLayout.setClickable(true);
        }
    }

    private void initListView() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        mListView.setEmptyView(emptyView);
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With text present, the refresh uses mode 1 and the typed keyword; an empty field
                // falls back to the unfiltered mode 0 request.
                if (!StringUtil.isNull(mEdit.getText().toString())) {
                    mPresenter.requestRegion(1, mAreaBean.getName(), mEdit.getText().toString(),false);
                } else {
                    mPresenter.requestRegion(0, mAreaBean.getName(), "",false);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        mAdapter = new ProvinceAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected Class<RegionPresenter> getPresenterClass() {
        return RegionPresenter.class;
    }

    @Override
    protected Class<IRegionView> getViewClass() {
        return IRegionView.class;
    }

    @Override
    public void setList(List<KeyValueBean> list) {
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshComplete() {
        mListView.onRefreshComplete();
    }

    /**
     * Does nothing when the text is empty. It sends no request itself: it only hides the keyboard
     * and starts the refresh indicator, and the keyword request is built only in
     * onPullDownToRefresh.
     */
    @OnClick(R.id.select_layout)
    public void search() {
        if (!StringUtil.isNull(mEdit.getText().toString())) {
            hintKbTwo();
            mListView.setRefreshing(true);
        }
    }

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
            return position;
        }

        /**
         * Views are recycled through ViewHolder tags, so initItem must rebind the text, icon and
         * click listener on every call; otherwise a reused row would return the bean of an earlier
         * position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            // 当前项
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(RegionActivity.this).inflate(R.layout.list_view_province, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            initItem(position, holder);

            return convertView;
        }

        private void initItem(final int position, final ViewHolder holder) {
            final KeyValueBean bean = mList.get(position);

            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("key_bean_region", bean);
                    // RESULT_OK with the chosen bean is the only result set in this screen;
                    // leaving any other way sets none.
                    setResult(RESULT_OK, intent);
                    finish();
                    initFinishActivityAnimation();
                }
            });

            holder.txt.setText(bean.getName());
            holder.img.setImageResource(R.mipmap.icon_resquarters1);

        }
    }

    class ViewHolder {
        RelativeLayout layout;
        TextView txt;
        ImageView img;

        public ViewHolder(View convertView) {
            layout = (RelativeLayout) convertView.findViewById(R.id.layout);
            txt = (TextView) convertView.findViewById(R.id.txt);
            img = (ImageView) convertView.findViewById(R.id.img);
        }
    }
}
