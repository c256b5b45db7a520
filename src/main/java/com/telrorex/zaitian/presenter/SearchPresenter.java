/*
 * Runs the search screen's four lookups: hot words, keyword suggestions, book results and a
 * default search entry. Each is one signed request to the search repository. Every method fills a
 * map with timestamp, channel, gid, nsc and the stored "is_san" flag, adding "query" when a search
 * term is involved. The map is signed as the upper-cased MD5 of the joined pairs plus a secret
 * suffix, and head is passed through unsigned. Hot-word and suggestion failures are only logged,
 * while the two book lookups also call errorBooks on the view.
 */
package com.telrorex.zaitian.presenter;

import android.content.Context;

import com.common.adlibrary.utils.IOUtils;
import com.telrorex.zaitian.presenter.contract.SearchContract;
import com.telrorex.zaitian.ui.base.RxPresenter;
import com.telrorex.zaitian.ui.net.SearchRemoteRepository;
import com.telrorex.zaitian.utils.DeviceUtils;
import com.telrorex.zaitian.utils.FTLogUtils;
import com.telrorex.zaitian.utils.RxUtils;
import com.telrorex.zaitian.utils.SPUtil;
import com.telrorex.zaitian.utils.SignUtil;

import java.util.HashMap;
import java.util.Map;

public class SearchPresenter extends RxPresenter<SearchContract.View> implements SearchContract.Presenter {

    /**
     * Captured once at construction; every request from this presenter uses that value even if the
     * preference changes later.
     */
    public String nci = SPUtil.inst().getString("is_san");

    @Override
    public void searchHotWord(String nsc, Context context, String aid, String timeStamp, Map<String, String> head) {
        Map<String, String> paramMap = new HashMap<>();
        // aid is signed under "timestamp" and timeStamp under "gid", the same pattern used by the
        // other search methods.
        paramMap.put("timestamp", aid);
        paramMap.put("channel", DeviceUtils.getChannelCode(context));
        paramMap.put("gid", timeStamp);
        paramMap.put("nsc", nsc);
        paramMap.put("nci", nci);
        String sign = IOUtils.md5(SignUtil.putPairsSequenceAndTogether(paramMap) + "&secret=SIGN_SECRET_PLACEHOLDER");
        sign = sign.toUpperCase();
        addDisposable(SearchRemoteRepository.getInstance()
                .getHotWords(nsc, nci, aid, timeStamp, DeviceUtils.getChannelCode(context), sign, head)
                .compose(RxUtils::toSimpleSingle)
                .subscribe(word -> mView.finishHotWords(word.getTopquery()),
                        e -> FTLogUtils.e(e)));
    }

    @Override
    public void searchKeyWord(String nsc, String finalKey, Context context, String aid, String timeStamp, Map<String, String> head) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("timestamp", aid);
        paramMap.put("channel", DeviceUtils.getChannelCode(context));
        paramMap.put("gid", timeStamp);
        paramMap.put("nsc", nsc);
        paramMap.put("nci", nci);
        // The search term is signed as given, and the same finalKey goes unchanged to the
        // repository.
        paramMap.put("query", finalKey);
        String sign = IOUtils.md5(SignUtil.putPairsSequenceAndTogether(paramMap) + "&secret=SIGN_SECRET_PLACEHOLDER");
        sign = sign.toUpperCase();
        addDisposable(SearchRemoteRepository.getInstance()
                .getKeyWords(nsc, nci, finalKey, aid, timeStamp, DeviceUtils.getChannelCode(context), sign, head)
                .compose(RxUtils::toSimpleSingle)
                .subscribe(resp -> mView.finishKeyWords(resp.getKeyword()), FTLogUtils::e));
    }

    @Override
    public void searchBook(String nsc, String finalKey, Context context, String aid, String timeStamp, Map<String, String> head) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("timestamp", aid);
        paramMap.put("channel", DeviceUtils.getChannelCode(context));
        paramMap.put("gid", timeStamp);
        paramMap.put("nsc", nsc);
        paramMap.put("nci", nci);
        paramMap.put("query", finalKey);
        String sign = IOUtils.md5(SignUtil.putPairsSequenceAndTogether(paramMap) + "&secret=SIGN_SECRET_PLACEHOLDER");
        sign = sign.toUpperCase();
        addDisposable(SearchRemoteRepository.getInstance()
                .getSearchBooks(nsc, nci, finalKey, aid, timeStamp, DeviceUtils.getChannelCode(context), sign, head)
                .compose(RxUtils::toSimpleSingle)
                .subscribe(model -> mView.finishBooks(model), e -> {
                    FTLogUtils.e(e);
                    mView.errorBooks();
                })
        );
    }

    @Override
    public void searchBookDefault(String nsc, Context context, String timesTamp, String timeStamp, Map<String, String> head) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("timestamp", timesTamp);
        paramMap.put("channel", DeviceUtils.getChannelCode(context));
        paramMap.put("gid", timeStamp);
        paramMap.put("nsc", nsc);
        paramMap.put("nci", nci);
        String sign = IOUtils.md5(SignUtil.putPairsSequenceAndTogether(paramMap) + "&secret=SIGN_SECRET_PLACEHOLDER");
        sign = sign.toUpperCase();
        addDisposable(SearchRemoteRepository.getInstance()
                .getSearchBooksDefault(nsc, nci, timesTamp, timeStamp, DeviceUtils.getChannelCode(context), sign, head)
                .compose(RxUtils::toSimpleSingle)
                .subscribe(resp -> mView.finishKeyWordsDef((String) resp.getData()), e -> {
                    FTLogUtils.e(e);
                    mView.errorBooks();
                })
        );

    }
}
