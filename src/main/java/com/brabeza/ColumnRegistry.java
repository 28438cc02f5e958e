/*
 * Builds, once at class loading, a table of every entry field id with its value kind, its column
 * definition and the MSPDI element a reader fills it from. The static block first defines every id
 * as text with no source, then overwrites the known ones, so an id never named later stays
 * sourceless text. Side sets mark which number fields are integers, work values or costs, for
 * readers and formatters to consult. The loaded document's custom-field aliases replace the whole
 * alias map, and nameOf falls back to the bare id.
 */
package com.brabeza;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The 230 fields of an entry. Each has a kind and, where the file has it, the MSPDI task element it is read from:
 * a plain name is a child of Task, "Baseline/" a child of the task's first Baseline, "ExtendedAttribute/" a custom
 * field named by the project's ExtendedAttribute definitions. Ids 6, 9 and 188 are computed from the assignments
 * and links.
 */
public class ColumnRegistry {
    /**
     * Size of every per-id array here and in Account, so valid ids run from 0 to 229.
     */
    public static final int COUNT = 230;
    static final String BASELINE = "Baseline/";
    static final String CUSTOM = "ExtendedAttribute/";

    /**
     * Indexed by field id and filled completely by the static block, so getColumn returns a
     * definition for every id in range. It throws ArrayIndexOutOfBoundsException outside that
     * range.
     */
    private static final ItemEntry[] columns = new ItemEntry[COUNT];
    /**
     * Null where the field is computed (6, 9, 188) or has no element in the file.
     */
    private static final String[] sources = new String[COUNT];
    /** Ids of integer values; other NUMBER fields are decimals. */
    private static final Set<Integer> integers = new HashSet<Integer>();
    /** Ids of work values, shown in the document's work unit. */
    private static final Set<Integer> works = new HashSet<Integer>();
    /** Ids of costs, which the file gives in hundredths. */
    private static final Set<Integer> costs = new HashSet<Integer>();
    /**
     * Starts empty so nameOf works before any document is loaded, and is replaced by setAliases.
     */
    private static Map<Integer, String> aliases = new HashMap<Integer, String>();

    static {
        // Gives every id a definition first, which the calls below then overwrite. Ids such as 6,
        // 190 and 216 to 225 keep this plain text definition.
        for (int i = 0; i < COUNT; i++) {
            define(i, ColumnType.TEXT, null);
        }
        define(0, ColumnType.NUMBER, "ID");
        define(1, ColumnType.TEXT, "Name");
        define(2, ColumnType.MONTH, "Start");
        define(3, ColumnType.MONTH, "Finish");
        define(4, ColumnType.DURATION, "Duration");
        define(5, ColumnType.NUMBER, "PercentComplete");
        define(7, ColumnType.FLAG, "Milestone");
        define(8, ColumnType.NUMBER, "OutlineLevel");
        // Predecessors (9) and successors (188) are links with no source, and Account answers them
        // from its own lists.
        define(9, ColumnType.LINK, null);
        define(10, ColumnType.TEXT, "OutlineNumber");
        define(11, ColumnType.FLAG, "Critical");
        define(12, ColumnType.NUMBER, "Priority");
        define(13, ColumnType.DURATION, BASELINE + "Duration");
        define(14, ColumnType.MONTH, BASELINE + "Finish");
        define(15, ColumnType.DURATION, "Work");
        define(16, ColumnType.NUMBER, "PercentWorkComplete");
        define(17, ColumnType.MONTH, BASELINE + "Start");
        define(18, ColumnType.NUMBER, "Cost");
        define(19, ColumnType.NUMBER, BASELINE + "Cost");
        define(20, ColumnType.DURATION, "ActualDuration");
        define(21, ColumnType.MONTH, "ActualFinish");
        define(22, ColumnType.MONTH, "ActualStart");
        define(23, ColumnType.DURATION, "RemainingDuration");
        define(24, ColumnType.MONTH, "Deadline");
        define(25, ColumnType.LIST, "ConstraintType");
        define(26, ColumnType.MONTH, "ConstraintDate");
        define(27, ColumnType.NUMBER, "ActualCost");
        define(28, ColumnType.NUMBER, "RemainingCost");
        define(29, ColumnType.NUMBER, "FixedCost");
        define(30, ColumnType.DURATION, BASELINE + "Work");
        define(31, ColumnType.DURATION, "ActualWork");
        define(32, ColumnType.DURATION, "RemainingWork");
        define(33, ColumnType.DURATION, "TotalSlack");
        define(34, ColumnType.DURATION, "FreeSlack");
        define(35, ColumnType.DURATION, "StartVariance");
        define(36, ColumnType.DURATION, "FinishVariance");
        define(37, ColumnType.DURATION, "WorkVariance");
        define(38, ColumnType.NUMBER, "PhysicalPercentComplete");
        // Custom dates, durations and finishes come in sets of ten on consecutive ids. For
        // example, i = 0 gives Start1 at 39, Duration1 at 49, Finish1 at 62 and Date1 at 140, and
        // the ranges end at 48, 58, 71 and 149.
        for (int i = 0; i < 10; i++) {
            define(39 + i, ColumnType.MONTH, CUSTOM + "Start" + (i + 1));
            define(49 + i, ColumnType.DURATION, CUSTOM + "Duration" + (i + 1));
            define(62 + i, ColumnType.MONTH, CUSTOM + "Finish" + (i + 1));
            define(140 + i, ColumnType.MONTH, CUSTOM + "Date" + (i + 1));
        }
        define(59, ColumnType.TEXT, "Contact");
        define(60, ColumnType.FLAG, "Summary");
        define(61, ColumnType.FLAG, "Estimated");
        define(72, ColumnType.MONTH, "CreateDate");
        define(73, ColumnType.DURATION, "LevelingDelay");
        // Custom flags fill 74 to 93 and custom numbers 100 to 119. Ids 94 to 99 are defined
        // separately below, so the ranges never overlap.
        for (int i = 0; i < 20; i++) {
            define(74 + i, ColumnType.FLAG, CUSTOM + "Flag" + (i + 1));
            define(100 + i, ColumnType.NUMBER, CUSTOM + "Number" + (i + 1));
        }
        define(94, ColumnType.FLAG, "Recurring");
        define(95, ColumnType.FLAG, "HideBar");
        define(96, ColumnType.FLAG, "Rollup");
        define(97, ColumnType.MONTH, "Stop");
        define(98, ColumnType.MONTH, "Resume");
        define(99, ColumnType.MONTH, "PreLeveledStart");
        define(120, ColumnType.NUMBER, "OvertimeCost");
        define(121, ColumnType.NUMBER, "ACWP");
        define(122, ColumnType.NUMBER, "BCWS");
        define(123, ColumnType.NUMBER, "BCWP");
        define(124, ColumnType.NUMBER, "CV");
        define(125, ColumnType.DURATION, "OvertimeWork");
        define(126, ColumnType.DURATION, "ActualOvertimeWork");
        define(127, ColumnType.DURATION, "RemainingOvertimeWork");
        define(128, ColumnType.MONTH, "LateStart");
        define(129, ColumnType.MONTH, "LateFinish");
        define(130, ColumnType.MONTH, "EarlyFinish");
        define(131, ColumnType.MONTH, "EarlyStart");
        define(132, ColumnType.DURATION, "StartSlack");
        define(133, ColumnType.DURATION, "FinishSlack");
        define(134, ColumnType.MONTH, "ManualStart");
        define(135, ColumnType.MONTH, "ManualFinish");
        define(136, ColumnType.DURATION, "ManualDuration");
        define(137, ColumnType.NUMBER, "ActualOvertimeCost");
        define(138, ColumnType.NUMBER, "RemainingOvertimeCost");
        define(139, ColumnType.FLAG, "EffortDriven");
        // Text1 to Text30 take ids 150 to 179.
        for (int i = 0; i < 30; i++) {
            define(150 + i, ColumnType.TEXT, CUSTOM + "Text" + (i + 1));
        }
        define(180, ColumnType.LIST, "Type");
        define(181, ColumnType.NUMBER, "UID");
        define(182, ColumnType.TEXT, "WBS");
        define(183, ColumnType.DURATION, "RegularWork");
        define(184, ColumnType.TEXT, "Notes");
        define(185, ColumnType.TEXT, "HyperlinkAddress");
        define(186, ColumnType.TEXT, "Hyperlink");
        define(187, ColumnType.TEXT, "HyperlinkSubAddress");
        define(188, ColumnType.LINK, null);
        define(189, ColumnType.FLAG, "OverAllocated");
        define(191, ColumnType.FLAG, "Manual");
        define(192, ColumnType.FLAG, "Active");
        define(193, ColumnType.FLAG, "IsNull");
        define(194, ColumnType.FLAG, "IsSubproject");
        define(195, ColumnType.FLAG, "IsSubprojectReadOnly");
        define(196, ColumnType.TEXT, "SubprojectName");
        define(197, ColumnType.FLAG, "ExternalTask");
        define(198, ColumnType.TEXT, "ExternalTaskProject");
        define(199, ColumnType.FLAG, "IgnoreResourceCalendar");
        define(200, ColumnType.FLAG, "LevelAssignments");
        define(201, ColumnType.FLAG, "LevelingCanSplit");
        define(202, ColumnType.FLAG, "DisplayAsSummary");
        define(203, ColumnType.NUMBER, "FixedCostAccrual");
        define(204, ColumnType.TEXT, "WBSLevel");
        define(205, ColumnType.TEXT, "GUID");
        define(206, ColumnType.NUMBER, "CalendarUID");
        define(207, ColumnType.MONTH, "PreLeveledFinish");
        define(208, ColumnType.MONTH, "CommitmentStart");
        define(209, ColumnType.MONTH, "CommitmentFinish");
        define(210, ColumnType.NUMBER, "CommitmentType");
        define(211, ColumnType.DURATION, "ActualWorkProtected");
        define(212, ColumnType.DURATION, "ActualOvertimeWorkProtected");
        define(213, ColumnType.FLAG, "IsPublished");
        define(214, ColumnType.TEXT, "StatusManager");
        define(215, ColumnType.FLAG, "ResumeValid");
        define(226, ColumnType.LIST, "EarnedValueMethod");
        // NUMBER ids not listed here are treated as decimals.
        for (int id : new int[] {0, 5, 8, 12, 16, 38, 181, 203, 206, 210}) {
            integers.add(id);
        }
        for (int id : new int[] {15, 30, 31, 32, 37, 125, 126, 127, 183, 211, 212}) {
            works.add(id);
        }
        for (int id : new int[] {18, 19, 27, 28, 29, 120, 121, 122, 123, 124, 137, 138}) {
            costs.add(id);
        }
    }

    private static void define(int id, ColumnType type, String source) {
        // Text fields align left and every other kind aligns right.
        columns[id] = new ItemEntry(id, type,
                type == ColumnType.TEXT ? ColumnAlignment.LEFT : ColumnAlignment.RIGHT, 60);
        // A later define for the same id overwrites both the definition and the source.
        sources[id] = source;
    }

    public static ItemEntry getColumn(int id) {
        return columns[id];
    }

    /** The MSPDI element the field is read from, or null. */
    static String getSource(int id) {
        return sources[id];
    }

    /**
     * These tests check the sets filled in the static block, so any id outside a set gives false.
     */
    static boolean isInteger(int id) {
        return integers.contains(id);
    }

    static boolean isWork(int id) {
        return works.contains(id);
    }

    static boolean isCost(int id) {
        return costs.contains(id);
    }

    /** The id of the custom field of the given name ("Text1", ...), or -1. */
    static int idOfCustomField(String name) {
        // Searches the sources in order, and the name must match exactly. "Text1" gives 150 and
        // "Flag20" gives 93, while "text1" or an unknown name gives -1.
        for (int i = 0; i < COUNT; i++) {
            if (sources[i] != null && sources[i].equals(CUSTOM + name)) {
                return i;
            }
        }
        return -1;
    }

    /** The aliases the loaded document gives its custom fields. */
    static void setAliases(Map<Integer, String> documentAliases) {
        // Keeps the given map itself, so later changes the caller makes to it show up in nameOf.
        aliases = documentAliases;
    }

    static String nameOf(int id) {
        // Falls back to the id as text, so 150 without an alias gives "150".
        String alias = aliases.get(id);
        return alias != null ? alias : String.valueOf(id);
    }
}
