/*
 * Stands for the server the program talks to: the hosts app.example, api.example, server.example,
 * service.example and videoshare.example on port 8080 (stubs/hosts points them at this machine),
 * and, through BillingPortal, the billing portal on portal.example. One HTTP server on
 * 127.0.0.1:8080 routes by path and does the work itself: accounts, followers, messages with their
 * videos, comments and likes, the pictures and videos behind the URLs it hands out (and the
 * program's own pictures under /TestSeeMee/images/), and the page behind the ad banner. Its
 * state lives in memory, seeded from a plain data file (server-data.txt).
 *
 * Start:  java -cp <classes> server.SeeMeeServer [stubs/server-data.txt]
 * Tests:  SeeMeeServer s = SeeMeeServer.start();  ...  s.stop();
 *         (start() reads the data file named by the system property server.data)
 */
package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class SeeMeeServer {

    /** The port every host of the program uses. */
    public static final int PORT = 8080;

    /** Base of the URLs the server hands out for pictures and videos. */
    static final String BASE = "http://app.example:" + PORT;

    /** Picture shown for an account that has none (and the program's default avatar). */
    public static final String DEFAULT_PICTURE = BASE + "/TestSeeMee/pictures/avatar.png";

    /** Where the ad banner's link leads. */
    public static final String AD_PAGE = BASE + "/ad/page";

    // ------------------------------------------------------------------ state

    /** An account; its id is its e-mail address. */
    public static final class Account {
        public final String id;
        public volatile String password;
        public volatile String name;
        public volatile String phone;
        /** premium, professional or inactive. */
        public volatile String mode;
        public volatile int currentPackageId = -1;
        /** Longest recording the login allows, in seconds. */
        public volatile int maxVideoDurationSecs = 60;
        /** Packages offered to a professional account. */
        public final List<Package> packages = new ArrayList<>();
        /** The account's followers (friends), in order. */
        public final List<Follower> followers = new ArrayList<>();
        /** Name of the uploaded picture under /TestSeeMee/pictures/, or null. */
        volatile String picture;

        Account(String id, String password, String name, String phone, String mode) {
            this.id = id;
            this.password = password;
            this.name = name;
            this.phone = phone;
            this.mode = mode;
        }

        String pictureUrl() {
            return picture == null ? DEFAULT_PICTURE : BASE + "/TestSeeMee/pictures/" + picture;
        }
    }

    public record Package(int id, String title, int price, int days, String description) {
    }

    public record Follower(String name, String contact) {
    }

    public record Comment(String accountId, String text) {
    }

    /** A shared video with its text; delivered to its recipients at publishTime. */
    public static final class Message {
        public final String referId;
        public final String senderId;
        public final String text;
        public final long publishTime;
        final byte[] video;
        /** Contacts (phone numbers or e-mail addresses) it is delivered to. */
        public final Set<String> recipients = new LinkedHashSet<>();
        public final Set<String> likes = new LinkedHashSet<>();
        public final Set<String> dislikes = new LinkedHashSet<>();
        public final List<Comment> comments = new ArrayList<>();

        Message(String referId, String senderId, String text, long publishTime, byte[] video) {
            this.referId = referId;
            this.senderId = senderId;
            this.text = text;
            this.publishTime = publishTime;
            this.video = video;
        }

        String url(String kind) {
            return BASE + "/TestSeeMee/videos/" + referId + "/" + kind + ".3gp";
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final Map<String, Integer> requestCounts = new HashMap<>();
    /** Password reminders sent by forgotPassword: "<phone>: <text>". */
    private final List<String> reminders = new ArrayList<>();
    /** Recommendations: "<account id> -> <name> <contact>". */
    private final List<String> recommendations = new ArrayList<>();
    private final BillingPortal portal = new BillingPortal();
    private int nextReferId = 1001;

    private final ServerSocket socket;
    private final Thread acceptThread;

    // ------------------------------------------------------------------ start and stop

    /** Starts the server with the data file named by the system property server.data. */
    public static SeeMeeServer start() throws IOException {
        return start(Paths.get(System.getProperty("server.data", "stubs/server-data.txt")));
    }

    /** Starts the server on 127.0.0.1:8080, seeded from dataFile. */
    public static SeeMeeServer start(Path dataFile) throws IOException {
        return new SeeMeeServer(dataFile);
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        Path data = Paths.get(args.length > 0 ? args[0] : System.getProperty("server.data", "stubs/server-data.txt"));
        SeeMeeServer server = start(data);
        System.out.println("Server listening on 127.0.0.1:" + PORT + " with " + data);
        server.acceptThread.join();
    }

    private SeeMeeServer(Path dataFile) throws IOException {
        load(dataFile);
        pictures.put("avatar.png", placeholderPng());
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT));
        acceptThread = new Thread(this::acceptLoop, "server-accept");
        acceptThread.setDaemon(true);
        acceptThread.start();
    }

    /** Stops accepting requests and frees the port. */
    public void stop() {
        try {
            socket.close();
            acceptThread.join(5000);
        } catch (IOException | InterruptedException ex) {
            // closing is all that is wanted
        }
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                Thread t = new Thread(() -> serve(s), "server-request");
                t.setDaemon(true);
                t.start();
            } catch (IOException ex) {
                if (!socket.isClosed()) {
                    ex.printStackTrace();
                }
            }
        }
    }

    // ------------------------------------------------------------------ what tests may read

    /** How many requests came for this path. */
    public synchronized int requests(String path) {
        return requestCounts.getOrDefault(path, 0);
    }

    public synchronized Account account(String id) {
        return accounts.get(id.toLowerCase(Locale.ROOT));
    }

    public synchronized List<Message> messages() {
        return new ArrayList<>(messages);
    }

    public synchronized List<String> reminders() {
        return new ArrayList<>(reminders);
    }

    public synchronized List<String> recommendations() {
        return new ArrayList<>(recommendations);
    }

    public synchronized byte[] video(String referId) {
        Message m = message(referId);
        return m == null ? null : m.video.clone();
    }

    // ------------------------------------------------------------------ seed data

    /**
     * Lines of "kind | field | field ...", '#' starts a comment:
     * account | id (e-mail) | password | name | phone | mode | current package id
     * package | account id | package id | title | price | days | description
     * follower | account id | name | contact
     */
    private void load(Path file) throws IOException {
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\s*\\|\\s*");
            switch (f[0]) {
                case "account" -> {
                    Account a = new Account(f[1], f[2], f[3], f[4], f[5]);
                    a.currentPackageId = Integer.parseInt(f[6]);
                    accounts.put(f[1].toLowerCase(Locale.ROOT), a);
                }
                case "package" -> account(f[1]).packages.add(new Package(Integer.parseInt(f[2]), f[3],
                        Integer.parseInt(f[4]), Integer.parseInt(f[5]), f[6]));
                case "follower" -> account(f[1]).followers.add(new Follower(f[2], f[3]));
                default -> throw new IOException("Unknown line in " + file + ": " + line);
            }
        }
    }

    /** A blank placeholder picture. */
    private static byte[] placeholderPng() throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.LIGHT_GRAY);
        g.fillRect(0, 0, 48, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ HTTP

    /** A request as read from the socket. */
    static final class Request {
        String method;
        String path;
        /** Query parameters, values as sent (still percent-encoded). */
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> headers = new HashMap<>();
        byte[] body = new byte[0];

        String param(String name) {
            return decode(query.get(name));
        }
    }

    /** A reply: status, content type and bytes. */
    record Reply(int status, String type, byte[] body) {
        static Reply json(String json) {
            return new Reply(200, "application/json", json.getBytes(StandardCharsets.US_ASCII));
        }
    }

    private void serve(Socket s) {
        try (s) {
            s.setSoTimeout(30000);
            InputStream in = s.getInputStream();
            Request req = read(in);
            if (req == null) {
                return;
            }
            Reply reply;
            try {
                reply = route(req);
            } catch (RuntimeException ex) {
                ex.printStackTrace();
                reply = new Reply(500, "text/plain", ("Server error: " + ex).getBytes(StandardCharsets.US_ASCII));
            }
            // the query carries passwords, so only the path is logged
            System.out.println("[server] " + req.method + " " + req.path + " -> " + reply.status());
            synchronized (this) {
                requestCounts.merge(req.path, 1, Integer::sum);
            }
            OutputStream out = s.getOutputStream();
            String head = "HTTP/1.1 " + reply.status() + (reply.status() == 200 ? " OK" : " Error") + "\r\n"
                    + "Content-Type: " + reply.type() + "\r\n"
                    + "Content-Length: " + reply.body().length + "\r\n"
                    + "Connection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.US_ASCII));
            if (!"HEAD".equals(req.method)) {
                out.write(reply.body());
            }
            out.flush();
        } catch (SocketException ex) {
            // the client went away
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /** Reads one request; accepts raw spaces in the request line and any body framing. */
    static Request read(InputStream in) throws IOException {
        String line = readLine(in);
        if (line == null || line.isEmpty()) {
            return null;
        }
        Request req = new Request();
        int first = line.indexOf(' ');
        int last = line.lastIndexOf(" HTTP/");
        if (first < 0) {
            throw new IOException("Bad request line");
        }
        req.method = line.substring(0, first).toUpperCase(Locale.ROOT);
        String target = (last > first ? line.substring(first + 1, last) : line.substring(first + 1)).strip();
        if (target.startsWith("http://") || target.startsWith("https://")) {
            int slash = target.indexOf('/', target.indexOf("//") + 2);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        int q = target.indexOf('?');
        req.path = q < 0 ? target : target.substring(0, q);
        if (q >= 0) {
            parseForm(target.substring(q + 1), req.query);
        }
        for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
            int colon = h.indexOf(':');
            if (colon > 0) {
                req.headers.put(h.substring(0, colon).strip().toLowerCase(Locale.ROOT), h.substring(colon + 1).strip());
            }
        }
        String length = req.headers.get("content-length");
        if (length != null) {
            req.body = in.readNBytes(Integer.parseInt(length));
        } else if ("chunked".equalsIgnoreCase(req.headers.get("transfer-encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int size; (size = Integer.parseInt(readLine(in).split(";")[0].strip(), 16)) > 0; readLine(in)) {
                body.write(in.readNBytes(size));
            }
            for (String t = readLine(in); t != null && !t.isEmpty(); t = readLine(in)) {
                // trailers
            }
            req.body = body.toByteArray();
        }
        return req;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        if (c == -1 && line.size() == 0) {
            return null;
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    /** Splits a=b&c=d, skipping empty segments; values stay as sent. */
    static void parseForm(String text, Map<String, String> into) {
        for (String part : text.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String key = decodeOnce(eq < 0 ? part : part.substring(0, eq)).strip();
            into.putIfAbsent(key, eq < 0 ? "" : part.substring(eq + 1));
        }
    }

    private static final Pattern ESCAPE = Pattern.compile("%[0-9A-Fa-f]{2}");

    /** Decodes a value sent encoded once or twice; '+' stays '+'. */
    static String decode(String raw) {
        if (raw == null) {
            return null;
        }
        String once = decodeOnce(raw);
        return ESCAPE.matcher(once).find() ? decodeOnce(once) : once;
    }

    static String decodeOnce(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && ESCAPE.matcher(s.substring(i, i + 3)).matches()) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c < 0x100) {
                out.write(c);
            } else {
                out.writeBytes(String.valueOf(c).getBytes(StandardCharsets.UTF_8));
            }
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** The first file part of a multipart body, found by the delimiter on its first line. */
    static byte[] attachment(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int eol = text.indexOf("\r\n");
        if (!text.startsWith("--") || eol < 0) {
            return null;
        }
        String delimiter = text.substring(0, eol);
        int start = text.indexOf("\r\n\r\n", eol);
        int end = text.indexOf("\r\n" + delimiter, start);
        if (start < 0 || end < 0) {
            return null;
        }
        return text.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    // ------------------------------------------------------------------ routes

    private Reply route(Request req) {
        String path = req.path;
        if (path.startsWith("/portal/")) {
            Map<String, String> form = new HashMap<>();
            parseForm(new String(req.body, StandardCharsets.ISO_8859_1), form);
            form.replaceAll((k, v) -> decode(v));
            return switch (path) {
                case "/portal/sveetSub" -> Reply.json(portal.subscribe(form));
                case "/portal/sveetUnSub" -> Reply.json(portal.unsubscribe(form));
                default -> notFound();
            };
        }
        if (path.startsWith("/TestSeeMee/pictures/")) {
            return picture(path.substring("/TestSeeMee/pictures/".length()));
        }
        if (path.startsWith("/TestSeeMee/images/")) {
            return programPicture(path.substring("/TestSeeMee/images/".length()));
        }
        if (path.startsWith("/TestSeeMee/videos/")) {
            return videoFile(path.substring("/TestSeeMee/videos/".length()));
        }
        if (path.equals("/ad/page")) {
            return new Reply(200, "text/html", ("<html><head><title>Advertisement</title></head><body>"
                    + "<p>Share short videos with your friends.</p>"
                    + "<p>Record, share now or later, and see who liked them.</p>"
                    + "</body></html>").getBytes(StandardCharsets.US_ASCII));
        }
        synchronized (this) {
            return switch (path) {
                case "/TestSeeMee/login" -> login(req);
                case "/TestSeeMee/register" -> register(req);
                case "/TestSeeMee/editProfile" -> editProfile(req);
                case "/TestSeeMee/changePassword" -> changePassword(req);
                case "/TestSeeMee/forgotPassword" -> forgotPassword(req);
                case "/TestSeeMee/getFollowers", "/app/getFollowers", "/TestApp/getFollowers",
                        "/TestService/getFollowers" -> getFollowers(req);
                case "/TestSeeMee/updateFollowers" -> updateFollowers(req);
                case "/TestSeeMee/recommend" -> recommend(req);
                case "/TestSeeMee/upload" -> upload(req);
                case "/TestSeeMee/sveets" -> inbox(req);
                case "/TestSeeMee/outBox" -> outbox(req);
                case "/TestSeeMee/forward" -> forward(req);
                case "/TestSeeMee/comment" -> rate(req, "comment");
                case "/TestSeeMee/like" -> rate(req, "like");
                case "/TestSeeMee/unLike" -> rate(req, "unLike");
                default -> notFound();
            };
        }
    }

    private static Reply notFound() {
        return new Reply(404, "text/plain", "Not found".getBytes(StandardCharsets.US_ASCII));
    }

    private static Reply status(String status) {
        return Reply.json(Json.object("status", status));
    }

    /** The password as sent matches when it equals the account's, as sent or decoded once or twice. */
    private static boolean passwordMatches(Account a, String raw) {
        if (raw == null) {
            return false;
        }
        String once = decodeOnce(raw);
        return a.password.equals(raw) || a.password.equals(once) || a.password.equals(decodeOnce(once));
    }

    /** The account named by sveeterId whose password is given, or null. */
    private Account auth(Request req) {
        String id = req.param("sveeterId");
        Account a = id == null ? null : accounts.get(id.strip().toLowerCase(Locale.ROOT));
        return a != null && passwordMatches(a, req.query.get("password")) ? a : null;
    }

    /** The last ten digits of a phone number, or the e-mail address in lower case. */
    static String contactKey(String contact) {
        String c = contact.strip().toLowerCase(Locale.ROOT);
        if (c.indexOf('@') >= 0) {
            return c;
        }
        String digits = c.replaceAll("[^0-9]", "");
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }

    private boolean isContactOf(Account a, String contact) {
        String key = contactKey(contact);
        return !key.isEmpty() && (key.equals(contactKey(a.id)) || key.equals(contactKey(a.phone)));
    }

    private Message message(String referId) {
        for (Message m : messages) {
            if (m.referId.equals(referId)) {
                return m;
            }
        }
        return null;
    }

    private Reply login(Request req) {
        String email = req.param("emailId");
        Account a = email == null ? null : accounts.get(email.strip().toLowerCase(Locale.ROOT));
        if (a == null) {
            return status("invalidUser");
        }
        if (!passwordMatches(a, req.query.get("password"))) {
            return status("invalidPassword");
        }
        if (a.mode.equals("inactive")) {
            return status("inActiveAccount");
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", "success");
        reply.put("mode", a.mode);
        reply.put("currentPackageId", a.currentPackageId);
        reply.put("sveeterName", a.name);
        reply.put("sveeterId", a.id);
        reply.put("phoneNumber", a.phone);
        reply.put("maxVideoDurationSecs", a.maxVideoDurationSecs);
        reply.put("picture", a.pictureUrl());
        if (a.mode.equals("professional")) {
            List<Object> packages = new ArrayList<>();
            for (Package p : a.packages) {
                packages.add(Map.of("packageId", p.id(), "packageTitle", p.title(), "price", p.price(),
                        "durationDays", p.days(), "packageDescription", p.description()));
            }
            reply.put("availablePackages", packages);
        }
        return Reply.json(Json.write(reply));
    }

    private Reply register(Request req) {
        String name = req.param("name");
        String email = req.param("emailId");
        String password = decodeOnce(req.query.getOrDefault("password", ""));
        String phone = req.param("phoneNumber");
        if (blank(name) || blank(email) || blank(password) || blank(phone)) {
            return status("missingFields");
        }
        String key = email.strip().toLowerCase(Locale.ROOT);
        if (accounts.containsKey(key)) {
            return status("userAlreadyExist");
        }
        Account a = new Account(email.strip(), password, name.strip(), phone.strip(), "premium");
        savePicture(a, req);
        accounts.put(key, a);
        return status("success");
    }

    private Reply editProfile(Request req) {
        Account a = auth(req);
        if (a == null) {
            return status("invalidPassword");
        }
        String name = req.param("name");
        String phone = req.param("phoneNumber");
        if (!blank(name)) {
            a.name = name.strip();
        }
        if (!blank(phone)) {
            a.phone = phone.strip();
        }
        savePicture(a, req);
        return Reply.json(Json.object("status", "success", "picture", a.pictureUrl()));
    }

    /** Keeps the picture of a request with isPic=1 as the account's picture. */
    private void savePicture(Account a, Request req) {
        if ("1".equals(req.param("isPic"))) {
            byte[] png = attachment(req.body);
            if (png != null && png.length > 0) {
                a.picture = a.id.replaceAll("[^A-Za-z0-9]", "_") + "_" + (System.currentTimeMillis() % 100000) + ".png";
                pictures.put(a.picture, png);
            }
        }
    }

    private Reply changePassword(Request req) {
        Account a = auth(req);
        String newPassword = decodeOnce(req.query.getOrDefault("newPassword", ""));
        if (a == null || blank(newPassword)) {
            return status("failure");
        }
        a.password = newPassword;
        return status("success");
    }

    private Reply forgotPassword(Request req) {
        String email = req.param("emailId");
        String phone = req.param("phoneNumber");
        Account a = email == null ? null : accounts.get(email.strip().toLowerCase(Locale.ROOT));
        if (a == null || phone == null || !contactKey(phone).equals(contactKey(a.phone))) {
            return status("failure");
        }
        reminders.add(a.phone + ": your password is " + a.password);
        return status("success");
    }

    private static List<Object> followersJson(Account a) {
        List<Object> list = new ArrayList<>();
        for (Follower f : a.followers) {
            list.add(Map.of("name", f.name(), "contact", f.contact()));
        }
        return list;
    }

    private Reply getFollowers(Request req) {
        Account a = auth(req);
        if (a == null) {
            return Reply.json(Json.object("status", "invalidPassword", "followers", List.of()));
        }
        return Reply.json(Json.object("status", "success", "followers", followersJson(a)));
    }

    private Reply updateFollowers(Request req) {
        Account a = auth(req);
        if (a == null) {
            return status("invalidPassword");
        }
        Map<?, ?> change;
        try {
            change = (Map<?, ?>) Json.parse(req.param("requestJson"));
        } catch (RuntimeException ex) {
            return status("badRequest");
        }
        if (change.get("delete") instanceof List<?> delete) {
            for (Object contact : delete) {
                String key = contactKey(String.valueOf(contact));
                a.followers.removeIf(f -> contactKey(f.contact()).equals(key));
            }
        }
        if (change.get("add") instanceof List<?> add) {
            for (Object o : add) {
                if (o instanceof Map<?, ?> f && f.get("contact") != null) {
                    String contact = String.valueOf(f.get("contact")).strip();
                    String name = f.get("name") == null ? contact : String.valueOf(f.get("name")).strip();
                    String key = contactKey(contact);
                    if (!key.isEmpty() && a.followers.stream().noneMatch(x -> contactKey(x.contact()).equals(key))) {
                        a.followers.add(new Follower(name, contact));
                    }
                }
            }
        }
        return Reply.json(Json.object("status", "success", "followers", followersJson(a)));
    }

    private Reply recommend(Request req) {
        Account a = auth(req);
        String name = req.param("name");
        String contact = req.param("contact");
        if (a == null || blank(contact)) {
            return status("failure");
        }
        recommendations.add(a.id + " -> " + (name == null ? "" : name.strip()) + " " + contact.strip());
        return status("success");
    }

    private static final Pattern PHONE_NUMBER = Pattern.compile("'?phoneNumber'?\\s*:([^}]*?)(?:,\\s*'?blogRequestId|})");

    /** Contacts from "[a, b]", "a,b" or ["a","b"]; an entry "name: contact" gives its contact. */
    static List<String> contactList(String text) {
        List<String> list = new ArrayList<>();
        if (text == null) {
            return list;
        }
        String t = text.strip();
        if (t.startsWith("[")) {
            t = t.substring(1);
        }
        if (t.endsWith("]")) {
            t = t.substring(0, t.length() - 1);
        }
        for (String entry : t.split(",")) {
            String c = entry.strip();
            if (c.length() >= 2 && (c.startsWith("\"") || c.startsWith("'"))) {
                c = c.substring(1, c.length() - 1).strip();
            }
            if (c.indexOf(':') >= 0) {
                c = c.substring(c.lastIndexOf(':') + 1).strip();
            }
            if (!c.isEmpty()) {
                list.add(c);
            }
        }
        return list;
    }

    private Reply upload(Request req) {
        String id = req.param("sveeterId");
        Account a = id == null ? null : accounts.get(id.strip().toLowerCase(Locale.ROOT));
        if (a == null || a.mode.equals("inactive")) {
            return status("invalidUser");
        }
        if (!passwordMatches(a, req.query.get("password"))) {
            return status("invalidPassword");
        }
        byte[] video = attachment(req.body);
        if (video == null || video.length == 0) {
            return status("noVideo");
        }
        long publishTime;
        try {
            publishTime = Long.parseLong(req.param("publishTime").strip());
        } catch (RuntimeException ex) {
            publishTime = 0;
        }
        long now = System.currentTimeMillis();
        String text = req.param("message");
        Message m = new Message(String.valueOf(nextReferId++), a.id.toLowerCase(Locale.ROOT), text == null ? "" : text,
                publishTime > now ? publishTime : now, video);
        List<String> to = contactList(req.param("contacts"));
        String phoneNumbers = req.param("phoneNumbers");
        if (phoneNumbers != null) {
            Matcher matcher = PHONE_NUMBER.matcher(phoneNumbers);
            while (matcher.find()) {
                to.addAll(contactList(matcher.group(1)));
            }
        }
        if (to.isEmpty()) {
            for (Follower f : a.followers) {
                to.add(f.contact());
            }
        }
        m.recipients.addAll(to);
        messages.add(m);
        return Reply.json(Json.object("status", "success", "referId", m.referId));
    }

    private static Map<String, Object> urls(Message m) {
        Map<String, Object> urls = new LinkedHashMap<>();
        urls.put("histream", m.url("histream"));
        urls.put("lostream", m.url("lostream"));
        urls.put("hidownload", m.url("hidownload"));
        urls.put("lodownload", m.url("lodownload"));
        return urls;
    }

    private List<Object> commentsJson(Message m) {
        List<Object> list = new ArrayList<>();
        for (Comment c : m.comments) {
            Account by = accounts.get(c.accountId());
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("picture", by == null ? DEFAULT_PICTURE : by.pictureUrl());
            o.put("msisdn", by == null ? "" : by.phone);
            o.put("name", by == null ? c.accountId() : by.name);
            o.put("comment", c.text());
            list.add(o);
        }
        return list;
    }

    private boolean receives(Account a, Message m) {
        for (String contact : m.recipients) {
            if (isContactOf(a, contact)) {
                return true;
            }
        }
        return false;
    }

    private Reply inbox(Request req) {
        Account a = auth(req);
        if (a == null) {
            return Reply.json(Json.object("status", "invalidPassword", "sveets", List.of()));
        }
        long now = System.currentTimeMillis();
        List<Object> sveets = new ArrayList<>();
        List<Message> newestFirst = new ArrayList<>(messages);
        Collections.reverse(newestFirst);
        for (Message m : newestFirst) {
            if (m.publishTime > now || !receives(a, m)) {
                continue;
            }
            Account sender = accounts.get(m.senderId);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("message", m.text);
            o.put("phoneNumber", sender.phone);
            o.put("name", blank(sender.name) ? sender.id : sender.name);
            o.put("referId", m.referId);
            o.put("unLike", m.dislikes.size());
            o.put("like", m.likes.size());
            o.put("picture", sender.pictureUrl());
            o.put("sveeturls", urls(m));
            o.put("comments", commentsJson(m));
            sveets.add(o);
        }
        return Reply.json(Json.object("status", "success", "sveets", sveets));
    }

    private Reply outbox(Request req) {
        Account a = auth(req);
        if (a == null) {
            return Reply.json(Json.object("status", "invalidPassword", "sveets", List.of()));
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
        List<Object> sveets = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            if (m.senderId.equals(a.id.toLowerCase(Locale.ROOT))) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("message", m.text);
                o.put("referId", m.referId);
                o.put("sentTime", format.format(new Date(m.publishTime)));
                o.put("sveeturls", urls(m));
                sveets.add(o);
            }
        }
        return Reply.json(Json.object("status", "success", "sveets", sveets));
    }

    private Reply forward(Request req) {
        Account a = auth(req);
        Message m = message(req.param("referId") == null ? "" : req.param("referId").strip());
        List<String> to = contactList(req.param("contacts"));
        if (a == null || m == null || to.isEmpty() || !(m.senderId.equals(a.id.toLowerCase(Locale.ROOT)) || receives(a, m))) {
            return status("failure");
        }
        m.recipients.addAll(to);
        return status("success");
    }

    /** comment, like and unLike: change the message, then answer with its counts and comments. */
    private Reply rate(Request req, String what) {
        Account a = auth(req);
        Message m = message(req.param("referId") == null ? "" : req.param("referId").strip());
        if (a == null || m == null) {
            return status("failure");
        }
        String key = a.id.toLowerCase(Locale.ROOT);
        switch (what) {
            case "like" -> {
                m.dislikes.remove(key);
                m.likes.add(key);
            }
            case "unLike" -> {
                m.likes.remove(key);
                m.dislikes.add(key);
            }
            default -> {
                String text = req.param("comment");
                if (blank(text)) {
                    return status("failure");
                }
                m.comments.add(new Comment(key, text.strip()));
            }
        }
        return Reply.json(Json.object("status", "success", "like", m.likes.size(), "unLike", m.dislikes.size(),
                "comments", commentsJson(m)));
    }

    private synchronized Reply picture(String name) {
        byte[] png = pictures.get(name);
        return png == null ? notFound() : new Reply(200, "image/png", png);
    }

    /** The program's own pictures (the PNG files of its jar, found on the class path). */
    private static Reply programPicture(String name) {
        if (!name.matches("[A-Za-z0-9_]+\\.png")) {
            return notFound();
        }
        try (InputStream in = SeeMeeServer.class.getResourceAsStream("/" + name)) {
            return in == null ? notFound() : new Reply(200, "image/png", in.readAllBytes());
        } catch (IOException ex) {
            return notFound();
        }
    }

    /** /TestSeeMee/videos/<referId>/<histream|lostream|hidownload|lodownload>.3gp */
    private synchronized Reply videoFile(String rest) {
        int slash = rest.indexOf('/');
        Message m = slash < 0 ? null : message(rest.substring(0, slash));
        return m == null ? notFound() : new Reply(200, "video/3gpp", m.video);
    }

    private static boolean blank(String s) {
        return s == null || s.isBlank();
    }
}
