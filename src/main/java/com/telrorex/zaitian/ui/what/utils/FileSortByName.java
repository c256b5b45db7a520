/*
 * Sorts a list of files in place by name, using the default locale's Collator rather than plain
 * string order, and returns the same list. Null is returned as null.
 */
package com.telrorex.zaitian.ui.what.utils;

import java.io.File;
import java.text.CollationKey;
import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileSortByName {

    public List<File> getFile(List<File> base) {

        if (base != null) {
            Collections.sort(base, new ComparatorFile());
        }
        return base;
    }

    /**
     * This is an inner, non-static class, so creating one from outside needs a FileSortByName
     * instance.
     */
    public class ComparatorFile implements Comparator<File> {

        public Collator collator = Collator.getInstance();

        @Override
        public int compare(File o1, File o2) {
            CollationKey key1 = this.collator.getCollationKey(o1.getName().toString());
            CollationKey key2 = this.collator.getCollationKey(o2.getName().toString());
            return key1.compareTo(key2);
        }
    }
}
