/*
 * Clips everything an image view draws to the ellipse inscribed in its current bounds, reusing one
 * path and one rectangle on every draw.
 */
package com.rennoro.jiuze.example.administrator.rennoro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像: 背景和图片都按控件的宽高裁成圆 (椭圆), 用 Picasso 或 Glide 直接 into 即可。
 */
public class RoundedImageView extends ImageView {
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Overriding draw rather than onDraw puts the background inside the clip too, and save and
     * restore keep the clip from spreading to whatever the canvas draws afterwards.
     */
    @Override
    public void draw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addOval(rect, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restore();
    }
}
