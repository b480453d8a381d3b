// Stand-in for the FN host framework (the game host program that loads this channel adapter): the product the game pays for.
package com.lanvelor.fnsdk.core.entity;

public class SsjjFNProduct {
    public String callbackInfo;
    public String serverId;
    public String uid;
    public String price;
    public String productName;
}
