package com.zenrevia.musicplayer.models;

/**
 * Immutable entry for one donation tile: display price, display name and icon drawable resource
 * id.
 */
public class DonationItems {

    public final String price;
    public final String name;
    public final int icon;

    public DonationItems(String price, String name, int icon) {
        this.price = price;
        this.name = name;
        this.icon = icon;
    }
}
