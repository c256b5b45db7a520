/*
 * Binds a list of BooksBean entries into RecyclerView rows, each showing a Glide-loaded cover, a
 * title, a whitespace-stripped description and an author / category line. RecyclerView asks
 * getItemViewType for a type, then onCreateViewHolder maps that type to a holder that looks up its
 * child views once, then onBindViewHolder fills the holder from mBooks at the bound position. The
 * list given to the constructor is shared with the caller; addItems, removeItem and clearItems
 * change it and then send the matching notify call so rows and data stay aligned. Clicks go to a
 * single OnItemClickListener that each handler reads when tapped, so it may be set or replaced at
 * any time.
 */
package com.telrorex.zaitian.widget.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.telrorex.zaitian.ui.net.model.Book;
import com.telrorex.zaitian.ui.net.model.BookMallModel;
import com.telrorex.zaitian.utils.CommonUtils;
import com.telrorex.zaitian.utils.RoundedCornersTransformation;
import com.telrorex.zaitian.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GoodBookItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View type for the full info row built by BookViewHolder; getItemViewType returns it for
     * every position.
     */
    public static final int TYPE_INFO = 88;

    /**
     * View type mapped to BookViewHolderPic, whose row shows only a cover image.
     */
    public static final int TYPE_PIC = 89;

    /**
     * Created once from the activity and reused for every row inflation in
     * getViewHolderByViewType.
     */
    private final LayoutInflater mLayoutInflater;

    /**
     * The activity, passed to Glide.with, which ties image requests to that activity's lifecycle,
     * and to CommonUtils.convertForDisplay.
     */
    private Context mContext;
    /**
     * Read at click time by the row handlers, so a listener set after rows are bound still gets
     * their clicks; while null, clicks are ignored.
     */
    private GoodBookItemAdapter.OnItemClickListener mOnItemClickListener;

    /**
     * Each instance keeps the list it was given, not a copy.
     */
    public List<BookMallModel.DataBean.FrameBean.BooksBean> mBooks = new ArrayList<>();

    /**
     * Stores books by reference, replacing the field's initial ArrayList; changes the caller later
     * makes to that list reach the screen only after one of the notify calls.
     */
    public GoodBookItemAdapter(Activity activity, List<BookMallModel.DataBean.FrameBean.BooksBean> books) {
        mContext = activity;
        mBooks = books;
        mLayoutInflater = LayoutInflater.from(activity);
    }

    /**
     * Inflates the layout for TYPE_INFO or TYPE_PIC with attachToRoot false, since RecyclerView
     * attaches row views itself; any other type falls through to null.
     */
    private RecyclerView.ViewHolder getViewHolderByViewType(ViewGroup parent, int viewType) {
        View view = null;

        switch (viewType) {

            case TYPE_INFO:
                view = mLayoutInflater.inflate(2131492980, parent, false);
                return new BookViewHolder(view);

            case TYPE_PIC:
                view = mLayoutInflater.inflate(2131492977, parent, false);
                return new BookViewHolderPic(view);

            default:
                break;
        }

        return null;

    }

    /**
     * Removes every whitespace character, not only the ends: the \s* alternative matches each run
     * of whitespace (and empty gaps, which are replaced by nothing), so "a b\n c" becomes "abc". A
     * null input gives the empty string.
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    public void addItem(Book _Book, int position) {
        if (position <= mBooks.size()) {
            notifyItemInserted(position);
        }
    }


    /**
     * Inserts items starting at position, which must lie in 0..size for List.addAll; with 3 items
     * and two new ones at 3, rows 3 and 4 are added and notifyItemRangeInserted(3, 2) follows.
     * Null or empty input returns without any notification.
     */
    public void addItems(List<BookMallModel.DataBean.FrameBean.BooksBean> items, int position) {
        if (items == null || items.size() <= 0) {
            return;
        }

        mBooks.addAll(position, items);

        // The notification follows the list change so RecyclerView sees the new size and items
        // when it rebinds.
        notifyItemRangeInserted(position, items.size());

    }

    public void clearItems() {
        // The count is taken before clear because the list is empty afterwards; with 5 items the
        // call is notifyItemRangeRemoved(0, 5), and an empty list sends nothing.
        int itemCount = mBooks.size();
        if (itemCount > 0) {
            mBooks.clear();
            notifyItemRangeRemoved(0, itemCount);
        }
    }

    @Override
    public int getItemCount() {
        return mBooks.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return getViewHolderByViewType(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The book is read at the bind position, so mBooks must already hold any change
        // RecyclerView was notified about.
        final BookMallModel.DataBean.FrameBean.BooksBean _book = mBooks.get(position);

        if (holder instanceof BookViewHolder) {
            final BookViewHolder infoHolder = (BookViewHolder) holder;

            // Every bind sets the three sections and the badge explicitly, because a recycled
            // holder still carries the visibility left by its previous row.
            infoHolder.itemType0.setVisibility(View.VISIBLE);
            infoHolder.itemType1.setVisibility(View.GONE);
            infoHolder.itemType2.setVisibility(View.GONE);

            // Rows 0 and 1 show the hot badge; a recycled holder hides it again on later rows.
            if (position == 0 || position == 1) {
                infoHolder.ivHot.setVisibility(View.VISIBLE);
            } else {
                infoHolder.ivHot.setVisibility(View.GONE);
            }
            infoHolder.book0Title.setText(CommonUtils.convertForDisplay(_book.getTitle(), mContext));
            // The description goes through StringUtils.trimWhitespace and then replaceBlank, so no
            // whitespace is left, inner spaces and line breaks included, before the display
            // conversion.
            infoHolder.book0Desc.setText(CommonUtils.convertForDisplay(replaceBlank(StringUtils.trimWhitespace(_book.getDescription())), mContext));

            // Author and category are joined with two spaces, a slash and two spaces, giving text
            // such as "A  /  B".
            infoHolder.book0Author.setText(CommonUtils.convertForDisplay(_book.getAuthor() + "  /  "
                    + _book.getCatename(), mContext));

            // Carries no row data: the change button on every row reports the same onChangeClick.
            infoHolder.tvChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnItemClickListener) {
                        mOnItemClickListener.onChangeClick();
                    }
                }
            });

            // Glide applies CenterCrop before the rounded-corner transform, so the corners are cut
            // from the cropped image; skipMemoryCache bypasses Glide's memory cache on each bind,
            // and one drawable serves as both placeholder and error image. Calling into on a
            // recycled view cancels that view's earlier request.
            RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(mContext).load(_book.getThumb());
            request = request.transform(new CenterCrop(), new RoundedCornersTransformation(mContext));
            request = request.skipMemoryCache(true);
            request = request.placeholder(2131623943);
            request = request.error(2131623943);
            request.into(infoHolder.bookPic);


            // The callback gets the bound book, its cover view and the position read at click
            // time, so it reflects later inserts and removals. A holder bound outside a
            // RecyclerView keeps the bound one.
            infoHolder.rlGoodBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = infoHolder.getBindingAdapter() == null ? position : infoHolder.getBindingAdapterPosition();
                    if (null != mOnItemClickListener && pos != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(_book, infoHolder.bookPic, pos);
                    }
                }
            });

        } else if (holder instanceof BookViewHolderPic) {
            // Loads the cover into the single image with the same Glide settings as the info row.
            BookViewHolderPic picPicHolder = (BookViewHolderPic) holder;

            RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(mContext).load(_book.getThumb());
            request = request.transform(new CenterCrop(), new RoundedCornersTransformation(mContext));
            request = request.skipMemoryCache(true);
            request = request.placeholder(2131623943);
            request = request.error(2131623943);
            request.into(picPicHolder.ivBookTopPic0);

            picPicHolder.ivBookTopPic0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = position;

                }
            });


        }

    }

    @Override
    public int getItemViewType(int position) {

        // Every position reports TYPE_INFO; the lookup still throws for a position outside the
        // list.
        BookMallModel.DataBean.FrameBean.BooksBean _book = mBooks.get(position);

        return TYPE_INFO;

    }

    /**
     * Positions at or past the end are ignored with no notification; otherwise the item is removed
     * before notifyItemRemoved so the adapter size already matches.
     */
    public void removeItem(int position) {
        if (position < mBooks.size()) {
            mBooks.remove(position);
            this.notifyItemRemoved(position);
        }
    }


    /**
     * Delegates to clearItems, removing every row with one range-removed notification when the
     * list was non-empty.
     */
    public void resetItems(List<Book> newDatas) {
        clearItems();

    }

    /**
     * Replaces any earlier listener; passing null stops click reporting.
     */
    public void setOnItemClickListener(GoodBookItemAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public long getItemId(int position) {

        // IDs equal positions, so a row's id changes whenever an item before it is inserted or
        // removed.
        return position;
    }

    public void addItem(Book _Book) {
        addItem(_Book, mBooks.size());

    }

    /**
     * Appends at the end by inserting at getItemCount().
     */
    public void addItems(List<BookMallModel.DataBean.FrameBean.BooksBean> items) {
        addItems(items, getItemCount());
    }


    /**
     * Holder for TYPE_PIC rows; its image view is found once when the holder is created.
     */
    public static class BookViewHolderPic extends RecyclerView.ViewHolder {
        ImageView ivBookTopPic0;

        BookViewHolderPic(@NonNull View itemView) {
            super(itemView);
            ivBookTopPic0 = itemView.findViewById(R.id.iv_book_top_pic0);
        }
    }

    /**
     * Holder for TYPE_INFO rows; all child views are found once here so binding never searches the
     * view tree again.
     */
    public static class BookViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlRecommendGoodBook;
        RelativeLayout rlGoodBook;
        TextView tvCategoryHotWord;
        TextView tvCategoryDesc;
        ImageView bookPic;
        TextView book0Title;
        TextView book0Desc;
        TextView book0Author;
        TextView book0Score;
        TextView tvChange;
        TextView book0Comment;
        LinearLayout itemType0, itemType1, itemType2;
        ImageView ivBookCategory, ivBookTop, ivBookBoy, ivBookGirl, ivHot;

        BookViewHolder(@NonNull View itemView) {
            super(itemView);


            rlRecommendGoodBook = itemView.findViewById(R.id.rl_recommend_good_book);
            rlGoodBook = itemView.findViewById(R.id.rl_good_book);
            tvCategoryHotWord = itemView.findViewById(R.id.tv_category_hot_word);
            tvCategoryDesc = itemView.findViewById(R.id.tv_category_desc);
            bookPic = itemView.findViewById(R.id.iv_book_pic0);
            book0Title = itemView.findViewById(R.id.book0_title);
            book0Desc = itemView.findViewById(R.id.book0_desc);
            book0Author = itemView.findViewById(R.id.book0_author);
            book0Score = itemView.findViewById(R.id.book0_score);
            tvChange = itemView.findViewById(R.id.tv_change);
            book0Comment = itemView.findViewById(R.id.book0_comments);

            itemType0 = itemView.findViewById(R.id.ll_item_type_0);
            itemType1 = itemView.findViewById(R.id.ll_item_type_1);
            itemType2 = itemView.findViewById(R.id.ll_item_type_2);

            ivBookCategory = itemView.findViewById(R.id.iv_book_category);
            ivBookTop = itemView.findViewById(R.id.iv_book_top);
            ivBookBoy = itemView.findViewById(R.id.iv_book_category_type0);
            ivBookGirl = itemView.findViewById(R.id.iv_book_category_type1);
            ivHot = itemView.findViewById(R.id.iv_hot);

        }
    }

    /**
     * Receives row clicks with the bound book, its cover view and the current adapter position,
     * and change-button taps, which carry no row data.
     */
    public interface OnItemClickListener {
        void onItemClick(BookMallModel.DataBean.FrameBean.BooksBean book, ImageView imageView,
                         int position);

        void onChangeClick();

    }


}
