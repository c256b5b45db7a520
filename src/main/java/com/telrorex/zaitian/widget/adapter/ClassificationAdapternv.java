/*
 * Presents category books as RecyclerView rows that all report TYPE_INFO, so each row is a
 * BookViewHolder inflated from one layout. A bind reveals the first item section and hides the
 * other two, sets the texts, and shows an optional toplist label that opens a screen by code. It
 * also loads the cover with Glide. Data arrives as a caller's BookDetailModel list or as BooksBean
 * items converted through BookDetailModel.of, with the beans kept in mBookBeans at the row
 * indices. A row tap sends the current row's model to a ClassificationNvItemClickListener and, if
 * a bean sits at that index, the bean to an OnItemClickListener.
 */
package com.telrorex.zaitian.widget.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrorex.zaitian.R;
import com.telrorex.zaitian.model.bean.BooksBean;
import com.telrorex.zaitian.model.shandian.BookDetailModel;
import com.telrorex.zaitian.myview.navigation.ActivityNavigator;
import com.telrorex.zaitian.utils.CommonUtils;
import com.telrorex.zaitian.utils.DebugLog;
import com.telrorex.zaitian.utils.RoundedCornersTransformation;
import com.telrorex.zaitian.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ClassificationAdapternv extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The single view type returned for every position and matched when holders are created.
     */
    public static final int TYPE_INFO = 88;
    private final LayoutInflater mLayoutInflater;
    /**
     * Each instance keeps its own list: the caller's list by reference, without copying it.
     */
    public List<BookDetailModel> mBooks = new ArrayList<>();
    /**
     * Receives both row taps and change-button taps; when null, those taps do nothing.
     */
    private ClassificationNvItemClickListener mOnItemClickListener;
    private Context mContext;
    /**
     * Row i's BooksBean sits at index i. Filled by the BooksBean constructor and
     * addItems(Collection<BooksBean>); empty for an adapter built from a model list.
     */
    private final List<BooksBean> mBookBeans = new ArrayList<>();
    private OnItemClickListener mBookClickListener;

    public ClassificationAdapternv(Activity activity, List<BookDetailModel> bookDetailModels) {
        this.mContext = activity;
        this.mBooks = bookDetailModels;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * For the Kotlin category list: each BooksBean is shown as a BookDetailModel, and a row tap
     * reports the BooksBean to an OnItemClickListener.
     */
    public ClassificationAdapternv(Activity activity, Collection<BooksBean> books) {
        // A fresh adapter-owned list is passed on, so converted rows never go into a caller's
        // list. Nothing can observe the adapter yet, so no notification is sent.
        this(activity, new ArrayList<BookDetailModel>());
        for (BooksBean bean : books) {
            // Model and bean are appended together, keeping their indices equal.
            mBooks.add(BookDetailModel.of(bean));
            mBookBeans.add(bean);
        }
    }

    public void addItem(BookDetailModel book, int position) {
        // Inserting at the size appends; any larger position is ignored. The bean list is not
        // changed here.
        if (position <= mBooks.size()) {
            mBooks.add(position, book);
            notifyItemInserted(position);
        }
    }

    private RecyclerView.ViewHolder getViewHolderByViewType(ViewGroup parent, int viewType) {

        // A holder is built only for TYPE_INFO, the one value getItemViewType returns.
        switch (viewType) {
            case TYPE_INFO:
                View view = mLayoutInflater.inflate(2131492966, parent, false);
                return new BookViewHolder(view);
        }
     return null;
    }

    public void addItems(List<BookDetailModel> books, int position) {
        // A null or empty list is a no-op. With 6 rows and 3 items at position 6, rows 6 to 8 are
        // notified; positions outside 0..size make ArrayList.addAll throw.
        if (books != null && books.size() > 0) {
            mBooks.addAll(position, books);
            notifyItemRangeInserted(position, books.size());
        }
    }

    public void clearItems() {
        // The size is kept before clearing so the removal notice can name the old count. When
        // there are no rows, the beans are left untouched here; resetItems clears them regardless.
        int size = mBooks.size();
        if (size > 0) {
            mBooks.clear();
            mBookBeans.clear();
            notifyItemRangeRemoved(0, size);
        }
    }

    @Override
    public int getItemCount() {
        return mBooks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final BookDetailModel book = mBooks.get(position);

        if(holder instanceof BookViewHolder) {
            final BookViewHolder bookHolder = (BookViewHolder) holder;
            // Section visibility is reset on every bind because recycled holders keep whatever the
            // last book set; only itemType0 is visible.
            bookHolder.itemType0.setVisibility(View.VISIBLE);
            bookHolder.itemType1.setVisibility(View.GONE);
            bookHolder.itemType2.setVisibility(View.GONE);
            bookHolder.book0Title.setText(CommonUtils.convertForDisplay(book.getTitle(), mContext));
            bookHolder.book0Desc.setText(CommonUtils.convertForDisplay(CommonUtils.removeWhitespace(StringUtils.trimWhitespace(book.getDescription())), mContext));
            bookHolder.book0Author.setText(CommonUtils.convertForDisplay(book.getAuthor(), mContext));
            bookHolder.cate.setText(CommonUtils.convertForDisplay(book.getCatename(), mContext));
            // For example, a word count of 35000 is shown as "35000字" after conversion.
            bookHolder.zishu.setText(CommonUtils.convertForDisplay(book.getWordcount() + "字", mContext));
            // The change button reports only that it was tapped, with no book or position.
            bookHolder.tvChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onChangeClicked();
                    }
                }
            });

            final String toplist = book.getToplist();

            // Both branches set visibility so a reused holder cannot show an earlier book's label.
            // Null and empty toplist both hide it.
            if (TextUtils.isEmpty(toplist)) {
                bookHolder.book0Comment.setVisibility(View.GONE);
            } else {
                bookHolder.book0Comment.setVisibility(View.VISIBLE);
                bookHolder.book0Comment.setText(toplist);
                bookHolder.book0Comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens by toplist_code, not by the displayed toplist text, together with
                        // the category name. The cast works because mContext only ever comes from
                        // an Activity.
                        String toplist_code = book.getToplist_code();
                        ActivityNavigator.openByCode((Activity) mContext
                        , toplist_code, book.getCatename(), 1);
                    }
                });
            }


            RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(mContext).load(book.getThumb());
            // Cropping happens before rounding, the memory cache is skipped on each bind, and one
            // drawable serves as both placeholder and error image.
            request = request.transform(new CenterCrop(), new RoundedCornersTransformation(mContext));
            request = request.skipMemoryCache(true);
            request = request.placeholder(2131623943);
            request = request.error(2131623943);
            request.into(bookHolder.bookPic);

            // The listener reads the holder's current position and book at click time.
            bookHolder.rlGoodBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after binding still applies.
                    // With none set, the click does nothing.
                    // A holder bound outside a RecyclerView has no adapter position and keeps the
                    // bound one.
                    int pos = bookHolder.getBindingAdapter() == null ? position : bookHolder.getBindingAdapterPosition();
                    // A pending removal leaves no adapter position, and the tap is then ignored.
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (mOnItemClickListener != null) {
                        // The model passed is read at the click-time position, not the one
                        // captured at bind.
                        mOnItemClickListener.onItemClicked(mBooks.get(pos), bookHolder.bookPic, pos);
                    }
                    // The bean listener fires only if mBookBeans has an entry at this index.
                    if (mBookClickListener != null && pos < mBookBeans.size()) {
                        mBookClickListener.onItemClick(mBookBeans.get(pos), bookHolder.bookPic, pos);
                    }
                }
            });
        }else if (holder instanceof BookViewHolderPic) {
            final BookViewHolderPic bookHolder = (BookViewHolderPic) holder;
            // Unlike the main row, this cover gets no crop or corner transform.
            RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(mContext).load(book.getThumb());
            request = request.skipMemoryCache(true);
            request = request.placeholder(2131623943);
            request = request.error(2131623943);
            request.into(bookHolder.ivBookTopPic0);

            bookHolder.ivBookTopPic0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DebugLog.error("getToplistboolist:"+book.getToplist()+"  "+ position+"  "+book.getThumb());
                    // The final argument depends on the bind-time position: 33 gives 2, while 32
                    // and all others give 1.
                    if (position == 32) {
                        ActivityNavigator.openByCode((Activity) mContext
                                , book.getToplist(), book.getCatename(), 1);
                    } else if (position == 33) {
                        ActivityNavigator.openByCode((Activity) mContext
                                , book.getToplist(), book.getCatename(), 2);
                    } else {
                        ActivityNavigator.openByCode((Activity) mContext
                                , book.getToplist(), book.getCatename(), 1);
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
    public int getItemViewType(int position) {
            // The type does not depend on the position or its book.
            return TYPE_INFO;
    }

    @Override
    public long getItemId(int position) {
        // Using the position as the id means a row's id changes when rows before it are added or
        // removed.
        return position;
    }

    public void removeItem(int position) {
        // Out-of-range positions at or past the end do nothing. The bean at the same index is
        // dropped too, keeping both lists in step.
        if (position < mBooks.size()) {
            mBooks.remove(position);
            if (position < mBookBeans.size()) {
                mBookBeans.remove(position);
            }
            notifyItemRemoved(position);
        }
    }

    public void resetItems(List<BookDetailModel> books) {
        clearItems();
    }

    //定义子项点击接口
    public interface ClassificationNvItemClickListener {
        void onItemClicked(BookDetailModel book, ImageView imageView, int position);
        void onChangeClicked();
    }

    /**
     * 设置传递过来的OnClickListener
     */

    public void setOnItemClickListener(ClassificationNvItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void addItem(BookDetailModel book) {
        // Adds at index mBooks.size(), after the last row.
        addItem(book, mBooks.size());
    }

    public void addItems(List<BookDetailModel> books) {
        // Appends after the last row; null or empty input changes nothing.
        addItems(books, getItemCount());
    }

    /** Appends a next page of the Kotlin category list (BooksBean), shown and reported like the constructor's. */
    public void addItems(Collection<BooksBean> books) {
        // The start is recorded before appending. With 8 rows and 12 beans, rows 8 to 19 are
        // notified, and the beans fill indices 8 to 19 if mBookBeans also held 8.
        int start = mBooks.size();
        for (BooksBean bean : books) {
            mBooks.add(BookDetailModel.of(bean));
            mBookBeans.add(bean);
        }
        notifyItemRangeInserted(start, books.size());
    }

    public void resetItems() {
        // The beans are cleared first, which also covers the case where clearItems skips them
        // because there are no rows.
        mBookBeans.clear();
        clearItems();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        // The two setOnItemClickListener overloads make a bare null ambiguous, so a cast is
        // required. Each setter keeps its own listener.
        mBookClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(BooksBean bean, ImageView view, int position);
    }

    /**
     * Resolves all child views once when the holder is created, so binds only set content.
     */
    public static class BookViewHolder extends RecyclerView.ViewHolder {

        TextView book0Title;
        TextView book0Desc;
        TextView book0Author;
        TextView book0Score;
        TextView tvCategoryDesc;
        TextView tvCategoryHotWord;
        TextView book0Comment;
        TextView zishu;
        TextView cate;
        ImageView bookPic;
        LinearLayout itemType0;
        LinearLayout itemType1;
        LinearLayout itemType2;
        TextView tvChange;
        RelativeLayout rlRecommendGoodBook;
        RelativeLayout rlGoodBook;
        ImageView ivBookCategory;
        ImageView ivBookTop;
        ImageView ivBookBoy;
        ImageView ivBookGirl;

        BookViewHolder(@NonNull View itemView) {
            super(itemView);
            rlRecommendGoodBook = itemView.findViewById(R.id.rl_recommend_good_book);
            rlGoodBook = itemView.findViewById(2131296987);
            tvCategoryHotWord = itemView.findViewById(R.id.tv_category_hotword);
            tvCategoryDesc = itemView.findViewById(R.id.tv_category_desc);
            bookPic = itemView.findViewById(R.id.bookPic);
            book0Title = itemView.findViewById(R.id.book_0_title);
            book0Desc = itemView.findViewById(R.id.book_0_desc);
            book0Author = itemView.findViewById(R.id.book_0_author);
            zishu = itemView.findViewById(R.id.zi_shu);
            cate = itemView.findViewById(R.id.cate);
            book0Score = itemView.findViewById(R.id.book_0_score);
            tvChange = itemView.findViewById(R.id.tv_change);
            book0Comment = itemView.findViewById(R.id.book_0_comment);
            itemType0 = itemView.findViewById(R.id.itemType0);
            itemType1 = itemView.findViewById(R.id.itemType1);
            itemType2 = itemView.findViewById(R.id.itemType2);
            ivBookCategory = itemView.findViewById(R.id.iv_book_category);
            ivBookTop = itemView.findViewById(R.id.iv_book_top);
            ivBookBoy = itemView.findViewById(R.id.iv_book_boy);
            ivBookGirl = itemView.findViewById(R.id.iv_book_girl);

        }
    }

    /**
     * Keeps one image view, found once when the holder is constructed.
     */
    public static class BookViewHolderPic extends RecyclerView.ViewHolder {

        ImageView ivBookTopPic0;

        BookViewHolderPic(@NonNull View itemView) {
            super(itemView);
            ivBookTopPic0 = itemView.findViewById(R.id.iv_book_top_pic_0);

        }
    }


}
