/*
 * Groups constant strings for network, network retry and cache use under nested interfaces. Each
 * value is produced by StringDecoder.decode when its interface initializes.
 */
package unnamed;

public interface AppStrings {
    interface NetStrings{
        String netKeyValue = StringDecoder.decode(new byte[] {}, new byte[] {});
        interface NetRetryStrings{
            String netRetryKeyValue = StringDecoder.decode(new byte[] {}, new byte[] {});
        }
    }
    interface CacheStrings{
        String cacheKeyValue = StringDecoder.decode(new byte[] {}, new byte[] {});
        interface CacheKeys{
            String cacheKeyName = StringDecoder.decode(new byte[] {}, new byte[] {});
        }
    }
}
