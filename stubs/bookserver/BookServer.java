// Stand-in for the app's book server (the ReadApi endpoints, base URL in ReadApiHelper), which
// cannot be reached here. It answers every endpoint ReadApi declares from a small catalogue and the
// users, purchases, sign-ins, gifts and feedback it keeps in memory, in the envelope the app reads
// ({code, msg, data}, 2000 = OK). Its recharge check answers unpaid unless the caller's own code
// marked the purchase token paid for that product (markPaid). It serves the avatars uploaded to it
// at full addresses on itself. It also answers the public-IP lookup sites that the app reaches
// with plain http when the JVM's http proxy points here.
package bookserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The book server stand-in. Java API for tests: {@link #start(int)} (0 = a free port) returns the
 * port, {@link #reset()} (back to the catalogue with no users), {@link
 * #markPaid(String, String)} (a billing purchase token paid for a product, which the recharge check
 * then credits once for that product alone) and {@link
 * #replyToFeedback(String, String)} (support's answer to a feedback). {@code main(port)} runs it.
 *
 * <p>Rules it applies: users are anonymous per device id (register) until bound to a login id
 * (bind); paid chapters after a book's opening chapters need a purchase by the user, except for
 * free books and the day's limited-time free books (Hong Kong day); chapter text carries no user,
 * so it is served for the user last named in a request from the same client address; buying
 * charges units x unit price x the user's level discount and refuses when coins are short;
 * sign-in pays a 7-day cycle once a day; each reward task pays once a day (the rating reward once
 * ever).
 */
public final class BookServer {

    public static final String PACKAGE_NAME = "com.norsarex.reader";

    static final int OK = 2000;
    static final int MISSING = 4001;
    static final int NOT_FOUND = 4004;
    static final int SIGNED = 4005;
    static final int NOT_ALLOWED = 4006;
    static final int LOCKED = 4007;
    static final int SHORT_OF_COINS = 4008;
    static final int NO_DEVICE = 4009;
    static final int BAD_REPORT = 4010;
    static final int UNPAID = 4011;
    static final int CREDITED = 4012;
    static final int BAD_PRODUCT = 4013;
    static final int NO_ENDPOINT = 4040;

    static final ZoneId HK = ZoneId.of("Asia/Hong_Kong");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private static final int[] SIGN_REWARDS = {5, 5, 10, 10, 15, 15, 30};
    // id, google product id, price, coins, bonus coins
    private static final String[][] RECHARGE_RULES = {
            {"1", "coins_100", "0.99", "100", "0"}, {"2", "coins_500", "4.99", "500", "50"},
            {"3", "coins_1000", "9.99", "1000", "150"}, {"4", "coins_3000", "29.99", "3000", "600"},
    };
    private static final int[] GIFT_NUMS = {10, 50, 100, 500};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer server;
    private State state = new State();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BookServer bookServer = new BookServer();
        port = bookServer.start(port);
        System.out.println("Book server stand-in on http://127.0.0.1:" + port
                + " (run the app with -Dreader.api.url=http://127.0.0.1:" + port
                + " -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port + ")");
    }

    public BookServer() {
        routeUsers();
        routeBooks();
        routeCoins();
        routeMessages();
    }

    /** Starts listening on the loopback address; port 0 takes a free one. Returns the port. */
    public synchronized int start(int port) throws IOException {
        if (server != null) {
            return server.getAddress().getPort();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "book-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    /** Forgets users, purchases, logs and view counts: the catalogue as at start. */
    public void reset() {
        synchronized (this) {
            state = new State();
        }
    }

    /** A billing purchase of this product with this token is paid: the recharge check credits it once. */
    public synchronized void markPaid(String purchaseToken, String productId) {
        state.paidTokens.put(purchaseToken, productId);
    }

    /** Until the next reset, this endpoint's successful answers carry no data. */
    public synchronized void answerWithoutData(String path) {
        state.withoutData.add(path);
    }

    /** Support answers a feedback; the answer shows in the user's feedback list. */
    public synchronized boolean replyToFeedback(String feedbackId, String reply) {
        for (Map<String, Object> f : state.feedback) {
            if (f.get("id").equals(feedbackId)) {
                f.put("replay", reply);
                f.put("status", 1);
                f.put("update_date", now().format(TIME));
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- state

    static final class User {
        String id, idfa, type, loginId, username, email, avatar, gender, loginip, createtime, logintime,
                prevtime, fcmToken;
        final String token = UUID.randomUUID().toString().replace("-", "");
        int money, pay, streak, maxStreak;
        LocalDate lastSign;
        final Set<String> owned = new HashSet<>();
        final Set<String> claims = new HashSet<>();
        LocalDate lastRecharge;
    }

    static final class State {
        final Catalog catalog = new Catalog();
        final Map<String, User> users = new LinkedHashMap<>();
        final Map<String, String> userByAddress = new HashMap<>();
        final List<Map<String, Object>> coinLog = new ArrayList<>();
        final List<Map<String, Object>> buyLog = new ArrayList<>();
        final List<Map<String, Object>> payLog = new ArrayList<>();
        final List<Map<String, Object>> rewardLog = new ArrayList<>();
        final List<Map<String, Object>> feedback = new ArrayList<>();
        final List<Map<String, Object>> reports = new ArrayList<>();
        final List<Map<String, Object>> pushLog = new ArrayList<>();
        final List<String> deeplinked = new ArrayList<>();
        final Map<String, String> paidTokens = new HashMap<>();
        final Set<String> creditedTokens = new HashSet<>();
        final Map<String, byte[]> uploads = new HashMap<>();
        final Set<String> withoutData = new HashSet<>();
        int nextUserId = 10001;
        int nextLogId = 1;
    }

    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class Request {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        String address;

        String get(String name) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        String need(String name) {
            String v = get(name);
            if (v == null) throw new ApiError(MISSING, "缺少参数 " + name);
            return v;
        }

        int integer(String name, int fallback) {
            try {
                return get(name) == null ? fallback : Integer.parseInt(get(name));
            } catch (NumberFormatException e) {
                throw new ApiError(MISSING, "参数 " + name + " 不是数字");
            }
        }
    }

    interface Handler {
        Object answer(State s, Request r);
    }

    // ---------------------------------------------------------------- users

    private void routeUsers() {
        routes.put("/banana/user/register", (s, r) -> {
            String idfa = r.get("idfa");
            if (idfa == null) throw new ApiError(NO_DEVICE, "无法识别设备，请稍后重试");
            User u = unbound(s, idfa);
            if (u == null) {
                u = newUser(s, idfa);
                u.type = r.get("type") == null ? "0" : r.get("type");
                u.username = "游客" + u.id;
                u.gender = r.get("gender");
            }
            login(s, r, u);
            return user(u);
        });
        routes.put("/banana/user/bind", (s, r) -> {
            String loginId = r.need("login_id");
            String typeId = String.valueOf(r.integer("type_id", 0));
            User u = null;
            for (User each : s.users.values()) {
                if (loginId.equals(each.loginId) && typeId.equals(each.type)) u = each;
            }
            if (u == null) {
                String idfa = r.get("idfa");
                u = unbound(s, idfa);
                if (u == null) u = newUser(s, idfa);
                u.loginId = loginId;
                u.type = typeId;
                if (r.get("username") != null) u.username = r.get("username");
                if (u.username == null) u.username = "读者" + u.id;
                u.email = r.get("email");
                u.avatar = r.get("avatar");
                if (r.get("gender") != null) u.gender = r.get("gender");
            }
            if (r.get("idfa") != null) u.idfa = r.get("idfa");
            login(s, r, u);
            return user(u);
        });
        routes.put("/banana/user/info", (s, r) -> {
            User u = user(s, r.need("id"));
            s.userByAddress.put(r.address, u.id);
            return user(u);
        });
        routes.put("/banana/user/info_edit", (s, r) -> {
            User u = user(s, r.need("id"));
            String name = r.need("username").trim();
            if (name.isEmpty() || name.length() > 20) throw new ApiError(MISSING, "昵称须为1至20个字");
            u.username = name;
            return user(u);
        });
        routes.put("/banana/user/avatar_edit", (s, r) -> {
            User u = user(s, r.need("id"));
            byte[] image = r.files.get("avatar");
            if (image == null || image.length == 0) throw new ApiError(MISSING, "缺少头像图片");
            String path = "/uploads/avatar/" + u.id + "_" + (s.uploads.size() + 1) + ".jpg";
            s.uploads.put(path, image);
            u.avatar = "http://127.0.0.1:" + server.getAddress().getPort() + path;
            return user(u);
        });
        routes.put("/banana/user/fcm_token", (s, r) -> {
            User u = user(s, r.need("user_id"));
            u.fcmToken = r.need("token");
            return u.fcmToken;
        });
        routes.put("/banana/user/sign", (s, r) -> {
            User u = user(s, r.need("id"));
            LocalDate today = today();
            if (today.equals(u.lastSign)) throw new ApiError(SIGNED, "今天已经签到过了");
            u.streak = today.minusDays(1).equals(u.lastSign) ? u.streak + 1 : 1;
            u.maxStreak = Math.max(u.maxStreak, u.streak);
            u.lastSign = today;
            int day = (u.streak - 1) % 7;
            credit(s, u, 0, String.valueOf(day + 1), SIGN_REWARDS[day], "连续签到第" + u.streak + "天");
            return user(u);
        });
        routes.put("/banana/user/sign_status", (s, r) -> {
            User u = user(s, r.need("id"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("is_sign", today().equals(u.lastSign) ? 1 : 0);
            m.put("days", cycleDay(u));
            return m;
        });
        routes.put("/banana/user/gift_status", (s, r) -> {
            User u = user(s, r.need("id"));
            String day = today().toString();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("sign", today().equals(u.lastSign) ? 1 : 0);
            m.put("read_30", u.claims.contains(day + "|1|30") ? 1 : 0);
            m.put("read_60", u.claims.contains(day + "|1|60") ? 1 : 0);
            m.put("recharge", u.claims.contains(day + "|2|1") ? 1 : 0);
            m.put("share", u.claims.contains(day + "|3|1") ? 1 : 0);
            return m;
        });
        routes.put("/banana/user/gift", (s, r) -> {
            User u = user(s, r.need("id"));
            int type = r.integer("type", -1);
            int condition = r.integer("condition", 1);
            int reward;
            String what;
            if (type == 1 && (condition == 30 || condition == 60)) {
                reward = condition == 30 ? 10 : 20;
                what = "阅读" + condition + "分钟奖励";
            } else if (type == 2 && condition == 1) {
                if (!today().equals(u.lastRecharge)) throw new ApiError(NOT_ALLOWED, "今天还没有储值");
                reward = 30;
                what = "储值任务奖励";
            } else if (type == 3 && condition == 1) {
                reward = 10;
                what = "分享任务奖励";
            } else if (type == 4 && condition == 1) {
                reward = 50;
                what = "评价奖励";
            } else {
                throw new ApiError(MISSING, "没有这个任务");
            }
            String claim = (type == 4 ? "ever" : today().toString()) + "|" + type + "|" + condition;
            if (!u.claims.add(claim)) throw new ApiError(NOT_ALLOWED, "奖励已经领取过了");
            credit(s, u, type, String.valueOf(condition), reward, what);
            return user(u);
        });
        routes.put("/banana/user/gift_log", (s, r) -> {
            User u = user(s, r.need("id"));
            Integer type = r.get("type") == null ? null : r.integer("type", 0);
            return page(newestFirst(s.coinLog, e -> e.get("user_id").equals(Integer.valueOf(u.id))
                    && (type == null || e.get("type").equals(type))), r);
        });
    }

    /** The device's user not bound to a login yet (the last made), or null. */
    private static User unbound(State s, String idfa) {
        User u = null;
        for (User each : s.users.values()) {
            if (idfa != null && idfa.equals(each.idfa) && each.loginId == null) u = each;
        }
        return u;
    }

    private User newUser(State s, String idfa) {
        User u = new User();
        u.id = String.valueOf(s.nextUserId++);
        u.idfa = idfa;
        u.createtime = now().format(TIME);
        s.users.put(u.id, u);
        return u;
    }

    private void login(State s, Request r, User u) {
        u.prevtime = u.logintime;
        u.logintime = now().format(TIME);
        if (r.get("loginip") != null) u.loginip = r.get("loginip");
        s.userByAddress.put(r.address, u.id);
    }

    private static User user(State s, String id) {
        User u = s.users.get(id);
        if (u == null) throw new ApiError(NOT_FOUND, "用户不存在");
        return u;
    }

    private void credit(State s, User u, int type, String condition, int coins, String description) {
        u.money += coins;
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("id", s.nextLogId++);
        e.put("user_id", Integer.valueOf(u.id));
        e.put("type", type);
        e.put("condition", condition);
        e.put("gift", String.valueOf(coins));
        e.put("expire", now().plusDays(30).format(TIME));
        e.put("create_date", now().format(TIME));
        e.put("description", description);
        s.coinLog.add(e);
    }

    private static int cycleDay(User u) {
        boolean current = u.lastSign != null && !u.lastSign.isBefore(today().minusDays(1));
        return current && u.streak > 0 ? (u.streak - 1) % 7 + 1 : 0;
    }

    private static int level(User u) {
        return u.pay >= 5000 ? 3 : u.pay >= 1000 ? 2 : 1;
    }

    private static int discount(User u) {
        return 100 - (level(u) - 1) * 5;
    }

    private Map<String, Object> user(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("idfa", u.idfa);
        m.put("type", u.type);
        m.put("login_id", u.loginId);
        m.put("username", u.username);
        m.put("email", u.email);
        m.put("avatar", u.avatar);
        m.put("level", String.valueOf(level(u)));
        m.put("gender", u.gender);
        m.put("money", String.valueOf(u.money));
        m.put("score", String.valueOf(u.pay));
        m.put("successions", String.valueOf(u.streak));
        m.put("maxsuccessions", String.valueOf(u.maxStreak));
        m.put("prevtime", u.prevtime);
        m.put("logintime", u.logintime);
        m.put("loginip", u.loginip);
        m.put("createtime", u.createtime);
        m.put("token", u.token);
        m.put("status", "1");
        m.put("discount", String.valueOf(discount(u)));
        m.put("level_name", "LV" + level(u));
        m.put("is_sign", today().equals(u.lastSign) ? 1 : 0);
        m.put("days", cycleDay(u));
        m.put("pay", String.valueOf(u.pay));
        m.put("isRegister", u.loginId != null ? 1 : 0);
        return m;
    }

    // ---------------------------------------------------------------- books

    private void routeBooks() {
        routes.put("/banana/novel/bookindex", (s, r) -> {
            String gender = r.get("gender");
            List<Catalog.Book> mine = filter(s, b -> genderMatches(b, gender));
            int rotate = (int) (today().toEpochDay() % Math.max(1, mine.size()));
            List<Catalog.Book> daily = new ArrayList<>(mine);
            Collections.rotate(daily, -rotate);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("daily_selected", books(daily.subList(0, Math.min(6, daily.size()))));
            m.put("hot", books(top(byViews(mine), 7)));
            m.put("must_read", books(top(byViews(tagged(mine, "must_read")), 7)));
            m.put("we_selected", books(top(byViews(tagged(mine, "we_selected")), 7)));
            m.put("everyone_see", books(top(byViews(tagged(mine, "everyone_see")), 7)));
            List<Catalog.Book> newest = new ArrayList<>(mine);
            newest.sort(Comparator.comparingLong(b -> b.updateDaysAgo));
            m.put("newarrival", books(top(newest, 7)));
            m.put("xianshi_begin", today().atStartOfDay(HK).format(TIME));
            m.put("xianshi_end", today().plusDays(1).atStartOfDay(HK).format(TIME));
            m.put("xianshi_free", books(mine.stream().filter(this::limitFree).collect(Collectors.toList())));
            return m;
        });
        routes.put("/banana/novel/free_limit", (s, r) ->
                page(books(filter(s, b -> limitFree(b) && genderMatches(b, r.get("gender")))), r));
        routes.put("/banana/novel/newarrival", (s, r) -> {
            List<Catalog.Book> list = filter(s, b -> genderMatches(b, r.get("gender")));
            list.sort(Comparator.comparingLong(b -> b.updateDaysAgo));
            return page(books(list), r);
        });
        routes.put("/banana/novel/hot_lists", (s, r) ->
                page(books(byViews(filter(s, b -> genderMatches(b, r.get("gender"))))), r));
        routes.put("/banana/cate/lists", (s, r) -> {
            String gender = r.get("gender");
            List<Object> list = new ArrayList<>();
            for (Catalog.Category c : s.catalog.categories.values()) {
                if (gender != null && isGender(gender) && !c.gender.equals(gender)) continue;
                long count = s.catalog.books.stream().filter(b -> b.cate.equals(c.dir)).count();
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("order", String.valueOf(c.order));
                m.put("open", "1");
                m.put("pic", "cate/" + c.dir + ".jpg");
                m.put("name", c.name);
                m.put("dir", c.dir);
                m.put("gender", c.gender);
                m.put("listdes", "共" + count + "本");
                list.add(m);
            }
            return list;
        });
        routes.put("/banana/novel/lists", (s, r) -> {
            String isFree = r.get("is_free"), full = r.get("full"), status = r.get("status");
            return page(books(byViews(filter(s, b -> genderMatches(b, r.get("gender"))
                    && (isFree == null || isFree.equals(b.free ? "yes" : "no"))
                    && fullMatches(b, full) && statusMatches(b, status)))), r);
        });
        routes.put("/banana/novel/by_cate", (s, r) -> {
            String cate = r.get("cate"), full = r.get("full"), status = r.get("status");
            return page(books(byViews(filter(s, b -> cateMatches(b, cate)
                    && fullMatches(b, full) && statusMatches(b, status)))), r);
        });
        routes.put("/banana/novel/recommend", (s, r) -> {
            String cate = r.get("cate");
            return page(books(byViews(filter(s, b -> b.tags.contains("we_selected") && cateMatches(b, cate)))), r);
        });
        routes.put("/banana/novel/search", (s, r) -> {
            String word = r.get("search_value");
            if (word == null) return new ArrayList<>();
            String w = word.trim();
            return page(books(byViews(filter(s, b -> b.title.contains(w) || b.author.contains(w)))), r);
        });
        routes.put("/banana/novel/detail", (s, r) -> book(book(s, r.need("id"))));
        routes.put("/banana/novel/deeplink_book", (s, r) -> {
            List<Catalog.Book> list = new ArrayList<>();
            for (int i = s.deeplinked.size() - 1; i >= 0; i--) {
                Catalog.Book b = s.catalog.booksById.get(s.deeplinked.get(i));
                if (!list.contains(b)) list.add(b);
            }
            for (Catalog.Book b : byViews(new ArrayList<>(s.catalog.books))) {
                if (list.size() >= 3) break;
                if (!list.contains(b)) list.add(b);
            }
            return books(list);
        });
        routes.put("/banana/novel/deeplink", (s, r) -> {
            Catalog.Book b = book(s, r.need("book_id"));
            s.deeplinked.add(b.id);
            if (r.get("user_id") != null) s.userByAddress.put(r.address, r.get("user_id"));
            return b.id;
        });
        routes.put("/banana/novel/views_log", (s, r) -> {
            Catalog.Book b = book(s, r.need("book_id"));
            b.views++;
            if (r.get("user_id") != null && s.users.containsKey(r.get("user_id"))) {
                s.userByAddress.put(r.address, r.get("user_id"));
            }
            return String.valueOf(b.views);
        });
        routes.put("/banana/novel/chapter_lists", (s, r) -> {
            Catalog.Book b = book(s, r.need("id"));
            User u = r.get("user_id") == null ? null : s.users.get(r.get("user_id"));
            if (u != null) s.userByAddress.put(r.address, u.id);
            List<Object> list = new ArrayList<>();
            for (Catalog.Chapter c : b.chapters) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", c.id);
                m.put("linkId", b.id);
                m.put("link", link(b, c.cid));
                m.put("title", c.title);
                m.put("cate", b.cate);
                m.put("cid", c.cid);
                m.put("word_num", c.wordNum);
                m.put("price_num", c.priceNum);
                m.put("unit_is_free", readable(u, c) ? "yes" : "no");
                m.put("bookId", b.id);
                list.add(m);
            }
            if (r.get("start") == null && r.get("length") == null) return list;
            return page(list, r);
        });
        routes.put("/banana/novel/showchapter", (s, r) -> {
            Catalog.Book b = book(s, r.need("id"));
            Catalog.Chapter c = b.chapter(r.integer("cid", 0));
            if (c == null) throw new ApiError(NOT_FOUND, "章节不存在");
            String userId = s.userByAddress.get(r.address);
            if (!readable(userId == null ? null : s.users.get(userId), c)) {
                throw new ApiError(LOCKED, "本章为付费章节，请先购买");
            }
            Catalog.Chapter prev = b.chapter(c.cid - 1), next = b.chapter(c.cid + 1);
            String link = link(b, c.cid);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("title", c.title);
            m.put("rewriteurl", link);
            m.put("sourceurl", link);
            m.put("prevcid", prev == null ? 0 : prev.cid);
            m.put("nextcid", next == null ? 0 : next.cid);
            m.put("nextpage", next == null ? "" : link(b, next.cid));
            m.put("hash", Integer.toHexString(c.text.hashCode()));
            m.put("allsub", b.chapters.size());
            m.put("nowsub", c.cid);
            m.put("prev", neighbour(b, prev));
            m.put("next", neighbour(b, next));
            Map<String, Object> cache = new LinkedHashMap<>();
            cache.put("content", c.text);
            cache.put("title", c.title);
            cache.put("link", link);
            cache.put("rewriteurl", link);
            cache.put("nextcid", next == null ? 0 : next.cid);
            cache.put("prevcid", prev == null ? 0 : prev.cid);
            m.put("cache", cache);
            List<Object> list = new ArrayList<>();
            list.add(m);
            return list;
        });
        routes.put("/banana/novel/firebase_log", (s, r) -> {
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("user_id", r.get("user_id"));
            e.put("book_id", r.get("book_id"));
            e.put("message_id", r.need("message_id"));
            e.put("token", r.get("token"));
            e.put("create_date", now().format(TIME));
            s.pushLog.add(e);
            return String.valueOf(s.pushLog.size());
        });
    }

    private static boolean isGender(String g) {
        return "man".equals(g) || "woman".equals(g);
    }

    private static boolean genderMatches(Catalog.Book b, String gender) {
        return gender == null || !isGender(gender) || b.gender.equals(gender);
    }

    private static boolean cateMatches(Catalog.Book b, String cate) {
        return cate == null || "all".equals(cate) || b.cate.equals(cate);
    }

    private static boolean fullMatches(Catalog.Book b, String full) {
        return full == null || full.equals(b.full ? "1" : "0");
    }

    private static boolean statusMatches(Catalog.Book b, String status) {
        return status == null || "hot".equals(status) || b.tags.contains(status);
    }

    private static List<Catalog.Book> filter(State s, Predicate<Catalog.Book> p) {
        return s.catalog.books.stream().filter(p).collect(Collectors.toList());
    }

    private static List<Catalog.Book> tagged(List<Catalog.Book> list, String tag) {
        return list.stream().filter(b -> b.tags.contains(tag)).collect(Collectors.toList());
    }

    private static List<Catalog.Book> byViews(List<Catalog.Book> list) {
        list.sort(Comparator.comparingInt((Catalog.Book b) -> -b.views).thenComparing(b -> b.id));
        return list;
    }

    private static <T> List<T> top(List<T> list, int n) {
        return list.subList(0, Math.min(n, list.size()));
    }

    private static Catalog.Book book(State s, String id) {
        Catalog.Book b = s.catalog.booksById.get(id);
        if (b == null) throw new ApiError(NOT_FOUND, "书籍不存在");
        return b;
    }

    /** Limited-time free today (Hong Kong day): one book in five, a different set each day. */
    private boolean limitFree(Catalog.Book b) {
        return (b.index + today().toEpochDay()) % 5 == 0;
    }

    private boolean readable(User u, Catalog.Chapter c) {
        return c.free() || limitFree(c.book) || (u != null && u.owned.contains(c.id));
    }

    private List<Object> books(List<Catalog.Book> list) {
        List<Object> out = new ArrayList<>();
        for (Catalog.Book b : list) out.add(book(b));
        return out;
    }

    private Map<String, Object> book(Catalog.Book b) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", b.id);
        m.put("title", b.title);
        m.put("author", b.author);
        m.put("url", "/book/" + b.id + "/");
        m.put("info", b.info);
        m.put("thumb", "/thumb/" + b.id + ".jpg");
        m.put("posttime", today().minusDays(b.postDaysAgo).atStartOfDay(HK).format(TIME));
        m.put("updatetime", today().minusDays(b.updateDaysAgo).atStartOfDay(HK).plusHours(20).format(TIME));
        m.put("cate", b.cate);
        m.put("pid", "0");
        m.put("tags", String.join(",", b.tags));
        m.put("lastchapter", b.last().title);
        m.put("lastcid", String.valueOf(b.last().cid));
        m.put("full", b.full ? "1" : "0");
        m.put("update", b.updateDaysAgo <= 7 ? "1" : "0");
        m.put("push", "0");
        m.put("original", "1");
        m.put("status", b.tags.isEmpty() ? "hot" : b.tags.get(0));
        m.put("is_free", b.free ? "yes" : "no");
        m.put("free_chapter", String.valueOf(b.freeChapters));
        m.put("chapter_unit", String.valueOf(b.chapterUnit));
        m.put("chapters_count", b.chapters.size());
        m.put("xianshi_free", limitFree(b) ? 1 : 0);
        return m;
    }

    /** The page address of a book's chapter. */
    private static String link(Catalog.Book b, int cid) {
        return "/book/" + b.id + "/" + cid + ".html";
    }

    private static Map<String, Object> neighbour(Catalog.Book b, Catalog.Chapter c) {
        if (c == null) return null;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("link", link(b, c.cid));
        m.put("title", c.title);
        m.put("id", c.id);
        m.put("cate", b.cate);
        m.put("sub", String.valueOf(c.cid));
        return m;
    }

    // ---------------------------------------------------------------- coins

    private void routeCoins() {
        routes.put("/banana/recharge/user_buy_chapter", (s, r) -> {
            User u = user(s, r.need("user_id"));
            Catalog.Book b = book(s, r.need("book_id"));
            List<Catalog.Chapter> wanted = new ArrayList<>();
            for (String id : ids(r.need("chapter"))) {
                Catalog.Chapter c = s.catalog.chaptersById.get(id);
                if (c == null || c.book != b) throw new ApiError(NOT_FOUND, "章节不存在：" + id);
                if (!readable(u, c) && !wanted.contains(c)) wanted.add(c);
            }
            int units = 0;
            for (Catalog.Chapter c : wanted) units += c.priceNum;
            int price = (units * b.chapterUnit * discount(u) + 99) / 100;
            if (u.money < price) throw new ApiError(SHORT_OF_COINS, "书币不足，请先储值");
            u.money -= price;
            List<Integer> bought = new ArrayList<>();
            for (Catalog.Chapter c : wanted) {
                u.owned.add(c.id);
                bought.add(Integer.valueOf(c.id));
            }
            if (!wanted.isEmpty()) {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("id", String.valueOf(s.nextLogId++));
                e.put("user_id", u.id);
                e.put("book_id", b.id);
                e.put("book_name", b.title);
                e.put("book_thumb", "/thumb/" + b.id + ".jpg");
                e.put("chapters", String.valueOf(wanted.size()));
                e.put("pay_money", String.valueOf(price));
                e.put("create_date", now().format(TIME));
                s.buyLog.add(e);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("user_id", u.id);
            m.put("discount", String.valueOf(discount(u)));
            m.put("book_id", b.id);
            m.put("price_num", units);
            m.put("unit_price", String.valueOf(b.chapterUnit));
            m.put("pay_money", price);
            m.put("chapter", bought);
            return m;
        });
        routes.put("/banana/recharge/user_buylog", (s, r) -> {
            User u = user(s, r.need("user_id"));
            return page(newestFirst(s.buyLog, e -> e.get("user_id").equals(u.id)), r);
        });
        routes.put("/app/recharge/lists", (s, r) -> {
            User u = r.get("user_id") == null ? null : s.users.get(r.get("user_id"));
            List<Object> list = new ArrayList<>();
            for (String[] rule : RECHARGE_RULES) list.add(rechargeRule(u, rule));
            return list;
        });
        routes.put("/banana/recharge/check", (s, r) -> {
            User u = user(s, r.need("user_id"));
            if (!PACKAGE_NAME.equals(r.get("packageName"))) throw new ApiError(BAD_PRODUCT, "应用包名不符");
            String product = r.need("productId");
            String token = r.need("token");
            String[] rule = null;
            for (String[] each : RECHARGE_RULES) {
                if (each[1].equals(product)) rule = each;
            }
            if (rule == null) throw new ApiError(BAD_PRODUCT, "没有这个商品：" + product);
            if (s.creditedTokens.contains(token)) throw new ApiError(CREDITED, "这笔订单已经入账");
            if (!product.equals(s.paidTokens.get(token))) throw new ApiError(UNPAID, "订单未付款");
            Map<String, Object> offer = rechargeRule(u, rule);
            int gold = Integer.parseInt(rule[3]);
            int give = Integer.parseInt((String) offer.get("give"));
            s.creditedTokens.add(token);
            u.money += gold + give;
            u.pay += gold;
            u.lastRecharge = today();
            String orderNo = "GPA." + (3300 + s.nextLogId);
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("id", String.valueOf(s.nextLogId++));
            e.put("user_id", u.id);
            e.put("recharge_id", rule[0]);
            e.put("money_add", rule[2]);
            e.put("gold_number", rule[3]);
            e.put("give_number", String.valueOf(give));
            e.put("current_gold", String.valueOf(u.money));
            e.put("type", "1");
            e.put("create_date", now().format(TIME));
            e.put("update_date", now().format(TIME));
            s.payLog.add(e);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("google_order_id", orderNo);
            m.put("purchase_type", 0);
            m.put("developer_pay_load", r.get("remark"));
            m.put("consumption_state", 0);
            m.put("purchase_state", 0);
            m.put("purchase_time", now().format(TIME));
            m.put("kind", "androidpublisher#productPurchase");
            m.put("user_id", u.id);
            m.put("order_number", e.get("id"));
            m.put("product_id", product);
            m.put("order_status", 1);
            m.put("token", token);
            m.put("create_time", now().format(TIME));
            return m;
        });
        routes.put("/banana/recharge/user_paylog", (s, r) -> {
            User u = user(s, r.need("user_id"));
            String type = r.get("type");
            return page(newestFirst(s.payLog, e -> e.get("user_id").equals(u.id)
                    && (type == null || type.equals(e.get("type")))), r);
        });
        routes.put("/banana/recharge/reward_lists", (s, r) -> {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < GIFT_NUMS.length; i++) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", i + 1);
                m.put("num", String.valueOf(GIFT_NUMS[i]));
                m.put("create_time", "2020-01-01 00:00:00");
                list.add(m);
            }
            return list;
        });
        routes.put("/banana/recharge/reward", (s, r) -> {
            User u = user(s, r.need("user_id"));
            Catalog.Book b = book(s, r.need("book_id"));
            int rule = r.integer("num_id", 0);
            if (rule < 1 || rule > GIFT_NUMS.length) throw new ApiError(NOT_FOUND, "没有这个礼物");
            int num = GIFT_NUMS[rule - 1];
            if (u.money < num) throw new ApiError(SHORT_OF_COINS, "书币不足，请先储值");
            u.money -= num;
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("id", s.nextLogId++);
            e.put("user_id", u.id);
            e.put("book_id", b.id);
            e.put("num", String.valueOf(num));
            e.put("thumb", "/thumb/" + b.id + ".jpg");
            e.put("author", b.author);
            e.put("create_date", now().format(TIME));
            e.put("title", b.title);
            s.rewardLog.add(e);
            return String.valueOf(u.money);
        });
        routes.put("/banana/recharge/user_rewardlog", (s, r) -> {
            User u = user(s, r.need("user_id"));
            return page(newestFirst(s.rewardLog, e -> e.get("user_id").equals(u.id)), r);
        });
    }

    /** A user who never recharged gets the smallest pack's coins doubled (the first-recharge offer). */
    private static Map<String, Object> rechargeRule(User u, String[] rule) {
        boolean firstOffer = u != null && u.lastRecharge == null && "1".equals(rule[0]);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", Integer.parseInt(rule[0]));
        m.put("gp_id", rule[1]);
        m.put("amount", rule[2]);
        m.put("gold", rule[3]);
        m.put("give", firstOffer ? rule[3] : rule[4]);
        m.put("is_discount", firstOffer ? 1 : 0);
        m.put("create_date", "2020-01-01 00:00:00");
        m.put("update_date", "2020-01-01 00:00:00");
        return m;
    }

    private static List<String> ids(String list) {
        List<String> out = new ArrayList<>();
        try {
            JsonElement e = JsonParser.parseString(list);
            if (e.isJsonArray()) {
                for (JsonElement each : (JsonArray) e) out.add(each.getAsString());
                return out;
            }
        } catch (RuntimeException ignored) {
            // a plain comma list
        }
        for (String each : list.replace("[", "").replace("]", "").split(",")) {
            if (!each.trim().isEmpty()) out.add(each.trim());
        }
        return out;
    }

    // ---------------------------------------------------------------- feedback, reports

    private void routeMessages() {
        routes.put("/banana/user/feedback", (s, r) -> {
            User u = user(s, r.need("user_id"));
            String comment = r.need("comment").trim();
            if (comment.isEmpty()) throw new ApiError(MISSING, "反馈内容不能为空");
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("id", String.valueOf(s.nextLogId++));
            f.put("user_id", u.id);
            f.put("comment", comment);
            f.put("remark", r.get("versionname") + "(" + r.get("versioncode") + ") " + r.get("manufacturer") + " "
                    + r.get("model") + " Android " + r.get("version_release"));
            f.put("status", 0);
            f.put("create_date", now().format(TIME));
            f.put("update_date", now().format(TIME));
            s.feedback.add(f);
            return f.get("id");
        });
        routes.put("/banana/user/feedback_replay_list", (s, r) -> {
            User u = user(s, r.need("user_id"));
            return page(newestFirst(s.feedback, e -> e.get("user_id").equals(u.id)), r);
        });
        routes.put("/banana/user/error_feedback", (s, r) -> {
            int type = r.integer("type", 0);
            if (type < 1 || type > 6) throw new ApiError(BAD_REPORT, "请选择错误类型");
            Catalog.Book b = s.catalog.booksById.get(r.get("book_id"));
            if (b == null) throw new ApiError(BAD_REPORT, "书籍不存在");
            String cid = r.get("cid");
            Catalog.Chapter c = s.catalog.chaptersById.get(cid);
            if (c == null || c.book != b) {
                try {
                    c = cid == null ? null : b.chapter(Integer.parseInt(cid));
                } catch (NumberFormatException e) {
                    c = null;
                }
            }
            if (c == null) throw new ApiError(BAD_REPORT, "章节不存在");
            String userId = r.get("user_id");
            for (Map<String, Object> e : s.reports) {
                if (e.get("chapter").equals(c.id) && e.get("type").equals(type)
                        && String.valueOf(e.get("user_id")).equals(String.valueOf(userId))) {
                    throw new ApiError(BAD_REPORT, "你已经报告过这个错误");
                }
            }
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("id", String.valueOf(s.nextLogId++));
            e.put("user_id", userId);
            e.put("type", type);
            e.put("chapter", c.id);
            e.put("remark", r.get("remark"));
            s.reports.add(e);
            return e.get("id");
        });
    }

    // ---------------------------------------------------------------- http

    private static LocalDate today() {
        return LocalDate.now(HK);
    }

    private static ZonedDateTime now() {
        return ZonedDateTime.now(HK);
    }

    private List<Object> page(List<?> list, Request r) {
        int start = Math.max(0, r.integer("start", 0));
        int length = r.integer("length", 10);
        if (length <= 0) length = 10;
        List<Object> out = new ArrayList<>();
        for (int i = start; i < list.size() && i < start + length; i++) out.add(list.get(i));
        return out;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> log,
                                                         Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> out = log.stream().filter(p).collect(Collectors.toList());
        Collections.reverse(out);
        return out;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost();
            if (host != null && !host.equals("127.0.0.1") && !host.equals("localhost")) {
                answerIpLookup(ex, host, uri.getPath());
                return;
            }
            byte[] upload;
            synchronized (this) {
                upload = state.uploads.get(uri.getPath());
            }
            if (upload != null) {
                send(ex, 200, "image/jpeg", upload);
                return;
            }
            Handler handler = routes.get(uri.getPath());
            Map<String, Object> envelope = new LinkedHashMap<>();
            if (handler == null) {
                envelope.put("code", NO_ENDPOINT);
                envelope.put("msg", "no such endpoint: " + uri.getPath());
                send(ex, 404, "application/json", gson.toJson(envelope));
                return;
            }
            Request request = read(ex);
            try {
                Object data;
                synchronized (this) {
                    data = handler.answer(state, request);
                    if (state.withoutData.contains(uri.getPath())) data = null;
                }
                envelope.put("code", OK);
                envelope.put("msg", "success");
                envelope.put("data", data);
            } catch (ApiError e) {
                envelope.put("code", e.code);
                envelope.put("msg", e.getMessage());
            }
            envelope.put("time", now().format(TIME));
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(envelope));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /** Requests for another host arrive here as an http proxy; only the IP lookup sites answer. */
    private void answerIpLookup(HttpExchange ex, String host, String path) throws IOException {
        String ip = ex.getRemoteAddress().getAddress().getHostAddress();
        if (host.equals("checkip.amazonaws.com")) {
            // checkip.amazonaws.com answers with the caller's public address; this stub instead
            // answers with the address the connection came from, which is a loopback address
            // because the server listens only on loopback.
            send(ex, 200, "text/plain", ip + "\n");
        } else if (host.equals("pv.sohu.com") && path.startsWith("/cityjson")) {
            send(ex, 200, "application/javascript",
                    "var returnCitySN = {\"cip\": \"" + ip + "\", \"cid\": \"00\", \"cname\": \"LOCAL\"};");
        } else {
            // An http proxy forwards a request for another host to that host, but this stub
            // forwards nothing: any host other than the two lookup sites gets a 502.
            send(ex, 502, "text/plain", "this stand-in does not proxy " + host);
        }
    }

    private Request read(HttpExchange ex) throws IOException {
        Request r = new Request();
        r.address = ex.getRemoteAddress().getAddress().getHostAddress();
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        }
        return r;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request r) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int headerStart = pos + delimiter.length + 2;
            if (headerStart > body.length || body[pos + delimiter.length] == '-') break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, delimiter, headerEnd);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attribute(headers, "name");
            if (name != null) {
                if (attribute(headers, "filename") != null) {
                    r.files.put(name, content);
                } else {
                    r.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) i = headers.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int start = i + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
