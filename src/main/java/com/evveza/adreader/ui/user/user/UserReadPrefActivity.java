package com.evveza.adreader.ui.user.user;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The reading preference screen, opened with the user's gender as stored in the session.
 */
public class UserReadPrefActivity extends AppCompatActivity {

    public static final String KEY_GENDER = "gender";

    public static void start(Activity activity, String gender) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, UserReadPrefActivity.class);
        intent.putExtra(KEY_GENDER, gender);
        activity.startActivity(intent);
    }
}
