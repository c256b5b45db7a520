/*
 * ObjectBox entity for one penalty period: three int time values, a type string and five spare
 * strings. AdDbManager.addPuDate sets punish_time to the current time and resume_time to a given
 * Date, both in whole seconds. getLastPunish picks the row with the largest resume_time.
 * PunishCursor reads the getters when saving and writes the assigned id back.
 */
package com.common.adlibrary.local.bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class Punish {

    /**
     * Stays 0 until PunishCursor stores the object and writes the assigned id back.
     */
    @Id
    private long id;
    /**
     * addPuDate sets this to the current time in whole seconds since the epoch.
     */
    private int punish_time;//触发惩罚的开始时间
    /**
     * addPuDate copies the caller's value unchanged; no unit conversion is done here.
     */
    private int keep_time;//惩罚时间
    /**
     * Whole seconds; this is the sort key getLastPunish uses, highest first.
     */
    private int resume_time;//惩罚结束恢复时间
    private String punish_type;//惩罚类型
    private String redundancyone;//冗余
    private String redundancytwo;//冗余
    private String redundancythree;//冗余
    private String redundancyfour;//冗余
    private String redundancyfive;//冗余

    /**
     * The id parameter is a boxed Long that is unboxed on assignment, so passing null throws a
     * NullPointerException.
     */
    public Punish(Long id, int punish_time, int keep_time, int resume_time, String punish_type, String redundancyone, String redundancytwo, String redundancythree, String redundancyfour, String redundancyfive) {
        this.id = id;
        this.punish_time = punish_time;
        this.keep_time = keep_time;
        this.resume_time = resume_time;
        this.punish_type = punish_type;
        this.redundancyone = redundancyone;
        this.redundancytwo = redundancytwo;
        this.redundancythree = redundancythree;
        this.redundancyfour = redundancyfour;
        this.redundancyfive = redundancyfive;
    }

    /**
     * addPuDate uses this constructor and then fills the fields through the setters.
     */
    public Punish() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getPunish_time() {
        return punish_time;
    }

    public void setPunish_time(int punish_time) {
        this.punish_time = punish_time;
    }

    public int getKeep_time() {
        return keep_time;
    }

    public void setKeep_time(int keep_time) {
        this.keep_time = keep_time;
    }

    public int getResume_time() {
        return resume_time;
    }

    public void setResume_time(int resume_time) {
        this.resume_time = resume_time;
    }

    public String getPunish_type() {
        return punish_type;
    }

    public void setPunish_type(String punish_type) {
        this.punish_type = punish_type;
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
