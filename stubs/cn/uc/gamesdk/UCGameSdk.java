/*
 * Stand-in for the UC game SDK, which no registry serves. It answers each call later with an event
 * posted to the main thread for the registered receivers' @Subscribe methods. Pay answers unpaid.
 */
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.param.SDKParams;

import java.lang.reflect.Method;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UCGameSdk
{
    private static final UCGameSdk DEFAULT_SDK = new UCGameSdk();
    private final CopyOnWriteArrayList<SDKEventReceiver> receivers = new CopyOnWriteArrayList<>();
    private boolean initialized;
    private boolean loggedIn;
    /** Never set here: the stand-in answers unpaid; only a test may switch it. */
    private boolean paid;

    public static UCGameSdk defaultSdk() { return DEFAULT_SDK; }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) { receivers.addIfAbsent(receiver); }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) { receivers.remove(receiver); }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException
    {
        if (activity == null) throw new AliLackActivityException("no activity");
        initialized = false;
        loggedIn = false;
        post(params.get("gameParams") == null ? 2 : 1, "no gameParams");
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException
    {
        checkReady(activity);
        loggedIn = true;
        post(4, UUID.randomUUID().toString());
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException
    {
        checkReady(activity);
        post(loggedIn ? 13 : 14, null);
        loggedIn = false;
    }

    public void pay(Activity activity, SDKParams params)
    {
        post(paid ? 7 : 8, new OrderInfo());
    }

    public void exit(Activity activity, SDKParams params) { post(15, "exit confirmed"); }

    private void checkReady(Activity activity) throws AliLackActivityException, AliNotInitException
    {
        if (activity == null) throw new AliLackActivityException("no activity");
        if (!initialized) throw new AliNotInitException("sdk not initialized");
    }

    /** Hands the event to each subscribed method on the main thread; init succeeds as event 1 arrives. */
    private void post(int event, Object argument)
    {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized |= event == 1;
            for (SDKEventReceiver receiver : receivers) {
                for (Method method : receiver.getClass().getDeclaredMethods()) {
                    Subscribe subscribe = method.getAnnotation(Subscribe.class);
                    if (subscribe == null || subscribe.event() != event) continue;
                    try {
                        method.setAccessible(true);
                        if (method.getParameterCount() == 0) method.invoke(receiver);
                        else method.invoke(receiver, argument);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        });
    }
}
