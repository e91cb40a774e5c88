/*
 * Single-method callback delivering a typed result on success, with no error method.
 */
package unnamed;

public interface ResultCallback10<T> {
  void onSuccess(T data);
}
