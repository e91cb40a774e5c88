/*
 * Turns a non-null map of string parameters into a signature string. The nested interface holds
 * five string constants, decoded once when it is first initialized.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Map;

public interface ParamSigner {

    String sign(@NonNull Map<String, String> params);

    interface StringConstants {
        String PART_ONE = StringDecoder.decode(new byte[]{}, new byte[]{});
        String PART_TWO = StringDecoder.decode(new byte[]{}, new byte[]{});
        String PART_THREE = StringDecoder.decode(new byte[]{}, new byte[]{});
        String PART_FOUR = StringDecoder.decode(new byte[]{}, new byte[]{});
        String PART_FIVE = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
