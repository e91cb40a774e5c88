package unnamed;

/**
 * The network an ad loader belongs to, as its loaders see it: the network task (a {@link BaseTask})
 * implements this when it knows its source.
 */
public interface AdSource {

    /**
     * All six getters are abstract, so an implementing task must answer each one.
     */
    String getName();

    String getSourceType();

    String getSourceId();

    String getSourceName();

    String getSourceKey();

    String getId();
}
