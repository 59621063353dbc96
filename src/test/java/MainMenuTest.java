/*
 * Checks start-up and the main menu canvas: the first screen after a fresh start, pause and resume
 * through MicroEmulator's MIDletAccess, key and pointer moves over the entries at indices 0 to 4,
 * and the help, about and exit screens. Keys go in through Phone.key as the codes of game actions.
 * Pointer events use raw points on the emulated screen.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Start, the main menu, help, about and exit. */
public class MainMenuTest {

    @Test
    public void freshStartRunsTheTrialAndShowsTheMainMenu() {
        OMAI_GINO app = Phone.start();
        Phone.shows(app, app.mainScreen);
        // A fresh start is inside the trial. Help offers registering and shows the trial text, and
        // registration has back but no exit, the reverse of an expired trial.
        assertTrue(Phone.has(app.helpForm, app.helpForm.registerCommand));
        Phone.contains(app.helpForm.versionItem.getText(), "ban dung thu");
        assertTrue(Phone.has(app.regis, app.regis.backCommand));
        assertFalse(Phone.has(app.regis, app.regis.exitCommand));
    }

    @Test
    public void resumeAfterPauseStartsAgain() throws Exception {
        OMAI_GINO app = Phone.start();
        MIDletAccess access = MIDletBridge.getMIDletAccess(app);
        // Pausing and then starting again through the emulator must land on the main menu.
        access.pauseApp();
        access.startApp();
        Phone.shows(app, app.mainScreen);
    }

    @Test
    public void keysMoveTheHighlightAndWrapAtBothEnds() {
        MainMenuCanvas menu = Phone.start().mainScreen;
        // The highlight starts at 0. UP wraps to the last entry, 4, and DOWN from 4 wraps back to
        // 0.
        Phone.key(menu, Canvas.UP);
        assertEquals(4, menu.selectedIndex);
        Phone.key(menu, Canvas.DOWN);
        assertEquals(0, menu.selectedIndex);
        Phone.key(menu, Canvas.DOWN);
        assertEquals(1, menu.selectedIndex);
    }

    @Test
    public void fireOpensEachEntry() {
        OMAI_GINO app = Phone.start();
        MainMenuCanvas menu = app.mainScreen;
        // FIRE opens the highlighted entry and each DOWN moves one place, in the order: period
        // calculation, users, help, about, exit.
        Phone.key(menu, Canvas.FIRE);
        Phone.shows(app, app.enterPeriodForm);
        assertNotNull(app.enterPeriodForm.startDateField.getDate());
        Phone.key(menu, Canvas.DOWN);
        Phone.key(menu, Canvas.FIRE);
        // no user yet: the login form offers to create one
        Phone.shows(app, app.userLoginForm);
        assertTrue(Phone.has(app.userLoginForm, app.userLoginForm.createUserCommand));
        Phone.key(menu, Canvas.DOWN);
        Phone.key(menu, Canvas.FIRE);
        Phone.shows(app, app.helpForm);
        Phone.key(menu, Canvas.DOWN);
        Phone.key(menu, Canvas.FIRE);
        Phone.shows(app, app.aboutForm);
        Phone.key(menu, Canvas.DOWN);
        Phone.key(menu, Canvas.FIRE);
        Phone.shows(app, menu.exitForm);
    }

    @Test
    public void tapMovesTheHighlightAndDragOpensTheEntry() {
        OMAI_GINO app = Phone.start();
        MainMenuCanvas menu = app.mainScreen;
        // A press only moves the highlight, and a press at (140, 94) leaves it where it was.
        menu.pointerPressed(41, 261);
        assertEquals(4, menu.selectedIndex);
        menu.pointerPressed(140, 94);
        assertEquals(4, menu.selectedIndex);
        menu.pointerPressed(8, 196);
        assertEquals(3, menu.selectedIndex);
        Phone.shows(app, menu);
        // A drag opens the entry under the point, not the highlighted one: with 3 highlighted, (5,
        // 183) opens help and (139, 70) opens the period form.
        menu.pointerDragged(5, 183);
        Phone.shows(app, app.helpForm);
        menu.pointerDragged(139, 70);
        Phone.shows(app, app.enterPeriodForm);
        assertNotNull(app.enterPeriodForm.startDateField.getDate());
    }

    @Test
    public void helpAndAboutGoBackAndHelpOpensRegistration() {
        OMAI_GINO app = Phone.start();
        app.helpForm.commandAction(app.helpForm.registerCommand, app.helpForm);
        Phone.shows(app, app.regis);
        // Here, back from registration returns to help.
        app.regis.commandAction(app.regis.backCommand, app.regis);
        Phone.shows(app, app.helpForm);
        app.helpForm.commandAction(app.helpForm.backCommand, app.helpForm);
        Phone.shows(app, app.mainScreen);
        app.aboutForm.commandAction(app.aboutForm.backCommand, app.aboutForm);
        Phone.shows(app, app.mainScreen);
    }

    @Test
    public void exitAsksFirst() {
        OMAI_GINO app = Phone.start();
        MainMenuCanvas menu = app.mainScreen;
        // No returns to the menu and keeps the MIDlet running; yes then clears its context.
        menu.commandAction(menu.noCommand, menu.exitForm);
        Phone.shows(app, menu);
        assertFalse(Phone.ended(app));
        menu.commandAction(menu.yesCommand, menu.exitForm);
        assertTrue(Phone.ended(app));
    }
}
