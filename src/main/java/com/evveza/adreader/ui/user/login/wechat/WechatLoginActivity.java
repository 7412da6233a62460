package com.evveza.adreader.ui.user.login.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The WeChat sign-in screen, opened with the trace of the entry that asked for sign-in and the kind of entry (from).
 */
public class WechatLoginActivity extends AppCompatActivity {

    public static final String KEY_TRACE = "trace";
    public static final String KEY_FROM = "from";

    public static void start(Context context, String trace, int from) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, WechatLoginActivity.class);
        intent.putExtra(KEY_TRACE, trace);
        intent.putExtra(KEY_FROM, from);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
