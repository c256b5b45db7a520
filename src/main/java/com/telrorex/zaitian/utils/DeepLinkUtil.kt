/*
 * Turns a deep link stored in SPUtil under DEEP_LINK_DATA into navigation from MainActivity.
 * receiveDeepLink parses the stored URI, picks an action from its last path segment and schedules
 * it on the UI thread. The bookdetail and bookread actions go through joinReadView, which fetches
 * the book detail via ReaderRemoteRepository in refreshBook. On a 200 response checkAndAddBook
 * puts the book on the shelf if needed, and FTReadActivity is started. Read actions clear
 * DEEP_LINK_DATA, and each handled link is copied to DEEP_LINK_DATA_BAK, which calls with
 * delaytime 2 or 3 compare against.
 */
package com.telrorex.zaitian.utils

import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.text.TextUtils
import com.telrorex.zaitian.App
import com.telrorex.zaitian.R
import com.telrorex.zaitian.model.EventBookshelf
import com.telrorex.zaitian.model.bean.BookRecordBean
import com.telrorex.zaitian.model.bean.CollBookBean
import com.telrorex.zaitian.model.local.ObjectBox
import com.telrorex.zaitian.model.shandian.BaseBookResp
import com.telrorex.zaitian.model.shandian.BookDetailModel
import com.telrorex.zaitian.ui.activity.MainActivity
import com.telrorex.zaitian.ui.reader.FTReadActivity
import com.telrorex.zaitian.ui.reader.model.book.BookBean
import com.telrorex.zaitian.ui.reader.remote.ReaderRemoteRepository
import com.hjq.toast.Toaster
import com.hjq.toast.style.WhiteToastStyle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import kotlin.math.max
import org.greenrobot.eventbus.EventBus

class DeepLinkUtil(val activity: MainActivity) {

    /**
     * 传给阅读页的EXTRA_IS_SHOW_DETAIL：1 书籍详情，2 阅读
     */
    @Volatile
    private var isJoinReadView = 0

    /**
     * With delaytime 2 or 3 the link is skipped if it equals the last handled one, if MainActivity
     * is not on top, or if a deep-link jump is already flagged; otherwise a toast is shown first.
     * Other delaytime values go straight to parsing.
     */
    fun receiveDeepLink(delaytime: Int, ignoreSplashAd: Long) {
        val deepLinkData = SPUtil.inst().getString("DEEP_LINK_DATA")!!
        if (deepLinkData.isNotBlank()) {
            if (delaytime == 2 || delaytime == 3) {
                if (deepLinkData == SPUtil.inst().getString("DEEP_LINK_DATA_BAK")) {
                    return
                }
                val app = App
                if ((null != app.topActivity) && (app.topActivity is MainActivity)) {
                    if (app.isJumpDeeplinkView) {
                        return
                    } else {
                        showToast(StringUtils.convertCC("即将打开书籍，请稍后....."))
                    }
                } else {
                    return
                }
            }


            val data = Uri.parse(deepLinkData)
            // The naming is crossed: scheme holds the URI host and host holds the last path
            // segment, which selects the action; a path ending in bookread with bid 12 leads to
            // joinReadView in mode 2.
            val scheme = data.getHost()
            val host = data.lastPathSegment

            if (scheme.isNullOrEmpty() || host.isNullOrEmpty()) return

            // The flags are set before the posted action runs, so an overlapping call with
            // delaytime 2 or 3 stops at the isJumpDeeplinkView check.
            App.mIsDeepLinkEmpty = false
            App.isJumpDeeplinkView = true
            App.runOnUiThread({
                when (host) {
                    "bookdetail" -> {
                        joinReadView(data, 1)
                    }

                    "bookread" -> {
                        joinReadView(data, 2)
                    }

                    "null" -> {
                        // For the literal segment "null", first_open_deeplink gets the string
                        // "null" unless islao is true, in which case it gets the whole link.
                        if (!SPUtil.inst().getBoolean("islao", false)) {
                            SPUtil.inst().putString("first_open_deeplink", "null")
                        } else {
                            SPUtil.inst()
                                .putString("first_open_deeplink", deepLinkData)
                        }
                    }
                }
            }, ignoreSplashAd)
            // Recorded even for unrecognised actions, so later calls with delaytime 2 or 3 skip
            // this exact link.
            SPUtil.inst().putString(
                "DEEP_LINK_DATA_BAK", deepLinkData
            )
        }
    }

    private fun joinReadView(data: Uri, isCold: Int) {
        // A missing bid returns without clearing DEEP_LINK_DATA; a missing cid becomes "0".
        val bid = data.getQueryParameter("bid") ?: return
        val cid = data.getQueryParameter("cid") ?: "0"
        // Kept in the volatile field because refreshBook's callback reads it later to fill
        // EXTRA_IS_SHOW_DETAIL.
        isJoinReadView = isCold
        refreshBook(bid, cid)
        activity.overridePendingTransition(R.anim.anim_in, R.anim.alpha_out_2)
        // Cleared as soon as the request is started, not when it succeeds, so a failed fetch is
        // not picked up again from storage.
        SPUtil.inst().putString("DEEP_LINK_DATA", "")
    }

    /**
     * 获取书籍详情，加入书架后打开阅读页
     */
    @Synchronized
    private fun refreshBook(bookid: String, cid: String) {
        // The request map holds channel, stored ids, bid and the two flags; SignUtil joins the
        // pairs, and the MD5 of that string with a suffix appended, uppercased, is sent as sign.
        val dis = SPUtil.inst().getString("disId")
        val timestamp = (System.currentTimeMillis() / 1000).toString()
        val nsc = SPUtil.inst().getString("is_vpn")
        val nci = SPUtil.inst().getString("is_san")
        val channel = DeviceUtils.getChannelCode(null)
        val map: MutableMap<String, String> = HashMap()
        map["channel"] = channel
        map["timestamp"] = dis
        map["bid"] = bookid
        map["nsc"] = nsc
        map["nci"] = nci
        val temp = SignUtil.putPairsSequenceAndTogether(map)
        val sign = IoUtils.md5("$temp&secret=YOUR_SIGN_SECRET").uppercase(Locale.getDefault())
        ReaderRemoteRepository.getInstance().getShanDianBookDetailNew(
            timestamp,
            bookid,
            dis,
            nsc,
            nci, channel, map, sign
        ).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe(
            object : SingleObserver<BaseBookResp<BookDetailModel>> {
                override fun onSubscribe(d: Disposable) {
                    activity.addDisposable(d)
                }

                override fun onSuccess(resp: BaseBookResp<BookDetailModel>) {
                    // Only code 200 leads anywhere; other codes end silently.
                    if (resp.code != null && resp.code == 200) {
                        // Runs before the bid check; if resp.data is null, checkAndAddBook stops
                        // after its shelf lookup and no reader is opened.
                        checkAndAddBook(bookid, resp.data)
                        val model = CollBookBean()
                        if (resp.data != null && !TextUtils.isEmpty(resp.data!!.bid)) {
                            model._id = resp.data!!.bid
                            var cidInt: Int
                            var streamCid: Int
                            try {
                                // Both chapter ids fall back to 0 when not numeric and the larger
                                // wins: link cid 5 with server cid 12 gives catId "12", and cid
                                // "abc" with 12 also gives "12".
                                cidInt = cid.toInt()
                            } catch (e: NumberFormatException) {
                                cidInt = 0
                            }
                            try {
                                streamCid = (if (resp.data != null && resp.data!!.cid != null) resp.data!!.cid!!.toInt() else 0)
                            } catch (e: NumberFormatException) {
                                streamCid = 0
                            }
                            model.catId = (max(cidInt, streamCid).toString())
                            model.author = (if (resp.data != null) resp.data!!.author else null)
                            model.title = (if (resp.data != null) resp.data!!.title else null)
                            model.shortIntro = (if (resp.data != null) resp.data!!.description else null)
                            model.cover = (if (resp.data != null) resp.data!!.thumb else null)
                            model.local = false
                            // EXTRA_FROM_REF tags this launch as coming from a deep link, and the
                            // book is passed as already collected.
                            activity.startActivity(
                                Intent(activity, FTReadActivity::class.java)
                                    .putExtra("extra_is_collected", true)
                                    .putExtra("extra_coll_book", model as Parcelable)
                                    .putExtra("EXTRA_IS_SHOW_DETAIL", isJoinReadView)
                                    .putExtra("EXTRA_FROM_REF", "deeplink")
                                    .putExtra("extra_is_show_category", false))
                        }
                    }
                }

                override fun onError(e: Throwable) {
                }
            })
    }

    /**
     * 检查一下，如果不在书架就进到书架里.
     */
    private fun checkAndAddBook(
        bid: String, data: BookDetailModel?
    ) {
        // Returns early when the book is already on the shelf with localState other than 1.
        // Otherwise the new book is put at the front and the whole list is saved back, so an entry
        // with localState 1 stays behind the new one.
        val settingData = ObjectBox.inst().getInBookShelfData(false)

        if (settingData != null && !settingData.isEmpty()) {
            for (temp in settingData) {
                if (bid == temp.bid) {
                    if (temp.localState != 1) return
                }
            }
        }

        val mList = ArrayList<BookBean>()
        val beans = if (settingData == null || settingData.isEmpty()) ArrayList() else settingData

        val book = BookBean()
        if (null != data) {
            if (null != data.author) book.author = data.author

            book.bid = data.bid
            book.thumb = data.thumb
            book.catename = data.catename
            book.catid = data.cid
            book.title = data.title
            // New entries get localState 2, which the lookup above treats as already present on
            // later calls.
            book.localState = 2

            mList.add(book)
            mList.addAll(beans)
            // Stored through the list's toString, so the saved form follows BookBean's toString.
            ObjectBox.inst().putBookShelfData(mList.toString())

            BookShelfUtils.syncBookShelf()

            var bookRecordBean = ObjectBox.inst().getBookRecord(data.bid)

            if (bookRecordBean == null) {
                bookRecordBean = BookRecordBean()
            }

            // The reading position is reset to chapter 0, page 0 even when a record already
            // existed.
            bookRecordBean.bookId = data.bid
            bookRecordBean.currentChapter = 0
            bookRecordBean.pagePos = 0
            bookRecordBean.local = true
            bookRecordBean.totalChapterCount = 999
            ObjectBox.inst().saveBookRecord(bookRecordBean)
            // Bookshelf screens are told to refresh both through the App flag and an EventBus
            // event.
            App.setIsUpdateBookshelf(true)
            EventBus.getDefault().post(EventBookshelf())
        }
    }

    private fun showToast(toastMsg: String) {
        // Catching Error covers NoClassDefFoundError from Toaster as well; both catch branches
        // fall back to ToastUtils.
        try {
            Toaster.setStyle(WhiteToastStyle())
            Toaster.delayedShow(toastMsg, 2000)
        } catch (noClassDefFoundError: Error) {
            ToastUtils.show(toastMsg)
        } catch (e: Exception) {
            ToastUtils.show(toastMsg)
        }
    }
}
