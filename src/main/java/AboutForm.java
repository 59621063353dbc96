/*
 * Builds a read-only information screen with a logo, an introduction, usage terms and contact
 * details, and returns to the app's main screen when Back is chosen. The constructor creates every
 * item and loads the logo through loadImage. It then appends the items in display order and
 * registers itself as command listener. The only state it uses from elsewhere is the midlet
 * reference, which it needs to switch screens.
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

public final class AboutForm extends Form implements CommandListener,
		ItemStateListener {

	/**
	 * Sole command on the form; commandAction compares by reference, so it must stay the same
	 * object that was added.
	 */
	public Command backCommand;

	/**
	 * Small plain system font, applied to all three text items so the long paragraphs fit a narrow
	 * screen.
	 */
	public Font font;

	public OMAI_GINO app;

	public ImageItem logoItem;

	/**
	 * Null when the resource cannot be read, in which case the logo item shows no image.
	 */
	public Image logo;

	public StringItem introItem, termsItem, contactItem;

	public AboutForm(OMAI_GINO midlet) {

		super("Thong tin ve san pham");

		backCommand = new Command("Back", Command.BACK, 1);
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);

		app = midlet;
		logoItem = new ImageItem("", null, ImageItem.LAYOUT_CENTER, "");
		logo = loadImage("/img/omaitek.png");
		// Each block is a StringItem with BUTTON appearance: the label is the heading and the
		// value is the body, with embedded newlines separating points.
		introItem = new StringItem("GIOI THIEU OMAI_GINO :",
				"-OMAI_GINO la mot chuong trinh nham giup nguoi dung theo doi, quan ly "
						+ "lich chu ky kinh nguyet hang thang va qua do co the lam chu duoc "
						+ "kha nang sinh san, tu van cho nguoi dung ve viec sinh con trai hoac "
						+ "con gai hay ke hoach hoa gia dinh.\n -OMAI_GINO su dung phuong phap Ogino-Knaus, la mot "
						+ "phuong phap tinh toan khoa hoc duoc su dung rong rai nho tinh don "
						+ "gian va hieu qua, co tinh chinh xac cao, duoc cong giao ap dung giang "
						+ "day trong giao ly hon nhan.\n -Phuong phap Ogino-Knaus: la phuong phap "
						+ "su dung lich theo doi cua cac chu ky kinh nguyet truoc day de giup "
						+ "ho du doan truoc duoc kha nang sinh san trong tuong lai gan.\n "
						+ "-Chu ky kinh nguyet: do dai 1 chu ky duoc tinh tu ngay dau tien "
						+ "cua chu ky kinh nguyet nay den ngay dau tien cua chu ky kinh nguyet "
						+ "tiep theo.\n -Chu ky kinh nguyet binh thuong cua phu nu tu "
						+ "17 den 35 ngay.\n", Item.BUTTON);
		termsItem = new StringItem("THOA THUAN SU DUNG PHAN MEM OMAI_GINO :",
				"-Truoc khi tai ve va cai dat su dung phan mem OMAI_GINO cua cong ty HoaSen, de nghi ban "
						+ "hay doc ky nhung dieu khoan duoi day: \n 1.Phan mem OMAI_GINO chi hoat dong on dinh tren nhung dong "
						+ "dien thoai da duoc cong ty HoaSen cong bo tren website.Chung toi hoan toan khong chiu "
						+ "trach nhiem nhung hu hao mat mat xay ra trong qua trinh cai dat "
						+ "va su dung phan mem OMAI_GINO tren dien thoai cua ban.\n 2.Phan mem OMAI_GINO su dung "
						+ "phuong phap Ogino-Knaus va chi ap dung de tham khao cho phu "
						+ "nu co chu ky kinh nguyet binh thuong tu 17 den 35 ngay.\n "
						+ "3.Nghiem cam viec sao chep lai hay su dung voi muc dich "
						+ "kinh doanh san pham OMAI_GINO ma chua duoc su dong y cua cong ty HoaSen.Tuyet doi khong duoc sua doi, "
						+ "dich nguoc ma nguon va tai bien dich lai chuong trinh. Phan mem OMAI_GINO da duoc "
						+ "bao ho ban quyen, bat ky hanh vi gay anh huong den ban quyen cua phan mem OMAI_GINO phai chiu trach nhiem truoc phap luat hien hanh cua Viet Nam va quoc te.\n",
				Item.BUTTON);
		contactItem = new StringItem(
				"DIA CHI LIEN HE :",
				"Cong ty TNHH Cong Nghe HOASEN \n -12 Duong Mau Quan 1 TPHCM \n "
						+ "-DT:  555 010 000 \n -Fax: 555 010 001 \n -Website: http://www.hoasen.example ",
				Item.BUTTON);

		// Styling, appending and command setup share one try block, so an exception is printed and
		// skips every later step, leaving the form partly filled and possibly without Back.
		try {
			introItem.setFont(font);
			termsItem.setFont(font);
			contactItem.setFont(font);

			introItem.setLayout(Item.LAYOUT_EXPAND);
			termsItem.setLayout(Item.LAYOUT_EXPAND);
			contactItem.setLayout(Item.LAYOUT_EXPAND);

			logoItem.setImage(logo);
			logoItem.setLayout(ImageItem.LAYOUT_CENTER);
			// Append order fixes on-screen order: logo, introduction, terms, contact.
			this.append(logoItem);
			this.append(introItem);
			this.append(termsItem);
			this.append(contactItem);
			this.addCommand(backCommand);
			this.setCommandListener(this);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void commandAction(Command command, Displayable displayable) {

		if (command == backCommand) {
			// Back always goes to the main canvas, whichever screen opened this form.
			app.screen.setCurrent(app.mainScreen);
		}

	}

	/**
	 * Returns the image at the resource path, or null when createImage throws IOException; other
	 * exceptions are not caught here.
	 */
	public final Image loadImage(String path) {
		Image temp = null;
		try {
			temp = Image.createImage(path);
		} catch (IOException ioe) {
		}
		return temp;
	}

	public final void itemStateChanged(Item item) {
	}

}
