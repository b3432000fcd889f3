/*
 * Builds a QR code from a five-field profile: name, phone number, email, website and address. A
 * click on generate copies every field, then validates them in a fixed order, stopping at the
 * first problem and putting the error and focus on that field. Once all checks pass, the values
 * are joined with newlines and encoded into a square bitmap sized from the screen. The bitmap is
 * compressed to PNG bytes and sent, together with the joined text under the key "profile", to
 * QRGenerateActivity. The back arrow, the back key and the toolbar home item all open HomeActivity
 * with CLEAR_TOP.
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
public class ProfileActivity extends AdsClass{
    /**
     * Form fields bound in onCreate; their text is copied into the profile strings on each click.
     */
    EditText name, number,address,email,website;
    Button generate;
    /**
     * Snapshots from the last click. Only the email is trimmed, so the other values keep any
     * leading or trailing spaces in the encoded text.
     */
    String profileNumber;
    String profileWebsite;
    String TAG = "GenerateQRCode";
    String profileName;
    String profileEmail;
    String profileAddress;
    QRGEncoder qrgEncoder;
    Bitmap bitmap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_profile);
        super.onCreate(savedInstanceState);


        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(this.getResources().getColor(R.color.status));

        name =findViewById(R.id.edt_name);
        number =findViewById(R.id.edt_number);
        email =findViewById(R.id.edt_email);
        website =findViewById(R.id.edt_website);
        address =findViewById(R.id.edt_address);
        generate =findViewById(R.id.start);

        ImageView btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {

                Intent i=new Intent(ProfileActivity.this,HomeActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });

        generate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                profileName = name.getText().toString();
                Log.e("tt1t", profileName);
                profileNumber = number.getText().toString();
                // Trimmed so the email pattern check sees no surrounding whitespace. The trimmed
                // value is also the one that gets encoded.
                profileEmail = email.getText().toString().trim();
                profileWebsite = website.getText().toString();
                profileAddress = address.getText().toString();

                // The order of checks is: name empty, number of 1–9 characters, number empty,
                // email empty, email pattern, website empty, website pattern, address empty. Each
                // click shows only the first failure.
                if (name.getText().toString().equals("")) {
                    name.setError("Required");
                    name.requestFocus();

                } else if (profileNumber.length() > 0&& profileNumber.length() < 10){
                    number.setError("Please Enter 10 digit number");
                    number.requestFocus();

                } else if (profileNumber.length() == 0){
                    number.setError("Required");
                    number.requestFocus();

                }else if (email.getText().toString().equals("")) {
                    email.setError("Required");
                    email.requestFocus();

                }else if (!Patterns.EMAIL_ADDRESS.matcher(profileEmail).matches()){
                    email.setError("Please Enter valid Email");
                    email.requestFocus();

                }else if (website.getText().toString().equals("")) {
                    website.setError("Required");
                    website.requestFocus();

                }else if (!Patterns.WEB_URL.matcher(profileWebsite).matches()){
                    website.setError("Please enter a valid website.");
                    website.requestFocus();

                }else if (address.getText().toString().equals("")) {
                    address.setError("Required");
                    address.requestFocus();

                }else if (profileName.length() > 0 && profileNumber.length() > 0 && profileEmail.length() > 0 && profileWebsite.length() > 0 && profileAddress.length() > 0) {
                    WindowManager manager = (WindowManager)getSystemService(Activity.WINDOW_SERVICE);
                    Display disp = manager.getDefaultDisplay();
                    Point point = new Point();
                    disp.getSize(point);

                    int width=point.x;
                    int height=point.y;
                    int smallerDimension=width<height ? width:height;
                    // For example, a 720x1280 screen gives 720*3/4 = 540 pixels per side.
                    smallerDimension=smallerDimension*3/4;
                    // The payload holds name, number, email, website and address, one per line. An
                    // address that itself contains newlines adds further lines.
                    qrgEncoder = new QRGEncoder(profileName + "\n" +profileNumber + "\n" +profileEmail + "\n" +profileWebsite + "\n" +profileAddress,
                            null, "TEXT_TYPE", smallerDimension);
                    try {
                        bitmap = qrgEncoder.encodeAsBitmap();

                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                        // QRGenerateActivity decodes these PNG bytes back into a bitmap.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                        byte[] byte_arr = output.toByteArray();

                        Intent intent = new Intent(ProfileActivity.this, QRGenerateActivity.class);
                        intent.putExtra("QRImage",byte_arr);
                        // The same joined string is sent, so the receiving screen gets the text
                        // alongside the image.
                        intent.putExtra("profile",profileName + "\n" + profileNumber + "\n" + profileEmail + "\n" + profileWebsite + "\n" + profileAddress);
                        Log.e("Name", profileName + "\n" + profileNumber + "\n" + profileEmail + "\n" + profileWebsite + "\n" + profileAddress);
                        startActivity(intent);

                    } catch (WriterException e) {
                        // If encoding fails, no activity is started and the user stays on this
                        // form with a toast.
                        Log.v(TAG, e.toString());
                        Toast.makeText(ProfileActivity.this, "Could not generate the QR code", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });
    }

    /**
     * Does not call the superclass. CLEAR_TOP removes this activity when HomeActivity is already
     * below it in the task.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        Intent intent=new Intent(ProfileActivity.this,HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up button reuses the back behaviour above.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
