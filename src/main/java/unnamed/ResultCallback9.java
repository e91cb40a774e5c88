/*
 * Deprecated callback interface delivering a single result that may be null.
 */
package unnamed;

import androidx.annotation.Nullable;

@Deprecated
public interface ResultCallback9 {
    void onResult(@Nullable i1lllIi result);
}
