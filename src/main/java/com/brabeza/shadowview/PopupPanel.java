/*
 * A ribbon-style button showing a title and an icon. A click opens a JWindow below it that holds
 * createPopupPanel()'s panel, framed by four optional border panels. Static fields shared by all
 * instances track the one active popup, its owner and the hovered panel, so at most one popup is
 * tracked at a time. One PopupFocusListener is attached to both the popup window and its inner
 * panel. paintHover and paintFrame draw the hover and popup-frame gradients. The static forward
 * methods let other classes in the package reach the private mouse handlers.
 */
package com.brabeza.shadowview;

import com.sun.awt.AWTUtilities;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.Timer;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import com.brabeza.spv.Colors;

public class PopupPanel extends BasePanel
{
	/**
	 * Per-instance hover flag read by paintHover; hoveredPanel is the static counterpart across
	 * instances.
	 */
	boolean hovered;
    static JWindow activePopup;
    static PopupPanel activeOwner;
    static PopupPanel hoveredPanel;

    private JLabel iconLabel;
    private JPanel contentPanel;
    private JPanel westPanel;
    private JPanel northPanel;
    private JPanel southPanel;
    private JPanel eastPanel;
    private JPanel innerPanel;
    private JPanel bodyPanel;
    private JSeparator separator;
    private JLabel titleLabel;

    private void applyTitleIcon()
    {
        titleLabel.setIcon(new ImageIcon(Colors.getDataDir() + strings[0]));
    }

    public PopupPanel()
    {
        initComponents();

        applyTitleIcon();

        hovered = false;
        // Each new PopupPanel clears the shared static state, so the next showPopup will not fade
        // a popup that was open before this constructor ran.
        activePopup = null;
        activeOwner = null;
        hoveredPanel = null;

        JFrameRibbonTest.applyFont(this);

        // On Windows hosts or non-default locales the panel is 10 pixels wider; with the 51 by 84
        // size from initComponents unchanged, it becomes 61 by 84.
        if (Colors.isWindowsHost() || !Messages.isDefaultLocale())
        {
            Dimension d = getPreferredSize();
            d.width = d.width + 10;
            setPreferredSize(d);
        }
    }

	public PopupPanel(Icon ico,String title)
    {
        initComponents();

        // Replaces the icon and text that initComponents sets by default.
        titleLabel.setIcon(ico);
        titleLabel.setText(title);

        hovered = false;
        activePopup = null;
        activeOwner = null;
        hoveredPanel = null;

        JFrameRibbonTest.applyFont(this);

        if (Colors.isWindowsHost() || !Messages.isDefaultLocale())
        {
            Dimension d = getPreferredSize();
            d.width = d.width + 10;
            setPreferredSize(d);
        }
    }

    /**
     * Replaces the border panels used by showPopup; any panel left null is simply not added there.
     */
    public void setPanels(JPanel northPanel,JPanel westPanel,JPanel eastPanel, JPanel southPanel)
    {
        this.northPanel=northPanel;
        this.westPanel=westPanel;
        this.southPanel=southPanel;
        this.eastPanel=eastPanel;
    }

    public void showPopup(Point point)
    {
        // A visible popup is always faded out first. If this panel owns it, the method returns, so
        // a second click on the same panel closes its popup.
        if(activePopup!=null && activePopup.isVisible())
        {
            //fade out the popup that is currently shown
            new Timer().schedule(new WindowFadeTask(activePopup), 0, 5);
            if(this==activeOwner)return;
        }
        activePopup=null;

        BasePanel panel=createPopupPanel();
        panel.setPopupMode(true);

        JWindow popup=new JWindow(JFrameRibbonTest.ribbonWindow);
        popup.setFocusable(true);

        // bodyPanel is reused for every popup, so the content and borders from the last one are
        // removed before adding new ones.
        bodyPanel.removeAll();
        bodyPanel.add(panel, BorderLayout.CENTER);

        if(northPanel!=null)
            bodyPanel.add(northPanel,BorderLayout.NORTH);
        if(westPanel!=null)
            bodyPanel.add(westPanel,BorderLayout.WEST);
        if(southPanel!=null)
            bodyPanel.add(southPanel,BorderLayout.SOUTH);
        if(eastPanel!=null)
            bodyPanel.add(eastPanel,BorderLayout.EAST);

        popup.setContentPane(bodyPanel);
        popup.pack();
        // point is this panel's screen location, so the popup opens one pixel under its bottom
        // edge; at y 100 with height 84 it opens at y 185.
        popup.setLocation(point.x, point.y+this.getBounds().height+1);

        //listen for focus changes of the popup
        PopupFocusListener focusListener=new PopupFocusListener(this,popup);
        panel.setPopupListener(focusListener);
        popup.addFocusListener(focusListener);

        // Recorded before showing, so the next showPopup can find and fade this window.
        activePopup=popup;
        activeOwner=this;

	//attempt to set the window opacity
        try {
            // AWTUtilities is a com.sun API; any failure is ignored and the popup is shown at
            // default opacity.
            AWTUtilities.setWindowOpacity(popup, 0.999f);
        } catch (Exception e) {
            //do nothing
        }
	
        popup.setVisible(true);
    }

    public void paintHover(Graphics g) {
        // When hovered, contentPanel's area is filled with a gradient from white at the top to
        // (226,229,233) halfway down; GradientPaint is acyclic, so the lower half stays the second
        // colour. Otherwise normal painting runs.
        if (hovered) {
            //draw hover
            g.getClipBounds();
            Rectangle bounds = contentPanel.getBounds();
            int w = bounds.width;
            int h = bounds.height;
            Graphics2D gr = (Graphics2D) g;
            Paint oldPaint = gr.getPaint();

            Color c1 = Color.WHITE;
            Color c2 = new Color(226, 229, 233);
            gr.setPaint(new
                    GradientPaint(0, 0, c1,
                    0, h / 2, c2));
            gr.fillRect(0, 0, w, h);
            gr.setPaint(oldPaint);
        }else{
            super.paintComponent(g);
        }
    }
    public void paintFrame(Graphics g) {
        // Draws a four-sided outline with a 4 pixel black stroke, then the same path with a 2
        // pixel white stroke, leaving a thin black edge. With w 200 and h 100 the path runs from
        // (3,97) up to (3,2), across to (196,2) and down to (196,97).
        super.paintComponent(g);
        g.getClipBounds();
        Rectangle bounds = bodyPanel.getBounds();
        int w = bounds.width;
        int h = bounds.height;
        Graphics2D gr = (Graphics2D) g;
        gr.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        //paint frame
        float width = 2;
        float height = 2;
        gr.setPaint(Color.BLACK);
        Stroke oldStroke = gr.getStroke();

        gr.setStroke(new BasicStroke(4, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND));
        Path2D shape = new Path2D.Float();
        shape.moveTo(width + 1, h - 3);
        shape.lineTo(width + 1, height);
        shape.lineTo(w - width - 2, height);
        shape.lineTo(w - width - 2, h - 3);
        shape.closePath();
        gr.draw(shape);

        gr.setPaint(Color.WHITE);
        gr.setStroke(new BasicStroke(2, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND));
        shape.reset();
        shape.moveTo(width + 1, h - 3);
        shape.lineTo(width + 1, height);
        shape.lineTo(w - width - 2, height);
        shape.lineTo(w - width - 2, h - 3);
        shape.closePath();
        gr.draw(shape);

        //paint background
        Color c1 = Color.WHITE;
        Color c2 = new Color(234, 237, 241);
        gr.setPaint(new GradientPaint(0, 0, c1, 0, h-1, c2));
        
        // The background sits inside the outline: x 4.5, y 4, width w minus 9, height h minus 7,
        // which is 191 by 93 for a 200 by 100 body.
        Rectangle2D bgRect=new Rectangle2D.Double(width + 1+1.5f, height + 2, w - width * 2-4-1, h - 3 - 4.0);
        gr.fill(bgRect);
        gr.setStroke(oldStroke);
    }

    private void initComponents() {

        // bodyPanel becomes the popup window's content pane, not part of this panel, which shows
        // only contentPanel and the separator.
        bodyPanel = new BodyPanel(this);
        northPanel = new JPanel();
        westPanel = new JPanel();
        southPanel = new JPanel();
        eastPanel = new JPanel();
        innerPanel = new JPanel();
        contentPanel = new ContentPanel(this);
        titleLabel = new JLabel();
        iconLabel = new JLabel();
        separator = new JSeparator();

        bodyPanel.setBackground(new Color(255, 255, 255));
        bodyPanel.setLayout(new BorderLayout());

        northPanel.setMinimumSize(new Dimension(10, 20));
        northPanel.setOpaque(false);
        bodyPanel.add(northPanel, BorderLayout.NORTH);

        westPanel.setMinimumSize(new Dimension(10, 20));
        westPanel.setOpaque(false);
        bodyPanel.add(westPanel, BorderLayout.WEST);

        southPanel.setMinimumSize(new Dimension(10, 20));
        southPanel.setOpaque(false);
        southPanel.setRequestFocusEnabled(false);
        bodyPanel.add(southPanel, BorderLayout.SOUTH);

        eastPanel.setMinimumSize(new Dimension(10, 20));
        eastPanel.setOpaque(false);

        innerPanel.setMinimumSize(new Dimension(10, 20));
        innerPanel.setOpaque(false);

        eastPanel.add(innerPanel);

        bodyPanel.add(eastPanel, BorderLayout.EAST);

        setBorder(BorderFactory.createEmptyBorder(2, 1, 1, 1));
        setOpaque(false);
        // Default size 51 by 84 before any widening in the constructors.
        setPreferredSize(new Dimension(51, 84));
        addMouseListener(new PopupMouseListener(this));
        setLayout(new BorderLayout());

        contentPanel.setOpaque(false);
        contentPanel.setLayout(new BorderLayout());

        titleLabel.setFont(new Font(strings[8], Font.BOLD, 14));
        titleLabel.setForeground(new Color(102, 109, 124));
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // Unlike iconLabel, this path is not prefixed with the data directory; the no-argument
        // constructor replaces it through applyTitleIcon.
        titleLabel.setIcon(new ImageIcon(strings[5]));
        titleLabel.setText(strings[3]);
        titleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        titleLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
        contentPanel.add(titleLabel, BorderLayout.NORTH);

        iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
        iconLabel.setIcon(new ImageIcon(Colors.getDataDir() + strings[7]));
        iconLabel.setVerticalAlignment(SwingConstants.TOP);
        contentPanel.add(iconLabel, BorderLayout.CENTER);

        add(contentPanel, BorderLayout.CENTER);

        separator.setOrientation(SwingConstants.VERTICAL);
        add(separator, BorderLayout.EAST);
    }

    /**
     * Sets the shared hoveredPanel; onMouseExited clears it, so it is null whenever no panel is
     * hovered.
     */
    private void onMouseEntered(MouseEvent evt) {
        hovered = true;
        hoveredPanel=this;
        repaint();
    }

    private void onMouseExited(MouseEvent evt) {
        hovered = false;
        hoveredPanel=null;
        // Repaints the parent, not just this panel.
        getParent().repaint();
    }

    private void onMouseClicked(MouseEvent evt) {
        // The popup is anchored at this panel's screen location.
        showPopup(getLocationOnScreen());
    }


    /**
     * Static package-level entry points that call the private mouse handlers of the given panel.
     */
    static void forwardEntered(PopupPanel p,MouseEvent e)
    {
        p.onMouseEntered(e);
    }
    static void forwardExited(PopupPanel p,MouseEvent e)
    {
        p.onMouseExited(e);
    }
    static void forwardClicked(PopupPanel p,MouseEvent e)
    {
        p.onMouseClicked(e);
    }

    /**
     * Ten entries; this class reads indexes 0, 3, 5, 7 and 8.
     */
    private static final String[] strings =
    new String[] {
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode("")
    };

    // strings are stored XOR-masked with a five character key
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++)
        {
            int mask;
            switch (index % 5)
            {
                case 0:
                    mask = 67;
                    break;
                case 1:
                    mask = 109;
                    break;
                case 2:
                    mask = 98;
                    break;
                case 3:
                    mask = 67;
                    break;
                default:
                    mask = 43;
                    break;
            }
            // For example, index 8 uses mask 67 because 8 % 5 is 3.
            chars[index] = (char) (chars[index] ^ mask);
        }
        return new String(chars).intern();
    }
}
