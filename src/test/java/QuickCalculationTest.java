/*
 * Drives CycleCalculatorForm, the quick calculation from a start date and a cycle length, and
 * checks the result list, the detail form and the computed window texts. calculate sets the date,
 * picks the length in the choice group and waits for the result form. The expected strings fix the
 * date format as day-month-year without zero padding, across month and year ends.
 */
import java.util.Date;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The quick calculation of low and high fertility days. */
public class QuickCalculationTest {

    static CycleCalculatorForm calculate(OMAI_GINO app, Date start, int cycleLength) {
        CycleCalculatorForm form = app.enterPeriodForm;
        form.startDateField.setDate(start);
        // The length choice starts at 17, so the index is the length minus 17: 28 is index 11.
        form.cycleLengthGroup.setSelectedIndex(cycleLength - 17, true);
        form.commandAction(form.calculateCommand, form);
        Phone.shows(app, form.resultForm);
        return form;
    }

    @Test
    public void startDateAndLengthGiveFiveEntriesEachWithItsText() {
        OMAI_GINO app = Phone.start();
        Phone.key(app.mainScreen, Canvas.FIRE);
        CycleCalculatorForm form = app.enterPeriodForm;
        Phone.shows(app, form);
        // Opened from the menu, the form preselects 28 and a start date. Calculating gives five
        // entries: today, low, high, male and female.
        assertEquals("28", form.cycleLengthGroup.getString(form.cycleLengthGroup.getSelectedIndex()));
        form.commandAction(form.calculateCommand, form);
        Phone.shows(app, form.resultForm);
        assertEquals(5, form.resultGroup.size());
        String[] texts = {form.todayText, form.lowFertilityText, form.highFertilityText,
            form.maleChanceText, form.femaleChanceText};
        for (int i = 0; i < texts.length; i++) {
            form.resultGroup.setSelectedIndex(i, true);
            form.commandAction(form.viewCommand, form.resultForm);
            Phone.shows(app, form.detailForm);
            assertEquals(texts[i], form.detailText.getText());
            form.commandAction(form.backFromDetailCommand, form.detailForm);
            Phone.shows(app, form.resultForm);
        }
        form.resultGroup.setSelectedIndex(2, true);
        // A selection change on the result list also opens the detail, here titled for the entry
        // at index 2.
        form.itemStateChanged(form.resultGroup);
        Phone.shows(app, form.detailForm);
        assertEquals("Ngay thu thai cao :", form.detailForm.getTitle());

        form.commandAction(form.backCommand, form.resultForm);
        Phone.shows(app, form);
        // A start in 2020 gives four entries with no today line, so index 0 holds the low text.
        calculate(app, Phone.day(1, 1, 2020), 30);
        assertEquals(4, form.resultGroup.size());
        form.resultGroup.setSelectedIndex(0, true);
        form.commandAction(form.viewCommand, form.resultForm);
        assertEquals(form.lowFertilityText, form.detailText.getText());

        // backToInputCommand returns to the input form even when sent with the error form; help
        // shows an alert.
        form.commandAction(form.backToInputCommand, form.errorForm);
        Phone.shows(app, form);
        form.commandAction(form.helpCommand, form);
        Phone.alert(app);
        form.commandAction(form.mainMenuCommand, form);
        Phone.shows(app, app.mainScreen);
    }

    @Test
    public void windowsRollIntoTheNextMonthAndYear() {
        OMAI_GINO app = Phone.start();
        CycleCalculatorForm form = calculate(app, Phone.day(20, 11, 2026), 28);
        // The high windows fit start plus length minus 18 through start plus length minus 11:
        // 20-11 with 28 gives 30-11 to 7-12.
        assertEquals("\n - Tu ngay 30-11-2026 den ngay 7-12-2026.", form.highFertilityText);
        calculate(app, Phone.day(17, 12, 2026), 28);
        assertEquals("\n - Tu ngay 27-12-2026 den ngay 3-1-2027.", form.highFertilityText);
        Phone.contains(form.lowFertilityText, "Tu ngay 3-1-2027 den ngay 14-1-2027.");

        calculate(app, Phone.day(25, 12, 2026), 28);
        assertEquals("\n - Tu ngay 4-1-2027 den ngay 11-1-2027.", form.highFertilityText);
        // From 25-12, the male window is the last four days of the high window and the female
        // window the first five; the male text has no closing period.
        assertEquals("\n - Tu ngay 8-1-2027 den ngay 11-1-2027", form.maleChanceText);
        assertEquals("\n - Tu ngay 4-1-2027 den ngay 8-1-2027.", form.femaleChanceText);

        // day 1 with 17 days: the high window starts on the last day of the previous year
        calculate(app, Phone.day(1, 1, 2027), 17);
        // Length 17 gives offsets of minus 1 and plus 6 from 1-1-2027.
        assertEquals("\n - Tu ngay 31-12-2026 den ngay 7-1-2027.", form.highFertilityText);
        assertEquals("\n - Tu ngay 4-1-2027 den ngay 7-1-2027", form.maleChanceText);
    }

    @Test
    public void todayIsComparedByDay() {
        OMAI_GINO app = Phone.start();
        CycleCalculatorForm form = calculate(app, Phone.fromToday(0), 20);
        assertEquals(5, form.resultGroup.size());
        // From today with length 20, the high window starts 2 days ahead, so today is low. From 10
        // days back with 28, it starts today. Start dates are at noon, so the verdict must not
        // depend on the hour of the run.
        assertEquals("\n - Hom nay kha nang thu thai thap !", form.todayText);
        calculate(app, Phone.fromToday(-10), 28);
        assertEquals(5, form.resultGroup.size());
        Phone.contains(form.todayText, "Hom nay co kha nang thu thai cao !");
        Phone.contains(form.todayText, "con gai");
    }
}
