/*
 * Binds one search result into a row: a cover loaded by Glide, the title and description
 * highlighted for the search keyword, and the author, word count and category. setKeyword stores
 * the keyword used by later bindData calls. The title and description each have their own try, so
 * a failure falls back to plain text for that field alone.
 */
package com.telrorex.zaitian.ui.adapter.item;

import android.text.SpannableString;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrorex.zaitian.R;
import com.telrorex.zaitian.model.search.Search;
import com.telrorex.zaitian.ui.base.adapter.SimpleItemHolder;
import com.telrorex.zaitian.utils.DebugLog;
import com.telrorex.zaitian.utils.HighlightUtils;
import com.telrorex.zaitian.utils.RoundedCornersTransformation;
import com.telrorex.zaitian.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class SearchResultItem extends SimpleItemHolder<Search> {

    private ImageView coverView;
    private TextView titleView;
    private TextView descView;
    private TextView authorView;
    private TextView wordCountView;
    private TextView categoryView;

    private String keyword;        //关键词

    /**
     * The first alternative, \s*, already matches every whitespace character, including tab, CR
     * and LF, so all whitespace is removed. For example, "a b\n c" becomes "abc". Null gives an
     * empty string.
     */
    public static String stripWhitespace(String str) {
        return str != null ? Pattern.compile("\\s*|\t|\r|\n").matcher(str).replaceAll("") : "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_search;
    }

    @Override
    public void initViews() {
        coverView = (ImageView) findViewById(R.id.iv_thumb);
        titleView = (TextView) findViewById(R.id.tv_title);
        descView = (TextView) findViewById(R.id.tv_desc);
        authorView = (TextView) findViewById(R.id.tv_author);
        wordCountView = (TextView) findViewById(R.id.tv_word_count);
        categoryView = (TextView) findViewById(R.id.tv_category);
    }

    @Override
    public void bindData(Search data, int pos) {
        DebugLog.debug("onBind mSearchWord:" + keyword);
        RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(getContext()).load(data.getThumb());
        // CenterCrop runs before the rounded-corner transform, so the corners are cut from the
        // image after it has been cropped; the default cover is shown if loading fails.
        request = request.transform(new CenterCrop(), new RoundedCornersTransformation(getContext()));
        request = request.error(R.drawable.bg_cover_default);
        request.into(coverView);
        try {
            SpannableString spTitle = HighlightUtils
                    .highlightText(getContext().getResources().getColor(R.color.color_highlight), keyword, data.getTitle());
            titleView.setText(spTitle);
        } catch (Exception e) {
            titleView.setText(data.getTitle());
            e.printStackTrace();
        }

        try {
            SpannableString spDesc = HighlightUtils
                    .highlightText(getContext().getResources().getColor(R.color.color_highlight), keyword, data.getDescription());
            // Concatenating with "" turns the SpannableString into a plain String, so the
            // highlight spans are dropped. Only the trimmed text with all whitespace removed
            // reaches the view.
            descView.setText(stripWhitespace(StringUtils.trimWhitespace("" + spDesc)));
        } catch (Exception e) {
            descView.setText(stripWhitespace(StringUtils.trimWhitespace(data.getDescription())));
            e.printStackTrace();
        }

        authorView.setText(data.getAuthor());

        // The count is shown in units of ten thousand with one decimal place. For example, 123456
        // gives 12.3456, which is formatted as 12.3 and followed by 万字.
        float wordd = data.getWordcount() / 10000f;
        DecimalFormat df = new DecimalFormat("0.0");
        wordCountView.setText(df.format(wordd) + "万字");
        categoryView.setText(data.getCatename());
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
