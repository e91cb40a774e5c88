package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the request-frequency settings of the latest strategy config ({@code adReqFreqConfigDto}),
 * set by {@link AdConfigManager#fetchRemoteConfig()}.
 */
public final class FreqConfigApplier {

    private static volatile double fillSkipRate;
    private static volatile int freqAdIdCeil;
    private static volatile long freqTime;
    private static volatile List<String> fillAudience = Collections.emptyList();

    private FreqConfigApplier() {
    }

    public static void apply(double fillSkipRate, int freqAdIdCeil, long freqTime, List<String> fillAudience) {
        FreqConfigApplier.fillSkipRate = fillSkipRate;
        FreqConfigApplier.freqAdIdCeil = freqAdIdCeil;
        FreqConfigApplier.freqTime = freqTime;
        FreqConfigApplier.fillAudience = fillAudience == null
                ? Collections.<String>emptyList() : Collections.unmodifiableList(new ArrayList<>(fillAudience));
    }

    public static double getFillSkipRate() {
        return fillSkipRate;
    }

    public static int getFreqAdIdCeil() {
        return freqAdIdCeil;
    }

    public static long getFreqTime() {
        return freqTime;
    }

    public static List<String> getFillAudience() {
        return fillAudience;
    }
}
