/*
 * Bottom sheet for buying chapters. The caller sets a unit price and a balance as integer strings,
 * then calls show. The stepper's count times the unit price drives the shown total and the button
 * label. Confirming dismisses the dialog and tells the listener whether that total exceeds the
 * balance. All callers share one instance, built from the first Context passed, and the auto-buy
 * checkbox mirrors a stored preference flag. Price and balance must be set before show, because
 * refreshDisplay parses both.
 */
package com.telrorex.zaitian.utils.buy;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telrorex.zaitian.R;
import com.telrorex.zaitian.myview.AddSubUtils;
import com.telrorex.zaitian.utils.SPUtil;

/**
 * Acts as its own click, checkbox and stepper listener, so every view wired in onCreate reports
 * back to this object.
 */
public class BuyChapterDialog extends Dialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, AddSubUtils.OnNumberChangeListener {
    private Context context;
    private TextView priceText;
    private TextView balanceText;
    private CheckBox autoBuyCheckBox;
    private Button buyButton;

    /**
     * Price and balance are in book coins. Each is parsed with Integer.parseInt on every refresh,
     * count change and purchase, so a null or non-numeric value throws NumberFormatException.
     */
    private String price;
    private String balance;
    /**
     * Copy of the stored auto-buy flag, read once in onCreate to restore the checkbox.
     */
    private boolean autoBuyNextChapter;

    private OnConfirmListener listener;

    /**
     * Chapter count stepper; its number multiplies the unit price.
     */
    AddSubUtils addSubUtils;

    private TextView option10View;
    private TextView option50View;
    private TextView option100View;

    private BuyChapterDialog(@NonNull Context context) {
        super(context, R.style.reader_dialog);
        this.context = context;
    }

    private static BuyChapterDialog instance;

    /**
     * Double-checked lazy creation: the first caller's Context is kept for the instance's
     * lifetime, and Contexts passed later are ignored.
     */
    public static BuyChapterDialog getInstance(Context context) {
        if (instance == null) {
            synchronized (BuyChapterDialog.class) {
                if (instance == null) {
                    instance = new BuyChapterDialog(context);
                }
            }
        }
        return instance;
    }

    /**
     * 是否是余额不足
     */
    private boolean isBalanceInsufficient() {
        // For example, price 5 with a count of 10 costs 50, which counts as insufficient against a
        // balance of 30.
        int balanceInt = Integer.parseInt(this.balance);
        int priceInt = Integer.parseInt(this.price);
        return priceInt * addSubUtils.getNumber() > balanceInt;
    }

    /**
     * 根据价格,来更新购买的文字
     */
    private void updateBuyButton(int priceInt) {
        // The label switches to recharge-and-buy only when the amount strictly exceeds the
        // balance, so an equal amount still reads as a plain purchase.
        if (priceInt > Integer.parseInt(this.balance)) {
            buyButton.setText("充值并购买");
        } else {
            buyButton.setText("购买");
        }
    }

    /**
     * 显示价格
     */
    private void showPrice(String price) {
        priceText.setText(String.format("价格:%s书币", price));
    }

    private void refreshDisplay() {
        // Called from show, so values passed through the setters reach the views each time the
        // dialog opens.
        showPrice(this.price);
        balanceText.setText(String.format("余币:%s书币", this.balance));
        //购买按钮文字

        updateBuyButton(Integer.parseInt(price));
    }

    /**
     * The first argument is used as the count. For example, unit price 8 with count 10 shows 80,
     * and 80 is then compared with the balance.
     */
    @Override
    public void onNumberChanged(int i, int i1) {
        //更新总价格
        int priceInt = Integer.parseInt(price) * i;
        showPrice(String.valueOf(priceInt));
        //余额是否不足
        updateBuyButton(priceInt);
    }

    /**
     * The setters return this so calls can chain, as in
     * getInstance(ctx).setPrice(p).setBalance(b).show().
     */
    public BuyChapterDialog setPrice(String price) {
        this.price = price;
        return this;
    }

    public BuyChapterDialog setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public BuyChapterDialog setBalance(String balance) {
        this.balance = balance;
        return this;
    }


    /**
     * Writes the flag to preferences on each change, so the choice persists without waiting for a
     * purchase.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        //自动购买下一章
        SPUtil.inst().putBoolean("is_auto_buy_next_chapter", isChecked);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_buy:
                // Evaluated before dismissing, so the result reflects the stepper's current count.
                boolean isBalanceInsufficient = isBalanceInsufficient();//余额不足
                // With no listener set, tapping buy does nothing and the dialog stays open.
                if (listener != null) {
                    dismiss();
                    listener.onConfirm(isBalanceInsufficient);
                }
                break;
            case R.id.tv_ten_chapter:
                //点击了10章
                option10View.setBackground(context.getResources().getDrawable(R.drawable.bg_cancel));
                option50View.setBackground(context.getResources().getDrawable(R.drawable.bg_can_buy));
                option100View.setBackground(context.getResources().getDrawable(R.drawable.bg_can_buy));
                addSubUtils.setNumber(10);
                break;
            case R.id.tv_fifty_chapter:
                //点击了50章
                option50View.setBackground(context.getResources().getDrawable(R.drawable.bg_cancel));
                option10View.setBackground(context.getResources().getDrawable(R.drawable.bg_can_buy));
                option100View.setBackground(context.getResources().getDrawable(R.drawable.bg_can_buy));
                addSubUtils.setNumber(50);
                break;
            case R.id.tv_one_hundred_chapter:
                option100View.setBackground(context.getResources().getDrawable(R.drawable.bg_cancel));
                option50View.setBackground(context.getResources().getDrawable(R.drawable.bg_can_buy));
                option10View.setBackground(context.getResources().getDrawable(R.drawable.bg_can_buy));
                addSubUtils.setNumber(100);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs on the first show of the instance, so these lookups and listeners carry over to
        // every later show of the shared dialog.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_buy_chapter_dialog);

        autoBuyNextChapter = SPUtil.inst().getBoolean("is_auto_buy_next_chapter", false);

        addSubUtils = findViewById(R.id.number);
        priceText = findViewById(R.id.tv_price);
        balanceText = findViewById(R.id.tv_balance);
        autoBuyCheckBox = findViewById(R.id.checkbox);
        buyButton = findViewById(R.id.btn_buy);

        option10View = findViewById(R.id.tv_ten_chapter);
        option50View = findViewById(R.id.tv_fifty_chapter);
        option100View = findViewById(R.id.tv_one_hundred_chapter);

        // Listeners are attached before setChecked, so restoring the saved state passes through
        // onCheckedChanged.
        addSubUtils.setOnNumberChangeListener(this);

        option10View.setOnClickListener(this);
        option50View.setOnClickListener(this);
        option100View.setOnClickListener(this);
        buyButton.setOnClickListener(this);

        autoBuyCheckBox.setOnCheckedChangeListener(this);
        autoBuyCheckBox.setChecked(autoBuyNextChapter);
        initView();
    }

    private void initView() {

    }

    @Override
    public void show() {
        // super.show comes first so the window exists before it is set to full width and bottom
        // gravity. The display refresh runs only when a window is present.
        super.show();
        if (null != getWindow()) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);
            getWindow().setGravity(Gravity.BOTTOM);
            setCanceledOnTouchOutside(true);
            refreshDisplay();
        }
    }

    /**
     * isBalanceInsufficient is true when count times unit price exceeds the balance.
     */
    public interface OnConfirmListener {
        void onConfirm(boolean isBalanceInsufficient);
    }
}
