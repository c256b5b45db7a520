/*
 * Activity that shows a layout given by a numeric resource id and reads the bid string from its
 * launch intent.
 */
package com.telrorex.zaitian.ui.what.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

public class Book_Exceptional_Act extends Activity{

	public Book_Exceptional_Act() {
		new ArrayList<>();
	}
	public void onClick(View v) {
		switch (v.getId()) {
			default:
				break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131492909);
		initViews();
		Intent intent=getIntent();
		// The launching intent must carry extras; without any, getExtras returns null and the next
		// line throws.
		Bundle bundle=intent.getExtras();
		String bid=bundle.getString("bid");
	}
	
	private void initViews(){

	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
