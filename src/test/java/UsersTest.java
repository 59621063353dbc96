/*
 * Covers creating users, logging in and reaching users from the main menu list, all through
 * UserLoginForm and UserListForm commands. create fills the name and password and runs the create
 * command. createAndContinue then moves on to the tracking screen, which CycleTrackingTest uses
 * for its setup. The result form's title tells success from refusal.
 */
import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Creating users, logging in and the user list. */
public class UsersTest {

    static void create(OMAI_GINO app, String name, String password) {
        UserLoginForm login = app.userLoginForm;
        login.nameField.setString(name);
        login.passwordField.setString(password);
        login.commandAction(login.createUserCommand, login);
        // This waits for the result form, which appears on success and refusal alike; callers read
        // its title.
        Phone.shows(app, login.resultForm);
    }

    /** Creates a user, continues to the tracking screen and returns it. */
    static CycleScreen createAndContinue(OMAI_GINO app, String name) {
        // The password "123" is the one the login test later types.
        create(app, name, "123");
        UserLoginForm login = app.userLoginForm;
        login.commandAction(login.continueCommand, login.resultForm);
        Phone.shows(app, login.trackingForm);
        return login.trackingForm;
    }

    @Test
    public void createRefusesEmptyFieldsAndExistingNames() {
        OMAI_GINO app = Phone.start();
        UserLoginForm login = app.userLoginForm;
        create(app, "lan", "");
        assertEquals("Pp theo doi:Khong the tao duoc ho so", login.resultForm.getTitle());
        // A name made only of blanks is refused like an empty password.
        create(app, "  ", "123");
        assertEquals("Pp theo doi:Khong the tao duoc ho so", login.resultForm.getTitle());
        assertTrue(Phone.has(login.resultForm, login.backCommand));
        login.commandAction(login.backCommand, login.resultForm);
        Phone.shows(app, login);

        CycleScreen tracking = createAndContinue(app, "lan");
        assertEquals("Theo doi\nHo so: lan", tracking.getTitle());
        // A second "lan" is refused, and the result form offers no continue.
        create(app, "lan", "456");
        assertEquals("Ho so ten lan da ton tai !", login.resultForm.getTitle());
        assertFalse(Phone.has(login.resultForm, login.continueCommand));
    }

    @Test
    public void userListLeadsToLoginWithThePassword() {
        OMAI_GINO app = Phone.start();
        UserLoginForm login = app.userLoginForm;
        createAndContinue(app, "lan");
        login.commandAction(login.mainMenuCommand, login);
        Phone.shows(app, app.mainScreen);
        Phone.key(app.mainScreen, Canvas.DOWN);
        // With a user stored, the second menu entry opens the user list instead of the login form.
        Phone.key(app.mainScreen, Canvas.FIRE);
        Phone.shows(app, app.userListForm);
        assertEquals(1, app.userListForm.userChoice.size());
        assertEquals("lan", app.userListForm.userChoice.getString(0));

        app.userListForm.commandAction(app.userListForm.selectUserCommand, app.userListForm);
        Phone.shows(app, login);
        // Selecting a user fills in the name and offers viewCommand for logging in.
        assertEquals("lan", login.nameField.getString());
        assertTrue(Phone.has(login, login.viewCommand));
        login.passwordField.setString("999");
        login.commandAction(login.viewCommand, login);
        Phone.shows(app, login.resultForm);
        // The wrong password "999" gives the failed-login title.
        assertEquals("Dang nhap khong thanh cong", login.resultForm.getTitle());

        // A selection change on the user list also returns to login, where the right password then
        // opens tracking.
        app.userListForm.itemStateChanged(app.userListForm.userChoice);
        Phone.shows(app, login);
        login.passwordField.setString("123");
        login.commandAction(login.viewCommand, login);
        Phone.shows(app, login.trackingForm);
        assertEquals("Theo doi\nHo so: lan", login.trackingForm.getTitle());

        // New user switches login to the create command and removes the view command.
        app.userListForm.commandAction(app.userListForm.newUserCommand, app.userListForm);
        Phone.shows(app, login);
        assertTrue(Phone.has(login, login.createUserCommand));
        assertFalse(Phone.has(login, login.viewCommand));
    }
}
