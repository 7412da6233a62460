/*
 * Lets the user choose one of two payment methods for an amount shown as "支付金额：X元". setAmount and
 * setListener store state and return the dialog for chaining. show() builds the layout on its
 * first call and then writes the amount. Each pay button hands the dialog and a fixed method code
 * to the PayChoiceListener. Neither the pay buttons nor cancel dismiss the dialog here, so closing
 * it is up to the listener.
 */
package com.evveza.adreader.view.dlg;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evveza.adreader.R;

import java.util.Formatter;

/***********************************
 *
 * 游戏中心弹窗
 *
 **********************************/
public class GCChoicePayDialog extends Dialog {

    /**
     * 游戏中心弹窗SELF
     **/
    private GCChoicePayDialog self = null;

    public TextView messageView;
    public Button cancelBtn;
    public Button payAliBtn;
    public Button payWxBtn;
    public PayChoiceListener listener;

    /**
     * The amount is held in hundredths and divided by 100 only for display. A value of 0 means
     * unset and leaves the layout's text unchanged.
     */
    public int amount = 0;

    public GCChoicePayDialog(@NonNull Context context) {
        super(context, R.style.GameCenterDialog);
        self = this;
    }

    public static GCChoicePayDialog getSelf(GCChoicePayDialog instance) {
        return instance.self;
    }

    private void updateAmountText() {
        if (amount != 0) {
            // For example, an amount of 1990 becomes 19.9f and is formatted as "19.90", while 5
            // becomes "0.05".
            @SuppressLint("DefaultLocale") String temp = new Formatter().format("%.2f", amount / 100f).toString();
            messageView.setText("支付金额：" + temp + "元");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_center_choice_pay);
        // Only outside touches are disabled, so the back key still cancels the dialog.
        setCanceledOnTouchOutside(false);
        initViews();
    }

    @Override
    public void show() {
        super.show();
        // super.show() runs onCreate on the first call, so messageView exists before the amount is
        // written. A later setAmount is only shown on the next show().
        updateAmountText();
    }

    public void initViews() {
        messageView = findViewById(R.id.message);
        cancelBtn = findViewById(R.id.cancelBtn);
        payAliBtn = findViewById(R.id.payAliBtn);
        payWxBtn = findViewById(R.id.payWxBtn);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(GCChoicePayDialog.getSelf(self));
                }
            }
        });

        payAliBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPay(GCChoicePayDialog.getSelf(self), 3);
                }
            }
        });

        payWxBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPay(GCChoicePayDialog.getSelf(self), 2);
                }
            }
        });
    }

    public GCChoicePayDialog setAmount(int amount) {
        this.amount = amount;
        return self;
    }

    public GCChoicePayDialog setListener(PayChoiceListener onGCButtonListener) {
        this.listener = onGCButtonListener;
        return self;
    }


    public interface PayChoiceListener {
        //取消
        void onCancel(Dialog self);

        //支付方式onPay： 3支付宝， 2微信
        void onPay(Dialog self, int onPay);

    }
}
