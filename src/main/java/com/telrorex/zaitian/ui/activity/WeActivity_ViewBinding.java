/*
 * Binds WeActivity's toolbar and current-version text from its inflated view on top of the base
 * activity bindings, and unbind clears them again.
 */
package com.telrorex.zaitian.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.telrorex.zaitian.R;
import com.telrorex.zaitian.ui.base.BaseActivity_ViewBinding;

public class WeActivity_ViewBinding extends BaseActivity_ViewBinding {

    private WeActivity target;

    @UiThread
    public WeActivity_ViewBinding(WeActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view has another type, naming
        // the field in the message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar,
                "field 'mToolbar'", Toolbar.class);
        target.versionTv = Utils.findRequiredViewAsType(source, R.id.current_version,
                "field 'versionTv'", TextView.class);
    }

    @Override
    public void unbind() {
        WeActivity target = this.target;
        // Unbinding twice throws here, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.versionTv = null;

        super.unbind();
    }
}
