/*
 * Implements StringTransformer by passing the input to ConvertR.decryptByPrivate together with a
 * key string from StringDecoder.decode.
 */
package unnamed;

import com.talratra.guang.convert.ConvertR;

public class PrivateKeyDecryptor implements StringTransformer {
    
    @Override
    public String transform(String input) {
        return ConvertR.decryptByPrivate(input, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
