/*
 * Holds an ad response as a list of AdItem and an ItemGroup config; setters store the given
 * references as they are, with no copying or null checks.
 */
package unnamed;

import java.util.ArrayList;

public class AdResponseHolder {
   private ArrayList<AdItem> ads;

   private ItemGroup config;

   public ItemGroup getConfig() {
      return this.config;
   }

   public void setConfig(ItemGroup paramItemGroup) {
      this.config = paramItemGroup;
   }

   public void setAds(ArrayList<AdItem> paramArrayList) {
      this.ads = paramArrayList;
   }

   public ArrayList<AdItem> getAds() {
      return this.ads;
   }
}
