package com.evveza.adreader.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The new-user raffle page; the raffle's result dialog leads from it to the cash page or the
 * bookshelf and reports under its own event ids.
 */
public class NewUserRaffleActivity extends AppCompatActivity {
}
