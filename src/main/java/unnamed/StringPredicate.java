package unnamed;

/**
 * 字符串断言接口
 * 用于函数式编程中的条件判断，接收一个字符串参数并返回boolean结果
 * 作为单方法接口，支持Lambda表达式和方法引用
 */
public interface StringPredicate {
    
    /**
     * 断言操作
     * 对输入的字符串执行判断逻辑并返回布尔结果
     *
     * @param text 输入字符串
     * @return 判断结果
     */
    boolean test(String text);
}
