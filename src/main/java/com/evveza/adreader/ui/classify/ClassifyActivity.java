package com.evveza.adreader.ui.classify;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.evveza.adreader.ui.main.bookclassify.bean.BookClassifyBean;

import app.download.JsonParser;

/**
 * The list page of one second-level classify or module tag, opened from a rank page's "more" with
 * the channel, tab, the classify or tag, the label it was under, its tab configs and the trace.
 */
public class ClassifyActivity extends AppCompatActivity {

    public static final String KEY_CHANNEL_ID = "channelId";
    public static final String KEY_TAB = "tab";
    public static final String KEY_ID = "id";
    public static final String KEY_NAME = "name";
    public static final String KEY_LABEL_ID = "labelId";
    public static final String KEY_LABEL_NAME = "labelName";
    /** "classify" or "moduleTag": what KEY_ID names. */
    public static final String KEY_KIND = "kind";
    /** The classify or module tag bean as JSON. */
    public static final String KEY_BEAN = "bean";
    public static final String KEY_TRACE = "trace";

    public static void startByClassify(Activity activity, int channelId, String tab, int id, String name, int labelId,
                                       String labelName, BookClassifyBean.ClassifyBean bean, String trace) {
        start(activity, "classify", channelId, tab, id, name, labelId, labelName, JsonParser.toJson(bean), trace);
    }

    public static void startByModuleTag(Activity activity, int channelId, String tab, int id, String name, int labelId,
                                        String labelName, BookClassifyBean.ModuleBean.ModuleTagBean bean, String trace) {
        start(activity, "moduleTag", channelId, tab, id, name, labelId, labelName, JsonParser.toJson(bean), trace);
    }

    private static void start(Activity activity, String kind, int channelId, String tab, int id, String name, int labelId,
                              String labelName, String bean, String trace) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ClassifyActivity.class);
        intent.putExtra(KEY_KIND, kind);
        intent.putExtra(KEY_CHANNEL_ID, channelId);
        intent.putExtra(KEY_TAB, tab);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_NAME, name);
        intent.putExtra(KEY_LABEL_ID, labelId);
        intent.putExtra(KEY_LABEL_NAME, labelName);
        intent.putExtra(KEY_BEAN, bean);
        intent.putExtra(KEY_TRACE, trace);
        activity.startActivity(intent);
    }
}
