/*
 * Holds the label width, length and origin, all set before render; render draws a black rectangle
 * whose long side runs along the axis.
 */
package com.brabeza.shadowview;

import java.awt.Color;
import java.awt.Point;

/**
 * Draws the axis of the timeline: the axis line from the origin over the given length and the band
 * of the given label width beside it.
 */
public class LayoutEngine
{
    private float labelWidth;
    private float length;
    /**
     * Starts at 0,0. setOrigin keeps the given Point itself, so later changes to that Point move
     * the drawing.
     */
    private Point origin = new Point();

    public void setLabelWidth(float labelWidth)
    {
        this.labelWidth = labelWidth;
    }

    public void setLength(float length)
    {
        this.length = length;
    }

    public void setOrigin(Point origin)
    {
        this.origin = origin;
    }

    public void render(PaintCanvas canvas, Orientation orientation)
    {
        float x = origin.x;
        float y = origin.y;
        canvas.setColor(false, Color.black);
        // Example, landscape: origin 10,20, length 100 and labelWidth 15 draw the box from 10,20
        // to 110,35. Any other orientation swaps the roles of x and y.
        if (orientation == Orientation.LANDSCAPE)
        {
            canvas.drawLine(false, x, y, x + length, y);
            canvas.drawLine(false, x, y + labelWidth, x + length, y + labelWidth);
            canvas.drawLine(false, x, y, x, y + labelWidth);
            canvas.drawLine(false, x + length, y, x + length, y + labelWidth);
        } else
        {
            canvas.drawLine(false, x, y, x, y + length);
            canvas.drawLine(false, x + labelWidth, y, x + labelWidth, y + length);
            canvas.drawLine(false, x, y, x + labelWidth, y);
            canvas.drawLine(false, x, y + length, x + labelWidth, y + length);
        }
    }
}
