/*
 * Receives the loaded sort data as a single BookSortModel.
 */
package com.telrorex.zaitian.mvp.contract;

import com.telrorex.zaitian.model.bean.BookSortModel;
import com.telrorex.zaitian.ui.base.BaseView;

public interface SortView extends BaseView {
    void finishsort(BookSortModel bookSortModel);
}
