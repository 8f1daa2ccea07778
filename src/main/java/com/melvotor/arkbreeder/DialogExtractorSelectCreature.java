/*
 * Dialog that lists the creatures passed as a JSON array under "GsonCreatures", each shown by its
 * pop-up string. It reports the tapped creature to the hosting activity.
 */
package com.melvotor.arkbreeder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.gson.Gson;

import java.util.LinkedList;

public class DialogExtractorSelectCreature extends DialogFragment implements DialogInterface.OnClickListener
{

    interface ExtractorSelectCreatureListener {
        void setExtractorSelectCreature(Creature creature);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Creature[] creatures = new Gson().fromJson(this.getArguments().getString("GsonCreatures"), Creature[].class);
        LinkedList<String> creatureNames = new LinkedList<>();
        // Names are added in array order, so a list position equals the index of its creature in
        // the array.
        for (Creature creature : creatures)
            creatureNames.add(creature.getPopUpString());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select Creature");
        // The tap handler decodes the argument again and indexes it with which. The creature
        // passed on is a newly decoded object, not an entry of Main.creatures.
        builder.setItems(creatureNames.toArray(new String[creatureNames.size()]), (dialog, which) ->
        {
            ((ExtractorSelectCreatureListener)getActivity()).setExtractorSelectCreature(new Gson().fromJson(this.getArguments().getString("GsonCreatures"), Creature[].class)[which]);
        });
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the dialog for any button index.
        dialog.dismiss();
    }
}
