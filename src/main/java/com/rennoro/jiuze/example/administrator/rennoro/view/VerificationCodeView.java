/*
 * Mirrors a hidden EditText into a row of TextView boxes: each text change rewrites every box from
 * the current text, and once the text is as long as the number of boxes, the whole text goes to
 * the listener. The number of boxes comes from the inflated layout.
 */
package com.rennoro.jiuze.example.administrator.rennoro.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennoro.jiuze.example.administrator.rennoro.R;

/**
 * SMS code entry: one box per digit (the boxes of view_verification_code), filled from a hidden
 * EditText laid over them that takes the typed digits.
 */
public class VerificationCodeView extends RelativeLayout {

    /**
     * Called again after each edit that makes the text full length once more.
     */
    public interface OnCodeFinishListener {
        void onComplete(String content);
    }

    private EditText etCode;
    private TextView[] boxes;
    private OnCodeFinishListener onCodeFinishListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_verification_code, this);
        LinearLayout llBoxes = findViewById(R.id.llBoxes);
        // Every child of llBoxes is cast to TextView, so that layout must hold only text views.
        boxes = new TextView[llBoxes.getChildCount()];
        for (int i = 0; i < boxes.length; i++) {
            boxes[i] = (TextView) llBoxes.getChildAt(i);
        }
        etCode = findViewById(R.id.etCode);
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                for (int i = 0; i < boxes.length; i++) {
                    // Boxes past the typed text are cleared, e.g. with "12" and four boxes, boxes
                    // 2 and 3 show nothing.
                    boxes[i].setText(i < content.length() ? String.valueOf(content.charAt(i)) : "");
                }
                // Text longer than the number of boxes never passes getReady, so the listener is
                // skipped for it.
                if (getReady() && onCodeFinishListener != null) {
                    onCodeFinishListener.onComplete(content);
                }
            }
        });
    }

    public void setOnCodeFinishListener(OnCodeFinishListener onCodeFinishListener) {
        this.onCodeFinishListener = onCodeFinishListener;
    }

    /** True once every box holds a digit. */
    public boolean getReady() {
        return etCode.getText().length() == boxes.length;
    }
}
