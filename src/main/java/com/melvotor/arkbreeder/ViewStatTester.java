/*
 * Builds and runs an Android form for entering or editing one creature: its details, its wild and
 * domesticated stat levels and its color regions, with computed current and breeding stat values
 * shown beside the levels. Each constructor fixes where the data comes from: a library creature by
 * id, a given creature, a child pairing or a creature type. setup then builds the whole view tree
 * and its listeners in one pass. Field focus loss, checkbox changes and root clicks call
 * calculateAll, which rebuilds a Creature through makeCreatureObject and writes derived values
 * back into the form. Buttons save through Statics.addUpdateCreature and switch screens on the
 * shared Main instance by replacing its viewStatTester, viewLibrary or content view.
 */
package com.melvotor.arkbreeder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One instance backs one form, and nothing rebuilds it in place. Changing the type, resetting,
 * saving or twinning builds a new instance and stores it in self.viewStatTester, so a reference to
 * the old instance keeps pointing at the old widgets.
 */
class ViewStatTester {
    /**
     * Library key of the creature being edited. Any value above zero means edit mode: the main
     * button becomes Update, the type spinner is disabled, Make Twin is added, and Reset and
     * Cancel lead back to that creature. Zero means a new entry.
     */
    private final long originalCreatureId;
    private final Main self;
    /**
     * Non-null only for the pairing constructor. It supplies the child's type, parent ids and wild
     * levels, locks the type spinner, and makes Reset and Cancel return to the pairing and the
     * planner.
     */
    private final ChildPairing childPairing;
    /**
     * Type preferred for a new creature. setup uses it only if Statics.getAllCreatureTypes
     * contains it; otherwise it uses the first listed type.
     */
    private final String creatureTypeParam;
    private CheckBox tamed;
    private CheckBox bred;
    private Button addUpdateLibraryBtn;
    private EditText tamingEfficiency;
    private EditText imprintingPercent;
    private EditText name;
    private EditText inGameId;
    private EditText owner;
    private EditText tribe;
    private ArrayAdapter<String> fatherAdapter;
    private Spinner father;
    private ArrayAdapter<String> motherAdapter;
    private Spinner mother;
    private Spinner gender;
    private Spinner status;
    /**
     * Each of the eight stats has the same four widgets: wild and dom level inputs, then read-only
     * current and breeding values that calculateAll overwrites.
     */
    private EditText healthWild;
    private EditText healthDom;
    private TextView healthCurrent;
    private TextView healthBreeding;
    private EditText staminaWild;
    private EditText staminaDom;
    private TextView staminaCurrent;
    private TextView staminaBreeding;
    private EditText oxygenWild;
    private EditText oxygenDom;
    private TextView oxygenCurrent;
    private TextView oxygenBreeding;
    private EditText foodWild;
    private EditText foodDom;
    private TextView foodCurrent;
    private TextView foodBreeding;
    private EditText weightWild;
    private EditText weightDom;
    private TextView weightCurrent;
    private TextView weightBreeding;
    private EditText damageWild;
    private EditText damageDom;
    private TextView damageCurrent;
    private TextView damageBreeding;
    private EditText speedWild;
    private EditText speedDom;
    private TextView speedCurrent;
    private TextView speedBreeding;
    private EditText torporWild;
    private EditText torporDom;
    private TextView torporCurrent;
    private TextView torporBreeding;
    private Spinner creatureType;
    /**
     * Root returned by getView: the button bar above a scroll view of the form. If setup stops
     * early it is an error view instead, and the widget fields stay null.
     */
    private LinearLayout view;
    /**
     * Six color spinners, one per region index 0 to 5, each backed by a
     * CreatureColorSpinnerAdapter whose items are color names.
     */
    private Spinner colorRegion0;
    private Spinner colorRegion1;
    private Spinner colorRegion2;
    private Spinner colorRegion3;
    private Spinner colorRegion4;
    private Spinner colorRegion5;

    /**
     * Blank form for a new creature of the first known type, with the defaults setup applies to
     * new creatures.
     */
    ViewStatTester(Main self) {
        this.self = self;
        this.originalCreatureId = 0;
        this.creatureTypeParam = "";
        this.childPairing = null;
        setup();
    }

    /**
     * Prefills the form from the given creature without binding it to a library entry. The id
     * stays 0, so saving adds a new creature, and because creature is non-null setup applies no
     * new-creature defaults.
     */
    ViewStatTester(Main self, Creature creature) {
        this.self = self;
        this.originalCreatureId = 0;
        this.creatureTypeParam = "";
        this.childPairing = null;
        setup(creature);
    }

    /**
     * Edit mode: setup loads the creature with this id from Main.creatures and shows an error view
     * if no entry exists.
     */
    ViewStatTester(Main self, long originalCreatureId) {
        this.self = self;
        this.creatureTypeParam = "";
        this.originalCreatureId = originalCreatureId;
        this.childPairing = null;
        setup();
    }

    /**
     * Child form: the pairing's type becomes the preferred type, and setup copies its parents and
     * wild levels into the new creature. childPairing must not be null, because its type is read
     * first.
     */
    ViewStatTester(Main self, ChildPairing childPairing) {
        this.self = self;
        this.creatureTypeParam = childPairing.getCreatureType();
        this.originalCreatureId = 0;
        this.childPairing = childPairing;
        setup();
    }

    /**
     * Opens a fresh form for a chosen type. It is used after a type change, a save or a twin, and
     * by Reset on a plain new form.
     */
    private ViewStatTester(Main self, final String creatureTypeParam) {
        this.self = self;
        this.creatureTypeParam = creatureTypeParam;
        this.originalCreatureId = 0;
        this.childPairing = null;
        setup();
    }

    View getView() {
        return view;
    }

    /**
     * True only for the edit-by-id constructor with a positive id; a form prefilled from a
     * Creature object counts as new.
     */
    boolean isEditingExistingCreature() {
        return originalCreatureId > 0;
    }

    private void setup() {
        setup(null);
    }

    /**
     * Builds every widget in one pass and ends with calculateAll, which reads all the widget
     * fields. That call must therefore stay last. Either early exit, for no types or no creature,
     * leaves the widgets unset.
     */
    private void setup(Creature creature) {
        final ArrayList<String> creatureTypesArray = Statics.getAllCreatureTypes();
        // With no types there is nothing to select or compute stats for, so an alert is shown and
        // the error view becomes the root.
        if (creatureTypesArray.isEmpty()) {
            Statics.simpleAlertMessage(this.self, "No Creature Types found, Please update or select more mods.");
            view = Statics.getErrorView(this.self, this);
            return;
        }
        // A creature that is neither passed in nor loaded from the library gets default values below
        final boolean isNewCreature = creature == null && originalCreatureId <= 0;
        // Source order: an explicit creature wins, then the library entry for a positive id, then
        // a new creature of creatureTypeParam if that type is listed, else one of the first listed
        // type. For example, with types [A, B] and parameter B a new B is created; with parameter
        // C, a new A.
        if (creature == null) {
            if (originalCreatureId > 0) {
                creature = Main.creatures.get(originalCreatureId);
            } else {
                if (creatureTypesArray.contains(creatureTypeParam)) {
                    creature = new Creature(creatureTypeParam);
                } else {
                    creature = new Creature(creatureTypesArray.get(0));
                }
            }
        }
        // Only the library lookup can give null here, when the id has no entry.
        if (creature == null) {
            Statics.simpleAlertMessage(this.self, "No Creature found. Creature ID was invalid");
            view = Statics.getErrorView(this.self, this);
            return;
        }
        // Defaults apply only to brand-new creatures. A plain form gets 80 taming efficiency. A
        // pairing child gets 100 taming efficiency, 0 imprinting, both parent ids and seven wild
        // levels from the pairing.
        if (isNewCreature) {
            if (childPairing == null) {
                creature.setTamingEfficiency(80.0);
            } else {
                creature.setTamingEfficiency(100.0);
                creature.setFatherId(childPairing.getFatherId());
                creature.setMotherId(childPairing.getMotherId());
                creature.setImprintingPercent(0.0);
                creature.setHealthWild(childPairing.getHealth());
                creature.setStaminaWild(childPairing.getStamina());
                creature.setOxygenWild(childPairing.getOxygen());
                creature.setFoodWild(childPairing.getFood());
                creature.setWeightWild(childPairing.getWeight());
                creature.setDamageWild(childPairing.getDamage());
                creature.setSpeedWild(childPairing.getSpeed());
                // Must run after the seven wild setters above, since wild torpor is taken from
                // getWildLevelUps of the creature as just filled in.
                creature.setTorporWild(creature.getWildLevelUps());
            }
        }
        // Used only for the first current and breeding texts in the table; calculateAll builds its
        // own Calculations from the creature it assembles.
        final Calculations calcs = new Calculations(Statics.getCreatureStats(creature.getCreatureType()));

        final LinearLayout buttons = Statics.getLinearLayout(this.self, LinearLayout.VERTICAL);
        // The label reflects edit mode. The button is enabled only while Tamed is checked, which
        // calculateAll enforces on every recalculation.
        addUpdateLibraryBtn = Statics.getButton(this.self, originalCreatureId <= 0 ? R.string.AddToLibrary : R.string.UpdateCreature, v -> {
            try {
                // Passing false keeps the torpor the user typed rather than replacing it with the
                // derived value. The creature list is saved right after the add or update.
                long cID = Statics.addUpdateCreature(makeCreatureObject(false));
                this.self.runner.saveCreatures();
                // A fresh form for the same type replaces this one as self.viewStatTester, ready
                // for the next creature. This listener does not change the content view itself.
                this.self.viewStatTester = new ViewStatTester(this.self, creatureType.getSelectedItem().toString());

                // A new library view focused on the saved id is built when none exists or when
                // doesNotContainCreatureSetRefresh returns true for that id; otherwise the
                // existing library view is kept.
                if (this.self.viewLibrary == null || (this.self.viewLibrary != null && this.self.viewLibrary.doesNotContainCreatureSetRefresh(cID)))
                    this.self.viewLibrary = new ViewLibrary(this.self, cID);
                this.self.creatureAddedAdDisplay();
            } catch (Exception ex) {
                // Any failure while saving or rebuilding views is reported through
                // runner.sendErrorReport, and the user is sent back to the main menu.
                ex.printStackTrace();
                this.self.runner.sendErrorReport(ex);
                this.self.backToMainMenu(false);
            }
        });

        // Discards edits by rebuilding from the source this form came from: the stored library
        // creature, the same pairing, or a new creature of the selected type. A form prefilled
        // from a Creature object falls into the last case, so its prefilled values are not
        // restored.
        Button resetBtn = Statics.getButton(this.self, R.string.Reset, v -> {
            try {
                if (originalCreatureId > 0) {
                    this.self.viewStatTester = new ViewStatTester(this.self, originalCreatureId);
                    this.self.setContentView(this.self.viewStatTester.getView(), Statics.kgMatchMatch);
                } else if (childPairing != null) {
                    this.self.viewStatTester = new ViewStatTester(this.self, childPairing);
                    this.self.setContentView(this.self.viewStatTester.getView(), Statics.kgMatchMatch);
                } else {
                    this.self.viewStatTester = new ViewStatTester(this.self, creatureType.getSelectedItem().toString());
                    this.self.setContentView(this.self.viewStatTester.getView(), Statics.kgMatchMatch);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                this.self.runner.sendErrorReport(ex);
                this.self.backToMainMenu(false);
            }
        });

        // Leaves without saving. Edit mode returns to the library view, building one focused on
        // this creature if none exists. A pairing form returns to the planner only if one exists.
        // Every other case goes to the main menu.
        Button cancelBtn = Statics.getButton(this.self, R.string.Cancel, v -> {
            if (originalCreatureId > 0) {
                this.self.viewStatTester = null;
                this.self.viewLibrary = this.self.viewLibrary == null ? new ViewLibrary(this.self, originalCreatureId) : this.self.viewLibrary;
                this.self.setContentView(this.self.viewLibrary.getView(), Statics.kgMatchMatch);
            } else {
                if (childPairing != null && this.self.viewPlanner != null) {
                    this.self.viewStatTester = null;
                    this.self.setContentView(this.self.viewPlanner.getView(), Statics.kgMatchMatch);
                } else {
                    this.self.backToMainMenu(true);
                }
            }
        });

        final LinearLayout buttonLL = Statics.getLinearLayout(this.self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
        buttonLL.addView(addUpdateLibraryBtn);
        buttonLL.addView(resetBtn);
        buttonLL.addView(cancelBtn);
        buttons.addView(buttonLL);

        // Make Twin is offered only in edit mode and gets its own row under the main buttons.
        if (originalCreatureId > 0) {
            Button makeTwin = Statics.getButton(this.self, R.string.MakeTwin, v -> {
                if (originalCreatureId > 0) {
                    try {
                        // The twin is cloned from the stored library creature, not from the form,
                        // so unsaved edits are not copied. Its unique id is set to -1 before
                        // addUpdateCreature so the clone does not carry the original's id.
                        Creature creatureTwin = (Creature) Main.creatures.get(originalCreatureId).clone();
                        creatureTwin.setUniqueId(-1);
                        long cID = Statics.addUpdateCreature(creatureTwin);
                        this.self.runner.saveCreatures();
                        this.self.viewStatTester = new ViewStatTester(this.self, creatureType.getSelectedItem().toString());

                        if (this.self.viewLibrary == null || (this.self.viewLibrary != null && this.self.viewLibrary.doesNotContainCreatureSetRefresh(cID)))
                            this.self.viewLibrary = new ViewLibrary(this.self, cID);
                        // Same follow-up as Add: a fresh form, a library view refresh when needed,
                        // then creatureAddedAdDisplay.
                        this.self.creatureAddedAdDisplay();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        this.self.runner.sendErrorReport(ex);
                        this.self.backToMainMenu(false);
                    }
                } else {
                    this.self.backToMainMenu(true);
                }
            });
            final LinearLayout buttonLL2 = Statics.getLinearLayout(this.self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
            buttonLL2.addView(makeTwin);
            buttons.addView(buttonLL2);
        }

        final LinearLayout infoLL = Statics.getLinearLayout(this.self, LinearLayout.VERTICAL);

        ArrayAdapter<String> creatureTypeAdapter = Statics.getArrayAdapter(this.self, creatureTypesArray);
        creatureType = Statics.getSpinner(this.self, Statics.kgMatchWrap, creatureTypeAdapter);
        // The spinner lists every known type, and the current creature's type is preselected by
        // its position in the adapter.
        creatureType.setSelection(creatureTypeAdapter.getPosition(creature.getCreatureType()));
        creatureType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The first call comes from the initial selection and must not rebuild the view
            private boolean notFirst = false;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (notFirst) {
                    // A type change rebuilds the whole form for the new type and shows it,
                    // dropping everything entered so far.
                    self.viewStatTester = new ViewStatTester(self, creatureType.getSelectedItem().toString());
                    self.setContentView(self.viewStatTester.getView(), Statics.kgMatchMatch);
                }
                notFirst = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The type can change only on a plain new form; edit-mode and pairing forms keep theirs.
        creatureType.setEnabled(originalCreatureId <= 0 && childPairing == null);
        final LinearLayout creatureTypeLL = Statics.getLinearLayout(this.self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
        creatureTypeLL.addView(Statics.getTextView(this.self, R.string.CreatureType, Color.BLACK, Statics.kgWrapWrap));
        creatureTypeLL.addView(creatureType);
        infoLL.addView(creatureTypeLL);

        // Starts checked on every form. Checking restores the 80 default taming efficiency.
        // Unchecking clears Bred and zeroes and disables both percentages.
        tamed = Statics.getCheckBox(this.self, R.string.Tamed, Color.BLUE, Statics.kgMatchWrap, true, (buttonView, isChecked) -> {
            if (isChecked) {
                tamingEfficiency.setText(Statics.formatterDouble.format(80));
                tamingEfficiency.setEnabled(true);
            } else {
                // CompoundButton notifies listeners only when the state actually changes, so this
                // runs Bred's listener only if Bred was checked. That listener also zeroes
                // imprinting and recalculates.
                bred.setChecked(false);
                tamingEfficiency.setText(Statics.formatterDouble.format(0));
                tamingEfficiency.setEnabled(false);
                imprintingPercent.setText(Statics.formatterDouble.format(0));
                imprintingPercent.setEnabled(false);
            }
            calculateAll();
        });
        infoLL.addView(tamed);
        // Decimal input. Recalculation happens when focus leaves the field, not on each keystroke.
        tamingEfficiency = Statics.getEditText(this.self, String.valueOf(creature.getTamingEfficiency()), Color.BLUE, Statics.kgMatchWrap, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        tamingEfficiency.setSelectAllOnFocus(true);
        tamingEfficiency.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                calculateAll();
            }
        });
        LinearLayout taming = Statics.getLinearLayout(this.self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
        taming.addView(Statics.getTextView(this.self, R.string.TamingEfficiency, Color.BLACK, Statics.kgWrapWrap));
        taming.addView(tamingEfficiency);
        infoLL.addView(taming);

        // The initial state comes from the creature. Bred implies tamed with a fixed 100 taming
        // efficiency, so the taming field is disabled and imprinting becomes editable.
        bred = Statics.getCheckBox(this.self, R.string.Bred, Color.BLUE, Statics.kgMatchWrap, creature.isBred(), (buttonView, isChecked) -> {
            if (isChecked) {
                // If Tamed was unchecked, this runs its listener first, which sets 80 and
                // recalculates. Bred is already checked by then, so makeCreatureObject forces 100,
                // and the line below writes 100 again; the field ends at 100.
                tamed.setChecked(true);
                tamingEfficiency.setText(Statics.formatterDouble.format(100));
                tamingEfficiency.setEnabled(false);
                imprintingPercent.setEnabled(true);
            } else {
                imprintingPercent.setText(Statics.formatterDouble.format(0));
                imprintingPercent.setEnabled(false);
            }
            calculateAll();
        });
        infoLL.addView(bred);
        imprintingPercent = Statics.getEditText(this.self, String.valueOf(creature.getImprintingPercent()), Color.BLUE, Statics.kgMatchWrap, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        imprintingPercent.setSelectAllOnFocus(true);
        imprintingPercent.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                calculateAll();
            }
        });
        LinearLayout imprinting = Statics.getLinearLayout(this.self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
        imprinting.addView(Statics.getTextView(this.self, R.string.ImprintingBonus, Color.BLACK, Statics.kgWrapWrap));
        imprinting.addView(imprintingPercent);
        infoLL.addView(imprinting);

        // Name, in-game id, owner and tribe are single-line texts copied as typed into the
        // creature by makeCreatureObject; they have no listener and trigger no recalculation.
        name = Statics.getEditText(this.self, creature.getName(), Color.BLUE, Statics.kgMatchWrap, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        name.setSingleLine();
        LinearLayout nameLL = Statics.getLinearLayout(this.self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
        nameLL.addView(Statics.getTextView(this.self, R.string.Name, Color.BLACK, Statics.kgWrapWrap));
        nameLL.addView(name);
        infoLL.addView(nameLL);

        inGameId = Statics.getEditText(this.self, creature.getInGameId(), Color.BLUE, Statics.kgMatchWrap, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        inGameId.setSingleLine();
        LinearLayout inGameIdLL = Statics.getLinearLayout(this.self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
        inGameIdLL.addView(Statics.getTextView(this.self, R.string.InGameId, Color.BLACK, Statics.kgWrapWrap));
        inGameIdLL.addView(inGameId);
        infoLL.addView(inGameIdLL);

        owner = Statics.getEditText(this.self, creature.getOwner(), Color.BLUE, Statics.kgMatchWrap, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        owner.setSingleLine();
        LinearLayout ownerLL = Statics.getLinearLayout(this.self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
        ownerLL.addView(Statics.getTextView(this.self, R.string.Owner, Color.BLACK, Statics.kgWrapWrap));
        ownerLL.addView(owner);
        infoLL.addView(ownerLL);

        tribe = Statics.getEditText(this.self, creature.getTribe(), Color.BLUE, Statics.kgMatchWrap, InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        tribe.setSingleLine();
        LinearLayout tribeLL = Statics.getLinearLayout(this.self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
        tribeLL.addView(Statics.getTextView(this.self, R.string.Tribe, Color.BLACK, Statics.kgWrapWrap));
        tribeLL.addView(tribe);
        infoLL.addView(tribeLL);

        // Parent entries have the form name:id and come from Statics.getFathers for this type and
        // the edited id (zero for new forms). A parent is preselected only when its id is positive
        // and it still exists in the library.
        fatherAdapter = Statics.getArrayAdapter(this.self, Statics.getFathers(creature.getCreatureType(), originalCreatureId));
        father = Statics.getSpinner(this.self, Statics.kgMatchWrap, fatherAdapter);
        if (creature.getFatherId() > 0) {
            if (Main.creatures.get(creature.getFatherId()) != null)
                father.setSelection(fatherAdapter.getPosition(Main.creatures.get(creature.getFatherId()).getName() + ":" + creature.getFatherId()));
        }
        LinearLayout fatherLL = Statics.getLinearLayout(this.self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
        fatherLL.addView(Statics.getTextView(this.self, R.string.Father, Color.BLACK, Statics.kgWrapWrap));
        fatherLL.addView(father);
        infoLL.addView(fatherLL);

        motherAdapter = Statics.getArrayAdapter(this.self, Statics.getMothers(creature.getCreatureType(), originalCreatureId));
        mother = Statics.getSpinner(this.self, Statics.kgMatchWrap, motherAdapter);
        if (creature.getMotherId() > 0) {
            if (Main.creatures.get(creature.getMotherId()) != null)
                mother.setSelection(motherAdapter.getPosition(Main.creatures.get(creature.getMotherId()).getName() + ":" + creature.getMotherId()));
        }
        LinearLayout motherLL = Statics.getLinearLayout(this.self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
        motherLL.addView(Statics.getTextView(this.self, R.string.Mother, Color.BLACK, Statics.kgWrapWrap));
        motherLL.addView(mother);
        infoLL.addView(motherLL);

        // Gender and status are stored as indexes into Statics.genderText and statusText. The
        // spinner shows the text at that index, and makeCreatureObject maps the selection back
        // with indexOf, so the array order is the stored encoding. For example, index 1 shows
        // genderText[1] and saves back as 1.
        ArrayAdapter<String> genderAdapter = Statics.getArrayAdapter(this.self, new ArrayList<>(Arrays.asList(Statics.genderText)));
        gender = Statics.getSpinner(this.self, Statics.kgMatchWrap, genderAdapter);
        gender.setSelection(genderAdapter.getPosition(Statics.genderText[creature.getGender()]));
        LinearLayout genderLL = Statics.getLinearLayout(this.self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
        genderLL.addView(Statics.getTextView(this.self, R.string.Gender, Color.BLACK, Statics.kgWrapWrap));
        genderLL.addView(gender);
        infoLL.addView(genderLL);

        ArrayAdapter<String> statusAdapter = Statics.getArrayAdapter(this.self, new ArrayList<>(Arrays.asList(Statics.statusText)));
        status = Statics.getSpinner(this.self, Statics.kgMatchWrap, statusAdapter);
        status.setSelection(statusAdapter.getPosition(Statics.statusText[creature.getStatus()]));
        LinearLayout statusLL = Statics.getLinearLayout(this.self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
        statusLL.addView(Statics.getTextView(this.self, R.string.Status, Color.BLACK, Statics.kgWrapWrap));
        statusLL.addView(status);
        infoLL.addView(statusLL);

        // Five stretched columns: stat name, wild level, dom level, current value, breeding value.
        TableLayout layout = new TableLayout(this.self);
        layout.setStretchAllColumns(true);
        TableRow labelsRow = new TableRow(this.self);
        labelsRow.addView(Statics.getTextView(this.self, R.string.Stat, Color.BLACK));
        labelsRow.addView(Statics.getTextView(this.self, R.string.Wild, Color.BLACK));
        labelsRow.addView(Statics.getTextView(this.self, R.string.Dom, Color.BLACK));
        labelsRow.addView(Statics.getTextView(this.self, R.string.Current, Color.BLACK));
        labelsRow.addView(Statics.getTextView(this.self, R.string.Breeding, Color.BLACK));
        layout.addView(labelsRow);

        TableRow healthRow = new TableRow(this.self);
        healthRow.addView(Statics.getTextView(this.self, R.string.Health, Color.BLACK));
        healthWild = Statics.getEditText(this.self, String.valueOf(creature.getHealthWild()), Color.BLUE);
        // Level inputs accept whole numbers only. Each wild and dom field outside the torpor row
        // recalculates on focus loss with torpor derivation on, so editing any of these levels
        // rewrites wild torpor.
        healthWild.setInputType(InputType.TYPE_CLASS_NUMBER);
        healthWild.setSelectAllOnFocus(true);
        healthWild.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                calculateAll();
            }
        });
        healthRow.addView(healthWild);
        healthDom = Statics.getEditText(this.self, String.valueOf(creature.getHealthDom()), Color.BLUE);
        healthDom.setInputType(InputType.TYPE_CLASS_NUMBER);
        healthDom.setSelectAllOnFocus(true);
        healthDom.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                calculateAll();
            }
        });
        healthRow.addView(healthDom);
        // The first current value comes from calculateStat on the full creature even when it is
        // untamed. The calculateAll at the end of setup replaces it with the wild-only value if
        // Tamed is unchecked.
        healthCurrent = Statics.getTextView(this.self, Statics.formatterDouble.format(calcs.calculateStat(Calculations.HEALTH, creature)), Color.BLUE);
        healthRow.addView(healthCurrent);
        healthBreeding = Statics.getTextView(this.self, Statics.formatterDouble.format(calcs.calculateStatBreeding(Calculations.HEALTH, creature.getHealthWild())), Color.BLUE);
        healthRow.addView(healthBreeding);
        layout.addView(healthRow);

        TableRow staminaRow = new TableRow(this.self);
        staminaRow.addView(Statics.getTextView(this.self, R.string.Stamina, Color.BLACK));
        staminaWild = Statics.getEditText(this.self, String.valueOf(creature.getStaminaWild()), Color.BLUE);
        staminaWild.setInputType(InputType.TYPE_CLASS_NUMBER);
        staminaWild.setSelectAllOnFocus(true);
        staminaWild.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                calculateAll();
            }
        });
        staminaRow.addView(staminaWild);
        staminaDom = Statics.getEditText(this.self, String.valueOf(creature.getStaminaDom()), Color.BLUE);
        staminaDom.setInputType(InputType.TYPE_CLASS_NUMBER);
        staminaDom.setSelectAllOnFocus(true);
        staminaDom.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                calculateAll();
            }
        });
        staminaRow.addView(staminaDom);
        staminaCurrent = Statics.getTextView(this.self, Statics.formatterDouble.format(calcs.calculateStat(Calculations.STAMINA, creature)), Color.BLUE);
        staminaRow.addView(staminaCurrent);
        staminaBreeding = Statics.getTextView(this.self, Statics.formatterDouble.format(calcs.calculateStatBreeding(Calculations.STAMINA, creature.getStaminaWild())), Color.BLUE);
        staminaRow.addView(staminaBreeding);
        layout.addView(staminaRow);

        TableRow oxygenRow = new TableRow(this.self);
        oxygenRow.addView(Statics.getTextView(this.self, R.string.Oxygen, Color.BLACK));
        oxygenWild = Statics.getEditText(this.self, String.valueOf(creature.getOxygenWild()), Color.BLUE);
        oxygenWild.setInputType(InputType.TYPE_CLASS_NUMBER);
        oxygenWild.setSelectAllOnFocus(true);
        oxygenWild.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                calculateAll();
            }
        });
        oxygenRow.addView(oxygenWild);
        oxygenDom = Statics.getEditText(this.self, String.valueOf(creature.getOxygenDom()), Color.BLUE);
        oxygenDom.setInputType(InputType.TYPE_CLASS_NUMBER);
        oxygenDom.setSelectAllOnFocus(true);
        oxygenDom.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                calculateAll();
            }
        });
        oxygenRow.addView(oxygenDom);
        oxygenCurrent = Statics.getTextView(this.self, Statics.formatterDouble.format(calcs.calculateStat(Calculations.OXYGEN, creature)), Color.BLUE);
        oxygenRow.addView(oxygenCurrent);
        oxygenBreeding = Statics.getTextView(this.self, Statics.formatterDouble.format(calcs.calculateStatBreeding(Calculations.OXYGEN, creature.getOxygenWild())), Color.BLUE);
        oxygenRow.addView(oxygenBreeding);
        layout.addView(oxygenRow);

        TableRow foodRow = new TableRow(this.self);
        foodRow.addView(Statics.getTextView(this.self, R.string.Food, Color.BLACK));
        foodWild = Statics.getEditText(this.self, String.valueOf(creature.getFoodWild()), Color.BLUE);
        foodWild.setInputType(InputType.TYPE_CLASS_NUMBER);
        foodWild.setSelectAllOnFocus(true);
        foodWild.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                calculateAll();
            }
        });
        foodRow.addView(foodWild);
        foodDom = Statics.getEditText(this.self, String.valueOf(creature.getFoodDom()), Color.BLUE);
        foodDom.setInputType(InputType.TYPE_CLASS_NUMBER);
        foodDom.setSelectAllOnFocus(true);
        foodDom.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                calculateAll();
            }
        });
        foodRow.addView(foodDom);
        foodCurrent = Statics.getTextView(this.self, Statics.formatterDouble.format(calcs.calculateStat(Calculations.FOOD, creature)), Color.BLUE);
        foodRow.addView(foodCurrent);
        foodBreeding = Statics.getTextView(this.self, Statics.formatterDouble.format(calcs.calculateStatBreeding(Calculations.FOOD, creature.getFoodWild())), Color.BLUE);
        foodRow.addView(foodBreeding);
        layout.addView(foodRow);

        TableRow weightRow = new TableRow(this.self);
        weightRow.addView(Statics.getTextView(this.self, R.string.Weight, Color.BLACK));
        weightWild = Statics.getEditText(this.self, String.valueOf(creature.getWeightWild()), Color.BLUE);
        weightWild.setInputType(InputType.TYPE_CLASS_NUMBER);
        weightWild.setSelectAllOnFocus(true);
        weightWild.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                calculateAll();
            }
        });
        weightRow.addView(weightWild);
        weightDom = Statics.getEditText(this.self, String.valueOf(creature.getWeightDom()), Color.BLUE);
        weightDom.setInputType(InputType.TYPE_CLASS_NUMBER);
        weightDom.setSelectAllOnFocus(true);
        weightDom.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                calculateAll();
            }
        });
        weightRow.addView(weightDom);
        weightCurrent = Statics.getTextView(this.self, Statics.formatterDouble.format(calcs.calculateStat(Calculations.WEIGHT, creature)), Color.BLUE);
        weightRow.addView(weightCurrent);
        weightBreeding = Statics.getTextView(this.self, Statics.formatterDouble.format(calcs.calculateStatBreeding(Calculations.WEIGHT, creature.getWeightWild())), Color.BLUE);
        weightRow.addView(weightBreeding);
        layout.addView(weightRow);

        TableRow damageRow = new TableRow(this.self);
        damageRow.addView(Statics.getTextView(this.self, R.string.Damage, Color.BLACK));
        damageWild = Statics.getEditText(this.self, String.valueOf(creature.getDamageWild()), Color.BLUE);
        damageWild.setInputType(InputType.TYPE_CLASS_NUMBER);
        damageWild.setSelectAllOnFocus(true);
        damageWild.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                calculateAll();
            }
        });
        damageRow.addView(damageWild);
        damageDom = Statics.getEditText(this.self, String.valueOf(creature.getDamageDom()), Color.BLUE);
        damageDom.setInputType(InputType.TYPE_CLASS_NUMBER);
        damageDom.setSelectAllOnFocus(true);
        damageDom.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                calculateAll();
            }
        });
        damageRow.addView(damageDom);
        damageCurrent = Statics.getTextView(this.self, Statics.formatterDouble.format(calcs.calculateStat(Calculations.DAMAGE, creature)), Color.BLUE);
        damageRow.addView(damageCurrent);
        damageBreeding = Statics.getTextView(this.self, Statics.formatterDouble.format(calcs.calculateStatBreeding(Calculations.DAMAGE, creature.getDamageWild())), Color.BLUE);
        damageRow.addView(damageBreeding);
        layout.addView(damageRow);

        TableRow speedRow = new TableRow(this.self);
        speedRow.addView(Statics.getTextView(this.self, R.string.Speed, Color.BLACK));
        speedWild = Statics.getEditText(this.self, String.valueOf(creature.getSpeedWild()), Color.BLUE);
        speedWild.setInputType(InputType.TYPE_CLASS_NUMBER);
        speedWild.setSelectAllOnFocus(true);
        speedWild.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                calculateAll();
            }
        });
        speedRow.addView(speedWild);
        speedDom = Statics.getEditText(this.self, String.valueOf(creature.getSpeedDom()), Color.BLUE);
        speedDom.setInputType(InputType.TYPE_CLASS_NUMBER);
        speedDom.setSelectAllOnFocus(true);
        speedDom.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                calculateAll();
            }
        });
        speedRow.addView(speedDom);
        speedCurrent = Statics.getTextView(this.self, Statics.formatterDouble.format(calcs.calculateStat(Calculations.SPEED, creature)), Color.BLUE);
        speedRow.addView(speedCurrent);
        speedBreeding = Statics.getTextView(this.self, Statics.formatterDouble.format(calcs.calculateStatBreeding(Calculations.SPEED, creature.getSpeedWild())), Color.BLUE);
        speedRow.addView(speedBreeding);
        layout.addView(speedRow);

        TableRow torporRow = new TableRow(this.self);
        torporRow.addView(Statics.getTextView(this.self, R.string.Torpor, Color.BLACK));
        torporWild = Statics.getEditText(this.self, String.valueOf(creature.getTorporWild()), Color.BLUE);
        torporWild.setInputType(InputType.TYPE_CLASS_NUMBER);
        torporWild.setSelectAllOnFocus(true);
        torporWild.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                // Torpor fields recalculate with derivation off, so a torpor value the user types
                // is kept instead of being replaced from getWildLevelUps. The next edit of another
                // level, or a click on the root view, derives it again.
                calculateAll(false);
            }
        });
        torporRow.addView(torporWild);
        torporDom = Statics.getEditText(this.self, String.valueOf(creature.getTorporDom()), Color.BLUE);
        torporDom.setInputType(InputType.TYPE_CLASS_NUMBER);
        torporDom.setSelectAllOnFocus(true);
        torporDom.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                calculateAll(false);
            }
        });
        torporRow.addView(torporDom);
        torporCurrent = Statics.getTextView(this.self, Statics.formatterDouble.format(calcs.calculateStat(Calculations.TORPOR, creature)), Color.BLUE);
        torporRow.addView(torporCurrent);
        torporBreeding = Statics.getTextView(this.self, Statics.formatterDouble.format(calcs.calculateStatBreeding(Calculations.TORPOR, creature.getTorporWild())), Color.BLUE);
        torporRow.addView(torporBreeding);
        layout.addView(torporRow);


        infoLL.addView(layout);

        // Each region title joins the localized label with the region name from the type's stats.
        // The spinner's colors come from Statics.getCreatureColors for the selected type and that
        // region index.
        String colorRegionTitle0 = this.self.getResources().getString(R.string.ColorRegion0) + " : " + Statics.getCreatureStats(creature.getCreatureType()).getRegionColors(0).getRegionName();
        TextView tv0 = Statics.getTextView(this.self, colorRegionTitle0, Color.BLACK, Statics.kgMatchWrap);
        tv0.setGravity(Gravity.CENTER);
        colorRegion0 = Statics.getSpinner(this.self, Statics.kgMatchWrap, new CreatureColorSpinnerAdapter(this.self, Statics.getCreatureColors(creatureType.getSelectedItem().toString(), 0)));
        // getIdOfValue turns the stored color name into a position and falls back to the first
        // entry when the name is not in the list.
        colorRegion0.setSelection(((CreatureColorSpinnerAdapter) colorRegion0.getAdapter()).getIdOfValue(creature.getColorRegion0()));
        LinearLayout colorRegion0LL = Statics.getLinearLayout(this.self, LinearLayout.VERTICAL, Statics.kgMatchWrap);
        colorRegion0LL.addView(tv0);
        colorRegion0LL.addView(colorRegion0);
        infoLL.addView(colorRegion0LL);

        String colorRegionTitle1 = this.self.getResources().getString(R.string.ColorRegion1) + " : " + Statics.getCreatureStats(creature.getCreatureType()).getRegionColors(1).getRegionName();
        TextView tv1 = Statics.getTextView(this.self, colorRegionTitle1, Color.BLACK, Statics.kgMatchWrap);
        tv1.setGravity(Gravity.CENTER);
        colorRegion1 = Statics.getSpinner(this.self, Statics.kgMatchWrap, new CreatureColorSpinnerAdapter(this.self, Statics.getCreatureColors(creatureType.getSelectedItem().toString(), 1)));
        colorRegion1.setSelection(((CreatureColorSpinnerAdapter) colorRegion1.getAdapter()).getIdOfValue(creature.getColorRegion1()));
        LinearLayout colorRegion1LL = Statics.getLinearLayout(this.self, LinearLayout.VERTICAL, Statics.kgMatchWrap);
        colorRegion1LL.addView(tv1);
        colorRegion1LL.addView(colorRegion1);
        infoLL.addView(colorRegion1LL);

        String colorRegionTitle2 = this.self.getResources().getString(R.string.ColorRegion2) + " : " + Statics.getCreatureStats(creature.getCreatureType()).getRegionColors(2).getRegionName();
        TextView tv2 = Statics.getTextView(this.self, colorRegionTitle2, Color.BLACK, Statics.kgMatchWrap);
        tv2.setGravity(Gravity.CENTER);
        colorRegion2 = Statics.getSpinner(this.self, Statics.kgMatchWrap, new CreatureColorSpinnerAdapter(this.self, Statics.getCreatureColors(creatureType.getSelectedItem().toString(), 2)));
        colorRegion2.setSelection(((CreatureColorSpinnerAdapter) colorRegion2.getAdapter()).getIdOfValue(creature.getColorRegion2()));
        LinearLayout colorRegion2LL = Statics.getLinearLayout(this.self, LinearLayout.VERTICAL, Statics.kgMatchWrap);
        colorRegion2LL.addView(tv2);
        colorRegion2LL.addView(colorRegion2);
        infoLL.addView(colorRegion2LL);

        String colorRegionTitle3 = this.self.getResources().getString(R.string.ColorRegion3) + " : " + Statics.getCreatureStats(creature.getCreatureType()).getRegionColors(3).getRegionName();
        TextView tv3 = Statics.getTextView(this.self, colorRegionTitle3, Color.BLACK, Statics.kgMatchWrap);
        tv3.setGravity(Gravity.CENTER);
        colorRegion3 = Statics.getSpinner(this.self, Statics.kgMatchWrap, new CreatureColorSpinnerAdapter(this.self, Statics.getCreatureColors(creatureType.getSelectedItem().toString(), 3)));
        colorRegion3.setSelection(((CreatureColorSpinnerAdapter) colorRegion3.getAdapter()).getIdOfValue(creature.getColorRegion3()));
        LinearLayout colorRegion3LL = Statics.getLinearLayout(this.self, LinearLayout.VERTICAL, Statics.kgMatchWrap);
        colorRegion3LL.addView(tv3);
        colorRegion3LL.addView(colorRegion3);
        infoLL.addView(colorRegion3LL);

        String colorRegionTitle4 = this.self.getResources().getString(R.string.ColorRegion4) + " : " + Statics.getCreatureStats(creature.getCreatureType()).getRegionColors(4).getRegionName();
        TextView tv4 = Statics.getTextView(this.self, colorRegionTitle4, Color.BLACK, Statics.kgMatchWrap);
        tv4.setGravity(Gravity.CENTER);
        colorRegion4 = Statics.getSpinner(this.self, Statics.kgMatchWrap, new CreatureColorSpinnerAdapter(this.self, Statics.getCreatureColors(creatureType.getSelectedItem().toString(), 4)));
        colorRegion4.setSelection(((CreatureColorSpinnerAdapter) colorRegion4.getAdapter()).getIdOfValue(creature.getColorRegion4()));
        LinearLayout colorRegion4LL = Statics.getLinearLayout(this.self, LinearLayout.VERTICAL, Statics.kgMatchWrap);
        colorRegion4LL.addView(tv4);
        colorRegion4LL.addView(colorRegion4);
        infoLL.addView(colorRegion4LL);

        String colorRegionTitle5 = this.self.getResources().getString(R.string.ColorRegion5) + " : " + Statics.getCreatureStats(creature.getCreatureType()).getRegionColors(5).getRegionName();
        TextView tv5 = Statics.getTextView(this.self, colorRegionTitle5, Color.BLACK, Statics.kgMatchWrap);
        tv5.setGravity(Gravity.CENTER);
        colorRegion5 = Statics.getSpinner(this.self, Statics.kgMatchWrap, new CreatureColorSpinnerAdapter(this.self, Statics.getCreatureColors(creatureType.getSelectedItem().toString(), 5)));
        colorRegion5.setSelection(((CreatureColorSpinnerAdapter) colorRegion5.getAdapter()).getIdOfValue(creature.getColorRegion5()));
        LinearLayout colorRegion5LL = Statics.getLinearLayout(this.self, LinearLayout.VERTICAL, Statics.kgMatchWrap);
        colorRegion5LL.addView(tv5);
        colorRegion5LL.addView(colorRegion5);
        infoLL.addView(colorRegion5LL);

        // The type spinner and taming field get ids so other widgets can name them as focus
        // targets. The three buttons and the last color spinner move focus down to the type
        // spinner, Tamed moves down to taming efficiency, and Bred moves up to it.
        creatureType.setId(R.id.a1);
        tamingEfficiency.setId(R.id.a2);
        addUpdateLibraryBtn.setNextFocusDownId(creatureType.getId());
        resetBtn.setNextFocusDownId(creatureType.getId());
        cancelBtn.setNextFocusDownId(creatureType.getId());
        colorRegion5.setNextFocusDownId(creatureType.getId());
        tamed.setNextFocusDownId(tamingEfficiency.getId());
        bred.setNextFocusUpId(tamingEfficiency.getId());

        // The buttons sit outside the scroll view, so they stay on screen while the form scrolls.
        ScrollView scroll = Statics.getScrollView(this.self, Statics.kgMatchMatch);
        scroll.addView(infoLL);
        view = Statics.getLinearLayout(this.self, LinearLayout.VERTICAL);
        view.addView(buttons);
        view.addView(scroll);
        // Tapping an empty area of the root recalculates with torpor derivation on.
        view.setOnClickListener(v -> calculateAll());

        // Brings every derived display into line with the checkbox states and loaded values,
        // including the main button's enabled state.
        calculateAll();
    }

    // When updateTorpor is set, wild torpor is derived from the other wild levels instead of the input field
    private Creature makeCreatureObject(boolean updateTorpor) {
        // A new form builds a fresh Creature of the selected type. Edit mode starts from a clone,
        // so fields the form does not show, such as the unique id, carry over to the update.
        Creature creature;
        if (originalCreatureId <= 0) {
            creature = new Creature(creatureType.getSelectedItem().toString());
        } else {
            // A copy, so the form's edits reach the library only through Update Creature.
            try {
                creature = (Creature) Main.creatures.get(originalCreatureId).clone();
            } catch (CloneNotSupportedException e) {
                // A clone failure is rethrown unchecked, so callers see an ordinary runtime
                // exception; the Add and Update handler catches and reports it.
                throw new IllegalStateException(e);
            }
        }

        // Imprinting starts at -1 and is replaced only when Bred is checked. The value
        // calculateAll writes back into the imprinting field comes from this creature.
        creature.setImprintingPercent(-1);
        // Taming efficiency is read only while Tamed is checked. Otherwise the creature keeps its
        // starting value: the constructor default for a new creature, or the stored value for a
        // clone.
        if (tamed.isChecked())
            creature.setTamingEfficiency(Statics.toDouble(tamingEfficiency.getText().toString()));
        // Bred overrides the typed taming efficiency with 100. Parent ids are set only here, so an
        // unbred new creature keeps its constructor's parents and a clone keeps its stored ones.
        if (bred.isChecked()) {
            creature.setTamingEfficiency(100);
            creature.setImprintingPercent(Statics.toDouble(imprintingPercent.getText().toString()));
            // The parent entry is parsed after its last colon, so a name that contains a colon
            // still yields the id. Prefixing "0" makes an empty suffix parse as 0: "Rex:12" gives
            // 12 and "Rex:" gives 0. A non-digit suffix makes Long.parseLong throw. The empty
            // entry clears the parent.
            int fatherIndex = father.getSelectedItem() == null ? -1 : father.getSelectedItem().toString().lastIndexOf(":");
            if (fatherIndex >= 0) {
                creature.setFatherId(Long.parseLong("0" + father.getSelectedItem().toString().substring(fatherIndex + 1)));
            } else {
                creature.setFatherId(0);
            }
            int motherIndex = mother.getSelectedItem() == null ? -1 : mother.getSelectedItem().toString().lastIndexOf(":");
            if (motherIndex >= 0) {
                creature.setMotherId(Long.parseLong("0" + mother.getSelectedItem().toString().substring(motherIndex + 1)));
            } else {
                creature.setMotherId(0);
            }
        }

        // Each level is parsed from its field with Statics.toInteger on every call, so the result
        // always reflects the current text.
        creature.setHealthWild(Statics.toInteger(healthWild.getText().toString()));
        creature.setHealthDom(Statics.toInteger(healthDom.getText().toString()));
        creature.setStaminaWild(Statics.toInteger(staminaWild.getText().toString()));
        creature.setStaminaDom(Statics.toInteger(staminaDom.getText().toString()));
        creature.setOxygenWild(Statics.toInteger(oxygenWild.getText().toString()));
        creature.setOxygenDom(Statics.toInteger(oxygenDom.getText().toString()));
        creature.setFoodWild(Statics.toInteger(foodWild.getText().toString()));
        creature.setFoodDom(Statics.toInteger(foodDom.getText().toString()));
        creature.setWeightWild(Statics.toInteger(weightWild.getText().toString()));
        creature.setWeightDom(Statics.toInteger(weightDom.getText().toString()));
        creature.setDamageWild(Statics.toInteger(damageWild.getText().toString()));
        creature.setDamageDom(Statics.toInteger(damageDom.getText().toString()));
        creature.setSpeedWild(Statics.toInteger(speedWild.getText().toString()));
        creature.setSpeedDom(Statics.toInteger(speedDom.getText().toString()));
        // Order matters: wild torpor is derived after the seven other wild levels are set, so
        // getWildLevelUps sees the form's values.
        creature.setTorporWild(updateTorpor ? creature.getWildLevelUps() : Statics.toInteger(torporWild.getText().toString()));
        creature.setTorporDom(Statics.toInteger(torporDom.getText().toString()));

        creature.setName(name.getText().toString());
        creature.setOwner(owner.getText().toString());
        creature.setInGameId(inGameId.getText().toString());
        creature.setTribe(tribe.getText().toString());
        // indexOf returns -1 for text not in the array; these spinners offer only the array's own
        // entries.
        creature.setGender(Arrays.asList(Statics.genderText).indexOf(gender.getSelectedItem().toString()));
        creature.setStatus(Arrays.asList(Statics.statusText).indexOf(status.getSelectedItem().toString()));

        // Colors are stored by name, the item string of each spinner's adapter.
        creature.setColorRegion0(colorRegion0.getSelectedItem().toString());
        creature.setColorRegion1(colorRegion1.getSelectedItem().toString());
        creature.setColorRegion2(colorRegion2.getSelectedItem().toString());
        creature.setColorRegion3(colorRegion3.getSelectedItem().toString());
        creature.setColorRegion4(colorRegion4.getSelectedItem().toString());
        creature.setColorRegion5(colorRegion5.getSelectedItem().toString());

        return creature;
    }

    private void calculateAll() {
        calculateAll(true);
    }

    /**
     * Central refresh, called from every listener. It assembles a Creature from the form, writes
     * derived inputs back, then recomputes every current and breeding value. It builds a new
     * creature and Calculations on each call and saves nothing.
     */
    private void calculateAll(boolean updateTorpor) {
        // Only tamed creatures can be added or updated.
        addUpdateLibraryBtn.setEnabled(tamed.isChecked());

        Creature creature = makeCreatureObject(updateTorpor);

        // Writing the derived value into the field matters because saving calls
        // makeCreatureObject(false), which reads torpor from this text.
        if (updateTorpor)
            torporWild.setText(Statics.formatterInt.format(creature.getTorporWild()));

        // Both percentage fields are rewritten from the assembled creature, so the forced 100 for
        // bred creatures and the value set when not bred become the visible text.
        tamingEfficiency.setText(Statics.formatterDoubleNoLimit.format(creature.getTamingEfficiency()));
        imprintingPercent.setText(Statics.formatterDoubleNoLimit.format(creature.getImprintingPercent()));

        // Parent selection is re-synced from the creature: a parent still in the library selects
        // its name:id entry, and anything else selects the empty entry.
        if (creature.getFatherId() > 0 && Main.creatures.get(creature.getFatherId()) != null) {
            father.setSelection(fatherAdapter.getPosition(Main.creatures.get(creature.getFatherId()).getName() + ":" + creature.getFatherId()));
        } else {
            father.setSelection(fatherAdapter.getPosition(""));
        }
        if (creature.getMotherId() > 0 && Main.creatures.get(creature.getMotherId()) != null) {
            mother.setSelection(motherAdapter.getPosition(Main.creatures.get(creature.getMotherId()).getName() + ":" + creature.getMotherId()));
        } else {
            mother.setSelection(motherAdapter.getPosition(""));
        }

        // Built on each call from the stats of the creature's type, which comes from the type
        // spinner.
        final Calculations calcs = new Calculations(Statics.getCreatureStats(creature.getCreatureType()));

        // Current uses the full calculation while tamed, and otherwise the wild-only calculation
        // from the wild level. Breeding always uses the wild level alone, so dom levels and taming
        // never affect it.
        healthCurrent.setText(Statics.formatterDouble.format(tamed.isChecked() ? calcs.calculateStat(Calculations.HEALTH, creature) : calcs.calculateStatWild(Calculations.HEALTH, creature.getHealthWild())));
        healthBreeding.setText(Statics.formatterDouble.format(calcs.calculateStatBreeding(Calculations.HEALTH, creature.getHealthWild())));

        staminaCurrent.setText(Statics.formatterDouble.format(tamed.isChecked() ? calcs.calculateStat(Calculations.STAMINA, creature) : calcs.calculateStatWild(Calculations.STAMINA, creature.getStaminaWild())));
        staminaBreeding.setText(Statics.formatterDouble.format(calcs.calculateStatBreeding(Calculations.STAMINA, creature.getStaminaWild())));

        oxygenCurrent.setText(Statics.formatterDouble.format(tamed.isChecked() ? calcs.calculateStat(Calculations.OXYGEN, creature) : calcs.calculateStatWild(Calculations.OXYGEN, creature.getOxygenWild())));
        oxygenBreeding.setText(Statics.formatterDouble.format(calcs.calculateStatBreeding(Calculations.OXYGEN, creature.getOxygenWild())));

        foodCurrent.setText(Statics.formatterDouble.format(tamed.isChecked() ? calcs.calculateStat(Calculations.FOOD, creature) : calcs.calculateStatWild(Calculations.FOOD, creature.getFoodWild())));
        foodBreeding.setText(Statics.formatterDouble.format(calcs.calculateStatBreeding(Calculations.FOOD, creature.getFoodWild())));

        weightCurrent.setText(Statics.formatterDouble.format(tamed.isChecked() ? calcs.calculateStat(Calculations.WEIGHT, creature) : calcs.calculateStatWild(Calculations.WEIGHT, creature.getWeightWild())));
        weightBreeding.setText(Statics.formatterDouble.format(calcs.calculateStatBreeding(Calculations.WEIGHT, creature.getWeightWild())));

        damageCurrent.setText(Statics.formatterDouble.format(tamed.isChecked() ? calcs.calculateStat(Calculations.DAMAGE, creature) : calcs.calculateStatWild(Calculations.DAMAGE, creature.getDamageWild())));
        damageBreeding.setText(Statics.formatterDouble.format(calcs.calculateStatBreeding(Calculations.DAMAGE, creature.getDamageWild())));

        speedCurrent.setText(Statics.formatterDouble.format(tamed.isChecked() ? calcs.calculateStat(Calculations.SPEED, creature) : calcs.calculateStatWild(Calculations.SPEED, creature.getSpeedWild())));
        speedBreeding.setText(Statics.formatterDouble.format(calcs.calculateStatBreeding(Calculations.SPEED, creature.getSpeedWild())));

        torporCurrent.setText(Statics.formatterDouble.format(tamed.isChecked() ? calcs.calculateStat(Calculations.TORPOR, creature) : calcs.calculateStatWild(Calculations.TORPOR, creature.getTorporWild())));
        torporBreeding.setText(Statics.formatterDouble.format(calcs.calculateStatBreeding(Calculations.TORPOR, creature.getTorporWild())));
    }

    /**
     * Spinner adapter over an ordered map from color name to color string. Items are the names,
     * and each row is drawn with that color as its background. colors holds the keys in map order,
     * so one position indexes both.
     */
    private class CreatureColorSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {
        final Context context;
        final LinkedHashMap<String, String> creatureColors;
        final ArrayList<String> colors;

        CreatureColorSpinnerAdapter(Context context, LinkedHashMap<String, String> creatureColors) {
            this.context = context;
            // A null map is replaced by one holding a single white No Color entry. An empty map
            // gets that entry added into the caller's own map object.
            if (creatureColors == null) {
                creatureColors = new LinkedHashMap<>();
                creatureColors.put("No Color", "#FFFFFF");
            } else if (creatureColors.isEmpty()) {
                creatureColors.put("No Color", "#FFFFFF");
            }

            this.creatureColors = creatureColors;
            this.colors = new ArrayList<>();
            // LinkedHashMap keeps insertion order, so positions follow the order in which the
            // colors were put in.
            for (final Map.Entry<String, String> entry : creatureColors.entrySet()) {
                colors.add(entry.getKey());
            }
        }

        @Override
        public int getCount() {
            // Matches the size of colors, since colors holds exactly the map's keys.
            return creatureColors.size();
        }

        @Override
        public Object getItem(int position) {
            // Items are the color names, which is what makeCreatureObject stores.
            return colors.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The result equals position, because colors is built from the same keys in the same
            // order.
            return new ArrayList<>(creatureColors.keySet()).indexOf(colors.get(position));
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // BaseAdapter's getDropDownView delegates to getView, so the closed spinner and its
            // dropdown rows share this dropdown layout. A recycled row is reused and fully
            // restyled below.
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(android.R.layout.simple_spinner_dropdown_item, null);
            }

            TextView tv = convertView.findViewById(android.R.id.text1);
            System.out.println("Robin:position:" + position);
            System.out.println("Robin:colors.get(position):" + colors.get(position));
            // A missing value paints white; a value Color.parseColor cannot read makes it throw
            // IllegalArgumentException.
            int color = creatureColors.get(colors.get(position)) == null ? Color.WHITE : Color.parseColor(creatureColors.get(colors.get(position)));
            tv.setBackgroundColor(color);
            tv.setTypeface(null, Typeface.BOLD);
            tv.setText(colors.get(position));

            // Pick a readable text color for the background brightness
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            // hsv[2] is the HSV brightness, from 0 to 1. For example, #FFFFFF has brightness 1.0
            // and gets black text with a white shadow, while #000000 has brightness 0 and gets
            // white text with a black shadow.
            if (hsv[2] < 0.5) {
                tv.setShadowLayer(2, 1, 1, Color.BLACK);
                tv.setTextColor(Color.WHITE);
            } else {
                tv.setShadowLayer(2, 1, 1, Color.WHITE);
                tv.setTextColor(Color.BLACK);
            }

            return convertView;
        }

        /**
         * Maps a stored color name to a position. indexOf gives -1 for an unknown name, which
         * Math.max turns into 0, the first entry. For example, names [Red, Blue] give 1 for Blue
         * and 0 for Green.
         */
        int getIdOfValue(String value) {
            return Math.max(colors.indexOf(value), 0);
        }
    }
}
