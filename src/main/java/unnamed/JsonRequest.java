/*
 * Base for POST requests. The JSON body carries the params string, optionally transformed by the
 * subclass's encryptor, and the JSON reply is optionally transformed by the decryptor before
 * fastjson maps it to the entity type T. request builds the body and sends it through ApiCall,
 * routing success to deliverResult and errors to CallbackUtil.notifyFailure. T is found at runtime
 * from the subclass's generic superclass, so subclasses must name a concrete type argument.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json post 请求基类
 */
public abstract class JsonRequest<T> {

    public abstract StringTransformer getEncryptor();

    public abstract StringTransformer getDecryptor();

    public void request(final Context context, String url, final String params, final AdCallback<T> callback) {
        AdLog.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + params);
        // The params string is transformed only here, so the value logged above is the
        // untransformed one.
        JSONObject p = buildParams(params);

        ApiCall request = ApiCall.newBuilder(context)
                .url(url)
                .method(Request.Method.POST)
                .params(p)
                .successListener(response -> deliverResult(callback, response))
                .errorListener(error -> {
                    AdLog.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMessage());
                    if (callback != null) {
                        CallbackUtil.notifyFailure(callback, error.getMessage());
                    }
                })
                .build();

        request.sendRequest();
    }

    private JSONObject buildParams(String params) {
        StringTransformer encryptor = getEncryptor();
        // A null encryptor sends the params unchanged, wrapped as a single string field of the
        // body object.
        String requestPost = encryptor != null ? encryptor.transform(params) : params;
        JSONObject objRequest = new JSONObject();
        try {
            objRequest.put(StringDecoder.decode(new byte[]{}, new byte[]{}), requestPost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return objRequest;
    }

    private JSONObject parseDecrypted(JSONObject raw) {
        if (raw == null) {
            return null;
        }
        String result = raw.toString();
        StringTransformer decryptor = getDecryptor();
        if (decryptor != null) {
            // The whole reply object is serialized back to a string, transformed and reparsed. A
            // reply that is not valid JSON after transforming yields null.
            result = decryptor.transform(result);
        }
        JSONObject resultObj = null;
        try {
            resultObj = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultObj;
    }

    /**
     * 投递请求结果
     *
     * @param callback 请求回调对象
     * @param raw      原始Json数据对象
     */
    private void deliverResult(final AdCallback<T> callback, JSONObject raw) {
        AdLog.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + raw);
        if (callback != null) {
            T resultEntity = parseResult(raw);
            AdLog.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + (resultEntity == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : resultEntity));
            // Success is reported even when parsing produced null, so callers must check the
            // entity.
            CallbackUtil.notifySuccess(callback, resultEntity);
        }
    }

    /**
     * 解析数据
     *
     * @param raw raw
     */
    private T parseResult(JSONObject raw) {
        JSONObject result = parseDecrypted(raw);
        T entity = null;
        Class<T> tClass = getEntityClass();
        if (result != null && tClass != null) {
            entity = JSON.parseObject(result.toString(), getEntityClass());
        }
        return entity;
    }

    @SuppressWarnings("unchecked")
    private Class<T> getEntityClass() {
        // For a subclass declared as extending JsonRequest<BidResponse>, the first actual type
        // argument is BidResponse.class. A type argument that is itself generic fails the cast,
        // which is caught and returns null, so no entity is parsed.
        Type pType = getClass().getGenericSuperclass();
        if (pType != null) {
            Type[] tArray = ((ParameterizedType) pType).getActualTypeArguments();
            try {
                return (Class<T>) tArray[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
