/*
 * Fills a list view with up to eight hot search words. Each row shows the word, its 1-based rank
 * and a colour-coded rank badge. getCount caps the number of rows. getView inflates a row or
 * reuses one through the ViewHolder stored as the view's tag, then restyles it fully on every
 * bind. Tapping a row passes that row's word to the listener set with setOnItemClickListener, if
 * there is one. The context passed in must be an Activity, because rows are inflated through its
 * layout inflater.
 */
package com.telrorex.zaitian.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrorex.zaitian.R;

import java.util.List;

public class SearchHotWordListAdapter extends BaseAdapter {

    public Context mContext;
    /**
     * Source words in rank order; only the first eight are shown, and a null list yields no rows.
     */
    public List<String> mDatas;
    /**
     * Stays null until setOnItemClickListener is called, and taps are ignored until then.
     */
    public OnItemClickListener mOnItemClickListener;

    public SearchHotWordListAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mDatas = list;
    }

    @Override public int getCount() {
        if (null == mDatas) {
            return 0;
        }
        // Caps the row count at eight: a list of 12 words shows 8 rows, while a list of 5 shows 5.
        if (mDatas.size() >= 8) {
            return 8;
        }
        return mDatas.size();
    }

    @Override public String getItem(int position) {
        return mDatas.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Casts the context to Activity, so any other Context type fails here with a
            // ClassCastException.
            convertView = ((Activity) mContext).getLayoutInflater()
                    .inflate(R.layout.item_view2_book_hot_word_query3, parent, false);
            holder = new ViewHolder();
            holder.mTvHotTextSort = convertView.findViewById(R.id.tv_sort_hot_word);
            holder.mTvTitle = convertView.findViewById(R.id.tv_hot_word_text);
            holder.mTvHotDesc = convertView.findViewById(R.id.tv_sort_hot_word_desc);
            holder.mLlItem = convertView.findViewById(R.id.ll_item_search_hot);
            // Storing the holder as the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Text colours, badge visibility and text are reset on every bind, because a recycled row
        // may still carry the styling of the rank it showed before.
        holder.mTvHotTextSort.setTextColor(mContext.getResources().getColor(R.color.white));
        holder.mTvHotDesc.setTextColor(mContext.getResources().getColor(R.color.white));
        holder.mTvTitle.setText(mDatas.get(position));
        // Rank is 1-based, so position 0 is shown as 1.
        holder.mTvHotTextSort.setText(position + 1 + "");
        holder.mTvHotDesc.setVisibility(View.GONE);

        // The first four ranks get their own styling: rank 1 a red badge with a red HOT label,
        // ranks 2 and 3 two yellow shades, and rank 4 a gray badge with a blue NEW label. Ranks 5
        // to 8 get plain gray.
        if (position == 0) {
            holder.mTvHotTextSort.setBackgroundResource(R.color.red);
            holder.mTvHotDesc.setVisibility(View.VISIBLE);
            holder.mTvHotDesc.setBackgroundResource(R.color.red);
            holder.mTvHotDesc.setText("HOT");
        } else if (position == 1) {
            holder.mTvHotTextSort.setBackgroundResource(R.color.yellow_hot_word);
        } else if (position == 2) {
            holder.mTvHotTextSort.setBackgroundResource(R.color.yellow_hot_word_3);
        } else if (position == 3) {
            holder.mTvHotDesc.setVisibility(View.VISIBLE);
            holder.mTvHotTextSort.setBackgroundResource(R.color.gray_hot_word);
            holder.mTvHotTextSort.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.mTvHotDesc.setText("NEW");
            holder.mTvHotDesc.setBackgroundResource(R.color.blue_hot_word);
            holder.mTvHotDesc.setVisibility(View.VISIBLE);
        } else {
            holder.mTvHotTextSort.setBackgroundResource(R.color.gray_hot_word);
        }

        // The click listener is replaced on every bind, so it reports the word at the position
        // this row shows now rather than one from an earlier use of the view.
        holder.mLlItem.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onItemClick(mDatas.get(position));
                }
            }
        });

        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String record);
    }

    public class ViewHolder {
        public TextView mTvTitle;
        public TextView mTvHotTextSort;
        public TextView mTvHotDesc;
        public LinearLayout mLlItem;
    }
}
