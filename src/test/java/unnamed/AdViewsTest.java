package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.StandIn;
import com.qq.e.comm.util.AdError;
import com.syvetor.main.StartApp;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import com.talratra.guang.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The ad views: a loaded native ad rendered by each style of NativeAdStyleFactory, the splash view, and their shared branches. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdViewsTest {

    /**
     * Style numbers fed to createAdView; the interaction list goes to createStyleView.
     */
    private static final int[] NATIVE_STYLES = {0, 1, 3, 4, 10, 11, 13, 14, 15, 21, 22, 23, 24, 34, 35, 36, 37, 38, 39,
            40, 41, 42, 43, 44, 45, 46, 47, 48, 49, 55, 56, 57};
    private static final int[] INTERACTION_STYLES = {0, 6, 7, 8, 9, 16, 17, 18, 19, 20, 25, 26, 33, 50};

    private Activity activity;
    private FrameLayout frame;
    /**
     * Filled by the recorder listener with show, click and close; tests read it after running the
     * looper.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        StandIn.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        frame = new FrameLayout(activity);
        activity.setContentView(frame);
        idle();
    }

    @Test
    public void everyNativeStyleShowsALoadedAdAndPassesClickAndCloseToItsListener() throws Exception {
        for (int style : NATIVE_STYLES) {
            // One list serves the whole loop, so it is cleared per style; otherwise an earlier
            // style's click would pass a later style's check.
            events.clear();
            NativeAdItem ad = new NativeAdItem(loadGdtAd(), "app", "pos", "unit", recorder());
            NativeAdLayout view = NativeAdStyleFactory.createAdView(style, activity, frame, ad);
            render(view, ad);
            checkShown("style " + style, view);
            // Only style 1 is saved as a picture, under target/ad-views.
            if (style == 1) {
                savePng(frame, new File("target/ad-views/native-style-1.png"));
            }
            // The view from getNativeView serves as the close button, and styles without one skip
            // this check. Closing must report close and take the content out of the frame.
            View close = view.getNativeView();
            if (close != null) {
                assertTrue("style " + style, close.performClick());
                idle();
                assertTrue("style " + style + " " + events, events.contains("close"));
                assertNull("style " + style, view.getContentContainer().getParent());
            }
        }
    }

    @Test
    public void everyInteractionStyleShowsALoadedAdAndPassesAClickToItsListener() throws Exception {
        for (int style : INTERACTION_STYLES) {
            events.clear();
            NativeAdItem ad = new NativeAdItem(loadGdtAd(), "app", "pos", "unit", recorder());
            TextViewHolder view = NativeAdStyleFactory.createStyleView(style, activity, frame, ad);
            render(view, ad);
            checkShown("interaction style " + style, view);
        }
    }

    @Test
    public void theGdtSplashLoaderShowsItsAdInTheSplashViewThatClosesWhenItsProgressEnds() throws Exception {
        AdSourceConfigCache.initWithoutContext(); // as AdConfigManager.init does when the ad SDK starts
        BaseTask gdt = new GdtSdkInitializer();
        gdt.loadData(AdSdkManager.getApplication(), AdSdkManager.getConfig());
        AdContainerParams box = new AdContainerParams();
        box.setContainer(frame);
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdType(22);
        item.setAdId("10022");
        // Ad type 22 with the GDT task must give a SplashAdLoader, as the next line checks.
        AdLoader loader = new AdLoaderCreator().createAdLoader(activity, gdt, item, recorder(), box, "splash");
        assertTrue(loader instanceof SplashAdLoader);
        loader.startLoad();
        idle();
        // Taken before showing so the 3000 ms check below measures from the show.
        long start = SystemClock.uptimeMillis();
        loader.showAd(activity); // draws the loaded ad through SplashAdLoader.createLoaderWrapper
        NativeAdLayout view = loader.adWrapper.interactionCallback;
        assertTrue(view instanceof SplashAdView);
        assertEquals(frame, view.getContentContainer().getParent());
        assertTrue(StartApp.visibleTexts(frame).contains(StandIn.TITLE));
        assertTrue(((NativeAdView) view).collectClickViews().get(0).performClick());

        idle(); // runs the close ring's 3 s progress to its end
        assertTrue(events.toString(), events.contains("click"));
        assertEquals("close", events.get(events.size() - 1));
        // Running the paused main looper moves the Robolectric clock forward to each delayed task,
        // so uptime grows by the progress time without real waiting.
        assertTrue(SystemClock.uptimeMillis() - start >= 3000);
        assertNull(view.getContentContainer().getParent());
        // The banner image is decoded in the background and can arrive after the close.
        waitFor(() -> hasAdImage(view.getBannerContainer()));
        assertTrue(hasAdImage(view.getBannerContainer()));
    }

    @Test
    public void styleFourShowsAStripForSeveralImagesAndOneImageOtherwise() throws Exception {
        NativeUnifiedADData data = loadGdtAd();
        String image = data.getImgUrl();
        // the stand-in serves one-image ads: the three-image ad gives its image three times
        NativeAdItem threeImages = new NativeAdItem(data, "app", "pos", "unit", recorder()) {
            @Override
            public List<String> getImageUrls() {
                return Arrays.asList(image, image, image);
            }
        };
        NativeAdLayout strip = NativeAdStyleFactory.createAdView(4, activity, frame, threeImages);
        assertTrue(strip instanceof BannerMultiImageAdView);
        render(strip, threeImages);
        // Every child of the strip must show the ad image, so each of the three addresses is
        // drawn.
        ViewGroup images = strip.getContentContainer().findViewById(R.id.multiple_img_container);
        for (int i = 0; i < images.getChildCount(); i++) {
            assertTrue("image " + i, hasAdImage(images.getChildAt(i)));
        }

        NativeAdItem oneImage = new NativeAdItem(loadGdtAd(), "app", "pos", "unit", recorder());
        assertTrue(NativeAdStyleFactory.createAdView(4, activity, frame, oneImage) instanceof NativeNewsAdView);
    }

    @Test
    public void anAdWithNeitherImageNorViewGetsTheFallbackStyles() throws Exception {
        NativeAdItem empty = new NativeAdItem(loadGdtAd(), "app", "pos", "unit", recorder()) {
            @Override
            public List<String> getImageUrls() {
                return new ArrayList<>();
            }
        };
        // An empty image list with no view of its own takes the fallbacks: style 1 gives
        // NativeAdBannerView and style 25 gives InteractionStyle6AdView.
        assertTrue(NativeAdStyleFactory.createAdView(1, activity, frame, empty) instanceof NativeAdBannerView);
        assertTrue(NativeAdStyleFactory.createStyleView(25, activity, frame, empty) instanceof InteractionStyle6AdView);
    }

    @Test
    public void anAdWithItsOwnViewShowsThatViewWhereAnImageAdShowsItsImage() throws Exception {
        // The CSJ ad supplies its own view, which style 1 must place in its banner container in
        // place of an image.
        CsjNativeAd videoAd = new CsjNativeAd(loadCsjAd(), recorder(), null);
        NativeAdLayout view = NativeAdStyleFactory.createAdView(1, activity, frame, videoAd);
        frame.addView(view.getContentContainer());
        view.setNativeDate(videoAd);
        idle();
        assertEquals(videoAd.getAdView().getParent(), view.getBannerContainer());

        NativeAdItem imageAd = new NativeAdItem(loadGdtAd(), "app", "pos", "unit", recorder());
        NativeAdLayout imageView = NativeAdStyleFactory.createAdView(1, activity, frame, imageAd);
        render(imageView, imageAd);
        assertTrue(hasAdImage(imageView.getBannerContainer()));
    }

    @Test
    public void countdownInterstitialShowsItsTitleImageOnceTheCountEnds() throws Exception {
        CountdownInterstitialView view = (CountdownInterstitialView) NativeAdStyleFactory.createStyleView(26, activity, frame,
                new NativeAdItem(loadGdtAd(), "app", "pos", "unit", recorder()));
        View countdown = view.getContentContainer().findViewById(R.id.ll_countdown_title);
        View titleImage = view.getContentContainer().findViewById(R.id.scene_title_iv);
        view.startCountdown();
        // As the assertions require, a count of 2 keeps the countdown row visible, while 0 hides
        // it and shows the title image.
        view.setTextVisibility(2);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        view.setTextVisibility(0);
        assertEquals(View.GONE, countdown.getVisibility());
        assertEquals(View.VISIBLE, titleImage.getVisibility());
    }

    /**
     * Clears the frame first so the text and image checks see only this view.
     */
    private void render(NativeAdLayout view, BaseNativeAd<?> ad) throws InterruptedException {
        frame.removeAllViews();
        frame.addView(view.getContentContainer());
        view.setNativeDate(ad);
        waitFor(() -> hasAdImage(frame));
    }

    /** Runs the main looper until the images decoded in the background are in place. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Gives background decoding at most 5 s, sleeping 20 ms of real time between looper runs;
        // it returns without failing when time runs out, and the caller's assertion then fails.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        idle();
    }

    /** The view shows the ad's title or text where it has those views, an image of the ad, and a click reaches the ad's listener. */
    private void checkShown(String what, NativeAdLayout view) {
        List<String> texts = StartApp.visibleTexts(frame);
        // Views without a title or call-to-action view are checked only for the image and the
        // click.
        if (view.getTitleView() != null || view.getCallToActionView() != null) {
            assertTrue(what + " " + texts, texts.contains(StandIn.TITLE) || texts.contains(StandIn.TEXT));
        }
        assertTrue(what, hasAdImage(frame));
        // Clicks the first view the ad view registers for clicks.
        assertTrue(what, ((NativeAdView) view).collectClickViews().get(0).performClick());
        idle();
        assertTrue(what + " " + events, events.contains("click"));
    }

    /** An ImageView under the view shows the stand-in ad's image or icon (decoded pixels of its colour). */
    private static boolean hasAdImage(View view) {
        // A hidden subtree never counts, even when its images are decoded.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
            int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            if (pixel == StandIn.IMAGE_COLOR || pixel == StandIn.ICON_COLOR) {
                return true;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasAdImage(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Loads one GDT ad; the listener runs when the looper is idled, and get(0) throws if no ad
     * arrived.
     */
    private NativeUnifiedADData loadGdtAd() {
        List<NativeUnifiedADData> loaded = new ArrayList<>();
        new NativeUnifiedAD(activity, "unit", new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                loaded.addAll(ads);
            }

            @Override
            public void onNoAD(AdError error) {
            }
        }).loadData(1);
        idle();
        return loaded.get(0);
    }

    /**
     * Does the same for CSJ, through a feed ad request with code id unit.
     */
    private TTFeedAd loadCsjAd() {
        List<TTFeedAd> loaded = new ArrayList<>();
        TTAdSdk.getAdManager().createAdNative(activity).loadFeedAd(new AdSlot.Builder().setCodeId("unit").build(),
                new TTAdNative.FeedAdListener() {
                    @Override
                    public void onError(int code, String message) {
                    }

                    @Override
                    public void onFeedAdLoad(List<TTFeedAd> ads) {
                        loaded.addAll(ads);
                    }
                });
        idle();
        return loaded.get(0);
    }

    /**
     * Only show, click and close are recorded; the other events are ignored.
     */
    private AdLoaderListener recorder() {
        return new AdLoaderListener() {
            public void onAdShow() { events.add("show"); }
            public void onAdRender() { }
            public void onAdExposure() { }
            public void onAdDismissed() { }
            public void onAdReward() { }
            public void onAdClicked() { events.add("click"); }
            public void onAdClosed() { events.add("close"); }
            public void onAdFailed(String reason) { }
            public void onAdLoaded() { }
            public void onSkippedVideo() { }
        };
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void savePng(View view, File png) throws Exception {
        // Width and height are at least 1 because createBitmap rejects zero sizes, as a view not
        // yet laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Creates target/ad-views if it is missing, before writing.
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
