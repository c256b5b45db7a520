/*
 * Chapter record that ShanDianChapterDao stores as one SHAN_DIAN_CHAPTER row and that ShanDianData
 * holds in its chapters list. Every field is a boxed type, so a missing value stays null: the DAO
 * binds nothing for it, which stores SQL NULL, and reads NULL back as null. readEntity builds rows
 * through the six-argument constructor, in the same field order as the table columns.
 */
package com.telrorex.zaitian.ui.reader.model.chapter;

import java.io.Serializable;

public class ShanDianChapter implements Serializable {

    /**
     * A fixed value, so serialized instances are matched by this number rather than by one
     * computed from the class shape.
     */
    private static final long serialVersionUID = 1150427088643715347L;

    /**
     * Null before insertion; the DAO then fills it with the row id SQLite assigned.
     */
    private Long id;

    private String title;
    private Integer time;
    /**
     * Stored as INTEGER 1 or 0, and any nonzero stored value reads back as true.
     */
    private Boolean isvip;
    /**
     * Indexed column that the DAO's book-id query matches on.
     */
    private String bookId;
    private String taskName;

    public ShanDianChapter(Long id, String title, Integer time, Boolean isvip,
                           String bookId, String taskName) {
        this.id = id;
        this.title = title;
        this.time = time;
        this.isvip = isvip;
        this.bookId = bookId;
        this.taskName = taskName;
    }

    public ShanDianChapter() {
    }

    public String getBookId() {
        return this.bookId;
    }

    public Long getId() {
        return this.id;
    }

    public Boolean getIsvip() {
        return this.isvip;
    }

    public String getTaskName() {
        return this.taskName;
    }

    public Integer getTime() {
        return this.time;
    }

    public String getTitle() {
        return this.title;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsvip(Boolean isvip) {
        this.isvip = isvip;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "ShanDianChapter{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", time=" + time +
                ", isvip=" + isvip +
                ", bookId='" + bookId + '\'' +
                ", taskName='" + taskName + '\'' +
                '}';
    }
}
