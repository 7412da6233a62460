package com.evveza.adreader.activity.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evveza.adreader.R;
import com.evveza.adreader.bean.app.ReadSettingInfo;

import app.exchange.ReadConfigManager;

/**
 * Base of the app's screens: the night overlay and short toasts.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Shows the night overlay (R.id.v_night) when the app's night setting is on, unless this
     * screen forbids night mode; otherwise hides it.
     */
    public void setNightModel(boolean forbidden) {
        ReadSettingInfo info = ReadConfigManager.getInstance().getReadSettingInfo();
        boolean night = !forbidden && info != null && info.isNight();
        View overlay = findViewById(R.id.v_night);
        if (overlay == null) {
            if (!night) {
                return;
            }
            addContentView(LayoutInflater.from(this).inflate(R.layout.layout_night_mode_bg, null),
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            overlay = findViewById(R.id.v_night);
        }
        overlay.setVisibility(night ? View.VISIBLE : View.GONE);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
