package com.zennenix.livevideocall.events;

import realtime.socket.client.SocketClient;

public interface SocketListener {
    /** Called on the main thread once the socket is connected. */
    void onSocketReady(SocketClient socket);

    /** Called on the main thread with each "livevideocall" event's JSONObject. */
    void onEventReceived(Object... params);
}
