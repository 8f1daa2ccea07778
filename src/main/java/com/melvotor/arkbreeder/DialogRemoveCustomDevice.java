/*
 * Builds a dialog with a spinner of the names in Main.customDevices and a Remove button. The
 * button passes the selected name to the host activity through RemoveCustomDeviceDialogListener
 * and then dismisses the dialog. The layout is built in code with Statics helpers: a vertical
 * layout inside a scroll view, with one row for the label and spinner and one row for the button.
 */
package com.melvotor.arkbreeder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public class DialogRemoveCustomDevice extends DialogFragment implements DialogInterface.OnClickListener  {
    /**
     * Kept as a field so the button's click handler can read the current selection after the
     * dialog has been built.
     */
    private Spinner removeItem;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Remove Custom Device");

        LinearLayout dialogLayout = Statics.getLinearLayout(getActivity(), LinearLayout.VERTICAL, Statics.kgMatchMatch);

        // Entries follow the iteration order of Main.customDevices' key set, copied once when the
        // dialog is created.
        removeItem = Statics.getSpinner(getActivity(), Statics.kgMatchWrap, Statics.getArrayAdapter(getActivity(), new ArrayList<>(Main.customDevices.keySet())));

        LinearLayout deviceRow = Statics.getLinearLayout(getActivity(), LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
        deviceRow.addView(Statics.getTextView(getActivity(), R.string.SelectDevice, Color.BLACK, Statics.kgWrapWrap));
        deviceRow.addView(removeItem);
        dialogLayout.addView(deviceRow);

        LinearLayout buttonRow = Statics.getLinearLayout(getActivity(), LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
        // With no devices the spinner has no selection, so an empty string is sent instead of
        // calling toString on null; the host must handle that empty name.
        buttonRow.addView(Statics.getButton(getActivity(), R.string.Remove, Statics.kgMatchWrap, view -> {
            ((RemoveCustomDeviceDialogListener) getActivity()).removeCustomDeviceDialog(removeItem.getSelectedItem() == null ? "" : removeItem.getSelectedItem().toString());
            dismiss();
        }));
        dialogLayout.addView(buttonRow);

        ScrollView dialogScroll = Statics.getScrollView(getActivity(), Statics.kgMatchMatch);
        dialogScroll.addView(dialogLayout);
        builder.setView(dialogScroll);

        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    interface RemoveCustomDeviceDialogListener {
        void removeCustomDeviceDialog(String deviceName);
    }
}
