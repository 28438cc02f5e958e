/*
 * Builds and runs a custom frame header and ribbon body in Swing. The top bar holds popup-menu,
 * export and back/forward buttons, a logo, icon and caption strip, a search box and
 * minimize/maximize/close buttons. Below it sit the ribbon content, a tab bar and a print-options
 * row that can be shown or hidden. initComponents creates the whole component tree with icons and
 * texts taken straight from the strings table. The constructor then reloads icons from the data
 * directory, localizes texts through Messages, swaps in the title label, ribbon content and
 * border, and hides the print row. Each button and the search field reports through a small static
 * listener class and a static dispatch method to a private handler, and several handlers pass the
 * event on to actions held by SPVFrame's menus or change the window state through
 * JFrameRibbonTest.ribbonWindow.
 */
package com.brabeza.shadowview;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import com.brabeza.spv.Colors;

/**
 * A JPanel that lays itself out as the frame's header and ribbon body; callers reach its parts
 * through the public fields and through getRibbonContent, addComponent, getHeaderPanel and the
 * print-row methods.
 */
public class RibbonPanel2 extends JPanel implements Serializable {
    /**
     * Writes the text into the header label instead of storing a component name. After
     * construction headerLabel refers to titleLabel, so the text lands in the centred title-bar
     * label. The Component name property is left as it was, because the superclass method is not
     * called.
     */
    @Override
    public void setName(String name) {
        headerLabel.setText(name);
    }
    Component componentA = null;
    Component componentB = null;

    /**
     * Public so callers can read or adjust the GridBag constraints of the caption strip;
     * initComponents installs it as captionPanel's layout.
     */
    public GridBagLayout ribbonLayout = new GridBagLayout();
    /**
     * Becomes the title-bar label in the constructor, which copies the text of the label built by
     * initComponents into it and puts it in that label's place.
     */
    public JLabel titleLabel = new JLabel();

    /**
     * Static, so one field is shared by all instances and each construction reassigns it to that
     * panel's button; the constructor applies its localized text through this shared reference.
     */
    public static JButton printListButton;

        /**
         * Popup menus created in the constructor; showFirstMenu and showSecondMenu refresh them
         * and show their popup field, which they cast to PopupPanel.
         */
        public MenuPanel firstPopup;
        public SecondaryMenu secondPopup;

    /**
     * Starts selected; its action writes its selection state to AppSettings.
     */
    public JCheckBox optionCheckBox;
    /**
     * Holds the two orientation radio buttons so that selecting one clears the other; it is filled
     * in the constructor, not in initComponents.
     */
    private ButtonGroup radioGroup;
    /**
     * Replaced by a new JLabel on every setCaption call, so references taken earlier stop pointing
     * at the label that is shown.
     */
    private JLabel captionLabel;
    public JButton secondActionButton;
    private JButton exitButton;
    private JLabel iconLabel;
    private JButton firstMenuButton;
    public JButton thirdActionButton;
    /**
     * Refers to the label built by initComponents until the constructor repoints it at titleLabel.
     */
    private JLabel headerLabel;
    private JPanel utilityPanel;
    private JButton maximizeButton;
    public JButton firstActionButton;
    private JButton secondMenuButton;
    private JButton minimizeButton;
    private JPanel captionPanel;

    private JPanel leftButtonsPanel;
    public JPanel rightButtonsPanel;

    private JPanel underlinePanel;
    /**
     * The constructor replaces the instance made in initComponents, and getRibbonContent casts
     * this field to RibbonPanel.
     */
    public JPanel ribbonContent;
    private JPanel tabBarPanel;
    private JTextField searchField;
    private JPanel contentPanel;
    /**
     * BorderLayout host: its CENTER takes the content given to addComponent, and its NORTH takes
     * the print row while that row is shown.
     */
    private JPanel tabsPanel;
    public JRadioButton portraitRadio;
    private JPanel searchPanel;

    JLabel firstLabel = null;
    JLabel secondLabel = null;

    /**
     * bodyPanel gets the RibbonBorder, printPanel is the row that showPrintPanel and
     * hidePrintPanel add and remove, and headerPanel is the RibbonHeader returned by
     * getHeaderPanel.
     */
    private JPanel titleBarPanel, tabContentPanel, bodyPanel, printPanel, headerPanel;
    private JButton searchButton;
    private JLabel logoLabel;
    public JRadioButton landscapeRadio;

    int selectedIndex = -1;
    int hoverIndex = -1;
    int pressedIndex = -1;
    int focusIndex = -1;

    /** Creates the ribbon panel. */
    public RibbonPanel2() {
        super ();
        // Records the shared BasePanel.flag on entry, so the last step can set it to the opposite
        // value when SPVFrame.hostCount is nonzero.
        boolean b = BasePanel.flag;
        
        // Must run first: every component field is null until initComponents creates it, and each
        // step below uses them.
        initComponents();
        
                    // Replaces the icons set in initComponents with images loaded from the data
                    // directory, pairing each control with its own table entry.
                    secondActionButton.setIcon(new ImageIcon(Colors.getDataDir() + strings[21]));
                    firstMenuButton.setIcon(new ImageIcon(Colors.getDataDir() + strings[23]));
                    firstActionButton.setIcon(new ImageIcon(Colors.getDataDir() + strings[14]));
                    secondMenuButton.setIcon(new ImageIcon(Colors.getDataDir() + strings[18]));
                    searchButton.setIcon(new ImageIcon(Colors.getDataDir() + strings[19]));
                    minimizeButton.setIcon(new ImageIcon(Colors.getDataDir() + strings[13]));
                    maximizeButton.setIcon(new ImageIcon(Colors.getDataDir() + strings[15]));
                    exitButton.setIcon(new ImageIcon(Colors.getDataDir() + strings[17]));
                    thirdActionButton.setIcon(new ImageIcon(Colors.getDataDir() + strings[20]));
                    iconLabel.setIcon(new ImageIcon(Colors.getDataDir() + strings[16]));
                    logoLabel.setIcon(new ImageIcon(Colors.getDataDir() + strings[22]));

                    // ====== Texts ======
                    String s1 = Messages.getMessage(strings[45]);
                    // Texts are looked up through Messages with table entries as keys, and they
                    // overwrite the raw entries that initComponents set.
                    printListButton.setText(s1);
                    String s2 = Messages.getMessage(strings[47]);
                    landscapeRadio.setText(s2);
                    String s3 = Messages.getMessage(strings[44]);
                    portraitRadio.setText(s3);
                    String s4 = Messages.getMessage(strings[46]);
                    optionCheckBox.setText(s4);
                    
        // With both buttons in one ButtonGroup, landscape and portrait exclude each other.
        radioGroup.add(landscapeRadio);
        radioGroup.add(portraitRadio);

        // Initial state is landscape chosen and the option box checked; setSelected fires no
        // action event, so AppSettings is not written here.
        landscapeRadio.setSelected(true);
        optionCheckBox.setSelected(true);

        // Swaps the title-bar label. The label built by initComponents is removed and its text
        // copied into titleLabel. headerLabel is then repointed at titleLabel and given the same
        // styling before it goes into the CENTER slot, and setName writes to this label
        // afterwards.
        titleBarPanel.remove(headerLabel);
        titleLabel.setText(headerLabel.getText());
        headerLabel = titleLabel;
        headerLabel.setForeground(new java.awt.Color(255, 255, 255));
        headerLabel.setHorizontalAlignment(SwingConstants.CENTER);
        headerLabel.setAlignmentY(0.0f);
        headerLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        titleBarPanel.add(headerLabel, BorderLayout.CENTER);
        // Drops the sized empty panel that initComponents put in tabsPanel's CENTER, leaving that
        // slot for addComponent.
        tabsPanel.remove(contentPanel);

        // Applies the application font to the tab area while the print row is still inside it;
        // showPrintPanel applies it to the row again each time the row is shown.
        JFrameRibbonTest.applyFont(tabsPanel);
        
        // The print row starts hidden.
        hidePrintPanel();

        // Each popup menu gets its own PopupPanel; the show methods later cast the popup field
        // back to that type.
        firstPopup = new MenuPanel();
        PopupPanel x1 = new PopupPanel();
        firstPopup.setPopup(x1);

        secondPopup = new SecondaryMenu();
        PopupPanel x2 = new PopupPanel();
        secondPopup.setPopup(x2);

        RibbonBorder border = new RibbonBorder(this,
                0,
                new java.awt.Color(223, 227, 232),
                new java.awt.Color(223, 227, 232),
                new java.awt.Color(177, 181, 186),
                new java.awt.Color(223, 227, 232));

        bodyPanel.setBorder(border);

        // Puts a fresh RibbonPanel into bodyPanel's NORTH slot in place of the one created in
        // initComponents.
        bodyPanel.remove(ribbonContent);
        ribbonContent = new RibbonPanel();
        bodyPanel.add(ribbonContent, BorderLayout.NORTH);

        // Font pass over the whole panel; the caption label then gets its 14-point plain font set
        // again.
        JFrameRibbonTest.applyFont(this);
        captionLabel.setFont(new Font(strings[2], Font.PLAIN, 14));
        // Starts with an empty caption: updateCaption swaps in a new label with zero preferred
        // width, so the caption takes no horizontal space.
        updateCaption("");

        // ===== Tooltips =====

        secondActionButton.setToolTipText(Messages.getMessage(strings[3]));
        // Tooltips come from Messages, except on the minimize and maximize buttons, which use
        // table entries directly, the same kind of raw entries toggleMaximize switches between.
        thirdActionButton.setToolTipText(Messages.getMessage(strings[1]));
        firstActionButton.setToolTipText(Messages.getMessage(strings[5]));
        firstMenuButton.setToolTipText(Messages.getMessage(strings[6]));
        firstActionButton.setToolTipText(Messages.getMessage(strings[12]));
        secondMenuButton.setToolTipText(Messages.getMessage(strings[0]));
        exitButton.setToolTipText(Messages.getMessage(strings[9]));
        minimizeButton.setToolTipText(strings[7]);
        maximizeButton.setToolTipText(strings[4]);
searchButton.setToolTipText(Messages.getMessage(strings[11]));
        searchField.setToolTipText(Messages.getMessage(strings[11]));

        // One revalidate after all the removals and additions above lays the tree out again.
        revalidate();
                if (SPVFrame.hostCount != 0)
                    BasePanel.flag = !b;
    }

    /**
     * The cast succeeds while ribbonContent holds a RibbonPanel; the field is public, so an
     * assignment of any other kind of panel elsewhere would make this throw ClassCastException.
     */
    public RibbonPanel getRibbonContent() {
        return (RibbonPanel)ribbonContent;
    }
    
    /**
     * BorderLayout keeps one component per region, so each call takes tabsPanel's centre from the
     * previous one. No revalidate is done here, so a caller adding to a visible panel has to
     * trigger layout itself.
     */
    public void addComponent(Component c) {
        tabsPanel.add (c, BorderLayout.CENTER);
    }
    
    /**
     * Adds the print row to tabsPanel's NORTH, reapplies the application font and revalidates.
     * Calling it twice leaves one copy, because adding a component that already has a parent
     * removes it from that parent first.
     */
    public void showPrintPanel() {
        tabsPanel.add(printPanel, BorderLayout.NORTH);
        JFrameRibbonTest.applyFont(printPanel);
        tabsPanel.revalidate();
    }

    /**
     * Removing a component that is not a child does nothing, so calling this while the row is
     * hidden has no effect beyond the revalidate.
     */
    public void hidePrintPanel() {
        tabsPanel.remove(printPanel);
        tabsPanel.revalidate();
    }

    /**
     * Returns the RibbonHeader built in initComponents, typed as JComponent.
     */
    public JComponent getHeaderPanel () {
        return headerPanel;
    }

    /**
     * Builds a fresh caption label with the font, colour, alignment and sizes that initComponents
     * used, then inserts it at child index 2, after the logo and icon labels. The old label must
     * be removed first, as updateCaption does, and Container.add throws if fewer than two children
     * are present.
     */
    public void setCaption(String s) {
        captionLabel = new JLabel();
        captionLabel.setFont(new Font(strings[2], Font.PLAIN, 14));
        captionLabel.setForeground(new java.awt.Color(50, 112, 154));
        captionLabel.setHorizontalAlignment(SwingConstants.LEFT);
        captionLabel.setText(s);
        captionLabel.setMaximumSize(new Dimension(239, 44));
        captionLabel.setMinimumSize(new Dimension(0, 44));
        captionLabel.setPreferredSize(new Dimension(100, 44));
        GridBagConstraints gridConstraints = new GridBagConstraints();
        gridConstraints.anchor = GridBagConstraints.LINE_END;
        captionPanel.add(captionLabel, 2);
    }
    
    /**
     * Replaces the caption and sizes it to the text. The old label's preferred size is read, the
     * label is removed and rebuilt through setCaption with the trimmed text, and the preferred
     * width is then set to the measured text width or to zero.
     */
    public void updateCaption(String s) {
        
        // A null caption is treated as empty.
        if (s == null)
            s = "";
        
        // Read before the label is replaced, so the new label keeps the old label's preferred
        // height.
        Dimension pf = captionLabel.getPreferredSize();
        
        // The label must currently have a parent, or remove is called on null.
        Container c = captionLabel.getParent();
        c.remove(captionLabel);
        setCaption(s.trim());
        
        // TextLayout rejects an empty string, so blank or all-space captions skip measuring and
        // get width zero.
        if (!s.trim().isEmpty()) {
            // Measured with an identity transform and with anti-aliasing and fractional metrics
            // on, using the new label's font.
            TextLayout layout = new TextLayout(s.trim(), 
                    captionLabel.getFont(),
                    new FontRenderContext(null,
                    true, true));
            Rectangle2D bounds = layout.getBounds();
            double x = bounds.getWidth();
            // Adding 0.5 before the int cast rounds positive widths to the nearest pixel, with
            // halves rounded up, and the 10-pixel pad follows: 87.4 gives 87 then 97, and 87.5
            // gives 88 then 98.
            pf.width = (int)(x + 0.5);
            pf.width += 10;
            captionLabel.setPreferredSize(pf);
            
            // When BasePanel.flag is set, the measured width is dropped and the caption collapses
            // as if it were empty.
            if (BasePanel.flag)
                pf.width = 0;
        } else {
                pf.width = 0;
        }
        
        // Final preferred size: the measured text width plus padding, or zero, with the height
        // taken from the previous label.
        captionLabel.setPreferredSize(pf);
        
        // Only a repaint is requested here; the new preferred width takes effect when captionPanel
        // is next laid out.
        captionPanel.repaint();
    }

    /**
     * Table of 48 entries read by index throughout the class, as the font name, icon paths,
     * initial texts, message keys and tooltips.
     */
    private static final String strings[];

    // Decodes the XOR-obfuscated string table, one entry per pass of the outer loop
    static {
        // Filled slot by slot and assigned to strings only after all 48 slots are set.
        String dec[] = new String[48];
        int i = 0;
        String s = "";
        // o records which slot was filled last: -1 before the first pass, then 0 to 46. i is the
        // slot that the next finished string goes into.
        int o = -1;

        outer:
        while (true) {
            // Each pass of the outer loop works on the current s as a character array and XORs it
            // in place.
            char[] charArray = s.toCharArray();
            int n = charArray.length;
            int j = 0;
            boolean b;
            // b means the end check comes next. A one-character input starts with the XOR instead,
            // and any other length starts with the check; either way every character is XORed
            // exactly once before the string is stored.
            if (n == 1)
                b = false;
            else
                b = true;
            while (true)
            {
                if (!b)
                {
                    int v = 0;
                    // The key repeats every five characters, so character j uses the value for j %
                    // 5: characters 0, 5 and 10 share one value, characters 1, 6 and 11 the next,
                    // and so on.
                    switch (j%5)
                    {
                        case 0:
                            v = 111;
                            break;
                        case 1:
                            v = 13;
                            break;
                        case 2:
                            v = 23;
                            break;
                        case 3:
                            v = 120;
                            break;
                        default:
                            v = 56;
                    }
                    // All key values are below 128, so only the low seven bits of each character
                    // can change, and the cast keeps the result a 16-bit char.
                    charArray[j] = (char)(charArray[j] ^ v);
                    j++;
                    b = true;
                    continue;
                }
                // All characters are processed, so the array becomes a String and is stored.
                if (n <= j)
                {
                      // Interning makes equal entries share one String instance from the JVM's
                      // string pool.
                      String s2 = new String(charArray).intern();
                      // Each case stores into dec[i], moves i and o one step forward and resets s
                      // before the next pass; the default branch handles the first pass, while o
                      // is still -1.
                      switch(o) {
                          default:
                              dec[i] = s2;
                              i = 1;
                              s = "";
                              o = 0;
                              continue outer;
                              case 0:
                              dec[i] = s2;
                              i = 2;
                              s = "";
                              o = 1;
                              continue outer;
                              case 1:
                                  dec[i] = s2;
                                  i = 3;
                                  s = "";
                                  o = 2;
                                  continue outer;
                              case 2:
                                  dec[i] = s2;
                                  i = 4;
                                  s = "";
                                  o = 3;
                                  continue outer;
                              case 3:
                                  dec[i] = s2;
                                  i = 5;
                                  s = "";
                                  o = 4;
                                  continue outer;
                              case 4:
                                  dec[i] = s2;
                                  i = 6;
                                  s = "";
                                  o = 5;
                                  continue outer;
                              case 5:
                                  dec[i] = s2;
                                  i = 7;
                                  s = "";
                                  o = 6;
                                  continue outer;
                              case 6:
                                  dec[i] = s2;
                                  i = 8;
                                  s = "";
                                  o = 7;
                                  continue outer;
                              case 7:
                                  dec[i] = s2;
                                  i = 9;
                                  s = "";
                                  o = 8;
                                  continue outer;
                              case 8:
                                  dec[i] = s2;
                                  i = 10;
                                  s = "";
                                  o = 9;
                                  continue outer;
                              case 9:
                                  dec[i] = s2;
                                  i = 11;
                                  s = "";
                                  o = 10;
                                  continue outer;
                              case 10:
                                  dec[i] = s2;
                                  i = 12;
                                  s = "";
                                  o = 11;
                                  continue outer;
                              case 11:
                                  dec[i] = s2;
                                  i = 13;
                                  s = "";
                                  o = 12;
                                  continue outer;
                              case 12:
                                  dec[i] = s2;
                                  i = 14;
                                  s = "";
                                  o = 13;
                                  continue outer;
                              case 13:
                                  dec[i] = s2;
                                  i = 15;
                                  s = "";
                                  o = 14;
                                  continue outer;
                              case 14:
                                  dec[i] = s2;
                                  i = 16;
                                  s = "";
                                  o = 15;
                                  continue outer;
                              case 15:
                                  dec[i] = s2;
                                  i = 17;
                                  s = "";
                                  o = 16;
                                  continue outer;
                              case 16:
                                  dec[i] = s2;
                                  i = 18;
                                  s = "";
                                  o = 17;
                                  continue outer;
                              case 17:
                                  dec[i] = s2;
                                  i = 19;
                                  s = "";
                                  o = 18;
                                  continue outer;
                              case 18:
                                  dec[i] = s2;
                                  i = 20;
                                  s = "";
                                  o = 19;
                                  continue outer;
                              case 19:
                                  dec[i] = s2;
                                  i = 21;
                                  s = "";
                                  o = 20;
                                  continue outer;
                              case 20:
                                  dec[i] = s2;
                                  i = 22;
                                  s = "";
                                  o = 21;
                                  continue outer;
                              case 21:
                                  dec[i] = s2;
                                  i = 23;
                                  s = "";
                                  o = 22;
                                  continue outer;
                              case 22:
                                  dec[i] = s2;
                                  i = 24;
                                  s = "";
                                  o = 23;
                                  continue outer;
                              case 23:
                                  dec[i] = s2;
                                  i = 25;
                                  s = "";
                                  o = 24;
                                  continue outer;
                              case 24:
                                  dec[i] = s2;
                                  i = 26;
                                  s = "";
                                  o = 25;
                                  continue outer;
                              case 25:
                                  dec[i] = s2;
                                  i = 27;
                                  s = "";
                                  o = 26;
                                  continue outer;
                              case 26:
                                  dec[i] = s2;
                                  i = 28;
                                  s = "";
                                  o = 27;
                                  continue outer;
                              case 27:
                                  dec[i] = s2;
                                  i = 29;
                                  s = "";
                                  o = 28;
                                  continue outer;
                              case 28:
                                  dec[i] = s2;
                                  i = 30;
                                  s = "";
                                  o = 29;
                                  continue outer;
                              case 29:
                                  dec[i] = s2;
                                  i = 31;
                                  s = "";
                                  o = 30;
                                  continue outer;
                              case 30:
                                  dec[i] = s2;
                                  i = 32;
                                  s = "";
                                  o = 31;
                                  continue outer;
                              case 31:
                                  dec[i] = s2;
                                  i = 33;
                                  s = "";
                                  o = 32;
                                  continue outer;
                              case 32:
                                  dec[i] = s2;
                                  i = 34;
                                  s = "";
                                  o = 33;
                                  continue outer;
                              case 33:
                                  dec[i] = s2;
                                  i = 35;
                                  s = "";
                                  o = 34;
                                  continue outer;
                              case 34:
                                  dec[i] = s2;
                                  i = 36;
                                  s = "";
                                  o = 35;
                                  continue outer;
                              case 35:
                                  dec[i] = s2;
                                  i = 37;
                                  s = "";
                                  o = 36;
                                  continue outer;
                              case 36:
                                  dec[i] = s2;
                                  i = 38;
                                  s = "";
                                  o = 37;
                                  continue outer;
                              case 37:
                                  dec[i] = s2;
                                  i = 39;
                                  s = "";
                                  o = 38;
                                  continue outer;
                              case 38:
                                  dec[i] = s2;
                                  i = 40;
                                  s = "";
                                  o = 39;
                                  continue outer;
                              case 39:
                                  dec[i] = s2;
                                  i = 41;
                                  s = "";
                                  o = 40;
                                  continue outer;
                              case 40:
                                  dec[i] = s2;
                                  i = 42;
                                  s = "";
                                  o = 41;
                                  continue outer;
                              case 41:
                                  dec[i] = s2;
                                  i = 43;
                                  s = "";
                                  o = 42;
                                  continue outer;
                              case 42:
                                  dec[i] = s2;
                                  i = 44;
                                  s = "";
                                  o = 43;
                                  continue outer;
                              case 43:
                                  dec[i] = s2;
                                  i = 45;
                                  s = "";
                                  o = 44;
                                  continue outer;
                              case 44:
                                  dec[i] = s2;
                                  i = 46;
                                  s = "";
                                  o = 45;
                                  continue outer;
                              case 45:
                                  dec[i] = s2;
                                  i = 47;
                                  s = "";
                                  o = 46;
                                  continue outer;
                              // Last entry: dec[47] is stored and the finished array is assigned
                              // to the static final field, which must be assigned exactly once,
                              // before the loop is left.
                              case 46:
                                  dec[i] = s2;
                                  strings = dec;
                                  break outer;
                      }
                }
                // Not at the end yet, so the next inner iteration XORs character j.
                b = false;
            }

        }
    }
    
    /**
     * Fills a rectangle of headerPanel's width and height, starting at the origin of g, with a
     * vertical gradient, then draws a light gray line two pixels above the bottom edge. The
     * drawing lines up with the header only when g uses headerPanel's coordinates.
     */
    public void paintHeader(Graphics g) {
        g.getClipBounds();
        Rectangle bounds = headerPanel.getBounds();
        int w = bounds.width;
        int h = bounds.height;

        java.awt.Color color1 = new java.awt.Color(235, 237, 240);
        java.awt.Color color2 = new java.awt.Color(227, 230, 232);

        // The gradient runs from y 0 to y h, so it covers the whole height, 45 pixels at the
        // preferred size.
        GradientPaint gradientPaint = new GradientPaint(
                0,
                0,
                color1,
                0,
                h,
                color2);

        Graphics2D g2 = (Graphics2D) g;
        g2.setPaint(gradientPaint);
        g2.fillRect(0, 0, w, h);

        g2.setPaint(Color.LIGHT_GRAY);
        int corner = 0;
        // With corner 0 the line runs from x 0 to x w-1 at y h-2, for example from 0 to 888 at y
        // 43 for an 889 by 45 header.
        g2.draw(new Line2D.Double(0 + corner, h-2, w - 1 - corner, h-2));

    }

    /**
     * Paints the underline strip the same way: its bounds give the size, a gradient ending at y
     * h-1 fills it, and a darker line is drawn along the top at y 0.
     */
    public void paintTabBar(Graphics g) {
        g.getClipBounds();
        Rectangle bounds = underlinePanel.getBounds();
        int w = bounds.width;
        int h = bounds.height;

        java.awt.Color color1 = new java.awt.Color(234, 237, 241);
        java.awt.Color color2 = new java.awt.Color(223, 227, 232);

        GradientPaint gradientPaint = new GradientPaint(
                0,
                0,
                color1,
                0,
                h - 1,
                color2);

        Graphics2D g2 = (Graphics2D) g;
        g2.setPaint(gradientPaint);
        g2.fillRect(0, 0, w, h);

        g2.setPaint(new java.awt.Color(139, 144, 151));
        // Ends at x w, one pixel past the last column, whereas the header line stops at w-1.
        g2.draw(new Line2D.Double(0, 0, w, 0));
    }

    /**
     * Two or more clicks in one event switch the window between maximized and normal;
     * toggleMaximize does not read its event, so null is passed.
     */
    public void handleDoubleClick(MouseEvent e) {
          if (e.getClickCount() >= 2)
              toggleMaximize(null);
    }
    
    /**
     * Creates every child, then configures and nests them. The header goes NORTH of this panel,
     * with the left buttons WEST, the caption strip CENTER and the search box and window buttons
     * EAST. The body goes CENTER, with the ribbon content NORTH and the tab bar CENTER; the tab
     * bar holds the underline strip, the title bar and the tab area with the print row.
     */
    private void initComponents() {
        // Every object is created before any is configured, so later steps can nest them in any
        // order.
        radioGroup = new ButtonGroup();
        headerPanel = new RibbonHeader(this);
        leftButtonsPanel = new JPanel();
        firstMenuButton = new RibbonButton();
        firstActionButton = new RibbonButton();
        secondMenuButton = new RibbonButton();
        secondActionButton = new RibbonButton();
        thirdActionButton = new RibbonButton();
        captionPanel = new JPanel();
        logoLabel = new JLabel();
        iconLabel = new JLabel();
        captionLabel = new JLabel();
        utilityPanel = new JPanel();
        searchPanel = new JPanel();
        searchButton = new RibbonButton();
        searchField = new JTextField();
        rightButtonsPanel = new JPanel();
        minimizeButton = new RibbonButton();
        maximizeButton = new RibbonButton();
        exitButton = new RibbonButton();
        bodyPanel = new JPanel();
        ribbonContent = new RibbonPanel();
        tabBarPanel = new JPanel();
        underlinePanel = new RibbonUnderline(this);
        titleBarPanel = new JPanel();
        headerLabel = new JLabel();
        tabContentPanel = new JPanel();
        tabsPanel = new JPanel();
        contentPanel = new JPanel();
        printPanel = new JPanel();
        printListButton = new RibbonButton();
        landscapeRadio = new JRadioButton();
        portraitRadio = new JRadioButton();
        optionCheckBox = new JCheckBox();

        // Two one-pixel rounded line borders, white outside and light gray inside.
        setBorder(BorderFactory.createCompoundBorder(new LineBorder(
                new java.awt.Color(255, 255, 255), 1, true), new LineBorder(
                        new java.awt.Color(235, 237, 240), 1, true)));
        setDoubleBuffered(false);
        setLayout(new BorderLayout());

        headerPanel.setDoubleBuffered(false);
        headerPanel.setPreferredSize(new java.awt.Dimension(889, 45));
        headerPanel.setLayout(new BorderLayout());

        leftButtonsPanel.setDoubleBuffered(false);
        leftButtonsPanel.setMinimumSize(new java.awt.Dimension(200, 33));
        leftButtonsPanel.setOpaque(false);
        leftButtonsPanel.setPreferredSize(new java.awt.Dimension(200, 35));
        // GridLayout(1, 0) gives one row with a column for each added button, all the same width.
        leftButtonsPanel.setLayout(new java.awt.GridLayout(1, 0));

        // The five left buttons share one style: icon only, no border or filled background, not
        // focusable, no margin or icon gap, and no rollover.
        firstMenuButton.setIcon(new ImageIcon(strings[29]));
        firstMenuButton.setBorder(null);
        firstMenuButton.setBorderPainted(false);
        firstMenuButton.setContentAreaFilled(false);
        firstMenuButton.setFocusable(false);
        firstMenuButton.setIconTextGap(0);
        firstMenuButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        firstMenuButton.setPreferredSize(new java.awt.Dimension(33, 33));
        firstMenuButton.setRolloverEnabled(false);
        // Each listener holds this panel and reaches the matching private handler through a static
        // dispatch method.
        firstMenuButton.addActionListener(new FirstPopupListener(this));
        leftButtonsPanel.add(firstMenuButton);

        firstActionButton.setIcon(new ImageIcon(strings[40]));
                firstActionButton.setBorder(null);
        firstActionButton.setBorderPainted(false);
        firstActionButton.setContentAreaFilled(false);
        // The export, back and forward buttons start disabled; they are public fields, so other
        // code can enable them.
        firstActionButton.setEnabled(false);
        firstActionButton.setFocusable(false);
        firstActionButton.setIconTextGap(0);
        firstActionButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        firstActionButton.setRolloverEnabled(false);
        firstActionButton.addActionListener(new ExportListener(this));
        leftButtonsPanel.add(firstActionButton);

        secondMenuButton.setIcon(new ImageIcon(strings[32]));
                secondMenuButton.setBorder(null);
        secondMenuButton.setBorderPainted(false);
        secondMenuButton.setContentAreaFilled(false);
        secondMenuButton.setFocusable(false);
        secondMenuButton.setIconTextGap(0);
        secondMenuButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        secondMenuButton.setRolloverEnabled(false);
        secondMenuButton.addActionListener(new SecondPopupListener(this));
                leftButtonsPanel.add(secondMenuButton);

        secondActionButton.setIcon(new ImageIcon(strings[28]));
                secondActionButton.setBorder(null);
        secondActionButton.setBorderPainted(false);
        secondActionButton.setContentAreaFilled(false);
                secondActionButton.setEnabled(false);
        secondActionButton.setFocusable(false);
        secondActionButton.setIconTextGap(0);
        secondActionButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        secondActionButton.setRolloverEnabled(false);
        secondActionButton.addActionListener(new GoBackListener(this));
                leftButtonsPanel.add(secondActionButton);

        thirdActionButton.setIcon(new ImageIcon(strings[34]));
                thirdActionButton.setBorder(null);
        thirdActionButton.setBorderPainted(false);
        thirdActionButton.setContentAreaFilled(false);
                thirdActionButton.setEnabled(false);
        thirdActionButton.setFocusable(false);
        thirdActionButton.setIconTextGap(0);
        thirdActionButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        thirdActionButton.setRolloverEnabled(false);
        thirdActionButton.addActionListener(new GoForwardListener(this));
                leftButtonsPanel.add(thirdActionButton);

                headerPanel.add(leftButtonsPanel, BorderLayout.WEST);

        captionPanel.setMaximumSize(new java.awt.Dimension(2000, 2000));
        captionPanel.setMinimumSize(new java.awt.Dimension(400, 36));
        captionPanel.setOpaque(false);
        captionPanel.setPreferredSize(new java.awt.Dimension(400, 44));
        // The plain GridBagLayout is replaced at once by the shared ribbonLayout.
        captionPanel.setLayout(new GridBagLayout());     
        captionPanel.setLayout(ribbonLayout);

        logoLabel.setFont(new Font(strings[2], Font.PLAIN, 14));
        logoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        logoLabel.setIcon(new ImageIcon(strings[27]));
        logoLabel.setMaximumSize(new Dimension(1000, 44));
        logoLabel.setMinimumSize(new Dimension(0, 44));
        logoLabel.setPreferredSize(new java.awt.Dimension(275, 44));
        // The logo is anchored at the start of its cell, the icon is centred and the caption sits
        // at the end; all three are 44 pixels high to fill the header strip.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        captionPanel.add(logoLabel, gridBagConstraints);

        iconLabel.setFont(new Font(strings[2], Font.PLAIN, 14));
        iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
        iconLabel.setIcon(new ImageIcon(strings[37]));
        iconLabel.setMaximumSize(new Dimension(50, 44));
        iconLabel.setMinimumSize(new Dimension(0, 44));
        iconLabel.setPreferredSize(new java.awt.Dimension(50, 44));
        GridBagConstraints gridConstraints = new GridBagConstraints();
        captionPanel.add(iconLabel, gridConstraints);

        captionLabel.setFont(new Font(strings[2], Font.PLAIN, 14));
        captionLabel.setForeground(new java.awt.Color(50, 112, 154));
        captionLabel.setHorizontalAlignment(SwingConstants.LEFT);
                // Initial caption text; the constructor's updateCaption call replaces this label.
                captionLabel.setText(strings[39]);
        captionLabel.setMaximumSize(new Dimension(239, 44));
        captionLabel.setMinimumSize(new Dimension(0, 44));
        captionLabel.setPreferredSize(new java.awt.Dimension(100, 44));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.anchor = GridBagConstraints.LINE_END;
        captionPanel.add(captionLabel, gridBagConstraints1);

                headerPanel.add(captionPanel, BorderLayout.CENTER);

        utilityPanel.setOpaque(false);
        utilityPanel.setPreferredSize(new java.awt.Dimension(250, 100));
        utilityPanel.setLayout(new BorderLayout());

        searchPanel.setOpaque(false);
        // AbsoluteLayout places children at fixed positions: the search button at 0,0 sized 40 by
        // 45, and the field just right of it at x 40.
        searchPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        searchButton.setForeground(new java.awt.Color(59, 59, 59));
        searchButton.setIcon(new ImageIcon(strings[31]));
                searchButton.setBorder(null);
        searchButton.setBorderPainted(false);
        searchButton.setContentAreaFilled(false);
        searchButton.setFocusable(false);
        searchButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        searchButton.addActionListener(new SearchButtonListener(this));
                searchPanel.add(searchButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 40, 45));

        // Pressing Enter in the field fires this listener, which runs the search directly; the
        // search button reaches the same method through onSearch.
        searchField.addActionListener(new SearchFieldListener(this));
        searchPanel.add(searchField, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 13, 130, 20));

                utilityPanel.add(searchPanel, BorderLayout.CENTER);

        rightButtonsPanel.setDoubleBuffered(false);
        rightButtonsPanel.setOpaque(false);
        rightButtonsPanel.setPreferredSize(new java.awt.Dimension(75, 32));
        // At the 75-pixel preferred width, the three window buttons share equal GridLayout columns
        // 25 pixels wide, so their 10 by 10 preferred sizes do not set their width.
        rightButtonsPanel.setLayout(new java.awt.GridLayout(1, 0));

        minimizeButton.setIcon(new ImageIcon(strings[26]));
                minimizeButton.setBorder(null);
        minimizeButton.setBorderPainted(false);
        minimizeButton.setContentAreaFilled(false);
        minimizeButton.setFocusable(false);
        minimizeButton.setIconTextGap(0);
        minimizeButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        minimizeButton.setPreferredSize(new java.awt.Dimension(10, 10));
        minimizeButton.setRolloverEnabled(false);
        minimizeButton.addActionListener(new MinimizeListener(this));
                rightButtonsPanel.add(minimizeButton);

        maximizeButton.setIcon(new ImageIcon(strings[25]));
                maximizeButton.setBorder(null);
        maximizeButton.setBorderPainted(false);
        maximizeButton.setContentAreaFilled(false);
        maximizeButton.setFocusable(false);
        maximizeButton.setIconTextGap(0);
        maximizeButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        maximizeButton.setPreferredSize(new java.awt.Dimension(10, 10));
        maximizeButton.setRolloverEnabled(false);
        maximizeButton.addActionListener(new MaximizeListener(this));
                rightButtonsPanel.add(maximizeButton);

        exitButton.setIcon(new ImageIcon(strings[33]));
                exitButton.setBorder(null);
        exitButton.setBorderPainted(false);
        exitButton.setContentAreaFilled(false);
        exitButton.setFocusable(false);
        exitButton.setIconTextGap(0);
        exitButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        exitButton.setPreferredSize(new java.awt.Dimension(10, 10));
        exitButton.setRolloverEnabled(false);
        exitButton.addActionListener(new ExitListener(this));
                rightButtonsPanel.add(exitButton);

                utilityPanel.add(rightButtonsPanel, BorderLayout.EAST);

                headerPanel.add(utilityPanel, BorderLayout.EAST);

                add(headerPanel, BorderLayout.NORTH);

        bodyPanel.setBackground(new java.awt.Color(255, 255, 255));
        bodyPanel.setDoubleBuffered(false);
        bodyPanel.setLayout(new BorderLayout());

        // This layout goes to the RibbonPanel made here, which the constructor then removes from
        // bodyPanel.
        ribbonContent.setLayout(new RibbonCardLayout());
                bodyPanel.add(ribbonContent, BorderLayout.NORTH);

        tabBarPanel.setAlignmentX(0.0F);
        tabBarPanel.setAlignmentY(0.0F);
        tabBarPanel.setLayout(new BorderLayout());

        underlinePanel.setOpaque(false);
        underlinePanel.setPreferredSize(new java.awt.Dimension(774, 8));
        // Null layout because the strip is painted, not filled with children; in BorderLayout's
        // NORTH it gets its 8-pixel preferred height, which is the h that paintTabBar reads.
        underlinePanel.setLayout(null);

                tabBarPanel.add(underlinePanel, BorderLayout.NORTH);

        titleBarPanel.setBackground(new java.awt.Color(102, 102, 102));
        titleBarPanel.setAlignmentX(0.0F);
        titleBarPanel.setAlignmentY(0.0F);
        // A preferred size of 24 by 298 makes it a narrow vertical strip in the tab bar's WEST
        // region.
        titleBarPanel.setPreferredSize(new java.awt.Dimension(24, 298));
        titleBarPanel.setLayout(new BorderLayout());

        headerLabel.setForeground(new java.awt.Color(255, 255, 255));
        headerLabel.setHorizontalAlignment(SwingConstants.CENTER);
        headerLabel.setText(strings[36]);
        headerLabel.setAlignmentY(0.0F);
        headerLabel.setHorizontalTextPosition(SwingConstants.CENTER);
                titleBarPanel.add(headerLabel, BorderLayout.CENTER);

                tabBarPanel.add(titleBarPanel, BorderLayout.WEST);

        tabContentPanel.setLayout(new BorderLayout());

        tabsPanel.setLayout(new BorderLayout());

                // Sized empty panel: the GroupLayout gaps give it a preferred size of 1536 by 237
                // that can grow to Short.MAX_VALUE. The constructor removes it from tabsPanel.
                GroupLayout contentPanelLayout = new GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanelLayout);
        contentPanelLayout.setHorizontalGroup(
                        contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 1536, Short.MAX_VALUE)
        );
        contentPanelLayout.setVerticalGroup(
                        contentPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 237, Short.MAX_VALUE)
        );

                tabsPanel.add(contentPanel, BorderLayout.CENTER);

        // Print row, 40 pixels high; it is added here and taken out again by the constructor
        // through hidePrintPanel.
        printPanel.setPreferredSize(new java.awt.Dimension(1536, 40));
        printPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        printListButton.setFont(new Font(strings[2], Font.PLAIN, 12));
                printListButton.setText(strings[42]);
                printListButton.setFocusPainted(false);
        printListButton.setPreferredSize(new java.awt.Dimension(73, 22));
        printListButton.addActionListener(new PrintListListener(this));
                // In AbsoluteConstraints a size of -1 means the component's preferred size, so the
                // button is 110 wide at its preferred height.
                printPanel.add(printListButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 110, -1));

        landscapeRadio.setFont(new Font(strings[2], Font.PLAIN, 12));
                landscapeRadio.setText(strings[35]);
        landscapeRadio.addActionListener(new LandscapeListener(this));
                // The row's controls sit at x 10, 126, 211 and 290, each near the top of the
                // 40-pixel row.
                printPanel.add(landscapeRadio, new org.netbeans.lib.awtextra.AbsoluteConstraints(126, 8, -1, -1));

        portraitRadio.setFont(new Font(strings[2], Font.PLAIN, 12));
                portraitRadio.setText(strings[24]);
        portraitRadio.addActionListener(new PortraitListener(this));
                printPanel.add(portraitRadio, new org.netbeans.lib.awtextra.AbsoluteConstraints(211, 8, 70, -1));

        optionCheckBox.setFont(new Font(strings[2], Font.PLAIN, 12));
                optionCheckBox.setText(strings[41]);
        optionCheckBox.addActionListener(new OptionListener(this));
                printPanel.add(optionCheckBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 8, -1, -1));

                tabsPanel.add(printPanel, BorderLayout.NORTH);

                tabContentPanel.add(tabsPanel, BorderLayout.CENTER);

                tabBarPanel.add(tabContentPanel, BorderLayout.CENTER);

                bodyPanel.add(tabBarPanel, BorderLayout.CENTER);

                add(bodyPanel, BorderLayout.CENTER);
    }

    /**
     * Runs the exit preparation, saves the window position only when SPVFrame.instance reports
     * ready, then ends the JVM with status 0, so nothing after System.exit runs.
     */
    private void exitApplication(ActionEvent e) {
        JFrameRibbonTest.prepareExit();

        if (SPVFrame.instance.isReady())
            SPVFrame.instance.saveWindowPosition();
        System.exit(0);
    }

    /**
     * Refreshes the popup's labels before showing it. The popup then opens at the clicked button's
     * screen position, moved down to three pixels above the button's bottom edge so the two
     * overlap slightly; a button at screen y 100 with height 33 gives y 130.
     */
    private void showFirstMenu(ActionEvent e) {
        firstPopup.refreshLabels();
        // The cast requires the event source to be a JButton, and getLocationOnScreen requires
        // that button to be showing.
        Point p = ((JButton) e.getSource()).getLocationOnScreen();
        p.y = p.y + ((JButton) e.getSource()).getHeight() - 3;
        ((PopupPanel)firstPopup.popup).showPopup(p);
    }

    /**
     * The export button shares the menu's save behaviour by calling that item's action with the
     * same event.
     */
    private void runExport(ActionEvent e) {
        SPVFrame.getMenus().saveItem.getAction().actionPerformed(e);
    }

    /**
     * Same placement as showFirstMenu for the second popup, which refreshes its items rather than
     * its labels.
     */
    private void showSecondMenu(ActionEvent e) {
        secondPopup.refreshItems();
        Point p = ((JButton) e.getSource()).getLocationOnScreen();
        p.y = p.y + ((JButton) e.getSource()).getHeight() - 3;
        ((PopupPanel)secondPopup.popup).showPopup(p);
    }

    /**
     * Calls the action of the menus' back item with this event.
     */
    private void goBack(ActionEvent e) {
        SPVFrame.getMenus().backItem.getAction().actionPerformed(e);
    }

    /**
     * Calls the action of the menus' forward item with this event.
     */
    private void goForward(ActionEvent e) {
       SPVFrame.getMenus().forwardItem.getAction().actionPerformed(e);
    }

    /**
     * Search-button handler; runSearch does the work.
     */
    private void onSearch(ActionEvent e) {
        runSearch(e);
    }


    /**
     * Reads the frame's extended state, restores the frame when both maximized bits are set and
     * otherwise maximizes it, switching the tooltip to match.
     */
    private void toggleMaximize(ActionEvent e) {
        // Maximize/restore button
        int s = JFrameRibbonTest.ribbonWindow.getExtendedState();
        // Both bits must be set: a frame maximized in only one direction counts as not maximized
        // and gets MAXIMIZED_BOTH.
        if ((s & JFrame.MAXIMIZED_VERT) != 0 && (s & JFrame.MAXIMIZED_HORIZ) != 0) {
            JFrameRibbonTest.ribbonWindow.setExtendedState(JFrame.NORMAL);
            maximizeButton.setToolTipText(strings[4]);
            // Only when BasePanel.flag is set does a restore go on to the maximize step below.
            if (!BasePanel.flag)
                return;
        }
        JFrameRibbonTest.ribbonWindow.setExtendedState(JFrame.MAXIMIZED_BOTH);
        maximizeButton.setToolTipText(strings[43]);
    }

    /**
     * The menu field gets this field's text before the menu's search action fires, so that action
     * runs with the text already in place.
     */
    private void runSearch(ActionEvent e) {
        SPVFrame.getMenus().searchField.setText(searchField.getText());
        SPVFrame.getMenus().searchButton.getAction().actionPerformed(e);
    }

    /**
     * ICONIFIED replaces the whole extended state, so a maximized frame loses its maximized bits
     * when it is minimized here.
     */
    private void minimizeWindow(ActionEvent e) {
        // Minimize button
        JFrameRibbonTest.ribbonWindow.setExtendedState(JFrame.ICONIFIED);
    }

    /**
     * Stores the orientation in the AppSettings singleton; the radio group already keeps the two
     * buttons exclusive.
     */
    private void setLandscape(ActionEvent e) {
        AppSettings.getInstance().setOrientation(Orientation.LANDSCAPE, true);
    }

    private void setPortrait(ActionEvent e) {
        AppSettings.getInstance().setOrientation(Orientation.PORTRAIT, true);
    }

    /**
     * By the time the action fires the check box has already toggled, so isSelected gives the new
     * state.
     */
    private void toggleOption(ActionEvent e) {
        AppSettings.getInstance().setOptionEnabled(optionCheckBox.isSelected());
    }

    /**
     * Opens a SelectionDialog on the print items held by AppSettings.
     */
    private void printList(ActionEvent e) {
         Vector v = AppSettings.getInstance().getPrintItems();
         SelectionDialog d = new SelectionDialog();
         d.open(v);
    }

    /**
     * Static entry points for the listener classes; each one calls the private handler of the
     * given host panel.
     */
    static void dispatchShowFirstMenu(RibbonPanel2 host, ActionEvent event) {
        host.showFirstMenu(event);
    }

    static void dispatchRunExport(RibbonPanel2 host, ActionEvent event) {
        host.runExport(event);
    }

    static void dispatchShowSecondMenu(RibbonPanel2 host, ActionEvent event) {
        host.showSecondMenu(event);
    }

    static void dispatchGoBack(RibbonPanel2 host, ActionEvent event) {
        host.goBack(event);
    }

    static void dispatchGoForward(RibbonPanel2 host, ActionEvent event) {
        host.goForward(event);
    }

    /**
     * Search-button path; the field path uses dispatchRunSearch, and both end in runSearch.
     */
    static void dispatchOnSearch(RibbonPanel2 host, ActionEvent event) {
        host.onSearch(event);
    }

    static void dispatchRunSearch(RibbonPanel2 host, ActionEvent event) {
        host.runSearch(event);
    }

    static void dispatchMinimizeWindow(RibbonPanel2 host, ActionEvent event) {
        host.minimizeWindow(event);
    }

    static void dispatchToggleMaximize(RibbonPanel2 host, ActionEvent event) {
        host.toggleMaximize(event);
    }

    static void dispatchExitApplication(RibbonPanel2 host, ActionEvent event) {
        host.exitApplication(event);
    }

    static void dispatchPrintList(RibbonPanel2 host, ActionEvent event) {
        host.printList(event);
    }

    static void dispatchSetLandscape(RibbonPanel2 host, ActionEvent event) {
        host.setLandscape(event);
    }

    static void dispatchSetPortrait(RibbonPanel2 host, ActionEvent event) {
        host.setPortrait(event);
    }

    static void dispatchToggleOption(RibbonPanel2 host, ActionEvent event) {
        host.toggleOption(event);
    }

    // The listeners of the header's controls, each handing on to its dispatcher.
    static class FirstPopupListener implements java.awt.event.ActionListener {
        /**
         * Set once at construction, which ties the listener to the panel that created it.
         */
        final RibbonPanel2 host;
        FirstPopupListener(RibbonPanel2 host) { this.host = host; }
        public void actionPerformed(ActionEvent e) { dispatchShowFirstMenu(host, e); }
    }
    /**
     * Attached to firstActionButton, the export button.
     */
    static class ExportListener implements java.awt.event.ActionListener {
        final RibbonPanel2 host;
        ExportListener(RibbonPanel2 host) { this.host = host; }
        public void actionPerformed(ActionEvent e) { dispatchRunExport(host, e); }
    }
    /**
     * Attached to secondMenuButton, which opens the second popup.
     */
    static class SecondPopupListener implements java.awt.event.ActionListener {
        final RibbonPanel2 host;
        SecondPopupListener(RibbonPanel2 host) { this.host = host; }
        public void actionPerformed(ActionEvent e) { dispatchShowSecondMenu(host, e); }
    }
    /**
     * Attached to secondActionButton, the back button.
     */
    static class GoBackListener implements java.awt.event.ActionListener {
        final RibbonPanel2 host;
        GoBackListener(RibbonPanel2 host) { this.host = host; }
        public void actionPerformed(ActionEvent e) { dispatchGoBack(host, e); }
    }
    /**
     * Attached to thirdActionButton, the forward button.
     */
    static class GoForwardListener implements java.awt.event.ActionListener {
        final RibbonPanel2 host;
        GoForwardListener(RibbonPanel2 host) { this.host = host; }
        public void actionPerformed(ActionEvent e) { dispatchGoForward(host, e); }
    }
    /**
     * Attached to searchButton.
     */
    static class SearchButtonListener implements java.awt.event.ActionListener {
        final RibbonPanel2 host;
        SearchButtonListener(RibbonPanel2 host) { this.host = host; }
        public void actionPerformed(ActionEvent e) { dispatchOnSearch(host, e); }
    }
    /**
     * Attached to searchField; JTextField fires it when Enter is pressed.
     */
    static class SearchFieldListener implements java.awt.event.ActionListener {
        final RibbonPanel2 host;
        SearchFieldListener(RibbonPanel2 host) { this.host = host; }
        public void actionPerformed(ActionEvent e) { dispatchRunSearch(host, e); }
    }
    /**
     * Attached to minimizeButton.
     */
    static class MinimizeListener implements java.awt.event.ActionListener {
        final RibbonPanel2 host;
        MinimizeListener(RibbonPanel2 host) { this.host = host; }
        public void actionPerformed(ActionEvent e) { dispatchMinimizeWindow(host, e); }
    }
    /**
     * Attached to maximizeButton, which toggles between maximized and normal.
     */
    static class MaximizeListener implements java.awt.event.ActionListener {
        final RibbonPanel2 host;
        MaximizeListener(RibbonPanel2 host) { this.host = host; }
        public void actionPerformed(ActionEvent e) { dispatchToggleMaximize(host, e); }
    }
    /**
     * Attached to exitButton, which ends the application.
     */
    static class ExitListener implements java.awt.event.ActionListener {
        final RibbonPanel2 host;
        ExitListener(RibbonPanel2 host) { this.host = host; }
        public void actionPerformed(ActionEvent e) { dispatchExitApplication(host, e); }
    }
    /**
     * Attached to printListButton in the print row.
     */
    static class PrintListListener implements java.awt.event.ActionListener {
        final RibbonPanel2 host;
        PrintListListener(RibbonPanel2 host) { this.host = host; }
        public void actionPerformed(ActionEvent e) { dispatchPrintList(host, e); }
    }
    /**
     * Attached to landscapeRadio.
     */
    static class LandscapeListener implements java.awt.event.ActionListener {
        final RibbonPanel2 host;
        LandscapeListener(RibbonPanel2 host) { this.host = host; }
        public void actionPerformed(ActionEvent e) { dispatchSetLandscape(host, e); }
    }
    /**
     * Attached to portraitRadio.
     */
    static class PortraitListener implements java.awt.event.ActionListener {
        final RibbonPanel2 host;
        PortraitListener(RibbonPanel2 host) { this.host = host; }
        public void actionPerformed(ActionEvent e) { dispatchSetPortrait(host, e); }
    }
    /**
     * Attached to optionCheckBox.
     */
    static class OptionListener implements java.awt.event.ActionListener {
        final RibbonPanel2 host;
        OptionListener(RibbonPanel2 host) { this.host = host; }
        public void actionPerformed(ActionEvent e) { dispatchToggleOption(host, e); }
    }
}
