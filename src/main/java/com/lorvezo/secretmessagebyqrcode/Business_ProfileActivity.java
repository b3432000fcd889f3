/*
 * Collects six business details from a form, checks them, and turns them into a QR code image that
 * is handed to QRGenerateActivity. A click on the generate button reads every field into the
 * string fields, then walks an ordered chain of checks. The chain stops at the first failing
 * field, marks it with an error and moves focus there. Only when all checks pass are the six
 * values joined with newlines, encoded at three quarters of the screen's shorter side, compressed
 * to PNG bytes and sent along with the joined text. The back arrow, the back key and the Up item
 * all return to HomeActivity with CLEAR_TOP.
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
public class Business_ProfileActivity extends AdsClass {

    EditText buss_name, buss_num, buss_email, buss_website, buss_address, buss_qualification;
    Button generate;
    /**
     * Snapshots of the form values, overwritten on each click before validation, so the checks and
     * the encoding see the same text.
     */
    String businessName, phoneNumber, email, website, address, qualification;

    String TAG = "GenerateQRCode";
    QRGEncoder qrgEncoder;
    /**
     * Holds the most recently encoded QR bitmap; it is replaced on each successful encode.
     */
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_business__profile);
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.status));
        buss_name = findViewById(R.id.edt_bpname);
        buss_num = findViewById(R.id.edt_bpnumber);
        buss_email = findViewById(R.id.edt_bpemail);
        buss_website = findViewById(R.id.edt_bpwebsite);
        buss_address = findViewById(R.id.edt_bpaddress);
        buss_qualification = findViewById(R.id.edt_qualification);
        generate = findViewById(R.id.start);

        ImageView ivBack = findViewById(R.id.btn_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                // Same navigation as onBackPressed: with CLEAR_TOP, an existing HomeActivity in
                // the task is brought forward and the activities above it, this one included, are
                // finished.
                startActivity(new Intent(Business_ProfileActivity.this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        generate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                businessName = buss_name.getText().toString();
                Log.e("tt1t", businessName);
                phoneNumber = buss_num.getText().toString();
                email = buss_email.getText().toString();
                website = buss_website.getText().toString();
                address = buss_address.getText().toString();
                qualification = buss_qualification.getText().toString();
                Log.e("edt_contactus", qualification);
                // Checks run in screen order and the first failure wins, so the user fixes one
                // field at a time; only a zero-length entry counts as empty, so text made only of
                // spaces passes here.
                if (buss_name.getText().toString().equals("")) {
                    buss_name.setError("Required");
                    buss_name.requestFocus();

                } else if (phoneNumber.length() > 0 && phoneNumber.length() < 10) {
                    buss_num.setError("Please Enter 10 digit number");
                    buss_num.requestFocus();
                } else if (phoneNumber.length() == 0) {
                    buss_num.setError("Required");
                    buss_num.requestFocus();
                } else if (buss_email.getText().toString().equals("")) {
                    buss_email.setError("Required");
                    buss_email.requestFocus();
                } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    buss_email.setError("Please Enter valid Email");
                    buss_email.requestFocus();
                } else if (buss_website.getText().toString().equals("")) {
                    buss_website.setError("Required");
                    buss_website.requestFocus();
                } else if (!Patterns.WEB_URL.matcher(website).matches()) {
                    buss_website.setError("Please enter a valid website.");
                    buss_website.requestFocus();
                } else if (buss_address.getText().toString().equals("")) {
                    buss_address.setError("Required");
                    buss_address.requestFocus();
                } else if (buss_qualification.getText().toString().equals("")) {
                    buss_qualification.setError("Required");
                    buss_qualification.requestFocus();
                } else if (businessName.length() > 0 && phoneNumber.length() > 0 && email.length() > 0 && website.length() > 0 && address.length() > 0 && qualification.length() > 0) {

                    WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    Display display = manager.getDefaultDisplay();
                    Point point = new Point();
                    display.getSize(point);
                    int width = point.x;
                    int height = point.y;
                    int smallerDimension = width < height ? width : height;
                    // Multiplies before dividing in int arithmetic: a 1080 by 1920 screen gives
                    // 1080 * 3 = 3240, then 3240 / 4 = 810 pixels per side.
                    smallerDimension = smallerDimension * 3 / 4;
                    // Fields are joined with a newline in a fixed order (name, phone, email,
                    // website, address, qualification), so the scanned code reads as one value per
                    // line.
                    String qrInputText = (businessName + "\n" + phoneNumber + "\n" + email + "\n" + website + "\n" + address + "\n" + qualification);
                    qrgEncoder = new QRGEncoder(qrInputText, null, "TEXT_TYPE", smallerDimension);
                    try {
                        // Encoding may throw WriterException, handled below; no intent is started
                        // in that case.
                        bitmap = qrgEncoder.encodeAsBitmap();
                        ByteArrayOutputStream outputstream = new ByteArrayOutputStream();
                        // The bitmap is sent as PNG bytes under the QRImage key; PNG is lossless,
                        // so the quality value 100 does not change the result.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputstream);
                        byte[] byteArray = outputstream.toByteArray();
                        Intent intent = new Intent(Business_ProfileActivity.this, QRGenerateActivity.class);
                        intent.putExtra("QRImage", byteArray);
                        // The same joined text travels with the image under the key
                        // business_profile.
                        intent.putExtra("business_profile", (businessName + "\n" + phoneNumber + "\n" + email + "\n" + website + "\n" + address + "\n" + qualification));
                        Log.e("Name", (businessName + "\n" + phoneNumber + "\n" + email + "\n" + website + "\n" + address + "\n" + qualification));
                        startActivity(intent);
                    } catch (WriterException e) {
                        // The exception is only logged and a toast is shown; the form and its
                        // values stay as entered.
                        Log.v(TAG, e.toString());
                        Toast.makeText(Business_ProfileActivity.this, "Could not generate the QR code", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Super is not called. Back starts HomeActivity with CLEAR_TOP, so this activity is finished
     * instead of staying below a new home screen.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up in the action bar reuses the back handling, then still falls through to
                // return the superclass result.
                this.onBackPressed();

                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
