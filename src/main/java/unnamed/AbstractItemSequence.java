/*
 * Base item sequence whose input and output item types are both the same T.
 */
package unnamed;

import java.util.List;

public abstract class AbstractItemSequence<T> extends ItemSequence<T, T> {

  public AbstractItemSequence(List<? extends ItemWrapper<T>> items) {
    super(items);
  }
}
