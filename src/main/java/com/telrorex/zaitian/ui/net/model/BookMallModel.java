/*
 * Describes the book mall response as nested classes: code and msg, then data holding the banner,
 * recommend and frame lists. The fields have getters but no setters, so they are filled
 * reflectively by name, which is why snake_case keys such as click_type stay as field names.
 * Anything missing from the JSON stays null, or 0 for ints. BannerBean plugs into the XBanner
 * widget through SimpleBannerInfo, and RecommendBean reuses a section book's fields by extending
 * BooksBean.
 */
package com.telrorex.zaitian.ui.net.model;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.util.List;

/**
 * The older book mall's page (loadBookMallData): banners, recommended books and the framed sections
 * ("category_N" ranking blocks and the "recommend" list that pages on).
 */
public class BookMallModel {
    private int code;
    private String msg;
    /**
     * Stays null when the response has no data, so callers must check it before reading getFrame()
     * or the other lists.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<BannerBean> banner;
        private List<RecommendBean> recommend;
        private List<FrameBean> frame;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        public List<FrameBean> getFrame() {
            return frame;
        }

        /** A banner: its picture, and where a tap goes (click_type "http": click_url is a link; "bid": a book id). */
        public static class BannerBean extends SimpleBannerInfo {
            private String title;
            private String thumb;
            private String click_type;
            private String click_url;

            /**
             * XBanner asks each item for its image source through this method, so returning thumb
             * makes the banner load that picture.
             */
            @Override
            public Object getXBannerUrl() {
                return thumb;
            }

            public String getClick_type() {
                return click_type;
            }

            public String getClick_url() {
                return click_url;
            }

            @Override
            public String toString() {
                // Prints all four fields, so a logged banner also shows where a tap on it leads.
                return "BannerBean{title=" + title + ", thumb=" + thumb + ", click_type=" + click_type
                        + ", click_url=" + click_url + "}";
            }
        }

        /** A recommended book: a section's book with its word count. */
        public static class RecommendBean extends FrameBean.BooksBean {
            /**
             * A recommended book has every field of a section's book plus this count, which is why
             * RecommendBean extends BooksBean.
             */
            private String wordcount;

            public String getWordcount() {
                return wordcount;
            }
        }

        /** A section: name says which slot shows it, title is its heading. */
        public static class FrameBean {
            private String name;
            private String title;
            private List<BooksBean> books;

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }

            public List<BooksBean> getBooks() {
                return books;
            }

            public static class BooksBean {
                private String bid;
                private String thumb;
                private String title;
                private String description;
                private String author;
                private String catename;
                /**
                 * An int, so a missing cateid reads as 0, while a missing catename reads as null.
                 */
                private int cateid;

                public String getBid() {
                    return bid;
                }

                public String getThumb() {
                    return thumb;
                }

                public String getTitle() {
                    return title;
                }

                public String getDescription() {
                    return description;
                }

                public String getAuthor() {
                    return author;
                }

                public String getCatename() {
                    return catename;
                }

                public int getCateid() {
                    return cateid;
                }
            }
        }
    }
}
