/*
 * Contract for the screen that hosts a web page. Through it, page logic can toggle
 * pull-to-refresh, lifecycle and back-press handling, reload or close the page, show and hide
 * loading UI, and read identifiers, WebView position and container size. JSON strings or objects
 * carry action-button and action-bar settings.
 */
package unnamed;

import android.app.Activity;

import com.syvetor.basis.widget.FeedAdContainerView;

import org.json.JSONObject;

/**
 * Every method is abstract, so an implementer must supply all of them.
 */
public interface WebPageHost {
    /**
     * 启用下拉刷新
     *
     * @param enabled 控制是否启用
     */
    void enablePullToRefresh(boolean enabled);

    /**
     * 刷新
     */
    void reload();

    /**
     * 关闭
     */
    void close();

    /**
     * 获取路径ID字符串
     */
    String getPathId();

    /**
     * 获取推送到达ID字符串
     */
    String getPushArriveId();

    /**
     * 显示加载弹窗
     */
    void showLoadingDialog();

    /**
     * 隐藏加载弹窗
     */
    void hideLoadingDialog();

    /**
     * 显示加载页
     */
    void showLoadingPage();

    /**
     * 隐藏加载页
     */
    void hideLoadingPage();

    /**
     * 获取广告容器
     *
     * @return 广告容器
     */
    FeedAdContainerView getFeedAdContainer();

    /**
     * 获取WebView在屏幕上的位置数据
     */
    int[] getWebViewLocationOnScreen();

    /**
     * 获取容器的尺寸信息
     */
    String getContainerSize();

    /**
     * 启用onPause和onResume
     */
    void enableOnResumeOnPause(boolean enabled);

    /**
     * 设置操作按钮
     */
    void setActionButtons(String jsonString);

    /**
     * 更新提示状态
     */
    void updateTipStatus(int visibility);

    /**
     * 启用onBackPressed()
     */
    void enableOnBackPressed(boolean enabled);

    /**
     * 获取WebView的标题
     */
    String getWebviewTitle();

    /**
     * 启用登录时重新刷新页面
     */
    void enableReloadWhenLogin(boolean enabled);

    /**
     * 更新浮窗ActionBar
     */
    void updateCoveredActionBar(JSONObject jsonObject);

    /**
     * 启用上传广告SDK统计
     */
    void enableUploadAdSdkStatistic(boolean enabled);

    /**
     * Activity that hosts the page, for callers that need a Context or window.
     */
    Activity getActivity();

    /**
     * Paired with pullToRefresh below; no order between the two is enforced here.
     */
    void onRefreshComplete();

    void pullToRefresh();
}
