/*
 * Sends an integer statistic through StatisticNetModel only when it exceeds the last successfully
 * reported value. The value is persisted in the default MMKV instance once the report succeeds.
 * currentValue loads the stored value into cachedValue on first read. storeValue updates both, so
 * later calls compare against the newest success.
 */
package unnamed

import com.android.volley.VolleyError
import com.syvetor.basis.statistics.StatisticNetModel
import com.tencent.mmkv.MMKV
import org.json.JSONObject

object StatisticReporter {

    @JvmField
    val LOG_TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    @JvmField
    val PREF_KEY = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    const val STATUS_DISABLED = -1
    const val STATUS_FAILED = -2
    const val STATUS_PENDING = -3
    const val STATUS_NOT_READY = -4
    // -5 means the value has not been loaded from MMKV yet
    private var cachedValue: Int = -5

    private val currentValue: Int
        get() {
            if (cachedValue == -5) {
                // A missing instance or key yields -5, which keeps the value marked unloaded. The
                // next read therefore tries the store again.
                cachedValue = MMKV.defaultMMKV()?.getInt(PREF_KEY, -5) ?: -5
            }
            return cachedValue
        }

    private fun onReportSuccess(value: Int, response: JSONObject) {
        val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + value
        storeValue(value)
    }

    /**
     * A failed report stores nothing, so the same value passes the check and can be sent again.
     */
    private fun onReportError(value: Int, error: VolleyError) {
        val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + value
    }

    private fun storeValue(value: Int) {
        cachedValue = value
        MMKV.defaultMMKV()?.putInt(PREF_KEY, value)
        val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + value
    }

    fun reportValue(reportValue: Int) {
        val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + reportValue + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + currentValue
        // Example: with a stored 3, reporting 5 sends a request, while reporting 3 or 2 does
        // nothing. With nothing stored (-5), any value above -5 is sent.
        if (reportValue > currentValue) {
            // Exceptions thrown synchronously by the report call are caught here, and nothing is
            // stored for that value.
            try {
                StatisticNetModel.getInstance().report(reportValue,
                        { response -> onReportSuccess(reportValue, response) }) { error -> onReportError(reportValue, error) }
            } catch (e: Exception) {
                e.stackTrace
                val errorMessage = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + e
            }

        } else {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
    }
}
