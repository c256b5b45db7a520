/*
 * Holds one book for the store and for passing between screens. ObjectBox stores every field
 * except the @Transient chapter list, while writeToParcel and the Parcel constructor carry all
 * fields, including that list. Several flags have two setters, and isLocal has two getters, that
 * all touch the same field. The Parcel constructor must read values in exactly the order
 * writeToParcel writes them, and CREATOR is how Android rebuilds the object from that Parcel.
 */
package com.telrorex.zaitian.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.telrorex.zaitian.ui.reader.model.chapter.ShanDianChapter;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;

import java.util.ArrayList;
import java.util.List;

/**
 * A book as the reader opens it (passed in the reader's intent) and as the store keeps it, one row
 * per _id (the book id). The chapter list is the reader's working copy and is not stored, but it
 * travels with the book in a Parcel.
 */
@Entity
public class CollBookBean implements Parcelable {

    /**
     * The store's own key, separate from _id. It is parceled too, so a book rebuilt from an intent
     * keeps the same store key.
     */
    @Id
    private long id;
    private String _id;
    private String title;
    private String author;
    private String shortIntro;
    private String cover;
    private boolean hasCp;
    private int latelyFollower;
    private double retentionRatio;
    private String updated;
    private String lastRead;
    private int chaptersCount;
    private String lastChapter;
    private boolean isUpdate;
    private boolean isLocal;
    private String catId;
    private boolean isFromHistroy;
    /**
     * A Boolean so it can be null as well as true or false. The schema marks it NON_PRIMITIVE_TYPE
     * and the Parcel carries it with writeValue, and both keep null.
     */
    private Boolean shanDianBookChapterLoaded;

    /**
     * This is not a column: the store neither saves nor loads it, so a book read from the store
     * has it null until it is set.
     */
    @Transient
    private List<ShanDianChapter> shanDianBookChapters;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getShortIntro() {
        return shortIntro;
    }

    public void setShortIntro(String shortIntro) {
        this.shortIntro = shortIntro;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public boolean isHasCp() {
        return hasCp;
    }

    public void setHasCp(boolean hasCp) {
        this.hasCp = hasCp;
    }

    public int getLatelyFollower() {
        return latelyFollower;
    }

    public void setLatelyFollower(int latelyFollower) {
        this.latelyFollower = latelyFollower;
    }

    public double getRetentionRatio() {
        return retentionRatio;
    }

    public void setRetentionRatio(double retentionRatio) {
        this.retentionRatio = retentionRatio;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getLastRead() {
        return lastRead;
    }

    public void setLastRead(String lastRead) {
        this.lastRead = lastRead;
    }

    public int getChaptersCount() {
        return chaptersCount;
    }

    public void setChaptersCount(int chaptersCount) {
        this.chaptersCount = chaptersCount;
    }

    public String getLastChapter() {
        return lastChapter;
    }

    public void setLastChapter(String lastChapter) {
        this.lastChapter = lastChapter;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    /**
     * setIsLocal and setLocal write the same field, just as setIsFromHistroy and setFromHistroy
     * do.
     */
    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public boolean isFromHistroy() {
        return isFromHistroy;
    }

    public void setIsFromHistroy(boolean isFromHistroy) {
        this.isFromHistroy = isFromHistroy;
    }

    public Boolean getShanDianBookChapterLoaded() {
        return shanDianBookChapterLoaded;
    }

    public void setShanDianBookChapterLoaded(Boolean shanDianBookChapterLoaded) {
        this.shanDianBookChapterLoaded = shanDianBookChapterLoaded;
    }

    public List<ShanDianChapter> getShanDianBookChapters() {
        return shanDianBookChapters;
    }

    public void setShanDianBookChapters(List<ShanDianChapter> shanDianBookChapters) {
        this.shanDianBookChapters = shanDianBookChapters;
    }

    public boolean getLocal() {
        return isLocal;
    }

    public void setLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public void setFromHistroy(boolean isFromHistroy) {
        this.isFromHistroy = isFromHistroy;
    }

    /**
     * The store builds objects with this no-arg constructor before filling their fields, as
     * USE_NO_ARG_CONSTRUCTOR in MyObjectBox requires.
     */
    public CollBookBean() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. If a field is added, removed or
     * moved on one side, the other side must change too, or every later value is read from the
     * wrong bytes.
     */
    protected CollBookBean(Parcel in) {
        id = in.readLong();
        _id = in.readString();
        title = in.readString();
        author = in.readString();
        shortIntro = in.readString();
        cover = in.readString();
        // Each boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // as true.
        hasCp = in.readByte() != 0;
        latelyFollower = in.readInt();
        retentionRatio = in.readDouble();
        updated = in.readString();
        lastRead = in.readString();
        chaptersCount = in.readInt();
        lastChapter = in.readString();
        isUpdate = in.readByte() != 0;
        isLocal = in.readByte() != 0;
        catId = in.readString();
        isFromHistroy = in.readByte() != 0;
        // readValue returns null for a null that writeValue wrote, so an unknown loaded state
        // survives the trip.
        shanDianBookChapterLoaded = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // A presence byte comes before the list. A null list writes only 0, so the field stays
        // null here. An empty list writes 1 and then size 0, so it comes back as an empty
        // ArrayList, which keeps null and empty apart.
        if (in.readByte() != 0) {
            shanDianBookChapters = new ArrayList<>();
            // The class loader lets each element be rebuilt as its own type, and each element must
            // be something Parcel.writeValue can write.
            in.readList(shanDianBookChapters, ShanDianChapter.class.getClassLoader());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(_id);
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(shortIntro);
        dest.writeString(cover);
        dest.writeByte((byte) (hasCp ? 1 : 0));
        dest.writeInt(latelyFollower);
        dest.writeDouble(retentionRatio);
        dest.writeString(updated);
        dest.writeString(lastRead);
        dest.writeInt(chaptersCount);
        dest.writeString(lastChapter);
        dest.writeByte((byte) (isUpdate ? 1 : 0));
        dest.writeByte((byte) (isLocal ? 1 : 0));
        dest.writeString(catId);
        dest.writeByte((byte) (isFromHistroy ? 1 : 0));
        dest.writeValue(shanDianBookChapterLoaded);
        dest.writeByte((byte) (shanDianBookChapters != null ? 1 : 0));
        // The list is written only when the presence byte is 1, which matches the check on the
        // read side.
        if (shanDianBookChapters != null) dest.writeList(shanDianBookChapters);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so there are no content flags.
        return 0;
    }

    /**
     * Android's Parcelable contract needs this static field. createFromParcel hands the work to
     * the Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<CollBookBean> CREATOR = new Creator<CollBookBean>() {
        @Override
        public CollBookBean createFromParcel(Parcel in) {
            return new CollBookBean(in);
        }

        @Override
        public CollBookBean[] newArray(int size) {
            return new CollBookBean[size];
        }
    };
}
