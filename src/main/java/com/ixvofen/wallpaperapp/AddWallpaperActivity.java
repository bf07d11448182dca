package com.ixvofen.wallpaperapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class AddWallpaperActivity extends AppCompatActivity {
    EditText name;
    Uri image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_wallpaper);
        name = findViewById(R.id.name);
        findViewById(R.id.pick_image).setOnClickListener(
                v -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1));
        findViewById(R.id.upload).setOnClickListener(v -> upload());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            image = data.getData();
        }
    }

    void upload() {
        if (name.getText().length() == 0 || image == null) {
            Toast.makeText(this, R.string.upload_incomplete, Toast.LENGTH_LONG).show();
        } else if (User.isUserLoggedInElseTry(this)) {
            try {
                InputStream in = getContentResolver().openInputStream(image);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
                JSONObject wallpaper = new JSONObject().put("name", name.getText().toString())
                        .put("user", User.getId(this)).put("author", User.getName(this))
                        .put("avgrating", 0).put("viewed", 0).put("used", 0)
                        .put("image", "data:image/jpeg;base64," + Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
                Server.add(this, "wallpapers", wallpaper, response -> {
                    Toast.makeText(this, R.string.uploaded, Toast.LENGTH_LONG).show();
                    finish();
                });
            } catch (Exception e) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
