/*
 * Base activity whose onCreate loads a font from assets and opens the preference store, so
 * subclasses can use prefs only after calling super.onCreate. It also converts bitmaps to and from
 * Base64 text, and offers a once-per-day check that compares a date stamp stored under a key with
 * the string saveCurrentDate builds. saveDate and saveCurrentDate must keep the same format for
 * the two strings ever to match.
 */
package com.valrivio.watch.videostatus.earnmoneynew;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BaseActivity extends android.support.v7.app.AppCompatActivity {
    public PreferenceStore prefs;
    Typeface typeface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/SEGOEUI.TTF");
        prefs = new PreferenceStore(this);
    }


    /**
     * BitmapFactory returns null when the decoded bytes are not an image.
     */
    public static Bitmap decodeImage(String data) {
        byte[] b = Base64.decode(data, Base64.DEFAULT);
        Bitmap bmp = BitmapFactory.decodeByteArray(b, 0, b.length);

        return bmp;
    }

    public static String encodeImage(Bitmap photoBitmap) {
        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect.
        photoBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
        byte[] b = byteArrayBitmapStream.toByteArray();
        String encodedString = Base64.encodeToString(b, Base64.DEFAULT);
        Log.d("Image Log:", encodedString);
        return encodedString;
    }

    /**
     * Returns true if the key was already stamped today. Otherwise it stamps the key and returns
     * false, so the first call each day gives false and later calls that day give true. A key that
     * was never set reads as an empty string, which counts as not today.
     */
    public boolean checkDailyLimit(String key) {
        String stored = prefs.getString(key);
        if (stored.equals(saveCurrentDate())) {
            return true;
        } else {
            saveDate(key);
            return false;
        }
    }

    /**
     * The same test as checkDailyLimit but without stamping the key, although saveCurrentDate
     * still rewrites the "date" key.
     */
    public boolean isStoredDate(String key) {
        String stored = prefs.getString(key);
        if (stored.equals(saveCurrentDate())) {
            return true;
        } else
            return false;
    }

    private void saveDate(String key) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy / MM / dd ");
        String formattedDate = df.format(c.getTime());
        // formattedDate have current date/time
        prefs.putString2(key, "Current Date : " + formattedDate);
    }

    /**
     * Every call also overwrites the "date" preference with today's stamp.
     */
    public String saveCurrentDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy / MM / dd ");
        String formattedDate = df.format(c.getTime());
        // formattedDate have current date/time
        String dd = "Current Date : " + formattedDate;
        prefs.putString2("date", dd);
        return dd;
    }

    public String getFormattedDate() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(c.getTime());
    }
}
