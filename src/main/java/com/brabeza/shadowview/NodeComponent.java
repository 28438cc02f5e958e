/*
 * Abstract component that draws one Data item's shape in shape coordinates and scales it to its
 * own width. paintComponent keeps the Graphics, clears the PaintCanvas, records the text font and
 * color, and calls paintShape. The subclass records its drawing into painter and then calls
 * finishPaint, which replays it scaled by zoom. On an enabled component, a click that hitTest
 * accepts calls SPVFrame.switchView(0, item.getAccount()).
 */
package com.brabeza.shadowview;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

import com.brabeza.spv.Colors;

/**
 * A node of the results diagram: a shape drawn for one item, through a recorded painter, at the zoom
 * that fits the shape to the component. Clicking the shape opens the item's entry.
 */
public abstract class NodeComponent extends JComponent
{
    static boolean altMode = false;

    protected int left;
    protected int right;
    protected int top;
    protected int bottom;
    protected Data item;
    protected Font textFont;
    protected PaintCanvas painter = new PaintCanvas();
    protected Color textColor = Color.black;
    protected Color backgroundColor = new Color(255, 255, 225);
    protected Color borderColor = Color.darkGray;
    protected int[] highlightX;
    protected int[] highlightY;
    protected int[] xPoints;
    protected int[] yPoints;
    private Graphics graphics;

    public NodeComponent(Data item, ResultsTab owner)
    {
        this.item = item;
        textFont = Colors.getCurrentFont();
        addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                if (isEnabled() && hitTest(e.getX(), e.getY()))
                    SPVFrame.switchView(0, NodeComponent.this.item.getAccount());
            }
        });
    }

    public abstract int getShapeWidth();

    public abstract int getShapeHeight();

    public abstract void paintShape(Graphics g);

    public abstract void drawShape(Graphics g, Color bgColor, Color borderColor);

    public abstract boolean hitTest(int x, int y);

    private float zoom()
    {
        // The width ratio is used for both axes: a 300-pixel-wide component with a shape width of
        // 150 gives 2, so scale(10) returns 20.
        return getWidth() / (float) getShapeWidth();
    }

    protected int scale(int value)
    {
        return Math.round(value * zoom());
    }

    /** Returns the longest beginning of the text that fits in the given width. */
    protected String fitText(FontMetrics metrics, Graphics g, String text, int maxWidth)
    {
        int end = text.length();
        // Drops one character at a time from the end until the rest fits; the result is empty when
        // even the first character is too wide.
        while (end > 0 && metrics.stringWidth(text.substring(0, end)) > maxWidth)
            end--;
        return text.substring(0, end);
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        graphics = g;
        // Without clearing, every repaint would also replay the calls recorded by all earlier
        // repaints.
        painter.clear();
        // Font and color go on the front layer only; back-layer calls start from the state of the
        // Graphics passed in.
        painter.setFont(true, textFont);
        painter.setColor(true, textColor);
        paintShape(g);
    }

    /** Draws what the shape recorded. */
    protected void finishPaint()
    {
        // Drawing on a copy keeps the scale off the component's own Graphics. graphics is only set
        // by paintComponent, so finishPaint belongs inside paintShape.
        Graphics2D g2 = (Graphics2D) graphics.create();
        g2.scale(zoom(), zoom());
        painter.paintTo(g2);
        g2.dispose();
    }
}
