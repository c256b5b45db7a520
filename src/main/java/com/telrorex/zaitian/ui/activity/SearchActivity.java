/*
 * Drives a book-search screen: it loads a default hint keyword, a hot-word label set and the
 * locally stored search history on start, then turns typing into suggestion lookups and Enter,
 * label taps or suggestion taps into full book searches through the presenter. Results arrive
 * through the SearchView callbacks, which pass each payload through CommonUtils.convertForDisplay
 * as one JSON text before showing it. One RecyclerView is shared by the suggestion adapter and the
 * book adapter and is switched to whichever callback last delivered data. The isTag flag links
 * label clicks to the next text change, and AppConfig.source plus a screenshot listener are set
 * while the screen is alive and reset in onDestroy.
 */
package com.telrorex.zaitian.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.telrorex.zaitian.R;
import com.telrorex.zaitian.model.local.ObjectBox;
import com.telrorex.zaitian.network.ApiRepository;
import com.telrorex.zaitian.mvp.SearchPresenterImpl;
import com.telrorex.zaitian.mvp.contract.SearchPresenter;
import com.telrorex.zaitian.mvp.contract.SearchView;
import com.telrorex.zaitian.model.bean.HistorySearchWord;
import com.telrorex.zaitian.model.search.BookSearchKeyWordModel;
import com.telrorex.zaitian.model.search.Search;
import com.telrorex.zaitian.ui.adapter.KeyWordAdapter;
import com.telrorex.zaitian.ui.adapter.SearchBookAdapter;
import com.telrorex.zaitian.ui.base.BaseMVPActivity;
import com.telrorex.zaitian.utils.AppConfig;
import com.telrorex.zaitian.utils.ScreenShotObserverManager;
import com.telrorex.zaitian.utils.SPUtil;
import com.telrorex.zaitian.utils.CommonUtils;
import com.telrorex.zaitian.widget.RefreshLayout;
import com.telrorex.zaitian.widget.itemdecoration.RecycleViewDivider;
import com.telrorex.zaitian.widget.stacklabelview.StackLabel;
import com.telrorex.zaitian.widget.stacklabelview.StackLabelsearchHot;
import com.telrorex.zaitian.widget.stacklabelview.listener.OnLabelClickListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Every presenter request sends the same four context values: nsc, the stored disId, gender and
 * the base class's device-info map.
 */
public class SearchActivity extends BaseMVPActivity<SearchPresenter> implements SearchView {

    @BindView(R.id.et_input)
    EditText mEtInput;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.btn_cancel)
    Button mBtnCancel;

    @BindView(R.id.search_deleteAll)
    TextView search_deleteAll;
    @BindView(R.id.rl_refresh)
    RefreshLayout mRlRefresh;
    @BindView(R.id.rv_search)
    RecyclerView mRvSearch;
    @BindView(R.id.stack_label)
    StackLabel mStackLabel;
    @BindView(R.id.stack_label_hot)
    StackLabelsearchHot mStackLabelHot;
    @BindView(R.id.gv_hot_word_recommend)
    GridView gvHotWordRecommend;
    @BindView(R.id.rl_search_history)
    RelativeLayout rlSearchHistory;
    @BindView(R.id.tv_change_hot_tags)
    TextView tvChangeHotTags;

    /**
     * Suggestion list adapter; it shares mRvSearch with mSearchAdapter and is installed by
     * finishKeyWords.
     */
    private KeyWordAdapter mKeyWordAdapter;
    /**
     * Book result adapter; finishBooks installs it into mRvSearch in place of the suggestion
     * adapter.
     */
    private SearchBookAdapter mSearchAdapter;
    private HistorySearchWord historySearchWord;

    /**
     * Fallback keyword, taken from the "keyword" extra or from finishDefaultKeyWord. It is shown
     * only as a hint, and searchBook uses it when Enter is pressed on an empty input.
     */
    String keyWord = "";
    /**
     * Replaced in initWidget by the stored "gender" preference and then sent with each request.
     */
    String gender = "1";
    /**
     * Replaced in initWidget by the stored "is_vpn" preference and passed as the first argument of
     * each presenter call.
     */
    String nsc = "1";
    /**
     * Last non-blank trimmed input seen by the text watcher.
     */
    private String query;
    /**
     * Set by a label click so that the next text change runs a full book search instead of a
     * suggestion lookup. It is cleared after that one use.
     */
    private boolean isTag;
    /**
     * Label texts of the history tags, in the order shown, so a label position indexes this list
     * directly.
     */
    private List<String> historyWords;

    // 截屏监听
    private ScreenShotObserverManager mScreenShot = ScreenShotObserverManager.getInstance();
    /**
     * Created in initWidget, so every callback that uses it depends on initWidget having run
     * first.
     */
    Gson gson;
    @Override
    protected int getContentId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setUpAdapter();
        mRlRefresh.setBackground(ContextCompat.getDrawable(this, R.color.color_f));
        gender = SPUtil.inst().getString("gender");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // May be null when the extra is absent; the isEmpty checks here and in searchBook
            // accept null.
            keyWord = bundle.getString("keyword");
            if (!TextUtils.isEmpty(keyWord)) {
                mEtInput.requestFocus();
                mEtInput.setHint(keyWord);
                // Moves the cursor to the end of any existing text. The keyword is only a hint, so
                // the field itself stays empty.
                mEtInput.setSelection(mEtInput.getText().length());
            }
        }
        gson = new Gson();
        // Stores the current time in whole seconds as the disId each time the screen is built;
        // getDisId returns this value for every later request.
        SPUtil.inst().putString("disId",  String.valueOf(System.currentTimeMillis() / 1000));
        nsc = SPUtil.inst().getString("is_vpn");
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // The default-keyword reply comes back in finishDefaultKeyWord and can replace the hint
        // set from the intent extra.
        mPresenter.searchBooksDefault(nsc,this, getDisId(), gender, getBasicDeviceInfoMap());
        // The result area stays hidden until the user types or starts a search.
        mRlRefresh.setVisibility(View.GONE);
        mPresenter.searchHotWords(nsc,this, getDisId(), gender,getBasicDeviceInfoMap());
        refreshLocalSearchTag();
        AppConfig.source = "search";
        screenshots();
    }

    @Override
    protected void initClick() {
        super.initClick();
        tvChangeHotTags.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Asks for a new set of hot words; finishHotWords replaces the labels when they
                // arrive.
                mPresenter.searchHotWords(nsc,SearchActivity.this, getDisId(), gender,getBasicDeviceInfoMap());

            }
        });
        mBtnCancel.setOnClickListener(v -> onBackClick(v));
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s.toString().trim())){
                    // The delete icon's visibility records whether the input was non-empty, so
                    // results are cleared only on the change from text to blank, not on every
                    // blank edit.
                    if (mIvDelete.getVisibility() == View.VISIBLE){
                        mIvDelete.setVisibility(View.INVISIBLE);
                        mRlRefresh.setVisibility(View.INVISIBLE);
                        mKeyWordAdapter.clear();
                        mSearchAdapter.clear();
                        mRvSearch.removeAllViews();
                    }
                } else {
                    // Runs once on the change from blank to text, showing the result area in its
                    // content state.
                    if (mIvDelete.getVisibility() == View.INVISIBLE){
                        mIvDelete.setVisibility(View.VISIBLE);
                        mRlRefresh.setVisibility(View.VISIBLE);
                        mRlRefresh.showContent();
                    }
                    query = s.toString().trim();
                    // A label click set isTag just before setText, so that change runs a full book
                    // search; any other change only asks for suggestions.
                    if (isTag){
                        mRlRefresh.showLoading();
                        mPresenter.searchBooks(nsc,query, SearchActivity.this, getDisId(), gender,getBasicDeviceInfoMap());
                        isTag = false;
                    }else{
                        try {
                            mPresenter.searchKeyWords(nsc,query, SearchActivity.this, getDisId(), gender,getBasicDeviceInfoMap());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up event starts a search, so one press of Enter gives one search,
                // and returning true keeps the key from reaching the EditText.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    searchBook();
                    return true;
                }
                return false;
            }
        });
        mIvDelete.setOnClickListener(v -> onClearInputClick(v));
        mKeyWordAdapter.setOnItemClickListener((v, pos) -> onKeyWordItemClick(v, pos));
        search_deleteAll.setOnClickListener(v -> showClearHistoryDialog(v));
        mSearchAdapter.setOnItemClickListener((v, pos) -> onSearchItemClick(v, pos));
    }

    @Override
    protected SearchPresenter bindPresenter() {
        return new SearchPresenterImpl();
    }

    private void searchBook() {
        // A null keyword makes searchBook fall back to the input text, then to the hint keyword.
        searchBook(null);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onClearInputClick(View view) {
        // Clearing the text fires the watcher, which hides and empties the results if the input
        // held text.
        mEtInput.setText("");
        toggleKeyboard();
    }

    private void onKeyWordItemClick(View view, int pos) {
        // Searches the tapped suggestion directly; it neither changes the input text nor saves the
        // word to history.
        mRlRefresh.showLoading();
        String keyWord = mKeyWordAdapter.getItem(pos);
        mPresenter.searchBooks(nsc,keyWord, this, getDisId(), gender,getBasicDeviceInfoMap());
        toggleKeyboard();
    }

    protected static String getDisId(){
        return SPUtil.inst().getString("disId");
    }

    private void showClearHistoryDialog(View view) {
       new AlertDialog.Builder(this)
                .setMessage("确认清除所有搜索记录吗?")
                .setPositiveButton("确定", (dialog, which) -> onClearHistoryConfirm(dialog, which))
                .setNegativeButton("取消",null)
                .setCancelable(true)
                .create()
                .show();
    }

    /**
     * After deleting every stored word, the refresh finds no history and hides the history
     * section.
     */
    private void onClearHistoryConfirm(DialogInterface dialog, int which) {
        ObjectBox.inst().deleteAllHistoryWords();
        refreshLocalSearchTag();
    }

    private void onSearchItemClick(View view, int pos) {
        // Opens book details with the tapped book's id, "search" as the source and the list
        // position as a string, for example "3" for the fourth row.
        BookDetailFeiTianActivity.startActivity(this, mSearchAdapter.getItem(pos).getBid(), "search",pos+"");
    }

    @Override
    public void showError() {  }

    @Override
    public void complete() {}

    @Override
    public void errorBooks() {
        // A failed book search shows the empty state, the same as a search with zero results.
        mRlRefresh.showEmpty();
    }

    @Override
    public void finishBooks(BookSearchKeyWordModel bookSearch) {
        // The whole result list is serialised, passed through convertForDisplay as one string and
        // parsed back, so every string field of each Search gets the conversion at once.
        List<Search> datas = bookSearch.getSearch();
        List<Search>  data;
        String key = CommonUtils.convertForDisplay(gson.toJson(datas), SearchActivity.this);
        data = gson.fromJson(key, new TypeToken<List<Search>>() {}.getType());
        // The adapter receives the current trimmed input, which may differ from the query sent if
        // the user kept typing.
        String query = mEtInput.getText().toString().trim();
        mSearchAdapter.refreshItems(data, query);
        if (data.size() == 0) {
            mRlRefresh.showEmpty();
        } else {
            mRlRefresh.showContent();
        }
        // The divider is added only when none exists yet, so switching adapters back and forth
        // does not stack dividers.
        if (!(mRvSearch.getAdapter() instanceof SearchBookAdapter)) {
            if (mRvSearch.getItemDecorationCount() == 0)
                mRvSearch.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.bg_item_decoration));
            mRvSearch.setAdapter(mSearchAdapter);
        }
    }

    @Override
    public void finishHotWords(List<String> hotWord) {
        List<String>  data;
        // Same JSON round trip as in finishBooks, applied to the plain list of hot words.
        String key = CommonUtils.convertForDisplay(gson.toJson(hotWord), SearchActivity.this);
        data = gson.fromJson(key, new TypeToken<List<String>>() {}.getType());
        mStackLabelHot.setLabels(data);
        mStackLabelHot.setOnLabelClickListener(new OnLabelClickListener(){
            @Override
            public void onLabelClick(int i, View stackView, String s) {
                // Must be set before setText, because setText runs the watcher at once and the
                // watcher reads and clears the flag.
                isTag = true;
                mEtInput.setText(s);
            }

            @Override
            public void onLabelDelete(int position, String data) {
            }
        });
    }

    @Override
    public void finishKeyWords(List<String> keyWord) {
        // Replies with a null or empty list leave the current suggestions in place, and any
        // exception in the block is discarded.
        String s = "";
        try {
            if(keyWord != null && keyWord.size()>0){
                s = gson.toJson(keyWord);
                if (TextUtils.isEmpty(s)) return;
                List<String> datas = null;
                // The converted JSON is parsed back into strings; an empty conversion result ends
                // the update without changing the list.
                s = CommonUtils.convertForDisplay(s,SearchActivity.this);
                if (TextUtils.isEmpty(s)) return;
                datas = gson.fromJson(s, new TypeToken<List<String>>(){}.getType());
                if(datas != null && datas.size() > 0){
                    String query = mEtInput.getText().toString().trim();
                    if (keyWord.size() == 0) {
                        mRlRefresh.setVisibility(View.INVISIBLE);
                    }
                    mKeyWordAdapter.refreshItems(datas, query);
                    // The suggestion adapter is installed only if the book adapter currently holds
                    // the list, for example after a search the user kept typing over.
                    if (!(mRvSearch.getAdapter() instanceof KeyWordAdapter)) {
                        if (mRvSearch.getItemDecorationCount() == 0)
                            mRvSearch.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.bg_item_decoration));
                        mRvSearch.setAdapter(mKeyWordAdapter);
                    }
                }

            }
        }
        catch (Exception exception){

        }
    }

    @Override
    public void finishDefaultKeyWord(String keyword) {
        // The raw keyword is stored for searchBook, while the hint shows its converted form.
        keyWord = keyword;
        if (!TextUtils.isEmpty(keyWord)) {
            mEtInput.requestFocus();
            mEtInput.setHint(CommonUtils.convertForDisplay(keyWord, SearchActivity.this));
            mEtInput.setSelection(mEtInput.getText().length());
        }
    }

    /**
     * toggleSoftInput flips the keyboard state, hiding it if shown and showing it if hidden.
     */
    private void toggleKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void setUpAdapter() {
        mKeyWordAdapter = new KeyWordAdapter();
        mSearchAdapter = new SearchBookAdapter();
        // Only the layout manager is set here; no adapter is attached until the first result
        // callback picks one.
        mRvSearch.setLayoutManager(new LinearLayoutManager(this));
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Points the screenshot reports back to "self" and stops the listener started in
        // processLogic.
        AppConfig.source = "self";
        mScreenShot.stopListening();
    }

    /**
     * Picks the keyword in this order: the argument, the trimmed input, then the stored hint
     * keyword. For example, an input of only spaces with a hint of "abc" searches "abc"; if all
     * three are empty nothing happens.
     */
    private void searchBook(String keyWord) {
        // 未传入关键词时，取输入框内容，为空则用提示关键词
        if(TextUtils.isEmpty(keyWord)){
            if(TextUtils.isEmpty(mEtInput.getText().toString().trim())){
                keyWord = this.keyWord;
            }else {
                keyWord = mEtInput.getText().toString().trim();
            }
        }
        if (!TextUtils.isEmpty(keyWord)) {
            mRlRefresh.setVisibility(View.VISIBLE);
            mRlRefresh.showLoading();
            // Each search is saved to history before the request is sent.
            historySearchWord = new HistorySearchWord();
            historySearchWord.setWord(keyWord);
            ObjectBox.inst().saveHistorySearchWord(historySearchWord);
            mPresenter.searchBooks(nsc,keyWord, this, getDisId(), gender,getBasicDeviceInfoMap());
            mRlRefresh.showLoading();
            toggleKeyboard();
        }
    }

    private void refreshLocalSearchTag() {
        // Rebuilds the history labels from the stored words; it runs at start and after a
        // clear-all.
        List<HistorySearchWord> datas = ObjectBox.inst().getHistorySearchWords();

        if (datas != null && datas.size() > 0) {
            // Only the first 15 stored words, in the order the store returns them, become labels;
            // 20 stored words give 15 labels.
            if(datas.size()>15){
                datas = datas.subList(0, 15);
            }
            // Same JSON round trip as the result callbacks, so the labels show converted words
            // while the objects in listInfo keep their other fields.
            String afterKey = CommonUtils.convertForDisplay(gson.toJson(datas), SearchActivity.this);
            List<HistorySearchWord>  listInfo;
            listInfo = gson.fromJson(afterKey, new TypeToken<List<HistorySearchWord>>() {}.getType());
            rlSearchHistory.setVisibility(View.VISIBLE);
            mStackLabel.setVisibility(View.VISIBLE);
            historyWords = new ArrayList<String>();
            for (HistorySearchWord wordTag : listInfo){
                historyWords.add(wordTag.getWord());
            }
            mStackLabel.setLabels(historyWords);
            mStackLabel.setOnLabelClickListener(new OnLabelClickListener() {
                @Override
                public void onLabelClick(int position, View stackView, String stackItemData) {
                    // setText fires the watcher, which runs a book search instead of a suggestion
                    // lookup because isTag is set. searchBook then runs the full search on the same text.
                    isTag = true;
                    mEtInput.setText(stackItemData);
                    searchBook();
                }


                @Override
                public void onLabelDelete(final int position, final String data) {
                    AlertDialog.Builder normalDia = new AlertDialog.Builder(SearchActivity.this);
                    normalDia.setMessage("确认删除标签: " + data + "?");
                    normalDia.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The label is removed only while the label view reports delete mode,
                            // and the position indexes historyWords, which matches the shown label
                            // order.
                            if (mStackLabel.isDeleteMode()) {
                                historyWords.remove(position);
                                mStackLabel.setLabels(historyWords);
                                // Deletes every stored record whose converted word equals the
                                // label text, so duplicates of the same word all go.
                                for (HistorySearchWord wordTag : listInfo) {
                                    if (!TextUtils.isEmpty(data) && data.equals(wordTag.getWord())) {
                                        ObjectBox.inst().deleteHistoryWord(wordTag);
                                    }
                                }
                            }
                        }
                    });

                    normalDia.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    normalDia.create().show();
                }
            });


        } else {
            rlSearchHistory.setVisibility(View.GONE);
            mStackLabel.setVisibility(View.GONE);
        }
    }

    public void screenshots(){
        // 截屏监测
        mScreenShot.startListening(SearchActivity.this, new ScreenShotObserverManager.ScreenShotCallback() {
                    @Override
                    public void onScreenShot(String imagePath) {
                        com.blankj.utilcode.util.LogUtils.d("截屏啦 路径" + AppConfig.source + "   SearchActivity");
                        ApiRepository.getInstance().fetchPage(SearchActivity.this, AppConfig.source, "")
                                .subscribeOn(Schedulers.newThread()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> { }, Throwable::printStackTrace);
                    }
                }
        );
    }
    }
