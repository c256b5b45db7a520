/*
 * ObjectBox entity for one recorded ad event. It holds a long id that the store assigns, strings
 * identifying the ad, its placement, network and kind, a Date time that AdDbManager uses to purge
 * entries older than fifteen days, and five spare string columns. The class has only getters and
 * setters; AdClickCursor reads them when saving and then writes the assigned id back.
 */
package com.common.adlibrary.local.bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

import java.util.Date;

@Entity
public class AdClick {

    /**
     * A value of 0 marks an object that has not been stored yet. AdClickCursor passes this value
     * to the store on put and then replaces it with the id the store returns, so a second put of
     * the same object updates its row.
     */
    @Id
    private long id;

    private String adid;//广告id的唯一标识
    private String position;//广告位的ID
    private String adnetwork;//广告网络的ID
    private String adtype;//广告分为激励视频，插屏，广告bannel
    /**
     * A null time is left out when the object is saved. Rows are purged by comparing this value
     * with a cutoff 15 days in the past.
     */
    private Date time;
    /**
     * These five spare columns, like the other strings, are written only when they are not null.
     */
    private String redundancyone;//冗余
    private String redundancytwo;//冗余
    private String redundancythree;//冗余
    private String redundancyfour;//冗余
    private String redundancyfive;//冗余

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getAdnetwork() {
        return adnetwork;
    }

    public void setAdnetwork(String adnetwork) {
        this.adnetwork = adnetwork;
    }

    public String getAdtype() {
        return adtype;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public String getRedundancyone() {
        return redundancyone;
    }

    public void setRedundancyone(String redundancyone) {
        this.redundancyone = redundancyone;
    }

    public String getRedundancytwo() {
        return redundancytwo;
    }

    public void setRedundancytwo(String redundancytwo) {
        this.redundancytwo = redundancytwo;
    }

    public String getRedundancythree() {
        return redundancythree;
    }

    public void setRedundancythree(String redundancythree) {
        this.redundancythree = redundancythree;
    }

    public String getRedundancyfour() {
        return redundancyfour;
    }

    public void setRedundancyfour(String redundancyfour) {
        this.redundancyfour = redundancyfour;
    }

    public String getRedundancyfive() {
        return redundancyfive;
    }

    public void setRedundancyfive(String redundancyfive) {
        this.redundancyfive = redundancyfive;
    }
}
