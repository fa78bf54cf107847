package com.zennenix.livevideocall.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The call settings that the server serves, parsed by Gson from its config answer.
 */
public class CallInfo implements Serializable {
    private HashMap<String, Object> config;

    public HashMap<String, Object> getConfig() {
        return config;
    }
}
