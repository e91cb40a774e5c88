/*
 * Fetches ad position strategies and related ad configuration through one AdConfigRequester, held
 * by a lazily created shared instance, and hands the results to callbacks. For a position query, a
 * successful response goes through loadPositionStrategy, which may swap in a stored strategy when
 * the response asks for the pre-strategy. deliverStrategy then copies position-level fields into
 * every ad item before the caller sees the result, and the wrapping callback stores it
 * persistently or only in memory, as isStrategyCacheable decides. On request failure,
 * onStrategyRequestError tries a stored strategy before it reports an error code. The other fetch
 * methods parse the response JSON with fastjson into beans for their callbacks.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.PreLoadBean;
import com.talratra.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.talratra.guang.base.net.YGServerError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告策略获取，通过 AdConfigRequester 发起请求的客户端
 */
public class AdPositionConfigLoader {
  /**
   * Volatile so that the double-checked locking in getInstance lets other threads see the instance
   * only once it is fully constructed.
   */
  private static volatile AdPositionConfigLoader instance;
  private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
  /**
   * Holds the application context, so the long-lived singleton does not keep whichever Activity or
   * Service was passed first.
   */
  private final Context appContext;
  private final AdConfigRequester configApi;
  private final BottomAdPoolConfigLoader configParser;

  /**
   * Private, so getInstance is the only way to create the loader.
   */
  private AdPositionConfigLoader(Context context) {
    this.appContext = context.getApplicationContext();
    this.configApi = new AdConfigRequester(this.appContext);
    this.configParser = new BottomAdPoolConfigLoader();
  }

  /**
   * Static bridge that lets the anonymous callback in loadPositionStrategy reach the private
   * isStrategyCacheable on the given loader.
   */
  public static boolean shouldSaveStrategy(AdPositionConfigLoader loader, PositionConfigQuery filter, PositionConfigBean positionConfig) {
    return loader.isStrategyCacheable(filter, positionConfig);
  }

  /**
   * Only the first caller's context is used; contexts passed on later calls are ignored once the
   * instance exists.
   */
  public static AdPositionConfigLoader getInstance(Context context) {
    if (instance == null) {
      synchronized (AdPositionConfigLoader.class) {
        if (instance == null) {
          instance = new AdPositionConfigLoader(context);
        }
      }
    }

    return instance;
  }

  /**
   * Maps a Volley error to a (code, message) pair. The default is -1 with the class name and
   * message. YGServerError uses its server error code and a prefixed message. ParseError becomes
   * -500 with every stack frame appended. TimeoutError becomes 500 with a fixed message. For
   * example, a TimeoutError yields code 500 whatever its own message was.
   */
  private Pair<Integer, String> parseError(VolleyError error) {
    int errCode = -1;
    String errMsg = error.getClass().getSimpleName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + error.getMessage();
    if (error instanceof YGServerError) {
      YGServerError serverError = (YGServerError)error;
      errCode = serverError.getErrorCode();
      errMsg = StringDecoder.decode(new byte[]{}, new byte[]{}) + errMsg;
    } else {
      StackTraceElement[] elements;
      if (error instanceof ParseError) {
        errCode = -500;
        StringBuilder sb = new StringBuilder();
        elements = error.getStackTrace();

        for(StackTraceElement element : elements) {
          sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
          sb.append(element.toString());
        }

        errMsg = errMsg + sb.toString();
      } else if (error instanceof TimeoutError) {
        errCode = 500;
        errMsg = StringDecoder.decode(new byte[]{}, new byte[]{});
      }
    }

    return new Pair(errCode, errMsg);
  }

  /**
   * Stamps each item with the strategy, position and limit fields of config so that an item
   * carries everything it needs on its own. productId and positionId come from the caller, not
   * from config, and a null list is a no-op.
   */
  private void applyPositionConfig(String productId, String positionId, PositionConfigBean config, ArrayList<PositionConfigBean.PositionConfigItem> items) {
    if (items != null) {
      for(PositionConfigBean.PositionConfigItem item : items) {
        item.setVAdPosId(config.getVAdPosId());
        item.setVadPosName(config.getVadPosName());
        item.setAdProductID(productId);
        item.setAdPositionID(positionId);
        item.setStgId(config.getStgId());
        item.setStgName(config.getStgName());
        item.setCrowdId(config.getCrowdId());
        item.setModuleId(config.getModuleId());
        item.setModuleName(config.getModuleName());
        item.setCpAdPosId(config.getCpAdPosId());
        item.setAdPosName(config.getAdPosName());
        item.setAdPositionType(config.getAdPositionType());
        item.setAdPositionTypeName(config.getAdPositionTypeName());
        // The config's show limit is stored under the item's max-show-count field.
        item.setMaxShowCount(config.getShowLimit());
        item.setEcpmLimit(config.getEcpmLimit());
        item.setMuted(config.getMuted());
        item.setIp(config.getIp());
        item.setAutoStrategyId(config.getAutoStrategyId());
        item.setAutoStrategyType(config.getAutoStrategyType());
        item.setBidStrategyType(config.getBidStrategyType());
      }

    }
  }

  /**
   * A strategy may be saved persistently unless the response asked for the pre-strategy, or unless
   * it is a bid strategy and the query has no values (null or empty). For example, a bid strategy
   * queried with an empty value list gives noFilters true, so the result is false and it is kept
   * only in memory. The reason is logged only when logging is enabled and the answer is false.
   */
  private boolean isStrategyCacheable(PositionConfigQuery filter, PositionConfigBean positionConfig) {
    boolean noFilters = positionConfig.isBidStrategy() && (filter.getValues() == null || filter.getValues().size() == 0);
    boolean usePreStg = positionConfig.isUsePreStg();
    boolean cacheable = !usePreStg && !noFilters;
    if (AppLog.isEnabled() && !cacheable) {
      if (usePreStg) {
        AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + filter.getTitle() + StringDecoder.decode(new byte[]{}, new byte[]{}));
      } else if (noFilters) {
        AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + filter.getTitle() + StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
    }

    return cacheable;
  }

  /**
   * A query for which isSingleNonEmpty is true gets no local fallback and only logs a warning.
   * Otherwise, the stored strategy for the query title is loaded.
   */
  private void onStrategyRequestError(PositionConfigQuery filter, VolleyError error) {
    PositionConfigBean recoveredConfig = null;
    if (!filter.isSingleNonEmpty()) {
      recoveredConfig = AdCacheStore.loadPositionConfig(filter.getTitle());
      AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    } else {
      AppLog.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + error);
    }

    if (recoveredConfig != null) {
      // Marks the recovered strategy as local and records "code, separator, message" from
      // parseError as the reason it was used.
      recoveredConfig.setLocalCacheConfig(true);
      Pair<Integer, String> pair = this.parseError(error);
      recoveredConfig.setUseLocalStgReason(pair.first + StringDecoder.decode(new byte[]{}, new byte[]{}) + pair.second);
      // Delivers straight to the query's own target rather than through the saving callback in
      // loadPositionStrategy, so the recovered strategy is not written back to storage.
      this.deliverStrategy(filter, filter.getTarget(), recoveredConfig);
    } else {
      Pair<Integer, String> pair = this.parseError(error);
      if (filter.getTarget() != null) {
        filter.getTarget().onError(pair.first, pair.second);
      }
    }

  }

  /**
   * Normalizes ad pool configs from the high-eCPM response. The pool id serves as both the cp and
   * the virtual position id, and the pool name as the position name. These fields must be set
   * before applyPositionConfig, which reads them from config, and items get a null product id and
   * the pool id as their position id.
   */
  private void applyPoolConfigs(List<? extends PositionConfigBean> list) {
    if (list != null) {
      for (PositionConfigBean config : list) {
        config.setCpAdPosId(config.getAdPoolId());
        config.setVAdPosId(config.getAdPoolId());
        config.setAdPosName(config.getAdPoolName());
        this.applyPositionConfig(null, config.getAdPoolId(), config, config.getAdConfig());
        this.applyPositionConfig(null, config.getAdPoolId(), config, config.getBidConfigs());
      }

    }
  }

  /**
   * The shared final step for position strategies. An algorithm strategy triggers an upload
   * request even when there is no target, because that check comes first. A null or empty strategy
   * reports -1. Otherwise, the query key and title become each item's product and position ids
   * before onSuccess.
   */
  private void deliverStrategy(PositionConfigQuery filter, ConfigCallback target, PositionConfigBean positionConfig) {
    if (positionConfig != null && positionConfig.isAlgStrategy()) {
      UploadStateTracker.getInstance().requestUpload();
    }

    if (target == null) {
      return;
    }

    if (positionConfig == null || positionConfig.isEmpty()) {
      target.onError(-1, StringDecoder.decode(new byte[]{}, new byte[]{}));
      return;
    }

    // Fills a missing ip with the group name before the items are stamped, because
    // applyPositionConfig copies getIp() into every item.
    if (TextUtils.isEmpty(positionConfig.getIp())) {
      positionConfig.setIp(AdConfigManager.getInstance().getGroupName());
    }

    this.applyPositionConfig(filter.getKey(), filter.getTitle(), positionConfig, positionConfig.getAdConfig());
    this.applyPositionConfig(filter.getKey(), filter.getTitle(), positionConfig, positionConfig.getBidConfigs());
    target.onSuccess(positionConfig);
  }

  /**
   * Parses the whole response into the bean and normalizes all four pool lists; onSuccess is
   * called in both branches with whatever fastjson returned.
   */
  private void parseHighEcpmConfig(AdCallback<HighEcpmPositionConfigBean> callback, JSONObject data) {
    HighEcpmPositionConfigBean configBean = JSON.parseObject(data.toString(), HighEcpmPositionConfigBean.class);
    if (configBean != null) {
      HighEcpmPositionConfigBean bean = configBean;
      this.applyPoolConfigs(bean.poolConfigs);
      this.applyPoolConfigs(bean.errorPoolConfigs);
      this.applyPoolConfigs(bean.bottomAdPoolConfigs);
      this.applyPoolConfigs(bean.errorBottomAdPoolConfigs);
    }

    callback.onSuccess(configBean);
  }

  /**
   * Marks the position id as ready before anything else. A server strategy is flagged as not
   * local, and when it asks for the pre-strategy, the stored one for the same title replaces it
   * and is tagged with a reason.
   */
  private void loadPositionStrategy(PositionConfigQuery filter, PositionConfigBean positionConfig) {
    AdCacheStore.addReadyPositionId(filter.getTitle());
    PositionConfigBean cachedConfig = null;
    if (positionConfig != null) {
      positionConfig.setLocalCacheConfig(false);
      if (positionConfig.isUsePreStg()) {
        AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + filter.getTitle());
        cachedConfig = AdCacheStore.loadPositionConfig(filter.getTitle());
        if (cachedConfig != null) {
          if (AdSdkManager.isDebug()) {
            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + JSON.toJSONString(cachedConfig));
          }

          cachedConfig.setUseLocalStgReason(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
      }
    }

    // Wraps the query target so that a delivered strategy is first saved (persistently if
    // cacheable, else in memory) and then forwarded. The stored strategy is passed when found,
    // else the server one; a null server result reaches onError as -1.
    this.deliverStrategy(filter, new ConfigCallback() {
      @Override
      public void onError(int code, String msg) {
        if (filter.getTarget() != null) {
          filter.getTarget().onError(code, msg);
        }

      }

      @Override
      public void onSuccess(PositionConfigBean config) {
        if (config != null) {
          if (shouldSaveStrategy(AdPositionConfigLoader.this, filter, config)) {
            AppLog.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + filter.getTitle() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            AdCacheStore.savePositionConfig(filter.getTitle(), config);
          } else {
            AdCacheStore.cachePositionConfigInMemory(filter.getTitle(), config);
          }
        }

        if (filter.getTarget() != null) {
          filter.getTarget().onSuccess(config);
        }

      }
    }, cachedConfig != null ? cachedConfig : positionConfig);
  }

  /**
   * Reads one array field from the status response. A missing array and a network failure both end
   * in onError(null); otherwise, the array is parsed into a list of mappings.
   */
  public void fetchAdProdIdMappings(final AdCallback<List<AdProdID2PosAdIDBean>> callback) {
    this.configApi.requestStatus(data -> {
      JSONArray jsonArray = data.optJSONArray(StringDecoder.decode(new byte[]{}, new byte[]{}));
      if (jsonArray == null) {
        callback.onError((String)null);
      } else {
        List<AdProdID2PosAdIDBean> idMappings = JSON.parseArray(jsonArray.toString(), AdProdID2PosAdIDBean.class);
        callback.onSuccess(idMappings);
      }
    }, error -> callback.onError((String)null));
  }

  /**
   * Parses the whole config response as a PreLoadBean. A null parse gives a fixed error message,
   * and a network failure passes on the Volley message.
   */
  public void fetchPreLoadConfig(final AdCallback<PreLoadBean> callback) {
    this.configApi.requestConfig(jsonObject -> {
      PreLoadBean preLoadBean = JSON.parseObject(jsonObject.toString(), PreLoadBean.class);
      if (preLoadBean != null) {
        callback.onSuccess(preLoadBean);
      } else {
        callback.onError(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
    }, volleyError -> callback.onError(volleyError.getMessage()));
  }

  /**
   * The high-eCPM config comes from the reportOperationCount response and is normalized by
   * parseHighEcpmConfig before delivery.
   */
  public void fetchHighEcpmConfig(final AdCallback<HighEcpmPositionConfigBean> callback) {
    this.configApi.reportOperationCount(jsonObject -> parseHighEcpmConfig(callback, jsonObject),
        error -> callback.onError(error.getMessage()));
  }

  /**
   * Entry point for a position strategy. Success goes through loadPositionStrategy and failure
   * through onStrategyRequestError, and both end at the query's target when one is set.
   */
  public void fetchPositionConfig(PositionConfigQuery filter) {
    this.configApi.requestAdConfig(filter, config -> loadPositionStrategy(filter, config),
        volleyError -> onStrategyRequestError(filter, volleyError));
  }
}
