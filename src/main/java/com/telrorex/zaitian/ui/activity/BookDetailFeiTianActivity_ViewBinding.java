/*
 * ButterKnife-style view binding for BookDetailFeiTianActivity. The constructor first lets the
 * base binding wire its own fields. It then looks up each layout view in the source view by
 * resource id, casts it to the declared type and stores it in a field on the activity. unbind
 * reverses this. It nulls every one of those fields and drops the target, so a binding can be
 * cleared exactly once. It then hands off to the base unbind.
 */
package com.telrorex.zaitian.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import com.telrorex.zaitian.R;
import com.telrorex.zaitian.ui.base.BaseActivity_ViewBinding;
import com.telrorex.zaitian.widget.RefreshLayout;
import com.telrorex.zaitian.widget.stacklabelview.StackLabel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class BookDetailFeiTianActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound; it stays set until unbind, and a null value is how unbind tells that
   * the bindings were already cleared.
   */
  private BookDetailFeiTianActivity target;

  /**
   * super runs first, so the base binding's fields are set before this class's fields. Each
   * findRequiredViewAsType call fails with an exception naming the field if the id is missing from
   * the layout or the view has a different type. One absent view therefore stops the whole
   * binding.
   */
  @UiThread
  public BookDetailFeiTianActivity_ViewBinding(BookDetailFeiTianActivity target, View source) {
    super(target, source);

    this.target = target;

    // The lookups do not depend on each other; their order only decides which missing view is
    // reported first.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.book_title, "field 'mTvTitle'", TextView.class);
    target.mLinearAddBook = Utils.findRequiredViewAsType(source, R.id.linear_add_book, "field 'mLinearAddBook'", LinearLayout.class);
    target.mTvChase = Utils.findRequiredViewAsType(source, R.id.book_add, "field 'mTvChase'", TextView.class);
    target.mTvRead = Utils.findRequiredViewAsType(source, R.id.book_read, "field 'mTvRead'", TextView.class);
    target.ivTopThumb = Utils.findRequiredViewAsType(source, R.id.img_top_thumb, "field 'ivTopThumb'", ImageView.class);
    target.ivTopSmallThumb = Utils.findRequiredViewAsType(source, R.id.img_top_small_thumb, "field 'ivTopSmallThumb'", ImageView.class);
    target.bookStackLabel = Utils.findRequiredViewAsType(source, R.id.book_stack_label, "field 'bookStackLabel'", StackLabel.class);
    target.lianzaiTv = Utils.findRequiredViewAsType(source, R.id.lianzai_tv, "field 'lianzaiTv'", TextView.class);
    target.tvAuthorWordCount = Utils.findRequiredViewAsType(source, R.id.tv_author_wordcount, "field 'tvAuthorWordCount'", TextView.class);
    target.book_author = Utils.findRequiredViewAsType(source, R.id.book_author, "field 'book_author'", TextView.class);
    target.tvExpandableTextview = Utils.findRequiredViewAsType(source, R.id.tv_expandable_textview, "field 'tvExpandableTextview'", TextView.class);
    target.framelayoutHead = Utils.findRequiredViewAsType(source, R.id.framelayout_head, "field 'framelayoutHead'", FrameLayout.class);
    target.tvLastChapterTitle = Utils.findRequiredViewAsType(source, R.id.tv_last_chapter_title, "field 'tvLastChapterTitle'", TextView.class);
    target.tvLastChapterTime = Utils.findRequiredViewAsType(source, R.id.tv_last_chapter_time, "field 'tvLastChapterTime'", TextView.class);
    target.ivAddRead = Utils.findRequiredViewAsType(source, R.id.book_img_add_read, "field 'ivAddRead'", ImageView.class);
    // The recommendation grid is looked up under the id load, so the layout must hold a GridView
    // under that id.
    target.gvSameTypeRecommend = Utils.findRequiredViewAsType(source, R.id.load, "field 'gvSameTypeRecommend'", GridView.class);
    target.myToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'myToolBar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBar'", AppBarLayout.class);
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
    target.mLlBottomView = Utils.findRequiredViewAsType(source, R.id.ll_bottom_view, "field 'mLlBottomView'", LinearLayout.class);
    target.tvSerialize = Utils.findRequiredViewAsType(source, R.id.tv_serialize, "field 'tvSerialize'", TextView.class);
    target.rlLastestCategory = Utils.findRequiredViewAsType(source, R.id.rl_latest_category, "field 'rlLastestCategory'", RelativeLayout.class);
    // The last lookup; after the constructor returns, every listed activity field refers to a live
    // view in source.
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
  }

  /**
   * Must run at most once per binding; it pairs with the constructor and leaves the activity
   * without references to its views.
   */
  @Override
  public void unbind() {
    BookDetailFeiTianActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's reference is cleared before the fields, so even if the base unbind fails
    // later, this binding already counts as cleared.
    this.target = null;

    target.mRefreshLayout = null;
    target.mTvTitle = null;
    target.mLinearAddBook = null;
    target.mTvChase = null;
    target.mTvRead = null;
    target.ivTopThumb = null;
    target.ivTopSmallThumb = null;
    target.bookStackLabel = null;
    target.lianzaiTv = null;
    target.tvAuthorWordCount = null;
    target.book_author = null;
    target.tvExpandableTextview = null;
    target.framelayoutHead = null;
    target.tvLastChapterTitle = null;
    target.tvLastChapterTime = null;
    target.ivAddRead = null;
    target.gvSameTypeRecommend = null;
    target.myToolBar = null;
    target.collapsingToolbarLayout = null;
    target.appBar = null;
    target.mSwipeLayout = null;
    target.mLlBottomView = null;
    target.tvSerialize = null;
    target.rlLastestCategory = null;
    target.mNestedScrollView = null;

    // The base class releases its own bindings last, mirroring the constructor, where it bound
    // first.
    super.unbind();
  }
}
