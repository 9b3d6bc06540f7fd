/*
 * Walks one UCSDK through init, login, user-info submission, pay, logout, the back key and
 * destroy, printing each outcome. Outcomes come back through the main looper, so each request is
 * followed by idleMainLooper before the next step reads its effects.
 */
package com.fennolor.unisdk;

import android.app.Activity;
import android.view.KeyEvent;

import com.fennolor.sdk.core.open.SDKBase;
import com.fennolor.sdk.core.open.SDKInterface;
import com.fennolor.sdk.core.open.UserInfo;
import com.fennolor.sdk.core.param.OrderParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A game's part: runs each job once and prints the outcomes. Not a test: the README starts it. */
@RunWith(RobolectricTestRunner.class)
public class UCSDKExample
{
    /**
     * Builds a callback that prints the step before the result, e.g. "init SUCCEED: init success".
     */
    private static SDKInterface.ResultCallBack printer(String step)
    {
        return (result, msg) -> System.out.println(step + " " + result + ": " + msg);
    }

    @Test
    public void run()
    {
        UCSDK sdk = new UCSDK();
        sdk.init(Robolectric.buildActivity(Activity.class).setup().get(), printer("init"));
        ShadowLooper.idleMainLooper();
        sdk.login(printer("login"));
        ShadowLooper.idleMainLooper();
        // Read after the login outcome has run, so the account holds the user id and token.
        System.out.println("user id " + sdk.getAccount().getUserId() + ", token " + sdk.getAccount().getToken());
        sdk.submitUserInfo(SDKBase.UserInfoType.LOGIN, new UserInfo(), null);
        OrderParams order = new OrderParams();
        order.setPrice(1999);
        // Without its Extra object this ext makes the pay fail, as UCSDKTest checks.
        order.setExt("{\"NotifyUrl\":\"http://localhost/notify\",\"UserId\":\"12345$abc\",\"Extra\":{\"sign\":\"0123abcd\"}}");
        sdk.pay(order, printer("pay"));
        ShadowLooper.idleMainLooper();
        sdk.logout(printer("logout"));
        ShadowLooper.idleMainLooper();
        // The exit callback prints only after the next idle.
        System.out.println("back key handled " + sdk.onKeyDown(KeyEvent.KEYCODE_BACK, null, () -> System.out.println("exit confirmed")));
        ShadowLooper.idleMainLooper();
        sdk.onDestroy(() -> System.out.println("destroyed"));
    }
}
