/*
 * Shows a web page in a WebView under a title that closes the screen when tapped; the URL comes
 * from the "h5_book_mail_name" extra and an optional title from "chanpin".
 */
package com.telrorex.zaitian.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.telrorex.zaitian.R;

public class HFiveActivity extends Activity {
    WebView webView;
    TextView titleView;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras, url stays null and is still passed to loadUrl below.
            url = extras.getString("h5_book_mail_name");
        }
        titleView = findViewById(R.id.tv_hfivetitle);
        // The layout's own title text is kept when "chanpin" is missing or empty.
        if (extras != null && !StringUtils.isEmpty(extras.getString("chanpin"))){

            titleView.setText(extras.getString("chanpin"));

        }
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView = findViewById(R.id.high_five_web_view);
        webView.loadUrl(url);
    }
}
