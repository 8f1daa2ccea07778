/*
 * Dialog that edits, adds or removes one named stat weighting. The "StatWeighting" argument holds
 * a JSON-encoded name. The dialog decodes it, looks it up in Main.statWeightings and prefills
 * seven number fields plus the name box. Add/Update sends the current name with remove=false and a
 * new StatWeighting parsed from the fields. Remove sends the name with remove=true and null.
 * Cancel closes without a callback. All results go to the hosting activity, which must implement
 * the listener.
 */
package com.melvotor.arkbreeder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;

public class DialogAddUpdateStatWeighting extends DialogFragment implements DialogInterface.OnClickListener
{
	interface AddUpdateStatWeightingDialogListener
	{
		//remove
		//false + stats = add & update
		//true + null stats = remove
		void addUpdateRemoveStatWeightingDialog(String name, boolean remove, StatWeighting statWeighting);
	}

	private EditText name;
	private EditText health;
	private EditText stamina;
	private EditText oxygen;
	private EditText food;
	private EditText weight;
	private EditText damage;
	private EditText speed;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// The argument is a JSON string, so it is decoded with Gson to get the plain name used as
		// the map key. The name must already have an entry, because the getters below are called
		// on the result directly.
		StatWeighting statWeighting = Main.statWeightings.get(new Gson().fromJson(this.getArguments().getString("StatWeighting"), String.class));
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Weight Add Update Remove");
		//create layout
		LinearLayout baseLayout = Statics.getLinearLayout(getActivity(), LinearLayout.VERTICAL, Statics.kgMatchMatch);
		//create layout
		TextView warning = Statics.getTextView(getActivity(), R.string.OverWriteValueWarning, Color.BLACK, Statics.kgMatchWrap);
		// Centres the overwrite warning above the fields.
		warning.setGravity(Gravity.CENTER);
		baseLayout.addView(warning);
		//create name layout
		name = Statics.getEditText(getActivity(), new Gson().fromJson(this.getArguments().getString("StatWeighting"), String.class), Color.BLUE, Statics.kgMatchWrap);
		name.setSingleLine();
		LinearLayout nameLayout = Statics.getLinearLayout(getActivity(), LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		nameLayout.addView(Statics.getTextView(getActivity(), R.string.Name, Color.BLACK, Statics.kgWrapWrap));
		nameLayout.addView(name);
		baseLayout.addView(nameLayout);
		//create Health layout
		health = Statics.getEditText(getActivity(), Statics.formatterDouble.format(statWeighting.getHealth()), Color.BLUE, Statics.kgMatchWrap, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		LinearLayout healthLayout = Statics.getLinearLayout(getActivity(), LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		healthLayout.addView(Statics.getTextView(getActivity(), R.string.Health, Color.BLACK, Statics.kgWrapWrap));
		healthLayout.addView(health);
		baseLayout.addView(healthLayout);
		//create Stamina layout
		stamina = Statics.getEditText(getActivity(), Statics.formatterDouble.format(statWeighting.getStamina()), Color.BLUE, Statics.kgMatchWrap, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		LinearLayout staminaLayout = Statics.getLinearLayout(getActivity(), LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		staminaLayout.addView(Statics.getTextView(getActivity(), R.string.Stamina, Color.BLACK, Statics.kgWrapWrap));
		staminaLayout.addView(stamina);
		baseLayout.addView(staminaLayout);
		//create Oxygen layout
		oxygen = Statics.getEditText(getActivity(), Statics.formatterDouble.format(statWeighting.getOxygen()), Color.BLUE, Statics.kgMatchWrap, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		LinearLayout oxygenLayout = Statics.getLinearLayout(getActivity(), LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		oxygenLayout.addView(Statics.getTextView(getActivity(), R.string.Oxygen, Color.BLACK, Statics.kgWrapWrap));
		oxygenLayout.addView(oxygen);
		baseLayout.addView(oxygenLayout);
		//create Food layout
		food = Statics.getEditText(getActivity(), Statics.formatterDouble.format(statWeighting.getFood()), Color.BLUE, Statics.kgMatchWrap, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		LinearLayout foodLayout = Statics.getLinearLayout(getActivity(), LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		foodLayout.addView(Statics.getTextView(getActivity(), R.string.Food, Color.BLACK, Statics.kgWrapWrap));
		foodLayout.addView(food);
		baseLayout.addView(foodLayout);
		//create Weight layout
		weight = Statics.getEditText(getActivity(), Statics.formatterDouble.format(statWeighting.getWeight()), Color.BLUE, Statics.kgMatchWrap, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		LinearLayout weightLayout = Statics.getLinearLayout(getActivity(), LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		weightLayout.addView(Statics.getTextView(getActivity(), R.string.Weight, Color.BLACK, Statics.kgWrapWrap));
		weightLayout.addView(weight);
		baseLayout.addView(weightLayout);
		//create Damage layout
		damage = Statics.getEditText(getActivity(), Statics.formatterDouble.format(statWeighting.getDamage()), Color.BLUE, Statics.kgMatchWrap, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		LinearLayout damageLayout = Statics.getLinearLayout(getActivity(), LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		damageLayout.addView(Statics.getTextView(getActivity(), R.string.Damage, Color.BLACK, Statics.kgWrapWrap));
		damageLayout.addView(damage);
		baseLayout.addView(damageLayout);
		//create Speed layout
		speed = Statics.getEditText(getActivity(), Statics.formatterDouble.format(statWeighting.getSpeed()), Color.BLUE, Statics.kgMatchWrap, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		LinearLayout speedLayout = Statics.getLinearLayout(getActivity(), LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		speedLayout.addView(Statics.getTextView(getActivity(), R.string.Speed, Color.BLACK, Statics.kgWrapWrap));
		speedLayout.addView(speed);
		baseLayout.addView(speedLayout);


		//button layout
		LinearLayout buttonLayout = Statics.getLinearLayout(getActivity(), LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		buttonLayout.addView(Statics.getButton(getActivity(), R.string.AddUpdate, v ->
		{
            ((AddUpdateStatWeightingDialogListener)getActivity()).addUpdateRemoveStatWeightingDialog(name.getText().toString(), false, new StatWeighting(Statics.toDouble(health.getText().toString()), Statics.toDouble(stamina.getText().toString()), Statics.toDouble(oxygen.getText().toString()), Statics.toDouble(food.getText().toString()), Statics.toDouble(weight.getText().toString()), Statics.toDouble(damage.getText().toString()), Statics.toDouble(speed.getText().toString())));
			this.dismiss();
		}));

		buttonLayout.addView(Statics.getButton(getActivity(), R.string.Remove, v ->
		{
            ((AddUpdateStatWeightingDialogListener)getActivity()).addUpdateRemoveStatWeightingDialog(name.getText().toString(), true, null);
			this.dismiss();
		}));

		// Cancel only closes the dialog. The listener is not called, so nothing changes.
		buttonLayout.addView(Statics.getButton(getActivity(), R.string.Cancel, v -> this.dismiss()));
		// Centres the three buttons in their row.
		buttonLayout.setGravity(Gravity.CENTER);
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
