/*
 * Parses the JSON asset once, in the constructor, into three maps keyed by section name, each
 * holding a Param per entry of that section. The getters return those cached maps themselves, not
 * copies, so a caller's changes show up for every later reader.
 */
package com.fennolor.sdk.core.config;

import android.app.Activity;

import com.fennolor.sdk.core.param.Param;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads sdk_config.json from the Activity's assets: init, login and pay objects of string entries.
 */
public class ConfigReader
{
    private final HashMap<String, HashMap<String, Param>> configs = new HashMap<>();

    public ConfigReader(Activity activity)
    {
        try (InputStream in = activity.getAssets().open("sdk_config.json")) {
            JSONObject config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (String name : new String[] {"init", "login", "pay"}) {
                // getJSONObject throws JSONException when a section is absent or not an object, so
                // all three sections must be present.
                JSONObject section = config.getJSONObject(name);
                HashMap<String, Param> params = new HashMap<>();
                for (Iterator<String> keys = section.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    params.put(key, new Param(section.getString(key)));
                }
                configs.put(name, params);
            }
        } catch (IOException | JSONException e) {
            // Read and parse errors become an unchecked exception, so a bad asset fails
            // construction instead of leaving sections unset.
            throw new IllegalStateException("cannot read sdk_config.json", e);
        }
    }

    public HashMap<String, Param> getInitConfig() { return configs.get("init"); }

    public HashMap<String, Param> getLoginConfig() { return configs.get("login"); }

    public HashMap<String, Param> getPayConfig() { return configs.get("pay"); }
}
