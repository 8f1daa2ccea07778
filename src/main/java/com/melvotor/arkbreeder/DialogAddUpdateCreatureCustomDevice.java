/*
 * Dialog that names a custom knock-out device which takes its damage from a stored creature. It
 * scans Main.creatures and lists each creature of five types as "label:uniqueId:name" entries.
 * Pachy and Beelzebufo get two entries each, one per attack label. On the add button it splits the
 * chosen entry and builds a CustomKnockOutDevice from the label and the id, then passes it with
 * the typed name to the hosting activity.
 */
package com.melvotor.arkbreeder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Map;

public class DialogAddUpdateCreatureCustomDevice extends DialogFragment implements DialogInterface.OnClickListener
{
	/**
	 * The hosting activity must implement this, because the button handler casts getActivity() to
	 * it.
	 */
	interface AddUpdateCreatureCustomDeviceDialogListener
	{
		void addUpdateCustomDeviceDialog(String name, CustomKnockOutDevice device);
	}
	
	private EditText name;
	private Spinner creatureDevice;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		//build creature list
		ArrayList<String> creatureNames = new ArrayList<>();
		// Creatures of any other type are skipped, so the spinner can end up empty. Entries follow
		// the map's iteration order.
		for (Map.Entry<Long, Creature> creature : Main.creatures.entrySet()) {
            switch (creature.getValue().getCreatureType()) {
                case "Titanoboa":
                    // The text before the first colon becomes the base device key that
                    // getDamageTorpor looks up in Main.baseDevices. The middle part becomes the
                    // creature id.
                    creatureNames.add("Titanoboa:" + creature.getValue().getUniqueId() + ":" + creature.getValue().getName());
                    break;
                case "Arthropluera":
                    creatureNames.add("Arthropluera (Main):" + creature.getValue().getUniqueId() + ":" + creature.getValue().getName());
                    break;
                case "Pulmonoscorpius":
                    creatureNames.add("Pulmonoscorpius:" + creature.getValue().getUniqueId() + ":" + creature.getValue().getName());
                    break;
                case "Pachy":
                    creatureNames.add("Pachy (Main):" + creature.getValue().getUniqueId() + ":" + creature.getValue().getName());
                    creatureNames.add("Pachy (Charge):" + creature.getValue().getUniqueId() + ":" + creature.getValue().getName());
                    break;
                case "Beelzebufo":
                    creatureNames.add("Beelzebufo (Main):" + creature.getValue().getUniqueId() + ":" + creature.getValue().getName());
                    creatureNames.add("Beelzebufo (Alt):" + creature.getValue().getUniqueId() + ":" + creature.getValue().getName());
                    break;
            }
        }
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Add Creature");
		//create layout
		LinearLayout baseLayout = Statics.getLinearLayout(getActivity(), LinearLayout.VERTICAL, Statics.kgMatchMatch);
		//create layout
		baseLayout.addView(Statics.getTextView(getActivity(), R.string.OverWriteValueWarning, Color.BLACK, Statics.kgMatchWrap));
		//create name layout
		name = Statics.getEditText(getActivity(), "", Color.BLUE, Statics.kgMatchWrap);
		name.setSingleLine();
		LinearLayout nameLayout = Statics.getLinearLayout(getActivity(), LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		nameLayout.addView(Statics.getTextView(getActivity(), R.string.Name, Color.BLACK, Statics.kgWrapWrap));
		nameLayout.addView(name);
		baseLayout.addView(nameLayout);
		//create knock out device layout
		creatureDevice = Statics.getSpinner(getActivity(), Statics.kgMatchWrap, Statics.getArrayAdapter(getActivity(), creatureNames));
		LinearLayout creatureLayout = Statics.getLinearLayout(getActivity(), LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		creatureLayout.addView(Statics.getTextView(getActivity(), R.string.SelectCreature, Color.BLACK, Statics.kgWrapWrap));
		creatureLayout.addView(creatureDevice);
		baseLayout.addView(creatureLayout);
		//button layout
		LinearLayout buttonLayout = Statics.getLinearLayout(getActivity(), LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		buttonLayout.addView(Statics.getButton(getActivity(), R.string.AddCreature, v ->
		{
            String[] labelIdName;
            // With an empty spinner there is no selection, so no callback is made, but the dialog
            // still closes.
            if (creatureDevice.getSelectedItem() == null)
                labelIdName = null;
            else
                labelIdName = creatureDevice.getSelectedItem().toString().split(":");
            if (labelIdName != null)
                ((AddUpdateCreatureCustomDeviceDialogListener)getActivity()).addUpdateCustomDeviceDialog(name.getText().toString(), new CustomKnockOutDevice(labelIdName[0], Long.parseLong("0" + labelIdName[1])));
			this.dismiss();
		}));
		baseLayout.addView(buttonLayout);
		ScrollView scrollView = Statics.getScrollView(getActivity(), Statics.kgMatchMatch);
		scrollView.addView(baseLayout);
		builder.setView(scrollView);
		return builder.create();
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Closes the dialog for any button index it is given.
		dialog.dismiss();
	}
}
