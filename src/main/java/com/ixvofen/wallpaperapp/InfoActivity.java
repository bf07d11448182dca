/*
 * Shows the fixed info text from resources in a single TextView built in code, without a layout
 * file.
 */
package com.ixvofen.wallpaperapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class InfoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.info_text);
        setContentView(text);
    }
}
