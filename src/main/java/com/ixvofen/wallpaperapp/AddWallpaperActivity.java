/*
 * Builds a form in code for uploading a wallpaper: a name field, a button that asks another app
 * for an image, and an upload button. onActivityResult keeps the Uri of the picked image. upload
 * checks both inputs and requires a signed-in user. It then encodes the image as a JPEG data URI
 * inside a JSON row, posts the row to the wallpapers collection and closes the screen when the
 * server answers.
 */
package com.ixvofen.wallpaperapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.*;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

public class AddWallpaperActivity extends AppCompatActivity {
    EditText name;
    Uri image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        name = new EditText(this);
        name.setHint(R.string.wallpaper_name);
        layout.addView(name);
        layout.addView(button(R.string.pick_image, v -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1)));
        layout.addView(button(R.string.upload, v -> upload()));
        setContentView(layout);
    }

    Button button(int text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A cancelled pick leaves any earlier image in place.
            image = data.getData();
        }
    }

    void upload() {
        if (name.getText().length() == 0 || image == null) {
            Toast.makeText(this, R.string.upload_incomplete, Toast.LENGTH_LONG).show();
        } else if (User.isUserLoggedInElseTry(this)) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Whatever format the picked image had, it is re-encoded as JPEG at quality 90 of
                // 100, so the data URI prefix below always matches.
                MediaStore.Images.Media.getBitmap(getContentResolver(), image).compress(Bitmap.CompressFormat.JPEG, 90, bytes);
                JSONObject wallpaper = new JSONObject().put("name", name.getText().toString())
                        .put("user", User.getId(this)).put("author", User.getName(this))
                        .put("avgrating", 0).put("viewed", 0).put("used", 0)
                        .put("image", "data:image/jpeg;base64," + Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
                Server.add(this, "wallpapers", wallpaper, response -> finish());
            } catch (Exception e) {
                // Any failure, from reading the image to building the JSON, is shown as a toast
                // and the screen stays open.
                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
