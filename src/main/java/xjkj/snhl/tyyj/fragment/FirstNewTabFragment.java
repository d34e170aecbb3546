/*
 * Shows the home tab as a vertically scrolling XRecyclerView filled by FirstNewAdapter, with
 * pull-to-refresh on and load-more off. It ties the fragment to FirstTabPresenter and the
 * IFirstNewView interface through its base class.
 */
package xjkj.snhl.tyyj.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import app.resources.R;
import xjkj.snhl.tyyj.adapter.FirstNewAdapter;
import xjkj.snhl.tyyj.base.BaseFragment;
import xjkj.snhl.tyyj.presenter.FirstTabPresenter;
import xjkj.snhl.tyyj.view.IFirstNewView;

/**
 * 首页
 */
public class FirstNewTabFragment extends BaseFragment<FirstTabPresenter, IFirstNewView> implements IFirstNewView {

    @BindView(R.id.listview)
    XRecyclerView mListView;
    private Unbinder mBinder;

    @Override
    protected Class<FirstTabPresenter> getPresenterClass() {
        return FirstTabPresenter.class;
    }

    @Override
    protected Class<IFirstNewView> getViewClass() {
        return IFirstNewView.class;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind fills mListView from root and returns the Unbinder that onDestroy
        // releases. initView must come after it because mListView stays null until then.
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_first_tab_new, null);
        mBinder = ButterKnife.bind(this, root);
        initView();
        return root;
    }


    private void initView() {
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Paging is switched off here while pull-down refresh stays on.
        mListView.setLoadingMoreEnabled(false);
        mListView.setPullRefreshEnabled(true);
        FirstNewAdapter adapter = new FirstNewAdapter(getActivity());
        mListView.setAdapter(adapter);

    }

    /**
     * The binding is released only here and throws if released twice. It relies on onCreateView
     * having set mBinder.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mBinder.unbind();
    }
}
