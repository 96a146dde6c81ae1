package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * The days of one month of a CalendarPanel under the names of the week days: six weeks of seven
 * days from the Sunday on or before the first of the month. It holds the chosen date: pressing a
 * day of the month chooses that day, and the panel's month and year choosers move the date to
 * another month or year, keeping the day where the month has it.
 */
final class CalendarMonthView extends Container implements SelectionListener {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private final CalendarPanel panel;

    /** The chosen date, at the time of day of the initial date. */
    private final Calendar date;

    /** The day cells, in the order of the panel's day times. */
    private final CalendarDay[] days = new CalendarDay[42];

    CalendarMonthView(CalendarPanel panel, long initialDate) {
        super(CalendarPanel.getGridLayout(panel));
        this.panel = panel;
        date = Calendar.getInstance(CalendarPanel.getTimeZone(panel));
        date.setTime(new Date(initialDate));
        for (int i = 0; i < 7; i++) {
            addComponent(CalendarPanel.createDayTitle(i));
        }
        for (int i = 0; i < days.length; i++) {
            days[i] = CalendarPanel.createDayTemplate();
            days[i].setListener(this);
            addComponent(days[i]);
        }
        showMonth();
    }

    /**
     * Takes a pressed day, or a month or year picked in the panel's choosers.
     */
    public void commandAction(CommandEvent e) {
        if (!CalendarPanel.isActive(panel)) {
            return;
        }
        Object source = e.getSource();
        if (source == CalendarPanel.getMonthChooser(panel)) {
            int month = ((ListBox) source).getSelectedIndex();
            if (month >= 0) {
                moveTo(getYear(), month, getDayOfMonth());
            }
        } else if (source == CalendarPanel.getYearChooser(panel)) {
            Object year = ((ListBox) source).getSelectedItem();
            if (year != null) {
                moveTo(Integer.parseInt(year.toString()), getMonth(), getDayOfMonth());
            }
        } else {
            long[] dayMillis = CalendarPanel.getDayMillis(panel);
            for (int i = 0; i < days.length; i++) {
                if (source == days[i]) {
                    Calendar day = Calendar.getInstance(CalendarPanel.getTimeZone(panel));
                    day.setTime(new Date(dayMillis[i]));
                    moveTo(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
                }
            }
        }
    }

    /**
     * Returns the month of the chosen date, 0 for January.
     */
    int getMonth() {
        return date.get(Calendar.MONTH);
    }

    int getYear() {
        return date.get(Calendar.YEAR);
    }

    int getDayOfMonth() {
        return date.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns the chosen date of the given view, in milliseconds.
     */
    long getSelectedTime(CalendarMonthView view) {
        return view.date.getTime().getTime();
    }

    /**
     * Chooses the date, the day cut to the last of the month where the month is shorter.
     */
    private void moveTo(int year, int month, int dayOfMonth) {
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.set(Calendar.YEAR, year);
        date.set(Calendar.MONTH, month);
        date.set(Calendar.DAY_OF_MONTH, Math.min(dayOfMonth, daysIn(year, month)));
        showMonth();
        panel.updateDate();
    }

    private static int daysIn(int year, int month) {
        switch (month) {
            case Calendar.FEBRUARY:
                return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0 ? 29 : 28;
            case Calendar.APRIL:
            case Calendar.JUNE:
            case Calendar.SEPTEMBER:
            case Calendar.NOVEMBER:
                return 30;
            default:
                return 31;
        }
    }

    /**
     * Fills the day cells for the month of the chosen date; the days of the month can be pressed,
     * the chosen one shows selected, the cells of other months stay empty.
     */
    private void showMonth() {
        long[] dayMillis = CalendarPanel.getDayMillis(panel);
        Calendar day = Calendar.getInstance(CalendarPanel.getTimeZone(panel));
        day.setTime(date.getTime());
        day.set(Calendar.DAY_OF_MONTH, 1);
        // noon, so that an hour more or less (summer time) keeps each cell on its date
        day.set(Calendar.HOUR_OF_DAY, 12);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        int before = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        long first = day.getTime().getTime();
        int month = getMonth();
        for (int i = 0; i < days.length; i++) {
            dayMillis[i] = first + (i - before) * DAY;
            day.setTime(new Date(dayMillis[i]));
            boolean inMonth = day.get(Calendar.MONTH) == month;
            if (inMonth) {
                CalendarPanel.setDayText(days[i], day.get(Calendar.DAY_OF_MONTH));
            } else {
                days[i].setText("");
            }
            days[i].setEnabled(inMonth);
            days[i].setFocusable(inMonth);
            days[i].setSelected(inMonth && day.get(Calendar.DAY_OF_MONTH) == getDayOfMonth());
        }
        repaint();
    }
}
