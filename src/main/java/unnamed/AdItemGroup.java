/*
 * Pairs a list of ad state holders with an integer state, where state 1 counts as ready; setItems
 * must be called before the list is scanned.
 */
package unnamed;

import java.util.List;

public class AdItemGroup {
    private List<AdStateHolder> items;
    private int state;

    public List<AdStateHolder> getItems() {
        return this.items;
    }

    public void setState(int i) {
        this.state = i;
    }

    /**
     * Returns true at the first item whose isLoading is true; an empty list gives false, and an
     * unset list throws.
     */
    public boolean hasReadyItem() {
        for (AdStateHolder adStateHolder : this.items) {
            if (adStateHolder.isLoading()) {
                return true;
            }
        }
        return false;
    }

    public boolean isReady() {
        return this.state == 1;
    }

    public void setItems(List<AdStateHolder> list) {
        this.items = list;
    }

    public int getState() {
        return this.state;
    }
}
