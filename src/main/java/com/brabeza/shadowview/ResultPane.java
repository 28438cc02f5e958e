package com.brabeza.shadowview;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Element;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import com.brabeza.Account;
import com.brabeza.DurationValue;
import com.brabeza.Record;
import com.brabeza.ResultRow;
import com.brabeza.TextRecord;

/**
 * Pane that displays search results as HTML.
 */

public class ResultPane extends JEditorPane implements HyperlinkListener, KeyListener {

   private Vector<ResultRow>              initialize   = null;
   private SimpleDateFormat               dateFormat = null;
   private Integer                        selectedGroup = null;
   private RecordSelection                selection  = null;
   HashMap<Integer, Integer> counts       = null;
   private int                            mode       = -1;
   private int                            sortColumn = -1;
   private String                         summary = null;
   private int                            groupIndex = 0;
   private int                            page = 1;          // The one-based number of the visible page.
   private int                            total = 0;         // The number of results in the selected category.
   private LinkNavigator                  navigator;
   private static boolean                 navigating = false;
   private static final String[]          TEXT = new String[122];

   static {
      // The text table is stored encoded and decoded once on class load.
      for(int i = 0; i < TEXT.length; ++i) {
         TEXT[i] = decode("");
      }
   }

   /**
    * Decodes an entry of the text table.
    *
    * @param s The encoded text.
    *
    * @return Returns the decoded, interned text.
    */

   private static String decode(String s) {
      char[] cs = s.toCharArray();
      for(int i = 0; i < cs.length; ++i) {
         int key;
         switch(i % 5) {
            case 0:
               key = 78;
               break;
            case 1:
               key = 55;
               break;
            case 2:
               key = 89;
               break;
            case 3:
               key = 71;
               break;
            default:
               key = 23;
               break;
         }
         cs[i] = (char)(cs[i] ^ key);
      }
      return new String(cs).intern();
   }

   /**
    * Creates a new instance of ResultPane
    */

   protected ResultPane(PageRequest init) throws IllegalArgumentException {
      if(null == init) {
         throw new IllegalArgumentException(TEXT[2]);
      }
      this.initialize = init.getRows();
      this.mode = init.getMode();
      this.sortColumn = init.getSortColumn();
      this.page = init.getPage();
      setUp();
   }

   /**
    * Performs initialization of the component.
    */

   private void setUp() {
      setEditorKit(new HTMLEditorKit());
      setEditable(false);
      setFocusable(true);
      addKeyListener(this);
      setHighlighter(new LinkHighlighter(Color.blue));
      String pattern = Settings.getDisplayFormat().getValue();
      this.dateFormat = new SimpleDateFormat(pattern);
      this.selection = new RecordSelection(null);
      total = 0;
      Vector vector = this.initialize.get(0).getTerms();
      StringBuffer buffer = new StringBuffer();
      Iterator iterator = vector.iterator();
      while(iterator.hasNext()) {
         Object o = iterator.next();
         if(o instanceof String) {
            buffer.append((String)o);
            buffer.append(" ");
         } else {
            // A date among the search terms selects the date result mode.
            buffer.append(this.dateFormat.format((Date)o));
            mode = 4;
         }
      }
      this.summary = buffer.toString().trim();
      this.addHyperlinkListener(this);
      if(SPVFrame.isRibbonMode()) {
         renderGrid(mode);
      } else {
         renderList(mode);
      }
   }

   /**
    * Refreshes the pane for a new set of results.
    *
    * @param initialize     The request holding the results, mode, sort column and page.
    *
    * @return Always returns 'true'.
    */

   public boolean refresh(PageRequest initialize) {
      this.total = 0;
      this.page = initialize.getPage();
      this.sortColumn = initialize.getSortColumn();
      this.initialize = initialize.getRows();
      if(SPVFrame.isRibbonMode()) {
         return renderGrid(initialize.getMode());
      }
      return renderList(initialize.getMode());
   }

   /**
    * Populates the display with <code>ResultRow</code> entries for grid display.
    *
    * @param mode       The result mode to display.
    *
    * @return Always returns 'true'.
    */

   private boolean renderGrid(int mode) {
      this.groupIndex = 0;
      this.mode = mode;
      StringBuffer sb = new StringBuffer();
      int linesDisplayed = 0;
      int first = (this.page - 1) * 10;
      sb.append(openDocument());
      sb.append(TEXT[59]);
      sb.append(TEXT[79]);
      sb.append(Messages.getMessage(TEXT[78]));
      sb.append(TEXT[88]);
      sb.append(this.initialize.size() + "\n");
      sb.append(TEXT[65]);
      sb.append(TEXT[81]);
      sb.append(Messages.getMessage(TEXT[14])).append(" ");
      sb.append(TEXT[80]).append(this.summary).append(TEXT[82]);
      sb.append(TEXT[73]);
      sb.append(this.buildColumnSummary());
      StringBuffer pl = new StringBuffer(TEXT[21]);
      pl.append(TEXT[74]);
      pl.append(TEXT[10]);
      pl.append(TEXT[86]);
      pl.append(TEXT[83]);
      LinkedList previews = SPVFrame.getPreviewHolder().getRecentSearches();
      if(null != previews) {
         Iterator pit = previews.iterator();
         while(pit.hasNext()) {
            String key = (String)pit.next();
            if(null != key && key.length() > 0) {
               pl.append(TEXT[85]);
               pl.append(TEXT[17]);
               pl.append("");
               pl.append(key);
               pl.append(TEXT[71]);
               pl.append(key.substring(0, Math.min(15, key.length())));
               pl.append(TEXT[76]);
            }
         }
      }
      pl.append(TEXT[72]);
      sb.append(pl);
      sb.append(TEXT[77]);
      sb.append(TEXT[75]);
      boolean first2 = true;
      Iterator iter = this.initialize.iterator();
      while(iter.hasNext()) {
         ResultRow row = (ResultRow)iter.next();
         Record record = row.getRecord();
         switch(this.mode) {
            case 0:
               if(record instanceof TextRecord && ++linesDisplayed > first
                     && linesDisplayed <= first + 10) {
                  if(!first2) {
                     sb.append(TEXT[87]);
                  } else {
                     first2 = false;
                  }
                  sb.append(this.formatRow(row));
               }
               break;
            case 1:
               if(record instanceof Account && row.getColumns()[0] == 1 && ++linesDisplayed > first
                     && linesDisplayed <= first + 10) {
                  if(!first2) {
                     sb.append(TEXT[87]);
                  } else {
                     first2 = false;
                  }
                  sb.append(this.formatDetailRow(row));
               }
               break;
            case 2:
               if(record instanceof Account && row.getColumns()[0] == 184 && ++linesDisplayed > first
                     && linesDisplayed <= first + 10) {
                  if(!first2) {
                     sb.append(TEXT[87]);
                  } else {
                     first2 = false;
                  }
                  sb.append(this.formatExtended(row));
               }
               break;
            case 3:
               if(record instanceof Account && row.getColumns()[0] == this.sortColumn) {
                  Account rowAccount = (Account)record;
                  Integer group = (Integer)rowAccount.getValue(181);
                  if(++linesDisplayed > first && linesDisplayed <= first + 10) {
                     if(!first2) {
                        sb.append(TEXT[87]);
                     } else {
                        first2 = false;
                     }
                     sb.append(this.formatRowWithGroup(row, Objects.equals(this.selectedGroup, group)));
                     this.selectedGroup = group;
                  }
               }
               break;
            case 4:
               if(record instanceof Account && row.getColumns()[0] == this.sortColumn && ++linesDisplayed > first
                     && linesDisplayed <= first + 10) {
                  if(!first2) {
                     sb.append(TEXT[87]);
                  } else {
                     first2 = false;
                  }
                  sb.append(this.formatDetailed(row));
               }
               break;
            default:
               break;
         }
      }
      sb.append(TEXT[89]);
      sb.append(this.buildPagerPanel());
      sb.append(TEXT[84]);
      this.setText(sb.toString());
      this.setCaretPosition(0);
      this.setVisible(true);
      this.selectedGroup = -1;
      boolean success = this.getText().equals(sb.toString());
      if(!success) {
         // Changed content needs its links collected again.
         this.buildLinks();
         return true;
      }
      this.navigator.highlight(this);
      return true;
   }

   /**
    * Populates the display with <code>ResultRow</code> entries for list display.
    *
    * @param mode       The result mode to display.
    *
    * @return Always returns 'true'.
    */

   private boolean renderList(int mode) {
      this.groupIndex = 0;
      this.mode = mode;
      StringBuffer sb = new StringBuffer();
      int linesDisplayed = 0;
      int first = (this.page - 1) * 10;
      sb.append(this.documentHeader());
      sb.append(this.buildListSummary());
      sb.append(TEXT[25]);
      sb.append(TEXT[26]);
      sb.append(Messages.getMessage(TEXT[14])).append(" ").append(TEXT[18]).append(this.summary)
            .append(TEXT[20]).append(TEXT[21]);
      Iterator iter = this.initialize.iterator();
      while(iter.hasNext()) {
         ResultRow row = (ResultRow)iter.next();
         Record record = row.getRecord();
         switch(this.mode) {
            case 0:
               if(record instanceof TextRecord && ++linesDisplayed > first
                     && linesDisplayed <= first + 10) {
                  sb.append(this.formatRowList(row));
               }
               break;
            case 1:
               if(record instanceof Account && row.getColumns()[0] == 1 && ++linesDisplayed > first
                     && linesDisplayed <= first + 10) {
                  sb.append(this.formatEntryBlock(row));
               }
               break;
            case 2:
               if(record instanceof Account && row.getColumns()[0] == 184 && ++linesDisplayed > first
                     && linesDisplayed <= first + 10) {
                  sb.append(this.formatDetailEntry(row));
               }
               break;
            case 3:
               if(record instanceof Account && row.getColumns()[0] == this.sortColumn) {
                  Account rowAccount = (Account)record;
                  Integer group = (Integer)rowAccount.getValue(181);
                  if(++linesDisplayed > first && linesDisplayed <= first + 10) {
                     sb.append(this.formatColumnValueWithGroup(row, Objects.equals(this.selectedGroup, group)));
                     this.selectedGroup = group;
                  }
               }
               break;
            case 4:
               if(record instanceof Account && row.getColumns()[0] == this.sortColumn && ++linesDisplayed > first
                     && linesDisplayed <= first + 10) {
                  sb.append(this.formatDetailPair(row));
               }
               break;
            default:
               break;
         }
      }
      sb.append(this.buildPagerLinks());
      sb.append(TEXT[28]);
      sb.append(TEXT[25]);
      StringBuffer pl = new StringBuffer(TEXT[19]);
      LinkedList previews = SPVFrame.getPreviewHolder().getRecentSearches();
      if(null != previews) {
         Iterator pit = previews.iterator();
         while(pit.hasNext()) {
            String key = (String)pit.next();
            if(null != key && key.length() > 0) {
               pl.append(TEXT[22]);
               pl.append(this.buildLink(key.substring(0, Math.min(15, key.length())), TEXT[17], key));
               pl.append("\n");
            }
         }
      }
      pl.append(TEXT[16]);
      pl.append(TEXT[28]);
      sb.append(pl);
      sb.append(TEXT[15]);
      sb.append(TEXT[27]);
      sb.append(TEXT[23]);
      sb.append(TEXT[24]);
      this.setText(sb.toString());
      this.setCaretPosition(0);
      this.setVisible(true);
      this.selectedGroup = -1;
      boolean success = this.getText().equals(sb.toString());
      if(!success) {
         // Changed content needs its links collected again.
         this.buildLinks();
         return true;
      }
      this.navigator.highlight(this);
      return true;
   }

   /**
    * Gathers references to all the links in the document.
    */

   private void buildLinks() {
      HTMLDocument doc = (HTMLDocument)this.getDocument();
      Vector vector = LinkCollector.collect(doc);
      this.navigator = new LinkNavigator(vector);
      if(vector.size() > 0) {
         this.navigator.select(this, 0);
      }
   }

   /**
    * Builds and returns the HTML for pagination controls.
    *
    * @return Returns the HTML for row summary and pagination controls.
    */

   private String buildPagerPanel() {
      int pages = (this.total - 1) / 10 + 1;
      StringBuffer sb = new StringBuffer();
      sb.append(TEXT[52]);
      sb.append(TEXT[59]);
      sb.append(TEXT[50]);
      sb.append(TEXT[61]);
      sb.append(TEXT[67]);
      sb.append(TEXT[64]);
      sb.append(TEXT[59]);
      sb.append(TEXT[51]);
      String back = Messages.getMessage(TEXT[37]);
      if(this.page > 1) {
         sb.append(TEXT[57]);
         back = this.buildLink(back, TEXT[41], "");
      } else {
         sb.append(TEXT[56]);
      }
      sb.append(back);
      sb.append(TEXT[65]);
      sb.append(TEXT[51]);
      sb.append(TEXT[58]);
      sb.append(TEXT[66]);
      sb.append(TEXT[62]);
      sb.append(TEXT[65]);
      sb.append(TEXT[63]);
      sb.append(TEXT[54]);
      sb.append(TEXT[67]);
      sb.append(TEXT[64]);
      sb.append(TEXT[59]);
      sb.append(TEXT[51]);
      sb.append(TEXT[57]);
      String prev = TEXT[60] + Messages.getMessage(TEXT[36]);
      if(this.page > 1) {
         sb.append(TEXT[57]);
         prev = this.buildLink(prev, TEXT[41], String.valueOf(this.page - 1));
      } else {
         sb.append(TEXT[56]);
      }
      sb.append(prev);
      sb.append(TEXT[65]);
      sb.append(TEXT[51]);
      sb.append(TEXT[58]);
      sb.append(TEXT[66]);
      sb.append(TEXT[62]);
      sb.append(TEXT[65]);
      sb.append(TEXT[63]);
      sb.append(TEXT[55]);
      sb.append(Messages.getMessage(TEXT[40]));
      sb.append(TEXT[53]);
      sb.append(String.valueOf((this.page - 1) * 10 + 1));
      sb.append(TEXT[53]);
      sb.append(Messages.getMessage(TEXT[33]));
      sb.append(TEXT[53]);
      sb.append(String.valueOf(Math.min(this.page * 10, this.total)));
      sb.append(TEXT[53]);
      sb.append(Messages.getMessage(TEXT[39]));
      sb.append(TEXT[53]);
      sb.append(String.valueOf(this.total));
      sb.append(TEXT[53]);
      sb.append(TEXT[53]);
      sb.append(TEXT[63]);
      sb.append(TEXT[54]);
      sb.append(TEXT[67]);
      sb.append(TEXT[64]);
      sb.append(TEXT[59]);
      sb.append(TEXT[51]);
      sb.append(TEXT[57]);
      String next = Messages.getMessage(TEXT[31]) + TEXT[49];
      if(this.page < pages) {
         sb.append(TEXT[57]);
         next = this.buildLink(next, TEXT[41], String.valueOf(this.page + 1));
      } else {
         sb.append(TEXT[56]);
      }
      sb.append(next);
      sb.append(TEXT[65]);
      sb.append(TEXT[51]);
      sb.append(TEXT[58]);
      sb.append(TEXT[66]);
      sb.append(TEXT[62]);
      sb.append(TEXT[65]);
      sb.append(TEXT[63]);
      sb.append(TEXT[54]);
      sb.append(TEXT[67]);
      sb.append(TEXT[64]);
      sb.append(TEXT[59]);
      sb.append(TEXT[51]);
      String last = Messages.getMessage(TEXT[38]);
      if(this.page < pages) {
         last = this.buildLink(last, TEXT[41], String.valueOf(pages));
         sb.append(TEXT[57]);
      } else {
         sb.append(TEXT[56]);
      }
      sb.append(last);
      sb.append(TEXT[65]);
      sb.append(TEXT[51]);
      sb.append(TEXT[58]);
      sb.append(TEXT[66]);
      sb.append(TEXT[62]);
      sb.append(TEXT[65]);
      sb.append(TEXT[50]);
      sb.append(TEXT[58]);
      sb.append(TEXT[66]);
      return sb.toString();
   }

   /**
    * Builds and returns the HTML for pagination controls.
    *
    * @return Returns the HTML for the row summary and the page hyperlinks.
    */

   private String buildPagerLinks() {
      int pages = (this.total - 1) / 10 + 1;
      StringBuffer sb = new StringBuffer();
      sb.append(TEXT[32]);
      sb.append(Messages.getMessage(TEXT[40]));
      sb.append(" ");
      sb.append(String.valueOf((this.page - 1) * 10 + 1));
      sb.append(" ");
      sb.append(Messages.getMessage(TEXT[33]));
      sb.append(" ");
      sb.append(String.valueOf(Math.min(this.page * 10, this.total)));
      sb.append(" ");
      sb.append(Messages.getMessage(TEXT[39]));
      sb.append(" ");
      sb.append(String.valueOf(this.total));
      sb.append(TEXT[29]);
      String first = Messages.getMessage(TEXT[37]);
      if(this.page > 1) {
         first = this.buildLink(first, TEXT[41], "");
      }
      sb.append(first);
      sb.append(TEXT[34]);
      String back = Messages.getMessage(TEXT[36]);
      if(this.page > 1) {
         back = this.buildLink(back, TEXT[41], String.valueOf(this.page - 1));
      }
      sb.append(back);
      sb.append(TEXT[34]);
      String next = Messages.getMessage(TEXT[31]);
      if(this.page < pages) {
         next = this.buildLink(next, TEXT[41], String.valueOf(this.page + 1));
      }
      sb.append(next);
      sb.append(TEXT[34]);
      String last = Messages.getMessage(TEXT[38]);
      if(this.page < pages) {
         last = this.buildLink(last, TEXT[41], String.valueOf(pages));
      }
      sb.append(last);
      sb.append(TEXT[35]);
      return sb.toString();
   }

   /**
    * A utility method to return the document headers for grid display.
    *
    * @return Returns the header HTML.
    */

   private String openDocument() {
      return TEXT[30];
   }

   /**
    * A utility method to return the document headers for list display.
    *
    * @return Returns the header HTML.
    */

   private String documentHeader() {
      return TEXT[70];
   }

   /**
    * Shows a date category: the asked-for one while it has hits, else the first that has.
    *
    * @param column     The column of the category.
    * @param count      The number of hits in it.
    */

   private void pickCategory(int column, Integer count) {
      if(null == this.counts.get(this.sortColumn)) {
         this.sortColumn = column;
      }
      if(column == this.sortColumn) {
         this.total = count;
      }
   }

   /**
    * Builds the column summary for grid display and picks the category to show.
    *
    * @return Returns the HTML for the column summary.
    */

   private String buildColumnSummary() {
      StringBuffer sb = new StringBuffer();
      sb.append(TEXT[59]);
      sb.append(TEXT[96]);
      sb.append(TEXT[26]);
      sb.append(TEXT[103]);
      this.counts = new HashMap<>();
      Iterator iterator = this.initialize.iterator();
      while(iterator.hasNext()) {
         ResultRow row = (ResultRow)iterator.next();
         Integer key = row.getColumns()[0];
         if(this.counts.containsKey(key)) {
            Integer count = this.counts.get(key);
            this.counts.put(key, count + 1);
         } else {
            this.counts.put(key, 1);
         }
      }
      sb.append(TEXT[21]);
      sb.append(TEXT[107]);
      sb.append(TEXT[10]);
      sb.append(TEXT[86]);
      sb.append(TEXT[83]);
      ValueSource cn = SPVFrame.getFirstView().initColumns();
      if(4 != this.mode) {
         Integer counters = this.counts.get(new Integer(6));
         if(null != counters && counters.intValue() > 0) {
            if(0 == this.mode) {
               this.total = counters;
            }
            sb.append(TEXT[95]);
            sb.append(String.valueOf(6));
            sb.append(TEXT[71]);
            sb.append(Messages.getMessage(TEXT[112]));
            sb.append(TEXT[99]);
            sb.append(counters);
            sb.append(TEXT[109]);
         } else if(this.mode == 0) {
            this.mode = 1;
         }
         counters = this.counts.get(new Integer(1));
         if(null != counters && counters.intValue() > 0) {
            if(1 == this.mode) {
               this.total = counters;
            }
            sb.append(TEXT[95]);
            sb.append(String.valueOf(1));
            sb.append(TEXT[71]);
            sb.append(Messages.getMessage(TEXT[110]));
            sb.append(TEXT[99]);
            sb.append(counters);
            sb.append(TEXT[109]);
         } else if(this.mode == 1) {
            this.mode = 2;
         }
         counters = this.counts.get(new Integer(184));
         if(null != counters && counters.intValue() > 0) {
            if(2 == this.mode) {
               this.total = counters;
            }
            sb.append(TEXT[95]);
            sb.append(String.valueOf(184));
            sb.append(TEXT[71]);
            sb.append(Messages.getMessage(TEXT[43]));
            sb.append(TEXT[98]);
            sb.append(counters);
            sb.append(TEXT[109]);
         } else if(this.mode == 2) {
            this.mode = 3;
         }
         for(int i = 150; i <= 179; ++i) {
            counters = this.counts.get(i);
            if(null != counters && counters.intValue() > 0) {
               if(3 == this.mode && i == this.sortColumn) {
                  this.total = counters;
               }
               sb.append(TEXT[68]);
               sb.append(TEXT[97]);
               sb.append(this.buildLink(cn.getColumnName(i), TEXT[94], String.valueOf(i)));
               sb.append(TEXT[111]);
               sb.append(counters);
               sb.append(TEXT[100]);
            }
         }
         if(this.mode == 0) {
            counters = this.counts.get(new Integer(6));
            if(null == counters || counters.intValue() < 1) {
               this.mode = 1;
            }
         }
         if(this.mode == 1) {
            counters = this.counts.get(new Integer(1));
            if(null == counters || counters.intValue() < 1) {
               this.mode = 2;
            }
         }
         if(this.mode == 2) {
            counters = this.counts.get(new Integer(184));
            if(null == counters || counters.intValue() < 1) {
               this.mode = 3;
            }
         }
         if(this.mode == 3) {
            for(int i = 150; i <= 179; ++i) {
               counters = this.counts.get(new Integer(i));
               if(null != counters && counters.intValue() > 0 && null == this.counts.get(this.sortColumn)) {
                  this.sortColumn = i;
                  this.total = counters;
                  break;
               }
            }
         }
      } else {
         Integer flds = this.counts.get(new Integer(2));
         if(null != flds && flds.intValue() > 0) {
            this.pickCategory(2, flds);
            sb.append(TEXT[108]);
            sb.append(this.buildLink(Messages.getMessage(TEXT[104]), TEXT[94], String.valueOf(2)));
            sb.append(TEXT[111]);
            sb.append(flds);
            sb.append(TEXT[100]);
         }
         flds = this.counts.get(new Integer(17));
         if(null != flds && flds.intValue() > 0) {
            this.pickCategory(17, flds);
            sb.append(TEXT[108]);
            sb.append(this.buildLink(Messages.getMessage(TEXT[102]), TEXT[94], String.valueOf(17)));
            sb.append(TEXT[111]);
            sb.append(flds);
            sb.append(TEXT[100]);
         }
         flds = this.counts.get(new Integer(22));
         if(null != flds && flds.intValue() > 0) {
            this.pickCategory(22, flds);
            sb.append(TEXT[108]);
            sb.append(this.buildLink(Messages.getMessage(TEXT[106]), TEXT[94], String.valueOf(22)));
            sb.append(TEXT[111]);
            sb.append(flds);
            sb.append(TEXT[100]);
         }
         flds = this.counts.get(new Integer(131));
         if(null != flds && flds.intValue() > 0) {
            this.pickCategory(131, flds);
            sb.append(TEXT[108]);
            sb.append(this.buildLink(Messages.getMessage(TEXT[101]), TEXT[94], String.valueOf(131)));
            sb.append(TEXT[111]);
            sb.append(flds);
            sb.append(TEXT[100]);
         }
         for(int i = 39; i <= 48; ++i) {
            flds = this.counts.get(new Integer(i));
            if(null != flds && flds.intValue() > 0) {
               this.pickCategory(i, flds);
               sb.append(TEXT[108]);
               sb.append(this.buildLink(cn.getColumnName(i), TEXT[94], String.valueOf(i)));
               sb.append(TEXT[111]);
               sb.append(flds);
               sb.append(TEXT[100]);
            }
         }
         for(int i = 140; i <= 149; ++i) {
            flds = this.counts.get(new Integer(i));
            if(null != flds && flds.intValue() > 0) {
               this.pickCategory(i, flds);
               sb.append(TEXT[108]);
               sb.append(this.buildLink(cn.getColumnName(i), TEXT[94], String.valueOf(i)));
               sb.append(TEXT[111]);
               sb.append(flds);
               sb.append(TEXT[100]);
            }
         }
         for(int i = 62; i <= 71; ++i) {
            flds = this.counts.get(new Integer(i));
            if(null != flds && flds.intValue() > 0) {
               this.pickCategory(i, flds);
               sb.append(TEXT[108]);
               sb.append(this.buildLink(cn.getColumnName(i), TEXT[94], String.valueOf(i)));
               sb.append(TEXT[111]);
               sb.append(flds);
               sb.append(TEXT[100]);
            }
         }
         if(this.mode == 0) {
            flds = this.counts.get(new Integer(6));
            if(null == flds || flds.intValue() < 1) {
               this.mode = 1;
            }
         }
      }
      sb.append(TEXT[105]);
      return sb.toString();
   }

   /**
    * Builds the column summary for list display and picks the category to show.
    *
    * @return Returns the HTML for the column summary.
    */

   private String buildListSummary() {
      StringBuffer sb = new StringBuffer();
      sb.append(TEXT[116]);
      sb.append(TEXT[115]);
      sb.append(Messages.getMessage(TEXT[78]));
      sb.append(TEXT[53]);
      sb.append(this.initialize.size());
      sb.append(TEXT[113]);
      this.counts = new HashMap<>();
      Iterator iterator = this.initialize.iterator();
      while(iterator.hasNext()) {
         ResultRow row = (ResultRow)iterator.next();
         Integer key = row.getColumns()[0];
         if(this.counts.containsKey(key)) {
            Integer count = this.counts.get(key);
            this.counts.put(key, count + 1);
         } else {
            this.counts.put(key, 1);
         }
      }
      sb.append(TEXT[114]);
      ValueSource cn = SPVFrame.getFirstView().initColumns();
      if(4 != this.mode) {
         Integer counters = this.counts.get(new Integer(6));
         if(null != counters && counters.intValue() > 0) {
            if(0 == this.mode) {
               this.total = counters;
            }
            sb.append(TEXT[108]);
            sb.append(this.buildLink(Messages.getMessage(TEXT[112]), TEXT[94], String.valueOf(6)));
            sb.append(TEXT[111]);
            sb.append(counters);
            sb.append(TEXT[100]);
         } else if(this.mode == 0) {
            this.mode = 1;
         }
         counters = this.counts.get(new Integer(1));
         if(null != counters && counters.intValue() > 0) {
            if(1 == this.mode) {
               this.total = counters;
            }
            sb.append(TEXT[108]);
            sb.append(this.buildLink(Messages.getMessage(TEXT[110]), TEXT[94], String.valueOf(1)));
            sb.append(TEXT[111]);
            sb.append(counters);
            sb.append(TEXT[100]);
         } else if(this.mode == 1) {
            this.mode = 2;
         }
         counters = this.counts.get(new Integer(184));
         if(null != counters && counters.intValue() > 0) {
            if(2 == this.mode) {
               this.total = counters;
            }
            sb.append(TEXT[108]);
            sb.append(this.buildLink(Messages.getMessage(TEXT[43]), TEXT[94], String.valueOf(184)));
            sb.append(TEXT[111]);
            sb.append(counters);
            sb.append(TEXT[100]);
         } else if(this.mode == 2) {
            this.mode = 3;
         }
         for(int i = 150; i <= 179; ++i) {
            counters = this.counts.get(i);
            if(null != counters && counters.intValue() > 0) {
               if(3 == this.mode && i == this.sortColumn) {
                  this.total = counters;
               }
               sb.append(TEXT[68]);
               sb.append(TEXT[97]);
               sb.append(this.buildLink(cn.getColumnName(i), TEXT[94], String.valueOf(i)));
               sb.append(TEXT[111]);
               sb.append(counters);
               sb.append(TEXT[100]);
            }
         }
         if(this.mode == 0) {
            counters = this.counts.get(new Integer(6));
            if(null == counters || counters.intValue() < 1) {
               this.mode = 1;
            }
         }
         if(this.mode == 1) {
            counters = this.counts.get(new Integer(1));
            if(null == counters || counters.intValue() < 1) {
               this.mode = 2;
            }
         }
         if(this.mode == 2) {
            counters = this.counts.get(new Integer(184));
            if(null == counters || counters.intValue() < 1) {
               this.mode = 3;
            }
         }
         if(this.mode == 3) {
            for(int i = 150; i <= 179; ++i) {
               counters = this.counts.get(new Integer(i));
               if(null != counters && counters.intValue() > 0 && null == this.counts.get(this.sortColumn)) {
                  this.sortColumn = i;
                  this.total = counters;
                  break;
               }
            }
         }
      } else {
         Integer flds = this.counts.get(new Integer(2));
         if(null != flds && flds.intValue() > 0) {
            this.pickCategory(2, flds);
            sb.append(TEXT[108]);
            sb.append(this.buildLink(Messages.getMessage(TEXT[104]), TEXT[94], String.valueOf(2)));
            sb.append(TEXT[111]);
            sb.append(flds);
            sb.append(TEXT[100]);
         }
         flds = this.counts.get(new Integer(17));
         if(null != flds && flds.intValue() > 0) {
            this.pickCategory(17, flds);
            sb.append(TEXT[108]);
            sb.append(this.buildLink(Messages.getMessage(TEXT[102]), TEXT[94], String.valueOf(17)));
            sb.append(TEXT[111]);
            sb.append(flds);
            sb.append(TEXT[100]);
         }
         flds = this.counts.get(new Integer(22));
         if(null != flds && flds.intValue() > 0) {
            this.pickCategory(22, flds);
            sb.append(TEXT[108]);
            sb.append(this.buildLink(Messages.getMessage(TEXT[106]), TEXT[94], String.valueOf(22)));
            sb.append(TEXT[111]);
            sb.append(flds);
            sb.append(TEXT[100]);
         }
         flds = this.counts.get(new Integer(131));
         if(null != flds && flds.intValue() > 0) {
            this.pickCategory(131, flds);
            sb.append(TEXT[108]);
            sb.append(this.buildLink(Messages.getMessage(TEXT[101]), TEXT[94], String.valueOf(131)));
            sb.append(TEXT[111]);
            sb.append(flds);
            sb.append(TEXT[100]);
         }
         for(int i = 39; i <= 48; ++i) {
            flds = this.counts.get(new Integer(i));
            if(null != flds && flds.intValue() > 0) {
               this.pickCategory(i, flds);
               sb.append(TEXT[108]);
               sb.append(this.buildLink(cn.getColumnName(i), TEXT[94], String.valueOf(i)));
               sb.append(TEXT[111]);
               sb.append(flds);
               sb.append(TEXT[100]);
            }
         }
         for(int i = 140; i <= 149; ++i) {
            flds = this.counts.get(new Integer(i));
            if(null != flds && flds.intValue() > 0) {
               this.pickCategory(i, flds);
               sb.append(TEXT[108]);
               sb.append(this.buildLink(cn.getColumnName(i), TEXT[94], String.valueOf(i)));
               sb.append(TEXT[111]);
               sb.append(flds);
               sb.append(TEXT[100]);
            }
         }
         for(int i = 62; i <= 71; ++i) {
            flds = this.counts.get(new Integer(i));
            if(null != flds && flds.intValue() > 0) {
               this.pickCategory(i, flds);
               sb.append(TEXT[108]);
               sb.append(this.buildLink(cn.getColumnName(i), TEXT[94], String.valueOf(i)));
               sb.append(TEXT[111]);
               sb.append(flds);
               sb.append(TEXT[100]);
            }
         }
         if(this.mode == 0) {
            flds = this.counts.get(new Integer(6));
            if(null == flds || flds.intValue() < 1) {
               this.mode = 1;
            }
         }
      }
      sb.append(TEXT[65]);
      return sb.toString();
   }

   /**
    * Creates the HTML for a line of text in the result display.
    *
    * @param tr The object to format.
    *
    * @return Returns the HTML for row.
    */

   private String formatRow(ResultRow tr) {
      TextRecord row = (TextRecord)tr.getRecord();
      String str = row.getText().trim();
      String mark = this.emphasizeTerms(str, tr.getTerms());
      StringBuffer sb = new StringBuffer();
      sb.append(TEXT[9]);
      sb.append(TEXT[6]);
      sb.append(TEXT[8]);
      sb.append("");
      sb.append(row.getId().toString());
      sb.append(TEXT[4]);
      sb.append(mark);
      sb.append(TEXT[11]);
      sb.append(str);
      sb.append(" ");
      sb.append(Messages.getMessage(TEXT[5]));
      sb.append(" ");
      sb.append(Integer.toString(row.getLineNumber()));
      sb.append(" ");
      sb.append(Messages.getMessage(TEXT[7]));
      sb.append("");
      sb.append(TEXT[10]);
      return sb.toString();
   }

   /**
    * Creates the HTML for an account entry in the result display.
    *
    * @param tr The object to format.
    *
    * @return Returns the HTML for row.
    */

   private String formatDetailRow(ResultRow tr) {
      Account act = (Account)tr.getRecord();
      StringBuffer sb = new StringBuffer();
      sb.append(TEXT[9]);
      sb.append(this.formatRowHeader(tr, act));
      sb.append(this.formatMetadata(act));
      sb.append(this.formatEntryHeader(act));
      sb.append(TEXT[10]);
      return sb.toString();
   }

   /**
    * Formats the link row header.
    *
    * @param tr     The row to format.
    *
    * @param act    The account corresponding to row.
    *
    * @return Returns the HTML for row header.
    */

   private String formatRowHeader(ResultRow tr, Account act) {
      String name = ((String)act.getValue(1)).trim();
      String mark = emphasizeTerms(name, tr.getTerms());
      StringBuffer sb = new StringBuffer();
      sb.append(TEXT[6]);
      sb.append(TEXT[92]);
      sb.append("");
      sb.append((String)act.getValue(10));
      sb.append(TEXT[4]);
      sb.append(mark);
      sb.append(TEXT[11]);
      return sb.toString();
   }

   /**
    * Formats the key entry detail header.
    *
    * @param act    The account corresponding to row.
    *
    * @return Returns the HTML for entry header.
    */

   private String formatEntryHeader(Account act) {
      StringBuffer sb = new StringBuffer();
      sb.append(TEXT[6]);
      sb.append(TEXT[90]);
      sb.append("");
      sb.append((String)act.getValue(10));
      sb.append(TEXT[71]);
      sb.append(TEXT[91]);
      sb.append(TEXT[11]);
      return sb.toString();
   }

   /**
    * Formats the metadata line.
    *
    * @param act    The account corresponding to row.
    *
    * @return Returns the HTML for metadata line.
    */

   private String formatMetadata(Account act) {
      StringBuffer sb = new StringBuffer();
      sb.append(wrapHtml(Messages.getMessage(TEXT[117])));
      sb.append(TEXT[42]);
      Date date = (Date)act.getValue(2);
      sb.append(dateFormat.format(date));
      sb.append(TEXT[34]);
      sb.append(wrapHtml(Messages.getMessage(TEXT[119])));
      sb.append(TEXT[42]);
      Date modf = (Date)act.getValue(3);
      sb.append(dateFormat.format(modf));
      sb.append(TEXT[34]);
      sb.append(wrapHtml(Messages.getMessage(TEXT[120])));
      sb.append(TEXT[42]);
      sb.append(act.getValue(4).toString());
      sb.append(TEXT[29]);
      sb.append(wrapHtml(Messages.getMessage(TEXT[112])));
      sb.append(TEXT[42]);
      String own = (String)act.getValue(6);
      if(null == own || own.length() < 1) {
         own = Messages.getMessage(TEXT[118]);
      }
      sb.append(own);
      return sb.toString() + TEXT[121];
   }

   /**
    * Creates the HTML for an account entry with its column 184 value.
    *
    * @param tr The object to format.
    *
    * @return Returns the HTML for row.
    */

   private String formatExtended(ResultRow tr) {
      Account act = (Account)tr.getRecord();
      String hdr = formatRowHeader(tr, act);
      StringBuffer sb = new StringBuffer(formatMetaCells(act));
      sb.append(TEXT[29]);
      sb.append(wrapHtml(Messages.getMessage(TEXT[43])));
      sb.append(TEXT[42]);
      sb.append(emphasizeTerms((String)act.getValue(184), tr.getTerms()));
      return hdr + sb;
   }

   /**
    * Creates the HTML for a line of text in the result display within
    * an existing group.
    *
    * @param tr The object to format.
    *
    * @param addHeader Flag indicating if the row belongs to the previous group,
    *                  in which case no header is added.
    *
    * @return Returns the HTML for row.
    */

   private String formatRowWithGroup(ResultRow tr, boolean addHeader) {
      Account act = (Account)tr.getRecord();
      String hdr = null;
      if(!addHeader) {
         hdr = formatRowHeader(tr, act);
      }
      String rst = formatColumnValue(tr, act);
      return (null != hdr ? hdr : "") + rst;
   }

   /**
    * Creates the HTML for a pair for a group row.
    *
    * @param tr  The row containing the value and source id.
    *
    * @param act The account to format.
    *
    * @return Returns the HTML to display in result display.
    */

   private String formatColumnValue(ResultRow tr, Account act) {
      StringBuffer sb = new StringBuffer();
      int id = tr.getColumns()[0];
      sb.append(wrapHtml(SPVFrame.getFirstView().initColumns().getColumnName(id)));
      sb.append(TEXT[42]);
      sb.append(highlightTerms((String)act.getValue(id), tr.getTerms()));
      return sb.toString();
   }

   /**
    * Creates the HTML for an account entry with its date columns.
    *
    * @param tr The object to format.
    *
    * @return Returns the HTML for row.
    */

   private String formatDetailed(ResultRow tr) {
      Account act = (Account)tr.getRecord();
      String hdr = formatRowHeader(tr, act);
      String rst = formatColumns(tr, act);
      return hdr + rst;
   }

   /**
    * Creates the HTML for the date columns of a row.
    *
    * @param tr  The row containing the value and source id.
    *
    * @param act The account to format.
    *
    * @return Returns the cells containing HTML, or an empty string for other columns.
    */

   private String formatColumns(ResultRow tr, Account act) {
      String lhdr = "";
      String rhdr = "";
      String mhdr = "";
      String lval = "";
      String rval = "";
      String mval = "";
      ValueSource cn = SPVFrame.getFirstView().initColumns();
      switch(tr.getColumns()[0]) {
         case 2:
            lhdr = cn.getColumnName(2);
            rhdr = cn.getColumnName(3);
            mhdr = cn.getColumnName(4);
            lval = dateFormat.format(act.getValue(2));
            rval = dateFormat.format(act.getValue(3));
            mval = new Quantity((DurationValue)act.getValue(4)).toString();
            break;
         case 17:
            lhdr = cn.getColumnName(17);
            rhdr = cn.getColumnName(14);
            mhdr = cn.getColumnName(13);
            lval = dateFormat.format(act.getValue(17));
            rval = dateFormat.format(act.getValue(14));
            mval = new Quantity((DurationValue)act.getValue(13)).toString();
            break;
         case 22:
            lhdr = cn.getColumnName(22);
            rhdr = cn.getColumnName(21);
            mhdr = cn.getColumnName(20);
            lval = dateFormat.format(act.getValue(22));
            rval = dateFormat.format(act.getValue(21));
            mval = new Quantity((DurationValue)act.getValue(20)).toString();
            break;
         case 39:
         case 40:
         case 41:
         case 42:
         case 43:
         case 44:
         case 45:
         case 46:
         case 47:
         case 48:
         case 62:
         case 63:
         case 64:
         case 65:
         case 66:
         case 67:
         case 68:
         case 69:
         case 70:
         case 71:
         case 140:
         case 141:
         case 142:
         case 143:
         case 144:
         case 145:
         case 146:
         case 147:
         case 148:
         case 149:
            lhdr = cn.getColumnName(tr.getColumns()[0]);
            lval = dateFormat.format(act.getValue(tr.getColumns()[0]));
            break;
         case 131:
            lhdr = cn.getColumnName(131);
            rhdr = cn.getColumnName(130);
            lval = dateFormat.format(act.getValue(131));
            rval = dateFormat.format(act.getValue(130));
            break;
         default:
            return "";
      }
      StringBuffer sb = new StringBuffer();
      sb.append(wrapHtml(lhdr));
      sb.append(TEXT[42]);
      sb.append(lval);
      if(!rval.equals("")) {
         sb.append(TEXT[34]);
         sb.append(wrapHtml(rhdr));
         sb.append(TEXT[42]);
         sb.append(rval);
      }
      if(!mval.equals("")) {
         sb.append(TEXT[34]);
         sb.append(wrapHtml(mhdr));
         sb.append(TEXT[42]);
         sb.append(mval);
      }
      return sb.toString();
   }

   /**
    * Creates the HTML for a line of text in the result display.
    *
    * @param tr The object to format.
    *
    * @return Returns the HTML for row.
    */

   private String formatRowList(ResultRow tr) {
      TextRecord row = (TextRecord)tr.getRecord();
      String str = row.getText().trim();
      String mark = this.highlightTerms(str, tr.getTerms());
      StringBuffer sb = new StringBuffer();
      sb.append(this.buildLink(mark, TEXT[8], row.getId().toString()));
      StringBuffer pl = new StringBuffer();
      pl.append(this.openTag(4));
      pl.append(str);
      pl.append(" ");
      pl.append(Messages.getMessage(TEXT[5]));
      pl.append(" ");
      pl.append(Integer.toString(row.getLineNumber()));
      pl.append(" ");
      pl.append(Messages.getMessage(TEXT[7]));
      pl.append("");
      pl.append(TEXT[69]);
      String rst = (groupIndex++ > 0 ? TEXT[68] : "") + sb + TEXT[29] + pl;
      return rst;
   }

   /**
    * Creates the HTML for a group of rows for a customer.
    *
    * @param tr The object to format.
    *
    * @return Returns the HTML for row.
    */

   private String formatEntryBlock(ResultRow tr) {
      Account act = (Account)tr.getRecord();
      String hdr = formatSubheader(tr, act);
      String met = formatMetaCells(act);
      String ent = formatLinkEntry(act);
      return hdr + TEXT[29] + met + TEXT[29] + ent;
   }

   /**
    * Formats the row header for list display.
    *
    * @param tr     The row to format.
    *
    * @param act    The account corresponding to row.
    *
    * @return Returns the HTML for row header.
    */

   private String formatSubheader(ResultRow tr, Account act) {
      String name = ((String)act.getValue(1)).trim();
      String mark = highlightTerms(name, tr.getTerms());
      StringBuffer sb = new StringBuffer();
      sb.append(this.openTag(5));
      sb.append(buildLink(mark, TEXT[92], (String)act.getValue(10)));
      sb.append(TEXT[69]);
      return (groupIndex++ > 0 ? TEXT[68] : "") + sb;
   }

   /**
    * Formats the entry link for list display.
    *
    * @param act    The account corresponding to row.
    *
    * @return Returns the HTML for the entry link.
    */

   private String formatLinkEntry(Account act) {
      StringBuffer sb = new StringBuffer();
      sb.append(this.openTag(4));
      sb.append(buildLink(TEXT[91], TEXT[90], (String)act.getValue(10)));
      sb.append(TEXT[69]);
      return sb.toString();
   }

   /**
    * Formats the metadata cells.
    *
    * @param act    The account to format.
    *
    * @return Returns the HTML for the metadata.
    */

   private String formatMetaCells(Account act) {
      StringBuffer sb = new StringBuffer();
      sb.append(this.openTag(4));
      sb.append(wrapHtml(Messages.getMessage(TEXT[117])));
      sb.append(TEXT[42]);
      Date date = (Date)act.getValue(2);
      sb.append(dateFormat.format(date));
      sb.append(TEXT[34]);
      sb.append(wrapHtml(Messages.getMessage(TEXT[119])));
      sb.append(TEXT[42]);
      Date modf = (Date)act.getValue(3);
      sb.append(dateFormat.format(modf));
      sb.append(TEXT[34]);
      sb.append(wrapHtml(Messages.getMessage(TEXT[120])));
      sb.append(TEXT[42]);
      sb.append(act.getValue(4).toString());
      sb.append(TEXT[29]);
      sb.append(wrapHtml(Messages.getMessage(TEXT[112])));
      sb.append(TEXT[42]);
      String own = (String)act.getValue(6);
      if(null == own || own.length() < 1) {
         own = Messages.getMessage(TEXT[118]);
      }
      sb.append(own);
      sb.append(TEXT[69]);
      return sb.toString();
   }

    /**
     * Creates the HTML for an account entry with its column 184 value
     * for list display.
     * 
     * @param tr     The object to format.
     * 
     * @return Returns the HTML for row.
     */

    private String formatDetailEntry(ResultRow tr) {
        Account act = (Account) tr.getRecord();
        String hdr = formatSubheader(tr, act);
        StringBuffer sb = new StringBuffer(formatMetaCells(act));
        sb.append(TEXT[29]);
        sb.append(openTag(4));
        sb.append(wrapHtml(Messages.getMessage(TEXT[43])));
        sb.append(TEXT[42]);
        sb.append(highlightTerms((String) act.getValue(184), tr.getTerms()));
        sb.append(TEXT[69]);
        return hdr + TEXT[29] + sb;
    }

   /**
    * Creates the HTML for a line of text in the result display within
    * an existing group.
    *
    * @param tr The object to format.
    *
    * @param f Flag indicating if the row belongs to the previous group,
    *          in which case no header is added.
    *
    * @return Returns the HTML for row.
    */

   private String formatColumnValueWithGroup(ResultRow tr, boolean f) {
      Account act = (Account)tr.getRecord();
      String hdr = null;
      if(!f) {
         hdr = formatSubheader(tr, act);
      }
      String rst = formatValueCell(tr, act);
      return (null != hdr ? hdr : "") + rst;
   }

   /**
    * Creates the HTML for a pair for a group row.
    *
    * @param tr  The row containing the value and source id.
    *
    * @param act The account to format.
    *
    * @return Returns the HTML to display in result display.
    */

   private String formatValueCell(ResultRow tr, Account act) {
      StringBuffer sb = new StringBuffer();
      sb.append(openTag(4));
      int id = tr.getColumns()[0];
      sb.append(wrapHtml(SPVFrame.getFirstView().initColumns().getColumnName(id)));
      sb.append(TEXT[42]);
      sb.append(highlightTerms((String)act.getValue(id), tr.getTerms()));
      sb.append(TEXT[69]);
      return TEXT[29] + sb;
   }

   /**
    * Creates the HTML for an account entry with its date columns
    * for list display.
    *
    * @param tr  The row to format.
    *
    * @return Returns the HTML for row.
    */

   private String formatDetailPair(ResultRow tr) {
      Account act = (Account)tr.getRecord();
      String hdr = formatSubheader(tr, act);
      String rst = formatColumnCells(tr, act);
      return hdr + TEXT[29] + rst;
   }

   /**
    * Creates the HTML for the date columns of a row.
    *
    * @param tr  The row containing the value and source id.
    *
    * @param act The account to format.
    *
    * @return Returns the cells containing HTML, or an empty string for other columns.
    */

   private String formatColumnCells(ResultRow tr, Account act) {
      String lhdr = "";
      String rhdr = "";
      String mhdr = "";
      String lval = "";
      String rval = "";
      String mval = "";
      ValueSource cn = SPVFrame.getFirstView().initColumns();
      switch(tr.getColumns()[0]) {
         case 2:
            lhdr = cn.getColumnName(2);
            rhdr = cn.getColumnName(3);
            mhdr = cn.getColumnName(4);
            lval = dateFormat.format(act.getValue(2));
            rval = dateFormat.format(act.getValue(3));
            mval = new Quantity((DurationValue)act.getValue(4)).toString();
            break;
         case 17:
            lhdr = cn.getColumnName(17);
            rhdr = cn.getColumnName(14);
            mhdr = cn.getColumnName(13);
            lval = dateFormat.format(act.getValue(17));
            rval = dateFormat.format(act.getValue(14));
            mval = new Quantity((DurationValue)act.getValue(13)).toString();
            break;
         case 22:
            lhdr = cn.getColumnName(22);
            rhdr = cn.getColumnName(21);
            mhdr = cn.getColumnName(20);
            lval = dateFormat.format(act.getValue(22));
            rval = dateFormat.format(act.getValue(21));
            mval = new Quantity((DurationValue)act.getValue(20)).toString();
            break;
         case 39:
         case 40:
         case 41:
         case 42:
         case 43:
         case 44:
         case 45:
         case 46:
         case 47:
         case 48:
         case 62:
         case 63:
         case 64:
         case 65:
         case 66:
         case 67:
         case 68:
         case 69:
         case 70:
         case 71:
         case 140:
         case 141:
         case 142:
         case 143:
         case 144:
         case 145:
         case 146:
         case 147:
         case 148:
         case 149:
            lhdr = cn.getColumnName(tr.getColumns()[0]);
            lval = dateFormat.format(act.getValue(tr.getColumns()[0]));
            break;
         case 131:
            lhdr = cn.getColumnName(131);
            rhdr = cn.getColumnName(130);
            lval = dateFormat.format(act.getValue(131));
            rval = dateFormat.format(act.getValue(130));
            break;
         default:
            return "";
      }
      StringBuffer sb = new StringBuffer();
      sb.append(wrapHtml(lhdr));
      sb.append(TEXT[42]);
      sb.append(lval);
      if(!rval.equals("")) {
         sb.append(TEXT[34]);
         sb.append(wrapHtml(rhdr));
         sb.append(TEXT[42]);
         sb.append(rval);
      }
      if(!mval.equals("")) {
         sb.append(TEXT[34]);
         sb.append(wrapHtml(mhdr));
         sb.append(TEXT[42]);
         sb.append(mval);
      }
      return sb.toString();
   }

   /**
    * Adds highlight markup to the string around all locations
    * containing the supplied terms.
    *
    * @param str The string to format.
    *
    * @param terms The terms to mark in str.
    *
    * @return Returns the formatted string.
    */

   private String highlightTerms(String str, Vector terms) {
      for(Object object : terms) {
         if(object instanceof String) {
            String term = (String)object;
            str = highlightTerm(str, term);
         }
      }
      return str;
   }

   /**
    * Adds emphasis markup to the string around all locations
    * containing the supplied terms.
    *
    * @param str The string to format.
    *
    * @param terms The terms to mark in str.
    *
    * @return Returns the formatted string.
    */

   private String emphasizeTerms(String str, Vector terms) {
      for(Object object : terms) {
         if(object instanceof String) {
            String term = (String)object;
            str = emphasizeTerm(str, term);
         }
      }
      return str;
   }

   /**
    * Adds markup to the string around all locations
    * containing the supplied term, ignoring case.
    *
    * @param str The string to format.
    *
    * @param term The term to mark in str.
    *
    * @return Returns the formatted string.
    */

   private String highlightTerm(String str, String term) {
      if(str == null) {
         return "";
      }
      String temp = str.toLowerCase();
      String lowerTerm = term.toLowerCase();
      StringBuffer sb = new StringBuffer(str);
      int last = 0;
      String ht = TEXT[12];
      String he = TEXT[13];
      while(true) {
         int p = temp.indexOf(lowerTerm, last);
         if(p < 0) {
            break;
         } else {
            sb.insert(p + term.length(), he);
            sb.insert(p, ht);
            last = sb.lastIndexOf(he) + he.length();
            temp = sb.toString().toLowerCase();
         }
      }
      return sb.toString();
   }

   /**
    * Adds markup to the string around all locations
    * containing the supplied term, ignoring case.
    *
    * @param str The string to format.
    *
    * @param term The term to mark in str.
    *
    * @return Returns the formatted string.
    */

   private String emphasizeTerm(String str, String term) {
      if(str == null) {
         return "";
      }
      String temp = str.toLowerCase();
      String lowerTerm = term.toLowerCase();
      StringBuffer sb = new StringBuffer(str);
      int last = 0;
      String ht = TEXT[48];
      String he = TEXT[47];
      while(true) {
         int p = temp.indexOf(lowerTerm, last);
         if(p < 0) {
            break;
         } else {
            sb.insert(p + term.length(), he);
            sb.insert(p, ht);
            last = sb.lastIndexOf(he) + he.length();
            temp = sb.toString().toLowerCase();
         }
      }
      return sb.toString();
   }

   /**
    * Returns an opening tag for the specified size.
    *
    * @param size The size to use.
    *
    * @return Returns an opening tag.
    */

   private String openTag(int size) {
      return TEXT[3] + Integer.toString(size) + "";
   }

   /**
    * Returns a hyperlink containing the specified link text whose target
    * is built from the key and the value.
    *
    * @param link  The link string to embed.
    *
    * @param key   The link kind, checked when the link is activated.
    *
    * @param tip   The value appended to the key.
    *
    * @return Returns an html link reference with specified link text.
    */

   private String buildLink(String link, String key, String tip) {
      StringBuffer sb = new StringBuffer();
      sb.append(TEXT[46]);
      sb.append("");
      sb.append(key);
      sb.append("");
      sb.append(tip);
      sb.append("");
      if(SPVFrame.isRibbonMode()) {
         sb.append(TEXT[45]);
      }
      sb.append("");
      sb.append(link);
      sb.append(TEXT[44]);
      return sb.toString();
   }

   /**
    * Surrounds the specified string with markup.
    *
    * @param s The string to embed.
    *
    * @return Returns a string with embedded markup.
    */

   private String wrapHtml(String s) {
      StringBuffer sb = new StringBuffer(s);
      sb.insert(0, TEXT[1]);
      sb.append(TEXT[0]);
      return sb.toString();
   }

   /**
    * Returns the list of records.
    */

   public Vector<ResultRow> getRecords() {
      return this.initialize;
   }

   /**
    * Responds to hyperlink activation.
    */

   @Override
   public void hyperlinkUpdate(HyperlinkEvent e) {
      if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
         Element elem = e.getSourceElement();
         this.navigator.selectAt(this, elem.getStartOffset());
         this.handleLink(e.getDescription());
      }
   }

   /**
    * Handles the hyperlink event text.
    *
    * @param desc   The event text.
    */

   private void handleLink(String desc) {
      int ix = desc.indexOf("") + 1;
      String ref = desc.substring(ix, desc.length());
      if(ix <= 0) {
         return;
      }
      if(desc.startsWith(TEXT[8])) {
         Vector<Integer> lst = new Vector<Integer>(1);
         lst.add(Integer.valueOf(ref));
         SPVFrame.switchView(2, lst);
         return;
      }
      if(desc.startsWith(TEXT[92])) {
         final ValueSource cn = SPVFrame.getFirstView().initColumns();
         final Account act = cn.findByKey(ref);
         this.selection.setAccount(act);
         SPVFrame.switchView(5, new DetailPanel(this.selection, this.selection.getModel()));
         return;
      }
      if(desc.startsWith(TEXT[94])) {
         int field = Integer.parseInt(ref);
         int ix2 = 0;
         switch(field) {
            case 1:
               field = -1;
               ix2 = 1;
               break;
            case 2:
            case 3:
            case 14:
            case 17:
            case 21:
            case 22:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 130:
            case 131:
            case 140:
            case 141:
            case 142:
            case 143:
            case 144:
            case 145:
            case 146:
            case 147:
            case 148:
            case 149:
               ix2 = 4;
               break;
            case 6:
               field = -1;
               ix2 = 0;
               break;
            case 150:
            case 151:
            case 152:
            case 153:
            case 154:
            case 155:
            case 156:
            case 157:
            case 158:
            case 159:
            case 160:
            case 161:
            case 162:
            case 163:
            case 164:
            case 165:
            case 166:
            case 167:
            case 168:
            case 169:
            case 170:
            case 171:
            case 172:
            case 173:
            case 174:
            case 175:
            case 176:
            case 177:
            case 178:
            case 179:
               ix2 = 3;
               break;
            case 184:
               field = -1;
               ix2 = 2;
               break;
            default:
               break;
         }
         SPVFrame.switchView(7, new PageRequest(this.initialize, ix2, field));
         return;
      }
      if(desc.startsWith(TEXT[17])) {
         String pattern = Settings.getSearchFormat().getValue();
         Vector ls = SPVFrame.getPreviewHolder().search(ref, 0,
               DateFormats.toDateOrder(pattern),
               SPVFrame.getDocument());
         if(ls.size() != 0) {
            SPVFrame.switchView(7,
                  new PageRequest(ls, 0, -1,
                  1));
         } else {
            Dialogs.showMessage(TEXT[93]);
         }
         return;
      }
      if(desc.startsWith(TEXT[41])) {
         SPVFrame.switchView(7,
               new PageRequest(this.initialize, this.mode,
                  this.sortColumn, Integer.parseInt(ref)));
         return;
      }
      if(desc.startsWith(TEXT[90])) {
         final ValueSource cn = SPVFrame.getFirstView().initColumns();
         final Account act = cn.findByKey(ref);
         ResultPane.setNavigating(true);
         SPVFrame.switchView(0, act);
         ResultPane.setNavigating(false);
      }
   }

   public static void setNavigating(boolean value) {
      navigating = value;
   }

   public static boolean isNavigating() {
      return navigating;
   }

   /**
    * Handles navigation keys.
    *
    * @param e The key event.
    */

   @Override
   public void keyPressed(KeyEvent e) {
      this.handleKey(e);
   }

   /**
    * Not implemented.
    * @param e
    */

   @Override
   public void keyReleased(KeyEvent e) {
   }

   /**
    * Not implemented.
    * @param e
    */

   @Override
   public void keyTyped(KeyEvent e) {
   }

   /**
    * Handles the key event.
    *
    * @param e The key event containing the key pressed.
    */

   private void handleKey(KeyEvent e) {
      switch(e.getKeyCode()) {
         case 37:
         case 38:
            this.navigator.previous(this);
            break;
         case 39:
         case 40:
            this.navigator.next(this);
            break;
         case 10:
            HistoryEntry entry = (HistoryEntry)this.navigator.getItems().elementAt(
                  this.navigator.getIndex());
            this.handleLink(entry.getDescription());
            break;
      }
   }
}
