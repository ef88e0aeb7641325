// Stand-in for the aggregation host SDK's configuration: it reads the host's configuration of this channel from
// channel_conf.json beside this file.
package com.shjuhe.sdk.config;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class Configurationer {

    private final JSONObject conf;

    private Configurationer(JSONObject conf) {
        this.conf = conf;
    }

    public static Configurationer getChannelConf() throws JSONException {
        try (InputStream in = Configurationer.class.getResourceAsStream("channel_conf.json")) {
            return new Configurationer(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new JSONException(e.toString());
        }
    }

    public Object getValue(String key) throws JSONException {
        return conf.get(key);
    }
}
