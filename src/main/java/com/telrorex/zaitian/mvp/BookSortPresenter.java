/*
 * Requests the ranking list for caller-given parameters and switches threads through
 * RxUtils.applySchedulers. A response with code 200 goes to the view, and any error is reported
 * through showError.
 */
package com.telrorex.zaitian.mvp;

import com.telrorex.zaitian.mvp.contract.SortPresenter;
import com.telrorex.zaitian.mvp.contract.SortView;
import com.telrorex.zaitian.model.bean.BookSortModel;
import com.telrorex.zaitian.ui.base.BasePresenter;
import com.telrorex.zaitian.ui.net.BookMallRemoteRepository;
import com.telrorex.zaitian.utils.RxUtils;

import java.util.Map;

/**
 * 书籍排行界面Presenter
 */

public class BookSortPresenter extends BasePresenter<SortView> implements SortPresenter {
    /**
     * 获取排行榜回调
     *
     * @param data
     */
    private void onSortLoaded(BookSortModel data) throws Exception {
        // Responses with any other code are dropped, and the view gets neither data nor an error.
        if (data.getCode() == 200) {
            mView.finishsort(data);
        }
    }

    /**
     * 添加异常处理
     *
     * @param e
     */
    private void onSortError(Throwable e) throws Exception {
        if (mView != null) {
            mView.showError();
        }
    }

    @Override
    public void loadSort(Map<String, String> param) {
        // The returned subscription is handed to addDisposable from BasePresenter.
        addDisposable(BookMallRemoteRepository.getInstance()
                .getsort(param)
                .compose(RxUtils::applySchedulers)
                .subscribe(bookSortModel -> onSortLoaded(bookSortModel),
                        throwable -> onSortError(throwable)));
    }
}
