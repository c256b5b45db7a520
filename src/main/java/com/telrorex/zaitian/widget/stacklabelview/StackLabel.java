/*
 * Shows a list of strings as rounded labels in a wrapping flex layout, rebuilding every label view
 * from the list on each change. setLabels copies the given list. refresh removes the views and
 * recreates them with tap and long-press handlers. The protected hooks labelView, styleLabel,
 * onLabelTap and onLabelLongPress let subclasses change how labels look and react. Delete mode is
 * one flag toggled by a long press; it changes each label's text and which listener method a tap
 * reports.
 */
package com.telrorex.zaitian.widget.stacklabelview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.telrorex.zaitian.widget.stacklabelview.listener.OnLabelClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Labels laid out in wrapping rows. A long press on a label turns delete mode on or off (labels
 * then show "×"); a tap reports onLabelClick, or onLabelDelete in delete mode.
 */
public class StackLabel extends FlexboxLayout {
    /**
     * This is the class's own copy. getLabels returns this list itself, so direct edits to it
     * appear only after the next refresh.
     */
    private final List<String> labels = new ArrayList<>();
    private OnLabelClickListener onLabelClickListener;
    private boolean deleteMode;

    public StackLabel(Context context) {
        this(context, null);
    }

    public StackLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }

    public void setLabels(List<String> labels) {
        // A null list clears all labels.
        this.labels.clear();
        if (labels != null) {
            this.labels.addAll(labels);
        }
        refresh();
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        onLabelClickListener = listener;
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    protected void refresh() {
        removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            TextView label = labelView(i, labels.get(i));
            // The index is captured per label, so a tap reports the position the label had when
            // this refresh built it.
            final int index = i;
            label.setOnClickListener(v -> onLabelTap(index, v));
            label.setOnLongClickListener(v -> onLabelLongPress());
            addView(label);
        }
    }

    protected TextView labelView(int index, String text) {
        TextView view = new TextView(getContext());
        float density = getResources().getDisplayMetrics().density;
        view.setPadding((int) (12 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // In delete mode the shown text gains " ×", while the listener still receives the stored
        // string without it.
        view.setText(deleteMode ? text + " ×" : text);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(15 * density);
        view.setBackground(background);
        // Each label gets its own GradientDrawable, so styleLabel can recolour one label without
        // touching the others.
        styleLabel(view, false);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int margin = (int) (5 * density);
        params.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(params);
        return view;
    }

    protected void styleLabel(TextView view, boolean selected) {
        view.setTextColor(selected ? 0xFFD83E38 : 0xFF666666);
        ((GradientDrawable) view.getBackground()).setColor(selected ? 0xFFFFEDEC : 0xFFF5F5F5);
    }

    protected void onLabelTap(int index, View view) {
        if (onLabelClickListener == null) {
            return;
        }
        if (deleteMode) {
            onLabelClickListener.onLabelDelete(index, labels.get(index));
        } else {
            onLabelClickListener.onLabelClick(index, view, labels.get(index));
        }
    }

    protected boolean onLabelLongPress() {
        deleteMode = !deleteMode;
        refresh();
        // Returning true consumes the long press, so no tap is reported after it.
        return true;
    }
}
