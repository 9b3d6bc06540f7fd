package com.fennolor.sdk.core.open;

/**
 * The player's details that a game submits to the channel SDK.
 */
public class UserInfo
{
}
