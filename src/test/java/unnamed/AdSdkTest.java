/*
 * Tests the SDK core that the app start brings up. A new StandInServer is started before each test
 * and stopped after it; it answers with canned bodies and records every request. The strategy
 * helper serialises a one-item AdConfigResp that stands for a position's strategy answer. Tests
 * drive the ad provider, the config managers, the bid pricing of AdCompetitionLoader, the position
 * cache, the show counters, the AdExpiryChecker order and the strategy and pool fetches. They wait
 * with waitFor for an awaited result, or with settle for a fixed time when checking that nothing
 * more arrives.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.pb.AdConfigProto;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/** The ad SDK core from the app's start and the ad provider it hands out: its start, config, strategies, bidding, cache, pools and show counting. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {

    private StandInServer server;

    /**
     * A fresh server for each test means its recorded requests start empty. The retry test counts
     * on exactly one request after its first fetch.
     */
    @Before
    public void setUp() throws Exception {
        server = new StandInServer().start().useForStacks();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Records a loader's load result. */
    private static final class AdLoaderListenerRecorder implements AdLoaderListener {
        /**
         * The shared list is the caller's list, so the caller sees the events as they arrive.
         */
        private final List<String> events;

        AdLoaderListenerRecorder(List<String> events) {
            this.events = events;
        }

        public void onAdShow() { }
        public void onAdRender() { }
        public void onAdExposure() { }
        public void onAdDismissed() { }
        public void onAdReward() { }
        public void onAdClicked() { }
        public void onAdClosed() { }
        public void onAdFailed(String reason) { events.add("failed"); }
        public void onAdLoaded() { events.add("loaded"); }
        public void onSkippedVideo() { }
    }

    /**
     * Tries at most 100 rounds of about 50 ms each, roughly 5 s in all, and stops early once the
     * condition holds. On timeout it returns without failing, so the assertion after it reports
     * the problem.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Lets the answers already sent reach their listeners. */
    private static void settle() throws InterruptedException {
        // Unlike waitFor, it always runs all ten rounds (about 500 ms). This lets the retry test
        // prove that no further request arrives.
        for (int i = 0; i < 10; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Strategy "stg-1" for a position of type 1, with one item of ad type 12 at an eCPM of 10,
     * priority 1 and a maximum of 5 shows.
     */
    private static byte[] strategy(String positionId, String adId) {
        return AdConfigProto.AdConfigResp.newBuilder()
                .setVAdPosId(positionId).setStgId("stg-1").setAdPositionType(1)
                .addAdConfig(AdConfigProto.AdConfigItem.newBuilder()
                        .setAdId(adId).setAdType(12).setEcpmPrice(10).setPriorityS(1).setMaxShowCount(5))
                .build().toByteArray();
    }

    @Test
    public void theAppStartStartsTheSdkWithItsConfiguration() {
        // The SDK is already ready when the test starts, so the application's own start ran it.
        // buildSdk must return the very config instance AdSdkManager holds.
        assertTrue(AdSdkManager.isReady());
        assertSame(SdkManager.getInstance().buildSdk(new InitParams()), AdSdkManager.getConfig());
        assertNotNull(AdManager.getInstance());
        assertNotNull(AdSourceConfigCache.getInstance());
    }

    @Test
    public void anAdAskedForByPositionFetchesTheStrategyFromTheServer() throws Exception {
        server.answerRaw("/", 200, strategy("p1", "1001"));
        UserInfoManager.getInstance().flagOverride = false;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdRequest request = new AdRequest();
        request.setContext(activity);
        request.setAdPosition("p1");
        final List<String> events = new ArrayList<>();
        AdController controller = ComponentManager.Companion.getInstance().getAdProvider()
                .createAdController(request, new AdControllerListener() {
                    @Override
                    public void onAdLoaded() {
                        events.add("loaded");
                    }

                    @Override
                    public void onAdFailed(String message) {
                        events.add("failed");
                    }
                });
        controller.load();
        waitFor(() -> !events.isEmpty());

        boolean asked = false;
        // Any recorded body that parses as an AdConfigRequest for position "p1" proves the
        // strategy was asked for. The |= keeps the flag set once one request matches.
        for (StandInServer.Recorded sent : server.requests()) {
            try {
                asked |= "p1".equals(AdConfigProto.AdConfigRequest.parseFrom(sent.body).getPosition());
            } catch (com.google.protobuf.InvalidProtocolBufferException notTheStrategyRequest) {
                // the SDK's event reports go to the same server
            }
        }
        assertTrue(asked);
        // the networks' names are hidden strings, so no network is registered for the strategy's items
        assertEquals(List.of("failed"), events);
    }

    @Test
    public void aPositionStrategyFallsBackToTheCachedCopyWhenTheServerFails() throws Exception {
        final List<PositionConfigBean> got = new ArrayList<>();
        ConfigCallback callback = new ConfigCallback() {
            @Override
            public void onSuccess(PositionConfigBean config) {
                got.add(config);
            }

            @Override
            public void onError(int code, String message) {
                got.add(null);
            }
        };
        AdPositionConfigLoader loader = AdPositionConfigLoader.getInstance(AdSdkManager.getApplication());

        // The first fetch answers with a fresh strategy whose item id is "2001", so the result is
        // not marked as a local cache copy.
        server.answerRaw("/", 200, strategy("p2", "2001"));
        loader.fetchPositionConfig(PositionConfigQuery.builder().withTitle("p2").withDescription("r1").withTarget(callback).build());
        waitFor(() -> got.size() == 1);
        assertFalse(got.get(0).isLocalCacheConfig());

        // Now the server answers 500. The second fetch must still call onSuccess, with the copy
        // kept from the first answer: it is marked as a cached copy and still holds item "2001".
        server.answerRaw("/", 500, "");
        loader.fetchPositionConfig(PositionConfigQuery.builder().withTitle("p2").withDescription("r2").withTarget(callback).build());
        waitFor(() -> got.size() == 2);
        assertTrue(got.get(1).isLocalCacheConfig());
        assertEquals("2001", got.get(1).getAdConfig().get(0).getAdId());
    }
    @Test
    public void theGlobalConfigFromTheServerIsApplied() throws Exception {
        // faPrice 2 becomes the bid ratio and wiPrice 0.5 the price ratio. Type 12 gets an
        // overTime of 3000.
        server.answer("/", "{\"wiPrice\":\"0.5\",\"faPrice\":\"2\","
                + "\"positionAdTypeConfigs\":[{\"adType\":12,\"overTime\":3000,\"expireTime\":20}]}").base64();
        AdConfigManager.getInstance().fetchRemoteConfig();
        // The wait ends once the bid ratio has the new value of 2, which shows the answer was
        // applied.
        waitFor(() -> AdConfigManager.getInstance().getBidRatio().intValue() == 2);
        assertEquals(0.5, AdConfigManager.getInstance().getPriceRatio().doubleValue(), 0);
        assertEquals(3000, AdConfigManager.getInstance().getAdSlot(12).overTime);
        // Type 13 has no entry in the answer, so it keeps the default overTime of 5000.
        assertEquals(5000, AdConfigManager.getInstance().getAdSlot(13).overTime);
    }

    /**
     * Builds a type-12 GDT loader for ad "3001" at position "p3" with a GdtSdkInitializer whose
     * loadData is not called here. It waits for "loaded" but does not assert it, then sets the
     * loader's eCPM to the given price.
     */
    private static AdLoader loadedGdtInterstitial(Activity activity, double ecpm) throws Exception {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdType(12);
        item.setAdId("3001");
        item.setEcpmPrice(ecpm);
        final List<String> events = new ArrayList<>();
        AdLoader loader = new AdLoaderCreator().createAdLoader(activity, new GdtSdkInitializer(), item,
                new AdLoaderListenerRecorder(events), new AdContainerParams(), "p3");
        loader.startLoad();
        waitFor(() -> events.contains("loaded"));
        loader.setEcpm(ecpm);
        return loader;
    }

    @Test
    public void aBidLoserIsToldTheWinnersPriceAndTheWinnerTheSecondPrice() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdCompetitionLoader winner = (AdCompetitionLoader) loadedGdtInterstitial(activity, 5.25);
        AdCompetitionLoader loser = (AdCompetitionLoader) loadedGdtInterstitial(activity, 2.0);

        // The loser gets the winner and its price. The winner gets the loser as the ad just below
        // it, for the second price.
        loser.reportLoss(winner);
        winner.onUpperChosen(loser);

        double bidRatio = AdConfigManager.getInstance().getBidRatio().doubleValue();
        double priceRatio = AdConfigManager.getInstance().getPriceRatio().doubleValue();
        assertSame(winner, loser.winLoader);
        // in cents, rounded down after the change to cents
        assertEquals((int) Math.floor((5.25 + bidRatio) * 100), loser.winPrice);
        assertSame(loser, winner.upperLoader);
        // the second price: the loser's price plus the price ratio, below the winner's own price
        assertEquals(Math.min(2.0 + priceRatio, 5.20) * 100, winner.lossPrice, 5);
    }

    @Test
    public void aLoadedAdIsCachedForItsPositionUntilItExpires() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdLoader loader = loadedGdtInterstitial(activity, 3.0);
        PositionAdLoaderCache cache = AdLoaderPool.sharedReporter();
        // The shared cache returns the same loader for the position while it is fresh.
        cache.put("p4", loader);
        assertSame(loader, cache.getCached("p4"));

        cache.put("p4", loader);
        // The second put is followed by a two-hour clock jump. The entry must then have expired,
        // so the lookup returns null.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofHours(2));
        assertEquals(null, cache.getCached("p4"));
    }

    @Test
    public void eachShowIsCountedForTheDayByAdTypeAndByCappedItem() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdLoader loader = loadedGdtInterstitial(activity, 3.0);
        loader.setCacheable(true);
        // The counts are read before the show, so the test only checks that each rises by one,
        // whatever earlier tests counted on the same day.
        String capKey = loader.getPositionItem().getRecordShowCountKey();
        int typeCount = AdFrequencyCounter.getInstance().getImpressionCount(12);
        int itemCount = AdFrequencyCounter.getInstance().getStringCount(capKey);

        // Marked as cacheable before the show. The show must add one to the count for ad type 12
        // and one to the count for the item's cap key.
        loader.show(activity, 0);

        assertEquals(typeCount + 1, AdFrequencyCounter.getInstance().getImpressionCount(12));
        assertEquals(itemCount + 1, AdFrequencyCounter.getInstance().getStringCount(capKey));

        // a loader without its network's task is counted too
        AdLoader taskless = loadedGdtInterstitial(activity, 3.0);
        // With the task cleared, the show must still add to the type-12 count, bringing it to two
        // above the starting value.
        taskless.task = null;
        taskless.show(activity, 0);
        assertEquals(typeCount + 2, AdFrequencyCounter.getInstance().getImpressionCount(12));
    }

    @Test
    public void cachedAdsOfOnePriceAreOrderedOneWay() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdLoader first = loadedGdtInterstitial(activity, 3.0);
        AdLoader second = loadedGdtInterstitial(activity, 3.0);
        // the position caches' sorted sets rest on this order, for ads loaded at the same time too
        AdExpiryChecker a = AdExpiryChecker.create(first, 1000L);
        AdExpiryChecker b = AdExpiryChecker.create(second, 1000L);
        assertTrue(a.compareTo(b) != 0);
        assertEquals(-Integer.signum(a.compareTo(b)), Integer.signum(b.compareTo(a)));
    }

    @Test
    public void aCopiedPositionControllerKeepsItsPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdPositionController controller = new AdPositionController(activity, new TextHolder("p7"));
        // The copy must report the same position id, "p7", as the source controller.
        assertEquals(controller.getPositionId(), AdPositionController.copyInstance(controller).getPositionId());
    }

    @Test
    public void aFailedAutoStrategyFetchIsRetriedAtTheNextAdCheckAndASuccessfulOneIsKept() throws Exception {
        // The first strategy fetch gets a 500 answer.
        server.answerRaw("/", 500, "");
        // the SDK's start hook: nothing in the files calls it (the position requests only retry)
        AdConfigManager.getInstance().refreshConfigIfNeeded();
        waitFor(() -> server.requests().size() == 1);
        settle();
        // The one request recorded so far is the strategy fetch. A retry is a second request with
        // exactly this body, so retried holds only when that body has been seen twice.
        final String strategyRequest = server.requests().get(0).bodyText();
        BooleanSupplier retried = () -> server.requests().stream().filter(r -> r.bodyText().equals(strategyRequest)).count() == 2;

        // the strategy list and the file list are read under one hidden key
        JSONObject route = new JSONObject().put("autoStrategyId", "a1").put("adPositionType", 1)
                .put("tables", new org.json.JSONArray().put(new JSONObject().put("abscissa", 1)));
        // The answer holds one route under the key: strategy "a1", position type 1 and one table.
        server.answer("/", new JSONObject().put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                new org.json.JSONArray().put(route)).toString());
        // what each position request asks (AdPositionController.getBucket)
        AdConfigManager.getInstance().shouldShowAd("p5");
        waitFor(retried);
        settle();
        assertTrue(retried.getAsBoolean());

        // After the successful retry, another check must not fetch again. The count of matching
        // requests stays at two after settle.
        AdConfigManager.getInstance().shouldShowAd("p5");
        settle();
        assertTrue(retried.getAsBoolean());
        // kept as the strategy's routes, for the price tables to read by strategy id
        assertEquals("a1", AdCacheStore.loadAdCache().extraRouteList().get(0).tagId());
    }

    @Test
    public void aStrategyFileTheServerRefusesIsAFailureAndIsNotKept() throws Exception {
        // A 404 for the strategy file must reach onError. No cache file may exist for "s404"
        // afterwards.
        server.answerRaw("/", 404, "missing");
        List<String> results = new ArrayList<>();
        AutoStrategyManager.getInstance().reportEventWithCallback("s404", server.baseUrl() + "s404", new AdCallback<String>() {
            public void onSuccess(String path) { results.add("kept"); }
            public void onError(String error) { results.add("failed"); }
        });
        waitFor(() -> !results.isEmpty());
        assertEquals(List.of("failed"), results);
        assertEquals(null, AdStrategyManager.getInstance().findExistingCacheFile("s404"));
    }

    @Test
    public void aPositionRequestFetchesAndKeepsTheHighEcpmPoolConfig() throws Exception {
        // The first fetch stores the strategy for "p6". The wait ends once AdCacheStore holds it.
        server.answerRaw("/", 200, strategy("p6", "6001"));
        AdPositionConfigLoader.getInstance(AdSdkManager.getApplication())
                .fetchPositionConfig(PositionConfigQuery.builder().withTitle("p6").withDescription("r1").build());
        waitFor(() -> AdCacheStore.loadPositionConfig("p6") != null);

        // one answer for every hidden path: the position's own fetch fails on it and takes the cached copy
        JSONObject pool = new JSONObject().put("adPositionType", 1).put("adPoolId", "pool-1").put("minCacheCount", 1)
                .put("bidConfigs", new org.json.JSONArray())
                .put("adConfig", new org.json.JSONArray().put(new JSONObject().put("adId", "7001").put("adType", 12)));
        server.answer("/", new JSONObject().put("poolConfigs", new org.json.JSONArray().put(pool)).toString()).base64();
        UserInfoManager.getInstance().flagOverride = false;
        AdRequest request = new AdRequest();
        request.setContext(Robolectric.buildActivity(Activity.class).setup().get());
        request.setAdPosition("p6");
        // Loading "p6" through the provider triggers the pool fetch. The listener keeps the
        // interface's default callbacks, since only the kept config is checked.
        ComponentManager.Companion.getInstance().getAdProvider().createAdController(request, new AdControllerListener() { }).load();
        // the pool config is kept under the hidden key the position configs are kept under too
        waitFor(() -> AdCacheStore.loadHighEcpmPositionConfig() != null
                && AdCacheStore.loadHighEcpmPositionConfig().poolConfigs != null);

        // kept, with the pool's id stamped on its items for the pool's own load
        com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean kept = AdCacheStore.loadHighEcpmPositionConfig();
        // The pool's id must be written onto its item as the item's position id.
        assertEquals("pool-1", kept.poolConfigs.get(0).getAdConfig().get(0).getAdPositionID());
    }


    @Test
    public void aPageAskingForAnAdByKeyHearsTheFailureStatus() throws Exception {
        // Position "k1" gets a one-item strategy answer.
        server.answerRaw("/", 200, strategy("k1", "1001"));
        UserInfoManager.getInstance().flagOverride = false;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> statuses = new ArrayList<>();
        JSONObject params = new JSONObject();
        params.put(StringDecoder.decode(new byte[]{}, new byte[]{}), "k1");
        // The page's request JSON names the position "k1". Each status reaches the callback as a
        // string.
        new WebAdLoader(activity).loadAd(params, statuses::add);
        waitFor(() -> !statuses.isEmpty());
        // the payload's fields are hidden names and meet in one key: the status is what stays
        assertEquals(2, new JSONObject(statuses.get(0)).getInt(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }
}
