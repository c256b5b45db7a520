/*
 * Shows one string in a list row with the current keyword coloured by HighlightUtils. setKeyword
 * stores the keyword for every later bindData call, so it must be set before the rows are bound.
 */
package com.telrorex.zaitian.ui.adapter.item;

import android.text.SpannableString;
import android.widget.TextView;

import com.telrorex.zaitian.R;
import com.telrorex.zaitian.ui.base.adapter.SimpleItemHolder;
import com.telrorex.zaitian.utils.HighlightUtils;

/**
 * 高亮显示ITEM
 */
public class HighlightItem extends SimpleItemHolder<String> {


    private TextView textView;

    private String keyword;

    @Override
    protected int getLayoutId() {
        return R.layout.item_highlight;
    }

    @Override
    public void initViews() {
        textView = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    public void bindData(String data, int pos) {
        // If highlighting throws for any reason, the row still shows the plain string.
        try {
            SpannableString spannableString = HighlightUtils.highlightText(
                    getContext().getResources().getColor(R.color.color_highlight), keyword, data);
            textView.setText(spannableString);
        } catch (Exception e) {
            textView.setText(data);
            e.printStackTrace();
        }
    }

    //设置高亮关键词
    public void setKeyword(String key) {
        keyword = key;
    }
}
