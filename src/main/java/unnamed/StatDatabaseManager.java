/*
 * Lazily builds one Room StatDatabase per process and keeps it in a singleton. The file name is a
 * decoded prefix plus the process name, or the package name when the process name is null, after
 * two regex replacements. getDatabase uses double-checked locking on a volatile field, and
 * getStatDao is shorthand for its DAO.
 */
package unnamed;

import android.content.Context;

import androidx.room.Room;

import com.talratra.guang.statistics.cache.repository.StatDatabase;

/*
数据库操作管理工具
 */
public class StatDatabaseManager {

	private static volatile StatDatabaseManager instance; //单例

	private final StatDatabase database;

	private StatDatabaseManager() {
		// The context comes from the AdService in ComponentRegistry, so that service must be
		// registered before the first getDatabase call.
		AdService adService = ComponentRegistry.getInstance(AdService.class);
		Context context = adService.getContext();
		// 按进程名区分数据库文件，进程名为空时使用包名
		String processName = AppUtils2.getProcessName(context);
		if (processName == null) {
			processName = context.getPackageName();
		}
		String databaseName = StringDecoder.decode(new byte[]{}, new byte[]{});
		processName = processName.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
		processName = processName.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
		databaseName += processName;
		// 创建当前进程的数据库实例对象
		database = Room.databaseBuilder(context, StatDatabase.class, databaseName).build();
	}

	/**
	 * 获取统计数据操作管理
	 */
	public static StatDao getStatDao() {
		return getDatabase().statDao();
	}

	public static StatDatabase getDatabase() {
		// The fast path reads the volatile field once; the second check inside the lock stops two
		// threads from both building a Room instance.
		StatDatabaseManager manager = instance;
		if (manager == null) {
			synchronized (StatDatabaseManager.class) {
				manager = instance;
				if (manager == null) {
					manager = new StatDatabaseManager();
					instance = manager;
				}
			}
		}
		return manager.database;
	}
}
