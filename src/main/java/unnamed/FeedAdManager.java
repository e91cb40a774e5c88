/*
 * Shows feed ads inside a container view for one activity, with each ad keyed by an id read from a
 * JSON config. loadAd creates or reuses one AdController per id. It attaches a listener that
 * writes a status code into a shared JSON result and sends it to the callback as a string. On
 * load, the listener also adds the ad view to the container and reports its measured size.
 * updateAdPosition saves a show flag per id and moves ads that have loaded; applyFlag and
 * onAdClosed pass that flag when recycling views. destroy sets a flag that stops later work and
 * empties the container and the map.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.widget.FeedAdContainerView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedAdManager {
    private static final String DECODED_TEXT = StringDecoder.decode(new byte[]{},new byte[]{});
    private FeedAdContainerView container;    //信息流广告父容器
    private Activity activity;
    private HashMap<String, AdController> adMap=new HashMap<>();  // 已加载的广告 map
    /**
     * Set to false each time loadAd runs for an id and to true once onAdLoaded fires;
     * updateAdPosition moves only ads whose entry is true.
     */
    private HashMap<String,Boolean> clickedMap=new HashMap<>();
    /**
     * Holds the show flag last given by updateAdPosition for each id; a missing entry is treated
     * as false when recycling.
     */
    private HashMap<String,Boolean> flagMap=new HashMap<>();
    private boolean destroyed;
    /**
     * The container's position in its window; updateAdPosition adds it to the offsets it receives.
     */
    private final int[] location;  //本窗口坐标


    public FeedAdManager(FeedAdContainerView feedAdContainer , Activity activity) {
        this.container = feedAdContainer;
        this.activity = activity;
        location = new int[2];
        // Read only once here, so later moves of the container are not reflected in location.
        container.getLocationInWindow(location);
    }

    /*
     * 按保存的 flag 回收广告 view 并释放广告
     */
    public void applyFlag(JSONObject aud){
        // Does nothing after destroy.
        if(destroyed || adMap==null)return;
        String aid = aud.optString(StringDecoder.decode(new byte[]{},new byte[]{}));
        AdController ad = adMap.get(aid);
        if(ad!=null){
            AdRequest ai = ad.getAdRequest();
            ViewGroup adView = ai.getContainer();
            Boolean showflag = flagMap.get(aid);
            // A null flag counts as false, for example when updateAdPosition never ran for this
            // id.
            boolean flag = showflag==null?false:showflag;
            container.recycleAdView(adView,flag);
            // The controller is released but stays in adMap, so a later loadAd with the same id
            // reuses it.
            ad.release();
        }
    }

    /*
     *调用此接口，加载一个广播实例广告
     * @param aud  广告相关配置
     * @param callback 调用状态回调接口
     */
    public AdController loadAd(JSONObject aud, StringCallback callback) throws JSONException {
        // Returns null when there is no config or no activity.
        if(aud==null || activity == null)return null;
        String aid = aud.optString(StringDecoder.decode(new byte[]{},new byte[]{}));
        // The width is given in dp and converted to pixels for layout.
        int width = DisplayUtil.dpToPx((float) aud.optDouble(StringDecoder.decode(new byte[]{},new byte[]{})));
        JSONObject result = new JSONObject();
        // The callbacks below all share this one result object: each event overwrites the status
        // and sends the whole object again.
        result.put(StringDecoder.decode(new byte[]{},new byte[]{}),aid);
        AdController ad = adMap.get(aid);

        // Until onAdLoaded sets this to true, updateAdPosition ignores the ad.
        clickedMap.put(aid,false);

        // A controller is created only for an unseen id. An existing one is reused and is given
        // the listener set below.
        if(ad==null){
            FrameLayout adContainer = new FrameLayout(activity);
            // The frame gets these bounds only when the width is positive; zero or less keeps the
            // default bounds.
            if(width>0) {
                adContainer.setLeft(0);
                adContainer.setRight(width);
            }
            AdRequest info = new AdRequest();
            info.setActivity(activity);
            info.setAdId(aid);
            info.setContainer(adContainer);
            // The controller comes from the ad service and is built from the request that holds
            // the activity, the id and the frame.
            ad = ComponentManager.Companion.getInstance().getAdService().createAdController(info);
            adMap.put(aid,ad);
            String newAdMessage = StringDecoder.decode(new byte[]{},new byte[]{}) + aid;
        }
        ad.setAdListener(new AdControllerListener() {
            @Override
            public void onAdLoaded() {
                // Load events that arrive after destroy are ignored.
                if(destroyed)return;
                clickedMap.put(aid,true);
                try {
                    result.put(StringDecoder.decode(new byte[]{},new byte[]{}),1);
                } catch (JSONException e) {
                }
                StringDecoder.decode(new byte[]{},new byte[]{});
                StringDecoder.decode(new byte[]{},new byte[]{});
                if(callback != null){
                    callback.onResult(result.toString());
                }
                AdController ad = adMap.get(aid);
                if(ad!=null) {
                    AdRequest ai = ad.getAdRequest();
                    if(container==null)return;
                    if(ai == null)return;
                    ViewGroup adView = ai.getContainer();
                    if(adView == null)return;
                    // The view is added to the feed container and cleared, so that show renders
                    // into an empty frame.
                    container.addAdView(width,adView);  // 添加到广告view 到信息流父容器
                    adView.removeAllViews();
                    ViewGroup.LayoutParams ll = adView.getLayoutParams();
                    // A width of zero or less fills the parent; for example, 300 px stays 300 px.
                    ll.width = width <= 0 ? ViewGroup.LayoutParams.MATCH_PARENT:width;
                    adView.setLayoutParams(ll);
                    ad.show(activity);
                    // This is posted so the height is read after the view has been queued for
                    // layout.
                    adView.post(()->{
                        try {
                            result.put(StringDecoder.decode(new byte[]{},new byte[]{}),9);
                            result.put(StringDecoder.decode(new byte[]{},new byte[]{}),DisplayUtil.pxToDp(width));
                            int height = adView.getHeight();
                            // If the height is not known yet, it waits for the next global layout
                            // and reports from there.
                            if(height<=0) {
                                StringDecoder.decode(new byte[]{},new byte[]{});
                                StringDecoder.decode(new byte[]{},new byte[]{});
                                ViewTreeObserver.OnGlobalLayoutListener lis = ()->{
                                    int height1 = adView.getHeight();
                                    try {
                                        result.put(StringDecoder.decode(new byte[]{},new byte[]{}),9);
                                        result.put(StringDecoder.decode(new byte[]{},new byte[]{}),DisplayUtil.pxToDp(height1));
                                        StringDecoder.decode(new byte[]{},new byte[]{});
                                        String layoutMessage = StringDecoder.decode(new byte[]{},new byte[]{}) + aid +StringDecoder.decode(new byte[]{},new byte[]{}) + width + StringDecoder.decode(new byte[]{},new byte[]{}) + height1;
                                        if(callback != null){
                                            callback.onResult(result.toString());
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // The listener removes itself through the tag after its first
                                    // report, so it fires only once.
                                    Object obj = adView.getTag();
                                    if(obj instanceof ViewTreeObserver.OnGlobalLayoutListener) {
                                        adView.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) obj);
                                        adView.setTag(null);
                                    }
                                };
                                //广告view 的感知监听 . 防止监听重复
                                Object tmpobj = adView.getTag() ;
                                // A pending listener from an earlier load of the same view is
                                // dropped, so only the newest one reports a height.
                                if(tmpobj instanceof ViewTreeObserver.OnGlobalLayoutListener){
                                    adView.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tmpobj);
                                }

                                adView.setTag(lis);
                                adView.getViewTreeObserver().addOnGlobalLayoutListener(lis);

                            }else{
                                // The height is already measured, so it is reported at once in dp.
                                result.put(StringDecoder.decode(new byte[]{},new byte[]{}),DisplayUtil.pxToDp(height));
                                StringDecoder.decode(new byte[]{},new byte[]{});
                                String measuredMessage = StringDecoder.decode(new byte[]{},new byte[]{}) + aid +StringDecoder.decode(new byte[]{},new byte[]{}) + width + StringDecoder.decode(new byte[]{},new byte[]{}) + height;
                                if(callback != null){
                                    callback.onResult(result.toString());
                                }
                            }

                        } catch (JSONException e) {
                        }

                    });

                }
            }

            @Override
            public void onAdClicked() {
                try {
                    // Status 3 marks a click; unlike load and fail, this runs even after destroy.
                    result.put(StringDecoder.decode(new byte[]{},new byte[]{}),3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(callback != null){
                    callback.onResult(result.toString());
                }
                StringDecoder.decode(new byte[]{},new byte[]{});
                StringDecoder.decode(new byte[]{},new byte[]{});
            }

            @Override
            public void onAdShowed() {
                try {
                    // Status 4 marks the ad as shown.
                    result.put(StringDecoder.decode(new byte[]{},new byte[]{}),4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(callback != null){
                    callback.onResult(result.toString());
                }
                StringDecoder.decode(new byte[]{},new byte[]{});
                StringDecoder.decode(new byte[]{},new byte[]{});
            }

            @Override
            public void onAdFailed(String code) {
                // Failures that arrive after destroy are not reported; otherwise status 2 is sent.
                if(destroyed)return;
                try {
                    result.put(StringDecoder.decode(new byte[]{},new byte[]{}),2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(callback != null){
                    callback.onResult(result.toString());
                }
                StringDecoder.decode(new byte[]{},new byte[]{});
                String failMessage = StringDecoder.decode(new byte[]{},new byte[]{}) + code;
            }

            @Override
            public void onAdClosed() {
                try {
                    // Status 6 marks a close. The view is then recycled with the saved flag, but
                    // unlike applyFlag the controller is not released.
                    result.put(StringDecoder.decode(new byte[]{},new byte[]{}),6);
                } catch (JSONException e) {
                }
                if(callback != null){
                    callback.onResult(result.toString());
                }
                StringDecoder.decode(new byte[]{},new byte[]{});
                StringDecoder.decode(new byte[]{},new byte[]{});
                AdController ad = adMap.get(aid);
                if(ad!=null) {
                    AdRequest ai = ad.getAdRequest();
                    ViewGroup adView = ai.getContainer();
                    Boolean showflag = flagMap.get(aid);
                    boolean flag = showflag==null?false:showflag;
                    container.recycleAdView(adView,flag);
                }
            }
        });

        // Loading starts only after the listener is attached, so no event fires before it is in
        // place.
        ad.load();
        return ad;
    }

    /*
     * 能否拿这个广告标识从map 中拿到存的 广告对象
     * */
    public boolean resumeAd(JSONObject aud){
        // Returns true only when the id is non-empty and a controller for it exists.
        if(aud==null) return false;
        String aid = aud.optString(StringDecoder.decode(new byte[]{},new byte[]{}));
        if(!TextUtils.isEmpty(aid)) {
            AdController ad = adMap.get(aid);
            if(ad!=null) {
                ad.resume();
                StringDecoder.decode(new byte[]{},new byte[]{});
                return true;
            }
        }
        return false;
    }

    public boolean pauseAd(JSONObject aud){
        // Same lookup as resumeAd, but pauses the controller.
        if(aud==null) return false;
        String aid = aud.optString(StringDecoder.decode(new byte[]{},new byte[]{}));
        if(!TextUtils.isEmpty(aid)) {
            AdController ad = adMap.get(aid);
            if(ad!=null) {
                ad.pause();
                StringDecoder.decode(new byte[]{},new byte[]{});
                return true;
            }
        }
        return false;
    }

    public void updateAdPosition(JSONObject aud){
        if(aud==null) return;
        // Both offsets come in dp and are converted to pixels.
        int width = DisplayUtil.dpToPx((float) aud.optDouble(StringDecoder.decode(new byte[]{},new byte[]{})));
        int height = DisplayUtil.dpToPx((float) aud.optDouble(StringDecoder.decode(new byte[]{},new byte[]{})));
        String aid = aud.optString(StringDecoder.decode(new byte[]{},new byte[]{}));
        boolean showflag = aud.optBoolean(StringDecoder.decode(new byte[]{},new byte[]{}));
        boolean refreshflag = aud.optBoolean(StringDecoder.decode(new byte[]{},new byte[]{}));
        // The flag is saved before the lookup, so it applies to recycling even for ads that are
        // not loaded yet.
        flagMap.put(aid,showflag);
        AdController ad = adMap.get(aid);
        if(ad == null)return;

        // Only ads that onAdLoaded has marked are moved.
        if(!Boolean.TRUE.equals(clickedMap.get(aid)))return;
        if(destroyed)return;
        AdRequest ai = ad.getAdRequest();
        if(ai == null)return;
        ViewGroup adView = ai.getContainer();
        if(adView == null)return;
        // The offsets are shifted by the container's window position; for example, location
        // (0,200) with offsets of 30 and 40 px gives (30,240).
        container.updateAdView(adView,width+location[0], height+location[1],showflag,refreshflag);

    }

    public void destroy() {
        // Set first so that callbacks which check it stop at once.
        destroyed = true;
        if(container != null) {
            container.removeAllViews();
        }
        // With the container null, onAdLoaded returns before adding views, and applyFlag returns
        // on the destroyed check.
        container = null;
        if(adMap != null) {
            // Emptying the map makes resume, pause and position calls find nothing afterwards.
            adMap.clear();
        }
    }
}
