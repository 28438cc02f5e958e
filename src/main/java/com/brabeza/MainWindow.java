/*
 * Loads one MSPDI project into memory and answers questions about it. load reads the XML header
 * first, because the day, week and month lengths it sets are needed to turn task durations into
 * units, then the custom field definitions, resources, tasks and, last, assignments, which refer
 * to tasks and resources by uid. Tasks are kept twice, in outline order in accounts and by id in
 * accountsById, and both are updated together. open can graft another project's tasks under a
 * task, giving them new uids and IDs. The document can then be filtered with '|'-joined condition
 * text, or written out as a tab-separated map or as CSV.
 */
package com.brabeza;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.brabeza.spv.uncefact.D09B.MSPDIReader;

/**
 * The open document: a project read from an MSPDI file, with its tasks (Accounts) in outline order, its resources
 * (TextRecords), assignments and links, and the projects inserted into it.
 */
public class MainWindow {
    /**
     * Header keys returned by getSettings; only those present in the file are copied.
     */
    private static final String[] SETTING_KEYS = {"MinutesPerDay", "MinutesPerWeek", "DaysPerMonth", "WeekStartDay",
            "DefaultStartTime", "DefaultFinishTime", "CalendarUID", "ScheduleFromStart", "HonorConstraints"};
    /**
     * Header keys returned by getDisplaySettings, filtered the same way.
     */
    private static final String[] DISPLAY_KEYS = {"DateFormat", "DurationFormat", "WorkFormat", "CurrencySymbol",
            "CurrencyDigits", "CurrencySymbolPosition", "CurrencyCode"};

    /**
     * Static, so one font name is shared by every document in the process.
     */
    private static String fontName = "";

    private String path = null;
    /**
     * Set from load's macMode and passed on to every project read through open.
     */
    private boolean restricted = false;
    /**
     * Set by readTasks from the first task whose field 197 is true and whose field 198 has text;
     * cleared on every load.
     */
    private String parentPath = null;
    /**
     * Tasks in outline order; accountsById indexes the same objects, so every add or replace
     * touches both.
     */
    private final LinkedList<Account> accounts = new LinkedList<Account>();
    private final Map<Integer, Account> accountsById = new HashMap<Integer, Account>();
    private final LinkedList<TextRecord> records = new LinkedList<TextRecord>();
    private final LinkedList<CellStyles> views = new LinkedList<CellStyles>();
    /**
     * Every leaf element of the project header, by element name, with trimmed text.
     */
    private final Properties properties = new Properties();
    /**
     * Custom field aliases by field id; open merges an inserted project's aliases in without
     * overwriting these.
     */
    private final Map<Integer, String> aliases = new HashMap<Integer, String>();
    /**
     * Working-time fallbacks, replaced by readHeader when the header has a parsable value;
     * durations are converted with these lengths.
     */
    private double minutesPerDay = 480;
    private double minutesPerWeek = 2400;
    private double daysPerMonth = 20;
    /**
     * Fallback format codes used by getDurationUnit until the header supplies its own.
     */
    private int durationFormat = 7;
    private int workFormat = 2;
    /**
     * Offset from Sunday; see getFirstDayOfWeek.
     */
    private int weekStartDay = 0;
    private int currencyDigits = 2;
    private DateFormat dateFormat = null;
    private PreviewData previewHolder = null;

    public MainWindow() {
    }

    /** Sets the font the document's cells are drawn in. */
    public static void setFontName(String name) {
        fontName = name;
    }

    static String getFontName() {
        return fontName;
    }

    /**
     * Reads the file into this document.
     *
     * @param macMode whether the document is opened restricted
     * @throws ExportException when the file cannot be read or is not MSPDI
     */
    public void load(String path, boolean macMode) throws ExportException {
        // Reading comes first, so if MSPDIReader throws, the document keeps its previous contents
        // and path.
        Element project = new MSPDIReader().read(path);
        this.path = path;
        restricted = macMode;
        parentPath = null;
        // Clearing before reading keeps an earlier load's tasks, resources and aliases from mixing
        // into this one.
        accounts.clear();
        accountsById.clear();
        records.clear();
        properties.clear();
        aliases.clear();
        // Header before tasks: readTasks converts durations with the day, week and month lengths
        // set here.
        readHeader(project);
        Map<Integer, Integer> fields = readFieldDefinitions(project);
        // Publishes the aliases to ColumnRegistry straight after the definitions are read and
        // before any task is read.
        ColumnRegistry.setAliases(aliases);
        Map<Integer, TextRecord> resources = readResources(project);
        readTasks(project, fields);
        // Assignments last: they name a task and a resource by uid, so both maps must already be
        // filled.
        readAssignments(project, resources);
    }

    /**
     * Reads a supporting document: with an account, the project inserted at that task, whose tasks become the
     * task's children here; without one, the file replaces this document.
     *
     * @return the document read
     */
    public MainWindow open(Account account, String path) throws ExportException {
        // Without an account the file replaces this document, keeping its restricted flag.
        if (account == null) {
            load(path, restricted);
            return this;
        }
        // The inserted project is loaded on its own first, so its uids and outline numbers are
        // complete before they are shifted into this document.
        MainWindow inserted = new MainWindow();
        inserted.load(path, restricted);
        // Loading the inserted project published only its own aliases, so they are merged into
        // this document's, existing ones winning, and the result is published again.
        for (Map.Entry<Integer, String> alias : inserted.aliases.entrySet()) {
            aliases.putIfAbsent(alias.getKey(), alias.getValue());
        }
        ColumnRegistry.setAliases(aliases);
        insert(account, inserted);
        // The returned document's visible tasks are the same objects that insert has just placed
        // in this one.
        return inserted;
    }

    public boolean hasParent() {
        return parentPath != null;
    }

    /** The project that this one's external tasks come from. */
    public String getParentPath() {
        return parentPath;
    }

    /** The document's own views; MSPDI files hold none, so the list starts empty. */
    public LinkedList<CellStyles> getViews() {
        return views;
    }

    /** The project's display settings (date, duration, work and currency formats). */
    public Properties getDisplaySettings() {
        return select(DISPLAY_KEYS);
    }

    /** The project's calendar settings (working day, week, month, first day of week, ...). */
    public Properties getSettings() {
        return select(SETTING_KEYS);
    }

    /** All the values of the project's header, by MSPDI element name. */
    public Properties getProperties() {
        // A copy, so callers cannot change the stored header.
        return (Properties) properties.clone();
    }

    public boolean isReadOnly() {
        // A document never loaded has no path and counts as writable.
        return path != null && !new File(path).canWrite();
    }

    /** Whether a project with tasks was read. */
    public boolean isValid() {
        // True as soon as one task is not hidden; an empty or all-hidden list gives false.
        for (Account account : accounts) {
            if (!account.isHidden()) {
                return true;
            }
        }
        return false;
    }

    /** Whether the document was opened restricted. */
    public boolean isRestricted() {
        return restricted;
    }

    public PreviewData getPreviewHolder() {
        // Made on first use and then reused, even across later loads.
        if (previewHolder == null) {
            previewHolder = new PreviewData();
        }
        return previewHolder;
    }

    /** The tasks in outline order, the project's summary task (ID 0) first when the file has it. */
    public LinkedList<Account> getEntries() {
        return accounts;
    }

    /** The task of the unique id, or null. */
    public Account getEntry(Integer id) {
        return accountsById.get(id);
    }

    /** The resources. */
    public LinkedList<TextRecord> getRecords() {
        return records;
    }

    /** The names of the resource groups. */
    public Set<String> getResourceGroups() {
        // The TreeSet drops duplicate group names and returns them sorted; resources with a null
        // or empty group are left out.
        Set<String> groups = new TreeSet<String>();
        for (TextRecord resource : records) {
            if (resource.getGroup() != null && resource.getGroup().length() > 0) {
                groups.add(resource.getGroup());
            }
        }
        return groups;
    }

    /** The ids of the fields that no task of the document has a value in. */
    public ArrayList<Integer> getExcludedIds() {
        ArrayList<Integer> excluded = new ArrayList<Integer>();
        for (int id = 0; id < ColumnRegistry.COUNT; id++) {
            // Fields without a source are never read from the file, so they are skipped rather
            // than reported as empty.
            if (ColumnRegistry.getSource(id) == null) {
                continue;
            }
            boolean empty = true;
            for (Account account : accounts) {
                if (account.values[id] != null) {
                    empty = false;
                    break;
                }
            }
            if (empty) {
                excluded.add(id);
            }
        }
        return excluded;
    }

    /** The first day of the week, as a Calendar constant. */
    public int getFirstDayOfWeek() {
        // Calendar.SUNDAY is 1, so a WeekStartDay of 0 gives Sunday and 1 gives Monday.
        return Calendar.SUNDAY + weekStartDay;
    }

    /** The format of the document's numbers, with its currency digits. */
    public NumberFormat getNumberFormat() {
        // Uses the default locale; with both digit limits at currencyDigits, 2 shows 1234.5 as
        // 1,234.50 in an English locale.
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumFractionDigits(currencyDigits);
        format.setMaximumFractionDigits(currencyDigits);
        return format;
    }

    /** The project's date format, or null when it has none of the 20. */
    public DateFormat getDateFormat() {
        return dateFormat;
    }

    /** The project's title, else its name, else the file's name. */
    public String getName() {
        String name = properties.getProperty("Title");
        if (name == null || name.length() == 0) {
            name = properties.getProperty("Name");
        }
        // Falls back to the file name, and to null when nothing was loaded.
        return name != null && name.length() > 0 ? name : path == null ? null : new File(path).getName();
    }

    public boolean isOwnedBy(Account account, String resource) {
        for (Rule rule : account.getRules()) {
            // Compares with equals, so the resource name must match exactly, case included.
            if (resource.equals(rule.getRecord().getResource())) {
                return true;
            }
        }
        return false;
    }

    /** Whether the text is a filter of this document (see toFilterString) or the name of one of its resources. */
    public boolean hasKeyword(String keyword) {
        // Text that decodes as a filter is judged only as a filter; one whose every condition is
        // IS_ANY_VALUE filters nothing and gives false.
        LinkedList<FilterCondition> conditions = decode(keyword);
        if (conditions != null) {
            return !keepsEveryTask(conditions);
        }
        // Text that is not a filter counts only when it is exactly the name of a resource.
        for (TextRecord resource : records) {
            if (keyword.equals(resource.getResource())) {
                return true;
            }
        }
        return false;
    }

    /** Whether the task passes the filter text, or, for a resource name, is assigned to that resource. */
    public boolean matches(Account account, String keyword) {
        LinkedList<FilterCondition> conditions = decode(keyword);
        if (conditions == null) {
            // Text that does not decode as a filter is taken as a resource name.
            return isOwnedBy(account, keyword);
        }
        // Conditions are joined by OR: the first one that accepts the task decides.
        for (FilterCondition condition : conditions) {
            if (condition.accepts(account, this)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the filter text keeps every task. */
    public boolean isAnyValue(String filterText) {
        if (filterText == null || filterText.isEmpty()) {
            return true;
        }
        LinkedList<FilterCondition> conditions = decode(filterText);
        // Text that is not a filter, such as a resource name, gives false.
        return conditions != null && keepsEveryTask(conditions);
    }

    private static boolean keepsEveryTask(LinkedList<FilterCondition> conditions) {
        // Every condition must be IS_ANY_VALUE; an empty list gives true.
        for (FilterCondition condition : conditions) {
            if (condition.getOperator() != ConditionOperator.IS_ANY_VALUE) {
                return false;
            }
        }
        return true;
    }

    /** The filter text of the conditions, which keeps a task that any of them accepts; empty keeps every task. */
    public String toFilterString(LinkedList<FilterCondition> conditions) {
        StringBuilder sb = new StringBuilder();
        if (conditions != null) {
            for (FilterCondition condition : conditions) {
                // Because conditions are ORed, one IS_ANY_VALUE keeps every task, so the whole
                // filter collapses to the empty text.
                if (condition.getOperator() == ConditionOperator.IS_ANY_VALUE) {
                    return "";
                }
                if (sb.length() > 0) {
                    // '|' separates conditions, matching the split in decode.
                    sb.append('|');
                }
                sb.append(condition.encode());
            }
        }
        return sb.toString();
    }

    private static LinkedList<FilterCondition> decode(String filterText) {
        if (filterText == null || filterText.isEmpty()) {
            return null;
        }
        LinkedList<FilterCondition> conditions = new LinkedList<FilterCondition>();
        // Each '|'-separated part must decode; one bad part makes the whole text a non-filter,
        // returned as null.
        for (String part : filterText.split("\\|")) {
            FilterCondition condition = FilterCondition.decode(part);
            if (condition == null) {
                return null;
            }
            conditions.add(condition);
        }
        return conditions;
    }

    /**
     * Writes the outline map of the document: a line per task with its outline number, ID, unique id, level,
     * name, start and finish, separated by tabs.
     */
    public void writeMap(String mapPath) throws ExportException {
        // PrintWriter does not throw on write errors, so checkError after the loop turns a failed
        // write into ExportException; IOException here comes from opening the file.
        try (PrintWriter out = new PrintWriter(new File(mapPath), StandardCharsets.UTF_8)) {
            for (Account account : accounts) {
                // Hidden tasks are left out of the map.
                if (account.isHidden()) {
                    continue;
                }
                // Dates pass through format and come out as ISO local date-time text in the system
                // zone; the other values use toString, so a missing one prints as null.
                out.println(account.getKey() + '\t' + account.getValue(0) + '\t' + account.getId() + '\t'
                        + account.getValue(8) + '\t' + account.getValue(1) + '\t' + format(account.getValue(2))
                        + '\t' + format(account.getValue(3)));
            }
            if (out.checkError()) {
                throw new ExportException(mapPath);
            }
        } catch (IOException ex) {
            throw new ExportException(ex.getMessage(), ex);
        }
    }

    /**
     * Exports the tasks as comma-separated values: a header of the field names, then a row per task with every
     * field that some task has a value in.
     */
    public void exportTo(String exportPath) throws ExportException {
        List<Integer> fields = new ArrayList<Integer>();
        // Columns are chosen once, so every row has the same fields in the same order as the
        // header.
        ArrayList<Integer> excluded = getExcludedIds();
        for (int id = 0; id < ColumnRegistry.COUNT; id++) {
            // A sourced field is kept unless no task filled it; fields 6, 9 and 188 are kept even
            // without a source, since getExcludedIds only checks sourced fields.
            if (!excluded.contains(id) && (ColumnRegistry.getSource(id) != null || id == 6 || id == 9 || id == 188)) {
                fields.add(id);
            }
        }
        try (PrintWriter out = new PrintWriter(new File(exportPath), StandardCharsets.UTF_8)) {
            StringBuilder line = new StringBuilder();
            for (int id : fields) {
                appendCsv(line, ColumnRegistry.nameOf(id));
            }
            out.println(line);
            for (Account account : accounts) {
                if (account.isHidden()) {
                    continue;
                }
                // The builder is reused, so clearing it keeps the previous row out of this one.
                line.setLength(0);
                for (int id : fields) {
                    appendCsv(line, format(account.getValue(id)));
                }
                out.println(line);
            }
            if (out.checkError()) {
                throw new ExportException(exportPath);
            }
        } catch (IOException ex) {
            throw new ExportException(ex.getMessage(), ex);
        }
    }

    private static void appendCsv(StringBuilder line, String value) {
        if (line.length() > 0) {
            line.append(',');
        }
        // Values with a comma, quote or line break are wrapped in quotes with inner quotes
        // doubled, so a"b,c becomes "a""b,c".
        if (value.indexOf(',') >= 0 || value.indexOf('"') >= 0 || value.indexOf('\n') >= 0 || value.indexOf('\r') >= 0) {
            line.append('"').append(value.replace("\"", "\"\"")).append('"');
        } else {
            line.append(value);
        }
    }

    private String format(Object value) {
        // Null becomes empty text, giving an empty cell.
        if (value == null) {
            return "";
        }
        if (value instanceof Date) {
            // Dates are shown in the system time zone as an ISO local date-time.
            return LocalDateTime.ofInstant(((Date) value).toInstant(), ZoneId.systemDefault()).toString();
        }
        if (value instanceof DurationValue) {
            DurationValue duration = (DurationValue) value;
            // A duration read from unparsable text keeps that text as its label, which wins over
            // the amount.
            return duration.getLabel() != null ? duration.getLabel() : String.valueOf(duration.getAmount());
        }
        if (value instanceof PlacementList) {
            StringBuilder sb = new StringBuilder();
            // Links are shown by the field 0 value of each linked task, joined with commas.
            for (Placement placement : ((PlacementList) value).getPlacements()) {
                sb.append(sb.length() > 0 ? "," : "").append(placement.getEntry().getValue(0));
            }
            return sb.toString();
        }
        if (value instanceof List) {
            StringBuilder sb = new StringBuilder();
            for (Object id : (List<?>) value) {
                // A plain list holds task ids; ids with no task in this document are skipped.
                Account linked = accountsById.get(id);
                if (linked != null) {
                    sb.append(sb.length() > 0 ? "," : "").append(linked.getValue(0));
                }
            }
            return sb.toString();
        }
        return value.toString();
    }

    /** The unit the document shows durations (or work) in, with its length in minutes. */
    DurationUnit getDurationUnit(boolean work) {
        // Work always uses workFormat as a non-elapsed unit; durations use durationFormat, which
        // may be elapsed.
        return work ? unitOf(TimeUnit.fromFormat(workFormat, true), false) : unitOf(durationFormat);
    }

    private DurationUnit unitOf(int format) {
        return unitOf(TimeUnit.fromFormat(format, false), TimeUnit.isElapsed(format));
    }

    private DurationUnit unitOf(TimeUnit unit, boolean elapsed) {
        // Elapsed units count calendar time, 1440 minutes a day, 10080 a week and 30 days a month;
        // other units use the project's working lengths.
        double length = elapsed ? unit.getMinutes(1440, 10080, 30) : unit.getMinutes(minutesPerDay, minutesPerWeek, daysPerMonth);
        // A zero length, for example a week when MinutesPerWeek is 0, would divide durations by
        // zero, so the unit falls back to working days of minutesPerDay.
        if (length == 0) {
            unit = TimeUnit.WORKDAYS;
            length = minutesPerDay;
        }
        return new DurationUnit(unit, length);
    }

    private Properties select(String[] keys) {
        // Only keys the header actually holds are copied, so a missing setting is absent rather
        // than empty.
        Properties selected = new Properties();
        for (String key : keys) {
            if (properties.containsKey(key)) {
                selected.setProperty(key, properties.getProperty(key));
            }
        }
        return selected;
    }

    private void readHeader(Element project) {
        for (Node node = project.getFirstChild(); node != null; node = node.getNextSibling()) {
            // Only leaf elements are kept; lists such as Tasks or Resources, which hold child
            // elements, are skipped.
            if (node instanceof Element && !hasElementChild(node)) {
                properties.setProperty(MSPDIReader.nameOf(node), node.getTextContent().trim());
            }
        }
        // Each setting keeps its current value when the header lacks it or it does not parse; the
        // integer ones are truncated, so 2.9 becomes 2.
        minutesPerDay = number("MinutesPerDay", minutesPerDay);
        minutesPerWeek = number("MinutesPerWeek", minutesPerWeek);
        daysPerMonth = number("DaysPerMonth", daysPerMonth);
        durationFormat = (int) number("DurationFormat", durationFormat);
        workFormat = (int) number("WorkFormat", workFormat);
        weekStartDay = (int) number("WeekStartDay", weekStartDay);
        currencyDigits = (int) number("CurrencyDigits", currencyDigits);
        // -1 is passed when the header has no parsable DateFormat.
        dateFormat = DateFormat.fromCode((int) number("DateFormat", -1));
    }

    private static boolean hasElementChild(Node node) {
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                return true;
            }
        }
        return false;
    }

    private double number(String key, double fallback) {
        try {
            // getProperty gives null for a missing key and parseDouble(null) throws
            // NullPointerException, so both exceptions mean the fallback.
            return Double.parseDouble(properties.getProperty(key));
        } catch (NullPointerException | NumberFormatException ex) {
            return fallback;
        }
    }

    /** Reads the custom field definitions and their aliases; maps each MSPDI FieldID to a field id. */
    private Map<Integer, Integer> readFieldDefinitions(Element project) {
        Map<Integer, Integer> fields = new HashMap<Integer, Integer>();
        Element definitions = MSPDIReader.child(project, "ExtendedAttributes");
        // A file with no definitions maps nothing, so every task ExtendedAttribute is later
        // dropped.
        if (definitions == null) {
            return fields;
        }
        for (Element definition : MSPDIReader.children(definitions, "ExtendedAttribute")) {
            String fieldName = MSPDIReader.text(definition, "FieldName");
            String fieldId = MSPDIReader.text(definition, "FieldID");
            int id = fieldName == null ? -1 : ColumnRegistry.idOfCustomField(fieldName.trim());
            // Definitions whose FieldName the registry does not know, or that lack a FieldID, are
            // skipped.
            if (id < 0 || fieldId == null) {
                continue;
            }
            try {
                // A non-numeric FieldID skips the definition, its alias included.
                fields.put(Integer.valueOf(fieldId.trim()), id);
            } catch (NumberFormatException ex) {
                continue;
            }
            String alias = MSPDIReader.text(definition, "Alias");
            // Blank aliases are ignored, so the field keeps its default name.
            if (alias != null && alias.trim().length() > 0) {
                aliases.put(id, alias.trim());
            }
        }
        return fields;
    }

    private Map<Integer, TextRecord> readResources(Element project) {
        Map<Integer, TextRecord> resources = new HashMap<Integer, TextRecord>();
        Element list = MSPDIReader.child(project, "Resources");
        if (list == null) {
            return resources;
        }
        for (Element resource : MSPDIReader.children(list, "Resource")) {
            Integer uid = integer(MSPDIReader.text(resource, "UID"));
            // A resource with a missing or non-numeric UID cannot be assigned, so it is left out
            // of both the map and records.
            if (uid == null) {
                continue;
            }
            TextRecord record = new TextRecord(uid, MSPDIReader.text(resource, "Name"),
                    MSPDIReader.text(resource, "Group"), MSPDIReader.text(resource, "Notes"), 0);
            // A repeated UID replaces the earlier entry in the map, but both records stay in the
            // list.
            resources.put(uid, record);
            records.add(record);
        }
        return resources;
    }

    private void readTasks(Element project, Map<Integer, Integer> fields) {
        Element list = MSPDIReader.child(project, "Tasks");
        // Predecessor uids are only collected here and resolved after the loop, because a link may
        // point to a task later in the file.
        Map<Account, List<Integer>> predecessorIds = new HashMap<Account, List<Integer>>();
        // Entry i is the latest task seen at outline level i, or null where a level was skipped;
        // it supplies each task's parent.
        List<Account> levels = new ArrayList<Account>();
        // One counter per level for building outline numbers; deeper levels are clamped to 63.
        int[] counters = new int[64];
        for (Element task : MSPDIReader.children(list, "Task")) {
            Map<String, String> texts = childTexts(task);
            Element baseline = null;
            for (Element candidate : MSPDIReader.children(task, "Baseline")) {
                // The last Baseline numbered 0 is used; other baselines are ignored.
                if ("0".equals(trim(MSPDIReader.text(candidate, "Number")))) {
                    baseline = candidate;
                }
            }
            Map<String, String> baselineTexts = baseline == null ? new HashMap<String, String>() : childTexts(baseline);
            // A task's own DurationFormat overrides the document's for its non-work durations.
            Integer taskFormat = integer(texts.get("DurationFormat"));

            Account account = new Account();
            for (int id = 0; id < ColumnRegistry.COUNT; id++) {
                String source = ColumnRegistry.getSource(id);
                // Custom fields are read from the ExtendedAttribute elements below, not from plain
                // child elements.
                if (source == null || source.startsWith(ColumnRegistry.CUSTOM)) {
                    continue;
                }
                // Sources starting with the baseline prefix read from the chosen baseline, with
                // the prefix stripped to get the element name.
                String text = source.startsWith(ColumnRegistry.BASELINE)
                        ? baselineTexts.get(source.substring(ColumnRegistry.BASELINE.length())) : texts.get(source);
                if (text != null) {
                    setValue(account, id, text, taskFormat);
                }
            }
            for (Element attribute : MSPDIReader.children(task, "ExtendedAttribute")) {
                // FieldID goes through the definitions read earlier; attributes with an unknown
                // FieldID or no Value are dropped.
                Integer id = fields.get(integer(MSPDIReader.text(attribute, "FieldID")));
                String value = MSPDIReader.text(attribute, "Value");
                if (id != null && value != null) {
                    setValue(account, id, value, integer(MSPDIReader.text(attribute, "DurationFormat")));
                }
            }
            // A task with no value in field 181 is skipped entirely: it gets no number, no parent
            // and no place in the lists.
            if (account.values[181] == null) {
                continue;
            }

            // A task without field 8 is put at level 1.
            int level = account.values[8] == null ? 1 : Math.min((Integer) account.values[8], counters.length - 1);
            account.values[8] = level;
            // Counting this task and zeroing every deeper counter yields the outline number:
            // levels 1, 1, 2, 2, 1 give 1, 2, 2.1, 2.2, 3.
            counters[level]++;
            for (int i = level + 1; i < counters.length; i++) {
                counters[i] = 0;
            }
            // An outline number from the file is kept; only a missing one is built from the
            // counters.
            if (account.values[10] == null) {
                StringBuilder number = new StringBuilder();
                for (int i = 1; i <= level; i++) {
                    number.append(number.length() > 0 ? "." : "").append(counters[i]);
                }
                // Level 0 has no counters in the loop, so it is numbered "0".
                account.values[10] = level == 0 ? "0" : number.toString();
            }
            // Dropping deeper entries leaves only the current task's possible ancestors.
            while (levels.size() > level) {
                levels.remove(levels.size() - 1);
            }
            // A parent is set only when the level directly above has a task; a task that jumps
            // from level 1 to level 3 gets none.
            if (level > 0 && levels.size() == level && levels.get(level - 1) != null) {
                account.parent = levels.get(level - 1);
                account.parent.children.add(account);
            }
            // Padding with null keeps the list indexed by level, so this task lands at index
            // level.
            while (levels.size() < level) {
                levels.add(null);
            }
            levels.add(account);

            List<Integer> predecessors = new ArrayList<Integer>();
            for (Element link : MSPDIReader.children(task, "PredecessorLink")) {
                Integer uid = integer(MSPDIReader.text(link, "PredecessorUID"));
                if (uid != null) {
                    predecessors.add(uid);
                }
            }
            predecessorIds.put(account, predecessors);
            // Only the first matching task sets parentPath, resolved against this file's folder.
            if (parentPath == null && Boolean.TRUE.equals(account.values[197]) && account.values[198] != null) {
                parentPath = resolve((String) account.values[198]);
            }
            accounts.add(account);
            // The map is keyed by getId, so a later task with the same id replaces the earlier one
            // there while both stay in accounts.
            accountsById.put(account.getId(), account);
        }
        for (Account account : accounts) {
            // Links to uids with no task are dropped; each found link is recorded on both sides,
            // as a Placement on the task and as an id on the predecessor.
            for (Integer uid : predecessorIds.get(account)) {
                Account predecessor = accountsById.get(uid);
                if (predecessor != null) {
                    account.predecessors.getPlacements().add(new Placement(predecessor));
                    predecessor.successors.add(account.getId());
                }
            }
        }
    }

    private void readAssignments(Element project, Map<Integer, TextRecord> resources) {
        Element list = MSPDIReader.child(project, "Assignments");
        if (list == null) {
            return;
        }
        for (Element assignment : MSPDIReader.children(list, "Assignment")) {
            // Assignments whose task or resource uid is missing or unknown are ignored; the same
            // pair listed twice gives two rules.
            Account account = accountsById.get(integer(MSPDIReader.text(assignment, "TaskUID")));
            TextRecord resource = resources.get(integer(MSPDIReader.text(assignment, "ResourceUID")));
            if (account != null && resource != null) {
                account.rules.add(new Rule(resource));
            }
        }
    }

    /** Puts the tasks of an inserted project below the account, with new unique ids, and numbers the IDs anew. */
    private void insert(Account account, MainWindow inserted) {
        // New uids start one past the highest uid in this document, so inserted tasks cannot
        // collide with existing ones; resources get the same treatment.
        int nextUid = 0;
        int nextResourceUid = 0;
        for (Account existing : accounts) {
            nextUid = Math.max(nextUid, existing.getId() + 1);
        }
        Map<TextRecord, TextRecord> resources = new HashMap<TextRecord, TextRecord>();
        for (TextRecord resource : records) {
            nextResourceUid = Math.max(nextResourceUid, resource.getId() + 1);
        }
        for (TextRecord resource : inserted.records) {
            TextRecord same = null;
            for (TextRecord existing : records) {
                // Resources are merged by name: an inserted resource named like an existing one
                // reuses it, the last match if several, else it is copied with a fresh uid.
                if (existing.getResource() != null && existing.getResource().equals(resource.getResource())) {
                    same = existing;
                }
            }
            if (same == null) {
                same = new TextRecord(nextResourceUid++, resource.getResource(), resource.getGroup(),
                        resource.getText(), 0);
                records.add(same);
            }
            resources.put(resource, same);
        }

        Map<Integer, Integer> uids = new HashMap<Integer, Integer>();
        // Only visible tasks get new uids and are moved; hidden ones stay behind in the inserted
        // document.
        for (Account task : inserted.accounts) {
            if (!task.isHidden()) {
                uids.put(task.getId(), nextUid++);
            }
        }
        // The new tasks go after the account and all its descendants, so they follow its existing
        // subtree in outline order.
        int index = accounts.indexOf(account) + 1;
        while (index < accounts.size() && isBelow(accounts.get(index), account)) {
            index++;
        }
        // readTasks always stores a level in field 8, so this unboxing finds an Integer.
        int baseLevel = (Integer) account.values[8];
        for (Account task : inserted.accounts) {
            if (task.isHidden()) {
                continue;
            }
            task.values[181] = uids.get(task.getId());
            // Levels are shifted by the account's level: an inserted level-1 task under a level-2
            // account becomes level 3.
            task.values[8] = baseLevel + (Integer) task.values[8];
            // The outline number is prefixed with the account's key and a dot, so 2.1 under key 4
            // becomes 4.2.1.
            task.values[10] = account.getKey() + "." + task.values[10];
            // Top tasks of the inserted project, whose parent is absent or hidden, are detached
            // from it and adopted by the account; deeper tasks keep their inserted parent.
            if (task.parent == null || task.parent.isHidden()) {
                if (task.parent != null) {
                    task.parent.children.remove(task);
                }
                task.parent = account;
                account.children.add(task);
            }
            // Successor ids are rewritten to the new uids; predecessor Placements hold the task
            // objects themselves and need no change.
            for (int i = 0; i < task.successors.size(); i++) {
                task.successors.set(i, uids.get(task.successors.get(i)));
            }
            // Rules are rebuilt so each points at the merged resource of this document.
            LinkedList<Rule> rules = new LinkedList<Rule>(task.rules);
            task.rules.clear();
            for (Rule rule : rules) {
                task.rules.add(new Rule(resources.get(rule.getRecord())));
            }
            // Inserting at an advancing index keeps the inserted tasks in their own order.
            accounts.add(index++, task);
            accountsById.put(task.getId(), task);
        }
        // Field 0 of every visible task is renumbered 1, 2, 3 in outline order, since the inserted
        // block shifts every task after it.
        int id = 1;
        for (Account task : accounts) {
            if (!task.isHidden()) {
                task.values[0] = id++;
            }
        }
    }

    private static boolean isBelow(Account task, Account ancestor) {
        // Walks up the parent chain, so a descendant at any depth counts; a task is not below
        // itself.
        for (Account parent = task.parent; parent != null; parent = parent.parent) {
            if (parent == ancestor) {
                return true;
            }
        }
        return false;
    }

    private void setValue(Account account, int id, String text, Integer format) {
        // The trimmed text is parsed; the raw text is kept for plain values and for an unparsed
        // start or finish.
        String value = text.trim();
        try {
            switch (ColumnRegistry.getColumn(id).getType()) {
            case FLAG:
                // Only "1" or "true" in any case give true; anything else, "0" included, gives
                // false.
                account.values[id] = "1".equals(value) || "true".equalsIgnoreCase(value);
                break;
            case NUMBER:
                if (ColumnRegistry.isInteger(id)) {
                    // Integer fields are parsed as decimals and truncated, so "3.7" stores 3.
                    account.values[id] = (int) Double.parseDouble(value);
                } else {
                    // Cost fields are divided by 100, so "1250" stores 12.5.
                    account.values[id] = Double.parseDouble(value) / (ColumnRegistry.isCost(id) ? 100 : 1);
                }
                break;
            case MONTH:
                Date date = parseDate(value);
                account.values[id] = date;
                // An unparsable start (field 2) or finish (field 3) is stored as null, with its
                // text kept in startText or finishText.
                if (date == null && id == 2) {
                    account.startText = text;
                } else if (date == null && id == 3) {
                    account.finishText = text;
                }
                break;
            case DURATION:
                DurationValue duration = parseDuration(value, id, format);
                account.values[id] = duration;
                // Field 4 also keeps the duration's label, which is null unless its text failed to
                // parse.
                if (id == 4) {
                    account.durationText = duration.getLabel();
                }
                break;
            case LIST:
                int code = Integer.parseInt(value);
                // Fields 25 and 180 have their own code enums; every other list field is read as a
                // KeyfobStatus, and a non-numeric code leaves the field empty.
                account.values[id] = id == 25 ? SubscriptionState.fromCode(code)
                        : id == 180 ? ServerType.fromCode(code) : KeyfobStatus.fromCode(code);
                break;
            default:
                account.values[id] = text;
                break;
            }
        } catch (NumberFormatException ex) {
            // a value the field cannot hold is left out
        }
    }

    private static Date parseDate(String text) {
        try {
            // Expects ISO local date-time text, read in the system time zone; anything else gives
            // null.
            return Date.from(LocalDateTime.parse(text).atZone(ZoneId.systemDefault()).toInstant());
        } catch (DateTimeParseException ex) {
            return null;
        }
    }

    private DurationValue parseDuration(String text, int id, Integer format) {
        boolean work = ColumnRegistry.isWork(id);
        // Work fields always use the document's work unit; other fields use the task's format when
        // given, else the document's duration format.
        DurationUnit unit = work ? getDurationUnit(true)
                : format == null ? getDurationUnit(false) : unitOf(format);
        double minutes;
        try {
            // The text is an ISO-8601 duration: PT8H0M0S is 28800 seconds, or 480 minutes.
            minutes = Duration.parse(text).getSeconds() / 60.0;
        } catch (DateTimeParseException ex) {
            // Unparsable text gives a zero amount that keeps the text as its label.
            return new DurationValue(0, unit.getTimeUnit(), text, unit);
        }
        if (work) {
            // Work is held in hours: 480 minutes gives 8.0.
            return new DurationValue(minutes / 60, TimeUnit.HOURS, null, unit);
        }
        // Other durations are in the chosen unit: 480 minutes in a 480-minute unit gives 1.0.
        return new DurationValue(minutes / unit.getLengthInMinutes(), unit.getTimeUnit(), null, unit);
    }

    private String resolve(String file) {
        // Absolute paths, and any path when nothing was loaded, are kept as given; others are
        // taken relative to the loaded file's folder, so sub/b.xml beside dir/a.xml becomes
        // dir/sub/b.xml.
        if (path == null || new File(file).isAbsolute()) {
            return file;
        }
        return new File(new File(path).getAbsoluteFile().getParentFile(), file).getPath();
    }

    private static Map<String, String> childTexts(Element element) {
        Map<String, String> texts = new HashMap<String, String>();
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                // The first child of a given name wins; texts are left untrimmed, and setValue
                // trims them.
                texts.putIfAbsent(MSPDIReader.nameOf(node), node.getTextContent());
            }
        }
        return texts;
    }

    private static Integer integer(String text) {
        try {
            // Trims before parsing; null or non-numeric text gives null, which callers treat as
            // missing.
            return text == null ? null : Integer.valueOf(text.trim());
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    private static String trim(String text) {
        return text == null ? null : text.trim();
    }
}
