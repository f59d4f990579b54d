package com.galvovex.product.home.bean;

/**
 * Posted on the event bus when the night-mode switch is turned (SettingActivity); night is the new
 * state. Screens that restyle themselves subscribe to it.
 */
public class NightMessage {

    private boolean night;

    public boolean isNight() {
        return night;
    }

    public void setNight(boolean night) {
        this.night = night;
    }
}
