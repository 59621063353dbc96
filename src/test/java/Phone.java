import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Runs OMAI_GINO in MicroEmulator's headless host as the phone does, behind its own trial check,
 * with fresh in-memory record stores at every start().
 */
final class Phone {

    static OMAI_GINO start() {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "OMAI_GINO"});
        return (OMAI_GINO) MIDletBridge.getCurrentMIDlet();
    }

    /** Starts the program again over the record stores of this run, as the phone's next start. */
    static OMAI_GINO restart() {
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        return (OMAI_GINO) MIDletBridge.getCurrentMIDlet();
    }

    static boolean ended(OMAI_GINO app) {
        return MIDletBridge.getMIDletContext(app) == null;
    }

    /** Waits until Display.setCurrent has shown the expected screen. */
    static void shows(OMAI_GINO app, Displayable expected) {
        assertSame(expected, waitFor(app, expected, null));
    }

    static Alert alert(OMAI_GINO app) {
        return (Alert) waitFor(app, null, Alert.class);
    }

    private static Displayable waitFor(OMAI_GINO app, Displayable expected, Class<?> type) {
        for (int i = 0; i < 300; i++) {
            Displayable d = app.screen.getCurrent();
            if (d == expected || type != null && type.isInstance(d)) {
                return d;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                fail();
            }
        }
        return app.screen.getCurrent();
    }

    /** The phone's menu keys: DOWN, UP and FIRE by their game actions. */
    static void key(MainMenuCanvas canvas, int gameAction) {
        canvas.keyPressed(canvas.getKeyCode(gameAction));
    }

    static boolean has(Displayable d, Command c) {
        try {
            java.lang.reflect.Method m = Displayable.class.getDeclaredMethod("getCommands");
            m.setAccessible(true);
            return ((java.util.Vector<?>) m.invoke(d)).contains(c);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Noon of the given day. */
    static Date day(int day, int month, int year) {
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, day, 12, 0);
        return c.getTime();
    }

    /** Noon of today moved by the given days. */
    static Date fromToday(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        c.set(Calendar.HOUR_OF_DAY, 12);
        return c.getTime();
    }

    static void contains(String text, String part) {
        assertTrue(text + " should hold " + part, text.contains(part));
    }
}
