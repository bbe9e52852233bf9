/*
 * A stand-in written for this project for the app's API hosts, which cannot be had. One small server
 * answers the paths of both hosts (they do not overlap) from in-memory state,
 * with its content from server-data.json. Every code it makes is printed on the console, where a
 * person reads it as a text message; tests read it through lastCode.
 */
package com.quarovo.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarovo.utils.StringUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    private static final int PAGE_SIZE = 10;
    private static final Pattern PART_NAME = Pattern.compile(" name=\"([^\"]*)\"");

    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject mData;
    private final List<JsonObject> mArticles = new ArrayList<>();   // newest first
    private final List<JsonObject> mMessages = new ArrayList<>();   // newest first
    private final Map<String, Integer> mViews = new HashMap<>();     // articlesId -> views
    private final Map<String, User> mUsers = new LinkedHashMap<>();  // phone -> user
    private final Map<String, String> mCodes = new HashMap<>();      // scenario:phone or address -> code
    private final Map<String, String> mLastCodes = new HashMap<>();  // phone or address -> last code
    private final Map<String, String> mVerified = new HashMap<>();   // phones that passed register step 2
    private final Map<String, byte[]> mFiles = new HashMap<>();      // served path -> bytes
    private final Random mRandom = new Random();
    private String mVersion;
    private String mMiniVersion;
    private boolean mMessagesRead;   // msgList page 1 fetched since start
    private int mUploads;
    private String mBase;            // address the current request came in on
    private HttpServer mServer;
    private ExecutorService mExecutor;

    private static class User {
        String phone, username, psw, sex, avatar = "", qq = "", email = "", utoken;
        final List<Fav> favs = new ArrayList<>();   // newest first
    }

    private static class Fav {
        String cType, articlesId, title, url, createTime;
    }

    public ApiServer() {
        try (Reader r = new InputStreamReader(ApiServer.class.getResourceAsStream("/server-data.json"), StandardCharsets.UTF_8)) {
            mData = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (JsonElement e : mData.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            mArticles.add(a);
            mViews.put(s(a, "articlesId"), a.get("viewNum").getAsInt());
        }
        for (JsonElement e : mData.getAsJsonArray("messages")) {
            mMessages.add(e.getAsJsonObject());
        }
        mArticles.sort(Comparator.comparing((JsonObject a) -> s(a, "publicTime")).reversed());
        mMessages.sort(Comparator.comparing((JsonObject m) -> s(m, "createTime")).reversed());
        JsonObject v = mData.getAsJsonObject("version");
        setVersion(s(v, "version"), s(v, "miniVersion"));
    }

    public ApiServer start(int port) {
        try {
            mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        mExecutor = Executors.newCachedThreadPool();
        mServer.setExecutor(mExecutor);
        mServer.createContext("/", this::handle);
        mServer.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    /** The last code made for that phone or address, or null. */
    public synchronized String lastCode(String phoneOrEmail) {
        return mLastCodes.get(phoneOrEmail);
    }

    public synchronized int favoriteCount(String username) {
        User u = userByName(username);
        return u == null ? 0 : u.favs.size();
    }

    /** The version fields that api/index/index answers (the app's versionCode is 1). */
    public synchronized void setVersion(String version, String miniVersion) {
        mVersion = version;
        mMiniVersion = miniVersion;
    }

    /** Takes every category away, as an operator emptying the news would. */
    public synchronized void removeCategories() {
        mData.add("categories", new JsonArray());
    }

    /** Gives a category the banner slides of another (none when that one has none), as an operator would. */
    public synchronized void copySlides(String from, String to) {
        JsonObject slides = mData.getAsJsonObject("slides");
        slides.add(to, slides.has(from) ? slides.get(from) : new JsonArray());
    }

    public static void main(String[] args) {
        ApiServer server = new ApiServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.url());
    }

    // ---------------------------------------------------------------- requests

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath().substring(1);
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            Map<String, String> p = "POST".equals(ex.getRequestMethod()) ? multipart(ex) : query(ex.getRequestURI().getRawQuery());
            synchronized (this) {
                String host = ex.getRequestHeaders().getFirst("Host");
                mBase = host == null ? url() : "http://" + host + "/";
                if (path.startsWith("img/") || path.startsWith("upload/")) {
                    body = path.startsWith("img/") ? mFiles.computeIfAbsent(path, ApiServer::picture) : mFiles.get(path);
                    type = body == null ? null : kind(body);
                } else if (path.startsWith("article/")) {
                    JsonObject a = article(path.substring("article/".length()));
                    body = a == null ? null : ("<html><head><meta charset=\"utf-8\"><title>" + s(a, "title") + "</title></head><body><h3>"
                            + s(a, "title") + "</h3>" + withImages(s(a, "info"), a) + "</body></html>").getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=utf-8";
                } else {
                    Object answer = answer(path, p);
                    body = answer == null ? null : mGson.toJson(answer).getBytes(StandardCharsets.UTF_8);
                }
            }
            if (body == null) {
                status = 404;
                type = "text/plain; charset=utf-8";
                body = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            type = "text/plain; charset=utf-8";
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The app encodes its query values as UTF-8: split on & and the first =, then decode each. */
    private static Map<String, String> query(String raw) {
        Map<String, String> p = new LinkedHashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int i = pair.indexOf('=');
            if (!pair.isEmpty()) p.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : decode(pair.substring(i + 1)));
        }
        return p;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** multipart/form-data fields, each value kept byte for byte in ISO-8859-1. */
    private static Map<String, String> multipart(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) return p;
        String boundary = "--" + contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher m = PART_NAME.matcher(h < 0 ? "" : part.substring(0, h));
            if (!m.find()) continue;
            String value = part.substring(h + 4);
            p.put(m.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
        return p;
    }

    private Object answer(String path, Map<String, String> p) {
        // signed requests: the token is made from the names of every other parameter
        if (p.containsKey("token")) {
            List<String> names = new ArrayList<>(p.keySet());
            names.remove("token");
            if (!StringUtils.getToken(names).equals(p.get("token"))) return code("0", "签名校验失败");
        }
        User u = byToken(p.get("utoken"));
        switch (path) {
            case "api/index/index":
                return map("data", mData.get("categories"), "version", mVersion, "miniVersion", mMiniVersion,
                        "apkUrl", abs(s(version(), "apkUrl")), "img", abs(s(version(), "img")),
                        "title", s(version(), "title"), "descript", s(version(), "descript"));
            case "api/index/slides": {
                List<Object> slides = new ArrayList<>();
                JsonElement list = mData.getAsJsonObject("slides").get(String.valueOf(p.get("categoryId")));
                for (JsonElement e : list == null ? Collections.<JsonElement>emptyList() : list.getAsJsonArray()) {
                    JsonObject o = e.getAsJsonObject();
                    String link = s(o, "urlLink");
                    slides.add(map("logo", abs(s(o, "logo")), "url", "2".equals(link) ? abs(s(o, "url")) : s(o, "url"), "urlLink", link));
                }
                return map("data", slides);
            }
            case "api/articles/articlesList": {
                String category = p.get("categoryId");
                String key = p.get("keyword") == null ? null : p.get("keyword").toLowerCase();
                List<Object> items = new ArrayList<>();
                for (JsonObject a : mArticles) {
                    if (category != null ? category.equals(s(a, "categoryId")) : key != null && matches(a, key)) {
                        String id = s(a, "articlesId");
                        items.add(map("articlesId", id, "logo", abs(s(a, "logo")), "icon", abs(s(a, "icon")), "author", s(a, "author"),
                                "title", s(a, "title"), "viewNum", String.valueOf(mViews.get(id)), "supNum", String.valueOf(collectors(id)),
                                "tags", tags(a)));
                    }
                }
                return map("data", page(items, p.get("page")));
            }
            case "api/articles/detail": {
                JsonObject a = article(p.get("articlesId"));
                if (a == null) return map("data", new ArrayList<>());
                String id = s(a, "articlesId");
                mViews.merge(id, 1, Integer::sum);
                List<Object> related = new ArrayList<>();
                for (JsonElement e : a.getAsJsonArray("related")) {
                    JsonObject r = article(e.getAsString());
                    related.add(map("articlesId", s(r, "articlesId"), "logo", abs(s(r, "logo")), "title", s(r, "title")));
                }
                return map("data", Collections.singletonList(map("title", s(a, "title"), "author", s(a, "author"),
                        "publicTime", s(a, "publicTime"), "viewNum", String.valueOf(mViews.get(id)), "icon", abs(s(a, "icon")),
                        "areFavorites", u != null && fav(u, "1", id) != null ? "1" : "0", "collectNum", String.valueOf(collectors(id)),
                        "url", abs("article/" + id), "descript", s(a, "descript"), "info", s(a, "info"),
                        "comList", related, "img", images(a), "tags", tags(a))));
            }
            case "api/CollectArticles/addOrCancle": {
                if (u == null) return result("0", "请先登录");
                String cType = p.get("cType");
                JsonObject a = "1".equals(cType) ? article(p.get("articlesId")) : null;
                if ("1".equals(cType) && a == null) return result("0", "文章不存在");
                if (!"1".equals(cType) && !("2".equals(cType) && !isEmpty(p.get("url")))) return result("0", "收藏参数错误");
                Fav f = fav(u, cType, a != null ? s(a, "articlesId") : p.get("url"));
                if (f != null) {
                    u.favs.remove(f);
                    return result("0", "取消收藏成功");
                }
                if (a != null) addFav(u, "1", s(a, "articlesId"), s(a, "title"), abs("article/" + s(a, "articlesId")));
                else addFav(u, "2", "", p.get("title"), p.get("url"));
                return result("1", "收藏成功");
            }
            case "api/CollectArticles/checkCollect":
                if (u == null) return result("0", "请先登录");
                if (isEmpty(p.get("url"))) return result("0", "收藏参数错误");
                if (fav(u, "2", p.get("url")) != null) return result("0", "该网页已收藏");
                addFav(u, "2", "", p.get("title"), p.get("url"));
                return result("1", "收藏成功");
            case "api/CollectArticles/collectList": {
                if (u == null) return map("result", "0", "msg", "请先登录", "data", new ArrayList<>());
                List<Object> favs = new ArrayList<>();
                for (Fav f : u.favs) {
                    favs.add(map("title", f.title, "createTime", f.createTime, "cType", f.cType, "url", f.url, "articlesId", f.articlesId));
                }
                return map("data", favs);
            }
            case "api/message/msgIndex":
                return map("count", String.valueOf(mMessagesRead ? 0 : mMessages.size()),
                        "data", messages(mMessages.subList(0, Math.min(1, mMessages.size()))));
            case "api/message/msgList":
                if ("1".equals(p.get("page")) || p.get("page") == null) mMessagesRead = true;
                return map("data", page(messages(mMessages), p.get("page")));
            case "api/about/index":
                return map("data", Collections.singletonList(map("aboutUs", s(mData.getAsJsonObject("about"), "aboutUs"),
                        "img", images(mData.getAsJsonObject("about")))));
            case "api/Protocol/index":
                return map("data", Collections.singletonList(map("protocol", s(mData.getAsJsonObject("protocol"), "protocol"),
                        "img", images(mData.getAsJsonObject("protocol")))));
            case "index/register_step1":
                if (isEmpty(p.get("phone"))) return code("0", "请输入手机号");
                if (mUsers.containsKey(p.get("phone"))) return code("0", "该手机号已注册");
                newCode("register", p.get("phone"));
                return code("1", "验证码已发送");
            case "index/register_step2":
                if (mUsers.containsKey(p.get("phone"))) return code("0", "该手机号已注册");
                if (!useCode("register", p.get("phone"), p.get("code"))) return code("0", "验证码错误");
                mVerified.put(p.get("phone"), p.get("psw"));
                return code("1", "验证成功，请完善资料");
            case "index/registerStep3": {
                String phone = p.get("phone");
                if (!mVerified.containsKey(phone) || mUsers.containsKey(phone)) return code("0", "请先验证手机号");
                if (isEmpty(p.get("username")) || userByName(p.get("username")) != null) return code("0", "用户名已存在");
                User n = new User();
                n.phone = phone;
                n.username = p.get("username");
                n.psw = isEmpty(p.get("psw")) ? mVerified.get(phone) : p.get("psw");
                n.sex = p.get("sex");
                n.avatar = avatarPath(p.get("avatar"));
                n.email = isEmpty(p.get("email")) ? "" : p.get("email");
                mVerified.remove(phone);
                mUsers.put(phone, n);
                return code("1", "注册成功");
            }
            case "index/login": {
                User l = userByName(p.get("username"));
                if (l == null) l = mUsers.get(p.get("username"));
                if (l == null || !l.psw.equals(p.get("psw"))) return code("0", "用户名或密码错误");
                if (l.utoken == null) l.utoken = UUID.randomUUID().toString().replace("-", "");
                Map<String, Object> r = code("1", "登录成功");
                r.put("obj", map("utoken", l.utoken, "username", l.username, "avatar", l.avatar.isEmpty() ? "" : abs(l.avatar),
                        "sex", "1".equals(l.sex) ? "先生" : "2".equals(l.sex) ? "女士" : "保密", "mobile", l.phone, "qq", l.qq, "email", l.email));
                return r;
            }
            case "index/get_code":
                if (isEmpty(p.get("mobs"))) return code("0", "请输入手机号或邮箱");
                if ("forgetPwd".equals(p.get("scenario")) && !mUsers.containsKey(p.get("mobs"))) return code("0", "该手机号未注册");
                newCode(p.get("scenario"), p.get("mobs"));
                return code("1", "验证码已发送");
            case "index/forget_step2": {
                User f = mUsers.get(p.get("checkField"));
                if (f == null) return code("0", "该手机号未注册");
                if (isEmpty(p.get("psw")) || !p.get("psw").equals(p.get("checkPsw"))) return code("0", "两次输入的密码不一致");
                if (!useCode("forgetPwd", p.get("checkField"), p.get("code"))) return code("0", "验证码错误");
                f.psw = p.get("psw");
                return code("1", "密码重置成功");
            }
            case "index/uploadImg": {
                if (p.get("filedata") == null) return code("0", "请选择图片");
                byte[] bytes = p.get("filedata").getBytes(StandardCharsets.ISO_8859_1);
                String name = "upload/" + Long.toString(System.currentTimeMillis(), 36) + (++mUploads)
                        + ("image/jpeg".equals(kind(bytes)) ? ".jpg" : ".png");
                mFiles.put(name, bytes);
                Map<String, Object> r = code("1", "上传成功");
                r.put("obj", map("relativeUrl", name, "visitUrl", abs(name)));
                return r;
            }
            case "user/bind_mobs":
                if (u == null) return code("0", "请先登录");
                if (isEmpty(p.get("mobs")) || mUsers.containsKey(p.get("mobs"))) return code("0", "该手机号已被绑定");
                if (!useCode("editPhone", p.get("mobs"), p.get("code"))) return code("0", "验证码错误");
                mUsers.remove(u.phone);
                u.phone = p.get("mobs");
                mUsers.put(u.phone, u);
                return code("1", "手机号绑定成功");
            case "user/bind_email":
            case "user/rebind_email":
                if (u == null) return code("0", "请先登录");
                if (!useCode("editEmail", p.get("email"), p.get("code"))) return code("0", "验证码错误");
                u.email = p.get("email");
                return code("1", "邮箱绑定成功");
            case "user/reset_password":
                if (u == null) return code("0", "请先登录");
                if (!u.psw.equals(p.get("old"))) return code("0", "原密码错误");
                if (isEmpty(p.get("new"))) return code("0", "请输入新密码");
                u.psw = p.get("new");
                return code("1", "密码修改成功");
            case "user/updateUserInfo":
                if (u == null) return code("0", "请先登录");
                if (!isEmpty(p.get("avatar"))) u.avatar = avatarPath(p.get("avatar"));
                if (p.get("sex") != null) u.sex = p.get("sex");
                if (p.get("qq") != null) u.qq = p.get("qq");
                return code("1", "资料修改成功");
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- state helpers

    private User byToken(String utoken) {
        for (User u : mUsers.values()) {
            if (u.utoken != null && u.utoken.equals(utoken)) return u;
        }
        return null;
    }

    private User userByName(String username) {
        for (User u : mUsers.values()) {
            if (u.username.equals(username)) return u;
        }
        return null;
    }

    private void newCode(String scenario, String to) {
        String code = String.format("%06d", mRandom.nextInt(1000000));
        mCodes.put(scenario + ":" + to, code);
        mLastCodes.put(to, code);
        System.out.println("code for " + to + ": " + code);
    }

    /** True when code is the one made for that scenario and phone or address; it is then used up. */
    private boolean useCode(String scenario, String to, String code) {
        boolean ok = code != null && code.equals(mCodes.get(scenario + ":" + to));
        if (ok) mCodes.remove(scenario + ":" + to);
        return ok;
    }

    /** cType 1 favourites are keyed by articlesId, cType 2 by url. */
    private static Fav fav(User u, String cType, String key) {
        for (Fav f : u.favs) {
            if (f.cType.equals(cType) && key != null && key.equals("1".equals(cType) ? f.articlesId : f.url)) return f;
        }
        return null;
    }

    private static void addFav(User u, String cType, String articlesId, String title, String url) {
        Fav f = new Fav();
        f.cType = cType;
        f.articlesId = articlesId;
        f.title = title == null ? "" : title;
        f.url = url;
        f.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        u.favs.add(0, f);
    }

    private int collectors(String articlesId) {
        int n = 0;
        for (User u : mUsers.values()) {
            if (fav(u, "1", articlesId) != null) n++;
        }
        return n;
    }

    private JsonObject article(String id) {
        for (JsonObject a : mArticles) {
            if (s(a, "articlesId").equals(id)) return a;
        }
        return null;
    }

    private static boolean matches(JsonObject a, String key) {
        boolean hit = s(a, "title").toLowerCase().contains(key);
        for (JsonElement t : a.getAsJsonArray("tags")) {
            hit |= t.getAsString().toLowerCase().contains(key);
        }
        return hit;
    }

    private JsonObject version() {
        return mData.getAsJsonObject("version");
    }

    // ---------------------------------------------------------------- shapes

    private static List<Object> page(List<Object> all, String page) {
        int n;
        try {
            n = Math.max(1, Integer.parseInt(page));
        } catch (NumberFormatException e) {
            n = 1;
        }
        int from = Math.min(all.size(), (n - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    private static List<Object> messages(List<JsonObject> list) {
        List<Object> out = new ArrayList<>();
        for (JsonObject m : list) {
            out.add(map("title", s(m, "title"), "content", s(m, "content"), "createTime", s(m, "createTime")));
        }
        return out;
    }

    private static List<Object> tags(JsonObject a) {
        List<Object> out = new ArrayList<>();
        for (JsonElement t : a.getAsJsonArray("tags")) {
            out.add(map("tagname", t.getAsString()));
        }
        return out;
    }

    /** {ref, src} of the pictures whose ref placeholders stand in the HTML text; src made absolute. */
    private List<Object> images(JsonObject o) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray("img")) {
            out.add(map("ref", s(e.getAsJsonObject(), "ref"), "src", abs(s(e.getAsJsonObject(), "src"))));
        }
        return out;
    }

    /** The article text with its placeholders replaced as the app does it. */
    private String withImages(String html, JsonObject a) {
        for (JsonElement e : a.getAsJsonArray("img")) {
            html = html.replace(s(e.getAsJsonObject(), "ref"), "<img src='" + abs(s(e.getAsJsonObject(), "src")) + "'>");
        }
        return html;
    }

    /** A path this server serves, as a full address. */
    private String abs(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : mBase + path;
    }

    /** registerStep3 sends the uploaded path with '/' written as '_'; upload names hold no '_'. */
    private static String avatarPath(String avatar) {
        return avatar == null ? "" : avatar.replace('_', '/');
    }

    /** The content type a picture's first bytes show, or null. */
    private static String kind(byte[] bytes) {
        try {
            return URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] picture(String path) {
        BufferedImage img = new BufferedImage(240, 160, BufferedImage.TYPE_INT_RGB);
        int color = 0x808080 | (path.hashCode() & 0x7f7f7f);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 160; y++) img.setRGB(x, y, color);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> code(String code, String message) {
        return map("code", code, "message", message);
    }

    private static Map<String, Object> result(String result, String msg) {
        return map("result", result, "msg", msg);
    }

    private static String s(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
