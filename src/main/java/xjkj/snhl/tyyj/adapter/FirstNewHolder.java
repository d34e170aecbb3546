/*
 * Bare RecyclerView holder that only wraps the given item view and adds nothing.
 */
package xjkj.snhl.tyyj.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FirstNewHolder extends RecyclerView.ViewHolder{

    public FirstNewHolder(View itemView) {
        super(itemView);
    }
}
