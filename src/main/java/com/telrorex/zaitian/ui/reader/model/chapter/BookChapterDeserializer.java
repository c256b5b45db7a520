/*
 * Turns a chapter-list response into a BookChapterModel by hand. It reads msg and code at the top
 * level, and bid, title, sid and chapters inside data, each only when its key is present.
 * deserialize fills a ChapterDataW wrapper first, then passes it with a running position to
 * getItem for every chapters element, so each chapter can copy the book id. Elements may be full
 * objects or bare title strings.
 */
package com.telrorex.zaitian.ui.reader.model.chapter;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BookChapterDeserializer implements JsonDeserializer<BookChapterModel> {

    @Override
    public BookChapterModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // The top level must be a JSON object; Gson throws here for an array or a primitive.
        JsonObject jsonObject = json.getAsJsonObject();

        BookChapterModel bookChapterModel = new BookChapterModel();

        if (jsonObject.has("msg")) {
            String msgStr = jsonObject.get("msg").getAsString();
            bookChapterModel.setMsg(msgStr);
        }

        if (jsonObject.has("code")) {
            int code = jsonObject.get("code").getAsInt();
            bookChapterModel.setCode(code);
        }

        // Without data the model keeps only msg and code, and its data is never set.
        if (!jsonObject.has("data")) {
            return bookChapterModel;
        }
        JsonElement dataBean = jsonObject.get("data");
        JsonObject data = dataBean.getAsJsonObject();
        ChapterDataW chapterDataW = new ChapterDataW();

        if (data.has("bid")) {
            String bid = data.get("bid").getAsString();
            chapterDataW.setBid(bid);
        }

        if (data.has("title")) {
            String title = data.get("title").getAsString();
            chapterDataW.setTitle(title);
        }

        if (data.has("sid")) {
            String sId = data.get("sid").getAsString();
            chapterDataW.setsId(sId);
        }

        // With data but no chapters, the wrapper is attached without setChapters ever being
        // called.
        if (!data.has("chapters")) {
            bookChapterModel.setData(chapterDataW);
            return bookChapterModel;
        }

        JsonElement chaptersBean = data.get("chapters");
        JsonArray chapters = chaptersBean.getAsJsonArray();

        final List<ChapterData> list = new ArrayList<>();
        // index is incremented before getItem, so positions start at 1: for ["Prologue","One"] the
        // chapters get ids 1 and 2.
        int index = 0;
        for (JsonElement item : chapters) {
            index++;
            ChapterData chapterData = getItem(item, chapterDataW, index);
            list.add(chapterData);
        }

        chapterDataW.setChapters(list);
        bookChapterModel.setData(chapterDataW);

        return bookChapterModel;
    }

    @NonNull
    private static ChapterData getItem(JsonElement json, ChapterDataW data, int index) {
        ChapterData chaptersBean = new ChapterData();
        if (json.isJsonObject()) {
            JsonObject chapterS = json.getAsJsonObject();

            if (chapterS.has("id")) {
                int id = chapterS.get("id").getAsInt();
                chaptersBean.setChapterId(id);
            }

            if (chapterS.has("title")) {
                String title2 = chapterS.get("title").getAsString();
                chaptersBean.setTitle(title2);
            }

            if (chapterS.has("time")) {
                int time = chapterS.get("time").getAsInt();
                chaptersBean.setTime(time);
            }

            if (chapterS.has("isvip")) {
                boolean isvip = chapterS.get("isvip").getAsBoolean();
                chaptersBean.setIsvip(isvip);
            }

            // The book id comes from the wrapper's bid, which is already set by now, so chapters
            // get a null bookId when data lacks bid.
            chaptersBean.setBookId(data.getBid());
        } else if (json.isJsonPrimitive()) {
            String title = json.getAsJsonPrimitive().getAsString();

            chaptersBean.setChapterId(index);
            chaptersBean.setTitle(title);
            // Bare titles get the current time in whole seconds since the epoch, cast to int.
            chaptersBean.setTime((int) (System.currentTimeMillis() / 1000));
            chaptersBean.setIsvip(false);
            chaptersBean.setBookId(data.getBid());
        }

        return chaptersBean;
    }
}
