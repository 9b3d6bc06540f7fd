/*
 * Carries the request flow that channel SDKs share. init, login, logout and pay each store the
 * game's callback in a field and then call the subclass's matching Impl method. The subclass later
 * reports through the protected Succeed, Failed or Cancelled methods, which pass the outcome to
 * that stored callback. init must come first, since it stores the Activity and config reader that
 * the getters use. The lifecycle hooks complete their callback at once unless a subclass overrides
 * them.
 */
package com.fennolor.sdk.core.open;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.fennolor.sdk.core.config.ConfigReader;
import com.fennolor.sdk.core.param.OrderParams;
import com.fennolor.sdk.core.param.Param;
import com.fennolor.sdk.core.util.LogUtil;

import java.util.HashMap;
import java.util.UUID;

/**
 * The base class that a game calls. Each request keeps the game's callback for the outcome that the
 * channel's implementation reports.
 */
public abstract class SDKBase implements SDKInterface
{
    public enum UserInfoType { LOGIN, LEVEL_UP }

    private Activity activity;
    private ConfigReader configReader;
    private final Account account = new Account();
    /**
     * There is one callback per request kind: a second request made before the first is answered
     * replaces it, so the earlier caller never hears back.
     */
    private ResultCallBack initCallBack;
    private ResultCallBack loginCallBack;
    private ResultCallBack logoutCallBack;
    private ResultCallBack payCallBack;
    private String commonOrderId;
    private String commonOrderMsg;

    public abstract int getChannelId();

    public abstract String getChannelName();

    protected abstract String getVersion();

    protected abstract ConfigReader getConfigReader();

    public abstract String getChannelAppid();

    protected abstract void initImpl();

    protected abstract void doLoginImpl();

    protected abstract void doLogoutImpl();

    protected abstract void doPayImpl(OrderParams orderParams);

    public abstract void submitUserInfo(UserInfoType submitType, UserInfo userInfo, CompleteCallBack callBack);

    public abstract String getPayInfo(String keyName);

    /**
     * Activity, callback and config reader are stored before initImpl, so the implementation can
     * use getActivity, the config getters and initSucceed from inside it.
     */
    public void init(Activity activity, ResultCallBack callBack)
    {
        this.activity = activity;
        initCallBack = callBack;
        configReader = getConfigReader();
        LogUtil.d(getChannelName(), "init, version " + getVersion());
        initImpl();
    }

    public void login(ResultCallBack callBack)
    {
        loginCallBack = callBack;
        doLoginImpl();
    }

    public void logout(ResultCallBack callBack)
    {
        logoutCallBack = callBack;
        doLogoutImpl();
    }

    public void pay(OrderParams orderParams, ResultCallBack callBack)
    {
        payCallBack = callBack;
        // Each pay call gets a fresh random id; for price 1999 the message reads "order of price
        // 1999".
        commonOrderId = UUID.randomUUID().toString();
        commonOrderMsg = "order of price " + orderParams.getPrice();
        doPayImpl(orderParams);
    }

    /**
     * Answers null for every action and never calls the callback.
     */
    public String customAction(String actionId, HashMap<String, String> args, CustomActionCallBack callback)
    {
        return null;
    }

    public Account getAccount() { return account; }

    protected Activity getActivity() { return activity; }

    /**
     * These throw NullPointerException before init, while configReader is still null.
     */
    protected HashMap<String, Param> getInitConfig() { return configReader.getInitConfig(); }

    protected HashMap<String, Param> getLoginConfig() { return configReader.getLoginConfig(); }

    protected HashMap<String, Param> getPayConfig() { return configReader.getPayConfig(); }

    /**
     * Throws NullPointerException if the init section has no childId entry.
     */
    protected String getChannelChildid() { return getInitConfig().get("childId").getStringValue(); }

    protected String getCommonOrderId() { return commonOrderId; }

    protected String getCommonOrderMsg() { return commonOrderMsg; }

    /**
     * The reporting methods call the stored callback without a null check, so a request made with
     * a null callback throws here when its outcome arrives. logoutSucceed always passes a null
     * message.
     */
    protected void initSucceed(String msg) { initCallBack.onResult(Result.SUCCEED, msg); }

    protected void initFailed(String msg) { initCallBack.onResult(Result.FAILED, msg); }

    protected void loginSucceed(String msg) { loginCallBack.onResult(Result.SUCCEED, msg); }

    protected void loginFailed(String msg) { loginCallBack.onResult(Result.FAILED, msg); }

    protected void logoutSucceed() { logoutCallBack.onResult(Result.SUCCEED, null); }

    protected void logoutFailed(String msg) { logoutCallBack.onResult(Result.FAILED, msg); }

    protected void paySucceed(String msg) { payCallBack.onResult(Result.SUCCEED, msg); }

    protected void payFailed(String msg) { payCallBack.onResult(Result.FAILED, msg); }

    protected void payCancelled(String msg) { payCallBack.onResult(Result.CANCELLED, msg); }

    public void onActivityResult(int requestCode, int resultCode, Intent data, CompleteCallBack callBack) { complete(callBack); }

    public void onCreate(Bundle savedInstanceState, CompleteCallBack callBack) { complete(callBack); }

    /**
     * Returns false, meaning the key is not handled, and unlike the other hooks leaves the
     * callback uncalled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event, CompleteCallBack callBack) { return false; }

    public void onNewIntent(Intent intent, CompleteCallBack callBack) { complete(callBack); }

    public void onPause(CompleteCallBack callBack) { complete(callBack); }

    public void onRestart(CompleteCallBack callBack) { complete(callBack); }

    public void onResume(CompleteCallBack callBack) { complete(callBack); }

    public void onStart(CompleteCallBack callBack) { complete(callBack); }

    public void onStop(CompleteCallBack callBack) { complete(callBack); }

    public void onDestroy(CompleteCallBack callBack) { complete(callBack); }

    /**
     * A null callback is skipped, so the lifecycle hooks accept null.
     */
    private static void complete(CompleteCallBack callBack)
    {
        if (callBack != null) {
            callBack.onComplete();
        }
    }
}
