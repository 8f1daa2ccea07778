/*
 * Shows the level strings passed as a JSON array in the "possibleLevels" argument and reports the
 * tapped one to the host activity, which must implement ExtractorSelectLevelListener.
 */
package com.melvotor.arkbreeder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

public class DialogExtractorSelectLevel extends DialogFragment implements DialogInterface.OnClickListener {
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Select Level");
        // The click handler parses the JSON argument a second time, so which selects the tapped
        // entry only while that argument stays the same as when the list was built.
        builder.setItems(new Gson().fromJson(getArguments().getString("possibleLevels"), String[].class), (dialog, which) -> ((ExtractorSelectLevelListener) getActivity()).setExtractorSelectLevel(new Gson().fromJson(getArguments().getString("possibleLevels"), String[].class)[which]));

        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    interface ExtractorSelectLevelListener {
        void setExtractorSelectLevel(String level);
    }
}
