/*
 * Keeps one process-wide SocketClient, built from the socket_url resource, and fans its events out
 * to a list of listeners. init creates the client and hooks the connect and livevideocall events
 * once. connect then either reports readiness straight away or starts connecting, in which case
 * the connect event reports it later. Each socket callback is posted to the main looper before
 * listeners are called, and release drops the client so that a later init can build a fresh one.
 */
package com.zennenix.livevideocall.events;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URISyntaxException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import realtime.socket.client.SocketClient;

import strangercall.videoscreencall.livevideochat.chatgirls.girlsfriendvideocall.videolive.R;

/**
 * Owns the one socket to the call server and hands its connection and its "livevideocall"
 * events to the registered listeners on the main thread.
 */
public class SocketManager {

    private static SocketManager instance;
    /**
     * Copy-on-write lets a listener register or unregister itself while the list is being walked,
     * without a ConcurrentModificationException.
     */
    private final List<SocketListener> listeners = new CopyOnWriteArrayList<>();
    private SocketClient client;

    public static synchronized SocketManager getInstance() {
        if (instance == null) {
            instance = new SocketManager();
        }
        return instance;
    }

    public void init(Context context) {
        // A second init while a client exists is ignored, so the handlers are never attached
        // twice.
        if (client != null) {
            return;
        }
        try {
            client = new SocketClient(context.getString(R.string.socket_url));
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return;
        }
        client.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                onMainThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyReady();
                    }
                });
            }
        });
        client.on("livevideocall", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                onMainThread(new Runnable() {
                    @Override
                    public void run() {
                        for (SocketListener listener : listeners) {
                            listener.onEventReceived(args);
                        }
                    }
                });
            }
        });
    }

    public void register(SocketListener listener) {
        // Duplicates are skipped, so a listener registered twice is still called once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(SocketListener listener) {
        listeners.remove(listener);
    }

    public void connect(Context context) {
        if (client.isConnected()) {
            // When already connected, the connect event will not fire again, so readiness is
            // reported directly, on the calling thread.
            notifyReady();
        } else {
            client.connectToWebsocket();
        }
    }

    public void release(Context context) {
        if (client != null) {
            client.disconnect();
            client = null;
        }
    }

    private void notifyReady() {
        // A connect event posted before release may run after the client is gone, and this check
        // drops it.
        if (client == null) {
            return;
        }
        for (SocketListener listener : listeners) {
            listener.onSocketReady(client);
        }
    }

    private static void onMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
