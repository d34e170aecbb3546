/*
 * Shows a searchable, pull-to-refresh list of ConstantBean entries and opens a detail screen for
 * the tapped one. onCreateView binds the views, wires the search box and the list, then asks the
 * presenter for the full list; the presenter answers through the IConstantView callbacks setList,
 * onStartRefresh and onCompleteRefresh. Searching, by the select button or by pulling down with
 * text in the box, calls requestAllList(0, text), while an empty box falls back to
 * requestAllList(1, null). mList is the one store the adapter reads, so it is refilled in place
 * rather than reassigned.
 */
package xjkj.snhl.tyyj.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.util.ArrayList;
import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.activity.ConstantDetailActivity;
import xjkj.snhl.tyyj.base.BaseFragment;
import xjkj.snhl.tyyj.model.bean.ConstantBean;
import xjkj.snhl.tyyj.presenter.ConstantPresenter;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.view.IConstantView;
import xjkj.snhl.tyyj.widget.glide.GlideCircleTransform;
import xjkj.nordania.pulltorefresh.PullToRefreshListView;
import xjkj.nordania.pulltorefresh.util.PullToRefreshBase;

public class ConstantFragment extends BaseFragment<ConstantPresenter, IConstantView> implements IConstantView {

    @BindView(R.id.layout)
    LinearLayout mLayout;
    @BindView(R.id.edit)
    EditText mEdit;
    @BindView(R.id.delete_img)
    ImageView mDeleteImg;
    @BindView(R.id.select_layout)
    RelativeLayout mSelectLayout;
    @BindView(R.id.list_view)
    PullToRefreshListView mListView;

    /**
     * Backing data for ConstantAdapter; setList clears and refills this same instance, so the
     * adapter always reads the current contents.
     */
    private List<ConstantBean> mList = new ArrayList<>();
    private Unbinder unbinder;
    private ConstantAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding has to come before initEditText and initListView because both use the bound
        // fields, and the first request is sent only after mAdapter exists, so a reply that
        // arrives during the call still has an adapter to notify.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_constant,null);
        unbinder = ButterKnife.bind(this, view);
        initEditText(mEdit,mDeleteImg);
        initListView();
        mPresenter.requestAllList(1, null);
        return view;
    }

    /**
     * Keeps the clear icon visible only while the box both has focus and holds text, checked on
     * focus change and after every edit, and re-evaluates the search button after every edit.
     */
    private void initEditText(final EditText edit, final ImageView deleteImg){
        edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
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
                // Clearing the text fires afterTextChanged, which hides this icon and disables the
                // search button through initBtn.
                edit.setText("");
            }
        });
    }

    /**
     * Sets the search button from the box contents: empty text makes it unclickable with the
     * disabled shape, and any text makes it clickable with the normal selector.
     */
    private void initBtn() {
        if (StringUtil.isNull(mEdit.getText().toString())) {
            mSelectLayout.setClickable(false);
            mSelectLayout.setBackgroundResource(R.drawable.common_btn_unable_shape);
        } else {
            mSelectLayout.setClickable(true);
            mSelectLayout.setBackgroundResource(R.drawable.common_btn_selector);
        }
    }

    private void initListView(){
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view,null);
        mListView.setEmptyView(emptyView);
        // Only pull-down is enabled, so onPullUpToRefresh is left empty.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A refresh repeats whatever the box holds: with "Li" typed it re-runs
                // requestAllList(0, "Li"), and with an empty box it reloads the full list with
                // requestAllList(1, null).
                if(StringUtil.isNull(mEdit.getText().toString())){
                    mPresenter.requestAllList(1,null);
                }else{
                    mPresenter.requestAllList(0,mEdit.getText().toString());
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        mAdapter = new ConstantAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the fields are null afterwards, so nothing may use them once
        // the view is destroyed.
        unbinder.unbind();
    }

    @Override
    protected Class<ConstantPresenter> getPresenterClass() {
        return ConstantPresenter.class;
    }

    @Override
    protected Class<IConstantView> getViewClass() {
        return IConstantView.class;
    }

    @Override
    public void setList(List<ConstantBean> list){
        // Copies the entries into the existing list instead of keeping the caller's list, then
        // invalidates so the ListView rebuilds every row; an empty list leaves the adapter with
        // zero rows.
        mList.clear();
        mList.addAll(list);
        mAdapter.notifyDataSetInvalidated();
    }

    @Override
    public void onStartRefresh() {
        mListView.setRefreshing(true);
    }

    @Override
    public void onCompleteRefresh() {
        mListView.onRefreshComplete();
    }

    @OnClick(R.id.select_layout)
    public void select() {
        // The keyboard is hidden in both branches; an empty box only shows a toast asking for a
        // name and sends no request.
        cancelKeyBoard();
        if (StringUtil.isNull(mEdit.getText().toString())) {
           showToast("请输入姓名");
        } else {
           mPresenter.requestAllList(0, mEdit.getText().toString());
        }
    }

    @OnClick(R.id.layout)
    public void cancelKeyBoard() {
        // Also bound as the click handler of the outer layout, so tapping outside the fields
        // dismisses the keyboard.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        imm.hideSoftInputFromWindow(mLayout.getWindowToken(), 0);
    }

    class ConstantAdapter extends BaseAdapter{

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
            // The position serves as the id, so ids are not stable across a setList.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Row views are recycled: a new row is inflated and its ViewHolder stored as the tag
            // once, and later calls read the holder back from the tag.
            if(view == null){
                view = LayoutInflater.from(getActivity()).inflate(R.layout.list_view_constant,null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder)view.getTag();
            }
            initItem(viewHolder,i);
            return view;
        }

        private void initItem(ViewHolder viewHolder,int i){
            final ConstantBean bean = mList.get(i);
            // The listener is set again on every bind so a recycled row opens the bean now at its
            // position, passed under the "key_bean" extra.
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), ConstantDetailActivity.class);
                    intent.putExtra("key_bean",bean);
                    startActivity(intent);
                }
            });
            // Loads the avatar cropped to a circle by GlideCircleTransform, showing the default
            // head image while loading and when the load fails.
            Glide.with(getActivity())
                    .load(bean.getUrl()).transform(new BitmapTransformation[]{new GlideCircleTransform(getActivity())})
                    .placeholder(R.mipmap.user_head_default)
                    .error(R.mipmap.user_head_default)
                    .into(viewHolder.img);
            // Each text is a fixed label followed by the bean's value.
            viewHolder.name.setText("管家姓名："+bean.getName());
            viewHolder.workNo.setText("管家工号："+bean.getWorkNo());
            viewHolder.region.setText("服务小区："+bean.getRegion());
        }
    }

    /**
     * Caches a row's child views so getView does not look them up again on each reuse.
     */
    class ViewHolder{
        RelativeLayout layout;
        ImageView img;
        TextView name;
        TextView workNo;
        TextView region;

        public ViewHolder(View view){
            layout = (RelativeLayout) view.findViewById(R.id.layout);
            img = (ImageView)view.findViewById(R.id.constant_head_img);
            name = (TextView)view.findViewById(R.id.name_txt);
            workNo = (TextView)view.findViewById(R.id.work_no);
            region = (TextView)view.findViewById(R.id.region);
        }
    }
}
