/*
 * Wraps one Socket.IO socket made for a URL; connecting, emitting, subscribing and disconnecting
 * pass straight through to it.
 */
package realtime.socket.client;

import org.json.JSONObject;

import java.net.URISyntaxException;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * A Socket.IO connection to one server URL.
 */
public class SocketClient {

    private final Socket socket;

    public SocketClient(String url) throws URISyntaxException {
        socket = IO.socket(url);
    }

    public String getSocketId() {
        return socket.id();
    }

    public boolean isConnected() {
        return socket.connected();
    }

    public void connectToWebsocket() {
        socket.connect();
    }

    public void emitEvent(String event, JSONObject data) {
        socket.emit(event, data);
    }

    public void on(String event, Emitter.Listener listener) {
        socket.on(event, listener);
    }

    public void disconnect() {
        // Removes every handler first, so no event, not even the disconnect itself, reaches a
        // listener registered through on.
        socket.off();
        socket.disconnect();
    }
}
