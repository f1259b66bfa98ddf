/*
 * Carries a pay request to a channel: the price in fen and the order made by the fusion server.
 * toString prints only the price and the order id.
 */
package com.dalsavia.base.means.proxy;

import com.dalsavia.sdk.entry.PayInfo;

public class QjUnionPayParams {
    /**
     * Fen are hundredths of a yuan, so 650 means 6.50.
     */
    private int totalPrice; // in fen
    private PayInfo fusionOrder; // the order the fusion server made

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public PayInfo getFusionOrder() {
        return fusionOrder;
    }

    public void setFusionOrder(PayInfo fusionOrder) {
        this.fusionOrder = fusionOrder;
    }

    @Override
    public String toString() {
        return "QjUnionPayParams{totalPrice=" + totalPrice + ", order_id="
                + (fusionOrder == null ? null : fusionOrder.getOrder_id()) + "}";
    }
}
