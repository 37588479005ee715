/*
 * A text view that loads its typeface from the app's assets under fonts/ and can draw a horizontal
 * line across its middle. Each constructor sets the font: from the fontName XML attribute when
 * attributes are passed, otherwise from the default asset. The crossed flag and cross color are
 * read in onDraw, which paints the line on top of the normal text.
 */
package com.brinorex.screamer.presentation.view.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.brinorex.screamer.R;

public class JumboTextView extends AppCompatTextView {
    /**
     * Asset name under fonts/ that is used when no font name is given or the view is built without
     * attributes.
     */
    private final String defaultFont = "myriad.ttf";
    private boolean crossed = false;
    private int crossColor = Color.RED;
    /**
     * Reused across draws, and set up only while the view is crossed.
     */
    private Paint paint = new Paint();

    public JumboTextView(Context context) {
        super(context);
        setFontFace(null);
    }

    public JumboTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFontFace(attrs);
    }

    public JumboTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFontFace(attrs);
    }

    private void setFontFace(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.JumboTextView);

            // The fontName attribute is null when unset, which falls back to the default font.
            String font = ta.getString(R.styleable.JumboTextView_fontName);

            setFontTypeface(font);

            // The styled attribute array has to be recycled once the font has been read from it.
            ta.recycle();
        } else {
            setFontTypeface(defaultFont);
        }
    }

    public void setFontTypeface(String fontFamily) {
        Typeface typeface;
        try {

            if (fontFamily != null) {
                // The asset path is the name with fonts/ in front, so a fontName of bold.ttf is
                // read from fonts/bold.ttf.
                typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontFamily);
            } else {
                typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + defaultFont);
            }
            setTypeface(typeface);

        } catch (Exception e) {
            // A missing or unreadable asset is only logged, and the view keeps the typeface it
            // already had.
            Log.e(JumboTextView.class.getSimpleName(), e.getLocalizedMessage());
        }
    }

    public boolean isCrossed() {
        return crossed;
    }

    public void setCrossed(boolean crossed) {
        this.crossed = crossed;
        this.requestLayout();
        // The size stays the same, so only a redraw shows or hides the line.
        this.invalidate();
    }

    public void setCrossColor(int crossColor) {
        // This setter requests no redraw, so the new color shows only on the next draw.
        this.crossColor = crossColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isCrossed()) {
            paint.setColor(crossColor);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrikeThruText(true);
            paint.setStrokeWidth(5);
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            super.onDraw(canvas);
            float w = getWidth();
            float h = getHeight() / 2.0F;
            // The line spans the full width at half the height, so a 200 by 50 view gets a line
            // from (0, 25) to (200, 25).
            canvas.drawLine(0, h, w, h, paint);
        }
    }
}
