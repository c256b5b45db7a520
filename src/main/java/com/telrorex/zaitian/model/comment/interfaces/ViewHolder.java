package com.telrorex.zaitian.model.comment.interfaces;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The item holder the click listeners of this package receive. */
public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }
}
