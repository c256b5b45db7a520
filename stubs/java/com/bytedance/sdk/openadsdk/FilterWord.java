/*
 * Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk), which is not served here. Only the
 * members the code calls; loading and rendering answer at once (see standin.ads.StandIn).
 */
package com.bytedance.sdk.openadsdk;

import java.util.ArrayList;
import java.util.List;

/** A dislike reason, possibly with second-level reasons. */
public class FilterWord {
    private final String name;
    private final List<FilterWord> options = new ArrayList<>();

    public FilterWord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<FilterWord> getOptions() {
        return options;
    }

    public boolean hasSecondOptions() {
        return !options.isEmpty();
    }
}
