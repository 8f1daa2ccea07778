/*
 * Dialog that builds a custom knock-out device from a base device chosen among the keys of
 * Main.baseDevices and a weapon damage percentage. On the button it passes the device, with the
 * typed name, to the hosting activity. The percentage is divided by 100 into the multiplier that
 * getDamageTorpor applies to base damage, so 150 becomes 1.5.
 */
package com.melvotor.arkbreeder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import java.util.ArrayList;

public class DialogAddUpdateCustomDevice extends DialogFragment implements DialogInterface.OnClickListener
{
	/**
	 * The hosting activity must implement this, since the button handler casts getActivity() to
	 * it.
	 */
	interface AddUpdateCustomDeviceDialogListener
	{
		void addUpdateCustomDeviceDialog(String name, CustomKnockOutDevice device);
	}

	private EditText name;
	private Spinner basicDevice;
	private EditText weaponDamagePercentage;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Add Update Custom Device");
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
		basicDevice = Statics.getSpinner(getActivity(), Statics.kgMatchWrap, Statics.getArrayAdapter(getActivity(), new ArrayList<>(Main.baseDevices.keySet())));
		LinearLayout deviceLayout = Statics.getLinearLayout(getActivity(), LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		deviceLayout.addView(Statics.getTextView(getActivity(), R.string.SelectDevice, Color.BLACK, Statics.kgWrapWrap));
		deviceLayout.addView(basicDevice);
		baseLayout.addView(deviceLayout);
		//create weapon damage layout
		weaponDamagePercentage = Statics.getEditText(getActivity(), Statics.formatterDouble.format(100.0), Color.BLUE, Statics.kgMatchWrap, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		LinearLayout weaponDamageLayout = Statics.getLinearLayout(getActivity(), LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		weaponDamageLayout.addView(Statics.getTextView(getActivity(), R.string.WeaponPercentage, Color.BLACK, Statics.kgWrapWrap));
		weaponDamageLayout.addView(weaponDamagePercentage);
		baseLayout.addView(weaponDamageLayout);
		//button layout
		LinearLayout buttonLayout = Statics.getLinearLayout(getActivity(), LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		buttonLayout.addView(Statics.getButton(getActivity(), R.string.AddUpdate, v ->
		{
            ((AddUpdateCustomDeviceDialogListener)getActivity()).addUpdateCustomDeviceDialog(name.getText().toString(), new CustomKnockOutDevice(basicDevice.getSelectedItem().toString(),  Statics.toDouble(weaponDamagePercentage.getText().toString()) / 100));
			// Closes the dialog only after the listener has received the device.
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
		// Closes the dialog whatever button index is passed.
		dialog.dismiss();
	}
}
