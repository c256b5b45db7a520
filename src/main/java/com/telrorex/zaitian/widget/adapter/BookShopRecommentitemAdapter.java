/*
 * Shows up to four recommended books for a list view, each row with a rounded cover and a title.
 * getView fills a row from mBooks through a cached ViewHolder. A tap on a row goes to whichever
 * OnItemClickListener is set at tap time, with the book, the cover view and the position.
 */
package com.telrorex.zaitian.widget.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.telrorex.zaitian.R;
import com.telrorex.zaitian.ui.net.model.BookMallModel;
import com.telrorex.zaitian.utils.RoundedCornersTransformation;

import java.util.List;

public class BookShopRecommentitemAdapter extends BaseAdapter {

    /**
     * Holds the caller's own list rather than a copy, so changes made by either side are seen by
     * both.
     */
    public List<BookMallModel.DataBean.RecommendBean> mBooks;
    public Context mContext;

    public BookShopRecommentitemAdapter(Context mContext, List<BookMallModel.DataBean.RecommendBean> mBooks) {
        this.mBooks = mBooks;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        if (mBooks == null || mBooks.size() <= 0) {
            return 0;
        } else {
            // Caps the row count at four, so with ten books only indices 0 to 3 are ever bound.
            if (mBooks.size() > 4) return 4;
            else return mBooks.size();
        }
    }

    @Override
    public BookMallModel.DataBean.RecommendBean getItem(int position) {
        return mBooks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 清空对象
     */
    public void clearItems() {
        // Needs a non-null list, unlike getCount; it clears the list the caller passed in.
        if (mBooks.size() > 0) {
            mBooks.clear();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The context must be an Activity, because its layout inflater is taken through a
            // cast.
            convertView = ((Activity)mContext).getLayoutInflater().inflate(R.layout.item_click2_recom_shop_auto3, parent, false);
            holder.ivPic1 = convertView.findViewById(R.id.iv_high_score_selection);
            holder.tvTitle1 = convertView.findViewById(R.id.tv_recom_title);
            holder.llRecommendBook1 = convertView.findViewById(R.id.ll_recommend_book_1);

            convertView.setTag(holder);
        } else {
            // A recycled row reuses the views found when it was first inflated, which avoids new
            // findViewById lookups.
            holder = (ViewHolder) convertView.getTag();
        }
        final BookMallModel.DataBean.RecommendBean book = mBooks.get(position);
        final ImageView ivPic1 = holder.ivPic1;
        // The cover is center-cropped and then given rounded corners, and default_img is shown
        // while loading and when the load fails.
        Glide.with(mContext).load(book.getThumb())
                .transform(new CenterCrop(), new RoundedCornersTransformation(mContext))
                .placeholder(R.mipmap.default_img)
                .error(R.mipmap.default_img)
                .into(ivPic1);

        holder.tvTitle1.setText(book.getTitle());


        // The listener is replaced on every bind, so a recycled row reports its current book and
        // position, not stale ones.
        holder.llRecommendBook1.setOnClickListener(v -> {
            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemClick(book, ivPic1, position);
        });

        return convertView;
    }

    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(BookMallModel.DataBean.RecommendBean book, ImageView view, int position);
    }

    public class ViewHolder {
        public ImageView ivPic1;
        public TextView tvTitle1;
        public TextView author;
        public LinearLayout llRecommendBook1;
    }
}
