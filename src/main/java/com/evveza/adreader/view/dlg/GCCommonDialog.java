/*
 * Shows a single-button message dialog. setMessage and setListener store state and return the
 * dialog for chaining. show() builds the layout on its first call and then writes any non-empty
 * message. The confirm button passes the dialog to the CommonListener2 and does not dismiss it.
 */
package com.evveza.adreader.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;

/***********************************
 *
 * 游戏中心通用弹窗
 *
 **********************************/
public class GCCommonDialog extends Dialog {

    /** 游戏中心弹窗SELF **/
    private GCCommonDialog self = null;

    public TextView messageView;
    public Button sureBtn;
    public CommonListener2 listener;

    /**
     * The empty string means "no message", and the layout's own text is kept in that case.
     */
    public String message = "";

    public GCCommonDialog(@NonNull Context context) {
        super(context, R.style.GameCenterDialog);
        self = this;
    }

    public static GCCommonDialog getSelf(GCCommonDialog instance){
        return instance.self;
    }

    /**
     * Reads messageView, so it may only run after onCreate has called initViews, which show()
     * ensures.
     */
    private void updateMessage(){
        if (!"".equals(message)){
            messageView.setText(message);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_center_common_dialog);
        // The back key still cancels the dialog; only outside touches are ignored.
        setCanceledOnTouchOutside(false);
        initViews();
    }

    @Override
    public void show() {
        // A message set while the dialog is showing appears only on the next show().
        super.show();
        updateMessage();
    }

    public void initViews(){
        messageView = findViewById(R.id.message);
        sureBtn = findViewById(R.id.sureBtn);

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    // The listener is optional. With none set, the button does nothing and the
                    // dialog stays open.
                    listener.onConfirm(GCCommonDialog.getSelf(self));
                }
            }
        });
    }

    public GCCommonDialog setMessage(String message){
        this.message = message;
        return self;
    }

    public GCCommonDialog setListener(CommonListener2 onGCButtonListener){
        this.listener = onGCButtonListener;
        return self;
    }


    public interface CommonListener2{

        //确定
        void onConfirm(Dialog self);

    }
}
