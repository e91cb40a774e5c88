/*
 * Builds a URL interceptor chain once, in the static initializer, linked by setNext as
 * JsonFlagMatcher, DisabledCheck, WebActivityLauncher, DefaultValidator. isAllowed returns the
 * head's shouldIntercept result for the given URL.
 */
package unnamed;

import android.content.Context;

public class ValidatorChainHolder {
    private static BaseUrlInterceptor validatorChain;

    static {
        validatorChain = new JsonFlagMatcher();
        BaseUrlInterceptor disabledCheck = new DisabledCheck();
        validatorChain.setNext(disabledCheck);
        BaseUrlInterceptor launcher = new WebActivityLauncher();
        disabledCheck.setNext(launcher);
        BaseUrlInterceptor defaultValidator = new DefaultValidator();
        launcher.setNext(defaultValidator);
    }

    public static boolean isAllowed(Context context, String url) {
        return validatorChain.shouldIntercept(context, url);
    }
}
