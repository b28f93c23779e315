package com.talrera.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.talrera.module.app.App;
import com.talrera.voicebroadcast.R;

/**
 * 自定义ImageView,实现四个角的圆角化
 */

public class RectImage extends AppCompatImageView {
	private Paint paint;
	/**
	 * 7 dp in px; the one-argument constructor keeps this, as only the constructors given attributes
	 * read the attribute.
	 */
	private int radius = App.dip2px(7);
	public Path mClipPath;// 剪裁区域路径
	private RectF rect;
	public RectImage(Context context) {
		super(context);
		initPaint(context, null, 0);
	}

	public RectImage(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RectImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		//加载我们设置的属性
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RectImage);
		radius = (int) a.getDimension(0, App.dip2px(7));

		a.recycle(); // 一定要调用，否则这次的设定会对下次的使用造成影响
		initPaint(context, attrs, defStyleAttr);
	}

	/**
	 * 初始化画笔
	 * @param context
	 * @param attrs
	 * @param defStyleAttr
	 */
	private void initPaint(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		// 需要先判断paint那些是否为空，才能进行初始化
		if (paint == null) {
			paint = new Paint();
			mClipPath = new Path();
			mClipPath.setFillType(Path.FillType.INVERSE_WINDING);
			paint.setAntiAlias(true);
            paint.setColor(0xFFFFFF00); // 实际上只要paint设置，不管设置成什么颜色绘制出来的图形都是SRC
            // DST_OUT with the inverse-filled path clears the layer's pixels outside the rounded
            // rectangle; only the path's coverage matters.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
        rect = new RectF(0, 0, w, h);
        // Inset by padding, so the padding area is cut away as well as the corners.
        RectF srcRect = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        mClipPath.reset();
        mClipPath.addRoundRect(srcRect, radius, radius, Path.Direction.CW);
	}

	@Override
	protected void onDraw(Canvas canvas) {
        // A separate layer keeps DST_OUT acting only on this view's pixels, not on what lies behind
        // it.
        int sc = canvas.saveLayer(rect, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        super.onDraw(canvas);
        // Must come after super.onDraw so the mask applies to the drawn image.
        canvas.drawPath(mClipPath, paint);
        canvas.restoreToCount(sc);
	}

}
