/*
 * Answers the app's REST calls from HushState. handle() first pulls each all-digit path segment
 * into a list of numbers and replaces it with "#", giving a lowercase "method path" key, and
 * resolves the bearer token to the signed-in user. A switch on that key then runs one case per
 * call, reading the Body, changing HushState's shared collections and building the answer with m,
 * ok, fail or failMsg. core, gallery, media, chat and story turn stored records into the field
 * names the app reads. url() uses the host that the current handle call stored, so those links are
 * only right inside handle.
 */
package backend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.HushServer.Body;
import backend.HushServer.Part;
import backend.HushState.Chat;
import backend.HushState.Img;
import backend.HushState.Match;
import backend.HushState.Req;
import backend.HushState.Story;
import backend.HushState.User;

/**
 * Stands in for the app's backend: the REST calls of RetroInterface, answered from HushState.
 * Every answer has Status (1 done, 0 refused); a refusal names its reason under "Message" where
 * the app's class reads Message as text, else under "error" (a key the app ignores).
 */
final class HushRest {

    // The values HushConstants gives these codes.
    static final String LIKE = "0", UNLIKE = "1", BLOCK = "1", UNBLOCK = "0", ACCEPT = "1", DELETE_ALL = "all";
    /**
     * MEDIA and SLOTS run in parallel: index i names the media field and the type field of
     * matching-profile slot i, for both media() and the slot delete.
     */
    static final String[] MEDIA = {"image", "image_one", "image_two", "image_three"};
    static final String[] SLOTS = {"type", "type1", "type2", "type3"};

    private final HushState st;
    /**
     * Stored at the start of each handle call and read by url(); it is not passed to the helpers.
     */
    private String host;

    HushRest(HushState st) {
        this.st = st;
    }

    /**
     * Arguments are read alternately as key and value, so an odd count throws
     * ArrayIndexOutOfBoundsException. A LinkedHashMap keeps the keys in the order given.
     */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    /**
     * Status goes in first; a "Status" pair in kv would overwrite it.
     */
    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> r = m("Status", 1);
        r.putAll(m(kv));
        return r;
    }

    static Map<String, Object> fail(String why) {
        return m("Status", 0, "error", why);
    }

    static Map<String, Object> failMsg(String why) {
        return m("Status", 0, "Message", why);
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * Only a kept value is trimmed: or("  x ", "d") gives "x", or(" ", "d") gives "d", and def
     * itself is returned as given.
     */
    static String or(String s, String def) {
        return blank(s) ? def : s.trim();
    }

    /** Seconds as plain digits ("10s" gives "10"); def when there are none. */
    static String secs(String s, String def) {
        // Every non-digit is dropped, not only a unit, so "1.5s" gives "15".
        String d = s == null ? "" : s.replaceAll("\\D", "");
        return d.isEmpty() ? def : d;
    }

    private String url(String file) {
        // A null file gives the folder link with nothing after the slash.
        return host + "/img/user/" + (file == null ? "" : file);
    }

    private Map<String, Object> core(User u) {
        return m("id", u.id, "user_name", u.name, "email", u.email, "dob", u.dob, "gender", u.gender, "city", u.city,
                "country", u.country, "about", u.about, "profile_image", url(u.image));
    }

    /**
     * With full set, each imagename is an absolute link; otherwise it is the bare stored file
     * name.
     */
    private List<Map<String, Object>> gallery(User u, boolean full) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Img i : u.gallery.values()) {
            l.add(m("id", i.id, "userid", u.id, "imagename", full ? url(i.file) : i.file, "number", i.number));
        }
        return l;
    }

    /**
     * Writes every slot into x itself: slot 0 uses "image", "type" and "thumb", and slot 2 uses
     * "image_two", "type2" and "thumb2".
     */
    private static Map<String, Object> media(Map<String, Object> x, Match mt) {
        for (int i = 0; i < 4; i++) {
            x.put(MEDIA[i], mt.media[i]);
            x.put(SLOTS[i], mt.type[i]);
            x.put("thumb" + (i == 0 ? "" : i), mt.thumb[i]);
        }
        return x;
    }

    private static Map<String, Object> chat(Chat c) {
        return m("chatid", c.id, "userid", c.from, "friendid", c.to, "username", c.username, "messagetype", c.type, "message", c.message,
                "image", c.image, "datetime", c.datetime, "duration", c.duration, "filter_password", c.pin, "image_filter", c.filter, "thumb", c.thumb);
    }

    private static Map<String, Object> story(Story s) {
        return m("storyid", s.id, "userid", s.user, "name", s.name, "image", s.file, "thumb", s.thumb, "datetime", s.datetime,
                "duration", s.duration, "type", s.type, "image_filter", s.filter, "seencount", s.seen.size());
    }

    /**
     * Returns null both for an unknown id and for the caller's own id, so no call can target
     * oneself.
     */
    private User other(User me, Body b, String key) {
        User o = st.user(b.i(key));
        return o == me ? null : o;
    }

    /** Answers one call; null when no call has this method and path. */
    Map<String, Object> handle(String method, String route, Body b, String token, String host) throws IOException {
        // Records the host for url() before any helper builds a link.
        this.host = host;
        List<Integer> n = new ArrayList<>();
        // Only whole segments count. For "user/profile/12/7", n becomes [12, 7] and the key
        // becomes "get user/profile/#/#", while "v2" in a segment stays as it is.
        Matcher num = Pattern.compile("(?<=^|/)-?\\d+(?=/|$)").matcher(route);
        while (num.find()) n.add(Integer.valueOf(num.group()));
        String key = (method + " " + num.replaceAll("#")).toLowerCase();
        // The "Bearer " prefix is stripped case-insensitively. A missing header looks up the empty
        // string.
        String t = token == null ? "" : token.replaceFirst("(?i)^bearer ", "").trim();
        User auth = st.user(st.tokens.get(t));
        // me is the first number in the path and two is the second, each looked up as a user id.
        User me = n.isEmpty() ? null : st.user(n.get(0));
        User two = n.size() < 2 ? null : st.user(n.get(1));
        // Only signup, login and forgot work without a valid token. chatdelete also carries an
        // _http entry of 401 in that case.
        if (!key.matches("post user/(signup|login|forgot)") && auth == null) {
            Map<String, Object> r = fail("not logged in");
            if (key.equals("delete user-chat/chatdelete")) r.put("_http", 401);
            return r;
        }
        // Only the first path number must be a user. The second can be something else, such as the
        // story id in seenstories.
        if (!n.isEmpty() && me == null) return fail("User not found");
        switch (key) {
            case "post user/signup": {
                // HushState.dob gives null when the date does not parse, which the check two lines
                // down rejects.
                String name = b.s("Name"), email = b.s("Email"), pass = b.s("Password"), dob = HushState.dob(b.s("Dob"));
                if (blank(name) || blank(email) || blank(pass)) return failMsg("Name, Email and Password are required");
                if (dob == null) return failMsg("Dob must be a date (YYYY-MM-DD)");
                if (st.byEmail(email) != null) return failMsg("This email is already registered");
                User u = new User();
                // st.seq is one counter shared by users, images, stories and matching profiles, so
                // an id is never reused across these kinds.
                u.id = ++st.seq;
                u.name = name.trim();
                u.email = email.trim();
                u.password = pass;
                u.dob = dob;
                u.gender = or(b.s("Gender"), "");
                u.city = or(b.s("City"), "");
                u.country = or(b.s("Country"), "");
                u.deviceId = b.s("Device_id");
                u.lat = b.d("User_lat");
                u.lng = b.d("User_long");
                // Every non-empty uploaded part is saved in turn, and the last one becomes the
                // profile image.
                for (Part p : b.files.values()) {
                    if (p.data.length > 0) u.image = st.save("user", p.name, p.data);
                }
                st.users.put(u.id, u);
                return ok("Message", "Registered successfully", "id", u.id);
            }
            case "post user/login": {
                User u = blank(b.s("Email")) ? null : st.byEmail(b.s("Email"));
                // A failed login still carries an empty token.
                if (u == null || !u.password.equals(b.s("Password"))) return m("Status", 0, "token", "", "error", "wrong email or password");
                // The device id changes only when the call sends one.
                if (b.s("Device_id") != null) u.deviceId = b.s("Device_id");
                return ok("Message", core(u), "token", st.login(u));
            }
            case "post user/forgot": {
                if (blank(b.s("Email"))) return failMsg("Email is required");
                User u = st.byEmail(b.s("Email"));
                if (u == null) return failMsg("No account has this email");
                // The new password is the first 8 characters of a random UUID, which are hex
                // digits with no hyphen.
                u.password = UUID.randomUUID().toString().substring(0, 8);
                // No mail goes out: the server log stands in for the mailbox.
                System.out.println("[mail to " + u.email + "] new password: " + u.password);
                return ok("Message", "A new password has been sent to " + u.email);
            }
            case "post user/change": {
                User u = st.user(b.i("user_id"));
                if (u == null) return failMsg("User not found");
                if (blank(b.s("newpassword"))) return failMsg("New password is required");
                // The stored password must equal oldpassword exactly before newpassword replaces
                // it.
                if (!u.password.equals(b.s("oldpassword"))) return failMsg("Old password is incorrect");
                u.password = b.s("newpassword");
                return ok("Message", "Password changed successfully");
            }
            case "post others/online": {
                User u = st.user(b.i("user_id"));
                // Both fields are required; status is stored as given.
                if (u == null || b.i("status") == null) return fail("user_id and status are required");
                u.online = b.i("status");
                return ok();
            }
            case "get user/profile/#": {
                Map<String, Object> x = core(me);
                x.putAll(m("passwordpin", me.pin, "interest", me.interest, "safe_mode", me.safeMode,
                        "likecount", st.likeCount(me.id), "seencount", Math.min(me.seenLikes, st.likeCount(me.id))));
                // FLAGS and me.flags are read by the same index, five entries each.
                for (int i = 0; i < 5; i++) x.put(HushState.FLAGS[i], me.flags[i]);
                return ok("Message", x, "imagename", gallery(me, false));
            }
            case "get user/profile/#/#": {
                if (two == null) return fail("User not found");
                Req r = st.req(me.id, two.id);
                Map<String, Object> x = core(two);
                x.putAll(m("likecount", st.likeCount(two.id), "private_mode_status", two.privateMode, "onlinestatus", two.online,
                        "requeststatus", r == null ? null : r.status, "user_one", r == null ? null : r.from,
                        "likestatus", st.likes.contains(HushState.edge(me.id, two.id)) ? 0 : null, "blockstatus", st.blockstatus(me.id, two.id)));
                return ok("Message", x, "imagename", gallery(two, true));
            }
            case "put user/profile": {
                User u = st.user(b.i("user_id"));
                if (u == null) return fail("User not found");
                if (b.s("about_me") != null) u.about = b.s("about_me");
                Double lat = b.d("User_lat"), lng = b.d("User_long");
                // A location changes only when both coordinates come and are not both zero, so (0,
                // 0) counts as no fix.
                if (lat != null && lng != null && (lat != 0 || lng != 0)) {
                    u.lat = lat;
                    u.lng = lng;
                }
                for (int i = 0; i < 5; i++) {
                    Integer f = b.i(HushState.FLAGS[i]);
                    // Any non-zero flag is stored as 1.
                    if (f != null) u.flags[i] = f != 0 ? 1 : 0;
                }
                Part p = b.file("Profile_image");
                if (p != null) u.image = st.save("user", p.name, p.data);
                String[] slots = {"image", "image1", "image2", "image3", "image4"};
                for (int i = 0; i < 5; i++) {
                    // Only slot image1 falls back to the part "imageSkretch", and only when image1
                    // itself is missing.
                    p = b.file(slots[i]) != null || i != 1 ? b.file(slots[i]) : b.file("imageSkretch");
                    if (p == null) continue;
                    // The app's grid packs photos to the front, so after a delete a slot's own number
                    // may be held by another photo: a new one then takes the lowest free number.
                    int nr = i + 1;
                    // The scan runs only while number i+1 is taken, going from 5 down and keeping
                    // the last free number, which is the lowest. For i=0 with 1, 2 and 4 taken, it
                    // sets 5, then 3, so nr=3. When 1 to 5 are all taken, nr stays i+1 and that
                    // photo's file is replaced.
                    for (int k = 5; k >= 1 && u.gallery.containsKey(i + 1); k--) if (!u.gallery.containsKey(k)) nr = k;
                    Img g = u.gallery.get(nr);
                    if (g == null) {
                        g = new Img();
                        g.id = ++st.seq;
                        g.user = u.id;
                        g.number = nr;
                        u.gallery.put(g.number, g);
                    }
                    // An existing Img keeps its id and number; only the file changes.
                    g.file = st.save("user", p.name, p.data);
                }
                List<Map<String, Object>> imgs = new ArrayList<>();
                for (Img g : u.gallery.values()) imgs.add(m("userimage", g.file));
                return ok("Message", m("id", u.id, "about", u.about), "userimage", imgs);
            }
            case "put user/imageupdate": {
                Img g = null;
                for (User u : st.users.values()) {
                    // Every user's gallery is searched for image_id; the ownership check follows.
                    for (Img i : u.gallery.values()) if (b.i("image_id") != null && i.id == b.i("image_id")) g = i;
                }
                Part p = b.file("image");
                // Only the signed-in user's own photo can be replaced.
                if (g == null || g.user != auth.id) return fail("Image not found");
                if (p == null) return fail("image file is required");
                g.file = st.save("user", p.name, p.data);
                return ok();
            }
            case "delete user/deleteprofilepic": {
                User u = st.user(b.i("user_id"));
                // The number is the gallery key. Removing it leaves the other photos' numbers as
                // they were.
                if (u == null || b.i("number") == null || u.gallery.remove(b.i("number")) == null) return fail("Image not found");
                return ok();
            }
            case "post user/search":
            case "post user-match/matcheduserlist": {
                // The two calls share this code; matcheduserlist adds matching-profile data and
                // skips users without it.
                boolean match = key.endsWith("list");
                User u = st.user(b.i("user_id"));
                if (u == null) return fail("User not found");
                Double lat = b.d("User_lat"), lng = b.d("User_long"), km = b.d("distance");
                if (lat != null && lng != null && (lat != 0 || lng != 0)) {
                    u.lat = lat;
                    u.lng = lng;
                }
                Integer a0 = b.i("start_age"), a1 = b.i("end_age");
                String interest = or(b.s("interest"), u.interest);
                List<String> want = new ArrayList<>();
                for (String w : or(b.s("filter"), "").split(",")) if (!w.trim().isEmpty()) want.add(w.trim());
                List<Map<String, Object>> l = new ArrayList<>();
                for (User o : st.users.values()) {
                    // Users with no stored location are never listed, and neither is anyone when
                    // the caller has none. For the match list, a profile whose four media names
                    // are all empty counts as missing.
                    if (o == u || o.lat == null || u.lat == null || (match && (o.match == null || String.join("", o.match.media).isEmpty()))) continue;
                    // The distance is rounded to two places: 3.14159 km becomes 314.159, rounds to
                    // 314 and ends as 3.14.
                    double d = Math.round(HushState.km(u.lat, u.lng, o.lat, o.lng) * 100) / 100.0;
                    int age = HushState.age(o);
                    // A missing bound does not filter. The interest falls back to the caller's
                    // stored one.
                    if ((km != null && d > km) || (a0 != null && age < a0) || (a1 != null && age > a1) || !HushState.fits(interest, o.gender)) continue;
                    boolean shared = want.isEmpty();
                    // Filter words are OR-ed: one listed flag set to 1 is enough. A word that is
                    // not in FLAGS never matches, so a filter made only of such words excludes
                    // everyone.
                    for (String w : want) shared |= Arrays.asList(HushState.FLAGS).contains(w) && o.flags[Arrays.asList(HushState.FLAGS).indexOf(w)] == 1;
                    if (!shared) continue;
                    Req r = st.req(u.id, o.id);
                    Map<String, Object> x = m("id", o.id, "user_name", o.name, "about", o.about, "distance", d, "age", age,
                            "requeststatus", r == null ? null : r.status, "user_one", r == null ? null : r.from, "blockstatus", st.blockstatus(u.id, o.id));
                    if (match) {
                        // The app puts its own folder before this name.
                        x.putAll(m("profile_image", o.image, "unlikeprofile", st.passes.contains(HushState.edge(u.id, o.id)) ? 1 : null,
                                "match_like_status", st.likes.contains(HushState.edge(u.id, o.id)) ? 1 : null));
                        media(x, o.match);
                    } else {
                        x.putAll(m("profile_image", url(o.image), "onlinestatus", o.online));
                    }
                    l.add(x);
                }
                // Nearest first, by the rounded distance.
                l.sort((x, y) -> Double.compare((Double) x.get("distance"), (Double) y.get("distance")));
                return ok("Message", l);
            }
            case "post user/namesearch": {
                User u = st.user(b.i("user_id"));
                if (u == null) return fail("User not found");
                String q = or(b.s("name"), "").toLowerCase();
                List<Map<String, Object>> l = new ArrayList<>();
                for (User o : st.users.values()) {
                    // An empty query matches nobody. Otherwise the match is a case-insensitive
                    // substring of the name.
                    if (o == u || q.isEmpty() || !o.name.toLowerCase().contains(q)) continue;
                    Req r = st.req(u.id, o.id);
                    l.add(m("id", o.id, "user_name", o.name, "about", o.about, "profile_image", url(o.image), "dob", o.dob, "age", HushState.age(o),
                            "likestatus", st.likes.contains(HushState.edge(u.id, o.id)) ? 0 : null, "blockstatus", st.blockstatus(u.id, o.id),
                            "requeststatus", r == null ? null : r.status, "user_one", r == null ? null : r.from));
                }
                return ok("Message", l);
            }
            case "post user-request/request": {
                User u = st.user(b.i("user_id")), o = other(u, b, "user_id_other");
                if (u == null || o == null) return fail("User not found");
                // A non-null blockstatus between the two stops the request.
                if (st.blockstatus(u.id, o.id) != null) return fail("blocked");
                // Any request already stored for this pair, pending or accepted, stops a new one.
                if (st.req(u.id, o.id) != null) return fail("a request already exists");
                Req r = new Req();
                r.from = u.id;
                r.to = o.id;
                r.time = HushState.now();
                st.requests.put(HushState.pair(u.id, o.id), r);
                return ok();
            }
            case "get user-request/request/#": {
                List<Map<String, Object>> l = new ArrayList<>();
                for (Req r : st.requests.values()) {
                    if (r.to != me.id || r.status != 0) continue;
                    Map<String, Object> x = core(st.user(r.from));
                    x.putAll(m("userid", r.from, "blockstatus", st.blockstatus(me.id, r.from)));
                    // Inserting at the front reverses the map's iteration order.
                    l.add(0, x);
                }
                return ok("Message", l);
            }
            case "post user-request/accept": {
                User u = st.user(b.i("user_id")), o = other(u, b, "user_id_other");
                Req r = u == null || o == null ? null : st.req(u.id, o.id);
                // Only the user the request was sent to can answer it, and only while it is
                // pending.
                if (r == null || r.status != 0 || r.to != u.id) return fail("no pending request from this user");
                if (ACCEPT.equals(b.s("status"))) {
                    r.status = 1;
                    r.time = or(b.s("datetime"), HushState.now());
                } else {
                    // Any status other than ACCEPT deletes the request, so it can be sent again.
                    st.requests.remove(HushState.pair(u.id, o.id));
                }
                return ok();
            }
            case "post user-request/like":
            case "post user/block": {
                User u = st.user(b.i("user_id")), o = other(u, b, "user_id_other");
                // Likes and blocks share this code, but their codes differ: status "1" removes a
                // like yet adds a block.
                boolean like = key.endsWith("like");
                Set<String> set = like ? st.likes : st.blocks;
                String s = b.s("status");
                if (u == null || o == null) return fail("User not found");
                // Edges are directed "from>to" strings, as the parsing of likes elsewhere shows.
                if ((like ? LIKE : BLOCK).equals(s)) set.add(HushState.edge(u.id, o.id));
                else if ((like ? UNLIKE : UNBLOCK).equals(s)) set.remove(HushState.edge(u.id, o.id));
                else return fail("unknown status " + s);
                return ok();
            }
            case "get user-request/like/#": {
                List<Map<String, Object>> l = new ArrayList<>();
                for (String e : st.likes) {
                    User o = st.user(Integer.valueOf(e.substring(0, e.indexOf('>'))));
                    // The '>' anchors the match to the whole target id: for me.id 2, "5>12" does
                    // not end with ">2". Likers with a non-null blockstatus are left out.
                    if (!e.endsWith(">" + me.id) || st.blockstatus(me.id, o.id) != null) continue;
                    Req r = st.req(me.id, o.id);
                    Map<String, Object> x = core(o);
                    x.putAll(m("userid", o.id, "user_one", r == null ? null : r.from));
                    l.add(0, x);
                }
                return ok("Message", l);
            }
            case "get user-stories/seen/#": {
                // Records how many likes existed when they were seen; the own-profile call
                // compares its like count against this.
                me.seenLikes = st.likeCount(me.id);
                return ok();
            }
            case "get user/friendlist/#": {
                List<Map<String, Object>> l = new ArrayList<>();
                int pending = 0;
                for (Req r : st.requests.values()) {
                    // Pending requests sent to me are counted in the same pass that collects
                    // accepted ones.
                    if (r.to == me.id && r.status == 0) pending++;
                    if (r.status != 1 || (r.from != me.id && r.to != me.id)) continue;
                    User f = st.user(r.from == me.id ? r.to : r.from);
                    Map<String, Object> x = core(f);
                    x.putAll(m("blockstatus", st.blockstatus(me.id, f.id), "custom_notification_status", st.notify.get(HushState.edge(me.id, f.id)),
                            "requesttime", r.time));
                    for (Chat c : st.chats.values()) {
                        if (HushState.pair(c.from, c.to).equals(HushState.pair(me.id, f.id))) {
                            // Each chat of the pair overwrites these fields, so the last one in
                            // the chat map's order is reported as the latest message.
                            x.putAll(m("messagetype", c.type, "lastmsg", c.message, "lastmsgtime", c.datetime));
                        }
                    }
                    l.add(x);
                }
                return ok("Message", l, "passwordpin", me.pin, "requestcount", pending);
            }
            case "get user/block/#": {
                List<Map<String, Object>> l = new ArrayList<>();
                for (String e : st.blocks) {
                    // The prefix includes '>', so id 1 does not match edges starting "12>".
                    if (!e.startsWith(me.id + ">")) continue;
                    User o = st.user(Integer.valueOf(e.substring(e.indexOf('>') + 1)));
                    l.add(m("user_two", o.id, "status", 1, "user_name", o.name, "dob", o.dob, "gender", o.gender, "profile_image", url(o.image)));
                }
                return ok("Message", l);
            }
            case "post others/report": {
                User u = st.user(b.i("user_id")), o = other(u, b, "otheruser_id");
                if (u == null || o == null) return fail("User not found");
                // Stored as one text line: reporter>reported, then the given name.
                st.reports.add(u.id + ">" + o.id + " " + b.s("fullname"));
                return ok();
            }
            case "post others/customnotification": {
                User u = st.user(b.i("Userid")), o = other(u, b, "friendid");
                if (u == null || o == null || blank(b.s("status"))) return fail("Userid, friendid and status are required");
                // Kept per directed edge, so each side of a friendship has its own setting.
                st.notify.put(HushState.edge(u.id, o.id), b.s("status").trim());
                return ok();
            }
            case "get user-chat/chatsetting/#": {
                // The user id is reused as both setting ids; the app-setting userid is sent as a
                // string.
                return ok("Message", Collections.singletonList(m("chatsettingid", me.id, "userid", me.id, "safe_mode", me.safeMode, "time_key", me.timeKey)),
                        "appsetting", Collections.singletonList(m("setting_id", me.id, "message", me.message, "snaps", me.snaps, "likes", me.likes,
                                "private_mode_status", me.privateMode, "interest", me.interest, "userid", "" + me.id)));
            }
            case "post user-chat/chatsetting": {
                User u = st.user(b.i("user_id"));
                if (u == null) return fail("User not found");
                // Only the fields that are sent change.
                if (b.i("time_key") != null) u.timeKey = b.i("time_key");
                if (b.i("safe_mode_status") != null) u.safeMode = b.i("safe_mode_status");
                return ok();
            }
            case "post others/appsetting": {
                User u = st.user(b.i("user_id"));
                if (u == null) return fail("User not found");
                if (b.i("message") != null) u.message = b.i("message");
                if (b.i("snaps") != null) u.snaps = b.i("snaps");
                if (b.i("likes") != null) u.likes = b.i("likes");
                if (b.i("private_mode_status") != null) u.privateMode = b.i("private_mode_status");
                // A blank interest keeps the stored one; either way the value is lowercased.
                u.interest = or(b.s("interest"), u.interest).toLowerCase();
                // One gender interest per user: the matching profile follows it.
                if (u.match != null) u.match.interest = u.interest;
                return ok();
            }
            case "post others/setpasswordpin":
            case "put others/setpasswordpin": {
                User u = st.user(b.i("userid"));
                if (u == null || b.s("password") == null) return fail("userid and password are required");
                u.pin = b.s("password").trim();
                return ok();
            }
            case "post user-stories/stories": {
                User u = st.user(b.i("user_id"));
                Part p = b.file("image");
                if (u == null) return failMsg("User not found");
                if (p == null) return failMsg("A story needs a file");
                Story s = new Story();
                s.id = ++st.seq;
                s.user = u.id;
                s.at = System.currentTimeMillis();
                s.name = or(b.s("name"), u.name);
                s.file = st.save("story", p.name, p.data);
                // A missing thumb is stored as "", not null.
                s.thumb = b.file("thumb") == null ? "" : st.save("story", b.file("thumb").name, b.file("thumb").data);
                s.datetime = or(b.s("datetime"), HushState.now());
                // The duration keeps only its digits and defaults to 10 seconds.
                s.duration = secs(b.s("duration"), "10");
                s.type = or(b.s("type"), "image");
                s.filter = or(b.s("image_filter"), "");
                st.stories.put(s.id, s);
                return ok("Message", "Story added successfully");
            }
            case "get user-stories/stories/#": {
                List<Map<String, Object>> l = new ArrayList<>();
                Map<Integer, Story> last = new LinkedHashMap<>();
                last.put(me.id, null);
                for (Story s : st.stories.values()) {
                    if (st.live(s) && (s.user == me.id || (st.friends(me.id, s.user) && st.blockstatus(me.id, s.user) == null))) last.put(s.user, s);
                }
                for (Story s : last.values()) if (s != null) l.add(story(s));
                return ok("Message", l);
            }
            case "get user-stories/allstories/#": {
                List<Map<String, Object>> l = new ArrayList<>();
                for (Story s : st.stories.values()) if (s.user == me.id && st.live(s)) l.add(story(s));
                return ok("Message", l);
            }
            case "delete user-stories/stories": {
                Story s = b.i("storyid") == null ? null : st.stories.get(b.i("storyid"));
                if (s == null) return failMsg("Story not found");
                // Ownership is checked against the token's user, not a body field.
                if (s.user != auth.id) return failMsg("Only its owner can delete a story");
                st.stories.remove(s.id);
                return ok("Message", "Story deleted successfully");
            }
            case "post user-stories/seenstories": {
                User u = st.user(b.i("Seen_user_id"));
                Story s = b.i("Story_id") == null ? null : st.stories.get(b.i("Story_id"));
                if (u == null || s == null) return fail("Story not found");
                // An owner viewing their own story is not counted.
                if (u.id != s.user) s.seen.add(u.id);
                return ok();
            }
            case "get user-stories/seenstories/#/#": {
                // n.get(1) is a story id here, not a user id.
                Story s = st.stories.get(n.get(1));
                if (s == null || s.user != me.id) return fail("Story not found");
                List<Map<String, Object>> l = new ArrayList<>();
                // Bare file name: PlayStoriesActivity joins it to IMAGE_URL.
                for (int v : s.seen) l.add(m("id", v, "name", st.user(v).name, "profile_image", st.user(v).image));
                return ok("Message", l);
            }
            case "get user-chat/getchat/#/#": {
                if (two == null) return fail("User not found");
                List<Map<String, Object>> l = new ArrayList<>();
                for (Chat c : st.chats.values()) {
                    // A chat counts when its pair matches, so messages in both directions come
                    // back.
                    if (HushState.pair(c.from, c.to).equals(HushState.pair(me.id, two.id))) l.add(chat(c));
                }
                // The app reads Status 0 as "no chat yet".
                return m("Status", l.isEmpty() ? 0 : 1, "Message", l, "alldeletedid", new ArrayList<>());
            }
            case "delete user-chat/chatdelete": {
                User u = st.user(b.i("Userid")), f = other(u, b, "friendid");
                if (u == null || f == null) return m("Status", 0, "error", "Userid and friendid are required", "_http", 400);
                Set<Integer> ids = new HashSet<>();
                // Chatid is a comma list; entries that are not all digits are ignored.
                for (String id : or(b.s("Chatid"), "").split(",")) if (id.trim().matches("\\d+")) ids.add(Integer.valueOf(id.trim()));
                boolean all = DELETE_ALL.equals(b.s("deletekey"));
                // The deletekey "all" removes the whole conversation between the two users;
                // otherwise only the listed ids of that pair go.
                st.chats.values().removeIf(c -> HushState.pair(c.from, c.to).equals(HushState.pair(u.id, f.id)) && (all || ids.contains(c.id)));
                return ok();
            }
            case "post user-match/matched":
            case "put user-match/matched": {
                // POST names the owner in the body, and PUT finds the owner of Matchedprofile_id,
                // starting from the token user. Either way, the owner must be the token user.
                User u = key.startsWith("post") ? st.user(b.i("user_id")) : auth;
                for (User o : st.users.values()) {
                    if (key.startsWith("put") && o.match != null && b.i("Matchedprofile_id") != null && o.match.id == b.i("Matchedprofile_id")) u = o;
                }
                if (u == null || u != auth) return fail("User not found");
                if (u.match == null) {
                    u.match = new Match();
                    u.match.id = ++st.seq;
                }
                Match mt = u.match;
                // Each setting takes the sent value, then the stored one, then a default: distance
                // 1, ages 1 to 100, and the user's own interest.
                mt.distance = or(b.s("distance"), or(mt.distance, "1"));
                mt.startAge = or(b.s("start_age"), or(mt.startAge, "1"));
                mt.endAge = or(b.s("end_age"), or(mt.endAge, "100"));
                mt.interest = or(b.s("interest"), or(mt.interest, u.interest));
                for (int i = 0; i < 4; i++) {
                    String sfx = i == 0 ? "" : "" + i, type = b.s("type" + sfx);
                    Part p = b.file("image" + sfx), th = b.file("thumb" + sfx);
                    if (p != null) {
                        mt.media[i] = st.save("match", p.name, p.data);
                        // When no type is sent, a video extension gives "2" and anything else
                        // gives "1"; "clip.MP4" gives "2". A new upload clears the thumb unless a
                        // thumb part comes in the same call.
                        mt.type[i] = or(type, p.name.matches("(?i).*\\.(mp4|3gp|mkv|webm|mov)$") ? "2" : "1");
                        mt.thumb[i] = "";
                    } else if (!blank(type) && !mt.media[i].isEmpty()) {
                        mt.type[i] = type.trim();
                    }
                    if (th != null) mt.thumb[i] = st.save("match", th.name, th.data);
                }
                return ok("Message", "Matching profile saved");
            }
            case "delete user-match/matched": {
                User u = st.user(b.i("user_id"));
                // The type names the slot: "type" is slot 0 and "type3" is slot 3; any other value
                // fails.
                int i = Arrays.asList(SLOTS).indexOf(or(b.s("type"), ""));
                if (u == null || u.match == null || i < 0) return fail("No such media slot");
                u.match.media[i] = u.match.type[i] = u.match.thumb[i] = "";
                return ok();
            }
            case "get user-match/matched/#": {
                // A user with no matching profile gets Status 0 and an empty list.
                if (me.match == null) return m("Status", 0, "Message", new ArrayList<>());
                Match mt = me.match;
                Map<String, Object> x = m("id", mt.id, "user_id", me.id, "interest", mt.interest, "distance", mt.distance,
                        "start_age", mt.startAge, "end_age", mt.endAge);
                for (int i = 0; i < 5; i++) x.put(HushState.FLAGS[i], me.flags[i]);
                return ok("Message", Collections.singletonList(media(x, mt)));
            }
            case "post user-match/likematched":
            case "post user-match/unlikematched": {
                User u = st.user(b.i("user_id")), o = other(u, b, "otheruser_id");
                if (u == null || o == null) return m("Status", 0, "likekey", 0, "error", "User not found");
                String e = HushState.edge(u.id, o.id);
                if (key.contains("unlike")) {
                    // A pass does not remove an existing like.
                    st.passes.add(e);
                    return ok();
                }
                st.likes.add(e);
                st.passes.remove(e);
                // likekey is 1 when the other user already likes this one back, which makes it
                // mutual; a like also clears an earlier pass.
                return ok("likekey", st.likes.contains(HushState.edge(o.id, u.id)) ? 1 : 0);
            }
            default:
                // Null tells the caller that no call has this method and path.
                return null;
        }
    }
}
