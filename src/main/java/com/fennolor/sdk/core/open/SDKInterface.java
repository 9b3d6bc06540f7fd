package com.fennolor.sdk.core.open;

/**
 * The callbacks through which an SDK hands its outcomes back to the game.
 */
public interface SDKInterface
{
    interface CompleteCallBack
    {
        void onComplete();
    }

    interface CustomActionCallBack
    {
        void onResult(String result);
    }

    enum Result { SUCCEED, FAILED, CANCELLED }

    /** The outcome of an init, login, logout or pay request, with its message. */
    interface ResultCallBack
    {
        void onResult(Result result, String msg);
    }
}
