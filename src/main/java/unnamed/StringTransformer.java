package unnamed;

public interface StringTransformer{
    /**
     * 处理传入的字符串
     * @param content 传入的字符串
     * @return 经过处理过的返回字符串
     */
    String transform(String content);
}
