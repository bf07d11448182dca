package com.ixvofen.wallpaperapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Uploads a wallpaper: a name and an image picked on the device, posted to the server as the
 * signed-in user's. The image travels as a data URI.
 */
public class AddWallpaperActivity extends AppCompatActivity {
    static final int PICK_IMAGE = 1;
    EditText name;
    Uri image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_wallpaper);
        name = findViewById(R.id.name);
        findViewById(R.id.pick_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
            }
        });
        findViewById(R.id.upload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            image = data.getData();
        }
    }

    void upload() {
        if (name.getText().length() == 0 || image == null) {
            Toast.makeText(this, R.string.upload_incomplete, Toast.LENGTH_LONG).show();
            return;
        }
        if (!User.isUserLoggedInElseTry(this)) {
            return;
        }
        JSONObject wallpaper = new JSONObject();
        try {
            wallpaper.put("name", name.getText().toString()).put("user", User.getId(this))
                    .put("author", User.getName(this)).put("avgrating", 0).put("viewed", 0).put("used", 0)
                    .put("image", "data:image/jpeg;base64," + Base64.encodeToString(read(image), Base64.NO_WRAP));
        } catch (JSONException | IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        Server.add(this, "wallpapers", wallpaper, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Toast.makeText(AddWallpaperActivity.this, R.string.uploaded, Toast.LENGTH_LONG).show();
                finish();
            }
        }, null);
    }

    byte[] read(Uri uri) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }
}
