// Stand-in for the game platform's sign-in and billing SDK, which cannot be had here.
package cn.gundam.sdk.shell.open;

public class OrderInfo {
    private final String orderId;
    private final float orderAmount;

    public OrderInfo(String orderId, float orderAmount) {
        this.orderId = orderId;
        this.orderAmount = orderAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    /** The stand-in takes no real payment, so no way of paying was chosen. */
    public int getPayWay() {
        return 0;
    }

    public float getOrderAmount() {
        return orderAmount;
    }

    public String getPayWayName() {
        return "";
    }
}
