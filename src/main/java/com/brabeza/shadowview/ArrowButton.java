/*
 * A node component drawn as a six-sided arrow: a 180-by-74 body with 37-pixel points on both sides
 * at mid height. paintShape sets up a highlight copy of the outline shifted down one pixel and
 * calls drawShape. drawShape fills the body, stores the last filled polygon as hitArea, draws the
 * title, two text rows, divider lines and progress marks, and outlines the border. hitTest scales
 * hitArea into the caller's coordinates, so no hit is found until the shape has been drawn once.
 * The component's preferred size is 267 by 76.
 */
package com.brabeza.shadowview;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;

public class ArrowButton extends NodeComponent {

    /**
     * Offsets from the single-line title position: titleGap lifts the first line of a two-line
     * title and subtitleGap lowers the second.
     */
    private int titleGap = 10;
    private int subtitleGap = 5;
    private int textWidth = 20;
    private boolean highlighted = false;
    /**
     * Shared by every instance: width = 180 + 87 = 267 and height = 74 + 2 = 76.
     */
    private static int margin = 87;
    public static int width = 180 + margin;
    public static int height = 74 + 2;

    @Override
    public int getShapeWidth() {
        return width;
    }

    @Override
    public int getShapeHeight() {
        return height;
    }

    private Polygon hitArea = null;

    public ResultsTab model = null;

    /**
     * left = 37 puts the left point at x = 0. right = 217 puts the right point at 254, inside the
     * 267-pixel width. bottom is derived from the inherited top.
     */
    public ArrowButton(Data data, final ResultsTab model) {
        super(data,model);
        this.setPreferredSize(new Dimension(width, height));
        left = 37;
        right = left + 180;
        bottom = top + 74;
    }


    public void drawLabels(Graphics g) {
    	boolean flag = NodeComponent.altMode;
        int textGap = 10;
        int firstRowOffset = 15;
        int secondRowOffset = 35;
        int reservedWidth = 85;
        // The title is fitted into 220 - 85 = 135 pixels. The part that does not fit becomes the
        // second line. If that remainder is longer than the first line, its first character is
        // dropped and it is cut to the first line's length. For example, a 10-character line1 with
        // a 15-character remainder leaves substring(1, 10), which is 9 characters.
        String rawLabel = item.getTitle();
        FontMetrics fm = getFontMetrics(textFont);
        String line1 = "";
        if (rawLabel != null) {
	        line1 = fitText(fm, g, rawLabel, 220 - reservedWidth);
	        if (flag) {
	        	rawLabel = "";
	        }
        } else {
        	rawLabel = "";
        }
        String line2 = rawLabel.substring(line1.length(), rawLabel.length());
        if (line2.length() > line1.length()) {
        	line2 = line2.substring(1, line1.length());
        }
        
        // A one-line title sits at top + 27. Two lines go to top + 17 and top + 32. Both are at x
        // = left + 80.
        if (line2.length() == 0) {
        	painter.drawString(true, line1, left + (180 - textWidth) / 2, top + 37 - textGap);
        }
        if (line2.length() != 0 || flag) {
	        painter.drawString(true, line1, left + (180 - textWidth) / 2, top + 37 - textGap - titleGap);
	        painter.drawString(true, line2, left + (180 - textWidth) / 2, top + 37 - textGap + subtitleGap);
        }
        
        painter.setColor(true, textColor);

        // Each text row is a label prefix plus the item's text, drawn at x = left + 90 on
        // baselines top + 52 and top + 72, below the two divider lines.
        painter.drawString(true, labels[0] + item.getPrimaryText(), left + 90, top + 37 + firstRowOffset);
        painter.drawString(true, labels[1] + item.getSecondaryText(), left + 90, top + 37 + secondRowOffset);

        // Restores black and the text font so later drawing does not inherit the row colour.
        painter.setColor(true, Color.BLACK);
        painter.setFont(true, textFont);
    }

    @Override
    public void paintShape(Graphics g) {
    	int offset = 1;
    	// highlighted is set to true on every paint, so from then on drawShape also fills the
    	// shifted outline and hitArea ends up as that shifted polygon.
    	highlighted = true;

	    highlightX = new int[] {left, right, right + 37, right, left, left - 37};
	    highlightY = new int[] {top + offset, top + offset, top + 37 + offset, bottom + offset, bottom + offset, top + 37 + offset};

		drawShape(g, backgroundColor, borderColor);
	}

    @Override
    public void drawShape(Graphics g, Color bgColor, Color borderColor) {
    	boolean flag = NodeComponent.altMode;

	    // The vertices run top-left, top-right, right point at mid height, bottom-right,
	    // bottom-left, left point. The fill comes first and the border last, so the border stays
	    // on top of the text and lines.
	    xPoints = new int[] {left, right, right + 37, right, left, left - 37};
	    yPoints = new int[] {top, top, top + 37, bottom, bottom, top + 37};

        painter.setColor(true, bgColor);
        painter.fillPolygon(true, xPoints, yPoints, 6);
        hitArea = new Polygon(xPoints, yPoints, 6);
        if (highlighted) {
            painter.fillPolygon(true, highlightX, highlightY, 6);
            hitArea = new Polygon(highlightX, highlightY, 6);
        }
        painter.setColor(true, textColor);
        drawLabels(g);

        // Dividers at top + 37 and top + 57 separate the title area from the two text rows.
        painter.drawLine(true, left, top + 37, right, top + 37);
        painter.drawLine(true, left, 20 + top + 37, right, 20 + top + 37);

       drawProgressLines();

        painter.setColor(true, borderColor);
        painter.drawPolygon(true, xPoints, yPoints, 6);

        finishPaint();

        if (flag) {
            SPVFrame.hostCount++;
        }
    }

    @Override
    public boolean hitTest(int x, int y) {
    	boolean flag = NodeComponent.altMode;
        // Returns false until drawShape has stored a polygon. Each vertex is passed through scale
        // before the containment test.
        if (hitArea == null) return false;

        Polygon scaled = new Polygon(hitArea.xpoints, hitArea.ypoints, 6);
        for (int i = 0; i < scaled.xpoints.length; i++) {
            scaled.xpoints[i] = scale(scaled.xpoints[i]);
            if (flag) {
                break;
            }
            scaled.ypoints[i] = scale(scaled.ypoints[i]);
        }

        return scaled.contains(x, y);
    }

    // a finished item gets a cross, one in progress a single diagonal
    private void drawProgressLines() {
        // Progress 100 draws both diagonals, and 1 to 99 draws only the top-left to bottom-right
        // one. Zero or values outside 0 to 100 draw nothing.
        if (item.getProgress() == 100) {
	          painter.drawLine(true, left, top, right, bottom);
	          painter.drawLine(true, left, bottom, right, top);
        }
        if (item.getProgress() > 0 && item.getProgress() < 100) {
          painter.drawLine(true, left, top, right, bottom);
        }
    }


    /**
     * Prefixes for the two text rows, filled once at class load.
     */
    private static final String[] labels;

    static {
        String[] temp = new String[2];
        temp[0] = decode("");
        temp[1] = decode("");
        labels = temp;
    }

    // the label strings are stored XOR-masked with a repeating five-value key
    private static String decode(String masked) {
        // Same position-modulo-5 masking with masks 81, 53, 69, 85, 97. For example, index 8 gives
        // 8 % 5 = 3 and mask 85.
        char[] chars = masked.toCharArray();
        for (int k = 0; k < chars.length; k++) {
            int mask;
            switch (k % 5) {
                case 0:
                    mask = 81;
                    break;
                case 1:
                    mask = 53;
                    break;
                case 2:
                    mask = 69;
                    break;
                case 3:
                    mask = 85;
                    break;
                default:
                    mask = 97;
                    break;
            }
            chars[k] = (char) (chars[k] ^ mask);
        }
        return new String(chars).intern();
    }

}
