package com.telrorex.zaitian.widget.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * The parts of a whole-list adapter its delegates use: an extra row (ItemView) and the layouts of
 * the load-more row's three states (Options).
 */
public class WholeAdapter {

    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View view);
    }

    public static class Options {
        public int loadMoreId;
        public int errorId;
        public int noMoreId;
    }
}
