/*
 * Paints an ImageIcon centred and scaled as large as the label allows without distortion. Any
 * other icon, or no icon, falls back to the normal label painting.
 */
package control;

import java.awt.Graphics;
import java.awt.Image;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/** A label that draws its image icon scaled to fit, keeping its proportions. */
public class ImageLabel extends JLabel {

    @Override
    protected void paintComponent(Graphics g) {
        if (!(getIcon() instanceof ImageIcon)) {
            super.paintComponent(g);
            return;
        }
        Image image = ((ImageIcon) getIcon()).getImage();
        // The smaller of the two ratios makes the image fit both ways. A 200x100 image in a
        // 100x100 label gives a scale of 0.5 and is drawn 100x50 at a y offset of 25.
        double scale = Math.min((double) getWidth() / image.getWidth(null), (double) getHeight() / image.getHeight(null));
        int width = (int) (image.getWidth(null) * scale);
        int height = (int) (image.getHeight(null) * scale);
        g.drawImage(image, (getWidth() - width) / 2, (getHeight() - height) / 2, width, height, this);
    }
}
