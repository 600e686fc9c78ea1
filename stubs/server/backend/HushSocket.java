/*
 * Relays the chat events to the other connected sockets. relay needs a numeric userid and
 * friendid, records the sending socket as that user, and drops the event when either side blocked
 * the other. For message events it stores a Chat under the state lock, saving base64 image or
 * video data as a file whose name replaces the message. The copy goes to every other socket mapped
 * to the friend or not yet mapped to any user.
 */
package backend;

import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.listener.DataListener;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import backend.HushState.Chat;

/**
 * Stands in for the app's backend: the chat events on socket.io. Messages and snaps are stored
 * (getChat returns them) and passed on with "recieved_by" set to the user they are for. A socket
 * counts as a user's once it sends an event as that user (or connects with ?userid=N); until
 * then it gets every event and the app filters on recieved_by.
 */
final class HushSocket {

    static final String[] EVENTS = {"new message", "image message", "video message", "typing", "stop typing", "delete notification"};

    private final HushState st;
    private final SocketIOServer io;
    private final Map<UUID, Integer> who = new ConcurrentHashMap<>();

    @SuppressWarnings({"unchecked", "rawtypes"})
    HushSocket(HushState st, SocketIOServer io) {
        this.st = st;
        this.io = io;
        io.addConnectListener(c -> {
            Integer u = num(c.getHandshakeData().getSingleUrlParam("userid"));
            if (u != null) who.put(c.getSessionId(), u);
        });
        io.addDisconnectListener(c -> who.remove(c.getSessionId()));
        // The app sends its socket id; answering would make it open a namespace of that name.
        io.addEventListener("getid", Object.class, (c, d, ack) -> { });
        for (String ev : EVENTS) {
            io.addEventListener(ev, Map.class, (DataListener<Map>) (c, d, ack) -> relay(ev, c, d));
        }
    }

    static Integer num(Object o) {
        try {
            return o instanceof Number ? ((Number) o).intValue() : Integer.valueOf(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String str(Object o, String def) {
        return o == null ? def : String.valueOf(o);
    }

    private void relay(String ev, SocketIOClient from, Map<String, Object> in) {
        Integer me = num(in.get("userid")), to = num(in.get("friendid"));
        if (me == null || to == null) return;
        who.put(from.getSessionId(), me);
        Map<String, Object> out = new LinkedHashMap<>(in);
        out.put("recieved_by", to);
        synchronized (st) {
            if (st.blockstatus(me, to) != null) return;
            if (ev.endsWith("message")) {
                Chat c = new Chat();
                c.from = me;
                c.to = to;
                c.username = str(in.get("username"), "");
                c.datetime = str(in.get("datetime"), HushState.now());
                c.pin = str(in.get("filter_password"), "");
                c.filter = str(in.get("image_filter"), "");
                c.duration = HushRest.secs(str(in.get("duration"), ""), "");
                c.message = "";
                c.image = "";
                c.type = ev.equals("new message") ? "msg" : ev.startsWith("image") ? "image" : "video";
                try {
                    if (c.type.equals("msg")) {
                        c.message = str(in.get("message"), "");
                    } else {
                        String data = str(in.get("message"), "");
                        byte[] bytes = Base64.getMimeDecoder().decode(data.substring(data.indexOf(',') + 1));
                        c.image = st.save("chat", c.type.equals("image") ? "x.jpg" : "x.mp4", bytes);
                        out.put("message", c.image);
                        out.put("duration", c.duration);
                        out.put("thumb", c.thumb);
                    }
                } catch (Exception e) {
                    System.err.println("dropped " + ev + ": " + e);
                    return;
                }
                c.id = ++st.seq;
                st.chats.put(c.id, c);
                out.put("chatid", c.id);
                out.put("Chatid", c.id);
            }
        }
        for (SocketIOClient c : io.getAllClients()) {
            Integer w = who.get(c.getSessionId());
            if (!c.getSessionId().equals(from.getSessionId()) && (w == null || w.equals(to))) c.sendEvent(ev, out);
        }
    }
}
