/*
 * Builds a bottom sheet of tappable text rows in steps that must come in order. builder() inflates
 * the layout and creates the Dialog, and addSheetItem() queues rows; it may run before builder,
 * since the list starts empty. show() turns the queued rows into TextViews and displays the
 * dialog. setCancelable, setCanceledOnTouchOutside and show use fields that only builder() sets,
 * so calling them first throws a NullPointerException.
 */
package com.rennoro.jiuze.example.administrator.rennoro.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennoro.jiuze.example.administrator.rennoro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项列表, 最下面一项是"取消"。点一项先关闭再回调 onClick(该项的序号, 从0起)。
 */
public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayoutContent;
    private List<SheetItem> sheetItemList = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
        // Inflating with a null root drops the layout's own size, so the minimum width is set to
        // the screen width in pixels to keep the sheet full width.
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        lLayoutContent = view.findViewById(R.id.lLayout_content);
        TextView txtCancel = view.findViewById(R.id.txt_cancel);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel row only dismisses; no item listener is called.
                dialog.dismiss();
            }
        });
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            // Gravity left and bottom, with x and y at zero and width MATCH_PARENT, pins the
            // window to the bottom edge across the whole screen.
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItemList.add(new SheetItem(name, color, listener));
        return this;
    }

    public void show() {
        // Rows are rebuilt on every show, so clearing first keeps a second show from listing each
        // item twice.
        lLayoutContent.removeAllViews();
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < sheetItemList.size(); i++) {
            // Copied into a final local so each click handler keeps its own index rather than the
            // loop variable.
            final int which = i;
            final SheetItem item = sheetItemList.get(i);
            TextView textView = new TextView(context);
            textView.setText(item.name);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundColor(Color.WHITE);
            // A null color falls back to Blue, so Color.parseColor always gets one of the three
            // hex strings of SheetItemColor.
            textView.setTextColor(Color.parseColor((item.color == null ? SheetItemColor.Blue : item.color).getName()));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density));
            // The first row has no top margin, and each later row sits 1 px below the one before
            // it, leaving a thin gap between rows.
            params.topMargin = i == 0 ? 0 : 1;
            textView.setLayoutParams(params);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (item.listener != null) {
                        item.listener.onClick(which);
                    }
                }
            });
            lLayoutContent.addView(textView);
        }
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private static class SheetItem {
        String name;
        SheetItemColor color;
        OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }

    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E"), Gray("#666666");

        private String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
