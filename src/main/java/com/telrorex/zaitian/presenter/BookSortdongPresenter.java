/*
 * Loads book categories from the book-mall repository using the caller's head map. When the
 * response code is 200, the whole response model goes to the sort view; any other code calls
 * showError.
 */
package com.telrorex.zaitian.presenter;

import com.telrorex.zaitian.presenter.contract.BookShopContract;
import com.telrorex.zaitian.ui.base.RxPresenter;
import com.telrorex.zaitian.ui.net.BookMallRemoteRepository;
import com.telrorex.zaitian.utils.RxUtils;

import java.util.Map;

public class BookSortdongPresenter extends RxPresenter<BookShopContract.SortView> implements BookShopContract.SortPresenter {

    @Override
    public void loadSort(Map<String, String> head) {
        addDisposable(BookMallRemoteRepository.getInstance()
                .getCategoryData(head)
                .compose(RxUtils::toSimpleSingle)
                .subscribe(model -> {
                    if (model.getCode() == 200) {
                        mView.finishsort(model);
                    } else {
                        mView.showError();
                    }
                }, e -> {
                    // Errors are dropped when no view is attached.
                    if (null == mView)  return;
                    mView.showError();
                }));
    }


}
