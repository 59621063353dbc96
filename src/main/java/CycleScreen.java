/*
 * Keeps one profile's list of cycle start dates in a record store and shows them in an exclusive
 * choice list. From the selected dates it computes a low-chance and a high-chance day range.
 * loadUser sets the store name and title, and loadRecords reads each record except id 1 into
 * cycleList. refreshCycleList then sorts the entries newest first, labels each interval and tracks
 * the shortest and longest interval of 18 to 35 days. commandAction is the single listener for the
 * main form and every sub-form. It copies the DateField into the day, month and year text fields,
 * which isValidDate, addRecord and updateRecord read as text. The detail command passes
 * minCycleLength and maxCycleLength to showFertileWindow.
 */
import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class CycleScreen extends Form implements CommandListener, ItemStateListener {
    /**
     * Name of the RecordStore that every store method opens with createIfNecessary false; loadUser
     * sets it, and titles show it from its fifteenth character on.
     */
    public String storeName;
    public Font font;
    public Command editCommand;
    public Command addCycleCommand;
    public Command deleteCycleCommand;
    public Command confirmAddCommand;
    public Command selectCommand;
    public Command backCommand;
    public Command mainMenuCommand;
    public Command helpCommand;
    public Command helpListCommand;
    public Command deleteUserCommand;
    public Command detailCommand;
    public Form addForm;
    public Form deleteConfirmForm;
    public Command yesCommand;
    public Command noCommand;
    public StringItem addHintItem;
    public OMAI_GINO app;
    /**
     * Each entry starts with a "dd-mm-yyyy" date; after refreshCycleList, older entries also carry
     * three spaces and a length or "??", so callers cut the first 10 characters before parsing or
     * matching records.
     */
    public ChoiceGroup cycleList;
    public Form resultForm;
    public StringItem lowRiskItem;
    public StringItem highRiskItem;
    public StringItem statusItem;
    public ImageItem resultImageItem;
    public ImageItem headerImageItem;
    /**
     * 40 marks that no interval of 18 to 35 days has been seen; the detail command refuses to
     * compute while it is still 40.
     */
    public int minCycleLength;
    /**
     * 0 marks that no in-range interval has been seen, checked alongside minCycleLength before
     * showing details.
     */
    public int maxCycleLength;
    /**
     * Holds the sum of every interval, then the integer average over the number of intervals, e.g.
     * intervals 28 and 30 give 58 / 2 = 29.
     */
    public int totalCycleLength;
    public ImageItem logoImageItem;
    /**
     * The day, month and year fields are never appended to a form here; they carry the chosen date
     * as text between the DateField and the record methods.
     */
    public TextField dayField;
    public TextField monthField;
    public TextField yearField;
    public DateField startDateField;
    public Form errorForm;
    public Command errorBackCommand;
    public StringItem errorItem;
    public StringItem addFormNoteItem;
    /**
     * Shared scratch calendar used to convert between the DateField's Date and day/month/year
     * numbers.
     */
    public Calendar calendar;
    public Alert warningAlert;
    /**
     * Remembered when details are shown and restored on the list after each refresh, so the same
     * row stays selected.
     */
    public int selectedIndex;

    /**
     * Builds the main form and four sub-forms and points all of them at this listener, so
     * commandAction tells screens apart only by which Command object arrived. helpCommand and
     * helpListCommand share a label but are distinct objects with separate branches.
     */
    public CycleScreen(OMAI_GINO app)  {
        super("");
        this.storeName = "";
        this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
        this.editCommand = new Command("Sua chu ky", Command.ITEM, 3);
        this.addCycleCommand = new Command("Them 1 chu ky", Command.ITEM, 2);
        this.deleteCycleCommand = new Command("Xoa chu ky", Command.ITEM, 4);
        // Not attached at construction; the add branch of commandAction attaches it to addForm on
        // demand.
        this.confirmAddCommand = new Command("Dong y them", Command.BACK, 2);
        this.selectCommand = new Command("Chon", Command.BACK, 1);
        this.backCommand = new Command("Tro lai", Command.BACK, 3);
        this.mainMenuCommand = new Command("Menu chinh", Command.ITEM, 6);
        this.helpCommand = new Command("Tro giup", Command.BACK, 1);
        this.helpListCommand = new Command("Tro giup", Command.BACK, 1);
        this.deleteUserCommand = new Command("Xoa nguoi dung", Command.ITEM, 5);
        this.detailCommand = new Command("Xem chi tiet", Command.ITEM, 1);
        this.addForm = new Form("");
        this.deleteConfirmForm = new Form("");
        this.yesCommand = new Command("Co", Command.OK, 1);
        this.noCommand = new Command("Khong", Command.BACK, 1);
        this.addHintItem = new StringItem("", "");
        this.cycleList = new ChoiceGroup("Bang ghi nho chu ky", Choice.EXCLUSIVE);
        this.resultForm = new Form("Ket qua");
        this.lowRiskItem = new StringItem("", "");
        this.highRiskItem = new StringItem("", "");
        this.statusItem = new StringItem("", "");
        this.resultImageItem = new ImageItem("", null, ImageItem.LAYOUT_CENTER, "");
        this.headerImageItem = new ImageItem("", null, ImageItem.LAYOUT_CENTER, "");
        // Starts at the "nothing seen" markers so the detail check fails until refreshCycleList
        // finds a valid interval.
        this.minCycleLength = 40;
        this.maxCycleLength = 0;
        this.totalCycleLength = 0;
        this.logoImageItem = new ImageItem("", null, ImageItem.LAYOUT_CENTER, "");
        this.dayField = new TextField("Ngay", "", 2, TextField.NUMERIC);
        this.monthField = new TextField("Thang", "", 2, TextField.NUMERIC);
        this.yearField = new TextField("Nam", "", 4, TextField.NUMERIC);
        this.startDateField = new DateField("Ngay dau tien cua chu ky :", DateField.DATE);
        this.errorForm = new Form("Thong bao");
        this.errorBackCommand = new Command("Tro lai", Command.BACK, 1);
        this.errorItem = new StringItem("", "Ngay nhap khong hop le.\n\nHay nhan vao nut 'Tro lai' duoi goc phai man hinh de nhap lai ngay bat dau kinh nguyet gan nhat");
        this.addFormNoteItem = new StringItem("", "");
        this.calendar = Calendar.getInstance();
        this.selectedIndex = 0;
        this.app = app;
        this.errorForm.append(this.errorItem);
        this.errorForm.addCommand(this.errorBackCommand);
        this.errorForm.setCommandListener(this);
        this.addForm.append(this.addHintItem);
        // The add form opens on today's date until an edit loads a stored date into it.
        this.startDateField.setDate(new Date());
        this.startDateField.setLayout(Item.LAYOUT_EXPAND);
        this.addForm.append(this.startDateField);
        this.addForm.append(this.addFormNoteItem);
        this.resultForm.append(this.resultImageItem);
        this.resultForm.append(this.lowRiskItem);
        this.resultForm.append(this.highRiskItem);
        this.lowRiskItem.setFont(this.font);
        this.highRiskItem.setFont(this.font);
        // Any exception while wiring items and commands is printed and construction carries on
        // with whatever was attached.
        try {
            this.append(this.headerImageItem);
            this.append(this.statusItem);
            this.append(this.cycleList);
            this.setCommandListener(this);
            this.setItemStateListener(this);
            this.addCommand(this.editCommand);
            this.addCommand(this.deleteCycleCommand);
            this.addCommand(this.addCycleCommand);
            this.addCommand(this.mainMenuCommand);
            this.addCommand(this.helpListCommand);
            this.addCommand(this.deleteUserCommand);
            this.addCommand(this.detailCommand);
            // addForm starts with select and back; commandAction later swaps select for confirmAdd
            // (adding) or back again (editing), which decides whether saving creates or overwrites
            // a record.
            this.addForm.addCommand(this.selectCommand);
            this.addForm.addCommand(this.backCommand);
            this.resultForm.addCommand(this.backCommand);
            this.resultForm.setCommandListener(this);
            this.resultForm.setItemStateListener(this);
            this.addForm.setCommandListener(this);
            this.deleteConfirmForm.append("Ban co chac muon xoa nguoi dung nay khong ?");
            this.deleteConfirmForm.addCommand(this.yesCommand);
            this.deleteConfirmForm.addCommand(this.noCommand);
            this.deleteConfirmForm.setCommandListener(this);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
      
    public final void commandAction(final Command command, final Displayable displayable) {
        // Mirror the picked date into the day/month/year fields
        this.calendar.setTime(this.startDateField.getDate());
        // Calendar.MONTH is zero-based, hence the +1. Mirroring runs before any branch, so confirm
        // and select read the date just picked; e.g. 5 March 2024 becomes "5", "3", "2024".
        this.dayField.setString(String.valueOf(this.calendar.get(Calendar.DAY_OF_MONTH)));
        this.monthField.setString(String.valueOf(this.calendar.get(Calendar.MONTH) + 1));
        this.yearField.setString(String.valueOf(this.calendar.get(Calendar.YEAR)));
        // Removing both commands before re-adding confirmAdd keeps it from appearing twice and
        // hides select, so this screen can only create a new record.
        if (command == this.addCycleCommand) {
            this.addForm.removeCommand(this.selectCommand);
            this.addForm.removeCommand(this.confirmAddCommand);
            this.addForm.addCommand(this.confirmAddCommand);
            this.addForm.addCommand(this.helpCommand);
            this.app.screen.setCurrent(this.addForm);
            return;
        }
        // Reloading from the store rebuilds the list, so entries edited or deleted elsewhere are
        // redisplayed.
        if (command == this.backCommand) {
            this.app.screen.setCurrent(this);
            this.loadRecords();
            return;
        }
        if (command == this.mainMenuCommand) {
            this.app.screen.setCurrent(this.app.mainScreen);
            this.app.userListForm.refreshUserList();
            return;
        }
        if (command == this.confirmAddCommand) {
            // An invalid date goes to errorForm, whose back command returns to addForm with the
            // entered date kept.
            if (this.isValidDate()) {
                this.addRecord();
                this.loadRecords();
                this.app.screen.setCurrent(this);
                return;
            }
            this.app.screen.setCurrent(this.errorForm);
            return;
        }
        else if (command == this.editCommand) {
            if (this.cycleList.size() == 0) {
                return;
            }
            // The label is cut off and the date parsed; e.g. "07-03-2024   28" gives {7, 3, 2024},
            // which is loaded into both the DateField and the text fields.
            final int[] date = this.parseDate(this.cycleList.getString(this.cycleList.getSelectedIndex()).substring(0, 10));
            this.calendar.set(Calendar.DAY_OF_MONTH, date[0]);
            this.calendar.set(Calendar.MONTH, date[1] - 1);
            this.calendar.set(Calendar.YEAR, date[2]);
            this.startDateField.setDate(this.calendar.getTime());
            this.dayField.setString(String.valueOf(date[0]));
            this.monthField.setString(String.valueOf(date[1]));
            this.yearField.setString(String.valueOf(date[2]));
            // Leaving select as the only save command makes this visit overwrite the selected
            // record instead of adding one.
            this.addForm.removeCommand(this.selectCommand);
            this.addForm.removeCommand(this.confirmAddCommand);
            this.addForm.addCommand(this.selectCommand);
            this.app.screen.setCurrent(this.addForm);
            return;
        }
        else if (command == this.selectCommand) {
            if (this.isValidDate()) {
                // The record to overwrite is found by the selected entry's bare date text, then
                // replaced with the entered date.
                this.updateRecord(this.cycleList.getString(this.cycleList.getSelectedIndex()).substring(0, 10));
                this.loadRecords();
                this.app.screen.setCurrent(this);
                return;
            }
            this.app.screen.setCurrent(this.errorForm);
            return;
        }
        else if (command == this.deleteCycleCommand) {
            if (this.cycleList.size() == 0) {
                return;
            }
            // Removes the first stored record whose text equals the selected date, then rebuilds
            // the list.
            this.deleteRecord(this.cycleList.getString(this.cycleList.getSelectedIndex()).substring(0, 10));
            this.loadRecords();
            return;
        }
        else if (command == this.errorBackCommand) {
            this.app.screen.setCurrent(this.addForm);
            return;
        }
        else if (command == this.helpCommand) {
            final Alert alert = new Alert("Help");
            alert.setString("-Bam len/xuong ,sang trai/phai de chon thoi gian sau do chon 'save'. \n -Bam 'Option' + chon 'Dong y them' de them chu ky. \n -Bam 'back' de tro lai.");
            alert.setTimeout(Alert.FOREVER);
            this.app.screen.setCurrent(alert);
            return;
        }
        else if (command == this.helpListCommand) {
            final Alert alert = new Alert("Help");
            alert.setString("-Bam len va phim FIRE de chon xem chi tiet. \n -Bam 'Option' \n + chon 'Xem' de xem chi tiet. \n + chon 'Them chu ky' de them chu ky. \n +chon 'Sua chu ky' de sua chu ky co ky tu '??' khong hop le. \n +chon 'Xoa chu ky' de xoa chu ky. \n -Chu ky khong hop le la nhung chu ky < 18 hoac > 35 ngay.");
            alert.setTimeout(Alert.FOREVER);
            this.app.screen.setCurrent(alert);
            return;
        }
        else if (command == this.deleteUserCommand) {
            this.deleteConfirmForm.setTitle(new StringBuffer().append("Xoa nguoi dung '").append(this.storeName.substring(14)).append("'").toString());
            this.app.screen.setCurrent(this.deleteConfirmForm);
            return;
        }
        else if (command == this.yesCommand) {
            try {
                // Deletes the whole store for this profile. Any failure is swallowed, leaving the
                // confirm form on screen.
                RecordStore.deleteRecordStore(this.storeName);
                this.app.screen.setCurrent(this.app.userListForm);
                this.app.userListForm.refreshUserList();
            }
            catch (Exception ex) {}
            return;
        }
        else if (command == this.noCommand) {
            this.app.screen.setCurrent(this);
            return;
        }
        else if (command == this.detailCommand) {
            // Details need at least two entries and both bounds moved off their markers, meaning
            // at least one interval of 18 to 35 days was found.
            if (this.cycleList.size() < 2 || this.minCycleLength == 40 || this.maxCycleLength == 0) {
                this.warningAlert = new Alert("Chu y !");
                this.warningAlert.setString("Toi thieu phai co 2 moc thoi gian hop le cua 1 chu ky !");
                this.warningAlert.setTimeout(Alert.FOREVER);
                this.app.screen.setCurrent(this.warningAlert);
                return;
            }
            this.selectedIndex = this.cycleList.getSelectedIndex();
            final String date = this.cycleList.getString(this.selectedIndex).substring(0, 10);
            this.cycleList.setSelectedIndex(this.selectedIndex, true);
            // The window is computed from the selected entry's own date, using the bounds from the
            // last refresh.
            this.showFertileWindow(this.parseDate(date), this.selectedIndex);
        }
    }
    
    /**
     * Item state changes are received but trigger nothing.
     */
    public final void itemStateChanged(final Item item) {
    }
    
    /**
     * Empties the list only when it has entries; any exception simply ends the call.
     */
    public final void clearList() {
        try {
            if (this.cycleList.size() > 0) {
                this.cycleList.deleteAll();
            }
        }
        catch (Exception ex) {
            return;
        }
    }
    
    /**
     * Switching profiles clears the old entries but does not read the new store; loadRecords must
     * be called to fill the list.
     */
    public final void loadUser(final String storeName) {
        this.clearList();
        this.storeName = storeName;
        this.setTitle(new StringBuffer().append("Theo doi\nHo so: ").append(this.storeName.substring(14)).toString());
    }
    
    public final void refreshCycleList() {
        this.statusItem.setText("");
        // Sort the entries newest first
        int i = 0;
        // Compares every pair (i, j) with j after i and swaps when entry i is older, so index 0
        // ends up holding the newest date. parseDate reads only the first 10 characters, so
        // labelled entries compare correctly.
        while (i < this.cycleList.size()) {
            for (int j = i + 1; j < this.cycleList.size(); ++j) {
                if (this.compareDates(this.parseDate(this.cycleList.getString(i)), this.parseDate(this.cycleList.getString(j))) == -1) {
                    final String swap = this.cycleList.getString(i);
                    this.cycleList.set(i, this.cycleList.getString(j), null);
                    this.cycleList.set(j, swap, null);
                }
            }
            ++i;
        }
        // With zero or one entry there is no interval, so min, max and total keep their previous
        // values.
        if (this.cycleList.size() <= 1) {
            return;
        }
        this.minCycleLength = 40;
        this.maxCycleLength = 0;
        this.totalCycleLength = 0;
        // Label each older entry with the length of the cycle that follows it
        int k = this.cycleList.size() - 1;
        while (k > 0) {
            final String olderDate = this.cycleList.getString(k).substring(0, 10);
            final String newerDate = this.cycleList.getString(k - 1).substring(0, 10);
            final int daysBetween = this.daysBetween(this.parseDate(olderDate), this.parseDate(newerDate));
            this.totalCycleLength += daysBetween;
            if (daysBetween >= 18 && daysBetween <= 35) {
                this.cycleList.set(k, new StringBuffer().append(olderDate).append("   ").append(daysBetween).toString(), null);
            }
            else {
                this.cycleList.set(k, new StringBuffer().append(olderDate).append("   ").append("??").toString(), null);
            }
            // 17 < d < 36 is the same 18 to 35 range used for labelling, so "??" intervals never
            // affect the bounds.
            if (this.minCycleLength > daysBetween && daysBetween > 17 && daysBetween < 36) {
                this.minCycleLength = daysBetween;
            }
            if (this.maxCycleLength < daysBetween && daysBetween > 17 && daysBetween < 36) {
                this.maxCycleLength = daysBetween;
            }
            --k;
        }
        // size - 1 is the number of intervals, so this turns the sum into an integer average.
        this.totalCycleLength /= this.cycleList.size() - 1;
        try {
            // Restoring a remembered index that no longer exists throws, and that exception is
            // ignored.
            this.cycleList.setSelectedIndex(this.selectedIndex, true);
        }
        catch (Exception ex) {}
    }
    
    // Parses "dd-mm-yyyy" into { day, month, year }
    public final int[] parseDate(final String text) {
        // Digits are read from fixed positions and the separators are not checked; text shorter
        // than 10 characters throws. E.g. "05-11-2023" gives {5, 11, 2023}.
        final int[] parts = { 0, 0, 0 };
        parts[0] = Integer.valueOf(text.substring(0, 2));
        parts[1] = Integer.valueOf(text.substring(3, 5));
        parts[2] = Integer.valueOf(text.substring(6, 10));
        return parts;
    }
    
    /**
     * Assumes from is not later than to. When the years differ, it first counts the days elapsed
     * in to's year, then writes 31 December into the caller's to array and counts from the start
     * date to that day. Callers pass fresh arrays from parseDate so the change has no effect on
     * them.
     */
    public final int daysBetween(final int[] from, final int[] to) {
        final int[] daysInMonth = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
        int days = 0;
        if (from[2] < to[2]) {
            // February is sized for to's year while counting to's months, then reset for from's
            // year before the array is reused. Example from {20,12,2023}, to {15,1,2024}: days =
            // 15, to becomes {31,12}, result 15 + 31 - 20 = 26.
            daysInMonth[1] = (this.isLeapYear(to[2]) ? 29 : 28);
            for (int i = 0; i < to[1] - 1; ++i) {
                days += daysInMonth[i];
            }
            days += to[0];
            daysInMonth[1] = (this.isLeapYear(from[2]) ? 29 : 28);
            // Continue counting up to the end of the earlier year
            to[1] = 12;
            to[0] = 31;
        }
        if (from[1] < to[1]) {
            daysInMonth[1] = (this.isLeapYear(from[2]) ? 29 : 28);
            // Adds full month lengths from from's month up to the month before to's. E.g. from
            // {20,2,2024}, to {10,3,2024}: 29 + (10 - 20) = 19.
            for (int j = from[1] - 1; j < to[1] - 1; ++j) {
                days += daysInMonth[j];
            }
        }
        return Math.abs(days + (to[0] - from[0]));
    }
    
    public final boolean isLeapYear(final int year) {
        // Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
    }
    
    public final void showFertileWindow(final int[] date, final int index) {
        final int[] daysInMonth = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
        if (this.isLeapYear(date[2])) {
            daysInMonth[1] = 29;
        }
        // The low end is min + start day - 18 and the high end is max + start day - 12, both
        // counted in the start month. E.g. start {10,3,2024}, min 26, max 30 gives 18/3 and 28/3;
        // a start of {25,1} with min 28 gives 35, which rolls to 4/2.
        int lowEndDay = this.minCycleLength + date[0] - 18;
        int highEndDay = this.maxCycleLength + date[0] - 12;
        int lowEndMonth = date[1];
        int highEndMonth = date[1];
        // Rolls over into the next month at most once, subtracting the month length and
        // wrapping December to January. February follows the start date's year.
        if (lowEndDay > daysInMonth[date[1] - 1]) {
            lowEndDay -= daysInMonth[date[1] - 1];
            if (++lowEndMonth > 12) {
                lowEndMonth = 1;
            }
        }
        if (highEndDay > daysInMonth[date[1] - 1]) {
            highEndDay -= daysInMonth[date[1] - 1];
            if (++highEndMonth > 12) {
                highEndMonth = 1;
            }
        }
        // A zero day becomes the last day of the previous month, with 31
        // hard-set when that month wraps back to December.
        if (lowEndDay == 0) {
            if (--lowEndMonth == 0) {
                lowEndDay = 31;
                lowEndMonth = 12;
            }
            else {
                lowEndDay = daysInMonth[lowEndMonth - 1];
            }
        }
        if (highEndDay == 0) {
            if (--highEndMonth == 0) {
                highEndDay = 31;
                highEndMonth = 12;
            }
            else {
                highEndDay = daysInMonth[highEndMonth - 1];
            }
        }
        // The first range runs from the start date to the low end and the second from the low end
        // to the high end, printed as day/month without zero padding.
        this.lowRiskItem.setText(new StringBuffer().append("\n-Ngay co kha nang thu thai thap : Tu ngay ").append(date[0]).append("/").append(date[1]).append(" den ngay ").append(lowEndDay).append("/").append(lowEndMonth).append(". \n").toString());
        this.highRiskItem.setText(new StringBuffer().append("-Ngay co kha nang thu thai cao : Tu ngay ").append(lowEndDay).append("/").append(lowEndMonth).append(" den ngay ").append(highEndDay).append("/").append(highEndMonth).append(".").toString());
        this.lowRiskItem.setLayout(Item.LAYOUT_EXPAND);
        this.highRiskItem.setLayout(Item.LAYOUT_EXPAND);
        // The result form's back command returns to the list and reloads it.
        this.app.screen.setCurrent(this.resultForm);
    }
    
    // Compares year, then month, then day
    public final int compareDates(final int[] first, final int[] second) {
        // Checks year first, then month, then day; e.g. {7,3,2024} against {1,4,2024} returns -1
        // because month 3 < 4. The sort swaps when this returns -1.
        for (int i = 2; i > -1; --i) {
            if (first[i] > second[i]) {
                return 1;
            }
            if (first[i] < second[i]) {
                return -1;
            }
        }
        return 0;
    }
    
    /**
     * Rebuilds the list from scratch: plays a confirmation sound, clears entries, opens the
     * existing store and enumerates it with keepUpdated true. It then lets refreshCycleList sort
     * and label the result, returning true when it completes.
     */
    public final boolean loadRecords() {
        AlertType.CONFIRMATION.playSound(this.app.screen);
        RecordEnumeration records = null;
        RecordStore store = null;
        this.clearList();
        try {
            store = RecordStore.openRecordStore(this.storeName, false);
            records = store.enumerateRecords(null, null, true);
        }
        catch (RecordStoreException ex) {}
        try {
            while (records.hasNextElement()) {
                final int id = records.nextRecordId();
                final byte[] record = store.getRecord(id);
                // Record 1 is not a cycle date
                if (id > 1) {
                    this.cycleList.append(new String(record), null);
                }
            }
            store.closeRecordStore();
        }
        catch (RecordStoreException rse) {
            System.out.println(new StringBuffer().append("Error ->").append(rse.toString()).toString());
        }
        this.refreshCycleList();
        return true;
    }
    
    public final void deleteRecord(final String date) {
        // With no match the id is -1; the store then throws InvalidRecordIDException, a
        // RecordStoreException caught below, and nothing is removed.
        final int recordId = this.findRecordId(date);
        try {
            final RecordStore store = RecordStore.openRecordStore(this.storeName, false);
            store.deleteRecord(recordId);
            store.closeRecordStore();
        }
        catch (RecordStoreException ex) {}
    }
    
    public final void updateRecord(final String date) {
        final int recordId = this.findRecordId(date);
        try {
            final RecordStore store = RecordStore.openRecordStore(this.storeName, false);
            String day;
            // Day and month are zero-padded to two digits so the stored text fits the fixed
            // positions parseDate reads; e.g. 7, 3, 2024 becomes "07-03-2024".
            if (Integer.valueOf(this.dayField.getString()).intValue() < 10) {
                day = new StringBuffer().append("0").append(Integer.valueOf(this.dayField.getString()).intValue()).toString();
            }
            else {
                day = String.valueOf(Integer.valueOf(this.dayField.getString()).intValue());
            }
            String month;
            if (Integer.valueOf(this.monthField.getString()).intValue() < 10) {
                month = new StringBuffer().append("0").append(Integer.valueOf(this.monthField.getString()).intValue()).toString();
            }
            else {
                month = String.valueOf(Integer.valueOf(this.monthField.getString()).intValue());
            }
            final byte[] bytes = new StringBuffer().append(day).append("-").append(month).append("-").append(Integer.valueOf(this.yearField.getString()).intValue()).toString().getBytes();
            // Overwrites the matched record in place, so its id and position in the store stay the
            // same.
            store.setRecord(recordId, bytes, 0, bytes.length);
            store.closeRecordStore();
        }
        catch (RecordStoreException ex) {}
    }
    
    /**
     * Returns the id of the first record whose whole text equals date. Returns -1 when nothing
     * matches or the store cannot be read. Record 1 is searched as well.
     */
    public final int findRecordId(final String date) {
        RecordStore store = null;
        RecordEnumeration records = null;
        int recordId = -1;
        try {
            store = RecordStore.openRecordStore(this.storeName, false);
            records = store.enumerateRecords(null, null, true);
        }
        catch (RecordStoreException ex) {}
        try {
            while (records.hasNextElement()) {
                final int id = records.nextRecordId();
                final byte[] record = store.getRecord(id);
                // Stored records hold only the bare date, so callers must pass the 10-character
                // date without a label. With duplicate dates, the first one in enumeration order
                // is the one edited or deleted.
                if (date.equals(new String(record))) {
                    recordId = id;
                    break;
                }
            }
            store.closeRecordStore();
            return recordId;
        }
        catch (RecordStoreException rse) {
            System.out.println(new StringBuffer().append("Error ->").append(rse.toString()).toString());
        }
        return recordId;
    }
    
    /**
     * Appends the entered date as a new record with a store-assigned id; its position does not
     * matter because loadRecords re-sorts the list.
     */
    public final void addRecord() {
        try {
            final RecordStore store = RecordStore.openRecordStore(this.storeName, false);
            String day;
            // Same two-digit padding as updateRecord, so added and edited records share one text
            // format.
            if (Integer.valueOf(this.dayField.getString()).intValue() < 10) {
                day = new StringBuffer().append("0").append(Integer.valueOf(this.dayField.getString()).intValue()).toString();
            }
            else {
                day = String.valueOf(Integer.valueOf(this.dayField.getString()).intValue());
            }
            String month;
            if (Integer.valueOf(this.monthField.getString()).intValue() < 10) {
                month = new StringBuffer().append("0").append(Integer.valueOf(this.monthField.getString()).intValue()).toString();
            }
            else {
                month = String.valueOf(Integer.valueOf(this.monthField.getString()).intValue());
            }
            final byte[] bytes = new StringBuffer().append(day).append("-").append(month).append("-").append(Integer.valueOf(this.yearField.getString()).intValue()).toString().getBytes();
            store.addRecord(bytes, 0, bytes.length);
            store.closeRecordStore();
        }
        catch (RecordStoreException rse) {
            return;
        }
    }
    
    /**
     * Requires all three fields non-empty, month 1 to 12, year non-zero and day 1 to 31 within the
     * month's length, with February taking 29 days in leap years. E.g. 29/2/2023 fails and
     * 29/2/2024 passes.
     */
    public final boolean isValidDate() {
        boolean valid = false;
        if (this.dayField.getString().equals("") || this.monthField.getString().equals("") || this.yearField.getString().equals("")) {
            return false;
        }
        final int[] daysInMonth = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
        final int day = Integer.valueOf(this.dayField.getString());
        final int month = Integer.valueOf(this.monthField.getString());
        final int year = Integer.valueOf(this.yearField.getString());
        if (month == 0 || month > 12) {
            return false;
        }
        if (year == 0) {
            return false;
        }
        if (day != 0 && day <= 31) {
            if (this.isLeapYear(year)) {
                daysInMonth[1] = 29;
            }
            // day > 0 also rejects negative values that reach this point, since only zero was
            // excluded above.
            if (day > 0 && daysInMonth[month - 1] >= day) {
                valid = true;
            }
            return valid;
        }
        return false;
    }
}
