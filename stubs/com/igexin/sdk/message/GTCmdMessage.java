package com.igexin.sdk.message;

/** Stand-in for Getui's command result; action tells which subclass it is. */
public class GTCmdMessage extends GTPushMessage {
    protected int action;

    public int getAction() {
        return action;
    }
}
