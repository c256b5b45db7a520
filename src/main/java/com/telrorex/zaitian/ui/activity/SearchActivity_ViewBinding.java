/*
 * Binds SearchActivity's view fields to the views with matching ids in the inflated layout and
 * clears them again on unbind, after the base class's binding.
 */
package com.telrorex.zaitian.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.telrorex.zaitian.R;
import com.telrorex.zaitian.ui.base.BaseActivity_ViewBinding;
import com.telrorex.zaitian.widget.RefreshLayout;
import com.telrorex.zaitian.widget.stacklabelview.StackLabel;
import com.telrorex.zaitian.widget.stacklabelview.StackLabelsearchHot;

/**
 * Holds the bound activity so unbind can clear its fields; a null reference marks the binding as
 * already cleared.
 */
public class SearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchActivity activity;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity activity, View source) {
    // The base binding runs first, so the base class's own views are bound before these fields.
    super(activity, source);

    this.activity = activity;

    // Each lookup requires the view to exist and have the stated type; the quoted field name is
    // used in the error when it does not.
    activity.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
    activity.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
    activity.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
    activity.search_deleteAll = Utils.findRequiredViewAsType(source, R.id.search_deleteAll, "field 'search_deleteAll'", TextView.class);
    activity.mRlRefresh = Utils.findRequiredViewAsType(source, R.id.rl_refresh, "field 'mRlRefresh'", RefreshLayout.class);
    activity.mRvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'mRvSearch'", RecyclerView.class);
    activity.mStackLabel = Utils.findRequiredViewAsType(source, R.id.stack_label, "field 'mStackLabel'", StackLabel.class);
    activity.mStackLabelHot = Utils.findRequiredViewAsType(source, R.id.stack_label_hot, "field 'mStackLabelHot'", StackLabelsearchHot.class);
    activity.gvHotWordRecommend = Utils.findRequiredViewAsType(source, R.id.gv_hot_word_recommend, "field 'gvHotWordRecommend'", GridView.class);
    activity.rlSearchHistory = Utils.findRequiredViewAsType(source, R.id.rl_search_history, "field 'rlSearchHistory'", RelativeLayout.class);
    activity.tvChangeHotTags = Utils.findRequiredViewAsType(source, R.id.tv_change_hot_tags, "field 'tvChangeHotTags'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchActivity activity = this.activity;
    // A second unbind call throws instead of clearing fields twice.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");

    // The reference is cleared before the fields, so a later call fails the check above.
    this.activity = null;

    activity.mEtInput = null;
    activity.mIvDelete = null;
    activity.mBtnCancel = null;
    activity.search_deleteAll = null;
    activity.mRlRefresh = null;
    activity.mRvSearch = null;
    activity.mStackLabel = null;
    activity.mStackLabelHot = null;
    activity.gvHotWordRecommend = null;
    activity.rlSearchHistory = null;
    activity.tvChangeHotTags = null;

    // The base class is unbound last, the reverse of the constructor's order.
    super.unbind();
  }
}
