/*
 * Builds SensorsData event properties from an AdController's ReportInfo and tracks them under one
 * of three event names. All three public methods go through track, which varies only in the event
 * name and in whether an ad key property is added. The single instance is reached through the
 * static Companion object.
 */
package com.syvetor.basis.statistics;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdController;
import unnamed.ReportInfo;
import unnamed.StringDecoder;

/** Sends the ad show / impression events of the app's own ad channel to SensorsData. */
public class SensorsMustangAD {

    public static final Companion Companion = new Companion();

    private static volatile SensorsMustangAD instance;

    public static final class Companion {

        private Companion() {
        }

        /**
         * Double-checked locking: the field is volatile, so a thread that sees it non-null also
         * sees a fully built instance, and the lock is taken only on the first calls.
         */
        public SensorsMustangAD getInstance() {
            if (instance == null) {
                synchronized (SensorsMustangAD.class) {
                    if (instance == null) {
                        instance = new SensorsMustangAD();
                    }
                }
            }
            return instance;
        }
    }

    public void trackAdShow(AdController controller) {
        track(StringDecoder.decode(new byte[]{}, new byte[]{}), controller, null);
    }

    public void trackAdImpression(AdController controller) {
        track(StringDecoder.decode(new byte[]{}, new byte[]{}), controller, null);
    }

    public void trackAdShowWithKey(AdController controller, String adKey) {
        track(StringDecoder.decode(new byte[]{}, new byte[]{}), controller, adKey);
    }

    private void track(String event, AdController controller, String adKey) {
        JSONObject properties = new JSONObject();
        try {
            // A null controller or a null ReportInfo still sends the event, only without the
            // source id and eCPM properties.
            ReportInfo info = controller != null ? controller.getAdInfo() : null;
            if (info != null) {
                properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getSourceId());
                properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), info.getEcpm());
            }
            if (adKey != null) {
                properties.put(StringDecoder.decode(new byte[]{}, new byte[]{}), adKey);
            }
        } catch (JSONException e) {
            // After a JSONException the properties may be only partly filled, and the event is
            // still tracked below with whatever was put.
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track(event, properties);
    }
}
