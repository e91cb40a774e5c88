package unnamed;

/**
 * 浮点数转换工具类
 */
public class FloatRounding {

    /**
     * 委托给 {@link DensityUtil#dp2px}
     *
     * @param value 数字
     * @return 转换后的整数
     */
    public static int round(float value) {
        return DensityUtil.dp2px(value);
    }

    /**
     * 委托给 {@link DensityUtil#px2dp}
     *
     * @param value 数字
     * @return 转换后的整数
     */
    public static int floor(float value) {
        return DensityUtil.px2dp(value);
    }
}
