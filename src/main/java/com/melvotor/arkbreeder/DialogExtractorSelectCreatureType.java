/*
 * Shows a dialog that lists every key of Main.creaturesAttributes in sorted order. The creature
 * type the user taps is passed, with the creature id read from the fragment arguments, to the host
 * activity. That activity must implement ExtractorSelectCreatureTypeListener, because the click
 * handler casts getActivity() to it.
 */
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

public class DialogExtractorSelectCreatureType extends DialogFragment implements DialogInterface.OnClickListener {
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The id arrives as the string argument "CreatureId"; a missing or non-numeric value makes
        // parseLong throw before any dialog is built.
        final long creatureId = Long.parseLong(getArguments().getString("CreatureId"));

        LinkedList<String> creatureTypeList = new LinkedList<>(Main.creaturesAttributes.keySet());
        Collections.sort(creatureTypeList);

        final String[] creatureTypes = creatureTypeList.toArray(new String[creatureTypeList.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select Creature Type");
        // which indexes the same sorted array that was shown, so the reported type is the tapped
        // row.
        builder.setItems(creatureTypes, (dialog, which) -> ((ExtractorSelectCreatureTypeListener)getActivity()).setExtractorSelectCreatureType(creatureId, creatureTypes[which]));

        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    interface ExtractorSelectCreatureTypeListener {
        void setExtractorSelectCreatureType(long creatureId, String creatureType);
    }
}
