/*
 * Fills a bookshelf grid with one cell per book: its title, a reading-progress label and bar taken
 * from the stored reading record, its cover image, and an optional selection checkbox. Selection
 * lives in three places that the methods keep in step: the shared App.selectBooks index map, the
 * shared App.checkbox_select_book list, and the adapter's own map of checked positions, which
 * getView uses to redraw each recycled checkbox. selectAll and cancelAll rewrite all three for
 * every index, and a tap on a checkbox updates the shared pair for its row. All keys are list
 * positions, so they only hold while bookList keeps its order.
 */
package com.telrorex.zaitian.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telrorex.zaitian.App;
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
import java.util.Map;

/**
 * Grid adapter for the bookshelf. Selection is kept in the shared App.selectBooks and
 * App.checkbox_select_book, which are keyed by list index.
 */
public class BookShelfGridAdapter extends BaseAdapter {
    public final Context mContext;
    public ArrayList<BookBean> bookList;
    public final LayoutInflater mLayoutInflater;
    /**
     * Set by selectAll. While it is true, getView also checks each box from App.selectBooks before
     * the final redraw from map.
     */
    public boolean isall = false;
    /**
     * Fixed at construction. True shows the checkboxes and attaches their listeners, and false
     * hides them in every cell.
     */
    public final boolean isselect;

    /**
     * Positions checked in this grid. A position is either present with true or absent, and
     * getView reads only containsKey.
     */
    public final Map<Integer, Boolean> map = new HashMap<>();

    /**
     * Seeds App.selectBooks with false for each index of the given list, overwriting those keys.
     * Keys beyond the list's size are left as they were. A null list seeds nothing, and getCount
     * then gives 0.
     */
    public BookShelfGridAdapter(Context context, ArrayList<BookBean> list,boolean isselect) {
        mContext = context;
        bookList = list;
        this.isselect=isselect;
        mLayoutInflater = LayoutInflater.from(context);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                App.selectBooks.put(i, false);
            }
        }
    }

    // 全选
    public void selectAll() {
        try {
            // Clears the shared selection list first so that repeated calls do not add the same
            // book twice.
            App.checkbox_select_book.clear();
            if (bookList != null) {
                for (int i = 0; i < bookList.size(); i++) {
                    App.selectBooks.put(i, true);
                    map.put(i, true);
                    App.checkbox_select_book.add(bookList.get(i));
                }
            }

            isall = true;
        } catch (Exception e) {
        }

    }

    // 取消全选
    public void cancelAll() {
        // Unchecks every position: map and the shared book list are emptied, and each index in
        // App.selectBooks is set back to false, so the next getView draws every box unchecked.
        try {
            map.clear();
            App.checkbox_select_book.clear();
            if (bookList != null) {
                for (int i = 0; i < bookList.size(); i++) {
                    App.selectBooks.put(i, false);
                }
            }
        } catch (Exception e) {
        }

    }


    @Override
    public int getCount() {
        if (bookList == null) {
            return 0;
        }
        return this.bookList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, rather than the BookBean at it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * A null list is ignored and the old data stays. The caller must refresh the view itself.
     */
    public void setData(ArrayList<BookBean> list){
        if (list==null)
            return;
        // Only the list reference changes. App.selectBooks and map keep their keys, which now
        // index into the new list.
        bookList=list;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated and its child views are found once. A recycled cell reuses the
        // holder stored in its tag, so every field below must be reset on each bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(
                    R.layout.bookshelf_html1_gridview_adapter_toplist1,
                    parent, false);
            holder.bookCoverImg = convertView
                    .findViewById(R.id.book_cover_img);
            holder.book_name_tv = convertView
                    .findViewById(R.id.book_name_tv);
            holder.book_progress_tv = convertView
                    .findViewById(R.id.book_progress_tv);
            holder.jindu = convertView
                    .findViewById(R.id.jindu);
            holder.progress_bar = convertView
                    .findViewById(R.id.progress_bar_h);
            holder.book_selected_cd = convertView
                    .findViewById(R.id.book_selected_cd);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.book_name_tv.setText(StringUtils.convertCC(bookList.get(position).getTitle(),mContext));
        // Cleared first so that a recycled cell shows no label or progress from its previous book
        // when this book has no bid or no record.
        holder.jindu.setText("");
        holder.progress_bar.setProgress(0);
        if (bookList.get(position).getBid()!=null){
            BookRecordBean record =  ObjectBox.inst().getBookRecord(bookList.get(position).getBid());
            if (record!=null){
                // getIsserial() must not be null here. "2" picks the finished label, and anything
                // else picks the ongoing one.
                if (bookList.get(position).getIsserial().equals("2")){
                    holder.jindu.setText(StringUtils.convertCC( "完本 · 读到 " + (record.getCurrentChapter()+1)+"章",mContext));
                }else {
                    holder.jindu.setText(StringUtils.convertCC("连载中 · 读到" + (record.getCurrentChapter()+1)+"章",mContext));
                }

                if (record.getTotalChapterCount()==999&&record.getCurrentChapter()==0){
                    if (bookList.get(position).getIsserial().equals("2")){
                        holder.jindu.setText(StringUtils.convertCC("完本 · 读到 " + (record.getCurrentChapter()+1)+"章",mContext));
                    }else {
                        holder.jindu.setText(StringUtils.convertCC( "连载中 · 读到" + (record.getCurrentChapter()+1)+"章",mContext));
                    }
                }
                // Progress is a percentage of the 1-based current chapter. Chapter index 4 of 10
                // gives 5 * 100 / 10 = 50. DecimalFormat("0") rounds to an integer string, so 33.3
                // gives "33".
                holder.progress_bar.setProgress(record.getTotalChapterCount() > 0 ? Integer.parseInt(new DecimalFormat("0" ).format(((record.getCurrentChapter()+1) * 100.0f) / record.getTotalChapterCount())) : 0);

            }
        }

        // thumb must not be null. A full URL without "uploads" is loaded as it is. A URL
        // containing "uploads" is cut to start at that word, so a thumb ending in
        // /img/uploads/a.jpg becomes uploads/a.jpg under the cover host. Anything else is treated
        // as a path under the cover host.
        String path;
        String thumb = bookList.get(position).getThumb();
        if (thumb.contains("http") && !thumb.contains("uploads")) {
            path = thumb;
        } else if (thumb.contains("http")) {
            path = thumb.substring(thumb.indexOf("uploads"));
            path = "https://s1.bookcovers.example" + File.separator + path;
        } else {
            path = "https://s1.bookcovers.example" + File.separator + thumb;
        }
        // The tag holds the last loaded path, so rebinding the same cover skips the reload and the
        // flicker.
        if (mContext != null && !path.equals(holder.bookCoverImg.getTag())) {
            Glide.with(mContext).load(path).placeholder(R.mipmap.default_img).error(R.mipmap.default_img).dontAnimate().into(holder.bookCoverImg);
            holder.bookCoverImg.setTag(path);
        }
        if (isselect){
            holder.book_selected_cd.setVisibility(View.VISIBLE);
            if (isall){
                // App.selectBooks must hold a key for this position, since the Boolean is unboxed
                // here. selectAll puts one for every index.
                holder.book_selected_cd.setChecked(App.selectBooks.get(position));
            }

            // Taps keep the shared index map and the shared book list in step; unchecking removes
            // the book by equals().
            holder.book_selected_cd.setOnClickListener(v -> {
                // CheckBox toggles itself before the click listener runs, so isChecked() already
                // gives the new state.
                if (((CheckBox)v).isChecked()) {
                    App.selectBooks.put(position, true);
                    App.checkbox_select_book.add(bookList.get(position));
                } else {
                    App.selectBooks.put(position, false);
                    App.checkbox_select_book.remove(bookList.get(position));
                }
                LogUtil.e("dianle    " + position);
            });

            // Keeps map in step with every checked change, including the setChecked calls made
            // during binding. Setting this listener replaces the one a recycled box carried for
            // its previous row, so position is always this row's.
            holder.book_selected_cd.setOnCheckedChangeListener((compoundButton, paramBoolean) -> {
                if (paramBoolean) {
                    map.put(position, true);
                } else {
                    map.remove(position);
                }
            });
        }else {
            // Hidden boxes still get setChecked below, but no listener is attached to them here.
            holder.book_selected_cd.setVisibility(View.GONE);
        }

        // Each recycled checkbox is redrawn from map by position, so it does not carry the
        // previous row's state.
        holder.book_selected_cd.setChecked(map.containsKey(position));
        return convertView;
    }

    public static class ViewHolder {
        public ImageView bookCoverImg;
        public TextView book_name_tv;
        public TextView book_progress_tv, jindu;
        public ProgressBar progress_bar;
        public CheckBox book_selected_cd;
    }
}
