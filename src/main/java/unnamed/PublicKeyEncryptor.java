/*
 * Transforms a string by encrypting it with ConvertR.encryptByPublic and a key from
 * StringDecoder.decode.
 */
package unnamed;

import com.talratra.guang.convert.ConvertR;

public class PublicKeyEncryptor implements StringTransformer {

    @Override
    public String transform(String password) {
        return ConvertR.encryptByPublic(password, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
