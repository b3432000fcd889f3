package com.quad.himsquad.myads;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for an ad library's base activity, which no registry serves: ad services are not rebuilt
 * here. It is a plain AppCompatActivity and shows no ads.
 */
public class AdsClass extends AppCompatActivity {
}
