/*
 * Builds a side menu panel of stacked, borderless Swing buttons at fixed pixel positions, and
 * forwards each click to an action or listener owned by the main menus object returned by
 * SPVFrame.getMenus(). Its display strings come from the static labels table, which is filled once
 * at class load by passing each encoded constant through decode and is then combined with
 * localized messages. The constructor must call initComponents before applyIcon and applyLabels,
 * because both write to buttons that initComponents creates. refreshLabels later copies the four
 * recent-file item texts from the main menus onto four buttons and widens the panel to fit them.
 * Each button has a small inner listener class that calls a private method, and that method runs
 * the matching main-menu action.
 */
package com.brabeza.shadowview;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;
import com.brabeza.spv.Colors;

/**
 * Inherits flowFlag and getFocusHandler, which this class reads to choose font size, stop the
 * refresh loop and report focus loss.
 */
public class MenuPanel extends BasePanel
{
	/**
	 * These four buttons are public, so other classes can reach them; initComponents creates all
	 * of them disabled.
	 */
	public JButton saveButton;
	public JButton newButton;
	public JButton openButton;
	public JButton pasteButton;
	
	
	/**
	 * Holds the decoded strings used as texts, font names, message keys and path parts. Code
	 * refers to entries by fixed index, so each entry must keep its position in the encoded array.
	 */
	private static final String[]	labels;
	
	static
	{
		// Each entry is decoded into the same index of labels, so this array's order defines every
		// index used below, from 0 up to 31.
		String[] encoded = new String[] {
			"", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", ""
		};
		labels = new String[encoded.length];
		// Runs once when the class loads, before any constructor, so labels is filled before
		// initComponents reads it.
		for (int index = 0; index < encoded.length; index ++)
			labels[index] = decode(encoded[index]);
	}
	
	// reverses the XOR applied to the string constants
	private static String decode(String text)
	{
		// Works on a copy of the characters and XORs each one with one of five keys chosen by its
		// position modulo 5. Positions 0, 5 and 10 use the first key, positions 1, 6 and 11 use
		// the second, and so on. Applying the same key twice restores a character, so this one
		// routine undoes its own output.
		char[] chars = text.toCharArray();
		for (int index = 0; index < chars.length; index ++)
		{
			int key;
			switch (index % 5)
			{
				case 0:
					key = 109;
					break;
				case 1:
					key = 27;
					break;
				case 2:
					key = 64;
					break;
				case 3:
					key = 30;
					break;
				default:
					key = 17;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		// Interning returns the pooled instance, so equal decoded strings share one object.
		return new String(chars).intern();
	}
	
	
	private JButton					backButton;
	
	private JButton					dismissButton;
	
	private JButton					titleButton;
	
	private JButton					closeButton;
	
	
	
	
	private JButton					undoButton;
	
	private JButton					redoButton;
	
	private JButton					cutButton;
	
	private JButton					copyButton;
	
	
	
	
	private JSeparator				upperSeparator;
	
	private JSeparator				lowerSeparator;
	
	private JSeparator				shortSeparator;
	
	private JSeparator				topSeparator;
	
	private JSeparator				midSeparator;
	
	private JSeparator				bottomSeparator;
	
	

	/**
	 * Replaces the temporary icon set in initComponents with a path built by appending labels[31]
	 * to the data directory from Colors.
	 */
	private void applyIcon() {
		titleButton.setIcon(new ImageIcon(Colors.getDataDir() +labels[31]));
	}
	
	/**
	 * Overwrites the placeholder texts from initComponents with localized messages. Most buttons
	 * get labels[14] as a prefix. The new and open buttons share message key labels[20] and differ
	 * only by the suffix labels[16] or labels[17].
	 */
	private void applyLabels()
	{
		titleButton.setText(" " + Messages.getMessage(labels[15]));
		newButton.setText(labels[14] + Messages.getMessage(labels[20]) + labels[16]);
		openButton.setLabel(labels[14] + Messages.getMessage(labels[20]) + labels[17]);
		pasteButton.setText(labels[14] + Messages.getMessage(labels[18]));
		saveButton.setLabel(labels[14] + Messages.getMessage(labels[22]));
		dismissButton.setLabel(labels[14] + Messages.getMessage(labels[21]));
		closeButton.setLabel(labels[14] + Messages.getMessage(labels[19]));
	}
	
	
	
	public MenuPanel()
	{
		// Must run first, because applyIcon and applyLabels dereference buttons that are still
		// null before this call.
		initComponents();
		applyIcon();
		applyLabels();
		// Picks 12 on a Windows host or when the startup mode is 1, as long as flowFlag is unset,
		// and 16 otherwise. For example, a Windows host with flowFlag set gets 16 unless the check
		// below lowers it.
		int fontSize;
		if (Colors.isWindowsHost() && !flowFlag)
			fontSize = 12;
		else if (Colors.getStartupMode() == 1 && !flowFlag)
			fontSize = 12;
		else
			fontSize = 16;
		// the smaller font is used whenever the localized value differs from the expected one
		if (! Messages.getMessage(labels[24]).equals(labels[23]))
			fontSize = 12;
		// Applied last, after initComponents has added every child to this panel.
		JFrameRibbonTest.applyFontSize(this, fontSize);
	}
	
	public void refreshLabels()
	{
		// Sets placeholder texts first, each built from a per-button prefix, message labels[27]
		// and suffix labels[29]. A placeholder stays whenever the matching recent-file item is
		// missing or the loop below stops early.
		undoButton.setText(labels[30] + Messages.getMessage(labels[27]) + labels[29]);
		redoButton.setText(labels[28] + Messages.getMessage(labels[27]) + labels[29]);
		cutButton.setText(labels[25] + Messages.getMessage(labels[27]) + labels[29]);
		copyButton.setText(labels[26] + Messages.getMessage(labels[27]) + labels[29]);
		
		// Has the main menus update their recent-file items before their texts are read below.
		SPVFrame.getMenus().updateRecentFiles();
		// Widths are measured in the undo button's current font.
		FontMetrics fontMetrics = getFontMetrics(undoButton.getFont());
		// Minimum panel width; each item's text width plus a 50-pixel margin can raise it. For
		// example, a 230-pixel text gives 280, which replaces 250, while a 180-pixel text gives
		// 230 and leaves 250 in place.
		int longestLabelWidth = 250;
		try
		{
			int w;
			for (int i = 0; i < 4; i ++)
			{
				w = fontMetrics.stringWidth(SPVFrame.getMenus().menuItems[i].getText());
				// With flowFlag set, the loop ends after measuring item 0, before that width is
				// counted or any button text is replaced.
				if (flowFlag) break;
				if (w + 50 > longestLabelWidth)
					longestLabelWidth = w + 50;
				
				if (SPVFrame.getMenus().menuItems[i] == null) break;
				// With flowFlag unset every case breaks, so item i's text goes only to the i-th of
				// the undo, redo, cut and copy buttons.
				switch (i)
				{
					case 0:
						undoButton.setText(SPVFrame.getMenus().menuItems[i].getText());
						if (!flowFlag) break;
					case 1:
						redoButton.setText(SPVFrame.getMenus().menuItems[i].getText());
						if (!flowFlag) break;
					case 2:
						cutButton.setText(SPVFrame.getMenus().menuItems[i].getText());
						if (!flowFlag) break;
					case 3:
						copyButton.setText(SPVFrame.getMenus().menuItems[i].getText());
						break;
				}
				if (flowFlag) break;
			}
		}
		catch (Exception ignored)
		{}
		// Any exception inside the loop ends it silently, and the width gathered so far is still
		// applied here. Only the width changes; the height keeps the current preferred value,
		// which is 330 after initComponents.
		Dimension size = getPreferredSize();
		size.setSize(longestLabelWidth, size.height);
		setPreferredSize(size);
	}
	
	/** Creates the child components and places them on the panel. */
	private void initComponents()
	{
		// Every button except backButton is a MenuButton; the separators are plain JSeparators.
		backButton = new JButton();
		titleButton = new MenuButton();
		midSeparator = new JSeparator();
		newButton = new MenuButton();
		openButton = new MenuButton();
		pasteButton = new MenuButton();
		saveButton = new MenuButton();
		topSeparator = new JSeparator();
		upperSeparator = new JSeparator();
		lowerSeparator = new JSeparator();
		shortSeparator = new JSeparator();
		undoButton = new MenuButton();
		redoButton = new MenuButton();
		cutButton = new MenuButton();
		copyButton = new MenuButton();
		dismissButton = new MenuButton();
		closeButton = new MenuButton();
		bottomSeparator = new JSeparator();
		
		backButton.setFont(new Font(labels[10], Font.PLAIN, 14));
		backButton.setText(labels[6]);
		backButton.setActionCommand("");
		backButton.setContentAreaFilled(false);
		backButton.setEnabled(false);
		backButton.setFocusPainted(false);
		backButton.setFocusable(false);
		backButton.setHorizontalAlignment(SwingConstants.LEFT);
		backButton.setMargin(new Insets(0, 0, 0, 0));
		backButton.setMaximumSize(new Dimension(57, 26));
		backButton.setMinimumSize(new Dimension(57, 26));
		backButton.setPreferredSize(new Dimension(57, 26));
		backButton.addActionListener(new HomeActionListener(this));
		
		// The panel's minimum and maximum sizes are 57x26 while its preferred size is 400x330;
		// refreshLabels later replaces the preferred width.
		setMaximumSize(new Dimension(57, 26));
		setMinimumSize(new Dimension(57, 26));
		setOpaque(false);
		setPreferredSize(new Dimension(400, 330));
		// AbsoluteLayout places each child at the x, y, width and height given in its
		// AbsoluteConstraints, and a height of -1 uses the child's preferred height. Rows are 30
		// pixels apart: the title is at -2, new at 30, open at 60, paste at 90, the four
		// recent-file buttons from 120 to 210, save at 240, close at 270 and dismiss at 300.
		setLayout(new AbsoluteLayout());
		
		titleButton.setFont(new Font(labels[10], Font.PLAIN, 16));
		// Temporary icon; applyIcon replaces it once initComponents returns.
		titleButton.setIcon(new ImageIcon(labels[13]));
		titleButton.setText(labels[1]);
		titleButton.setBorderPainted(false);
		titleButton.setContentAreaFilled(false);
		titleButton.setFocusPainted(false);
		titleButton.setFocusable(false);
		titleButton.setHorizontalAlignment(SwingConstants.LEFT);
		titleButton.setMargin(new Insets(0, 0, 0, 0));
		titleButton.addActionListener(new ToolbarActionListener(this));
		add(titleButton, new AbsoluteConstraints(0, -2, 930, 30));
		add(midSeparator, new AbsoluteConstraints(0, 240, 930, -1));
		
		newButton.setFont(new Font(labels[10], Font.PLAIN, 16));
		newButton.setText(labels[5]);
		newButton.setBorderPainted(false);
		newButton.setContentAreaFilled(false);
		newButton.setEnabled(false);
		newButton.setFocusPainted(false);
		newButton.setFocusable(false);
		newButton.setHorizontalAlignment(SwingConstants.LEFT);
		newButton.setMargin(new Insets(1, 1, 0, 0));
		newButton.setMaximumSize(new Dimension(57, 26));
		newButton.setMinimumSize(new Dimension(57, 26));
		newButton.setPreferredSize(new Dimension(57, 26));
		// newButton runs runOpen, which fires the main menus' import button.
		newButton.addActionListener(new OpenListener(this));
		add(newButton, new AbsoluteConstraints(0, 30, 930, 30));
		
		openButton.setFont(new Font(labels[10], Font.PLAIN, 16));
		openButton.setBorderPainted(false);
		openButton.setContentAreaFilled(false);
		openButton.setEnabled(false);
		openButton.setFocusPainted(false);
		openButton.setFocusable(false);
		openButton.setHorizontalAlignment(SwingConstants.LEFT);
		openButton.setLabel(labels[7]);
		openButton.setMargin(new Insets(1, 1, 0, 0));
		openButton.setMaximumSize(new Dimension(57, 26));
		openButton.setMinimumSize(new Dimension(57, 26));
		openButton.setPreferredSize(new Dimension(57, 26));
		// openButton runs runPrint, which fires the main menus' export button.
		openButton.addActionListener(new PrintListener(this));
		add(openButton, new AbsoluteConstraints(0, 60, 930, 30));
		
		pasteButton.setFont(new Font(labels[10], Font.PLAIN, 16));
		pasteButton.setText(labels[12]);
		pasteButton.setActionCommand("");
		pasteButton.setBorderPainted(false);
		pasteButton.setContentAreaFilled(false);
		pasteButton.setEnabled(false);
		pasteButton.setFocusPainted(false);
		pasteButton.setFocusable(false);
		pasteButton.setHorizontalAlignment(SwingConstants.LEFT);
		pasteButton.setMargin(new Insets(1, 1, 0, 0));
		pasteButton.setMaximumSize(new Dimension(57, 26));
		pasteButton.setMinimumSize(new Dimension(57, 26));
		pasteButton.setPreferredSize(new Dimension(57, 26));
		// pasteButton runs showTools; saveButton below runs runExport, which triggers the main
		// menus' save item.
		pasteButton.addActionListener(new ToolsListener(this));
		add(pasteButton, new AbsoluteConstraints(0, 90, 930, 30));
		
		saveButton.setFont(new Font(labels[10], Font.PLAIN, 16));
		saveButton.setBorderPainted(false);
		saveButton.setContentAreaFilled(false);
		saveButton.setEnabled(false);
		saveButton.setFocusPainted(false);
		saveButton.setFocusable(false);
		saveButton.setHorizontalAlignment(SwingConstants.LEFT);
		saveButton.setLabel(labels[8]);
		saveButton.setMargin(new Insets(1, 1, 0, 0));
		saveButton.setMaximumSize(new Dimension(57, 26));
		saveButton.setMinimumSize(new Dimension(57, 26));
		saveButton.setPreferredSize(new Dimension(57, 26));
		saveButton.addActionListener(new ExportListener(this));
		add(saveButton, new AbsoluteConstraints(0, 240, 930, 30));
		add(topSeparator, new AbsoluteConstraints(0, 28, 930, -1));
		add(upperSeparator, new AbsoluteConstraints(0, 120, 930, -1));
		add(lowerSeparator, new AbsoluteConstraints(0, 300, 930, -1));
		// shortSeparator shares y 240 with midSeparator and saveButton but is 870 wide and 10
		// tall.
		add(shortSeparator, new AbsoluteConstraints(0, 240, 870, 10));
		
		undoButton.setFont(new Font(labels[10], Font.PLAIN, 16));
		undoButton.setText(labels[3]);
		undoButton.setActionCommand("");
		undoButton.setBorderPainted(false);
		undoButton.setContentAreaFilled(false);
		undoButton.setFocusPainted(false);
		undoButton.setFocusable(false);
		undoButton.setHorizontalAlignment(SwingConstants.LEFT);
		undoButton.setMargin(new Insets(0, 0, 0, 0));
		undoButton.setMaximumSize(new Dimension(57, 26));
		undoButton.setMinimumSize(new Dimension(57, 26));
		undoButton.setPreferredSize(new Dimension(57, 26));
		// The undo, redo, cut and copy buttons open recent-file items 0 to 3 through
		// RecentFile0Listener to RecentFile3Listener. These are the same indexes that
		// refreshLabels uses for their texts.
		undoButton.addActionListener(new RecentFile0Listener(this));
		add(undoButton, new AbsoluteConstraints(0, 120, 930, 30));
		
		redoButton.setFont(new Font(labels[10], Font.PLAIN, 16));
		redoButton.setText(labels[9]);
		redoButton.setActionCommand("");
		redoButton.setBorderPainted(false);
		redoButton.setContentAreaFilled(false);
		redoButton.setFocusPainted(false);
		redoButton.setFocusable(false);
		redoButton.setHorizontalAlignment(SwingConstants.LEFT);
		redoButton.setMargin(new Insets(0, 0, 0, 0));
		redoButton.setMaximumSize(new Dimension(57, 26));
		redoButton.setMinimumSize(new Dimension(57, 26));
		redoButton.setPreferredSize(new Dimension(57, 26));
		redoButton.addActionListener(new RecentFile1Listener(this));
		add(redoButton, new AbsoluteConstraints(0, 150, 930, 30));
		
		cutButton.setFont(new Font(labels[10], Font.PLAIN, 16));
		cutButton.setText(labels[2]);
		cutButton.setActionCommand("");
		cutButton.setBorderPainted(false);
		cutButton.setContentAreaFilled(false);
		cutButton.setFocusPainted(false);
		cutButton.setFocusable(false);
		cutButton.setHorizontalAlignment(SwingConstants.LEFT);
		cutButton.setMargin(new Insets(0, 0, 0, 0));
		cutButton.setMaximumSize(new Dimension(57, 26));
		cutButton.setMinimumSize(new Dimension(57, 26));
		cutButton.setPreferredSize(new Dimension(57, 26));
		cutButton.addActionListener(new RecentFile2Listener(this));
		add(cutButton, new AbsoluteConstraints(0, 180, 930, 30));
		
		copyButton.setFont(new Font(labels[10], Font.PLAIN, 16));
		copyButton.setText(labels[4]);
		copyButton.setActionCommand("");
		copyButton.setBorderPainted(false);
		copyButton.setContentAreaFilled(false);
		copyButton.setFocusPainted(false);
		copyButton.setFocusable(false);
		copyButton.setHorizontalAlignment(SwingConstants.LEFT);
		copyButton.setMargin(new Insets(0, 0, 0, 0));
		copyButton.setMaximumSize(new Dimension(57, 26));
		copyButton.setMinimumSize(new Dimension(57, 26));
		copyButton.setPreferredSize(new Dimension(57, 26));
		copyButton.addActionListener(new RecentFile3Listener(this));
		add(copyButton, new AbsoluteConstraints(0, 210, 930, 30));
		
		dismissButton.setFont(new Font(labels[10], Font.PLAIN, 16));
		dismissButton.setBorderPainted(false);
		dismissButton.setContentAreaFilled(false);
		dismissButton.setFocusPainted(false);
		dismissButton.setFocusable(false);
		dismissButton.setHorizontalAlignment(SwingConstants.LEFT);
		dismissButton.setLabel(labels[11]);
		dismissButton.setMargin(new Insets(1, 1, 0, 0));
		dismissButton.setMaximumSize(new Dimension(57, 26));
		dismissButton.setMinimumSize(new Dimension(57, 26));
		dismissButton.setPreferredSize(new Dimension(57, 26));
		// dismissButton ends the application through exitApplication, and closeButton below runs
		// showAbout.
		dismissButton.addActionListener(new ExitListener(this));
		add(dismissButton, new AbsoluteConstraints(0, 300, 930, 30));
		
		closeButton.setFont(new Font(labels[10], Font.PLAIN, 16));
		closeButton.setBorderPainted(false);
		closeButton.setContentAreaFilled(false);
		closeButton.setFocusPainted(false);
		closeButton.setFocusable(false);
		closeButton.setHorizontalAlignment(SwingConstants.LEFT);
		closeButton.setLabel(labels[0]);
		closeButton.setMargin(new Insets(1, 1, 0, 0));
		closeButton.setMaximumSize(new Dimension(57, 26));
		closeButton.setMinimumSize(new Dimension(57, 26));
		closeButton.setPreferredSize(new Dimension(57, 26));
		closeButton.addActionListener(new AboutListener(this));
		add(closeButton, new AbsoluteConstraints(0, 270, 930, 30));
		add(bottomSeparator, new AbsoluteConstraints(0, 270, 930, -1));
	}
	
	
	
	/* *******************************************************************
	 * ***************** begin listener actions ************************ *
	 * *******************************************************************
	 */
	
	private class HomeActionListener implements ActionListener
	{
		/**
		 * Panel whose private handler this listener calls; every listener class below keeps one
		 * such reference and forwards its event unchanged.
		 */
		MenuPanel p;
		
		public HomeActionListener(MenuPanel p)
		{
			this.p = p;
		}
		
		public void actionPerformed(ActionEvent arg0)
		{
			// Clicks on backButton go to doNothing, so they have no effect.
			p.doNothing(arg0);
		}
	}
	
	private class ExitListener implements ActionListener
	{
		MenuPanel p;
		
		public ExitListener(MenuPanel p)
		{
			this.p = p;
		}
		
		public void actionPerformed(ActionEvent arg0)
		{
			p.exitApplication(arg0);
		}
	}
	
	private class AboutListener implements ActionListener
	{
		MenuPanel p;
		
		public AboutListener(MenuPanel p)
		{
			this.p = p;
		}
		
		public void actionPerformed(ActionEvent arg0)
		{
			p.showAbout(arg0);
		}
	}
	
	private class ToolbarActionListener implements ActionListener
	{
		MenuPanel p;
		
		public ToolbarActionListener(MenuPanel p)
		{
			this.p = p;
		}
		
		public void actionPerformed(ActionEvent arg0)
		{
			p.runToolbarAction(arg0);
		}
	}
	
	private class PrintListener implements ActionListener
	{
		MenuPanel p;
		
		public PrintListener(MenuPanel p)
		{
			this.p = p;
		}
		
		public void actionPerformed(ActionEvent arg0)
		{
			p.runPrint(arg0);
		}
	}
	
	private class OpenListener implements ActionListener
	{
		MenuPanel p;
		
		public OpenListener(MenuPanel p)
		{
			this.p = p;
		}
		
		public void actionPerformed(ActionEvent arg0)
		{
			p.runOpen(arg0);
		}
	}
	
	private class ExportListener implements ActionListener
	{
		MenuPanel p;
		
		public ExportListener(MenuPanel p)
		{
			this.p = p;
		}
		
		public void actionPerformed(ActionEvent arg0)
		{
			p.runExport(arg0);
		}
	}
	
	private class ToolsListener implements ActionListener
	{
		MenuPanel p;
		
		public ToolsListener(MenuPanel p)
		{
			this.p = p;
		}
		
		public void actionPerformed(ActionEvent arg0)
		{
			p.showTools(arg0);
		}
	}
	
	private class RecentFile0Listener implements ActionListener
	{
		MenuPanel p;
		
		public RecentFile0Listener(MenuPanel p)
		{
			this.p = p;
		}
		
		public void actionPerformed(ActionEvent arg0)
		{
			p.openRecentFile0(arg0);
		}
	}
	
	private class RecentFile1Listener implements ActionListener
	{
		MenuPanel p;
		
		public RecentFile1Listener(MenuPanel p)
		{
			this.p = p;
		}
		
		public void actionPerformed(ActionEvent arg0)
		{
			p.openRecentFile1(arg0);
		}
	}
	
	private class RecentFile3Listener implements ActionListener
	{
		MenuPanel p;
		
		public RecentFile3Listener(MenuPanel p)
		{
			this.p = p;
		}
		
		public void actionPerformed(ActionEvent arg0)
		{
			p.openRecentFile3(arg0);
		}
	}
	
	private class RecentFile2Listener implements ActionListener
	{
		MenuPanel p;
		
		public RecentFile2Listener(MenuPanel p)
		{
			this.p = p;
		}
		
		public void actionPerformed(ActionEvent arg0)
		{
			p.openRecentFile2(arg0);
		}
	}
	
	
	private void runPrint(ActionEvent e)
	{
		// Uses the first registered listener of the main menus' export button. That button needs
		// at least one listener, or the array index throws.
		SPVFrame.getMenus().exportButton.getActionListeners()[0].actionPerformed(e);
	}
	
	private void doNothing(ActionEvent e)
	{/* do nothing */}
	
	private void runExport(ActionEvent e)
	{
		// Runs the Action attached to the main menus' save item, so that item must have an Action
		// set.
		SPVFrame.getMenus().saveItem.getAction().actionPerformed(e);
	}
	
	private void runOpen(ActionEvent e)
	{
		// Uses the first registered listener of the main menus' import button, with the same
		// one-listener requirement as runPrint.
		SPVFrame.getMenus().importButton.getActionListeners()[0].actionPerformed(e);
	}
	
	private void showTools(ActionEvent e)
	{
		SPVFrame.getMenus().tools.getAction().actionPerformed(e);
	}
	
	private void runToolbarAction(ActionEvent e)
	{
		// titleButton clicks run the Action of the main menus' toolbarPanel.
		SPVFrame.getMenus().toolbarPanel.getAction().actionPerformed(e);
	}
	
	private void openRecentFile0(ActionEvent e)
	{
		// An empty recent-file slot makes the click a no-op. Otherwise the item's Action runs, and
		// any focus handler is then told focus was lost, with a null event. The other three slots
		// follow the same steps.
		if (SPVFrame.getMenus().menuItems[0] != null)
		{
			SPVFrame.getMenus().menuItems[0].getAction().actionPerformed(e);
			if (getFocusHandler() != null)
			{
				getFocusHandler().focusLost(null);
			}
		}
	}
	
	private void openRecentFile1(ActionEvent e)
	{
		if (SPVFrame.getMenus().menuItems[1] != null)
		{
			SPVFrame.getMenus().menuItems[1].getAction().actionPerformed(e);
			if (getFocusHandler() != null)
			{
				getFocusHandler().focusLost(null);
			}
		}
	}
	
	private void openRecentFile2(ActionEvent e)
	{
		if (SPVFrame.getMenus().menuItems[2] != null)
		{
			SPVFrame.getMenus().menuItems[2].getAction().actionPerformed(e);
			if (getFocusHandler() != null)
			{
				getFocusHandler().focusLost(null);
			}
		}
	}
	
	private void openRecentFile3(ActionEvent e)
	{
		if (SPVFrame.getMenus().menuItems[3] != null)
		{
			SPVFrame.getMenus().menuItems[3].getAction().actionPerformed(e);
			if (getFocusHandler() != null)
			{
				getFocusHandler().focusLost(null);
			}
		}
	}
	
	private void showAbout(ActionEvent e)
	{
		// Runs the Action of the main menus' menus component.
		SPVFrame.getMenus().menus.getAction().actionPerformed(e);
	}
	
	private void exitApplication(ActionEvent e)
	{
		// Exit preparation runs first, and the window position is saved only when SPVFrame reports
		// itself ready. System.exit(0) then stops the JVM, so nothing after it runs.
		JFrameRibbonTest.prepareExit();
		if (SPVFrame.instance.isReady())
		{
			SPVFrame.instance.saveWindowPosition();
		}
		System.exit(0);
	}
	
	/* *******************************************************************
	 * ****************** end listener actions           ***************
	 * *******************************************************************
	 */
}
