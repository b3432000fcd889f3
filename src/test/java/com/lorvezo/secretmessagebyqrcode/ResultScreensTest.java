/*
 * Robolectric tests of the screens that follow a form. QRGenerateActivity, started with the
 * message form's real outgoing intent, must show a QR code of the form's text and finish on back.
 * It must also save the image through MediaStore and a JPEG file, and share it in a chooser.
 * NewActivity must show an image passed as Base64 text. Images are checked by encoding them to PNG
 * and decoding them with HomeAndFormsTest.readQr.
 */
package com.lorvezo.secretmessagebyqrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultScreensTest {

    private static Activity showMessageQr() throws Exception {
        // The route goes through home and the message form, so the result screen gets exactly the
        // extras the form sends.
        Intent fromForm = HomeAndFormsTest.generate(HomeAndFormsTest.MESSAGE);
        return HomeAndFormsTest.start(QRGenerateActivity.class, fromForm);
    }

    private static Bitmap shown(Activity screen, int id) {
        // This throws if the ImageView holds no drawable, or one that is not a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap();
    }

    private static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so every QR module survives for readQr; Android ignores the quality
        // value for PNG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void resultScreenShowsTheFormsQrCodeAndBackFinishesIt() throws Exception {
        Activity screen = showMessageQr();
        assertEquals(HomeAndFormsTest.joined(HomeAndFormsTest.MESSAGE),
                HomeAndFormsTest.readQr(png(shown(screen, R.id.QR_Image))));
        screen.findViewById(R.id.btn_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void saveAddsToMediaStoreAndWritesAJpegUnderQrCodeFolder() throws Exception {
        Activity screen = showMessageQr();
        screen.findViewById(R.id.img_save).performClick();
        // Only the first insert's URI is checked.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(screen.getContentResolver()).getInsertStatements().get(0).getUri());
        // listFiles returns null when the QRCode folder is missing, and saved.length then throws.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "QRCode").listFiles();
        assertEquals(1, saved.length);
        // The name must match a pattern such as QRCode-42.jpg.
        assertTrue(saved[0].getName(), saved[0].getName().matches("QRCode-\\d+\\.jpg"));
        assertEquals(HomeAndFormsTest.joined(HomeAndFormsTest.MESSAGE),
                HomeAndFormsTest.readQr(png(BitmapFactory.decodeFile(saved[0].getPath()))));
    }

    @Test
    public void shareOffersTheImageInAChooser() throws Exception {
        Activity screen = showMessageQr();
        screen.findViewById(R.id.img_share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(screen.getString(R.string.app_name), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the SEND intent; only the presence of a stream is checked, not its
        // URI.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertTrue(send.hasExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void newActivityShowsTheBase64Image() {
        // A blank 30 by 20 image. Only its size is checked, which shows the text was decoded from
        // Base64 into this bitmap.
        Bitmap image = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        // Base64.DEFAULT wraps lines, so the screen's decoding must accept line breaks.
        Intent intent = new Intent().putExtra("msg1", Base64.encodeToString(png(image), Base64.DEFAULT));
        Bitmap shown = shown(HomeAndFormsTest.start(NewActivity.class, intent), R.id.demoimg);
        assertEquals(30, shown.getWidth());
        assertEquals(20, shown.getHeight());
    }
}
