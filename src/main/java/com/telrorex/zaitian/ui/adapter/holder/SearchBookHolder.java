/*
 * Binds one book search result: a cover loaded with Glide, the title and description run through
 * the query highlighter, the author, a formatted word count and the category name. setQueryWord
 * sets the query used for highlighting. Any exception from the highlighter falls back to the raw
 * title or description. Before display, the description is trimmed and then stripped of all
 * whitespace by replaceBlank.
 */
package com.telrorex.zaitian.ui.adapter.holder;

import android.text.SpannableString;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telrorex.zaitian.R;
import com.telrorex.zaitian.model.search.Search;
import com.telrorex.zaitian.ui.base.adapter.ViewHolderImpl;
import com.telrorex.zaitian.utils.HighlightUtils;
import com.telrorex.zaitian.utils.StringUtilTrim;
import com.telrorex.zaitian.utils.StringUtils;

import java.text.MessageFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchBookHolder extends ViewHolderImpl<Search> {

    public ImageView mIvCover;
    public TextView mTvName;
    public TextView mTvBrief;
    public TextView mTvAuthor;
    public TextView tv_book_wordcount;
    public TextView tv_bookcate;
    public String mSearchWord;

    @Override public void initView() {
        mIvCover = (ImageView) findById(R.id.iv_high_score_selection);
        mTvName = (TextView) findById(R.id.tv_selection_title);
        mTvBrief = (TextView) findById(R.id.tv_selection_desc);
        mTvAuthor = (TextView) findById(R.id.tv_book_author);
        tv_book_wordcount = (TextView) findById(R.id.tv_book_wordcount);
        tv_bookcate = (TextView) findById(R.id.tv_bookcate);
    }

    @Override public void onBind(Search value, int pos) {
        // If the cover fails to load, ic_load_error is shown in its place.
        Glide.with(getContext())
                .load(value.getThumb())
                .error(R.drawable.ic_load_error)
                .into(mIvCover);

        try {
            SpannableString name = HighlightUtils.highlightText(getContext().getResources().getColor(R.color.colorPrimary), mSearchWord, value.getTitle());
            mTvName.setText(name);
        } catch (Exception e) {
            mTvName.setText(value.getTitle());
            e.printStackTrace();
        }

        try {
            SpannableString desc = HighlightUtils.highlightText(getContext().getResources().getColor(R.color.colorPrimary), mSearchWord, value.getDescription());
            // Appending an empty string turns the highlighted text into a plain String so it can
            // be trimmed and stripped; that String carries no span styling.
            mTvBrief.setText(replaceBlank(StringUtilTrim.trim(desc + "")));
        } catch (Exception e) {
            mTvBrief.setText(replaceBlank(StringUtilTrim.trim(value.getDescription())));
            e.printStackTrace();
        }

        mTvAuthor.setText(value.getAuthor());
        // The word count must not be null, since intValue is called on it directly; the formatted
        // count is followed by the character 字.
        String wordcount = MessageFormat.format("{0}字", StringUtils.intChange2Str(value.getWordcount().intValue()));
        tv_book_wordcount.setText(wordcount);
        tv_bookcate.setText(value.getCatename());
    }

    /**
     * 删除字符串中所有的空白字符（空格、回车、换行、制表符等），null 返回空字符串
     */
    public static String replaceBlank(String s) {
        String dest = "";
        if (s != null) {
            // The \s* alternative matches every run of whitespace, so replaceAll removes them all;
            // for example, a, space, b, tab, c becomes abc.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(s);
            dest = m.replaceAll("");
        }
        return dest;
    }

    @Override public int getItemLayoutId() {
        return R.layout.item_notice3_search_book_start2;
    }

    public void setQueryWord(String queryWord) {
        mSearchWord = queryWord;
    }
}
