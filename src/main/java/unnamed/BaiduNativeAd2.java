/*
 * Adapts a Baidu NativeResponse to the BaseNativeAd contract. The text, image and logo getters
 * read straight from the response, and getAdView lazily builds one rendered XNativeView. Click
 * registration hooks the SDK's interaction listener, so exposure and click events come back
 * through dispatchRenderAsync and dispatchClickAsync. A Context must be set, through the
 * constructor or setContext, before getAdView can return a view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.talratra.guang.adsource.baidusource.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度联盟自渲染广告的封装.
 */

public class BaiduNativeAd2 extends BaseNativeAd<NativeResponse> {

	private XNativeView nativeView;
	private Context context;

	public BaiduNativeAd2(Context context, NativeResponse data, AdLoaderListener l) {
		super(data, l);
		setContext(context);
	}

	/**
	 * The response arrives through the constructor, so load has nothing to do.
	 */
	@Override
	public void load() {
	}

	@Override
	public String getTitle() {
		return adData.getTitle();
	}

	@Override
	public String getDescription() {
		return adData.getDesc();
	}

	@Override
	public String getIconUrl() {
		return adData.getIconUrl();
	}

	@Override
	public List<String> getImageUrls() {
		// Built once and cached: a single image URL wins over the multi-picture list, and when
		// both are missing the cached list stays empty.
		if (imageUrls == null) {
			imageUrls = new ArrayList<>();
			if (!TextUtils.isEmpty(adData.getImageUrl())) {
				imageUrls.add(adData.getImageUrl());
			} else if (adData.getMultiPicUrls() != null && adData.getMultiPicUrls().size() > 0) {
				imageUrls.addAll(adData.getMultiPicUrls());
			}
		}
		return imageUrls;
	}

	@Override
	public boolean isVideoAd() {
		return adData.getAdActionType() == 2; //actionType 2 下载应用
	}

	@Override
	public String getButtonText() {
		//按钮的文本取品牌名称
		return adData.getBrandName();
	}

	@Override
	public String getAppName2() {
		// Picks the download label when isVideoAd reports that action type, otherwise the detail
		// label, read from the application resources.
		boolean isDownload = isVideoAd();
		int typeStrId = isDownload ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
		String appName = AdSdkManager.getApplication().getResources().getString(typeStrId);
		return appName;
	}

	@Override
	public int getLogoResId() {
		return R.mipmap.ygsdk_baidu_ad_logo;
	}

	@Override
	public String getSource() {
		return adData.getBaiduLogoUrl();
	}

	@Override
	public String getLabel() {
		return StringDecoder.decode(new byte[]{}, new byte[]{});
	}

	@Override
	public View getAdView() {
		// Without a context no view can be built, so a warning is logged and null is returned.
		if (context == null) {
			AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
			return null;
		}
		// Created once with a thin gray-on-black progress bar, bound to the response and rendered;
		// later calls return the same view.
		if (nativeView == null) {
			nativeView = new XNativeView(context);
			nativeView.setShowProgress(true);
			nativeView.setProgressBarColor(Color.GRAY);
			nativeView.setProgressBackgroundColor(Color.BLACK);
			nativeView.setProgressHeightInDp(1);
			nativeView.setNativeItem(adData);
			nativeView.render();
		}
		return nativeView;
	}


	public void setContext(Context context) {
		this.context = context;
	}

    @Override
    public void onRegisterClickViews(@NonNull ViewGroup container, @NonNull List<View> clickableViews) {

        final View exposedView;
        // Does nothing unless there is data and at least one clickable view. With no container,
        // the first clickable view itself, or else its parent, becomes both the container and the
        // view whose impression is recorded.
        if (adData != null && clickableViews != null && clickableViews.size() > 0) {
            ViewGroup adContainer;
            if (container == null) {
                View clickView = clickableViews.get(0);
                if (clickView instanceof ViewGroup) {
                    adContainer = ((ViewGroup) clickView);
                } else if (clickView.getParent() != null) {
                    adContainer = ((ViewGroup) clickView.getParent());
                } else {
                    adContainer = null;
                }
                exposedView = adContainer;
            } else {
                exposedView = adContainer = container;
            }
            // The same list serves as both the click views and the creative views; exposure
            // records the impression on exposedView and schedules the render callback, and a click
            // schedules the click callback.
            adData.registerViewForInteraction(adContainer, clickableViews, clickableViews, new NativeResponse.AdInteractionListener() {
                @Override
                public void onADExposed() {
                    AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    adData.recordImpression(exposedView);
                    dispatchRenderAsync();
                }

                @Override
                public void onADExposureFailed(int i) {
                }

                @Override
                public void onADStatusChanged() {

                }

                @Override
                public void onAdUnionClick() {
                }

                @Override
                public void onAdClick() {
                    AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    dispatchClickAsync();
                }

            });
        }
    }

    @Override
	public void onBeforeExposure(@NonNull ViewGroup container, @NonNull View clickableView) {
		boolean invoked = false;
		String methodName = StringDecoder.decode(new byte[]{}, new byte[]{});

		// invoked turns true only when BaseNativeAd declares a method with this name taking a
		// ViewGroup and a List; otherwise the single clickableView is registered below.
		try {
			BaseNativeAd.class.getDeclaredMethod(methodName, ViewGroup.class, List.class);

			invoked = true;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}

		// 反射查找失败时直接注册点击视图
		if (!invoked) {
			AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
			ArrayList<View> clickableViews = new ArrayList<>();
			clickableViews.add(clickableView);
			onRegisterClickViews(container, clickableViews);
		}
	}

	@Override
	public String getImageUrl() {
		return adData.getImageUrl();
	}
}
