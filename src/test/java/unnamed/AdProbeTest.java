package unnamed;

import android.app.Activity;
import android.os.Looper;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.talratra.guang.adcore.ad.data.pb.AdConfigProto;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdProbeTest {
    StandInServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void probe() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { System.out.println("PROBE-UNCAUGHT " + t); e.printStackTrace(System.out); });
        server = new StandInServer().start().useForStacks();
        AdConfigProto.AdConfigResp resp = AdConfigProto.AdConfigResp.newBuilder()
                .setVAdPosId("p1").setStgId("s1").setAdPositionType(1)
                .addAdConfig(AdConfigProto.AdConfigItem.newBuilder().setAdPlatform("").setAdId("gdt-1").setAdType(1).setEcpmPrice(10).setPriorityS(1).setMaxShowCount(5))
                .build();
        server.answerRaw("/", 200, resp.toByteArray());
        UserInfoManager.getInstance().flagOverride = false;
        System.out.println("PROBE ready=" + AdSdkManager.isReady());
        System.out.println("PROBE manager platforms=" + AdManager.getInstance().getAllPlatforms() + " loaded=" + AdManager.getInstance().getLoadedPlatformNames());
        final List<String> events = new ArrayList<>();
        AdRequest request = new AdRequest();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        request.setContext(activity);
        request.setActivity(activity);
        request.setAdPosition("p1");
        AdController c = ComponentManager.Companion.getInstance().getAdProvider().createAdController(request, new AdListener3() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdFailed(String m) { events.add("failed:" + m); new Exception("PROBE-FAIL").printStackTrace(); }
            @Override public void onAdShow() { events.add("show"); }
        });
        c.load();
        for (int i = 0; i < 50; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        System.out.println("PROBE events=" + events + " requests=" + server.requests().size());
        for (StandInServer.Recorded r : server.requests()) System.out.println("PROBE req " + r.method + " " + r.path + " " + r.body.length);
    }
}
