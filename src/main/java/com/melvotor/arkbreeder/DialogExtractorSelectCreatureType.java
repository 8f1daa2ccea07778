package com.melvotor.arkbreeder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.LinkedList;

/**
 * Lets the user pick a creature type for an extractor entry. The hosting activity must implement
 * ExtractorSelectCreatureTypeListener, or a tap throws ClassCastException.
 */
public class DialogExtractorSelectCreatureType extends DialogFragment implements DialogInterface.OnClickListener {
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The "CreatureId" argument is a decimal string; a missing or non-numeric value throws
        // here.
        final long creatureId = Long.parseLong(getArguments().getString("CreatureId"));

        LinkedList<String> linkedList = new LinkedList<>(Main.creaturesAttributes.keySet());
        // Sorting fixes the shown order, and "which" indexes this same array on click.
        Collections.sort(linkedList);

        final String[] creatureTypes = linkedList.toArray(new String[linkedList.size()]);

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        mBuilder.setTitle("Select Creature Type");
        mBuilder.setItems(creatureTypes, (dialog, which) -> ((ExtractorSelectCreatureTypeListener)getActivity()).setExtractorSelectCreatureType(creatureId, creatureTypes[which]));

        return mBuilder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    interface ExtractorSelectCreatureTypeListener {
        void setExtractorSelectCreatureType(long creatureId, String creatureType);
    }
}
