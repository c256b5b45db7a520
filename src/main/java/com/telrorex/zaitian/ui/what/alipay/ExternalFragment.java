/*
 * Fragment whose view is inflated from a layout given by a numeric resource id, left unattached so
 * the fragment manager adds it to the container.
 */
package com.telrorex.zaitian.ui.what.alipay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class ExternalFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(2131492897, container, false);
	}
}
