/*
 * Holds every page setup value the print dialog edits and turns the paper and margin values into a
 * PageFormat on demand. The three scaling values share one scaleKind, set by whichever of their
 * setters ran last, and PrintDialogHost.reload reads that kind to pick a mode. save snapshots the
 * format for printing, and getSavedFormat falls back to a fresh format until save has been called.
 */
package com.brabeza.shadowview;

import java.awt.print.PageFormat;
import java.awt.print.Paper;

/**
 * The page setup shared by the print dialog and its preview. Lengths are in points (1/72 inch);
 * orientation 0 is portrait and 1 is landscape.
 */
public class PrintSettings {
    /**
     * The defaults give US Letter, 612 by 792 points, with a one-inch margin, leaving a 468 by 648
     * imageable area.
     */
    private double paperWidth = 8.5 * 72;
    private double paperHeight = 11.0 * 72;
    private double imageableX = 72;
    private double imageableY = 72;
    private double imageableWidth = 6.5 * 72;
    private double imageableHeight = 9.0 * 72;
    private int orientation = 0;
    private String scaleMode = "";
    private int scalePercent = 100;
    private int primaryFitValue = 1;
    private int secondaryFitValue = 1;
    // which of percent (0), primary fit (1) or secondary fit (2) was chosen last
    private int scaleKind = 0;
    private boolean centered = false;
    private boolean shrinkToFit = false;
    private String paperTray = "";
    private int copies = 1;
    /**
     * 1-based page range; 0 in either field means open at that end, as printPages reads it.
     */
    private int firstPage = 0;
    private int lastPage = 0;
    /**
     * Snapshot from the last save; later setter calls do not change it until save runs again.
     */
    private PageFormat savedFormat = null;

    public int getOrientation() { return orientation; }
    public void setOrientation(int value) { orientation = value; }
    public double getPaperWidth() { return paperWidth; }
    public void setPaperWidth(double value) { paperWidth = value; }
    public double getPaperHeight() { return paperHeight; }
    public void setPaperHeight(double value) { paperHeight = value; }
    public double getImageableX() { return imageableX; }
    public void setImageableX(double value) { imageableX = value; }
    public double getImageableY() { return imageableY; }
    public void setImageableY(double value) { imageableY = value; }
    public double getImageableWidth() { return imageableWidth; }
    public void setImageableWidth(double value) { imageableWidth = value; }
    public double getImageableHeight() { return imageableHeight; }
    public void setImageableHeight(double value) { imageableHeight = value; }
    public String getScaleMode() { return scaleMode; }
    public void setScaleMode(String value) { scaleMode = value; }
    public int getScalePercent() { return scalePercent; }
    /**
     * Setting a value also makes its mode the active one, so the order in which a panel calls
     * these three setters decides the mode.
     */
    public void setScalePercent(int value) { scalePercent = value; scaleKind = 0; }
    public int getPrimaryFitValue() { return primaryFitValue; }
    public void setPrimaryFitValue(int value) { primaryFitValue = value; scaleKind = 1; }
    public int getSecondaryFitValue() { return secondaryFitValue; }
    public void setSecondaryFitValue(int value) { secondaryFitValue = value; scaleKind = 2; }
    int getScaleKind() { return scaleKind; }
    public boolean isCentered() { return centered; }
    public void setCentered(boolean value) { centered = value; }
    public boolean isShrinkToFit() { return shrinkToFit; }
    public void setShrinkToFit(boolean value) { shrinkToFit = value; }
    public String getPaperTray() { return paperTray; }
    public void setPaperTray(String value) { paperTray = value; }
    public int getCopies() { return copies; }
    public void setCopies(int value) { copies = value; }
    public int getFirstPage() { return firstPage; }
    public void setFirstPage(int value) { firstPage = value; }
    public int getLastPage() { return lastPage; }
    public void setLastPage(int value) { lastPage = value; }

    /**
     * Builds the page format the settings describe: the paper and its imageable area, turned for landscape.
     */
    public PageFormat getPageFormat() {
        // A new Paper and PageFormat on every call, so changes a caller makes to the result do not
        // reach these settings.
        Paper paper = new Paper();
        paper.setSize(paperWidth, paperHeight);
        paper.setImageableArea(imageableX, imageableY, imageableWidth, imageableHeight);
        PageFormat format = new PageFormat();
        format.setPaper(paper);
        // Any value other than 1 gives portrait; in landscape, PageFormat reports the imageable
        // width and height turned relative to the paper.
        format.setOrientation(orientation == 1 ? PageFormat.LANDSCAPE : PageFormat.PORTRAIT);
        return format;
    }

    /**
     * Keeps the current page setup as the one printing uses.
     */
    public boolean save() {
        // Always returns true.
        savedFormat = getPageFormat();
        return true;
    }

    public PageFormat getSavedFormat() {
        return savedFormat == null ? getPageFormat() : savedFormat;
    }
}
