/*
 * Backend replacement: a stand-in for the app's remote server. A small HTTP server on this machine
 * that keeps users, tokens, projects, tasks, rewards, redeems, redeem comments and notifications in
 * memory, seeded from seed.json, and answers every route the app calls under /api/.
 * Run on its own: java server.BackendServer [port=8089] [seed.json path]; tests: start(port) / stop().
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class BackendServer {
    /** Texts the app compares with its own strings (R.string.success, enter_affiliate_code, affiliate_code_is_not_valid). */
    public static final String SUCCESS = "Success";
    public static final String ENTER_AFFILIATE_CODE = "Please enter an affiliate code";
    public static final String AFFILIATE_CODE_NOT_VALID = "Affiliate code is not valid";
    static final int PAGE_SIZE = 10;
    static final int REFERRAL_POINTS = 25;
    static final String[] TASK_STATES = {"In Progress", "Active", "Pending", "In Review", "Completed", "Cancelled", "Expired"};

    // ---- records (field names are the JSON keys) ----
    static class User {
        int id, role_id = 2, type_id, email_verified, points, push_enabled = 1, state_id = 1, affiliate_points;
        String full_name = "", email = "", contact_no = "", profile_file = "", created_on = "", affiliate_code = "";
        String password, provider, provider_id, device_token;
    }
    static class Project {
        int id, reward, state_id = 1;
        String title = "", description = "", start_date = "", end_date = "", created_on = "", taskTime = "24:00:00";
        transient Set<Integer> readBy = new HashSet<>();
    }
    static class Task {
        int id, user_id, project_id, state_id;
        String end_date = "", created_on = "", work_done = "";
        List<String> files = new ArrayList<>();
    }
    static class Reward {
        int id, points, state_id = 1;
        String title = "", description = "", start_date = "", end_date = "", created_on = "";
    }
    static class Redeem {
        int id, user_id, reward_id, state_id;
        String contact_no = "", created_on = "";
    }
    static class Comment {
        int id, redeem_id, created_by_id;
        String comment = "", created_on = "";
    }
    static class Notification {
        int id, user_id, model_id, is_read;
        String title = "", description = "", model_type = "", created_on = "";
    }
    static class Seed {
        List<User> users = new ArrayList<>();
        List<Project> projects = new ArrayList<>();
        List<Task> tasks = new ArrayList<>();
        List<Reward> rewards = new ArrayList<>();
        List<Redeem> redeems = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        List<Notification> notifications = new ArrayList<>();
    }

    static class Upload {
        final String filename;
        final byte[] data;
        Upload(String filename, byte[] data) { this.filename = filename; this.data = data; }
    }
    static class Req {
        final Map<String, String> params = new HashMap<>();
        final Map<String, Upload> uploads = new HashMap<>();
        String token;
        User user;
        String p(String key) { String v = params.get(key); return v == null ? "" : v.trim(); }
        int i(String key) { try { return Integer.parseInt(p(key)); } catch (NumberFormatException e) { return 0; } }
    }
    static class ApiError extends Exception {
        final int status;
        final String key;
        ApiError(int status, String key, String message) { super(message); this.status = status; this.key = key; }
    }
    interface Route { JsonObject handle(Req r) throws ApiError; }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final int port;
    private final Seed db;
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> publicRoutes = new HashSet<>(Arrays.asList(
            "user/login", "user/signup", "user/social-login", "user/forget-password", "project/index", "app/latest-version"));
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Integer> hits = new HashMap<>();
    private int seq;
    private String latestVersion = "2.0.8";
    private int latestVersionCode = 18;

    // ---- start / stop / hooks for tests ----

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        BackendServer server = new BackendServer(port, args.length > 1 ? new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8) : null);
        System.out.println("Backend replacement listening on " + server.baseUrl());
    }

    /** Starts a server with fresh state from seed.json (class path /seed.json, else stubs/server/seed.json). */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port, null);
    }

    public BackendServer(int port, String seedJson) throws IOException {
        db = gson.fromJson(resolveDates(seedJson != null ? seedJson : readSeed()), Seed.class);
        for (Object o : all()) seq = Math.max(seq, (Integer) idOf(o));
        for (User u : db.users) if (u.affiliate_code.isEmpty()) u.affiliate_code = codeFor(u);
        registerRoutes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        this.port = http.getAddress().getPort();
    }

    public void stop() { http.stop(0); }
    public int port() { return port; }
    public String baseUrl() { return "http://127.0.0.1:" + port + "/"; }

    /** Raises the version the update check reads (the app itself is 2.0.8 / 18). */
    public synchronized void setLatestVersion(String versionName, int versionCode) {
        latestVersion = versionName;
        latestVersionCode = versionCode;
    }

    /** How many requests reached the route (e.g. "user/login"), whatever their answer. */
    public synchronized int hits(String route) { return hits.getOrDefault(route, 0); }

    /** Marks the user's email as verified (the link of the verification mail). */
    public synchronized void verifyEmail(String email) { userByEmail(email).email_verified = 1; }

    /** Admin approval of a task: state 4 (complete), the reward goes to the user's points, and a notification. */
    public synchronized void approveTask(int taskId) {
        Task t = find(db.tasks, x -> x.id == taskId);
        Project p = project(t.project_id);
        t.state_id = 4;
        User u = find(db.users, x -> x.id == t.user_id);
        u.points += p.reward;
        notify(u, "Task approved", "Your work on \"" + p.title + "\" was approved. " + p.reward + " points added.", "app\\models\\Task", t.id);
    }

    /** Adds an active reward offer; returns its id. */
    public synchronized int addReward(String title, int points) {
        Reward w = new Reward();
        w.id = ++seq; w.title = title; w.description = title; w.points = points;
        w.start_date = date(0); w.end_date = date(24 * 30); w.created_on = date(0);
        db.rewards.add(w);
        return w.id;
    }

    /** Admin handling of a redeem request: state 0 pending, 1 complete, 2 cancelled. */
    public synchronized void setRedeemState(int redeemId, int state) { find(db.redeems, d -> d.id == redeemId).state_id = state; }

    /** Adds a notification for the user; returns its id. */
    public synchronized int addNotification(String email, String title, String description, String modelType, int modelId) {
        return notify(userByEmail(email), title, description, modelType, modelId).id;
    }

    // ---- HTTP plumbing ----

    private void serve(HttpExchange ex) throws IOException {
        // raw form: a path starting "//" would otherwise be read as a host
        String path = ex.getRequestURI().toString().replaceAll("[?#].*", "").replaceAll("/+", "/");
        byte[] out;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/api/")) {
                JsonObject json;
                try {
                    json = dispatch(path.substring(5).replaceAll("/$", ""), ex, body);
                } catch (ApiError e) {
                    status = e.status;
                    json = obj(e.key, e.getMessage());
                }
                out = gson.toJson(json).getBytes(StandardCharsets.UTF_8);
            } else {
                byte[] file;
                synchronized (this) { file = files.get(path); }
                if (file != null) {
                    out = file;
                    String guess = URLConnection.guessContentTypeFromName(path);
                    type = guess != null ? guess : "application/octet-stream";
                } else {
                    status = 404;
                    out = gson.toJson(obj("error", "Not found")).getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            out = gson.toJson(obj("error", "Server error: " + e)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private synchronized JsonObject dispatch(String route, HttpExchange ex, byte[] body) throws ApiError {
        Route handler = routes.get(route);
        hits.merge(route, 1, Integer::sum);
        if (handler == null) throw new ApiError(404, "error", "Page not found.");
        Req r = new Req();
        parseForm(ex.getRequestURI().getRawQuery(), r);
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ct.startsWith("multipart/form-data")) parseMultipart(body, ct, r);
        else if (ct.startsWith("application/x-www-form-urlencoded")) parseForm(new String(body, StandardCharsets.UTF_8), r);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        r.token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : r.params.get("access-token");
        r.user = r.token == null ? null : tokens.get(r.token);
        if (r.user == null && !publicRoutes.contains(route))
            throw new ApiError(401, "error", "Your request was made with invalid credentials.");
        expireTasks();
        return handler.handle(r);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    private static void parseForm(String raw, Req r) {
        if (raw == null || raw.isEmpty()) return;
        try {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
                r.params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

    private static void parseMultipart(byte[] body, String contentType, Req r) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            start += 2;
            int next = indexOf(body, delim, start), headEnd = indexOf(body, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            String disposition = "";
            for (String line : head.split("\r\n"))
                if (line.toLowerCase().startsWith("content-disposition:")) disposition = line.substring(20);
            Matcher nm = NAME.matcher(disposition), fm = FILENAME.matcher(disposition);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            if (nm.find()) {
                String name = nm.group(1).replace("%22", "\"");
                if (fm.find()) r.uploads.put(name, new Upload(fm.group(1), data));
                else r.params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- seed, dates, helpers ----

    private static String readSeed() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/seed.json")) {
            if (in != null) return new String(readAll(in), StandardCharsets.UTF_8);
        }
        return new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
    }

    /** Seed dates written "+20d" / "-3h" are days or hours from now, so seeded projects never go stale. */
    private static String resolveDates(String json) {
        Matcher m = Pattern.compile("\"([+-]\\d+)([dh])\"").matcher(json);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            long hours = Long.parseLong(m.group(1)) * (m.group(2).equals("d") ? 24 : 1);
            m.appendReplacement(sb, "\"" + date(hours) + "\"");
        }
        return m.appendTail(sb).toString();
    }

    static String date(long hoursFromNow) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + hoursFromNow * 3600_000L));
    }

    static boolean past(String date) {
        try {
            return !date.isEmpty() && new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime() < System.currentTimeMillis();
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    private List<Object> all() {
        List<Object> list = new ArrayList<>();
        list.addAll(db.users); list.addAll(db.projects); list.addAll(db.tasks); list.addAll(db.rewards);
        list.addAll(db.redeems); list.addAll(db.comments); list.addAll(db.notifications);
        return list;
    }

    private Object idOf(Object o) {
        try { return o.getClass().getDeclaredField("id").get(o); } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
    }

    private static <T> T find(List<T> list, Predicate<T> test) {
        for (T t : list) if (test.test(t)) return t;
        return null;
    }

    private static <T> T found(T t, int status, String key, String message) throws ApiError {
        if (t == null) throw new ApiError(status, key, message);
        return t;
    }

    private static ApiError bad(String message) { return new ApiError(400, "error", message); }

    private JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : gson.toJsonTree(kv[i + 1]));
        return o;
    }

    private JsonObject tree(Object o) { return gson.toJsonTree(o).getAsJsonObject(); }

    /** Yii2-style page: {"list": [...], "_meta": {...}}; page 0 or less means 1. */
    private <T> JsonObject page(List<T> items, int page, Function<T, JsonElement> toJson) {
        int current = Math.max(page, 1), pages = (items.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        JsonArray list = new JsonArray();
        for (int i = (current - 1) * PAGE_SIZE; i < Math.min(items.size(), current * PAGE_SIZE); i++) list.add(toJson.apply(items.get(i)));
        return obj("list", list, "_meta", obj("totalCount", items.size(), "pageCount", pages, "currentPage", current, "perPage", PAGE_SIZE));
    }

    private static <T> List<T> newestFirst(List<T> list, Predicate<T> keep) {
        List<T> out = list.stream().filter(keep).collect(Collectors.toList());
        java.util.Collections.reverse(out);
        return out;
    }

    private String newToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u);
        return t;
    }

    private static String codeFor(User u) { return String.format("MV%04d", u.id); }

    private User userByEmail(String email) { return find(db.users, u -> u.email.equalsIgnoreCase(email)); }

    private Project project(int id) { return find(db.projects, p -> p.id == id); }

    private Reward reward(int id) { return find(db.rewards, w -> w.id == id); }

    private JsonObject userJson(User u, String token) {
        JsonObject j = tree(u);
        for (String hidden : new String[]{"password", "provider", "provider_id", "device_token", "affiliate_points"}) j.remove(hidden);
        if (token != null) j.addProperty("access-token", token);
        return j;
    }

    private JsonObject projectJson(Project p, User u) {
        JsonObject j = tree(p);
        j.addProperty("project_id", p.id);
        j.addProperty("state", p.state_id == 1 ? "Active" : "Inactive");
        j.addProperty("is_read", u != null && p.readBy.contains(u.id));
        return j;
    }

    private JsonObject taskJson(Task t) {
        Project p = project(t.project_id);
        JsonObject j = tree(t);
        j.remove("files");
        j.addProperty("title", p.title);
        j.addProperty("description", p.description);
        j.addProperty("reward", p.reward);
        j.addProperty("taskTime", p.taskTime);
        j.addProperty("start_date", t.created_on);
        j.addProperty("state", TASK_STATES[t.state_id]);
        j.addProperty("is_read", true);
        return j;
    }

    private JsonObject redeemJson(Redeem d) {
        JsonObject j = tree(d);
        j.addProperty("state", d.state_id);
        j.add("reward", tree(reward(d.reward_id)));
        return j;
    }

    private Notification notify(User u, String title, String description, String modelType, int modelId) {
        Notification n = new Notification();
        n.id = ++seq; n.user_id = u.id; n.title = title; n.description = description;
        n.model_type = modelType; n.model_id = modelId; n.created_on = date(0);
        db.notifications.add(n);
        return n;
    }

    private int unread(User u) {
        return u == null ? 0 : (int) db.notifications.stream().filter(n -> n.user_id == u.id && n.is_read == 0).count();
    }

    private void expireTasks() {
        for (Task t : db.tasks) if (t.state_id == 0 && past(t.end_date)) t.state_id = 6;
    }

    private static int taskHours(Project p) {
        try { return Integer.parseInt(p.taskTime.split(":")[0].trim()); } catch (NumberFormatException e) { return 24; }
    }

    private String store(String prefix, Upload up) {
        String ext = up.filename.contains(".") ? up.filename.substring(up.filename.lastIndexOf('.')) : ".jpg";
        String path = "/uploads/" + prefix + "-" + (++seq) + ext;
        files.put(path, up.data);
        return path;
    }

    private Task ownTask(Req r) throws ApiError {
        return found(find(db.tasks, t -> t.id == r.i("id") && t.user_id == r.user.id), 404, "error", "Task not found.");
    }

    private Redeem ownRedeem(Req r) throws ApiError {
        return found(find(db.redeems, d -> d.id == r.i("id") && d.user_id == r.user.id), 404, "error", "Redeem request not found.");
    }

    // ---- routes (all under /api/) ----

    private void registerRoutes() {
        routes.put("app/latest-version", r -> obj("latestVersion", latestVersion, "latestVersionCode", latestVersionCode,
                "releaseNotes", "Bug fixes and improvements.", "url", baseUrl() + "app"));

        routes.put("user/signup", r -> {
            if (r.p("User[full_name]").isEmpty() || r.p("User[email]").isEmpty() || r.p("User[password]").isEmpty())
                throw bad("Name, email and password are required.");
            if (userByEmail(r.p("User[email]")) != null) throw bad("This email is already registered.");
            if (r.p("User[password]").length() < 8) throw bad("Password must be at least 8 characters.");
            User u = new User();
            u.id = ++seq; u.full_name = r.p("User[full_name]"); u.email = r.p("User[email]"); u.password = r.p("User[password]");
            u.contact_no = r.p("User[contact_no]"); u.device_token = r.p("LoginForm[device_token]");
            u.created_on = date(0); u.affiliate_code = codeFor(u);
            db.users.add(u);
            String token = newToken(u);
            return obj("access-token", token, "detail", userJson(u, token));
        });

        routes.put("user/login", r -> {
            User u = userByEmail(r.p("LoginForm[username]"));
            if (u == null || !r.p("LoginForm[password]").equals(u.password)) throw new ApiError(401, "error", "Incorrect email or password.");
            u.device_token = r.p("LoginForm[device_token]");
            String token = newToken(u);
            return obj("access-token", token, "detail", userJson(u, token));
        });

        routes.put("user/social-login", r -> {
            String provider = r.p("User[provider]"), providerId = r.p("User[userId]"), email = r.p("User[email]");
            if (provider.isEmpty() || providerId.isEmpty()) throw bad("Provider and user id are required.");
            User u = find(db.users, x -> provider.equals(x.provider) && providerId.equals(x.provider_id));
            if (u == null && !email.isEmpty()) u = userByEmail(email);
            if (u == null) {
                String code = r.p("User[affiliate_code]");
                if (r.i("User[affiliate_code_check]") == 0) throw bad(ENTER_AFFILIATE_CODE);
                User referrer = code.isEmpty() ? null : found(find(db.users, x -> x.affiliate_code.equalsIgnoreCase(code)), 400, "error", AFFILIATE_CODE_NOT_VALID);
                if (referrer != null) {
                    referrer.affiliate_points += REFERRAL_POINTS;
                    referrer.points += REFERRAL_POINTS;
                }
                u = new User();
                u.id = ++seq; u.full_name = r.p("User[full_name]"); u.email = email; u.email_verified = 1;
                u.profile_file = r.p("User[profile_file]"); u.type_id = r.i("User[type_id]"); u.created_on = date(0);
                u.affiliate_code = codeFor(u);
                db.users.add(u);
            }
            u.provider = provider; u.provider_id = providerId; u.device_token = r.p("LoginForm[device_token]");
            String token = newToken(u);
            return obj("access-token", token, "detail", userJson(u, token));
        });

        routes.put("user/forget-password", r -> {
            User u = found(userByEmail(r.p("User[email]")), 404, "error", "No account is registered with this email.");
            return obj("message", "A link to reset your password has been sent to " + u.email + ".");
        });

        routes.put("user/change-password", r -> {
            if (!r.p("User[old_password]").equals(r.user.password)) throw bad("The old password is incorrect.");
            if (r.p("User[password]").length() < 8) throw bad("Password must be at least 8 characters.");
            if (!r.p("User[password]").equals(r.p("User[confirm_password]"))) throw bad("Passwords do not match.");
            r.user.password = r.p("User[password]");
            return obj("message", "Password changed successfully.");
        });

        routes.put("user/logout", r -> {
            tokens.remove(r.token);
            return obj("message", SUCCESS);
        });

        routes.put("user/check", r -> {
            if (!r.p("AuthSession[device_token]").isEmpty()) r.user.device_token = r.p("AuthSession[device_token]");
            return obj("detail", userJson(r.user, r.token));
        });

        routes.put("user/profile", r -> {
            User u = r.i("id") == 0 ? r.user : found(find(db.users, x -> x.id == r.i("id")), 404, "error", "User not found.");
            return obj("list", userJson(u, null));
        });

        routes.put("user/update-profile", r -> {
            User u = r.user;
            if (r.i("id") != 0 && r.i("id") != u.id) throw new ApiError(403, "error", "You can only edit your own profile.");
            String email = r.p("User[email]");
            if (!email.isEmpty() && userByEmail(email) != null && userByEmail(email) != u) throw bad("This email is already registered.");
            if (!r.p("User[full_name]").isEmpty()) u.full_name = r.p("User[full_name]");
            if (!email.isEmpty()) u.email = email;
            if (!r.p("User[contact_no]").isEmpty()) u.contact_no = r.p("User[contact_no]");
            Upload photo = r.uploads.get("User[profile_file]");
            if (photo != null) u.profile_file = store("profile-" + u.id, photo);
            return obj("message", "Profile updated successfully.", "detail", userJson(u, r.token));
        });

        routes.put("user/delete-account", r -> {
            int id = r.user.id;
            db.users.remove(r.user);
            tokens.values().removeIf(u -> u.id == id);
            db.tasks.removeIf(t -> t.user_id == id);
            db.notifications.removeIf(n -> n.user_id == id);
            db.comments.removeIf(c -> find(db.redeems, d -> d.id == c.redeem_id && d.user_id == id) != null);
            db.redeems.removeIf(d -> d.user_id == id);
            return obj("message", "Your account has been deleted.");
        });

        routes.put("user/resend", r -> obj("message", r.user.email_verified == 1 ? "Your email is already verified."
                : "A verification email has been sent to " + r.user.email + "."));

        routes.put("user/notification-setting", r -> {
            r.user.push_enabled = r.user.push_enabled == 1 ? 0 : 1;
            return obj("details", r.user.push_enabled, "message", SUCCESS);
        });

        routes.put("user/my-affiliate-code", r -> obj("details", obj("code", r.user.affiliate_code)));

        routes.put("user/notification-list", r -> {
            JsonObject j = page(newestFirst(db.notifications, n -> n.user_id == r.user.id), r.i("page"), this::tree);
            j.addProperty("count", unread(r.user));
            return j;
        });

        routes.put("user/view-notification", r -> {
            Notification n = found(find(db.notifications, x -> x.id == r.i("id") && x.user_id == r.user.id), 404, "error", "Notification not found.");
            n.is_read = 1;
            return obj("detail", tree(n));
        });

        routes.put("user/delete-notification", r -> {
            if (r.p("all").equals("true") || r.p("all").equals("1")) db.notifications.removeIf(n -> n.user_id == r.user.id);
            else db.notifications.remove(found(find(db.notifications, x -> x.id == r.i("id") && x.user_id == r.user.id), 404, "error", "Notification not found."));
            return obj("message", "Notification deleted successfully.");
        });

        routes.put("project/index", r -> {
            User u = r.user;
            if (r.i("id") > 0) {
                Project p = found(project(r.i("id")), 404, "error", "Project not found.");
                if (u != null) p.readBy.add(u.id);
                return obj("detail", projectJson(p, u));
            }
            List<Project> open = newestFirst(db.projects, p -> p.state_id == 1 && !past(p.end_date)
                    && (u == null || find(db.tasks, t -> t.project_id == p.id && t.user_id == u.id) == null));
            JsonObject j = page(open, r.i("page"), p -> projectJson(p, u));
            j.addProperty("notificationCount", unread(u));
            return j;
        });

        routes.put("project/read", r -> {
            found(project(r.i("id")), 404, "error", "Project not found.").readBy.add(r.user.id);
            return obj("message", SUCCESS);
        });

        routes.put("task/assign-task", r -> {
            Project p = found(project(r.i("id")), 404, "error_post", "Project not found.");
            if (p.state_id != 1 || past(p.end_date)) throw new ApiError(400, "error_post", "This task is no longer available.");
            if (find(db.tasks, t -> t.project_id == p.id && t.user_id == r.user.id) != null)
                throw new ApiError(400, "error_post", "You have already taken this task.");
            Task t = new Task();
            t.id = ++seq; t.user_id = r.user.id; t.project_id = p.id; t.created_on = date(0); t.end_date = date(taskHours(p));
            db.tasks.add(t);
            p.readBy.add(r.user.id);
            return obj("detail", taskJson(t));
        });

        routes.put("task/user-task", r -> {
            String type = r.p("type");
            return page(newestFirst(db.tasks, t -> t.user_id == r.user.id && (type.isEmpty() || type.equals(String.valueOf(t.state_id)))),
                    r.i("page"), this::taskJson);
        });

        routes.put("task/index", r -> obj("detail", taskJson(ownTask(r))));

        routes.put("task/state", r -> {
            Task t = ownTask(r);
            if (r.i("state") != 5 || t.state_id != 0) throw bad("This task cannot be changed to that state.");
            t.state_id = 5;
            return obj("message", "Task cancelled.", "detail", taskJson(t));
        });

        routes.put("task/task-renew", r -> {
            Task t = ownTask(r);
            if (t.state_id != 5 && t.state_id != 6) throw bad("Only a cancelled or expired task can be renewed.");
            t.state_id = 0;
            t.end_date = date(taskHours(project(t.project_id)));
            return obj("message", "Task renewed successfully.", "detail", taskJson(t));
        });

        routes.put("task/comment", r -> {
            Task t = ownTask(r);
            if (t.state_id != 0) throw bad(t.state_id == 6 ? "This task has expired." : "This task is not in progress.");
            List<Upload> ups = new ArrayList<>();
            for (int i = 0; r.uploads.containsKey("Comment[file][" + i + "]"); i++) ups.add(r.uploads.get("Comment[file][" + i + "]"));
            if (r.p("Task[work_done]").isEmpty() && ups.isEmpty()) throw bad("Please describe the work done.");
            for (Upload up : ups) t.files.add(store("task-" + t.id, up));
            t.work_done = r.p("Task[work_done]");
            t.state_id = 3;
            return obj("message", "Task submitted for review.", "detail", taskJson(t));
        });

        routes.put("task/task-completed", r -> obj("details", obj("completed-task",
                String.valueOf(db.tasks.stream().filter(t -> t.user_id == r.user.id && t.state_id == 4).count()))));

        routes.put("rewards/index", r -> page(db.rewards.stream().filter(w -> w.state_id == 1).collect(Collectors.toList()), r.i("page"), this::tree));

        routes.put("rewards/redeem", r -> {
            Reward w = found(reward(r.i("id")), 404, "error", "Reward not found.");
            if (r.p("RewardRedeem[contact_no]").isEmpty()) throw bad("Contact number is required.");
            if (r.user.points < w.points) return obj("error", "You do not have enough points to redeem this reward.");
            r.user.points -= w.points;
            Redeem d = new Redeem();
            d.id = ++seq; d.user_id = r.user.id; d.reward_id = w.id; d.contact_no = r.p("RewardRedeem[contact_no]"); d.created_on = date(0);
            db.redeems.add(d);
            return obj("message", "Your request has been submitted.", "detail", redeemJson(d));
        });

        routes.put("rewards/reward-redeem", r -> {
            JsonObject j = page(newestFirst(db.redeems, d -> d.user_id == r.user.id), r.i("page"), this::redeemJson);
            if (j.getAsJsonArray("list").size() == 0 && r.i("page") <= 1) j.addProperty("error", "You have not redeemed any reward yet.");
            return j;
        });

        routes.put("rewards/get-comment", r -> {
            Redeem d = ownRedeem(r);
            JsonArray list = new JsonArray();
            for (Comment c : db.comments) if (c.redeem_id == d.id) list.add(tree(c));
            return obj("detail", list);
        });

        routes.put("rewards/comment", r -> {
            Redeem d = ownRedeem(r);
            if (r.p("Comment[comment]").isEmpty()) throw bad("Comment cannot be blank.");
            Comment c = new Comment();
            c.id = ++seq; c.redeem_id = d.id; c.created_by_id = r.user.id; c.comment = r.p("Comment[comment]"); c.created_on = date(0);
            db.comments.add(c);
            return obj("message", "Comment sent.", "detail", tree(c));
        });

        routes.put("rewards/earning", r -> obj("detail", obj("total_earning", String.valueOf(db.tasks.stream()
                .filter(t -> t.user_id == r.user.id && t.state_id == 4).mapToInt(t -> project(t.project_id).reward).sum()))));

        routes.put("rewards/affilate-point", r -> obj("detail", obj("points", r.user.affiliate_points)));
    }
}
