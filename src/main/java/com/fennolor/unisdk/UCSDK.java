/*
 * Adapts the common SDK base class to the UC game SDK, answering channel identity and config
 * queries and turning the base class's init, login, logout, pay and exit requests into calls on
 * the UC SDK's shared default instance. Most outcomes come back asynchronously through the
 * receiver field, whose subscribed handlers call the base class's succeed, failed or cancelled
 * methods; only setup exceptions are reported directly. initImpl must run first, because it
 * creates mBiLogHelper, which later methods and handlers use, and registers the receiver.
 * onDestroy unregisters the receiver and clears the field. Step codes are written to mBiLogHelper
 * around each stage.
 */
package com.fennolor.unisdk;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.UCOrientation;
import cn.uc.gamesdk.param.SDKParams;

import com.fennolor.nx.bilogutil.BiLogHelper;
import com.fennolor.sdk.core.config.ConfigReader;
import com.fennolor.sdk.core.open.SDKBase;
import com.fennolor.sdk.core.open.SDKInterface;
import com.fennolor.sdk.core.open.UserInfo;
import com.fennolor.sdk.core.param.OrderParams;
import com.fennolor.sdk.core.util.LogUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class UCSDK extends SDKBase
{
    private static final String TAG = UCSDK.class.getName();
    /**
     * Created in initImpl and used by the login method and the receiver handlers, so those rely on
     * initImpl having already run.
     */
    private BiLogHelper mBiLogHelper;
    private static final int CHANNEL_ID = 53;
    private static final String CHANNEL_NAME = "UC";
    private static final String VERSION = "0.0.1";
    /**
     * Replaced only when submitUserInfo receives a LOGIN submission.
     */
    UserInfo mUserInfo = new UserInfo();
    /**
     * Stored by onKeyDown and run by the receiver's event 15 handler, so the exit confirmation
     * reaches the caller that handled the key press.
     */
    private SDKInterface.CompleteCallBack mExitGameCallback = null;

    @Override
    public int getChannelId() { return CHANNEL_ID; }

    @Override
    public String getChannelName() { return CHANNEL_NAME; }

    @Override
    protected String getVersion() { return VERSION; }

    @Override
    protected ConfigReader getConfigReader()
    {
        return new UCConfigReader(this.getActivity());
    }

    @Override
    public String getChannelAppid()
    {
        // getStringValue assumes a uc_gameId entry exists in the init config; without it this line
        // throws NullPointerException.
        return getInitConfig().get("uc_gameId").getStringValue();
    }

    @Override
    public String customAction(String actionId, HashMap<String, String> args, SDKInterface.CustomActionCallBack callback)
    {
        // The plugin is tried first, and a null result means it did not handle actionId, so the
        // base class handles it instead.
        String result = UnisdkInterfacePlugin.onCustomAction(this, getInitConfig(), getLoginConfig(), getPayConfig(), actionId, args, callback);
        if(result == null)
        {
            result = super.customAction(actionId, args, callback);
        }
        return result;
    }

    @Override
    protected void initImpl()
    {
        LogUtil.d(TAG, "sdk init");

        // 初始化注册监听
        mBiLogHelper = new BiLogHelper(CHANNEL_ID, getChannelChildid());
        mBiLogHelper.LogStepCode(20110);

        GameParamInfo gameParamInfo = new GameParamInfo();
        // The game parameters come from UCConfigReader's static fields; CHANNEL_CPID must parse as
        // an integer, or parseInt throws NumberFormatException, which nothing here catches.
        gameParamInfo.setCpId(Integer.parseInt(UCConfigReader.CHANNEL_CPID));
        gameParamInfo.setGameId(UCConfigReader.CHANNEL_GAMEID);
        gameParamInfo.setServerId(0);
        // 游戏方向，可传入<Orientation, 如果不区分横竖屏则不需要调用该参数.
        gameParamInfo.setOrientation(UCOrientation.LANDSCAPE);
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", gameParamInfo);
        sdkParams.put("debugMode", false);
        // The receiver is registered before initSdk so that the init outcome event is delivered to
        // it.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
        try {
            // Success or failure arrives later through the event 1 or event 2 handler; only a
            // missing activity is reported from this method.
            UCGameSdk.defaultSdk().initSdk(getActivity(), sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
            mBiLogHelper.LogStepCode(20140);
            initFailed("sdk init failed info");
        }
        mBiLogHelper.LogStepCode(20120);
    }

    @Override
    protected void doLoginImpl()
    {
        LogUtil.d(TAG, "user login");

        mBiLogHelper.LogStepCode(20150);
        try {
            // The login result is delivered to the event 4 or event 5 handler, not returned from
            // this call.
            UCGameSdk.defaultSdk().login(getActivity(), null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
            mBiLogHelper.LogStepCode(20180);
            String msg = "AliLackActivityException";
            try{
                msg += ":"+ e.toString();
                // Caps the failure text at 256 characters, so a 300-character message keeps only
                // its first 256.
                msg = msg.substring(0, Math.min(msg.length(), 256));
            }
            catch(Exception ee){
                ee.printStackTrace();
            }
            loginFailed(msg);
        } catch (AliNotInitException e) {
            e.printStackTrace();
            mBiLogHelper.LogStepCode(20180);
            String msg = "AliNotInitException";
            try{
                msg += ":"+ e.toString();
                msg = msg.substring(0, Math.min(msg.length(), 256));
            }
            catch(Exception ee){
                ee.printStackTrace();
            }

            loginFailed(msg);
        }
        mBiLogHelper.LogStepCode(20160);
    }

    @Override
    protected void doLogoutImpl()
    {
        LogUtil.d(TAG, "user logout");

        try {
            // Exceptions here are only printed; logout results are reported solely by the event 13
            // and event 14 handlers.
            UCGameSdk.defaultSdk().logout(getActivity(), null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void doPayImpl(OrderParams orderParams)
    {
        LogUtil.d(TAG, "doPayImpl begin");

        orderParams.getRoleId();
        orderParams.getRoleName();
        orderParams.getLv();
        orderParams.getPrice();
        orderParams.getExchangeRate();
        orderParams.getProductId();
        orderParams.getProductCount();
        orderParams.getCurrencyName();
        orderParams.getAppName();
        orderParams.getServerName();
        orderParams.getBalance();
        orderParams.getVip();
        orderParams.getPartyName();
        orderParams.getCompany();

        LogUtil.d(TAG, "commonOrderId: " + getCommonOrderId() + ", commonOrderMsg: " + getCommonOrderMsg());

        // All three values come from the ext JSON, and any missing key throws JSONException, which
        // shows a toast and reports payFailed before returning.
        String notifyUrl = null;
        String userId = null;
        String sign = null;
        try
        {
            JSONObject extJo = new JSONObject(orderParams.getExt());
            notifyUrl = extJo.getString("NotifyUrl");
            userId = extJo.getString("UserId");
            JSONObject extraJo = extJo.getJSONObject("Extra");
            sign = extraJo.getString("sign");
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "网络繁忙，请重新支付", Toast.LENGTH_LONG).show();
            payFailed("pay failed info");
            return;
        }
        // UserId must hold the account id before the first '$'
        if(!(userId.indexOf("$") > 0)){
            System.out.println("pay UserId error");
        }else{
            SDKParams sdkParams = new SDKParams();
            sdkParams.put("notifyUrl", notifyUrl);
            // The price is in hundredths, so 1999 becomes 19.99 and is formatted as "19.99".
            sdkParams.put("amount", String.format("%.2f", orderParams.getPrice()/100.0f));
            sdkParams.put("cpOrderId", getCommonOrderId());
            // Keeps the part before the first '$', so "12345$abc" sends "12345" as the account id.
            sdkParams.put("accountId", userId.substring(0, userId.indexOf("$")));
            sdkParams.put("signType", "MD5");
            sdkParams.put("sign", sign);
            try {
                // The outcome is reported through the receiver: event 7 reports success and event
                // 8 reports cancellation.
                UCGameSdk.defaultSdk().pay(getActivity(), sdkParams);
            } catch (Exception e) {
                e.printStackTrace();
            }

            LogUtil.d(TAG, "doPayImpl end");
        }
    }

    // 用户信息提交
    @Override
    public void submitUserInfo(SDKBase.UserInfoType submitType, UserInfo userInfo, SDKInterface.CompleteCallBack callBack)
    {
        // Submissions of any other type are ignored, and callBack is not invoked on either path.
        if(submitType == SDKBase.UserInfoType.LOGIN){
            mUserInfo = userInfo;
        }
    }

    @Override
    public String getPayInfo(String keyName)
    {
        // Returns an empty string for every keyName.
        return "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, SDKInterface.CompleteCallBack callBack)
    {
        super.onActivityResult(requestCode, resultCode, data, callBack);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, SDKInterface.CompleteCallBack callBack)
    {
        super.onCreate(savedInstanceState, callBack);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event, final SDKInterface.CompleteCallBack callBack)
    {
        // The method returns false only when there is no activity; otherwise it returns true at
        // once, before the exit dialog has finished.
        if (getActivity() == null) {
            return false;
        }
        mExitGameCallback = callBack;
        // The exit call is posted to the UI thread; event 15 then runs the stored callback, and
        // event 16 does nothing.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UCGameSdk.defaultSdk().exit(getActivity(), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return true;
    }

    @Override
    public void onNewIntent(Intent intent, SDKInterface.CompleteCallBack callBack)
    {

    }

    @Override
    public void onPause(SDKInterface.CompleteCallBack callBack)
    {
        super.onPause(callBack);
    }

    @Override
    public void onRestart(SDKInterface.CompleteCallBack callBack)
    {
        super.onRestart(callBack);
    }

    @Override
    public void onResume(SDKInterface.CompleteCallBack callBack)
    {
        super.onResume(callBack);
    }

    @Override
    public void onStart(SDKInterface.CompleteCallBack callBack)
    {
        super.onStart(callBack);
    }

    @Override
    public void onStop(SDKInterface.CompleteCallBack callBack)
    {
        super.onStop(callBack);
    }

    @Override
    public void onDestroy(SDKInterface.CompleteCallBack callBack)
    {
        // The field is unregistered before it is cleared, so the SDK releases the same instance
        // that initImpl registered.
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
        receiver = null;
        super.onDestroy(callBack);
    }

    SDKEventReceiver receiver = new SDKEventReceiver(){
        @Subscribe(event = 1)
        private void onInitSucc(){
            mBiLogHelper.LogStepCode(20130);
            initSucceed("init success");
        }

        @Subscribe(event = 2)
        private void onInitFailed(String msg){
            mBiLogHelper.LogStepCode(20140);
            initFailed("init failed");
        }

        @Subscribe(event = 4)
        private void onLoginSucc(String sid){
            mBiLogHelper.LogStepCode(20170);
            // The user id is a fixed value, and the token joins the session id and the game id
            // with '$', so sid "abc" with game id "100" gives "abc$100".
            getAccount().setUserId("$ysuc");
            getAccount().setToken(sid+"$"+ UCConfigReader.CHANNEL_GAMEID);
            loginSucceed("login success info");  //通知登录结果
        }

        @Subscribe(event = 5)
        private void onLoginFailed(String msg){
            mBiLogHelper.LogStepCode(20180);
            // A null or empty message gives the generic text; any other message is prefixed and
            // capped at 256 characters.
            if(msg == null || msg.equals(""))
                loginFailed("login failed");
            else {
                try {
                    msg = "login failed:" + msg.substring(0, Math.min(msg.length(), 256));
                    loginFailed(msg);
                }catch(Exception e){
                    e.printStackTrace();
                    loginFailed("login failed");
                }

            } //通知登录结果
        }

        @Subscribe(event = 13)
        private void onLogoutSucc(){
            logoutSucceed();
        }

        @Subscribe(event = 14)
        private void onLogoutFailed(){
            logoutFailed("logout out failed");
        }


        @Subscribe(event = 15)
        private void onExit(String msg){
            // The callback is null if onKeyDown has not run, in which case the exit is not
            // forwarded.
            if (UCSDK.this.mExitGameCallback != null) {
                UCSDK.this.mExitGameCallback.onComplete();
            }
        }

        @Subscribe(event = 16)
        private void onExitCanceled(String msg){

        }

        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo orderInfo){
            paySucceed("pay success");
        }

        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo orderInfo){
            payCancelled("user cancel pay");
        }

    };

}
