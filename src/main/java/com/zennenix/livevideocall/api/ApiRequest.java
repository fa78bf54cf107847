package com.zennenix.livevideocall.api;

public class ApiRequest {
    /** What a request asks for, handed back with its answer. */
    public enum Type {
        APPRTC
    }
}
