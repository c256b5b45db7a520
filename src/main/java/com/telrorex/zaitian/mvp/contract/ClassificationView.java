/*
 * finishBill receives the first page and finishBillMore later pages, and
 * ClassificationPresenterImpl calls either one only on response code 200.
 */
package com.telrorex.zaitian.mvp.contract;

import com.telrorex.zaitian.model.bean.BookClassificationModel;
import com.telrorex.zaitian.ui.base.BaseView;

public interface ClassificationView extends BaseView {
    void finishBillMore(BookClassificationModel bookClassificationModel);

    void finishBill(BookClassificationModel bookClassificationModel);
}
