/*
 * Shows a confirmation screen for removing one creature from Main.creatures. The spinner lists the
 * Statics.getAllCreatureList entries as they were at construction, and Delete acts only when the
 * chosen entry contains a ':' and the Are You Sure box is checked. On deletion it clears parent
 * links that point at the removed creature, saves, and drops the cached self.viewDeleteCreature so
 * the next visit rebuilds the list.
 */
package com.melvotor.arkbreeder;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

class ViewDeleteCreature {

    private LinearLayout view;
    private final Main self;
    private Spinner creature;
    private CheckBox areYouSure;

    ViewDeleteCreature(Main main) {
        self = main;
        setup();
    }

    View getView() {
        return view;
    }

    private void setup() {
        LinearLayout backButton = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
        LinearLayout buttons = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);

        Button delete = Statics.getButton(self, R.string.Delete, view ->  {
            try {
                // -1 means no usable selection: it stays -1 when nothing is selected, and
                // lastIndexOf also returns -1 when the text has no ':'.
                int selectedIdMark = -1;
                if(creature.getSelectedItem() != null) {
                    selectedIdMark = creature.getSelectedItem().toString().lastIndexOf(":");
                }
                if(selectedIdMark < 0) {
                    Statics.toastMessage(self, "Invalid Creature", false);
                } else if(!areYouSure.isChecked()) {
                    Statics.toastMessage(self, "Must Check Are You Sure", false);
                }else {
                    // The creature id follows the last ':' of the selected entry
                    long selectedId = Long.parseLong("0" + creature.getSelectedItem().toString().substring(selectedIdMark + 1));

                    // Before the removal, each first-generation descendant has whichever parent
                    // link equals the deleted id reset to 0, so no child keeps pointing at a
                    // creature that is gone.
                    for (long id : Statics.getFirstGenerationDescendantsOf(selectedId)) {
                        if (Main.creatures.get(id).getFatherId() == selectedId) {
                            Main.creatures.get(id).setFatherId(0);
                        }
                        if (Main.creatures.get(id).getMotherId() == selectedId) {
                            Main.creatures.get(id).setMotherId(0);
                        }
                    }
                    Main.creatures.remove(selectedId);

                    self.runner.saveCreatures();
                    // Clearing the cache makes ViewExtraFeatures build a new ViewDeleteCreature
                    // next time, so the spinner no longer lists the deleted creature.
                    self.viewDeleteCreature = null;

                    Statics.toastMessage(self, "Creature Deleted", false);
                    self.backToMainMenu(false);
                }
            } catch(Exception e) {
                e.printStackTrace();
                self.runner.sendErrorReport(e);
                self.backToMainMenu(false);
            }
        });
        buttons.addView(delete);
        Button cancel = Statics.getButton(self, R.string.Cancel, view -> self.backToMainMenu(false));
        buttons.addView(cancel);
        backButton.addView(buttons);
        LinearLayout settings = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
        TextView textView;
        LinearLayout title = Statics.getTitle(self, R.string.Delete);
        textView = Statics.getTextView(self, R.string.DeleteNote, Color.BLACK, Statics.kgMatchWrap);
        Statics.addBorderTo(textView);
        textView.setPadding(5, 5, 5, 5);
        title.addView(textView);
        settings.addView(title);


        // The creature list is read once here; creatures added or removed later show up only in a
        // newly built instance.
        creature = Statics.getSpinner(self, Statics.kgMatchWrap, Statics.getArrayAdapter(self, Statics.getAllCreatureList()));
        LinearLayout line = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
        line.addView(Statics.getTextView(self, R.string.SelectCreature, Color.BLACK, Statics.kgWrapWrap));
        line.addView(creature);
        settings.addView(line);

        title = Statics.getTitle(self, R.string.AreYouSure);
        areYouSure = Statics.getCheckBox(self, R.string.AreYouSure, Color.BLUE, Statics.kgMatchWrap, false);
        title.addView(areYouSure);

        settings.addView(title);

        ScrollView scrollView = Statics.getScrollView(self, Statics.kgMatchMatch);
        scrollView.addView(settings);

        view = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
        view.addView(backButton);
        view.addView(scrollView);
    }
    
}
