package callserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's call server, which can't be had: it serves the call config over HTTP
 * and pairs callers over Socket.IO. A "defaultVideo" event waits until a second caller asks, then
 * both get {"eventName":"defaultVideo","roomId":...}; "hangup" and a disconnect leave the line.
 * Run: CallServer [httpPort socketPort], by default 8089 8090, the ports of the app's settings.
 */
public class CallServer {

    static final String CONFIG = "{\"config\":{\"iceServers\":[{\"urls\":\"stun:localhost:3478\"}]}}";

    private final HttpServer http;
    private final SocketIOServer socket;
    private final List<SocketIOClient> waiting = new ArrayList<>();

    public CallServer(int httpPort, int socketPort) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", httpPort), 0);
        http.createContext("/config", exchange -> {
            byte[] body = CONFIG.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        Configuration config = new Configuration();
        config.setHostname("localhost");
        config.setPort(socketPort);
        config.getSocketConfig().setReuseAddress(true);
        socket = new SocketIOServer(config);
        socket.addEventListener("livevideocall", Map.class, (client, data, ack) -> {
            if ("defaultVideo".equals(data.get("eventName"))) {
                match(client);
            } else if ("hangup".equals(data.get("eventName"))) {
                leave(client);
            }
        });
        socket.addDisconnectListener(this::leave);
    }

    public CallServer start() {
        http.start();
        socket.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        socket.stop();
    }

    private synchronized void match(SocketIOClient client) {
        waiting.remove(client);
        if (waiting.isEmpty()) {
            waiting.add(client);
            return;
        }
        Map<String, Object> room = new LinkedHashMap<>();
        room.put("eventName", "defaultVideo");
        room.put("roomId", UUID.randomUUID().toString());
        waiting.remove(0).sendEvent("livevideocall", room);
        client.sendEvent("livevideocall", room);
    }

    private synchronized void leave(SocketIOClient client) {
        waiting.remove(client);
    }

    public static void main(String[] args) throws IOException {
        new CallServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089,
                args.length > 1 ? Integer.parseInt(args[1]) : 8090).start();
    }
}
