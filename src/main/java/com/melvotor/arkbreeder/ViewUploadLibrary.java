/*
 * Builds an Android screen for uploading the current creature list as a named library with a
 * password. A Cancel bar sits above a scrolling form. Upload reads both fields at click time,
 * passes the account, name, password and Main.creatures to the parent's runner, then returns to
 * the rewards-points screen as Cancel does.
 */
package com.melvotor.arkbreeder;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

class ViewUploadLibrary {
    /**
     * Parent activity; every widget is created with it, and navigation replaces its content view.
     */
    private final Main self;
    /**
     * Kept as fields so the Upload handler can read the entered text when clicked.
     */
    private EditText libraryName;
    private EditText libraryPassword;
    /**
     * Root returned by getView; set by setup, which the constructor calls, so it is filled once
     * construction finishes.
     */
    private LinearLayout view;

    ViewUploadLibrary(Main parent) {
        self = parent;
        setup();
    }

    View getView() {
        return view;
    }

    private void setup() {
        LinearLayout outer = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
        LinearLayout buttons = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
        buttons.addView(Statics.getButton(self, R.string.Cancel, v ->
                self.setContentView(new ViewRewardsPoints(self).getView(), Statics.kgMatchMatch)));
        outer.addView(buttons);
        LinearLayout uploadScreen = Statics.getLinearLayout(self, LinearLayout.VERTICAL);

        LinearLayout options = Statics.getTitle(self, R.string.Options);
        LinearLayout insideLayout = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
        insideLayout.addView(Statics.getTextView(self, R.string.LibraryName, Color.BLACK, Statics.kgWrapWrap));
        insideLayout.addView(libraryName = Statics.getEditText(self, "", Color.BLUE, Statics.kgMatchWrap));
        options.addView(insideLayout);
        insideLayout = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
        insideLayout.addView(Statics.getTextView(self, R.string.LibraryPassword, Color.BLACK, Statics.kgWrapWrap));
        insideLayout.addView(libraryPassword = Statics.getEditText(self, "", Color.BLUE, Statics.kgMatchWrap));
        options.addView(insideLayout);
        uploadScreen.addView(options);
        uploadScreen.addView(Statics.getButton(self, R.string.Upload, v -> {
            String upLibraryName = libraryName.getText().toString();
            // An empty name shows a toast and keeps this screen open; the password is not checked
            // and may be empty.
            if (upLibraryName.length() == 0)
                Statics.toastMessage(self, R.string.LibraryNameRequired, true);
            else {
                self.runner.uploadLibrary(self.getAccount(), upLibraryName, libraryPassword.getText().toString(), Main.creatures);
                self.setContentView(new ViewRewardsPoints(self).getView(), Statics.kgMatchMatch);
            }
        }));
        uploadScreen.addView(Statics.getTextView(self, R.string.LibraryUploadDownloadNote, Color.BLACK, Statics.kgWrapWrap));
        ScrollView scrollView = Statics.getScrollView(self, Statics.kgMatchMatch);
        scrollView.addView(uploadScreen);
        // Only the scroll view holds the form, so the Cancel bar stays fixed above it.
        view = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
        view.addView(outer);
        view.addView(scrollView);
    }
}
