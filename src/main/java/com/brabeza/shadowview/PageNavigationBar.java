/*
 * A fixed 400x48 control bar for a page preview. It holds a mode combo, current and total page
 * labels, previous, next, first and last buttons, and print and close buttons. Each listener
 * forwards to a static handle method, which calls a private move on the shared PrintDialogHost and
 * then refreshes the PagePreview. updateButtons reads the combo, the current index and the page
 * count to enable or disable navigation, then rewrites both page labels and relayouts. The mode
 * combo is tied to the static PageSelector.mode and to the PageSelector passed in.
 */
package com.brabeza.shadowview;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class PageNavigationBar extends JPanel {

    public PageNavigationBar(PagePreview controller, PageSelector sel, PrintDialogHost model) {
        boolean show = PrintSetupPanel.ignoreFlag;
        host = controller;
        // pageModel must be set before getCurrentIndex is used for the page number label further
        // down.
        pageModel = model;
        settings = SPVFrame.getPrintSettings();
        pageSelector = sel;
        this.setLayout(new BorderLayout());

        Box box = Box.createHorizontalBox();

        JLabel label = new JLabel(labels[2], SwingConstants.LEFT);
        box.add(label);
        box.add(Box.createHorizontalStrut(4));
        pageCombo = new JComboBox(new String[]{
                labels[7],
                labels[10],
                labels[0]});
        // The selection is set before the ModeListener is added, so the initial value does not
        // trigger onPageChanged.
        pageCombo.setSelectedIndex(PageSelector.mode);
        pageCombo.setMaximumSize(new Dimension(140, 24));
        box.add(pageCombo);
        box.add(Box.createHorizontalStrut(17));

        ModeListener addComboListener = new ModeListener(this);
        pageCombo.addActionListener(addComboListener);

        label = new JLabel(labels[4], SwingConstants.LEFT);
        box.add(label);
        box.add(Box.createHorizontalStrut(7));
        // The model index is zero-based, so index 0 is shown as page 1.
        pageNumberLabel = new JLabel("" + (getCurrentIndex() + 1), SwingConstants.LEFT);
        box.add(pageNumberLabel);
        box.add(Box.createHorizontalStrut(7));
        label = new JLabel(labels[9], SwingConstants.LEFT);
        box.add(label);
        box.add(Box.createHorizontalStrut(7));
        pageCountLabel = new JLabel("" + model.getPageCount(), SwingConstants.LEFT);
        box.add(pageCountLabel);
        box.add(Box.createHorizontalStrut(17));

        // The previous and next buttons are created with empty text.
        previousPageButton = new JButton("");
        previousPageButton.addActionListener(new PreviousPageListener(this));
        box.add(previousPageButton);
        box.add(Box.createHorizontalStrut(7));

        nextPageButton = new JButton("");
        nextPageButton.addActionListener(new NextPageListener(this));
        box.add(nextPageButton);
        box.add(Box.createHorizontalStrut(7));

        firstButton = new JButton(labels[3]);
        firstButton.addActionListener(new FirstListener(this));
        box.add(firstButton);
        box.add(Box.createHorizontalStrut(7));

        lastButton = new JButton(labels[1]);
        lastButton.addActionListener(new LastListener(this));
        box.add(lastButton);
        box.add(Box.createHorizontalStrut(7));

        // The print and close texts go through the Messages lookup, while the other labels are
        // used as they stand.
        printButton = new JButton(Messages.getMessage(labels[5]));
        printButton.addActionListener(new PrintPagesListener(this));
        box.add(printButton);
        box.add(Box.createHorizontalStrut(7));

        closeButton = new JButton(Messages.getMessage(labels[8]));
        closeButton.addActionListener(new CloseListener(this));
        box.add(closeButton);
        box.add(Box.createHorizontalStrut(37));

        add(box, BorderLayout.CENTER);

        // Runs last because it touches every button and both page labels created above.
        updateButtons();

        if (SPVFrame.hostCount != 0) {
            PrintSetupPanel.ignoreFlag = !show;
        }
    }

    PrintDialogHost pageModel = null;
    JButton nextPageButton = null;
    JButton previousPageButton = null;
    JButton firstButton = null;
    JButton lastButton = null;

    JButton previousButton = null;
    JButton nextButton = null;
    JButton printButton = null;
    JButton closeButton = null;
    JLabel pageNumberLabel = null;
    JLabel pageCountLabel = null;

    PagePreview host = null;
    PageSelector pageSelector = null;
    PrintSettings settings = null;
    JComboBox pageCombo;

    /**
     * Rewinds the model before refreshing the preview so the preview shows the first page.
     */
    private void moveFirst() {
        pageModel.rewind();
        host.refresh();
    }

    private void reloadIfChanged() {
        // Reloads only when the preview reports a modification, and rewinds to the first page
        // before the reload.
        if (host.isModified()) {
            moveFirst();
            pageModel.reload();
        }
    }
    
    @Override
    public Dimension getPreferredSize() {
        return new Dimension(400, 48);
    }

    @Override
    public Dimension getMaximumSize() {
        return new Dimension(400, 48);
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
    }

    public void updateButtons() {
    	boolean show = PrintSetupPanel.ignoreFlag;
		
        // Writes the current index back before reading it, so any side effect of the model's
        // setter happens first.
        reapplyCurrent();

        int currentIdx = getCurrentIndex();
        int total = pageModel.getPageCount();
        boolean moreThanOne = total > 1;

        update: {
            // The third combo entry (labels[0]) disables all four navigation buttons. On the first
            // page, first and previous are off, and last and next are on only when there is more
            // than one page. On the last page it is the other way round. Any other page enables
            // all four. For example, total 1 at index 0 turns all four off, and total 5 at index 4
            // leaves only first and previous on.
            if (((String) pageCombo.getSelectedItem()).equals(labels[0])) {
                firstButton.setEnabled(false);
                lastButton.setEnabled(false);
                nextPageButton.setEnabled(false);
                previousPageButton.setEnabled(false);
                if (!show) {
                	break update;
                }
            }

            if (currentIdx == 0 ) {
                firstButton.setEnabled(false);
                lastButton.setEnabled(moreThanOne);
                nextPageButton.setEnabled(moreThanOne);
                previousPageButton.setEnabled(false);
                if (!show) {
                	break update;
                }
            }

            if (currentIdx == total - 1) {
                firstButton.setEnabled(moreThanOne);
                lastButton.setEnabled(false);
                nextPageButton.setEnabled(false);
                previousPageButton.setEnabled(moreThanOne);
                if (!show) {
                	break update;
                }
            }

            firstButton.setEnabled(true);
            lastButton.setEnabled(true);
            nextPageButton.setEnabled(true);
            previousPageButton.setEnabled(true);
        }

        // The labels are refreshed whatever the button state, and the page count is read again
        // rather than reusing total.
        pageNumberLabel.setText("" + (currentIdx + 1));
        pageCountLabel.setText("" + pageModel.getPageCount());

        refreshView();

    }

    public void refreshView() {
        // revalidate comes before repaint so changed label widths are laid out before drawing.
        this.revalidate();
        this.repaint();
    }

    public void reapplyCurrent() {
        pageModel.setCurrentIndex(pageModel.getCurrentIndex());
    }

    /**
     * Only swaps the model reference. Call updateButtons afterwards to bring the labels and
     * buttons in line with the new model.
     */
    public void setPageModel(PrintDialogHost model) {
        pageModel = model;
    }

    private void movePrevious() {
        pageModel.previousPage();
        host.refresh();

    }

    private void moveNext() {
        pageModel.nextPage();
        host.refresh();

    }

    private int getCurrentIndex() {
        return (pageModel.getCurrentIndex());
    }

    /**
     * idx is zero-based, like the count minus one used by moveLast.
     */
    public void selectPage(int idx) {
        pageModel.goToPage(idx);
        host.refresh();
    }

    private void moveLast() {
        // With 5 pages this calls goToPage(4), the last zero-based index.
        int idx = pageModel.getPageCount() - 1;
        pageModel.goToPage(idx);
        host.refresh();
    }

    private void onPageChanged(int idx) {
        // idx is the combo's selected index, passed to the PageSelector as its mode before the
        // buttons are recomputed.
        pageSelector.setMode(idx);
        updateButtons();

    }

    /**
     * Static bridges let the listener classes reach the private navigation methods of the bar they
     * were built with.
     */
    static void handlePageChanged(PageNavigationBar bar, int idx) {
        bar.onPageChanged(idx);
    }

    static void handleNext(PageNavigationBar bar) {
        bar.moveNext();
    }

    static void handlePrevious(PageNavigationBar bar) {
        bar.movePrevious();
    }

    static void handleLast(PageNavigationBar bar) {
        bar.moveLast();
    }

    static void handleReload(PageNavigationBar bar) {
        bar.reloadIfChanged();
    }

    static void handleFirst(PageNavigationBar bar) {
        bar.moveFirst();
    }


    /**
     * Indexes 7, 10 and 0 are the three combo entries in that order. 2, 4 and 9 are static label
     * texts, 3 and 1 are the first and last button texts, and 5 and 8 are message keys.
     */
    private static final String[] labels;
    
    static {
        String[] temp = new String[11];
        temp[0] = decode("");
        temp[1] = decode("");
        temp[2] = decode("");
        temp[3] = decode("");
        temp[4] = decode("");
        temp[5] = decode("");
        temp[6] = decode("");
        temp[7] = decode("");
        temp[8] = decode("");
        temp[9] = decode("");
        temp[10] = decode("");
        labels = temp;
    }

    // the label strings are stored XOR-masked with a repeating five-value key
    private static String decode(String masked) {
        // Position-modulo-5 masking with masks 108, 18, 119, 31, 100. For example, index 7 gives 7
        // % 5 = 2 and mask 119.
        char[] chars = masked.toCharArray();
        for (int k = 0; k < chars.length; k++) {
            int mask;
            switch (k % 5) {
                case 0:
                    mask = 108;
                    break;
                case 1:
                    mask = 18;
                    break;
                case 2:
                    mask = 119;
                    break;
                case 3:
                    mask = 31;
                    break;
                default:
                    mask = 100;
                    break;
            }
            chars[k] = (char) (chars[k] ^ mask);
        }
        return new String(chars).intern();
    }
}
