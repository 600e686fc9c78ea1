package backend;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's backend: the in-memory data of the replacement server. Callers lock
 * the instance while they read or change it. Uploaded files live in a temp folder.
 */
final class HushState {

    static final class User {
        int id, online, safeMode, timeKey, message = 1, snaps = 1, likes = 1, privateMode, seenLikes;
        String name, email, password, dob, gender, city, country, about = "", deviceId;
        String image = "", interest = "both", pin = "";
        Double lat, lng;
        /** relationship, friends, fun, intellegent_conversation, nothing_specific: 0 or 1. */
        int[] flags = new int[5];
        /** Gallery images by slot number 1..5. */
        TreeMap<Integer, Img> gallery = new TreeMap<>();
        Match match;
    }

    static final class Img {
        int id, user, number;
        String file;
    }

    /** Matching profile: search ranges plus four media slots (type "1" image, "2" video). */
    static final class Match {
        int id;
        String distance = "", startAge = "", endAge = "", interest = "";
        String[] media = {"", "", "", ""}, type = {"", "", "", ""}, thumb = {"", "", "", ""};
    }

    /** A friend request; status 0 pending, 1 accepted. */
    static final class Req {
        int from, to, status;
        String time;
    }

    static final class Story {
        int id, user;
        long at;
        String name, file, thumb, datetime, duration, type, filter;
        Set<Integer> seen = new LinkedHashSet<>();
    }

    static final class Chat {
        int id, from, to;
        String username, type, message, image, datetime, duration, pin, filter, thumb = "";
    }

    static final String[] FLAGS = {"relationship", "friends", "fun", "intellegent_conversation", "nothing_specific"};
    static final long STORY_LIFE = 24L * 3600 * 1000;

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    /** Keyed by pair(a, b). */
    final Map<String, Req> requests = new LinkedHashMap<>();
    /** Directed edges "a>b": a likes b, a blocked b, a passed on b in matching. */
    final Set<String> likes = new LinkedHashSet<>(), blocks = new LinkedHashSet<>(), passes = new HashSet<>();
    /** "a>b" -> CUSTOM_NOTIFY value a chose for the conversation with b. */
    final Map<String, String> notify = new HashMap<>();
    final List<String> reports = new ArrayList<>();
    final Map<Integer, Story> stories = new LinkedHashMap<>();
    final Map<Integer, Chat> chats = new LinkedHashMap<>();
    final Path dir;
    int seq;

    HushState() throws IOException {
        dir = Files.createTempDirectory("hush-files");
    }

    static String edge(int a, int b) {
        return a + ">" + b;
    }

    static String pair(int a, int b) {
        return Math.min(a, b) + "-" + Math.max(a, b);
    }

    User user(Integer id) {
        return id == null ? null : users.get(id);
    }

    User byEmail(String email) {
        for (User u : users.values()) {
            if (u.email.equalsIgnoreCase(email.trim())) return u;
        }
        return null;
    }

    String login(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.id);
        return t;
    }

    Req req(int a, int b) {
        return requests.get(pair(a, b));
    }

    boolean friends(int a, int b) {
        Req r = req(a, b);
        return r != null && r.status == 1;
    }

    /** 1 when either side blocked the other, else null (the app lists only null). */
    Integer blockstatus(int a, int b) {
        return blocks.contains(edge(a, b)) || blocks.contains(edge(b, a)) ? 1 : null;
    }

    int likeCount(int u) {
        int n = 0;
        for (String e : likes) {
            if (e.endsWith(">" + u)) n++;
        }
        return n;
    }

    boolean live(Story s) {
        return System.currentTimeMillis() - s.at < STORY_LIFE;
    }

    /** Stores an upload under a fresh name and returns that name. */
    String save(String kind, String original, byte[] data) throws IOException {
        String ext = "jpg";
        Matcher m = Pattern.compile("\\.([A-Za-z0-9]{1,5})$").matcher(original == null ? "" : original);
        if (m.find()) ext = m.group(1).toLowerCase();
        String name = kind + "_" + (++seq) + "_" + UUID.randomUUID().toString().substring(0, 8) + "." + ext;
        Files.write(dir.resolve(name), data);
        return name;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Normalises a birth date to YYYY-MM-DD (also takes D-M-YYYY); null when it is no date. */
    static String dob(String s) {
        if (s == null) return null;
        Matcher m = Pattern.compile("^(\\d{4})[-/.](\\d{1,2})[-/.](\\d{1,2})$").matcher(s.trim());
        Matcher r = Pattern.compile("^(\\d{1,2})[-/.](\\d{1,2})[-/.](\\d{4})$").matcher(s.trim());
        try {
            if (m.find()) return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))).toString();
            if (r.find()) return LocalDate.of(Integer.parseInt(r.group(3)), Integer.parseInt(r.group(2)), Integer.parseInt(r.group(1))).toString();
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    static int age(User u) {
        return Period.between(LocalDate.parse(u.dob), LocalDate.now()).getYears();
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Whether a gender fits an interest "male", "female" or "both" (first letters compared). */
    static boolean fits(String interest, String gender) {
        if (interest == null || interest.isEmpty() || interest.equalsIgnoreCase("both")) return true;
        return gender != null && !gender.isEmpty() && Character.toLowerCase(gender.charAt(0)) == Character.toLowerCase(interest.charAt(0));
    }
}
