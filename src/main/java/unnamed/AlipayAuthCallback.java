package unnamed;

import com.syvetor.basis.componentprovider.account.alipay.AlipayAuthBean;

/**
 * Result of an Alipay authorisation: the auth bean, a cancel, or an error message.
 */
public interface AlipayAuthCallback {

    /**
     * Receives the auth bean when the user grants authorisation.
     */
    void onSuccess(AlipayAuthBean authInfo);

    void onCancel();

    void onError(String errorMsg);
}
