/*
 * Keeps a bounded set of ad loaders and refuses new ones once the count reaches the limit.
 * addLoader checks the size, posts markCached to the main thread, and then adds the loader under
 * the write lock. removeLoader drops a loader under the same lock. If the exact object is not in
 * the set, it drops one loader with the same ad id and placement id instead. getCount reads the
 * size under the read lock.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class LimitedAdLoaderPool implements LoaderCallback {
	/**
	 * A HashSet, so the same loader added twice is held once, as judged by AdLoader's equals and
	 * hashCode.
	 */
	public Set<AdLoader> loaders;
	/**
	 * Starts at 0, and no size is below 0, so addLoader refuses every loader until setLimit raises
	 * this value.
	 */
	public int limit;

	public final ReadWriteLock lock;
	/**
	 * Set once from the first logged loader's name, then reused for every later message from this
	 * pool.
	 */
	public String logTag;

	public LimitedAdLoaderPool() {
		loaders = new HashSet<>();
		lock = new ReentrantReadWriteLock();
	}

	/**
	 * Removes at most one loader whose ad id and placement id both equal the given loader's. The
	 * caller must hold the write lock because it edits the set through the iterator.
	 */
	private void removeDuplicate(AdLoader loader) {
		Iterator<AdLoader> iterator = loaders.iterator();
		while (iterator.hasNext()) {
			AdLoader l = iterator.next();
			if (l.getAdId().equals(loader.getAdId()) && l.getPlacementId().equals(loader.getPlacementId())) {
				iterator.remove();
				break;
			}
		}
	}

	@Override
	public boolean addLoader(AdLoader loader) {
		int count = getSize();
		// With a limit of 3 and 3 loaders held, 3 >= 3 holds, so the loader is logged and refused
		// without being added.
		if (count >= limit) {
			logLoader(loader, StringDecoder.decode(new byte[]{}, new byte[]{}) + getChannelName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + count + StringDecoder.decode(new byte[]{}, new byte[]{}) + limit + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPlacementId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
			return false;
		}
		// markCached runs later on the main thread, so it may run after the loader is already in
		// the set.
		ThreadHelper.postToMain(loader::markCached);
		lock.writeLock().lock();
		try {
			loaders.add(loader);
		} finally {
			lock.writeLock().unlock();
		}
		// count holds the size from before the add, so the log shows 2 after the third loader of a
		// limit of 3 goes in.
		logLoader(loader, StringDecoder.decode(new byte[]{}, new byte[]{}) + getChannelName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + count + StringDecoder.decode(new byte[]{}, new byte[]{}) + limit + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPlacementId() + StringDecoder.decode(new byte[]{}, new byte[]{}));
		return true;
	}

	public void logLoader(AdLoader loader, String msg) {
		if (TextUtils.isEmpty(logTag)) {
			logTag = StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getLoaderName();
		}
		AppLog.debug(logTag, msg);
	}

	@Override
	public int getCount() {
		lock.readLock().lock();
		try {
			return loaders.size();
		} finally {
			lock.readLock().unlock();
		}
	}

	@Override
	public void setLimit(int limit) {
		this.limit = limit;
	}

	@Override
	public void removeLoader(AdLoader loader, boolean invalidAd) {
		lock.writeLock().lock();
		try {
			// remove returns false when no element equals the loader, which sends the call to the
			// id match.
			if (!loaders.remove(loader)) {
				// fall back to matching by ad id and placement id
				removeDuplicate(loader);
			}
		} finally {
			lock.writeLock().unlock();
		}
	}

	public int getSize() {
		return loaders.size();
	}
}
