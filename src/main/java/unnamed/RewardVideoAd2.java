/*
 * Reward-video variant of RewardVideoAdWrapper: the constructor passes every argument through
 * unchanged, and the one override reports AdSourceType.REWARD_VIDEO as its source type.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

public class RewardVideoAd2 extends RewardVideoAdWrapper {

    public RewardVideoAd2(Context context,
                          BaseTask baseTask,
                          PositionConfigBean.PositionConfigItem adPosItem,
                          AdLoaderListener listener,
                          AdContainerParams adLoader,
                          String uuid) {
        super(context, baseTask, adPosItem, listener, adLoader, uuid);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }
}
