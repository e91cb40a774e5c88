package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * A response or request body held as a fastjson object, so that one bean can be wrapped in another
 * ({@link DeviceInfoHelper#wrapResponseBean}).
 */
public class JsonBean extends JSONObject {

    /**
     * Starts empty; fields are added as entries of the fastjson object.
     */
    public JsonBean() {
        super();
    }
}
