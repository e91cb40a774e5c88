// Stand-in for the GDT (Tencent YLH) ad SDK, which is not served.
package com.qq.e.ads;

import com.qq.e.comm.StandIn;

import java.util.HashMap;
import java.util.Map;

/** Base of the stand-in's full-screen ads: the price of the filled ad and the bidding notices. */
public abstract class LiteAbstractAD {

    /** The filled ad's price in fen; -1 until an ad is filled. */
    protected int ecpm = -1;

    protected LiteAbstractAD() {
    }

    public int getECPM() {
        return ecpm;
    }

    public String getECPMLevel() {
        return ecpm < 0 ? null : String.valueOf(ecpm);
    }

    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    public void sendWinNotification(int price) {
        StandIn.recordWin(price);
    }

    public void sendLossNotification(int price, int reason, String adnId) {
        StandIn.recordLoss(price, reason, adnId);
    }
}
