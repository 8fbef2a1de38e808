package com.rennoro.jiuze.example.administrator.rennoro.util;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * An EditText that tells its PressBackCallBack when back is pressed while the keyboard is up (the
 * keyboard would otherwise take that key), so the dialog holding it can close too.
 */
public class BackEditText extends AppCompatEditText {

    public interface PressBackCallBack {
        void callBack();
    }

    private PressBackCallBack callBack;

    public BackEditText(Context context) {
        super(context);
    }

    public BackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallBack(PressBackCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && callBack != null) {
            callBack.callBack();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
