package com.evveza.adreader.ui.message;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The message list screen.
 */
public class MessageListActivity extends AppCompatActivity {
}
