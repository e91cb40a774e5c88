/*
 * Turns a batch of Stat records into a JSON payload, stamped with this reporter's start time, and
 * passes it to StatUploader.onResponse. An empty batch or a null payload is dropped without any
 * callback.
 */
package unnamed;

import android.os.SystemClock;

import com.talratra.guang.statistics.cache.repository.Stat;

import java.util.List;

import org.json.JSONObject;

/**
 * 数据上报
 */
public final class StatReporter {

	private final StatUploader callback;

	/**
	 * Captured once at construction, so every report from one instance shares the same start time.
	 */
	private final long startTime;

	public StatReporter(StatUploader callback) {
		this.callback = callback;
		this.startTime = android.os.SystemClock.elapsedRealtime();
	}

	/**
	 * 上报数据
	 * @param stats 上报的数据
	 */
	public void report(List<Stat> stats) {
		if (stats == null || stats.isEmpty()) {
			// 暂无上传数据
			return;
		}
		// 构造请求参数
		JSONObject j = StatUtils.buildUploadPayload(stats, startTime);
		if (j == null) {
			return;
		}
		// 数据上报
		callback.onResponse(j);
	}

}
