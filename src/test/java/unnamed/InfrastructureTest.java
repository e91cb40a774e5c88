/*
 * Checks the shared building blocks one at a time. EventBusFacade should deliver posted codes only
 * to subscribers that are registered. The public and private key pair, and StringCipher, should
 * each read back what they encrypt. PrefsHelper and the MMKV key-value store should keep a value
 * when they are opened again under the same name.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The infrastructure the other parts rest on: event bus, codecs, storage. */
@RunWith(RobolectricTestRunner.class)
public class InfrastructureTest {

    public static class CodeListener {
        final List<Integer> codes = new ArrayList<>();

        /**
         * POSTING mode runs onCode on the posting thread before post returns, so codes is already
         * filled when postEventCode returns and the test needs no wait.
         */
        @Subscribe(threadMode = ThreadMode.POSTING)
        public void onCode(CodeEvent event) {
            codes.add(event.code);
        }
    }

    @Test
    public void eventBusFacadeDeliversCodesToRegisteredSubscribersOnly() {
        CodeListener listener = new CodeListener();
        EventBusFacade.register(listener);
        EventBusFacade.postEventCode(7);
        EventBusFacade.unregister(listener);
        EventBusFacade.postEventCode(8);
        // Only 7 arrives, because 8 is posted after unregister; a listener that stayed registered
        // would give [7, 8].
        assertEquals(List.of(7), listener.codes);
    }

    @Test
    public void publicKeyCipherTextIsReadBackByThePrivateKey() {
        // The text mixes ASCII and Chinese, so the round trip also checks that multibyte UTF-8
        // characters survive.
        String cipher = new PublicKeyEncryptor().transform("idiom 成语");
        assertNotEquals("idiom 成语", cipher);
        assertEquals("idiom 成语", new PrivateKeyDecryptor().transform(cipher));
    }

    @Test
    public void deviceHeaderCipherReadsBackWhatItEncrypts() throws Exception {
        String cipher = StringCipher.encrypt("866123456789012");
        assertNotEquals("866123456789012", cipher);
        assertEquals("866123456789012", StringCipher.decrypt(cipher));
    }

    @Test
    public void preferencesAndKeyValueStoresKeepValuesAcrossInstances() {
        Context context = RuntimeEnvironment.getApplication();
        new PrefsHelper(context, "infra-test").setInt("count", 5);
        assertEquals(5, new PrefsHelper(context, "infra-test").getInt("count"));

        MmkvProvider.getInstance().init();
        MmkvHelper.getKvStore("infra-test").encode("flag", true);
        // A new handle under the same name must return the stored true; false is the default, so
        // the assertion fails if nothing was kept.
        assertTrue(MmkvHelper.getKvStore("infra-test").decodeBool("flag", false));
    }
}
