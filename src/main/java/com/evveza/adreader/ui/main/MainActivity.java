package com.evveza.adreader.ui.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evveza.adreader.R;

/**
 * The main screen with its bottom tabs.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
