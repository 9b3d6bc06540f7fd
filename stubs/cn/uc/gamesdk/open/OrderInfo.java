/* Stand-in for the UC game SDK: the order that a pay event reports. */
package cn.uc.gamesdk.open;

public class OrderInfo
{
}
