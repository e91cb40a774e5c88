/*
 * Implements the container's report hook with an empty body, so reports are dropped.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class ReportHandlerImpl extends AbstractAdContainer {

  @Override
  public void onReport(final Context context, String eventId, JSONObject params) {

  }
}
