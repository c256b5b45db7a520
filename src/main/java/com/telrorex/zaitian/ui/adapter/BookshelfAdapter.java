/*
 * Backs the bookshelf grid. setData copies the books and, when there is at least one, appends a
 * sentinel BookBean; getItemViewType maps that sentinel to a separate "go to store" footer view.
 * Each book row shows its converted title, reading progress looked up from ObjectBox by bid, and a
 * cover URL built from the thumb field. isCbShowing switches selection mode, which shows
 * checkboxes and hides the footer. Selection is tracked in three structures kept in step by
 * selectAll, cancelAll and the checkbox listeners: selectBooks by position, map of checked
 * positions, and checkboxSelectBook with the selected beans.
 */
package com.telrorex.zaitian.ui.adapter;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.telrorex.zaitian.R;
import com.telrorex.zaitian.guide.util.LogUtil;
import com.telrorex.zaitian.model.bean.BookRecordBean;
import com.telrorex.zaitian.model.local.ObjectBox;
import com.telrorex.zaitian.ui.reader.model.book.BookBean;
import com.telrorex.zaitian.utils.StringUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookshelfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * When the shelf is not empty, the last element is the footer sentinel, so book positions run
     * from 0 to size-2 and getItemCount includes the footer.
     */
    private final List<BookBean> mDataList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Maps an adapter position to its checked flag. onBindViewHolder reads it only after selectAll
     * has set isSelectedAll.
     */
    public SparseBooleanArray selectBooks = new SparseBooleanArray();
    /**
     * Entries are removed by equals on BookBean when a box is unticked.
     */
    public List<BookBean> checkboxSelectBook = new ArrayList<>();
    private boolean canSelect;
    private final Map<Integer, Boolean> map = new HashMap<>();
    private boolean isSelectedAll = false;//是否全选

    /**
     * Resets all three selection records and redraws every row, including the footer, so the
     * footer hides or shows with the new mode.
     */
    public void isCbShowing(boolean canSelect) {
        for (int i = 0; i < mDataList.size(); i++) {
            selectBooks.put(i, false);

        }
        map.clear();
        checkboxSelectBook.clear();
        this.canSelect=canSelect;
        notifyItemRangeChanged(0, mDataList.size());
    }


    public void selectAll() {
        try {
            checkboxSelectBook.clear();
            // The bound size-1 leaves out the footer. For example, 5 books plus the footer give
            // size 6, so positions 0 to 4 are selected. On an empty shelf the loop does not run.
            for (int i = 0; i < mDataList.size() - 1; i++) {
                selectBooks.put(i, true);
                map.put(i, true);
                checkboxSelectBook.add(mDataList.get(i));
            }
            isSelectedAll = true;
            notifyItemRangeChanged(0, mDataList.size());
        } catch (Exception e) {
        }

    }

    // 取消全选
    public void cancelAll() {
        try {
            map.clear();
            checkboxSelectBook.clear();
            // This uses the same bound as selectAll, so the footer position is never touched.
            for (int i = 0; i < mDataList.size() - 1; i++) {
                selectBooks.put(i, false);
            }
            notifyItemRangeChanged(0, mDataList.size());
        } catch (Exception e) {
        }
    }

    public void setData(List<BookBean> list) {
        mDataList.clear();
        if (list != null) {
            mDataList.addAll(list);
        }
        if (!mDataList.isEmpty()) {
            BookBean footerValue = new BookBean();
            // getItemViewType matches this exact bid to return view type -100, which
            // onCreateViewHolder turns into the footer layout.
            footerValue.setBid("-10086");
            mDataList.add(footerValue);
        }
        // The size changes (a delete, an emptied shelf), so the whole list is redrawn.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == -100) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footview_category3, parent, false);
            return new FooterVH(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookshelf_html1_gridview_adapter_toplist1, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterVH) {
            ((FooterVH) holder).tvGoStore.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onFooterClick();
                }
            });
            // The footer is hidden while checkboxes are shown, so only books can be picked.
            if (canSelect) {
                holder.itemView.setVisibility(View.GONE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (!(holder instanceof VH))
            return;
        VH vh = (VH) holder;
        // Click handlers capture the position at bind time and are replaced on every bind, so a
        // recycled holder reports its current row.
        vh.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });
        vh.itemView.setOnLongClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onLongItemClick(position);
            }
            return true;
        });


        vh.book_name_tv.setText(StringUtils.convertCC(mDataList.get(position).getTitle()));
        // Text and progress are cleared before the lookup so that a recycled row keeps no earlier
        // book's progress when this book has no record.
        vh.jindu.setText("");
        vh.progress_bar.setProgress(0);
        if (mDataList.get(position).getBid() != null) {
            BookRecordBean record = ObjectBox.inst().getBookRecord(mDataList.get(position).getBid());
            if (record != null) {
                // The chapter shown is 1-based: a stored currentChapter of 0 reads as chapter 1.
                // isserial "2" selects the first label; any other value selects the second.
                if (mDataList.get(position).getIsserial().equals("2")) {
                    vh.jindu.setText(StringUtils.convertCC("完本 · 读到 " + (record.getCurrentChapter() + 1) + "章"));
                } else {
                    vh.jindu.setText(StringUtils.convertCC("连载中 · 读到" + (record.getCurrentChapter() + 1) + "章"));
                }

                if (record.getTotalChapterCount() == 999 && record.getCurrentChapter() == 0) {
                    if (mDataList.get(position).getIsserial().equals("2")) {
                        vh.jindu.setText(StringUtils.convertCC("完本 · 读到 " + (record.getCurrentChapter() + 1) + "章"));
                    } else {
                        vh.jindu.setText(StringUtils.convertCC("连载中 · 读到" + (record.getCurrentChapter() + 1) + "章"));
                    }
                }
                // Progress is the 1-based chapter as a percentage of the total, rounded to a whole
                // number. For example, currentChapter 4 of 12 gives 5*100/12 = 41.67, which
                // becomes 42. A total of 0 or less gives 0.
                vh.progress_bar.setProgress(record.getTotalChapterCount() > 0 ? Integer.parseInt(new DecimalFormat("0").format(((record.getCurrentChapter() + 1) * 100.0f) / record.getTotalChapterCount())) : 0);
            }
        }

        String path;
        String thumb = mDataList.get(position).getThumb();
        // A full URL without "uploads" is used as is. A full URL with "uploads" keeps everything
        // from "uploads" on under the cover host: ".../uploads/a.jpg" becomes host + separator +
        // "uploads/a.jpg". Any other value is treated as a relative path under the cover host.
        if (thumb.contains("http") && !thumb.contains("uploads")) {
            path = thumb;
        } else if (thumb.contains("http")) {
            path = thumb.substring(thumb.indexOf("uploads"));
            path = "https://s1.bookcovers.example" + File.separator + path;
        } else {
            path = "https://s1.bookcovers.example" + File.separator + thumb;
        }
        // The view's tag holds the last URL loaded, so rebinding the same cover skips a new Glide
        // request and the placeholder flash.
        if (!path.equals(vh.ivBookCover.getTag())) {
            Glide.with(vh.ivBookCover).load(path).placeholder(R.mipmap.default_img).error(R.mipmap.default_img).dontAnimate().into(vh.ivBookCover);
            vh.ivBookCover.setTag(path);
        } else {
            vh.ivBookCover.setTag(path);
        }

        if (canSelect) {
            vh.cbSelect.setVisibility(View.VISIBLE);

            if (isSelectedAll) {
                vh.cbSelect.setChecked(selectBooks.get(position));
            }

            // The click arrives after the box has toggled, so isChecked already reflects the new
            // state.
            vh.cbSelect.setOnClickListener(v -> {
                if (((CheckBox) v).isChecked()) {
                    selectBooks.put(position, true);
                    checkboxSelectBook.add(mDataList.get(position));
                } else {
                    selectBooks.put(position, false);
                    checkboxSelectBook.remove(mDataList.get(position));
                }
                LogUtil.e("dianle    " + position);
            });


            // This listener is set before the setChecked call below. That call then fires the
            // listener for this position, not one left over from the holder's previous position.
            vh.cbSelect.setOnCheckedChangeListener((compoundButton, paramBoolean) -> {
                if (paramBoolean) {
                    map.put(position, true);
                } else {
                    map.remove(position);
                }
            });
        } else {
            vh.cbSelect.setVisibility(View.GONE);
        }

        vh.cbSelect.setChecked(map.containsKey(position));

    }

    @Override
    public int getItemViewType(int position) {
        BookBean value = mDataList.get(position);
        // The null check keeps a null entry typed as a normal book row.
        if (value != null && "-10086".equals(value.getBid())) {
            return -100;
        }
        return 0;
    }

    /**
     * The count includes the footer sentinel when the shelf is not empty.
     */
    public int getDataSize() {
        return mDataList.size();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Change animations are turned off so that notifyItemRangeChanged redraws rows without a
        // cross-fade. Other animators get a zero change duration instead. Any exception is
        // ignored.
        super.onAttachedToRecyclerView(recyclerView);
        try {
            RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
            if (itemAnimator != null) {
                if (itemAnimator instanceof SimpleItemAnimator) {
                    ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
                } else {
                    itemAnimator.setChangeDuration(0);
                }
            }
        } catch (Exception e) {
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);

        void onFooterClick();

        void onLongItemClick(int position);
    }


    public static class VH extends RecyclerView.ViewHolder {
        ImageView ivBookCover;
        TextView book_name_tv;
        TextView book_progress_tv, jindu;
        ProgressBar progress_bar;
        CheckBox cbSelect;

        public VH(@NonNull View itemView) {
            super(itemView);
            ivBookCover = itemView.findViewById(R.id.book_cover_img);
            book_name_tv = itemView.findViewById(R.id.book_name_tv);
            book_progress_tv = itemView.findViewById(R.id.book_progress_tv);
            jindu = itemView.findViewById(R.id.jindu);
            progress_bar = itemView.findViewById(R.id.progress_bar_h);
            cbSelect = itemView.findViewById(R.id.book_selected_cd);
        }
    }

    /**
     * Holds the footer's "go to store" text, whose click goes to onFooterClick.
     */
    public static class FooterVH extends RecyclerView.ViewHolder {
        TextView tvGoStore;

        public FooterVH(@NonNull View itemView) {
            super(itemView);
            tvGoStore = itemView.findViewById(R.id.toshucheng);
        }
    }
}
