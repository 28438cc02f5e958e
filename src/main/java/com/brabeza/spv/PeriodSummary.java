/*
 * Provides a Swing toolbar of five filter combo boxes (status, type, date, level and resource) and
 * turns each selection into filter conditions held as one display text per column plus the chosen
 * combo index per column. Combo listener objects, built with this toolbar, call back through the
 * package-level static accessors into updateValue, which stores the column text and index,
 * recomputes validity, rebuilds the ActionRequest in filterState and, when the frame allows,
 * records a history entry and asks the FilterHandler to show the filter. applyFilter runs the
 * other way: it loads indexes and texts from an ActionRequest and pushes them into the combos
 * while applyingFilter keeps updateValue from doing its bookkeeping. In ribbon mode the combo
 * getters return the ribbon panel's boxes instead of the toolbar's own. Document events refill the
 * level and resource lists, and init, run by both constructors, must finish before any other
 * member is used.
 */
package com.brabeza.spv;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.Account;
import com.brabeza.ConditionOperator;
import com.brabeza.CustomRangeCondition;
import com.brabeza.DateFieldCondition;
import com.brabeza.DaySpanCondition;
import com.brabeza.FilterCondition;
import com.brabeza.MainWindow;
import com.brabeza.NextMonthCondition;
import com.brabeza.NextPeriodCondition;
import com.brabeza.NextQuarterCondition;
import com.brabeza.NextWeekCondition;
import com.brabeza.NextYearCondition;
import com.brabeza.PeriodToDateCondition;
import com.brabeza.RelativeDateCondition;
import com.brabeza.ResourceCondition;
import com.brabeza.ResourceGroupCondition;
import com.brabeza.TextRecord;
import com.brabeza.TimeSpanCondition;
import com.brabeza.shadowview.*;

public class PeriodSummary extends JToolBar implements FilterChangeListener,
               EntryListListener
   {
   /**
    * One display text per filter column, read and written by FilterColumn ordinal; clearValues
    * adds five entries in status, type, date, level, resource order, and that order must match the
    * ordinals used by every get and set below.
    */
   private ArrayList<String> filterValues = null;
   /**
    * Selected combo index per column, parallel to filterValues; slot 1 is compared with
    * defaultLevel in hasMismatch and is set to it by clearValues and applyFilter when the frame
    * has arguments.
    */
   private int[] filterIndexes = new int[]{0, 0, 0, 0, 0};
   private JComboBox statusCombo;
   private JComboBox typeCombo;
   private JComboBox dateCombo;
   private JComboBox levelCombo;
   private JComboBox resourceCombo;
   /**
    * Receives showFilter(false, this) from updateValue and is handed to the listeners through
    * getHandler.
    */
   private FilterHandler handler = null;
   /**
    * Only cleared, by resetFilter.
    */
   FilterSource pendingFilter = null;
   /**
    * Index of the last date entry that was applied, restored into the date combo when the
    * week-range dialog is cancelled.
    */
   private int dateComboIndex = 0;
   /**
    * Type index used when SPVFrame.hasArgs() is true; init then adds a sixth type entry, so index
    * 5 points at that extra entry.
    */
   private int defaultLevel = 5;
   /**
    * Set from the constructor; when false, init appends ten more date presets, and isVisible
    * reports false whatever Swing says.
    */
   private boolean visible = false;
   FilterMenu menuHelper;
   /**
    * Holds one IS_ANY_VALUE condition from init; updateValue uses it whenever it is given null or
    * empty conditions, and refreshValues renders every column from it.
    */
   LinkedList<FilterCondition> currentConditions = null;
   /**
    * The ActionRequest last built by updateValue or adopted by applyFilter; its name is carried
    * into each rebuilt request.
    */
   ActionRequest filterState = null;
   /**
    * True only while applyFilter selects combo entries, so updateValue calls caused by those
    * selections store the column text but skip the index, validity and history updates.
    */
   private boolean applyingFilter = false;
   /**
    * Kept so installLevelListener and installResourceListener can remove the previous listener
    * before adding a new one.
    */
   private Action levelListener = null;
   private Action resourceListener = null;
   /**
    * Set only by the ValueSource constructor; onEntriesAdded asks it for the highest level.
    */
   private ValueSource listenerSource = null;
   /**
    * True while a document event refills a combo; the listeners read it through isUpdating.
    */
   private boolean updating = false;
   /**
    * Display strings for the combo entries, looked up once through Messages in the static block;
    * applyDatePreset and the listeners match entries against them with equals, so each text also
    * serves as the entry's identity.
    */
   public static final String statusAny;
   public static final String typeAny;
   public static final String dateAny;
   public static final String levelAny;
   public static final String resourceAny;
   public static final String dateThisWeek;
   public static final String dateLastWeek;
   public static final String dateThisMonth;
   public static final String dateLastMonth;
   public static final String dateThisYear;
   public static final String dateLastYear;
   public static final String dateQuarter;
   public static final String dateLastQuarter;
   public static final String dateYearToDate;
   public static final String dateLastYearToDate;
   public static final String dateToday;
   public static final String dateYesterday;
   public static final String dateRecent;
   public static final String dateRecentPrevious;
   public static final String dateOlder;
   public static final String dateCustomRange;
   public static final String dateWeekRange;
   public static final String dateRelative;
   public static final String datePeriodToDate;
   public static final String dateNextWeek;
   public static final String dateNextMonth;
   public static final String dateNextYear;
   public static final String dateNextQuarter;
   public static final String dateNextPeriod;
   public static final String levelNone;
   public static final String statusOpen;
   public static final String statusClosed;
   public static final String statusPending;
   public static final String statusDone;
   public static final String statusOther;
   public static final String statusArchived;
   public static final String typeOther;
   public static final String typeBug;
   public static final String typeTask;
   public static final String typeIssue;
   public static final String resourceNone;
   public static final String resourceOne;
   public static final String resourceMany;
   public static final String levelAll;
   /**
    * Copied from an applied ActionRequest and passed into each new one; hasMismatch reports true
    * whenever it is set.
    */
   private boolean locked = false;
   /**
    * True only when every column text is one the document treats as any value; starts false and is
    * recomputed by updateValue and applyFilter.
    */
   private boolean valid;
   /**
    * Read into a local guardHelper at the start of most methods; the branches that test it leave a
    * loop or method early only when it is nonzero.
    */
   public static int guard;
   /**
    * Six internal keys: 0 is logged when records can't be read, 1 is the message key for the
    * resource-group prefix, 2 the toolbar label key, 3 the extra type entry, 4 the restricted-mode
    * log text and 5 the message key looked for in a filter description.
    */
   private static final String[] labels;
   
   /**
    * Runs at class load, so every label and message lookup is done before the first instance
    * exists; each literal passes through xorChars and then xorString before use.
    */
   static
      {
      String[] tmp = new String[6];
      tmp[0] = xorString(xorChars(""));
      tmp[1] = xorString(xorChars(""));
      tmp[2] = xorString(xorChars(""));
      tmp[3] = xorString(xorChars(""));
      tmp[4] = xorString(xorChars(""));
      tmp[5] = xorString(xorChars(""));
      labels = tmp;
      // Each public display string is the Messages lookup of a key produced the same way as the
      // labels above.
      statusAny = Messages.getMessage(xorString(xorChars("")));
      typeAny = Messages.getMessage(xorString(xorChars("")));
      dateAny = Messages.getMessage(xorString(xorChars("")));
      levelAny = Messages.getMessage(xorString(xorChars("")));
      resourceAny = Messages.getMessage(xorString(xorChars("")));
      dateThisWeek = Messages.getMessage(xorString(xorChars("")));
      dateLastWeek = Messages.getMessage(xorString(xorChars("")));
      dateThisMonth = Messages.getMessage(xorString(xorChars("")));
      dateLastMonth = Messages.getMessage(xorString(xorChars("")));
      dateThisYear = Messages.getMessage(xorString(xorChars("")));
      dateLastYear = Messages.getMessage(xorString(xorChars("")));
      dateQuarter = Messages.getMessage(xorString(xorChars("")));
      dateLastQuarter = Messages.getMessage(xorString(xorChars("")));
      dateYearToDate = Messages.getMessage(xorString(xorChars("")));
      dateLastYearToDate = Messages.getMessage(xorString(xorChars("")));
      dateToday = Messages.getMessage(xorString(xorChars("")));
      dateYesterday = Messages.getMessage(xorString(xorChars("")));
      dateRecent = Messages.getMessage(xorString(xorChars("")));
      dateRecentPrevious = Messages.getMessage(xorString(xorChars("")));
      dateOlder = Messages.getMessage(xorString(xorChars("")));
      dateCustomRange = Messages.getMessage(xorString(xorChars("")));
      dateWeekRange = Messages.getMessage(xorString(xorChars("")));
      dateRelative = Messages.getMessage(xorString(xorChars("")));
      datePeriodToDate = Messages.getMessage(xorString(xorChars("")));
      dateNextWeek = Messages.getMessage(xorString(xorChars("")));
      dateNextMonth = Messages.getMessage(xorString(xorChars("")));
      dateNextYear = Messages.getMessage(xorString(xorChars("")));
      dateNextQuarter = Messages.getMessage(xorString(xorChars("")));
      dateNextPeriod = Messages.getMessage(xorString(xorChars("")));
      levelNone = Messages.getMessage(xorString(xorChars("")));
      statusOpen = Messages.getMessage(xorString(xorChars("")));
      statusClosed = Messages.getMessage(xorString(xorChars("")));
      statusPending = Messages.getMessage(xorString(xorChars("")));
      statusDone = Messages.getMessage(xorString(xorChars("")));
      statusOther = Messages.getMessage(xorString(xorChars("")));
      statusArchived = Messages.getMessage(xorString(xorChars("")));
      typeOther = Messages.getMessage(xorString(xorChars("")));
      typeBug = Messages.getMessage(xorString(xorChars("")));
      typeTask = Messages.getMessage(xorString(xorChars("")));
      typeIssue = Messages.getMessage(xorString(xorChars("")));
      resourceNone = Messages.getMessage(xorString(xorChars("")));
      resourceOne = Messages.getMessage(xorString(xorChars("")));
      resourceMany = Messages.getMessage(xorString(xorChars("")));
      levelAll = Messages.getMessage(xorString(xorChars("")));
      }
   
   /**
    * reducedDates true gives the short date list; false adds the ten extra presets and makes
    * isVisible return false.
    */
   public PeriodSummary(String label, FilterHandler callback, boolean reducedDates)
      {
      super(label);
      valid = false;
      visible = reducedDates;
      init(callback);
      }
   
   /**
    * Always uses the short date list and keeps the value source for level refreshes on
    * onEntriesAdded.
    */
   public PeriodSummary(String label, FilterHandler callback, ValueSource valueSource)
      {
      super(label);
      visible = true;
      listenerSource = valueSource;
      valid = false;
      init(callback);
      }
   
   public boolean isFilterValid()
      {
      return valid;
      }
   
   /**
    * Returns true when locked, when the type slot index differs from defaultLevel, or when some
    * column text is neither an any-value for the document nor equal to the type column text; the
    * type text always equals itself, so the type column alone never counts. Example: not locked,
    * slot 1 at 5 with defaultLevel 5, and a status text the document does not treat as any value
    * gives true.
    */
   public boolean hasMismatch()
      {
      int guardHelper = PeriodSummary.guard;
      if (locked)
         {
         return true;
         }
      // Slot 1 holds an index, not a level, so any type choice other than the default one counts
      // as a mismatch before the texts are scanned.
      if (filterIndexes[1] != defaultLevel)
         {
         return true;
         }
      MainWindow doc = SPVFrame.getDocument();
      // Stays true unless the scan finds a value that is neither any-value nor the type text; the
      // scan stops at the first such value.
      boolean allKnown = true;
      String type = filterValues.get(FilterColumn.TYPE.ordinal());
      Iterator<String> iterator = filterValues.iterator();
      boolean val;
      while (true)
         {
         scan:
            {
            if (iterator.hasNext())
               {
               String value = iterator.next();
               val = doc.isAnyValue(value);
               if (guardHelper != 0)
                  {
                  break;
                  }
               // Leaving the scan block lands on the assignment below, so a failing value ends the
               // loop with val false and the method returns true.
               if (!val && !type.equals(value))
                  {
                  allKnown = false;
                  if (guardHelper == 0)
                     {
                     break scan;
                     }
                  }
               if (guardHelper == 0)
                  {
                  continue;
                  }
               }
            }
         // Reached once the iterator is exhausted or the scan block is left, and the method
         // returns the negation of this flag.
         val = allKnown;
         break;
         }
      return !val;
      }
   
   public boolean isLocked()
      {
      return locked;
      }
   
   public void setLocked(boolean status)
      {
      locked = status;
      }
   
   /**
    * Copies the five indexes into a new list, so an ActionRequest built from it keeps these values
    * when filterIndexes later changes.
    */
   public ArrayList<Integer> getIndexList()
      {
      int guardHelper = PeriodSummary.guard;
      ArrayList<Integer> indexList = new ArrayList<Integer>();
      int i = 0;
      while (i < filterIndexes.length)
         {
         if (guardHelper != 0)
            {
            return indexList;
            }
         indexList.add(filterIndexes[i]);
         i++;
         if (guardHelper != 0)
            {
            break;
            }
         }
      return indexList;
      }
   
   /**
    * Renders the conditions as text for one column and stores it; outside applyFilter it also
    * records comboIndex, recomputes valid, rebuilds filterState and may push a history entry and
    * show the filter.
    */
   private void updateValue(FilterColumn column, LinkedList<FilterCondition> conditions, int comboIndex)
      {
      int guardHelper = PeriodSummary.guard;
      // Null or empty conditions fall back to the single any-value condition, so choosing an any
      // entry or cancelling a dialog still writes a text for the column.
      if (null == conditions || conditions.isEmpty())
         {
         conditions = currentConditions;
         }
      MainWindow doc = SPVFrame.getDocument();
      String filterText = doc.toFilterString(conditions);
      filterValues.set(column.ordinal(), filterText);
      // While applyFilter is running only the text above is stored; the indexes it set are left as
      // they are.
      if (!applyingFilter)
         {
         filterIndexes[column.ordinal()] = comboIndex;
         valid = true;
         String type = filterValues.get(FilterColumn.TYPE.ordinal());
         // Unlike hasMismatch, this check exempts no column: one text that is not an any-value
         // makes the filter invalid.
         for (String value : filterValues)
            {
            if (guardHelper != 0)
               {
               return;
               }
            if (!doc.isAnyValue(value))
               {
               valid = false;
               if (guardHelper == 0)
                  {
                  break;
                  }
               }
            if (guardHelper != 0)
               {
               break;
               }
            }
         // The old name is read before filterState is replaced and is passed as the third argument
         // of the history entry.
         String text = filterState.getName();
         filterState = new ActionRequest(text, filterValues, getIndexList(), isLocked(), hasMismatch());
         // The history entry gets its own ActionRequest built from the same values, separate from
         // filterState, tagged with the current view context id.
         if (SPVFrame.isUnchanged() && !ResultPane.isNavigating())
            {
            SPVFrame.updateViewState(new FilterStateChange(ViewHistory.getInstance().getContext().getId(),
                        new ActionRequest(filterState.getName(), filterValues,
                        getIndexList(), isLocked(), hasMismatch()), text));
            handler.showFilter(false, this);
            }
         }
      }
   
   /**
    * Called by both constructors: registers for document events, adds the label and the five
    * combos with separators, and attaches the action listeners last, after every combo exists.
    */
   public void init(FilterHandler callback)
      {
      int guardHelper = PeriodSummary.guard;
      DocumentEvents.getInstance().addListener(this);
      handler = callback;
      setFloatable(false);
      add(new JLabel(Messages.getMessage(PeriodSummary.labels[2])));
      addSeparator();
      menuHelper = new FilterMenu(this);
      // filterValues must be filled by clearValues before the first ActionRequest is built from it
      // and from getIndexList.
      filterValues = new ArrayList<String>(FilterColumn.values().length);
      clearValues();
      filterState = new ActionRequest("", filterValues, getIndexList(), false, true);
      // Status entries in index order; index 0 is statusAny, which clearValues and resetFilter
      // rely on.
      Vector<String> statusDataVector = new Vector<String>();
      statusDataVector.addElement(statusAny);
      statusDataVector.addElement(statusClosed);
      statusDataVector.addElement(statusPending);
      statusDataVector.addElement(statusOpen);
      statusDataVector.addElement(levelNone);
      statusDataVector.addElement(statusArchived);
      statusDataVector.addElement(statusOther);
      statusDataVector.addElement(statusDone);
      statusCombo = new JComboBox(statusDataVector);
      statusCombo.setMaximumSize(statusCombo.getPreferredSize());
      add(statusCombo);
      addSeparator();
      Vector<String> typeDataVector = new Vector<String>();
      typeDataVector.addElement(typeAny);
      typeDataVector.addElement(typeBug);
      typeDataVector.addElement(typeTask);
      typeDataVector.addElement(typeOther);
      typeDataVector.addElement(typeIssue);
      // Adds the extra entry at index 5 in ribbon mode or when the frame has arguments; in ribbon
      // mode, with guard zero, the block is left so the entry is not added twice.
      extraType:
         {
         if (SPVFrame.isRibbonMode())
            {
            typeDataVector.addElement(PeriodSummary.labels[3]);
            if (guardHelper == 0)
               {
               break extraType;
               }
            SPVFrame.hostCount++;
            }
         if (SPVFrame.hasArgs())
            {
            typeDataVector.addElement(PeriodSummary.labels[3]);
            }
         }
      typeCombo = new JComboBox(typeDataVector);
      typeCombo.setMaximumSize(typeCombo.getPreferredSize());
      add(typeCombo);
      addSeparator();
      Vector<String> dateDataVector = new Vector<String>();
      dateDataVector.addElement(dateAny);
      dateDataVector.addElement(dateToday);
      dateDataVector.addElement(dateWeekRange);
      dateDataVector.addElement(dateThisWeek);
      dateDataVector.addElement(dateLastWeek);
      dateDataVector.addElement(dateThisMonth);
      dateDataVector.addElement(dateLastMonth);
      dateDataVector.addElement(dateRelative);
      dateDataVector.addElement(dateNextWeek);
      dateDataVector.addElement(dateNextMonth);
      dateDataVector.addElement(dateNextYear);
      dateDataVector.addElement(dateNextQuarter);
      dateDataVector.addElement(dateNextPeriod);
      // Thirteen date entries always; with visible false ten more follow, giving 23.
      // dateCustomRange and datePeriodToDate are never added, so applyDatePreset reaches those
      // branches only when a caller passes that text.
      if (!visible)
         {
         dateDataVector.addElement(dateThisYear);
         dateDataVector.addElement(dateLastYear);
         dateDataVector.addElement(dateQuarter);
         dateDataVector.addElement(dateLastQuarter);
         dateDataVector.addElement(dateYearToDate);
         dateDataVector.addElement(dateLastYearToDate);
         dateDataVector.addElement(dateYesterday);
         dateDataVector.addElement(dateRecent);
         dateDataVector.addElement(dateRecentPrevious);
         dateDataVector.addElement(dateOlder);
         }
      dateCombo = new JComboBox(dateDataVector);
      dateCombo.setMaximumSize(dateCombo.getPreferredSize());
      add(dateCombo);
      addSeparator();
      // The any-value fallback used by updateValue and refreshValues.
      currentConditions = new LinkedList<FilterCondition>();
      currentConditions.add(new FilterCondition(0, ConditionOperator.IS_ANY_VALUE, null, null, true));
      Vector<String> levelDataVector = new Vector<String>();
      levelDataVector.addElement(levelAny);
      levelDataVector.addElement(levelAll);
      levelCombo = new JComboBox(levelDataVector);
      levelCombo.setMaximumSize(new Dimension((int)levelCombo.getPreferredSize().getWidth(),
                  (int)levelCombo.getPreferredSize().getHeight()));
      add(levelCombo);
      addSeparator();
      Vector<String> resourceDataVector = new Vector<String>();
      resourceDataVector.addElement(resourceAny);
      resourceCombo = new JComboBox(resourceDataVector);
      // The resource combo is capped at 200 pixels wide; populateResources fills it later with
      // names that may be long.
      resourceCombo.setMaximumSize(new Dimension(200, (int)resourceCombo.getPreferredSize().getHeight()));
      add(resourceCombo);
      addSeparator();
      // Each listener receives this toolbar and the any-entry text for its combo.
      statusCombo.addActionListener(new StatusComboListener(this, statusAny));
      typeCombo.addActionListener(new TypeComboListener(this, typeAny));
      dateCombo.addActionListener(new DateComboListener(this, dateAny));
      installLevelListener();
      installResourceListener();
      }
   
   /**
    * Removing the old listener first keeps one level listener on the combo, so a selection does
    * not run the action twice.
    */
   private void installLevelListener()
      {
      if (levelListener != null)
         {
         levelCombo.removeActionListener(levelListener);
         }
      levelListener = new LevelComboAction(this);
      levelCombo.addActionListener(levelListener);
      }
   
   /**
    * Same replace-then-add step as installLevelListener, for the resource combo.
    */
   private void installResourceListener()
      {
      if (resourceListener != null)
         {
         resourceCombo.removeActionListener(resourceListener);
         }
      resourceListener = new ResourceComboAction(this);
      resourceCombo.addActionListener(resourceListener);
      }
   
   /**
    * Logs labels[4] at level 10 when Colors reports restricted mode, then returns that state by
    * asking Colors again.
    */
   private boolean checkRestricted()
      {
      if (Colors.isRestricted())
         {
         Logger2.log(10, PeriodSummary.labels[4]);
         }
      return Colors.isRestricted();
      }
   
   /**
    * Builds date conditions for the preset named by value, computed against cal or, when cal is
    * null, the current time, then stores them through updateValue under the date column. An empty
    * value means the entry selected in the active date combo.
    */
   public void applyDatePreset(String value, GregorianCalendar cal)
      {
      int guardHelper = PeriodSummary.guard;
      // The selected item is read from getDateCombo(false), so in ribbon mode it comes from the
      // ribbon's box.
      if (value.equals(""))
         {
         value = (String)getDateCombo(false).getSelectedItem();
         if (guardHelper != 0)
            {
            value = "";
            }
         }
      GregorianCalendar gc = new GregorianCalendar();
      boolean hasTime;
      // hasTime records whether an explicit calendar was given; the short presets below use it to
      // pick TimeSpanCondition over DaySpanCondition.
      if (cal == null)
         {
         gc.setTimeInMillis(System.currentTimeMillis());
         hasTime = false;
         if (guardHelper != 0)
            {
            gc.setTimeInMillis(cal.getTimeInMillis());
            hasTime = true;
            }
         }
      else
         {
         gc.setTimeInMillis(cal.getTimeInMillis());
         hasTime = true;
         }
      
      // Every range below is built from clones of gc, so computing one does not shift the base
      // date of another.
      GregorianCalendar startOfToday = (GregorianCalendar)gc.clone();
      CalendarUtil.resetTime(startOfToday, false);
      // End of day is the start plus one day minus one second, e.g. 00:00:00 gives 23:59:59 of the
      // same day.
      GregorianCalendar endOfToday = (GregorianCalendar)startOfToday.clone();
      CalendarUtil.resetTime(endOfToday, false);
      endOfToday.add(Calendar.DAY_OF_YEAR, 1);
      endOfToday.add(Calendar.SECOND, -1);
      gc.setFirstDayOfWeek(SPVFrame.getDocument().getFirstDayOfWeek());
      // Days to step back to the week's first day, taken from the document. Example: first day
      // Monday (2) and a Thursday (5) gives (5 - 2 + 7) % 7 = 3; a Sunday (1) gives (1 - 2 + 7) %
      // 7 = 6, back to the previous Monday.
      int offsetDay = gc.get(Calendar.DAY_OF_WEEK);
      int weekOffset = (offsetDay - gc.getFirstDayOfWeek() + 7) % 7;
      GregorianCalendar startOfWeek = (GregorianCalendar)gc.clone();
      startOfWeek.add(Calendar.DATE, -weekOffset);
      CalendarUtil.resetTime(startOfWeek, false);
      GregorianCalendar endOfWeek = (GregorianCalendar)startOfWeek.clone();
      endOfWeek.add(Calendar.DATE, 7);
      endOfWeek.add(Calendar.SECOND, -1);
      GregorianCalendar startOfMonth = (GregorianCalendar)gc.clone();
      CalendarUtil.resetTime(startOfMonth, true);
      GregorianCalendar endOfMonth = (GregorianCalendar)startOfMonth.clone();
      endOfMonth.add(Calendar.MONTH, 1);
      endOfMonth.add(Calendar.SECOND, -1);
      int currentQuarter = CalendarUtil.quarterOf(gc.get(Calendar.MONTH));
      GregorianCalendar startOfQuarter = (GregorianCalendar)gc.clone();
      // Month index of the quarter's first month; a quarter number of 2 gives 3 * 2 - 3 = 3, which
      // Calendar counts as April because its months start at zero.
      startOfQuarter.set(Calendar.MONTH, 3 * currentQuarter - 3);
      CalendarUtil.resetTime(startOfQuarter, true);
      GregorianCalendar endOfQuarter = (GregorianCalendar)startOfQuarter.clone();
      endOfQuarter.add(Calendar.MONTH, 3);
      endOfQuarter.add(Calendar.SECOND, -1);
      // Month, quarter and year starts call CalendarUtil.resetTime with true, day and week starts
      // with false; the year start is then moved to January.
      GregorianCalendar startOfYear = (GregorianCalendar)gc.clone();
      CalendarUtil.resetTime(startOfYear, true);
      startOfYear.set(Calendar.MONTH, Calendar.JANUARY);
      GregorianCalendar endOfYear = (GregorianCalendar)startOfYear.clone();
      endOfYear.add(Calendar.YEAR, 1);
      endOfYear.add(Calendar.SECOND, -1);
      LinkedList<FilterCondition> conditions = null;
      // Any-date stores the fallback any-value condition with the current index and returns before
      // the preset chain.
      if (value.equals(dateAny))
         {
         conditions = null;
         if (guardHelper == 0)
            {
            dateComboIndex = dateCombo.getSelectedIndex();
            updateValue(FilterColumn.DATE, conditions, getDateCombo(false).getSelectedIndex());
            return;
            }
         }
      // A dialog status other than 1 puts the date combo back on the last applied entry and
      // returns without changing the filter.
      if (value.equals(dateWeekRange))
         {
         DateRangeDialog.show(SPVFrame.instance);
         if (1 != DateRangeDialog.getStatus())
            {
            getDateCombo(false).setSelectedIndex(dateComboIndex);
            return;
            }
          conditions = TimeSpanCondition.create(DateRangeDialog.getStartDate(), DateRangeDialog.getEndDate());
         }
      else
         {
         // The next five presets call DateFieldCondition.create with 2 as first argument and one
         // of the day, week, month, quarter or year ranges; the five after them pass 3 with the
         // same ranges.
         if (value.equals(dateThisYear))
            {
            conditions = DateFieldCondition.create(2, startOfToday.getTime(), endOfToday.getTime());
            }
         else
            {
            if (value.equals(dateThisWeek))
               {
               conditions = DateFieldCondition.create(2, startOfWeek.getTime(), endOfWeek.getTime());
               }
            else
               {
               if (value.equals(dateThisMonth))
                  {
                  conditions = DateFieldCondition.create(2, startOfMonth.getTime(), endOfMonth.getTime());
                  }
               else
                  {
                  if (value.equals(dateQuarter))
                     {
                     conditions = DateFieldCondition.create(2, startOfQuarter.getTime(), endOfQuarter.getTime());
                     }
                  else
                     {
                     if (value.equals(dateYearToDate))
                        {
                        conditions = DateFieldCondition.create(2, startOfYear.getTime(), endOfYear.getTime());
                        }
                     else
                        {
                        if (value.equals(dateLastYear))
                           {
                           conditions = DateFieldCondition.create(3, startOfToday.getTime(), endOfToday.getTime());
                           }
                        else
                           {
                           if (value.equals(dateLastWeek))
                              {
                              conditions = DateFieldCondition.create(3, startOfWeek.getTime(), endOfWeek.getTime());
                              }
                           else
                              {
                              if (value.equals(dateLastMonth))
                                 {
                                 conditions = DateFieldCondition.create(3, startOfMonth.getTime(), endOfMonth.getTime());
                                 }
                              else
                                 {
                                 if (value.equals(dateLastQuarter))
                                    {
                                    conditions = DateFieldCondition.create(3, startOfQuarter.getTime(), endOfQuarter.getTime());
                                    }
                                 else
                                    {
                                    if (value.equals(dateLastYearToDate))
                                       {
                                       conditions = DateFieldCondition.create(3, startOfYear.getTime(), endOfYear.getTime());
                                       }
                                    else
                                       {
                                       // These five presets pass one of the same ranges to
                                       // TimeSpanCondition when a calendar was given, otherwise to
                                       // DaySpanCondition.
                                       if (value.equals(dateToday))
                                          {
                                          Date dtFrom = startOfToday.getTime();
                                          Date dtTo = endOfToday.getTime();
                                          if (hasTime)
                                             {
                                             conditions = TimeSpanCondition.create(dtFrom, dtTo);
                                             }
                                          else
                                             {
                                             conditions = DaySpanCondition.create(dtFrom, dtTo);
                                             }
                                          }
                                       else
                                          {
                                          if (value.equals(dateYesterday))
                                             {
                                             Date dtFrom = startOfWeek.getTime();
                                             Date dtTo = endOfWeek.getTime();
                                             if (hasTime)
                                                {
                                                conditions = TimeSpanCondition.create(dtFrom, dtTo);
                                                }
                                             else
                                                {
                                                conditions = DaySpanCondition.create(dtFrom, dtTo);
                                                }
                                             }
                                          else
                                             {
                                             if (value.equals(dateRecent))
                                                {
                                                Date dtFrom = startOfMonth.getTime();
                                                Date dtTo = endOfMonth.getTime();
                                                if (hasTime)
                                                   {
                                                   conditions = TimeSpanCondition.create(dtFrom, dtTo);
                                                   }
                                                else
                                                   {
                                                   conditions = DaySpanCondition.create(dtFrom, dtTo);
                                                   }
                                                }
                                             else
                                                {
                                                if (value.equals(dateRecentPrevious))
                                                   {
                                                   Date dtFrom = startOfQuarter.getTime();
                                                   Date dtTo = endOfQuarter.getTime();
                                                   if (hasTime)
                                                      {
                                                      conditions = TimeSpanCondition.create(dtFrom, dtTo);
                                                      }
                                                   else
                                                      {
                                                      conditions = DaySpanCondition.create(dtFrom, dtTo);
                                                      }
                                                   }
                                                else
                                                   {
                                                   if (value.equals(dateOlder))
                                                      {
                                                      Date dtFrom = startOfYear.getTime();
                                                      Date dtTo = endOfYear.getTime();
                                                      if (hasTime)
                                                         {
                                                         conditions = TimeSpanCondition.create(dtFrom, dtTo);
                                                         }
                                                      else
                                                         {
                                                         conditions = DaySpanCondition.create(dtFrom, dtTo);
                                                         }
                                                      }
                                                   else
                                                      {
                                                      // A cancelled entry dialog returns with the combo
                                                      // and filter unchanged; a confirmed dialog with a
                                                      // null date leaves conditions null, so the any-value
                                                      // fallback is stored.
                                                      if (value.equals(dateRelative))
                                                         {
                                                         DateEntryDialog.show(SPVFrame.instance,
                                                                     DisplayMode.DATE);
                                                         if (DateEntryDialog.getStatus() != 1)
                                                            {
                                                            return;
                                                            }
                                                         Date dtRel = DateEntryDialog.getDate();
                                                         if (dtRel != null)
                                                            {
                                                            conditions = RelativeDateCondition.create(dtRel);
                                                            }
                                                         }
                                                      else
                                                         {
                                                         // If the range dialog is cancelled, conditions stay
                                                         // null and the any-value fallback is stored below.
                                                         if (value.equals(datePeriodToDate))
                                                            {
                                                            DateRangeDialog.show(SPVFrame.instance);
                                                            if (1 == DateRangeDialog.getStatus())
                                                               {
                                                               conditions = PeriodToDateCondition.create(DateRangeDialog.getStartDate(), DateRangeDialog.getEndDate());
                                                               }
                                                            }
                                                         else
                                                            {
                                                            if (value.equals(dateNextWeek))
                                                               {
                                                               conditions = NextWeekCondition.create();
                                                               }
                                                            else
                                                               {
                                                               if (value.equals(dateNextMonth))
                                                                  {
                                                                  conditions = NextMonthCondition.create();
                                                                  }
                                                               else
                                                                  {
                                                                  if (value.equals(dateNextYear))
                                                                     {
                                                                     conditions = NextYearCondition.create();
                                                                     }
                                                                  else
                                                                     {
                                                                     if (value.equals(dateNextQuarter))
                                                                        {
                                                                        conditions = NextQuarterCondition.create();
                                                                        }
                                                                     else
                                                                        {
                                                                        if (value.equals(dateNextPeriod))
                                                                           {
                                                                           conditions = NextPeriodCondition.create();
                                                                           }
                                                                        else
                                                                           {
                                                                           // A value matching no preset also leaves conditions
                                                                           // null, so the column is set to any value.
                                                                           if (value.equals(dateCustomRange))
                                                                              {
                                                                              conditions = CustomRangeCondition.create();
                                                                              }
                                                                           }
                                                                        }
                                                                     }
                                                                  }
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      // Remembered so a cancelled week-range dialog can restore this selection later.
      dateComboIndex = dateCombo.getSelectedIndex();
      updateValue(FilterColumn.DATE, conditions, getDateCombo(false)
                  .getSelectedIndex());
      }
   
   /**
    * Each combo getter returns the toolbar's own box when local is true; otherwise, in ribbon
    * mode, the matching ribbon panel box: date to fontComboBox, level to sizeComboBox, resource to
    * sourceComboBox, status to styleComboBox, type to layerComboBox.
    */
   public JComboBox getDateCombo(boolean local)
      {
      if (local)
         {
         return dateCombo;
         }
      if (SPVFrame.isRibbonMode())
         {
         return ((RibbonPanel) JFrameRibbonTest.ribbon.ribbonContent).fontComboBox;
         }
      return dateCombo;
      }
   
   public JComboBox getLevelCombo(boolean local)
      {
      if (local)
         {
         return levelCombo;
         }
      if (SPVFrame.isRibbonMode())
         {
         return ((RibbonPanel) JFrameRibbonTest.ribbon.ribbonContent).sizeComboBox;
         }
      return levelCombo;
      }
   
   public JComboBox getResourceCombo(boolean local)
      {
      if (local)
         {
         return resourceCombo;
         }
      if (SPVFrame.isRibbonMode())
         {
         return ((RibbonPanel) JFrameRibbonTest.ribbon.ribbonContent).sourceComboBox;
         }
      return resourceCombo;
      }
   
   public JComboBox getStatusCombo(boolean local)
      {
      if (local)
         {
         return statusCombo;
         }
      if (SPVFrame.isRibbonMode())
         {
         return ((RibbonPanel) JFrameRibbonTest.ribbon.ribbonContent).styleComboBox;
         }
      return statusCombo;
      }
   
   public JComboBox getTypeCombo(boolean local)
      {
      if (local)
         {
         return typeCombo;
         }
      if (SPVFrame.isRibbonMode())
         {
         return ((RibbonPanel) JFrameRibbonTest.ribbon.ribbonContent).layerComboBox;
         }
      return typeCombo;
      }
   
   /**
    * Reports visible only when the constructor flag is set and Swing also reports it visible.
    */
   @Override
   public boolean isVisible()
      {
      return visible && super.isVisible();
      }
   
   /**
    * Enables or disables every child component of the toolbar before the toolbar itself.
    */
   @Override
   public void setEnabled(boolean status)
      {
      int guardHelper = PeriodSummary.guard;
      Component[] components = getComponents();
      int i = 0;
      while (i < components.length)
         {
         components[i].setEnabled(status);
         i++;
         if (guardHelper != 0)
            {
            return;
            }
         }
      super.setEnabled(status);
      }
   
   /**
    * Selects the first entry in each active combo, except that with frame arguments the type combo
    * goes to defaultLevel, the extra entry init adds in that case.
    */
   public void resetFilter()
      {
      int guardHelper = PeriodSummary.guard;
      getStatusCombo(false).setSelectedIndex(0);
      if (SPVFrame.hasArgs())
         {
         getTypeCombo(false).setSelectedIndex(defaultLevel);
         if (guardHelper != 0)
            {
            getTypeCombo(false).setSelectedIndex(0);
            }
         }
      else
         {
         getTypeCombo(false).setSelectedIndex(0);
         }
      getDateCombo(false).setSelectedIndex(0);
      getLevelCombo(false).setSelectedIndex(0);
      getResourceCombo(false).setSelectedIndex(0);
      pendingFilter = null;
      }
   
   /**
    * Returns the live list, so callers see later changes made by updateValue and applyFilter.
    */
   public ArrayList<String> getValues()
      {
      return filterValues;
      }
   
   /**
    * Always false for this toolbar.
    */
   public boolean isExclude()
      {
      return false;
      }
   
   /**
    * Returns a new DataFilter built with two null arguments on each call.
    */
   public DataFilter getFilter()
      {
      return new DataFilter(null, null);
      }
   
   /**
    * Turns a resource combo text into conditions: text starting with the group prefix plus a space
    * names a resource group, anything else a single resource.
    */
   private LinkedList<FilterCondition> parseConditions(String value)
      {
      int guardHelper = PeriodSummary.guard;
      String lbl = Messages.getMessage(PeriodSummary.labels[1]) + " ";
      LinkedList<FilterCondition> conditions;
      // The prefix matches the one populateResources puts before each group name, and the group
      // name is the text after it.
      if (value.startsWith(lbl))
         {
         conditions = ResourceGroupCondition.create(value.substring(lbl.length()),
                     SPVFrame.getDocument());
         if (guardHelper == 0)
            {
            return conditions;
            }
         }
      conditions = ResourceCondition.create(value);
      return conditions;
      }
   
   public ActionRequest getFilterState()
      {
      return filterState;
      }
   
   /**
    * Resets the five texts to their any entries in column order and every index to 0, then gives
    * the type slot defaultLevel when the frame has arguments.
    */
   private void clearValues()
      {
      int guardHelper = PeriodSummary.guard;
      filterValues.clear();
      filterValues.add(statusAny);
      filterValues.add(typeAny);
      filterValues.add(dateAny);
      filterValues.add(levelAny);
      filterValues.add(resourceAny);
      int i = 0;
      while (i < filterIndexes.length)
         {
         filterIndexes[i] = 0;
         i++;
         if (guardHelper != 0)
            {
            return;
            }
         }
      if (SPVFrame.hasArgs())
         {
         filterIndexes[1] = defaultLevel;
         }
      }
   
   /**
    * Loads a saved ActionRequest into the toolbar: copies its indexes and texts, mirrors its lock
    * state, selects the matching combo entries and recomputes valid. Nothing happens while
    * FilterLock is active.
    */
   public void applyFilter(ActionRequest filterState)
      {
      int guardHelper = PeriodSummary.guard;
      if (FilterLock.isActive())
         {
         return;
         }
      this.filterState = filterState;
      locked = filterState.isLocked();
      // A null index list means defaults; otherwise the list must hold at least as many entries as
      // filterIndexes, or get throws.
      ArrayList<Integer> indexList = filterState.getIndexes();
      clearing:
         {
         indexes:
            {
            if (indexList == null)
               {
               int i = 0;
               while (i < filterIndexes.length)
                  {
                  filterIndexes[i] = 0;
                  i++;
                  if (guardHelper != 0)
                     {
                     break clearing;
                     }
                  }
               if (!SPVFrame.hasArgs())
                  {
                  break indexes;
                  }
               filterIndexes[1] = defaultLevel;
               if (guardHelper == 0)
                  {
                  break indexes;
                  }
               }
            int i = 0;
            while (i < filterIndexes.length)
               {
               filterIndexes[i] = indexList.get(i);
               i++;
               if (guardHelper != 0)
                  {
                  break clearing;
                  }
               }
            }
         // Cleared here so the values from filterState replace the old texts rather than being
         // appended to them.
         filterValues.clear();
         }
      // A state with no values gets the default any texts instead.
      if (filterState.getValues() == null)
         {
         clearValues();
         if (guardHelper != 0)
            {
            filterValues.addAll(filterState.getValues());
            }
         }
      else
         {
         filterValues.addAll(filterState.getValues());
         }
      // In ribbon mode the preview check box shows the lock state.
      if (SPVFrame.isRibbonMode())
         {
         ((RibbonPanel) JFrameRibbonTest.ribbon.ribbonContent).previewCheckBox.setSelected(locked);
         }
      // Set before any combo is touched, so listener calls into updateValue below only write texts
      // and leave the restored indexes alone.
      applyingFilter = true;
      // A description containing the message for labels[5] is blanked and the state's filter is
      // reset to the default texts and indexes.
      if (this.filterState.getDescription().contains(Messages.getMessage(PeriodSummary.labels[5])))
         {
         this.filterState.setDescription("");
         clearValues();
         this.filterState.setFilter(filterValues, getIndexList());
         }
      // A cleared state zeroes the indexes and selects the first entry of every active combo; its
      // texts stay as copied above.
      if (filterState.isCleared())
         {
         reset:
            {
            int i = 0;
            while (i < filterIndexes.length)
               {
               filterIndexes[i] = 0;
               i++;
               if (guardHelper != 0)
                  {
                  break reset;
                  }
               }
            try
               {
               getStatusCombo(false).setSelectedIndex(0);
               getTypeCombo(false).setSelectedIndex(0);
               getDateCombo(false).setSelectedIndex(0);
               getLevelCombo(false).setSelectedIndex(0);
               getResourceCombo(false).setSelectedIndex(0);
               }
            catch (Exception exception)
               {
               // selection errors are ignored
               }
            }
         }
      else
         {
         // All five selections share one try, so an out-of-range index stops the remaining ones.
         // Example: level index 7 while the level combo holds any, all, 1, 2 and 3 makes
         // setSelectedIndex throw, and the resource combo keeps its old selection.
         try
            {
            getStatusCombo(false).setSelectedIndex(filterIndexes[FilterColumn.STATUS
               .ordinal()]);
            getTypeCombo(false).setSelectedIndex(filterIndexes[FilterColumn.TYPE
               .ordinal()]);
            getDateCombo(false).setSelectedIndex(filterIndexes[FilterColumn.DATE
               .ordinal()]);
            getLevelCombo(false).setSelectedIndex(filterIndexes[FilterColumn.LEVEL
               .ordinal()]);
            getResourceCombo(false).setSelectedIndex(filterIndexes[FilterColumn.RESOURCE
               .ordinal()]);
            }
         catch (Exception exception)
            {
            // selection errors are ignored
            }
         }
      // valid ends true only when every text passes the any-value check below.
      valid = false;
      valid = true;
      MainWindow doc = SPVFrame.getDocument();
      String typeFilter = filterValues.get(FilterColumn.TYPE
            .ordinal());
      for (String text : filterValues)
         {
         if (guardHelper != 0)
            {
            return;
            }
         if (!doc.isAnyValue(text))
            {
            valid = false;
            if (guardHelper == 0)
               {
               break;
               }
            }
         if (guardHelper != 0)
            {
            break;
            }
         }
      // From here updateValue again records indexes and history.
      applyingFilter = false;
      }
   
   /**
    * Renders currentConditions once per column and writes that text into all five slots.
    */
   public void refreshValues()
      {
      MainWindow doc = SPVFrame.getDocument();
      filterValues.set(FilterColumn.STATUS.ordinal(),
                  doc.toFilterString(currentConditions));
      filterValues.set(FilterColumn.TYPE.ordinal(),
                  doc.toFilterString(currentConditions));
      filterValues.set(FilterColumn.DATE.ordinal(),
                  doc.toFilterString(currentConditions));
      filterValues.set(FilterColumn.LEVEL.ordinal(),
                  doc.toFilterString(currentConditions));
      filterValues.set(FilterColumn.RESOURCE.ordinal(),
                  doc.toFilterString(currentConditions));
      }
   
   /**
    * Document event: refills the level list with levelCount numbered entries, then the resource
    * list.
    */
   @Override
   public void updateLevels(int levelCount)
      {
      populateLevels(levelCount);
      populateResources();
      }
   
   /**
    * Fills the active level combo with any, all and then "1" to levelCount, so levelCount 3 gives
    * five entries; zero or less gives only the first two.
    */
   private void populateLevels(int levelCount)
      {
      int guardHelper = PeriodSummary.guard;
      JComboBox box = getLevelCombo(false);
      box.removeAllItems();
      box.addItem(levelAny);
      box.addItem(levelAll);
      int i = 1;
      while (i <= levelCount)
         {
         box.addItem(String.valueOf(i));
         i = i + 1;
         if (guardHelper != 0)
            {
            return;
            }
         }
      // In ribbon mode the active combo is the ribbon's, so the toolbar's own level combo is
      // refilled the same way to stay in step.
      if (SPVFrame.isRibbonMode())
         {
         box = getLevelCombo(true);
         box.removeAllItems();
         box.addItem(levelAny);
         box.addItem(levelAll);
         i = 1;
         do
            {
            if (i > levelCount)
               {
               return;
               }
            box.addItem(String.valueOf(i));
            i++;
            }
            while (guardHelper == 0);
         }
      }
   
   /**
    * Rebuilds the toolbar's resource combo: any first, then each distinct non-empty resource name
    * from the document's records, sorted, then each resource group with the group prefix.
    */
   private void populateResources()
      {
      int guardHelper = PeriodSummary.guard;
      LinkedList<TextRecord> items;
      try
         {
         items = SPVFrame.getDocument().getRecords();
         }
      catch (OutOfMemoryError memError)
         {
         // Out-of-memory errors are passed on; any other failure reading the records logs
         // labels[0] and leaves the combo as it was.
         throw memError;
         }
      catch (Exception ex)
         {
         Logger2.error(PeriodSummary.labels[0]);
         return;
         }
      LinkedList<String> resources = new LinkedList<String>();
      Iterator<TextRecord> iterator = items.iterator();
      while (true)
         {
         if (iterator.hasNext())
            {
            String resourceName = iterator.next().getResource();
            if (guardHelper != 0)
               {
               break;
               }
            // Null and empty names are skipped and a name already collected is not added twice.
            if (resourceName != null && resourceName.length() > 0 && !resources.contains(resourceName))
               {
               resources.add(resourceName);
               }
            if (guardHelper == 0)
               {
               continue;
               }
            }
         // Natural String order, so capitals sort before lower-case letters.
         Collections.sort(resources);
         break;
         }
      // Always the toolbar's own combo; in ribbon mode it is handed to the ribbon frame at the end
      // instead of the ribbon box being filled directly.
      JComboBox box = getResourceCombo(true);
      box.removeAllItems();
      box.addItem(resourceAny);
      Iterator<String> resourceIterator = resources.iterator();
      String itemText;
      while (true)
         {
         if (resourceIterator.hasNext())
            {
            itemText = resourceIterator.next();
            if (guardHelper != 0)
               {
               break;
               }
            box.addItem(itemText);
            if (guardHelper == 0)
               {
               continue;
               }
            }
         // The prefix is the message for labels[1] plus one space, the form parseConditions strips
         // off.
         itemText = Messages.getMessage(PeriodSummary.labels[1]) + " ";
         break;
         }
      for (String resourceName : SPVFrame.getDocument().getResourceGroups())
         {
         box.addItem(itemText + resourceName);
         if (guardHelper != 0)
            {
            return;
            }
         }
      if (SPVFrame.isRibbonMode())
         {
         ((JFrameRibbonTest) SPVFrame.instance).attachComboBox(box);
         }
      }
   
   /**
    * Clearing needs no change in the combos.
    */
   @Override
   public void onClear()
      {
      }
   
   /**
    * Resetting needs no change in the combos.
    */
   @Override
   public void onReset()
      {
      }
   
   /**
    * Only a non-empty selection refreshes the level list, and only when a value source was
    * supplied; updating is true during the refill.
    */
   @Override
   public void onEntriesAdded(Account sender, List<Account> selected)
      {
      if (selected != null && selected.size() > 0)
         {
         updating = true;
         if (listenerSource != null)
            {
            populateLevels(listenerSource.getMaxLevel());
            }
         updating = false;
         }
      }
   
   /**
    * A non-empty change list refills the resource combo with updating set.
    */
   @Override
   public void onListChanged(List<com.brabeza.EntryChange> records)
      {
      if (records != null && records.size() > 0)
         {
         updating = true;
         populateResources();
         updating = false;
         }
      }
   
   /**
    * The static methods below give the combo listener classes access to this toolbar's private
    * handler, checks and update methods.
    */
   static FilterHandler getHandler(PeriodSummary target)
      {
      return target.handler;
      }
   
   static boolean isRestricted(PeriodSummary target)
      {
      return target.checkRestricted();
      }
   
   static void updateValueOf(PeriodSummary target, FilterColumn type, LinkedList conditions, int comboIndex)
      {
      target.updateValue(type, conditions, comboIndex);
      }
   
   static boolean isUpdating(PeriodSummary target)
      {
      return target.updating;
      }
   
   static LinkedList parseConditionsOf(PeriodSummary target, String value)
      {
      return target.parseConditions(value);
      }
   
   /**
    * Returns the characters unchanged unless there is exactly one, in which case that character is
    * XORed with 0x56; the loop always ends on its first pass.
    */
   private static char[] xorChars(String original)
      {
      char[] arr = original.toCharArray();
      int length;
      do
         {
         length = arr.length;
         if (length != 1)
            {
            return arr;
            }
         }
         while (length == 0);
      arr[0] ^= 0x56;
      return arr;
      }
   
   /**
    * XORs each character in place with a key picked by i % 5 from five fixed values, so position 5
    * reuses the key of position 0; the passed array is changed.
    */
   private static String xorString(char[] original)
      {
      int n = original.length;
      int i = 0;
      while (i < n)
         {
         int key;
         switch (i % 5)
            {
            case 0:
               key = 88;
               break;
            case 1:
               key = 1;
               break;
            case 2:
               key = 74;
               break;
            case 3:
               key = 33;
               break;
            default:
               key = 86;
               break;
            }
         original[i] = (char)(original[i] ^ key);
         i++;
         }
      // Interned, so equal results share one String instance.
      return new String(original).intern();
      }
}
