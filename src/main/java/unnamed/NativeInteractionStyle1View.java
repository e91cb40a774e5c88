/*
 * A banner view for the yg_sdk_interction_style_1 layout that maps each view role the base class
 * asks for onto a view ID found in the inherited bannerContainer. Logo and icon are null.
 * initShakeView installs an ImageStripRenderer as the ad listener. When an ad is ready, the
 * renderer shows one large image if there is at most one image URL, and otherwise a horizontal
 * strip of up to three cropped thumbnails.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

import java.util.List;

public class NativeInteractionStyle1View extends AbstractBannerView {

    /**
     * Cap on the thumbnails: with five URLs, only the first three are looked at.
     */
    private static final int MAX_IMAGE_COUNT = 3;

    /**
     * 多图时展示小图列表，否则展示大图
     */
    public static class ImageStripRenderer extends AspectRatioBase {

        private ViewGroup bannerContainer;
        private LinearLayout littleImageContainer;
        /**
         * Image display options are read once, when the renderer is constructed.
         */
        private ImageOptions imageOptions = AdSdkHelper.getConfig();

        public ImageStripRenderer(ViewGroup bannerContainer, LinearLayout littleImageContainer) {
            this.bannerContainer = bannerContainer;
            this.littleImageContainer = littleImageContainer;
        }

        @Override
        public void onAdReady(final BaseNativeAd<?> bean) {
            if (bean != null) {
                List<String> images = bean.getImageUrls();
                // Null, empty or single-URL lists take the large-image path. Two or more URLs
                // build the strip.
                if (images == null || images.size() <= 1) {
                    bindBigImage(bean);
                } else {
                    bindLittleImages(bean);
                }
            }
        }

        private void bindBigImage(BaseNativeAd<?> bean) {
            // Delegates to BannerImageRender with image style 1 on the container, then makes the
            // container visible.
            BannerImageRender shakeAnimator = new BannerImageRender(bannerContainer);
            shakeAnimator.setImageStyle(1);
            shakeAnimator.onAdReady(bean);

            ViewAnimUtil.show(bannerContainer);
        }

        private void bindLittleImages(BaseNativeAd<?> bean) {
            // Without a strip container, nothing is shown for multi-image ads.
            if (littleImageContainer == null) {
                return;
            }
            // Clears the earlier thumbnails so binding again does not stack them.
            littleImageContainer.removeAllViews();
            List<String> images = bean.getImageUrls();
            final int size = images.size();
            final int creativeCount = Math.min(size, MAX_IMAGE_COUNT);
            for (int index = 0; index < creativeCount; index++) {
                String imageUrl = images.get(index);
                // Empty URLs are skipped but still count toward the cap: with ["", a, b, c], only
                // a and b are shown.
                if (TextUtils.isEmpty(imageUrl)) {
                    continue;
                }
                ImageView imageView = new ImageView(littleImageContainer.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setBackgroundColor(littleImageContainer.getContext().getResources().getColor(R.color.yg_sdk_naive_interction_ad_img_bg));
                // The view is added before its layout params are read, because addView assigns
                // default LinearLayout.LayoutParams. Reading them before adding would give null,
                // and the cast would fail.
                littleImageContainer.addView(imageView);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.width = DisplayUtils.round(104);
                layoutParams.setMargins(DisplayUtils.round(2.5f), 0, DisplayUtils.round(2.0f), 0);
                imageView.setLayoutParams(layoutParams);
                ImageLoader.getInstance().display(imageUrl, imageView, imageOptions);
            }
            // The strip is made visible even if every URL was skipped.
            ViewAnimUtil.show(littleImageContainer);
        }
    }

    public NativeInteractionStyle1View(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public View getNativeView() {
        return bannerContainer.findViewById(R.id.naive_interction_ad_close_btn);
    }

    @Override
    public ImageView getImageView() {
        return bannerContainer.findViewById(R.id.native_interction_ad_tag);
    }

    @Override
    public TextView getTextView() {
        return bannerContainer.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer.findViewById(R.id.naive_interction_bigimg_iv);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_1;
    }

    @NonNull
    @Override
    public View getRootView() {
        return bannerContainer.findViewById(R.id.interction_title_img);
    }

    @Override
    public TextView getTitleView() {
        return bannerContainer.findViewById(R.id.naive_interction_title_tv);
    }

    @Override
    public TextView getDescView() {
        return bannerContainer.findViewById(R.id.naive_interction_ad_click_btn);
    }

    @Override
    public void initShakeView() {
        // The renderer receives the view returned by getBannerContainer for large images and the
        // little-image container by its ID.
        setAdListener(new ImageStripRenderer(getBannerContainer(),
                (LinearLayout) bannerContainer.findViewById(R.id.naive_interction_little_img_container)));
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public TextView getCallToActionView() {
        return bannerContainer.findViewById(R.id.naive_interction_subTitle_tv);
    }
}
