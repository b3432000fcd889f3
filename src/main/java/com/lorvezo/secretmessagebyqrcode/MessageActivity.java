/*
 * Collects a phone number and a recipient name, validates them, and turns them into a QR code
 * image that is handed to QRGenerateActivity for display. A click on the generate button reads
 * both fields and checks them in a fixed order, so only the first failing field gets an error and
 * focus. The two values are then joined as "number\nname" and encoded into a square bitmap sized
 * from the screen. That bitmap travels as PNG bytes in an intent extra, together with the joined
 * text under the key "message". The back arrow, the back key and the toolbar home item all open
 * HomeActivity rather than simply finishing.
 */
package com.lorvezo.secretmessagebyqrcode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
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

public class MessageActivity extends AdsClass {
    /**
     * Bound in onCreate and read only when the generate button is clicked.
     */
    EditText msg_name, msg_num;
    Button generate;
    /**
     * Hold the values from the most recent click and are overwritten on every click.
     */
    String recipientName;
    String phoneNumber;
    String TAG = "GenerateQRCode";
    /**
     * Recreated on each successful click, so the encoder and bitmap only ever hold the latest
     * code.
     */
    QRGEncoder qrgEncoder;
    Bitmap bitmap;
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message);
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();
        // setStatusBarColor only takes effect while the window draws the system bar backgrounds,
        // so this flag must be added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(this.getResources().getColor(R.color.status));

        msg_num =findViewById(R.id.msg_num);
        msg_name =findViewById(R.id.msg_name);
        generate =findViewById(R.id.start);

        ImageView btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                Intent i=new Intent(MessageActivity.this,HomeActivity.class);
                // With CLEAR_TOP, if HomeActivity is already in the task, the activities above it,
                // this one included, are cleared instead of a new copy being stacked on top.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });

        generate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                phoneNumber = msg_num.getText().toString();
                recipientName = msg_name.getText().toString();

                // Checks stop at the first failure: 1–9 characters gives the 10-digit error, 0
                // characters gives Required, and then an empty name is caught. Only a lower bound
                // is tested, so "12345" fails while "123456789012" passes, and the characters are
                // not checked for digits.
                if (phoneNumber.length() > 0 && phoneNumber.length() < 10){
                    msg_num.setError("Please Enter 10 digit number");
                    msg_num.requestFocus();

                } else if (phoneNumber.length() == 0){
                    msg_num.setError("Required");
                    msg_num.requestFocus();

                } else if (msg_name.getText().toString().equals("")) {
                    msg_name.setError("Required");
                    msg_name.requestFocus();

                }else if (phoneNumber.length() > 0 && recipientName.length() > 0) {
                    WindowManager manager = (WindowManager)getSystemService(Activity.WINDOW_SERVICE);
                    Display disp = manager.getDefaultDisplay();
                    Point point = new Point();
                    disp.getSize(point);

                    int width=point.x;
                    int height=point.y;
                    // The QR side is three quarters of the shorter screen side. On a 1080x1920
                    // screen this gives 1080*3/4 = 810 pixels, using integer math that multiplies
                    // before it divides.
                    int smallerDimension=width<height ? width:height;
                    smallerDimension=smallerDimension*3/4;

                    // The payload is the number and the name on separate lines, for example
                    // "5551234567\nAnn". The identical string is sent below as the "message"
                    // extra.
                    qrgEncoder = new QRGEncoder(phoneNumber + "\n" +recipientName,
                            null, "TEXT_TYPE", smallerDimension);
                    try {
                        bitmap = qrgEncoder.encodeAsBitmap();

                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality argument of 100 has no effect.
                        // QRGenerateActivity decodes these bytes back with BitmapFactory.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                        byte[] byte_arr = output.toByteArray();

                        Intent intent = new Intent(MessageActivity.this, QRGenerateActivity.class);
                        intent.putExtra("QRImage",byte_arr);
                        intent.putExtra("message", phoneNumber + "\n" + recipientName);

                        Log.e("Name", phoneNumber + "\n" + recipientName);
                        startActivity(intent);

                    } catch (WriterException e) {

                        // If encoding fails, no activity is started and the user stays on this
                        // form with a short toast.
                        Log.v(TAG, e.toString());
                        Toast.makeText(MessageActivity.this, "Could not generate the QR code", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });
    }

    /**
     * Replaces the default back handling with a CLEAR_TOP start of HomeActivity. The superclass
     * method is not called.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        Intent intent=new Intent(MessageActivity.this,HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up button takes the same route as the back key, and the superclass result is
        // still returned for every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
