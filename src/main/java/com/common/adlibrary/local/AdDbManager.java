/*
 * Keeps ad-click records and penalty records in a single ObjectBox store that the whole app shares
 * through one instance. Callers get the instance from getInstance and must call init with a
 * Context before anything else. After that they use the insert, query and purge methods, which
 * reach the store through two private getters that create each Box on first use. Each query is
 * built, run and closed inside the same method. Penalty rows are written with times in whole
 * seconds and read back as the Date of the latest resume time.
 */
package com.common.adlibrary.local;

import android.content.Context;

import com.common.adlibrary.local.bean.AdClick;
import com.common.adlibrary.local.bean.AdClick_;
import com.common.adlibrary.local.bean.MyObjectBox;
import com.common.adlibrary.local.bean.Punish;
import com.common.adlibrary.local.bean.Punish_;
import com.common.adlibrary.util.DateUtil;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AdDbManager {


    /**
     * Declared volatile so that the double-checked locking in getInstance never hands another
     * thread a reference to a half-built object.
     */
    private static volatile AdDbManager instance;

    /**
     * Only init sets this field, so calling any box getter before init throws a
     * NullPointerException.
     */
    private BoxStore store;

    private Box<AdClick> mAdClickBox = null;
    private Box<Punish> mPunishBox = null;


    private AdDbManager() {
    }

    public void insertAdClick(AdClick adClick) {
        getmAdClickBox().put(adClick);
    }

    /**
     * Saves the current time and the resume Date as whole seconds; for example, a resume time of
     * 90,500 ms is stored as 90. The keep value is stored unchanged.
     */
    public void addPuDate(Date resume, int keep, String type) {
        Punish punish = new Punish();
        punish.setKeep_time(keep);
        punish.setPunish_type(type);
        // The seconds value goes through a String and back to int, so Integer.parseInt throws
        // NumberFormatException if the value is larger than an int can hold.
        punish.setPunish_time(Integer.parseInt(Long.toString(System.currentTimeMillis() / 1000)));
        punish.setResume_time(Integer.parseInt(Long.toString(resume.getTime() / 1000)));
        getmPunishBox().put(punish);
    }

    /**
     * Returns null when no penalty row exists; otherwise it passes the stored resume seconds of
     * the latest row to DateUtil.fromTimestamp.
     */
    public Date getPuDate() {
        Punish punish = getLastPunish();
        if (punish == null) {
            return null;
        }
        return DateUtil.fromTimestamp(punish.getResume_time());
    }

    /**
     * "Last" means the row with the highest resume_time, not the row inserted most recently. Any
     * exception is swallowed, so a null result can mean either no rows or a failed query.
     */
    public Punish getLastPunish() {
        Punish punish = null;
        try {
            Query<Punish> mPunishQuery = getmPunishBox().query().orderDesc(Punish_.resume_time).build();
            punish=mPunishQuery.findFirst();
            mPunishQuery.close();
        } catch (Exception e) {
        }
        return punish;
    }


    /**
     * Builds an equality query against the AdClick_.id property with the given text, collects
     * every match and closes the query before returning the list.
     */
    public List<AdClick> searchByText(String text) {
        Query<AdClick> mQuery = getmAdClickBox().query(AdClick_.id.equal(text)).build();
        List<AdClick> logs = mQuery.find();
        mQuery.close();
        return logs;
    }

    /**
     * Builds and runs the same equality query as searchByText and returns every match.
     */
    public List<AdClick> searchByPosAndTime(String text) {
        Query<AdClick> mQuery = getmAdClickBox().query(AdClick_.id.equal(text)).build();
        List<AdClick> logs = mQuery.find();
        mQuery.close();
        return logs;
    }

    /**
     * Returns the first match, or null when nothing matches.
     */
    public AdClick searchById(String text) {
        Query<AdClick> mQuery = getmAdClickBox().query(AdClick_.id.equal(text)).build();
        AdClick adClick = mQuery.findFirst();
        mQuery.close();
        return adClick;
    }

    public List<AdClick> getAllAdClick() {
        return getmAdClickBox().getAll();
    }

    public List<Punish> getAllPunish() {
        return getmPunishBox().getAll();
    }

    /**
     * The cutoff is 15 calendar days before now, so a call at noon on day 20 removes rows whose
     * time is strictly earlier than noon on day 5. Rows are removed one at a time from the list
     * the query returned.
     */
    public void deleteLongBeforeAdClick() {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.add(Calendar.DATE, -15);
        Date date = calendar1.getTime();
        Query<AdClick> mQuery = getmAdClickBox().query(AdClick_.time.less(date)).build();
        List<AdClick> list = mQuery.find();
        // The query can be closed before removing anything because find has already copied the
        // matches into a list.
        mQuery.close();
        for (AdClick a : list) {
            getmAdClickBox().remove(a);
        }
    }


    /**
     * Caches the Box on its first call; the store must already be open.
     */
    private Box<Punish> getmPunishBox() {
        if (mPunishBox == null) {
            mPunishBox = store.boxFor(Punish.class);
        }
        return mPunishBox;
    }

    private Box<AdClick> getmAdClickBox() {
        if (mAdClickBox == null) {
            mAdClickBox = store.boxFor(AdClick.class);
        }
        return mAdClickBox;
    }


    /**
     * Uses the application context so the store does not keep a reference to the caller's Activity
     * or other short-lived context.
     */
    public void init(Context context) {
        store = MyObjectBox.builder().androidContext(context.getApplicationContext()).name("ad_module_db_tmp").build();
    }


    /**
     * The outer null check skips locking once the instance exists, and the inner check stops two
     * threads that both passed the outer check from creating two instances.
     */
    public static AdDbManager getInstance() {
        if (instance == null) {
            synchronized (AdDbManager.class) {
                if (instance == null) {
                    instance = new AdDbManager();
                }
            }
        }
        return instance;
    }
}
