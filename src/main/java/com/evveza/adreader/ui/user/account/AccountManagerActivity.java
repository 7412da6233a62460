/*
 * Starts the account screen with the two page addresses as intent extras under the keys below,
 * which the screen reads back; a null activity makes start do nothing.
 */
package com.evveza.adreader.ui.user.account;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The account screen, opened with the account page and phone binding page addresses.
 */
public class AccountManagerActivity extends AppCompatActivity {

    public static final String KEY_ACCOUNT_URL = "accountUrl";
    public static final String KEY_BIND_PHONE_URL = "bindPhoneUrl";

    /**
     * Unlike the WeChat sign-in start, this takes an Activity, so no new-task flag is added.
     */
    public static void start(Activity activity, String accountUrl, String bindPhoneUrl) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AccountManagerActivity.class);
        intent.putExtra(KEY_ACCOUNT_URL, accountUrl);
        intent.putExtra(KEY_BIND_PHONE_URL, bindPhoneUrl);
        activity.startActivity(intent);
    }
}
