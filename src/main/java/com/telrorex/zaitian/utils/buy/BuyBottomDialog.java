/*
 * Bottom dialog that supplies its layout to BaseBottomDialog, binds no views of its own, and
 * dismisses itself after any click it receives, whatever the view id.
 */
package com.telrorex.zaitian.utils.buy;

import android.view.View;

import com.telrorex.zaitian.R;
import com.telrorex.zaitian.utils.share.BaseBottomDialog;

public class BuyBottomDialog extends BaseBottomDialog implements View.OnClickListener {

    @Override
    public int getLayoutRes() {
        return R.layout.layout_buy_bottom_dialog;
    }

    @Override
    public void bindView(View v) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
        dismiss();
    }
}
