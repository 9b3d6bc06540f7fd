/*
 * Writes one info log line per step code under the tag BiLogHelper, with the channel and child ids
 * set at construction, e.g. "channel 53 child 1 step 20110".
 */
package com.fennolor.nx.bilogutil;

import android.util.Log;

/** Logs the step codes of a channel SDK's stages. */
public class BiLogHelper
{
    private static final String TAG = "BiLogHelper";
    private final int channelId;
    private final String childId;

    public BiLogHelper(int channelId, String childId)
    {
        this.channelId = channelId;
        this.childId = childId;
    }

    public void LogStepCode(int code)
    {
        Log.i(TAG, "channel " + channelId + " child " + childId + " step " + code);
    }
}
