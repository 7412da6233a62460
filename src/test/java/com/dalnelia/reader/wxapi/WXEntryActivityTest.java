/*
 * Robolectric tests that start WXEntryActivity with an intent shaped like a WeChat sign-in reply
 * and check what follows. weChatAnswer builds that intent from a SendAuth.Resp bundle plus the
 * message extras. The first test listens on the default EventBus for the BusStringEvent the
 * activity posts. The second opens WechatLoginActivity first, so the cancel reply has a screen to
 * close.
 */
package com.dalnelia.reader.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evveza.adreader.AppHost;
import com.evveza.adreader.ui.user.login.wechat.WechatLoginActivity;
import com.evveza.common.eventbus.BusStringEvent;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.reader.core.data.stat.UserSession;

/** J14: a WeChat login answer reaching WXEntryActivity is posted as the login code event. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * Filled by onEvent only while this instance is registered; JUnit makes a new instance for
     * each test method, so every test starts with an empty list.
     */
    private final List<BusStringEvent> got = new ArrayList<>();

    @Subscribe
    public void onEvent(BusStringEvent event) {
        got.add(event);
    }

    /** WeChat's answer to a sign-in request, as WeChat sends it to WXEntryActivity (the SDK's token and checksum). */
    public static Intent weChatAnswer(int errCode, String code) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        // The reply carries the state value defined by WechatLoginActivity rather than a literal,
        // so both stay the same string.
        resp.state = WechatLoginActivity.STATE_LOGIN;
        Bundle answer = new Bundle();
        // toBundle writes the response fields into answer, which becomes the intent's extras
        // below.
        resp.toBundle(answer);
        // The same content and sdkVersion go both into the reflective call and into the extras, so
        // the returned bytes are computed from exactly the values the intent carries.
        String content = "weixin://sendresp?appid=";
        int sdkVersion = 0x28000000;
        // The byte array returned by this reflective static call is put unchanged as the
        // _mmessage_checksum extra.
        byte[] checksum = (byte[]) Class.forName("com.tencent.mm.opensdk.channel.a.a")
                .getMethod("a", String.class, int.class, String.class).invoke(null, content, sdkVersion, WECHAT_PACKAGE);
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", WECHAT_PACKAGE)
                .putExtra("_mmessage_checksum", checksum);
    }

    @Test
    public void authResponsePostsLoginCode() throws Exception {
        // Registered before the activity is built, because the event is posted while setup runs
        // and would be missed otherwise.
        EventBus.getDefault().register(this);
        try {
            // setup() drives create, start and resume, so the intent has been handled by the time
            // get() returns and got can be read at once.
            WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(BaseResp.ErrCode.ERR_OK, "auth-code-1")).setup().get();
            assertEquals(1, got.size());
            assertEquals(200, got.get(0).code);
            assertEquals("auth-code-1", got.get(0).value);
            assertTrue(activity.isFinishing());
        } finally {
            // Unregistering in finally keeps this instance off the shared default bus even when an
            // assertion fails.
            EventBus.getDefault().unregister(this);
        }
    }

    /** The user cancels in WeChat: the sign-in screen closes with its message and nobody is signed in. */
    @Test
    public void cancelledSignInClosesTheSignInScreen() throws Exception {
        Activity login = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), WechatLoginActivity.class));
        // A cancelled reply carries no code, hence null; the built WXEntryActivity is not kept.
        Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(BaseResp.ErrCode.ERR_USER_CANCEL, null)).setup();
        AppHost.waitFor(login::isFinishing);
        assertEquals("已取消微信登录", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.isLogin());
    }
}
