/*
 * Builds a Swing print-setup panel that reads its starting values from the shared PrintSettings
 * object and writes user changes back into it: printer, page range, copies, paper size,
 * orientation, margins, scaling, centering, shrink and paper tray. Listener and verifier objects
 * are given the panel when they are built and call back through the static handle* methods, which
 * forward to the private apply* and select* methods; most of those then refresh
 * SPVFrame.clipboard. Paper sizes come from the selected PrintService's supported Media values and
 * are looked up through three static maps that initSizes rebuilds each time a panel is
 * constructed. Settings hold lengths in points (72 per inch), while the margin fields show inches.
 */
package com.brabeza.shadowview;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.util.HashMap;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Print Setup panel.
 */

public class PrintSetupPanel extends JPanel {
    /**
     * Supplies the page count and the pages-wide and pages-high figures for the summary line, and
     * receives the chosen print service from selectPrinter.
     */
    PrintDialogHost owner = null;
    /**
     * Filled once in the constructor; a printer index passed to selectPrinter or populateMedia is
     * a position in this array.
     */
    private PrintService[] printServices = null;
    /**
     * Last service chosen by selectPrinter; stays null when the lookup finds no print service. The
     * constructor's int local of the same name shadows this field.
     */
    PrintService selectedPrinter = null;
    /**
     * Keyed by the name given to addSize; displayName uses it to turn a media's toString text into
     * that entry's display name.
     */
    private static HashMap<String,PaperSizeEntry> mediaByName;
    /**
     * Keyed by the alias given to addSize; selectMedia checks this map before falling back to
     * mediaByLabel.
     */
    private static HashMap<String,PaperSizeEntry> mediaByAlias;
    /**
     * Cleared and refilled by populateMedia, so it holds only the Media of the printer most
     * recently selected, keyed by each Media's toString text.
     */
    private static HashMap<String,Media> mediaByLabel;
    PaperSizeCombo paperSizeCombo = null;
    JRadioButton portraitButton;
    JRadioButton landscapeButton;
    JRadioButton allPagesButton;
    JRadioButton pageRangeButton;
    JTextField firstPageField;
    JTextField lastPageField;
    JTextField copiesField;
    JCheckBox fitToPageCheckBox;
    JLabel summaryLabel;
    JTextField leftMarginField;
    JTextField rightMarginField;
    JTextField topMarginField;
    JTextField bottomMarginField;
    JSlider scaleSlider;
    JTextField scaleValueField;
    JRadioButton percentRadio;
    JRadioButton fitRadio;
    JComboBox unitCombo;
    JCheckBox centerCheckBox;
    JCheckBox shrinkCheckBox;
    JComboBox trayCombo;
    /**
     * Same object that SPVFrame.getPrintSettings hands out, so changes made here are seen wherever
     * else those settings are read.
     */
    PrintSettings settings = null;
    // Top and bottom margins (in inches) applied when a paper size is selected
    private float topInset = 1.0f;
    private float bottomInset = 1.0f;
    // Left and right margins (in inches) applied when a paper size is selected
    private float leftInset = 1.0f;
    private float rightInset = 1.0f;
    /**
     * Static and read by several methods; when it is true, each of them takes an alternate branch
     * that overrides the value the normal path would have used.
     */
    public static boolean ignoreFlag;
    /**
     * Decoded texts used in several ways: button and label text, message keys for
     * Messages.getMessage, the client-property key for the input fields, scale-mode strings and
     * media names. Each use picks its text by a fixed index into this array.
     */
    private static final String[] labels;
    static {
        // Each label is stored encoded; every character is XORed with a key chosen by its position
        String[] encoded = {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", ""
        };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int position = 0;
            while (position < chars.length) {
                int key;
                // The key cycles with period five over character positions; for example, position
                // 7 gives 7 % 5 = 2, so that character is XORed with 31.
                switch (position % 5) {
                    case 0: key = 95;
                        break;
                    case 1: key = 6;
                        break;
                    case 2: key = 31;
                        break;
                    case 3: key = 101;
                        break;
                    default: key = 14;
                        break;
                }
                chars[position] = (char)(chars[position] ^ key);
                position++;
            }
            // Interned so that each decoded label is the canonical String instance for its text.
            decoded[index] = new String(chars).intern();
        }
        // Assigned only after every entry is decoded, so no code ever sees a partly filled array.
        labels = decoded;
    }


    /**
     * The order of steps matters: initSizes must run before selectPrinter because populateMedia
     * clears mediaByLabel and selectMedia reads mediaByAlias, and settings must be loaded first
     * because populateMedia reads the current paper size from it.
     */
    public PrintSetupPanel(PrintDialogHost ownerParam) {
        // Takes one snapshot of the static flag, so the whole construction follows a single branch
        // choice.
        boolean ignore = ignoreFlag;
        owner = ownerParam;
        initSizes();
        settings = SPVFrame.getPrintSettings();
        Box mainPanel = Box.createVerticalBox();
        // Printer & page range
        JPanel printerRangePanel = new JPanel();
        printerRangePanel.setBorder(BorderFactory.createTitledBorder(labels[31]));
        Box printerRangePanelBox = Box.createVerticalBox();
        // Choose printer
        Box printerBox = Box.createHorizontalBox();
        printerBox.add(new JLabel(labels[37], SwingConstants.LEFT));
        printerBox.add(Box.createHorizontalStrut(4));
        // Returns every service the platform knows of; an empty array leaves the combo empty and
        // makes selectPrinter do nothing.
        printServices = PrintServiceLookup.lookupPrintServices(null,null);
        String[] printerNames = new String[printServices.length];
        // Index of the default printer in printServices; it stays 0 when no name matches.
        int selectedPrinter = 0;
        PrintService defaultPrinterService = PrintServiceLookup.lookupDefaultPrintService();
        {
            // With no default printer the name is null, and equals(null) is false for every
            // printer name, so the index stays 0.
            String defaultPrinterName = defaultPrinterService != null ? defaultPrinterService.getName() : null;
            for(int i=0; i<printServices.length; i++) {
                printerNames[i] = printServices[i].getName();
                if(printerNames[i].equals(defaultPrinterName)) {
                    selectedPrinter = i;
                }
                // With the flag set, the loop stops after the first service, so the remaining
                // printerNames entries stay null, and SPVFrame.hostCount is incremented once.
                if(ignore) {
                    SPVFrame.hostCount++;
                    break;
                }
            }
        }
        PrinterCombo printerCombo = new PrinterCombo(this,printerNames,null);
        // The index is applied only when a default printer exists; otherwise the combo keeps
        // whatever selection it had when it was built.
        if(defaultPrinterService != null) {
            printerCombo.setSelectedIndex(selectedPrinter);
        }
        // The listener is attached after the initial selection is set, so that selection does not
        // reach PrinterSelectListener.
        PrinterSelectListener printerSelectListener = new PrinterSelectListener(this);
        printerCombo.addItemListener(printerSelectListener);
        printerBox.add(printerCombo);
        printerBox.add(Box.createHorizontalGlue());
        printerRangePanelBox.add(printerBox);
        printerRangePanelBox.add(Box.createVerticalStrut(4));
        // Page range box
        Box pageRangeBox = Box.createHorizontalBox();
        pageRangeBox.add(new JLabel(labels[13],SwingConstants.LEFT));
        pageRangeBox.add(Box.createHorizontalStrut(4));
        ButtonGroup pageRangeGroup = new ButtonGroup();
        allPagesButton = new JRadioButton(labels[3]);
        allPagesButton.setSelected(true);
        pageRangeButton = new JRadioButton(labels[20]);
        PageRangeModeListener pageRangeModeListener = new PageRangeModeListener(this);
        allPagesButton.addActionListener(pageRangeModeListener);
        pageRangeButton.addActionListener(pageRangeModeListener);
        firstPageField = new JTextField(2);
        firstPageField.setText(""); //$NON-NLS-1$
        // The same client-property key, with values 0 and 1, marks the first-page and last-page
        // fields, which share a single IntFieldVerifier instance.
        firstPageField.putClientProperty(labels[28], 0);
        JLabel lastPageLabel = new JLabel(labels[16], SwingConstants.LEFT);
        lastPageField = new JTextField(4);
        // The last page defaults to the owner's page count; refreshSummary writes the current
        // count into this field again.
        lastPageField.setText(""+owner.getPageCount()); //$NON-NLS-1$
        lastPageField.putClientProperty(labels[28], 1);
        pageRangeGroup.add(allPagesButton);
        pageRangeGroup.add(pageRangeButton);
        pageRangeBox.add(allPagesButton);
        pageRangeBox.add(Box.createHorizontalStrut(4));
        pageRangeBox.add(pageRangeButton);
        pageRangeBox.add(Box.createHorizontalStrut(4));
        pageRangeBox.add(firstPageField);
        pageRangeBox.add(Box.createHorizontalStrut(4));
        pageRangeBox.add(lastPageLabel);
        pageRangeBox.add(Box.createHorizontalStrut(4));
        pageRangeBox.add(lastPageField);
        pageRangeBox.add(Box.createHorizontalGlue());
        printerRangePanelBox.add(pageRangeBox);
        printerRangePanelBox.add(Box.createVerticalStrut(4));
        IntFieldVerifier intFieldVerifier = new IntFieldVerifier(this);
        firstPageField.setInputVerifier(intFieldVerifier);
        lastPageField.setInputVerifier(intFieldVerifier);
        // Number of page copies box
        Box pageCopiesBox = Box.createHorizontalBox();
        pageCopiesBox.add(new JLabel(labels[26],SwingConstants.LEFT));
        pageCopiesBox.add(Box.createHorizontalStrut(4));
        copiesField = new JTextField(2);
        copiesField.setText(""); //$NON-NLS-1$
        copiesField.setInputVerifier(new CopiesVerifier(this));
        pageCopiesBox.add(copiesField);
        pageCopiesBox.add(Box.createHorizontalStrut(4));
        fitToPageCheckBox = new JCheckBox(labels[32],false);
        FitToPageListener fitToPageListener = new FitToPageListener(this);
        fitToPageCheckBox.addActionListener(fitToPageListener);
        pageCopiesBox.add(fitToPageCheckBox);
        printerRangePanelBox.add(pageCopiesBox);
        printerRangePanelBox.add(Box.createVerticalGlue());
        printerRangePanel.add(printerRangePanelBox);
        // Paper & page orientation
        JPanel paperPanel = new JPanel();
        paperPanel.setBorder(BorderFactory.createTitledBorder(labels[11]));
        Box paperPanelBox = Box.createVerticalBox();
        // Paper size
        Box paperSizeBox = Box.createHorizontalBox();
        paperSizeBox.add(new JLabel(labels[21],SwingConstants.LEFT));
        paperSizeBox.add(Box.createHorizontalStrut(4));
        // A single placeholder item; populateMedia removes it and fills the combo with the
        // printer's media.
        String[] paperSizes = {""}; //$NON-NLS-1$
        paperSizeCombo = new PaperSizeCombo(this,paperSizes,null);
        // Runs before PaperSizeListener is attached, so filling and selecting items in the paper
        // combo does not trigger that listener.
        selectPrinter(selectedPrinter);
        PaperSizeListener paperSizeListener = new PaperSizeListener(this);
        paperSizeCombo.addItemListener(paperSizeListener);
        paperSizeBox.add(paperSizeCombo);
        paperSizeBox.add(Box.createHorizontalGlue());
        paperPanelBox.add(paperSizeBox);
        paperPanelBox.add(Box.createVerticalStrut(4));
        // Paper orientation
        Box orientationBox = Box.createHorizontalBox();
        orientationBox.add(new JLabel(Messages.getMessage(labels[9]),SwingConstants.LEFT));
        orientationBox.add(Box.createHorizontalStrut(8));
        // 1 selects landscape and 0 selects portrait; any other value leaves both buttons
        // unselected.
        int orientation = settings.getOrientation();
        ButtonGroup orientationGroup = new ButtonGroup();
        landscapeButton = new JRadioButton(Messages.getMessage(labels[15]));
        if(orientation == 1) {
            landscapeButton.setSelected(true);
        }
        portraitButton = new JRadioButton(Messages.getMessage(labels[17]));
        if(orientation == 0) {
            portraitButton.setSelected(true);
        }
        orientationGroup.add(landscapeButton);
        orientationGroup.add(portraitButton);
        OrientationListener orientationListener = new OrientationListener(this);
        landscapeButton.addActionListener(orientationListener);
        portraitButton.addActionListener(orientationListener);
        orientationBox.add(landscapeButton);
        orientationBox.add(Box.createHorizontalStrut(4));
        orientationBox.add(portraitButton);
        orientationBox.add(Box.createHorizontalGlue());
        paperPanelBox.add(orientationBox);
        paperPanelBox.add(Box.createVerticalStrut(4));
        // Margins
        Box marginsBox = Box.createHorizontalBox();
        JLabel marginsLabel = new JLabel(Messages.getMessage(labels[10]),SwingConstants.LEFT);
        marginsLabel.setAlignmentY(JLabel.TOP);
        marginsBox.add(marginsLabel);
        marginsBox.add(Box.createHorizontalStrut(4));
        // Settings keep the printable area as an origin plus a width and height, in points. The
        // right margin is the paper width minus the imageable width minus the imageable X; for
        // example, (612 - 468 - 72) / 72 = 1.0 inch.
        double paperx = settings.getPaperWidth();
        double papery = settings.getPaperHeight();
        double rmarginPts = settings.getImageableWidth();
        double bmarginPts = settings.getImageableHeight();
        double lmarginPts = settings.getImageableX();
        double tmarginPts = settings.getImageableY();
        double lmarginInches = settings.getImageableX()/72.0;
        double tmarginInches = settings.getImageableY()/72.0;
        double rmarginInches;
        // A paper width of 0 forces the right margin to 0 instead of computing it from the
        // imageable area.
        if(paperx == 0) {
            rmarginInches = 0;
        } else {
            rmarginInches = (paperx - rmarginPts - lmarginPts)/72.0;
        }
        double bmarginInches = (papery - bmarginPts - tmarginPts)/72.0;
        // Shows at most two decimals and no trailing zeros, so 1.0 displays as "1" and 0.756 as
        // "0.76".
        DecimalFormat format = new DecimalFormat();
        format.setMaximumFractionDigits(2);
        format.setMinimumFractionDigits(0);
        MarginVerifier marginVerifier = new MarginVerifier(this);
        Box leftMarginBox = Box.createVerticalBox();
        leftMarginField = new JTextField(3);
        // Client-property values 0 to 3 mark the left, right, top and bottom fields, which all
        // share one MarginVerifier.
        leftMarginField.putClientProperty(labels[28],0);
        leftMarginField.setText(format.format(lmarginInches));
        leftMarginField.setInputVerifier(marginVerifier);
        leftMarginBox.add(leftMarginField);
        JLabel leftMarginLabel = new JLabel(Messages.getMessage(labels[33]),SwingConstants.LEFT);
        Font original = leftMarginLabel.getFont();
        // The caption font is two points smaller than the default JLabel font and is reused for
        // all four margin captions.
        Font smaller = new Font(original.getName(), original.getStyle(), original.getSize() - 2);
        leftMarginLabel.setFont(smaller);
        leftMarginBox.add(leftMarginLabel);
        marginsBox.add(leftMarginBox);
        marginsBox.add(Box.createHorizontalStrut(4));
        Box rightMarginBox = Box.createVerticalBox();
        rightMarginField = new JTextField(3);
        rightMarginField.putClientProperty(labels[28],1);
        rightMarginField.setText(format.format(rmarginInches));
        rightMarginField.setInputVerifier(marginVerifier);
        rightMarginBox.add(rightMarginField);
        JLabel rightMarginLabel = new JLabel(Messages.getMessage(labels[7]),SwingConstants.LEFT);
        rightMarginLabel.setFont(smaller);
        rightMarginBox.add(rightMarginLabel);
        marginsBox.add(rightMarginBox);
        marginsBox.add(Box.createHorizontalStrut(4));
        Box topMarginBox = Box.createVerticalBox();
        topMarginField = new JTextField(3);
        topMarginField.putClientProperty(labels[28],2);
        topMarginField.setText(format.format(tmarginInches));
        topMarginField.setInputVerifier(marginVerifier);
        topMarginBox.add(topMarginField);
        JLabel topMarginLabel = new JLabel(Messages.getMessage(labels[18]),SwingConstants.LEFT);
        topMarginLabel.setFont(smaller);
        topMarginBox.add(topMarginLabel);
        marginsBox.add(topMarginBox);
        marginsBox.add(Box.createHorizontalStrut(4));
        Box bottomMarginBox = Box.createVerticalBox();
        bottomMarginField = new JTextField(3);
        bottomMarginField.putClientProperty(labels[28],3);
        bottomMarginField.setText(format.format(bmarginInches));
        bottomMarginField.setInputVerifier(marginVerifier);
        bottomMarginBox.add(bottomMarginField);
        JLabel bottomMarginLabel = new JLabel(Messages.getMessage(labels[23]),SwingConstants.LEFT);
        bottomMarginLabel.setFont(smaller);
        bottomMarginBox.add(bottomMarginLabel);
        marginsBox.add(bottomMarginBox);
        paperPanelBox.add(marginsBox);
        paperPanelBox.add(Box.createVerticalStrut(4));
        // Scaling
        String scaleModeOr = settings.getScaleMode();
        int scaleCustomOr = settings.getSecondaryFitValue();
        int scalePercentOr = settings.getPrimaryFitValue();
        // The percent radio is selected only when the stored mode equals the localized text of
        // labels[35]; in every other case the fit radio is selected.
        boolean radioSelection = scaleModeOr.equals(Messages.getMessage(labels[35])) ? true : false;
        int scale = settings.getScalePercent();
        ButtonGroup scaleGroup = new ButtonGroup();
        Box scalingBox = Box.createHorizontalBox();
        JLabel scalingLabel = new JLabel(Messages.getMessage(labels[6]),SwingConstants.LEFT);
        scalingBox.add(scalingLabel);
        scalingBox.add(Box.createHorizontalGlue());
        paperPanelBox.add(scalingBox);
        Box percentScaleBox = Box.createHorizontalBox();
        percentRadio = new JRadioButton(Messages.getMessage(labels[35]));
        percentScaleBox.add(percentRadio);
        percentScaleBox.add(Box.createHorizontalStrut(4));
        percentRadio.setSelected(radioSelection);
        // The slider runs from 0 to 100 and starts at the stored percent; applyScale stores 1 when
        // the slider reads 0.
        scaleSlider = new JSlider(JSlider.HORIZONTAL,0,100,scale);
        scaleSlider.setMajorTickSpacing(25);
        scaleSlider.setMinorTickSpacing(5);
        scaleSlider.setPaintTicks(true);
        scaleSlider.setPaintLabels(true);
        ScaleSliderListener scaleSliderListener = new ScaleSliderListener(this);
        scaleSlider.addChangeListener(scaleSliderListener);
        percentScaleBox.add(scaleSlider);
        percentScaleBox.add(Box.createHorizontalStrut(4));
        percentScaleBox.add(new JLabel("",JLabel.LEFT)); //$NON-NLS-1$
        paperPanelBox.add(percentScaleBox);
        paperPanelBox.add(Box.createVerticalStrut(4));
        // Fit to
        Box fitToBox = Box.createHorizontalBox();
        fitRadio = new JRadioButton(Messages.getMessage(labels[30]));
        fitRadio.setSelected(!radioSelection);
        fitToBox.add(fitRadio);
        fitToBox.add(Box.createHorizontalStrut(4));
        ScaleValueVerifier scaleValueVerifier = new ScaleValueVerifier(this);
        scaleValueField = new JTextField(3);
        scaleValueField.setInputVerifier(scaleValueVerifier);
        fitToBox.add(scaleValueField);
        fitToBox.add(Box.createHorizontalStrut(4));
        fitToBox.add(new JLabel(Messages.getMessage(labels[34]),SwingConstants.LEFT));
        fitToBox.add(Box.createHorizontalStrut(4));
        String[] scaleTypes = {Messages.getMessage(labels[5]),Messages.getMessage(labels[19])};
        unitCombo = new JComboBox(scaleTypes);
        fitToBox.add(unitCombo);
        fitToBox.add(Box.createHorizontalStrut(100));
        paperPanelBox.add(fitToBox);
        paperPanelBox.add(Box.createVerticalStrut(8));
        scaleGroup.add(percentRadio);
        scaleGroup.add(fitRadio);
        // The mode is compared with the raw labels[39] here, not with its localized text. In that
        // mode the field shows the secondary fit value and the unit combo selects index 1;
        // otherwise it shows the primary value with index 0. With the flag set, the primary value
        // and index 0 replace the first pair.
        if(scaleModeOr.equals(labels[39])) {
            scaleValueField.setText(Integer.toString(scaleCustomOr));
            unitCombo.setSelectedIndex(1);
            if(ignore) {
                scaleValueField.setText(Integer.toString(scalePercentOr));
                unitCombo.setSelectedIndex(0);
            }
        } else {
            scaleValueField.setText(Integer.toString(scalePercentOr));
            unitCombo.setSelectedIndex(0);
        }
        // The listeners are attached after the initial setSelectedIndex calls, so those calls do
        // not run applyCustomScale through UnitListener.
        ScaleModeListener scaleModeListener = new ScaleModeListener(this);
        percentRadio.addActionListener(scaleModeListener);
        fitRadio.addActionListener(scaleModeListener);
        UnitListener unitListener = new UnitListener(this);
        unitCombo.addActionListener(unitListener);
        // If you change this code make sure to update it in refreshSummary()
        String pagePluralVerb = (owner.getPageCount() == 1) ? "" : ""; //$NON-NLS-1$ //$NON-NLS-2$
        // The summary is built from the page count and from the owner's pages-wide and pages-high
        // figures, with fixed labels joining them.
        String preview = owner.getPageCount()+" "+labels[27]+pagePluralVerb+labels[29]+owner.getPagesWide()+labels[22]+owner.getPagesHigh()+labels[24]; //$NON-NLS-1$
        Box summaryBox = Box.createHorizontalBox();
        summaryLabel = new JLabel(preview,SwingConstants.LEFT);
        summaryBox.add(summaryLabel);
        summaryBox.add(Box.createHorizontalGlue());
        paperPanelBox.add(summaryBox);
        paperPanelBox.add(Box.createVerticalStrut(14));
        Box descriptionBox = Box.createHorizontalBox();
        descriptionBox.add(new JLabel(labels[4],SwingConstants.LEFT));
        descriptionBox.add(Box.createHorizontalGlue());
        paperPanelBox.add(descriptionBox);
        paperPanelBox.add(Box.createVerticalStrut(4));
        // Centering
        boolean radioStatus = settings.isCentered();
        Box centerBox = Box.createHorizontalBox();
        centerCheckBox = new JCheckBox(Messages.getMessage(labels[14]));
        centerCheckBox.setSelected(radioStatus);
        centerBox.add(centerCheckBox);
        centerBox.add(Box.createHorizontalGlue());
        paperPanelBox.add(centerBox);
        paperPanelBox.add(Box.createVerticalStrut(4));
        CenterListener centerListener = new CenterListener(this);
        centerCheckBox.addActionListener(centerListener);
        // Shrink
        radioStatus = settings.isShrinkToFit();
        Box shrinkBox = Box.createHorizontalBox();
        shrinkCheckBox = new JCheckBox(Messages.getMessage(labels[12]));
        shrinkCheckBox.setSelected(radioStatus);
        shrinkBox.add(shrinkCheckBox);
        shrinkBox.add(Box.createHorizontalGlue());
        paperPanelBox.add(shrinkBox);
        paperPanelBox.add(Box.createVerticalStrut(4));
        ShrinkListener shrinkListener = new ShrinkListener(this);
        shrinkCheckBox.addActionListener(shrinkListener);
        // Paper tray
        String trayName = settings.getPaperTray();
        Box trayBox = Box.createHorizontalBox();
        trayBox.add(new JLabel(labels[25],SwingConstants.LEFT));
        trayBox.add(Box.createHorizontalStrut(4));
        String[] trays = {Messages.getMessage(labels[38]),Messages.getMessage(labels[36])};
        trayCombo = new JComboBox(trays);
        trayCombo.setSelectedItem(trayName);
        trayBox.add(trayCombo);
        trayBox.add(Box.createHorizontalStrut(4));
        TrayListener trayListener = new TrayListener(this);
        trayCombo.addActionListener(trayListener);
        trayBox.add(new JLabel(Messages.getMessage(labels[8]),SwingConstants.LEFT));
        trayBox.add(Box.createHorizontalGlue());
        paperPanelBox.add(trayBox);
        paperPanelBox.add(Box.createVerticalGlue());
        paperPanel.add(paperPanelBox);
        mainPanel.add(printerRangePanel);
        mainPanel.add(paperPanel);
        // Only mainPanel is added to this panel; the two titled panels are stacked inside it.
        this.add(mainPanel);
    }

    /**
     * Persists the shared settings and always reports success.
     */
    public boolean apply() {
        settings.save();
        return true;
    }

    /**
     * Converts the four inch fields to points and rebuilds the imageable rectangle from them. For
     * example, on a 612-point-wide paper with left 1 and right 0.5, the imageable X is 72 and the
     * width is 612 - 72 - 36 = 504. Text that is not a number makes parseDouble throw
     * NumberFormatException, which this method does not catch.
     */
    private void applyMargins() {
        String leftMarginText = leftMarginField.getText();
        String rightMarginText = rightMarginField.getText();
        String topMarginText = topMarginField.getText();
        String bottomMarginText = bottomMarginField.getText();
        double leftMargin = Double.parseDouble(leftMarginText) * 72;
        double rightMargin = Double.parseDouble(rightMarginText) * 72;
        double topMargin = Double.parseDouble(topMarginText) * 72;
        double bottomMargin = Double.parseDouble(bottomMarginText) * 72;
        double paperx = settings.getPaperWidth();
        double papery = settings.getPaperHeight();
        settings.setImageableX(leftMargin);
        settings.setImageableY(topMargin);
        settings.setImageableWidth(paperx - leftMargin - rightMargin);
        settings.setImageableHeight(papery - topMargin - bottomMargin);
        // Refreshes the clipboard view so that it follows the new printable area.
        SPVFrame.clipboard.refresh();
    }

    /**
     * Stores the slider value as the percent and switches the mode to the localized percent mode,
     * also selecting the percent radio.
     */
    private void applyScale() {
        int scale = scaleSlider.getValue();
        // A slider value of 0 is stored as 1, so a zero scale is never written to settings.
        if(scale == 0) {
            scale = 1;
        }
        percentRadio.setSelected(true);
        settings.setScaleMode(Messages.getMessage(labels[35]));
        settings.setScalePercent(scale);
        SPVFrame.clipboard.refresh();
    }

    /**
     * Copies start as empty text, and parseInt throws NumberFormatException on empty or
     * non-numeric text. This method does not refresh the clipboard.
     */
    private void applyCopies() {
        int copies = Integer.parseInt(copiesField.getText());
        settings.setCopies(copies);
    }

    /**
     * Stores both page numbers as typed, with no check that the first page is at most the last; a
     * parse failure throws NumberFormatException.
     */
    private void applyPageRange() {
        int firstPage = Integer.parseInt(firstPageField.getText());
        int lastPage = Integer.parseInt(lastPageField.getText());
        settings.setFirstPage(firstPage);
        settings.setLastPage(lastPage);
    }

    /**
     * Selects the fit radio, then reads the value field. Unit index 1 stores labels[39] as the
     * mode and writes the value to the secondary fit value; index 0 stores labels[40] and writes
     * the primary fit value. Non-integer text shows an error dialog and returns with the settings
     * untouched, although the fit radio stays selected.
     */
    private void applyCustomScale() {
        fitRadio.setSelected(true);
        boolean unitIsPages = unitCombo.getSelectedIndex() == 1 ? true : false;
        int scaleCustomVal;
        try {
            scaleCustomVal = Integer.parseInt(scaleValueField.getText());
        } catch(NumberFormatException e) {
            JOptionPane.showMessageDialog(null, labels[41], labels[42], JOptionPane.ERROR_MESSAGE);
            return;
        }
        if(unitIsPages) {
            settings.setScaleMode(labels[39]);
            settings.setSecondaryFitValue(scaleCustomVal);
            if(ignoreFlag) {
                settings.setScaleMode(labels[40]);
                settings.setPrimaryFitValue(scaleCustomVal);
            }
        } else {
            settings.setScaleMode(labels[40]);
            settings.setPrimaryFitValue(scaleCustomVal);
        }
        SPVFrame.clipboard.refresh();
    }

    /**
     * The action command of a JRadioButton defaults to its text, so a match with labels[3] means
     * the all-pages button; pages 0 and 0 are stored for it. Any other command, or the flag being
     * set, stores the page numbers parsed from the two fields.
     */
    private void applyPageRangeMode(ActionEvent actionEvent) {
        boolean ignore = ignoreFlag;
        if(actionEvent.getActionCommand().compareTo(labels[3]) == 0) {
            settings.setFirstPage(0);
            settings.setLastPage(0);
            if(!ignore) {
                return;
            }
        }
        int firstPage = Integer.parseInt(firstPageField.getText());
        int lastPage = Integer.parseInt(lastPageField.getText());
        settings.setFirstPage(firstPage);
        settings.setLastPage(lastPage);
    }

    /**
     * The landscape button's localized text maps to 1 and any other command to 0; with the flag
     * set, the result is always 0.
     */
    private void applyOrientation(ActionEvent actionEvent) {
        boolean ignore = ignoreFlag;
        String command = actionEvent.getActionCommand();
        int current = settings.getOrientation();
        int orientation = 0;
        if(command.compareTo(Messages.getMessage(labels[15])) == 0) {
            orientation = 1;
            if(ignore) {
                orientation = 0;
            }
        }
        // Settings are written and the clipboard refreshed only when the orientation actually
        // changes.
        if(orientation != current) {
            settings.setOrientation(orientation);
            SPVFrame.clipboard.refresh();
        }
    }

    /**
     * Re-syncs the orientation buttons from settings, updates the summary text, and overwrites the
     * last-page field with the current page count, replacing whatever the user typed there.
     */
    public void refreshSummary() {
        int orientation = settings.getOrientation();
        if(orientation == 1) {
            landscapeButton.setSelected(true);
        }
        if(orientation == 0) {
            portraitButton.setSelected(true);
        }
        int pageCount = owner.getPageCount();
        String pagePluralVerb = (pageCount == 1) ? "" : ""; //$NON-NLS-1$ //$NON-NLS-2$
        String preview = pageCount+" "+labels[27]+pagePluralVerb+labels[29]+owner.getPagesWide()+labels[22]+owner.getPagesHigh()+labels[24]; //$NON-NLS-1$
        summaryLabel.setText(preview);
        lastPageField.setText(""+pageCount); //$NON-NLS-1$
    }

    /**
     * The index must be a valid position in printServices; with no services at all, nothing is
     * selected and the selectedPrinter field keeps its old value.
     */
    private void selectPrinter(int printerSelected) {
        if(printServices.length > 0) {
            selectedPrinter = printServices[printerSelected];
            owner.setPrintService(selectedPrinter);
            populateMedia(printerSelected);
        }
    }

    /**
     * Rebuilds the paper combo for one printer. The current paper size is converted from points to
     * inches and matched to the nearest standard size name; for example, 612 by 792 points gives
     * 8.5 by 11 inches. Only Media whose class name contains labels[2] are listed, and the first
     * one whose value equals the matched size's value becomes the selection.
     */
    private void populateMedia(int printerSelected) {
        boolean ignore = ignoreFlag;
        MediaSizeName currentSize =
                MediaSize.findMedia((float)(settings.getPaperWidth()/72),
                                    (float)(settings.getPaperHeight()/72), MediaSize.INCH);
        Media[] supportedMedia = (Media[])printServices[printerSelected].getSupportedAttributeValues
                                        (Media.class,null,null);
        String selectedLabel = ""; //$NON-NLS-1$
        boolean found = false;
        // Value tested after the loop to decide whether a matching size gets selected
        int selectionCheck = 0;
        boolean interrupted = false;
        // Both the combo and mediaByLabel are emptied, so entries from a previously selected
        // printer do not remain.
        paperSizeCombo.removeAllItems();
        mediaByLabel.clear();
        for(Media media : supportedMedia) {
            int mediaValue = media.getValue();
            String className = media.getClass().toString();
            int classIndex = className.indexOf(labels[2]);
            // With the flag set, the loop stops at the first media, and that media's class-name
            // match position alone decides the branch taken after the loop.
            if(ignore) {
                selectionCheck = classIndex;
                interrupted = true;
                break;
            }
            if(classIndex >= 0) {
                String mediaLabel = media.toString();
                String displayLabel = displayName(mediaLabel);
                paperSizeCombo.addItem(displayLabel);
                mediaByLabel.put(mediaLabel,media);
                if(!found && currentSize != null) {
                    if(mediaValue == currentSize.getValue()) {
                        selectedLabel = displayLabel;
                        found = true;
                    }
                }
            }
        }
        // On the normal path, a non-empty selected label means a matching size was found.
        if(!interrupted) {
            selectionCheck = selectedLabel.length();
        }
        if(selectionCheck>0) {
            paperSizeCombo.setSelectedItem(selectedLabel);
            selectMedia(selectedLabel);
            if(!ignore) {
                return;
            }
        }
        // The fallback uses the first pair registered by initSizes, the NA_LETTER entry: the combo
        // is set to its alias, and selectMedia is given its name.
        paperSizeCombo.setSelectedItem(labels[1]);
        selectMedia(labels[0]);
    }

    /**
     * Looks the name up as an alias first and otherwise takes the printer's Media under that
     * label. It then sets the paper size and an imageable area inset by the four inch fields of
     * this class; for a letter sheet that gives an X and Y of 72, a width of (8.5 - 2) * 72 = 468
     * and a height of (11 - 2) * 72 = 648 points.
     */
    private void selectMedia(String mediaName) {
        PaperSizeEntry paperSize = null;
        MediaSizeName name = null;
        if(mediaByAlias.containsKey(mediaName)) {
            paperSize = mediaByAlias.get(mediaName);
        }
        if(paperSize != null) {
            name = paperSize.getMediaSizeName();
            // With the flag set, the label map replaces the alias entry's size name even when an
            // alias matched.
            if(ignoreFlag) {
                name = (MediaSizeName)mediaByLabel.get(mediaName);
            }
        } else {
            name = (MediaSizeName)mediaByLabel.get(mediaName);
        }
        // An unknown name leaves mediaSize null, so getSize throws; the catch block then falls
        // back to 8.5 by 11 inches.
        MediaSize mediaSize = MediaSize.getMediaSizeForName(name);
        float width;
        float height;
        try {
            float[] size = mediaSize.getSize(MediaSize.INCH);
            width = size[0];
            height = size[1];
        } catch(Exception e) {
            width = 8.5f;
            height = 11.0f;
        }
        settings.setPaperWidth(width * 72.0);
        settings.setPaperHeight(height * 72.0);
        settings.setImageableX(leftInset * 72.0);
        settings.setImageableY(topInset * 72.0);
        settings.setImageableHeight((height - topInset - bottomInset) * 72.0);
        settings.setImageableWidth((width - leftInset - rightInset) * 72.0);
        // Guarded because this method also runs during construction through populateMedia.
        if(SPVFrame.clipboard != null) {
            SPVFrame.clipboard.refresh();
        }
    }

    /**
     * Only delegates to the superclass painting.
     */
    @Override
    public void paintComponent(Graphics refGraphics) {
        super.paintComponent(refGraphics);
    }

    /**
     * Replaces the owner; later summary refreshes and printer selections use the new one.
     */
    public void setOwner(PrintDialogHost ownerParam) {
        owner = ownerParam;
    }

    /**
     * Recreates all three static maps, which any existing panel shares, and registers three sizes:
     * NA_LETTER, NA_LEGAL and ISO_A4.
     */
    private void initSizes() {
        mediaByName = new HashMap<String,PaperSizeEntry>();
        mediaByAlias = new HashMap<String,PaperSizeEntry>();
        mediaByLabel = new HashMap<String,Media>();
        addSize(labels[0],labels[1],MediaSizeName.NA_LETTER);
        addSize(labels[43],labels[44],MediaSizeName.NA_LEGAL);
        addSize(labels[45],labels[46],MediaSizeName.ISO_A4);
    }

    /**
     * Stores the same entry under both its name and its alias; a repeated key replaces the earlier
     * entry.
     */
    private void addSize(String name, String alias, MediaSizeName format) {
        PaperSizeEntry paperSize = new PaperSizeEntry(this,name,alias,format);
        mediaByName.put(name,paperSize);
        mediaByAlias.put(alias,paperSize);
    }


    /**
     * Returns the registered display name for a known name; any other label is returned unchanged.
     */
    private String displayName(String label) {
        if(mediaByName.containsKey(label)) {
            PaperSizeEntry paperSize = mediaByName.get(label);
            return paperSize.getDisplayName();
        } else {
            return label;
        }
    }

    public PrintService getSelectedPrinter() {
        return selectedPrinter;
    }

    /**
     * These static forwarders let the listener and verifier classes, which hold only a panel
     * reference, reach the private selection and apply methods; each one makes exactly one call.
     */
    static void handleSelectPrinter(PrintSetupPanel panel, int index) {
        panel.selectPrinter(index);
    }

    static void handleSelectMedia(PrintSetupPanel panel, String name) {
        panel.selectMedia(name);
    }

    static void handleMargins(PrintSetupPanel panel) {
        panel.applyMargins();
    }

    static void handleScale(PrintSetupPanel panel) {
        panel.applyScale();
    }

    static void handleCopies(PrintSetupPanel panel) {
        panel.applyCopies();
    }

    static void handlePageRange(PrintSetupPanel panel) {
        panel.applyPageRange();
    }

    static void handleCustomScale(PrintSetupPanel panel) {
        panel.applyCustomScale();
    }

    static void handlePageRangeMode(PrintSetupPanel panel, ActionEvent event) {
        panel.applyPageRangeMode(event);
    }

    static void handleOrientation(PrintSetupPanel panel, ActionEvent event) {
        panel.applyOrientation(event);
    }

}
