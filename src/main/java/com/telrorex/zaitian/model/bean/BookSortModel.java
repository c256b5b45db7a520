/*
 * Gson maps the response to a code, a list of channel groups and, under each group, its
 * categories. Each category has an id, a name and three thumb strings. Each class only exposes
 * getters for what was parsed.
 */
package com.telrorex.zaitian.model.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Categories per channel group (男频 / 女频), as the older category screens read them. */
public class BookSortModel {
    /**
     * The value is kept as it was sent; nothing here checks it, and a missing key leaves 0.
     */
    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One group, named by groupname, holding its categories in cate.
     */
    public static class DataBean {
        @SerializedName("groupname")
        private String groupname;
        @SerializedName("cate")
        private List<CateBean> cate;

        public String getGroupname() {
            return groupname;
        }

        public List<CateBean> getCate() {
            return cate;
        }

        public static class CateBean {
            @SerializedName("cid")
            private long cid;
            @SerializedName("name")
            private String name;
            @SerializedName("thumb")
            private String thumb;
            /**
             * The JSON keys extendThumb1 and extendThumb2 fill these snake-case fields, and the
             * getters keep the snake-case names.
             */
            @SerializedName("extendThumb1")
            private String extend_thumb1;
            @SerializedName("extendThumb2")
            private String extend_thumb2;

            public long getCid() {
                return cid;
            }

            public String getName() {
                return name;
            }

            public String getThumb() {
                return thumb;
            }

            public String getExtend_thumb1() {
                return extend_thumb1;
            }

            public String getExtend_thumb2() {
                return extend_thumb2;
            }
        }
    }
}
