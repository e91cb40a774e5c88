/*
 * Binds the style-27 native ad layout to the base view's slots. Only the ad tag, the title and the
 * image container are looked up, each inside the inflated bannerContainer. Call-to-action, native
 * view, icon and description return null, so this layout supplies nothing for those slots. Image
 * rendering is wired by handing a BannerImageRender built on the image container to setAdListener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class AdStyle27View extends BaseAdStyleView    {
    public AdStyle27View(Context context, ViewGroup viewGroup)    {
        super(context, viewGroup);
    }

    @Override
    public @NonNull View getRootView()  {
        return bannerContainer;
    }

    @Override
    public TextView getCallToActionView()    {
        return null;
    }

    
    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_native_ad_style_27;
    }

    @Override
    public ImageView getTagView()    {
        return (ImageView)  bannerContainer.findViewById(R.id.ad_tag);
    }
    
    @Override
    public View getNativeView()  {
        return null;
    }
    
    @Override
    public ImageView getIconView()    {
        return null;
    }
    
    @Override
    public TextView getTitleView()   {
        return bannerContainer.findViewById(R.id.news_title);
    }
    
    @Override
    public TextView getDescView()    {
        return null;
    }
    
    @Override
    public void initBannerImage()    {
        // The renderer targets the view found by getBannerContainer, so if the layout lacks
        // news_single_img, findViewById yields null and the renderer is built on null.
        setAdListener(new BannerImageRender(getBannerContainer()));
    }

    @Override
    public ViewGroup getBannerContainer()   {
        return (ViewGroup) bannerContainer.findViewById(R.id.news_single_img);
    }


}
