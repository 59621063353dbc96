/*
 * Shows a product identifier built from the license checker's code parts and a numeric field for a
 * registration key, and checks the key when Agree is chosen. The result appears on one info form
 * reused for every attempt. Its old message is deleted, both OK and Retry are added, and the one
 * that does not fit the result is removed. A valid key is saved through the license checker, and
 * the help form is switched to its registered state.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class RegistrationForm extends Form implements CommandListener, ItemStateListener {

	public OMAI_GINO app;

	public String[] keyParts;
	public String[] validatedParts;
	public String fullKey;
	public String statusMessage;

	/* Items */
	public StringItem statusItem;
	public StringItem productIdItem;
	public TextField keyField;

	/* Commands */
	public Command exitCommand;
	public Command backCommand;
	public Command agreeCommand;
	public Command okCommand;
	public Command retryCommand;

	public Form infoForm;

	public RegistrationForm(OMAI_GINO midlet) {

		super("Dang ky san pham");

		statusItem = new StringItem("Trang thai:",
				"Phien ban dung thu co thoi han");
		productIdItem = new StringItem("Ma so san pham :", "");
		keyField = new TextField("Nhap ma so dang ky :", "", 16,
				TextField.NUMERIC);

		exitCommand = new Command("Thoat", Command.ITEM, 1);
		backCommand = new Command("Tro lai", Command.BACK, 2);
		agreeCommand = new Command("Dong y", Command.BACK, 1);
		okCommand = new Command("OK", Command.OK, 1);
		retryCommand = new Command("Nhap lai", Command.BACK, 1);

		infoForm = new Form("Thong tin");

		app = midlet;
		// Needs app.exCheck to exist already, so the midlet must create the license checker before
		// this form.
		keyParts = app.exCheck.codeParts;
		fullKey = "";
		statusMessage = "";

		infoForm.setCommandListener(this);
		statusItem.setLayout(Item.LAYOUT_EXPAND);
		productIdItem.setLayout(Item.LAYOUT_EXPAND);
		this.append(statusItem);
		this.append(productIdItem);

		for (int i = 0; i < keyParts.length; i++) {
			fullKey = fullKey + keyParts[i];
		}
		// Splits the joined code into three-character blocks plus the remainder, so at least 12
		// characters are needed or substring throws; for example 123456789012345 becomes
		// 123-456-789-012-345.
		productIdItem.setText(fullKey.substring(0, 3) + "-"
				+ fullKey.substring(3, 6) + "-" + fullKey.substring(6, 9)
				+ "-" + fullKey.substring(9, 12) + "-"
				+ fullKey.substring(12));

		this.append(keyField);

		try {
			this.addCommand(agreeCommand);
			this.addCommand(backCommand);
			this.addCommand(exitCommand);

			this.setCommandListener(this);
			this.setItemStateListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (command == backCommand) {
			app.screen.setCurrent(app.helpForm);
		}
		if (command == agreeCommand) {
			try {
				// Removes the message left by an earlier attempt; on the first attempt the form is
				// empty and the thrown exception is ignored.
				infoForm.delete(0);
			} catch (Exception e) {
			}
			infoForm.addCommand(okCommand);
			infoForm.addCommand(retryCommand);

			// The trimmed key is split once, and the same parts are validated and, when valid,
			// joined back for saving.
			validatedParts = app.exCheck.splitBlocks(keyField
					.getString().trim(), 4);

			if (!app.exCheck.matchesRecord(validatedParts)) {
				infoForm.setTitle("Key khong hop le");
				statusMessage = "Ma dang ky khong hop le,vui long xem lai !";
				infoForm.append(statusMessage);
				infoForm.removeCommand(okCommand);
				app.screen.setCurrent(infoForm);
			} else {
				String enteredKey = "";
				for (int i = 0; i < validatedParts.length; i++) {
					enteredKey = enteredKey + validatedParts[i];
				}
				app.exCheck.saveRecord(enteredKey);
				app.helpForm.removeCommand(app.helpForm.registerCommand);
				app.helpForm.versionItem.setText("Day la phien ban da dang ky !\n");
				
				infoForm.setTitle("Key hop le");
				statusMessage = "Cam on ban da mua san pham nay va da dang ky thanh cong !";
				infoForm.append(statusMessage);
				infoForm.removeCommand(retryCommand);
				app.screen.setCurrent(infoForm);
			}
		}
		if (command == okCommand) {
			app.screen.setCurrent(app.mainScreen);
		}
		if (command == retryCommand) {
			// app.regis is this form as created by the midlet, so Retry comes back here with the
			// entered key still in the field.
			app.screen.setCurrent(app.regis);
		}
		if (command == exitCommand) {
			app.destroyApp(true);
		}
	}

	public final void itemStateChanged(Item item) {

	}

}
