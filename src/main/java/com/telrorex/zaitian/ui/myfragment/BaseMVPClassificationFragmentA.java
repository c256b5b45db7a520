/*
 * Drives a filterable, paged book list by category inside a SortActivity, showing either the male
 * panel or the female panel depending on whether the subclass's getTap() returns "-1". The filter
 * state lives in fields: category id in lastcid, serial status, word range, sort and a start
 * offset. Label clicks, swipe refresh, error reload and scrolling to the bottom each send that
 * state to the presenter's loadClassification or loadMoreBooks. The presenter answers through
 * finishClassification, which replaces the list, or finishMoreBooks, which appends to it. onAttach
 * must run first, because initClick and processLogic read the pos it copies from the host.
 */
package com.telrorex.zaitian.ui.myfragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.Unbinder;

import com.blankj.utilcode.util.m;
import com.telrorex.zaitian.R;
import com.telrorex.zaitian.mvp.ClassificationPresenter;
import com.telrorex.zaitian.mvp.contract.BookClassificationPresenter;
import com.telrorex.zaitian.mvp.contract.BookClassificationView;
import com.telrorex.zaitian.model.bean.BookClassificationModel;
import com.telrorex.zaitian.model.shandian.BookDetailModel;
import com.telrorex.zaitian.ui.activity.BookDetailFeiTianActivity;
import com.telrorex.zaitian.ui.activity.SortActivity;
import com.telrorex.zaitian.ui.base.BaseMVPFragment;
import com.telrorex.zaitian.utils.SPUtil;
import com.telrorex.zaitian.utils.NetworkUtils;
import com.telrorex.zaitian.utils.CommonUtils;
import com.telrorex.zaitian.utils.LanguageUtils;
import com.telrorex.zaitian.widget.RefreshLayout;
import com.telrorex.zaitian.widget.adapter.ClassificationAdapter;
import com.telrorex.zaitian.widget.adapter.ClassificationAdapternv;
import com.telrorex.zaitian.widget.recycleview.RecyclerViewUpRefresh;
import com.telrorex.zaitian.widget.recycleview.LoadMoreListener;
import com.telrorex.zaitian.widget.stacklabelview.StackLabelFirst;
import com.telrorex.zaitian.widget.stacklabelview.StackLabelView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply getTap(), which picks the panel: "-1" selects the male lists and views, and
 * any other value selects the female ones. The class itself is the refresh and load-more listener
 * for both panels.
 */
public abstract class BaseMVPClassificationFragmentA extends BaseMVPFragment<BookClassificationPresenter>
        implements BookClassificationView, SwipeRefreshLayout.OnRefreshListener, LoadMoreListener {
    /**
     * Blocks a second swipe refresh until the delayed request in onRefresh has been posted.
     */
    private boolean isRefresh = false;
    /**
     * Set by onLoadMore and cleared by showError, finishClassification and finishMoreBooks, so
     * only one page request is in flight at a time.
     */
    private boolean isLoadingMore = false;
    /**
     * Set when a load-more page comes back empty and cleared by finishClassification, so choosing
     * a new filter lets paging start again.
     */
    private boolean noMoreBooks = false;
    @BindView(R.id.stack_label_book)
    StackLabelFirst bookStackLabel;
    @BindView(R.id.stack_label_lianzaiwanjie)
    StackLabelFirst bookStackLabellianzaiwanjie;
    @BindView(R.id.stack_label_wordcount)
    StackLabelFirst stackLabelwordcount;

    /**
     * Copied from the "is_vpn" preference in initClick and sent as the second-to-last argument of
     * every request.
     */
    String nsc = "0";
    /**
     * Copied from the "is_san" preference in initClick and sent as the last argument of every
     * request.
     */
    String nci = "0";

    /**
     * Sort key; nothing in this class changes it from "hot".
     */
    String selectSort = "hot";
    /**
     * Serial filter: "0", "1" or "2", matching the three labels of the serial-status row.
     */
    String isserial = "0";
    /**
     * Word range sent as a "min,max" string and rewritten by the word-count label row.
     */
    String selectWords = "0,100000";
    /**
     * Category id built by the last category label click; lastcid keeps the same value for the
     * other requests.
     */
    String selectTop = "0";

    @BindView(R.id.recycler_view_book)
    RecyclerViewUpRefresh recyclerViewGoodBookRecommend;
    @BindView(R.id.recycler_view_book_nv)
    RecyclerViewUpRefresh recyclerViewGoodBookRecommendnv;
    public GridLayoutManager mGridLayoutManager;
    public GridLayoutManager mGridLayoutManagernv;

    /**
     * Preselected category index taken from the host SortActivity.
     */
    int pos = 0;
    /**
     * Result offset: reset to 0 whenever a filter changes or the list refreshes, and raised by 30
     * on each load-more.
     */
    int start = 0;
    @BindView(R.id.refresh_layout)
    RefreshLayout refreshLayout;
    Unbinder unbinder;
    @BindView(R.id.ll_nan)
    LinearLayout llnan;
    @BindView(R.id.female_layout)
    LinearLayout llnv;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView mNestScrollView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Category id sent with refresh, reload, load-more and the other two label rows; set by
     * processLogic and by category clicks.
     */
    private String lastcid = "0";
    private ClassificationAdapter goodBookItemAdapter;
    private ClassificationAdapternv goodBookItemAdapternv;
    String sex;

    /**
     * Casts the host to SortActivity, so attaching to any other activity throws
     * ClassCastException. The pos read here is used later by initClick and processLogic.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        SortActivity sortActivity = (SortActivity) context;

        sex = sortActivity.getSex();
        pos = sortActivity.getPos();
    }

    protected abstract String getTap();

    /**
     * Read from preferences on every request, so a changed value applies from the next load.
     */
    protected static String getDisId() {
        return SPUtil.inst().getString("disId");

    }

    @Override
    protected BookClassificationPresenter bindPresenter() {
        return new ClassificationPresenter();
    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_book_store_wm;
    }

    /**
     * Records the current VPN state into the "is_vpn" preference and reads it back into nsc. It
     * then builds the three label rows and wires them and the error-reload hook to the presenter.
     */
    @SuppressLint("StringFormatInvalid")
    @Override
    protected void initClick() {
        super.initClick();
        if (CommonUtils.isVpnActive()) {
            SPUtil.inst().putString("is_vpn", "1");
        } else {
            SPUtil.inst().putString("is_vpn", "0");
        }
        nsc = SPUtil.inst().getString("is_vpn");
        nci = SPUtil.inst().getString("is_san");
        mSwipeLayout.setDistanceToTriggerSync(300);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        mSwipeLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeLayout.setOnRefreshListener(this);
        //全部类型|
        List<String> list = new ArrayList<>();
        list.add("全部类型");
        list.add("玄幻奇幻");
        // These entries come from string resources formatted with the current language name; the
        // others go through convertForDisplay.
        list.add(getString(R.string.activity_chinese_martial_arts, LanguageUtils.getLanguageName(getActivity())));
        list.add(getString(R.string.activity_martial_arts, LanguageUtils.getLanguageName(getActivity())));
        list.add(getString(R.string.history, LanguageUtils.getLanguageName(getActivity())));
        list.add(CommonUtils.convertForDisplay("现代都市", getActivity()));
        list.add(getString(R.string.campus_spring, LanguageUtils.getLanguageName(getActivity())));
        list.add(CommonUtils.convertForDisplay("二次元", getActivity()));
        list.add(CommonUtils.convertForDisplay("军事历史", getActivity()));
        list.add(CommonUtils.convertForDisplay("游戏体育", getActivity()));
        list.add(CommonUtils.convertForDisplay("灵异悬疑", getActivity()));

        //纯爱|女生
        List<String> list1 = new ArrayList<>();
        list1.add("全部类型");
        list1.add(CommonUtils.convertForDisplay("穿越架空", getActivity()));
        list1.add(CommonUtils.convertForDisplay("豪门总裁", getActivity()));
        list1.add(CommonUtils.convertForDisplay("现代言情", getActivity()));
        list1.add(CommonUtils.convertForDisplay("耽美百合", getActivity()));
        list1.add(CommonUtils.convertForDisplay("今古重生", getActivity()));
        list1.add(CommonUtils.convertForDisplay("浪漫青春", getActivity()));
        list1.add(CommonUtils.convertForDisplay("仙侠奇幻", getActivity()));
        list1.add(CommonUtils.convertForDisplay("恐怖悬疑", getActivity()));
        list1.add(CommonUtils.convertForDisplay("科幻同人", getActivity()));
        list1.add(CommonUtils.convertForDisplay("游戏竞技", getActivity()));
        bookStackLabel.setMultiSelectable(true);
        // Picks the male or female category labels. Preselecting pos + 1 skips the catch-all
        // entry: for example, pos 2 highlights index 3, the same category processLogic loads
        // first.
        if (getTap().equals("-1")) {
            bookStackLabel.setLabels(list, pos + 1);
        } else {
            bookStackLabel.setLabels(list1, pos + 1);
        }
        bookStackLabel.setOnLabelClickListener(new StackLabelView.OnLabelClickListener() {
            @Override
            public void onLabelChanged(int position, String label) {
            }

            // A male click uses position as the id, and a female click uses position + 10. For
            // example, a female click at index 3 gives "13", which matches processLogic's pos + 11
            // when pos is 2. Index 0 gives "-1" or "-2". The request starts at offset "0".
            @Override
            public void onLabelClick(int position, View label, String text) {
                start = 0;
                if (getTap().equals("-1")) {
                    selectTop = "" + position;
                    if (position == 0) {
                        selectTop = "-1";
                    }
                    mPresenter.loadClassification(getActivity(), getDisId(), selectTop, selectWords, selectSort, isserial, "0", nsc, nci);
                    lastcid = selectTop;
                } else {
                    selectTop = "" + (position + 10);
                    if (position == 0) {
                        selectTop = "-2";
                    }
                    mPresenter.loadClassification(getActivity(), getDisId(), selectTop, selectWords, selectSort, isserial, "0", nsc, nci);
                    lastcid = selectTop;
                }
                m.j("" + selectTop);
            }
        });
        List<String> list2 = new ArrayList<>();
        list2.add("全部");
        list2.add(CommonUtils.convertForDisplay("连载", getActivity()));
        list2.add(CommonUtils.convertForDisplay("完结", getActivity()));
        bookStackLabellianzaiwanjie.setLabels(list2);
        bookStackLabellianzaiwanjie.setMultiSelectable(true);
        bookStackLabellianzaiwanjie.setOnLabelClickListener(new StackLabelView.OnLabelClickListener() {
            @Override
            public void onLabelChanged(int position, String label) {
            }

            @Override
            public void onLabelClick(int position, View label, String text) {
                // Label positions map to the same digit strings. A position outside 0..2 leaves
                // isserial unchanged but still reloads.
                start = 0;
                if (position == 0) {
                    isserial = "0";
                } else if (position == 1) {
                    isserial = "1";
                } else if (position == 2) {
                    isserial = "2";
                }
                mPresenter.loadClassification(getActivity(), getDisId(), lastcid, selectWords, selectSort, isserial, "0", nsc, nci);
            }
        });
        List<String> list3 = new ArrayList<>();
        list3.add("不限");
        list3.add(CommonUtils.convertForDisplay("100万字以下", getActivity()));
        list3.add(CommonUtils.convertForDisplay("100万字-300万字", getActivity()));
        list3.add(CommonUtils.convertForDisplay("300万字以上", getActivity()));
        stackLabelwordcount.setLabels(list3);
        stackLabelwordcount.setMultiSelectable(true);
        stackLabelwordcount.setOnLabelClickListener(new StackLabelView.OnLabelClickListener() {
            @Override
            public void onLabelChanged(int position, String label) {
            }

            @Override
            public void onLabelClick(int position, View label, String text) {
                // Position 0 sends "0,10000", 1 sends "0,100", 2 sends "100,300", and any higher
                // position sends "300,10000". Each click reloads from offset "0" with the current
                // lastcid.
                start = 0;
                if (position == 0) {
                    selectWords = "0,10000";
                } else if (position == 1) {
                    selectWords = "0,100";
                } else if (position == 2) {
                    selectWords = "100,300";
                } else {
                    selectWords = "300,10000";
                }
                mPresenter.loadClassification(getActivity(), getDisId(), lastcid, selectWords, selectSort, isserial, "0", nsc, nci);
            }
        });
        // Retry from the error view resends the current filters with the current start, so a
        // failed load-more asks for the same offset again.
        refreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                mPresenter.loadClassification(getActivity(), getDisId(), "" + lastcid, "" + selectWords, selectSort, isserial, "" + start, nsc, nci);
            }
        });
    }

    protected abstract void initPage();
    protected abstract int increasePage();
    protected abstract int getPage();


    /**
     * Returns without touching the views on a null or empty list; finishClassification has already
     * cleared the old adapter by then. Otherwise it builds a fresh one-column layout manager and
     * adapter on each call and attaches the click and scroll listeners.
     */
    private void setGoodBookList(final List<BookDetailModel> bookDetailModelList) {
        if (bookDetailModelList == null || bookDetailModelList.size() <= 0) {
            return;
        }
        mGridLayoutManager = new GridLayoutManager(getActivity(), 1);
        goodBookItemAdapter = new ClassificationAdapter(getActivity(), bookDetailModelList);
        mGridLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerViewGoodBookRecommend.setLayoutManager(mGridLayoutManager);
        recyclerViewGoodBookRecommend.setHasFixedSize(false);
        recyclerViewGoodBookRecommend.setFocusable(false);
        // Nested scrolling is off, so the outer NestedScrollView does the scrolling, and its
        // listener below triggers paging.
        recyclerViewGoodBookRecommend.setNestedScrollingEnabled(false);
        recyclerViewGoodBookRecommend.setCanloadMore(true);
        recyclerViewGoodBookRecommend.setLoadMoreListener(this);
        mGridLayoutManager.getSpanSizeLookup().setSpanIndexCacheEnabled(true);
        recyclerViewGoodBookRecommend.setAdapter(goodBookItemAdapter);
        // Each item takes one span of the single column.
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }

            @Override
            public int getSpanIndex(int position, int spanCount) {
                return super.getSpanIndex(position, spanCount);
            }
        });
        goodBookItemAdapter.setOnItemClickListener(new ClassificationAdapter.ClassificationItemClickListener() {
            @Override
            public void onItemClicked(BookDetailModel bean, ImageView imageView, int clickPosition) {
                // Clicks are ignored while the network is unavailable.
                if (NetworkUtils.isNetworkAvailable()) {
                    Intent intent = new Intent(getActivity(), BookDetailFeiTianActivity.class);
                    intent.putExtra("extra_book_id", bean.getBid());
                    intent.putExtra("ref", "cate");
                    // Sent as a 1-based string: the first row gives "1".
                    intent.putExtra("position", "" + (clickPosition + 1));
                    // On Lollipop and later, the cover image is shared with the detail screen
                    // under the transition name from R.string.share_name_element.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                                imageView, getResources().getString(R.string.share_name_element));
                        startActivity(intent, options.toBundle());
                    } else {
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onChangeClicked() {

            }
        });

        // Triggers load-more when scrollY equals the maximum scroll, that is the content height
        // minus the viewport height. For example, with content 2400 and viewport 1800, it fires at
        // 600. Repeated hits at the bottom are absorbed by the guards in onLoadMore.
        mNestScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    onLoadMore();
                }
            }
        });
    }


    /**
     * Female-panel counterpart of setGoodBookList, using the nv recycler, adapter and layout
     * manager. It replaces the scroll listener on the shared NestedScrollView.
     */
    private void setGoodBookListnv(final List<BookDetailModel> bookDetailModelListnv) {
        if (bookDetailModelListnv == null || bookDetailModelListnv.size() <= 0) {
            return;
        }
        mGridLayoutManagernv = new GridLayoutManager(getActivity(), 1);
        goodBookItemAdapternv = new ClassificationAdapternv(getActivity(), bookDetailModelListnv);
        mGridLayoutManagernv.setSmoothScrollbarEnabled(true);
        recyclerViewGoodBookRecommendnv.setLayoutManager(mGridLayoutManagernv);
        recyclerViewGoodBookRecommendnv.setHasFixedSize(false);
        recyclerViewGoodBookRecommendnv.setFocusable(false);
        recyclerViewGoodBookRecommendnv.setNestedScrollingEnabled(false);
        recyclerViewGoodBookRecommendnv.setCanloadMore(true);
        recyclerViewGoodBookRecommendnv.setLoadMoreListener(this);
        mGridLayoutManagernv.getSpanSizeLookup().setSpanIndexCacheEnabled(true);
        recyclerViewGoodBookRecommendnv.setAdapter(goodBookItemAdapternv);
        mGridLayoutManagernv.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }

            @Override
            public int getSpanIndex(int position, int spanCount) {
                return super.getSpanIndex(position, spanCount);
            }
        });
        // Same rule as the male panel: the detail screen opens only with network, and the position
        // extra is 1-based.
        goodBookItemAdapternv.setOnItemClickListener(new ClassificationAdapternv.ClassificationNvItemClickListener() {
            @Override
            public void onItemClicked(BookDetailModel bean, ImageView imageView, int clickPosition) {
                if (NetworkUtils.isNetworkAvailable()) {
                    Intent intent = new Intent(getActivity(), BookDetailFeiTianActivity.class);
                    intent.putExtra("extra_book_id", bean.getBid());
                    intent.putExtra("ref", "cate");
                    intent.putExtra("position", "" + (clickPosition + 1));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                                imageView, getResources().getString(R.string.share_name_element));
                        startActivity(intent, options.toBundle());
                    } else {
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onChangeClicked() {

            }
        });

        // Same bottom-of-scroll check as the male panel, now bound to the female list.
        mNestScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    onLoadMore();
                }
            }
        });
    }

    /**
     * Empties the visible list and hides the spinner right away, then sends the first-page request
     * 100 ms later on a Handler bound to the calling thread. isRefresh is cleared only inside that
     * runnable, so swipes during the delay are ignored.
     */
    @Override
    public void onRefresh() {
        start = 0;
        //是否正在加载
        if (!isRefresh) {
            isRefresh = true;
            if (getTap().equals("-1")) {
                // Ends any pending load-more footer so it does not stay visible over the cleared
                // list.
                if (recyclerViewGoodBookRecommend != null && recyclerViewGoodBookRecommend.isLoadingData) {
                    recyclerViewGoodBookRecommend.loadMoreComplete();
                }
                if (goodBookItemAdapter != null) {
                    goodBookItemAdapter.resetItems(null);
                }
            } else {
                if (recyclerViewGoodBookRecommendnv != null && recyclerViewGoodBookRecommendnv.isLoadingData) {
                    recyclerViewGoodBookRecommendnv.loadMoreComplete();
                }
                if (goodBookItemAdapternv != null) {
                    goodBookItemAdapternv.resetItems(null);
                }
            }
            mSwipeLayout.setRefreshing(false);
            //延迟刷新显示
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.loadClassification(getActivity(), getDisId(), "" + lastcid, "" + selectWords, selectSort, isserial, "" + start, nsc, nci);
                    //刷新结束
                    isRefresh = false;
                }
            }, 100);
        }
    }


    /**
     * Skips the request while a page is in flight or after an empty page. start is raised before
     * the request, so successive pages ask for 30, 60, 90 and so on. A failed page keeps its
     * raised start for the reload listener.
     */
    @Override
    public void onLoadMore() {
        if (isLoadingMore || noMoreBooks) {
            return;
        }
        if (mSwipeLayout.isRefreshing()) {
            //停止加载动画
            mSwipeLayout.setRefreshing(false);
        }
        start += 30;
        isLoadingMore = true;
        mPresenter.loadMoreBooks(getActivity(), getDisId(), "" + lastcid, selectWords, selectSort, isserial, "" + start, nsc, nci);
    }

    /**
     * First load: shows the loading view and requests category pos + 1 for the male panel or pos +
     * 11 for the female panel. lastcid records the same id for later requests.
     */
    @Override
    protected void processLogic() {
        super.processLogic();
        refreshLayout.showLoading();
        if (getTap().equals("-1")) {
            mPresenter.loadClassification(getActivity(), getDisId(), "" + (pos + 1), selectWords, selectSort, isserial, "" + start, nsc, nci);
            lastcid = "" + (pos + 1);
        } else {
            mPresenter.loadClassification(getActivity(), getDisId(), "" + (pos + 11), selectWords, selectSort, isserial, "" + start, nsc, nci);
            lastcid = "" + (pos + 11);
        }
    }

    /**
     * Shows only the container that matches getTap(), so only one recycler is visible.
     */
    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        if (getTap().equals("-1")) {
            llnan.setVisibility(View.VISIBLE);
            llnv.setVisibility(View.GONE);
        } else {
            llnan.setVisibility(View.GONE);
            llnv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the in-flight flag and shows the error view, whose reload listener was set in
     * initClick.
     */
    @Override
    public void showError() {

        isLoadingMore = false;
        refreshLayout.showErrorView();

    }

    @Override
    public void complete() {
        m.j(" complete()");
    }

    /**
     * A first-page result clears both paging flags and the current adapter. The list is serialized
     * to JSON with Gson, passed through convertForDisplay as one string and parsed back, so every
     * string field is converted in one call. A null model leaves the list empty.
     */
    @Override
    public void finishClassification(BookClassificationModel bookClassificationModels) {
        isLoadingMore = false;
        noMoreBooks = false;
        refreshLayout.showContent();
        if (getTap().equals("-1")) {
            if (goodBookItemAdapter != null) {
                goodBookItemAdapter.resetItems(null);
            }
            //处理好书推荐
            if (bookClassificationModels != null) {
                // Same conversion and rebuild path as the female branch below, feeding
                // setGoodBookList.
                List<BookDetailModel> bookDetailModelList = bookClassificationModels.getList();
                Gson gson = new Gson();
                String data = gson.toJson(bookDetailModelList);
                String dataTraditional = CommonUtils.convertForDisplay(data, getActivity());
                List<BookDetailModel> bookDetailModelListTraditional = gson.fromJson(
                        dataTraditional, new TypeToken<List<BookDetailModel>>() {
                        }.getType()
                );
                setGoodBookList(bookDetailModelListTraditional);
            }
        } else {
            if (goodBookItemAdapternv != null) {
                goodBookItemAdapternv.resetItems(null);
            }
            //处理好书推荐
            if (bookClassificationModels != null) {
                List<BookDetailModel> bookDetailModelList = bookClassificationModels.getList();
                Gson gson = new Gson();
                String data = gson.toJson(bookDetailModelList);
                String dataTraditional = CommonUtils.convertForDisplay(data, getActivity());
                List<BookDetailModel> bookDetailModelListTraditional = gson.fromJson(
                        dataTraditional, new TypeToken<List<BookDetailModel>>() {
                        }.getType()
                );
                setGoodBookListnv(bookDetailModelListTraditional);
            }
        }
    }

    /**
     * noMoreBooks becomes true for a null model, null list or empty list, which stops further
     * onLoadMore calls until the next finishClassification.
     */
    @Override
    public void finishMoreBooks(BookClassificationModel bookClassificationModels) {
        isLoadingMore = false;
        noMoreBooks = bookClassificationModels == null || bookClassificationModels.getList() == null || bookClassificationModels.getList().size() <= 0;
        refreshLayout.showContent();
        if (getTap().equals("-1")) {
            if (bookClassificationModels != null) {
                List<BookDetailModel> bookDetailModelList = bookClassificationModels.getList();
                //对数据为null处理
                if (bookDetailModelList != null && bookDetailModelList.size() > 0) {
                    // Needs goodBookItemAdapter to exist, which means an earlier
                    // finishClassification delivered a non-empty list. Items are appended as
                    // received, and the footer is then reset for the next page.
                    goodBookItemAdapter.addItems(bookDetailModelList);
                    recyclerViewGoodBookRecommend.loadMoreComplete();
                } else {
                    // loadMoreEnd marks the recycler's paging as finished when the page is empty.
                    recyclerViewGoodBookRecommend.loadMoreEnd();
                }
            } else {
                recyclerViewGoodBookRecommend.loadMoreEnd();
            }
        } else {
            if (bookClassificationModels != null) {
                List<BookDetailModel> bookDetailModelList = bookClassificationModels.getList();
                //对数据为null处理
                if (bookDetailModelList != null && bookDetailModelList.size() > 0) {
                    // Female counterpart: appends to goodBookItemAdapternv, which likewise comes
                    // from an earlier non-empty first page.
                    goodBookItemAdapternv.addItems(bookDetailModelList);
                    recyclerViewGoodBookRecommendnv.loadMoreComplete();
                } else {
                    recyclerViewGoodBookRecommendnv.loadMoreEnd();
                }
            } else {
                recyclerViewGoodBookRecommendnv.loadMoreEnd();
            }
        }

    }

}
