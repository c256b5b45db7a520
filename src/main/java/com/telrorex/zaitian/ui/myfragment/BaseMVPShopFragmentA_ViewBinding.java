/*
 * Looks up the shop fragment's views by id and stores them in the fragment's fields, then clears
 * those fields again on unbind. The constructor must run after the fragment's view hierarchy is
 * inflated, because every lookup searches source. The target reference kept between the two calls
 * is how unbind tells a first call from a repeated one.
 */
package com.telrorex.zaitian.ui.myfragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stx.xhb.xbanner.XBanner;
import com.telrorex.zaitian.R;
import com.telrorex.zaitian.widget.RefreshLayout;

/**
 * Binds the {@code @BindView} fields of {@link BaseMVPShopFragmentA} (and of its subclasses, which
 * ButterKnife finds through the superclass); the project runs no annotation processor.
 */
public class BaseMVPShopFragmentA_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; unbind reads null here as "bindings already
     * cleared".
     */
    private BaseMVPShopFragmentA target;

    @UiThread
    public BaseMVPShopFragmentA_ViewBinding(BaseMVPShopFragmentA target, View source) {
        this.target = target;
        // Every lookup is required: ButterKnife's findRequiredViewAsType throws
        // IllegalStateException if the id is absent from source or the view has a different class,
        // and the quoted field name goes into that message. Dropping one of these ids from the
        // layout fails the constructor at that view, leaving the fields before it already
        // assigned.
        target.mNestScrollView = Utils.findRequiredViewAsType(
                source, R.id.nsv_content_main, "field 'mNestScrollView'", NestedScrollView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(
                source, R.id.refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
        target.mXBanner = Utils.findRequiredViewAsType(
                source, R.id.xbanner_main, "field 'mXBanner'", XBanner.class);
        target.llBookMailTop = Utils.findRequiredViewAsType(
                source, R.id.ll_book_mail_top, "field 'llBookMailTop'", LinearLayout.class);
        target.llBookMailCategory = Utils.findRequiredViewAsType(
                source, R.id.ll_book_mail_category, "field 'llBookMailCategory'", LinearLayout.class);
        target.mSwipeLayout = Utils.findRequiredViewAsType(
                source, R.id.srl_main, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
        target.cardViewBanner = Utils.findRequiredViewAsType(
                source, R.id.cv_banner_main, "field 'cardViewBanner'", CardView.class);
        // A ViewStub removes itself from its parent once inflated, so after inflation these fields
        // point at a detached stub.
        target.viewStub0 = Utils.findRequiredViewAsType(source, R.id.viewStub0, "field 'viewStub0'", ViewStub.class);
        target.viewStub1 = Utils.findRequiredViewAsType(source, R.id.viewStub1, "field 'viewStub1'", ViewStub.class);
        target.viewStub2 = Utils.findRequiredViewAsType(source, R.id.viewStub2, "field 'viewStub2'", ViewStub.class);
        target.viewStub3 = Utils.findRequiredViewAsType(source, R.id.viewStub3, "field 'viewStub3'", ViewStub.class);
        target.viewStub4 = Utils.findRequiredViewAsType(source, R.id.viewStub4, "field 'viewStub4'", ViewStub.class);
        target.viewStub5 = Utils.findRequiredViewAsType(source, R.id.viewStub5, "field 'viewStub5'", ViewStub.class);
        target.viewStubrecommend = Utils.findRequiredViewAsType(
                source, R.id.viewStub_recommend, "field 'viewStubrecommend'", ViewStub.class);
        target.llHeadBanner = Utils.findRequiredViewAsType(
                source, R.id.linear_head_book, "field 'llHeadBanner'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseMVPShopFragmentA target = this.target;
        // A second unbind throws instead of doing nothing, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be released while the fragment object itself stays
        // alive, as when only its view is destroyed.
        target.mNestScrollView = null;
        target.refreshLayout = null;
        target.mXBanner = null;
        target.llBookMailTop = null;
        target.llBookMailCategory = null;
        target.mSwipeLayout = null;
        target.cardViewBanner = null;
        target.viewStub0 = null;
        target.viewStub1 = null;
        target.viewStub2 = null;
        target.viewStub3 = null;
        target.viewStub4 = null;
        target.viewStub5 = null;
        target.viewStubrecommend = null;
        target.llHeadBanner = null;
    }
}
