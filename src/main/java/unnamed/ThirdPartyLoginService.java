package unnamed;

import android.content.Context;

/** Login through a third party (Alipay authorisation). */
public interface ThirdPartyLoginService {
    /**
     * The result comes back only through the listener.
     */
    void loginWithThirdParty(Context context, AlipayAuthCallback listener);
}
