/*
 * Feedback form screen. onCreate sizes the status-bar spacer and sets texts passed through
 * CommonUtils.convertChineseNoContext. It then reads the book id, chapter id and title from the
 * Intent and keeps a live "n/150" counter. A tap on the commit button reaches onCommit. onCommit
 * drops taps within 2 seconds of the last accepted one and rejects text that is too short, too
 * long, or equal to the last successful submission. It then disables the button and calls
 * commitFeedbackData. That method posts the text with the stored "disId" and "uuid" values and
 * re-enables the button when the request finishes.
 */
package com.telrorex.zaitian.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.telrorex.zaitian.R;
import com.telrorex.zaitian.framework.statusbar.StatusBarUtils;
import com.telrorex.zaitian.network.ApiRepository;
import com.telrorex.zaitian.model.shandian.BaseBookResp;
import com.telrorex.zaitian.ui.base.BaseActivity;
import com.telrorex.zaitian.utils.CommonUtils;
import com.telrorex.zaitian.utils.SPUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

@SuppressLint("NonConstantResourceId,DefaultLocale")
public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.btn_commit)
    Button btnCommit;

    @BindView(R.id.et_content)
    EditText etContent;

    @BindView(R.id.tv_length)
    TextView tvLength;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.view_status_bar)
    View viewStatusBar;

    /**
     * Time of the last tap that passed the 2-second check; starting at 0 lets the first tap
     * through.
     */
    private long mLastClickTime = 0;
    /**
     * These "1" defaults are replaced in getData by getStringExtra, which yields null for any
     * extra the Intent lacks.
     */
    private String chapter_id="1";
    private String title="1";
    private String bid="1";

    /**
     * Must run only after onCommit has disabled the button; both callbacks re-enable it, so the
     * button stays locked while a request is in flight.
     */
    private void commitFeedbackData(){
        SingleObserver<BaseBookResp> subscriber = new SingleObserver<BaseBookResp>(){
            @Override
            public void onSuccess(BaseBookResp bookResp) {
                Log.e("commitFeedbackData",bookResp.toString());
                ToastUtils.showLong(CommonUtils.convertChineseNoContext("提交成功"));
                // Saves the field's text at the moment the response arrives; onCommit compares new
                // text against this saved value to refuse an identical resubmission.
                SPUtil.inst().putString("FEEDBACK_COMMIT", etContent.getText().toString());
                btnCommit.setFocusable(true);
                btnCommit.setClickable(true);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showLong(CommonUtils.convertChineseNoContext("提交失败"));
                if (btnCommit == null) return;
                btnCommit.setFocusable(true);
                btnCommit.setClickable(true);
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        };


        // The request sends the trimmed text; it runs on a background scheduler and the callbacks
        // run on the main thread, where the views can be touched.
        ApiRepository.getInstance()
                .submitFeedback(this,
                        "FTNovel",
                        etContent.getText().toString().trim(),
                        SPUtil.inst().getString("disId"),
                        SPUtil.inst().getString("uuid"),
                        bid,
                        chapter_id,
                        title
                )
                .subscribeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }


    private void formatText(){
        tvTitle.setText(CommonUtils.convertChineseNoContext("反馈"));
        etContent.setHint(CommonUtils.convertChineseNoContext("您的意见对我们来说至关重要。我们将积极处理您的反馈，并努力提供更优质的阅读体验。"));
        btnCommit.setText(CommonUtils.convertChineseNoContext("提交"));
    }


    /**
     * A null Intent closes the screen and leaves the defaults in place; otherwise all three values
     * come from extras.
     */
    private void getData(){
        Intent intent=getIntent();
        if(intent==null) {
            finish();
            return;
        }
        bid=intent.getStringExtra("bid");
        chapter_id=intent.getStringExtra("chapter_id");
        title=intent.getStringExtra("title");
    }

    @OnClick
    public void onCommit() {
        // The timestamp is updated before validation, so a rejected tap still starts the 2-second
        // window. Example: a too-short tap at 0 ms blocks a corrected tap at 1500 ms, which
        // returns with no message.
        if (System.currentTimeMillis() - mLastClickTime < 2000) {
            return;
        } else {
            mLastClickTime = System.currentTimeMillis();
        }
        // The minimum length is measured on the trimmed text, which is what the request sends.
        if (etContent.getText().toString().trim().length() <= 5) {
            ToastUtils.showShort(CommonUtils.convertChineseNoContext("文字过少，请详细描述您的建议"));
            return;
        }

        // The upper limit counts untrimmed text, unlike the lower one; 151 characters are rejected
        // even if some are spaces.
        if (etContent.getText().toString().length() > 150) {
            ToastUtils.showShort(CommonUtils.convertChineseNoContext("输入内容超出限制！"));
            return;
        }

        // The duplicate check also compares untrimmed text, so adding a trailing space makes
        // otherwise identical feedback count as new.
        String feedbackContent = SPUtil.inst().getString("FEEDBACK_COMMIT");
        if (!TextUtils.isEmpty(feedbackContent) &&
                etContent.getText().toString().equals(feedbackContent)) {
            ToastUtils.showShort(CommonUtils.convertChineseNoContext("请勿重复提交！"));
            return;
        }

        // The button is disabled before the request starts, so taps during the request are ignored
        // until a callback re-enables it.
        btnCommit.setFocusable(false);
        btnCommit.setClickable(false);
        commitFeedbackData();
    }

    @Override
    protected int getContentId() {
        return R.layout.feedback_activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        viewStatusBar.getLayoutParams().height=statusBarHeight;

        formatText();
        getData();
        // setMaxHeight takes pixels, so this caps the field's height at 150 pixels and does not
        // limit its character count.
        etContent.setMaxHeight(150);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Example: 150 or more characters show "150/150" or higher in red; shorter text
                // shows grey.
                tvLength.setText(String.format("%d/150",etContent.getText().toString().length()));
                tvLength.setTextColor(Color.parseColor(etContent.getText().toString().length() >= 150 ? "#ED0000":"#b8b8b8"));
            }
        });
    }


}
