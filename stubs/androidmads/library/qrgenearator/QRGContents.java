package androidmads.library.qrgenearator;

/**
 * Replacement for the constants of a QR library that no registry serves: only those the app uses.
 */
public class QRGContents {

    public static final class ImageType {
        public static final int IMAGE_JPEG = 1;
    }
}
