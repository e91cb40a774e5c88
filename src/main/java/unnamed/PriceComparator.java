/*
 * Orders AdExpiryChecker entries by their loader's price, highest first.
 */
package unnamed;

import java.util.Comparator;

/**
 * 价格比较器
 * 用于按广告价格降序排序
 */
public class PriceComparator implements Comparator<AdExpiryChecker> {

    @Override
    public int compare(AdExpiryChecker a, AdExpiryChecker b) {
        // 降序排列，高价在前
        double priceA = a.loader.getPrice();
        double priceB = b.loader.getPrice();
        // The arguments are swapped to get descending order: prices 2.0 and 1.5 give a negative
        // result, so 2.0 sorts first.
        return Double.compare(priceB, priceA);
    }
}
