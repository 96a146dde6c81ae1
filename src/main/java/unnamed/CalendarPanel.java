package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.TimeZone;
import java.util.Vector;

/**
 * <p>A calendar panel that displays a month at a time</p>
 *
 * <p>The date selected within the panel may be retrieved via the {@link #getDate() getDate()}
 * method. The calendar GUI allows users to choose a month and year to display. It uses the supplied
 * initialDate parameter as the initial value for those properties.</p>
 */
public final class CalendarPanel extends Container {

    /**
     * The choicebox that allows users to choose a month to display.
     */
    private Choice monthChooser;

    /**
     * Holds the choicebox that allows users to choose a year to display.
     */
    private Choice yearChooser;

    /**
     * The month view holding the day, month and year.
     */
    private CalendarMonthView calendarModel;

    /**
     * Array of object names used in the calendar's choice box for month selection.
     */
    private static final String[] monthNames = {
        "Jan",
        "Feb",
        "Mar",
        "Apr",
        "May",
        "Jun",
        "Jul",
        "Aug",
        "Sep",
        "Oct",
        "Nov",
        "Dec"
    };

    /**
     * Names of the days of the week.
     */
    private static final String[] dayNames = {
        "Sunday",
        "Monday",
        "Tuesday",
        "Wednesday",
        "Thursday",
        "Friday",
        "Saturday"
    };

    /**
     * Abbreviated Names for days of the week.
     */
    private static final String[] dayAbbreviations = {
        "Su",
        "M",
        "Tu",
        "W",
        "Th",
        "F",
        "Sa"
    };

    /**
     * Grid layout used for day selection.
     */
    private GridArrangement gridLayout = new GridArrangement();

    /**
     * Time values for the 42 day cells.
     */
    private long[] dayMillis = new long[42];

    /**
     * A flag that tells us if the calendar is active.
     */
    private boolean active = true;

    /**
     * The TimeZone in which to display dates in the calendar.
     */
    private TimeZone timeZone;

    /**
     * <p>Creates a Calendar for the given date in the default TimeZone.</p>
     *
     * <p>The supplied initialDate is used when setting the initial day, month, and year properties
     * displayed by the calendar GUI.</p>
     *
     * @param initialDate The initial date for the calendar
     */
    public CalendarPanel(long initialDate) {
        this(initialDate, TimeZone.getDefault());
    }

    /**
     * Constructs a Calendar with the current date.
     */
    public CalendarPanel() {
        this(System.currentTimeMillis());
    }

    /**
     * Creates a new instance of Calendar.
     *
     * @param initialDate the date from whence to get our initial values
     * @param timeZone the TimeZone in which <code>initialDate</code> should be displayed
     */
    private CalendarPanel(long initialDate, TimeZone timeZone){
        super(new BorderLayout());
        new GridArrangement();
        this.timeZone = timeZone;
        setName("Calendar");

        /**
         * Container initialization
         * The various elements initialized in this section are the container
         * and the month and year choice boxes. Also initialized in this section is the
         * calendar model, which listens to both choice boxes.
         */
        //Initialize Containers
        Container panel = new Container(new FlowLayout(4));

        //Initialize Choice Boxes
        monthChooser = new Choice();
        yearChooser = new Choice();

        //Initialize the month view
        CalendarMonthView cm = new CalendarMonthView(this, initialDate);
        this.calendarModel = cm;

        //Set up the month selection
        Vector items = new Vector();
        for(int i=0;i<monthNames.length;i++){
            // Names come from getMonthName, so the lookup below searches for the same localized
            // text and finds the month's position 0 to 11.
            items.addElement(""+getMonthName(i));
        }
        ItemList monthModel = new ItemList(items);
        // The list is built in month order, so si equals the month number, e.g. 0 for January.
        int si=items.indexOf(getMonthName(calendarModel.getMonth()));

        monthChooser.setModel(monthModel);
        monthChooser.setSelectedIndex(si);
        monthChooser.addSelectionListener(cm);

        //Create a Calendar instance, set the date to the initialDate, then grab
        //the year for that date...
        Calendar tmpCal = Calendar.getInstance(timeZone);
        tmpCal.setTime(new Date(initialDate));
        monthChooser.getSelection().setIndex(si);
        int year = tmpCal.get(Calendar.YEAR);
        items = new Vector();
        //Year list for the year choice box in Calendar Panel
        for(int i = 2100;i>1900;i--){
            items.addElement(""+i);
        }
        ItemList yearModel = new ItemList(items);
        // For a year outside 1901 to 2100, si is -1.
        si = items.indexOf(""+year);

        //Set up the year choice box.
        yearChooser.setModel(yearModel);
        yearChooser.setSelectedIndex(si);
        yearChooser.getSelection().setIndex(si);
        yearChooser.addSelectionListener(cm);

        //End of Calendar Panel Initialization

        /**
         * Performs the final layout of the calendar panel.
         */
        Container pan = new Container(new Layout(1));
        pan.setEnabled(false);

        Container datePanel = new Container(new Layout(1));
        datePanel.setName("CalendarDate");
        datePanel.addComponent(monthChooser);
        datePanel.addComponent(yearChooser);

        pan.addComponent(datePanel);
        panel.addComponent(pan);
        // The choosers sit above, and the month view fills the rest.
        add("North",panel);
        add("Center",cm);
    }

    /**
     * month must be 0 to 11. The name is looked up under "Calendar.Jan" and so on in the Config
     * strings, with the English short name used when the table or key is absent.
     */
    private static String getMonthName(int month) {
        Config pr = Config.getInstance();
        Hashtable strings = pr.getStrings();
        String key = "Calendar." + monthNames[month];
        if (strings != null) {
            Object value = strings.get(key);
            if (value != null) {
                return (String)value;
            }
        }
        return monthNames[month];
    }

    /**
     * updates the date.
     */
    final void updateDate(){

        Calendar c = Calendar.getInstance(timeZone);
        c.set(Calendar.YEAR,calendarModel.getYear());
        c.set(Calendar.MONTH,calendarModel.getMonth());
        c.set(Calendar.DAY_OF_MONTH,calendarModel.getDayOfMonth());

        monthChooser.getRenderer().setNeedsLayout(true);
    }

    //Returns the date selected in the calendar
    public final Date getDate(){
        // Each call returns a new Date, so callers may change it without affecting the panel.
        return new Date(calendarModel.getSelectedTime(calendarModel));
    }

    /**
     * Called to create the template to be used for creating the days in the
     * month.
     *
     * @return CalendarDay
     */
    protected static CalendarDay createDayTemplate() {
        // Day cells start padded by 4, not selectable and disabled.
        CalendarDay template = new CalendarDay();

        template.setPadding(4);
        template.setName("CalendarDay");
        template.setFocusable(false);
        template.setEnabled(false);

        return template;
    }

    /**
     * Creates a title for the chosen day.
     *
     * @param index The index of the Title
     * @return MarqueeLabel
     */
    protected static MarqueeLabel createDayTitle(int index) {
        Config props = Config.getInstance();
        // index 0 is Sunday and 6 is Saturday; a missing key such as "Calendar.Sunday" falls back
        // to the short form, e.g. "Su".
        String dayName = dayNames[index];
        dayName = props.getString("Calendar." + dayName, dayAbbreviations[index]);

        MarqueeLabel l = new MarqueeLabel(dayName,"CalendarTitle");
        l.markNotSelectable(false);
        l.disableScroll(false);
        return l;
    }


    /**
     * sets the text for the given day.
     * @param label CalendarDay whose text is set
     * @param day Day number to show
     */
    protected static void setDayText(CalendarDay label, int day) {
        label.setText(""+day);
    }

    /**
     * Returns the dayNames.
     * @return String[] The dayNames
     */
    static String[] getDayNames() {
        // Returns the shared static array itself, so a change to it affects every panel.
        return dayNames;
    }

    /**
     * Returns the yearChooser.
     * @return Choice The yearChooser
     */
    static Choice getYearChooser(CalendarPanel cp) {
        return cp.yearChooser;
    }

    /**
     * Returns the timeZone.
     * @return TimeZone The timeZone
     */
    static TimeZone getTimeZone(CalendarPanel cp) {
        return cp.timeZone;
    }

    /**
     * Returns the monthChooser.
     * @return Choice The monthChooser
     */
    static Choice getMonthChooser(CalendarPanel cp) {
        return cp.monthChooser;
    }

    /**
     * Returns the dayMillis.
     * @return long[] The dayMillis
     */
    static long[] getDayMillis(CalendarPanel cp) {
        // 42 cells are six weeks of seven days; the panel's own array is returned, so writes
        // through it change the panel.
        return cp.dayMillis;
    }

    /**
     * Returns the gridLayout.
     * @return GridArrangement The gridLayout
     */
    static GridArrangement getGridLayout(CalendarPanel cp) {
        return cp.gridLayout;
    }

    /**
     * Returns the active.
     * @return boolean The active.
     */
    static boolean isActive(CalendarPanel cp) {
        return cp.active;
    }

}
