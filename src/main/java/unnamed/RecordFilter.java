/*
 * Predicate that decides whether a non-null RecordItem is accepted.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface RecordFilter {
    boolean accept(@NonNull RecordItem record);
}
