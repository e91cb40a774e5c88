package unnamed;

/** A {@link JsonRequest} whose body is RSA-encrypted with the public key and reply decrypted with the private one. */
public abstract class RsaJsonRequest<T> extends JsonRequest<T> {

    @Override
    public StringTransformer getEncryptor() {
        return new PublicKeyEncryptor();
    }

    @Override
    public StringTransformer getDecryptor() {
        return new PrivateKeyDecryptor();
    }

    /**
     * Plain pass-through to request(). The body is encrypted and the reply decrypted by the two
     * transformers above.
     */
    public void postJson(android.content.Context context, String url, String params, AdCallback<T> callback) {
        request(context, url, params, callback);
    }
}
