package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * description：异常事件回调
 */
public interface ErrorCallback {

  /**
   * 发生异常时，可以通过对应的响应函数获取异常错误码和信息
   *
   * @param code 错误码
   * @param msg  错误信息
   */
  void onError(int code, @Nullable String msg, @NonNull String stack);
}
