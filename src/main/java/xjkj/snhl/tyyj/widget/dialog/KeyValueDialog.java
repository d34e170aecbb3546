/*
 * A centered list of KeyValueBean choices under a title (setTitle). Tapping a row hands that bean
 * to the listener and closes the dialog; touching outside closes it without a choice.
 */
package xjkj.snhl.tyyj.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.model.bean.KeyValueBean;

/**
 * Rows come from the list given to the constructor; setTitle and setListener may be called after
 * construction.
 */
public class KeyValueDialog extends Dialog {

    private Context mContext;
    private List<KeyValueBean> mList;
    private TextView mTitleTxt;
    /**
     * May stay null; a tap then only closes the dialog.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(KeyValueBean bean);
    }

    public void setListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    public KeyValueDialog(@NonNull Context context, List<KeyValueBean> list) {
        super(context);
        mContext = context;
        mList = list;
        setDialogTheme();
        // Uses the same centered dialog animation style as the community joiners dialog.
        getWindow().setWindowAnimations(R.style.dialog_common);
        initDialog();
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title bar is removed by FEATURE_NO_TITLE, so the text is put into the layout's own
        // title view, which initDialog found during construction.
        mTitleTxt.setText(title);
    }

    private void setDialogTheme() {
        // Window features have to be requested before setContentView, so this runs before
        // initDialog.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // An outside touch cancels with no callback, because this dialog has no cancel listener.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // 78% of the screen width, for example 720 px gives (int) 561.6 = 561 px.
        lp.width = (int) (dm.widthPixels * 0.78F);
        mWindow.setAttributes(lp);
    }

    private void initDialog() {
        setContentView(R.layout.dialog_key_value);
        mTitleTxt = (TextView) findViewById(R.id.dialog_title_txt);
        ListView listView = (ListView) findViewById(R.id.dialog_list_view);
        listView.setAdapter(new KeyValueAdapter(mContext, mList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bean comes from the same list the adapter displays, so the position matches
                // the row shown.
                if (mListener != null) {
                    mListener.onItemClick(mList.get(position));
                }
                // Closes after every tap, with or without a listener.
                dismiss();
            }
        });
    }

    /**
     * The rows of both key-value dialogs: each shows its bean's name.
     */
    static class KeyValueAdapter extends BaseAdapter {

        private Context mContext;
        /**
         * The list is used directly, so later changes to it show only after the list view redraws.
         */
        private List<KeyValueBean> mList;

        KeyValueAdapter(Context context, List<KeyValueBean> list) {
            mContext = context;
            mList = list;
        }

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
            // Positions serve as ids because the beans carry no id used here.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates only when there is no recycled row; reused rows just get new text.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.dialog_key_value_item, viewGroup, false);
            }
            ((TextView) view.findViewById(R.id.dialog_item_name_txt)).setText(mList.get(i).getName());
            return view;
        }
    }
}
