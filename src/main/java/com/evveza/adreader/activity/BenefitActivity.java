package com.evveza.adreader.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The benefits (welfare) screen, opened with the trace of its entry.
 */
public class BenefitActivity extends AppCompatActivity {

    public static final String KEY_TRACE = "trace";

    public static void startBenefitActivity(Activity activity, String trace) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, BenefitActivity.class);
        intent.putExtra(KEY_TRACE, trace);
        activity.startActivity(intent);
    }
}
