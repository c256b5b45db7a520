/*
 * Contract for loading sort data, with signHeaders as the only input.
 */
package com.telrorex.zaitian.mvp.contract;

import com.telrorex.zaitian.ui.base.Presenter;

import java.util.Map;

public interface SortPresenter extends Presenter<SortView> {
    void loadSort(Map<String, String> signHeaders);
}
