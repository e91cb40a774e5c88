/*
 * Starts and stops crash reporting in CrashReportManager according to a boolean in the default
 * shared preferences. init must run first: it stores the context, registers this object as a
 * preference listener and starts reporting when the flag is true or absent. Later changes to that
 * key start or stop reporting. The URI, interaction mode and extras come from overridable methods.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.syvetor.basis.crashreport.CrashReportManager;
import com.syvetor.basis.crashreport.ReportingInteractionMode;

public class ReportConfigurator implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String SCHEME_PREFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String URL_PATH = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PARAM_APP_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PARAM_VERSION = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PARAM_CHANNEL = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PARAM_DEVICE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PARAM_SIGN = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PARAM_TIMESTAMP = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PARAM_NONCE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PATH_REPORT = StringDecoder.decode(new byte[]{}, new byte[]{});


    /**
     * Preference key of the reporting switch.
     */
    private final static String KEY_ENABLED = StringDecoder.decode(new byte[]{}, new byte[]{});

    private Context appContext = null;
    public SharedPreferences preferences = null;


    /**
     * Sets the URI, interaction mode, extras and application context before start, so they are in
     * place when start is called; each enable calls start again.
     */
    private void startReporting() {
        String codeSrl = StringDecoder.decode(new byte[]{}, new byte[]{});
        String codeSrl1 = StringDecoder.decode(new byte[]{}, new byte[]{});

        LogUtil.debug( codeSrl + appContext.getPackageName() + codeSrl1);

        CrashReportManager reportingUtil = CrashReportManager.getInstance();
        reportingUtil.setReportUri(buildReportUri());
        reportingUtil.setInteractionMode(getInteractionMode());

        Bundle bundle = createExtras();
        reportingUtil.setExtras(bundle);

        reportingUtil.setContext(appContext.getApplicationContext());
        reportingUtil.start();
    }


    public Bundle createExtras() {
        return new Bundle();
    }

    public void init(Context app) {
        this.appContext = app;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(app.getApplicationContext());
        this.preferences.registerOnSharedPreferenceChangeListener(this);

        // If reading the flag throws, for example on a non-boolean stored value, enabled stays
        // false and reporting is not started.
        boolean enabled = false;
        try {
            enabled = preferences.getBoolean(KEY_ENABLED, true);
        } catch (Exception ignored) {
        }

        if (enabled) {
            startReporting();
        } else {

            String codeSrl = StringDecoder.decode(new byte[]{}, new byte[]{});
            String codeSrl1 = StringDecoder.decode(new byte[]{}, new byte[]{});


            LogUtil.debug(codeSrl + appContext.getPackageName() + codeSrl1);

        }
    }

    public Uri buildReportUri() {
        // The URI is a fixed prefix, then getBaseUrl, then a fixed suffix, so overriding
        // getBaseUrl changes only the middle part.
        return Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + getBaseUrl() + StringDecoder.decode(new byte[]{}, new byte[]{}));

    }

    public ReportingInteractionMode getInteractionMode() {
        return ReportingInteractionMode.NOTIFICATION;
    }

    public String getBaseUrl() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the switch key matters; the value is read from the field, which is the same object
        // that init registered with.
        if (KEY_ENABLED.equals(key)) {
            Boolean enabled = false;
            try {
                enabled = preferences.getBoolean(KEY_ENABLED, true);
            } catch (Exception ignored) {
            }

            if (enabled) {
                startReporting();
            } else {
                // Turning the switch off stops the shared CrashReportManager instance.
                CrashReportManager reportingUtil = CrashReportManager.getInstance();
                reportingUtil.stop();
            }

        }
    }
}
