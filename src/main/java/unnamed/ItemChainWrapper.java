/*
 * Item chain whose sequences are ItemSequenceImpl instances built over the inherited items list.
 */
package unnamed;

import java.util.List;

public class ItemChainWrapper extends ItemChain<Item, Item> {
  public ItemChainWrapper(Item item) {
    super(item);
  }

  @Override
  public ItemSequence<Item, Item> createSequence() {
    return new ItemSequenceImpl(items);
  }

  public ItemChainWrapper(List<ItemWrapper<Item>> items) {
    super(items);
  }
}
