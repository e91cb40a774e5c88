/*
 * Carries an error code and message for a failed network request, built directly or from a
 * VolleyError.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.talratra.guang.base.net.YGServerError;

/**
 * 网络请求失败信息
 */
public class ResponseError {
    //错误代码
    private int errorCode;
    //错误描述
    private String errorMessage;

    public ResponseError(int code, String msg) {
        this.errorCode = code;
        this.errorMessage = msg;
    }

    /**
     * Only YGServerError keeps its server code and message; any other error, null included,
     * becomes code -1 with an empty message.
     */
    public static ResponseError fromVolleyError(VolleyError error){
        if (error instanceof YGServerError){
           return new ResponseError(((YGServerError) error).getErrorCode(), error.getMessage());
        }
        return new ResponseError(-1, "");
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Returns the code set by the constructor or setErrorCode.
     */
    public int getErrorCode2() {
        return errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
