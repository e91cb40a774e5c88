package unnamed;

/**
 * 常量配置表, 接口的所有字段都是公共静态常量
 */
public class ConstantsHolder {
    //模式标识
    public interface ModeFlags {
        int OFF = 0; //关闭
        int ON = 1;  //开启
    }

    //状态标识
    public interface StateFlags {
        int DISABLED = 0; //屏蔽
        int ENABLED = 1;  //正常
    }
}
