/*
 * Draws connecting lines over this layout, after its own drawing, between rows of TextViews given
 * through set(). The view at position j in row i links to position j/2 in row i+1. Even positions
 * are drawn in red and odd ones in blue. Each line ends in a small two-stroke head at the target's
 * edge.
 */
package com.melvotor.arkbreeder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

class MyLinearLayoutFamily extends LinearLayout {
    private final Paint evenLinePaint = new Paint();
    private final Paint oddLinePaint = new Paint();
    private final DisplayMetrics displayMetrics = new DisplayMetrics();
    private final int[] textViewPoints = new int[2];
    private final int[] nextViewPoints = new int[2];
    private ArrayList<ArrayList<TextView>> textViews = new ArrayList<>();
    /**
     * The constructor casts the context, so this layout must be created with a Main activity; it
     * is used for its window manager in onDraw.
     */
    private final Main self;

    MyLinearLayoutFamily(Context context) {
        super(context);

        self = (Main) context;

        evenLinePaint.setColor(Color.RED);
        evenLinePaint.setStyle(Paint.Style.STROKE);
        evenLinePaint.setStrokeWidth(5);
        evenLinePaint.setAntiAlias(true);

        oddLinePaint.setColor(Color.BLUE);
        oddLinePaint.setStyle(Paint.Style.STROKE);
        oddLinePaint.setStrokeWidth(5);
        oddLinePaint.setAntiAlias(true);
    }

    /**
     * Stores the caller's list itself and does not request a redraw; a null list is replaced by an
     * empty one in onDraw.
     */
    void set(ArrayList<ArrayList<TextView>> textViews) {
        this.textViews = textViews;
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        if (textViews == null) textViews = new ArrayList<>();

        // Stops before the last row, which has no next row; row i+1 must hold a view at every
        // index j/2 reached by a drawn child, or get throws.
        for (int i = 0; i < textViews.size() - 1; i++) {
            int childIndex = 0;
            for (TextView child : textViews.get(i)) {
                // Two views of one row share a view in the next row
                int index = childIndex / 2;

                // Views with at most one character draw nothing but still advance childIndex, so
                // pairing stays by position: in a row of four, positions 0 and 1 link to view 0
                // and 2 and 3 to view 1.
                if (child.getText().length() > 1) {
                    TextView nextChild = textViews.get(i + 1).get(index);

                    // Offset between screen coordinates and this layout's coordinates
                    self.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    // Display size minus measured size serves as the layout's screen origin: with
                    // a 1920-pixel display and a 1700-pixel layout, deltaY is 220, so screen y 500
                    // is drawn at 280.
                    int deltaX = displayMetrics.widthPixels - this.getMeasuredWidth();
                    int deltaY = displayMetrics.heightPixels - this.getMeasuredHeight();

                    child.getLocationOnScreen(textViewPoints);
                    nextChild.getLocationOnScreen(nextViewPoints);

                    // Even positions run from the child's bottom edge to the target's top edge;
                    // odd ones from the child's top edge to the target's bottom edge.
                    if (childIndex % 2 == 0) {
                        canvas.drawLine(nextViewPoints[0] - deltaX + nextChild.getWidth() / 2, nextViewPoints[1] - deltaY, textViewPoints[0] - deltaX + child.getWidth() / 2, textViewPoints[1] - deltaY + child.getHeight(), evenLinePaint);
                        canvas.drawLine(nextViewPoints[0] - deltaX + nextChild.getWidth() / 2 - 5, nextViewPoints[1] - deltaY - 10, nextViewPoints[0] - deltaX + nextChild.getWidth() / 2, nextViewPoints[1] - deltaY, evenLinePaint);
                        canvas.drawLine(nextViewPoints[0] - deltaX + nextChild.getWidth() / 2 - 5, nextViewPoints[1] - deltaY + 10, nextViewPoints[0] - deltaX + nextChild.getWidth() / 2, nextViewPoints[1] - deltaY, evenLinePaint);
                    } else {
                        canvas.drawLine(nextViewPoints[0] - deltaX + nextChild.getWidth() / 2, nextViewPoints[1] - deltaY + nextChild.getHeight(), textViewPoints[0] - deltaX + child.getWidth() / 2, textViewPoints[1] - deltaY, oddLinePaint);
                        canvas.drawLine(nextViewPoints[0] - deltaX + nextChild.getWidth() / 2 - 5, nextViewPoints[1] - deltaY + nextChild.getHeight() - 10, nextViewPoints[0] - deltaX + nextChild.getWidth() / 2, nextViewPoints[1] - deltaY + nextChild.getHeight(), oddLinePaint);
                        canvas.drawLine(nextViewPoints[0] - deltaX + nextChild.getWidth() / 2 - 5, nextViewPoints[1] - deltaY + nextChild.getHeight() + 10, nextViewPoints[0] - deltaX + nextChild.getWidth() / 2, nextViewPoints[1] - deltaY + nextChild.getHeight(), oddLinePaint);
                    }
                }

                childIndex++;
            }
        }
    }
}
