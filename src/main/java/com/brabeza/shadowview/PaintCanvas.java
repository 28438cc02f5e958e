/*
 * Records drawing calls as Graphics2D consumers in two lists and replays them later, so a shape
 * can be drawn in its own coordinates and painted at any scale. Calls stay recorded after paintTo
 * and can be replayed again until clear empties both lists.
 */
package com.brabeza.shadowview;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.geom.Line2D;
import java.awt.image.ImageObserver;
import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * A recorded drawing: the calls are kept and replayed by paintTo. Each call names its layer;
 * the calls of the back layer (false) are replayed before those of the front layer (true).
 */
public class PaintCanvas
{
    private final ArrayList<Consumer<Graphics2D>> back = new ArrayList<Consumer<Graphics2D>>();
    private final ArrayList<Consumer<Graphics2D>> front = new ArrayList<Consumer<Graphics2D>>();

    public void clear()
    {
        back.clear();
        front.clear();
    }

    private void record(boolean layer, Consumer<Graphics2D> call)
    {
        (layer ? front : back).add(call);
    }

    public void setFont(boolean layer, Font font)
    {
        record(layer, g -> g.setFont(font));
    }

    public void setColor(boolean layer, Color color)
    {
        record(layer, g -> g.setColor(color));
    }

    public void drawLine(boolean layer, float x1, float y1, float x2, float y2)
    {
        record(layer, g -> g.draw(new Line2D.Float(x1, y1, x2, y2)));
    }

    public void drawString(boolean layer, String text, float x, float y)
    {
        record(layer, g -> g.drawString(text, x, y));
    }

    public void drawImage(boolean layer, Image image, int x, int y, ImageObserver observer)
    {
        record(layer, g -> g.drawImage(image, x, y, observer));
    }

    public void drawRotatedString(boolean layer, String text, double x, double y, double angle, Font font,
            Double anchorX, Double anchorY)
    {
        record(layer, g -> {
            // The font and rotation apply to a copy, so they never reach the calls replayed after
            // this one; a null anchor coordinate pivots on the text's own x or y.
            Graphics2D r = (Graphics2D) g.create();
            r.setFont(font);
            r.rotate(angle, null != anchorX ? anchorX : x, null != anchorY ? anchorY : y);
            r.drawString(text, (float) x, (float) y);
            r.dispose();
        });
    }

    public void fillPolygon(boolean layer, int[] xPoints, int[] yPoints, int count)
    {
        // Arguments are captured when the call is recorded, and arrays are held by reference, so
        // changing the point arrays before replay changes what is drawn.
        record(layer, g -> g.fillPolygon(xPoints, yPoints, count));
    }

    public void drawPolygon(boolean layer, int[] xPoints, int[] yPoints, int count)
    {
        record(layer, g -> g.drawPolygon(xPoints, yPoints, count));
    }

    public void paintTo(Graphics2D graphics)
    {
        for (ArrayList<Consumer<Graphics2D>> layer : java.util.Arrays.asList(back, front))
        {
            // Each layer replays on its own copy, so a color or font set by a back-layer call does
            // not carry into the front layer.
            Graphics2D g = (Graphics2D) graphics.create();
            for (Consumer<Graphics2D> call : layer)
                call.accept(g);
            g.dispose();
        }
    }
}
