/*
 * Carries one pay request's order. Only price and ext have setters, so every other getter gives
 * null or 0. SDKBase.pay reads the price when it is called to build its order message.
 */
package com.fennolor.sdk.core.param;

/**
 * The game's order for a pay request; the price is in hundredths of the currency unit, and ext is
 * the game server's JSON for the channel.
 */
public class OrderParams
{
    private String roleId;
    private String roleName;
    private int lv;
    /**
     * 1999 stands for 19.99 units of the currency.
     */
    private int price;
    private int exchangeRate;
    private String productId;
    private int productCount;
    private String currencyName;
    private String appName;
    private String serverName;
    private int balance;
    private int vip;
    private String partyName;
    private String company;
    /**
     * Kept as the raw JSON string; nothing here parses or checks it.
     */
    private String ext;

    public String getRoleId() { return roleId; }

    public String getRoleName() { return roleName; }

    public int getLv() { return lv; }

    public int getPrice() { return price; }

    public void setPrice(int price) { this.price = price; }

    public int getExchangeRate() { return exchangeRate; }

    public String getProductId() { return productId; }

    public int getProductCount() { return productCount; }

    public String getCurrencyName() { return currencyName; }

    public String getAppName() { return appName; }

    public String getServerName() { return serverName; }

    public int getBalance() { return balance; }

    public int getVip() { return vip; }

    public String getPartyName() { return partyName; }

    public String getCompany() { return company; }

    public String getExt() { return ext; }

    public void setExt(String ext) { this.ext = ext; }
}
