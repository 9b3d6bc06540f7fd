/*
 * Forwards a debug message to Android's Log.d under the given tag.
 */
package com.fennolor.sdk.core.util;

import android.util.Log;

public final class LogUtil
{
    public static void d(String tag, String msg) { Log.d(tag, msg); }
}
