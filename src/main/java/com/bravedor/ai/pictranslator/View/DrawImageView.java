package com.bravedor.ai.pictranslator.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

public class DrawImageView extends ImageView {
    private static final String TAG = "DrawImageView";

    private Context mContext;
    // 画笔
    Paint paint = new Paint();
    Paint paintGray;

    /**
     * Both paints are set up once here so that onDraw, which runs on every redraw, allocates no
     * Paint objects.
     */
    public DrawImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);       //抗锯齿
        paint.setColor(Color.WHITE);    //颜色
        paint.setStyle(Paint.Style.STROKE); //空心
        paint.setStrokeWidth(5);    //边框大小
        paint.setAlpha(100);

        paintGray = new Paint();
        paintGray.setAntiAlias(true);       //抗锯齿
        paintGray.setColor(Color.BLACK);    //颜色
        paintGray.setStyle(Paint.Style.FILL); //填充
        // An alpha of 90 out of 255 darkens the area outside the frame while leaving the camera
        // image visible.
        paintGray.setAlpha(90);

        mContext = context;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制边框

        int top;
        int bottom;
        int left;
        int right;

        // Sizes come from the whole display, not from this view, so the frame only lines up when
        // the view fills the screen.
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = manager.getDefaultDisplay().getWidth();
        int height = manager.getDefaultDisplay().getHeight();
        // The frame spans the middle two thirds horizontally, from 1/6 to 5/6 of the width.
        left = width * 1 / 6;
        Log.i(TAG, "left is " + left);
        // The frame height is its width (2/3 of the screen) times 1.585, centred vertically. The
        // cast happens before the /2. For a 1080x1920 screen, 720*1.585=1141.2, so
        // top=(int)778.8/2=389.
        top = (int) (height - (width * 2 / 3) * 1.585) / 2;
        Log.i(TAG, "top is " + top);
        right = width * 5 / 6;
        Log.i(TAG, "right is " + right);
        // Bottom mirrors top: 1920-389.4 gives 1530.6, which is cast to 1530.
        bottom = (int) (height - (height - (width * 2 / 3) * 1.585) / 2);
        Log.i(TAG, "bottom is " + bottom);
        canvas.drawRect(new Rect(left, top, right, bottom), paint); //长方形
        // Four translucent strips cover everything outside the frame: a top strip of full width,
        // then left and right strips from the frame's top edge and a bottom strip between them.
        canvas.drawRect(new Rect(0, 0, width, top), paintGray); //上方
        canvas.drawRect(new Rect(0, top, left, height), paintGray); //左方
        canvas.drawRect(new Rect(right, top, width, height), paintGray); //右方
        canvas.drawRect(new Rect(left, bottom, right, height), paintGray); //下方
    }

}
