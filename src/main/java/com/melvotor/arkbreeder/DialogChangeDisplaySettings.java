/*
 * Dialog with one checkbox per display option, each ticked according to the current
 * Main.displaySettings. On Save it builds a new DisplaySettings from the seven checked states and
 * hands it to the hosting activity. Main.displaySettings is only read here, so replacing it is
 * left to the listener, and closing the dialog without Save changes nothing.
 */
package com.melvotor.arkbreeder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class DialogChangeDisplaySettings extends DialogFragment implements DialogInterface.OnClickListener
{
	/**
	 * The hosting activity must implement this, because the Save handler casts getActivity() to
	 * it.
	 */
	interface ChangeDisplaySettingsDialogListener
	{
		void changeDisplaySettingsDialog(DisplaySettings displaySettings);
	}

	private CheckBox displayName;
	private CheckBox displayOwner;
	private CheckBox displayTribe;
	private CheckBox displayInGameId;
	private CheckBox displayAddedDate;
	private CheckBox displayWildLevel;
	private CheckBox displayLevel;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Update Display Settings");
		//create layout
		LinearLayout baseLayout = Statics.getLinearLayout(getActivity(), LinearLayout.VERTICAL, Statics.kgMatchMatch);
		//create layout
		displayName = Statics.getCheckBox(getActivity(), R.string.DisplayName, Color.BLUE, Statics.kgMatchWrap, Main.displaySettings.isDisplayName());
		baseLayout.addView(displayName);
		//create layout
		displayOwner = Statics.getCheckBox(getActivity(), R.string.DisplayOwner, Color.BLUE, Statics.kgMatchWrap, Main.displaySettings.isDisplayOwner());
		baseLayout.addView(displayOwner);
		//create layout
		displayTribe = Statics.getCheckBox(getActivity(), R.string.DisplayTribe, Color.BLUE, Statics.kgMatchWrap, Main.displaySettings.isDisplayTribe());
		baseLayout.addView(displayTribe);
		//create layout
		displayInGameId = Statics.getCheckBox(getActivity(), R.string.DisplayInGameId, Color.BLUE, Statics.kgMatchWrap, Main.displaySettings.isDisplayInGameId());
		baseLayout.addView(displayInGameId);
		//create layout
		displayAddedDate = Statics.getCheckBox(getActivity(), R.string.DisplayAddedDate, Color.BLUE, Statics.kgMatchWrap, Main.displaySettings.isDisplayAddedDate());
		baseLayout.addView(displayAddedDate);
		//create layout
		displayWildLevel = Statics.getCheckBox(getActivity(), R.string.DisplayWildLevel, Color.BLUE, Statics.kgMatchWrap, Main.displaySettings.isDisplayWildLevel());
		baseLayout.addView(displayWildLevel);
		//create layout
		displayLevel = Statics.getCheckBox(getActivity(), R.string.DisplayLevel, Color.BLUE, Statics.kgMatchWrap, Main.displaySettings.isDisplayLevel());
		baseLayout.addView(displayLevel);
		//button layout
		LinearLayout buttonLayout = Statics.getLinearLayout(getActivity(), LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		buttonLayout.addView(Statics.getButton(getActivity(), R.string.Save, v ->
		{
            // A fresh object is filled instead of changing Main.displaySettings in place. The
            // current settings therefore stay as they were until the listener acts.
            DisplaySettings newDisplaySettings = new DisplaySettings();
            // Each setter copies exactly one checkbox. The order does not matter because the flags
            // are independent.
            newDisplaySettings.setDisplayAddedDate(displayAddedDate.isChecked());
            newDisplaySettings.setDisplayInGameId(displayInGameId.isChecked());
            newDisplaySettings.setDisplayName(displayName.isChecked());
            newDisplaySettings.setDisplayOwner(displayOwner.isChecked());
            newDisplaySettings.setDisplayTribe(displayTribe.isChecked());
            newDisplaySettings.setDisplayWildLevel(displayWildLevel.isChecked());
            newDisplaySettings.setDisplayLevel(displayLevel.isChecked());
            ((ChangeDisplaySettingsDialogListener)getActivity()).changeDisplaySettingsDialog(newDisplaySettings);
            // Dismisses only after the listener has received the new settings.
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
		// Closes the dialog for any button index.
		dialog.dismiss();
	}
}
