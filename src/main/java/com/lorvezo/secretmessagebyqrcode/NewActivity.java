/*
 * Shows an image that arrives as a Base64 string in the "msg1" extra. The string is decoded to
 * bytes, turned into a bitmap and set on the single ImageView.
 */
package com.lorvezo.secretmessagebyqrcode;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;

public class NewActivity extends AppCompatActivity {
    ImageView demoimg;


    @SuppressLint("WrongThread")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new);

        demoimg = findViewById(R.id.demoimg);

        String base64Image = getIntent().getStringExtra("msg1");
        byte[] imageBytes = Base64.decode(base64Image, Base64.DEFAULT);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // decodeByteArray returns null when the decoded bytes are not in a supported image format.
        Bitmap bitmapImage=BitmapFactory.decodeByteArray(imageBytes,0,imageBytes.length);
        bitmapImage.compress(Bitmap.CompressFormat.PNG,100, stream);
        // The bitmap shown here is decoded a second time from the same bytes, not taken from
        // bitmapImage.
        demoimg.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes,0,imageBytes.length));


    }
}
