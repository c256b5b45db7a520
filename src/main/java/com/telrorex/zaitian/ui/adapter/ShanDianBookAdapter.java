/*
 * Binds ShanDianBook entries to bookshelf rows showing a Glide cover, a title and, when a reading
 * record exists for the book's bid, a status line and percentage progress bar. In edit mode each
 * row's checkbox takes part in selection kept in three places keyed by position: the adapter's
 * checkedStates, which alone decides what a box shows, and the shared App.checkStates and
 * App.selectedBooks, which taps, selectAll and clearSelection update. Those two methods change
 * state without redrawing, so rows catch up on the next refresh.
 */
package com.telrorex.zaitian.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.telrorex.zaitian.App;
import com.telrorex.zaitian.R;
import com.telrorex.zaitian.model.local.ObjectBox;
import com.telrorex.zaitian.model.bean.BookRecordBean;
import com.telrorex.zaitian.ui.reader.model.book.ShanDianBook;
import com.telrorex.zaitian.utils.CommonUtils;
import com.telrorex.zaitian.utils.RoundedCornersTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShanDianBookAdapter extends BaseAdapter {

    private ArrayList<ShanDianBook> books;
    private Context context;

    private LayoutInflater inflater;
    /**
     * When false, checkboxes are hidden and no selection listeners are attached.
     */
    boolean editable;
    /**
     * Set only by selectAll and never cleared in this class; while true, each bind first copies
     * App.checkStates into the box.
     */
    boolean allSelected = false;
    /**
     * A position's key is present exactly while its box should show checked; the value stored is
     * always true.
     */
    private final Map<Integer, Boolean> checkedStates = new HashMap<>();


    public ShanDianBookAdapter(Context context, ArrayList<ShanDianBook> books, boolean editable) {
        this.context = context;
        this.books = books;
        this.editable = editable;
        this.inflater = LayoutInflater.from(context);
        // Seeds App.checkStates with false for every index but leaves App.selectedBooks as it is.
        if (this.books != null) {
            for (int i = 0; i < books.size(); i++) {
                App.checkStates.put(i, false);
            }
        }
    }

    /**
     * Empties both selection sets and marks every index unchecked, but redraws nothing; the list
     * must be refreshed for the boxes to clear.
     */
    public void clearSelection() {
        try {
            checkedStates.clear();
            App.selectedBooks.clear();
            if (books == null)
                return;
            for (int i = 0; i < books.size(); i++) {
                App.checkStates.put(i, false);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Marks every index checked in both maps and rebuilds App.selectedBooks as the whole list in
     * order.
     */
    public void selectAll() {
        try {
            App.selectedBooks.clear();
            if (books != null) {
                for (int i = 0; i < books.size(); i++) {
                    App.checkStates.put(i, true);
                    checkedStates.put(i, true);
                    App.selectedBooks.add(books.get(i));
                }
            }
            allSelected = true;
        }catch (Exception e){

        }
    }

    /**
     * A null list is ignored; a new list gets no fresh App.checkStates entries and no redraw.
     */
    public void setBooks(ArrayList<ShanDianBook> books) {
        if (books == null)
            return;
        this.books = books;
    }

    @Override
    public int getCount() {
        return books == null ? 0 : books.size();
    }

    @Override
    public Object getItem(int index) {
        // Returns the position itself, not the ShanDianBook.
        return index;
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        ShanDianViewHolder viewholder = null;
        if (convertView == null) {
            viewholder = new ShanDianViewHolder();

            convertView = inflater.inflate(R.layout.item_bookshelf_list, parent, false);
            viewholder.cover = convertView.findViewById(R.id.book_cover_iv);
            viewholder.title = convertView.findViewById(R.id.book_title_tv);
            viewholder.hint = convertView.findViewById(R.id.hint_tv);
            viewholder.statusText = convertView.findViewById(R.id.item_bookshelf_status_tv);
            viewholder.progressBar = convertView.findViewById(R.id.item_reading_progress_pb);
            viewholder.checkBox = convertView.findViewById(R.id.select_cb);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ShanDianViewHolder) convertView.getTag();
        }

        viewholder.title.setText(CommonUtils.convertForDisplay(books.get(index).getTitle(), context));

        // Status and progress are reset first so a recycled row shows nothing stale when this book
        // has no bid or no reading record.
        viewholder.statusText.setText("");
        viewholder.progressBar.setProgress(0);
        if (books.get(index).getBid() != null) {
            BookRecordBean bookRecordBean = ObjectBox.inst().getBookRecord(books.get(index).getBid());
            if (bookRecordBean != null) {
                // Isserial "2" picks the finished wording, anything else the ongoing one; the
                // chapter shown is one-based, so currentChapter 4 reads as chapter 5.
                if (books.get(index).getIsserial().equals("2")) { //完本
                    viewholder.statusText.setText(CommonUtils.convertForDisplay("完本 · 读到 " + (bookRecordBean.getCurrentChapter() + 1) + "章", context));
                } else {
                    viewholder.statusText.setText(CommonUtils.convertForDisplay("连载中 · 读到" + (bookRecordBean.getCurrentChapter() + 1) + "章", context));
                }
                if (bookRecordBean.getTotalChapterCount() == 999 && bookRecordBean.getCurrentChapter() == 0) {
                    if (books.get(index).getIsserial().equals("2")) { //完本
                        viewholder.statusText.setText(CommonUtils.convertForDisplay("完本 · 读到 " + (bookRecordBean.getCurrentChapter() + 1) + "章", context));
                    } else {
                        viewholder.statusText.setText(CommonUtils.convertForDisplay("连载中 · 读到" + (bookRecordBean.getCurrentChapter() + 1) + "章", context));
                    }
                }

                DecimalFormat df = new DecimalFormat("0");
                // Progress is (currentChapter + 1) × 100 / total, rounded to a whole number by the
                // format: index 9 of 40 gives 25, index 0 of 3 gives 33.33 shown as 33; a total of
                // 0 or less gives 0.
                viewholder.progressBar.setProgress(bookRecordBean.getTotalChapterCount() > 0 ? Integer.parseInt(df.format(((float) (bookRecordBean.getCurrentChapter() + 1) * 100) / bookRecordBean.getTotalChapterCount())) : 0);
            }
        }

        // 拼接封面图片地址
        final String[] cover = {books.get(index).getThumb()};
        // A thumb containing "http" and "uploads" is cut to the path from there and put under the
        // image host; one without "uploads" is used as it is, and other values are relative paths.
        if (cover[0].contains("http") && cover[0].contains("uploads")) {
            // An absolute address is cut from "uploads" on, so everything before it, host
            // included, is replaced by the image host.
            cover[0] = cover[0].substring(cover[0].indexOf("uploads"));
            cover[0] = "http://img.cdn.example" + File.separator + cover[0];
        }else if (!cover[0].contains("http")) {
            cover[0] = "http://img.cdn.example" + File.separator + cover[0];
        }

        if (this.context == null)
            LogUtils.d("aaaaaaa");

        // The literal thumb default_book_cover, not the rewritten address, selects the bundled
        // cover; such rows hide the hint and progress bar.
        if ("default_book_cover".equals(books.get(index).getThumb())) {
            RequestBuilder<android.graphics.drawable.Drawable> requestBuilder = Glide.with(context).load(R.drawable.cover_default);
            requestBuilder = requestBuilder.transform(new CenterCrop(), new RoundedCornersTransformation(context));
            requestBuilder = requestBuilder.skipMemoryCache(true);
            requestBuilder.into(viewholder.cover);

            viewholder.hint.setVisibility(View.GONE);
            viewholder.progressBar.setVisibility(View.GONE);
        } else {
            // Both views are shown again because a recycled row may come from a default-cover book
            // that hid them.
            viewholder.hint.setVisibility(View.VISIBLE);
            viewholder.progressBar.setVisibility(View.VISIBLE);
            final String finalCover = cover[0];

            // Tied to the application context, so Glide does not end this load with the hosting
            // screen's lifecycle.
            RequestBuilder<android.graphics.drawable.Drawable> requestBuilder = Glide.with(context.getApplicationContext()).load(finalCover);
            requestBuilder = requestBuilder.transform(new CenterCrop(), new RoundedCornersTransformation(context));
            requestBuilder = requestBuilder.skipMemoryCache(true);
            requestBuilder.into(viewholder.cover);

        }
        if (editable) {
            viewholder.checkBox.setVisibility(View.VISIBLE);
            if (allSelected) {
                LogUtils.d();
                viewholder.checkBox.setChecked(App.checkStates.get(index));
            }
            // A CheckBox toggles before onClick runs, so isChecked is the new state; the tap adds
            // or removes this row's book in App.selectedBooks and records the index in
            // App.checkStates.
            viewholder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (((CheckBox) view).isChecked()) {
                        App.checkStates.put(index, true);
                        App.selectedBooks.add(books.get(index));
                    } else {
                        App.checkStates.put(index, false);
                        App.selectedBooks.remove(books.get(index));
                    }
                    LogUtils.d("dianle    " + index);
                }
            });
            // Keeps checkedStates in line with the box, including the setChecked call below, which
            // puts or removes the same key it was derived from and so changes nothing.
            viewholder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        checkedStates.put(index, true);
                    } else {
                        checkedStates.remove(index);
                    }
                }
            });
        } else {
            viewholder.checkBox.setVisibility(View.GONE);
        }
        // The box shows checked only when checkedStates holds this index, overriding any state
        // left by a recycled row or by App.checkStates above.
        if (checkedStates == null || !checkedStates.containsKey(index)) {
            viewholder.checkBox.setChecked(false);

        } else {
            viewholder.checkBox.setChecked(true);

        }
        return convertView;
    }

    static class ShanDianViewHolder {
        ImageView cover;
        TextView title;
        TextView hint;
        TextView statusText;
        ProgressBar progressBar;
        public CheckBox checkBox;
    }

}
