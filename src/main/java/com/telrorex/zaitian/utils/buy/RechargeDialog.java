/*
 * Bottom recharge dialog. It loads goods from the remote repository into a two-column grid, then
 * lets the user pick one good and one of two payment rows. On confirm it passes the pay type index
 * and the chosen good to the listener, then dismisses. The goods, adapter and selection live on
 * the shared instance, which getInstance replaces when it is passed a different Context. The
 * request runs on the io scheduler, and its result is applied on the main thread, where a 200 code
 * builds the adapter.
 */
package com.telrorex.zaitian.utils.buy;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrorex.zaitian.R;
import com.telrorex.zaitian.model.shandian.GoodsKinds;
import com.telrorex.zaitian.model.shandian.GoodsModel;
import com.telrorex.zaitian.ui.reader.remote.ShanDianRemoteRepository;
import com.telrorex.zaitian.utils.ToastUtils2;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

public class RechargeDialog extends Dialog implements View.OnClickListener {


    private RechargeDialog(@NonNull Context context) {
        super(context, R.style.reader_dialog);
        this.context = context;
    }

    private static RechargeDialog instance;

    /**
     * 0 for the first payment row and 1 for the second. It is passed to the listener as checkedId
     * and kept across shows of the same instance.
     */
    private int selectedPayType = 0;


    private RadioButton firstRadio, secondRadio;
    private TextView closeButton;
    private Button payButton;
    private RelativeLayout firstOptionLayout, secondOptionLayout;

    private Context context;

    /**
     * There is one shared instance, and it is created again when a different Context is passed.
     */
    public static RechargeDialog getInstance(Context context) {
        // Contexts are compared by identity, not by equals.
        if (instance == null || instance.context != context) {
            synchronized (RechargeDialog.class) {
                if (instance == null || instance.context != context) {
                    instance = new RechargeDialog(context);
                }
            }
        }
        return instance;
    }

    public RechargeDialog setOnGoodsSelectedListener(OnGoodsSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    private OnGoodsSelectedListener listener;

    private RecyclerView goodsList;

    /**
     * Set only by a successful load. The adapter wraps this same list, so flag changes made by
     * selectGoods show in the grid.
     */
    private List<GoodsKinds> goods;

    private ItemAmountAdapter adapter;


    @Override
    public void onClick(View v) {
        // The two pay rows act as a radio group by hand: each tap checks its own button, unchecks
        // the other and records the index.
        if (v.getId() == R.id.rl_pay_type_一) {
            firstRadio.setChecked(true);
            secondRadio.setChecked(false);
            selectedPayType = 0;
        }

        if (v.getId() == R.id.rl_pay_type_二) {
            firstRadio.setChecked(false);
            secondRadio.setChecked(true);
            selectedPayType = 1;
        }

        if (v.getId() == R.id.btn_recharge) {
            //购买
            if (adapter == null || adapter.getSelectGood() == null) {
                ToastUtils2.showToast("请选择充值种类");
            } else {
                listener.onGoodsSelected(selectedPayType, adapter.getSelectGood());
                dismiss();
            }
        }

        if (v.getId() == R.id.tv_close) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_shandian_recharge_find);
        closeButton = findViewById(R.id.tv_close);
        firstRadio = findViewById(R.id.rb_pay_type_first);
        secondRadio = findViewById(R.id.rb_pay_type_second);
        payButton = findViewById(R.id.btn_recharge);

        firstOptionLayout = findViewById(R.id.rl_pay_type_一);
        secondOptionLayout = findViewById(R.id.rl_pay_type_二);

        goodsList = findViewById(R.id.list_bingli_select_buy);

        firstOptionLayout.setOnClickListener(this);
        secondOptionLayout.setOnClickListener(this);
        payButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // Goods are fetched in onCreate, and again on show while none are loaded, so the shared
        // instance keeps its first loaded list and selection.
        loadGoods();
    }

    private void loadGoods() {
        ShanDianRemoteRepository.getInstance().getGoods().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<GoodsModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }


                    // Flags only the tapped index and clears every other, so at most one good is
                    // selected. For example, tapping index 2 of four goods leaves only the third
                    // flagged. notifyDataSetChanged then rebinds every cell.
                    private void selectGoods(int index) {
                        if (goods != null) {
                            for (int i = 0; i < goods.size(); i++) {
                                GoodsKinds itemMoneyModel = goods.get(i);
                                if (index == i) {
                                    itemMoneyModel.setSelect(true);
                                } else {
                                    itemMoneyModel.setSelect(false);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSuccess(GoodsModel goodsModel) {
                        // Any other code leaves goods and adapter untouched, so the grid stays
                        // empty until the next show.
                        if (goodsModel.getCode() == 200) {
                            // Each successful load builds a new adapter over the returned list, so
                            // the selection now follows the flags on the new objects.
                            goods = goodsModel.getData();
                            adapter = new ItemAmountAdapter(context, goods);
                            goodsList.setHasFixedSize(true);
                            // The grid lays goods out in two columns.
                            goodsList.setLayoutManager(new GridLayoutManager(context, 2));
                            goodsList.setAdapter(adapter);
                            adapter.setOnItemClickListener(index -> {
                                selectGoods(index);
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a toast is shown; the adapter stays null, so the next show requests
                        // the goods again.
                        ToastUtils2.showToast("加载失败，请重试");
                    }
                });
    }

    @Override
    public void show() {
        // goodsList stays null until onCreate has run. The first show therefore fetches only
        // through onCreate, and later shows fetch only while the adapter is still missing.
        if (goodsList != null && adapter == null) {
            loadGoods();
        }
        // super.show must come before the window changes, so the window exists when width, height
        // and gravity are applied.
        super.show();
        if (null != getWindow()) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(params);
            getWindow().setGravity(Gravity.BOTTOM);
            setCanceledOnTouchOutside(true);
        }
    }

    /**
     * checkedId carries selectedPayType, 0 or 1, not a view id.
     */
    public interface OnGoodsSelectedListener {
        void onGoodsSelected(int checkedId, GoodsKinds goodsKinds);
    }
}
