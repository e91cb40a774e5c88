package unnamed;

import org.json.JSONObject;

/**
 * json内容回调
 */
public interface StatUploader {
    /**
     * 回调json数据
     * @param json 传入的json数据
     */
    void onResponse(JSONObject json);
}
