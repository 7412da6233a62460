/*
 * Collects a user name and an ID number for real-name authentication in a plain Dialog, with a
 * message line above the inputs. The setters store state and return the dialog so calls can be
 * chained. A message set before show() is written into the view after the first show builds the
 * layout in onCreate. The buttons never dismiss the dialog themselves; they pass it to the
 * AuthListener, which decides what happens next.
 */
package com.evveza.adreader.view.dlg;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;

/***********************************
 *
 * 游戏中心弹窗
 *
 **********************************/
public class GCAuthRealNameDialog extends Dialog {

    /** 游戏中心弹窗SELF **/
    private GCAuthRealNameDialog self = null;

    public TextView messageView;
    public EditText userNameInput;
    public EditText userIdInput;
    public Button cancelBtn;
    public Button sureBtn;
    public AuthListener listener;

    /**
     * The empty string means "no message", and in that case updateMessage leaves the layout's
     * default text in place.
     */
    public String message = "";

    public GCAuthRealNameDialog(@NonNull Context context) {
        super(context, R.style.GameCenterDialog);
        self = this;
    }

    /**
     * Returns the instance's self field, which the constructor sets to that same object.
     */
    public static GCAuthRealNameDialog getSelf(GCAuthRealNameDialog instance){
        return instance.self;
    }

    /**
     * Reads messageView, so it may only run after onCreate has called initViews; show() guarantees
     * that order.
     */
    private void updateMessage(){
        if (!"".equals(message)){
            messageView.setText(message);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_center_auth_realname);
        // Only outside touches are disabled, so the back key still cancels the dialog.
        setCanceledOnTouchOutside(false);
        initViews();
    }

    @Override
    public void show() {
        // On the first call super.show() runs onCreate, so the views exist before updateMessage
        // runs. A setMessage made while the dialog is already showing only appears on the next
        // show().
        super.show();
        updateMessage();
    }

    public void initViews(){
        userNameInput = findViewById(R.id.userName);
        userIdInput = findViewById(R.id.userID);
        messageView = findViewById(R.id.message);
        cancelBtn = findViewById(R.id.cancelBtn);
        sureBtn = findViewById(R.id.sureBtn);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onCancel(GCAuthRealNameDialog.getSelf(self));
                }
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    // Both inputs are passed exactly as typed, with no trimming or validation, so
                    // any checks belong in the listener.
                    listener.onConfirm(GCAuthRealNameDialog.getSelf(self), userNameInput.getText().toString(), userIdInput.getText().toString());
                }
            }
        });
    }

    public GCAuthRealNameDialog setMessage(String message){
        this.message = message;
        return self;
    }

    public GCAuthRealNameDialog setListener(AuthListener onGCButtonListener){
        this.listener = onGCButtonListener;
        return self;
    }


    public interface AuthListener{

        //确定
        void onConfirm(Dialog self, String userName, String userId);

        //取消
        void onCancel(Dialog self);

    }
}
