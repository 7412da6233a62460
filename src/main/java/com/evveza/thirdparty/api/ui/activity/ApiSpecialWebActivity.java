package com.evveza.thirdparty.api.ui.activity;

/**
 * Landing page for the partners whose pages open in a page of their own (shidaiapi): the same web
 * page as ApiWebActivity, in a separate activity.
 */
public class ApiSpecialWebActivity extends ApiWebActivity {
}
