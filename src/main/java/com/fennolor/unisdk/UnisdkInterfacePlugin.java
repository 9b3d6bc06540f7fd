/*
 * Answers the getConfig action by searching the init, login and pay maps in that order for args'
 * "key". It returns the first match and also passes it to the callback when one is given.
 */
package com.fennolor.unisdk;

import com.fennolor.sdk.core.open.SDKBase;
import com.fennolor.sdk.core.open.SDKInterface;
import com.fennolor.sdk.core.param.Param;

import java.util.Arrays;
import java.util.HashMap;

/**
 * The UC channel's custom actions: "getConfig" answers the config entry named by argument "key";
 * other actions give null.
 */
public final class UnisdkInterfacePlugin
{
    public static String onCustomAction(SDKBase sdk, HashMap<String, Param> initConfig, HashMap<String, Param> loginConfig,
                                        HashMap<String, Param> payConfig, String actionId, HashMap<String, String> args,
                                        SDKInterface.CustomActionCallBack callback)
    {
        // Any other action returns null without calling the callback.
        if (!"getConfig".equals(actionId)) {
            return null;
        }
        // All three maps must be non-null. On a duplicate key the earlier map wins: a key in both
        // init and pay gives init's value.
        for (HashMap<String, Param> config : Arrays.asList(initConfig, loginConfig, payConfig)) {
            Param param = config.get(args.get("key"));
            if (param != null) {
                if (callback != null) {
                    callback.onResult(param.getStringValue());
                }
                return param.getStringValue();
            }
        }
        return null;
    }
}
