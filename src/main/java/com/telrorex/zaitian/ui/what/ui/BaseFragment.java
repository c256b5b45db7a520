/*
 * Base fragment whose getNetworkType reports connectivity: false when NetworkUtil returns 0 or a
 * Resources.NotFoundException is thrown, true for any other value.
 */
package com.telrorex.zaitian.ui.what.ui;

import android.content.res.Resources;

import androidx.fragment.app.Fragment;

import com.telrorex.zaitian.ui.what.util.NetworkUtil;

public class BaseFragment extends Fragment {
	protected Boolean getNetworkType(){
		try {
			if (NetworkUtil.getNetworkType(getActivity()) ==0) {
				if(this.isAdded()){
				}
				return false;
			}
			else {
				return true;
			}
		} catch (Resources.NotFoundException e) {
			return false;
		}
	}

}
