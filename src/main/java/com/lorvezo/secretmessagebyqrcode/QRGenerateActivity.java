/*
 * Displays a QR code bitmap received as compressed bytes in the "QRImage" extra and lets the user
 * save or share it. onCreate decodes the bytes once into the bitmap field, which both the save and
 * share handlers then use. It also copies the text extras that the generator screens send, such as
 * "message", "profile" and "website", into string fields. Saving writes the image to the system
 * gallery and to a folder on external storage. Sharing inserts the image into the gallery and
 * offers the resulting content URI to a send chooser.
 */
package com.lorvezo.secretmessagebyqrcode;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidmads.library.qrgenearator.QRGContents;
import androidmads.library.qrgenearator.QRGSaver;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

@SuppressLint("NewApi")
public class QRGenerateActivity extends AppCompatActivity {

    ImageView QR_Image;
    /**
     * Set once in onCreate from the intent bytes, and null before that.
     */
    Bitmap bitmap = null;
    ImageView img_save, img_share;
    /**
     * Evaluated when the activity object is constructed: the primary external storage root
     * followed by "/QRCode/".
     */
    String savePath = Environment.getExternalStorageDirectory().getPath()
            + "/QRCode/";
    String textExtra, textSecondaryExtra, contactExtra, mailExtra, websiteExtra, messageExtra, businessProfileExtra,companyProfileExtra,profileExtra;
    Button scn2;
    /**
     * Static, so it is shared by all instances. It is attached as the "bytes" extra for request
     * code 102.
     */
    public static byte[] byteArray1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrgenerate);

        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(this.getResources().getColor(R.color.status));

        QR_Image = findViewById(R.id.QR_Image);
        img_save = findViewById(R.id.img_save);
        img_share = findViewById(R.id.img_share);

        ImageView btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes only this screen and returns to the one that started it, unlike the
                // generator forms, which open HomeActivity.
                finish();
            }
        });


        byte[] byteArray = getIntent().getByteArrayExtra("QRImage");
        // The whole array from offset 0 is decoded, so the "QRImage" extra must be present.
        bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        profileExtra = getIntent().getStringExtra("profile");
        textExtra = getIntent().getStringExtra("text");
        contactExtra = getIntent().getStringExtra("contact");
        mailExtra = getIntent().getStringExtra("mail");
        websiteExtra = getIntent().getStringExtra("website");
        // Looked up under the exact key "comapny_profile", so a sender must use that same
        // spelling.
        companyProfileExtra = getIntent().getStringExtra("comapny_profile");
        businessProfileExtra = getIntent().getStringExtra("business_profile");
        messageExtra = getIntent().getStringExtra("message");
        textSecondaryExtra = getIntent().getStringExtra("text123");

        QR_Image.setImageBitmap(bitmap);

        img_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The suffix is in the range 0–9999, giving names such as "QRCode-4821".
                    String rndFileName = "QRCode-" + new Random().nextInt(10000);
                    // The gallery insert runs first. Any exception from either call is caught and
                    // printed, and the user is shown no message.
                    MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), bitmap,
                            "QR Code", null);
                    // Written as JPEG even though the bytes arrived as PNG.
                    QRGSaver.save(savePath, rndFileName, bitmap, QRGContents.ImageType.IMAGE_JPEG);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                // insertImage returns the new content URI as a string, or null on failure. When it
                // is null, the chooser still opens but with no stream attached.
                String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap,
                        "title", null);
                if (path != null) {
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
                }
                startActivity(Intent.createChooser(intent, getResources().getString(R.string.app_name)));
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 102 is handled. It attaches the static array to the returned intent.
        if (requestCode == 102)
            data.putExtra("bytes", byteArray1);
    }

}
