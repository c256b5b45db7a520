/*
 * Shows a ranking screen: a horizontal menu of four categories above a vertical book list, filled
 * through a ClassificationPresenter. The screen runs in one of two branches chosen by getTap():
 * "-1" uses the nan container, adapter and class ids from 1, and any other value uses the nv ones
 * from 7. processLogic asks for the first page, and menu clicks and pull-to-reload ask for the
 * first page of a new or the same class; finishBill then rebuilds the list adapter from each
 * result. Reaching the bottom calls onLoadMore, which advances the shared start offset and asks
 * for the next page, and finishBillMore appends it.
 */
package com.telrorex.zaitian.ui.myfragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.telrorex.zaitian.R;
import com.telrorex.zaitian.mvp.ClassificationPresenterImpl;
import com.telrorex.zaitian.mvp.contract.ClassificationPresenter;
import com.telrorex.zaitian.mvp.contract.ClassificationView;
import com.telrorex.zaitian.model.bean.BookClassificationModel;
import com.telrorex.zaitian.model.shandian.BookDetailModel;
import com.telrorex.zaitian.ui.activity.BookDetailFeiTianActivity;
import com.telrorex.zaitian.ui.base.BaseMVPFragment;
import com.telrorex.zaitian.utils.SPUtil;
import com.telrorex.zaitian.utils.NetworkUtils2;
import com.telrorex.zaitian.utils.CommonUtils;
import com.telrorex.zaitian.utils.LanguageUtils;
import com.telrorex.zaitian.widget.RefreshLayout;
import com.telrorex.zaitian.widget.adapter.BillLeftAdapter;
import com.telrorex.zaitian.widget.adapter.BillRightAdapter;
import com.telrorex.zaitian.widget.adapter.BillRightAdapternv;
import com.telrorex.zaitian.widget.recycleview.RecyclerViewUpRefresh;
import com.telrorex.zaitian.widget.recycleview.LoadMoreListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public abstract class BBillFragment extends BaseMVPFragment<ClassificationPresenter> implements ClassificationView, LoadMoreListener {
    @BindView(R.id.reload_layout)
    RefreshLayout refreshLayout;//下拉刷新layout
    @BindView(R.id.bill_rightRv)
    RecyclerViewUpRefresh bill_rightRv;
    @BindView((R.id.bill_rightRvnv))
    RecyclerViewUpRefresh bill_rightRvnv;
    @BindView(R.id.mNestScrollView)
    NestedScrollView mNestScrollView;
    @BindView(R.id.rv_menu)
    RecyclerView rv_menu;//左边的菜单列表
    private BillLeftAdapter billLeftAdapter;//左边的菜单列表adapter
    private BillRightAdapter billRightAdapter;//右边的排行榜adapter
    private BillRightAdapternv billRightAdapternv;
    private List<String> listMenu = new ArrayList<>();//菜单的数据list

    /**
     * Offset for load-more. It is reset to 0 when a menu item is clicked or the list reloads, then
     * grows by 30 per load.
     */
    int start = 0;//上拉加载更多的起始条数
    /**
     * Class id used for requests in the nan branch and for the first page of the nv branch; it
     * starts at 1, the same class that processLogic asks for first.
     */
    int select_classId = 1;
    /**
     * Class id used by load-more and reload in the nv branch. A menu click sets it together with
     * select_classId, which the nv branch sends for the first page.
     */
    int select_classIdnv = 7;
    @BindView(R.id.ll_nan)
    LinearLayout llnan;
    @BindView(R.id.ll_female)
    LinearLayout llnv;
    /**
     * Flag passed as the last argument of every presenter request; it holds "0" until initClick
     * replaces it with the stored "is_vpn" value.
     */
    String nsc = "0";

    @Override
    protected int getContentId() {
        return R.layout.frag_drawer_bill;
    }

    protected abstract int getPage();

    /**
     * Subclasses return "-1" to use the nan branch; any other value selects the nv views, adapter
     * and ids. Every check calls equals on the result, so a null return would throw.
     */
    protected abstract String getTap();

    protected abstract void initPage();

    protected abstract int increasePage();

    @SuppressLint("StringFormatInvalid")
    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        // Only the container of the active branch is shown, matching the adapter and ids the rest
        // of the class uses.
        if (getTap().equals("-1")){
            llnan.setVisibility(View.VISIBLE);
            llnv.setVisibility(View.GONE);
        }else {
            llnan.setVisibility(View.GONE);
            llnv.setVisibility(View.VISIBLE);
        }
        // The menu labels hold positions 0 to 3, in this order, and the click handler maps each
        // position to a class id; each label is formatted with the current language name.
        listMenu.add(getString(R.string.fragment_bill_readingsought,LanguageUtils.getLanguageName(getActivity())));
        listMenu.add(getString(R.string.fragment_bill_finish,LanguageUtils.getLanguageName(getActivity())));
        listMenu.add(getString(R.string.fragment_bill_se,LanguageUtils.getLanguageName(getActivity())));
        listMenu.add(getString(R.string.fragment_bill_ent,LanguageUtils.getLanguageName(getActivity())));
        billLeftAdapter = new BillLeftAdapter(getActivity(), listMenu);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Horizontal, so the categories lie in one row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_menu.setLayoutManager(linearLayoutManager);
        rv_menu.setAdapter(billLeftAdapter);
    }

    @Override
    protected void initClick() {
        super.initClick();
        // Stored flag sent with every later loadBill and loadBillMore call.
        nsc = SPUtil.inst().getString("is_vpn");
        billLeftAdapter.setOnItemClickListener(new BillLeftAdapter.BookItemClickListener() {
            @Override
            public void onItemClick(String  str, TextView textView, int position) {
                // A new category pages from the top again, so its first load-more asks for offset
                // 30.
                start = 0;//上拉加载
                billLeftAdapter.selectedItemPosition(position);
                if (getTap().equals("-1")){
                    select_classId = position + 1;//position都是从0开始，传递参数从1开始，
                    // Example: position 2 gives class 3, but if the clicked label is the
                    // hot-search one at position 0, the class becomes 2 instead of 1.
                    if (str.equals("热搜榜")||str.equals("熱搜榜")){
                        select_classId = position +2;
                    }
                    mPresenter.loadBill(getActivity(),""+ select_classId, getDisId(),"0",nsc);
                }else {//女生
                    // The nv ids start at 7, so position 0 maps to 7. Both ids follow the
                    // position; a hot-search label shifts both ids by one more.
                    select_classIdnv = select_classId = position + 7;
                    // This assigns the same value as the line above, so position 2 gives 9 for
                    // both ids, and a hot-search label at position 2 gives 10 for both.
                    if (position != 0){
                        select_classIdnv = position + 7;
                    }
                    if (str.equals("热搜榜")||str.equals("熱搜榜")){
                        select_classIdnv = select_classId = position +8;
                    }
                    mPresenter.loadBill(getActivity(),""+ select_classId,getDisId(),"0",nsc);
                }
            }
        });
        refreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                // Reload fetches the first page of the class of the selected menu item.
                start = 0;
                if (getTap().equals("-1")){
                    mPresenter.loadBill(getActivity(),""+ select_classId, getDisId(),"0",nsc);
                }else {
                    mPresenter.loadBill(getActivity(),""+ select_classIdnv, getDisId(),"0",nsc);
                }
            }
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // The loading state stays until finishBill or showError replaces it.
        refreshLayout.showLoading();
        if (getTap().equals("-1")){
            // First page, offset "0", of class 1 or 7; these match the starting values of
            // select_classId and select_classIdnv.
            mPresenter.loadBill(getActivity(),"1", getDisId(),"0",nsc);
        }else {
            mPresenter.loadBill(getActivity(),"7", getDisId(),"0",nsc);
        }
    }

    @Override
    protected ClassificationPresenter bindPresenter() {
        return new ClassificationPresenterImpl();
    }

    /**
     * Reads the stored "disId" again on each request instead of keeping it in a field.
     */
    protected static String getDisId() {
        return SPUtil.inst().getString("disId");
    }

    @Override
    public void complete() {

    }

    @Override
    public void finishBill(BookClassificationModel bookClassificationEntity) {
        // A first page replaces the list rather than adding to it: the old adapter is emptied, and
        // setBookList or setBookListnv then builds a new one from the result.
        refreshLayout.finishRefreshing();
        if(getTap().equals("-1")){
            // Redraws the menu so the highlight set by selectedItemPosition appears.
            billLeftAdapter.notifyDataSetChanged();
            if(billRightAdapter != null){
                billRightAdapter.resetItems(null);
            }
            setBookList(bookClassificationEntity.getList());
        }else {
            billLeftAdapter.notifyDataSetChanged();
            if(billRightAdapternv != null){
                billRightAdapternv.resetItems(null);
            }
            setBookListnv(bookClassificationEntity.getList());
        }
    }

    @Override
    public void finishBillMore(BookClassificationModel bookClassificationEntity) {
        refreshLayout.finishRefreshing();
        if(getTap().equals("-1")) {
            // A null or empty page ends paging through loadMoreEnd; otherwise the books are
            // appended and the footer finishes. This needs the adapter that an earlier finishBill
            // created.
            List<BookDetailModel> list = bookClassificationEntity.getList();
            if (list != null && list.size() > 0) {
                billRightAdapter.addItems(list);
                bill_rightRv.loadMoreComplete();
            } else {
                bill_rightRv.loadMoreEnd();
            }
        }else {
            List<BookDetailModel> list = bookClassificationEntity.getList();
            if (list != null && list.size() > 0) {
                billRightAdapternv.addItems(list);
                bill_rightRvnv.loadMoreComplete();
            } else {
                bill_rightRvnv.loadMoreEnd();
            }
        }
    }

    @Override
    public void showError() {
        // From this error state, the onReload listener set in initClick retries the first page of
        // the selected class.
        refreshLayout.showError();
    }

    /**
     * 下拉刷新排行榜的列表
     */
    private void setBookList(List<BookDetailModel> bookList) {
        // Round-trips the books through JSON so CommonUtils.convertForDisplay can rewrite the text
        // for the current activity before the list is rebuilt from the converted JSON.
        Gson gson = new Gson();
        String json1 = gson.toJson(bookList);
        String new_json = CommonUtils.convertForDisplay(json1, getActivity());
        List<BookDetailModel> list = gson.fromJson(new_json,new TypeToken<List<BookDetailModel>>(){}.getType());
        billRightAdapter = new BillRightAdapter(getActivity(), list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bill_rightRv.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        bill_rightRv.setLayoutManager(linearLayoutManager);
        bill_rightRv.setHasFixedSize(false);
        bill_rightRv.setFocusable(false);
        // With nested scrolling off, the list scrolls inside mNestScrollView, whose listener below
        // detects the bottom; the list's own load-more callback also leads to onLoadMore.
        bill_rightRv.setNestedScrollingEnabled(false);
        bill_rightRv.setCanloadMore(true);
        bill_rightRv.setLoadMoreListener(this);
        bill_rightRv.setAdapter(billRightAdapter);
        billRightAdapter.setOnItemClickListener(new BillRightAdapter.BookClickListener() {
            @Override
            public void onItemClick(BookDetailModel book, ImageView ivBookIcon, int position) {
                // Without a network the click does nothing.
                if(NetworkUtils2.isNetworkAvailable()){
                    Intent intent = new Intent(getActivity(), BookDetailFeiTianActivity.class);
                    intent.putExtra("extra_book_id", book.getBid());
                    intent.putExtra("ref","top");
                    // The position is passed 1-based as a string, so the first row sends "1".
                    intent.putExtra("position",""+(position+1));
                    // On Lollipop and later the cover image is shared through a scene transition;
                    // older versions start the activity plainly.
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                        ActivityOptionsCompat optionsCompat=ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), ivBookIcon, getResources().getString(R.string.transition_book_img));
                        startActivity(intent,optionsCompat.toBundle());
                    }else {
                        startActivity(intent);
                    }
                }
            }
        });
        // Replaces any earlier listener on the shared scroll view, so load-more follows the branch
        // whose list was built last.
        mNestScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //滑动到底部时加载更多
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    bill_rightRv.setVisibleFoot();
                    onLoadMore();
                }
            }
        });
    }

    /**
     * 上拉加载更多调这里 ，即每次都是加载更多的时候，再去调用获取更多方法
     */
    @Override
    public void onLoadMore() {
        start += 30;//每次多传30本书
        // The offset rises before the request, so the first load-more asks from 30 and the second
        // from 60.
        if (getTap().equals("-1")){
            mPresenter.loadBillMore(getActivity(),""+select_classId, getDisId(),""+start,nsc);
        }else {
            // The nv branch pages with select_classIdnv, which the menu click keeps equal to
            // select_classId.
            mPresenter.loadBillMore(getActivity(),""+select_classIdnv, getDisId(),""+start,nsc);
        }
    }

    /**女生的*/
    private void setBookListnv(List<BookDetailModel> bookList) {
        // Same steps as setBookList, but with the nv list, adapter and listener type.
        Gson gson = new Gson();
        String json1 = gson.toJson(bookList);
        String new_json = CommonUtils.convertForDisplay(json1, getActivity());
        List<BookDetailModel> list = gson.fromJson(new_json,new TypeToken<List<BookDetailModel>>(){}.getType());
        billRightAdapternv = new BillRightAdapternv(getActivity(), list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bill_rightRvnv.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        bill_rightRvnv.setLayoutManager(linearLayoutManager);
        bill_rightRvnv.setHasFixedSize(false);
        bill_rightRvnv.setFocusable(false);
        bill_rightRvnv.setNestedScrollingEnabled(false);
        bill_rightRvnv.setCanloadMore(true);
        bill_rightRvnv.setLoadMoreListener(this);
        bill_rightRvnv.setAdapter(billRightAdapternv);
        billRightAdapternv.setOnItemClickListener(new BillRightAdapternv.BillItemClickListener() {
            @Override
            public void onItemClicked(BookDetailModel book, ImageView ivBookIcon, int position) {
                if(NetworkUtils2.isNetworkAvailable()){
                    Intent intent = new Intent(getActivity(), BookDetailFeiTianActivity.class);
                    intent.putExtra("extra_book_id", book.getBid());
                    intent.putExtra("ref","top");
                    intent.putExtra("position",""+(position+1));
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                        ActivityOptionsCompat optionsCompat=ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), ivBookIcon, getResources().getString(R.string.transition_book_img));
                        startActivity(intent,optionsCompat.toBundle());
                    }else {
                        startActivity(intent);
                    }
                }
            }
        });
        mNestScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //滑动到底部时加载更多
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    bill_rightRvnv.setVisibleFoot();
                    onLoadMore();
                }
            }
        });
    }
}
