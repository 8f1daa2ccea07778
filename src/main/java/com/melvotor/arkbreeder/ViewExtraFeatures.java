/*
 * Builds a menu of maintenance actions, each button either calling self.runner directly or
 * switching to another screen. Force save shows an IOException's message in the red error line at
 * the top. The delete screen is cached on Main, while the lost-creatures library and the saving
 * and loading screen are built anew on each press. Clearing the library replaces Main.creatures in
 * memory only, after two confirmations.
 */
package com.melvotor.arkbreeder;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.IOException;
import java.util.TreeMap;

class ViewExtraFeatures {

    private LinearLayout view;
    private final Main self;
    private TextView error;

    ViewExtraFeatures(Main main) {
        self = main;
        setup();
    }

    View getView() {
        return view;
    }

    private void setup() {
        LinearLayout backButton = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
        LinearLayout buttons = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);

        Button cancel = Statics.getButton(self, R.string.Back, view -> self.backToMainMenu(true));
        buttons.addView(cancel);
        backButton.addView(buttons);

        LinearLayout options = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
        error = Statics.getTextView(self, R.string.Blank, Color.RED, Statics.kgMatchWrap);
        options.addView(error);

        // Passes true to checkForUpdate for this forced download.
        options.addView(Statics.getButton(self, R.string.ForceDownload, view -> self.runner.checkForUpdate(true)));

        options.addView(Statics.getButton(self, R.string.ForceSaveCreatures, view ->  {
            try {
                self.runner.saveCreatures();
                Statics.toastMessage(self, "Successfully Saved Creatures", true);
            } catch (IOException e) {
                Statics.toastMessage(self, "Error Saving Creature.", true);
                error.setText(e.getMessage());
            }
        }));

        options.addView(Statics.getButton(self, R.string.ShowLostCreatures, view ->  {
            // A new ViewLibrary is built with true on every press and replaces self.viewLibrary.
            self.viewLibrary = new ViewLibrary(self, true);
            self.setContentView(self.viewLibrary.getView(), Statics.kgMatchMatch);
        }));

        options.addView(Statics.getButton(self, R.string.DeleteCreature, view -> {
            // Reuses the cached delete screen; ViewDeleteCreature sets this field to null after a
            // deletion so that its creature list is rebuilt.
            self.viewDeleteCreature = self.viewDeleteCreature != null ? self.viewDeleteCreature : new ViewDeleteCreature(self);
            self.setContentView(self.viewDeleteCreature.getView(), Statics.kgMatchMatch);
        }));

        // Asks twice before clearing the library
        options.addView(Statics.getButton(self, R.string.DeleteLibrary, view ->  {
            // Only OK in the first dialog opens the second; Cancel or dismissing either dialog
            // leaves the library unchanged.
            new AlertDialog.Builder(self)
                                    .setMessage(R.string.LibraryDelete)
                                    .setCancelable(true)
                                    .setNegativeButton("Cancel", null)
                                    .setPositiveButton("OK", (DialogInterface dialogInterface, int i) -> {
                                        new AlertDialog.Builder(self)
                                                .setMessage(R.string.LibraryDelete2)
                                                .setCancelable(true)
                                                .setNegativeButton("Cancel", null)
                                                .setPositiveButton("OK", (DialogInterface dialogInterface1, int i1) -> {
                                                    // Only the in-memory map is replaced; nothing is
                                                    // written here, so the stored library changes at the
                                                    // next save.
                                                    Main.creatures = new TreeMap<>();
                                                    Statics.simpleAlertMessage(self, "Library will be overwritten when next saved. If you made a mistake close the app now.");
                                                }).create().show();
                                    }).create().show();
            }));

        // A new ViewExternalFiles is built each time, so its error text starts blank.
        options.addView(Statics.getButton(self, R.string.SavingLoading, view -> self.setContentView(new ViewExternalFiles(self).getView(), Statics.kgMatchMatch)));

        ScrollView scrollView = Statics.getScrollView(self, Statics.kgMatchMatch);
        scrollView.addView(options);


        view = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
        view.addView(backButton);
        view.addView(scrollView);
    }

}
