/*
 * Callbacks for the classified list, where both the first list and each further batch arrive as a
 * BookClassificationModel.
 */
package com.telrorex.zaitian.mvp.contract;

import com.telrorex.zaitian.model.bean.BookClassificationModel;
import com.telrorex.zaitian.ui.base.BaseView;

public interface BookClassificationView extends BaseView {
    void finishClassification(BookClassificationModel classification);
    void finishMoreBooks(BookClassificationModel moreBooks);

}
