package com.dalsavia.sdk.apiAndCallback;

public class Constants {
    /** The game centre, sent as Referer to the pay page. */
    public static final String BASIC_GAMECENTER_URL = "https://gamecenter.example/";
}
