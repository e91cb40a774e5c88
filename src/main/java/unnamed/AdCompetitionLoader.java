/*
 * Makes an ad loader take part in bidding and turns auction outcomes into prices in hundredths of
 * the eCPM unit. startBidding stores the bid source, price, id and report tag, uses the bid price
 * as the eCPM, resets state and calls onLossDone. Once the auction is decided, onWinnerChosen or
 * onUpperChosen, only while isBidding() holds, sets status codes, stores the deciding loader,
 * computes a price and calls the subclass hook onWinReady or onLoseReady before logging and
 * reporting. finishLoss releases the ad and calls onLossDone again.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 竞价广告
 */
public abstract class AdCompetitionLoader extends AdLoader {

    /**
     * Winner's adjusted price in hundredths, set in onWinnerChosen before onWinReady runs.
     */
    public int winPrice;
    public AdLoader winLoader;

    /**
     * Loss price in hundredths, set in onUpperChosen before onLoseReady runs so the hook can read
     * it.
     */
    public int lossPrice;
    public AdLoader upperLoader;

    public AdLoader otherLoader;

    /**
     * 是否竞价成功
     */
    @Deprecated
    public boolean winFlag;

    public String bidId;
    public String reportTag;
    public String adSource;
    public Double bidPrice;

    public AdCompetitionLoader(Context context, BaseTask task, PositionConfigBean.PositionConfigItem positionConfig, AdLoaderListener listener, AdContainerParams container, String sceneId) {
        super(context, task, positionConfig, listener, container, sceneId);
    }

    @Override
    public void onWinnerChosen(AdLoader l) {
        super.onWinnerChosen(l);

        if (!isBidding()) {
            return;
        }

        winFlag = false;

        // The win path sets load status 8 and bid status 4, the reverse of the pair set in
        // onUpperChosen.
        setLoadStatus(8);
        setBidStatus(4);

        winLoader = l;
        // Example: winner eCPM 1.234 with bid ratio 0.01 gives (1.234 + 0.01) × 100 = 124.4,
        // truncated to 124.
        winPrice = adjustedPriceCents(l.getEcpm());

        AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + winLoader.getEcpm() + StringDecoder.decode(new byte[]{}, new byte[]{}) + winPrice + StringDecoder.decode(new byte[]{}, new byte[]{}));

        AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSourceInfo().getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + winPrice + StringDecoder.decode(new byte[]{}, new byte[]{}));

        // onWinReady runs after winLoader and winPrice are assigned, so subclasses can read both.
        onWinReady();

        AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSourceInfo().getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + winPrice);

        // A message is recorded when the config manager reports it is not enabled.
        if (!AdConfigManager.getInstance().isEnabled()) {
            recordMessage(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // The result is reported only when a report tag was given to startBidding, with false as
        // the flag and winPrice as the price.
        if (!TextUtils.isEmpty(reportTag)) {
            AdStatReporter.reportAdResult(adInfoReporter, false, winPrice);
        }
    }

    /**
     * Adds the configured bid ratio to the price, scales by 100, then truncates to a whole number
     * with RoundingMode.DOWN.
     */
    public int adjustedPriceCents(double price) {
        BigDecimal ratio = AdConfigManager.getInstance().getBidRatio();

        // 向下取整
        return BigDecimal.valueOf(price).add(ratio)
                .multiply(BigDecimal.valueOf(100))
                .setScale(0, RoundingMode.DOWN).intValue();
    }

    public abstract void onWinReady();

    public abstract void onLoseReady();

    public void startBidding(String adSource, Double bidPrice, String bidId, String reportTag) {
        this.adSource = adSource;
        this.bidPrice = bidPrice;
        this.bidId = bidId;
        this.reportTag = reportTag;

        // The bid price becomes this loader's eCPM, which computeLossPrice later reads through
        // getEcpm().
        setEcpm(bidPrice);
        resetState();

        adInfoReporter.setStartTime(SystemClock.uptimeMillis());

        AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSourceInfo().getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + bidPrice);

        // onLossDone also runs here, not only after finishLoss.
        onLossDone();
    }

    @Override
    public boolean supportsBidding() {
        return true;
    }

    @Override
    public void onUpperChosen(AdLoader l) {
        super.onUpperChosen(l);

        if (!isBidding()) {
            return;
        }

        winFlag = true;

        setLoadStatus(4);
        setBidStatus(8);

        upperLoader = l;
        // upperLoader must be assigned first, because computeLossPrice reads its eCPM.
        lossPrice = computeLossPrice();

        AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSourceInfo().getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + lossPrice + StringDecoder.decode(new byte[]{}, new byte[]{}));

        onLoseReady();

        AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSourceInfo().getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + lossPrice);

        // The loss is reported only when a bid id was given, with true as the flag.
        if (!TextUtils.isEmpty(bidId)) {
            AdStatReporter.reportAdResult(adInfoReporter, true, lossPrice);
        }
    }

    public int computeLossPrice() {
        BigDecimal ratio = AdConfigManager.getInstance().getPriceRatio();

        // Math.random() is in [0,1), so this gives a whole number from 1 to 5, which becomes 0.01
        // to 0.05 below.
        double rand = Math.floor(Math.random() * 5 + 1);

        double defPrice;
        // Without an upper loader, the loader's own eCPM is the reference price.
        if (upperLoader != null) {
            defPrice = upperLoader.getEcpm();
        } else {
            defPrice = getEcpm();
        }

        // Example: own eCPM 3.00, upper 2.50, ratio 0.10, rand 2 gives min(2.98, 2.60) = 2.60,
        // which becomes 260.
        double price = Math.min(getEcpm() - rand * 0.01, defPrice + ratio.doubleValue());

        int temp = BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(100)).intValue();

        // Negative results, such as a small own eCPM minus the random step, are clamped to 0.
        temp = Math.max(0, temp);

        return temp;
    }

    public void finishLoss() {
        AppLog.debug(logTag, StringDecoder.decode(new byte[]{}, new byte[]{}) + getSourceInfo().getSourceName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}));

        releaseAd();

        onLossDone();
    }

    public abstract void onLossDone();

    @Override
    public boolean isBiddingLoader() {
        return true;
    }

}
