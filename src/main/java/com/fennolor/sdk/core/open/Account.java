package com.fennolor.sdk.core.open;

/**
 * The logged-in account, as the channel SDK reports it.
 */
public class Account
{
    private String userId;
    private String token;

    public String getUserId() { return userId; }

    public void setUserId(String userId) { this.userId = userId; }

    public String getToken() { return token; }

    public void setToken(String token) { this.token = token; }
}
