/*
 * Groups four view and presenter pairs for the book store: the mall page, a classification
 * listing, a ranking bill and a sort menu. In each pair, the presenter takes request arguments and
 * the view receives models through its finish callbacks. The mall, classification and bill pairs
 * each have a first-load call and a load-more call with matching parameters, and their views keep
 * separate callbacks for first and further results.
 */
package com.telrorex.zaitian.presenter.contract;

import android.content.Context;

import com.telrorex.zaitian.model.bean.BookListData;
import com.telrorex.zaitian.model.bean.BookSortModel;
import com.telrorex.zaitian.ui.base.BaseContract;
import com.telrorex.zaitian.ui.net.model.BookMallModel;

import java.util.List;
import java.util.Map;

public interface BookShopContract {

    interface View extends BaseContract.BaseView{
        void finishBanner(List<BookMallModel.DataBean.BannerBean> lists);

        void finishRecommendBooks(List<BookMallModel.DataBean.RecommendBean> bookLists);

        void finishFramedBooks(List<BookMallModel.DataBean.FrameBean> bookLists);

        /**
         * Takes the same FrameBean element type as finishFramedBooks, so further mall results
         * share the framed-section model.
         */
        void finishMoreBooks(List<BookMallModel.DataBean.FrameBean> books);
    }

    interface Presenter extends BaseContract.BasePresenter<View>{

        /**
         * loadBookMall and loadMoreBookList take identical arguments, battch included.
         */
        void loadBookMall(Context context, String tag, int battch, String day, Map<String, String> params);

        void loadMoreBookList(Context context, String tag, int battch, String day, Map<String, String> params);
    }

    interface ClassificationView extends BaseContract.BaseView{
        void finishClassification(BookListData classification);
        void finishMoreBooks(BookListData classification);
    }

    interface ClassificationPresenter extends BaseContract.BasePresenter<ClassificationView>{

        /**
         * Start and limit are passed as strings here, unlike the int offsets in the other list
         * contracts.
         */
        void loadClassification(Context context, String tag, String gender, String type, String major, String minor, String start, String limit, String filter);
        void loadMoreBookList(Context context, String tag, String gender, String type, String major, String minor, String start, String limit, String filter);
    }

    interface BillView extends BaseContract.BaseView{
        void finishBill(BookListData bill);
        void finishBillMore(BookListData bill);
    }

    interface BillPresenter extends BaseContract.BasePresenter<BillView>{

        /**
         * Bill requests are keyed only by ranking, gender, duration and filter, so no page
         * position travels in these parameters.
         */
        void loadBill(Context context, String ranking, String gender, String duration, String filter);
        void loadBillMore(Context context, String ranking, String gender, String duration, String filter);
    }

    interface SortView extends BaseContract.BaseView{
        void finishsort(BookSortModel bill);
    }

    interface SortPresenter extends BaseContract.BasePresenter<SortView>{

        /**
         * Takes only a parameter map and no Context, unlike every other presenter call in this
         * file.
         */
        void loadSort(Map<String, String> params);
    }
}
