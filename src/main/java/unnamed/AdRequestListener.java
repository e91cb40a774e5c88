package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** Told the outcome of a position-config request: the position's strategy, or an error code and message. */
public interface AdRequestListener {

    void onLoaded(PositionConfigBean bean);

    /**
     * An error comes with only a code and message, never a bean.
     */
    void onError(int errorCode, String message);
}
