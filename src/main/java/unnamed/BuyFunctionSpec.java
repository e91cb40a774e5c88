/*
 * Joins the lifecycle-listener and inner-buy contracts into one type and adds a lookup KEY
 * constant.
 */
package unnamed;

import com.talratra.guang.base.services.function.FunctionInnerBuy;

/**
 * 购买功能规范
 */
public interface BuyFunctionSpec extends LifecycleListener, FunctionInnerBuy {
    String KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
}
