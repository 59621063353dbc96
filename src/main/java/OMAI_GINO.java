/*
 * Starts the application: it shows a loading form, loads images and builds every screen with a
 * reference to itself. It then uses the license checker to decide whether to open the main canvas
 * or force the registration form. Screens reach each other through this object's public fields, so
 * those fields must be assigned before any screen switch uses them. Each check method sets the
 * registration status text and plays an error sound when it returns true.
 */
import java.io.IOException;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * <p>Trong file java nay:<br>
 * Khai bao va khoi tao tat ca cac class cho chuong trinh chinh
 */

public class OMAI_GINO extends MIDlet {

	/**
	 * Display shared by all screens for their setCurrent calls.
	 */
	public Display screen = Display.getDisplay(this);

	public Image ads, banner;
	public CycleCalculatorForm enterPeriodForm;
	public UserLoginForm userLoginForm;
	public HelpForm helpForm;
	public AboutForm aboutForm;
	public MainMenuForm userListForm;
	public MainMenuCanvas mainScreen;
	public Gauge loadingGauge = new Gauge("\n Chuong trinh dang khoi dong ........", false, -1, Gauge.CONTINUOUS_RUNNING);
	public Form loadingForm = new Form("Bat dau...");
	public LicenseChecker exCheck;
	public RegistrationForm regis;

	public void startApp() {
		// Creating graphics stuff
		// startApp runs again after a pause, when the gauge is already on the form
		if (loadingForm.size() == 0) loadingForm.append(loadingGauge);
		screen.setCurrent(loadingForm);

		ads = createImage("/img/omaitek.png");
		banner = createImage("/img/omaitek.png");
		/* Creating screens, forms and canvas stuff */

		enterPeriodForm = new CycleCalculatorForm(this);
		userLoginForm = new UserLoginForm(this);

		helpForm = new HelpForm(this);
		aboutForm = new AboutForm(this);

		userListForm = new MainMenuForm(this);
		mainScreen = new MainMenuCanvas(this);

		// Must be created before RegistrationForm, whose constructor reads exCheck.codeParts.
		exCheck = new LicenseChecker();
		regis = new RegistrationForm(this);

		// updateLastCheck runs only when both checks pass. Then the register command is removed
		// from help, the images are placed and the main canvas opens.
		if (exCheck.hasExtraRecord() && exCheck.verifyCode()) {
			exCheck.updateLastCheck();
			helpForm.removeCommand(helpForm.registerCommand);
			helpForm.versionItem.setText("Day la phien ban da dang ky !\n");
			enterPeriodForm.spacerImage.setImage(banner);
			enterPeriodForm.resultSpacerImage.setImage(banner);
			userLoginForm.bannerItem.setImage(banner);
			userLoginForm.trackingForm.headerImageItem.setImage(ads);
			userLoginForm.trackingForm.resultImageItem.setImage(ads);
			userLoginForm.trackingForm.logoImageItem.setImage(banner);
			screen.setCurrent(mainScreen);
			return;
		}
		// isClockRolledBack runs only when isTrialExpired returns false, so at most one status
		// message is written.
		if (isTrialExpired() || isClockRolledBack()) {
			// Without Back, the registration form keeps only Agree and Exit, so the user cannot
			// return to the app without a valid key.
			regis.removeCommand(regis.backCommand);
			screen.setCurrent(regis);
			return;
		}
		// While the trial is usable, Exit is removed so the registration form is left through Back
		// instead.
		regis.removeCommand(regis.exitCommand);
		enterPeriodForm.spacerImage.setImage(banner);
		enterPeriodForm.resultSpacerImage.setImage(banner);
		userLoginForm.bannerItem.setImage(banner);
		userLoginForm.trackingForm.headerImageItem.setImage(ads);
		userLoginForm.trackingForm.resultImageItem.setImage(ads);
		userLoginForm.trackingForm.logoImageItem.setImage(banner);
		screen.setCurrent(mainScreen);

	}

	public final boolean isTrialExpired() {
		if (exCheck.valid) {
			AlertType.ERROR.playSound(screen);
			regis.statusItem.setText("Thoi han dung thu da het ! Vui long "
					+ "nhap ma dang ky hop le de su dung "
					+ "lau dai.");
			return true;
		}
		return false;
	}

	public final boolean isClockRolledBack() {
		if (exCheck.trialActive) {
			AlertType.ERROR.playSound(screen);
			regis.statusItem.setText("Khong nen lui ngay he thong.Hoac "
					+ "vui long nhap ma dang ky hop le "
					+ "de su dung lau dai.");
			return true;
		}
		return false;
	}

	public void pauseApp() {

	}

	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}

	/**
	 * Returns null on IOException; ImageItem.setImage accepts null and then shows nothing.
	 */
	public Image createImage(String file) {
		Image temp = null;
		try {
			temp = Image.createImage(file);
		} catch (IOException ioe) {
			/* empty */
		}
		return temp;
	}

}
