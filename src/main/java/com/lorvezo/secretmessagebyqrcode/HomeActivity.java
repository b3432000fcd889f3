/*
 * Launcher screen: each of five buttons starts its own form screen. It also paints the status bar
 * in the app's status colour and keeps no state between clicks.
 */
package com.lorvezo.secretmessagebyqrcode;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.quad.himsquad.myads.AdsClass;

/**
 * The launcher screen: one button for each of the five forms, each opening its screen.
 */
@SuppressLint("NewApi")
public class HomeActivity extends AdsClass {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home);
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();
        // This flag makes the window draw the system-bar background itself, which
        // setStatusBarColor needs before its colour shows.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(this.getResources().getColor(R.color.status));

        open(R.id.btn_message, MessageActivity.class);
        open(R.id.btn_profile, ProfileActivity.class);
        open(R.id.btn_website, WebsiteActivity.class);
        open(R.id.btn_business_profile, Business_ProfileActivity.class);
        open(R.id.btn_company_profile, Company_ProfileActivity.class);
    }

    /**
     * form is final so the anonymous listener can capture it. Each click builds a new explicit
     * intent with no extras. An id missing from the layout makes findViewById return null, and
     * this throws while onCreate runs.
     */
    private void open(int buttonId, final Class<?> form) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, form));
            }
        });
    }
}
