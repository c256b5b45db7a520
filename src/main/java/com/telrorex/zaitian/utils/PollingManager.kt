/*
 * Polls the tracker's install attribution on a timer, turns a tagged creative or campaign name
 * into an app deep link, stores it in preferences and uploads the raw attribution. startPolling
 * runs a loop in the given scope. After each delay, the loop starts a child coroutine that runs
 * performPollingOperation. That operation calls fetchData on the IO dispatcher and records the
 * result in retrievedRes under a mutex. Then, on the UI thread, it asks the activity to restart
 * its first view when a result arrived and a stack count is stored. stopPolling cancels the loop,
 * and the loop calls it itself once time runs out or exitCondition holds.
 */
package com.telrorex.zaitian.utils

import com.common.adlibrary.utils.ParamUtil
import com.telrorex.zaitian.App
import com.telrorex.zaitian.guide.util.LogUtil
import com.telrorex.zaitian.model.remote.LogRepository
import com.telrorex.zaitian.model.shandian.BaseBookResp
import com.telrorex.zaitian.simple.SimpleSingleObserver
import com.telrorex.zaitian.ui.activity.MainActivity
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.kochava.tracker.Tracker
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import org.json.JSONObject

class PollingManager(
    private val activity: MainActivity,
    private val scope: CoroutineScope,
) {
    private var job: Job? = null
    private val mutex = Mutex()
    var retrievedRes: Boolean = false
    /**
     * Running total of loop time, never reset, so a later startPolling call continues from the
     * earlier total instead of getting a fresh maxDurationMillis.
     */
    private var elapsedTime: Long = 0

    // 开始轮询
    fun startPolling(
        intervalMillis: Long,
        maxDurationMillis: Long = 60000L,
        exitCondition: () -> Boolean = { false },
    ) {
        job = scope.launch {
            // exitCondition is checked only before each wait, so a condition that turns true
            // mid-delay still lets one more operation start.
            while (isActive && elapsedTime < maxDurationMillis && !exitCondition()) {
                val startTime = System.currentTimeMillis()

                delay(intervalMillis)

                // 在协程内部启动实际的轮询逻辑
                launch {
                    try {
                        performPollingOperation(processData = ::processData)
                    } catch (e: Exception) {
                        println("Error during polling operation: ${e.message}")
                    }
                }

                // 统计执行时间
                val endTime = System.currentTimeMillis()
                // The child launch returns at once, so each pass adds about intervalMillis; for
                // example, 2000 ms with the default 60000 ms gives about 30 passes.
                elapsedTime += (endTime - startTime)

            }
            // Cancelling the job from inside the loop also cancels any child operation still
            // running.
            stopPolling() // 在完成总时长后自动停止轮询
        }
    }

    // 停止轮询
    fun stopPolling() {
        job?.cancel()
        job = null
    }


    // 轮询执行的异步操作
    internal suspend fun performPollingOperation(processData: suspend (Boolean) -> Unit) =
        withContext(Dispatchers.IO) {
            var response = false
            println("开始处理耗时操作，当前时间：${System.currentTimeMillis()}")
            try {
                // Any exception from the fetch counts as no result.
                response = fetchData()
            } catch (e: Exception) {
            }
            mutex.lock()
            try {
                processData(response)
                retrievedRes = response
            } finally {
                mutex.unlock()
            }
            activity.runOnUiThread {
                // With the default of 0, a device with no stored stack count skips the restart
                // even when attribution was retrieved.
                if (retrievedRes && SPUtil.inst().getInt("DEEP_LINK_STACK", 0) > 0) {
                    //更新后重启启动页
                    activity.startAndCheckFirstJoinView()
                }
            }
            println("耗时操作完成")
        }

    /**
     * Returns true whenever the tracker reports retrieved attribution, even if no deep link
     * matched, and false otherwise.
     */
    private fun fetchData(): Boolean {
        val attribution: JSONObject =
            Tracker.getInstance().installAttribution.toJson()
        if (!attribution.optBoolean("retrieved", false)) return false
        val result = attribution

        val data = result.optJSONObject("raw")

        val network = data?.optString("network") ?: "Undefined"
        //匹配原则是: 类型_bookid_chapterid
        val pattern = "\\((DD_[^()].*?)\\)".toRegex()
        val campaignName = data?.optString("creative") ?: ""
        val creativeRes: List<String> = regexAndSplitStr(pattern, campaignName)
        val creative = creativeRes.getOrElse(0) { "" }
        val creativeBookid = creativeRes.getOrElse(1) { "" }
        val creativeChapterid = creativeRes.getOrElse(2) { "" }
        // The placeholder never starts with the app scheme, so it lets the fallbacks below run.
        var deepLinkData =
            if (hasTarget(creative)) splicingStr(
                creative,
                creativeBookid,
                creativeChapterid,
                network
            )
            else "No matching data found!"
        // Later fields are tried in order (install_creative, adgroup_name, campaign_group_name,
        // campaign_name) only while no link has been built, so the first matching field wins.
        if (!deepLinkData.startsWith("com.telrorex.zaitian")) {
            val campaignNameRes =
                regexAndSplitStr(pattern, data?.optString("install_creative") ?: "")
            val type = campaignNameRes.getOrElse(0) { "" }
            val bookid = campaignNameRes.getOrElse(1) { "" }
            val chapterid = campaignNameRes.getOrElse(2) { "" }
            if (hasTarget(type)) deepLinkData = splicingStr(type, bookid, chapterid, network)
        }
        if (!deepLinkData.startsWith("com.telrorex.zaitian")) {
            val campaignNameRes =
                regexAndSplitStr(pattern, data?.optString("adgroup_name") ?: "")
            val type = campaignNameRes.getOrElse(0) { "" }
            val bookid = campaignNameRes.getOrElse(1) { "" }
            val chapterid = campaignNameRes.getOrElse(2) { "" }
            if (hasTarget(type)) deepLinkData = splicingStr(type, bookid, chapterid, network)
        }
        if (!deepLinkData.startsWith("com.telrorex.zaitian")) {
            val campaignNameRes =
                regexAndSplitStr(pattern, data?.optString("campaign_group_name") ?: "")
            val type = campaignNameRes.getOrElse(0) { "" }
            val bookid = campaignNameRes.getOrElse(1) { "" }
            val chapterid = campaignNameRes.getOrElse(2) { "" }
            if (hasTarget(type)) deepLinkData = splicingStr(type, bookid, chapterid, network)
        }
        if (!deepLinkData.startsWith("com.telrorex.zaitian")) {
            val campaignNameRes =
                regexAndSplitStr(pattern, data?.optString("campaign_name") ?: "")
            val type = campaignNameRes.getOrElse(0) { "" }
            val bookid = campaignNameRes.getOrElse(1) { "" }
            val chapterid = campaignNameRes.getOrElse(2) { "" }
            if (hasTarget(type)) deepLinkData = splicingStr(type, bookid, chapterid, network)
        }
        //如果有数据就先写入sp
        if (deepLinkData.startsWith("com.telrorex.zaitian") && SPUtil.inst()
                .getInt("DEEP_LINK_STACK", -1) <= 0
        ) {
            SPUtil.inst().putString("DEEP_LINK_DATA", deepLinkData)
            SPUtil.inst().putInt("DEEP_LINK_STACK", 3)
            ParamUtil.putFirstDeepLinkData(deepLinkData, 3)

            SPUtil.inst().putString("first_open_deeplink", deepLinkData)
        }

        //广告id
        var mGAID = ""
        try {
            // This call blocks, which fits the IO dispatcher that performPollingOperation switches
            // to; on failure the ID stays empty.
            mGAID =
                AdvertisingIdClient.getAdvertisingIdInfo(App.instance).id ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //上传安装归因信息
        LogRepository.getInstance()
            .sendAttributionLog(App.instance, result.toString(), deepLinkData, mGAID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                SimpleSingleObserver<BaseBookResp<Any>>() {
                override fun onSuccess(t: BaseBookResp<Any>) {
                    LogUtil.d("installAttribution" + t.code + "\t" + t.msg + "\t" + t.data)
                }
            })
        // The upload is sent on every poll that sees retrieved attribution, the method does not
        // wait for it, and only a success is logged.
        return true
    }

    /**
     * 根据正则拆分成ad参数
     */
    private fun regexAndSplitStr(regex: Regex, str: String): List<String> {
        val match = regex.find(str)
        if (match != null) {

            // Splitting "DD_R_123_45" gives [DD, R, 123, 45], and removing every "DD" piece leaves
            // [R, 123, 45] as type, book id and chapter id.
            return match.groupValues[1].split("_").filter { it != "DD" }

        } else {
            return emptyList()
        }
    }

    private fun hasTarget(type: String): Boolean {

        if (type.isBlank()) return false
        // Only R, D and H produce a link; any other type leaves the placeholder.
        return type == "R" || type == "D" || type == "H"
    }

    private fun splicingStr(
        type: String, bookid: String, chapterid: String, network: String,
    ): String {
        // H ignores both ids, D uses only the book id, and any other type builds a read link with
        // both, so missing ids become empty parameters.
        return if (type == "H") "com.telrorex.zaitian://dl/null?adp=$network&adid=0&desc=ko%E6%8B%BC%E6%8E%A5"
        else if (type == "D") "com.telrorex.zaitian://dl/bookdetail?bid=$bookid&adp=$network&adid=1&desc=ko%E6%8B%BC%E6%8E%A5"
        else "com.telrorex.zaitian://dl/bookread?bid=$bookid&cid=$chapterid&adp=$network&adid=1&desc=ko%E6%8B%BC%E6%8E%A5"
    }

    // 在 processData 中处理数据逻辑
    internal fun processData(retrievedRes: Boolean) {
        // performPollingOperation makes the same write right after calling this, inside the mutex.
        this.retrievedRes = retrievedRes

    }
}
