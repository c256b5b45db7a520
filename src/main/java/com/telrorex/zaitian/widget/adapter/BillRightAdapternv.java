/*
 * Shows book rows in a RecyclerView with one layout per row: title, description, author, category,
 * word count and a rounded cover loaded through Glide. Rows come either from a BookDetailModel
 * list the caller passes in, or from BooksBean items converted with BookDetailModel.of. Converted
 * beans are also kept in mBookBeans, at the same index as their row. A row tap resolves the row's
 * current position and reports it to a BillItemClickListener with the model. When a bean exists at
 * that index, the tap also goes to an OnItemClickListener with the bean.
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

public class BillRightAdapternv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Built once from the activity in the constructor and reused for every row inflation.
     */
    private final LayoutInflater mLayoutInflater;
    /**
     * Each instance keeps its own list: the caller's list by reference, without copying it.
     * Changes the caller later makes to that list appear here, and the caller must notify the
     * adapter itself.
     */
    public List<BookDetailModel> mBooks = new ArrayList<>();
    private BillItemClickListener mOnItemClickListener;
    private Context mContext;
    /**
     * Parallel to mBooks: index i holds the bean behind row i. Only
     * addItems(Collection<BooksBean>) fills it, so an adapter built from a BookDetailModel list
     * alone keeps it empty and skips bean clicks.
     */
    private final List<BooksBean> mBookBeans = new ArrayList<>();
    private OnItemClickListener mBookClickListener;

    public BillRightAdapternv(Activity activity, List<BookDetailModel> bookDetailModels) {
        // The activity serves as the context for both inflation and Glide requests.
        this.mContext = activity;
        this.mBooks = bookDetailModels;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * For the Kotlin bill list: each BooksBean is shown as a BookDetailModel, and a row tap
     * reports the BooksBean to an OnItemClickListener.
     */
    public BillRightAdapternv(Activity activity, Collection<BooksBean> books) {
        // Starts from a fresh list owned by the adapter, so converted rows never land in a list
        // the caller holds.
        this(activity, new ArrayList<BookDetailModel>());
        addItems(books);
    }

    public void addItem(Book book, int position) {
        if (position <= mBooks.size()) {
            notifyItemInserted(position);
        }
    }

    /**
     * The view type is ignored and getItemViewType is not overridden, so every row inflates the
     * same layout into a BookViewHolder. attachToRoot is false so the row gets layout params from
     * the parent while RecyclerView attaches it itself.
     */
    private RecyclerView.ViewHolder getViewHolderByViewType(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(2131492967, parent, false);
        return new BookViewHolder(view);
    }

    public void addItems(List<BookDetailModel> books, int position) {
        // A null or empty list returns without sending a notification.
        if (books != null && books.size() > 0) {
            // position must lie in 0..size, or ArrayList.addAll throws. With 5 rows and 3 new
            // items at position 5, the notification covers rows 5 to 7. Only mBooks grows here;
            // mBookBeans is not touched.
            mBooks.addAll(position, books);
            notifyItemRangeInserted(position, books.size());
        }
    }

    public void clearItems() {
        // The size is read before clearing because notifyItemRangeRemoved needs the old count; an
        // empty list sends nothing. mBookBeans is left as it is, while resetItems() clears both.
        int size = mBooks.size();
        if (size > 0) {
            mBooks.clear();
            notifyItemRangeRemoved(0, size);
        }
    }

    @Override
    public int getItemCount() {
        return mBooks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // RecyclerView only binds positions below getItemCount(), which is mBooks.size().
        final BookDetailModel book = mBooks.get(position);
        if (holder instanceof BookViewHolder) {
            final BookViewHolder bookHolder = (BookViewHolder) holder;

            bookHolder.book0Title.setText(CommonUtils.convertForDisplay(book.getTitle(), mContext));
            // The description is trimmed and then has its whitespace removed before the same
            // display conversion every text here goes through.
            bookHolder.book0Desc.setText(CommonUtils.convertForDisplay(CommonUtils.removeWhitespace(StringUtils.trimWhitespace(book.getDescription())), mContext));
            bookHolder.book0Author.setText(CommonUtils.convertForDisplay(book.getAuthor(), mContext));
            bookHolder.catenameTv.setText(CommonUtils.convertForDisplay(book.getCatename(), mContext));
            // The word count gets the suffix before conversion, so 120000 becomes "120000字".
            bookHolder.zishubill.setText(CommonUtils.convertForDisplay(book.getWordcount()+"字", mContext));

            RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(mContext).load(book.getThumb());
            // CenterCrop runs before the rounding, so the corners are cut from the already cropped
            // image.
            request = request.transform(new CenterCrop(), new RoundedCornersTransformation(mContext));
            // Bypassing the memory cache means each bind decodes the cover again, even one shown a
            // moment ago.
            request = request.skipMemoryCache(true);
            // The same drawable stands in while loading and after a failed load.
            request = request.placeholder(2131623943);
            request = request.error(2131623943);
            request.into(bookHolder.bookPic);

            // The listener is set again on every bind because holders are recycled. It captures
            // this bind's book; the position is read when the row is clicked, so it reflects later
            // inserts and removals.
            bookHolder.rlGoodBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after binding still applies.
                    // With none set, the click does nothing.
                    // A holder bound outside a RecyclerView has no adapter position and keeps the
                    // bound one.
                    int pos = bookHolder.getBindingAdapter() == null ? position : bookHolder.getBindingAdapterPosition();
                    // A row removed while a layout is pending has no adapter position, so the tap
                    // is dropped instead of indexing a stale row.
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClicked(book, bookHolder.bookPic, pos);
                    }
                    // The bean is read at the click-time position. The size check keeps rows that
                    // have no bean from throwing.
                    if (mBookClickListener != null && pos < mBookBeans.size()) {
                        mBookClickListener.onItemClick(mBookBeans.get(pos), bookHolder.bookPic, pos);
                    }
                }
            });

        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return getViewHolderByViewType(parent, viewType);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a row's id changes when rows are inserted or removed
        // before it.
        return position;
    }

    public void removeItem(int position) {
        // A position at or past the end is ignored. The bean at the same index goes too, so
        // mBookBeans stays aligned with the rows.
        if (position < mBooks.size()) {
            mBooks.remove(position);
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
        // Beans are cleared first; clearItems then empties the rows and sends one removal
        // notification.
        mBookBeans.clear();
        clearItems();
    }

    /**
     * Appends the BooksBean page after the current last item.
     */
    public void addItems(Collection<BooksBean> books) {
        // Each bean becomes one display model in order; an empty collection ends with no rows
        // added and no notification.
        List<BookDetailModel> details = new ArrayList<>();
        for (BooksBean bean : books) {
            details.add(BookDetailModel.of(bean));
        }
        // Beans are appended at the end just as the rows will be. If both lists were aligned
        // before, bean i still matches row i afterwards.
        mBookBeans.addAll(books);
        addItems(details);
    }

    public interface OnItemClickListener {
        void onItemClick(BooksBean bean, ImageView view, int position);
    }

    /**
     * Two setOnItemClickListener overloads exist, so a bare null argument is ambiguous to the
     * compiler and must be cast. Each setter replaces only its own listener.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mBookClickListener = listener;
    }

    //定义子项点击接口
    public interface BillItemClickListener {
        void onItemClicked(BookDetailModel book, ImageView imageView, int position);

    }


    public void setOnItemClickListener(BillItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void addItem(Book book) {
        addItem(book, mBooks.size());
    }

    public void addItems(List<BookDetailModel> books) {
        addItems(books, getItemCount());
    }

    /**
     * Looks up the row's views once per holder, so binding only sets their content.
     */
    public static class BookViewHolder extends RecyclerView.ViewHolder {

        TextView book0Title;
        TextView book0Desc;
        TextView book0Author;
        ImageView bookPic;
        TextView zishubill;
        LinearLayout rlGoodBook;
        TextView catenameTv;
        ImageView ivBookCategory;
        ImageView ivBookTop;
        ImageView ivBookBoy;
        ImageView ivBookGirl;
        BookViewHolder(@NonNull View itemView) {
            super(itemView);
            rlGoodBook = itemView.findViewById(R.id.ll_good_book);
            catenameTv = itemView.findViewById(R.id.catename_tv);
            zishubill = itemView.findViewById(R.id.zi_shu_bill);
            bookPic = itemView.findViewById(R.id.bookPic);
            book0Title = itemView.findViewById(R.id.book_0_title);
            book0Desc = itemView.findViewById(R.id.book_0_desc);
            book0Author = itemView.findViewById(R.id.book_0_author);
            ivBookCategory = itemView.findViewById(R.id.iv_book_category);
            ivBookTop = itemView.findViewById(R.id.iv_book_top);
            ivBookBoy = itemView.findViewById(R.id.iv_book_boy);
            ivBookGirl = itemView.findViewById(R.id.iv_book_girl);

        }
    }



}
