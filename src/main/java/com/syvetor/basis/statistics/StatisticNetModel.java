/*
 * Lazily created singleton that POSTs one int value in a JSON body to a URL that DeviceInfoUtils
 * builds. The request goes through the ApiCall builder, which is bound to the AdSdkManager
 * application. The server's answer or the error reaches the caller only through the listeners
 * passed in; report itself returns nothing.
 */
package com.syvetor.basis.statistics;

import com.android.volley.Request;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdSdkManager;
import unnamed.ApiCall;
import unnamed.Callbacks;
import unnamed.DeviceInfoUtils;
import unnamed.StringDecoder;

/**
 * Host-app statistics endpoint: reports a rising int value (StatisticReporter) to the event server.
 */
public final class StatisticNetModel {

    private static volatile StatisticNetModel instance;

    private StatisticNetModel() {
    }

    /**
     * Double-checked locking on the volatile field. Because the constructor is private, this is
     * the only way to get an instance.
     */
    public static StatisticNetModel getInstance() {
        if (instance == null) {
            synchronized (StatisticNetModel.class) {
                if (instance == null) {
                    instance = new StatisticNetModel();
                }
            }
        }
        return instance;
    }

    /** POSTs the value; the listeners get the server's answer or the error. */
    public void report(int value, Callbacks.SuccessListener<JSONObject> successListener, Callbacks.ErrorListener errorListener) throws JSONException {
        // A JSONException from put propagates out of report, and in that case no request is built
        // or sent.
        JSONObject body = new JSONObject();
        body.put(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        String url = DeviceInfoUtils.buildTimestampedToken(DeviceInfoUtils.getLocaleName(),
                StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        ApiCall.newBuilder(AdSdkManager.getApplication())
                .setUrl(url)
                .setBaseParams(body)
                .setMethod(Request.Method.POST)
                .setSuccessListener(successListener)
                .setErrorListener(errorListener)
                .build()
                .sendRequest();
    }
}
