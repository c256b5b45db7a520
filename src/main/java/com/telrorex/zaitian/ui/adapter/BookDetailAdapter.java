/*
 * Turns a list of BookDetailModel into at most four book cards for an AdapterView, each with a
 * rounded cover loaded by Glide, a title and a category. Rows reuse view holders kept in the view
 * tag, and a tap on a card's container hands that card's book to the optional BookClickListener.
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

import com.telrorex.zaitian.R;
import com.telrorex.zaitian.model.shandian.BookDetailModel;
import com.telrorex.zaitian.utils.RoundedCornersTransformation;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

public class BookDetailAdapter extends BaseAdapter {

    private List<BookDetailModel> books;
    private Context context;
    /**
     * Optional; while null, taps on a card do nothing.
     */
    private BookClickListener onBookClickListener;

    public BookDetailAdapter(Context context, List<BookDetailModel> book1s) {
        this.context = context;
        this.books = book1s;
    }

    @Override
    public BookDetailModel getItem(int position) {
        return books.get(position);
    }

    public void setOnBookClickListener(BookClickListener onBookClickListener) {
        this.onBookClickListener = onBookClickListener;
    }

    @Override
    public int getCount() {
        // Caps the rows at four: seven books give 4, three give 3, and a null or empty list gives
        // 0.
        if (books == null || books.size() == 0) {
            return 0;
        } else if (books.size() > 4) {
            return 4;
        }
        return books.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookViewHolder viewHolder;
        if (convertView == null) {
            // The context must be an Activity, because its inflater is used; any other context
            // fails this cast.
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_spec_book, parent, false);
            viewHolder = new BookViewHolder();
            viewHolder.cover = convertView.findViewById(R.id.cover_iv);
            viewHolder.title = convertView.findViewById(R.id.title_tv);
            viewHolder.container = convertView.findViewById(R.id.container);
            viewHolder.category = convertView.findViewById(R.id.item_spec_category_tv);
            viewHolder.extra = convertView.findViewById(R.id.item_spec_extra_tv);

            // The holder rides in the tag so a recycled row skips the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BookViewHolder) convertView.getTag();
        }

        final BookDetailModel book = books.get(position);
        // Each bind starts a new Glide load into the reused ImageView, center-cropped then
        // rounded, bypassing the memory cache and showing the placeholder both while loading and
        // on failure.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(book.getThumb());
        requestBuilder.transform(new CenterCrop(), new RoundedCornersTransformation(context));
        requestBuilder.skipMemoryCache(true);
        requestBuilder.placeholder(R.mipmap.cover_placeholder);
        requestBuilder.error(R.mipmap.cover_placeholder);
        requestBuilder.into(viewHolder.cover);
        viewHolder.title.setText(book.getTitle());
        viewHolder.category.setText(book.getCatename());
        // A fresh listener per bind captures this position's book, so a recycled row reports the
        // book it now shows, not an earlier one.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBookClickListener != null) {
                    onBookClickListener.onBookClick(book);
                }
            }
        });

        return convertView;
    }

    public interface BookClickListener {
        void onBookClick(BookDetailModel book);
    }

    private class BookViewHolder {
        private ImageView cover;
        private TextView title;
        private TextView extra;
        private TextView category;
        private LinearLayout container;
    }
}
