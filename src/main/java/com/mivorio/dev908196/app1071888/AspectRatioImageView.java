/*
 * Sizes an image view so its drawable keeps its intrinsic aspect ratio. The constructor reads the
 * ratio flags, an optional ancestor id and two size fractions from XML attributes. onMeasure first
 * takes the content box from the incoming specs minus padding. It then may cap that box by a
 * fraction of a chosen ancestor's size. Finally it derives the free dimension from the drawable's
 * proportions and passes EXACTLY specs to ImageView. With no drawable, or a non-positive intrinsic
 * size, the incoming specs are used unchanged.
 */
package com.mivorio.dev908196.app1071888;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    private final boolean useHeightRatio;
    private final boolean useWidthRatio;
    private final double widthRatio;
    private final double heightRatio;
    private final int ratioParentId;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);
        // aspectRatioFlags is a bit set. Bit 1 derives height from width, and bit 2 derives width
        // from height. With both set, the drawable is fitted inside the available box.
        useWidthRatio = (a.getInt(R.styleable.AspectRatioImageView_aspectRatioFlags, 0) & 1) == 0x01;
        useHeightRatio = (a.getInt(R.styleable.AspectRatioImageView_aspectRatioFlags, 0) & 2) == 0x02;
        // -1 means no ancestor was given, and onMeasure then skips the ancestor cap entirely.
        ratioParentId = a.getResourceId(R.styleable.AspectRatioImageView_ratioParent, -1);
        // Both fractions default to 1.0; the ancestor cap is only computed when at least one of
        // them differs from 1.
        widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
        heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the spec size is used and the mode is ignored, so the box below is the spec size
        // less padding whatever the mode.
        final int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        final int pW = getPaddingLeft() + getPaddingRight();
        final int pH = getPaddingTop() + getPaddingBottom();

        double maxWidth = widthSpecSize - pW;
        double maxHeight = heightSpecSize - pH;

        if(ratioParentId != -1) {
            if(widthRatio != 1 || heightRatio != 1) {
                View parent = (View)getParent();
                // Walks up until a view with ratioParentId is found. If none matches, the loop
                // ends at null, or at the window's root, which is no view, and no cap is applied.
                while(parent != null) {
                    if(parent.getId() != ratioParentId) {
                        parent = parent.getParent() instanceof View ? (View) parent.getParent() : null;
                        continue;
                    }

                    final ViewGroup.LayoutParams parentLp = parent.getLayoutParams();
                    if(parentLp != null) {
                        double pmW = 0;
                        double pmH = 0;
                        // A positive layout size is preferred; MATCH_PARENT and WRAP_CONTENT are
                        // negative, so they fall back to the ancestor's last measured size.
                        // Example: widthRatio 0.5, ancestor width 600 and horizontal padding 20
                        // give pmW = 280.
                        if(parentLp.width > 0) {
                            pmW = widthRatio * parentLp.width - pW;
                        }
                        else {
                            pmW = widthRatio * parent.getMeasuredWidth() - pW;
                        }
                        if(parentLp.height > 0) {
                            pmH = heightRatio * parentLp.height - pH;
                        }
                        else {
                            pmH = heightRatio * parent.getMeasuredHeight() - pH;
                        }
                        // A cap applies only when it is positive and only shrinks the box, never
                        // enlarging it.
                        if(pmW > 0) {
                            if (maxWidth > pmW) {
                                maxWidth = pmW;
                            }
                        }
                        if(pmH > 0) {
                            if(maxHeight > pmH) {
                                maxHeight = pmH;
                            }
                        }
                    }
                    // The search stops at the first ancestor with the id, whether or not it had
                    // layout params.
                    break;
                }
            }
        }

        Drawable d = getDrawable();
        if(d != null) {
            double w;
            double h;
            double s;
            if(useWidthRatio && useHeightRatio) {
                w = d.getIntrinsicWidth();
                h = d.getIntrinsicHeight();
                if(w > 0 && h > 0) {
                    // The one scale fits both sides inside the box. Example: a 400x200 drawable in
                    // a 300x300 box gives s = min(0.75, 1.5) = 0.75, so the content is 300x150
                    // plus padding.
                    s = Math.min(Math.abs(maxWidth / w), Math.abs(maxHeight / h));
                    // Adding 0.5 before the int cast rounds to the nearest pixel instead of
                    // truncating.
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) (w * s + 0.5) + pW, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec((int) (h * s + 0.5) + pH, MeasureSpec.EXACTLY));
                }
                else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
                return;
            }
            if(useWidthRatio) {
                w = d.getIntrinsicWidth();
                if(w > 0) {
                    h = d.getIntrinsicHeight();
                    // The height follows the width. Example: a 400x200 drawable with maxWidth 300
                    // gets height (int)(200*300/400 + 0.5) = 150 plus padding, while the width
                    // spec passes through.
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (h * maxWidth / w + 0.5) + pH, MeasureSpec.EXACTLY));
                    return;
                }
            }
            else if(useHeightRatio) {
                h = d.getIntrinsicHeight();
                if(h > 0) {
                    w = d.getIntrinsicWidth();
                    // Mirror of the width case: the width is scaled from maxHeight, and the height
                    // spec passes through unchanged.
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) (w * maxHeight / h + 0.5) + pW, MeasureSpec.EXACTLY),
                            heightMeasureSpec);
                    return;
                }
            }
        }
        // Reached with no drawable or with a zero intrinsic size on the side being scaled.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
