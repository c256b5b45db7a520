/*
 * Records ad clicks and puts the app into timed punishment periods when click counts cross
 * configured limits. addClickRecord stores each click through AdDbManager, then checkPunish tests
 * its rules against all stored clicks and punishments. A matching rule calls addNewPunishment,
 * which persists an end time, reloads it into resumeTime and reports the punishment on a new
 * thread. isPunishing compares the current time with resumeTime, a shared static that init loads,
 * so init must run before any method that uses mDbController. checkShutdown adds a separate
 * warning path for repeated clicks on the same impression id.
 */
package com.common.adlibrary.adsdk.advertising;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.common.adlibrary.adsdk.bean.AdBean;
import com.common.adlibrary.local.bean.AdClick;
import com.common.adlibrary.local.AdDbManager;
import com.common.adlibrary.local.bean.Punish;
import com.common.adlibrary.network.AdRepository;
import com.common.adlibrary.util.AdConfig;
import com.common.adlibrary.util.CommonParams;
import com.common.adlibrary.util.TokenUtil;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AdProtector {
    public static final String PUNISH_TYPE_NOTICE = "notice";
    public static final String PUNISH_TYPE_WARN = "warn";
    public static final int MAX_SEARCH_DAYS = 365;
    private static boolean hasInit = false;
    /**
     * Together with lastImpId, this holds checkShutdown's count of consecutive calls; it is reset
     * only when a different impId arrives.
     */
    private static int impIdClickTimes = 0;
    private static String lastImpId = null;
    /**
     * Null until init runs; every click, punishment and debug path dereferences it.
     */
    private static AdDbManager mDbController;
    /**
     * A null value means no active punishment; isPunishing sets it back to null once the end time
     * has passed.
     */
    private static Date resumeTime;//解除惩罚时间

    /**
     * The click is written before checkPunish reads the table, so the current click counts toward
     * every threshold.
     */
    public static void addClickRecord(Activity activity, String adid, String adtype, String adnetwork, String position) {
        insertAdClick(adid, adtype, adnetwork, position);
        checkPunish(activity, position);
    }

    /**
     * A warning's length doubles with the level from a 24-hour base, capped at level 5: level 0
     * gives 24 hours, level 2 gives 96 and level 5 or more gives 768. A notice lasts
     * AdConfig.minLevel hours and ignores the level argument.
     */
    private static void addNewPunishment(Activity activity, String punishType, int punishLevel) {
        int punishTime = 0, keepTime;
        if (punishType.equals(AdProtector.PUNISH_TYPE_WARN)) {
            int power = punishLevel;
            if (power > 5) {
                power = 5;
            }
            punishTime = 24 * (int) Math.pow(2, power);
        } else {//一次性惩罚：
            punishTime = AdConfig.minLevel;
        }
        // For example, 24 hours becomes 86400 seconds; this seconds value is what gets stored and
        // reported.
        keepTime = punishTime * 60 * 60;//惩罚时长，单位秒
        Calendar calendar = Calendar.getInstance(); //得到日历
        calendar.add(Calendar.HOUR_OF_DAY, punishTime);//当前+punishTime小时后，为惩罚结束时间
        Date tmpDate = calendar.getTime();
        mDbController.addPuDate(tmpDate, keepTime, punishType);
        // resumeTime is reloaded from the database rather than set to tmpDate, so it follows
        // whatever getPuDate returns.
        setResumeTime(mDbController.getPuDate());

        int finalKeepTime = keepTime;
        Date finalTmpDate = tmpDate;
        // The report runs on its own thread; the end time is sent as milliseconds divided by 1000,
        // truncated to whole seconds.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (finalTmpDate != null) {
                    sendPunishLog(activity, punishType, Integer.toString(finalKeepTime), Long.toString(finalTmpDate.getTime() / 1000));
                }
            }
        }).start();
    }

    /**
     * Rules are tried in order and only the first match adds a punishment, so a click that breaks
     * both a 24-hour limit and a one-hour limit gets only the warning. No new punishment starts
     * while one is active.
     */
    private static void checkPunish(Activity activity, String position) {
        if (isPunishing()) {
            debug("【保护结果】正在惩罚期内，不添加新的惩罚");
            return;
        }

        //获取所有点击记录
        List<AdClick> adClickList = mDbController.getAllAdClick();
        //获取惩罚记录
        List<Punish> punishList = mDbController.getAllPunish();

        //保护规则
        //如果24小时内，点击达到maxAdsPerPage次，惩罚，每次警告级别升级
        if (countAdClick(adClickList, null, 24) >= AdConfig.maxAdsPerPage) {
            debug("广告警告：如果24小时内，广告位点击达到" + AdConfig.maxAdsPerPage + "次");

            // The warn level is the number of warnings in the past 365 days, capped at 5, so each
            // repeat lengthens the next warning; with two earlier warnings, the next one lasts 96
            // hours.
            int level = countPunish(punishList, PUNISH_TYPE_WARN, 365 * 24);
            if (level >= 5) {
                level = 5;
            }
            addNewPunishment(activity, PUNISH_TYPE_WARN, level);
            return;
        } else if (countPunish(punishList, PUNISH_TYPE_NOTICE, 24) >= AdConfig.adCountPerRequest) {
            //同时，判断，过去一天有>= adCountPerRequest次提示了，惩罚
            debug("广告警告：过去24小时，提醒" + AdConfig.adCountPerRequest + "次");
            int level = countPunish(punishList, PUNISH_TYPE_WARN, 365 * 24);
            if (level >= 5) {
                level = 5;
            }
            addNewPunishment(activity, PUNISH_TYPE_WARN, level);
            return;
        } else if (countAdClick(adClickList, null, 24 * 7) >= AdConfig.expireMinutes) {
            //如果7日内，广告位点击达到expireMinutes次，惩罚
            debug("广告警告：如果7日内，广告位点击达到" + AdConfig.expireMinutes + "次");
            int level = countPunish(punishList, PUNISH_TYPE_WARN, 365 * 24);
            if (level >= 5) {
                level = 5;
            }
            addNewPunishment(activity, PUNISH_TYPE_WARN, level);
            return;
        } else if (countAdClick(adClickList, null, 24 * 14) >= AdConfig.pageSize) {
            //如果14日内，广告位点击达到pageSize次，惩罚
            debug("广告警告：如果14日内，广告位点击达到" + AdConfig.pageSize + "次");
            int level = countPunish(punishList, PUNISH_TYPE_WARN, 365 * 24);
            if (level >= 5) {
                level = 5;
            }
            addNewPunishment(activity, PUNISH_TYPE_WARN, level);
            return;
        } else if (countAdClick(adClickList, position, 1) >= AdConfig.retryCount) {
            //一小时内，同一个广告位点击达到retryCount次，提示
            debug("广告提示：如果一小时内，同一个广告位点击达到" + AdConfig.retryCount + "次");
            addNewPunishment(activity, PUNISH_TYPE_NOTICE, -1);
            return;
        } else if (countAdClick(adClickList, null, 1) >= AdConfig.cacheSize) {
            //一小时内，总点击达到cacheSize次，提示
            debug("广告提示：如果一小时内，广告点击达到" + AdConfig.cacheSize + "次");
            addNewPunishment(activity, PUNISH_TYPE_NOTICE, -1);
            return;
        } else if (countAdClick(adClickList, null, 15 * 24) >= 10) {//避免无意义的增长，清理旧的点击记录
            mDbController.deleteLongBeforeAdClick();
        }
    }

    /**
     * 同一个impId连续触发达到obstructNumber次时，添加警告惩罚
     *
     * @param impId          广告展示id
     * @param position       广告位
     * @param obstructNumber 触发惩罚的相同id次数
     * @return 是否触发了惩罚
     */
    public static synchronized boolean checkShutdown(Activity activity, String impId, String position, int obstructNumber) {
        // Synchronized because lastImpId and impIdClickTimes are shared statics. With
        // obstructNumber 3, the first call for an id sets the count to 1, the second to 2, and the
        // third to 3, which adds a warning at level AdConfig.maxRetry. The count is not cleared at
        // that point, so each further call with the same id returns true again. A null id or
        // position, or an obstructNumber of 1 or less, disables the check.
        if (impId == null || position == null || obstructNumber <= 1) {
            return false;
        }
        if (AdProtector.lastImpId != null && AdProtector.lastImpId.equals(impId)) { //如果是同一个广告
            AdProtector.impIdClickTimes++;
            if (AdProtector.impIdClickTimes >= obstructNumber) {
                //保护触发广告警告
                addNewPunishment(activity, AdProtector.PUNISH_TYPE_WARN, AdConfig.maxRetry);
                return true;
            }
        } else { //换了广告，重新计数
            AdProtector.lastImpId = impId;
            AdProtector.impIdClickTimes = 1;
        }
        return false;
    }

    //统计hour小时内的点击，position为空时统计所有广告位
    private static int countAdClick(List<AdClick> adClicks, String position, int hour) {
        // Counts clicks strictly after the current time minus hour hours; hour 24 keeps only
        // clicks from the last day. A null or empty position counts clicks at all positions.
        int result = 0;
        if (adClicks == null || adClicks.size() == 0) {
            return result;
        }
        Calendar calendar = Calendar.getInstance(); //得到日历
        calendar.add(Calendar.HOUR_OF_DAY, -1 * hour);//当前- hour小时后

        Date targetDate = calendar.getTime();
        for (AdClick click : adClicks) {
            if (click.getTime().after(targetDate)) {
                if (StringUtils.isEmpty(position) || click.getPosition().equals(position)) {
                    result++;
                }
            }
        }

        return result;
    }

    //统计punish
    private static int countPunish(List<Punish> punishs, String punishType, int hour) {
        int result = 0;
        if (punishs == null || punishs.size() == 0) {
            return result;
        }
        // Works in epoch seconds: hour 24 puts the cutoff 86400 seconds before now, and only
        // punishments whose getPunish_time() is strictly greater are counted. A null or empty type
        // counts every type.
        int targetDate = (int) (System.currentTimeMillis() / 1000) - hour * 60 * 60;
        for (Punish punish : punishs) {
            if (punish.getPunish_time() > targetDate) {
                if (StringUtils.isEmpty(punishType) || punish.getPunish_type().equals(punishType)) {
                    result++;
                }
            }
        }

        return result;
    }

    /**
     * 当前惩罚信息
     *
     * @return String
     */
    public static String getDebugMsg() {
        // Only during a punishment are resumeTime and the last stored punishment formatted;
        // otherwise a fixed not-in-punishment text is returned.
        if (isPunishing()) {
            Punish punish = mDbController.getLastPunish();
            StringBuffer buffer = new StringBuffer();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            buffer.append("保护中 ");
            buffer.append("解锁时间：" + formatter.format(resumeTime));
            buffer.append(" 惩罚类型：" + punish.getPunish_type());
            buffer.append(" 惩罚时长：" + punish.getKeep_time() + "秒");

            return buffer.toString();
        } else {
            return "未在惩罚期";
        }
    }

    public static Date getResumeTime() {
        if (resumeTime != null) {
            // Returns a copy so callers cannot change the shared end time.
            return (Date) resumeTime.clone();
        } else
            return null;

    }

    /**
     * Idempotent through hasInit; it loads the stored end time so that a punishment started in an
     * earlier process still applies.
     */
    public static void init(Context context) {
        if (hasInit) {
            return;
        }
        mDbController = AdDbManager.getInstance();
        resumeTime = mDbController.getPuDate();
        hasInit = true;
    }

    /**
     * 插入广告点击记录
     *
     * @param adid      广告id
     * @param adtype    广告类型
     * @param adnetwork 广告所属匹配源
     * @param position  广告位位置
     */
    private static void insertAdClick(String adid, String adtype, String adnetwork, String position) {
        Date date = new Date();

        AdClick click = new AdClick();
        click.setAdid(adid);
        click.setAdtype(adtype);
        click.setAdnetwork(adnetwork);
        click.setPosition(position);
        click.setTime(date);

        mDbController.insertAdClick(click);
    }

    /**
     * 判断是否处于惩罚期
     *
     * @return boolean
     */
    public static boolean isPunishing() {
        // Besides returning the answer, it clears an expired resumeTime, so later calls skip the
        // date comparison.
        if (resumeTime != null) {
            Date now = new Date();
            if (now.before(resumeTime)) {
                return true;
            } else {
                //惩罚已结束
                resetResumeTime();
            }
        }
        return false;
    }


    private static void resetResumeTime() {
        resumeTime = null;
    }

    /**
     * 此方法用于发送广告点击
     *
     * @param activity   context
     * @param adId       广告id
     * @param adType     广告类型
     * @param aDnETWORK  匹配源
     * @param positioN_T 广告位id
     * @param cPOSItion  调用名字
     */
    private static void sendAdClickLog(Activity activity, String adId, String adType, String aDnETWORK, String positioN_T, String cPOSItion) {
        try {
            // The calling name is MD5-hashed before it is sent; if hashing throws, the raw value
            // is sent instead.
            cPOSItion = TokenUtil.md5(cPOSItion);
        } catch (
                Exception e) {
            e.printStackTrace();
        }
        // The report parameters come from AdFactory, so they stay "0" until syncAdConfig has run.
        AdRepository.getInstance()
                .sendClickLog(AdFactory.getNsca(), AdFactory.getNcia(), adId, positioN_T, aDnETWORK, adType, cPOSItion, CommonParams.buildParams(activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<AdBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(AdBean baseResponse) {
                        if (baseResponse.getCode() != 200) {
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d(" 每次点击上报失败  :  " + e);
                    }
                });

    }

    /**
     * Starts a thread only to subscribe, because sendAdClickLog already schedules the network call
     * on io. Unlike addClickRecord, this neither stores the click nor evaluates punishments.
     */
    public static void sendClickLog(Activity activity, String adId, String adType, String aDnETWORK, String positioN_T, String cPOSItion) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                sendAdClickLog(activity, adId, adType, aDnETWORK, positioN_T, cPOSItion);
            }
        }).start();
    }

    /**
     * 此方法用于发送惩罚数据
     *
     * @param activity         context
     * @param punish_type      惩罚类型
     * @param keep_time        惩罚时长（秒）
     * @param punish_timestamp 惩罚结束时间戳（秒）
     */
    private static void sendPunishLog(Activity activity, String punish_type, String keep_time, String punish_timestamp) {
        // Failures are only logged; the punishment is already stored locally whatever the report
        // outcome.
        AdRepository.getInstance()
                .sendUsageLog(AdFactory.getNsca(), AdFactory.getNcia(),punish_type,keep_time,
                        punish_timestamp,CommonParams.buildParams(activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<AdBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(AdBean baseResponse) {
                        if (baseResponse.getCode() != 200) {
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.d(" 惩罚事件  上报失败  :  " + e);
                    }
                });
    }

    private static void setResumeTime(Date resumeTime) {
        AdProtector.resumeTime = resumeTime;
    }

    private static void debug(String message) {
    }
}
