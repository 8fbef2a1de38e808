/*
 * Wraps a Dialog holding a message and two buttons. builder() must run first, because it inflates
 * the view and creates the Dialog that every setter and show() use. Each button routes through
 * click(), which passes the dialog and that button's constant to the listener if one was set.
 */
package com.rennoro.jiuze.example.administrator.rennoro.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rennoro.jiuze.example.administrator.rennoro.R;

/**
 * 提示对话框: 一段信息, 左边取消类按钮, 右边确定类按钮。
 * BaseDialogManager 按 Context 缓存一个实例, 所以每次 set 都替换前一次的文字和监听, show 可反复调用。
 */
public class BaseDialog {
    private Context context;
    private Dialog dialog;
    private TextView txtMsg;
    private TextView btnNeg;
    private TextView btnPos;
    private DialogInterface.OnClickListener negListener;
    private DialogInterface.OnClickListener posListener;

    public BaseDialog(Context context) {
        this.context = context;
    }

    public BaseDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_base_dialog, null);
        txtMsg = view.findViewById(R.id.txt_msg);
        btnNeg = view.findViewById(R.id.btn_neg);
        btnPos = view.findViewById(R.id.btn_pos);
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(view);
        btnNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are read at tap time, not when this handler is made, so a later
                // setNegativeButton or setPositiveButton takes effect on an open dialog too.
                click(negListener, DialogInterface.BUTTON_NEGATIVE);
            }
        });
        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(posListener, DialogInterface.BUTTON_POSITIVE);
            }
        });
        return this;
    }

    /**
     * With a listener, the dialog stays open unless the listener dismisses it; with none, the tap
     * just closes the dialog.
     */
    private void click(DialogInterface.OnClickListener listener, int which) {
        if (listener != null) {
            listener.onClick(dialog, which);
        } else {
            dialog.dismiss();
        }
    }

    public BaseDialog setMessage(String msg) {
        txtMsg.setText(msg);
        return this;
    }

    public BaseDialog setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        btnPos.setText(text);
        // Passing null here turns the button into a plain close button.
        posListener = listener;
        return this;
    }

    public BaseDialog setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        btnNeg.setText(text);
        negListener = listener;
        return this;
    }

    public void show() {
        dialog.show();
    }
}
