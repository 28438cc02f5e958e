/*
 * Draws each cell of an entry table. It maps the view row through EntryTableModel, picks colours
 * and a font from the active view's CellStyles or a per-column CellStyle, greys out inactive rows,
 * and then formats the value by column type or column index. Column 190 returns a separate JPanel
 * of status icons with a combined tooltip instead of the renderer itself. The icons, labels, font
 * cache, text buffer and base font are static, so every instance and every call shares them. The
 * static strings table must be decoded before the icon fields are initialised.
 */
package com.brabeza.shadowview;

import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import com.brabeza.Account;
import com.brabeza.CellStyle;
import com.brabeza.CellStyles;
import com.brabeza.ColumnRegistry;
import com.brabeza.DecimalFormatter;
import com.brabeza.DurationValue;
import com.brabeza.TimeUnit;
import com.brabeza.spv.Colors;

public class ShadowCellRenderer extends DefaultTableCellRenderer {

	private Color backgroundColor;

	private Color selectedBackgroundColor;

	private Color foregroundColor;

	private Color inactiveForeground;

	/**
	 * Supplies visible-to-model row mapping, row colours, expansion state and cell values for
	 * every lookup below.
	 */
	private EntryTableModel model = null;

	/**
	 * The static block that follows runs before the icon fields because static initialisers
	 * execute in textual order, and those fields build file paths from this table.
	 */
	private static final String[] strings = new String[21];
	static {
		decode();
	}

	public static final ImageIcon plainIcon  = new ImageIcon(Colors.getAppDir()
	        + strings[19]);

	public static final ImageIcon checkedIcon = new ImageIcon(Colors.getAppDir()
	        + strings[16]);

	public static final ImageIcon uncheckedIcon = new ImageIcon(Colors.getAppDir()
	        + strings[18]);

	/**
	 * These labels are single shared instances, and each column-190 panel adds them.
	 */
	private static JLabel ruleLabel = new JLabel(new ImageIcon(Colors.getAppDir() + strings[14]));

    private static JLabel dateLabel = new JLabel(new ImageIcon(Colors.getAppDir() + strings[15]));

    private static JLabel noteLabel = new JLabel(new ImageIcon(Colors.getAppDir() + strings[13]));

    private static JLabel warningLabel = new JLabel(new ImageIcon(Colors.getAppDir() + strings[17]));

    private static JLabel editedLabel = new JLabel(new ImageIcon(Colors.getAppDir() + strings[20]));

    /**
     * Static, but each constructor overwrites it, so the most recently created renderer decides
     * the base font for all instances.
     */
    private static Font baseFont = null;

	/**
	 * fontFor searches this list linearly and only ever appends to it, so it holds one entry per
	 * distinct name, style and size requested.
	 */
	private static LinkedList<Font> fontCache = new LinkedList<Font>();

	/**
	 * Shared by all calls; it is cleared near the top of each call before the duration branch
	 * appends to it.
	 */
	private static StringBuffer textBuffer = new StringBuffer();

	public ShadowCellRenderer(EntryTableModel model) {
		this.model = model;
		backgroundColor = Color.WHITE;
		selectedBackgroundColor = new Color(220,220,255);
		foregroundColor = Color.BLACK;
		inactiveForeground = Color.GRAY;
		// Takes the font name from the application's current font and the size from this label's
		// default font, with plain style.
		baseFont = new Font(Colors.getCurrentFont().getName(), Font.PLAIN, getFont().getSize());
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
												   boolean isSelected, boolean hasFocus, int row, int column) {

		// Lets the superclass set the default text, colours and border first; the steps below
		// override these as needed.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		/*
		 * First and foremost, don't blow up once we start being called for
		 * invalid row/column ids.
		 */
		if (row < 0) {
			setText("");
			return this;
		}

		if (column < 0) {
			setText("");
			return this;
		}

		// remove icon that was possibly used for previous entry
		setIcon(null);
		// remove tooltip that was possibly used for previous entry
		setToolTipText(null);
		// clear old contents
		textBuffer.setLength(0);
		// reset font
		setFont(baseFont);
		// reset foreground
		setForeground(this.foregroundColor);

		// row is a view index; the model maps it to its own row, and the column index is converted
		// so that reordered columns still find their data.
		int row_index = model.getVisibleRow(row);
		int col_index = table.convertColumnIndexToModel(column);
		// get account for formatting hints
		Account account = model.getRow(row_index);

		// When an account exists, the style branches below call setBackground again, so this
		// choice is kept only for rows with a null account.
		if (isSelected) {
			setBackground(selectedBackgroundColor);
		} else {
			// get color from model if available
			Color rowColor = model.getRowColor(row_index);

			if (rowColor != null) {
				setBackground(rowColor);
			} else {
				setBackground(backgroundColor);
			}
		}

		// don't set any style here if account is null
		if (account == null) {
			return this;
		}
		
		if (value == null) {
			value = "";
		}

		// is this row a group?
		boolean containsGroup = model.isExpandable(row_index);
		boolean canExpand = containsGroup;
		// is the account active?
		boolean active = account.isActive();
		CellStyles currentStyle = SPVFrame.getActiveView().getStyle();

		CellStyle cellRule = null;

		if (null != currentStyle) {
			cellRule = currentStyle.getStyle(col_index, account.getType());
		}

		if (null == cellRule) {

			// Starts from the default group or plain style. When a CellStyles is active, attribute
			// 191 wins first, then group rows, then attribute 11, then attribute 189, and
			// otherwise the view's default style.
			CellStyle style = canExpand ? CellStyles.DEFAULT_GROUP_STYLE : CellStyles.DEFAULT_STYLE;

			if (null != currentStyle) {
				if ((Boolean) account.getValue(191)) {
					style = currentStyle.getHighlightStyle();
				} else if (canExpand) {
					style = currentStyle.getGroupStyle();
				} else if ((Boolean) account.getValue(11)) {
					style = currentStyle.getMarkedStyle();
				} else if ((Boolean) account.getValue(189)) {
					style = currentStyle.getFlaggedStyle();
				} else {
					style = currentStyle.getDefaultStyle();
				}
	        }

			// Render in the appropriate foreground/background colors.

			Font cellFont = fontFor(style.getFontName(), styleFlags(style.isItalic(), style.isBold()), style.getFontSize());

			// Inactive accounts get a derived font with strikethrough on top of the chosen style.
			if (!active) {
				Hashtable<TextAttribute, Object> map = new Hashtable<TextAttribute, Object>();
				map.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
				cellFont = cellFont.deriveFont(map);
			}

			setFont(cellFont);
			setForeground(style.getForeground());
			setBackground(style.getBackground());
		} else {
			// set customized styles that overwrite defaults

	        int flags = 0;
	        // Group rows are always bold even if the rule says otherwise; italic is ORed in, so
	        // both can apply.
	        if (cellRule.isBold() || model.isExpandable(row_index)) {
		        flags = Font.BOLD;
	        }
	        if (cellRule.isItalic()) {
		        flags |= Font.ITALIC;
	        }
	        if (cellRule.isUnderlined()) {
	        }

			String ruleFontName = cellRule.getFontName();
			// A rule font name equal to table entry 10 is replaced by the application's current
			// font name.
			if (ruleFontName.equals(strings[10]))
			{
				ruleFontName = Colors.getCurrentFont().getName();
			}

			Font ruleFont = fontFor(ruleFontName, flags, cellRule.getFontSize());
			setFont(ruleFont);

	        setForeground(cellRule.getForeground());
	        setBackground(cellRule.getBackground());
		}

		// render account as inactive if it is
		if (!active || account.isDimmed())
		{
			setForeground(inactiveForeground);
		}
		// set text alignment for column
		setHorizontalAlignment(model.getColumn(table.convertColumnIndexToModel(column)).getAlignment().getJLableAlign());

		// Container rows keep the text set by the superclass and skip all type-specific
		// formatting.
		if (account.isContainer())
		{			
			return this;
		}

		// render account contents according to data type
		switch (ColumnRegistry.getColumn(col_index).getType()) {
			case NUMBER: {
				// get the number formatter from the document
				NumberFormat formatter = SPVFrame.getDocument().getNumberFormat();
				// A value that is not a Double throws here and is silently ignored, leaving the
				// superclass text; the branch returns even when no formatter is available.
				try {
					Double number = (Double) value;
					if ((null != number) && !number.isNaN()) {
						if (formatter != null) {
							setText(formatter.format(number.doubleValue()));
						}
					}
				} catch (Exception e) {
				}
			}
			return this;
		case DURATION:

				// convert day durations manually
				if (col_index == 183) {
                    DurationValue duration = (DurationValue) account.getValue(183);	                
	                if (duration.getDurationUnit().getTimeUnit() == TimeUnit.DAYS) {
	                    double amount = duration.getAmount();
	                    double x = duration.getDurationUnit().getLengthInMinutes() / 60.0d;
	                    Quantity q = new Quantity(amount / x, TimeUnit.DAYS);
						textBuffer.append(q.getDisplayText());
					} else if (value instanceof Quantity) {
                        textBuffer.append(((Quantity) value).getDisplayText());
                    } else if (value instanceof String) {
                        textBuffer.append((String)value);
                    }
	            } else {					
					// Other duration columns show a String value as-is; anything else is cast to
					// Quantity.
					if (value instanceof String) {
						textBuffer.append((String) value);
					} else {
						textBuffer.append(((Quantity) value).getDisplayText());
						if (col_index == 4) {
	                    if (account.getValue(61).equals(Boolean.TRUE)) {
							textBuffer.append("");
						}
					}
				}
			}
			setText(textBuffer.toString());
			return this;
        default:
            break;
        }
        	
		// other types
        switch (col_index) {
            case 1:

				// Column 1 shows a tooltip when the value is not null, an expanded or collapsed
				// icon for group rows, and a plain icon otherwise.
				String rowTooltip = (String) model.getCellValue(row_index, col_index);
				if (rowTooltip == null) {
					rowTooltip = "";
				} else {
					setToolTipText(rowTooltip.trim());
				}

				if (canExpand) {
					setIcon(model.isExpanded(row_index) ? checkedIcon : uncheckedIcon);
				} else {
					setIcon(plainIcon);
				}

				int level = 0;
				// Column 8 gives the nesting level; each level adds 10 pixels of left inset, so
				// level 3 indents by 30, and a null level means no indent.
				Integer levelInteger = (Integer) model.getCellValue(row_index, 8);
				if (levelInteger != null) {
					level = levelInteger;
				}

				setBorder(BorderFactory.createEmptyBorder(0, level * 10, 0, 0));

				return this;

			case 6:
				String str = (String) model.getCellValue(row_index, col_index);
				// Only a non-empty value gets a tooltip; the text stays as set by the superclass.
				if (str != null && str.length() > 0) {
					setToolTipText(str.trim());					
				}
				return this;

			case 9:
				setText((String) model.getCellValue(row_index, col_index));
				return this;

			case 98:
			case 99:
			case 100:
			case 101:
			case 102:
			case 103:
			case 104:
			case 105:
			case 106:
			case 107:
			case 108:
			case 109:
			case 110:
			case 111:
			case 112:
			case 113:
			case 114:
			case 115:
			case 116:
			case 117: {
				// Formats with table entry 1 as the pattern. A non-Double value, including the ""
				// substituted for null earlier, makes the cast throw, and the fallback shows
				// value.toString().
				try {
					Double number = (Double) value;
					if ((null != number) && !number.isNaN()) {
						setText(new DecimalFormatter(strings[1], '.', ',').format(number));
					}
				} catch (Exception e) {
					setText(value.toString());
				}
				return this;
			}

			case 184:
                // A non-empty rule switches to the application font and shows the trimmed rule as
                // a tooltip.
                String rule = (String) value;
				if (rule != null && rule.length() > 0) {
					setFont(Colors.getCurrentFont());
					setToolTipText(rule.trim());
				}
				return this;

			case 185:
			case 186:
			case 187:
				setForeground(Color.BLUE);
				return this;

			case 190: {

				Object flagValue = account.getValue(5);
				// The instanceof test already excludes null, so this is true only for an Integer
				// equal to 100.
				boolean hasFlag =
				        // flag attribute is in data
				        (flagValue != null) && (flagValue instanceof Integer) &&
				        ((Integer) flagValue == 100);

				// Column 186 is consulted only when column 185 gives no warning text.
				String entityInfoText = (String) model.getCellValue(row_index, 25);
				Date lastExportDate = (Date) model.getCellValue(row_index, 24);
				String exportPresetName = (String) model.getCellValue(row_index, 184);
				String warning = (String) model.getCellValue(row_index, 185);
				if (null == warning || warning.length() < 1) {
					warning = (String) model.getCellValue(row_index,
							186);
				}

				Annotation shadowAnnotation = AnnotationsUtils.getAnnotation(account.getId());

				// is there anything to show at all?
                if ((!hasFlag) &&
                    // is there other information?
                    (((null == entityInfoText) || (null == lastExportDate)) &&
					(((null == exportPresetName) || (exportPresetName.length() <= 0)) &&
							((null == warning) || (warning.length() <= 0))
							&&
							(account.getEditedFlag() != Boolean.TRUE))
							&&
							(null == shadowAnnotation))
							) {
						return this;
					}

				// there is info to show
				JPanel p = new JPanel();
				p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
				p.setBackground(this.getBackground());

				StringBuffer tt = new StringBuffer();

				// build the tooltip
				if (hasFlag) {
					p.add(ruleLabel);

					String ruleName = "";
					Object o = model.getCellValue(row_index, 3);
					if (o instanceof Date) {
						Date date = (Date)o;
						ruleName = DateFormats.formatDateTime(date);
					}
					// The flag part is appended directly rather than through appendPart, so it
					// comes first and is not trimmed; the date comes from column 3 only when that
					// value is a Date.
					tt.append(Messages.getMessage(strings[4])).append(" ").append(ruleName).append("");
                }

				if ((null != entityInfoText) && (null != lastExportDate)) {
					p.add(dateLabel);
					appendPart(tt, Messages.getMessage(strings[5])
							+ " " + "" + entityInfoText + ""
							+ " " + Messages.getMessage(strings[6])
							+ " " + DateFormats.formatDateTime(lastExportDate) + "");
				}

				if ((null != exportPresetName) && (exportPresetName.length() > 0)) {
					p.add(noteLabel);
					// The preset is cut to 200 characters and marked with table entry 11 when it
					// is longer; a 250-character preset keeps its first 200. Only the first line
					// feed is then removed.
					StringBuffer b = new StringBuffer(exportPresetName.substring(0, Math.min(exportPresetName.length(), 200)));
					if (exportPresetName.length() > 200) {
						b.append(strings[11]);
					}
					// cut out the first line feed
					int lineEndPos = b.indexOf("\n");
					if (lineEndPos > -1) {
						b.deleteCharAt(lineEndPos);
					}
					// The prefix is inserted after truncation, so the 200-character limit applies
					// only to the preset text.
					b.insert(0, Messages.getMessage(strings[8]) + strings[3] + "");
					b.append("");
					appendPart(tt, b.toString());
				}

				if ((null != warning) && (warning.length() > 0)) {
					p.add(warningLabel);
					appendPart(tt, Messages.getMessage(strings[9]) + strings[3] + warning);
				}

				if (account.getEditedFlag() == Boolean.TRUE) {
					p.add(editedLabel);
					appendPart(tt, Messages.getMessage(strings[0]) + " "
							+ "" + account.getEditInfo() + "");
				}

				// Icons are added in the same order as their tooltip parts; the annotation icon is
				// loaded by the name the annotation gives.
				if (null != shadowAnnotation) {
					appendPart(tt, Messages.getMessage(strings[7]) + strings[3] +
							((shadowAnnotation.getText() != null) ? shadowAnnotation.getText() : ""));
					p.add(new JLabel(ImageLoader.getIcon(shadowAnnotation.getIconName())));
				}

				p.setToolTipText(tt.toString());
				p.setBorder(BorderFactory.createEmptyBorder());
				// The panel, not this renderer, is what the table paints for this cell.
				return p;
			}

			case 139:
				setText((String) model.getCellValue(row_index, col_index));
				return this;
		}

		// Values not handled above keep the superclass text, unless their class name ends with
		// table entry 2 and they are a Date, in which case they are shown as a formatted date and
		// time.
		String clazzName = null;
		if (value != null && value.getClass() != null) {
			clazzName = value.getClass().getName();
		}
		if (clazzName != null) {
			if (clazzName.endsWith(strings[2]) && value instanceof Date) {
				setText(DateFormats.formatDateTime((Date) value));
			}
		}
		return this;
	}

	/**
	 * Adds separator entry 12 only between parts, never before the first one, and trims each part.
	 */
	private void appendPart(StringBuffer source, String part) {
		if (source.length() > 0) {
			source.append(strings[12]);
		}
		source.append(part.trim());
	}

	/**
	 * Every requested size is enlarged by 3 points before lookup, so size 9 becomes 12. A font is
	 * reused only when its name, style and enlarged size all match.
	 */
	private Font fontFor(String fontName, int style, int pointSize) {

		pointSize = pointSize + 3;

		for (Font font : fontCache) {
			if (font.getName().equals(fontName) &&
				(font.getStyle() == style) &&
				(font.getSize() == pointSize)) {
				return font;
			}
		}
		Font fnt = new Font(fontName, style, pointSize);
		fontCache.add(fnt);
		return fnt;
	}

	/**
	 * PLAIN is 0, BOLD 1 and ITALIC 2, so adding them gives the same result as ORing; italic plus
	 * bold yields 3.
	 */
	private int styleFlags(boolean bIsItalic, boolean bBold) {
		int fontStyle = Font.PLAIN;
		if (bIsItalic) {
			fontStyle += Font.ITALIC;
		}
		if (bBold) {
			fontStyle += Font.BOLD;
		}
		return fontStyle;
	}

	/**
	 * Fills the 21-slot table in order by the same per-character XOR scheme as FieldBundle but
	 * with different keys. The default branch writes slot 0, case k writes slot k + 1, and case 19
	 * writes slot 20 and returns.
	 */
	private static void decode() {
		int strIndex = -1;
		String string = "";
		int arrIndex = 0;
		String[] arr = strings;
		while (true) {
			char[] chars = string.toCharArray();
			boolean lastTwoEqual = chars.length == 0;
			int length = chars.length;

			int idx = 0;
			while (true) {
				if (!lastTwoEqual) {
					// XOR key cycles with the character index
					int result = chars[idx] ^ 115;
					// Key by position modulo 5: for example, idx 6 gives 1 and is XORed with 43,
					// and idx 4 falls to the default branch and uses 9.
					switch (idx % 5) {
					case 3:
						result = chars[idx] ^ 86;
						break;
					case 0:
						result = chars[idx] ^ 115;
						break;
					case 2:
						result = chars[idx] ^ 127;
						break;
					case 1:
						result = chars[idx] ^ 43;
						break;
					default:
						result = chars[idx]
								^ 9;
						break;
					}
					chars[idx] = (char) result;
					idx++;
					lastTwoEqual = idx >= length;
					continue;
				}
				break;
			}

			String intern = (new String(chars)).intern();
			switch (strIndex) {
			case 0:
				arr[arrIndex] = intern;
				arr = strings;
				arrIndex = 2;
				string = "";
				strIndex = 1;
				break;
			case 1:
				arr[arrIndex] = intern;
				arr = strings;
				arrIndex = 3;
				string = "";
				strIndex = 2;
				break;
			case 2:
				arr[arrIndex] = intern;
				arr = strings;
				arrIndex = 4;
				string = "";
				strIndex = 3;
				break;
			case 3:
				arr[arrIndex] = intern;
				arr = strings;
				arrIndex = 5;
				string = "";
				strIndex = 4;
				break;
			case 4:
				arr[arrIndex] = intern;
				arr = strings;
				arrIndex = 6;
				string = "";
				strIndex = 5;
				break;
			case 5:
				arr[arrIndex] = intern;
				arr = strings;
				arrIndex = 7;
				string = "";
				strIndex = 6;
				break;
			case 6:
				arr[arrIndex] = intern;
				arr = strings;
				arrIndex = 8;
				string = "";
				strIndex = 7;
				break;
			case 7:
				arr[arrIndex] = intern;
				arr = strings;
				arrIndex = 9;
				string = "";
				strIndex = 8;
				break;
			case 8:
				arr[arrIndex] = intern;
				arr = strings;
				arrIndex = 10;
				string = "";
				strIndex = 9;
				break;
			case 9:
				arr[arrIndex] = intern;
				arr = strings;
				arrIndex = 11;
				string = "";
				strIndex = 10;
				break;
			case 10:
				arr[arrIndex] = intern;
				arr = strings;
				arrIndex = 12;
				string = "";
				strIndex = 11;
				break;
			case 11:
				arr[arrIndex] = intern;
				arr = strings;
				arrIndex = 13;
				string = "";
				strIndex = 12;
				break;
			case 12:
				arr[arrIndex] = intern;
				arr = strings;
				arrIndex = 14;
				string = "";
				strIndex = 13;
				break;
			case 13:
				arr[arrIndex] = intern;
				arr = strings;
				arrIndex = 15;
				string = "";
				strIndex = 14;
				break;
			case 14:
				arr[arrIndex] = intern;
				arr = strings;
				arrIndex = 16;
				string = "";
				strIndex = 15;
				break;
			case 15:
				arr[arrIndex] = intern;
				arr = strings;
				arrIndex = 17;
				string = "";
				strIndex = 16;
				break;
			case 16:
				arr[arrIndex] = intern;
				arr = strings;
				arrIndex = 18;
				string = "";
				strIndex = 17;
				break;
			case 17:
				arr[arrIndex] = intern;
				arr = strings;
				arrIndex = 19;
				string = "";
				strIndex = 18;
				break;
			case 18:
				arr[arrIndex] = intern;
				arr = strings;
				arrIndex = 20;
				string = "";
				strIndex = 19;
				break;
			case 19:
				arr[arrIndex] = intern;
				return;
			default:
				arr[arrIndex] = intern;
				arr = strings;
				arrIndex = 1;
				string = "";
				strIndex = 0;
				break;
			}
		}
	}
}
