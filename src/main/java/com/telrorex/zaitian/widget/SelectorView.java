/*
 * Builds a horizontal strip of equal-width dropdown tabs, one for each list given to
 * setSelectData. Each tab's title starts as the list's first entry, and a tap opens a
 * ListPopupWindow that shows every entry. Picking an entry puts it in the title and highlights it
 * in the popup. It also reports the tab index (kept as the tab's view tag) and the entry index to
 * the one listener that all tabs share. An arrow rotation follows the open and closed state.
 * onDismiss resets that state when the popup closes by any route other than the tab's own second
 * tap.
 */
package com.telrorex.zaitian.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telrorex.zaitian.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：选项卡筛选框
 */

public class SelectorView extends LinearLayout {

    public interface ItemSelectedListener {
        void onItemSelected(int selectorIndex, int itemIndex);
    }

    private ItemSelectedListener listener;
    /**
     * Set to this view in the public constructor. createPopup reads its first child as the anchor
     * for every tab's popup.
     */
    private ViewGroup container;

    protected SelectorView() {
        super(null);
    }

    public SelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = this;
    }

    private class SelectorItem extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener,
            PopupWindow.OnDismissListener {

        private ImageView arrow;
        private TextView title;
        private ItemAdapter adapter;
        private ListPopupWindow popupWindow;
        private Animation showAnimation;
        private Animation hideAnimation;
        private final List<String> items = new ArrayList<>();
        /**
         * True while a tap has opened the popup. onClick toggles on it, and onDismiss clears it,
         * so the hide animation plays once per close.
         */
        private boolean expanded = false;

        public SelectorItem(Context context) {
            this(context, null);
        }

        public SelectorItem(Context context, AttributeSet attrs) {
            super(context, attrs);
            initViews();
            init();
            bindClick();
        }

        private void bindClick() {
            setOnClickListener(this);
        }

        private void initViews() {
            // The row is inflated without attaching and then added, so the layout params it gets
            // come from this item.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.view_selector_item, this, false);
            addView(v);

            title = v.findViewById(R.id.selector_title);
            arrow = v.findViewById(R.id.selector_arrow);
            arrow.setScaleType(ImageView.ScaleType.MATRIX);
        }

        private void init() {
            loadAnimations();
        }

        private void showPopup() {
            // The popup and its adapter are created on the first open only. Until then adapter is
            // null.
            if (popupWindow == null) createPopup();
            popupWindow.show();
        }

        private void dismissPopup() {
            if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
        }

        /**
         * Appends to the items already held, so a second call duplicates entries. An empty list
         * throws IndexOutOfBoundsException at get(0).
         */
        private void setItems(List<String> items) {
            this.items.addAll(items);
            title.setText(this.items.get(0));
        }

        @Override
        public void onClick(View view) {
            // A tap on an open tab closes it directly. Setting expanded to false first makes the
            // onDismiss that follows skip a second hide animation.
            if (expanded) {
                dismissPopup();
                expanded = false;
                arrow.startAnimation(hideAnimation);
            } else {
                showPopup();
                expanded = true;
                arrow.startAnimation(showAnimation);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            title.setText(items.get(i));
            // The tag is the Integer index set in addSelectorItem. For example, the third tab
            // reports selectorIndex 2.
            if (listener != null) listener.onItemSelected((int) getTag(), i);
            // getView reads this index to color the row the next time the rows are drawn.
            adapter.selectedIndex = i;
            // Dismissing runs onDismiss, which clears expanded and rotates the arrow back.
            popupWindow.dismiss();
        }

        @Override
        public void onDismiss() {
            // The guard keeps a close that started from onClick, where expanded is already false,
            // from replaying the animation.
            if (expanded) {
                expanded = false;
                arrow.startAnimation(hideAnimation);
            }
        }

        private void createPopup() {
            popupWindow = new ListPopupWindow(getContext());
            adapter = new ItemAdapter();
            // Child 0 of the SelectorView is the first tab, so every tab's popup uses that same
            // anchor.
            popupWindow.setAnchorView(container.getChildAt(0));
            popupWindow.setAdapter(adapter);
            popupWindow.setWidth(ListPopupWindow.MATCH_PARENT);
            popupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
            // Modal, so the popup takes focus while it is shown.
            popupWindow.setModal(true);
            popupWindow.setOnItemClickListener(this);
            popupWindow.setOnDismissListener(this);
        }

        private void loadAnimations() {
            showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.arrow_rotate_down);
            hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.arrow_rotate_up);
            showAnimation.setInterpolator(new LinearInterpolator());
            hideAnimation.setInterpolator(new LinearInterpolator());
            // fillAfter keeps the arrow in its rotated pose after the animation ends, so it stays
            // turned while the list is open.
            showAnimation.setFillAfter(true);
            hideAnimation.setFillAfter(true);
        }

        private class ItemAdapter extends BaseAdapter {

            /**
             * Starts at 0 to match the title, which setItems fills with the first entry.
             */
            int selectedIndex = 0;

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int i) {
                return items.get(i);
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                ItemHolder holder;

                // Rows are reused through the holder stored in the view tag, which saves a
                // findViewById call on each bind.
                if (view == null) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.view_selector_list_item, null, false);
                    holder = new ItemHolder();
                    holder.textView = view.findViewById(R.id.text);
                    view.setTag(holder);
                } else {
                    holder = (ItemHolder) view.getTag();
                }
                // 选中项高亮
                if (selectedIndex == i) {
                    holder.textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAppFilter));
                } else {
                    holder.textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorText));
                }

                holder.textView.setText(items.get(i));
                return view;
            }

            private class ItemHolder {
                TextView textView;
            }
        }
    }

    public void setOnItemSelectedListener(ItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectData(List<List<String>> data) {
        // Each inner list becomes one tab, indexed from 0. Calling this again appends more tabs
        // whose tags start over at 0.
        for (int i = 0; i < data.size(); i++) {
            addSelectorItem(i, data.get(i));
        }
    }

    public void setSelectData(List<String>... data) {
        for (int i = 0; i < data.length; i++) {
            addSelectorItem(i, data[i]);
        }
    }

    private void addSelectorItem(int tag, List<String> items) {
        SelectorItem item = new SelectorItem(getContext());
        // A width of 0 with weight 1 splits the width evenly in the default horizontal
        // orientation. For example, three tabs each get a third.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        item.setLayoutParams(params);
        // This tag is the selectorIndex that the tab reports on selection.
        item.setTag(tag);
        item.setItems(items);
        addView(item);
    }
}
