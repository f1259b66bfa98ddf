package com.dalsavia.sdk;

import com.dalsavia.base.means.module.CommonInterface;
import com.dalsavia.sdk.entry.InitResult;

/** What the SDK's caller hands to the payment screen. */
public class CallbackResultService {
    public static CommonInterface chargeCallBack;
    public static String channelName;
    public static InitResult initResult;
}
