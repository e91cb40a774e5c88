/*
 * Keeps a persistent counter and a one-time upload flag, both loaded from MMKV when the singleton
 * is built and written back when they change. requestUpload sends one event through
 * StatisticsTracker while the flag is clear. It sets the flag before sending so repeated calls do
 * not resend, writes it to storage on success and clears it on error so a later call can retry.
 */
package unnamed;

import com.android.volley.VolleyError;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public final class UploadStateTracker {

    private static final String counterKey = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            }
    );
    private static final String flagKey = StringDecoder.decode(
            new byte[]{
            },
            new byte[]{
            }
    );

    /**
     * Atomic types so increments and flag changes from different threads do not lose updates in
     * memory.
     */
    private final AtomicLong counter;
    private final AtomicBoolean flag;

    private UploadStateTracker() {
        counter = new AtomicLong(0);
        flag = new AtomicBoolean(false);
        MMKV storage = MmkvHelper2.getStore(StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                }
        ));
        // Missing keys default to 0 and false, so a fresh store starts with nothing counted and no
        // upload done.
        counter.set(storage.decodeLong(StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                }
        ),0));
        flag.set(storage.decodeBool(StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                }
        ),false));
    }

    public static UploadStateTracker getInstance() {
        return SingletonHolder.getInstance();
    }

    public void incrementCounter() {
        // The stored value is the post-increment number; for example, going from 4 to 5 stores 5.
        long n = counter.incrementAndGet();
        MmkvHelper2.getStore(StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                }
        )).encode(counterKey, n);
        AppLog.debug(StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                }
        ), StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                }
        ) + n);
    }

    public void setFlag(boolean value) {
        flag.set(value);
        MmkvHelper2.getStore(StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                }
        )).encode(flagKey, value);
        AppLog.debug(StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                }
        ), StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                }
        ));
    }

    /**
     * The flag set here is in memory only and reaches MMKV only when the success callback calls
     * setFlag(true), so after a restart with no recorded success the event is sent again.
     */
    public void requestUpload() {
        if(!UploadStateTracker.getInstance().isFlagSet()) {
            flag.set(true);
            JSONObject data = new JSONObject();
            try {
                data.put(StringDecoder.decode(
                        new byte[]{
                        },
                        new byte[]{
                        }
                ), true);
                StatisticsTracker.getInstance().trackEventWithCallback(data, response -> UploadStateTracker.getInstance().setFlag(true), error -> onRequestError(error));
            } catch (JSONException e) {
                // A JSONException from put is rethrown unchecked, so callers see a
                // RuntimeException.
                throw new RuntimeException(e);
            }
        }
    }

    public boolean isFlagSet() {
        return flag.get();
    }

    private void onRequestError(VolleyError error) {
        // Only the in-memory flag is cleared; storage keeps whatever setFlag last wrote.
        flag.set(false);
    }

    /**
     * The logged value and the returned value come from two separate reads, so an increment
     * between them can make them differ.
     */
    public long getCounter() {
        AppLog.debug(StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                }
        ), StringDecoder.decode(
                new byte[]{
                },
                new byte[]{
                }
        ) + counter);
        return counter.get();
    }

    public static class SingletonHolder {
        /**
         * Built, along with its MMKV reads, when getInstance first touches the holder class.
         */
        private static final UploadStateTracker INSTANCE = new UploadStateTracker();

        private SingletonHolder() {}

        public static UploadStateTracker getInstance() {
            return INSTANCE;
        }
    }
}
