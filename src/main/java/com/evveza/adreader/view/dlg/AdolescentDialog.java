package com.evveza.adreader.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;

/**
 * The teen-mode notice the personal page offers (at most the configured times a day): a message
 * and a button that closes it.
 */
public class AdolescentDialog extends Dialog {

    public AdolescentDialog(@NonNull Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_adolescent);
        ((TextView) findViewById(R.id.adolescent_message)).setText("为呵护未成年人健康成长，本应用提供青少年模式，开启后将限制使用时段与时长。");
        Button ok = findViewById(R.id.adolescent_ok);
        ok.setText("我知道了");
        ok.setOnClickListener(v -> dismiss());
    }
}
