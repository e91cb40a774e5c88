/*
 * Named bean holding a list of AdItem; getItems returns the stored list itself, so changes to it
 * change the group, and it is null until setItems runs.
 */
package unnamed;

import java.util.ArrayList;

public class ItemGroup {

    private String name;
    private ArrayList<AdItem> items;

    public ArrayList<AdItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<AdItem> items) {
        this.items = items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
