/*
 * Builds the binary model for the two entity types and passes it, together with their EntityInfo
 * singletons, to a BoxStoreBuilder. getModel records the highest entity, index and relation ids
 * and then adds each entity with its properties, producing the byte array that the builder takes.
 * AdDbManager.init calls builder, then sets a context and store name and builds the store.
 */
package com.common.adlibrary.local.bean;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {
    /**
     * Registers both entity types; a type that is not registered here has no EntityInfo for boxFor
     * to use.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(AdClick_.__INSTANCE);
        builder.entity(Punish_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The last entity id, 2, repeats Punish's id pair, the highest of the two entities. Index
        // and relation ids are 0 because no index or relation is added below.
        modelBuilder.lastEntityId(2, 6267198006215228981L);
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);

        buildEntityAdClick(modelBuilder);
        buildEntityPunish(modelBuilder);
        return modelBuilder.build();
    }

    private static void buildEntityAdClick(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("AdClick");
        // lastPropertyId repeats the id pair of redundancyfive, the highest property id of this
        // entity, 11.
        entityBuilder.id(1, 1024139549588513045L).lastPropertyId(11, 1582139019166762174L);
        entityBuilder.flags(1);
        // Each property call gives a name and a type code, then an id pair whose first number
        // matches the Property id in AdClick_; for example, time is 6 in both.
        entityBuilder.property("id", 6).id(1, 283836240515873797L).flags(1);
        entityBuilder.property("adid", 9).id(2, 702243087736345833L);
        entityBuilder.property("position", 9).id(3, 445027119030144101L);
        entityBuilder.property("adnetwork", 9).id(4, 8064267560613012022L);
        entityBuilder.property("adtype", 9).id(5, 5054650923994438386L);
        entityBuilder.property("time", 10).id(6, 7594881179559646298L);
        entityBuilder.property("redundancyone", 9).id(7, 262806306654022151L);
        entityBuilder.property("redundancytwo", 9).id(8, 1859336999117504934L);
        entityBuilder.property("redundancythree", 9).id(9, 8624982989454696499L);
        entityBuilder.property("redundancyfour", 9).id(10, 5381275646955497676L);
        entityBuilder.property("redundancyfive", 9).id(11, 1582139019166762174L);
        // Closes this entity before buildEntityPunish starts the next one on the same
        // ModelBuilder.
        entityBuilder.entityDone();
    }

    private static void buildEntityPunish(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Punish");
        // Entity id 2 matches lastEntityId in getModel. The last property id, 10, repeats the id
        // pair of this entity's redundancyfive.
        entityBuilder.id(2, 6267198006215228981L).lastPropertyId(10, 4869213746782846301L);
        entityBuilder.flags(1);
        entityBuilder.property("id", 6).id(1, 5733329465705264633L).flags(1);
        entityBuilder.property("punish_time", 5).id(2, 2691142853805315049L);
        entityBuilder.property("keep_time", 5).id(3, 294610924387829429L);
        entityBuilder.property("resume_time", 5).id(4, 6278856896699501135L);
        entityBuilder.property("punish_type", 9).id(5, 5869175294779238564L);
        entityBuilder.property("redundancyone", 9).id(6, 6044795596181653612L);
        entityBuilder.property("redundancytwo", 9).id(7, 997172596931843441L);
        entityBuilder.property("redundancythree", 9).id(8, 5543042412324898658L);
        entityBuilder.property("redundancyfour", 9).id(9, 8872634396647268098L);
        entityBuilder.property("redundancyfive", 9).id(10, 4869213746782846301L);
        entityBuilder.entityDone();
    }
}
