/*
 * Keeps a priority-ordered list of package names, persisted as one delimited string in a
 * PrefsHelper store, and reports the first of them installed on the device. The constructor reads
 * and splits the stored string. updatePackages replaces the in-memory list and rewrites the store
 * only when the contents change. getInstance gives a lazily created shared instance, but the
 * constructor is also public, and each instance reads the store on its own.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

public class PackageSelector {

    /**
     * Needs AdSdkManager's application to be available before the first instance is built.
     */
    private PrefsHelper store = new PrefsHelper(AdSdkManager.getApplication(), StringDecoder.decode(new byte[] {}, new byte[] {}));

    private List<String> packageNames;

    private static volatile PackageSelector instance;

    public static PackageSelector getInstance() {
        if (instance == null) {
            synchronized (PackageSelector.class) {
                if (instance == null) {
                    instance = new PackageSelector();
                }
            }
        }
        return instance;
    }

    /**
     * 构造函数
     */
    public PackageSelector() {
        String packages = store.getString(StringDecoder.decode(new byte[] {}, new byte[] {}));
        // If the stored string is empty or missing, packageNames stays null and
        // findInstalledPackage returns null.
        if (!TextUtils.isEmpty(packages)) {
            this.packageNames = Arrays.asList(packages.split(StringDecoder.decode(new byte[] {}, new byte[] {})));
        }
    }

    /**
     * 查找已安装的包名
     * @return 包名，如果没有则返回null
     */
    public String findInstalledPackage() {
        // List order sets priority. For [a, b] with both installed, a is returned.
        if(packageNames != null && packageNames.size() > 0) {
            for(String packageName : packageNames) {
                if(AppUtils2.isAppInstalled(AdSdkManager.getApplication(), packageName)) {
                    return packageName;
                }
            }
        }
        return null;
    }

    /**
     * 更新包名组
     * @param packages 包名组
     * @return 返回true表示包名组有变化
     */
    public boolean updatePackages(List<String> packages) {
        boolean equals = true;

        int count = packageNames == null ? 0 : packageNames.size();
        // A null list counts as size 0, so null versus an empty list counts as equal and causes no
        // write.
        if(count != (packages != null ? packages.size() : 0)){
            equals = false;
        }else if(count > 0){
            // Checks only membership, ignoring order, so [a, b] and [b, a] count as equal.
            for(String p : packageNames){
                boolean found = false;
                for(String s : packages){
                    if(s.equals(p)){
                        found = true;
                        break;
                    }
                }
                if(!found){
                    equals = false;
                    break;
                }
            }
        }
        // Assigned even when equal, so a reordered list takes effect in memory while the store
        // keeps the old order.
        packageNames = packages;


        if(!equals){
            // Joins the items with the separator between them only. A null list writes an empty
            // string.
            StringBuffer sb = new StringBuffer();
            if(packages != null){
                for(String s : packages){
                    if(sb.length() > 0){
                        sb.append(StringDecoder.decode(new byte[] {}, new byte[] {}));
                    }
                    sb.append(s);
                }
            }

            store.putString(StringDecoder.decode(new byte[] {}, new byte[] {}), sb.toString());
        }

        // True means the store was rewritten.
        return !equals;
    }
}
