package unnamed;

/**
 * description：事件回调结果，通常用在广告请求成功和失败的回调
 */
public interface AdEventCallback<T> {

  /**
   * 事件触发时，可以通过对应的响应函数获取触发时传递的值
   *
   * @param response 所触发的事件传递的值
   */
  void onResult(T response);

}
