/*
 * Adds single or multiple selection to StackLabel. Selected indexes are kept in a list, labelView
 * paints them in the selected colours, and each tap in select mode updates the list and rebuilds
 * the labels. A tap then reports to up to three listeners, in order: the StackLabelView listener
 * (onLabelChanged when selecting, then onLabelClick), then the interfaces listener's onClick, then
 * StackLabel's own listener. Long presses are declined, so delete mode is never turned on.
 */
package com.telrorex.zaitian.widget.stacklabelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter labels: in select mode a tap selects the label (only that one, or toggles it when
 * multi-selectable) and reports it; setLabels(labels, selected) preselects one.
 */
public class StackLabelFirst extends StackLabel {
    /**
     * Positions of the labels shown as selected.
     */
    private final List<Integer> selected = new ArrayList<>();
    private boolean selectMode;
    private boolean multiSelectable;
    private StackLabelView.OnLabelClickListener labelViewListener;
    private com.telrorex.zaitian.widget.stacklabelview.interfaces.OnLabelClickListener clickListener;

    public StackLabelFirst(Context context) {
        super(context);
    }

    public StackLabelFirst(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setMultiSelectable(boolean multiSelectable) {
        this.multiSelectable = multiSelectable;
    }

    public void setLabels(List<String> labels, int selectedIndex) {
        // Preselecting turns select mode on and resets the selection before the views are built,
        // so the first refresh already shows it.
        selectMode = true;
        selected.clear();
        selected.add(selectedIndex);
        setLabels(labels);
    }

    public void setLabelsFirst(ArrayList<String> labels, int selectedIndex) {
        setLabels(labels, selectedIndex);
    }

    public void setOnLabelClickListener(StackLabelView.OnLabelClickListener listener) {
        labelViewListener = listener;
    }

    public void setOnLabelClickListener(com.telrorex.zaitian.widget.stacklabelview.interfaces.OnLabelClickListener listener) {
        clickListener = listener;
    }

    @Override
    protected TextView labelView(int index, String text) {
        TextView view = super.labelView(index, text);
        styleLabel(view, selected.contains(index));
        return view;
    }

    @Override
    protected void onLabelTap(int index, View view) {
        if (selectMode) {
            if (!multiSelectable) {
                selected.clear();
                selected.add(index);
            } else if (!selected.remove(Integer.valueOf(index))) {
                selected.add(index);
            }
            refresh();
            if (labelViewListener != null) {
                labelViewListener.onLabelChanged(index, getLabels().get(index));
            }
        }
        if (labelViewListener != null) {
            labelViewListener.onLabelClick(index, view, getLabels().get(index));
        }
        if (clickListener != null) {
            clickListener.onClick(index, view, getLabels().get(index));
        }
        super.onLabelTap(index, view);
    }

    @Override
    protected boolean onLabelLongPress() {
        // Returning false leaves the long press unconsumed and delete mode unchanged.
        return false;
    }
}
