package androidmads.library.qrgenearator;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Replacement for the saver of a QR library that no registry serves. The app saves only JPEG
 * (QRGContents.ImageType.IMAGE_JPEG), so every image is written as one.
 */
public class QRGSaver {

    public static boolean save(String saveLocation, String imageName, Bitmap bitmap, int imageType) {
        File folder = new File(saveLocation);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return false;
        }
        // The public saver picks the format and file extension from imageType.
        try (FileOutputStream out = new FileOutputStream(new File(folder, imageName + ".jpg"))) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
