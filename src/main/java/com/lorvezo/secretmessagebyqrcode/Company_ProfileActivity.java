/*
 * Collects six company details from a form, validates them in order and, once all pass, encodes
 * them as a QR image for QRGenerateActivity. Each click on the generate button copies the fields
 * into the string fields. The first failing check then sets an error on its field and moves focus
 * there, ending the click. On success the values are joined with newlines, encoded at three
 * quarters of the screen's shorter side, turned into PNG bytes and sent with the joined text under
 * the key comapny_profile. The back arrow, back key and Up item each return to HomeActivity with
 * CLEAR_TOP.
 */
package com.lorvezo.secretmessagebyqrcode;

import android.annotation.SuppressLint;
import android.content.Context;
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
public class Company_ProfileActivity extends AdsClass {

    EditText edt_cpname, edt_vision, edt_location, edt_website, edt_email, edt_contactus;
    Button generate;
    /**
     * Refreshed from the edit texts at the start of every click, so the checks and the encoded
     * text use one snapshot.
     */
    String companyName, vision, location, website, email, contactNumber;

    String TAG = "GenerateQRCode";
    QRGEncoder qrgEncoder;
    /**
     * Last encoded QR bitmap, replaced on each successful encode.
     */
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_company__profile);
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.status));
        edt_cpname = findViewById(R.id.edt_cpname);
        edt_vision = findViewById(R.id.edt_vision);
        edt_location = findViewById(R.id.edt_location);
        edt_website = findViewById(R.id.edt_website);
        edt_email = findViewById(R.id.edt_email);
        edt_contactus = findViewById(R.id.edt_contactus);
        generate = findViewById(R.id.start);

        ImageView ivBack = findViewById(R.id.btn_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                // Mirrors onBackPressed: CLEAR_TOP brings an existing HomeActivity forward and
                // finishes the activities above it.
                startActivity(new Intent(Company_ProfileActivity.this,HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        generate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                companyName = edt_cpname.getText().toString();
                Log.e("tt1t", companyName);
                vision = edt_vision.getText().toString();
                location = edt_location.getText().toString();
                website = edt_website.getText().toString();
                email = edt_email.getText().toString();
                contactNumber = edt_contactus.getText().toString();
                Log.e("edt_contactus", contactNumber);
                // Checks run top to bottom and stop at the first failure; here the order is name,
                // vision, location, website, email, then contact number, so the number is checked
                // last.
                if (edt_cpname.getText().toString().equals("")) {
                    edt_cpname.setError("Required");
                    edt_cpname.requestFocus();

                } else if (edt_vision.getText().toString().equals("")) {
                    edt_vision.setError("Required");
                    edt_vision.requestFocus();

                } else if (edt_location.getText().toString().equals("")) {
                    edt_location.setError("Required");
                    edt_location.requestFocus();

                } else if (edt_website.getText().toString().equals("")) {
                    edt_website.setError("Required");
                    edt_website.requestFocus();

                } else if (!Patterns.WEB_URL.matcher(website).matches()) {
                    edt_website.setError("Please enter a valid website.");
                    edt_website.requestFocus();

                } else if (edt_email.getText().toString().equals("")) {
                    edt_email.setError("Required");
                    edt_email.requestFocus();

                } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    edt_email.setError("Please Enter valid Email");
                    edt_email.requestFocus();

                } else if (contactNumber.length() > 0 && contactNumber.length() < 10){
                    edt_contactus.setError("Please Enter 10 digit number");
                    edt_contactus.requestFocus();
                }else if (contactNumber.length() == 0){
                    edt_contactus.setError("Required");
                    edt_contactus.requestFocus();
                } else if (companyName.length() > 0 && vision.length() > 0 && location.length() > 0
                        && website.length() > 0 && email.length() > 0 && contactNumber.length() > 0) {

                    WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    Display display = manager.getDefaultDisplay();
                    Point point = new Point();
                    display.getSize(point);
                    int width = point.x;
                    int height = point.y;
                    int smallerDimension = width < height ? width : height;
                    // Integer math, multiply first: a 720 by 1280 screen gives 720 * 3 = 2160,
                    // then 2160 / 4 = 540 pixels for the code's side.
                    smallerDimension = smallerDimension * 3 / 4;
                    // Values are joined in form order with newlines: name, vision, location,
                    // website, email, contact number, giving one value per scanned line.
                    String qrInputText = (companyName + "\n" + vision + "\n" + location + "\n" + website + "\n" + email + "\n" + contactNumber);
                    qrgEncoder = new QRGEncoder(qrInputText, null, "TEXT_TYPE", smallerDimension);
                    try {
                        bitmap = qrgEncoder.encodeAsBitmap();
                        ByteArrayOutputStream outputstream = new ByteArrayOutputStream();
                        // The image leaves as PNG bytes under the QRImage key; PNG is lossless, so
                        // quality 100 does not change the result.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputstream);
                        byte[] byteArray = outputstream.toByteArray();
                        Intent intent = new Intent(Company_ProfileActivity.this, QRGenerateActivity.class);
                        intent.putExtra("QRImage", byteArray);
                        // The same joined text goes along under the key comapny_profile, spelled
                        // as here, which differs from the business screen's business_profile key.
                        intent.putExtra("comapny_profile", (companyName + "\n" + vision + "\n" + location + "\n" + website + "\n" + email + "\n" + contactNumber));
                        Log.e("Name", (companyName + "\n" + vision + "\n" + location + "\n" + website + "\n" + email + "\n" + contactNumber));
                        startActivity(intent);
                    } catch (WriterException e) {
                        // A failure is logged and shown in a short message; the screen stays.
                        Log.v(TAG, e.toString());
                        Toast.makeText(Company_ProfileActivity.this, "Could not generate the QR code", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Super is skipped. Back starts HomeActivity with CLEAR_TOP, so this one leaves the stack.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this,HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up from the action bar follows the back path, and the method still returns the
                // superclass result afterward.
                this.onBackPressed();

                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
