/*
 * Sets the static Main.tv flag and shows a layout holding a single Quit button. Over it, it opens
 * a notice that cannot be cancelled, whose OK button starts Main and finishes this activity.
 */
package com.melvotor.arkbreeder;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class MainTv extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before Main is started; being static, the flag stays true for Main for the rest of
        // the process.
        Main.tv = true;
        LinearLayout linearLayout = Statics.getLinearLayout(this, LinearLayout.VERTICAL, Statics.kgMatchMatch);

        linearLayout.addView(Statics.getButton(this, R.string.Quit, view -> finish()));

        setContentView(linearLayout, Statics.kgMatchMatch);

        MainTv tv = this;

        // Since the notice is not cancelable, OK is the only way on to Main.
        new AlertDialog.Builder(this)
            .setMessage("TV Support is new, you may run into issues, if you do please provide feedback so that it may be fixed in a timely matter.\n\nThank you for your time and patience.")
            .setCancelable(false)
            .setPositiveButton("OK", (dialog, which) -> {
                startActivity(new Intent(tv, Main.class));
                tv.finish();
            })
            .create()
            .show();
    }
}
