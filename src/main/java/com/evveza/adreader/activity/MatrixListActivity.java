/*
 * Packs a display title and a matrix id into an intent for the matrix list screen and starts it,
 * doing nothing when the context is null.
 */
package com.evveza.adreader.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The list of a matrix (the app family) of apps, under its display name.
 */
public class MatrixListActivity extends AppCompatActivity {

    public static final String KEY_TITLE = "title";
    public static final String KEY_MATRIX_ID = "matrixId";

    public static void startMatrixListActivity(Context context, String title, int matrixId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MatrixListActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_MATRIX_ID, matrixId);
        // A context that is not an Activity, such as the application, has no task to start into,
        // so without FLAG_ACTIVITY_NEW_TASK startActivity would throw.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
