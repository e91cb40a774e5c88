/*
 * Callbacks fired when an ad task of the given GdtApkType.Type starts and when it finishes.
 */
package unnamed;

import com.talratra.guang.adsource.gdtsource.apk.GdtApkType;

//广点通 apk 类型监听
public interface ApkTypeListener {
   public void onApkTypeStarted(GdtApkType.Type adType);
   public void onApkTypeFinished(GdtApkType.Type adType);
}
