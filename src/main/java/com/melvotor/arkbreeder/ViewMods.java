/*
 * Edits the mod id list held in Main.mods: the field starts with the current value, Save copies
 * the text back into Main.mods, persists it through the runner and returns to the main menu, and
 * Cancel returns without copying anything. A further button points the user to where mods can be
 * created.
 */
package com.melvotor.arkbreeder;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

class ViewMods {
    private final Main self;
    private LinearLayout view;
    private EditText modIds;

    ViewMods(Main self) {
        this.self = self;
        setup();
    }

    View getView() {
        return view;
    }

    private void setup() {
        LinearLayout form = Statics.getLinearLayout(self, LinearLayout.VERTICAL);

        LinearLayout menu = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
        // Any failure while copying or saving is reported and still returns to the main menu, so
        // the screen never stays open after Save.
        menu.addView(Statics.getButton(self, R.string.Save, view -> {
            try {
                setMods();
                self.runner.saveMods();
                self.backToMainMenu(false);
            } catch (Exception e) {
                e.printStackTrace();
                self.runner.sendErrorReport(e);
                self.backToMainMenu(false);
            }
        }));
        menu.addView(Statics.getButton(self,R.string.Cancel, view -> self.backToMainMenu(false)));
        form.addView(menu);

        LinearLayout modsInfo = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
        LinearLayout arkBreederMods = Statics.getTitle(self, R.string.ModSettings);

        modIds = Statics.getEditText(self, Main.mods.getModIds(), Color.BLUE, Statics.kgMatchWrap);
        LinearLayout modIdsLayout = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
        modIdsLayout.addView(Statics.getTextView(self, R.string.ModIds, Color.BLACK, Statics.kgWrapWrap));
        modIdsLayout.addView(modIds);
        arkBreederMods.addView(modIdsLayout);
        arkBreederMods.addView(Statics.getTextView(self, R.string.ModIdsNotes, Color.BLACK, Statics.kgWrapWrap));
        modsInfo.addView(arkBreederMods);

        modsInfo.addView(Statics.getButton(self, R.string.ModCreate, view -> {
            // On TV builds the address is shown in an alert instead of being opened with a view
            // intent.
            if (Main.tv) {
                Statics.simpleAlertMessage(self, "https://www.studio.example/breeder");
            } else {
                self.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://www.studio.example/breeder")));
            }
        }));

        ScrollView modsInfoHolder = Statics.getScrollView(self, Statics.kgMatchMatch);
        modsInfoHolder.addView(modsInfo);

        view = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
        view.addView(form);
        view.addView(modsInfoHolder);
    }

    /**
     * Main.mods changes only here, when Save is pressed, so edits are dropped by Cancel.
     */
    private void setMods() {
        Main.mods.setModIds(modIds.getText().toString());
    }
}
