/*
 * Binds layout yg_sdk_native_ad_style_21 to BaseAdStyleView's getters. Banner container,
 * call-to-action and description are looked up by id in bannerContainer, while the native, icon,
 * image, title and logo getters return null. initShakeView sets a BannerImageRender over the
 * banner container as the ad listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class SingleImageNewsAdView extends BaseAdStyleView {

  public SingleImageNewsAdView(Context context, ViewGroup container) {
    super(context, container);
  }

  @Override
  public ViewGroup getBannerContainer() {
    return bannerContainer.findViewById(R.id.news_single_img);
  }

  @Override
  public TextView getCallToActionView() {
    return bannerContainer.findViewById(R.id.sceneadsdk_default_ad_title);
  }

  @Override
  public View getNativeView() {
    return null;
  }

  @Override
  public ImageView getIconView() {
    return null;
  }

  @Override
  public ImageView getImageView() {
    return null;
  }

  @Override
  public TextView getTitleView() {
    return null;
  }

  @Override
  public ImageView getLogoView() {
    return null;
  }

  @Override
  public int getLayoutId() {
    return R.layout.yg_sdk_native_ad_style_21;
  }


  @NonNull
  @Override
  public View getRootView() {
    return getDescView();
  }

  @Override
  public TextView getDescView() {
    return bannerContainer.findViewById(R.id.default_btn);
  }

  @Override
  public void initShakeView() {

    setAdListener(new BannerImageRender(getBannerContainer()));

  }
}
