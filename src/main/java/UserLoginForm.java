/*
 * Lets a user create or open a profile kept as a record store named by the prefix OMAIGINOUSERS_
 * plus the trimmed name, whose first record holds the password bytes. Create checks that the store
 * does not exist yet and then calls createUser; View checks the password. Both success paths pass
 * the store name to the tracking screen, calling loadUser before loadRecords, and then clear the
 * fields. Outcomes appear on one shared result form whose Back and Continue commands are swapped
 * to match the latest result.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * <p>Class nay cho phep xac dinh ten nguoi dung va password cua minh.</p>
 * Ten nguoi dung khong duoc de rong,neu de rong con chuong trinh se khong cho tao
 */
public final class UserLoginForm extends Form implements CommandListener, ItemStateListener {
	/* ---- Interface ---- */

	public OMAI_GINO app;
	public TextField nameField;
	public TextField passwordField;

	/**
	 * The same backCommand and mainMenuCommand instances are added to this form and to resultForm,
	 * so commandAction treats them alike on either screen.
	 */
	public Command createUserCommand, viewCommand, helpCommand, mainMenuCommand, backCommand, continueCommand;

	/* First Form */
	public Form resultForm;
	public StringItem resultText;

	/* Others */
	public CycleScreen trackingForm;
	public ImageItem bannerItem;
	public Ticker ticker;

	public UserLoginForm(OMAI_GINO midlet) {
		super("Theo doi");

		/* ---- Interface ---- */

		nameField = new TextField("Ban hay vui long nhap ten vao", "", 15, TextField.ANY);
		passwordField = new TextField("Hay nhap mat khau", "", 15, TextField.PASSWORD);

		createUserCommand = new Command("Tao nguoi dung moi", Command.OK, 2);
		viewCommand = new Command("Xem", Command.OK, 2);
		helpCommand = new Command("Tro giup", Command.BACK, 1);
		mainMenuCommand = new Command("Menu chinh", Command.OK, 3);
		backCommand = new Command("Tro lai", Command.BACK, 1);
		continueCommand = new Command("Tiep tuc", Command.BACK, 1);

		/* First Form */
		resultForm = new Form("Thong bao");
		resultText = new StringItem("", "");

		/* Others */

		bannerItem = new ImageItem("", null, ImageItem.LAYOUT_LEFT, "");
		ticker = new Ticker("Phan mem nay co the quan ly nhieu nguoi su dung cung luc, ban hay lap mot ho so theo doi cho rieng minh");

		/* ---- Initializing ---- */
		app = midlet;
		trackingForm = new CycleScreen(app);

		/* First Form */

		nameField.setString("");

		this.setTicker(ticker);
		this.append(bannerItem);
		this.append(nameField);
		this.append(passwordField);

		resultForm.append(resultText);

		try {
			resultForm.setCommandListener(this);
			resultForm.addCommand(backCommand);
			resultForm.addCommand(mainMenuCommand);
			
			this.addCommand(createUserCommand);
			this.addCommand(mainMenuCommand);
			this.addCommand(viewCommand);
			this.addCommand(helpCommand);

			this.setCommandListener(this);
			this.setItemStateListener(this);
		} catch (Exception t) {
			t.printStackTrace();
		}
	}

	public final void commandAction(Command command, Displayable displayable) {

		/** This part controls the Create User Form. */
		if (command == createUserCommand) {
			// Names are trimmed for the store name but shown untrimmed in messages.
			if (userExists("OMAIGINOUSERS_" + nameField.getString().trim())) {
				resultForm.setTitle("Ho so ten " + nameField.getString() + " da ton tai !");
				resultText.setText("Vui long nhan 'Tro lai' va nhap dung ten "
						+ "va password de xem ho so cua "
						+ nameField.getString());
				// Failure branches remove Continue and add Back; adding a command already present
				// has no effect, so repeated failures keep a single Back.
				resultForm.removeCommand(continueCommand);
				resultForm.addCommand(backCommand);
			} else {
				if (!createUser("OMAIGINOUSERS_" + nameField.getString().trim(),passwordField.getString().trim())) {
					resultForm.setTitle("Pp theo doi:Khong the tao duoc ho so");
					resultText.setText("Khong the tao duoc ten dang nhap '"
							+ nameField.getString()
							+ "' . Vui long kiem tra lai ten dang nhap va mat khau ");
					resultForm.removeCommand(continueCommand);
					resultForm.addCommand(backCommand);
				} else {
					resultForm.setTitle("Pp theo doi:Tao thanh cong");
					resultText.setText("Chuc mung ban da tao thanh cong ho so moi."
							+ "\nVui long nhan nut tiep tuc de bat dau theo doi lich chu ky cua ban");
					// Success swaps the commands so Continue, which opens the new profile, is the
					// only way forward.
					resultForm.addCommand(continueCommand);
					resultForm.removeCommand(backCommand);
				}
			}
			app.screen.setCurrent(resultForm);
		} else
		if (command == backCommand) {
			// Returns to this form with the typed name and password still filled in.
			app.screen.setCurrent(this);
		} else
		if (command == viewCommand) {
			if (!checkPassword("OMAIGINOUSERS_" + nameField.getString().trim(),passwordField.getString().trim())) {
				resultForm.setTitle("Dang nhap khong thanh cong");
				resultText.setText("Vui long nhan phim 'Tro lai', "
						+ "nhap ten va mat khau cua ban chinh xac");
				resultForm.removeCommand(continueCommand);
				resultForm.addCommand(backCommand);
				app.screen.setCurrent(resultForm);
			} else {
				app.screen.setCurrent(trackingForm);
				// The name field is read here before it is cleared below; clearing it first would
				// load an empty store name.
				trackingForm.loadUser("OMAIGINOUSERS_" + nameField.getString().trim());
				trackingForm.loadRecords();
				nameField.setString("");
				passwordField.setString("");
			}
		} else
		if (command == mainMenuCommand) {
			nameField.setString("");
			passwordField.setString("");
			app.userListForm.refreshUserList(); 
			app.screen.setCurrent(app.mainScreen);
		} else
		if (command == continueCommand) {
			app.screen.setCurrent(trackingForm);
			trackingForm.loadUser("OMAIGINOUSERS_" + nameField.getString().trim());
			trackingForm.loadRecords();
			nameField.setString("");
			passwordField.setString("");
		} else
		if (command == helpCommand) {
			// A FOREVER alert stays until dismissed, after which the display returns to the screen
			// that was current before it.
			Alert alert = new Alert("Help");
			alert.setString("Nhap ten va mat khau ,bam 'Option' ,chon 'Xem' de xem chu ky,"
					+ "chon 'Tao ho so moi' de tao ho so moi,bam phim FIRE de thuc hien ! ");
			alert.setTimeout(Alert.FOREVER);
			app.screen.setCurrent(alert);
		}
	}
	/* End of Command Action */

	public final void itemStateChanged(Item item) {

	}

	/** This method checks the existence of a user. */
	public final boolean userExists(String storeName) {
		RecordStore rs = null;
		try {
			// Opening without create makes a missing store throw RecordStoreNotFoundException; any
			// other store error is also reported as not existing.
			rs = RecordStore.openRecordStore(storeName, false);
			rs.closeRecordStore();
			return true;
		} catch (RecordStoreNotFoundException rsnfe) {
			return false;
		} catch (RecordStoreException rse) {
			return false;
		}
	}
	/* End of userExists method */

	/** This method creates new User Account. */
	public final boolean createUser(String storeName, String password) {
		RecordStore rs = null;
		try {
			// The name after the 14-character prefix must be non-empty, so a store name that is
			// just the prefix is rejected; a shorter non-empty name makes substring throw, which
			// the general handler prints before returning false.
			if (password.equals("") || storeName.equals("")
					|| storeName.substring(14).equals("") ) {
				return false;
			} else {
				// Creates the store and adds the password as its first record, which gets record
				// ID 1 in a new store, the ID checkPassword reads.
				rs = RecordStore.openRecordStore(storeName, true);
				byte[] pw = password.getBytes();
				rs.addRecord(pw, 0, pw.length);
				rs.closeRecordStore();
				return true;
			}
		} catch (RecordStoreException rse) {
			System.out.println("Error =" + rse.toString());
			return false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/* End of createUser method */

	/** This method checks the password. */
	public final boolean checkPassword(String storeName, String password) {

		RecordStore rs = null;
		byte[] pw;
		String dbPassword;

		// An empty name or password fails before any store is opened.
		if (storeName.equals("") || password.equals("")) {
			return false;
		}

		try {
			rs = RecordStore.openRecordStore(storeName, false);

			// For an unknown user, opening throws RecordStoreNotFoundException, a
			// RecordStoreException, so the result is false.
			pw = rs.getRecord(1);
			dbPassword = new String(pw);

			// Stored bytes, converted with the platform default encoding, must equal the typed
			// password exactly.
			if (!dbPassword.equals(password)) {
				rs.closeRecordStore();
				return false;
			} else {
				rs.closeRecordStore();
				return true;
			}
		} catch (RecordStoreException rse) {
			return false;
		}
	}
	/* End of checkPassword method */

}
