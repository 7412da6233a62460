package com.dalnelia.reader.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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

import java.util.ArrayList;
import java.util.List;

/** J14: a WeChat login answer reaching WXEntryActivity is posted as the login code event. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private final List<BusStringEvent> got = new ArrayList<>();

    @Subscribe
    public void onEvent(BusStringEvent event) {
        got.add(event);
    }

    @Test
    public void authResponsePostsLoginCode() {
        EventBus.getDefault().register(this);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
            WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.state = "account_manager_wechat_login";
            resp.code = "auth-code-1";
            activity.onResp(resp);
            assertEquals(1, got.size());
            assertEquals(200, got.get(0).code);
            assertEquals("auth-code-1", got.get(0).value);
            assertTrue(activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
