/*
 * Checks the 15-day trial, the clock check and key registration by editing the "omaiAdvertising"
 * record store between emulator starts. installedDaysAgo rewrites records 1 and 2 with the
 * checker's own encodeValues and addDays, digits turns the encoded values into text, and
 * Phone.restart reruns the start-up check over the edited store. Each test then checks which
 * screen appears and which commands it offers.
 */
import java.util.Calendar;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The 15-day trial, the clock check and registration. */
public class LicenseTest {

    /**
     * Each value is zero-padded to four digits and appended, so {7, 123} becomes "00070123"; a
     * value above 9999 takes more than four digits.
     */
    static String digits(int[] values) {
        String s = "";
        for (int i = 0; i < values.length; i++) {
            s += String.format("%04d", values[i]);
        }
        return s;
    }

    /**
     * The store is opened without creating it, so it must already exist from Phone.start.
     */
    static void setRecord(int id, String value) throws Exception {
        RecordStore store = RecordStore.openRecordStore("omaiAdvertising", false);
        store.setRecord(id, value.getBytes(), 0, value.length());
        store.closeRecordStore();
    }

    /** Rewrites the install and check dates as LicenseChecker writes them, from days ago. */
    static void installedDaysAgo(OMAI_GINO app, int days) throws Exception {
        LicenseChecker checker = app.exCheck;
        Calendar install = Calendar.getInstance();
        install.add(Calendar.DATE, -days);
        checker.day = install.get(Calendar.DAY_OF_MONTH);
        // Calendar months count from 0, hence the +1. The fields are set before addDays runs below
        // on the same checker.
        checker.month = install.get(Calendar.MONTH) + 1;
        checker.year = install.get(Calendar.YEAR);
        int s = checker.second;
        setRecord(1, digits(checker.encodeValues(new int[] {checker.day + s, checker.month + s, checker.year + s, s})));
        setRecord(2, digits(checker.encodeValues(checker.addDays(15))));
    }

    @Test
    public void trialEndsAfterFifteenDays() throws Exception {
        // 14 days back is still inside the trial. 20 days back lands on registration with no back
        // command, and exit ends the MIDlet.
        installedDaysAgo(Phone.start(), 14);
        OMAI_GINO app = Phone.restart();
        Phone.shows(app, app.mainScreen);

        installedDaysAgo(app, 20);
        app = Phone.restart();
        Phone.shows(app, app.regis);
        Phone.contains(app.regis.statusItem.getText(), "Thoi han dung thu da het");
        assertFalse(Phone.has(app.regis, app.regis.backCommand));
        app.regis.commandAction(app.regis.exitCommand, app.regis);
        assertTrue(Phone.ended(app));
    }

    @Test
    public void clockSetBackShowsRegistration() throws Exception {
        Phone.start();
        // Record 4 gets a time one day (86400000 ms) ahead of the clock, so at restart the stored
        // time is later than now.
        setRecord(4, String.valueOf(System.currentTimeMillis() + 86400000L));
        OMAI_GINO app = Phone.restart();
        Phone.shows(app, app.regis);
        Phone.contains(app.regis.statusItem.getText(), "Khong nen lui ngay he thong");
        assertFalse(Phone.has(app.regis, app.regis.backCommand));
    }

    @Test
    public void correctClockIsNeverTakenAsSetBack() {
        Phone.start();
        for (int i = 0; i < 100; i++) {
            // The check is repeated 100 times under the real clock and must come out false each
            // time.
            assertFalse(new LicenseChecker().trialActive);
        }
    }

    @Test
    public void registrationShowsTheProductIdAndRefusesWrongKeys() throws Exception {
        OMAI_GINO app = Phone.start();
        RegistrationForm regis = app.regis;
        // Record 1 holds the product code. The form shows it split after every three characters,
        // so "123456789012345" reads 123-456-789-012-345.
        String code = new String(RecordStore.openRecordStore("omaiAdvertising", false).getRecord(1));
        assertEquals(code.substring(0, 3) + "-" + code.substring(3, 6) + "-" + code.substring(6, 9) + "-"
                + code.substring(9, 12) + "-" + code.substring(12), regis.productIdItem.getText());

        // MicroEmulator's numeric field takes no more than an int: a 16-digit key can't be typed
        String[] keys = {code.substring(0, 8), ""};
        // An 8-digit prefix of the code and an empty field are both refused. The error form offers
        // retry but no OK, and retry goes back to the form.
        for (int i = 0; i < keys.length; i++) {
            regis.keyField.setString(keys[i]);
            regis.commandAction(regis.agreeCommand, regis);
            Phone.shows(app, regis.infoForm);
            assertEquals("Key khong hop le", regis.infoForm.getTitle());
            assertFalse(Phone.has(regis.infoForm, regis.okCommand));
            regis.commandAction(regis.retryCommand, regis.infoForm);
            Phone.shows(app, regis);
        }
        // After the refusals the store still holds four records, and help still offers
        // registering.
        assertEquals(4, app.exCheck.readRecords("omaiAdvertising").length);
        assertTrue(Phone.has(app.helpForm, app.helpForm.registerCommand));
    }
}
