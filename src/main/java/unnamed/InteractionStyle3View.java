package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class InteractionStyle3View extends AbstractBannerView {
    @Override
    public int getLayoutId() {
        return R.layout.yg_sdk_interction_style_3;
    }

    public InteractionStyle3View(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public ImageView getTagImage() {
        return (ImageView) this.rootView.findViewById(R.id.native_interction_ad_tag);
    }

    @Override
    public View getCloseButton() {
        return this.rootView.findViewById(R.id.naive_interction_ad_close_btn);
    }

    @Override
    public TextView getCountdownText() {
        return (TextView) this.rootView.findViewById(R.id.native_interction_countdown_text);
    }

    @Override
    public ImageView getIconView() {
        return (ImageView) this.rootView.findViewById(R.id.little_icon);
    }

    @Override
    public TextView getTitleView() {
        return (TextView) this.rootView.findViewById(R.id.title);
    }

    @Override
    public TextView getDescriptionView() {
        return (TextView) this.rootView.findViewById(R.id.des);
    }

    @Override
    public TextView getButtonText() {
        return (TextView) this.rootView.findViewById(R.id.btn);
    }

    @Override
    public ImageView getSecondaryImage() {
        return null;
    }

    @Override
    public int getImageStyle() {
        return 1;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return (ViewGroup) this.rootView.findViewById(R.id.banner_container);
    }

    @Override
    @NonNull
    public View getActionButton() {
        return this.rootView.findViewById(R.id.btn);
    }
}
