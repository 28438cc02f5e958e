/*
 * Builds and runs the main window of a Swing application around a ribbon panel. main reads the
 * command-line arguments, installs colours and UI delegates in UIManager and then constructs the
 * frame. The constructor chooses a base font, installs a custom root pane, builds the layout,
 * registers ribbon controls in the inherited enabledComponents collection, attaches listeners and
 * restores the window bounds. It then either loads a startup file or schedules a delayed task
 * before showing the window. The static fields ribbonWindow and ribbon are set during
 * construction, and every static helper reads through them, so those helpers can only be called
 * after the constructor has run.
 */
package com.brabeza.shadowview;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSplitPane;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import com.brabeza.CellStyles;
import com.brabeza.spv.Colors;

public class JFrameRibbonTest extends SPVFrame {
    /**
     * Assigned as the constructor's first step; the static helpers dereference it, so calling any
     * of them before a frame exists throws a NullPointerException.
     */
    public static JFrameRibbonTest ribbonWindow = null;
    /**
     * Set by the constructor; until then applyFont and applyFontSize do nothing, because both
     * reach a null check before touching any component.
     */
    public static Font baseFont = null;
    static boolean initialized = false;
    private JPanel bottomPanel;
    private JPanel contentPanel;
    private JSplitPane splitPane2;
    /**
     * Assigned in buildLayout, so constructing a second frame replaces the ribbon that the static
     * helpers see.
     */
    public static RibbonPanel2 ribbon;
    /**
     * Holds 35 entries filled by the static initializer, so 34 is the highest valid index used
     * below.
     */
    private static final String[] strings2;

    static {
        String[] encoded = {
                "", "", "", "", "", "", "",
                "", "", "", "", "", "", "",
                "", "", "", "", "", "", "",
                "", "", "", "", "", "", "",
                "", "", "", "", "", "", ""};
        // Decodes the string table.
        for (int n = 0; n < encoded.length; n++) {
            // Each string is decoded in place on a copy of its characters.
            char[] chars = encoded[n].toCharArray();
            for (int k = 0; k < chars.length; k++) {
                int key;
                // The key cycles through five fixed values by character position: position 7 gives
                // 7 % 5 = 2 and uses the third value, and position 5 wraps back to the first.
                switch (k % 5) {
                    case 0:
                        key = 113;
                        break;
                    case 1:
                        key = 11;
                        break;
                    case 2:
                        key = 115;
                        break;
                    case 3:
                        key = 1;
                        break;
                    default:
                        key = 76;
                        break;
                }
                chars[k] = (char) (chars[k] ^ key);
            }
            // Interning lets equal decoded strings share one instance.
            encoded[n] = new String(chars).intern();
        }
        // The table is published only after every entry has been decoded.
        strings2 = encoded;
    }

    /**
     * Adds to the shared enabledComponents collection the controls that the given view does not
     * handle; nothing is removed here, so callers get an accumulation. Page types 7 and 9 add the
     * quick action and save controls, and each failed instanceof test adds one group of ribbon
     * controls.
     */
    protected static void collectItems(View view) {
       if(7 == view.getPageType() || 9 == view.getPageType()) {
          enabledComponents.add(ribbonWindow.ribbon.firstActionButton);
          enabledComponents.add(ribbonWindow.ribbon.firstPopup.saveButton);
       }
       if (!(view instanceof TextTab)) {
          enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).firstTextControl);
          enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).secondTextControl);
       }
       if (!(view instanceof ButtonTab)) {
          enabledComponents.add(ribbonWindow.ribbon.firstPopup.newButton);
          enabledComponents.add(ribbonWindow.ribbon.firstPopup.openButton);
          enabledComponents.add(ribbonWindow.ribbon.firstPopup.pasteButton);
       }
       // Because of the short-circuit, getStyle is evaluated only for ListTab views; any exception
       // while reading the style name or message silently skips the list-control group.
       try {
          if (!(view instanceof ListTab) || view.getStyle().getName().equals(Messages.getMessage(strings2[34]))) {
             enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).firstListControl);
             enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).secondListControl);
             enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).thirdListControl);
          }
       } catch(Exception e) {
          // ignored
       }
       if (!(view instanceof FilterHandler)) {
          enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).firstFilterControl);
          enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).secondFilterControl);
          enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).thirdFilterControl);
          enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).fourthFilterControl);
          enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).fifthFilterControl);
          enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).sixthFilterControl);
          enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).seventhFilterControl);
          enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).eighthFilterControl);
          enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).ninthFilterControl);
          enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).tenthFilterControl);
          enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).eleventhFilterControl);
          enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).twelfthFilterControl);
          enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).sizeLabel);
       }
    }
    /**
     * The back and forward buttons mirror ViewHistory each time this is called, so it must be
     * called again after the history changes.
     */
    public static void updateEnabledStates() {
        ribbonWindow.ribbon.secondActionButton.setEnabled(ViewHistory.canGoBack());
        ribbonWindow.ribbon.thirdActionButton.setEnabled(ViewHistory.canGoForward());
    }
    /**
     * Although this is an instance method, it acts on the static ribbonWindow rather than on this.
     */
    public void setQuickButtonsEnabled(boolean b) {
        ribbonWindow.ribbon.firstActionButton.setEnabled(b);
        ribbonWindow.ribbon.firstPopup.saveButton.setEnabled(b);
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
    }

    /**
     * The order matters: ribbonWindow must be set before buildLayout and the registrations below,
     * because they read the ribbon through it.
     */
    public JFrameRibbonTest() {
        ribbonWindow = this;
        CellStyles.initialize();
        int fontSize;
        // The size is 10 on a Windows host or in startup mode 1 and 12 otherwise; the next check
        // can still override it, so for example a non-Windows host in mode 0 with a differing
        // message gets 12 and then 11.
        if(Colors.isWindowsHost() || Colors.getStartupMode() == 1) fontSize = 10;
        else fontSize = 12;
        if(!Messages.getMessage(strings2[4]).equals(strings2[3])) fontSize = 11;
        // If construction throws, the code falls back to the family in strings2[2], and then to
        // the one in strings2[1].
        try {
            baseFont = new Font(strings2[0], Font.PLAIN, fontSize);
        } catch(Exception e) {
            try {
                baseFont = new Font(strings2[2], Font.PLAIN, fontSize);
            } catch(Exception e2) {
                baseFont = new Font(strings2[1], Font.PLAIN, fontSize);
            }
        }
        // The root pane is replaced before buildLayout so that setContentPane there installs the
        // content panel into this custom pane.
        RootPane rp = new RootPane(this);
        setRootPane(rp);

        // This creates ribbon, which the next line needs; splitPane there is an inherited field,
        // separate from splitPane2 built in buildLayout.
        buildLayout();

        ribbon.addComponent(splitPane);

        // The quick action, save, back and forward buttons go through addEnabledComponent, while
        // every other control is added to the collection directly.
        addEnabledComponent((Component) ribbonWindow.ribbon.firstActionButton);
        addEnabledComponent((Component) ribbonWindow.ribbon.firstPopup.saveButton);

        addEnabledComponent((Component) ribbonWindow.ribbon.secondActionButton);
        addEnabledComponent((Component) ribbonWindow.ribbon.thirdActionButton);
        enabledComponents.add(ribbonWindow.ribbon.firstPopup.newButton);
        enabledComponents.add(ribbonWindow.ribbon.firstPopup.openButton);
        enabledComponents.add(ribbonWindow.ribbon.firstPopup.pasteButton);

        enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).firstTextControl);
        enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).secondTextControl);

        enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).firstListControl);
        enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).secondListControl);
        enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).thirdListControl);

        enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).firstFilterControl);
        enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).secondFilterControl);
        enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).firstTextControl);
        enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).secondTextControl);
        enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).firstCommonControl);
        enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).secondCommonControl);
        enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).thirdCommonControl);
        enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).fourthCommonControl);
        enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).thirdFilterControl);
        enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).fourthFilterControl);
        enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).fifthFilterControl);
        enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).sixthFilterControl);
        enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).seventhFilterControl);
        enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).eighthFilterControl);
        enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).ninthFilterControl);
        enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).tenthFilterControl);
        enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).eleventhFilterControl);
        enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).twelfthFilterControl);
        enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).sizeLabel);
        enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).fifthCommonControl);

        enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).sixthCommonControl);
        enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).seventhCommonControl);
        enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).eighthCommonControl);
        enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).ninthCommonControl);
        enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).tenthCommonControl);
        enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).eleventhCommonControl);
        enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).fifthCommonControl);
        enabledComponents.add(((RibbonPanel) ribbonWindow.ribbon.ribbonContent).twelfthCommonControl);

        // Limits the window to at least 525 by 50 pixels.
        setMinimumSize(new Dimension(525, 50));
        // Attaches a ChildPane for this frame to the ribbon's header panel.
        ChildPane cp = new ChildPane(this);
        cp.attach(ribbon.getHeaderPanel());
        // On non-Windows hosts, componentResized is called once with a null event to apply the
        // initial sizing at once, so that listener has to accept a null argument.
        if(!Colors.isWindowsHost()) {
            new ChildListener(this);
            this.getSize();
            ResizeListener listener = new ResizeListener(this);
            this.addComponentListener(listener);
            listener.componentResized(null);
        }

        if(Colors.isWindowsHost()) {
            // On Windows hosts the ribbon's right-hand button panel is emptied.
            ribbon.rightButtonsPanel.removeAll();
        }
        // Packing first gives a preferred size, which restoreWindowBounds can then override with
        // the saved bounds.
        pack();
        restoreWindowBounds();
        // On a successful startup load the window is shown at once, and the method returns early,
        // skipping the file-path handling and the debugFlag step.
        if(loadStartupFile()) {
            loaded = true;
            ready = true;
            setVisible(true);
            return;
        }
        // When a file association object is present on a Windows host, its file name replaces any
        // path taken from the arguments.
        if(Colors.isWindowsHost() && null != macFileAssociation) {
            filePath = macFileAssociation.getFileName();
        }
        // A non-empty path is resolved, and loading starts only if resolution returns non-null;
        // loaded becomes true either way. With no path, a DelayedTask runs after 100 ms on the
        // shared timer.
        if(filePath != null && filePath.length() > 0) {
            filePath = resolveFile(filePath);
            if(filePath != null) {
                startLoading();
            }
            loaded = true;
        } else {
            filePath = null;
            timer.schedule(new DelayedTask(this), 100L);
        }
        ready = true;
        setVisible(true);
        // debugFlag is incremented whenever hostCount is nonzero.
        if(hostCount != 0) Messages.debugFlag++;
    }

    @Override
    public void setExtendedState(int state) {
        // Both the horizontal and vertical maximize bits must be set; a state that maximizes only
        // one direction passes straight through.
        if ((state & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH) {
            Rectangle r = null;
            // Maximize the window on the current screen.
            GraphicsConfiguration gc = getGraphicsConfiguration();
            Rectangle screenBounds = gc.getBounds();
            // Custom bounds are computed only for a screen whose origin is 0,0; on any other
            // screen r stays null, and setMaximizedBounds(null) leaves the platform default in
            // place.
            if (screenBounds.x == 0 && screenBounds.y == 0) {
                // Keep the maximized window inside the screen insets.
                Insets screenInsets = getToolkit().getScreenInsets(gc);
                // For example, a 1920 by 1080 screen with a 40-pixel bottom inset gives bounds 0,
                // 0, 1920, 1040.
                r = new Rectangle(screenInsets.left,
                        screenInsets.top,
                        screenBounds.width - screenInsets.right - screenInsets.left,
                        screenBounds.height - screenInsets.bottom - screenInsets.top);
            }
            super.setMaximizedBounds(r);
        }
        super.setExtendedState(state);
    }

    /**
     * Creates the content panel, ribbon, bottom panel and second split pane, puts the ribbon in
     * the centre of the non-opaque content panel, and sets the title, font and close behaviour.
     */
    private void buildLayout() {
        contentPanel = new JPanel();
        ribbon = new RibbonPanel2();
        bottomPanel = new JPanel();
        splitPane2 = new JSplitPane();

        contentPanel.setOpaque(false);

        setContentPane(contentPanel);
        contentPanel.setLayout(new BorderLayout());

        ribbon.setBackground(new Color(0x66ff66));
        contentPanel.add(ribbon, BorderLayout.CENTER);

        bottomPanel.setLayout(new BorderLayout());

        splitPane2.setBorder(null);
        bottomPanel.add(splitPane2, BorderLayout.CENTER);

        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle(strings2[5]);
        // The frame font is a fixed 12 point in the family from strings2[0], independent of the
        // size chosen for baseFont.
        setFont(new Font(strings2[0], Font.PLAIN, 12));
        pack();
    }

    /**
     * Runs on the startup thread: it initialises the look and feel and configuration, collects the
     * arguments on non-Windows hosts, sets the UI defaults and then constructs the window.
     */
    public static void main(String[] args) {
        Colors.initLookAndFeel();
        AppConfig.init();
        new Launcher();
        if(Colors.getStartupMode() == 0) {
            // In startup mode 0, pendingArg starts from the stored settings value.
            pendingArg = new Settings().getArgument();
        }
        String statusArg = null;
        if(!Colors.isWindowsHost()) {
            StringBuffer sb = new StringBuffer();
            boolean filterArg = false;
            boolean fileArg = false;
            boolean multi = false;
            // An option flag sets filterArg or fileArg so that the next argument is consumed as
            // its value, while other arguments are collected as the file path.
            for(String arg : args) {
                if(null == arg) continue;
                Logger2.debug(strings2[7] + arg + strings2[21]);
                if(filterArg) {
                    // A filter value is taken only while pendingArg is still empty, so a value
                    // that is already set wins over later ones.
                    if(pendingArg.length() == 0) {
                        Logger2.debug(strings2[8]);
                        pendingArg = arg;
                    }
                    filterArg = false;
                } else if(fileArg) {
                    // Only the first status value is kept.
                    if(statusArg == null || statusArg.isEmpty()) {
                        Logger2.debug(strings2[12]);
                        statusArg = arg;
                    }
                    fileArg = false;
                } else if(!arg.startsWith("")) {
                    // Plain arguments are joined with one space each; for example, a and b give "a
                    // b ", and the trim below turns that into "a b".
                    sb.append(arg);
                    sb.append(" ");
                } else if(arg.equals(strings2[11])) filterArg = true;
                else if(arg.equals(strings2[18])) fileArg = true;
                else if(arg.equals(strings2[19])) printMode = true;
                else if(arg.equals(strings2[32])) {
                    multi = true;
                }
            }
            // The program exits with code 0 when this status check fails.
            if(!Colors.checkStatus(false, 0, true, statusArg)) System.exit(0);

            // In multi mode, runCommandLine handles the arguments and the process exits with its
            // return value, without opening a window.
            if(multi) {
                macMode = Colors.checkStatus(false, 2, false, statusArg);
                if(macMode || Colors.checkStatus(false, 0, true, statusArg)) {
                    System.exit(runCommandLine(args));
                }
            }
            filePath = sb.toString().trim();

            // When no filter value was given, the system property named by strings2[15] is used,
            // defaulting to an empty string.
            if(pendingArg == null || pendingArg.trim().isEmpty()) {
                pendingArg = System.getProperties().getProperty(strings2[15], "");
            }
            pendingArg = pendingArg.trim();
            if(!pendingArg.endsWith("")) {
                if(!pendingArg.endsWith("")) {
                    pendingArg = pendingArg + "";
                }
            }
        }

        // Both branches set the same UIManager keys and values; they differ only in using
        // ColorScheme and ButtonUi or their Alternate counterparts.
        if(Colors.getStartupMode() == 0) {
            setSystemLookAndFeel();
            UIManager.put(strings2[17], new Color(235, 237, 240));
            UIManager.put(strings2[30], Color.white);
            UIManager.put(strings2[24], new Color(235, 237, 240));
            UIManager.put(strings2[26], new Color(0xdfe3e8));
            UIManager.put(strings2[20], new Color(235, 237, 240));
            UIManager.put(strings2[16], new Color(235, 237, 240));
            UIManager.put(strings2[23], new Color(235, 237, 240));
            UIManager.put(strings2[33], Color.white);
            // This key was already set to white above, and this later put replaces that value with
            // the grey.
            UIManager.put(strings2[30], new Color(235, 237, 240));
            UIManager.put(strings2[22], new Color(235, 237, 240));
            UIManager.put(strings2[14], new Color(235, 237, 240));
            UIManager.put(strings2[9], new Color(235, 237, 240));
            ColorScheme scheme = new ColorScheme(0,
                    new Color(223, 227, 232),
                    new Color(223, 227, 232),
                    new Color(177, 181, 186),
                    new Color(223, 227, 232));
            UIManager.put(strings2[25], scheme);
            // The same ButtonUi instance is registered under two keys.
            ButtonUi buttonUi = new ButtonUi(0, new Color(223, 227, 232),
                    new Color(223, 227, 232),
                    new Color(177, 181, 186),
                    new Color(223, 227, 232));
            UIManager.put(strings2[10], buttonUi);
            UIManager.put(strings2[31], buttonUi);
            UIManager.getDimension(strings2[29]);
            // Sets the value for the key in strings2[13] to 17 by 17 pixels.
            UIManager.put(strings2[13], new Dimension(17, 17));
        } else {
            setSystemLookAndFeel();
            UIManager.put(strings2[17], new Color(235, 237, 240));
            UIManager.put(strings2[30], Color.white);
            UIManager.put(strings2[24], new Color(235, 237, 240));
            UIManager.put(strings2[26], new Color(0xdfe3e8));
            UIManager.put(strings2[20], new Color(235, 237, 240));
            UIManager.put(strings2[16], new Color(235, 237, 240));
            UIManager.put(strings2[23], new Color(235, 237, 240));
            UIManager.put(strings2[33], Color.white);
            UIManager.put(strings2[30], new Color(235, 237, 240));
            UIManager.put(strings2[22], new Color(235, 237, 240));
            UIManager.put(strings2[14], new Color(235, 237, 240));
            UIManager.put(strings2[9], new Color(235, 237, 240));
            AlternateColorScheme scheme = new AlternateColorScheme(0,
                    new Color(223, 227, 232),
                    new Color(223, 227, 232),
                    new Color(177, 181, 186),
                    new Color(223, 227, 232));
            UIManager.put(strings2[25], scheme);
            AlternateButtonUi buttonUi = new AlternateButtonUi(0, new Color(223, 227, 232),
                    new Color(223, 227, 232),
                    new Color(177, 181, 186),
                    new Color(223, 227, 232));
            UIManager.put(strings2[10], buttonUi);
            UIManager.put(strings2[31], buttonUi);
            UIManager.getDimension(strings2[29]);
            UIManager.put(strings2[13], new Dimension(17, 17));
        }
        // The property is set before the frame is constructed, so it is already in place while the
        // constructor runs.
        System.getProperties().setProperty(strings2[28], strings2[27]);
        // The constructor shows the window itself, so the close operation is set again only after
        // the frame is visible.
        new JFrameRibbonTest().setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

    }

    public static void applyFont(Container c) {
        applyFontToTree(c, baseFont);
    }
    /**
     * Reuses baseFont when its size already matches; otherwise a plain font of the same name is
     * derived, so a 10-point base font with size 12 gives a new 12-point font.
     */
    public static void applyFontSize(Container c, int size) {
        Font font = baseFont;
        if(baseFont == null) return;
        if(baseFont.getSize() != size) {
            font = new Font(baseFont.getFontName(), Font.PLAIN, size);
        }
        applyFontToTree(c, font);
    }
    /**
     * Depth-first walk that sets the font on the container and on each child, recursing into every
     * child that is a Container; a null font leaves the tree unchanged.
     */
    public static void applyFontToTree(Container c, Font font) {
        if(font == null) return;
        c.setFont(font);
        Component[] comps = c.getComponents();
        int i = 0;
        while(i < comps.length) {
            if(comps[i] instanceof Container) {
                Container com = (Container)comps[i];
                com.setFont(font);
                applyFontToTree(com, font);
            } else if(comps[i] instanceof JRootPane) {
                Container com = (Container)comps[i];
                com.setFont(font);
                applyFontToTree(com, font);
            } else if(comps[i] instanceof JButton || comps[i] instanceof JLabel || comps[i] instanceof JComboBox) {
                ((JComponent)comps[i]).setFont(font);
            }
            i++;
        }
    }

    /** Stores the window size before the program ends. */
    public static void prepareExit() {
        // Requires a constructed frame, because it reads the static ribbonWindow.
        ribbonWindow.saveWindowSize();
    }

    public void setRibbonTitle(String title) {
        // The title goes to the ribbon's caption rather than to the frame title set in
        // buildLayout.
        ribbon.updateCaption(title);
    }

    public void attachComboBox(JComboBox cb) {
        // Lets the ribbon content fill the given combo box.
        ribbon.getRibbonContent().fillSourceCombo(cb);
    }

    public void forwardAction(ActionEvent e) {
        // Passes the event unchanged to the inherited saveAction.
        saveAction.actionPerformed(e);
    }

    public void setBusy2(boolean b) {
        // Delegates to the static SPVFrame.setBusy, so it has the same effect whichever frame it
        // is called on.
        SPVFrame.setBusy(b);
    }
}
