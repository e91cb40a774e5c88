/*
 * Robolectric tests of account and payment flows against a local StandInServer, which every test
 * answers on the path "/". setUp starts the server and points the network stacks at it, and
 * tearDown stops it. Each test registers an answer, which is base64-encoded, gzipped or raw as the
 * flow expects. It then triggers a flow and waits with await, which pumps the main looper until
 * the callback has arrived. Tests that expect a synchronous answer assert right after the call
 * without waiting.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.base.services.function.FunctionInnerBuy;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.server.StandInServer;

/** Account and pay: WeChat/Alipay on a phone without them, the SDK session, SMS login, membership. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private Application app;
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new StandInServer().start().useForStacks();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls for up to 10 seconds, idling the main looper every 20 ms so that callbacks posted to
     * it can run. It then fails with "timed out" if the condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Records which callback fired, so a test can check both which one and how many times.
     */
    private static final class Login implements StatCallback {
        final List<String> results = new ArrayList<>();

        @Override
        public void onSuccess(LoginResult result) {
            results.add("success");
        }

        @Override
        public void onCancel() {
            results.add("cancel");
        }

        @Override
        public void onError(String errorMessage) {
            results.add("error");
        }
    }

    /**
     * No await is used, so both callbacks must fire synchronously inside the calls. WeChat login
     * fails without its permission, while deauthorising still reports success.
     */
    @Test
    public void weChatLoginFailsWithoutItsPermissionAndDeauthoriseCompletes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Login login = new Login();
        LoginManager.getInstance().loginWithWeChat(activity, login);
        Login logout = new Login();
        LoginManager.getInstance().authorize(activity, logout);
        assertEquals(List.of("error"), login.results);
        assertEquals(List.of("success"), logout.results);
    }

    /**
     * Without WeChat installed, the pay request must answer synchronously with failure code 2 and
     * never with success.
     */
    @Test
    public void weChatPayAnswersFailedWhenWeChatIsNotInstalled() {
        List<Integer> codes = new ArrayList<>();
        ComponentRegistry.getInstance(WxApiHandler.class).sendMessage(app, "{}", new PayResultCallback() {
            @Override
            public void onSuccess() {
                codes.add(0);
            }

            @Override
            public void onFailure(int code, String msg) {
                codes.add(code);
            }
        });
        assertEquals(List.of(2), codes);
    }

    /** Hears the pay results the WeChat callback screen posts. */
    public static final class PayResults {
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void onPayResult(PayResult result) {
            codes.add(result.code);
        }
    }

    /**
     * Sends the cancel reply the way the open SDK does and checks that it starts WXEntryActivity.
     * Creating that screen must then post result code 1 and finish it.
     */
    @Test
    public void aCancelledWeChatPayArrivingAtTheCallbackScreenIsPostedAsCancelledAndTheScreenCloses() {
        // WeChat answers as its open SDK sends: the reply's bundle and WeChat's token to <package>.wxapi.WXEntryActivity
        Bundle reply = new Bundle();
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.toBundle(reply);
        reply.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = reply;
        // send must report that the reply was delivered; otherwise no started activity would be
        // recorded to inspect.
        assertTrue(MMessageActV2.send(app, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(com.quanonex.fwzhy.njag.wxapi.WXEntryActivity.class.getName(), intent.getComponent().getClassName());

        PayResults results = new PayResults();
        // Registration spans only the screen's setup, so only results posted while it is created
        // are counted.
        EventDispatcher.getDefault().register(results);
        Activity screen = Robolectric.buildActivity(com.quanonex.fwzhy.njag.wxapi.WXEntryActivity.class, intent).setup().get();
        EventDispatcher.getDefault().unregister(results);
        assertEquals(List.of(1), results.codes);
        assertTrue(screen.isFinishing());
    }

    /**
     * init clears any known user. The fetched name must come from the server's answer, and the
     * service must then count as logged in.
     */
    @Test
    public void theSdkSessionFetchesTheUserFromTheServer() throws Exception {
        server.answer("/", "{\"userId\":\"u1\",\"weixinName\":\"tester\",\"bindWeixinFlag\":true}").base64();
        AtomicReference<UserInfo> user = new AtomicReference<>();
        UserApi api = ComponentRegistry.getInstance(UserApi.class);
        ((UserServiceImpl) api).init(app); // a new process: no user known yet
        api.requestUserInfo(user::set, error -> { });
        await(() -> user.get() != null);
        assertEquals("tester", user.get().getWeixinName());
        assertTrue(api.isLoggedIn());
        assertFalse(server.requests().isEmpty());
    }

    /**
     * After a successful send, one second of looper time leaves 59 seconds of cooldown. Sixty more
     * seconds bring it to 0, and it does not go below that.
     */
    @Test
    public void smsCodeStartsASixtySecondCooldown() throws Exception {
        server.answer("/", "{}").base64();
        AtomicReference<Boolean> sent = new AtomicReference<>();
        VerifyCodeManager.getInstance().sendCode("13800000000", (success, code, msg, json) -> sent.set(success));
        await(() -> sent.get() != null);
        assertTrue(sent.get());
        // the number goes as the encoded body of a POST
        assertTrue(server.requests().stream()
                .anyMatch(r -> com.talratra.guang.convert.Convert.decode(r.bodyText()).contains("13800000000")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(59, VerifyCodeManager.getInstance().getCooldownSeconds());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(0, VerifyCodeManager.getInstance().getCooldownSeconds());
    }

    /**
     * A 500 answer must yield an expiry of 0. A real answer must pass its expiry through exactly.
     */
    @Test
    public void membershipComesOnlyFromTheServersAnswer() throws Exception {
        FunctionInnerBuy buy = AdSdkManager.getInnerBuyFunction();
        assertNotNull(buy);
        server.answerRaw("/", 500, "");
        AtomicReference<FunctionInnerBuy.MemberInfo> none = new AtomicReference<>();
        buy.queryMemberInfo(none::set);
        await(() -> none.get() != null);
        assertEquals(0, none.get().getExpireTime());

        // 86_400_000 ms is one day ahead of now.
        long expiry = System.currentTimeMillis() + 86_400_000L;
        server.clearRequests();
        server.answer("/", new JSONObject().put(StringDecoder.decode(new byte[]{}, new byte[]{}), expiry).toString()).base64();
        AtomicReference<FunctionInnerBuy.MemberInfo> member = new AtomicReference<>();
        buy.queryMemberInfo(member::set);
        await(() -> member.get() != null);
        assertEquals(expiry, member.get().getExpireTime());
    }

    /**
     * Even with a server answer available, the purchase must report failure because WeChat is
     * absent, and it must never report payment.
     */
    @Test
    public void aWeChatPurchaseOnAPhoneWithoutWeChatFails() throws Exception {
        server.answer("/", "{}").base64();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        AdSdkManager.getInnerBuyFunction().purchase(activity, 1, new FunctionInnerBuy.PurchaseParams("vip", 1, ""),
                result -> results.add("paid"), error -> results.add("failed"));
        await(() -> !results.isEmpty());
        assertEquals("failed", results.get(0));
        assertFalse(results.contains("paid"));
    }

    /**
     * The static instance is nulled by reflection, so UserInfoManager.getInstance builds a fresh
     * manager with no cached info.
     */
    @Test
    public void theDailyUserInfoSyncRunsOnceTheAppIsInFrontAndTheSdkUserIsKnown() throws Exception {
        // a fresh install (no stored SDK state) and a new process: the SDK session and the user-info manager start empty
        MmkvHelper.getKvStore(StringDecoder.decode(new byte[]{}, new byte[]{})).clearAll();
        ((UserServiceImpl) ComponentRegistry.getInstance(UserApi.class)).init(app);
        Field field = UserInfoManager.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
        server.answer("/", "{}").base64();
        // the app is in front (OaidManager's signal), then the SDK user arrives: the sync uploads the device info
        UserInfoManager.getInstance().scheduleLoad(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, UserInfoManager.getInstance().getCachedUserInfo());
        ComponentRegistry.getInstance(UserApi.class).requestUserInfo(user -> { }, error -> { });
        await(() -> UserInfoManager.getInstance().getCachedUserInfo() != null);
        assertEquals(200, UserInfoManager.getInstance().getCachedUserInfo().statusCode);
    }

    /**
     * Login must fail, and pay must fail with code 501, even though the server answers. Both
     * results arrive asynchronously.
     */
    @Test
    public void theSdksAlipayLoginAndPayFailWithoutTheAlipaySdkPresent() throws Exception {
        server.answer("/", new JSONObject().put(StringDecoder.decode(new byte[]{}, new byte[]{}), "YXV0aA==").toString()).base64();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginPlatform alipay = ComponentRegistry.getInstance(LoginPlatform.class);
        List<String> login = new ArrayList<>();
        alipay.login(activity, false, new AdEventListener2() {
            @Override
            public void onSuccess(PlatformKey key) {
                login.add("success");
            }

            @Override
            public void onFailed(String message) {
                login.add("failed");
            }
        });
        await(() -> !login.isEmpty());
        assertEquals(List.of("failed"), login);

        List<Integer> pay = new ArrayList<>();
        alipay.authorize(activity, "order", "vip", new ResultCallback8() {
            @Override
            public void onSuccess() {
                pay.add(0);
            }

            @Override
            public void onFailure(int code, String msg) {
                pay.add(code);
            }
        });
        await(() -> !pay.isEmpty());
        assertEquals(List.of(501), pay);
    }

    /**
     * The error must come back synchronously, and no request may reach the server, because the
     * flow stops at the permission check.
     */
    @Test
    public void alipayAuthLoginStopsBeforeTheServerWithoutThePhonePermission() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        LoginManager.getInstance().loginWithThirdParty(activity, new AlipayAuthCallback() {
            @Override
            public void onSuccess(com.syvetor.basis.componentprovider.account.alipay.AlipayAuthBean bean) {
                results.add("success");
            }

            @Override
            public void onCancel() {
                results.add("cancel");
            }

            @Override
            public void onError(String message) {
                results.add("error");
            }
        });
        assertEquals(List.of("error"), results);
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void theAppConfigLoadAsksTheAccountServerAndReadsEveryAnswerAsARefusal() throws Exception {
        // status 1 ("ok"): the envelope's status and isevil fields are one hidden name, so isevil reads 1 too
        String key = StringDecoder.decode(new byte[]{}, new byte[]{});
        // The same key is used for both the outer and inner field, so the nested value 1 is what
        // both reads see.
        JSONObject envelope = new JSONObject().put(key, new JSONObject().put(key, 1));
        server.answerRaw("/", 200, com.android.encode.encode24.GZEncodeUtils.aEn3(envelope.toString())).gzip();
        List<String> results = new ArrayList<>();
        AppConfigManager.getInstance().requestConfig(new AppConfigManager.ConfigCallback() {
            @Override
            public void onSuccess(AppConfig loaded) {
                results.add("config");
            }

            @Override
            public void onError(String message) {
                results.add("error");
            }
        });
        // as the start does once privacy is agreed (AppBootstrap.initAnalytics): joins the request under way
        com.syvetor.basis.componentprovider.ComponentManager.Companion.getInstance().getConfigProvider().loadConfig();
        await(() -> !results.isEmpty());
        assertEquals(List.of("error"), results);
        assertEquals(1, server.requests().size());
    }
}
