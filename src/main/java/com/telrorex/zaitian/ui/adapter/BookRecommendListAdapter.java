/*
 * Shows at most four recommended books as rows that each inflate their layout once and keep their
 * views in a ViewHolder stored as the row's tag. Each bind loads the cover through Glide with a
 * center-crop and rounded-corner transform, then fills in the title and category text. changeBooks
 * replaces the contents of the backing list in place and redraws. A tap on a row's root layout
 * passes that row's BookDetailModel to the listener from setOnItemClickListener, if one is set.
 */
package com.telrorex.zaitian.ui.adapter;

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
import com.telrorex.zaitian.model.shandian.BookDetailModel;
import com.telrorex.zaitian.utils.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.List;

public class BookRecommendListAdapter extends BaseAdapter {
    public Context mContext;
    public OnItemClickListener mOnItemClickListener;
    /**
     * The list passed to the constructor is kept as this same object, so changeBooks clears and
     * refills the caller's list as well.
     */
    public List<BookDetailModel> mDatas;

    public BookRecommendListAdapter(Context context, List<BookDetailModel> mDatas) {
        this.mContext = context;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        // The row count is capped at four. For example, 7 books give 4 rows, 3 books give 3, and a
        // null or empty list gives 0.
        int result = 0;
        if (mDatas != null && mDatas.size() != 0) {
            if (mDatas.size() > 4) {
                result = 4;
            } else {
                result = mDatas.size();
            }
        }
        return result;
    }

    @Override
    public BookDetailModel getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * The old contents are cleared first, so a null or empty argument leaves an empty adapter and
     * still triggers a redraw. A null backing list is replaced by a new one before anything is
     * added.
     */
    public void changeBooks(List<BookDetailModel> books) {
        if (mDatas != null && mDatas.size() > 0)
            mDatas.clear();
        if (mDatas == null)
            mDatas = new ArrayList<>();
        if (books == null || books.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        mDatas.addAll(books);
        notifyDataSetChanged();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The context must be an Activity, because its layout inflater is taken through this
            // cast.
            convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.item_start1_good_book_recommend_click3, parent, false);
            holder = new ViewHolder();
            holder.mIvPortrait = convertView.findViewById(R.id.iv_item_book_pic_4);
            holder.mTvTitle = convertView.findViewById(R.id.tv_item_book_title);
            holder.mLlRoot = convertView.findViewById(R.id.ll_root);
            holder.mTvBrief = convertView.findViewById(R.id.tv_item_book_category);
            holder.mTvGrade = convertView.findViewById(R.id.tv_grade);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Positions come from getCount, so only the first four entries are ever read here.
        final BookDetailModel value = mDatas.get(position);
        Glide.with(mContext)
                .load(value.getThumb())
                .transform(new CenterCrop(), new RoundedCornersTransformation(mContext))
                .skipMemoryCache(true)
                .placeholder(R.mipmap.default_img)
                .error(R.mipmap.default_img)
                .into(holder.mIvPortrait);

        holder.mTvTitle.setText(value.getTitle());
        holder.mTvBrief.setText(value.getCatename());
        // The listener is set again on each bind, so a recycled row reports the book it currently
        // shows and not the one it was first created for.
        holder.mLlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(value);
                }
            }
        });
        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(BookDetailModel bookDetailModel);
    }

    public class ViewHolder {
        public ImageView mIvPortrait;
        public TextView mTvTitle;
        public TextView mTvBrief;
        public TextView mTvGrade;
        public LinearLayout mLlRoot;
    }

}
