package com.syvetor.basis.componentprovider.main;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Base of the main business services: sends their events to SensorsData.
 */
public abstract class SensorMainBusinessService implements IMainBusinessService {

    /** Tracks the event that the JSON names, with its properties. */
    public void sendSensorEvent(JSONObject event) {
        // A null event is dropped rather than tracked.
        if (event == null) {
            return;
        }
        String name = event.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // optJSONObject gives null when the properties are missing or are not an object, and track
        // then gets null.
        SensorsDataAPI.sharedInstance().track(name, event.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    /**
     * Does nothing by default, so subclasses need not override it.
     */
    @Override
    public void refresh() {
    }
}
