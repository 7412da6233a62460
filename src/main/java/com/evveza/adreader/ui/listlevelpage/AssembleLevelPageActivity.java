package com.evveza.adreader.ui.listlevelpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The page one book-store entry opens: the entry's id and name, the opener's trace and an extra
 * value.
 */
public class AssembleLevelPageActivity extends AppCompatActivity {

    public static final String KEY_ID = "id";
    public static final String KEY_NAME = "name";
    public static final String KEY_TRACE = "trace";
    public static final String KEY_EXTRA = "extra";

    public static void start(Activity activity, int id, String name, String trace, String extra) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AssembleLevelPageActivity.class);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_NAME, name);
        intent.putExtra(KEY_TRACE, trace);
        intent.putExtra(KEY_EXTRA, extra);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra(KEY_NAME);
        if (!TextUtils.isEmpty(name)) {
            setTitle(name);
        }
    }
}
