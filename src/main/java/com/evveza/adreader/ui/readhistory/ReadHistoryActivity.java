package com.evveza.adreader.ui.readhistory;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The read history screen; its openers pass tabIsHide and trace.
 */
public class ReadHistoryActivity extends AppCompatActivity {
}
