/*
 * Builds a book-mall home page inside a fragment and fills it from a presenter. The fragment asks
 * for the home data on first show, on pull-to-refresh and on reload. The presenter answers through
 * the HomePageView callbacks: banner, framed sections, recommendations, extra pages and errors.
 * Each framed section is routed by name into its own ViewStub, which is inflated once and rebound
 * on later loads. The subclass supplies the tab value and the page counter. A tab of "1" selects
 * one good-book layout and adapter pair, and any other value selects the "nv" pair. Paging starts
 * when the outer NestedScrollView reaches its bottom and stops after page 8; errors are retried
 * twice before the error state is shown.
 */
package com.telrorex.zaitian.ui.myfragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.Unbinder;

import com.telrorex.zaitian.RxBus;
import com.telrorex.zaitian.R;
import com.telrorex.zaitian.mvp.BookMallPresenter;
import com.telrorex.zaitian.mvp.contract.HomePagePresenter;
import com.telrorex.zaitian.mvp.contract.HomePageView;
import com.telrorex.zaitian.myview.MyGridView;
import com.telrorex.zaitian.myview.navigation.ActivityNavigator;
import com.telrorex.zaitian.ui.activity.BookDetailFeiTianActivity;
import com.telrorex.zaitian.ui.activity.SortActivity;
import com.telrorex.zaitian.ui.base.BaseMVPFragment;
import com.telrorex.zaitian.ui.net.model.BookMallModel;
import com.telrorex.zaitian.ui.net.model.Frame;
import com.telrorex.zaitian.ui.reader.model.OpenH5Reader;
import com.telrorex.zaitian.utils.CommonUtils;
import com.telrorex.zaitian.utils.DebugLog;
import com.telrorex.zaitian.utils.LanguageUtils;
import com.telrorex.zaitian.utils.NetworkUtils2;
import com.telrorex.zaitian.utils.RoundedCornersTransformation;
import com.telrorex.zaitian.utils.SPUtil;
import com.telrorex.zaitian.utils.StringUtils;
import com.telrorex.zaitian.utils.ToastUtils2;
import com.telrorex.zaitian.widget.RefreshLayout;
import com.telrorex.zaitian.widget.adapter.BookShopRecommentitemAdapter;
import com.telrorex.zaitian.widget.adapter.BookShopTopScoreItemAdapter;
import com.telrorex.zaitian.widget.adapter.GoodBookItemAdapter;
import com.telrorex.zaitian.widget.adapter.GoodBookItemAdapternv;
import com.telrorex.zaitian.widget.recycleview.LoadMoreListener;
import com.telrorex.zaitian.widget.recycleview.RecyclerViewUpRefresh;
import com.stx.xhb.xbanner.XBanner;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Abstract so that each tab subclass can supply getTap and the page counter; every request to the
 * presenter passes getTap, a page number, getDisid and the basic device map.
 */
public abstract class BaseMVPShopFragmentA extends BaseMVPFragment<HomePagePresenter> implements HomePageView,
    SwipeRefreshLayout.OnRefreshListener,
    LoadMoreListener {

  /**
   * Created only when a "recommend" frame is bound. onRefresh null-checks it, but finishMoreBooks
   * uses it directly, so it depends on that binding having happened first.
   */
  private GoodBookItemAdapter goodBookItemAdapter;
  /**
   * Counterpart of goodBookItemAdapter, used when getTap is not "1".
   */
  private GoodBookItemAdapternv goodBookItemAdapternv;

  @BindView(R.id.nsv_content_main) androidx.core.widget.NestedScrollView mNestScrollView;
  @BindView(R.id.refresh_layout) RefreshLayout refreshLayout;
  @BindView(R.id.xbanner_main) XBanner mXBanner;
  @BindView(R.id.ll_book_mail_top) LinearLayout llBookMailTop;
  @BindView(R.id.ll_book_mail_category) LinearLayout llBookMailCategory;
  @BindView(R.id.srl_main) SwipeRefreshLayout mSwipeLayout;
  /**
   * Not bound by ButterKnife; it is assigned only when a good-book binder receives a null frame.
   */
  LinearLayout mLinearRootTopGoodTitle;
  @BindView(R.id.cv_banner_main) CardView cardViewBanner;

  /**
   * Stubs 0, 1, 2, 4 and 5 hold ranking sections and stub 3 holds the good-book list, so the
   * ranking slots skip index 3.
   */
  @BindView(R.id.viewStub0) ViewStub viewStub0;
  @BindView(R.id.viewStub1) ViewStub viewStub1;
  @BindView(R.id.viewStub2) ViewStub viewStub2;
  @BindView(R.id.viewStub3) ViewStub viewStub3;
  @BindView(R.id.viewStub4) ViewStub viewStub4;
  @BindView(R.id.viewStub5) ViewStub viewStub5;
  @BindView(R.id.viewStub_recommend) ViewStub viewStubrecommend;

  @BindView(R.id.linear_head_book) LinearLayout llHeadBanner;
  /**
   * Set by setGoodBookList and read by finishMoreBooks and onRefresh, so it stays null until a
   * "recommend" frame arrives for tab "1".
   */
  private RecyclerViewUpRefresh recyclerViewGoodBookRecommend;
  private RecyclerViewUpRefresh recyclerViewGoodBookRecommendnv;
  private GridLayoutManager mGridLayoutManager;
  private GridLayoutManager mGridLayoutManagernv;
  /**
   * Set at the start of a refresh and cleared inside the delayed reload, so pulls made during the
   * 100 ms gap are ignored.
   */
  private boolean isRefresh = false;
  /**
   * Null until finishRecommendBooks inflates viewStubrecommend; afterwards it is the view that is
   * rebound.
   */
  private View viewRecommend = null;
  /**
   * Each of these section views stays null until its stub is inflated. A non-null value marks the
   * stub as already replaced, so it must not be inflated again.
   */
  private View viewTopScore = null;
  private View viewCity = null;
  private View viewHistory = null;
  /**
   * Holds viewStub4, the ranking slot bound with position 3.
   */
  private View viewSlot3 = null;
  /**
   * Holds viewStub5, the ranking slot bound with position 4.
   */
  private View viewSlot4 = null;
  /**
   * Inflated from viewStub3 while first is true, with either the tab "1" or the "nv" good-book
   * layout.
   */
  private View viewGoodBook = null;
  //ViewStub只在首次加载时inflate
  boolean first = true;
  /**
   * Shared by every section binder, so after a load these fields point into whichever section was
   * bound last.
   */
  TextView tvTopScoreHighGrade;//分类榜文本
  TextView tvTopScoreHighScoreSelectionTitle;//书名
  TextView tvTopScoreHighScoreSelectionDesc;//书籍简介
  TextView tvTopScoreBookCategoryDesc;
  TextView tvTopScoreBookSocre;
  TextView tvTopScoreBookComment;//评论数
  TextView tvBookAuthor;//作者名
  ImageView ivTopScoreHighScoreSelection;//封面图
  RelativeLayout rlTopScoreBookHeadList;//详情页跳转布局
  MyGridView gridViewTopScore;
  MyGridView gridViewrecom;//推荐样式grid
  BookShopRecommentitemAdapter bookShopTopScoreItemAdapter;//推荐样式adapter

  Unbinder unbinder;
  /**
   * Created in initWidget and used to round-trip the presenter's lists through
   * CommonUtils.convertForDisplay.
   */
  Gson gson;

  /**
   * Called by XBanner for each page. The model is cast to BannerBean, so the banner data must be
   * BannerBean items; memory caching is skipped, and default_banner serves as both placeholder and
   * error image.
   */
  private void loadBannerImage(XBanner banner, Object model, View view, int position) {
    RequestBuilder<Drawable> requestBuilder = Glide.with(getActivity())
        .load(((BookMallModel.DataBean.BannerBean) model).getXBannerUrl());

    requestBuilder = requestBuilder.skipMemoryCache(true);
    requestBuilder = requestBuilder.placeholder(R.drawable.default_banner);
    requestBuilder = requestBuilder.error(R.drawable.default_banner);
    requestBuilder.into((ImageView) view);
  }

  /**
   * Shared by the ranking head cards. It sends position "0" and does nothing without a network.
   * The transition uses the view passed in, which is the cover of the tapped card.
   */
  private void openBookDetail(BookMallModel.DataBean.FrameBean.BooksBean bookBean, View view) {
    if (NetworkUtils2.isNetworkAvailable()) {
      Intent intent = new Intent(getActivity(), BookDetailFeiTianActivity.class);
      intent.putExtra("extra_book_id", bookBean.getBid());
      intent.putExtra("ref", "mall");
      //此处添加position
      intent.putExtra("position", "0");
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // 为场景切换启动 Activity 配置转换动画
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
            view,
            getResources().getString(R.string.transition_book_img));
        startActivity(intent, options.toBundle());
      } else {
        startActivity(intent);
      }
    }
  }

  /**
   * Read on every request. The value is written by onRefresh as epoch seconds, so requests after a
   * refresh carry the same id until the next pull.
   */
  protected static  String getDisid() {
      return SPUtil.inst().getString("disId");
  }

  /**
   * Binds the tab "1" good-book grid: two spans, this fragment as load-more listener, and an
   * outer-scroll listener that starts paging. A null frame only looks up the empty-state layout
   * and returns, leaving the adapter and recycler fields untouched.
   */
  @SuppressLint("CheckResult") private void setGoodBookList(View view,
      BookMallModel.DataBean.FrameBean frameBean) {//此处写入adapter的初始化代码
    if (frameBean == null) {
      //无数据时展示的文本
      mLinearRootTopGoodTitle = view.findViewById(R.id.linear_localbook_sort_detail);
      return;
    }
    // The title is set in code on every bind, so it overrides whatever text the layout holds.
    TextView textView = view.findViewById(R.id.text_localbook_good_title);
    textView.setText("口碑佳作");
    mGridLayoutManager = new GridLayoutManager(getActivity(), 2);//设置为2列
    goodBookItemAdapter = new GoodBookItemAdapter(getActivity(), frameBean.getBooks());
    mGridLayoutManager.setSmoothScrollbarEnabled(true);
    recyclerViewGoodBookRecommend = view.findViewById(R.id.rv_localbook_good_list);
    recyclerViewGoodBookRecommend.setLayoutManager(mGridLayoutManager);
    recyclerViewGoodBookRecommend.setHasFixedSize(false);
    recyclerViewGoodBookRecommend.setFocusable(false);//防止自动执行点击事件
    // With nested scrolling off, the NestedScrollView does the scrolling, which is why the bottom
    // check below watches the outer view and not the grid.
    recyclerViewGoodBookRecommend.setNestedScrollingEnabled(false);
    recyclerViewGoodBookRecommend.setCanloadMore(true);
    recyclerViewGoodBookRecommend.setLoadMoreListener(this);
    mGridLayoutManager.getSpanSizeLookup().setSpanIndexCacheEnabled(true);//开启缓存
    recyclerViewGoodBookRecommend.setAdapter(goodBookItemAdapter);//adapter设置
    //两列展示不同item
    mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override public int getSpanIndex(int position, int spanCount) {
        return super.getSpanIndex(position, spanCount);
      }

      // Type 88 fills a whole row (2 spans), type 89 takes half a row (1 span), and any other type
      // falls back to full width. Two consecutive type-89 items therefore share one row.
      @Override public int getSpanSize(int position) {
        int type = recyclerViewGoodBookRecommend.getAdapter().getItemViewType(position);
        if (type == 88) {
          return 2;
        } else if (type == 89) {
          return 1;
        } else return 2;
      }
    });
    // Grid clicks send position + 1 as the "position" extra, so the first grid item reports "1",
    // while the head cards send "0".
    goodBookItemAdapter.setOnItemClickListener(new GoodBookItemAdapter.OnItemClickListener() {
      @Override public void onItemClick(BookMallModel.DataBean.FrameBean.BooksBean bookItemEntity,
          ImageView sharedImg, int positon) {
        // With no network the click does nothing, with no message shown.
        if (NetworkUtils2.isNetworkAvailable()) {
          Intent intent = new Intent(getActivity(), BookDetailFeiTianActivity.class);
          intent.putExtra("extra_book_id", bookItemEntity.getBid());
          intent.putExtra("ref", "mall");
          //此处添加position
          intent.putExtra("position", "" + (positon + 1));

          // The tapped cover becomes the shared element under the transition_book_img name. Older
          // API levels start the activity without the animation.
          if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//共享动画效果
            // 为场景切换启动 Activity 配置转换动画
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                sharedImg, getResources().getString(R.string.transition_book_img));
            startActivity(intent, options.toBundle());
          } else {
            startActivity(intent);
          }
        }
      }

      @Override public void onChangeClick() {
      }
    });
    // Marks viewStub3 as inflated so that later "recommend" frames reuse viewGoodBook and do not
    // inflate the stub again.
    first = false;
    // setOnScrollChangeListener replaces any earlier listener, so each rebind leaves one active
    // listener. The bottom is where scrollY equals child height minus viewport height; for
    // example, content of 3000 px in a 1800 px viewport fires at 1200. The check is exact
    // equality, so onLoadMore runs only when that offset is hit.
    mNestScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
      @Override
      public void onScrollChange(androidx.core.widget.NestedScrollView v, int scrollX, int scrollY, int oldScrollX,
          int oldScrollY) {
        //滑到底部时加载更多
        if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
          onLoadMore();
        }
      }
    });
  }

  /**
   * Same steps as setGoodBookList, but uses the "nv" view ids, sets a second title and fills the
   * separate nv adapter, layout manager and recycler fields. finishMoreBooks and onRefresh rely on
   * those fields for tabs other than "1".
   */
  @SuppressLint("CheckResult") private void setGoodBookListnv(View view,
      BookMallModel.DataBean.FrameBean frameBean) {//此处写入adapter的初始化代码
    if (frameBean == null) {
      //无数据时展示的文本
      mLinearRootTopGoodTitle = view.findViewById(R.id.linear_localbook_sort_detail);
      return;
    }
    TextView textView = view.findViewById(R.id.text_localbook_good_title);
    textView.setText("口碑佳作");
    // The second title view must exist in the nv layout; the tab "1" layout is never bound here.
    TextView textViewnv = view.findViewById(R.id.text_localbook_good_title2nv);
    textViewnv.setText("百万书友阅读趋势");
    mGridLayoutManagernv = new GridLayoutManager(getActivity(), 2);//设置为2列
    goodBookItemAdapternv = new GoodBookItemAdapternv(getActivity(), frameBean.getBooks());
    mGridLayoutManagernv.setSmoothScrollbarEnabled(true);
    recyclerViewGoodBookRecommendnv = view.findViewById(R.id.rv_localbook_good_listnv);
    recyclerViewGoodBookRecommendnv.setLayoutManager(mGridLayoutManagernv);
    recyclerViewGoodBookRecommendnv.setHasFixedSize(false);
    recyclerViewGoodBookRecommendnv.setFocusable(false);//防止自动执行点击事件
    recyclerViewGoodBookRecommendnv.setNestedScrollingEnabled(false);
    recyclerViewGoodBookRecommendnv.setCanloadMore(true);
    recyclerViewGoodBookRecommendnv.setLoadMoreListener(this);
    mGridLayoutManagernv.getSpanSizeLookup().setSpanIndexCacheEnabled(true);//开启缓存
    recyclerViewGoodBookRecommendnv.setAdapter(goodBookItemAdapternv);//adapter设置
    //两列展示不同item
    mGridLayoutManagernv.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override public int getSpanIndex(int position, int spanCount) {
        return super.getSpanIndex(position, spanCount);
      }

      // The same span mapping as the tab "1" grid: 88 and unknown types span 2 columns, and 89
      // spans 1.
      @Override public int getSpanSize(int position) {
        int type = recyclerViewGoodBookRecommendnv.getAdapter().getItemViewType(position);
        if (type == 88) {
          return 2;
        } else if (type == 89) {
          return 1;
        } else return 2;
      }
    });
    goodBookItemAdapternv.setOnItemClickListener(new GoodBookItemAdapternv.OnItemClickListener() {
      @Override public void onItemClick(BookMallModel.DataBean.FrameBean.BooksBean bookItemEntity,
          ImageView sharedImg, int positon) {
        if (NetworkUtils2.isNetworkAvailable()) {
          Intent intent = new Intent(getActivity(), BookDetailFeiTianActivity.class);
          intent.putExtra("extra_book_id", bookItemEntity.getBid());
          intent.putExtra("ref", "mall");
          //此处添加position
          intent.putExtra("position", "" + (positon + 1));

          if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 为场景切换启动 Activity 配置转换动画
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                sharedImg, getResources().getString(R.string.transition_book_img));
            startActivity(intent, options.toBundle());
          } else {
            startActivity(intent);
          }
        }
      }

      @Override public void onChangeClick() {
      }
    });
    first = false;
    // Replaces the scroll listener with one that has the same bottom-of-content rule. The single
    // onLoadMore handler picks the grid by getTap.
    mNestScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
      @Override
      public void onScrollChange(androidx.core.widget.NestedScrollView v, int scrollX, int scrollY, int oldScrollX,
          int oldScrollY) {
        //滑到底部时加载更多
        if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
          onLoadMore();
        }
      }
    });
  }

  /**
   * 热点推荐
   *
   * @param view
   * @param hotVos
   */
  @SuppressLint("StringFormatInvalid") private void setRecommend(View view,
      List<BookMallModel.DataBean.RecommendBean> hotVos) {//此处写入adapter的初始化代码
    if (hotVos == null || view == null) {
      return;
    }
    tvTopScoreHighGrade = view.findViewById(R.id.tv_top_score_high_grade);
    tvTopScoreHighGrade.setText(
        getString(R.string.home_page_book_item_recommen_language, LanguageUtils.getLanguageName(getActivity())));

    showRecommendModule(view, hotVos);
  }

  /**
   * 排行榜
   *
   * @param view
   * @param frameBean
   */
  private void setTopScoreList(View view, BookMallModel.DataBean.FrameBean frameBean, int position) {
    if (frameBean == null || view == null) {
      return;
    }
    tvTopScoreHighGrade = view.findViewById(R.id.text_top_score_category_title);//排行榜
    tvTopScoreBookCategoryDesc = view.findViewById(R.id.text_top_score_book_category_desc);
    if (position == 0) {
      tvTopScoreHighGrade.setText(frameBean.getTitle());
      showTopScoreModule(view, frameBean.getBooks());
    } else if (position == 1) {
      tvTopScoreHighGrade.setText(frameBean.getTitle());
      showTopScoreModule(view, frameBean.getBooks());
    } else if (position == 2) {
      tvTopScoreHighGrade.setText(frameBean.getTitle());
      showTopScoreModule(view, frameBean.getBooks());
    } else if (position == 3) {
      tvTopScoreHighGrade.setText(frameBean.getTitle());
      showTopScoreModule(view, frameBean.getBooks());
    } else if (position == 4) {
      tvTopScoreHighGrade.setText(frameBean.getTitle());
      showTopScoreModule(view, frameBean.getBooks());
    }
  }

  /**
   * The first entry fills the head card, then it is removed from the list and the rest go to the
   * grid. For example, 7 entries give 1 head card and 6 grid cells. An empty list skips the head
   * card and gives the grid an empty adapter.
   */
  private void showRecommendModule(View view, List<BookMallModel.DataBean.RecommendBean> hotVos) {

    if (hotVos.size() > 0) {
      BookMallModel.DataBean.RecommendBean hotBooksEntity = hotVos.get(0);
      ImageView ivTopScoreHighScoreSelection =
          view.findViewById(R.id.iv_top_score_recommend_selection);//推荐封面图
      RequestBuilder<Drawable> requestBuilder = Glide.with(getActivity())
          .load(hotBooksEntity.getThumb());
      //设置图片圆角
      RoundedCornersTransformation transformation =
          new RoundedCornersTransformation(getActivity());
      //设置加载图片的 Transformation
      requestBuilder = requestBuilder.transform(new CenterCrop(), transformation);
      requestBuilder = requestBuilder.skipMemoryCache(true);

      requestBuilder = requestBuilder.placeholder(R.drawable.default_course);
      requestBuilder = requestBuilder.error(R.drawable.default_course);
      requestBuilder.into(ivTopScoreHighScoreSelection);
      TextView text_bannername =
          view.findViewById(R.id.text_top_score_book_recommen_selection_title);//推荐名称
      text_bannername.setText(hotBooksEntity.getTitle());
      TextView text_class = view.findViewById(R.id.tv_bookrecommen_author);//推荐作者
      text_class.setText(hotBooksEntity.getAuthor());
      TextView text_malloc =
          view.findViewById(R.id.tv_top_score_recommend_book_number_words);//字数
      text_malloc.setText(hotBooksEntity.getWordcount());
      TextView text_typename =
          view.findViewById(R.id.text_top_score_book_recommen_selection_desc_type);//推荐分类
      text_typename.setText(hotBooksEntity.getCatename());
      TextView text_desc =
          view.findViewById(R.id.text_top_score_book_recommen_selection_desc);//推荐简介
      // Whitespace is trimmed first, then replaceBlank runs on the result.
      text_desc.setText(GoodBookItemAdapter.replaceBlank(StringUtils.trimWhitespace(hotBooksEntity.getDescription())));
      RelativeLayout mRe = view.findViewById(R.id.rl_top_recommend_head_list);
      // The head card opens details with position "0" and animates from the head cover.
      mRe.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (NetworkUtils2.isNetworkAvailable()) {
            Intent intent = new Intent(getActivity(), BookDetailFeiTianActivity.class);
            intent.putExtra("extra_book_id", hotBooksEntity.getBid());
            intent.putExtra("ref", "mall");
            intent.putExtra("position", "0");

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
              // 为场景切换启动 Activity 配置转换动画
              ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                  ivTopScoreHighScoreSelection, getResources().getString(R.string.transition_book_img));
              startActivity(intent, options.toBundle());
            } else {
              startActivity(intent);
            }
          }
        }
      });
    }
    //第一本已单独展示，其余交给grid
    if (hotVos.size() > 0) {
      // remove mutates the list passed in. From finishRecommendBooks that is the freshly parsed
      // copy, so the presenter's list keeps all entries.
      hotVos.remove(0);
    }
    // Assigned to the field, so the field always holds the most recent recommendation adapter.
    bookShopTopScoreItemAdapter = new BookShopRecommentitemAdapter(getActivity(), hotVos);
    gridViewrecom = view.findViewById(R.id.grid_view_recommend);
    gridViewrecom.setAdapter(bookShopTopScoreItemAdapter);
    bookShopTopScoreItemAdapter.setOnItemClickListener(
        new BookShopRecommentitemAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(BookMallModel.DataBean.RecommendBean hotBooksEntity, ImageView book_image,
              int position) {
            if (NetworkUtils2.isNetworkAvailable()) {
              Intent intent = new Intent(getActivity(), BookDetailFeiTianActivity.class);
              intent.putExtra("extra_book_id", hotBooksEntity.getBid());
              intent.putExtra("ref", "mall");
              //此处添加position
              intent.putExtra("position", "" + (position + 1));
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 为场景切换启动 Activity 配置转换动画
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                    book_image, getResources().getString(R.string.transition_book_img));
                startActivity(intent, options.toBundle());
              } else {
                startActivity(intent);
              }
            }
          }
        });
  }

  /**
   * A null or empty list binds nothing. Unlike showRecommendModule, the grid here receives the
   * full list, including the book already shown in the head card.
   */
  private void showTopScoreModule(View view, List<BookMallModel.DataBean.FrameBean.BooksBean> books) {

    if (books != null && books.size() > 0) {
      ivTopScoreHighScoreSelection =
          view.findViewById(R.id.iv_top_score_high_grade_selection);//第一本item图
      BookMallModel.DataBean.FrameBean.BooksBean bookItemEntity = books.get(0);
      RequestBuilder<Drawable> requestBuilder = Glide.with(getActivity())
          .load(bookItemEntity.getThumb());
      //设置图片圆角
      RoundedCornersTransformation transformation =
          new RoundedCornersTransformation(getActivity());
      //设置加载图片的 Transformation
      requestBuilder = requestBuilder.transform(new CenterCrop(), transformation);
      requestBuilder = requestBuilder.skipMemoryCache(true);

      requestBuilder = requestBuilder.placeholder(R.drawable.default_course);
      requestBuilder = requestBuilder.error(R.drawable.default_course);
      requestBuilder.into(ivTopScoreHighScoreSelection);
      tvTopScoreBookComment = view.findViewById(R.id.tv_top_score_book_comment);//评论

      tvTopScoreHighScoreSelectionTitle =
          view.findViewById(R.id.text_top_score_book_category_selection_title);//item书名
      tvTopScoreHighScoreSelectionTitle.setText(bookItemEntity.getTitle());
      tvTopScoreHighScoreSelectionDesc =
          view.findViewById(R.id.text_top_score_book_category_selection_desc);//简介
      tvTopScoreHighScoreSelectionDesc.setText(
          GoodBookItemAdapter.replaceBlank(StringUtils.trimWhitespace(bookItemEntity.getDescription())));
      tvTopScoreBookSocre = view.findViewById(R.id.tv_top_score_book_comment_selection);

      tvBookAuthor = view.findViewById(R.id.tv_bookauthor);//书籍作者和分类
      // Builds "author  /  category" with two spaces on each side of the slash.
      tvBookAuthor.setText(
          new StringBuilder().append(bookItemEntity.getAuthor()).append("  /  ").append(bookItemEntity.getCatename())
              .toString());
      TextView tv = view.findViewById(R.id.tv_top_score_high_grage_more);//item更多跳转按钮
      // Opens SortActivity with the section's heading text as "sort". The "pos" value comes from
      // the head book's category id: tab "1" subtracts 1 and sends sex "-1"; other tabs subtract
      // 11 and send sex "-2". For example, cateid 3 gives pos 2, and cateid 13 on the other tab
      // also gives pos 2.
      tv.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          Intent intent = new Intent(getActivity(), SortActivity.class);
          // The heading is read back from the view at click time, so it reflects the title of the
          // last bind.
          intent.putExtra("sort", ((TextView) view.findViewById(R.id.text_top_score_category_title)).getText().toString().trim());
          if (getTap().equals("1")) {
            intent.putExtra("sex", "-1");
            intent.putExtra("pos", bookItemEntity.getCateid() - 1);
          }else {
            intent.putExtra("sex", "-2");
            intent.putExtra("pos", bookItemEntity.getCateid() - 11);
          }
          startActivity(intent);
        }
      });
      rlTopScoreBookHeadList =
          view.findViewById(R.id.rl_top_score_book_selection_list);//第一本书跳转布局
      rlTopScoreBookHeadList.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // The cover is looked up again at click time, not taken from the shared field, so the
          // animation starts from this section's own cover.
          openBookDetail(bookItemEntity, view.findViewById(R.id.iv_top_score_high_grade_selection));
        }
      });
      // This local is a ranking adapter and differs from the field of the same name, which holds
      // the recommendation adapter.
      BookShopTopScoreItemAdapter bookShopTopScoreItemAdapter = new BookShopTopScoreItemAdapter(getActivity(), books);
      gridViewTopScore = view.findViewById(R.id.grid_view_top_score);
      gridViewTopScore.setAdapter(bookShopTopScoreItemAdapter);
      bookShopTopScoreItemAdapter.setOnItemClickListener(
          new BookShopTopScoreItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BookMallModel.DataBean.FrameBean.BooksBean bookItemEntity, ImageView book_image,
                int position) {
              if (NetworkUtils2.isNetworkAvailable()) {
                Intent intent = new Intent(getActivity(), BookDetailFeiTianActivity.class);
                intent.putExtra("extra_book_id", bookItemEntity.getBid());
                intent.putExtra("ref", "mall");
                //此处添加position
                intent.putExtra("position", "" + (position + 1));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                  // 为场景切换启动 Activity 配置转换动画
                  ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                      book_image, getResources().getString(R.string.transition_book_img));
                  startActivity(intent, options.toBundle());
                } else {
                  startActivity(intent);
                }
              }
            }
          });
    }
  }

  @Override protected int getContentId() {
    return R.layout.fragment_bookmall_recommend;
  }

  /**
   * gson must exist before finishFramedBooks or finishRecommendBooks run, because both serialize
   * through it.
   */
  @Override protected void initWidget(Bundle savedInstanceState) {
    super.initWidget(savedInstanceState);
    gson = new Gson();
  }

  @Override protected void initClick() {
    super.initClick();
    // Sets how far the user must pull, 300, before onRefresh fires.
    mSwipeLayout.setDistanceToTriggerSync(300);//设置触发下拉刷新的距离
    mSwipeLayout.setColorSchemeResources(R.color.main_bg_color);//设置下拉颜色
    mSwipeLayout.setOnRefreshListener(this);
    // The reload asks again for the current page from getPage, not a reset page, and leaves
    // errorCount as it is.
    refreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
      @Override public void onReloading() {
        mPresenter.loadHomeBooks(getActivity(), getTap(), getPage(), getDisid(), getBasicDeviceInfoMap());
      }
    });
    llBookMailTop.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Posts an OpenH5Reader event with an empty string, type 3 and false on RxBus, leaving
        // what happens next to the bus subscriber.
        OpenH5Reader openH5Reader = new OpenH5Reader("", 3, false);
        RxBus.getDefault().post(openH5Reader);
      }
    });
    llBookMailCategory.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Same event as the top entry but with type 2.
        OpenH5Reader openH5Reader = new OpenH5Reader("", 2, false);
        RxBus.getDefault().post(openH5Reader);
      }
    });
  }

  /**
   * is_first_use defaults to true when absent, so this first load runs only once the flag has been
   * stored as false; otherwise nothing is requested here.
   */
  @Override protected void processLogic() {
    super.processLogic();
    boolean isFirstUse = SPUtil.inst().getBoolean("is_first_use", true);
    if (!isFirstUse) {
      refreshLayout.startRefresh();//第一次加载显示效果
      mPresenter.loadHomeBooks(getActivity(), getTap(), getPage(), getDisid(), getBasicDeviceInfoMap());
    }
  }

  public void changeBooks(List<Frame> frames) {
  }

  /**
   * Any banner result stops the refresh indicator. A null or empty list hides the whole banner
   * card; otherwise the banner gets its data, the image loader and a click handler, then starts
   * auto-play.
   */
  @Override
  public void finishBanner(List<BookMallModel.DataBean.BannerBean> banner) {
    refreshLayout.finishRefresh();
    if (banner != null && banner.size() > 0) {
      mXBanner.setBannerData(banner);
      mXBanner.loadImage((banner1, model, view, position) -> loadBannerImage(banner1, model, view, position));
      mXBanner.startAutoPlay();
      mXBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
        @Override public void onItemClick(XBanner xBanner, Object model, View view, int position) {
          // The index is looked up in the list captured when the banner was set, so it assumes
          // XBanner's positions match that list.
          BookMallModel.DataBean.BannerBean bannerVo = banner.get(position);
          if (bannerVo != null) {
            DebugLog.debug("onItemClick banner:" + bannerVo.toString());
          }
          if (bannerVo == null || bannerVo.getClick_type() == null) {
            return;
          }
          String click_type = bannerVo.getClick_type();//跳转类型,http,bid等
          // A null click_type returns above before the String switch. Types other than "http" and
          // "bid" do nothing.
          switch (click_type) {//此处判断点击跳转

            case "http":
              String click_url = bannerVo.getClick_url();//点击链接地址
              if (!TextUtils.isEmpty(click_url)) {
                // The address only has to contain "http" somewhere; otherwise, or when it is
                // empty, a toast is shown and nothing opens.
                if (click_url.contains("http")) {//判断是否是链接
                  ActivityNavigator.openClickUrl(getActivity(),click_url);
                } else ToastUtils2.showToast("暂无内容");
              } else ToastUtils2.showToast("暂无内容");

              break;

            // For this type click_url carries the book id, which is passed as extra_book_id.
            case "bid":
              //此处为书籍封面，需跳转至书籍详情
              if (TextUtils.isEmpty(bannerVo.getClick_url())) {
                ToastUtils2.showToast("未找到书籍");
                return;
              }
              Intent intent = new Intent(getActivity(), BookDetailFeiTianActivity.class);
              intent.putExtra("extra_book_id", bannerVo.getClick_url());
              intent.putExtra("ref", "mall");
              //此处添加position
              intent.putExtra("position", "" + (position + 1));
              // The intent is built before the network check, and with no network the tap is
              // dropped silently.
              if (NetworkUtils2.isNetworkAvailable()) {
                startActivity(intent);
              }
              break;
          }
        }
      });
    } else {//不显示轮播图
      cardViewBanner.setVisibility(View.GONE);
    }
  }

  /**
   * Resets errorCount, so only a successful framed load restores the full retry budget. The list
   * is serialized, passed through convertForDisplay and parsed into a new list before routing, so
   * the presenter's objects are never bound directly.
   */
  @Override
  public void finishFramedBooks(List<BookMallModel.DataBean.FrameBean> framed_books) {
    refreshLayout.finishRefresh();
    errorCount = 0;
    if (framed_books != null && framed_books.size() > 0) {

      String result = CommonUtils.convertForDisplay(gson.toJson(framed_books),getActivity());
      List<BookMallModel.DataBean.FrameBean> mFrameBook = gson.fromJson(result, new TypeToken<List<BookMallModel.DataBean.FrameBean>>() {
      }.getType());

      // Each frame is matched by name against fixed pairs; a name that matches no pair is skipped.
      for (int i = 0; i < mFrameBook.size(); i++) {

        if (mFrameBook.get(i).getName().equals("category_1") || mFrameBook.get(i).getName().equals("category_11")) {
          // setLayoutResource has to come before inflate. Each stub is inflated only while its
          // view is still null, because inflating a stub that has already been replaced throws.
          viewStub0.setLayoutResource(R.layout.home_page_book_item_top_score);
          if (viewTopScore == null) {
            viewTopScore = viewStub0.inflate();
          }
          setTopScoreList(viewTopScore, mFrameBook.get(i), 0);
        }

        // "category_2" or "category_12" goes to viewStub1 and is bound as ranking position 1.
        if (mFrameBook.get(i).getName().equals("category_2") || mFrameBook.get(i).getName().equals("category_12")) {
          viewStub1.setLayoutResource(R.layout.home_page_book_item_top_score);
          if (viewCity == null) {
            viewCity = viewStub1.inflate();
          }
          setTopScoreList(viewCity, mFrameBook.get(i), 1);
        }

        if (mFrameBook.get(i).getName().equals("category_5") || mFrameBook.get(i).getName().equals("category_15")) {
          viewStub2.setLayoutResource(R.layout.home_page_book_item_top_score);
          if (viewHistory == null) {
            viewHistory = viewStub2.inflate();
          }
          setTopScoreList(viewHistory, mFrameBook.get(i), 2);
        }

        // "category_3" and "category_13" go to viewStub4 as position 3; stub 3 is reserved for the
        // good-book list.
        if (mFrameBook.get(i).getName().equals("category_3") || mFrameBook.get(i).getName().equals("category_13")) {
          viewStub4.setLayoutResource(R.layout.home_page_book_item_top_score);
          if (viewSlot3 == null) {
            viewSlot3 = viewStub4.inflate();
          }
          setTopScoreList(viewSlot3, mFrameBook.get(i), 3);
        }

        // "category_6" and "category_14" share slot 4 on viewStub5.
        if (mFrameBook.get(i).getName().equals("category_6") || mFrameBook.get(i).getName().equals("category_14")) {
          viewStub5.setLayoutResource(R.layout.home_page_book_item_top_score);
          if (viewSlot4 == null) {
            viewSlot4 = viewStub5.inflate();
          }
          setTopScoreList(viewSlot4, mFrameBook.get(i), 4);
        }

        // The layout and binder depend on getTap, and the stub is inflated only while first is
        // true. The layout resource is set on every call, but it takes effect only on that first
        // inflate.
        if (mFrameBook.get(i).getName().equals("recommend")) {

          if(getTap().equals("1")){
          viewStub3.setLayoutResource(R.layout.home_page_book_good_list);
          if (first) {
            viewGoodBook = viewStub3.inflate();
          }
          setGoodBookList(viewGoodBook, mFrameBook.get(i));}
          else {viewStub3.setLayoutResource(R.layout.home_page_book_good_listnv);
            if (first) {
              viewGoodBook = viewStub3.inflate();
            }
            setGoodBookListnv(viewGoodBook, mFrameBook.get(i));
          }
        }
      }
    }
  }

  /**
   * The loop keeps the books of the last frame named "recommend". Non-empty books are appended and
   * the load-more state is closed; otherwise the grid is told that no more pages remain. Both
   * branches take the same steps on different fields, chosen by getTap.
   */
  @Override
  public void finishMoreBooks(List<BookMallModel.DataBean.FrameBean> frameds) {
    List<BookMallModel.DataBean.FrameBean.BooksBean> more_hot = null;
    if(getTap().equals("1")){
    for (int i = 0; i < frameds.size(); i++) {
      if (frameds.get(i).getName().equals("recommend")) {//获取更多数据，只获取推荐
        more_hot = frameds.get(i).getBooks();
      }
    }
    if (more_hot != null && more_hot.size() > 0) {
      goodBookItemAdapter.addItems(more_hot);
      recyclerViewGoodBookRecommend.loadMoreComplete();
    } else recyclerViewGoodBookRecommend.loadMoreEnd();
    }else {
      for (int i = 0; i < frameds.size(); i++) {
        if (frameds.get(i).getName().equals("recommend")) {//获取更多数据，只获取推荐
          more_hot = frameds.get(i).getBooks();
        }
      }
      if (more_hot != null && more_hot.size() > 0) {
        goodBookItemAdapternv.addItems(more_hot);
        recyclerViewGoodBookRecommendnv.loadMoreComplete();
      } else recyclerViewGoodBookRecommendnv.loadMoreEnd();
    }
  }

  /**
   * The stub is inflated on the first call only, while viewRecommend is still null; later calls
   * rebind the same view.
   */
  @Override
  public void finishRecommendBooks(List<BookMallModel.DataBean.RecommendBean> recommend) {
    viewStubrecommend.setLayoutResource(R.layout.item_bookrecommen);
    if (viewRecommend == null) {
      viewRecommend = viewStubrecommend.inflate();
    }
    // The same serialize, convert and parse round trip as the framed books. The parsed copy is
    // what showRecommendModule later shortens by one.
    String result = CommonUtils.convertForDisplay(gson.toJson(recommend),getActivity());
    List<BookMallModel.DataBean.RecommendBean> recommendBooks = gson.fromJson(result, new TypeToken<List<BookMallModel.DataBean.RecommendBean>>(){
    }.getType());
    setRecommend(viewRecommend, recommendBooks);
  }

  @Override
  public void onRefresh() {
    initPage();//此处先初始化第几页
    SPUtil.inst().putString("disId",String.valueOf(System.currentTimeMillis() / 1000));
    if (!isRefresh) {
      isRefresh = true;
      // Only the tab "1" grid is checked here, and its pending load-more is closed so it does not
      // stay marked as loading through the refresh.
      if (recyclerViewGoodBookRecommend != null&&recyclerViewGoodBookRecommend.isLoadingData) {
        recyclerViewGoodBookRecommend.loadMoreComplete();
      }

      if(getTap().equals("1")){
      if (goodBookItemAdapter != null) {
        goodBookItemAdapter.resetItems(null);
      }}else {
        if (goodBookItemAdapternv != null) {
          goodBookItemAdapternv.resetItems(null);
        }
      }

      // The swipe spinner is hidden at once, and refreshLayout shows progress instead when the
      // delayed reload starts.
      mSwipeLayout.setRefreshing(false);
      //延迟100ms后重新请求数据
      new Handler().postDelayed(new Runnable() {
        @Override public void run() {
          refreshLayout.startRefresh();
          mPresenter.loadHomeBooks(getActivity(), getTap(), getPage(), getDisid(), getBasicDeviceInfoMap());
          // isRefresh is cleared only after the request is sent, so a second pull inside the 100
          // ms gap is ignored.
          isRefresh = false;
        }
      }, 100);
    }
  }

  @Override
  public void onLoadMore() {//如果swipeRefresh还是处于滑动状态，则关闭它之后在加载更多
    if (mSwipeLayout.isRefreshing()) {
      mSwipeLayout.setRefreshing(false);
    }
      if(getTap().equals("1")){
      int disPage = increasePage();
      DebugLog.debug("onLoadMore pageNo:" + disPage);
      if (disPage <= 8) {//最多加载到第8页
        mPresenter.loadMoreHomeBooks(getActivity(), getTap(), disPage, getDisid(), getBasicDeviceInfoMap());
      } else {
        ToastUtils2.showToast("已经到底啦~~");
      }
    }else {
        int disPage = increasePage();
        DebugLog.debug("onLoadMore pageNo:" + disPage);
        if (disPage <= 8) {
          mPresenter.loadMoreHomeBooks(getActivity(), getTap(), disPage, getDisid(), getBasicDeviceInfoMap());
        } else {
          ToastUtils2.showToast("已经到底啦~~");
        }
    }
  }

  @Override
  public void showError() {
    if (++errorCount >= 3) {
      refreshLayout.showErrorState();
    } else mPresenter.loadHomeBooks(getActivity(), getTap(), getPage(), getDisid(), getBasicDeviceInfoMap());//重新请求一次
  }

  /**
   * Counts consecutive failed loads; showError compares it against 3.
   */
  int errorCount = 0;

  @Override public void complete() {
  }

  @Override public void onResume() {
    super.onResume();
    // Auto-play follows the fragment's visibility: it resumes here and is stopped in onStop.
    mXBanner.startAutoPlay();
  }

  @Override public void onStop() {
    super.onStop();
    mXBanner.stopAutoPlay();
  }

  /**
   * The fragment always binds a new BookMallPresenter, which the base class exposes as mPresenter.
   */
  @Override protected HomePagePresenter bindPresenter() {
    return new BookMallPresenter();
  }

  /**
   * Called by onRefresh before anything else, to restart paging.
   */
  protected abstract void initPage();

  /**
   * The page sent by full loads, reloads and retries.
   */
  protected abstract int getPage();

  /**
   * Returns the tab value. "1" selects the tab "1" layout, adapter and SortActivity extras, and
   * the value is also sent with every request.
   */
  protected abstract String getTap();

  /**
   * Advances the counter and returns the new page; onLoadMore checks the result against 8.
   */
  protected abstract int increasePage();
}
