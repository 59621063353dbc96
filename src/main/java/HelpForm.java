/*
 * Builds a help screen: a centered logo followed by four small-font text sections, plus two
 * commands that switch the app's display. The constructor registers the form as its own command
 * listener. commandAction reads the display and target screens from the app object passed in, so
 * those fields must be set before a command fires. Item state changes do nothing.
 */
import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;

public final class HelpForm extends Form implements CommandListener, ItemStateListener {

    // MAIN APP
    public OMAI_GINO app;
    // COMMANDS
    public Command backCommand = new Command("Tro lai", Command.BACK, 1);
    /**
     * Both commands use type BACK, so their priorities (1 and 2) decide which one the device
     * offers first.
     */
    public Command registerCommand = new Command("Dang ky", Command.BACK, 2);
    /**
     * One small plain system font, shared by all four text sections.
     */
    public Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    // ITEMS
    public StringItem versionItem = new StringItem("PHIEN BAN VA DANG KY", "Phien ban dang dung la ban dung thu.Vui long ghe qua website http://app.example va theo huong dan de lay ma dang ky su dung lau dai!\n");
    /**
     * The BUTTON appearance mode is used here and on the next two sections; versionItem keeps the
     * default plain mode.
     */
    public StringItem quickCalcItem = new StringItem("TINH NHANH", "Chuc nang \u201ctinh nhanh\u201d cua chuong trinh Omai_Gino giup nguoi dung nhanh chong biet duoc nhung khoang thoi gian :"
            + " \n -Co the thu thai \n - Hoac khong thu thai \n neu giao hop, ngoai ra Omai_Gino con thong bao them cho nguoi dung khoang thoi gian :"
            + " \n -Co kha nang sinh con gai cao \n -Hoac sinh con trai cao. \n Chuc nang nay huu ich va chinh xac cao voi nhung phu nu co chu ky kinh nguyet trung binh deu dan (so ngay cua cac chu ky khong qua chenh lech). \n"
            + " -Khi su dung chuc nang \u201ctinh nhanh\u201d, hay nhap cac so lieu chuong trinh yeu cau va thuc hien theo huong dan, ban se co duoc ket qua mong muon.\n"
            + " -Voi cac phu nu co chu ky kinh nguyet khong deu, chuc nang \u201ctheo doi\u201d cua chuong trinh Omai_Gino se quan ly va theo doi cac chu ky kinh nguyet "
            + "cua ban va qua do Omai_Gino se cho ban biet duoc nhung khoang thoi gian co the thu thai hoac khong the thu thai neu giao hop. Chuc nang nay se huu dung va chinh xac khi ban theo doi duoc 6 ky kinh nguyet tro len.\n", StringItem.BUTTON);
    public StringItem infoItem = new StringItem("THONG TIN", "Chuc nang \u201cthong tin\u201d giup ban biet them ve chuong trinh Omai_Gino cung nhu phuong phap ma Omai_Gino ap dung.\n", StringItem.BUTTON);
    public StringItem exitItem = new StringItem("EXIT", "Nhan \u201cExit\u201d de thoat khoi chuong trinh Omai_Gino .\n", StringItem.BUTTON);

    // IMAGES
    public ImageItem logoImageItem = new ImageItem("", null, ImageItem.LAYOUT_CENTER, "");
    /**
     * Null when the resource cannot be read; setting a null image on the ImageItem just shows no
     * picture.
     */
    public Image logoImage = loadImage("/img/omaitek.png");

    public HelpForm(OMAI_GINO app) {
        super("Help");
        this.app = app;
        // Any exception while building the form is printed and not rethrown, so the constructor
        // still returns, possibly with only some items and commands added.
        try {
            // CHANGE FONT
            versionItem.setFont(font);
            quickCalcItem.setFont(font);
            infoItem.setFont(font);
            exitItem.setFont(font);

            // IMG LOGO
            logoImageItem.setImage(logoImage);
            logoImageItem.setLayout(ImageItem.LAYOUT_CENTER);
            this.append(logoImageItem);

            // ADD ITEMS
            versionItem.setLayout(StringItem.LAYOUT_EXPAND);
            this.append(versionItem);
            quickCalcItem.setLayout(StringItem.LAYOUT_EXPAND);
            this.append(quickCalcItem);
            infoItem.setLayout(StringItem.LAYOUT_EXPAND);
            this.append(infoItem);
            exitItem.setLayout(StringItem.LAYOUT_EXPAND);
            this.append(exitItem);

            // ADD COMMANDS
            this.addCommand(backCommand);
            this.addCommand(registerCommand);

            // Without this registration neither command would reach commandAction.
            this.setCommandListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only IOException is caught: a missing image gives null instead of failing the whole form.
     */
    public final Image loadImage(String path) {
        Image img = null;
        try {
            img = Image.createImage(path);
        } catch (IOException e) {
        }
        return img;
    }

    /**
     * The commands are compared by reference, so only the two field instances added above are
     * recognized; any other command is ignored.
     */
    public void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            app.screen.setCurrent(app.mainScreen);
        }
        if(c==registerCommand){
            // Switches to the app's regis screen, whose setup lives outside this file.
            app.screen.setCurrent(app.regis);
        }
    }

    public void itemStateChanged(Item item) {
        
    }
}
