/*
 * Shows a read-only list of comments handed over in the launching Intent. onCreate copies the
 * serializable list under KEY_LIST into mList. The inner adapter then binds each comment's avatar,
 * formatted phone, text and time, and turns its level into five star icons and a rating label.
 */
package xjkj.snhl.tyyj.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.resources.R;
import xjkj.snhl.tyyj.base.BaseActivity;
import xjkj.snhl.tyyj.model.bean.CommentBean;
import xjkj.snhl.tyyj.presenter.GoodsCommentsPresenter;
import xjkj.snhl.tyyj.utils.StringUtil;
import xjkj.snhl.tyyj.view.IGoodsCommentsView;
import xjkj.snhl.tyyj.widget.glide.GlideCircleTransform;

public class GoodsCommentsActivity extends BaseActivity<GoodsCommentsPresenter, IGoodsCommentsView> implements IGoodsCommentsView {
    @BindView(R.id.list_view)
    ListView mListView;
    /**
     * Filled once in onCreate and never changed afterwards, so the adapter only reads it.
     */
    private List<CommentBean> mList = new ArrayList<>();
    /**
     * Intent extra key. The caller must put a serializable ArrayList of CommentBean under it,
     * because onCreate casts the extra to ArrayList and adds all of it.
     */
    public static final String KEY_LIST = "key_list";
    private GoodsCommentsListAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_comments);
        ButterKnife.bind(this);
        initTitleBar("评论");
        // The list must be filled before initListView so the first layout pass already sees every
        // comment.
        mList.addAll((ArrayList) getIntent().getSerializableExtra(KEY_LIST));
        initListView();
    }

    private void initListView() {
        mAdapter = new GoodsCommentsListAdapter();
        mListView.setAdapter(mAdapter);
    }


    @Override
    protected Class<GoodsCommentsPresenter> getPresenterClass() {
        return GoodsCommentsPresenter.class;
    }

    @Override
    protected Class<IGoodsCommentsView> getViewClass() {
        return IGoodsCommentsView.class;
    }


    /**
     * Plain adapter over mList with a single row layout. Rows are recycled through ViewHolder
     * tags, and the item id is just the position.
     */
    class GoodsCommentsListAdapter extends BaseAdapter {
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

        /**
         * Both the fresh and recycled paths call initItem, so a reused row always shows the
         * comment at the current index.
         */
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = LayoutInflater.from(GoodsCommentsActivity.this).inflate(R.layout.list_view_goods_comments, null);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
                initItem(holder, i);
            } else {
                ViewHolder holder = (ViewHolder) convertView.getTag();
                initItem(holder, i);
            }
            return convertView;
        }

        /**
         * Binds one comment. The avatar is cropped to a circle with the default head image as
         * placeholder and error image, and the name line shows the phone number passed through
         * StringUtil.formatPhone.
         */
        private void initItem(ViewHolder holder, int position) {
            CommentBean commentBean = mList.get(position);
            Glide.with(GoodsCommentsActivity.this).load(commentBean.getUserHeadImage()).
                    transform(new GlideCircleTransform(GoodsCommentsActivity.this))
                    .placeholder(R.mipmap.user_head_default).
                    error(R.mipmap.user_head_default).into(holder.head);
            holder.name.setText(StringUtil.formatPhone(commentBean.getUserPhone()));
            holder.content.setText(commentBean.getComment());
            holder.time.setText(commentBean.getCommentTime());
            // A level n from 0 to 4 sets the first n images to icon_stars1 and the rest to
            // icon_stars2. For example, level 3 gives img1 to img3 as icon_stars1 and img4 and
            // img5 as icon_stars2. The label groups 0 to 2, 3, and 4 to 5 into three categories.
            switch (commentBean.getLevel()) {
                case 0:
                    holder.img1.setImageResource(R.mipmap.icon_stars2);
                    holder.img2.setImageResource(R.mipmap.icon_stars2);
                    holder.img3.setImageResource(R.mipmap.icon_stars2);
                    holder.img4.setImageResource(R.mipmap.icon_stars2);
                    holder.img5.setImageResource(R.mipmap.icon_stars2);
                    holder.level.setText("0星 差评");
                    break;
                case 1:
                    holder.img1.setImageResource(R.mipmap.icon_stars1);
                    holder.img2.setImageResource(R.mipmap.icon_stars2);
                    holder.img3.setImageResource(R.mipmap.icon_stars2);
                    holder.img4.setImageResource(R.mipmap.icon_stars2);
                    holder.img5.setImageResource(R.mipmap.icon_stars2);
                    holder.level.setText("1星 差评");
                    break;
                case 2:
                    holder.img1.setImageResource(R.mipmap.icon_stars1);
                    holder.img2.setImageResource(R.mipmap.icon_stars1);
                    holder.img3.setImageResource(R.mipmap.icon_stars2);
                    holder.img4.setImageResource(R.mipmap.icon_stars2);
                    holder.img5.setImageResource(R.mipmap.icon_stars2);
                    holder.level.setText("2星 差评");
                    break;
                case 3:
                    holder.img1.setImageResource(R.mipmap.icon_stars1);
                    holder.img2.setImageResource(R.mipmap.icon_stars1);
                    holder.img3.setImageResource(R.mipmap.icon_stars1);
                    holder.img4.setImageResource(R.mipmap.icon_stars2);
                    holder.img5.setImageResource(R.mipmap.icon_stars2);
                    holder.level.setText("3星 中评");
                    break;
                case 4:
                    holder.img1.setImageResource(R.mipmap.icon_stars1);
                    holder.img2.setImageResource(R.mipmap.icon_stars1);
                    holder.img3.setImageResource(R.mipmap.icon_stars1);
                    holder.img4.setImageResource(R.mipmap.icon_stars1);
                    holder.img5.setImageResource(R.mipmap.icon_stars2);
                    holder.level.setText("4星 好评");
                    break;
                // Every other level, including 5 but also any negative value or one above 5, shows
                // five icon_stars1 images and the 5-star label.
                default:
                    holder.img1.setImageResource(R.mipmap.icon_stars1);
                    holder.img2.setImageResource(R.mipmap.icon_stars1);
                    holder.img3.setImageResource(R.mipmap.icon_stars1);
                    holder.img4.setImageResource(R.mipmap.icon_stars1);
                    holder.img5.setImageResource(R.mipmap.icon_stars1);
                    holder.level.setText("5星 好评");
                    break;
            }
        }

    }


    /**
     * Caches the row's child views once per inflated row so rebinding skips repeated findViewById
     * calls. layout is looked up but never read by initItem.
     */
    class ViewHolder {
        ImageView head, img1, img2, img3, img4, img5;
        TextView name, level, content, time;
        LinearLayout layout;

        public ViewHolder(View view) {
            layout = (LinearLayout) view.findViewById(R.id.layout);
            head = (ImageView) view.findViewById(R.id.head_img);
            name = (TextView) view.findViewById(R.id.nick_name_txt);
            img1 = (ImageView) view.findViewById(R.id.img1);
            img2 = (ImageView) view.findViewById(R.id.img2);
            img3 = (ImageView) view.findViewById(R.id.img3);
            img4 = (ImageView) view.findViewById(R.id.img4);
            img5 = (ImageView) view.findViewById(R.id.img5);
            level = (TextView) view.findViewById(R.id.level_txt);
            content = (TextView) view.findViewById(R.id.comment_txt);
            time = (TextView) view.findViewById(R.id.time_txt);
        }
    }


}
