/*
 * Fills the shared static adUrl and adImage when an AdBanner is built. The Vector from showAndWait
 * holds an Image at index 0 and the URL at index 1. Without that Vector, a fixed URL and the
 * bundled "/ad.png" are used. A fetched image is resampled to 320x40 by cropAdImage, and
 * exceptions are printed.
 */
package unnamed;

import com.fendatra.seemee.main.SeeMyLife;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class  AdBanner extends BaseScreen{
	public static String adUrl;
	public static Image2 adImage;
        private Vector adData;

	public  AdBanner(){
		
		
		try
		{
			adData = ImageScaleCanvas.showAndWait(SeeMyLife.getInstance());
			Image2 img = null;
			if (adData != null)
			{
				System.out.println("I am here" + adData);
				img =Image2.wrapImage((Image) adData.elementAt(0));
				adUrl = (String) adData.elementAt(1);
				System.out.println("////////////// Url : " + adUrl);
				
			}
			else
			{
				adUrl = "http://www.google.com/xhtml";
				System.out.println("I am not getting anything...");
			}
			if (img != null) {
				// A null result from cropAdImage leaves adImage null.
				adImage = cropAdImage(img, 320, 40);
			} else {
				adImage = Image2.load("/ad.png");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// Resamples the image to a 320x40 banner by stepping through the source pixels.
	private static Image2 cropAdImage(Image2 img,int scaledWidth,int scaledHeight) {
        try {
            int[] sourcePixels = img.getPixels();
            int width = 320;
            int height = 40;
            int imgWidth = img.getWidth();
            int imgHeight = img.getHeight();
            int totalLength = width * height;
            int[] destPixels = new int[totalLength];

            // For each output row the inner loop already advances exactly one source row, since
            // widthMult*320 + widthRem = imgWidth; this adds the remaining rows, e.g. one more row
            // for an 80-high source.
            int sizeMult = (imgHeight / height) * imgWidth - imgWidth;
            int sizeRem = imgHeight % height;
            int widthMult = imgWidth / width;
            int widthRem = imgWidth % width;
            int ha = 0, destIndex = 0, sourceIndex = 0;

            for (int h = height; h > 0; h--) {
                int wa = 0;
                for (int w = width; w > 0; w--) {
                    destPixels[destIndex] = sourcePixels[sourceIndex];
                    destIndex++;
                    sourceIndex = sourceIndex + widthMult;
                    wa = wa + widthRem;
                    // Carry for uneven widths: a 480-wide source has widthMult 1 and widthRem 160,
                    // so every second output pixel skips one extra source pixel.
                    if (wa >= width) {
                        wa = wa - width;
                        sourceIndex++;
                    }
                }
                sourceIndex = sourceIndex + sizeMult;
                ha = ha + sizeRem;

                if (ha >= height) {
                    ha = ha - height;
                    sourceIndex = sourceIndex + imgWidth;
                }
            }

            return Image2.fromPixels(destPixels, width, height);
        } catch (Throwable e) {
            return null;
        }
    }
    
	
}
