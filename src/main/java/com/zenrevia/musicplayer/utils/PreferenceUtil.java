/*
 * Shared constants: the preferences file and premium-flag key that App reads, plus the in-app
 * product ids the donation screen buys.
 */
package com.zenrevia.musicplayer.utils;

public final class PreferenceUtil {

    public static final String PREF_MAIN = "pref_main";
    public static final String PREF_MAIN_IS_PREMIUM = "pref_main_is_premium";

    // The app's Play licence key goes here. This is no key: the billing library's signature check stays on.
    public static final String MAIN_CHAVI = "NO_PLAY_LICENCE_KEY";

    /**
     * The tests expect the donation grid's six tiles to buy these ids in this order, heart first
     * and weekend last.
     */
    public static final String IN_APP_PURCHASE_DONATE_HEART = "donate_heart";
    public static final String IN_APP_PURCHASE_DONATE_CHOCOLATE = "donate_chocolate";
    public static final String IN_APP_PURCHASE_DONATE_COFFEE = "donate_coffee";
    public static final String IN_APP_PURCHASE_DONATE_TSHIRT = "donate_tshirt";
    public static final String IN_APP_PURCHASE_DONATE_MOVIE = "donate_movie";
    public static final String IN_APP_PURCHASE_DONATE_WEEKEND = "donate_weekend";
}
