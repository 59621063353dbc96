/*
 * Builds a confirmation screen with a centered logo above a question text. It attaches no commands
 * or listener of its own.
 */
import java.io.IOException;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;

public final class ConfirmExitForm extends Form {
    
    // IMAGES
    public ImageItem logoImageItem = new ImageItem("", null, ImageItem.LAYOUT_CENTER, "");
    /**
     * Field initializers run before the constructor body, so the image is ready when set on the
     * item; a failed load leaves it null.
     */
    public Image logoImage = loadImage("/img/omaitek.png");
    
    public ConfirmExitForm(){
        super("Thoat");

        // IMG LOGO
        logoImageItem.setImage(logoImage);
        logoImageItem.setLayout(ImageItem.LAYOUT_CENTER);
        this.append(logoImageItem);

        // ADD QUESTION TEXT
        this.append("\n Ban co muon thoat khoi chuong trinh khong ?");
    }

    /**
     * Only IOException is swallowed, giving null.
     */
    public final Image loadImage(String path) {
        Image img = null;
        try {
            img = Image.createImage(path);
        } catch (IOException e) {
        }
        return img;
    }
}
