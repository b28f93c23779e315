/*
 * Pull-to-refresh header that plays an animated GIF loaded by Glide from the resource named in the
 * view's XML attributes. setImageUrl can replace it with an image from a URL. Both drawables are
 * drawn directly in dispatchDraw beneath the child views, using bounds that are recomputed when
 * the size changes. A placeholder ImageView child is shown while the GIF is idle and hidden during
 * refresh. The GIF starts on release and stops on finish or detach. The loadedFromUrl flag makes a
 * URL request take precedence over the XML GIF, even if that GIF loads later.
 */
package com.talrera.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talrera.util.image.ImageUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class GifHeader extends InternalAbstract {

    private GifDrawable gifDrawable;
    private ImageView placeholderView;
    /**
     * Bounds shared by whichever drawable set them last. dispatchDraw uses them to draw the GIF's
     * first frame.
     */
    private Rect gifBounds;
    private Drawable urlDrawable;
    private boolean loadedFromUrl;

    /**
     * Bitmap filtering and anti-aliasing smooth the drawables when they are scaled to fit the
     * header.
     */
    private DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    public GifHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, com.talrera.voicebroadcast.R.styleable.GifHeader);
        // First attribute of the styleable, or 0 when it is absent.
        int resId = a.getResourceId(0, 0);
        a.recycle();
        Glide.with(context)
                .load(resId)
                .apply(ImageUtil.glideOption)
                .into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, @Nullable Transition transition) {
                        setResource((Drawable) resource, transition);
                    }

                    public void setResource(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Only GIF results are kept, and only if no URL image has been requested.
                        // A static resource image is ignored.
                        if (resource instanceof GifDrawable && !loadedFromUrl) {
                            gifDrawable = (GifDrawable) resource;
                            // With the callback set, each new animation frame reaches
                            // invalidateDrawable and redraws the header.
                            gifDrawable.setCallback(GifHeader.this);
                            // If the view has no size yet, these bounds are recomputed in
                            // onSizeChanged.
                            gifBounds = fitCenterBounds(gifDrawable.getIntrinsicWidth(), gifDrawable.getIntrinsicHeight());
                            gifDrawable.setBounds(gifBounds);
                            if (placeholderView != null) {
                                placeholderView.setVisibility(VISIBLE);
                            }
                        }
                    }
                });

        placeholderView = new ImageView(context);
        placeholderView.setImageResource(com.leyi.amuse.R.drawable.a9z);
        // The placeholder's layout params are read from the header's own XML attributes, and it is
        // then centered horizontally.
        RelativeLayout.LayoutParams placeParams = new RelativeLayout.LayoutParams(context, attrs);
        placeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(placeholderView, placeParams);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (gifDrawable != null) {
            // The drawables stay fitted to the new size. If both exist, gifBounds ends up as the
            // URL drawable's bounds.
            gifBounds = fitCenterBounds(gifDrawable.getIntrinsicWidth(), gifDrawable.getIntrinsicHeight());
            gifDrawable.setBounds(gifBounds);
        }
        if (urlDrawable != null) {
            gifBounds = fillBounds(urlDrawable.getIntrinsicWidth(), urlDrawable.getIntrinsicHeight());
            urlDrawable.setBounds(gifBounds);
        }
    }

    /**
     * Scales by the larger ratio so the whole image fits, keeping its aspect ratio, then centers
     * it. Example: a 1000x200 view and a 400x400 GIF give scales 0.4 and 2, so 200x200 offset by
     * (400,0).
     */
    private Rect fitCenterBounds(int intrinsicWidth, int intrinsicHeight) {
        int width = getWidth(), height = getHeight();
        float wScale = intrinsicWidth * 1.0f / width;
        float hScale = intrinsicHeight * 1.0f / height;
        float scale = Math.max(wScale, hScale);
        Rect bounds = new Rect(0, 0, (int) (intrinsicWidth / scale), (int) (intrinsicHeight / scale));
        bounds.offset((width - bounds.width()) / 2, (height - bounds.height()) / 2);
        return bounds;
    }

    /**
     * Stretches to the full view size; the intrinsic size is not used.
     */
    private Rect fillBounds(int intrinsicWidth, int intrinsicHeight) {
        return new Rect(0, 0, getWidth(), getHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Setting the filter only when it differs avoids replacing it on every frame.
        if (canvas.getDrawFilter() != drawFilter) {
            canvas.setDrawFilter(drawFilter);
        }
        if (gifDrawable != null) {
            // A running GIF draws its current frame. A stopped one draws only its first frame,
            // scaled into gifBounds.
            if (gifDrawable.isRunning()) {
                gifDrawable.draw(canvas);
            } else if (gifDrawable.getFirstFrame() != null) {
                canvas.drawBitmap(gifDrawable.getFirstFrame(), null, gifBounds, null);
            }
        }
        if (urlDrawable != null) {
            urlDrawable.draw(canvas);
        }
        // Children draw last, so the placeholder appears on top of the drawables.
        super.dispatchDraw(canvas);
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int headerHeight, int maxDragHeight) {
        // The animation starts only if it is not already running, and the placeholder is hidden
        // while it plays.
        if (gifDrawable != null && !gifDrawable.isRunning()) {
            gifDrawable.setVisible(true, true);
            placeholderView.setVisibility(GONE);
            gifDrawable.start();
        }
        invalidate();
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Stopping makes dispatchDraw fall back to the first frame, with the placeholder shown
        // again. The superclass value is returned unchanged.
        if (gifDrawable != null) {
            placeholderView.setVisibility(VISIBLE);
            gifDrawable.stop();
        }
        return super.onFinish(refreshLayout, success);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        // The GIF is not tied to any child view, so its frames trigger a redraw of the whole
        // header.
        if (drawable == gifDrawable) {
            invalidate();
        } else {
            super.invalidateDrawable(drawable);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the callback cleared on detach, so animation frames redraw the view again.
        if (gifDrawable != null) {
            gifDrawable.setCallback(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (gifDrawable != null) {
            // Stops playback and drops the reference from the drawable to the detached view.
            gifDrawable.stop();
            gifDrawable.setCallback(null);
        }
    }

    public void setImageUrl(String url) {
        // A null or empty URL changes nothing, and the XML GIF stays in use.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Set before loading, so an XML GIF that finishes loading after this point is ignored.
        loadedFromUrl = true;
        Glide.with(getContext())
                .load(url)
                .apply(ImageUtil.glideOption)
                .into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, @Nullable Transition transition) {
                        setResource((Drawable) resource, transition);
                    }

                    public void setResource(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Any drawable type is accepted and stretched over the whole view. It is
                        // drawn after the GIF, so it covers it.
                        urlDrawable = resource;
                        urlDrawable.setCallback(GifHeader.this);
                        gifBounds = fillBounds(urlDrawable.getIntrinsicWidth(), urlDrawable.getIntrinsicHeight());
                        urlDrawable.setBounds(gifBounds);
                        invalidate();
                    }
                });
    }
}
