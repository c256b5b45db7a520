/*
 * Builds the ObjectBox model for six entities and hands it to a BoxStoreBuilder, together with
 * each entity's generated X_ info. getModel() first records the highest entity and index ids with
 * their uids, then calls one method per entity. Each of those methods names the entity, gives its
 * id, uid and last property id, and declares every property with its type, id, uid and flags.
 * Every entity declared in getModel() is also registered in builder().
 */
package com.telrorex.zaitian.model;

import com.telrorex.zaitian.model.bean.BookRecordBean_;
import com.telrorex.zaitian.model.bean.CollBookBean_;
import com.telrorex.zaitian.model.bean.HistorySearchWord_;
import com.telrorex.zaitian.model.bean.SubscribeBean_;
import com.telrorex.zaitian.model.shandian.BookDetailModel_;
import com.telrorex.zaitian.ui.reader.model.chapter.ChapterData_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.EntityFlags;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

/**
 * The app store's schema, written by hand in the shape ObjectBox generates, from the entities'
 * X_ files: entity and property ids are theirs, the uids were chosen once here and must not change.
 * Primitive fields are NOT_NULL; the one Boolean is NON_PRIMITIVE_TYPE, so it reads back as a Boolean.
 */
public class MyObjectBox {

    /**
     * Registers each entity's generated EntityInfo. The list matches the six entities that
     * getModel() declares, so an entity added to one place needs adding to the other.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(BookDetailModel_.__INSTANCE);
        builder.entity(CollBookBean_.__INSTANCE);
        builder.entity(HistorySearchWord_.__INSTANCE);
        builder.entity(BookRecordBean_.__INSTANCE);
        builder.entity(ChapterData_.__INSTANCE);
        builder.entity(SubscribeBean_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // This must match the highest entity id declared below, which is SubscribeBean's 17, with
        // the same uid; the other entities use 8, 10, 11, 15 and 16.
        modelBuilder.lastEntityId(17, 8619188858177278706L);
        // The model has one index, on ChapterData.chapterId, with id 1 and this uid, and
        // lastIndexId repeats both.
        modelBuilder.lastIndexId(1, 1193171121430993268L);
        // Zero with uid 0, because the model declares no relations.
        modelBuilder.lastRelationId(0, 0L);

        // Each entity is added to the same ModelBuilder and ends with entityDone() before the next
        // one starts.
        buildEntityBookDetailModel(modelBuilder);
        buildEntityCollBookBean(modelBuilder);
        buildEntityHistorySearchWord(modelBuilder);
        buildEntityBookRecordBean(modelBuilder);
        buildEntityChapterData(modelBuilder);
        buildEntitySubscribeBean(modelBuilder);
        return modelBuilder.build();
    }

    private static void buildEntityBookDetailModel(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BookDetailModel");
        // Entity id 8. lastPropertyId 31 belongs to label, the highest property id of this entity,
        // and carries the same uid.
        entityBuilder.id(8, 4577819237482977249L).lastPropertyId(31, 8542440132255250973L);
        // Objects are built with the class's no-arg constructor and then filled, so each of these
        // entity classes needs one.
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        // The long key of the row; the ID flag marks it as the object id the store reads and
        // assigns.
        entityBuilder.property("id", PropertyType.Long).id(1, 7230961186357525888L).flags(PropertyFlags.ID);
        // Apart from the key and viewuser, every field here is a String with no flag, so null can
        // be stored.
        entityBuilder.property("bid", PropertyType.String).id(2, 7718051456536934899L);
        entityBuilder.property("title", PropertyType.String).id(3, 8554695783533738423L);
        entityBuilder.property("author", PropertyType.String).id(4, 5223423268816991897L);
        entityBuilder.property("description", PropertyType.String).id(5, 1537840559663483427L);
        entityBuilder.property("thumb", PropertyType.String).id(6, 7713826612151761577L);
        entityBuilder.property("updated", PropertyType.String).id(7, 3479720904599076764L);
        entityBuilder.property("cid", PropertyType.String).id(8, 7833431141757265877L);
        entityBuilder.property("catename", PropertyType.String).id(9, 6927908472535428859L);
        entityBuilder.property("allfree", PropertyType.String).id(10, 5842957562606962308L);
        entityBuilder.property("chapterprice", PropertyType.String).id(11, 3704233266177121660L);
        entityBuilder.property("hascopyright", PropertyType.String).id(12, 6998677121234035170L);
        entityBuilder.property("vipchapeterstart", PropertyType.String).id(13, 3925231167417718430L);
        entityBuilder.property("click", PropertyType.String).id(14, 2268075653965315362L);
        entityBuilder.property("wordcount", PropertyType.String).id(15, 6132193565152513044L);
        entityBuilder.property("press", PropertyType.String).id(16, 5386923234899298413L);
        entityBuilder.property("contenttype", PropertyType.String).id(17, 2902268357247511035L);
        entityBuilder.property("isserial", PropertyType.String).id(18, 4423828472198652364L);
        entityBuilder.property("lastchapter", PropertyType.String).id(19, 7689903886441147450L);
        entityBuilder.property("day", PropertyType.String).id(20, 6656956193499941103L);
        entityBuilder.property("week", PropertyType.String).id(21, 3150110212062292608L);
        entityBuilder.property("month", PropertyType.String).id(22, 5203848676898880210L);
        entityBuilder.property("shelf", PropertyType.String).id(23, 3334755847540695123L);
        entityBuilder.property("retentionrate", PropertyType.String).id(24, 2558444688459836387L);
        entityBuilder.property("toplist", PropertyType.String).id(25, 5945869569313084981L);
        entityBuilder.property("score", PropertyType.String).id(26, 2062823491832800126L);
        entityBuilder.property("scorenumber", PropertyType.String).id(27, 3398659631426674118L);
        entityBuilder.property("lastchaptertitle", PropertyType.String).id(28, 7631590278900467581L);
        // The only primitive value of this entity, a long, so it carries NOT_NULL.
        entityBuilder.property("viewuser", PropertyType.Long).id(29, 5524088405349198610L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("toplist_code", PropertyType.String).id(30, 6307367772372926070L);
        entityBuilder.property("label", PropertyType.String).id(31, 8542440132255250973L);
        entityBuilder.entityDone();
    }

    private static void buildEntityCollBookBean(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("CollBookBean");
        // Entity id 10. The last property id, 18, belongs to shanDianBookChapterLoaded.
        entityBuilder.id(10, 3753636108893190116L).lastPropertyId(18, 1528937051552655975L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 1782041522015788379L).flags(PropertyFlags.ID);
        // The book's string id, kept apart from the long key; the property names match the
        // CollBookBean fields.
        entityBuilder.property("_id", PropertyType.String).id(2, 5135044395881328882L);
        entityBuilder.property("title", PropertyType.String).id(3, 4969969633031203666L);
        entityBuilder.property("author", PropertyType.String).id(4, 4897149590072295071L);
        entityBuilder.property("shortIntro", PropertyType.String).id(5, 2864941639924304841L);
        entityBuilder.property("cover", PropertyType.String).id(6, 5588851401922061603L);
        // The boolean, int and double fields of CollBookBean are primitives, so each of them is
        // NOT_NULL.
        entityBuilder.property("hasCp", PropertyType.Bool).id(7, 2832058493960316950L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("latelyFollower", PropertyType.Int).id(8, 3909045179905579789L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("retentionRatio", PropertyType.Double).id(9, 5955341075750857064L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("updated", PropertyType.String).id(10, 5504155797655104954L);
        entityBuilder.property("lastRead", PropertyType.String).id(11, 1273852969707005832L);
        entityBuilder.property("chaptersCount", PropertyType.Int).id(12, 8206943027564759462L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("lastChapter", PropertyType.String).id(13, 8503450402222494190L);
        entityBuilder.property("isUpdate", PropertyType.Bool).id(14, 1579189478179285171L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("isLocal", PropertyType.Bool).id(15, 3883469939944866359L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("catId", PropertyType.String).id(16, 3257466628374697174L);
        entityBuilder.property("isFromHistroy", PropertyType.Bool).id(17, 6828566743337566705L).flags(PropertyFlags.NOT_NULL);
        // The only Boolean wrapper in the model. It is NON_PRIMITIVE_TYPE without NOT_NULL, so
        // null stays storable and the getter can return null, true or false.
        entityBuilder.property("shanDianBookChapterLoaded", PropertyType.Bool).id(18, 1528937051552655975L).flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        entityBuilder.entityDone();
    }

    private static void buildEntityHistorySearchWord(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("HistorySearchWord");
        // Entity id 11 with three properties, of which times is the only primitive.
        entityBuilder.id(11, 5304254176997588324L).lastPropertyId(3, 8983883221542498888L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 6510328424248685733L).flags(PropertyFlags.ID);
        entityBuilder.property("word", PropertyType.String).id(2, 8915426114092728197L);
        entityBuilder.property("times", PropertyType.Long).id(3, 8983883221542498888L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();
    }

    private static void buildEntityBookRecordBean(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("BookRecordBean");
        // Entity id 15. Its seven properties use ids 1 to 7 in order and mirror the fields of
        // BookRecordBean.
        entityBuilder.id(15, 3963986040134631881L).lastPropertyId(7, 4729707901674413889L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        entityBuilder.property("id", PropertyType.Long).id(1, 6096443509001281628L).flags(PropertyFlags.ID);
        entityBuilder.property("bookId", PropertyType.String).id(2, 1897556805762781324L);
        entityBuilder.property("currentChapter", PropertyType.Int).id(3, 1218754426330758940L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("pagePos", PropertyType.Int).id(4, 1249837351067319186L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("progress", PropertyType.String).id(5, 5945682117705704905L);
        entityBuilder.property("totalChapterCount", PropertyType.Int).id(6, 8675215243603541357L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("isLocal", PropertyType.Bool).id(7, 4729707901674413889L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.entityDone();
    }

    private static void buildEntityChapterData(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ChapterData");
        // Entity id 16. Its property ids are 1 and 3 to 8, no property here uses 2, and
        // lastPropertyId 8 belongs to chapterId.
        entityBuilder.id(16, 7925386275164685224L).lastPropertyId(8, 4610277628537791626L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        // ID_SELF_ASSIGNABLE lets the code set the key itself instead of leaving it to the store;
        // SubscribeBean.id has the same flag.
        entityBuilder.property("id", PropertyType.Long).id(1, 6203027267922520967L).flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        // chapterId is declared second but has property id 8. It is NOT_NULL and INDEXED, and its
        // index id 1 with this uid is what lastIndexId records.
        entityBuilder.property("chapterId", PropertyType.Int).id(8, 4610277628537791626L).flags(PropertyFlags.NOT_NULL | PropertyFlags.INDEXED).indexId(1, 1193171121430993268L);
        entityBuilder.property("title", PropertyType.String).id(3, 7647642425728078767L);
        entityBuilder.property("time", PropertyType.Int).id(4, 2127130657800044610L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("isvip", PropertyType.Bool).id(5, 1710368378488401795L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("bookId", PropertyType.String).id(6, 9126521918701295501L);
        entityBuilder.property("taskName", PropertyType.String).id(7, 8479906758265738016L);
        entityBuilder.entityDone();
    }

    private static void buildEntitySubscribeBean(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("SubscribeBean");
        // Entity id 17, the value lastEntityId records. lastPropertyId 7 belongs to acknowledged.
        entityBuilder.id(17, 8619188858177278706L).lastPropertyId(7, 3270849682008246322L);
        entityBuilder.flags(EntityFlags.USE_NO_ARG_CONSTRUCTOR);
        // Properties here are listed out of id order (1 to 4, then 7, 5 and 6), and each one
        // carries its own id and uid.
        entityBuilder.property("pId", PropertyType.String).id(1, 7973112841206821444L);
        entityBuilder.property("pTime", PropertyType.Long).id(2, 7095374049183938466L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("oId", PropertyType.String).id(3, 8016691632670794598L);
        entityBuilder.property("token", PropertyType.String).id(4, 1375956002463081468L);
        entityBuilder.property("acknowledged", PropertyType.Bool).id(7, 3270849682008246322L).flags(PropertyFlags.NOT_NULL);
        entityBuilder.property("from", PropertyType.Int).id(5, 2989272951182938663L).flags(PropertyFlags.NOT_NULL);
        // The key has property id 6 and is declared last; like ChapterData's key, the code can
        // assign it.
        entityBuilder.property("id", PropertyType.Long).id(6, 1278442575235908779L).flags(PropertyFlags.ID | PropertyFlags.ID_SELF_ASSIGNABLE);
        entityBuilder.entityDone();
    }
}
