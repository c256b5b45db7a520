/*
 * Shows up to eight books for a grid, each cell with a cover, title and author. Rows are inflated
 * once and then reused through a ViewHolder tag. Cell taps go to the OnItemClickListener, which is
 * read when the tap happens, so it may be set after binding.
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
import com.telrorex.zaitian.R;
import com.telrorex.zaitian.ui.net.model.BookMallModel;

import java.util.List;

public class BookShopTopScoreItemAdapter extends BaseAdapter {

    /**
     * The reference is final but the list itself is shared with the caller and may still change.
     */
    public final List<BookMallModel.DataBean.FrameBean.BooksBean> mBooks;
    public final Context mContext;

    public BookShopTopScoreItemAdapter(Context mContext, List<BookMallModel.DataBean.FrameBean.BooksBean> mBooks) {
        this.mBooks = mBooks;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        if (mBooks == null || mBooks.isEmpty()) {
            return 0;
        } else {
            // Limits the grid to eight cells; with three books, three are shown, with twenty,
            // eight.
            return Math.min(mBooks.size(), 8);
        }
    }

    @Override
    public BookMallModel.DataBean.FrameBean.BooksBean getItem(int position) {
        return mBooks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Requires an Activity context for the inflater cast; inflating with the parent but
            // not attaching keeps the grid's layout params.
            convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_grid_book, parent, false);
            holder.ivPic1 = convertView.findViewById(R.id.iv_item_book_pic_1);
            holder.tvTitle1 = convertView.findViewById(R.id.tv_item_book_title_1);
            holder.getTvCategoryName1 = convertView.findViewById(R.id.tv_item_book_category_1);
            holder.tvBookScore1 = convertView.findViewById(R.id.tv_book_score_1);
            holder.llRecommendBook1 = convertView.findViewById(R.id.ll_recommend_book_1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Position comes from getCount, so it stays below both the list size and eight.
        final BookMallModel.DataBean.FrameBean.BooksBean book = mBooks.get(position);
        final ImageView ivPic1 = holder.ivPic1;
        // No transform is applied here, unlike the recommend adapter; default_img covers both
        // loading and failure.
        Glide.with(mContext).load(book.getThumb())
                .placeholder(R.mipmap.default_img)
                .error(R.mipmap.default_img)
                .into(ivPic1);

        holder.tvTitle1.setText(book.getTitle());
        // The view stored as the category text is filled with the book's author.
        holder.getTvCategoryName1.setText(book.getAuthor());


        // Rebinding sets a fresh listener each time, which keeps recycled cells tied to their
        // current book.
        holder.llRecommendBook1.setOnClickListener(v -> {
            if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(book, ivPic1, position);
        });

        return convertView;
    }

    public static class ViewHolder {
        public ImageView ivPic1;
        public TextView tvTitle1;
        public TextView getTvCategoryName1;
        public TextView tvBookScore1;
        public LinearLayout llRecommendBook1;
    }

    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(BookMallModel.DataBean.FrameBean.BooksBean book, ImageView view, int position);
    }
}
