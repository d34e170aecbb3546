/*
 * The adapter of FirstNewTabFragment, the unfinished thin home tab: nothing feeds it, so it holds
 * no rows; a row would be a bare FirstNewHolder.
 */
package xjkj.snhl.tyyj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FirstNewAdapter extends RecyclerView.Adapter<FirstNewHolder> {

    private Context mContext;

    public FirstNewAdapter(Context context) {
        mContext = context;
    }

    @Override
    public FirstNewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FirstNewHolder(new View(mContext));
    }

    @Override
    public void onBindViewHolder(FirstNewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
