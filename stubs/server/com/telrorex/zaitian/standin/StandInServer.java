package com.telrorex.zaitian.standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for every server the app talks to (book API, reader API, log, transfer, upgrade and ad
 * servers, all placeholder hosts): a JDK HTTP server on 127.0.0.1 that answers each path the app
 * calls from the {@link Catalogue}. {@link #start()} sets the system property
 * {@value #PROPERTY}, which points every base URL of the app at it.
 */
public final class StandInServer {
    /** The one setting the app reads (com.telrorex.zaitian.network.ServerUrl). */
    public static final String PROPERTY = "zaitian.server";
    /** The path of the transfer file that hands out the API host. */
    static final String TRANSFER_FILE = "/uploads/1a0ertg/e2ba8be3bb0a81f821d6f5b6a0506e35.txt";

    public static final Catalogue catalogue = Catalogue.load();
    /** What the app reported (logs, feedback, crash, screenshot, ad click/punish): path + parameters. */
    public static final List<Map<String, String>> received = new CopyOnWriteArrayList<>();

    private static final Gson GSON = new Gson();
    private static HttpServer server;
    private static int port;
    private static final AtomicInteger hotWordRequests = new AtomicInteger();
    private static volatile boolean chapterServed;

    private StandInServer() {
    }

    /** Starts the server once (free port; after {@link #stop()} the same port again), sets the property, returns the base URL. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", StandInServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            port = server.getAddress().getPort();
        }
        String url = "http://127.0.0.1:" + port + "/";
        System.setProperty(PROPERTY, url);
        return url;
    }

    /** Takes the server down (the app then meets a refused connection) until the next start(). */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println("stand-in server at " + start());
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ HTTP

    private static void handle(HttpExchange ex) throws IOException {
        byte[] out;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            Map<String, String> p = params(ex);
            String path = ex.getRequestURI().getPath();
            if ("/".equals(path) && p.containsKey("s")) path = p.get("s");
            Object answer = route(path, p, "http://" + ex.getRequestHeaders().getFirst("Host"));
            if (answer == null) {
                status = 404;
                answer = err(404, "no such path: " + path);
            }
            if (answer instanceof String) type = "text/plain; charset=utf-8";
            out = (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            out = GSON.toJson(err(500, String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Query string and form body in one map; a text/plain body is the app's encrypted query string. */
    private static Map<String, String> params(HttpExchange ex) throws Exception {
        Map<String, String> p = new LinkedHashMap<>();
        parseQuery(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        ex.getRequestBody().transferTo(body);
        String text = body.toString(StandardCharsets.UTF_8);
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ct.startsWith("application/x-www-form-urlencoded")) parseQuery(text, p);
        else if (ct.startsWith("text/plain") && !text.isEmpty()) parseQuery(decrypt(text), p);
        return p;
    }

    static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static Object route(String path, Map<String, String> p, String host) {
        if (path.equals(catalogue.app.get("apk_url"))) return "stand-in apk " + catalogue.app.get("latest_version");
        switch (path) {
            // ---- book mall, categories, labels, rankings (ui.net.BookMallRemoteRepository)
            case "/a4/mall/home": return mallHome(p, host);
            case "/a4/mall/more": return mallMore(p, host);
            case "/a4/mall/album": return album(p, host);
            case "/a4/mall/index": return mallPage(p, host);
            case "/a4/cate/list": return categories();
            case "/a4/cate/books": return categoryBooks(p, host);
            case "/a4/label/books": return labelBooks(p, host);
            case "/a4/rank/books": return ranking(catalogue.rankings, p);
            case "/a4/cate/detail": return detailList(categoryBooks(p, host), host);
            case "/a4/rank/detail": return detailList(ranking(catalogue.oldRankings, p), host);
            // ---- search (ui.net.SearchRemoteRepository)
            case "/a4/search/default": return searchDefault();
            case "/a4/search/hot": return hotWords();
            case "/a4/search/keyword": return keywords(p);
            case "/a4/search/books": return searchBooks(p, host);
            // ---- detail, recommendations, chapters, content (ShanDian / Reader repositories)
            case "/v3/book6/detail.api": case "/a4/fetch/detail": return detail(p, host);
            case "/v3/book6/recommend.api": case "/a4/fetch/recommend": return recommend(p, host);
            case "/v3/book/chapter.api": case "/v2/book/chapter_v3.api": return chapters(p);
            case "/v3/book/content.api": case "/v2/book/content_v3.api": return content(p);
            case "/api/v1/account/index": return err(401, "not signed in");
            // ---- upgrade check, transfer file, ad configuration
            case "/v3/log/sync": return upgrade(p, host);
            case TRANSFER_FILE: return encrypt(host.substring("http://".length()));
            case "/ssp/v3/configpull": case "/ssp/v3/get6": return adConfig();
            // ---- what the app reports
            case "/v2/others/fd": return feedback(path, p);
            case "/v2/crash/index": return p.getOrDefault("info", "").isEmpty() ? err(400, "empty crash info") : record(path, p);
            case "/server/v3/share": case "/server/v3/openlog": case "/v2/log/firstopen": case "/v2/log/active":
            case "/v2/log/fo": case "/v3/log6/detail/": case "/v3/log6/reader/": case "/a4/log/permission":
            case "/a4/log/attribution": case "/ssp/v1/clicklog": case "/ssp/v1/punilog":
                return record(path, p);
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ answers

    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 200);
        m.put("msg", "ok");
        if (data != null) m.put("data", data);
        return m;
    }

    static Map<String, Object> err(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    private static int num(Map<String, String> p, String key, int dflt) {
        try {
            return Integer.parseInt(p.get(key).trim());
        } catch (Exception e) {
            return dflt;
        }
    }

    private static Map<String, Object> record(String path, Map<String, String> p) {
        Map<String, String> r = new LinkedHashMap<>(p);
        r.put("path", path);
        received.add(r);
        return ok(null);
    }

    private static Map<String, Object> feedback(String path, Map<String, String> p) {
        String content = p.getOrDefault("content", "").trim();
        if (content.isEmpty()) return err(400, "empty feedback");
        return record(path, p);
    }

    /** A book in the short list form (BooksBean: bid, ti, au, cn, de, la, is, wc). */
    private static Map<String, Object> listItem(Catalogue.Book b) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bid", b.bid);
        m.put("ti", b.title);
        m.put("au", b.author);
        m.put("cn", catalogue.category(b.cid).name);
        m.put("de", b.description);
        m.put("la", catalogue.labelNames(b));
        m.put("is", b.status);
        m.put("wc", b.wordcount);
        return m;
    }

    private static List<Object> listItems(List<Catalogue.Book> books) {
        List<Object> out = new ArrayList<>();
        for (Catalogue.Book b : books) out.add(listItem(b));
        return out;
    }

    /** BookListData: total of the whole result, books of the requested page. */
    private static Map<String, Object> bookList(List<Catalogue.Book> all, int start, int limit) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("total", all.size());
        d.put("books", listItems(Catalogue.page(all, start, limit)));
        return ok(d);
    }

    /** A book in the detail form (BookDetailModel). */
    private static Map<String, Object> detailItem(Catalogue.Book b, String host) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bid", b.bid);
        m.put("title", b.title);
        m.put("author", b.author);
        m.put("description", b.description);
        m.put("thumb", host + "/uploads/cover/" + b.bid + ".jpg");
        m.put("updated", String.valueOf(b.updated));
        m.put("cid", String.valueOf(b.cid));
        m.put("catename", catalogue.category(b.cid).name);
        m.put("click", String.valueOf(b.hot));
        m.put("wordcount", String.valueOf(b.wordcount));
        m.put("isserial", String.valueOf(b.status));
        m.put("lastchapter", String.valueOf(b.chapters.size()));
        m.put("lastchaptertitle", b.chapters.get(b.chapters.size() - 1).title);
        m.put("retentionrate", b.retention + "%");
        m.put("score", String.valueOf(b.score));
        m.put("viewuser", b.hot);
        m.put("label", catalogue.labelNames(b));
        return m;
    }

    private static Catalogue.Book book(Map<String, String> p) {
        return catalogue.book(p.getOrDefault("bid", ""));
    }

    // ---- mall

    private static int channel(Map<String, String> p) {
        return "2".equals(p.get("tap")) ? 2 : 1;
    }

    /** The endless "x" list of a channel, turned by the cursor v so each refresh starts elsewhere. */
    private static List<Catalogue.Book> endless(int channel, Catalogue.Rule rule, int v) {
        List<Catalogue.Book> all = catalogue.filter(channel, 0, rule.status, 0, Long.MAX_VALUE, rule.sort);
        if (all.isEmpty()) return all;
        int shift = Math.floorMod(v, all.size());
        List<Catalogue.Book> turned = new ArrayList<>(all.subList(shift, all.size()));
        turned.addAll(all.subList(0, shift));
        return turned;
    }

    private static Map<String, Object> section(Catalogue.Rule rule, String title, List<Catalogue.Book> books) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", title);
        m.put("name", rule.name);
        m.put("desc", "");
        m.put("type", rule.type);
        m.put("books", listItems(books));
        return m;
    }

    /** Page 1: every section of the channel; a new cursor v (the sent one + 1) turns the endless list. */
    private static Map<String, Object> mallHome(Map<String, String> p, String host) {
        int channel = channel(p);
        int v = num(p, "v", 0) + 1;
        List<Object> sections = new ArrayList<>();
        for (Catalogue.Rule rule : catalogue.mall) {
            if ("4444".equals(rule.type)) {
                for (Catalogue.Category c : catalogue.categories) {
                    if (c.channel != channel) continue;
                    List<Catalogue.Book> books = catalogue.filter(channel, c.cid, 0, 0, Long.MAX_VALUE, rule.sort);
                    if (!books.isEmpty()) sections.add(section(rule, c.name, Catalogue.page(books, 0, rule.size)));
                }
            } else if ("x".equals(rule.type)) {
                sections.add(section(rule, rule.title, Catalogue.page(endless(channel, rule, v), 0, rule.size)));
            } else {
                List<Catalogue.Book> books = catalogue.filter(channel, 0, rule.status, 0, Long.MAX_VALUE, rule.sort);
                sections.add(section(rule, rule.title, Catalogue.page(books, 0, rule.size)));
            }
        }
        Map<String, Object> m = ok(sections);
        m.put("v", String.valueOf(v));
        m.put("ir", chapterServed);
        m.put("fir", false);
        return m;
    }

    /** Page n &gt; 1 of the endless list, in the order the cursor v of page 1 set. */
    private static Map<String, Object> mallMore(Map<String, String> p, String host) {
        Catalogue.Rule rule = mallRule("x");
        int page = Math.max(2, num(p, "page", 2));
        int v = num(p, "v", 0);
        List<Catalogue.Book> books = Catalogue.page(endless(channel(p), rule, v), (page - 1) * rule.size, rule.size);
        Map<String, Object> m = ok(section(rule, rule.title, books));
        m.put("v", String.valueOf(v));
        return m;
    }

    /** A book in the older mall's form (BookMallModel: RecommendBean / FrameBean.BooksBean). */
    private static Map<String, Object> mallItem(Catalogue.Book b, String host) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bid", b.bid);
        m.put("thumb", host + "/uploads/cover/" + b.bid + ".jpg");
        m.put("title", b.title);
        m.put("author", b.author);
        m.put("description", b.description);
        m.put("wordcount", String.valueOf(b.wordcount));
        m.put("cateid", b.cid);
        m.put("catename", catalogue.category(b.cid).name);
        return m;
    }

    private static List<Object> mallItems(List<Catalogue.Book> books, String host) {
        List<Object> out = new ArrayList<>();
        for (Catalogue.Book b : books) out.add(mallItem(b, host));
        return out;
    }

    private static Map<String, Object> frame(String name, String title, List<Catalogue.Book> books, String host) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("title", title);
        m.put("books", mallItems(books, host));
        return m;
    }

    /**
     * The older mall page of channel gid ("1" boy, else girl). Page 1: banners (the best three,
     * opening their detail), recommended books (best first), a "category_&lt;cid&gt;" section per
     * category and the "recommend" section (hottest first, a page of the endless rule's size);
     * page n &gt; 1: only the "recommend" section's page n.
     */
    private static Map<String, Object> mallPage(Map<String, String> p, String host) {
        int channel = "1".equals(p.get("gid")) ? 1 : 2;
        int page = Math.max(1, num(p, "page", 1));
        Catalogue.Rule endless = mallRule("x");
        List<Catalogue.Book> best = catalogue.filter(channel, 0, 0, 0, Long.MAX_VALUE, "score");
        List<Object> banners = new ArrayList<>();
        List<Object> frames = new ArrayList<>();
        if (page == 1) {
            for (Catalogue.Book b : Catalogue.page(best, 0, 3)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("title", b.title);
                m.put("thumb", host + "/uploads/cover/" + b.bid + ".jpg");
                m.put("click_type", "bid");
                m.put("click_url", b.bid);
                banners.add(m);
            }
            for (Catalogue.Category c : catalogue.categories) {
                if (c.channel != channel) continue;
                List<Catalogue.Book> books = catalogue.filter(channel, c.cid, 0, 0, Long.MAX_VALUE, "score");
                if (!books.isEmpty()) frames.add(frame("category_" + c.cid, c.name, Catalogue.page(books, 0, 8), host));
            }
        }
        List<Catalogue.Book> hot = catalogue.filter(channel, 0, 0, 0, Long.MAX_VALUE, endless.sort);
        frames.add(frame("recommend", endless.title,
                Catalogue.page(hot, (page - 1) * endless.size, endless.size), host));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("banner", banners);
        d.put("recommend", page == 1 ? mallItems(Catalogue.page(best, 0, 5), host) : new ArrayList<>());
        d.put("frame", frames);
        return ok(d);
    }

    private static Catalogue.Rule mallRule(String typeOrName) {
        for (Catalogue.Rule r : catalogue.mall) if (r.type.equals(typeOrName) || r.name.equals(typeOrName)) return r;
        return null;
    }

    /** The whole list behind a section's "more" (name = section name). */
    private static Map<String, Object> album(Map<String, String> p, String host) {
        Catalogue.Rule rule = mallRule(p.getOrDefault("name", ""));
        if (rule == null) return err(404, "no such section");
        return bookList(catalogue.filter(channel(p), 0, rule.status, 0, Long.MAX_VALUE, rule.sort), 0, 30);
    }

    // ---- categories, labels, rankings

    private static Map<String, Object> categories() {
        List<Object> groups = new ArrayList<>();
        for (int channel = 1; channel <= 2; channel++) {
            List<Object> cates = new ArrayList<>();
            for (Catalogue.Category c : catalogue.categories) {
                if (c.channel != channel) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("cid", c.cid);
                m.put("name", c.name);
                m.put("thumb", "");
                m.put("extendThumb1", "");
                m.put("extendThumb2", "");
                m.put("desc", c.desc);
                m.put("num", catalogue.filter(channel, c.cid, 0, 0, Long.MAX_VALUE, "hot").size());
                cates.add(m);
            }
            List<Object> labels = new ArrayList<>();
            for (Catalogue.Label l : catalogue.labels) {
                if (l.channel != channel) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("label_id", l.label_id);
                m.put("label_showname", l.label_showname);
                labels.add(m);
            }
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("groupname", channel == 1 ? "男频" : "女频");
            g.put("cate", cates);
            g.put("labels", labels);
            groups.add(g);
        }
        return ok(groups);
    }

    /**
     * The filtered category list: cid 1.. (boy) / 11.. (girl) is one category, -1 / -2 all of the
     * channel; wordcount "min,max"; isserial 0 all, 1 serial, 2 finished; sort; start, limit.
     */
    private static Map<String, Object> categoryBooks(Map<String, String> p, String host) {
        int cid = num(p, "cid", -1);
        int channel = cid == -2 || cid > 10 ? 2 : 1;
        long min = 0, max = Long.MAX_VALUE;
        String[] words = p.getOrDefault("wordcount", "").split(",");
        if (words.length == 2) {
            try {
                min = Long.parseLong(words[0].trim());
                max = Long.parseLong(words[1].trim());
            } catch (NumberFormatException ignored) {
                // an unreadable range filters nothing
            }
        }
        List<Catalogue.Book> all = catalogue.filter(channel, cid, num(p, "isserial", 0), min, max, p.get("sort"));
        return bookList(all, num(p, "start", 0), num(p, "limit", 30));
    }

    /** The older screens' form of a book list answer: data {list: [BookDetailModel]} of the same page. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> detailList(Map<String, Object> answer, String host) {
        if (!answer.containsKey("data")) return answer;
        List<Object> list = new ArrayList<>();
        for (Object item : (List<Object>) ((Map<String, Object>) answer.get("data")).get("books")) {
            list.add(detailItem(catalogue.book((String) ((Map<String, Object>) item).get("bid")), host));
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list);
        return ok(d);
    }

    private static Map<String, Object> labelBooks(Map<String, String> p, String host) {
        int label = num(p, "name", -1);
        List<Catalogue.Book> all = new ArrayList<>();
        for (Catalogue.Book b : catalogue.filter(channel(p), 0, 0, 0, Long.MAX_VALUE, "hot")) {
            if (b.labels.contains(label)) all.add(b);
        }
        return bookList(all, 0, 30);
    }

    private static Map<String, Object> ranking(Map<String, Catalogue.Rule> rankings, Map<String, String> p) {
        Catalogue.Rule rule = rankings.get(p.getOrDefault("class_id", ""));
        if (rule == null) return err(404, "no such ranking");
        List<Catalogue.Book> all = catalogue.filter(rule.channel, 0, rule.status, 0, Long.MAX_VALUE, rule.sort);
        return bookList(all, num(p, "start", 0), num(p, "limit", 30));
    }

    // ---- search

    /** The hint in the empty search box: the hottest title. */
    private static Map<String, Object> searchDefault() {
        return ok(catalogue.filter(0, 0, 0, 0, Long.MAX_VALUE, "hot").get(0).title);
    }

    /** Eight hot titles; each request ("换一换") moves the window on by eight. */
    private static Map<String, Object> hotWords() {
        List<Catalogue.Book> hot = catalogue.filter(0, 0, 0, 0, Long.MAX_VALUE, "hot");
        int from = (hotWordRequests.getAndIncrement() * 8) % hot.size();
        List<String> words = new ArrayList<>();
        for (int i = 0; i < Math.min(8, hot.size()); i++) words.add(hot.get((from + i) % hot.size()).title);
        Map<String, Object> m = ok(null);
        m.put("topquery", words);
        return m;
    }

    private static Map<String, Object> keywords(Map<String, String> p) {
        Map<String, Object> m = ok(null);
        m.put("keyword", catalogue.suggest(p.get("query"), 10));
        return m;
    }

    private static Map<String, Object> searchBooks(Map<String, String> p, String host) {
        List<Object> found = new ArrayList<>();
        for (Catalogue.Book b : catalogue.search(p.get("query"))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("bid", b.bid);
            m.put("thumb", host + "/uploads/cover/" + b.bid + ".jpg");
            m.put("title", b.title);
            m.put("description", b.description);
            m.put("author", b.author);
            m.put("wordcount", b.wordcount);
            m.put("catename", catalogue.category(b.cid).name);
            found.add(m);
        }
        Map<String, Object> m = ok(null);
        m.put("search", found);
        return m;
    }

    // ---- detail, recommendations, chapters, content

    private static Map<String, Object> detail(Map<String, String> p, String host) {
        Catalogue.Book b = book(p);
        return b == null ? err(404, "book not found") : ok(detailItem(b, host));
    }

    /** Books of the same category first, then of the same channel, by score; start pages by 6. */
    private static Map<String, Object> recommend(Map<String, String> p, String host) {
        Catalogue.Book b = book(p);
        if (b == null) return err(404, "book not found");
        List<Catalogue.Book> same = new ArrayList<>(catalogue.filter(catalogue.channel(b), b.cid, 0, 0, Long.MAX_VALUE, "score"));
        for (Catalogue.Book o : catalogue.filter(catalogue.channel(b), 0, 0, 0, Long.MAX_VALUE, "score")) {
            if (!same.contains(o)) same.add(o);
        }
        same.remove(b);
        List<Object> list = new ArrayList<>();
        for (Catalogue.Book o : Catalogue.page(same, num(p, "start", 0), 6)) list.add(detailItem(o, host));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("list", list);
        return ok(d);
    }

    private static Map<String, Object> chapters(Map<String, String> p) {
        Catalogue.Book b = book(p);
        if (b == null) return err(404, "book not found");
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < b.chapters.size(); i++) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", i + 1);
            c.put("title", b.chapters.get(i).title);
            c.put("time", b.updated + i * 3600L);
            c.put("isvip", false);
            list.add(c);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("bid", b.bid);
        d.put("title", b.title);
        d.put("chapters", list);
        return ok(d);
    }

    private static Map<String, Object> content(Map<String, String> p) {
        Catalogue.Book b = book(p);
        int id = num(p, "chapterid", 0);
        if (b == null || id < 1 || id > b.chapters.size()) return err(404, "chapter not found");
        chapterServed = true;
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("bid", b.bid);
        d.put("chapterid", id);
        d.put("title", b.chapters.get(id - 1).title);
        d.put("body", b.chapters.get(id - 1).text);
        return ok(d);
    }

    // ---- upgrade, ads

    /** "1.2.0" vs "1.10": by number, part by part; a version without digits compares as unknown (null). */
    static Integer compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.replaceAll("[^0-9.]", "").split("\\.");
        String[] y = b.replaceAll("[^0-9.]", "").split("\\.");
        if (x.length == 0 || x[0].isEmpty()) return null;
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int v = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (u != v) return Integer.compare(u, v);
        }
        return 0;
    }

    /** level "3" (forced) below min_version, "2" below latest_version, else "1" (nothing to do). */
    private static Map<String, Object> upgrade(Map<String, String> p, String host) {
        Map<String, String> app = catalogue.app;
        Integer toLatest = compareVersions(p.get("pbv"), app.get("latest_version"));
        Integer toMin = compareVersions(p.get("pbv"), app.get("min_version"));
        String level = toLatest == null || toLatest >= 0 ? "1" : toMin < 0 ? "3" : "2";
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("level", level);
        d.put("version_code", app.get("latest_version"));
        d.put("message", "1".equals(level) ? "" : app.get("message"));
        d.put("apk_url", "1".equals(level) ? "" : host + app.get("apk_url"));
        d.put("isvip", false);
        return ok(d);
    }

    /** The ad configuration: positions that have units; an empty paid turns the app's ads off. */
    private static Map<String, Object> adConfig() {
        JsonObject ads = catalogue.ads;
        List<Object> positions = new ArrayList<>();
        ads.getAsJsonArray("positions").forEach(e -> {
            if (e.getAsJsonObject().getAsJsonArray("adunits").size() > 0) positions.add(GSON.fromJson(e, Map.class));
        });
        Map<String, Object> m = ok(positions);
        m.put("paid", ads.get("paid").getAsString());
        m.put("puni", GSON.fromJson(ads.get("puni"), List.class));
        return m;
    }

    // ------------------------------------------------------------------ the protocol encoding

    /**
     * The encoding of the log bodies and of the transfer file (the app's crypto.CryptoUtils /
     * crypto.UrlEncryptor): AES-128/CBC/PKCS5Padding under the key both ends hold, a random
     * 16-byte IV before the cipher text, all in Base64.
     */
    private static final SecretKeySpec KEY =
            new SecretKeySpec("zaitian-protocol".getBytes(StandardCharsets.UTF_8), "AES");

    static String encrypt(String plain) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, KEY, new IvParameterSpec(iv));
            byte[] ct = c.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] all = Arrays.copyOf(iv, 16 + ct.length);
            System.arraycopy(ct, 0, all, 16, ct.length);
            return Base64.getEncoder().encodeToString(all);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String decrypt(String text) throws Exception {
        byte[] all = Base64.getDecoder().decode(text.trim());
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, KEY, new IvParameterSpec(all, 0, 16));
        return new String(c.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
    }
}
