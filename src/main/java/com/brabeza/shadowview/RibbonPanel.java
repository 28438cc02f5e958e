/*
 * Builds a ribbon band of six captioned groups of flat buttons, combo boxes, radio buttons and a
 * check box, and sends their clicks to SPVFrame, its menus and the current view's filter bar. The
 * constructor runs initComponents, loadIcons and setLabels in that order, widens groups for the
 * host platform and locale, wraps the groups in popup panels and installs RibbonCardLayout. Each
 * control's listener is a static nested class that calls a static entry point, which calls a
 * private handler on the panel. Texts, icon file names and message keys come from fixed indexes
 * into STRINGS.
 */
package com.brabeza.shadowview;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import com.brabeza.spv.Colors;
import com.brabeza.spv.PeriodSummary;

/**
 * Most controls are public fields so that other classes can enable, disable or relabel them, while
 * the layout panels, separators and arrow buttons stay private. The click handlers lower down are
 * private and are reached only through the static entry points near the end of the class.
 */
public class RibbonPanel extends JPanel {
    /**
     * Holds the group panels in the order the constructor adds them: 0 clipboard, 1 zoom, 2 style,
     * 3 format, 4 view, 5 page. getPanel reads from this list, so an index below 0 or above 5
     * throws IndexOutOfBoundsException.
     */
    private ArrayList<Component> tabPanels;
    /**
     * Popup list shown below openButton: addMenuItem adds entries, onMenuButton refreshes it
     * before showing it, and closeMenu resets it.
     */
    public ActionListPanel dropMenu;
    /**
     * Second popup; onToolbarClick shows it just below linkButton when that button is clicked.
     */
    public SecondaryMenu secondaryMenu;
    /**
     * Once the constructor adds both view radio buttons, selecting one clears the other.
     */
    private ButtonGroup tabGroup;
    public JButton editButton;
    /**
     * These six small buttons are handed to FilterComboBox constructors in initComponents and
     * placed over the right end of their paired combo; the constructor then takes them out of
     * their parent panels again.
     */
    private JButton upButton;
    private JButton downButton;
    private JButton moreButton;
    private JButton expandButton;
    private JButton pinButton;
    private JButton toggleButton;
    public JButton formatButton;
    /**
     * Static, so it holds the button created by whichever RibbonPanel last ran initComponents;
     * setLabels and the constructor then set that latest button's text and tooltip.
     */
    public static JButton mainButton;
    public JButton printButton;
    public JButton undoButton;
    public JButton redoButton;
    public JButton newButton;
    public JButton openButton;
    public JButton saveButton;
    public JButton copyButton;
    public JButton pasteButton;
    public JButton cutButton;
    public JButton deleteButton;
    public JButton selectButton;
    public JButton findButton;
    public JButton replaceButton;
    public JButton linkButton;
    public JButton zoomInButton;
    public JButton zoomOutButton;
    public JCheckBox previewCheckBox;
    /**
     * Five filter combos (font, size, source, style, layer); a selection change runs
     * onComboAction, which copies the selected index into the combo of the current view's filter
     * bar that belongs to that ribbon combo.
     */
    public JComboBox fontComboBox;
    /**
     * Its three entries map, by index, to the three PredecessorType values applied in
     * onAlignmentChange.
     */
    private JComboBox templateComboBox;
    public JComboBox sizeComboBox;
    public JComboBox sourceComboBox;
    public JComboBox styleComboBox;
    public JComboBox layerComboBox;
    private JLabel titleLabel;
    public JLabel captionLabel;
    private JLabel sectionLabel;
    private JLabel groupLabel;
    private JLabel pageLabel;
    public JLabel colorLabel;
    private JLabel editLabel;
    public JLabel zoomLabel;
    public JLabel styleLabel;
    public JLabel layerLabel;
    private JLabel clipboardLabel;
    private JLabel linkLabel;
    private JPanel radioPanel;
    private JPanel clipboardContent;
    private JPanel viewRadioHolder;
    private JPanel zoomContent;
    private JPanel clipboardButtons;
    private JPanel editButtons;
    private JPanel findButtons;
    private JPanel zoomButtons;
    private JPanel zoomButtonsGrid;
    private JPanel formatContent;
    private JPanel viewContent;
    private JPanel styleContent;
    private JPanel styleControls;
    private JPanel pageControls;
    private JPanel viewButtons;
    private JPanel pageContent;
    private JPanel pageButtonsHolder;
    private JPanel pageButtons;
    private JPanel viewRadioRow;
    private JPanel viewRadioGrid;
    private JPanel navButtons;
    private JPanel formatGroupPanel;
    private JPanel pageGroup;
    private JPanel styleGroup;
    private JPanel viewGroup;
    private JPanel clipboardGroup;
    private JPanel zoomGroup;
    /**
     * Paired with editButton and selectButton: clicking either text button selects the matching
     * radio button in onViewToggle.
     */
    public JRadioButton viewRadioButton;
    public JRadioButton altViewRadioButton;
    private JSeparator clipboardSeparator;
    private JSeparator editSeparator;
    private JSeparator styleSeparator;
    private JSeparator zoomSeparator;
    private JSeparator formatSeparator;
    private JSeparator viewSeparator;
    // The controls JFrameRibbonTest enables and disables per view, by kind.
    public Component firstTextControl, secondTextControl;
    /**
     * Like the text pair above, these aliases are assigned in the constructor after setLabels and
     * stay null until then; the text pair is undoButton and deleteButton, and the list trio is
     * linkButton, redoButton and printButton.
     */
    public Component firstListControl, secondListControl, thirdListControl;
    /**
     * The twelve filter aliases cover the five filter combos, the four labels beside them,
     * previewCheckBox and the two zoom buttons; sizeLabel refers to colorLabel, the label placed
     * left of sizeComboBox.
     */
    public Component firstFilterControl, secondFilterControl, thirdFilterControl, fourthFilterControl, fifthFilterControl,
            sixthFilterControl, seventhFilterControl, eighthFilterControl, ninthFilterControl, tenthFilterControl,
            eleventhFilterControl, twelfthFilterControl, sizeLabel;
    /**
     * Common aliases point at the toolbar buttons and the two view radio buttons with their text
     * buttons, in the order the constructor assigns them.
     */
    public Component firstCommonControl, secondCommonControl, thirdCommonControl, fourthCommonControl, fifthCommonControl,
            sixthCommonControl, seventhCommonControl, eighthCommonControl, ninthCommonControl, tenthCommonControl,
            eleventhCommonControl, twelfthCommonControl;
    /**
     * Indexed by fixed numbers for icon file names (appended to Colors.getDataDir()), message keys
     * passed to Messages.getMessage, the font family name (entry 74) and the first texts in
     * initComponents; the highest index used is 126, so the table needs all 127 slots the static
     * block creates.
     */
    private static final String[] STRINGS;

    /**
     * Needs the buttons from initComponents, so the constructor calls it right after that method.
     * Each path is the data directory plus a table entry, and an ImageIcon built from a file name
     * does not throw when the file cannot be read; the button just gets an icon with no image.
     */
    private void loadIcons() {
        this.newButton.setIcon(new ImageIcon(Colors.getDataDir() + STRINGS[115]));
        this.replaceButton.setIcon(new ImageIcon(Colors.getDataDir() + STRINGS[123]));
        this.saveButton.setIcon(new ImageIcon(Colors.getDataDir() + STRINGS[117]));
        this.pasteButton.setIcon(new ImageIcon(Colors.getDataDir() + STRINGS[116]));
        this.cutButton.setIcon(new ImageIcon(Colors.getDataDir() + STRINGS[126]));
        this.copyButton.setIcon(new ImageIcon(Colors.getDataDir() + STRINGS[120]));
        this.findButton.setIcon(new ImageIcon(Colors.getDataDir() + STRINGS[122]));
        this.formatButton.setIcon(new ImageIcon(Colors.getDataDir() + STRINGS[114]));
        this.openButton.setIcon(new ImageIcon(Colors.getDataDir() + STRINGS[115]));
        this.undoButton.setIcon(new ImageIcon(Colors.getDataDir() + STRINGS[110]));
        this.deleteButton.setIcon(new ImageIcon(Colors.getDataDir() + STRINGS[121]));
        this.zoomInButton.setIcon(new ImageIcon(Colors.getDataDir() + STRINGS[119]));
        this.zoomOutButton.setIcon(new ImageIcon(Colors.getDataDir() + STRINGS[112]));
        this.linkButton.setIcon(new ImageIcon(Colors.getDataDir() + STRINGS[118]));
        this.redoButton.setIcon(new ImageIcon(Colors.getDataDir() + STRINGS[125]));
        this.printButton.setIcon(new ImageIcon(Colors.getDataDir() + STRINGS[111]));
        this.editButton.setIcon(new ImageIcon(Colors.getDataDir() + STRINGS[124]));
        this.selectButton.setIcon(new ImageIcon(Colors.getDataDir() + STRINGS[113]));
    }

    /**
     * Replaces the first combo models and button texts from initComponents with localised ones,
     * using Messages. Entry 0's message is the first item of every filter combo, so index 0 stands
     * for that entry and a selection copied to the filter bar keeps the same position.
     */
    private void setLabels() {
        String string = Messages.getMessage(STRINGS[0]);
        String string2 = STRINGS[104];
        String string3 = Messages.getMessage(STRINGS[92]);
        // Each template entry joins two messages with separator entry 104, giving three entries,
        // so the indexes 0 to 2 that onAlignmentChange handles are the only ones the user can
        // pick.
        String[] arrstring = new String[]{String.valueOf(string3) + string2 + Messages.getMessage(STRINGS[84]), String.valueOf(Messages.getMessage(STRINGS[92])) + string2 + Messages.getMessage(STRINGS[97]), String.valueOf(Messages.getMessage(STRINGS[84])) + string2 + Messages.getMessage(STRINGS[81])};
        this.templateComboBox.setModel(new DefaultComboBoxModel<String>(arrstring));
        // Thirteen items: the shared first entry plus twelve ComboLabels font options, in an order
        // onComboAction passes unchanged as an index to the filter bar's date combo.
        String[] arrstring2 = new String[13];
        arrstring2[0] = string;
        arrstring2[1] = ComboLabels.FONT_OPTION_1;
        arrstring2[2] = ComboLabels.FONT_OPTION_2;
        arrstring2[3] = ComboLabels.FONT_OPTION_3;
        arrstring2[4] = ComboLabels.FONT_OPTION_4;
        arrstring2[5] = ComboLabels.FONT_OPTION_5;
        arrstring2[6] = ComboLabels.FONT_OPTION_6;
        arrstring2[7] = ComboLabels.FONT_OPTION_7;
        arrstring2[8] = ComboLabels.FONT_OPTION_8;
        arrstring2[9] = ComboLabels.FONT_OPTION_9;
        arrstring2[10] = ComboLabels.FONT_OPTION_10;
        arrstring2[11] = ComboLabels.FONT_OPTION_11;
        arrstring2[12] = ComboLabels.FONT_OPTION_12;
        this.fontComboBox.setModel(new DefaultComboBoxModel<String>(arrstring2));
        this.sourceComboBox.setModel(new DefaultComboBoxModel<String>(new String[]{string}));
        // Four items where the last two are empty strings; the index still counts them, so picking
        // item 3 sends index 3 to the level combo.
        String[] arrstring3 = new String[]{string, ComboLabels.SIZE_OPTION_1, "", ""};
        this.sizeComboBox.setModel(new DefaultComboBoxModel<String>(arrstring3));
        String[] arrstring4 = new String[]{string, ComboLabels.STYLE_OPTION_1, ComboLabels.STYLE_OPTION_2, ComboLabels.STYLE_OPTION_3, ComboLabels.STYLE_OPTION_4, ComboLabels.STYLE_OPTION_5, ComboLabels.STYLE_OPTION_6, ComboLabels.STYLE_OPTION_7};
        this.styleComboBox.setModel(new DefaultComboBoxModel<String>(arrstring4));

        String[] arrstring5;
        // With SPVFrame.hasArgs() true and debugFlag clear, the layer combo gets a sixth item,
        // entry 1; otherwise it has five. refreshLayerModel repeats this rule and then selects
        // index 5, the sixth item.
        if (SPVFrame.hasArgs()) {
            String[] arrstring6 = new String[6];
            arrstring6[0] = string;
            arrstring6[1] = ComboLabels.LAYER_OPTION_1;
            arrstring6[2] = ComboLabels.LAYER_OPTION_2;
            arrstring6[3] = ComboLabels.LAYER_OPTION_3;
            arrstring6[4] = ComboLabels.LAYER_OPTION_4;
            arrstring6[5] = STRINGS[1];
            arrstring5 = arrstring6;
            if (BasePanel.debugFlag) {
                String[] arrstring7 = new String[5];
                arrstring7[0] = string;
                arrstring7[1] = ComboLabels.LAYER_OPTION_1;
                arrstring7[2] = ComboLabels.LAYER_OPTION_2;
                arrstring7[3] = ComboLabels.LAYER_OPTION_3;
                arrstring7[4] = ComboLabels.LAYER_OPTION_4;
                arrstring5 = arrstring7;
            }
        } else {
            String[] arrstring8 = new String[5];
            arrstring8[0] = string;
            arrstring8[1] = ComboLabels.LAYER_OPTION_1;
            arrstring8[2] = ComboLabels.LAYER_OPTION_2;
            arrstring8[3] = ComboLabels.LAYER_OPTION_3;
            arrstring8[4] = ComboLabels.LAYER_OPTION_4;
            arrstring5 = arrstring8;
        }
        this.layerComboBox.setModel(new DefaultComboBoxModel<String>(arrstring5));
        // The open button's text gets suffix entry 101; linkButton's text below gets the same
        // suffix, and both of these buttons open a popup below themselves.
        String string4 = String.valueOf(Messages.getMessage(STRINGS[98])) + STRINGS[101];
        this.openButton.setText(string4);
        String string5 = Messages.getMessage(STRINGS[8]);
        this.titleLabel.setText(string5);
        String string6 = Messages.getMessage(STRINGS[108]);
        this.editButton.setText(string6);
        // String.valueOf(" ") adds one leading space before the message, setting the text of
        // selectButton a little apart from the radio button beside it.
        String string7 = String.valueOf(" ") + Messages.getMessage(STRINGS[102]);
        this.selectButton.setText(string7);
        String string8 = Messages.getMessage(STRINGS[7]);
        this.editLabel.setText(string8);
        String string9 = Messages.getMessage(STRINGS[6]);
        this.pageLabel.setText(string9);
        String string10 = Messages.getMessage(STRINGS[91]);
        this.newButton.setText(string10);
        String string11 = Messages.getMessage(STRINGS[82]);
        this.replaceButton.setText(string11);
        String string12 = Messages.getMessage(STRINGS[83]);
        this.saveButton.setText(string12);
        String string13 = Messages.getMessage(STRINGS[96]);
        this.pasteButton.setText(string13);
        String string14 = Messages.getMessage(STRINGS[95]);
        this.cutButton.setText(string14);
        String string15 = Messages.getMessage(STRINGS[90]);
        this.copyButton.setText(string15);
        String string16 = Messages.getMessage(STRINGS[86]);
        this.findButton.setText(string16);
        String string17 = Messages.getMessage(STRINGS[103]);
        this.formatButton.setText(string17);
        String string18 = Messages.getMessage(STRINGS[10]);
        this.clipboardLabel.setText(string18);
        String string19 = Messages.getMessage(STRINGS[107]);
        this.undoButton.setText(string19);
        String string20 = Messages.getMessage(STRINGS[93]);
        this.deleteButton.setText(string20);
        String string21 = Messages.getMessage(STRINGS[3]);
        this.groupLabel.setText(string21);
        String string22 = Messages.getMessage(STRINGS[88]);
        this.zoomInButton.setText(string22);
        String string23 = Messages.getMessage(STRINGS[109]);
        this.zoomOutButton.setText(string23);
        String string24 = Messages.getMessage(STRINGS[13]);
        // Same message key 13 as linkLabel two lines down, with suffix entry 101 added only to the
        // button text.
        this.linkButton.setText(String.valueOf(string24) + STRINGS[101]);
        String string25 = Messages.getMessage(STRINGS[13]);
        this.linkLabel.setText(string25);
        String string26 = Messages.getMessage(STRINGS[106]);
        this.redoButton.setText(string26);
        String string27 = Messages.getMessage(STRINGS[105]);
        this.printButton.setText(string27);
        String string28 = Messages.getMessage(STRINGS[100]);
        // mainButton is static, so this relabels the button made by the most recent initComponents
        // call.
        mainButton.setText(string28);
        String string29 = Messages.getMessage(STRINGS[99]);
        // Concatenating with the empty literal turns the message into a String before it goes to
        // the label.
        this.sectionLabel.setText(string29 + "");
        String string30 = Messages.getMessage(STRINGS[94]);
        this.captionLabel.setText(string30 + "");
        String string31 = Messages.getMessage(STRINGS[89]);
        this.zoomLabel.setText(string31 + "");
        String string32 = Messages.getMessage(STRINGS[87]);
        this.colorLabel.setText(string32 + "");
        String string33 = Messages.getMessage(STRINGS[85]);
        this.styleLabel.setText(string33 + "");
        String string34 = Messages.getMessage(STRINGS[80]);
        this.layerLabel.setText(string34 + "");
    }

    /**
     * The order of steps matters: controls must exist before icons, texts and aliases are set;
     * sizes are adjusted before the groups go into tabPanels; and the layout is replaced only
     * after every child has been added.
     */
    public RibbonPanel() {
        // Reads debugFlag once, so a change to that flag while this constructor runs does not
        // affect the size adjustments below.
        boolean bl = BasePanel.debugFlag;
        this.tabPanels = new ArrayList<>();
        this.initComponents();
        this.loadIcons();
        this.setLabels();
        // Aliases are assigned only after setLabels, so code that reads them sees controls that
        // already have their final texts and models.
        this.firstTextControl = this.undoButton;
        this.secondTextControl = this.deleteButton;
        this.firstListControl = this.linkButton;
        this.secondListControl = this.redoButton;
        this.thirdListControl = this.printButton;
        this.firstFilterControl = this.fontComboBox;
        this.secondFilterControl = this.sizeComboBox;
        this.thirdFilterControl = this.sourceComboBox;
        this.fourthFilterControl = this.styleComboBox;
        this.fifthFilterControl = this.layerComboBox;
        this.sixthFilterControl = this.captionLabel;
        this.seventhFilterControl = this.zoomLabel;
        this.eighthFilterControl = this.styleLabel;
        this.ninthFilterControl = this.layerLabel;
        this.tenthFilterControl = this.previewCheckBox;
        this.eleventhFilterControl = this.zoomInButton;
        this.twelfthFilterControl = this.zoomOutButton;
        this.sizeLabel = this.colorLabel;
        this.firstCommonControl = this.newButton;
        this.secondCommonControl = this.replaceButton;
        this.thirdCommonControl = this.saveButton;
        this.fourthCommonControl = this.pasteButton;
        this.fifthCommonControl = this.cutButton;
        this.sixthCommonControl = this.copyButton;
        this.seventhCommonControl = this.findButton;
        this.eighthCommonControl = this.formatButton;
        this.ninthCommonControl = this.viewRadioButton;
        this.tenthCommonControl = this.editButton;
        this.eleventhCommonControl = this.altViewRadioButton;
        this.twelfthCommonControl = this.selectButton;
        // The labelled blocks replace an if-chain: break block18 skips the rest of the Windows
        // widening but still reaches the locale check, so a non-Windows host with a non-default
        // locale still gets the locale widths.
        block19 : {
            block18 : {
                // On a Windows host, six groups get wider preferred sizes: zoom by 15 pixels and
                // the rest by 10. For example, the clipboard group's preferred width goes from 353
                // to 363.
                if (!Colors.isWindowsHost()) break block18;
                Dimension dimension = this.clipboardGroup.getPreferredSize();
                this.clipboardGroup.setPreferredSize(new Dimension(dimension.width + 10, dimension.height));
                Dimension dimension2 = this.zoomGroup.getPreferredSize();
                this.zoomGroup.setPreferredSize(new Dimension(dimension2.width + 15, dimension2.height));
                Dimension dimension3 = this.styleGroup.getPreferredSize();
                this.styleGroup.setPreferredSize(new Dimension(dimension3.width + 10, dimension3.height));
                Dimension dimension4 = this.formatGroupPanel.getPreferredSize();
                this.formatGroupPanel.setPreferredSize(new Dimension(dimension4.width + 10, dimension4.height));
                Dimension dimension5 = this.viewGroup.getPreferredSize();
                this.viewGroup.setPreferredSize(new Dimension(dimension5.width + 10, dimension5.height));
                Dimension dimension6 = this.pageGroup.getPreferredSize();
                this.pageGroup.setPreferredSize(new Dimension(dimension6.width + 10, dimension6.height));
                // With debugFlag set, SPVFrame.hostCount is also increased by one each time a
                // panel is built on a Windows host.
                if (!bl) break block18;
                int n = SPVFrame.hostCount;
                SPVFrame.hostCount = n + 1;
            }
            // For a non-default locale, editButtons and findButtons move right from x 124 and 248
            // to x 150 and 275, and mainButton's width goes from 65 to 80. The two adjustments add
            // up: on a Windows host the clipboard group grows 10 + 20, from 353 to 383 pixels.
            if (!Messages.isDefaultLocale()) {
                this.clipboardButtons.remove(this.editButtons);
                this.clipboardButtons.remove(this.findButtons);
                this.pageControls.remove(mainButton);
                // Removing and adding again is how a component gets new AbsoluteConstraints; the
                // 124-pixel width and 68-pixel height stay the same as in initComponents.
                this.clipboardButtons.add(this.editButtons, new AbsoluteConstraints(150, 0, 124, 68));
                this.clipboardButtons.add(this.findButtons, new AbsoluteConstraints(275, 0, 124, 68));
                this.pageControls.add(mainButton, new AbsoluteConstraints(216, 0, 80, -1));
                Dimension dimension7 = this.clipboardGroup.getPreferredSize();
                this.clipboardGroup.setPreferredSize(new Dimension(dimension7.width + 20, dimension7.height));
                Dimension dimension8 = this.pageGroup.getPreferredSize();
                this.pageGroup.setPreferredSize(new Dimension(dimension8.width + 20, dimension8.height));
                Dimension dimension9 = this.viewGroup.getPreferredSize();
                this.viewGroup.setPreferredSize(new Dimension(dimension9.width + 30, dimension9.height));
                Dimension dimension10 = this.formatGroupPanel.getPreferredSize();
                this.formatGroupPanel.setPreferredSize(new Dimension(dimension10.width + 15, dimension10.height));
            }
        }
        // getParent() must return a panel here, so these lines depend on initComponents having
        // added each arrow button; running them a second time would throw NullPointerException.
        // The FilterComboBox objects built with these buttons are not touched.
        this.upButton.getParent().remove(this.upButton);
        this.downButton.getParent().remove(this.downButton);
        this.moreButton.getParent().remove(this.moreButton);
        this.expandButton.getParent().remove(this.expandButton);
        this.pinButton.getParent().remove(this.pinButton);
        this.toggleButton.getParent().remove(this.toggleButton);
        // Adding both radio buttons to tabGroup makes them exclusive, which onViewToggle relies on
        // when it selects one of them.
        this.tabGroup.add(this.viewRadioButton);
        this.tabGroup.add(this.altViewRadioButton);
        // setSelected sends no ActionEvent, so onViewToggle does not run here. The casts in the
        // next lines hold because initComponents creates all six groups as BasePanel; each group
        // gets a PopupPanel with an icon and the same message key as its caption, e.g. key 10 for
        // both the clipboard caption and its popup.
        this.viewRadioButton.setSelected(true);
        ((BasePanel) this.clipboardGroup).addPanel(new PopupPanel(new ImageIcon(String.valueOf(Colors.getDataDir()) + STRINGS[4]), Messages.getMessage(STRINGS[10])));
        ((BasePanel) this.zoomGroup).addPanel(new PopupPanel(new ImageIcon(String.valueOf(Colors.getDataDir()) + STRINGS[14]), Messages.getMessage(STRINGS[13])));
        ((BasePanel) this.styleGroup).addPanel(new PopupPanel(new ImageIcon(String.valueOf(Colors.getDataDir()) + STRINGS[11]), Messages.getMessage(STRINGS[6])));
        ((BasePanel) this.formatGroupPanel).addPanel(new PopupPanel(new ImageIcon(String.valueOf(Colors.getDataDir()) + STRINGS[5]), Messages.getMessage(STRINGS[8])));
        ((BasePanel) this.viewGroup).addPanel(new PopupPanel(new ImageIcon(String.valueOf(Colors.getDataDir()) + STRINGS[12]), Messages.getMessage(STRINGS[7])));
        ((BasePanel) this.pageGroup).addPanel(new PopupPanel(new ImageIcon(String.valueOf(Colors.getDataDir()) + STRINGS[2]), Messages.getMessage(STRINGS[3])));
        // This order defines the indexes getPanel serves: 0 clipboard, 1 zoom, 2 style, 3 format,
        // 4 view, 5 page.
        this.tabPanels.add(this.clipboardGroup);
        this.tabPanels.add(this.zoomGroup);
        this.tabPanels.add(this.styleGroup);
        this.tabPanels.add(this.formatGroupPanel);
        this.tabPanels.add(this.viewGroup);
        this.tabPanels.add(this.pageGroup);
        // Each menu is attached to its own new PopupPanel; onMenuButton and onToolbarClick cast
        // the menu's popup field back to PopupPanel when they show it.
        this.dropMenu = new ActionListPanel();
        this.dropMenu.attach(new PopupPanel());
        this.secondaryMenu = new SecondaryMenu();
        this.secondaryMenu.attach(new PopupPanel());
        // Applies the shared font to the whole tree only after every child is in place, so every
        // control added above gets it.
        JFrameRibbonTest.applyFont(this);
        // Swaps out the AbsoluteLayout set in initComponents, so the AbsoluteConstraints used when
        // adding the groups to this panel no longer place them; RibbonCardLayout does.
        this.setLayout(new RibbonCardLayout());
        // Sets the tooltip on the static mainButton, which is the button this constructor created.
        mainButton.setToolTipText(Messages.getMessage(STRINGS[9]));
    }

    /**
     * Rebuilds the layer combo with the same five-or-six item rule as setLabels, then sets its
     * selection and previewCheckBox. Selecting an index from code fires the combo's action
     * listeners, so LayerAction copies the new index into the filter bar's type combo.
     */
    public void refreshLayerModel() {
        // Like the constructor, reads debugFlag once at the start so both checks below use the
        // same value.
        boolean bl = BasePanel.debugFlag;
        String string = Messages.getMessage(STRINGS[0]);
        String[] arrstring;
        if (SPVFrame.hasArgs()) {
            String[] arrstring2 = new String[6];
            arrstring2[0] = string;
            arrstring2[1] = ComboLabels.LAYER_OPTION_1;
            arrstring2[2] = ComboLabels.LAYER_OPTION_2;
            arrstring2[3] = ComboLabels.LAYER_OPTION_3;
            arrstring2[4] = ComboLabels.LAYER_OPTION_4;
            arrstring2[5] = STRINGS[1];
            arrstring = arrstring2;
            if (bl) {
                String[] arrstring3 = new String[5];
                arrstring3[0] = string;
                arrstring3[1] = ComboLabels.LAYER_OPTION_1;
                arrstring3[2] = ComboLabels.LAYER_OPTION_2;
                arrstring3[3] = ComboLabels.LAYER_OPTION_3;
                arrstring3[4] = ComboLabels.LAYER_OPTION_4;
                arrstring = arrstring3;
            }
        } else {
            String[] arrstring4 = new String[5];
            arrstring4[0] = string;
            arrstring4[1] = ComboLabels.LAYER_OPTION_1;
            arrstring4[2] = ComboLabels.LAYER_OPTION_2;
            arrstring4[3] = ComboLabels.LAYER_OPTION_3;
            arrstring4[4] = ComboLabels.LAYER_OPTION_4;
            arrstring = arrstring4;
        }
        // The new model selects its first item, but the explicit setSelectedIndex calls below are
        // what fire LayerAction.
        this.layerComboBox.setModel(new DefaultComboBoxModel<String>(arrstring));
        // With arguments present, index 5 selects the sixth item, entry 1, and the check box
        // follows SPVFrame.isBusy(). setSelected on a check box sends no ActionEvent, so
        // onPreviewToggle does not run.
        if (SPVFrame.hasArgs()) {
            this.layerComboBox.setSelectedIndex(5);
            this.previewCheckBox.setSelected(SPVFrame.isBusy());
            if (!bl) return;
        }
        // Without arguments, index 0 selects the shared first entry and the check box is cleared.
        this.layerComboBox.setSelectedIndex(0);
        this.previewCheckBox.setSelected(false);
    }

    /**
     * Resets dropMenu by delegating to ActionListPanel.reset.
     */
    public void closeMenu() {
        this.dropMenu.reset();
    }

    /**
     * Adds one entry to dropMenu; onMenuButton refreshes the list before it is shown.
     */
    public void addMenuItem(String string, AbstractAction abstractAction) {
        this.dropMenu.addItem(string, abstractAction);
    }

    /**
     * Returns group panel n in constructor order, e.g. getPanel(3) returns the format group.
     */
    public Component getPanel(int n) {
        return this.tabPanels.get(n);
    }

    /**
     * Passes the bounds straight to JPanel, with no change.
     */
    @Override
    public void setBounds(int n, int n2, int n3, int n4) {
        super.setBounds(n, n2, n3, n4);
    }

    /**
     * Paints the background as a vertical gradient over the full width and height, from white at
     * the top to a light grey-blue at the bottom row. super.paintComponent is not called, so this
     * fill is the whole background; the transparent group panels show it through.
     */
    @Override
    public void paintComponent(Graphics graphics) {
        graphics.getClipBounds();
        Rectangle rectangle2 = this.getBounds();
        int n = rectangle2.width;
        int n2 = rectangle2.height;
        Color color = Color.WHITE;
        Color color2 = new Color(234, 237, 241);
        // The gradient ends at height minus one: with the preferred height of 87, white is at y 0
        // and colour (234, 237, 241) at y 86, the last row filled.
        GradientPaint gradientPaint = new GradientPaint(0.0f, 0.0f, color, 0.0f, (float)n2 - 1.0f, color2);
        Graphics2D graphics2D = (Graphics2D)graphics;
        graphics2D.setPaint(gradientPaint);
        // Fills in the panel's own coordinates from 0,0, so the panel's x and y position in its
        // parent does not shift the fill.
        graphics2D.fillRect(0, 0, n, n2);
    }

    /**
     * Creates every control first and then builds the six groups. Each group is a transparent
     * BasePanel with BorderLayout: a content panel in CENTER and a vertical separator in EAST. The
     * content panel holds the controls and, in SOUTH, a bold grey caption label. Ribbon buttons
     * are flat, disabled and left-aligned until other code enables them.
     */
    private void initComponents() {
        this.tabGroup = new ButtonGroup();
        this.clipboardGroup = new BasePanel();
        this.clipboardContent = new JPanel();
        this.clipboardButtons = new JPanel();
        this.navButtons = new JPanel();
        this.newButton = new RibbonButton();
        this.replaceButton = new RibbonButton();
        this.saveButton = new RibbonButton();
        this.editButtons = new JPanel();
        this.pasteButton = new RibbonButton();
        this.cutButton = new RibbonButton();
        this.copyButton = new RibbonButton();
        this.findButtons = new JPanel();
        this.findButton = new RibbonButton();
        this.formatButton = new RibbonButton();
        this.openButton = new RibbonButton();
        this.clipboardLabel = new JLabel();
        this.editSeparator = new JSeparator();
        this.pageGroup = new BasePanel();
        this.pageContent = new JPanel();
        this.pageButtonsHolder = new JPanel();
        this.pageButtons = new JPanel();
        this.undoButton = new RibbonButton();
        this.deleteButton = new RibbonButton();
        this.groupLabel = new JLabel();
        this.clipboardSeparator = new JSeparator();
        this.zoomGroup = new BasePanel();
        this.zoomContent = new JPanel();
        this.zoomButtons = new JPanel();
        this.zoomButtonsGrid = new JPanel();
        this.zoomInButton = new RibbonButton();
        this.zoomOutButton = new RibbonButton();
        this.linkButton = new RibbonButton();
        this.linkLabel = new JLabel();
        this.zoomSeparator = new JSeparator();
        this.formatGroupPanel = new BasePanel();
        this.formatContent = new JPanel();
        this.pageControls = new JPanel();
        this.toggleButton = new JButton();
        this.redoButton = new RibbonButton();
        this.printButton = new RibbonButton();
        // The template combo and the five filter combos below are each built with their arrow
        // button, so every arrow button must already exist when its combo is created.
        this.templateComboBox = new FilterComboBox(this, this.toggleButton);
        mainButton = new RibbonButton();
        this.sectionLabel = new JLabel();
        this.titleLabel = new JLabel();
        this.formatSeparator = new JSeparator();
        this.viewGroup = new BasePanel();
        this.viewContent = new JPanel();
        this.viewButtons = new JPanel();
        this.viewRadioHolder = new JPanel();
        this.viewRadioRow = new JPanel();
        this.viewRadioButton = new JRadioButton();
        this.editButton = new RibbonButton();
        this.viewRadioGrid = new JPanel();
        this.radioPanel = new JPanel();
        this.altViewRadioButton = new JRadioButton();
        this.selectButton = new RibbonButton();
        this.editLabel = new JLabel();
        this.viewSeparator = new JSeparator();
        this.styleGroup = new BasePanel();
        this.styleContent = new JPanel();
        this.pageLabel = new JLabel();
        this.styleControls = new JPanel();
        this.upButton = new JButton();
        this.downButton = new JButton();
        this.moreButton = new JButton();
        this.expandButton = new JButton();
        this.pinButton = new JButton();
        this.fontComboBox = new FilterComboBox(this, this.moreButton);
        this.captionLabel = new JLabel();
        this.zoomLabel = new JLabel();
        this.sourceComboBox = new FilterComboBox(this, this.pinButton);
        this.colorLabel = new JLabel();
        this.sizeComboBox = new FilterComboBox(this, this.expandButton);
        this.styleComboBox = new FilterComboBox(this, this.upButton);
        this.styleLabel = new JLabel();
        this.layerComboBox = new FilterComboBox(this, this.downButton);
        this.layerLabel = new JLabel();
        this.previewCheckBox = new JCheckBox();
        this.styleSeparator = new JSeparator();
        // Preferred size 889 by 87; all groups are added with AbsoluteConstraints until the
        // constructor installs RibbonCardLayout.
        this.setPreferredSize(new Dimension(889, 87));
        this.setLayout(new AbsoluteLayout());
        this.clipboardGroup.setMinimumSize(new Dimension(350, 95));
        this.clipboardGroup.setOpaque(false);
        this.clipboardGroup.setPreferredSize(new Dimension(353, 84));
        this.clipboardGroup.setLayout(new BorderLayout());
        this.clipboardContent.setOpaque(false);
        this.clipboardContent.setPreferredSize(new Dimension(300, 84));
        this.clipboardContent.setLayout(new BorderLayout());
        this.clipboardButtons.setOpaque(false);
        this.clipboardButtons.setPreferredSize(new Dimension(200, 100));
        this.clipboardButtons.setLayout(new AbsoluteLayout());
        this.navButtons.setOpaque(false);
        // GridLayout(3, 0) gives three rows and as many columns as needed, so three buttons stack
        // in one column of equal-height rows.
        this.navButtons.setLayout(new GridLayout(3, 0));
        // Style 0 is Font.PLAIN at 12 points; captions below use style 1, Font.BOLD, with the same
        // family, entry 74.
        this.newButton.setFont(new Font(STRINGS[74], 0, 12));
        this.newButton.setText(STRINGS[27]);
        this.newButton.setBorder(null);
        this.newButton.setBorderPainted(false);
        this.newButton.setContentAreaFilled(false);
        this.newButton.setEnabled(false);
        this.newButton.setFocusPainted(false);
        // Alignment 2 is SwingConstants.LEFT, so icon and text start at the button's left edge;
        // the zero margin keeps the stacked rows tight.
        this.newButton.setHorizontalAlignment(2);
        this.newButton.setMargin(new Insets(0, 0, 0, 0));
        this.newButton.addActionListener(new NewAction(this));
        this.navButtons.add(this.newButton);
        this.replaceButton.setFont(new Font(STRINGS[74], 0, 12));
        this.replaceButton.setText(STRINGS[32]);
        this.replaceButton.setBorder(null);
        this.replaceButton.setBorderPainted(false);
        this.replaceButton.setContentAreaFilled(false);
        this.replaceButton.setEnabled(false);
        this.replaceButton.setFocusPainted(false);
        this.replaceButton.setHorizontalAlignment(2);
        this.replaceButton.setMargin(new Insets(0, 0, 0, 0));
        this.replaceButton.addActionListener(new ReplaceAction(this));
        this.navButtons.add(this.replaceButton);
        this.saveButton.setFont(new Font(STRINGS[74], 0, 12));
        this.saveButton.setText(STRINGS[42]);
        this.saveButton.setBorder(null);
        this.saveButton.setBorderPainted(false);
        this.saveButton.setContentAreaFilled(false);
        this.saveButton.setEnabled(false);
        this.saveButton.setFocusPainted(false);
        this.saveButton.setHorizontalAlignment(2);
        this.saveButton.setMargin(new Insets(0, 0, 0, 0));
        this.saveButton.addActionListener(new SaveAction(this));
        this.navButtons.add(this.saveButton);
        // Width -1 tells AbsoluteLayout to use the panel's preferred width; the height is fixed at
        // 68 so the caption fits below within the 84-pixel group.
        this.clipboardButtons.add(this.navButtons, new AbsoluteConstraints(0, 0, -1, 68));
        this.editButtons.setOpaque(false);
        this.editButtons.setLayout(new GridLayout(3, 0));
        this.pasteButton.setFont(new Font(STRINGS[74], 0, 12));
        this.pasteButton.setText(STRINGS[54]);
        this.pasteButton.setActionCommand("");
        this.pasteButton.setBorder(null);
        this.pasteButton.setBorderPainted(false);
        this.pasteButton.setContentAreaFilled(false);
        this.pasteButton.setEnabled(false);
        this.pasteButton.setFocusPainted(false);
        this.pasteButton.setHorizontalAlignment(2);
        this.pasteButton.setMargin(new Insets(0, 0, 0, 0));
        this.pasteButton.addActionListener(new PasteAction(this));
        this.editButtons.add(this.pasteButton);
        this.cutButton.setFont(new Font(STRINGS[74], 0, 12));
        this.cutButton.setText(STRINGS[35]);
        this.cutButton.setActionCommand("");
        this.cutButton.setBorder(null);
        this.cutButton.setBorderPainted(false);
        this.cutButton.setContentAreaFilled(false);
        this.cutButton.setEnabled(false);
        this.cutButton.setFocusPainted(false);
        this.cutButton.setHorizontalAlignment(2);
        this.cutButton.setMargin(new Insets(0, 0, 0, 0));
        this.cutButton.addActionListener(new CutAction(this));
        this.editButtons.add(this.cutButton);
        this.copyButton.setFont(new Font(STRINGS[74], 0, 12));
        this.copyButton.setText(STRINGS[25]);
        this.copyButton.setActionCommand("");
        this.copyButton.setBorder(null);
        this.copyButton.setBorderPainted(false);
        this.copyButton.setContentAreaFilled(false);
        this.copyButton.setEnabled(false);
        this.copyButton.setFocusPainted(false);
        this.copyButton.setHorizontalAlignment(2);
        this.copyButton.setMargin(new Insets(0, 0, 0, 0));
        this.copyButton.addActionListener(new CopyAction(this));
        this.editButtons.add(this.copyButton);
        // Columns sit at x 0, 124 and 248, each 124 wide, so the three stacks reach x 372; the
        // constructor moves the last two to 150 and 275 for a non-default locale.
        this.clipboardButtons.add(this.editButtons, new AbsoluteConstraints(124, 0, 124, 68));
        this.findButtons.setOpaque(false);
        this.findButtons.setPreferredSize(new Dimension(100, 78));
        this.findButtons.setLayout(new GridLayout(3, 0));
        this.findButton.setFont(new Font(STRINGS[74], 0, 12));
        this.findButton.setText(STRINGS[28]);
        this.findButton.setActionCommand("");
        this.findButton.setBorder(null);
        this.findButton.setBorderPainted(false);
        this.findButton.setContentAreaFilled(false);
        this.findButton.setEnabled(false);
        this.findButton.setFocusPainted(false);
        this.findButton.setHorizontalAlignment(2);
        this.findButton.setMargin(new Insets(0, 0, 0, 0));
        this.findButton.addActionListener(new FindAction(this));
        this.findButtons.add(this.findButton);
        this.formatButton.setFont(new Font(STRINGS[74], 0, 12));
        this.formatButton.setText(STRINGS[61]);
        this.formatButton.setActionCommand("");
        this.formatButton.setBorder(null);
        this.formatButton.setBorderPainted(false);
        this.formatButton.setContentAreaFilled(false);
        this.formatButton.setEnabled(false);
        this.formatButton.setFocusPainted(false);
        this.formatButton.setHorizontalAlignment(2);
        this.formatButton.setMargin(new Insets(0, 0, 0, 0));
        this.formatButton.addActionListener(new FormatAction(this));
        this.findButtons.add(this.formatButton);
        this.openButton.setFont(new Font(STRINGS[74], 0, 12));
        this.openButton.setText(STRINGS[34]);
        this.openButton.setBorder(null);
        this.openButton.setBorderPainted(false);
        this.openButton.setContentAreaFilled(false);
        this.openButton.setEnabled(false);
        this.openButton.setFocusPainted(false);
        this.openButton.setHorizontalAlignment(2);
        this.openButton.setMargin(new Insets(0, 0, 0, 0));
        this.openButton.addActionListener(new OpenAction(this));
        this.findButtons.add(this.openButton);
        // findButtons holds findButton, formatButton and openButton; openButton's listener opens
        // dropMenu instead of going through onToolbarClick.
        this.clipboardButtons.add(this.findButtons, new AbsoluteConstraints(248, 0, 124, 68));
        this.clipboardContent.add(this.clipboardButtons, BorderLayout.CENTER);
        this.clipboardLabel.setFont(new Font(STRINGS[74], 1, 12));
        this.clipboardLabel.setForeground(new Color(102, 109, 124));
        // Alignment 0 is SwingConstants.CENTER for both text and text position, centring the
        // caption under its group.
        this.clipboardLabel.setHorizontalAlignment(0);
        this.clipboardLabel.setText(STRINGS[67]);
        this.clipboardLabel.setFocusable(false);
        this.clipboardLabel.setHorizontalTextPosition(0);
        this.clipboardContent.add(this.clipboardLabel, BorderLayout.SOUTH);
        this.clipboardGroup.add(this.clipboardContent, BorderLayout.CENTER);
        // Orientation 1 is SwingConstants.VERTICAL, drawing the divider line at the group's right
        // edge.
        this.editSeparator.setOrientation(1);
        this.clipboardGroup.add(this.editSeparator, BorderLayout.EAST);
        // Width 353 matches the clipboard group's preferred width, which the constructor may widen
        // before RibbonCardLayout takes over.
        this.add(this.clipboardGroup, new AbsoluteConstraints(0, 0, 353, -1));
        this.pageGroup.setOpaque(false);
        this.pageGroup.setPreferredSize(new Dimension(90, 84));
        this.pageGroup.setLayout(new BorderLayout());
        this.pageContent.setOpaque(false);
        this.pageContent.setPreferredSize(new Dimension(300, 84));
        this.pageContent.setLayout(new BorderLayout());
        this.pageButtonsHolder.setOpaque(false);
        this.pageButtonsHolder.setPreferredSize(new Dimension(200, 100));
        // A one-row GridLayout gives the single stack of undo and delete buttons the full area of
        // the holder.
        this.pageButtonsHolder.setLayout(new GridLayout(1, 0));
        this.pageButtons.setOpaque(false);
        this.pageButtons.setLayout(new GridLayout(3, 0));
        this.undoButton.setFont(new Font(STRINGS[74], 0, 12));
        this.undoButton.setText(STRINGS[20]);
        this.undoButton.setBorder(null);
        this.undoButton.setBorderPainted(false);
        this.undoButton.setContentAreaFilled(false);
        this.undoButton.setEnabled(false);
        this.undoButton.setFocusPainted(false);
        this.undoButton.setHorizontalAlignment(2);
        this.undoButton.setMargin(new Insets(0, 0, 0, 0));
        this.undoButton.addActionListener(new UndoAction(this));
        this.pageButtons.add(this.undoButton);
        this.deleteButton.setFont(new Font(STRINGS[74], 0, 12));
        this.deleteButton.setText(STRINGS[65]);
        this.deleteButton.setBorder(null);
        this.deleteButton.setBorderPainted(false);
        this.deleteButton.setContentAreaFilled(false);
        this.deleteButton.setEnabled(false);
        this.deleteButton.setFocusPainted(false);
        this.deleteButton.setHorizontalAlignment(2);
        this.deleteButton.setMargin(new Insets(0, 0, 0, 0));
        this.deleteButton.addActionListener(new DeleteAction(this));
        this.pageButtons.add(this.deleteButton);
        this.pageButtonsHolder.add(this.pageButtons);
        this.pageContent.add(this.pageButtonsHolder, BorderLayout.CENTER);
        this.groupLabel.setFont(new Font(STRINGS[74], 1, 12));
        this.groupLabel.setForeground(new Color(102, 109, 124));
        this.groupLabel.setHorizontalAlignment(0);
        this.groupLabel.setText(STRINGS[57]);
        this.groupLabel.setFocusable(false);
        this.groupLabel.setHorizontalTextPosition(0);
        this.pageContent.add(this.groupLabel, BorderLayout.SOUTH);
        this.pageGroup.add(this.pageContent, BorderLayout.CENTER);
        this.clipboardSeparator.setOrientation(1);
        this.pageGroup.add(this.clipboardSeparator, BorderLayout.EAST);
        this.add(this.pageGroup, new AbsoluteConstraints(720, 0, 90, -1));
        this.zoomGroup.setOpaque(false);
        this.zoomGroup.setPreferredSize(new Dimension(85, 84));
        this.zoomGroup.setLayout(new BorderLayout());
        this.zoomContent.setOpaque(false);
        this.zoomContent.setPreferredSize(new Dimension(300, 84));
        this.zoomContent.setLayout(new BorderLayout());
        this.zoomButtons.setOpaque(false);
        this.zoomButtons.setPreferredSize(new Dimension(200, 100));
        this.zoomButtons.setLayout(new GridLayout(1, 0));
        this.zoomButtonsGrid.setOpaque(false);
        this.zoomButtonsGrid.setLayout(new GridLayout(3, 0));
        this.zoomInButton.setFont(new Font(STRINGS[74], 0, 12));
        this.zoomInButton.setText(STRINGS[23]);
        this.zoomInButton.setBorder(null);
        this.zoomInButton.setBorderPainted(false);
        this.zoomInButton.setContentAreaFilled(false);
        this.zoomInButton.setEnabled(false);
        this.zoomInButton.setFocusPainted(false);
        this.zoomInButton.setHorizontalAlignment(2);
        this.zoomInButton.setMargin(new Insets(0, 0, 0, 0));
        this.zoomInButton.addActionListener(new ZoomInAction(this));
        this.zoomButtonsGrid.add(this.zoomInButton);
        this.zoomOutButton.setFont(new Font(STRINGS[74], 0, 12));
        this.zoomOutButton.setText(STRINGS[46]);
        this.zoomOutButton.setBorder(null);
        this.zoomOutButton.setBorderPainted(false);
        this.zoomOutButton.setContentAreaFilled(false);
        this.zoomOutButton.setEnabled(false);
        this.zoomOutButton.setFocusPainted(false);
        this.zoomOutButton.setHorizontalAlignment(2);
        this.zoomOutButton.setMargin(new Insets(0, 0, 0, 0));
        this.zoomOutButton.addActionListener(new ZoomOutAction(this));
        this.zoomButtonsGrid.add(this.zoomOutButton);
        this.linkButton.setFont(new Font(STRINGS[74], 0, 12));
        this.linkButton.setText(STRINGS[39]);
        this.linkButton.setBorder(null);
        this.linkButton.setBorderPainted(false);
        this.linkButton.setContentAreaFilled(false);
        this.linkButton.setEnabled(false);
        this.linkButton.setFocusPainted(false);
        this.linkButton.setHorizontalAlignment(2);
        this.linkButton.setMargin(new Insets(0, 0, 0, 0));
        this.linkButton.addActionListener(new LinkAction(this));
        this.zoomButtonsGrid.add(this.linkButton);
        this.zoomButtons.add(this.zoomButtonsGrid);
        this.zoomContent.add(this.zoomButtons, BorderLayout.CENTER);
        this.linkLabel.setFont(new Font(STRINGS[74], 1, 12));
        this.linkLabel.setForeground(new Color(102, 109, 124));
        this.linkLabel.setHorizontalAlignment(0);
        this.linkLabel.setText(STRINGS[66]);
        this.linkLabel.setFocusable(false);
        this.linkLabel.setHorizontalTextPosition(0);
        this.zoomContent.add(this.linkLabel, BorderLayout.SOUTH);
        this.zoomGroup.add(this.zoomContent, BorderLayout.CENTER);
        this.zoomSeparator.setOrientation(1);
        this.zoomGroup.add(this.zoomSeparator, BorderLayout.EAST);
        this.add(this.zoomGroup, new AbsoluteConstraints(390, 0, 85, -1));
        this.formatGroupPanel.setOpaque(false);
        this.formatGroupPanel.setPreferredSize(new Dimension(285, 84));
        this.formatGroupPanel.setLayout(new BorderLayout());
        this.formatContent.setOpaque(false);
        this.formatContent.setPreferredSize(new Dimension(300, 84));
        this.formatContent.setLayout(new BorderLayout());
        this.pageControls.setMinimumSize(new Dimension(200, 100));
        this.pageControls.setOpaque(false);
        this.pageControls.setPreferredSize(new Dimension(200, 100));
        this.pageControls.setLayout(new AbsoluteLayout());
        this.toggleButton.setBorder(null);
        this.toggleButton.setBorderPainted(false);
        this.toggleButton.setContentAreaFilled(false);
        this.toggleButton.setFocusable(false);
        this.toggleButton.setRequestFocusEnabled(false);
        this.toggleButton.addActionListener(new ToggleAction(this));
        // The 15 by 16 toggle button sits at x 193 over the right end of the template combo, which
        // spans x 40 to 210; its click opens or closes that combo's list.
        this.pageControls.add(this.toggleButton, new AbsoluteConstraints(193, 2, 15, 16));
        this.redoButton.setFont(new Font(STRINGS[74], 0, 12));
        this.redoButton.setText(STRINGS[18]);
        this.redoButton.setBorder(null);
        this.redoButton.setBorderPainted(false);
        this.redoButton.setContentAreaFilled(false);
        this.redoButton.setEnabled(false);
        this.redoButton.setFocusPainted(false);
        this.redoButton.setHorizontalAlignment(2);
        this.redoButton.setMargin(new Insets(0, 0, 0, 0));
        this.redoButton.setPreferredSize(new Dimension(110, 20));
        this.redoButton.addActionListener(new RedoAction(this));
        this.pageControls.add(this.redoButton, new AbsoluteConstraints(0, 25, 200, -1));
        this.printButton.setFont(new Font(STRINGS[74], 0, 12));
        this.printButton.setText(STRINGS[43]);
        this.printButton.setBorder(null);
        this.printButton.setBorderPainted(false);
        this.printButton.setContentAreaFilled(false);
        this.printButton.setEnabled(false);
        this.printButton.setFocusPainted(false);
        this.printButton.setHorizontalAlignment(2);
        this.printButton.setMargin(new Insets(0, 0, 0, 0));
        this.printButton.setPreferredSize(new Dimension(110, 20));
        this.printButton.addActionListener(new PrintAction(this));
        this.pageControls.add(this.printButton, new AbsoluteConstraints(0, 46, 200, -1));
        this.templateComboBox.setFont(new Font(STRINGS[74], 0, 12));
        // A first model from table entries; setLabels replaces it with three localised entries
        // built from message pairs.
        this.templateComboBox.setModel(new DefaultComboBoxModel<String>(new String[]{STRINGS[33], STRINGS[41], STRINGS[60]}));
        this.templateComboBox.setFocusable(false);
        this.templateComboBox.addActionListener(new TemplateAction(this));
        this.pageControls.add(this.templateComboBox, new AbsoluteConstraints(40, 0, 170, 22));
        mainButton.setFont(new Font(STRINGS[74], 0, 12));
        mainButton.setText(STRINGS[31]);
        mainButton.setEnabled(false);
        mainButton.setFocusPainted(false);
        mainButton.setPreferredSize(new Dimension(73, 22));
        mainButton.addActionListener(new MainAction(this));
        // mainButton sits right of the template combo at x 216, width 65; the constructor moves it
        // to width 80 for a non-default locale.
        this.pageControls.add(mainButton, new AbsoluteConstraints(216, 0, 65, -1));
        this.sectionLabel.setFont(new Font(STRINGS[74], 0, 12));
        this.sectionLabel.setText(STRINGS[78]);
        this.sectionLabel.setMaximumSize(new Dimension(36, 15));
        this.sectionLabel.setPreferredSize(new Dimension(40, 15));
        this.pageControls.add(this.sectionLabel, new AbsoluteConstraints(0, 2, 40, 20));
        this.formatContent.add(this.pageControls, BorderLayout.CENTER);
        this.titleLabel.setFont(new Font(STRINGS[74], 1, 12));
        this.titleLabel.setForeground(new Color(102, 109, 124));
        this.titleLabel.setHorizontalAlignment(0);
        this.titleLabel.setText(STRINGS[62]);
        this.titleLabel.setFocusable(false);
        this.titleLabel.setHorizontalTextPosition(0);
        this.formatContent.add(this.titleLabel, BorderLayout.SOUTH);
        this.formatGroupPanel.add(this.formatContent, BorderLayout.CENTER);
        this.formatSeparator.setOrientation(1);
        this.formatGroupPanel.add(this.formatSeparator, BorderLayout.EAST);
        this.add(this.formatGroupPanel, new AbsoluteConstraints(490, 210, 285, -1));
        this.viewGroup.setOpaque(false);
        this.viewGroup.setPreferredSize(new Dimension(140, 84));
        this.viewGroup.setLayout(new BorderLayout());
        this.viewContent.setOpaque(false);
        this.viewContent.setPreferredSize(new Dimension(300, 84));
        this.viewContent.setLayout(new BorderLayout());
        this.viewButtons.setOpaque(false);
        this.viewButtons.setLayout(new GridLayout(3, 0));
        this.viewRadioHolder.setOpaque(false);
        this.viewRadioHolder.setLayout(new GridLayout(1, 0));
        this.viewRadioRow.setMinimumSize(new Dimension(107, 71));
        this.viewRadioRow.setOpaque(false);
        this.viewRadioRow.setPreferredSize(new Dimension(100, 27));
        // FlowLayout(0, 0, 0) is left alignment with no gaps, placing the radio button right
        // against its text button.
        this.viewRadioRow.setLayout(new FlowLayout(0, 0, 0));
        this.viewRadioButton.setEnabled(false);
        this.viewRadioButton.setOpaque(false);
        this.viewRadioButton.addActionListener(new ViewAction(this));
        this.viewRadioRow.add(this.viewRadioButton);
        this.editButton.setFont(new Font(STRINGS[74], 0, 12));
        this.editButton.setText(STRINGS[44]);
        this.editButton.setBorder(null);
        this.editButton.setBorderPainted(false);
        this.editButton.setContentAreaFilled(false);
        this.editButton.setEnabled(false);
        this.editButton.setFocusPainted(false);
        this.editButton.setHorizontalAlignment(2);
        this.editButton.setMargin(new Insets(0, 0, 0, 0));
        this.editButton.addActionListener(new EditAction(this));
        this.viewRadioRow.add(this.editButton);
        this.viewRadioHolder.add(this.viewRadioRow);
        this.viewButtons.add(this.viewRadioHolder);
        this.viewRadioGrid.setOpaque(false);
        this.viewRadioGrid.setLayout(new GridLayout(1, 0));
        this.radioPanel.setMinimumSize(new Dimension(107, 71));
        this.radioPanel.setOpaque(false);
        this.radioPanel.setPreferredSize(new Dimension(100, 27));
        this.radioPanel.setLayout(new FlowLayout(0, 0, 0));
        this.altViewRadioButton.setEnabled(false);
        this.altViewRadioButton.setOpaque(false);
        this.altViewRadioButton.addActionListener(new AltViewAction(this));
        this.radioPanel.add(this.altViewRadioButton);
        this.selectButton.setFont(new Font(STRINGS[74], 0, 12));
        this.selectButton.setText(STRINGS[45]);
        this.selectButton.setBorder(null);
        this.selectButton.setBorderPainted(false);
        this.selectButton.setContentAreaFilled(false);
        this.selectButton.setEnabled(false);
        this.selectButton.setFocusPainted(false);
        this.selectButton.setHorizontalAlignment(2);
        this.selectButton.setMargin(new Insets(0, 0, 0, 0));
        this.selectButton.addActionListener(new SelectAction(this));
        this.radioPanel.add(this.selectButton);
        this.viewRadioGrid.add(this.radioPanel);
        this.viewButtons.add(this.viewRadioGrid);
        // Unlike the other groups, view's controls sit in NORTH, so the two radio rows keep their
        // preferred height and leave space above the caption.
        this.viewContent.add(this.viewButtons, BorderLayout.NORTH);
        this.editLabel.setFont(new Font(STRINGS[74], 1, 12));
        this.editLabel.setForeground(new Color(102, 109, 124));
        this.editLabel.setHorizontalAlignment(0);
        this.editLabel.setText(STRINGS[17]);
        this.editLabel.setFocusable(false);
        this.editLabel.setHorizontalTextPosition(0);
        this.viewContent.add(this.editLabel, BorderLayout.SOUTH);
        this.viewGroup.add(this.viewContent, BorderLayout.CENTER);
        this.viewSeparator.setOrientation(1);
        this.viewGroup.add(this.viewSeparator, BorderLayout.EAST);
        this.add(this.viewGroup, new AbsoluteConstraints(840, 0, 140, -1));
        this.styleGroup.setMinimumSize(new Dimension(350, 95));
        this.styleGroup.setOpaque(false);
        this.styleGroup.setPreferredSize(new Dimension(400, 84));
        this.styleGroup.setLayout(new BorderLayout());
        this.styleContent.setOpaque(false);
        this.styleContent.setPreferredSize(new Dimension(300, 84));
        this.styleContent.setLayout(new BorderLayout());
        this.pageLabel.setFont(new Font(STRINGS[74], 1, 12));
        this.pageLabel.setForeground(new Color(102, 109, 124));
        this.pageLabel.setHorizontalAlignment(0);
        this.pageLabel.setText(STRINGS[71]);
        this.pageLabel.setFocusable(false);
        this.pageLabel.setHorizontalTextPosition(0);
        this.styleContent.add(this.pageLabel, BorderLayout.SOUTH);
        this.styleControls.setOpaque(false);
        this.styleControls.setLayout(new AbsoluteLayout());
        this.upButton.setBorder(null);
        this.upButton.setBorderPainted(false);
        this.upButton.setContentAreaFilled(false);
        this.upButton.setFocusable(false);
        this.upButton.setRequestFocusEnabled(false);
        this.upButton.addActionListener(new UpAction(this));
        // Each arrow sits over the right end of the combo it was built with: up and down at x 168
        // over the style and layer combos (x 45 to 185), more at x 227 over the font combo (x 45
        // to 245), expand and pin at x 375 over the size and source combos (x 252 to 392).
        this.styleControls.add(this.upButton, new AbsoluteConstraints(168, 2, 15, 16));
        this.downButton.setBorder(null);
        this.downButton.setBorderPainted(false);
        this.downButton.setContentAreaFilled(false);
        this.downButton.setFocusable(false);
        this.downButton.setRequestFocusEnabled(false);
        this.downButton.addActionListener(new DownAction(this));
        this.styleControls.add(this.downButton, new AbsoluteConstraints(168, 26, 15, 16));
        this.moreButton.setBorder(null);
        this.moreButton.setBorderPainted(false);
        this.moreButton.setContentAreaFilled(false);
        this.moreButton.setFocusable(false);
        this.moreButton.setRequestFocusEnabled(false);
        this.moreButton.addActionListener(new MoreAction(this));
        this.styleControls.add(this.moreButton, new AbsoluteConstraints(227, 50, 15, 16));
        this.expandButton.setBorder(null);
        this.expandButton.setBorderPainted(false);
        this.expandButton.setContentAreaFilled(false);
        this.expandButton.setFocusable(false);
        this.expandButton.setRequestFocusEnabled(false);
        this.expandButton.addActionListener(new ExpandAction(this));
        this.styleControls.add(this.expandButton, new AbsoluteConstraints(375, 2, 15, 16));
        this.pinButton.setBorder(null);
        this.pinButton.setBorderPainted(false);
        this.pinButton.setContentAreaFilled(false);
        this.pinButton.setFocusable(false);
        this.pinButton.setRequestFocusEnabled(false);
        this.pinButton.addActionListener(new PinAction(this));
        this.styleControls.add(this.pinButton, new AbsoluteConstraints(375, 26, 15, 16));
        this.fontComboBox.setFont(new Font(STRINGS[74], 0, 12));
        // Fifteen first items, two of them empty; setLabels replaces this with a thirteen-item
        // model.
        this.fontComboBox.setModel(new DefaultComboBoxModel<String>(new String[]{STRINGS[15], STRINGS[53], STRINGS[64], STRINGS[79], STRINGS[19], STRINGS[75], STRINGS[21], STRINGS[26], STRINGS[22], STRINGS[72], STRINGS[40], STRINGS[30], STRINGS[38], "", ""}));
        this.fontComboBox.setEnabled(false);
        this.fontComboBox.setFocusable(false);
        this.fontComboBox.setMinimumSize(new Dimension(126, 20));
        // Clearing the preferred size makes the combo compute it from its contents again, while
        // the minimum stays 126 by 20.
        this.fontComboBox.setPreferredSize(null);
        this.fontComboBox.addActionListener(new FontAction(this));
        this.styleControls.add(this.fontComboBox, new AbsoluteConstraints(45, 48, 200, 22));
        this.captionLabel.setFont(new Font(STRINGS[74], 0, 12));
        this.captionLabel.setText(STRINGS[56]);
        this.captionLabel.setEnabled(false);
        this.captionLabel.setPreferredSize(new Dimension(40, 15));
        // A width of -1 uses the label's preferred width, here 40 from the line above.
        this.styleControls.add(this.captionLabel, new AbsoluteConstraints(5, 48, -1, 20));
        this.zoomLabel.setFont(new Font(STRINGS[74], 0, 12));
        this.zoomLabel.setText(STRINGS[37]);
        this.zoomLabel.setEnabled(false);
        this.zoomLabel.setMaximumSize(new Dimension(36, 15));
        this.zoomLabel.setPreferredSize(new Dimension(60, 15));
        this.styleControls.add(this.zoomLabel, new AbsoluteConstraints(195, 24, 53, 20));
        this.sourceComboBox.setFont(new Font(STRINGS[74], 0, 12));
        this.sourceComboBox.setModel(new DefaultComboBoxModel<String>(new String[]{STRINGS[15]}));
        this.sourceComboBox.setEnabled(false);
        this.sourceComboBox.setFocusable(false);
        this.sourceComboBox.setMinimumSize(new Dimension(126, 20));
        this.sourceComboBox.addActionListener(new SourceAction(this));
        this.styleControls.add(this.sourceComboBox, new AbsoluteConstraints(252, 24, 140, 22));
        this.colorLabel.setFont(new Font(STRINGS[74], 0, 12));
        this.colorLabel.setText(STRINGS[70]);
        this.colorLabel.setEnabled(false);
        this.colorLabel.setMaximumSize(new Dimension(36, 15));
        this.colorLabel.setPreferredSize(new Dimension(40, 15));
        this.styleControls.add(this.colorLabel, new AbsoluteConstraints(195, 0, -1, 20));
        this.sizeComboBox.setFont(new Font(STRINGS[74], 0, 12));
        this.sizeComboBox.setModel(new DefaultComboBoxModel<String>(new String[]{STRINGS[15], STRINGS[51], "", ""}));
        this.sizeComboBox.setEnabled(false);
        this.sizeComboBox.setFocusable(false);
        this.sizeComboBox.setMinimumSize(new Dimension(126, 20));
        this.sizeComboBox.setPreferredSize(null);
        this.sizeComboBox.addActionListener(new SizeAction(this));
        this.styleControls.add(this.sizeComboBox, new AbsoluteConstraints(252, 0, 140, 22));
        this.styleComboBox.setFont(new Font(STRINGS[74], 0, 12));
        this.styleComboBox.setModel(new DefaultComboBoxModel<String>(new String[]{STRINGS[15], STRINGS[76], STRINGS[29], STRINGS[16], STRINGS[48], STRINGS[36], STRINGS[63], STRINGS[69]}));
        this.styleComboBox.setEnabled(false);
        this.styleComboBox.setFocusable(false);
        this.styleComboBox.setMinimumSize(new Dimension(126, 20));
        this.styleComboBox.setPreferredSize(null);
        this.styleComboBox.addActionListener(new StyleAction(this));
        this.styleControls.add(this.styleComboBox, new AbsoluteConstraints(45, 0, 140, 22));
        this.styleLabel.setFont(new Font(STRINGS[74], 0, 12));
        this.styleLabel.setText(STRINGS[58]);
        this.styleLabel.setEnabled(false);
        this.styleLabel.setMaximumSize(new Dimension(36, 15));
        this.styleLabel.setPreferredSize(new Dimension(40, 15));
        this.styleControls.add(this.styleLabel, new AbsoluteConstraints(5, 0, -1, 20));
        this.layerComboBox.setFont(new Font(STRINGS[74], 0, 12));
        this.layerComboBox.setModel(new DefaultComboBoxModel<String>(new String[]{STRINGS[15], STRINGS[47], STRINGS[24], STRINGS[73], STRINGS[77]}));
        this.layerComboBox.setEnabled(false);
        this.layerComboBox.setFocusable(false);
        this.layerComboBox.setMinimumSize(new Dimension(126, 20));
        this.layerComboBox.setPreferredSize(null);
        this.layerComboBox.addActionListener(new LayerAction(this));
        this.styleControls.add(this.layerComboBox, new AbsoluteConstraints(45, 24, 140, 22));
        this.layerLabel.setFont(new Font(STRINGS[74], 0, 12));
        this.layerLabel.setText(STRINGS[50]);
        this.layerLabel.setEnabled(false);
        this.layerLabel.setPreferredSize(new Dimension(40, 15));
        this.styleControls.add(this.layerLabel, new AbsoluteConstraints(5, 24, -1, 20));
        this.previewCheckBox.setText(STRINGS[55]);
        this.previewCheckBox.setEnabled(false);
        this.previewCheckBox.setFocusPainted(false);
        this.previewCheckBox.setOpaque(false);
        this.previewCheckBox.addActionListener(new PreviewAction(this));
        this.styleControls.add(this.previewCheckBox, new AbsoluteConstraints(270, 50, 90, -1));
        this.styleContent.add(this.styleControls, BorderLayout.CENTER);
        this.styleGroup.add(this.styleContent, BorderLayout.CENTER);
        this.styleSeparator.setOrientation(1);
        this.styleGroup.add(this.styleSeparator, BorderLayout.EAST);
        // The style group is the only one given a fixed height (90) in its constraints; the others
        // pass -1 and use their preferred height of 84.
        this.add(this.styleGroup, new AbsoluteConstraints(990, 170, 400, 90));
    }

    /**
     * Reached through PrintAction, so clicking printButton passes the event to
     * SPVFrame.getMenus().handleOpen.
     */
    private void onOpenAction(ActionEvent actionEvent) {
        SPVFrame.getMenus().handleOpen(actionEvent);
    }

    /**
     * Used by the eleven toolbar listeners from NewAction to ZoomOutAction. Each check compares
     * the event source with one button; with debugFlag clear, the first match returns at once. A
     * source matching none of them falls through to the last check and returns.
     */
    private void onToolbarClick(ActionEvent actionEvent) {
        boolean bl = BasePanel.debugFlag;
        if (actionEvent.getSource().equals(this.newButton)) {
            // View codes passed to SPVFrame.switchView: new 0, replace 11, paste 1, cut 2, find 3,
            // format 4, copy 9, each with null as the second argument.
            SPVFrame.switchView(0, null);
            if (!bl) return;
        }
        if (actionEvent.getSource().equals(this.replaceButton)) {
            SPVFrame.switchView(11, null);
            if (!bl) return;
        }
        if (actionEvent.getSource().equals(this.saveButton)) {
            // Save is the one button here that forwards the event itself, to
            // JFrameRibbonTest.ribbonWindow.
            JFrameRibbonTest.ribbonWindow.forwardAction(actionEvent);
            if (!bl) return;
        }
        if (actionEvent.getSource().equals(this.pasteButton)) {
            SPVFrame.switchView(1, null);
            if (!bl) return;
        }
        if (actionEvent.getSource().equals(this.cutButton)) {
            SPVFrame.switchView(2, null);
            if (!bl) return;
        }
        if (actionEvent.getSource().equals(this.findButton)) {
            SPVFrame.switchView(3, null);
            if (!bl) return;
        }
        if (actionEvent.getSource().equals(this.formatButton)) {
            SPVFrame.switchView(4, null);
            if (!bl) return;
        }
        if (actionEvent.getSource().equals(this.copyButton)) {
            SPVFrame.switchView(9, null);
            if (!bl) return;
        }
        if (actionEvent.getSource().equals(this.linkButton)) {
            // Places the popup at the button's bottom-left corner, one pixel up: a button at
            // screen (300, 120) that is 24 high shows the popup at (300, 143). getLocationOnScreen
            // requires the button to be showing, which holds when it has just been clicked.
            Point point = ((JButton)actionEvent.getSource()).getLocationOnScreen();
            point.y += ((JButton)actionEvent.getSource()).getHeight() - 1;
            ((PopupPanel)this.secondaryMenu.popup).showPopup(point);
            if (!bl) return;
        }
        if (actionEvent.getSource().equals(this.zoomInButton)) {
            // The two zoom buttons set opposite values through setBusy2: zoomInButton passes true
            // and zoomOutButton false.
            JFrameRibbonTest.ribbonWindow.setBusy2(true);
            if (!bl) return;
        }
        // Only zoomOutButton gets past this check; any other unmatched source returns here.
        if (!actionEvent.getSource().equals(this.zoomOutButton)) return;
        JFrameRibbonTest.ribbonWindow.setBusy2(false);
    }

    /**
     * Reached through RedoAction, so clicking redoButton passes the event to
     * SPVFrame.getMenus().handleFormat.
     */
    private void onFormatAction(ActionEvent actionEvent) {
        SPVFrame.getMenus().handleFormat(actionEvent);
    }

    /**
     * Keeps the ribbon's radio buttons and SPVFrame's two menu items in step. The first branch
     * covers viewRadioButton and the editButton beside it; every other source, altViewRadioButton
     * or selectButton, takes the second branch.
     */
    private void onViewToggle(ActionEvent actionEvent) {
        if (actionEvent.getSource().equals(this.viewRadioButton) || actionEvent.getSource().equals(this.editButton)) {
            // Clicking a text button does not change the radio button, so it is selected here;
            // tabGroup then clears the other one.
            if (!this.viewRadioButton.isSelected()) {
                this.viewRadioButton.setSelected(true);
            }
            // Both menu items are set explicitly before the action runs, so the menu shows the new
            // view even though the event came from the ribbon.
            SPVFrame.getMenus().altViewItem.setSelected(false);
            SPVFrame.getMenus().viewItem.setSelected(true);
            SPVFrame.getMenus().viewItem.getAction().actionPerformed(actionEvent);
            if (!BasePanel.debugFlag) return;
        }
        // With debugFlag set, the first branch does not return, so a click on viewRadioButton or
        // editButton also runs this second branch.
        if (!this.altViewRadioButton.isSelected()) {
            this.altViewRadioButton.setSelected(true);
        }
        SPVFrame.getMenus().viewItem.setSelected(false);
        SPVFrame.getMenus().altViewItem.setSelected(true);
        SPVFrame.getMenus().altViewItem.getAction().actionPerformed(actionEvent);
    }

    /**
     * Reached through TemplateAction. Index 0 applies RESOURCE_PREDECESSOR, 1 CRITICAL_PREDECESSOR
     * and 2 SUCCESSOR_PREDECESSOR; other indexes, such as -1 when nothing is selected, change
     * nothing.
     */
    private void onAlignmentChange(ActionEvent actionEvent) {
        boolean bl = BasePanel.debugFlag;
        int n = ((JComboBox)actionEvent.getSource()).getSelectedIndex();
        if (n == 0) {
            Alignment.apply(PredecessorType.RESOURCE_PREDECESSOR);
            if (!bl) return;
        }
        if (n == 1) {
            Alignment.apply(PredecessorType.CRITICAL_PREDECESSOR);
            if (!bl) return;
        }
        if (n != 2) return;
        Alignment.apply(PredecessorType.SUCCESSOR_PREDECESSOR);
    }

    /**
     * Reached through MainAction, so clicking mainButton passes the event to
     * SPVFrame.getMenus().handleLink.
     */
    private void onLinkAction(ActionEvent actionEvent) {
        SPVFrame.getMenus().handleLink(actionEvent);
    }

    /**
     * Copies the item list of another combo into sourceComboBox, keeping this panel's own first
     * entry in place of the other combo's item 0. With a four-item input, the result is the shared
     * entry plus input items 1 to 3. removeAllItems and addItem need a mutable model, which the
     * DefaultComboBoxModel from setLabels provides.
     */
    public void fillSourceCombo(JComboBox jComboBox) {
        boolean bl = BasePanel.debugFlag;
        this.sourceComboBox.removeAllItems();
        // The shared first entry from message key 0 goes first, so index 0 keeps the same meaning
        // in the ribbon combo as in the filter bar.
        this.sourceComboBox.addItem(Messages.getMessage(STRINGS[0]));
        int n = jComboBox.getItemCount();
        int n2 = 1;
        // Starts at 1 to skip the input's first item; an input with zero or one item leaves only
        // the shared entry.
        while (n2 < n) {
            this.sourceComboBox.addItem(jComboBox.getItemAt(n2));
            ++n2;
            if (bl) return;
            if (bl) break;
        }
        // Selecting from code fires SourceAction, so onComboAction also moves the filter bar's
        // resource combo to index 0.
        this.sourceComboBox.setSelectedIndex(0);
    }

    // Mirrors the selection of a ribbon combo box onto the matching combo of the active view's filter bar.
    private void onComboAction(ActionEvent actionEvent) {
        // SPVFrame.currentView must not be null; a view that is null or not a FilterHandler makes
        // this method do nothing.
        View action2 = SPVFrame.currentView.getView();
        if (action2 == null) return;
        if (!(action2 instanceof FilterHandler)) return;
        PeriodSummary filterBar = ((FilterHandler)action2).getFilterBar();
        JComboBox jComboBox2 = null;
        int n = 0;
        // n stays 0 unless the source is a combo, in which case it becomes that combo's selected
        // index.
        if (actionEvent.getSource() instanceof JComboBox) {
            jComboBox2 = (JComboBox)actionEvent.getSource();
            n = jComboBox2.getSelectedIndex();
        }
        JComboBox jComboBox3 = null;
        // A source that is not a combo, as when onPreviewToggle passes on the check box event,
        // sets the type combo to its own current index, which applies it again.
        if (jComboBox2 == null) {
            jComboBox3 = filterBar.getTypeCombo(true);
            n = jComboBox3.getSelectedIndex();
        } else {
            // Fixed pairing: style to status, layer to type, font to date, source to resource,
            // size to level. Any other combo, such as templateComboBox, returns without change.
            if (jComboBox2.equals(this.styleComboBox)) {
                jComboBox3 = filterBar.getStatusCombo(true);
            } else if (jComboBox2.equals(this.layerComboBox)) {
                jComboBox3 = filterBar.getTypeCombo(true);
            } else if (jComboBox2.equals(this.fontComboBox)) {
                jComboBox3 = filterBar.getDateCombo(true);
            } else if (jComboBox2.equals(this.sourceComboBox)) {
                jComboBox3 = filterBar.getResourceCombo(true);
            } else {
                if (!jComboBox2.equals(this.sizeComboBox)) return;
                jComboBox3 = filterBar.getLevelCombo(true);
            }
        }
        // The ribbon and filter bar combos must list their items in the same order: picking layer
        // index 3 selects type index 3, and an index past the end of the target combo throws
        // IllegalArgumentException.
        jComboBox3.setSelectedIndex(n);
    }

    /**
     * Reached through UndoAction and DeleteAction; it runs the action of SPVFrame's undoItem or
     * deleteItem with the ribbon's event.
     */
    private void onSortAction(ActionEvent actionEvent) {
        if (actionEvent.getSource().equals(this.undoButton)) {
            SPVFrame.getMenus().undoItem.getAction().actionPerformed(actionEvent);
            if (!BasePanel.debugFlag) return;
        }
        if (!actionEvent.getSource().equals(this.deleteButton)) return;
        SPVFrame.getMenus().deleteItem.getAction().actionPerformed(actionEvent);
    }

    /**
     * Reached only from openButton through OpenAction. The list is refreshed before it is shown,
     * so entries added with addMenuItem since the last display appear. The popup goes one pixel
     * above the button's bottom edge, as with linkButton.
     */
    private void onMenuButton(ActionEvent actionEvent) {
        this.dropMenu.refresh();
        Point point = ((JButton)actionEvent.getSource()).getLocationOnScreen();
        point.y += ((JButton)actionEvent.getSource()).getHeight() - 1;
        ((PopupPanel)this.dropMenu.popup).showPopup(point);
    }

    /**
     * Opens the style combo's list if closed and closes it if open; the four toggles below do the
     * same for the layer, font, size and source combos and the template combo. Their arrow-button
     * listeners are the only callers shown.
     */
    private void toggleStyleList(ActionEvent actionEvent) {
        if (this.styleComboBox.isPopupVisible()) {
            this.styleComboBox.setPopupVisible(false);
            if (!BasePanel.debugFlag) return;
        }
        this.styleComboBox.setPopupVisible(true);
    }

    private void toggleLayerList(ActionEvent actionEvent) {
        if (this.layerComboBox.isPopupVisible()) {
            this.layerComboBox.setPopupVisible(false);
            if (!BasePanel.debugFlag) return;
        }
        this.layerComboBox.setPopupVisible(true);
    }

    private void toggleFontList(ActionEvent actionEvent) {
        if (this.fontComboBox.isPopupVisible()) {
            this.fontComboBox.setPopupVisible(false);
            if (!BasePanel.debugFlag) return;
        }
        this.fontComboBox.setPopupVisible(true);
    }

    private void toggleSizeList(ActionEvent actionEvent) {
        if (this.sizeComboBox.isPopupVisible()) {
            this.sizeComboBox.setPopupVisible(false);
            if (!BasePanel.debugFlag) return;
        }
        this.sizeComboBox.setPopupVisible(true);
    }

    private void toggleSourceList(ActionEvent actionEvent) {
        if (this.sourceComboBox.isPopupVisible()) {
            this.sourceComboBox.setPopupVisible(false);
            if (!BasePanel.debugFlag) return;
        }
        this.sourceComboBox.setPopupVisible(true);
    }

    private void toggleTemplateList(ActionEvent actionEvent) {
        if (this.templateComboBox.isPopupVisible()) {
            this.templateComboBox.setPopupVisible(false);
            if (!BasePanel.debugFlag) return;
        }
        this.templateComboBox.setPopupVisible(true);
    }

    /**
     * Reached through PreviewAction. It locks or unlocks the current view's filter bar to match
     * the check box, using the same null and FilterHandler checks as onComboAction.
     */
    private void onPreviewToggle(ActionEvent actionEvent) {
        View action2 = SPVFrame.currentView.getView();
        if (action2 == null) return;
        if (!(action2 instanceof FilterHandler)) return;
        ((FilterHandler)action2).getFilterBar().setLocked(this.previewCheckBox.isSelected());
        // The check box event is not from a combo, so onComboAction takes its non-combo path and
        // applies the type combo's current index again after the lock changes.
        this.onComboAction(actionEvent);
    }

    // Entry points used by the listener classes of this panel.
    static void handleToolbarClick(RibbonPanel panel, ActionEvent event) {
        // Each entry point passes an explicit panel to one private handler, so the static listener
        // classes, which have no enclosing instance, can reach that handler.
        panel.onToolbarClick(event);
    }

    static void handleMenuButton(RibbonPanel panel, ActionEvent event) {
        panel.onMenuButton(event);
    }

    static void handleSortAction(RibbonPanel panel, ActionEvent event) {
        panel.onSortAction(event);
    }

    static void handleTemplateToggle(RibbonPanel panel, ActionEvent event) {
        panel.toggleTemplateList(event);
    }

    static void handleFormatAction(RibbonPanel panel, ActionEvent event) {
        panel.onFormatAction(event);
    }

    static void handleOpenAction(RibbonPanel panel, ActionEvent event) {
        panel.onOpenAction(event);
    }

    static void handleAlignmentChange(RibbonPanel panel, ActionEvent event) {
        panel.onAlignmentChange(event);
    }

    static void handleLinkAction(RibbonPanel panel, ActionEvent event) {
        panel.onLinkAction(event);
    }

    static void handleViewToggle(RibbonPanel panel, ActionEvent event) {
        panel.onViewToggle(event);
    }

    static void handleStyleToggle(RibbonPanel panel, ActionEvent event) {
        panel.toggleStyleList(event);
    }

    static void handleLayerToggle(RibbonPanel panel, ActionEvent event) {
        panel.toggleLayerList(event);
    }

    static void handleFontToggle(RibbonPanel panel, ActionEvent event) {
        panel.toggleFontList(event);
    }

    static void handleSizeToggle(RibbonPanel panel, ActionEvent event) {
        panel.toggleSizeList(event);
    }

    static void handleSourceToggle(RibbonPanel panel, ActionEvent event) {
        panel.toggleSourceList(event);
    }

    static void handleComboAction(RibbonPanel panel, ActionEvent event) {
        panel.onComboAction(event);
    }

    static void handlePreviewToggle(RibbonPanel panel, ActionEvent event) {
        panel.onPreviewToggle(event);
    }

    // The listeners of the band's controls, each handing on to its entry point.
    static class NewAction implements java.awt.event.ActionListener {
        /**
         * Set once from initComponents to the panel that built the listener, so a click always
         * goes to that panel's handler.
         */
        final RibbonPanel panel;
        NewAction(RibbonPanel panel) { this.panel = panel; }
        public void actionPerformed(ActionEvent e) { handleToolbarClick(panel, e); }
    }
    static class ReplaceAction implements java.awt.event.ActionListener {
        final RibbonPanel panel;
        ReplaceAction(RibbonPanel panel) { this.panel = panel; }
        public void actionPerformed(ActionEvent e) { handleToolbarClick(panel, e); }
    }
    static class SaveAction implements java.awt.event.ActionListener {
        final RibbonPanel panel;
        SaveAction(RibbonPanel panel) { this.panel = panel; }
        public void actionPerformed(ActionEvent e) { handleToolbarClick(panel, e); }
    }
    static class PasteAction implements java.awt.event.ActionListener {
        final RibbonPanel panel;
        PasteAction(RibbonPanel panel) { this.panel = panel; }
        public void actionPerformed(ActionEvent e) { handleToolbarClick(panel, e); }
    }
    static class CutAction implements java.awt.event.ActionListener {
        final RibbonPanel panel;
        CutAction(RibbonPanel panel) { this.panel = panel; }
        public void actionPerformed(ActionEvent e) { handleToolbarClick(panel, e); }
    }
    static class CopyAction implements java.awt.event.ActionListener {
        final RibbonPanel panel;
        CopyAction(RibbonPanel panel) { this.panel = panel; }
        public void actionPerformed(ActionEvent e) { handleToolbarClick(panel, e); }
    }
    static class FindAction implements java.awt.event.ActionListener {
        final RibbonPanel panel;
        FindAction(RibbonPanel panel) { this.panel = panel; }
        public void actionPerformed(ActionEvent e) { handleToolbarClick(panel, e); }
    }
    static class FormatAction implements java.awt.event.ActionListener {
        final RibbonPanel panel;
        FormatAction(RibbonPanel panel) { this.panel = panel; }
        public void actionPerformed(ActionEvent e) { handleToolbarClick(panel, e); }
    }
    /**
     * LinkAction shares the toolbar handler, whose linkButton branch opens secondaryMenu.
     */
    static class LinkAction implements java.awt.event.ActionListener {
        final RibbonPanel panel;
        LinkAction(RibbonPanel panel) { this.panel = panel; }
        public void actionPerformed(ActionEvent e) { handleToolbarClick(panel, e); }
    }
    static class ZoomInAction implements java.awt.event.ActionListener {
        final RibbonPanel panel;
        ZoomInAction(RibbonPanel panel) { this.panel = panel; }
        public void actionPerformed(ActionEvent e) { handleToolbarClick(panel, e); }
    }
    static class ZoomOutAction implements java.awt.event.ActionListener {
        final RibbonPanel panel;
        ZoomOutAction(RibbonPanel panel) { this.panel = panel; }
        public void actionPerformed(ActionEvent e) { handleToolbarClick(panel, e); }
    }
    static class UndoAction implements java.awt.event.ActionListener {
        final RibbonPanel panel;
        UndoAction(RibbonPanel panel) { this.panel = panel; }
        public void actionPerformed(ActionEvent e) { handleSortAction(panel, e); }
    }
    static class DeleteAction implements java.awt.event.ActionListener {
        final RibbonPanel panel;
        DeleteAction(RibbonPanel panel) { this.panel = panel; }
        public void actionPerformed(ActionEvent e) { handleSortAction(panel, e); }
    }
    static class ViewAction implements java.awt.event.ActionListener {
        final RibbonPanel panel;
        ViewAction(RibbonPanel panel) { this.panel = panel; }
        public void actionPerformed(ActionEvent e) { handleViewToggle(panel, e); }
    }
    static class EditAction implements java.awt.event.ActionListener {
        final RibbonPanel panel;
        EditAction(RibbonPanel panel) { this.panel = panel; }
        public void actionPerformed(ActionEvent e) { handleViewToggle(panel, e); }
    }
    static class AltViewAction implements java.awt.event.ActionListener {
        final RibbonPanel panel;
        AltViewAction(RibbonPanel panel) { this.panel = panel; }
        public void actionPerformed(ActionEvent e) { handleViewToggle(panel, e); }
    }
    static class SelectAction implements java.awt.event.ActionListener {
        final RibbonPanel panel;
        SelectAction(RibbonPanel panel) { this.panel = panel; }
        public void actionPerformed(ActionEvent e) { handleViewToggle(panel, e); }
    }
    static class ToggleAction implements java.awt.event.ActionListener {
        final RibbonPanel panel;
        ToggleAction(RibbonPanel panel) { this.panel = panel; }
        /**
         * Opens or closes the template combo's list when toggleButton is clicked.
         */
        public void actionPerformed(ActionEvent e) { handleTemplateToggle(panel, e); }
    }
    static class UpAction implements java.awt.event.ActionListener {
        final RibbonPanel panel;
        UpAction(RibbonPanel panel) { this.panel = panel; }
        public void actionPerformed(ActionEvent e) { handleStyleToggle(panel, e); }
    }
    static class DownAction implements java.awt.event.ActionListener {
        final RibbonPanel panel;
        DownAction(RibbonPanel panel) { this.panel = panel; }
        public void actionPerformed(ActionEvent e) { handleLayerToggle(panel, e); }
    }
    static class MoreAction implements java.awt.event.ActionListener {
        final RibbonPanel panel;
        MoreAction(RibbonPanel panel) { this.panel = panel; }
        public void actionPerformed(ActionEvent e) { handleFontToggle(panel, e); }
    }
    static class ExpandAction implements java.awt.event.ActionListener {
        final RibbonPanel panel;
        ExpandAction(RibbonPanel panel) { this.panel = panel; }
        public void actionPerformed(ActionEvent e) { handleSizeToggle(panel, e); }
    }
    static class PinAction implements java.awt.event.ActionListener {
        final RibbonPanel panel;
        PinAction(RibbonPanel panel) { this.panel = panel; }
        public void actionPerformed(ActionEvent e) { handleSourceToggle(panel, e); }
    }
    static class StyleAction implements java.awt.event.ActionListener {
        final RibbonPanel panel;
        StyleAction(RibbonPanel panel) { this.panel = panel; }
        public void actionPerformed(ActionEvent e) { handleComboAction(panel, e); }
    }
    static class LayerAction implements java.awt.event.ActionListener {
        final RibbonPanel panel;
        LayerAction(RibbonPanel panel) { this.panel = panel; }
        public void actionPerformed(ActionEvent e) { handleComboAction(panel, e); }
    }
    static class FontAction implements java.awt.event.ActionListener {
        final RibbonPanel panel;
        FontAction(RibbonPanel panel) { this.panel = panel; }
        public void actionPerformed(ActionEvent e) { handleComboAction(panel, e); }
    }
    static class SourceAction implements java.awt.event.ActionListener {
        final RibbonPanel panel;
        SourceAction(RibbonPanel panel) { this.panel = panel; }
        public void actionPerformed(ActionEvent e) { handleComboAction(panel, e); }
    }
    static class SizeAction implements java.awt.event.ActionListener {
        final RibbonPanel panel;
        SizeAction(RibbonPanel panel) { this.panel = panel; }
        public void actionPerformed(ActionEvent e) { handleComboAction(panel, e); }
    }
    static class PreviewAction implements java.awt.event.ActionListener {
        final RibbonPanel panel;
        PreviewAction(RibbonPanel panel) { this.panel = panel; }
        public void actionPerformed(ActionEvent e) { handlePreviewToggle(panel, e); }
    }
    static class TemplateAction implements java.awt.event.ActionListener {
        final RibbonPanel panel;
        TemplateAction(RibbonPanel panel) { this.panel = panel; }
        /**
         * Listens on templateComboBox, turning its selected index into a PredecessorType.
         */
        public void actionPerformed(ActionEvent e) { handleAlignmentChange(panel, e); }
    }
    static class OpenAction implements java.awt.event.ActionListener {
        final RibbonPanel panel;
        OpenAction(RibbonPanel panel) { this.panel = panel; }
        /**
         * Listens on openButton and shows dropMenu instead of going through the toolbar handler.
         */
        public void actionPerformed(ActionEvent e) { handleMenuButton(panel, e); }
    }
    static class RedoAction implements java.awt.event.ActionListener {
        final RibbonPanel panel;
        RedoAction(RibbonPanel panel) { this.panel = panel; }
        /**
         * Listens on redoButton; handleFormatAction runs onFormatAction, which calls SPVFrame's
         * menus.
         */
        public void actionPerformed(ActionEvent e) { handleFormatAction(panel, e); }
    }
    static class PrintAction implements java.awt.event.ActionListener {
        final RibbonPanel panel;
        PrintAction(RibbonPanel panel) { this.panel = panel; }
        /**
         * Listens on printButton; handleOpenAction runs onOpenAction, which calls SPVFrame's
         * menus.
         */
        public void actionPerformed(ActionEvent e) { handleOpenAction(panel, e); }
    }
    static class MainAction implements java.awt.event.ActionListener {
        final RibbonPanel panel;
        MainAction(RibbonPanel panel) { this.panel = panel; }
        /**
         * Listens on the static mainButton; handleLinkAction runs onLinkAction, which calls
         * SPVFrame's menus.
         */
        public void actionPerformed(ActionEvent e) { handleLinkAction(panel, e); }
    }

    static {
        // Runs once when the class is initialised, before any constructor, so loadIcons, setLabels
        // and initComponents find all 127 slots filled.
        String[] strings = new String[127];
        for (int index = 0; index < strings.length; index++) {
            strings[index] = decode("");
        }
        // The table is assigned only after the loop completes, so STRINGS is never seen with some
        // slots still null.
        STRINGS = strings;
    }

    // Reverses the XOR encoding of the stored strings.
    private static String decode(String encoded) {
        // Changes the characters one at a time, so the output has the same length as the input.
        char[] chars = encoded.toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int key;
            // The key repeats every five positions: position 0 uses 80 and position 6 uses 99,
            // since 6 % 5 is 1.
            switch (pos % 5) {
                case 0:
                    key = 80;
                    break;
                case 1:
                    key = 99;
                    break;
                case 2:
                    key = 28;
                    break;
                case 3:
                    key = 15;
                    break;
                default:
                    key = 94;
                    break;
            }
            // XOR with the same key undoes itself, so running this method on its own output
            // returns the original characters.
            chars[pos] = (char) (chars[pos] ^ key);
        }
        // intern() returns the pooled instance, so equal texts from the table share one String
        // object.
        return new String(chars).intern();
    }
}
