/*
 * Lazily builds one process-wide AccountManager that wraps a GlobalConfigRequester made from the
 * application context, and fetches an AdStrategyConfig through it in two ways. fetchAccount asks
 * for raw JSON and converts it with fastjson, while fetchAccountFallback asks for an already typed
 * config. Both pass any Volley error to the callback as its message string.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;

import org.json.JSONObject;

/**
 * 账户管理
 */
public class AccountManager {

    private static final String EMPTY = "";
    private static volatile AccountManager instance;
    private final GlobalConfigRequester repository;

    private AccountManager(Context context) {
        // Only the application context is kept, so the singleton does not hold on to whichever
        // Activity first called getInstance.
        context = context.getApplicationContext();
        repository = new GlobalConfigRequester(context);
    }

    /**
     * 获取实例
     */
    public static AccountManager getInstance(Context context) {
        // Double-checked locking, with the volatile field making the built instance visible to
        // other threads; once it exists, later context arguments are ignored.
        if (instance == null) {
            synchronized (AccountManager.class) {
                if (instance == null) {
                    instance = new AccountManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取账号
     */
    public void fetchAccount(AdCallback<AdStrategyConfig> callback) {
        // The JSONObject is turned back into a string and parsed by fastjson into AdStrategyConfig
        // before the callback sees it.
        Response.Listener<JSONObject> successListener = jsonObject -> callback.onSuccess(JSON.parseObject(jsonObject.toString(), AdStrategyConfig.class));
        Response.ErrorListener errorListener = volleyError -> callback.onError(volleyError.getMessage());
        repository.requestConfigJson(successListener::onResponse, errorListener::onErrorResponse);
    }

    public void fetchAccountFallback(AdCallback<AdStrategyConfig> callback) {
        Response.Listener<AdStrategyConfig> successListener = callback::onSuccess;
        Response.ErrorListener errorListener = volleyError -> callback.onError(volleyError.getMessage());
        repository.requestGlobalConfig(successListener::onResponse, errorListener::onErrorResponse);
    }

}
