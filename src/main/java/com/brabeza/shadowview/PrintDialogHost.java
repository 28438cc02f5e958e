/*
 * Builds a modal dialog that pairs a setup panel with a page preview, and maps a view's whole
 * content onto a grid of printer pages. reload turns the shared PrintSettings and the content size
 * into a scale and a pagesWide by pagesHigh grid. print draws any one cell of that grid, and
 * printPages feeds a range of cells to a PrinterJob through a Book. The preview, navigation bar
 * and setup panel call back into this object for the page count, the current page and the
 * settings, so the layout must be computed before they read it; refreshAll is the path for
 * redrawing after a change.
 */
package com.brabeza.shadowview;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The print dialog of a view: page setup beside a preview of the pages. It lays the view out on pages
 * W wide by H high and prints them through java.awt.print.
 */
public class PrintDialogHost extends JDialog implements Printable {
    private final View view;
    private final PrintSettings settings;
    private PrintService printService = null;
    private PrintSetupPanel setupPanel = null;
    private PagePreview preview = null;
    /**
     * Zero-based page shown in the preview, kept between 0 and getPageCount()-1.
     */
    private int currentIndex = 0;
    private int pagesWide = 1;
    private int pagesHigh = 1;
    private double scale = 1.0;
    /**
     * Content size captured by the last reload; print and isLayoutChanged work from this, not from
     * the live size.
     */
    private Dimension layoutSize = null;

    public PrintDialogHost(View printedView) {
        super(SPVFrame.instance, true);
        view = printedView;
        settings = SPVFrame.getPrintSettings();
        // Runs before the preview and bars are created, so the scale and page counts already hold
        // computed values when those components first read them.
        reload();
        preview = new PagePreview(this);
        PageNavigationBar navigationBar = new PageNavigationBar(preview, new PageSelector(preview), this);
        preview.setNavigationBar(navigationBar);
        // Replaces the frame-wide clipboard helper with one bound to this dialog.
        SPVFrame.clipboard = new ClipboardHelper(this);
        setupPanel = new PrintSetupPanel(this);
        JPanel previewPanel = new JPanel(new BorderLayout());
        previewPanel.add(navigationBar, BorderLayout.NORTH);
        previewPanel.add(preview, BorderLayout.CENTER);
        getContentPane().add(setupPanel, BorderLayout.WEST);
        getContentPane().add(previewPanel, BorderLayout.CENTER);
        pack();
        setLocationRelativeTo(SPVFrame.instance);
        // the notice shown while the dialog was built goes once the dialog is up
        SPVFrame.infoDialog.dispose();
        // The dialog is modal, so this call blocks until the dialog closes and the constructor
        // returns only then.
        setVisible(true);
    }

    /** The component whose whole area is printed. */
    JComponent getContent() {
        JComponent component = view.getComponent();
        // For a scroll pane the viewport's view is taken, so the whole content prints rather than
        // only the part scrolled into sight.
        if (component instanceof JScrollPane && ((JScrollPane) component).getViewport().getView() instanceof JComponent) {
            component = (JComponent) ((JScrollPane) component).getViewport().getView();
        }
        return component;
    }

    private Dimension contentSize() {
        JComponent content = getContent();
        Dimension size = content.getSize();
        // A component not yet laid out reports zero size, so its preferred size is used instead.
        if (size.width <= 0 || size.height <= 0) {
            size = content.getPreferredSize();
        }
        // Each side is at least 1, so the divisions in reload never divide by zero.
        return new Dimension(Math.max(1, size.width), Math.max(1, size.height));
    }

    /** Lays the view out on pages again, after the settings or the view changed. */
    public void reload() {
        PageFormat format = settings.getPageFormat();
        double width = format.getImageableWidth();
        double height = format.getImageableHeight();
        layoutSize = contentSize();
        switch (settings.getScaleKind()) {
            case 1:
                // Fit to N pages wide: the scale makes the content span exactly N imageable
                // widths, e.g. width 468, N 2 and content 1872 wide give 0.5.
                scale = width * Math.max(1, settings.getPrimaryFitValue()) / layoutSize.width;
                break;
            case 2:
                // Fit to N pages high, the same rule applied to heights.
                scale = height * Math.max(1, settings.getSecondaryFitValue()) / layoutSize.height;
                break;
            default:
                // A percentage below 1 is taken as 1%, so the scale stays positive.
                scale = Math.max(1, settings.getScalePercent()) / 100.0;
                break;
        }
        // Shrink-to-fit caps the content at one page width and overrides any larger scale from the
        // modes above, including a fit to several pages wide.
        if (settings.isShrinkToFit() && layoutSize.width * scale > width) {
            scale = width / layoutSize.width;
        }
        // Pages per row, at least 1; the 1e-6 keeps an exact fit from rounding up through float
        // noise, so 936 wide on 468-wide pages gives 2, while 1000 wide gives 3.
        pagesWide = Math.max(1, (int) Math.ceil(layoutSize.width * scale / width - 1e-6));
        pagesHigh = Math.max(1, (int) Math.ceil(layoutSize.height * scale / height - 1e-6));
        // Only the upper bound can be passed when a relayout shrinks the grid; the page count is
        // at least 1, so the index stays non-negative.
        if (currentIndex >= getPageCount()) {
            currentIndex = getPageCount() - 1;
        }
    }

    /** Lays out again and redraws the preview and the setup summary. */
    void refreshAll() {
        reload();
        // preview and setupPanel stay null until the constructor builds them, so this can run
        // earlier without failing.
        if (preview != null) {
            preview.refresh();
        }
        if (setupPanel != null) {
            setupPanel.refreshSummary();
        }
    }

    boolean isLayoutChanged() {
        // True when the content has been resized since the last reload, meaning the page grid no
        // longer matches it.
        return !contentSize().equals(layoutSize);
    }

    public PrintSettings getSettings() {
        return settings;
    }

    public int getPageCount() {
        return pagesWide * pagesHigh;
    }

    public int getPagesWide() {
        return pagesWide;
    }

    public int getPagesHigh() {
        return pagesHigh;
    }

    public void setPrintService(PrintService service) {
        printService = service;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int index) {
        // Clamps to 0..getPageCount()-1, so the navigation methods below can step past either end
        // without leaving the range.
        currentIndex = Math.max(0, Math.min(index, getPageCount() - 1));
    }

    public void rewind() {
        setCurrentIndex(0);
    }

    public void previousPage() {
        setCurrentIndex(currentIndex - 1);
    }

    public void nextPage() {
        setCurrentIndex(currentIndex + 1);
    }

    public void goToPage(int index) {
        setCurrentIndex(index);
    }

    @Override
    public int print(Graphics graphics, PageFormat format, int pageIndex) {
        // PrinterJob stops asking for pages once NO_SUCH_PAGE comes back.
        if (pageIndex < 0 || pageIndex >= getPageCount()) {
            return NO_SUCH_PAGE;
        }
        double width = format.getImageableWidth();
        double height = format.getImageableHeight();
        double offsetX = 0;
        double offsetY = 0;
        if (settings.isCentered()) {
            // Centering shifts by half the slack between the page grid and the scaled content,
            // e.g. 2 pages of 468 and content 800 wide give 68; content larger than the grid gets
            // no shift.
            offsetX = Math.max(0, (width * pagesWide - layoutSize.width * scale) / 2);
            offsetY = Math.max(0, (height * pagesHigh - layoutSize.height * scale) / 2);
        }
        // Works on a copy so the transforms and clip below do not leak into the caller's Graphics;
        // the copy is disposed at the end.
        Graphics2D g2 = (Graphics2D) graphics.create();
        g2.translate(format.getImageableX(), format.getImageableY());
        // The clip is set before the page shift, so content belonging to neighbouring pages is cut
        // off.
        g2.clip(new Rectangle2D.Double(0, 0, width, height));
        // Row-major grid: the column is pageIndex % pagesWide and the row pageIndex / pagesWide;
        // with 3 wide, page 4 is column 1, row 1, so the content moves left one width and up one
        // height.
        g2.translate(offsetX - (pageIndex % pagesWide) * width, offsetY - (pageIndex / pagesWide) * height);
        g2.scale(scale, scale);
        getContent().printAll(g2);
        g2.dispose();
        return PAGE_EXISTS;
    }

    /**
     * Prints the chosen page range (0/0 means all pages) on the chosen printer.
     */
    public boolean printPages() {
        // Pushes the panel's current values into the settings before the layout is recomputed from
        // them.
        setupPanel.apply();
        reload();
        // The book carries the format kept by PrintSettings.save, or the current setup when
        // nothing was saved.
        PageFormat format = settings.getSavedFormat();
        // The 1-based settings become 0-based indexes clamped to the page count, and 0 means open
        // at that end; e.g. 5 pages, first 2 and last 9 give first 1 and last 4.
        final int first = settings.getFirstPage() > 0 ? Math.min(settings.getFirstPage(), getPageCount()) - 1 : 0;
        int last = settings.getLastPage() > 0 ? Math.min(settings.getLastPage(), getPageCount()) - 1 : getPageCount() - 1;
        Book book = new Book();
        // Book pages count from 0, so each is shifted by first; at least one page is appended, so
        // a first after last prints only page first.
        book.append((graphics, pageFormat, page) -> print(graphics, pageFormat, page + first), format,
                Math.max(1, last - first + 1));
        PrinterJob job = PrinterJob.getPrinterJob();
        try {
            // Without a chosen service the job keeps the printer PrinterJob.getPrinterJob picked.
            if (printService != null) {
                job.setPrintService(printService);
            }
            job.setPageable(book);
            job.setCopies(Math.max(1, settings.getCopies()));
            job.print();
            return true;
        } catch (PrinterException e) {
            // Failures are shown to the user and turned into false rather than thrown.
            JOptionPane.showMessageDialog(this, e.getMessage(), getTitle(), JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }
}
