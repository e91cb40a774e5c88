/*
 * Wraps an AdLoader so that Comparable-based ordering puts loaders with a higher priority first.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

public class PrioritizedLoader implements Comparable<PrioritizedLoader> {
	public final AdLoader loader;

	public PrioritizedLoader(AdLoader loader) {
		this.loader = loader;
	}

	@Override
	public int compareTo(PrioritizedLoader another) {
		// Compares by identity, not equals, so 0 comes back only when both wrappers hold the same
		// loader object.
		if (loader == another.loader) {
			return 0;
		}
		// A higher getPriority() sorts first. For example, priority 5 against 3 gives -1, which
		// places this wrapper before the other.
		return loader.getPriority() > another.loader.getPriority() ? -1 : 1;
	}

	@Override
	public String toString() {
		// Builds a debug string from the loader's position id, session id, ad id, source type and
		// status, and ends it with a closing brace.
		return StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getPositionId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getSessionId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getAdId() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getAdSource().getSourceType() + StringDecoder.decode(new byte[]{}, new byte[]{}) + loader.getStatus() + "}";
	}
}
