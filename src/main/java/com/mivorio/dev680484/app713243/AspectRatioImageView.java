/*
 * Measures an ImageView so its content follows the drawable's intrinsic aspect ratio. The
 * constructor reads bit flags, an optional ancestor id and two size fractions from styled
 * attributes. onMeasure first limits the padded content area to a fraction of the nearest matching
 * ancestor. It then derives one or both dimensions from the drawable's proportions and hands
 * ImageView an EXACTLY spec. With no drawable, an unknown intrinsic size or no flags set, the
 * incoming specs are measured unchanged.
 */
package com.mivorio.dev680484.app713243;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView
{
    /**
     * When set alone, the width stays as given and the height is derived from it; with
     * adjustHeight also set, the drawable is fitted inside both limits.
     */
    private final boolean adjustWidth;
    private final boolean adjustHeight;
    /**
     * Id of an ancestor view whose size caps this view's content; -1 when the attribute is absent.
     */
    private final int ratioParentId;
    /**
     * Fractions of that ancestor's width and height; both default to 1, and when both are 1 the
     * ancestor cap is skipped.
     */
    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);

        // The adjust flags: bit 1 adjusts by width, bit 2 by height
        adjustWidth = (a.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 1) == 1;
        adjustHeight = (a.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 2) == 2;
        ratioParentId = a.getResourceId(R.styleable.AspectRatioImageView_ratioParent, -1);
        widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1);
        heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1);

        // Styled attribute arrays are pooled, so this one goes back once every value is read.
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int measureModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int measureModeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();

        double expectedWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingH;
        double expectedHeight = MeasureSpec.getSize(heightMeasureSpec) - paddingV;

        if (ratioParentId != -1 && (widthRatio != 1 || heightRatio != 1)) {
            // The walk ends at the window's root, whose parent is not a View.
            View v = getParent() instanceof View ? (View) getParent() : null;

            while (v != null) {
                if (v.getId() == ratioParentId) {
                    ViewGroup.LayoutParams layoutParams = v.getLayoutParams();

                    if (layoutParams == null) {
                        break;
                    }

                    // A positive layout width is a fixed pixel size, while MATCH_PARENT and
                    // WRAP_CONTENT are negative, so the measured width is used. Example: measured
                    // 1000, widthRatio 0.5 and padding 20 give maxWidth 480, so an expected width
                    // of 700 drops to 480.
                    double widthBase = (layoutParams.width > 0) ? layoutParams.width : v.getMeasuredWidth();
                    double maxWidth = widthBase * widthRatio - paddingH;

                    double heightBase = (layoutParams.height > 0) ? layoutParams.height : v.getMeasuredHeight();
                    double maxHeight = heightBase * heightRatio - paddingV;

                    if (maxWidth > 0 && expectedWidth > maxWidth) {
                            expectedWidth = maxWidth;
                    }
                    if (maxHeight > 0 && expectedHeight > maxHeight) {
                            expectedHeight = maxHeight;
                    }

                    // Only the first ancestor with the id is consulted.
                    break;
                }

                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            }
        }

        Drawable d = getDrawable();

        if (d == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        if (adjustWidth && adjustHeight) {
            double dw = d.getIntrinsicWidth();
            double dh = d.getIntrinsicHeight();

            if (dw <= 0 || dh <= 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }

            // Picks the smaller scale so the drawable fits both limits. Example: 480 by 600
            // available and a 200 by 100 drawable give scales 2.4 and 6, so 2.4 yields 480 by 240
            // before padding is added back; the added 0.5 rounds to nearest.
            double ratio = Math.min(Math.abs(expectedWidth / dw), Math.abs(expectedHeight / dh));

            int scaledWidth = (int) (dw * ratio + 0.5) + paddingH;
            int scaledHeight = (int) (dh * ratio + 0.5) + paddingV;

            widthMeasureSpec = MeasureSpec.makeMeasureSpec(scaledWidth, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(scaledHeight, MeasureSpec.EXACTLY);

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            return;
        }

        if (adjustWidth) {
            double dw = d.getIntrinsicWidth();

            if (dw <= 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }

            double dh = d.getIntrinsicHeight();

            // Height follows width: 480 of available width with a 200 by 100 drawable gives 240
            // plus vertical padding, while the width spec passes through unchanged.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (expectedWidth * dh / dw + 0.5) + paddingV, MeasureSpec.EXACTLY);

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            return;
        }

        if (adjustHeight) {
            double dh = d.getIntrinsicHeight();

            if (dh <= 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }

            double dw = d.getIntrinsicWidth();

            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (expectedHeight * dw / dh + 0.5) + paddingH, MeasureSpec.EXACTLY);

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
