/*
 * Connects FTReadActivity's view fields to views in its layout and wires the feedback view's click
 * to onFeedbackClick. The constructor runs after the base binding and looks up each field by id
 * under the source view. unbind clears the same fields, removes the listener and then lets the
 * base class unbind. The binding keeps the activity in target until unbind, which marks the
 * binding cleared by nulling target.
 */
package com.telrorex.zaitian.ui.reader;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrorex.zaitian.ui.base.BaseActivity_ViewBinding;
import com.telrorex.zaitian.widget.page.PageView;
import com.google.android.material.appbar.AppBarLayout;
import com.telrorex.zaitian.R;

public class FTReadActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null while bound; unbind treats null here as a second call.
     */
    private FTReadActivity target;

    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View feedbackView;

    @UiThread
    public FTReadActivity_ViewBinding(FTReadActivity target) {
        // Uses the window's decor view as the root, so any view in the activity's window can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FTReadActivity_ViewBinding(FTReadActivity target, View source) {
        // The base class binds its own fields first; unbind mirrors this by calling super.unbind
        // last.
        super(target, source);
        this.target = target;

        // Each required lookup throws IllegalStateException naming the quoted field if the id is
        // not found under source or the view has another type. A layout change therefore fails
        // here instead of later through a null field.
        target.tvBookCategoryTitle = Utils.findRequiredViewAsType(source, 2131297372, "field 'tvBookCategoryTitle'", TextView.class);
        target.tvCategoryBookProgress = Utils.findRequiredViewAsType(source, 2131297382, "field 'tvCategoryBookProgress'", TextView.class);
        target.tvCategoryBookAuthor = Utils.findRequiredViewAsType(source, 2131297381, "field 'tvCategoryBookAuthor'", TextView.class);
        target.tvBookReadRecord = Utils.findRequiredViewAsType(source, 2131297411, "field 'tvBookReadRecord'", TextView.class);
        target.rl_book_read_head_bg = Utils.findRequiredViewAsType(source, 2131296984, "field 'rl_book_read_head_bg'", RelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mLlCategoryList = Utils.findRequiredViewAsType(source, 2131296742, "field 'mLlCategoryList'", LinearLayout.class);
        target.mDlSlide = Utils.findRequiredViewAsType(source, 2131296922, "field 'mDlSlide'", DrawerLayout.class);
        target.mAblTopMenu = Utils.findRequiredViewAsType(source, 2131296918, "field 'mAblTopMenu'", AppBarLayout.class);
        target.read_book_jianfan = Utils.findRequiredViewAsType(source, 2131296921, "field 'read_book_jianfan'", TextView.class);
        target.mPvPage = Utils.findRequiredViewAsType(source, 2131296926, "field 'mPvPage'", PageView.class);
        target.mTvPageTip = Utils.findRequiredViewAsType(source, 2131296952, "field 'mTvPageTip'", TextView.class);
        target.mLlBottomMenu = Utils.findRequiredViewAsType(source, 2131296925, "field 'mLlBottomMenu'", LinearLayout.class);
        target.mTvPreChapter = Utils.findRequiredViewAsType(source, 2131296953, "field 'mTvPreChapter'", TextView.class);
        target.mSbChapterProgress = Utils.findRequiredViewAsType(source, 2131296927, "field 'mSbChapterProgress'", SeekBar.class);
        target.mTvNextChapter = Utils.findRequiredViewAsType(source, 2131296950, "field 'mTvNextChapter'", TextView.class);
        target.mTvCategory = Utils.findRequiredViewAsType(source, 2131296949, "field 'mTvCategory'", ImageView.class);
        target.mTvNightMode = Utils.findRequiredViewAsType(source, 2131296951, "field 'mTvNightMode'", ImageView.class);
        target.mTvBrightNess = Utils.findRequiredViewAsType(source, 2131296948, "field 'mTvBrightNess'", ImageView.class);
        target.mTvSetting = Utils.findRequiredViewAsType(source, 2131296954, "field 'mTvSetting'", ImageView.class);
        target.mLvCategory = Utils.findRequiredViewAsType(source, 2131296923, "field 'mLvCategory'", ListView.class);
        target.ivBookCategory = Utils.findRequiredViewAsType(source, 2131296682, "field 'ivBookCategory'", ImageView.class);
        target.ivBlackBack = Utils.findRequiredViewAsType(source, 2131296680, "field 'ivBlackBack'", ImageView.class);

        // Looked up once as a plain View because it is both assigned to tvFeedback and given the
        // click listener.
        feedbackView = Utils.findRequiredView(source, 2131297391, "field 'tvFeedback' and method 'onFeedbackClick'");
        target.tvFeedback = Utils.castView(feedbackView, 2131297391, "field 'tvFeedback'", TextView.class);
        // Ignores clicks that arrive before a re-enable step posted to the main thread has run, so
        // a fast double tap calls onFeedbackClick once.
        feedbackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onFeedbackClick();
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied into a local and the field is nulled before clearing, so a repeated
        // unbind throws at the check instead of touching the activity again.
        FTReadActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the layout's views after unbind.
        target.tvBookCategoryTitle = null;
        target.tvCategoryBookProgress = null;
        target.tvCategoryBookAuthor = null;
        target.tvBookReadRecord = null;
        target.rl_book_read_head_bg = null;
        target.toolbar = null;
        target.mLlCategoryList = null;
        target.mDlSlide = null;
        target.mAblTopMenu = null;
        target.read_book_jianfan = null;
        target.mPvPage = null;
        target.mTvPageTip = null;
        target.mLlBottomMenu = null;
        target.mTvPreChapter = null;
        target.mSbChapterProgress = null;
        target.mTvNextChapter = null;
        target.mTvCategory = null;
        target.mTvNightMode = null;
        target.mTvBrightNess = null;
        target.mTvSetting = null;
        target.mLvCategory = null;
        target.ivBookCategory = null;
        target.ivBlackBack = null;
        target.tvFeedback = null;

        // The listener captures target, so it is removed before the view reference is dropped.
        feedbackView.setOnClickListener(null);
        feedbackView = null;

        super.unbind();
    }
}
