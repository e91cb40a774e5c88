/*
 * Looks up a privacy category in a JSON asset and saves the formatted match in a store obtained
 * from MmkvHelper2, doing the work on ThreadPoolHelper's pool.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ResourceUtils;
import com.talratra.guang.pack.bean.PrivacyConfigBean;

import java.util.List;

public class PrivacyConfigLoader {

    public static void saveCategoryContent(String category) {
        // Does nothing when privacy is revoked or the category is null or empty; the check runs on
        // the calling thread, before any work is queued.
        if (PrivacyManager.getInstance().isRevoked() || TextUtils.isEmpty(category)) return;
        ThreadPoolHelper.runOnPool(() -> {
            String json = ResourceUtils.readAssets2String(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (null != json) {
                try {
                    List<PrivacyConfigBean> configs = JSON.parseArray(json, PrivacyConfigBean.class);
                    for (PrivacyConfigBean config : configs) {
                        if (null == config) continue;
                        // The first entry whose categoryIn equals the category wins. Its
                        // categoryOut and content fill the format string, the result is stored,
                        // and later entries are skipped. When nothing matches, nothing is written.
                        if (category.equals(config.categoryIn)) {
                            String result = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), config.categoryOut, config.content);
                            MmkvHelper2.getStore(StringDecoder.decode(new byte[]{}, new byte[]{}))
                                    .encode(StringDecoder.decode(new byte[]{}, new byte[]{}), result);
                            return;

                        }
                    }

                } catch (Exception e) {
                    // Parse and storage errors are only printed, and a null asset read skips
                    // parsing entirely.
                    e.printStackTrace();
                }
            }
        });
    }
}
