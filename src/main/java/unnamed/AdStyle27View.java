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
        return rootView;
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
    public ImageView getAdTagView()    {
        return (ImageView)  rootView.findViewById(R.id.ad_tag);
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
        return rootView.findViewById(R.id.news_title);
    }
    
    @Override
    public TextView getDescView()    {
        return null;
    }
    
    @Override
    public void initBannerImage()    {
        setImageRender(new BannerImageRender(getBannerContainer()));
    }

    @Override
    public ViewGroup getBannerContainer()   {
        return (ViewGroup) rootView.findViewById(R.id.news_single_img);
    }


}
