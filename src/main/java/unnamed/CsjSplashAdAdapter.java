/*
 * Loads a splash ad through the CSJ SDK, forwards its render, show, click and close events to the
 * shared AdLoaderListener, and, when useIcon is set, prepares the floating "click eye" icon after
 * the ad is displayed. onLossDone builds the request with createAdSlot and starts loading. Only a
 * render success stores splashAd2 and reports onAdLoaded, so showAd must come after that. showAd
 * puts the view into the container and fills the singleton SplashClickEyeManager with position and
 * size data, and ClickEyeHelper then flips or releases that manager. The static accessors hand the
 * adapter's tag, listener and failure hooks to the anonymous callbacks.
 */
package unnamed;

import com.blankj.utilcode.util.SizeUtils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

/**
 * 加载开屏广告对象，并且封装好加载、展示、点击和关闭的监听逻辑。
 * <p>
 * 当 useIcon 为 true 时，开屏广告关闭后可缩小为开屏浮标（点睛）。
 *
 * @see AbstractCsjAd
 *
 */
public class CsjSplashAdAdapter extends AbstractCsjAd {

    /**
     * 开屏浮标管理器，仅在 useIcon 为 true 且展示广告时赋值。
     *
     * @see SplashClickEyeManager
     */
    public SplashClickEyeManager splashManager;
    /**
     * 渲染成功的开屏广告对象
     */
    public CSJSplashAd splashAd2;
    /**
     * Assigned only in showAd when useIcon is true and the ad returns a non-null splash view; it
     * is the same object registered through setSplashClickEyeListener.
     */
    public ClickEyeHelper clickEyeHelper;
    /**
     * 是否启用开屏浮标功能
     */
    public final boolean useIcon;

    /**
     * useIcon is read once from the position config, so for this adapter's whole life it fixes
     * both how createAdSlot builds the request and whether close handling looks at the click-eye
     * manager.
     */
    public CsjSplashAdAdapter(Context context, BaseTask task,
                            PositionConfigBean.PositionConfigItem positionInfo,
                            AdLoaderListener eventListener,
                            AdContainerParams adContainer,
                            String bidAdm
    ) {
        // The base class receives bidAdm, which createAdSlot later attaches to the request with
        // withBid when useIcon is true and the string is non-empty.
        super(context, task, positionInfo, eventListener, adContainer, bidAdm);
        useIcon = positionInfo.isUseIcon();
    }

    // 供匿名回调类访问外部成员的辅助方法
    public static AdLoaderListener getCloseListener(CsjSplashAdAdapter adapter) {
        // Every AdLoaderListener accessor in this class returns the same adListener field; the
        // different names are only labels at the call sites, so a null check through one accessor
        // guards a call made through another.
        return adapter.adListener;
    }

    public static String getLoadFailTag(CsjSplashAdAdapter adapter) {
        // Every String accessor here returns the same tag field, used as the log tag by the
        // callbacks.
        return adapter.tag;
    }

    public static String getAltCloseTag(CsjSplashAdAdapter adapter) {
        return adapter.tag;
    }

    public static String getCloseTag(CsjSplashAdAdapter adapter) {
        return adapter.tag;
    }

    public static String getCloseOneTag(CsjSplashAdAdapter adapter) {
        return adapter.tag;
    }

    public static AdLoaderListener getFallbackCloseListener(CsjSplashAdAdapter adapter) {
        return adapter.adListener;
    }

    public static void onLoadFailCleanup(CsjSplashAdAdapter adapter) {
        // The load-failure and render-failure cleanups both call onLoadFailed, so the base class
        // sees the two failures the same way.
        adapter.onLoadFailed();
    }

    public static String getClickTag(CsjSplashAdAdapter adapter) {
        return adapter.tag;
    }

    public static AdLoaderListener getShowListener(CsjSplashAdAdapter adapter) {
        return adapter.adListener;
    }

    public static AdLoaderListener getShowNotifier(CsjSplashAdAdapter adapter) {
        return adapter.adListener;
    }

    public static AdLoaderListener getLoadListener(CsjSplashAdAdapter adapter) {
        return adapter.adListener;
    }

    public static String getThirdCloseTag(CsjSplashAdAdapter adapter) {
        return adapter.tag;
    }

    public static String getRenderSuccessTag(CsjSplashAdAdapter adapter) {
        return adapter.tag;
    }

    public static AdLoaderListener getClickEyeListener(CsjSplashAdAdapter adapter) {
        return adapter.adListener;
    }

    public static AdLoaderListener getClickEyeHolder(CsjSplashAdAdapter adapter) {
        return adapter.adListener;
    }

    public static AdLoaderListener getLoadCheckListener(CsjSplashAdAdapter adapter) {
        return adapter.adListener;
    }

    public static AdLoaderListener getClickListener(CsjSplashAdAdapter adapter) {
        return adapter.adListener;
    }

    public static AdLoaderListener getCloseListenerOne(CsjSplashAdAdapter adapter) {
        return adapter.adListener;
    }

    public static AdLoaderListener getSkipCloseListener(CsjSplashAdAdapter adapter) {
        return adapter.adListener;
    }

    public static AdLoaderListener getFallbackCloseNotifier(CsjSplashAdAdapter adapter) {
        return adapter.adListener;
    }

    public static String getRenderFailTag(CsjSplashAdAdapter adapter) {
        return adapter.tag;
    }

    public static AdLoaderListener getThirdCloseListener(CsjSplashAdAdapter adapter) {
        return adapter.adListener;
    }

    public static void recordLoadFailure(CsjSplashAdAdapter adapter, String message) {
        // Both failure recorders store their text through setLoadFailMessage; the callers build it
        // as the SDK error code, a separator and the SDK message.
        adapter.setLoadFailMessage(message);
    }

    public static void onRenderFailCleanup(CsjSplashAdAdapter adapter) {
        adapter.onLoadFailed();
    }

    public static AdLoaderListener getSecondCloseListener(CsjSplashAdAdapter adapter) {
        return adapter.adListener;
    }

    /**
     * Does not notify the listener; the close callback does that afterwards. With useIcon on and
     * splashManager set, it logs whether the icon is running and returns, and in debug builds
     * shows a toast only when the icon is not running. With useIcon off it only logs. With useIcon
     * on but no manager, it does nothing.
     */
    public static void handleSplashClosed(CsjSplashAdAdapter adapter) {
        boolean useIcon = adapter.useIcon;
        if (useIcon) {
            SplashClickEyeManager manager = adapter.splashManager;
            if (manager != null) {
                boolean clickEyeActive = manager.isRunning;
                String message = StringDecoder.decode(new byte[]{},
                        new byte[]{}) + clickEyeActive;
                AppLog.warn(null, message);
                if (AdSdkManager.isDebug() && !clickEyeActive) {
                    Toast.makeText(adapter.context, message, Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
        if (!useIcon) {
            AppLog.debug(null,
                    StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    public static String getShowTag(CsjSplashAdAdapter adapter) {
        return adapter.tag;
    }

    public static AdLoaderListener getClickNotifier(CsjSplashAdAdapter adapter) {
        return adapter.adListener;
    }

    public static void recordRenderFailure(CsjSplashAdAdapter adapter, String message) {
        adapter.setLoadFailMessage(message);
    }

    @Override
    public String getBidId() {
        // Passes the same slot that loading would use, so the bidding token is produced for the
        // same code id, image size and extras as the real request.
        return TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 0x3);
    }

    @Override
    public void onLossDone() {
        // Starts the load. 5000 is passed as the load timeout. Success is reported only from
        // onSplashRenderSuccess, not from onSplashLoadSuccess.
        final AdSlot slot = createAdSlot();
        //加载开屏广告
        createAdNative2().loadSplashAd(slot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                // Cleanup runs before the failure text is stored; an error with code 40001 and
                // message m yields the code, the separator and m joined.
                onLoadFailCleanup(CsjSplashAdAdapter.this);
                recordLoadFailure(CsjSplashAdAdapter.this, csjAdError.getCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + csjAdError.getMsg());
                AppLog.info(getLoadFailTag(CsjSplashAdAdapter.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd splashAd) {
                //渲染成功
                AppLog.info(getRenderSuccessTag(CsjSplashAdAdapter.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Storing the rendered ad is what lets showAd, getSourceObject and
                // getInnerBuyFunction work; before this they see null.
                splashAd2 = splashAd;
                // Copies the ad's media extra info into the base class's bid extras before
                // onAdLoaded fires, so the listener can read them on load.
                setBidExtras(splashAd.getMediaExtraInfo());
                if (getLoadCheckListener(CsjSplashAdAdapter.this) != null) {
                    getLoadListener(CsjSplashAdAdapter.this).onAdLoaded();
                }
                //下载类广告设置下载监听
                if (splashAd.getInteractionType() == 4) {
                    splashAd.setDownloadListener(new AdDownloadListener());
                }
                // Display callbacks are attached per rendered ad, so each load wires its own show,
                // click and close forwarding to the current listener.
                splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {

                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        AppLog.info(getShowTag(CsjSplashAdAdapter.this), StringDecoder.decode(new byte[]{}, new byte[]{}));

                        if (getShowListener(CsjSplashAdAdapter.this) != null) {
                            getShowNotifier(CsjSplashAdAdapter.this).onAdShow();
                        }
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        AppLog.info(getClickTag(CsjSplashAdAdapter.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (getClickListener(CsjSplashAdAdapter.this) != null) {
                            getClickNotifier(CsjSplashAdAdapter.this).onAdClicked();
                        }
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                        AppLog.info(getCloseTag(CsjSplashAdAdapter.this),StringDecoder.decode(new byte[]{}, new byte[]{})+i);
                        // Runs first for every close type, before the listener hears about the
                        // close.
                        handleSplashClosed(CsjSplashAdAdapter.this);
                        // Close types map as follows: 1 and 3 and any other value only report
                        // onAdClosed, while 2 or 4 report onAdExposure first and then onAdClosed.
                        // Every branch therefore ends in onAdClosed whenever a listener is set.
                        if (i == 1) {
                            AppLog.info(getCloseOneTag(CsjSplashAdAdapter.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (getSecondCloseListener(CsjSplashAdAdapter.this) != null) {
                                getCloseListenerOne(CsjSplashAdAdapter.this).onAdClosed();
                            }
                        } else if (i == 4 || i == 2) {
                            AppLog.info(getAltCloseTag(CsjSplashAdAdapter.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (getClickEyeListener(CsjSplashAdAdapter.this) != null) {
                                getClickEyeHolder(CsjSplashAdAdapter.this).onAdExposure();
                                getCloseListener(CsjSplashAdAdapter.this).onAdClosed();
                            }
                        } else if (i == 3) {
                            AppLog.info(getThirdCloseTag(CsjSplashAdAdapter.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
                            if (getThirdCloseListener(CsjSplashAdAdapter.this) != null) {
                                getSkipCloseListener(CsjSplashAdAdapter.this).onAdClosed();
                            }
                        } else {
                            if (getFallbackCloseListener(CsjSplashAdAdapter.this) != null) {
                                getFallbackCloseNotifier(CsjSplashAdAdapter.this).onAdClosed();
                            }
                        }

                        //未进入开屏浮标状态时重置浮标管理器
                        boolean enable = SplashClickEyeManager.getInstance().isRunning;
                        // Reads the singleton directly, not splashManager, so the manager is
                        // released even if showAd never stored it. isRunning becomes true only in
                        // onSplashClickEyeReadyToShow, so once the icon has started the manager is
                        // kept for it.
                        if (useIcon && !enable) {
                            SplashClickEyeManager.getInstance().release();
                        }
                    }
                });
            }

            @Override
            public void onSplashLoadSuccess() {
                //只加载未渲染，等待渲染成功后再通知调用者
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                // Same handling as a load failure: cleanup, then record the code and message, then
                // log.
                onRenderFailCleanup(CsjSplashAdAdapter.this);
                recordRenderFailure(CsjSplashAdAdapter.this, csjAdError.getCode() + StringDecoder.decode(new byte[]{}, new byte[]{}) + csjAdError.getMsg());
                AppLog.info(getRenderFailTag(CsjSplashAdAdapter.this), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }, 5000);
    }

    /**
     * With useIcon on, the image size starts at 1080x1920 and is replaced by the container's
     * measured size when both sides are above zero. For example, 1080x2200 is used as is, while an
     * unmeasured 0x0 container falls back to the app screen size. A null container keeps
     * 1080x1920. With useIcon off, the base class's buildAdSlot is used unchanged.
     */
    public final AdSlot createAdSlot(){
        AdSlot slot;
        if (useIcon) {
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(codeId)
                    //广告期望图片宽高 ，单位px
                    .setImageAcceptedSize(1080, 1920);
            ViewGroup containerView = adContainer.getContainer();
            if (containerView != null) {
                int width = containerView.getWidth();
                int height = containerView.getHeight();
                if (width > 0 && height > 0) {
                    builder.setImageAcceptedSize(width, height);
                } else {
                    builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                }
            }
            if (!TextUtils.isEmpty(bidAdm)) {
                builder.withBid(bidAdm);
            }
            // Base-class extras are applied last, after size and bid, and the builder is then
            // built.
            applyBuilderExtras(builder);
            slot = builder.build();
        } else {
            slot = buildAdSlot();
        }
        return slot;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public void showAd(Activity activity) {
        // Showing is a silent no-op until a render success has stored the ad and a container
        // exists; callers get no signal that nothing was shown.
        if (splashAd2 == null) {
            return;
        }
        if (adContainer == null || adContainer.getContainer() == null) {
            return;
        }
        // The ad view is placed in the container before any click-eye setup, so the view and its
        // screen position exist when the manager reads them below.
        splashAd2.showSplashView(adContainer.getContainer());

        if (useIcon) {
            AppLog.warn(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
            final CSJSplashAd splashAd = this.splashAd2;
            //获取开屏广告view
            final View splashView = splashAd.getSplashView();
            if (splashView != null) {
                // The helper gets the container, the ad view and the container's click-eye flag;
                // that flag later decides whether the shrink animation runs at all.
                CSJSplashAd.SplashClickEyeListener helper = new ClickEyeHelper(
                        activity,
                        splashAd,
                        adContainer.getContainer(),
                        splashView,
                        adContainer.isClickEyeEnabled());
                clickEyeHelper = (ClickEyeHelper) helper;
                splashAd.setSplashClickEyeListener(helper);
                SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
                // Assigning splashManager here is what makes handleSplashClosed take its logging
                // branch on close.
                splashManager = manager;
                View decorView = activity.getWindow().getDecorView();
                manager.splashAd = new SoftReference<>(splashAd);
                manager.splashView = splashView;
                // getLocationOnScreen writes the view's x and y into the first two slots of the
                // manager's array, giving the start point for the icon animation.
                splashView.getLocationOnScreen(manager.screenLocation);
                // The decor view's size is read at show time; if the window is not yet laid out,
                // both values are 0.
                manager.defaultWidth = decorView.getWidth();
                manager.defaultHeight = decorView.getHeight();
                Context context = AdSdkManager.getApplication();
                // The shorter display side, in pixels, feeds the fallback icon size below.
                int min = Math.min(context.getApplicationContext().getResources().getDisplayMetrics().heightPixels,
                        context.getApplicationContext().getResources().getDisplayMetrics().widthPixels);
                SoftReference<CSJSplashAd> reference = manager.splashAd;
                //优先使用广告返回的浮标尺寸，否则按屏幕短边的 30% 和 9:16 计算
                if (reference != null && reference.get() != null
                        && manager.splashAd.get().getSplashClickEyeSizeToDp() != null) {
                    // The SDK size is in dp and is converted to pixels; element 0 is the width and
                    // element 1 the height.
                    manager.targetWidth = SizeUtils.dp2px(manager.splashAd.get().getSplashClickEyeSizeToDp()[0]);
                    manager.targetHeight = SizeUtils.dp2px(manager.splashAd.get().getSplashClickEyeSizeToDp()[1]);
                } else {
                    // Worked example: a short side of 1080 gives round(324.0) = 324 wide and
                    // round(324 * 16 / 9.0) = 576 high.
                    manager.targetWidth = Math.round(min * 0.3F);
                    manager.targetHeight = Math.round(manager.targetWidth * 16 / 9.0F);
                }
            }
        } else {
            AppLog.info(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public Object getSourceObject() {
        // Null until a render success; after that it is the rendered CSJSplashAd.
        return splashAd2;
    }

    //通过反射读取广告内部的扩展信息 JSON
    @Override
    public Object getInnerBuyFunction() throws Throwable {
        // Reads a field of splashAd2, then a field of that object, then calls a no-argument method
        // on the result and casts it to JSONObject; any reflection or cast failure leaves through
        // the declared Throwable.
        return ((JSONObject)
                ReflectUtils.reflect((Object)
                        ReflectUtils.reflect((Object)
                                ReflectUtils.reflect(splashAd2).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get()
                        ).field(StringDecoder.decode(new byte[]{}, new byte[]{})).get()
                ).method(StringDecoder.decode(new byte[]{}, new byte[]{})).get()
        );
    }

    /**
     * Receives the SDK's click-eye callbacks for one displayed ad. The activity is held through a
     * SoftReference, so this helper does not keep it alive. Ready-to-show may start the shrink
     * animation, close releases the shared manager, and click only logs.
     */
    public static class ClickEyeHelper implements CSJSplashAd.SplashClickEyeListener {
        // 广告容器视图
        public ViewGroup splashContainer;
        // 开屏广告对象
        public CSJSplashAd splashAd;
        // 开屏广告的显示界面
        public View splashView;
        //Activity 的引用
        public SoftReference<Activity> activityRef;
        //是否支持开屏浮标
        public boolean clickEyeEnabled = false;

        public ClickEyeHelper(
                Activity activity,
                CSJSplashAd splashAd,
                ViewGroup splashContainer,
                View splashView,
                boolean clickEyeEnabled
        ) {
            activityRef = new SoftReference<>(activity);
            this.splashAd = splashAd;
            this.splashContainer = splashContainer;
            this.splashView = splashView;
            this.clickEyeEnabled = clickEyeEnabled;
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd csjSplashAd) {
            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The running flag is set before the conditions are checked. If the animation is then
            // skipped, the manager still counts as running, so the close callback keeps it and
            // handleSplashClosed shows no debug toast.
            SplashClickEyeManager.getInstance().isRunning = true;
            if (activityRef.get() != null && splashAd != null && splashContainer != null && clickEyeEnabled) {
                // Animates only when the activity is still alive, the ad and container are present
                // and the container allowed click-eye; SplashClickEyeCallback receives this helper
                // and the ad from the SDK.
                SplashClickEyeManager.getInstance().animateView(splashView, splashContainer, new SplashClickEyeCallback(this, csjSplashAd));
            }
        }

        @Override
        public void onSplashClickEyeClose() {
            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Releasing the singleton here resets the state that showAd filled in, so a later ad
            // must go through showAd again to set it up.
            SplashClickEyeManager isClose = SplashClickEyeManager.getInstance();
            boolean clickEyeIsOk = isClose.isRunning;
            //关闭
            isClose.release();

        }

        @Override
        public void onSplashClickEyeClick() {
            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

}
