/*
 * Turns a single website address into a QR code. The generate click checks the field, first for
 * emptiness and then against a URL pattern. On success it encodes the raw text into a square
 * bitmap sized from the screen and compresses it to PNG. It then starts QRGenerateActivity with
 * those bytes and the URL under "website". The back arrow calls the overridden onBackPressed, so
 * the arrow, the back key and the toolbar home item all open HomeActivity with CLEAR_TOP.
 */
package com.lorvezo.secretmessagebyqrcode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidmads.library.qrgenearator.QRGEncoder;

import com.google.zxing.WriterException;
import com.quad.himsquad.myads.AdsClass;

import java.io.ByteArrayOutputStream;

@SuppressLint("NewApi")
public class WebsiteActivity extends AdsClass{
    /**
     * The URL text is copied into websiteUrl on each click, and the encoder and bitmap keep only
     * the latest result.
     */
    EditText website;
    Button generate;
    String websiteUrl;
    String TAG = "GenerateQRCode";
    QRGEncoder qrgEncoder;
    Bitmap bitmap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_website);
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(this.getResources().getColor(R.color.status));

        website =findViewById(R.id.website);
        generate =findViewById(R.id.start);

        ImageView btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                // Goes through the overridden onBackPressed below, so it opens HomeActivity rather
                // than finishing.
                onBackPressed();
            }
        });

        generate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Not trimmed: matches() needs the whole string to fit the pattern, so leading or
                // trailing spaces make validation fail.
                websiteUrl = website.getText().toString();
                Log.e("website", websiteUrl);


                if (website.getText().toString().equals("")) {
                    website.setError("Required");
                    website.requestFocus();

                }else if (!Patterns.WEB_URL.matcher(websiteUrl).matches()){
                    website.setError("Please enter a valid website.");
                    website.requestFocus();

                }else if (websiteUrl.length() > 0) {
                    WindowManager manager = (WindowManager)getSystemService(Activity.WINDOW_SERVICE);
                    Display disp = manager.getDefaultDisplay();
                    Point point = new Point();
                    disp.getSize(point);

                    int width=point.x;
                    int height=point.y;
                    int smallerDimension=width<height ? width:height;
                    // For example, a 1440x2560 screen gives 1440*3/4 = 1080 pixels per side.
                    smallerDimension=smallerDimension*3/4;
                    // The URL is encoded exactly as typed, with no scheme added, so "example.com"
                    // stays "example.com" in the code.
                    qrgEncoder = new QRGEncoder(websiteUrl,
                            null, "TEXT_TYPE", smallerDimension);
                    try {
                        bitmap = qrgEncoder.encodeAsBitmap();

                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                        // QRGenerateActivity decodes these PNG bytes back into the displayed
                        // bitmap.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                        byte[] byte_arr = output.toByteArray();

                        Intent intent = new Intent(WebsiteActivity.this, QRGenerateActivity.class);
                        intent.putExtra("QRImage",byte_arr);
                        intent.putExtra("website", websiteUrl);
                        Log.e("Name", websiteUrl);
                        startActivity(intent);

                    } catch (WriterException e) {
                        // If encoding fails, no activity is started and a short toast is shown.
                        Log.v(TAG, e.toString());
                        Toast.makeText(WebsiteActivity.this, "Could not generate the QR code", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });
    }
    /**
     * Does not call the superclass. It starts HomeActivity with CLEAR_TOP, which clears this
     * activity if HomeActivity is already below it.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        Intent in=new Intent(WebsiteActivity.this,HomeActivity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up button reuses the same back behaviour, and the superclass result is still
        // returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
