/*
 * Shows one keyword suggestion with the current query highlighted in the primary colour.
 * setQueryWord supplies the query that onBind passes to HighlightUtils, and if highlighting
 * throws, the plain keyword is shown instead.
 */
package com.telrorex.zaitian.ui.adapter.holder;

import android.text.SpannableString;
import android.widget.TextView;

import com.telrorex.zaitian.R;
import com.telrorex.zaitian.ui.base.adapter.ViewHolderImpl;
import com.telrorex.zaitian.utils.HighlightUtils;

public class KeyWordHolder extends ViewHolderImpl<String> {

    public TextView mTvName;
    /**
     * Query set by setQueryWord; it stays null until then and is passed to the highlighter as it
     * is.
     */
    public String mSearchWord;

    @Override public void initView() {
        mTvName = (TextView) findById(R.id.keyword_tv_name);
    }

    @Override public void onBind(String value, int pos) {
        try {
            SpannableString spannableString = HighlightUtils.highlightText(getContext().getResources().getColor(R.color.colorPrimary), mSearchWord, value);
            mTvName.setText(spannableString);
        } catch (Exception e) {
            mTvName.setText(value);
            e.printStackTrace();
        }
    }

    @Override public int getItemLayoutId() {
        return R.layout.item_bill1_keyword_thread2;
    }

    public void setQueryWord(String queryWord) {
        mSearchWord = queryWord;
    }
}
