package com.telrorex.zaitian.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Stand-in for the app's book servers: the catalogue (catalogue.json beside this class) and the
 * queries the stand-in server answers from it — filter, sort, page, search.
 */
public class Catalogue {
    public static class Chapter { public String title; public String text; }

    public static class Book {
        public String bid, title, author, description;
        public int cid, wordcount, status, hot, retention;
        public double score;
        public long updated;
        public List<Integer> labels = new ArrayList<>();
        public List<Chapter> chapters = new ArrayList<>();
    }

    public static class Category { public int cid, channel; public String name, desc; }

    public static class Label { public int label_id, channel; public String label_showname; }

    /** A mall section or a ranking: which books (channel, status) in which order, how many. */
    public static class Rule { public String name, title, type, sort; public int channel, status, size; }

    public List<Book> books;
    public List<Category> categories;
    public List<Label> labels;
    public List<Rule> mall;
    public Map<String, Rule> rankings;
    /** The older rankings screen's ids (boy 1-4, girl 7-10), asked for at /a4/rank/detail. */
    public Map<String, Rule> oldRankings;
    /** Upgrade check: latest_version, min_version, apk_url, message. */
    public Map<String, String> app;
    /** Ad configuration as the ad library reads it: paid, puni, positions. */
    public JsonObject ads;

    public static Catalogue load() {
        try (Reader r = new InputStreamReader(Catalogue.class.getResourceAsStream("catalogue.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, Catalogue.class);
        } catch (Exception e) {
            throw new IllegalStateException("catalogue.json", e);
        }
    }

    public Book book(String bid) {
        for (Book b : books) if (b.bid.equals(bid)) return b;
        return null;
    }

    public Category category(int cid) {
        for (Category c : categories) if (c.cid == cid) return c;
        return null;
    }

    public int channel(Book b) {
        Category c = category(b.cid);
        return c == null ? 0 : c.channel;
    }

    public String labelNames(Book b) {
        List<String> names = new ArrayList<>();
        for (Label l : labels) if (b.labels.contains(l.label_id)) names.add(l.label_showname);
        return String.join(",", names);
    }

    /** "score", "hot", "retention", "words" or "new"; every order is descending. */
    public static Comparator<Book> order(String sort) {
        Comparator<Book> c;
        switch (sort == null ? "" : sort) {
            case "score": c = Comparator.comparingDouble(b -> b.score); break;
            case "retention": c = Comparator.comparingInt(b -> b.retention); break;
            case "words": c = Comparator.comparingInt(b -> b.wordcount); break;
            case "new": c = Comparator.comparingLong(b -> b.updated); break;
            default: c = Comparator.comparingInt(b -> b.hot);
        }
        return c.reversed();
    }

    /**
     * Books of a channel (0 = both), category (cid &lt;= 0 = all of the channel), status (0 = any),
     * word count range [minWords, maxWords), in the given order.
     */
    public List<Book> filter(int channel, int cid, int status, long minWords, long maxWords, String sort) {
        return books.stream()
                .filter(b -> channel == 0 || channel(b) == channel)
                .filter(b -> cid <= 0 || b.cid == cid)
                .filter(b -> status == 0 || b.status == status)
                .filter(b -> b.wordcount >= minWords && b.wordcount < maxWords)
                .sorted(order(sort))
                .collect(Collectors.toList());
    }

    public static <T> List<T> page(List<T> list, int start, int limit) {
        if (start < 0 || start >= list.size()) return new ArrayList<>();
        return new ArrayList<>(list.subList(start, Math.min(list.size(), start + limit)));
    }

    /** Books whose title, author, category or description holds the query; title matches first, then by heat. */
    public List<Book> search(String query) {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        if (q.isEmpty()) return new ArrayList<>();
        return books.stream()
                .filter(b -> contains(b.title, q) || contains(b.author, q) || contains(b.description, q)
                        || (category(b.cid) != null && contains(category(b.cid).name, q)))
                .sorted(Comparator.<Book>comparingInt(b -> contains(b.title, q) ? 0 : 1).thenComparing(order("hot")))
                .collect(Collectors.toList());
    }

    /** Titles and authors that hold the query, for suggestions while typing. */
    public List<String> suggest(String query, int max) {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        List<String> out = new ArrayList<>();
        if (q.isEmpty()) return out;
        for (Book b : filter(0, 0, 0, 0, Long.MAX_VALUE, "hot")) {
            if (contains(b.title, q) && !out.contains(b.title)) out.add(b.title);
            if (contains(b.author, q) && !out.contains(b.author)) out.add(b.author);
        }
        return out.size() > max ? out.subList(0, max) : out;
    }

    private static boolean contains(String s, String q) {
        return s != null && s.toLowerCase(Locale.ROOT).contains(q);
    }
}
