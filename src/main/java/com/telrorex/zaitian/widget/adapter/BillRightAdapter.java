/*
 * RecyclerView adapter for a book list. Each BookDetailModel row shows a title, a trimmed
 * description, the author, the category, a word count and a cover loaded with Glide. When rows
 * come in as BooksBean collections, mBookBeans stays parallel to mBooks, so a tapped position
 * gives both the display model and its source bean. The change methods update the lists first and
 * then send the matching insert or remove notification. A row tap calls each of the two listener
 * types that is set.
 */
package com.telrorex.zaitian.widget.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrorex.zaitian.R;
import com.telrorex.zaitian.model.bean.BooksBean;
import com.telrorex.zaitian.model.shandian.BookDetailModel;
import com.telrorex.zaitian.ui.net.model.Book;
import com.telrorex.zaitian.utils.CommonUtils;
import com.telrorex.zaitian.utils.RoundedCornersTransformation;
import com.telrorex.zaitian.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 说明：右侧书籍列表
 */
public class BillRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The books shown by this instance; each adapter keeps its own list.
     */
    public List<BookDetailModel> mBooks = new ArrayList<>();
    private final LayoutInflater mLayoutInflater;
    private Context mContext;
    private BookClickListener mOnItemClickListener;
    /**
     * Filled only by the Collection<BooksBean> path, and it can be shorter than mBooks. Every
     * lookup in it checks the size first.
     */
    private final List<BooksBean> mBookBeans = new ArrayList<>();
    private OnItemClickListener mBookClickListener;

    @Override
    public int getItemCount() {
        return mBooks.size();
    }


    private RecyclerView.ViewHolder getViewHolderByViewType(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder vh;
        // Only one row type exists, so viewType is ignored.
        vh = new BookViewHolder(mLayoutInflater.inflate(R.layout.item_book, viewGroup, false));
        return vh;
    }

    public static class BookViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rlGoodBook;
        TextView catenameTv;
        TextView zishubill;
        ImageView bookPic;
        TextView book0Title;
        TextView book0Desc;
        TextView book0Author;
        ImageView ivBookCategory;
        ImageView ivBookTop;
        ImageView ivBookBoy;
        ImageView ivBookGirl;

        BookViewHolder(@NonNull View v) {
            super(v);
            rlGoodBook = v.findViewById(R.id.rlGoodBook);
            catenameTv = v.findViewById(R.id.catenameTv);
            zishubill = v.findViewById(R.id.zishubill);
            bookPic = v.findViewById(R.id.bookPic);
            book0Title = v.findViewById(R.id.book0Title);
            book0Desc = v.findViewById(R.id.book0Desc);
            book0Author = v.findViewById(R.id.book0Author);
            ivBookCategory = v.findViewById(R.id.ivBookCategory);
            ivBookTop = v.findViewById(R.id.ivBookTop);
            ivBookBoy = v.findViewById(R.id.ivBookBoy);
            ivBookGirl = v.findViewById(R.id.ivBookGirl);
        }
    }

    public BillRightAdapter(Activity context, List<BookDetailModel> books) {
        mContext = context;
        // Keeps the caller's list reference, so the insert and remove methods below change that
        // list.
        mBooks = books;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * For the Kotlin bill list: each BooksBean is shown as a BookDetailModel, and a row tap
     * reports the BooksBean to an OnItemClickListener.
     */
    public BillRightAdapter(Context context, Collection<BooksBean> books) {
        mContext = context;
        // A fresh list is needed here because addItems inserts into mBooks.
        mBooks = new ArrayList<>();
        mLayoutInflater = LayoutInflater.from(context);
        // books is a Collection, not a List, so this call takes the BooksBean overload, which
        // fills both lists.
        addItems(books);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final BookDetailModel book = mBooks.get(i);
        if (viewHolder instanceof BookViewHolder) {
            final BookViewHolder holder = (BookViewHolder) viewHolder;
            holder.book0Title.setText(CommonUtils.convertForDisplay(book.getTitle(), mContext));
            // Whitespace is trimmed and removed before the description is converted for display.
            holder.book0Desc.setText(CommonUtils.convertForDisplay(CommonUtils.removeWhitespace(StringUtils.trimWhitespace(book.getDescription())), mContext));
            holder.book0Author.setText(CommonUtils.convertForDisplay(book.getAuthor(), mContext));
            holder.catenameTv.setText(CommonUtils.convertForDisplay(book.getCatename(), mContext));
            // Appends the 字 suffix, so a word count of 12000 shows as "12000字".
            holder.zishubill.setText(CommonUtils.convertForDisplay(book.getWordcount() + "字", mContext));
            RequestBuilder<android.graphics.drawable.Drawable> requestBuilder = Glide.with(mContext).load(book.getThumb());
            // Center-crop runs first, then the rounded corners are cut from the cropped image.
            requestBuilder = requestBuilder.transform(new CenterCrop(), new RoundedCornersTransformation(mContext));
            // The memory cache is skipped, so each bind loads the cover again instead of reusing a
            // bitmap held in memory.
            requestBuilder = requestBuilder.skipMemoryCache(true);
            requestBuilder = requestBuilder.placeholder(R.mipmap.icon_default);
            requestBuilder = requestBuilder.error(R.mipmap.icon_default);
            requestBuilder.into(holder.bookPic);
            // The book and its cover view are passed to the listener together with the position
            // read at click time, so it reflects later inserts and removals. A holder bound
            // outside a RecyclerView keeps the bound one.
            holder.rlGoodBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getBindingAdapter() == null ? i : holder.getBindingAdapterPosition();
                    // NO_POSITION (-1) comes back while the row is being removed or is not yet
                    // laid out. The tap is dropped instead of being used as a list index.
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(book, holder.bookPic, pos);
                    }
                    // Guarded because rows added through the BookDetailModel list overloads have
                    // no bean.
                    if (mBookClickListener != null && pos < mBookBeans.size()) {
                        mBookClickListener.onItemClick(mBookBeans.get(pos), holder.bookPic, pos);
                    }
                }
            });
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return getViewHolderByViewType(viewGroup, viewType);
    }

    public void addItem(Book book) {
        addItem(book, mBooks.size());
    }

    public void addItem(Book book, int position) {
        if (position <= mBooks.size()) {
            notifyItemInserted(position);
        }
    }

    public void addItems(List<BookDetailModel> books) {
        // Appends at the end. With 10 rows and 5 new books, rows 10 to 14 are inserted and (10, 5)
        // is notified.
        addItems(books, getItemCount());
    }

    public void addItems(List<BookDetailModel> books, int start) {
        // A null or empty list changes nothing and sends no notification.
        if (books == null || books.size() <= 0) return;

        // start must lie between 0 and size, or addAll throws. This path does not add to
        // mBookBeans.
        mBooks.addAll(start, books);
        notifyItemRangeInserted(start, books.size());
    }

    public void clearItems() {
        // The size is read before clearing so that the removed range is right. mBookBeans is not
        // cleared here.
        int size = mBooks.size();

        if (size > 0) {
            mBooks.clear();
            notifyItemRangeRemoved(0, size);
        }
    }

    public void removeItem(int position) {
        // Positions at or past the end are ignored.
        if (position < mBooks.size()) {
            mBooks.remove(position);
            // Removes the same index from mBookBeans so both lists stay aligned.
            if (position < mBookBeans.size()) {
                mBookBeans.remove(position);
            }
            notifyItemRemoved(position);
        }
    }

    public void resetItems(List<Book> books) {
        clearItems();
    }

    public void resetItems() {
        // Clears the beans as well as the models, then clearItems sends the removal.
        mBookBeans.clear();
        clearItems();
    }

    /**
     * Appends the BooksBean page after the current last item.
     */
    public void addItems(Collection<BooksBean> books) {
        // Each bean is converted in iteration order, so details[k] matches the bean at the same
        // index in mBookBeans.
        List<BookDetailModel> details = new ArrayList<>();
        for (BooksBean bean : books) {
            details.add(BookDetailModel.of(bean));
        }
        // The beans are added before addItems sends its insert notification, so they are already
        // there for any tap after it. An empty collection leaves both lists unchanged.
        mBookBeans.addAll(books);
        addItems(details);
    }

    public interface OnItemClickListener {
        void onItemClick(BooksBean bean, ImageView view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mBookClickListener = listener;
    }

    public interface BookClickListener {

        void onItemClick(BookDetailModel book, ImageView bookImage, int position);

    }


    /**
     * Overloads the setter above. A null argument needs a cast to choose between them.
     */
    public void setOnItemClickListener(BookClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is its position, so an id follows the index rather than the book.
        return position;
    }
}
