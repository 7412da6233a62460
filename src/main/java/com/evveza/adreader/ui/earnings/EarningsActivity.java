package com.evveza.adreader.ui.earnings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The earnings screen (coins and cash), opened on one of its tabs from the page named by from.
 */
public class EarningsActivity extends AppCompatActivity {

    public static final String KEY_TAB = "tab";
    public static final String KEY_FROM = "from";
    public static final int TAB_COIN = 0;
    public static final int TAB_CASH = 1;
    public static final int FROM_PERSONAL = 1;

    public static void start(Activity activity, int tab, int from) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, EarningsActivity.class);
        intent.putExtra(KEY_TAB, tab);
        intent.putExtra(KEY_FROM, from);
        activity.startActivity(intent);
    }
}
