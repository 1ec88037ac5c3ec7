// Stands in for the step-indicator view library (com.rakshakhegde.stepperindicator), which no registry serves here.
package com.rakshakhegde.stepperindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A row of numbered step circles joined by lines, with an optional label under each step.
 * Steps before the current one are filled and joined with the indicator colour; the
 * current step is filled; later steps are drawn as outlines in grey.
 */
public class StepperIndicator extends View {

    private int stepCount = 2;
    private int currentStep = 0;
    private String[] labels;
    private int indicatorColor = Color.parseColor("#388E3C");
    private int labelColor = Color.DKGRAY;
    private int inactiveColor = Color.parseColor("#BDBDBD");
    private float labelSize;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StepperIndicator(Context context) {
        this(context, null);
    }

    public StepperIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepperIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This stub reads none of its own settings from attrs, which go only to View, unlike the
        // library, which reads its custom XML attributes here; step count, labels and colours must
        // be set through the setters.
        labelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics());
        linePaint.setStrokeWidth(dp(2));
        numberPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        numberPaint.setFakeBoldText(true);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setStepCount(int stepCount) {
        this.stepCount = Math.max(1, stepCount);
        if (currentStep >= this.stepCount) currentStep = this.stepCount - 1;
        requestLayout();
        invalidate();
    }

    /** Steps are counted from 0; a value equal to the step count marks every step done. */
    public void setCurrentStep(int currentStep) {
        this.currentStep = Math.max(0, Math.min(currentStep, stepCount));
        invalidate();
    }

    public void setLabels(CharSequence[] labels) {
        if (labels == null) {
            this.labels = null;
        } else {
            this.labels = new String[labels.length];
            for (int i = 0; i < labels.length; i++) {
                this.labels[i] = labels[i] == null ? "" : labels[i].toString();
            }
        }
        requestLayout();
        invalidate();
    }

    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
        invalidate();
    }

    public void setLabelColor(int color) {
        this.labelColor = color;
        invalidate();
    }

    /** Label text size in pixels. */
    public void setLabelSize(float size) {
        this.labelSize = size;
        requestLayout();
        invalidate();
    }

    private boolean showLabels() {
        return labels != null && labels.length > 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredHeight = (int) (dp(28) + getPaddingTop() + getPaddingBottom()
                + (showLabels() ? labelSize * 1.6f + dp(4) : 0));
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) (stepCount * dp(48));
        }
        setMeasuredDimension(width, resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float radius = dp(10);
        float cy = getPaddingTop() + dp(14);
        float cellWidth = (right - left) / stepCount;

        // Connecting lines
        for (int i = 0; i < stepCount - 1; i++) {
            float x1 = left + cellWidth * i + cellWidth / 2f + radius;
            float x2 = left + cellWidth * (i + 1) + cellWidth / 2f - radius;
            linePaint.setColor(i < currentStep ? indicatorColor : inactiveColor);
            canvas.drawLine(x1, cy, x2, cy, linePaint);
        }

        labelPaint.setTextSize(labelSize);
        labelPaint.setColor(labelColor);
        for (int i = 0; i < stepCount; i++) {
            float cx = left + cellWidth * i + cellWidth / 2f;
            boolean reached = i <= currentStep;
            circlePaint.setStyle(reached ? Paint.Style.FILL : Paint.Style.STROKE);
            circlePaint.setStrokeWidth(dp(2));
            circlePaint.setColor(reached ? indicatorColor : inactiveColor);
            canvas.drawCircle(cx, cy, radius, circlePaint);

            numberPaint.setColor(reached ? Color.WHITE : inactiveColor);
            float ny = cy - (numberPaint.descent() + numberPaint.ascent()) / 2f;
            canvas.drawText(String.valueOf(i + 1), cx, ny, numberPaint);

            if (showLabels() && i < labels.length) {
                float ly = cy + radius + dp(4) - labelPaint.ascent();
                canvas.drawText(labels[i], cx, ly, labelPaint);
            }
        }
    }
}
