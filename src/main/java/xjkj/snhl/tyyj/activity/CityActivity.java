/*
 * Lists the cities of a province handed in by intent, lets the user filter them by name, and opens
 * AreaActivity for a tapped city, passing its result back to the caller. onCreate binds views,
 * reads the province bean, sets up the filter box and pull-to-refresh list, shows the spinner, and
 * asks the presenter for the unfiltered list. The presenter answers through ICityView: setList
 * replaces the shared mList that the adapter reads, and refreshComplete hides the spinner. A
 * pull-down re-requests the list using the current filter text, and the select button puts the
 * list into its refreshing state. When AreaActivity returns OK, its region bean is forwarded in
 * this activity's result and the screen closes.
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
import xjkj.snhl.tyyj.presenter.CityPresenter;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.view.ICityView;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

public class CityActivity extends BaseActivity<CityPresenter, ICityView> implements ICityView {
    /**
     * The caller must put a non-null KeyValueBean under this key, because onCreate dereferences it
     * immediately.
     */
    public static final String KEY_BEAN = "key_bean";
    /**
     * This code is also the request code used when starting AreaActivity, and onActivityResult
     * matches on it.
     */
    public static final int REQUEST_CODE_PROVINCE = 3;
    @BindView(R.id.edit)
    EditText mEdit;
    @BindView(R.id.delete_img)
    ImageView mDeleteImg;
    @BindView(R.id.select_layout)
    RelativeLayout mSelectLayout;
    @BindView(R.id.list_view)
    PullToRefreshListView mListView;

    private KeyValueBean mProvinceBean;
    /**
     * The same list instance is shared with the adapter, so it is mutated in place and never
     * reassigned.
     */
    private List<KeyValueBean> mList = new ArrayList<>();
    private ProvinceAdapter mAdapter = new ProvinceAdapter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province);
        ButterKnife.bind(this);
        // If the extra is missing, mProvinceBean is null and the next line throws.
        mProvinceBean = (KeyValueBean) getIntent().getSerializableExtra(KEY_BEAN);
        initTitleBar(mProvinceBean.getName());
        mEdit.setHint("请输入城市名称");
        initEditText(mEdit, mDeleteImg);
        initListView();
        // The spinner is shown before the first request, so refreshComplete has a refresh state to
        // end.
        mListView.setRefreshing(true);
        // The first load passes 0 with an empty name, the same arguments a pull-down uses when the
        // filter box is empty.
        mPresenter.requestCity(0, mProvinceBean.getName(), "", false);
    }


    /**
     * Keeps the clear icon visible only while the box has focus and holds text, and keeps the
     * select button state in step with the text.
     */
    private void initEditText(final EditText edit, final ImageView deleteImg) {
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    if (!StringUtil.isNull(edit.getText().toString())) {
                        deleteImg.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Losing focus always hides the icon, even if text remains.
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
                // Text without focus leaves the icon as it is, while empty text always hides it;
                // initBtn then reflects the new text on the select button.
                if (!StringUtil.isNull(edit.getText().toString())) {
                    if (edit.isFocused()) deleteImg.setVisibility(View.VISIBLE);
                } else {
                    deleteImg.setVisibility(View.GONE);
                }
                initBtn();
            }
        });

        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged, which hides the icon and disables the
                // select button.
                edit.setText("");
            }
        });
    }

    /**
     * The select button is clickable only when the filter has text. Until the first text change,
     * its state is whatever the layout declares.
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
        // The empty view is inflated without a parent and shown by the list whenever mList has no
        // rows.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
        mListView.setEmptyView(emptyView);

        // Only pull-down refresh is enabled, which is why onPullUpToRefresh is left empty.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with "ab" typed this calls requestCity(1, province name, "ab", false);
                // with an empty box it calls requestCity(0, province name, "", false).
                if (!StringUtil.isNull(mEdit.getText().toString())) {
                    mPresenter.requestCity(1, mProvinceBean.getName(), mEdit.getText().toString(), false);
                } else {
                    mPresenter.requestCity(0, mProvinceBean.getName(), "", false);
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
    protected Class<CityPresenter> getPresenterClass() {
        return CityPresenter.class;
    }

    @Override
    protected Class<ICityView> getViewClass() {
        return ICityView.class;
    }

    @Override
    public void setList(List<KeyValueBean> list) {
        // The list is cleared before copying, so each call fully replaces the rows instead of
        // appending to them.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshComplete() {
        // Must follow every request, including failed ones, or the spinner stays visible.
        mListView.onRefreshComplete();
    }

    /**
     * search makes no request itself; it only puts the list into its refreshing state, and only
     * when the filter has text.
     */
    @OnClick(R.id.select_layout)
    public void search() {
        hintKbTwo();
        if (!StringUtil.isNull(mEdit.getText().toString())) {
            mListView.setRefreshing(true);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or unrelated results leave this screen open.
        if (requestCode == REQUEST_CODE_PROVINCE && resultCode == RESULT_OK) {
            // The region bean is re-sent under the same key, so the caller reads it exactly as
            // AreaActivity wrote it.
            KeyValueBean regionBean = (KeyValueBean) data.getSerializableExtra("key_bean_region");
            Intent intent = new Intent();
            intent.putExtra("key_bean_region", regionBean);
            setResult(RESULT_OK, intent);
            finish();
            // Called after finish() so the closing transition applies to this activity's exit.
            initFinishActivityAnimation();
        }
    }



///////////////////////////////////////////////////////////////////////////
// adapter
///////////////////////////////////////////////////////////////////////////

    class ProvinceAdapter extends BaseAdapter {
        /**
         * Reads mList directly, so every change to mList must be followed by notifyDataSetChanged.
         */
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
            // The row position doubles as its id, because the beans expose no id of their own
            // here.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled rows reuse the ViewHolder stored in the tag, so findViewById runs only when
            // a row is first inflated.
            ViewHolder holder = null;
            if (view == null) {
                view = LayoutInflater.from(CityActivity.this).inflate(R.layout.list_view_province, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            initItem(i, holder);
            return view;
        }

        private void initItem(int position, ViewHolder holder) {
            // The click listener is rebound on every getView, because a recycled row would
            // otherwise open the city it showed before.
            final KeyValueBean bean = mList.get(position);
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CityActivity.this, AreaActivity.class);
                    intent.putExtra("key_bean_province", mProvinceBean);
                    intent.putExtra("key_bean_city", bean);
                    // Both the province and the tapped city are passed, and the result comes back
                    // through onActivityResult.
                    startActivityForResult(intent, REQUEST_CODE_PROVINCE);
                }
            });

            holder.txt.setText(bean.getName());
            holder.img.setImageResource(R.mipmap.icon_city);

        }
    }

    /**
     * Caches one row's child views. It relies on list_view_province containing layout, txt and img
     * with these types.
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
