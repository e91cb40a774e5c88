/*
 * Works out once per process which app from a configured list is installed on the device, hands
 * that id to every waiting listener, and then uploads installed-app lists. fetchAds reads the
 * stored config, or downloads one through fetchString and loadFromCache. handleResponse then sets
 * selectedId to the first installed entry of clickUrls and rebuilds validIds from impressionUrls.
 * When privacy is agreed and an id was found, that id is posted before finishLoad runs. finishLoad
 * marks the load done, releases the queued listeners and, on a background thread, posts the
 * installed entries of closeUrls. The loading and loaded flags let later fetchAds calls either
 * join a pending load or get selectedId at once.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class InstalledAppChecker {
  public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
  
  /**
   * Set only when privacy is agreed. While it is true, new callers just queue behind the running
   * load. Nothing shown here resets it.
   */
  private final AtomicBoolean loading = new AtomicBoolean(false);
  
  /**
   * Once true, fetchAds answers immediately from selectedId instead of running the lookup. Each
   * finishing path sets it: finishLoad, onLoadFailed and the empty-config branches.
   */
  private final AtomicBoolean loaded = new AtomicBoolean(false);
  
  /**
   * Listeners waiting for the current load. The copy-on-write list lets notifyCallbacks iterate
   * while other callers keep adding.
   */
  private final List<ResultListener> callbacks = new CopyOnWriteArrayList<>();
  
  private String selectedId = null;
  
  private final Set<String> validIds = new CopyOnWriteArraySet<>();
  
  public static InstalledAppChecker getInstance() {
    return Holder.getInstance();
  }
  
  private InstalledAppChecker() {}
  
  public interface ResultListener {
    void onResult(String param1String);
  }
  
  /**
   * Every queued listener gets the same value, and the list is then emptied. This means each
   * listener is called at most once per load.
   */
  private void notifyCallbacks(String paramString) {
    for (ResultListener resultListener : this.callbacks)
      resultListener.onResult(paramString); 
    this.callbacks.clear();
    AppLog.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + paramString);
  }
  
  private void loadDataAsync(Context context, TrackingUrls configList, ApiRequester requester) {
     ThreadHelper.postToBackground(() -> deliverAds(configList, context, requester));
  }
  
  /**
   * Clears the set first, so it holds only the installed entries of the latest config. A missing
   * or empty impressionUrls list leaves the set empty.
   */
  private void filterValidIds(TrackingUrls configList) {
    this.validIds.clear();
    if (configList.impressionUrls != null && configList.impressionUrls.size() > 0)
      for (String appId : configList.impressionUrls) {
        if (AppUtils2.isAppInstalled(AdSdkManager.getApplication(), appId))
          this.validIds.add(appId); 
      }  
    if (AdSdkManager.isDebug())
      AppLog.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(this.validIds)); 
  }
  
  /**
   * Picks the first installed entry of clickUrls, in list order. For example, with [a, b, c] where
   * only b and c are installed, selectedId becomes b. One of three outcomes then follows.
   */
  private void handleResponse(Context context, TrackingUrls tab, ApiRequester requester) {
    AppLog.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.selectedId = null;
    if (tab.clickUrls != null && tab.clickUrls.size() > 0)
      for (String appId : tab.clickUrls) {
        if (AppUtils2.isAppInstalled(AdSdkManager.getApplication(), appId)) {
          this.selectedId = appId;
          break;
        } 
      }  
    AppLog.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.selectedId);
    filterValidIds(tab);
    // Without privacy agreement, listeners get the id but loaded stays false and nothing is
    // posted. A later fetchAds call therefore repeats the lookup.
    if (!ComponentRegistry.getInstance(AdService.class).isPrivacyAgreed()) {
      notifyCallbacks(this.selectedId);
    } else if (TextUtils.isEmpty(this.selectedId)) {
      finishLoad(null, context, tab, requester);
    } else {
      // Posts selectedId with a null id list. Success and failure both finish with selectedId, so
      // the network outcome does not change what listeners receive.
      requestAds(context, null, requester, StringDecoder.decode(new byte[]{}, new byte[]{}), paramJSONObject -> onRequestSuccess(context, tab, requester, paramJSONObject), paramVolleyError -> handleRequestError(context, tab, requester, paramVolleyError));
    } 
  }
  
  private void onRequestSuccess(Context context, TrackingUrls tab, ApiRequester requester, JSONObject response) {
    AppLog.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.selectedId);
    finishLoad(this.selectedId, context, tab, requester);
  }
  
  private void handleRequestError(Context context, TrackingUrls tab, ApiRequester requester, VolleyError error) {
    AppLog.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.selectedId);
    finishLoad(this.selectedId, context, tab, requester);
  }
  
  /**
   * loaded is set before listeners run, so a listener that calls fetchAds again is answered
   * immediately instead of being queued. The upload is started only after that.
   */
  private void finishLoad(String appId, Context context, TrackingUrls tab, ApiRequester requester) {
    this.loaded.set(true);
    notifyCallbacks(appId);
    loadDataAsync(context, tab, requester);
  }
  
  /**
   * Runs on the background thread. It posts the installed closeUrls entries with no callbacks, and
   * does nothing when there are none.
   */
  private void deliverAds(TrackingUrls configList, Context context, ApiRequester requester) {
    List<String> appIds = filterAds(configList);
    if (AdSdkManager.isDebug())
      AppLog.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(appIds)); 
    if (appIds != null && appIds.size() > 0)
      requestAds(context, appIds, requester, StringDecoder.decode(new byte[]{}, new byte[]{}), null, null); 
  }
  
  /**
   * Returns null when closeUrls is missing or empty. Otherwise it returns a list that may be empty
   * if none of the entries is installed.
   */
  private List<String> filterAds(TrackingUrls configList) {
    List<String> appIds = null;
    if (configList.closeUrls != null && configList.closeUrls.size() > 0) {
      appIds = new ArrayList<>();
      for (String url : configList.closeUrls) {
        if (AppUtils2.isAppInstalled(AdSdkManager.getApplication(), url))
          appIds.add(url); 
      } 
    } 
    return appIds;
  }
  
  /**
   * A failed download ends the load with null and overwrites the stored text with a fixed string.
   */
  private void onLoadFailed(VolleyError error) {
    this.loaded.set(true);
    notifyCallbacks(null);
    MmkvSettings.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
  }
  
  /**
   * The downloaded text is stored only when it parses into at least one list, so the next process
   * can reuse it through fetchAds. Any other result ends the load with null.
   */
  private void loadFromCache(Context context, ApiRequester requester, String cache) {
    TrackingUrls configList = parseCachedResponse(cache);
    if (configList != null && (configList.clickUrls != null || configList.closeUrls != null || configList.impressionUrls != null)) {
      handleResponse(context, configList, requester);
      MmkvSettings.setText(cache);
    } else {
      this.loaded.set(true);
      notifyCallbacks(null);
      MmkvSettings.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
    } 
  }
  
  private TrackingUrls parseCachedResponse(String response) {
    return ConfigParser.parseConfig(response);
  }
  
  /**
   * A null requester is replaced with a new one. Every post carries the current selectedId
   * alongside the given ids.
   */
  private void requestAds(Context context, List<String> ids, ApiRequester requester, String desc, Callbacks.SuccessListener<JSONObject> successListener, Callbacks.ErrorListener errorListener) {
    if (requester == null)
      requester = new ApiRequester(context); 
    requester.postJsonWithList(this.selectedId, ids, successListener, errorListener);
    if (AdSdkManager.isDebug())
      AppLog.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + desc + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.selectedId + StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(ids)); 
  }
  
  /**
   * Returns the live set, so callers see later rebuilds.
   */
  public Set<String> getValidIds() {
    return this.validIds;
  }
  
  public String getSelectedId() {
    return this.selectedId;
  }
  
  /**
   * Checks happen in this order: already loaded, load in progress, stored config, then network.
   */
  public void fetchAds(Context context, ResultListener listener) {
    AppLog.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
    if (this.loaded.get()) {
      AppLog.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + this.selectedId + StringDecoder.decode(new byte[]{}, new byte[]{}));
      listener.onResult(this.selectedId);
      return;
    } 
    // The listener is queued before the loading check, so concurrent callers are all released by
    // the same load.
    this.callbacks.add(listener);
    if (this.loading.get())
      return; 
    if (ComponentRegistry.getInstance(AdService.class).isPrivacyAgreed())
      this.loading.set(true); 
    // The network is used only when the stored text does not parse into a config.
    TrackingUrls configList = parseCachedResponse(MmkvSettings.getText());
    if (configList != null) {
      if (AdSdkManager.isDebug())
        AppLog.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + MmkvSettings.getText()); 
      // A stored config whose three lists are all null ends the load with null.
      if (configList.clickUrls == null && configList.closeUrls == null && configList.impressionUrls == null) {
        this.loaded.set(true);
        notifyCallbacks(null);
      } else {
        handleResponse(context, configList, null);
      } 
    } else {
      AppLog.info(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
      ApiRequester requester = new ApiRequester(context);
      // The requester created here is passed on, so the follow-up post in handleResponse reuses
      // it.
      requester.fetchString(paramString -> loadFromCache(context, requester, paramString), paramVolleyError -> onLoadFailed(paramVolleyError));
    } 
  }
  
  /**
   * The instance is created when Holder is first loaded, on the first getInstance call.
   */
  private static final class Holder {
    private static final InstalledAppChecker INSTANCE = new InstalledAppChecker();
    
    private Holder() {}
    
    public static InstalledAppChecker getInstance() {
      return INSTANCE;
    }
  }
}
