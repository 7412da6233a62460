package com.evveza.adreader.ui.setting;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The settings screen, opened with the account, phone binding and about page addresses and the id of the
 * screen that opened it.
 */
public class PersonalSettingActivity extends AppCompatActivity {

    public static final String KEY_ACCOUNT_URL = "accountUrl";
    public static final String KEY_BIND_PHONE_URL = "bindPhoneUrl";
    public static final String KEY_ABOUT_URL = "aboutUrl";
    public static final String KEY_FROM_ID = "fromId";

    public static void start(Activity activity, String accountUrl, String bindPhoneUrl, String aboutUrl, int fromId) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PersonalSettingActivity.class);
        intent.putExtra(KEY_ACCOUNT_URL, accountUrl);
        intent.putExtra(KEY_BIND_PHONE_URL, bindPhoneUrl);
        intent.putExtra(KEY_ABOUT_URL, aboutUrl);
        intent.putExtra(KEY_FROM_ID, fromId);
        activity.startActivity(intent);
    }
}
