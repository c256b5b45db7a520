/*
 * Binds the seven annotated view fields of a BBillFragment to views found by id in a source view,
 * and clears them again on unbind.
 */
package com.telrorex.zaitian.ui.myfragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrorex.zaitian.R;
import com.telrorex.zaitian.widget.RefreshLayout;
import com.telrorex.zaitian.widget.recycleview.RecyclerViewUpRefresh;

/**
 * Provides unbinding for {@link BBillFragment}.
 *
 */
public class BBillFragment_ViewBinding implements Unbinder {

    private BBillFragment target;

    @UiThread
    public BBillFragment_ViewBinding(BBillFragment target, View source) {
        this.target = target;
        // Each lookup throws, naming the field, if the id is missing or the view has another type,
        // so the layout must hold all seven views.
        target.refreshLayout = Utils.findRequiredViewAsType(
                source, R.id.reload_layout, "field 'refreshLayout'", RefreshLayout.class);
        target.bill_rightRv = Utils.findRequiredViewAsType(
                source, R.id.bill_rightRv, "field 'bill_rightRv'", RecyclerViewUpRefresh.class);
        target.bill_rightRvnv = Utils.findRequiredViewAsType(
                source, R.id.bill_rightRvnv, "field 'bill_rightRvnv'", RecyclerViewUpRefresh.class);
        target.mNestScrollView = Utils.findRequiredViewAsType(
                source, R.id.mNestScrollView, "field 'mNestScrollView'", NestedScrollView.class);
        target.rv_menu = Utils.findRequiredViewAsType(
                source, R.id.rv_menu, "field 'rv_menu'", RecyclerView.class);
        target.llnan = Utils.findRequiredViewAsType(
                source, R.id.ll_nan, "field 'llnan'", LinearLayout.class);
        target.llnv = Utils.findRequiredViewAsType(
                source, R.id.ll_female, "field 'llnv'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BBillFragment target = this.target;
        // Because target is cleared on the first call, a second unbind throws; the fields are
        // nulled so the fragment keeps no views afterward.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.bill_rightRv = null;
        target.bill_rightRvnv = null;
        target.mNestScrollView = null;
        target.rv_menu = null;
        target.llnan = null;
        target.llnv = null;
    }
}
