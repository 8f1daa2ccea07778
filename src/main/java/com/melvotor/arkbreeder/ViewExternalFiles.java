/*
 * Offers external-storage actions: saving and loading creatures, saving and loading creature
 * stats, and opening the library-combining screen. A successful load from external is followed by
 * saveCreatures, so the loaded data is stored internally as well, and a save failure shows its
 * message in the red error text at the top. Three buttons, for duplicates and for settings export
 * and import, get empty handlers and stay disabled.
 */
package com.melvotor.arkbreeder;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;

class ViewExternalFiles {

    private LinearLayout view;
    private final Main self;
    private TextView error;
    
    ViewExternalFiles(Main main) {
        self = main;
        setup();
    }

    View getView() {
        return view;
    }

    private void setup() {
        LinearLayout backButton = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
        LinearLayout buttons = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);


        Button cancel = Statics.getButton(self, R.string.Cancel, view -> self.backToMainMenu(true));
        buttons.addView(cancel);
        backButton.addView(buttons);
        // Starts blank; filled with the exception message when the save after a load fails and
        // cleared again on the next successful save.
        error = Statics.getTextView(self, R.string.Blank, Color.RED, Statics.kgMatchWrap);

        Button fixDupes = Statics.getButton(self, R.string.FindDuplicates, view -> {});
        fixDupes.setEnabled(false);

        Button exportSettings = Statics.getButton(self, R.string.ExportSettings, view -> {});
        
        exportSettings.setEnabled(false);
        
        Button importSettings = Statics.getButton(self, R.string.ImportSettings, view -> {});

        importSettings.setEnabled(false);

        LinearLayout options = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
        options.addView(error);
        options.addView(Statics.getTextView(self, R.string.ExternalSaveLoadNote, Color.RED, Statics.kgMatchWrap));
        options.addView(Statics.getButton(self, R.string.SaveCreaturesToExternalStorage, view -> self.runner.saveCreaturesToExternal()));

        options.addView(Statics.getButton(self, R.string.LoadCreaturesFromExternalStorage, view -> {
            // Saving happens only when the load returns true; on false nothing is saved or shown
            // here.
            if(self.runner.loadCreaturesFromExternal()) {
                try {
                    self.runner.saveCreatures();
                    Statics.toastMessage(self, "Successfully Saved Creatures", true);
                    error.setText(R.string.Blank);
                } catch(IOException e) {
                    Statics.toastMessage(self, "Error Saving Creature. Error At Top Of Page.", true);
                    error.setText(e.getMessage());
                }
            }
        }));

        options.addView(fixDupes);
        options.addView(Statics.getButton(self,R.string.CombineLibraries, view -> {
            // An existing combining screen is reused so an unfinished combine keeps its state;
            // only when none exists is a new one built from retrieveOtherLibrary, and it is stored
            // on Main, where ViewDownloadLibrary's continue button finds it.
            self.viewLibraryCombining = self.viewLibraryCombining != null ? self.viewLibraryCombining: new ViewLibraryCombining(self, false, self.runner.retrieveOtherLibrary());
            self.setContentView(self.viewLibraryCombining.getView(), Statics.kgMatchMatch);
        }));
        options.addView(exportSettings);
        options.addView(importSettings);
        options.addView(Statics.getButton(self, R.string.LoadCreatureStatsFromExternal, view -> {
            // The toast appears only on a true result.
            if(self.runner.loadCreatureStatsFromExternal()) {
                Statics.toastMessage(self, "Creature Stats External Loaded Finished", true);
            }
        }));

        options.addView(Statics.getButton(self, R.string.SaveCreatureStatsToExternalStorage, view -> self.runner.saveCreatureStatsToExternal()));


        ScrollView scrollView = Statics.getScrollView(self, Statics.kgMatchMatch);
        scrollView.addView(options);

        view = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
        view.addView(backButton);
        view.addView(scrollView);
    }

}
