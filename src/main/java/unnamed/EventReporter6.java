/*
 * Sends POST requests through the builder returned by getStorage(). requestConfig sends no params,
 * while postEvent and sendEventQuietly each send a two-field JSON object. Each URL is the result
 * of DeviceInfoUtils.buildTimestampedToken over the locale name, a decoded string and one of the
 * path constants below. postEvent and requestConfig hand results to the caller's listeners;
 * sendEventQuietly uses empty listeners and drops the outcome.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter6 extends BaseApiClient {
  private static final String reportUrlPath = StringDecoder.decode(
      new byte[] {},
      new byte[] {}
  );

  /**
   * Path segment passed to buildTimestampedToken by requestConfig.
   */
  private static final String clickPath = StringDecoder.decode(
      new byte[] {},
      new byte[] {}
  );
  /**
   * Path segment passed to buildTimestampedToken by postEvent.
   */
  private static final String exposurePath = StringDecoder.decode(
      new byte[] {},
      new byte[] {}
  );
  /**
   * Path segment passed to buildTimestampedToken by sendEventQuietly.
   */
  private static final String errorPath = StringDecoder.decode(
      new byte[] {},
      new byte[] {}
  );

  public EventReporter6(Context context) {
    super(context);
  }


  /**
   * Unlike the other two senders, this passes null as base params, so it adds no JSON fields of
   * its own.
   */
  public void requestConfig(Callbacks.SuccessListener<JSONObject> listener, Callbacks.ErrorListener errorListener) {
    String urlPath = DeviceInfoUtils.buildTimestampedToken(
        DeviceInfoUtils.getLocaleName(),
        StringDecoder.decode(
            new byte[] {},
            new byte[] {}
        ),
        clickPath
    );

    getStorage()
        .setUrl(urlPath)
        .setBaseParams(null)
        .setSuccessListener(listener)
        .setErrorListener(errorListener)
        .setMethod(Request.Method.POST)
        .build()
        .sendRequest();
  }

  /**
   * Overrides the base client's path with a decoded constant; the three senders set their URL
   * directly with setUrl.
   */
  @Override
  public String getPath() {
    return StringDecoder.decode(
        new byte[] {},
        new byte[] {}
    );
  }


  /**
   * The two params are stored under decoded keys in a fresh JSONObject before the request is
   * built.
   */
  public void postEvent(String slotId, String traceValisId, Callbacks.SuccessListener<JSONObject> listener, Callbacks.ErrorListener errorListener) {
    JSONObject params = new JSONObject();
    try {
      params.put(
          StringDecoder.decode(
              new byte[] {},
              new byte[] {}
          ),
          slotId
      );
      params.put(
          StringDecoder.decode(
              new byte[] {},
              new byte[] {}
          ),
          traceValisId
      );
    } catch (Exception e) {
      // A failed put is only printed; the request below is still sent with whatever fields were
      // added before the failure.
      e.printStackTrace();
    }
    String urlPath = DeviceInfoUtils.buildTimestampedToken(
        DeviceInfoUtils.getLocaleName(),
        StringDecoder.decode(
            new byte[] {},
            new byte[] {}
        ),
        exposurePath
    );

    getStorage()
        .setUrl(urlPath)
        .setBaseParams(params)
        .setSuccessListener(listener)
        .setErrorListener(errorListener)
        .setMethod(Request.Method.POST)
        .build()
        .sendRequest();
  }

  /**
   * Fire-and-forget: the no-op listeners below give the caller no signal of success or failure.
   */
  public void sendEventQuietly(String slotId, String useForReady) {
    String urlPath = DeviceInfoUtils.buildTimestampedToken(
        DeviceInfoUtils.getLocaleName(),
        StringDecoder.decode(
            new byte[] {},
            new byte[] {}
        ),
        errorPath
    );
    JSONObject params = new JSONObject();
    // A JSONException is swallowed silently, and the request still goes out with the fields added
    // so far.
    try {
      params.put(StringDecoder.decode(
          new byte[] {},
          new byte[] {}
      ), slotId);
      params.put(StringDecoder.decode(
          new byte[] {},
          new byte[] {}
      ), useForReady);
    } catch (JSONException e) {

    }
    getStorage()
        .setUrl(urlPath)
        .setBaseParams(params)
        .setSuccessListener(new Callbacks.SuccessListener<JSONObject>() {
          @Override
          public void onSuccess(JSONObject data) {

          }
        })
        .setErrorListener(new Callbacks.ErrorListener() {
          @Override
          public void onError(VolleyError error) {

          }
        })
        .setMethod(Request.Method.POST)
        .build()
        .sendRequest();
  }
}
