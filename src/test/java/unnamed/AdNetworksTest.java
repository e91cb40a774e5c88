package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/**
 * D1-D4: each network's loader factory (the one the SDK registers for it) makes its adapters by ad type;
 * each adapter loads an ad from the stand-in SDK and shows it, its events reaching the position's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class AdNetworksTest {

    @After
    public void tearDown() {
        com.qq.e.comm.StandIn.reset();
        com.baidu.mobads.sdk.api.StandIn.reset();
        com.bytedance.sdk.openadsdk.StandIn.reset();
        com.kwad.sdk.api.StandIn.reset();
    }

    /** Loads one ad of this type through the factory, then shows it; returns the listener's events. */
    private static List<String> loadAndShow(BaseTask task, AdLoaderFactory2 factory, int type, boolean show) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout box = new FrameLayout(activity);
        activity.setContentView(box);
        AdContainer2 container = new AdContainer2();
        container.setContainer(box);
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdType(type);
        item.setAdId("100" + type);
        item.setEcpmPrice(10);
        final List<String> events = new ArrayList<>();
        AdLoader loader = factory.createAdLoader(activity, task, item, new AdEventListener4() {
            public void onAdShow() { events.add("show"); }
            public void onAdRender() { }
            public void onAdExposure() { events.add("exposure"); }
            public void onAdDismissed() { }
            public void onAdReward() { }
            public void onAdClicked() { events.add("click"); }
            public void onAdClosed() { events.add("close"); }
            public void onAdFailed(String reason) { events.add("failed"); }
            public void onAdLoaded() { events.add("loaded"); }
            public void onSkippedVideo() { }
        }, container, "position-" + type);
        assertNotNull("no adapter for type " + type, loader);
        loader.startLoad();
        idle();
        if (show && events.contains("loaded")) {
            loader.showAd(activity);
            idle();
        }
        return events;
    }

    private static void idle() {
        for (int i = 0; i < 10; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static void assertLoadsAndShows(BaseTask task, AdLoaderFactory2 factory, int[] types, int[] shown) {
        for (int type : types) {
            assertTrue("type " + type, loadAndShow(task, factory, type, false).contains("loaded"));
        }
        for (int type : shown) {
            List<String> events = loadAndShow(task, factory, type, true);
            assertTrue("type " + type + " " + events, events.contains("show") || events.contains("exposure"));
        }
    }

    @Test
    public void gdtAdaptersLoadAndShowEachAdTypeAndReportALoadError() {
        BaseTask gdt = new GdtSdkInitializer();
        gdt.loadData(AdSdkManager.getApplication(), AdSdkManager.getConfig());
        assertLoadsAndShows(gdt, new AdLoaderCreator(), new int[]{3, 22, 23, 12, 6, 13, 7, 8, 9, 10, 11},
                new int[]{3, 12, 6, 8, 10});

        com.qq.e.comm.StandIn.failNextLoads(5004, "no fill");
        assertEquals(List.of("failed"), loadAndShow(gdt, new AdLoaderCreator(), 12, true));
    }

    @Test
    public void baiduAdaptersLoadAndShowEachAdType() {
        BaseTask baidu = new AdSdkInitializer();
        baidu.loadData(AdSdkManager.getApplication(), AdSdkManager.getConfig());
        assertLoadsAndShows(baidu, new BaiduAdLoaderFactory(), new int[]{2, 3, 4, 5, 6, 8, 9, 10, 11, 12},
                new int[]{3, 6, 8, 12});
    }

    @Test
    public void kuaishouAdaptersLoadEachAdTypeOnceTheSdkIsInitialised() {
        // KsSdkAdapter can't start the SDK here: its app id is a hidden string (""); the SDK is started directly
        KsAdSDK.init(AdSdkManager.getApplication(), new SdkConfig.Builder().appId("1").build());
        assertLoadsAndShows(new KsSdkAdapter(), new AdLoaderFactory6(), new int[]{1, 2, 3, 4, 5, 7, 9, 10, 11},
                new int[]{1, 2});
    }

    @Test
    public void csjFullVideoLoadsAndShowsAndAFailedLoadReachesTheListener() {
        BaseTask csj = new AdSdkInitializer2();
        csj.loadData(AdSdkManager.getApplication(), AdSdkManager.getConfig());
        assertLoadsAndShows(csj, new AdLoaderFactory7(), new int[]{5}, new int[]{5});

        com.bytedance.sdk.openadsdk.StandIn.failNextLoads(20001, "no fill");
        assertEquals(List.of("failed"), loadAndShow(csj, new AdLoaderFactory7(), 5, true));
    }
}
