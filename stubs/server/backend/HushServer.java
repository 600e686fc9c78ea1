/*
 * Runs an in-process HTTP and socket.io server on loopback. The constructor builds one HushState,
 * hands it to HushRest and HushSocket, and puts the Http handler into each channel pipeline ahead
 * of socket.io's packet handler, so /api/ and /img/ requests are answered there and everything
 * else passes on to socket.io. For /api/, parse turns the body into a Body: multipart parts are
 * split on the boundary bytes, otherwise the body is read as a JSON object, and anything else
 * leaves the fields empty. HushRest.handle then runs under a lock on the shared state. A null
 * result becomes a 404, and an "_http" entry in the result map sets the status and is removed
 * before the map is written as JSON. /img/ serves a file from the state's temp folder by its plain
 * name. An exception on either path gives a 500 with its message. stop() shuts down socket.io and
 * deletes the temp folder's files and then the folder.
 */
package backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.Transport;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpUtil;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.QueryStringDecoder;

/**
 * Stands in for the app's backend. One loopback port serves the REST calls under /api/, the
 * uploaded files under /img/ and the chat's socket.io (engine.io 3, as the app's client speaks).
 * The app's single setting is the root, e.g. HushConstants.setServer(server.baseUrl()).
 * <pre>
 *   HushServer s = HushServer.start(0);   // 0 = a free port
 *   ... s.baseUrl() ... s.socketUrl() ...
 *   s.stop();
 * </pre>
 * Standalone: java backend.HushServer [port] (default 5000).
 */
public final class HushServer {

    static final int MAX_BODY = 64 << 20;
    static final Gson GSON = new Gson();

    final HushState state;
    final HushRest rest;
    private final SocketIOServer io;
    private final int port;

    private HushServer(int port) throws IOException {
        this.port = port;
        state = new HushState();
        rest = new HushRest(state);
        Configuration c = new Configuration();
        c.setHostname("127.0.0.1");
        c.setPort(port);
        c.setMaxHttpContentLength(MAX_BODY);
        c.setMaxFramePayloadLength(MAX_BODY);
        c.setHttpCompression(false);
        c.getSocketConfig().setReuseAddress(true);
        // long polling only: an event sent while a client switches to websocket could be lost
        c.setTransports(Transport.POLLING);
        io = new SocketIOServer(c);
        // REST and files are answered ahead of socket.io's own handlers; other requests pass on.
        io.setPipelineFactory(new SocketIOChannelInitializer() {
            @Override
            protected void addSocketioHandlers(ChannelPipeline pipeline) {
                super.addSocketioHandlers(pipeline);
                pipeline.addBefore(PACKET_HANDLER, "hushHttp", new Http());
            }
        });
        new HushSocket(state, io);
        io.start();
    }

    /** Starts on 127.0.0.1:port; 0 picks a free port. */
    public static HushServer start(int port) throws IOException {
        if (port == 0) {
            try (ServerSocket s = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
                port = s.getLocalPort();
            }
        }
        return new HushServer(port);
    }

    public int port() {
        return port;
    }

    /** Server root; REST is baseUrl() + "/api/", files baseUrl() + "/img/...". */
    public String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    /** socket.io URL (default namespace); the same root as REST. */
    public String socketUrl() {
        return baseUrl();
    }

    public void stop() {
        io.stop();
        try (java.util.stream.Stream<Path> files = Files.list(state.dir)) {
            files.forEach(p -> p.toFile().delete());
            Files.deleteIfExists(state.dir);
        } catch (IOException ignored) {
        }
    }

    public static void main(String[] args) throws IOException {
        HushServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 5000);
        System.out.println("Backend stand-in at " + s.baseUrl() + " (REST /api/, files /img/, socket.io); run the app with -Dhush.server=" + s.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
    }

    /** A request body: JSON fields, or multipart text parts and file parts. */
    static final class Body {
        JsonObject json = new JsonObject();
        final Map<String, String> text = new HashMap<>();
        final Map<String, Part> files = new HashMap<>();

        String s(String key) {
            if (text.containsKey(key)) return text.get(key);
            JsonElement e = json.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        Integer i(String key) {
            Double d = d(key);
            return d == null ? null : d.intValue();
        }

        Double d(String key) {
            try {
                return Double.valueOf(s(key).trim());
            } catch (RuntimeException e) {
                return null;
            }
        }

        /** An uploaded file, or null when the part is missing or empty (an unchanged slot). */
        Part file(String key) {
            Part p = files.get(key);
            return p == null || p.data.length == 0 ? null : p;
        }
    }

    static final class Part {
        final String name;
        final byte[] data;

        Part(String name, byte[] data) {
            this.name = name;
            this.data = data;
        }
    }

    static Body parse(String type, byte[] raw) {
        Body b = new Body();
        Matcher m = Pattern.compile("(?i)multipart/.*boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (m.find()) {
            multipart(raw, m.group(1).getBytes(StandardCharsets.ISO_8859_1), b);
        } else if (raw.length > 0) {
            try {
                JsonObject o = GSON.fromJson(new String(raw, StandardCharsets.UTF_8), JsonObject.class);
                if (o != null) b.json = o;
            } catch (RuntimeException ignored) {
                // not JSON: the fields count as missing
            }
        }
        return b;
    }

    private static void multipart(byte[] raw, byte[] boundary, Body b) {
        byte[] dash = new byte[boundary.length + 2];
        dash[0] = dash[1] = '-';
        System.arraycopy(boundary, 0, dash, 2, boundary.length);
        byte[] gap = {'\r', '\n', '\r', '\n'};
        int at = find(raw, dash, 0);
        while (at >= 0) {
            int start = at + dash.length + 2;
            int head = find(raw, gap, start);
            int next = head < 0 ? -1 : find(raw, dash, head + 4);
            if (next < 0) return;
            String h = new String(raw, start, head - start, StandardCharsets.UTF_8);
            String name = attr(h, "name"), file = attr(h, "filename");
            byte[] data = Arrays.copyOfRange(raw, head + 4, Math.max(head + 4, next - 2));
            if (name != null) {
                if (file == null) b.text.put(name, new String(data, StandardCharsets.UTF_8));
                else b.files.put(name, new Part(file, data));
            }
            at = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int find(byte[] a, byte[] p, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) {
                if (a[i + j] != p[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    /** Netty handler for /api/ and /img/ requests. */
    private final class Http extends ChannelInboundHandlerAdapter {
        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) {
            if (!(msg instanceof FullHttpRequest)) {
                ctx.fireChannelRead(msg);
                return;
            }
            FullHttpRequest req = (FullHttpRequest) msg;
            String path = new QueryStringDecoder(req.uri()).path();
            String low = path.toLowerCase();
            if (!low.startsWith("/api/") && !low.startsWith("/img/")) {
                ctx.fireChannelRead(msg);
                return;
            }
            int code = 200;
            String type = "application/json; charset=utf-8";
            byte[] out;
            try {
                if (low.startsWith("/img/")) {
                    String name = path.substring(path.lastIndexOf('/') + 1);
                    Path f = state.dir.resolve(name);
                    if (name.matches("[\\w.-]+") && Files.isRegularFile(f)) {
                        out = Files.readAllBytes(f);
                        String t = URLConnection.guessContentTypeFromName(name);
                        type = t != null ? t : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
                    } else {
                        code = 404;
                        type = "text/plain";
                        out = "no such file".getBytes(StandardCharsets.UTF_8);
                    }
                } else {
                    String route = path.substring(5).trim().replaceAll("/+$", "");
                    Body body = parse(req.headers().get(HttpHeaderNames.CONTENT_TYPE), ByteBufUtil.getBytes(req.content()));
                    String host = req.headers().get(HttpHeaderNames.HOST);
                    Map<String, Object> res;
                    synchronized (state) {
                        res = rest.handle(req.method().name(), route, body, req.headers().get(HttpHeaderNames.AUTHORIZATION),
                                "http://" + (host != null ? host : "127.0.0.1:" + port));
                    }
                    if (res == null) {
                        code = 404;
                        res = HushRest.fail("no such call: " + req.method() + " " + route);
                    }
                    Object http = res.remove("_http");
                    if (http != null) code = (Integer) http;
                    out = GSON.toJson(res).getBytes(StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                e.printStackTrace();
                code = 500;
                out = GSON.toJson(HushRest.fail(String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
            } finally {
                req.release();
            }
            FullHttpResponse res = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.valueOf(code), Unpooled.wrappedBuffer(out));
            res.headers().set(HttpHeaderNames.CONTENT_TYPE, type).setInt(HttpHeaderNames.CONTENT_LENGTH, out.length);
            boolean keep = HttpUtil.isKeepAlive(req);
            HttpUtil.setKeepAlive(res, keep);
            if (keep) ctx.writeAndFlush(res);
            else ctx.writeAndFlush(res).addListener(ChannelFutureListener.CLOSE);
        }
    }
}
