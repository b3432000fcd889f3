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

        String message11 = getIntent().getStringExtra("msg1");
        byte[] bytejk = Base64.decode(message11, Base64.DEFAULT);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Bitmap bitmapImage1=BitmapFactory.decodeByteArray(bytejk,0,bytejk.length);
        bitmapImage1.compress(Bitmap.CompressFormat.PNG,100, stream);
        demoimg.setImageBitmap(BitmapFactory.decodeByteArray(bytejk,0,bytejk.length));


    }
}
