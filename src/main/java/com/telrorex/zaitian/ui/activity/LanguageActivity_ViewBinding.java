/*
 * Binds LanguageActivity's toolbar and status-bar layout fields from the given view, and clears
 * them again on unbind. Utils.findRequiredViewAsType throws if either view is absent or of another
 * type.
 */
package com.telrorex.zaitian.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.telrorex.zaitian.R;
import com.telrorex.zaitian.ui.base.BaseActivity_ViewBinding;

public class LanguageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LanguageActivity target;

  @UiThread
  public LanguageActivity_ViewBinding(LanguageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.myToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'myToolBar'", Toolbar.class);
    target.lgsrtll = Utils.findRequiredViewAsType(source, R.id.statusBar_padding_layout, "field 'lgsrtll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LanguageActivity target = this.target;
    // A second unbind throws because the first one nulls target. This class clears its own fields
    // before the superclass unbinds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myToolBar = null;
    target.lgsrtll = null;

    super.unbind();
  }
}
