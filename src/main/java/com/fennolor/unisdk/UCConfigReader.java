package com.fennolor.unisdk;

import android.app.Activity;

import com.fennolor.sdk.core.config.ConfigReader;

/**
 * The UC channel's config reader: keeps the UC cp id and game id where UCSDK reads them.
 */
public class UCConfigReader extends ConfigReader
{
    public static String CHANNEL_CPID;
    public static String CHANNEL_GAMEID;

    public UCConfigReader(Activity activity)
    {
        super(activity);
        CHANNEL_CPID = getInitConfig().get("uc_cpId").getStringValue();
        CHANNEL_GAMEID = getInitConfig().get("uc_gameId").getStringValue();
    }
}
