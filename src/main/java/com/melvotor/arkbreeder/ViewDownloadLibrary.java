/*
 * Builds a form for fetching a library by name. Download requires a non-empty name, passes the
 * account, the name and the overwrite choice to self.runner.downloadLibrary, and then shows a
 * fresh ViewRewardsPoints screen, which Cancel also leads to. A second button resumes a combine by
 * showing the ViewLibraryCombining instance kept on Main.
 */
package com.melvotor.arkbreeder;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

class ViewDownloadLibrary {

    private LinearLayout view;
    private final Main self;
    private EditText libraryName;
    private CheckBox overWrite;

    ViewDownloadLibrary(Main main) {
        self = main;
        setup();
    }

    View getView() {
        return view;
    }

    private void setup() {
        LinearLayout backButton = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
        LinearLayout buttons = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);

        Button cancel = Statics.getButton(self, R.string.Cancel, view -> self.setContentView(new ViewRewardsPoints(self).getView(), Statics.kgMatchMatch));
        buttons.addView(cancel);
        backButton.addView(buttons);
        LinearLayout settings = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
        LinearLayout title = Statics.getTitle(self, R.string.Options);

        LinearLayout line = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
        line.addView(Statics.getTextView(self, R.string.LibraryName, Color.BLACK, Statics.kgWrapWrap));
        libraryName = Statics.getEditText(self, "", Color.BLUE, Statics.kgMatchWrap);
        line.addView(libraryName);
        title.addView(line);

        // Unchecked by default; its state is read only at the moment Download is pressed.
        overWrite = Statics.getCheckBox(self, R.string.OverWrite, Color.BLUE, Statics.kgMatchWrap, false);

        title.addView(overWrite);

        settings.addView(title);

        Button download = Statics.getButton(self, R.string.Download, view -> {
            String name = libraryName.getText().toString();
            // An empty name only shows a toast and keeps the form open; a name of spaces alone
            // passes, since the text is not trimmed.
            if(name.length() == 0) {
                Statics.toastMessage(self, R.string.LibraryNameRequired, true);
            } else {
                self.runner.downloadLibrary(self.getAccount(), name, overWrite.isChecked());
                self.setContentView(new ViewRewardsPoints(self).getView(), Statics.kgMatchMatch);
            }
        });
        settings.addView(download);

        Button contCombining = Statics.getButton(self, R.string.ContinueCombiningLibraries, view -> {
            if(self.viewLibraryCombining != null) {
                self.setContentView(self.viewLibraryCombining.getView(), Statics.kgMatchMatch);
            }
        });
        // The enabled state is fixed when the screen is built, so the handler checks the field for
        // null again before using it.
        contCombining.setEnabled(self.viewLibraryCombining != null);
        settings.addView(contCombining);

        TextView textView = Statics.getTextView(self, R.string.LibraryUploadDownloadNote, Color.BLACK, Statics.kgWrapWrap);
        settings.addView(textView);

        ScrollView scrollView = Statics.getScrollView(self, Statics.kgMatchMatch);
        scrollView.addView(settings);

        view = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
        view.addView(backButton);
        view.addView(scrollView);
    }

}
