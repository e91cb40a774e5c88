/*
 * Exercises each ad network's loader factory under Robolectric. A test starts the network's
 * BaseTask and builds a PositionConfigItem for each ad type. It asks the factory for an AdLoader
 * and calls startLoad, then calls showAd when "loaded" arrived and a show was asked for, recording
 * each listener callback as a string. The idle helper drains the main looper between steps so that
 * callbacks from other threads land before the assertions. The static lastLoader and lastActivity
 * fields pass the latest loader and activity to tests that inspect them after loadAndShow returns.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.syvetor.main.StartApp;
import com.talratra.guang.R;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;
import com.talratra.guang.base.net.proto.bean.NetProtobuf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/**
 * Each network's loader factory (the one the SDK registers for it) makes its adapters by ad type;
 * each adapter loads an ad from the stand-in SDK and shows it, its events reaching the position's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class AdNetworksTest {

    /**
     * Runs after every test. The queued failures and counters such as biddingFailCount are reached
     * through static members of these classes, so without this reset one test's failNextLoads or
     * counts would carry into the next test.
     */
    @After
    public void tearDown() {
        com.qq.e.comm.StandIn.reset();
        com.baidu.mobads.sdk.api.StandIn.reset();
        com.bytedance.sdk.openadsdk.StandIn.reset();
        com.kwad.sdk.api.StandIn.reset();
    }

    /** The loader and activity of the last {@link #loadAndShow} call. */
    private static AdLoader lastLoader;
    private static Activity lastActivity;

    /**
     * Uses position type 0. Only the server-bid test needs another type, and it passes 5 to the
     * five-argument overload.
     */
    private static List<String> loadAndShow(BaseTask task, PlatformAdLoaderFactory factory, int type, boolean show) {
        return loadAndShow(task, factory, type, 0, show);
    }

    /** Loads one ad of this type (at this position type) through the factory, then shows it; returns the listener's events. */
    private static List<String> loadAndShow(BaseTask task, PlatformAdLoaderFactory factory, int type, int positionType, boolean show) {
        // The ad id is "100" followed by the type, so type 12 gives "10012". Every item is priced
        // at an eCPM of 10.
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdType(type);
        item.setAdId("100" + type);
        item.setEcpmPrice(10);
        item.setAdPositionType(positionType);
        return loadAndShow(task, factory, item, show);
    }

    private static List<String> loadAndShow(BaseTask task, PlatformAdLoaderFactory factory, PositionConfigBean.PositionConfigItem item,
                                            boolean show) {
        int type = item.getAdType();
        // A fresh activity is built for each call, so each ad gets its own content box. setup()
        // drives the activity to the resumed state so that it can host views and dialogs.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        lastActivity = activity;
        FrameLayout box = new FrameLayout(activity);
        activity.setContentView(box);
        AdContainerParams container = new AdContainerParams();
        container.setContainer(box);
        // The listener captures this list and the method returns it. Callbacks that arrive after
        // the return still append to it, and the reward-close and popup tests rely on that when
        // they click and advance the clock afterwards.
        final List<String> events = new ArrayList<>();
        AdLoader loader = factory.createAdLoader(activity, task, item, new AdLoaderListener() {
            public void onAdShow() { events.add("show"); }
            public void onAdRender() { events.add("rewarded"); } // the adapters report the earned reward here
            public void onAdExposure() { events.add("exposure"); }
            public void onAdDismissed() { events.add("dismissed"); }
            public void onAdReward() { }
            public void onAdClicked() { events.add("click"); }
            public void onAdClosed() { events.add("close"); }
            public void onAdFailed(String reason) { events.add("failed"); }
            public void onAdLoaded() { events.add("loaded"); }
            public void onSkippedVideo() { }
        }, container, "position-" + type);
        // A null result means the factory has no adapter for this type. The message names the
        // type.
        assertNotNull("no adapter for type " + type, loader);
        lastLoader = loader;
        loader.startLoad();
        idle();
        // Shows only after a successful load. A failed load therefore returns exactly ["failed"]
        // with no show attempt, which is the whole list the failure tests assert.
        if (show && events.contains("loaded")) {
            loader.showAd(activity);
            idle();
        }
        return events;
    }

    /**
     * Waits a fixed time of about 200 ms and checks no condition. Ten rounds each run every due
     * looper task and then sleep 20 ms, so work posted from other threads during a sleep runs on
     * the next round.
     */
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

    /**
     * The first pass loads every listed type without showing and requires "loaded". The second
     * pass loads the shown subset again and displays it, accepting either "show" or "exposure" as
     * proof of display.
     */
    private static void assertLoadsAndShows(BaseTask task, PlatformAdLoaderFactory factory, int[] types, int[] shown) {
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
        // The second array must list types that also appear in the first, since each shown type is
        // loaded again from scratch.
        assertLoadsAndShows(gdt, new AdLoaderCreator(), new int[]{3, 22, 23, 12, 6, 13, 7, 8, 9, 10, 11},
                new int[]{3, 12, 6, 8, 10});

        // Queues a load failure with code 5004. The type-12 load that follows then yields only
        // "failed", with no show.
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
        // The adapter's loadData is never called. Only the direct KsAdSDK.init above prepares the
        // SDK for these loads.
        assertLoadsAndShows(new KsSdkAdapter(), new KsAdLoaderFactory(), new int[]{1, 2, 3, 4, 5, 7, 9, 10, 11},
                new int[]{1, 2});
    }

    @Test
    public void csjFullVideoLoadsAndShowsAndAFailedLoadReachesTheListener() {
        BaseTask csj = new CsjSdkInitializer();
        csj.loadData(AdSdkManager.getApplication(), AdSdkManager.getConfig());
        assertLoadsAndShows(csj, new CsjAdLoaderProvider(), new int[]{5}, new int[]{5});

        // The same check for CSJ, with error code 20001 and full-video type 5.
        com.bytedance.sdk.openadsdk.StandIn.failNextLoads(20001, "no fill");
        assertEquals(List.of("failed"), loadAndShow(csj, new CsjAdLoaderProvider(), 5, true));
    }

    @Test
    public void aShownCsjAdOfAWonServerBidSendsTheWinNotice() throws Exception {
        // The server records each request it receives. Its baseUrl builds the notice URLs below.
        StandInServer server = new StandInServer().start().useForStacks();
        try {
            BaseTask csj = new CsjSdkInitializer();
            csj.loadData(AdSdkManager.getApplication(), AdSdkManager.getConfig());
            assertTrue(loadAndShow(csj, new CsjAdLoaderProvider(), 5, false).contains("loaded"));
            AbstractCsjAd ad = (AbstractCsjAd) lastLoader;
            // Each notice field is a JSON array holding one URL, for example ["<base>win"]. The
            // path of the request that arrives shows which notice was sent.
            ad.winNoticeUrls = "[\"" + server.baseUrl() + "win\"]";
            ad.lossNoticeUrls = "[\"" + server.baseUrl() + "loss\"]";

            // Tracking the exposure of the loaded ad must send the win notice. The test waits for
            // the first /win or /loss request, then requires exactly one /win and no /loss.
            ad.trackExposure();
            java.util.function.Supplier<List<String>> paths = () -> server.requests().stream().map(r -> r.path)
                    .filter(p -> p.equals("/win") || p.equals("/loss")).collect(java.util.stream.Collectors.toList());
            RequestStackTest.await(() -> !paths.get().isEmpty());
            assertEquals(List.of("/win"), paths.get());
        } finally {
            server.stop();
        }
    }

    @Test
    public void gdtServerBidSendsItsRequestAndLoadsWithTheReturnedBid() throws Exception {
        StandInServer server = new StandInServer().start().useForStacks();
        try {
            // The bid carries token "gdt-bid-token" and one seat bid with one bid at a price of
            // 2500.
            GDTS2SBiddingBean.Resp bid = GDTS2SBiddingBean.Resp.newBuilder().setToken("gdt-bid-token")
                    .addSeatbid(GDTS2SBiddingBean.SeatBid.newBuilder()
                            .addBid(GDTS2SBiddingBean.Bid.newBuilder().setPrice(2500)))
                    .build();
            // The bid is wrapped as the data of a NetProtobuf.Response with code 0. The server
            // sends it for every path.
            server.answerRaw("/", 200, NetProtobuf.Response.newBuilder().setCode(0).setData(bid.toByteString())
                    .build().toByteArray());
            BaseTask gdt = new GdtSdkInitializer();
            gdt.loadData(AdSdkManager.getApplication(), AdSdkManager.getConfig());

            // position type 5: the reward video bids server to server before it loads
            List<String> events = loadAndShow(gdt, new AdLoaderCreator(), 6, 5, false);
            // the bid goes over the network first
            RequestStackTest.await(() -> events.contains("loaded"));
            assertTrue(events.contains("loaded"));
            int bidRequests = 0;
            // Counts the recorded bodies that parse as a bid request with exactly one impression
            // tagged "position-6". Bodies that throw on parsing are skipped. Exactly one request
            // must match.
            for (StandInServer.Recorded sent : server.requests()) {
                try {
                    GDTS2SBiddingBean.Req req = GDTS2SBiddingBean.Req.parseFrom(sent.body);
                    if (req.getImpCount() == 1 && req.getImp(0).getTagid().equals("position-6")) {
                        bidRequests++;
                    }
                } catch (com.google.protobuf.InvalidProtocolBufferException notABid) {
                    // another request of the SDK
                }
            }
            assertEquals(1, bidRequests);
            // The bid price of 2500 becomes an eCPM of 25.0, i.e. the price divided by 100.
            assertEquals(25.0, lastLoader.getEcpm(), 0.001);
            // The token from the bid answer must be the one passed to the GDT load.
            assertEquals("gdt-bid-token", com.qq.e.comm.StandIn.lastLoadToken);
        } finally {
            server.stop();
        }
    }

    @Test
    public void aBaiduAdThatLostTheBidTellsItsSdkTheWinnersPrice() {
        BaseTask baidu = new AdSdkInitializer();
        baidu.loadData(AdSdkManager.getApplication(), AdSdkManager.getConfig());
        // Two separate type-8 loads. The first becomes the loser and the second the winner once it
        // is priced at 30.0.
        assertTrue(loadAndShow(baidu, new BaiduAdLoaderFactory(), 8, false).contains("loaded"));
        AdLoader loser = lastLoader;
        loadAndShow(baidu, new BaiduAdLoaderFactory(), 8, false);
        AdLoader winner = lastLoader;
        winner.setEcpm(30.0);

        // The loss report must reach the Baidu SDK once, with the winner's price of 30.0 among the
        // values of its info map.
        loser.reportLoss(winner);

        assertEquals(1, com.baidu.mobads.sdk.api.StandIn.biddingFailCount);
        assertTrue(com.baidu.mobads.sdk.api.StandIn.lastBiddingFailInfo.containsValue(30.0));
    }

    @Test
    public void aRewardVideoClosedBeforeItsRewardReportsTheCloseWithoutTheReward() {
        BaseTask gdt = new GdtSdkInitializer();
        gdt.loadData(AdSdkManager.getApplication(), AdSdkManager.getConfig());

        // Type 6 is a reward video. Clicking the view tagged CLOSE_TAG and then advancing the
        // clock past VIDEO_MS checks that an early close still gives "close" but never "rewarded",
        // even after the video's time has passed.
        List<String> closedEarly = loadAndShow(gdt, new AdLoaderCreator(), 6, true);
        lastActivity.getWindow().getDecorView().findViewWithTag(com.qq.e.comm.StandIn.CLOSE_TAG).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(com.qq.e.comm.StandIn.VIDEO_MS + 1));
        assertTrue(closedEarly.toString(), closedEarly.contains("close") && !closedEarly.contains("rewarded"));

        // The same ad type left to play past VIDEO_MS without a close must report "rewarded".
        List<String> watched = loadAndShow(gdt, new AdLoaderCreator(), 6, true);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(com.qq.e.comm.StandIn.VIDEO_MS + 1));
        assertTrue(watched.toString(), watched.contains("rewarded"));
    }

    @Test
    public void aKuaishouInteractionAdShowsItsPopupOverTheActivityAndItsCloseControlClosesIt() {
        KsAdSDK.init(AdSdkManager.getApplication(), new SdkConfig.Builder().appId("1").build());
        // Type 11 from the Kuaishou factory yields an InteractionAdLoader whose ad appears as a
        // Dialog over the activity. The dialog's visible texts must include the renderer's title.
        List<String> events = loadAndShow(new KsSdkAdapter(), new KsAdLoaderFactory(), 11, true);
        assertTrue(lastLoader instanceof InteractionAdLoader);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertTrue(StartApp.visibleTexts(popup.getWindow().getDecorView()).contains(lastLoader.renderer.getTitle()));

        // Clicking the popup's close button must dismiss the dialog and give the listener "close".
        popup.findViewById(R.id.naive_interction_ad_close_btn).performClick();
        idle();
        assertFalse(popup.isShowing());
        assertTrue(events.toString(), events.contains("close"));
    }

    @Test
    public void aKuaishouSplashThatFailsToShowEndsForItsListener() {
        KsAdSDK.init(AdSdkManager.getApplication(), new SdkConfig.Builder().appId("1").build());
        // Queues a show failure for the next Kuaishou ad. A splash of type 7 that fails to show
        // must still end with "dismissed" for its listener.
        com.kwad.sdk.api.StandIn.failNextShows(40001, "render failed");
        List<String> events = loadAndShow(new KsSdkAdapter(), new KsAdLoaderFactory(), 7, true);
        assertTrue(events.toString(), events.contains("dismissed"));
    }

    @Test
    public void aKuaishouNativeAdShownByItsLoaderIsDrawnByAStyleViewInItsContainer() {
        KsAdSDK.init(AdSdkManager.getApplication(), new SdkConfig.Builder().appId("1").build());
        loadAndShow(new KsSdkAdapter(), new KsAdLoaderFactory(), 3, true);
        // The first child of the content view is the FrameLayout that loadAndShow set. The native
        // ad must add exactly one view to it, and that view shows the renderer's title.
        FrameLayout box = (FrameLayout) ((android.view.ViewGroup) lastActivity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, box.getChildCount());
        assertTrue(StartApp.visibleTexts(box).contains(lastLoader.renderer.getTitle()));
    }

    @Test
    public void aLoadPastItsShowCapFailsWithTheCapsStatus() {
        BaseTask gdt = new GdtSdkInitializer();
        gdt.loadData(AdSdkManager.getApplication(), AdSdkManager.getConfig());
        // one show a minute for the network (its hidden label), and one show already counted
        TrackerRegistry.getInstance().dispatchUpdate(60, 1, 0, null);
        TrackerRegistry.getInstance().dispatchLog("page", "position", "");
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdType(12);
        item.setAdId("10012");
        item.setAdPlatform("");
        try {
            // With the cap reached, the load gives only "failed". The loader's error message
            // records the status the test compares.
            assertEquals(List.of("failed"), loadAndShow(gdt, new AdLoaderCreator(), item, true));
            assertEquals("6", lastLoader.getErrorMessage());
        } finally {
            // In a finally block, so this call runs whether or not the assertions above pass.
            TrackerRegistry.getInstance().dispatchUpdate(0, 0, 0, null);
        }
    }
}
