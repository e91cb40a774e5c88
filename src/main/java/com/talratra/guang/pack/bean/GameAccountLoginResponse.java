/*
 * Holds the login answer's token, device id, adult flag and the maximum play hours for minors,
 * with a getter and setter pair for each field that fastjson can fill and read.
 */
package com.talratra.guang.pack.bean;

/** The anti-addiction server's answer to a game-account login (a fastjson bean). */
public class GameAccountLoginResponse {
    private String token;
    private String deviceId;
    private boolean isAdult;
    private double juvenilesPlayGameMaxHour;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * The getter is named getIsAdult, after the field, rather than the usual isAdult form for a
     * boolean.
     */
    public boolean getIsAdult() {
        return isAdult;
    }

    public void setIsAdult(boolean isAdult) {
        this.isAdult = isAdult;
    }

    public double getJuvenilesPlayGameMaxHour() {
        return juvenilesPlayGameMaxHour;
    }

    public void setJuvenilesPlayGameMaxHour(double juvenilesPlayGameMaxHour) {
        this.juvenilesPlayGameMaxHour = juvenilesPlayGameMaxHour;
    }
}
