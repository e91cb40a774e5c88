/*
 * Builds analytics event records and reports them through ServiceLocator, and separately posts
 * status logs through a JsonPostClient. Each public report method fixes an event type from 0 to 5
 * and reaches buildEvent, either directly or via sendEvent. buildEvent fills in id, name, type,
 * value, count and a name-dependent flag, then adds the caller's extras, a property object holding
 * the user's current city, and the screen size. dispatch then maps the type to an action, lifts
 * one nested object's keys to the top level and reports the record. One instance exists per
 * process, created on first use.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.volley.VolleyError;
import com.talratra.guang.base.beans.UserInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter9 {

    /**
     * Always the application context, so the singleton keeps no Activity alive.
     */
    private Context context;

    private static volatile EventReporter9 instance = null;

    private JsonPostClient eventClient;

    private EventReporter9(Context context) {
        this.context = context.getApplicationContext();
        eventClient = new JsonPostClient(context.getApplicationContext());
    }

    /**
     * 事件上报
     */
    private void sendEvent(String eventId, String eventName, String eventValue, int count, int eventType, TextHolder pageId, Map<String, Object> rtbData) {
        // Passes null as the socket map, so buildEvent starts a fresh property map.
        buildEvent(eventId, eventName, eventValue, count, eventType, pageId, rtbData, null);
    }

    /**
     * Type 2, and any value outside 0 to 5, leaves the action empty, so such records return here
     * without being reported.
     */
    private void dispatch(@NonNull JSONObject jsonObject, int eventType) {
        String eventAction = "";
        switch (eventType) {
            case 0:
                eventAction = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 1:
                eventAction = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 2:
                break;
            case 3:
                eventAction = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 4:
                eventAction = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 5:
                eventAction = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
        }
        if (TextUtils.isEmpty(eventAction))
            return;
        // If the record holds a nested object under this key, that object is removed and each of
        // its keys is copied to the top level, overwriting same-named entries. For example,
        // {k:{a:1},a:0} becomes {a:1}.
        JSONObject dataObject = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (dataObject != null) {
            jsonObject.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));

            try {
                Iterator<String> sInner = dataObject.keys();
                while (sInner.hasNext()) {
                    String key = sInner.next();
                    jsonObject.put(key, dataObject.opt(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ServiceLocator.getInstance().report(context, eventAction, jsonObject);
    }

    /**
     * Only the first caller's context is kept. Later calls return the existing instance whatever
     * context they pass.
     */
    public static EventReporter9 getInstance(Context context) {
        if (instance == null) {
            synchronized (EventReporter9.class) {
                if (instance == null) {
                    instance = new EventReporter9(context);
                }
            }
        }
        return instance;
    }

    /**
     * 构建事件 JsonObject
     *
     * @param eventId    事件id
     * @param eventName  事件名称
     * @param eventType  事件类型
     * @param extMap     扩展值
     */
    private void buildEvent(String eventId, String eventName, String eventValue, int count, int eventType, TextHolder pageHolder, Map<String, Object> extMap, Map<String, Object> socketMap) {
        final JSONObject info = new JSONObject();
        // An id that is not a decimal int, null included, is stored as -1 rather than failing the
        // event.
        int id = -1;
        try {
            id = Integer.parseInt(eventId);
        } catch (Exception e) {
        }
        try {
            info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), id);
            info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventName);
            info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventType);
            info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), eventValue);
            // Count is sent as text, or as an empty string when it is zero or negative; for
            // example, 3 becomes "3".
            info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), count > 0 ? String.valueOf(count) : "");

            // The flag is one of two decoded strings, chosen by whether eventName equals a fixed
            // decoded name.
            info.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    TextUtils.equals(eventName, StringDecoder.decode(new byte[]{}, new byte[]{}))
                            ? StringDecoder.decode(new byte[]{}, new byte[]{})
                            : StringDecoder.decode(new byte[]{}, new byte[]{}));
            // extMap 是否为空
            if (null != extMap) {
                // Extras are written after the fixed fields, so an extra with a matching key
                // overwrites that field.
                for (Map.Entry<String, Object> oEntry : extMap.entrySet()) {
                    info.put(oEntry.getKey(), oEntry.getValue());
                }
            }
            Map<String, Object> propertyMap;
            // A caller-supplied socketMap is used as is, so the city entry is written into the
            // caller's own map.
            if (null == socketMap) {
                propertyMap = new HashMap<>();
            } else {
                propertyMap = socketMap;
            }
            UserApi component = ComponentRegistry.getInstance(UserApi.class);
            UserInfo userInfo = component.getUserInfo();
            // City is null when UserApi returns no user info.
            String city = null != userInfo ? userInfo.getCurrentCity() : null;

            propertyMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), city);
            // 自定义属性值
            JSONObject jsonObject = new JSONObject(propertyMap);
            info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);

            // 屏幕尺寸
            ScreenInfo screenHelper = ComponentRegistry.getInstance(ScreenInfo.class);
            int width = screenHelper.getWidth(context);
            // Width and height are added only when positive, so an unknown size leaves those
            // fields out.
            if (width > 0) {
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), width);
            }
            int height = screenHelper.getHeight(context);
            if (height > 0) {
                info.put(StringDecoder.decode(new byte[]{}, new byte[]{}), height);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSON failure above stops the filling of fields, but the partial record is still
        // dispatched.
        dispatch(info, eventType);
    }

    public void reportEvent(TextHolder holder, String eventName, String eventValue, int count, Map<String, Object> extObjMap) {
        // Type 1, with the holder's value as the event id and no property map.
        sendEvent(holder.getValue(), eventName, eventValue, count, 1, holder, extObjMap);
    }

    public void reportSimple(String eventInt, String eventValue, int count, Map<String, Object> extMap) {
        // Type 5, with a fixed decoded event name in place of a caller-given one.
        sendEvent(eventInt, StringDecoder.decode(new byte[]{}, new byte[]{}), eventValue, count, 5, null, extMap);

    }

    public void reportWithExtras(TextHolder holder, String eventName, String eventValue, int count, Map<String, Object> extMap, Map<String, Object> socketMap) {
        // Type 0, with a caller-supplied property map.
        buildEvent(holder.getValue(), eventName, eventValue, count, 0, holder, extMap, socketMap);
    }

    public void reportTagged(TextHolder holder, String eventName, String eventValue, int count, Map<String, Object> extObjMap) {
        // Type 0, without a property map.
        sendEvent(holder.getValue(), eventName, eventValue, count, 0, holder, extObjMap);
    }

    public void reportRaw(String eventId, String eventName, String eventValue, int count, Map<String, Object> extData) {
        // Type 4.
        sendEvent(eventId, eventName, eventValue, count, 4, null, extData);
    }

    public void reportCounted(String eventId, String eventName, String eventValue, int count, Map<String, Object> extData) {
        // Type 3.
        sendEvent(eventId, eventName, eventValue, count, 3, null, extData);
    }

    /**
     * 上报event 日志信息
     *
     * @param eventType   事件类型
     * @param eventId     事件id
     * @param eventValue  事件内容
     */
    public void reportWithCallbacks(int eventType, String dataChannel, String isSecret, String eventId, String eventValue) {
        // Goes through JsonPostClient instead of ServiceLocator. Success and failure are only
        // logged, and the failure log has the Volley error message appended.
        eventClient.reportStatus(eventType, dataChannel, isSecret, eventId, eventValue, new ResponseCallbacks.SuccessListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                AppLog.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

        }, new ResponseCallbacks.ErrorListener() {
            @Override
            public void onError(VolleyError error) {
                AppLog.error(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMessage());
            }
        });
    }

    public void reportWithMap(TextHolder holder, String eventName, String eventValue, int count, Map<String, Object> extd, Map<String, Object> soMap) {
        // Type 1, with a caller-supplied property map.
        buildEvent(holder.getValue(), eventName, eventValue, count, 1, holder, extd, soMap);
    }

    public void reportBuffered(String eventId, String eventName, String eventValue, int count, Map<String, Object> extData) {
        // Type 2, which dispatch maps to no action, so the record is built but not reported.
        sendEvent(eventId, eventName, eventValue, count, 2, null, extData);
    }
}
