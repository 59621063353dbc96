/*
 * Drives the per-user cycle tracking screen in the emulator by calling commandAction directly and
 * waiting with Phone.shows after each screen change. Every test first creates user "lan" through
 * UsersTest.createAndContinue. add runs one round trip through the add form, and entries reads the
 * list rows back in display order. The expected rows show the list sorted newest first whatever
 * the adding order, with a day count on each row except the newest.
 */
import java.util.Date;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The cycle records of one user. */
public class CycleTrackingTest {

    /**
     * Each Phone.shows waits for the screen switch before the next step, so the date is set only
     * once the add form is current, and the last wait proves that confirming returned to the list.
     */
    static void add(OMAI_GINO app, CycleScreen tracking, Date date) {
        tracking.commandAction(tracking.addCycleCommand, tracking);
        Phone.shows(app, tracking.addForm);
        tracking.startDateField.setDate(date);
        tracking.commandAction(tracking.confirmAddCommand, tracking.addForm);
        Phone.shows(app, tracking);
    }

    /**
     * Row 0 is the top of the list, so the array keeps the newest-first order the assertions
     * compare.
     */
    static String[] entries(CycleScreen tracking) {
        String[] entries = new String[tracking.cycleList.size()];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = tracking.cycleList.getString(i);
        }
        return entries;
    }

    @Test
    public void addEditAndDeleteKeepTheListNewestFirstWithLengths() {
        OMAI_GINO app = Phone.start();
        CycleScreen tracking = UsersTest.createAndContinue(app, "lan");
        add(app, tracking, Phone.day(20, 10, 2026));
        add(app, tracking, Phone.day(17, 11, 2026));
        // 01-09 is added last but is the oldest, so it lands at the bottom; from 20-10 to 17-11 is
        // the 11 days left of October plus 17, giving 28.
        add(app, tracking, Phone.day(1, 9, 2026));
        assertEquals(String.join("|", "17-11-2026", "20-10-2026   28", "01-09-2026   ??"),
                String.join("|", entries(tracking)));

        tracking.cycleList.setSelectedIndex(1, true);
        tracking.commandAction(tracking.editCommand, tracking);
        Phone.shows(app, tracking.addForm);
        assertEquals("20", tracking.dayField.getString());
        tracking.startDateField.setDate(Phone.day(22, 10, 2026));
        // An edit is confirmed with selectCommand, not the add confirm; the new gap is the 9 days
        // left of October plus 17, giving 26.
        tracking.commandAction(tracking.selectCommand, tracking.addForm);
        Phone.shows(app, tracking);
        assertEquals(String.join("|", "17-11-2026", "22-10-2026   26", "01-09-2026   ??"),
                String.join("|", entries(tracking)));

        tracking.cycleList.setSelectedIndex(0, true);
        tracking.commandAction(tracking.deleteCycleCommand, tracking);
        assertEquals(String.join("|", "22-10-2026", "01-09-2026   ??"), String.join("|", entries(tracking)));
    }

    @Test
    public void detailShowsTheFertileWindowAcrossTheYearEnd() {
        OMAI_GINO app = Phone.start();
        CycleScreen tracking = UsersTest.createAndContinue(app, "lan");
        add(app, tracking, Phone.day(20, 10, 2026));
        tracking.commandAction(tracking.detailCommand, tracking);
        // With a single record there is no full cycle, so detail raises an alert instead of the
        // result form.
        assertEquals("Toi thieu phai co 2 moc thoi gian hop le cua 1 chu ky !", Phone.alert(app).getString());

        add(app, tracking, Phone.day(17, 11, 2026));
        add(app, tracking, Phone.day(16, 12, 2026));
        tracking.cycleList.setSelectedIndex(0, true);
        tracking.commandAction(tracking.detailCommand, tracking);
        Phone.shows(app, tracking.resultForm);
        // Row 0 is 16-12; the high window starts 10 days later on 26/12 and runs 8 days inclusive,
        // into the next year.
        Phone.contains(tracking.lowRiskItem.getText(), "Tu ngay 16/12 den ngay 26/12.");
        Phone.contains(tracking.highRiskItem.getText(), "Tu ngay 26/12 den ngay 2/1.");

        // from 17 November, a month of 30 days
        tracking.cycleList.setSelectedIndex(1, true);
        tracking.commandAction(tracking.detailCommand, tracking);
        // The same offsets from 17-11 give 27/11 through 4/12.
        Phone.contains(tracking.highRiskItem.getText(), "Tu ngay 27/11 den ngay 4/12.");
    }

    @Test
    public void deleteUserAfterConfirmation() throws Exception {
        OMAI_GINO app = Phone.start();
        CycleScreen tracking = UsersTest.createAndContinue(app, "lan");
        tracking.commandAction(tracking.deleteUserCommand, tracking);
        Phone.shows(app, tracking.deleteConfirmForm);
        assertEquals("Xoa nguoi dung 'lan'", tracking.deleteConfirmForm.getTitle());
        // No returns to the tracking screen and deletes nothing, so deletion can be asked for
        // again.
        tracking.commandAction(tracking.noCommand, tracking.deleteConfirmForm);
        Phone.shows(app, tracking);
        tracking.commandAction(tracking.deleteUserCommand, tracking);
        tracking.commandAction(tracking.yesCommand, tracking.deleteConfirmForm);
        // Yes ends on an empty user list, and listRecordStores then reports a single store.
        Phone.shows(app, app.userListForm);
        assertEquals(0, app.userListForm.userChoice.size());
        assertFalse(app.userListForm.hasUsers);
        assertEquals(1, RecordStore.listRecordStores().length);
    }
}
