package com.fennolor.unisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import cn.uc.gamesdk.UCGameSdk;

import com.fennolor.sdk.core.open.SDKBase;
import com.fennolor.sdk.core.open.SDKInterface;
import com.fennolor.sdk.core.open.UserInfo;
import com.fennolor.sdk.core.param.OrderParams;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UCSDKTest
{
    private final List<String> outcomes = new ArrayList<>();
    /**
     * A null message prints as "null", as in "SUCCEED: null" for logout.
     */
    private final SDKInterface.ResultCallBack callBack = (result, msg) -> outcomes.add(result + ": " + msg);
    private final UCSDK sdk = new UCSDK();

    @After
    public void tearDown() { sdk.onDestroy(null); }

    private void init(boolean login)
    {
        sdk.init(Robolectric.buildActivity(Activity.class).setup().get(), callBack);
        ShadowLooper.idleMainLooper();
        if (login) {
            sdk.login(callBack);
            ShadowLooper.idleMainLooper();
        }
        outcomes.clear();
    }

    private void pay(String ext)
    {
        OrderParams orderParams = new OrderParams();
        orderParams.setPrice(1999);
        // The suffix goes inside the JSON object, so pay("") sends an ext with no Extra key.
        orderParams.setExt("{\"NotifyUrl\":\"http://localhost/notify\",\"UserId\":\"12345$abc\"" + ext + "}");
        sdk.pay(orderParams, callBack);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void initSucceedsAndLogsItsSteps()
    {
        sdk.init(Robolectric.buildActivity(Activity.class).setup().get(), callBack);
        ShadowLooper.idleMainLooper();
        // Log lines such as "channel 53 child 1 step 20110" are cut to their step code. They are
        // appended after the idle, so the init outcome already delivered comes first.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BiLogHelper")) {
            outcomes.add(item.msg.replace("channel 53 child 1 step ", ""));
        }
        assertEquals(List.of("SUCCEED: init success", "20110", "20120", "20130"), outcomes);
    }

    @Test
    public void loginSetsTheAccountAndFailsBeforeInitIsDelivered()
    {
        init(true);
        assertEquals("$ysuc", sdk.getAccount().getUserId());
        // The token is 36 hex digits and dashes, as in a UUID, then "$" and the app id 1000100.
        assertTrue(sdk.getAccount().getToken().matches("[0-9a-f-]{36}\\$1000100"));
        sdk.init(Robolectric.buildActivity(Activity.class).setup().get(), callBack);
        sdk.login(callBack);
        assertEquals(List.of("FAILED: AliNotInitException:cn.uc.gamesdk.exception.AliNotInitException: sdk not initialized"), outcomes);
    }

    @Test
    public void logoutSucceedsOnlyWhenLoggedIn()
    {
        init(true);
        sdk.logout(callBack);
        ShadowLooper.idleMainLooper();
        sdk.logout(callBack);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("SUCCEED: null", "FAILED: logout out failed"), outcomes);
    }

    @Test
    public void payIsCancelledUnpaidSucceedsPaidAndFailsOnAnExtMissingAKey() throws Exception
    {
        init(true);
        pay(",\"Extra\":{\"sign\":\"s\"}");
        Field paid = UCGameSdk.class.getDeclaredField("paid");
        paid.setAccessible(true);
        paid.set(UCGameSdk.defaultSdk(), true);
        try {
            pay(",\"Extra\":{\"sign\":\"s\"}");
        } finally {
            paid.set(UCGameSdk.defaultSdk(), false);
        }
        pay("");
        assertEquals(List.of("CANCELLED: user cancel pay", "SUCCEED: pay success", "FAILED: pay failed info"), outcomes);
        assertEquals("网络繁忙，请重新支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backKeyExitsThroughTheCallback()
    {
        // Before init the key is not handled and the callback is not called, which the final list
        // check confirms.
        assertFalse(sdk.onKeyDown(KeyEvent.KEYCODE_BACK, null, () -> outcomes.add("no activity")));
        init(false);
        assertTrue(sdk.onKeyDown(KeyEvent.KEYCODE_BACK, null, () -> outcomes.add("exit")));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("exit"), outcomes);
    }

    @Test
    public void submitUserInfoKeepsOnlyLogin()
    {
        UserInfo login = new UserInfo();
        sdk.submitUserInfo(SDKBase.UserInfoType.LOGIN, login, null);
        sdk.submitUserInfo(SDKBase.UserInfoType.LEVEL_UP, new UserInfo(), null);
        // LEVEL_UP leaves the stored login info in place.
        assertSame(login, sdk.mUserInfo);
    }

    @Test
    public void channelIdentityAndCustomActionsComeFromTheConfig()
    {
        init(false);
        assertEquals(53, sdk.getChannelId());
        assertEquals("UC", sdk.getChannelName());
        assertEquals("1000100", sdk.getChannelAppid());
        HashMap<String, String> args = new HashMap<>();
        args.put("key", "uc_cpId");
        // uc_cpId is found in the init section. The unknown "share" action gives null without a
        // callback, so only one outcome is recorded.
        assertEquals("20001", sdk.customAction("getConfig", args, outcomes::add));
        assertNull(sdk.customAction("share", args, outcomes::add));
        assertEquals(List.of("20001"), outcomes);
    }

    @Test
    public void noOutcomeArrivesAfterDestroy()
    {
        init(true);
        sdk.logout(callBack);
        // The logout event still queued at destroy reaches no callback after the idle.
        sdk.onDestroy(() -> outcomes.add("destroyed"));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("destroyed"), outcomes);
    }
}
