/*
 * Delegates to Arrays.asList, so the result is fixed-size and backed by the array.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class ListUtils {
    public static <T> List<T> asList(T[] array) {
        return Arrays.asList(array);
    }
}
