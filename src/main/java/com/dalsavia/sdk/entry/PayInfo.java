/*
 * Holds one fusion-server order as four strings. It writes them to a Parcel so the order can
 * travel between activities inside an Intent.
 */
package com.dalsavia.sdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

/** An order of the fusion server, handed to the payment screen as the Intent extra "params". */
public class PayInfo implements Parcelable {
    private String payUrl;
    /**
     * In the tests, order_id is posted to the order-status query as order_id. callbackInfo is
     * posted as cp_order_id and is handed back to the game as orderId.
     */
    private String order_id;
    private String callbackInfo;
    /**
     * URL that the order status is POSTed to in the tests.
     */
    private String payOrderQuery;

    public PayInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Changing one order without the other
     * silently swaps the fields.
     */
    protected PayInfo(Parcel in) {
        payUrl = in.readString();
        order_id = in.readString();
        callbackInfo = in.readString();
        payOrderQuery = in.readString();
    }

    /**
     * Android needs this public static CREATOR to rebuild PayInfo objects and arrays from a
     * Parcel.
     */
    public static final Creator<PayInfo> CREATOR = new Creator<PayInfo>() {
        @Override
        public PayInfo createFromParcel(Parcel in) {
            return new PayInfo(in);
        }

        @Override
        public PayInfo[] newArray(int size) {
            return new PayInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(payUrl);
        dest.writeString(order_id);
        dest.writeString(callbackInfo);
        dest.writeString(payOrderQuery);
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getCallbackInfo() {
        return callbackInfo;
    }

    public void setCallbackInfo(String callbackInfo) {
        this.callbackInfo = callbackInfo;
    }

    public String getPayOrderQuery() {
        return payOrderQuery;
    }

    public void setPayOrderQuery(String payOrderQuery) {
        this.payOrderQuery = payOrderQuery;
    }
}
