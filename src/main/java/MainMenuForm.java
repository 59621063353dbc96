/*
 * Lists user profiles, each stored as a record store whose name starts with a fixed 14-character
 * prefix, and passes the chosen name to the shared login form. refreshUserList calls
 * hasUserStores, which re-reads all store names into userStores; the list then shows each matching
 * name with the prefix removed. Choosing a user, by command or by picking in the choice group,
 * fills the login form's name, clears its password and leaves only its view command. The new-user
 * command clears both fields and leaves only the create command.
 */
import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.rms.RecordStore;

public final class MainMenuForm extends Form implements CommandListener, ItemStateListener {

    // MAIN APP
    public OMAI_GINO mainApp;
    // COMMANDS
    public Command menuCommand = new Command("Menu chinh", Command.ITEM, 3);
    public Command helpCommand = new Command("Tro giup", Command.BACK, 1);
    public Command selectUserCommand = new Command("Chon nguoi dung", Command.ITEM, 1);
    public Command newUserCommand = new Command("Tao nguoi dung moi", Command.ITEM, 2);

    // COMPONENTS
    public ChoiceGroup userChoice = new ChoiceGroup("Nguoi dung :", Choice.EXCLUSIVE);
    /**
     * Filled by hasUserStores and read by refreshUserList right after, so it always reflects the
     * most recent listing.
     */
    public String userStores[] = null;
    public String selectedUser;
    /**
     * Reset on each hasUserStores call, so an earlier result never carries over.
     */
    public boolean hasUsers = false;

    // IMAGES
    public ImageItem logoImageItem = new ImageItem("", null, ImageItem.LAYOUT_CENTER, "");
    public Image logoImage = loadImage("/img/omaitek.png");

    public MainMenuForm(OMAI_GINO gino){
        super("Quan ly nguoi dung");

        this.mainApp = gino;

        // IMG LOGO
        logoImageItem.setImage(logoImage);
        logoImageItem.setLayout(ImageItem.LAYOUT_CENTER);
        this.append(logoImageItem);

        // ADD COMMAND
        this.addCommand(menuCommand);
        this.addCommand(helpCommand);
        this.addCommand(selectUserCommand);
        this.addCommand(newUserCommand);

        // ADD USER CHOICE
        this.append(userChoice);
        userChoice.setLayout(ChoiceGroup.LAYOUT_EXPAND);
        // Runs only at construction; stores created later appear only after another refresh.
        refreshUserList();

        this.setCommandListener(this);
        this.setItemStateListener(this);
    }

    public final Image loadImage(String path) {
        Image img = null;
        try {
            img = Image.createImage(path);
        } catch (IOException e) {
        }
        return img;
    }
    
    /**
     * Clears the list before refilling it, so repeated calls never duplicate names.
     */
    public final void refreshUserList(){
        // XOA NGUOI DUNG
        if(userChoice.size()>0) userChoice.deleteAll();
        
        // NEU CO NGUOI DUNG
        if(hasUserStores()){
            // THEM TEN VAO ChoiceGroup
            for(int i = 0; i< userStores.length; i++){
                // Only prefixed stores are shown, e.g. a store named with the prefix followed by
                // abc appears as abc.
                if(userStores[i].substring(0, 14).equals("OMAIGINOUSERS_")){
                    userChoice.append(userStores[i].substring(14), null);
                }
            }
            // Removing before adding keeps one copy of the command, present only while at least
            // one user exists.
            this.removeCommand(selectUserCommand);
            this.addCommand(selectUserCommand);
        }else{
            // With no users there is nothing to select, so the command is hidden.
            this.removeCommand(selectUserCommand);
        }
    }

    /**
     * Returns true if any store name has the prefix. listRecordStores gives null when no stores
     * exist; the length access then throws, and the catch leaves the result false.
     */
    public final boolean hasUserStores() {
        hasUsers = false;
        try{
            userStores = RecordStore.listRecordStores();
            // NEU CO RECORD
            if(userStores.length>0){
                for(int i = 0; i< userStores.length; i++){
                    if(userStores[i].substring(0, 14).equals("OMAIGINOUSERS_")){
                        hasUsers = true;
                    }
                }
            }
        }catch(Exception e){
            
        }
        return hasUsers;
    }

    public void commandAction(Command c, Displayable d) {
        if(c==menuCommand){
            mainApp.screen.setCurrent(mainApp.mainScreen);
        }else if(c==helpCommand){
            Alert help = new Alert("Help");
            help.setString("-Bam len hay xuong + bam vao phim FIRE de chon.\n"
+" -Bam 'Option' + chon 'Chon 1 nguoi dung' de chon 1 nguoi dung. \n"
+" -Bam phim xuong + chon 'tao nguoi dung moi' + bam phim FIRE \n"
+" + hoac bam 'Option' chon 'Tao nguoi dung moi' \n de tao nguoi dung moi.");
            // FOREVER keeps the alert up until the user dismisses it; MIDP then returns to the
            // screen that was showing before.
            help.setTimeout(Alert.FOREVER);
            mainApp.screen.setCurrent(help);
        }else if(c==selectUserCommand){
            // The selected name is copied without the prefix; the login form uses it as typed.
            selectedUser = userChoice.getString(userChoice.getSelectedIndex());
            mainApp.userLoginForm.nameField.setString(selectedUser);
            mainApp.userLoginForm.passwordField.setString("");
            // Removing both commands and then adding one leaves exactly one of view or create on
            // the login form, whatever state it was left in before.
            mainApp.userLoginForm.removeCommand(mainApp.userLoginForm.createUserCommand);
            mainApp.userLoginForm.removeCommand(mainApp.userLoginForm.viewCommand);
            mainApp.userLoginForm.addCommand(mainApp.userLoginForm.viewCommand);
            mainApp.screen.setCurrent(mainApp.userLoginForm);
        }else if(c==newUserCommand){
            mainApp.userLoginForm.passwordField.setString("");
            mainApp.userLoginForm.nameField.setString("");
            mainApp.userLoginForm.removeCommand(mainApp.userLoginForm.createUserCommand);
            mainApp.userLoginForm.removeCommand(mainApp.userLoginForm.viewCommand);
            mainApp.userLoginForm.addCommand(mainApp.userLoginForm.createUserCommand);
            mainApp.screen.setCurrent(mainApp.userLoginForm);
        }
    }

    public void itemStateChanged(Item item) {
        // The label check limits the reaction to the user choice group. hasUserStores re-reads the
        // stores first, so a pick is acted on only while users exist.
        if(item.getLabel().equals("Nguoi dung :") && hasUserStores()){
            selectedUser = userChoice.getString(userChoice.getSelectedIndex());
            mainApp.userLoginForm.nameField.setString(selectedUser);
            
            mainApp.userLoginForm.passwordField.setString("");
            mainApp.userLoginForm.removeCommand(mainApp.userLoginForm.createUserCommand);
            mainApp.userLoginForm.removeCommand(mainApp.userLoginForm.viewCommand);
            mainApp.userLoginForm.addCommand(mainApp.userLoginForm.viewCommand);
            mainApp.screen.setCurrent(mainApp.userLoginForm);
        }
    }
}
