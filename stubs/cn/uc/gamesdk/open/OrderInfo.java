/* Stand-in for the UC game SDK: the order that a pay event reports. */
package cn.uc.gamesdk.open;

public class OrderInfo
{
    public final String cpOrderId;
    public final String amount;

    public OrderInfo(String cpOrderId, String amount)
    {
        this.cpOrderId = cpOrderId;
        this.amount = amount;
    }
}
