/*
 * Contains the bookshelf sync helpers. syncBookShelf builds a signed parameter string from the
 * stored uid and shelf text. mergeBookShelfData joins a local shelf and a network shelf into one
 * list keyed by book id. Merging first returns early when either input is empty. Otherwise it
 * parses both JSON arrays with Gson, combines them so that network entries win for shared ids, and
 * then drops duplicate ids.
 */
package com.telrorex.zaitian.utils;

import android.text.TextUtils;

import com.common.adlibrary.utils.LogUtil;
import com.telrorex.zaitian.ui.reader.model.book.BookBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BookShelfUtils {

    /**
     * 生成书架同步的签名参数并打印日志
     */
    public static void syncBookShelf() {
        String localBookShelf = SPUtil.inst().getString("bookshelfArr");
        String uid = SPUtil.inst().getString("uid");
        // Nothing is built unless a uid is stored.
        if (!TextUtils.isEmpty(uid)) {
            HashMap<String, String> signPairs = new HashMap<>();
            signPairs.put("uid",uid);
            signPairs.put("uuid",null);
            LogUtil.LOGD("书架数据同步 更新数据:localBookShelf:"+localBookShelf);
            try {
                // The shelf text is URL-encoded as UTF-8 before signing. If encoding throws, obj
                // is left out and signing goes on with the other pairs.
                signPairs.put("obj", URLEncoder.encode(localBookShelf, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            signPairs.put("timestamp", System.currentTimeMillis() + "");
            String signParams = SignUtil.putPairsSequenceAndTogether(signPairs);
            LogUtil.LOGD("http signParmas api/v1/shelf/update:"+signParams);
            signParams += "&secret=SECRET_PLACEHOLDER";
        }
    }

    /**
     * 合并本地与网络的书架数据
     */
    public static String mergeBookShelfData(String localBookShelf,String netBookShelf) throws UnsupportedEncodingException {

        // When only one side has text, that text is returned as is, without parsing. When both are
        // empty, the result is null.
        if (TextUtils.isEmpty(localBookShelf) && !TextUtils.isEmpty(netBookShelf)) {
            return netBookShelf;
        }

        if (TextUtils.isEmpty(netBookShelf) && !TextUtils.isEmpty(localBookShelf)){
            return localBookShelf;
        }

        if (TextUtils.isEmpty(localBookShelf) && TextUtils.isEmpty(netBookShelf)) {
            return null;
        }

        Gson localGson = new Gson();
        List<BookBean> localBookShelfArr = null;
        Type type = new TypeToken<List<BookBean>>() {
        }.getType();
        try {
            LogUtil.LOGD("书架数据同步 mergeBookShelfData localBookShel:" + localBookShelf);
            // A parse failure is printed and leaves the list null, and mergeBookShelfArr then
            // treats a null list like an empty shelf.
            localBookShelfArr = localGson.fromJson(localBookShelf,type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (localBookShelfArr != null) {
            LogUtil.LOGD("localBookShelfArr:"+localBookShelfArr.size());
        }

        Gson netGson = new Gson();
        List<BookBean> netBookShelfArr = null;
        Type netType = new TypeToken<List<BookBean>>() {
        }.getType();
        LogUtil.LOGD("syncnetBookShelf:"+netBookShelf);
        try {
            netBookShelfArr = netGson.fromJson(netBookShelf,netType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (netBookShelfArr != null) {
            LogUtil.LOGD("netBookShelfArr:"+netBookShelfArr.toString());
        } else {
            LogUtil.LOGD("netBookShelfArr == null");
        }

        List<BookBean> shanDianBooks = mergeBookShelfArr(localBookShelfArr,netBookShelfArr);

        if (shanDianBooks != null) {
            LogUtil.LOGD("shanDianBooks:"+shanDianBooks.size());
        } else {
            LogUtil.LOGD("shanDianBooks == null");
        }

        // The result is the merged list's toString() form, or null when no books remain after
        // merging.
        return shanDianBooks != null ? shanDianBooks.toString() : null;
    }


    /**
     * 合并书架数据
     */
    private static List<BookBean> mergeBookShelfArr(List<BookBean> localBookShelfArr, List<BookBean> netBookShelfArr) {
        // Returns the network list when only it has books, and the local list when only it has
        // books. Otherwise it keeps the local books whose bid is absent from the network list and
        // appends every network book. For example, local [A, B] and net [B, C] give [A, B, C],
        // with B taken from the network side. When both are empty the result is an empty list,
        // which pastLeep turns into null.
        LogUtil.LOGD("-------mergeBookShelfArr-----start-----");
        List<BookBean> mergeBookShelfArr = new ArrayList<>();
        if (((localBookShelfArr == null || localBookShelfArr.size() == 0)) && (netBookShelfArr != null && netBookShelfArr.size() > 0)) {
            LogUtil.LOGD("-------mergeBookShelfArr----------");
            mergeBookShelfArr = netBookShelfArr;
        } else if (((netBookShelfArr == null || netBookShelfArr.size() == 0)) && (localBookShelfArr != null && localBookShelfArr.size() > 0)){
            LogUtil.LOGD("=======mergeBookShelfArr==========");
            mergeBookShelfArr = localBookShelfArr;
        } else if (netBookShelfArr != null && netBookShelfArr.size() != 0) {
            LogUtil.LOGD(":::::::::::::::mergeBookShelfArr:::::::::::::::");
            for (int i = 0;i < localBookShelfArr.size();i++) {
                boolean isCheack = false;
                for (int j = 0;j < netBookShelfArr.size();j++) {
                    if (localBookShelfArr.get(i).getBid().equals(netBookShelfArr.get(j).getBid())) {
                        isCheack = true;
                        break;
                    }
                }
                if (!isCheack) {
                    mergeBookShelfArr.add(localBookShelfArr.get(i));
                }
                LogUtil.LOGD(":::::::::::::::mergeBookShelfArr::::::pre:::::::::" + mergeBookShelfArr.toString());
            }
            // Network books are appended after the kept local ones, so pastLeep's first-occurrence
            // rule keeps local-only books ahead of the network order.
            mergeBookShelfArr.addAll(netBookShelfArr);
            LogUtil.LOGD(":::::::::::::::mergeBookShelfArr::::::total:::::::::" + mergeBookShelfArr.toString());
        }
        LogUtil.LOGD("mergeBookShelfArr pastLeep");
        return pastLeep(mergeBookShelfArr);
    }

    /**
     * Drops entries whose bid was already seen, keeping the first occurrence and the original
     * order. A null or empty input gives null rather than an empty list.
     */
    private static List<BookBean> pastLeep(List<BookBean> listItems) {
        if (listItems == null || listItems.size() == 0) return null;
        List<BookBean> newListItem = new ArrayList<BookBean>();
        Set<String> newSet = new HashSet<>();
        for (BookBean item : listItems) {
            if (newSet.add(item.getBid())) {
                newListItem.add(item);
            }
        }
        return newListItem;
    }
}
