/*
 * Abstract native ad renderer. It inflates a layout chosen by a subclass into a banner container
 * and fills its views from a BaseNativeAd. Subclasses supply the layout id and the view getters,
 * and any getter that returns null just skips its part. setTexts, setShakeLayerEnabled and
 * setAdPositionType must be called before setNativeDate, which reads them for the fallback texts
 * and to decide on a shake layer. setNativeDate ends by making this object the ad's interaction
 * callback and registering exposure and click views.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talratra.guang.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class NativeAdView implements NativeAdLayout {
    public static final boolean RELEASE_MODE = true;
    public static final boolean DEBUG_MODE = false;
    /**
     * Receives onAdReady once the views are filled. The constructor may already have set it to an
     * AdIconLoader.
     */
    public BannerCallback adListener;
    private Context appContext;
    public ViewGroup bannerContainer;
    public boolean shakeEnabled;
    /**
     * title and description come from setTexts and serve as fallback text when the ad lacks its
     * own.
     */
    private String title;
    private String description;
    private boolean shakeLayerEnabled;
    /**
     * Position type 51 is the only case that gets the overlay shake layer when no shake container
     * exists.
     */
    private int adPositionType;
    public boolean clickable;
    public boolean closable;

    public NativeAdView(Context context, ViewGroup contentContainer) {
        this.appContext = context.getApplicationContext();
        // getLayoutId runs inside the constructor, before subclass fields are set, so it must not
        // depend on them. Inflating with attachToRoot false uses contentContainer only for layout
        // params; the banner is not added to it here.
        this.bannerContainer = (ViewGroup)LayoutInflater.from(context).inflate(this.getLayoutId(), contentContainer, false);
        // initShakeView also runs during construction, so its getIconView call has the same limit
        // as getLayoutId.
        this.initShakeView();
    }

    private String resolveTitle(BaseNativeAd<?> ad) {
        String title = ad.getTitle();
        return TextUtils.isEmpty(title) ? this.getFallbackText() : title;
    }

    /**
     * Prefers the configured title over the configured description. Both are null until setTexts
     * supplies them.
     */
    private String getFallbackText() {
        return !TextUtils.isEmpty(this.title) ? this.title : this.description;
    }

    // Places the shake layer over the banner once the banner has been laid out.
    private void addShakeLayer() {
        AppLog.debug(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final ViewGroup bannerContainer = this.getBannerContainer();
        // The measured size and position are only known after a layout pass. The listener removes
        // itself first, so the layer is added only once.
        bannerContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bannerContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup parent = (ViewGroup)bannerContainer.getParent();
                LayoutInflater inflater = LayoutInflater.from(bannerContainer.getContext());
                View shake = inflater.inflate(R.layout.yg_sdk_layout_shake_layer, parent, false);
                // The layer takes the banner's measured size, is added to the banner's parent and
                // is moved to the banner's x and y so it covers it. This requires the banner to
                // already have a ViewGroup parent.
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(bannerContainer.getMeasuredWidth(), bannerContainer.getMeasuredHeight());
                parent.addView(shake, lp);
                shake.setX(bannerContainer.getX());
                shake.setY(bannerContainer.getY());
            }
        });
    }

    /**
     * The action text is the ad's image URL value, with the same fallback as the title when it is
     * empty.
     */
    private String resolveDescription(BaseNativeAd<?> ad) {
        String desc = ad.getImageUrl();
        return TextUtils.isEmpty(desc) ? this.getFallbackText() : desc;
    }

    public void setShakeLayerEnabled(boolean shakeLayerEnabled) {
        this.shakeLayerEnabled = shakeLayerEnabled;
    }

    /**
     * setAdLogoVisible, setSkipButtonVisible and setMediaVisible only record their flags in
     * shakeEnabled, clickable and closable.
     */
    @Override
    public void setAdLogoVisible(boolean visible) {
        this.shakeEnabled = visible;
    }

    @Override
    public <T extends ViewGroup> T getContentContainer() {
        return (T) this.bannerContainer;
    }

    /**
     * A null or empty map leaves earlier texts unchanged. A map without a key sets that text to
     * null.
     */
    public void setTexts(Map<String, String> textMap) {
        if (textMap != null) {
            if (textMap.size() > 0) {
                this.title = textMap.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                this.description = textMap.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + this.title + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.description);
            }
        }
    }

    public void setAdListener(BannerCallback adListener) {
        this.adListener = adListener;
    }

    @Override
    public Context getContext() {
        return this.appContext;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    /**
     * Gathers description, banner, logo, title, call-to-action and root views in that order,
     * skipping any getter that returns null.
     */
    public List<View> collectClickViews() {
        ArrayList<View> result = new ArrayList<>();
        TextView skipButton = this.getDescView();
        this.addViewIfNotNull(result, skipButton);
        ViewGroup adContainer = this.getBannerContainer();
        this.addViewIfNotNull(result, adContainer);
        ImageView adLogoTag = this.getLogoView();
        this.addViewIfNotNull(result, adLogoTag);
        TextView skipButton2 = this.getTitleView();
        this.addViewIfNotNull(result, skipButton2);
        TextView actionButton = this.getCallToActionView();
        this.addViewIfNotNull(result, actionButton);
        View rootContainer = this.getRootView();
        this.addViewIfNotNull(result, rootContainer);
        return result;
    }

    public BannerCallback getAdListener() {
        return this.adListener;
    }

    @Override
    public void setSkipButtonVisible(boolean visible) {
        this.clickable = visible;
    }

    public void addViewIfNotNull(List<View> viewList, View appView) {
        if (appView != null) {
            viewList.add(appView);
        }
    }

    @Override
    public void setMediaVisible(boolean visible) {
        this.closable = visible;
    }

    /**
     * When the subclass has an icon view, an AdIconLoader for it becomes the listener until
     * setAdListener replaces it.
     */
    public void initShakeView() {
        ImageView shakeView = this.getIconView();
        if (shakeView != null) {
            this.setAdListener(new AdIconLoader(shakeView));
        }
    }

    /**
     * A null ad only logs and leaves every view untouched.
     */
    @Override
    public void setNativeDate(BaseNativeAd<?> nativeObject) {
        AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (nativeObject != null) {
            TextView titleView = this.getTitleView();
            if (titleView != null) {
                titleView.setText(this.resolveTitle(nativeObject));
            }
            // The second title line shows the ad's icon URL value. It is GONE (8) when that is
            // empty and VISIBLE (0) otherwise.
            TextView titleView2 = this.getTitleView2();
            if (titleView2 != null) {
                String title2 = nativeObject.getIconUrl();
                if (TextUtils.isEmpty(title2)) {
                    titleView2.setVisibility(8);
                } else {
                    titleView2.setVisibility(0);
                    titleView2.setText(title2);
                }
            }

            // The source image prefers a logo resource id, then loads the source URL, and
            // otherwise hides the image view.
            if (nativeObject.getLogoResId() != 0) {
                ImageView sourceImageView = this.getImageView();
                if (sourceImageView != null) {
                    sourceImageView.setImageResource(nativeObject.getLogoResId());
                }

                ViewUtils.show(sourceImageView);
            } else if (!TextUtils.isEmpty(nativeObject.getSource())) {
                ImageView sourceImageView = this.getImageView();
                if (sourceImageView != null) {
                    ImageLoader.getInstance().load(nativeObject.getSource(), sourceImageView, AdSdkHelper.getConfig());
                }

                ViewUtils.show(sourceImageView);
            } else {
                ViewUtils.hide(this.getImageView());
            }

            TextView skipArea = this.getDescView();
            if (skipArea != null) {
                skipArea.setText(nativeObject.getAppName2());
            }

            TextView skipButton = this.getCallToActionView();
            if (skipButton != null) {
                skipButton.setText(this.resolveDescription(nativeObject));
            }

            // The listener runs before the shake layer and the registration steps.
            if (this.adListener != null) {
                this.adListener.onAdReady(nativeObject);
            }

            // With a dedicated shake container the layer is inflated straight into it. Without
            // one, only position type 51 gets the overlay from addShakeLayer.
            if (this.shakeLayerEnabled) {
                ViewGroup adContainer = this.getShakeContainer();
                if (adContainer != null) {
                    LayoutInflater layoutInflater = LayoutInflater.from(adContainer.getContext());
                    layoutInflater.inflate(R.layout.yg_sdk_layout_shake_layer, adContainer, true);
                } else if (this.adPositionType == 51) {
                    this.addShakeLayer();
                }
            }
            
            // The logo image URL is the ad's description value, else the first image URL. When the
            // result is null the view turns INVISIBLE and keeps its space.
            ImageView descText = this.getLogoView();
            if (descText != null) {
                String bitmapUrl = nativeObject.getDescription();
                if (TextUtils.isEmpty(bitmapUrl)) {
                    List<String> imagesList = nativeObject.getImageUrls();
                    if (imagesList != null && imagesList.size() > 0) {
                        bitmapUrl = imagesList.get(0);
                    }
                }

                if (bitmapUrl != null) {
                    descText.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().load(bitmapUrl, descText, AdSdkHelper.getConfig());
                } else {
                    descText.setVisibility(View.INVISIBLE);
                }
            }

            ViewGroup contentContainer = this.getBannerContainer();
            // styles with no image area of their own (BannerMultiImageAdView, NativeAdStyle24Holder) tag and register their root
            if (contentContainer == null) contentContainer = this.getContentContainer();
            // The tags store the layout id and this renderer on the container so later code can
            // read them back from the view.
            contentContainer.setTag(R.id.tag_layout_id, this.getLayoutId());
            contentContainer.setTag(R.id.tag_native_render, this);
            // Registration comes last, after every view has its content, so the ad registers fully
            // populated views.
            List<View> clickView = this.collectClickViews();
            ViewGroup contentContainer2 = this.getContentContainer();
            nativeObject.setInteractionCallback(this);
            nativeObject.registerExposure(contentContainer, contentContainer2);
            nativeObject.registerClickViews(contentContainer, clickView);
        }
    }

    /**
     * These default getters return null so that subclasses opt in to each view; getSubtitleView
     * just delegates to getTitleView2.
     */
    @Override
    public ImageView getLogoView() {
        return null;
    }

    public TextView getTitleView2() {
        return null;
    }

    public TextView getSubtitleView() {
        return getTitleView2();
    }

    @Nullable
    public ViewGroup getShakeContainer() {
        return null;
    }
}
