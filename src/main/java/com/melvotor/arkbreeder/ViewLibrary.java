/*
 * Builds a scrollable library screen that lists stored creatures grouped by type, filtered by
 * three spinners for creature type, status and stat display style. setup creates the widgets once
 * and then calls refresh. refresh rebuilds the whole table from the Statics helpers whenever a
 * spinner changes, the Refresh button is pressed or doesNotContainCreatureSetRefresh is called.
 * Each refresh records the ids it showed in currentlyShown, marks the preselected creature in
 * green and marks the top stat values of each type in yellow. Tapping a row either opens a dialog
 * to choose a new creature type (lost-type mode) or replaces the screen with a stat tester for
 * that creature.
 */
package com.melvotor.arkbreeder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashSet;

class ViewLibrary
{
    /**
     * Main activity that owns this screen; it serves as the Context for every widget and is used
     * to switch screens and show dialogs.
     */
    private final Main self;

    /**
     * Id of the creature to preselect and highlight; 0 means none, because setup only looks a
     * creature up when the id is above 0.
     */
    private long originalCreatureId;
    /**
     * Lost-type mode changes three things: the type lists come from getAllLostCreatureTypes, Back
     * goes through backToMainMenuError, and tapping a row opens the type-selection dialog instead
     * of the stat tester.
     */
    private boolean showLostTypes = false;
    private LinearLayout view;
    private TableLayout tableLayout;
    private Spinner creatureType;
    private Spinner creatureStatuses;
    private Spinner displayStatStyle;
    /**
     * Unique ids of the creature rows built by the last refresh, in display order; refresh
     * replaces it with a new set each time, so it never holds ids from an earlier filter.
     */
    private LinkedHashSet<Long> currentlyShown = new LinkedHashSet<>();

    /**
     * Opens the library with the given creature's type and status preselected and its id cell
     * highlighted.
     */
    ViewLibrary(Main main, long creatureId)
    {
        self = main;
        originalCreatureId = creatureId;
        setup();
    }

    /**
     * Opens the library with nothing preselected; passing true lists lost creature types instead
     * of the normal ones.
     */
    ViewLibrary(Main main, boolean populateLostCreatureData)
    {
        self = main;
        originalCreatureId = 0;
        showLostTypes = populateLostCreatureData;
        setup();
    }

    /**
     * Same as the normal, not-lost library, plus a toast with the CreatureTypesOwned message.
     */
    ViewLibrary(Main main)
    {
        this(main, false);
        Statics.toastMessage(main, R.string.CreatureTypesOwned, false);
    }

    View getView()
    {
        return view;
    }

    /**
     * Order matters here: all three spinners and tableLayout must exist before the refresh call
     * near the end, because refresh reads each spinner's selected item and clears tableLayout.
     */
    private void setup()
    {
        ArrayList<String> creatureTypes;
        if (showLostTypes)
        {
            creatureTypes = Statics.getAllLostCreatureTypes();
        }
        else
        {
            creatureTypes = Statics.getAllCreatureTypesValidForLibrary();
        }

        // "ALL" goes first, so it is the spinner's default selection when no creature is
        // preselected; refresh checks for this exact string.
        creatureTypes.add(0, "ALL");

        Creature creature = null;
        if (originalCreatureId > 0)
        {
            // The lookup can return null if the id is not in Main.creatures; then both
            // preselections below are skipped.
            creature = Main.creatures.get(originalCreatureId);
        }

        LinearLayout layoutMain = Statics.getLinearLayout(self, LinearLayout.VERTICAL);

        LinearLayout buttonLayout = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
        // Back returns to the main menu; in lost-type mode it goes through backToMainMenuError and
        // passes this screen's owner view.
        buttonLayout.addView(Statics.getButton(self, R.string.Back, v ->
        {
            if (showLostTypes)
            {
                self.backToMainMenuError(self.viewLibrary);
            }
            else
            {
                self.backToMainMenu(true);
            }
        }));
        buttonLayout.addView(Statics.getButton(self, R.string.Refresh, v -> refresh()));
        buttonLayout.addView(Statics.getButton(self, R.string.DisplaySettings, v ->
        {
            new DialogChangeDisplaySettings().show(self.getFragmentManager(),
                    "Display Settings");
            refresh();
        }));
        layoutMain.addView(buttonLayout);

        LinearLayout layout = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
        layout.addView(Statics.getTextView(self, R.string.LibraryNote, Color.BLACK, Statics.kgMatchWrap));

        ArrayAdapter<String> adapterCreatureTypes = Statics.getArrayAdapter(self, creatureTypes);
        creatureType = Statics.getSpinner(self, Statics.kgMatchWrap, adapterCreatureTypes);
        if (creature != null)
        {
            // Selects the adapter position of the creature's type string so the table opens
            // filtered to that type.
            creatureType.setSelection(adapterCreatureTypes.getPosition(creature.getCreatureType()));
        }
        creatureType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            // A Spinner reports its initial selection through onItemSelected once it is laid out;
            // this flag swallows that first call, because setup already runs refresh itself. The
            // other two listeners below use the same flag pattern.
            boolean first = true;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId)
            {
                if (!first)
                {
                    refresh();
                }
                first = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        LinearLayout spinnerRow = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
        spinnerRow.addView(Statics.getTextView(self, R.string.CreatureType, Color.BLACK, Statics.kgWrapWrap));
        spinnerRow.addView(creatureType);
        layout.addView(spinnerRow);

        creatureStatuses = Statics.getSpinner(self, Statics.kgMatchWrap,
                Statics.getArrayAdapter(self, Statics.getAllStatusCombinations()));
        if (creature != null)
        {
            // The creature's status number is used directly as a position in the
            // status-combination list.
            creatureStatuses.setSelection(creature.getStatus());
        }
        else
        {
            creatureStatuses.setSelection(0);
        }
        creatureStatuses.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            boolean first = true;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId)
            {
                if (!first)
                {
                    refresh();
                }
                first = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        spinnerRow = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
        spinnerRow.addView(Statics.getTextView(self, R.string.Status, Color.BLACK, Statics.kgWrapWrap));
        spinnerRow.addView(creatureStatuses);
        layout.addView(spinnerRow);

        // The style list depends on showLostTypes; the chosen style string later picks both the
        // calculated values and their text format.
        displayStatStyle = Statics.getSpinner(self, Statics.kgMatchWrap,
                Statics.getArrayAdapter(self, Statics.getAllDisplayStatStyle(showLostTypes)));
        displayStatStyle.setSelection(0);
        displayStatStyle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            boolean first = true;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId)
            {
                if (!first)
                {
                    refresh();
                }
                first = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        spinnerRow = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
        spinnerRow.addView(Statics.getTextView(self, R.string.DisplayStatStyle, Color.BLACK, Statics.kgWrapWrap));
        spinnerRow.addView(displayStatStyle);
        layout.addView(spinnerRow);

        // Stretching all columns lets the header and data cells share the available width.
        tableLayout = new TableLayout(self);
        tableLayout.setStretchAllColumns(true);

        // This first refresh fills the table before the spinners' first selection callbacks fire;
        // those callbacks are ignored by the flags above.
        refresh();

        // The table scrolls horizontally inside a vertically scrolling layout, so wide rows stay
        // reachable below the filter controls.
        HorizontalScrollView tableScrollView = Statics.getHorizontalScrollView(self, Statics.kgMatchMatch, true);
        tableScrollView.addView(tableLayout);
        layout.addView(tableScrollView);

        ScrollView scrollView = Statics.getScrollView(self, Statics.kgMatchMatch, true);
        scrollView.addView(layout);

        view = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
        view.addView(layoutMain);
        view.addView(scrollView);
        view.setPadding(10, 0, 10, 0);
    }

    /**
     * Sets the highlighted creature, rebuilds the table and returns true when that creature is not
     * listed under the current filters. For example, with the type spinner set to one type and the
     * creature of another type, the id is missing from currentlyShown and the method returns true.
     */
    boolean doesNotContainCreatureSetRefresh(long id)
    {
        originalCreatureId = id;
        refresh();
        return !currentlyShown.contains(id);
    }

    void refresh()
    {
        // Starts from an empty table and an empty id set, so rows and ids from the previous filter
        // never remain.
        tableLayout.removeAllViews();
        currentlyShown = new LinkedHashSet<>();

        // Header row. Each optional column here is guarded by the same displaySettings check, in
        // the same order, as the cells in each creature row below, so the header lines up with the
        // data.
        TableRow row = new TableRow(self);
        row.addView(Statics.getTextViewHPadding(self, R.string.ID, Color.BLACK));

        if (Main.displaySettings.isDisplayName())
        {
            row.addView(Statics.getTextViewHPadding(self, R.string.Name, Color.BLUE));
        }
        if (Main.displaySettings.isDisplayOwner())
        {
            row.addView(Statics.getTextViewHPadding(self, R.string.Owner, Color.BLACK));
        }
        if (Main.displaySettings.isDisplayTribe())
        {
            row.addView(Statics.getTextViewHPadding(self, R.string.Tribe, Color.BLUE));
        }
        if (Main.displaySettings.isDisplayInGameId())
        {
            row.addView(Statics.getTextViewHPadding(self, R.string.InGameId, Color.BLACK));
        }
        if (Main.displaySettings.isDisplayWildLevel())
        {
            row.addView(Statics.getTextViewHPadding(self, R.string.WLVL, Color.BLUE));
        }
        if (Main.displaySettings.isDisplayLevel())
        {
            row.addView(Statics.getTextViewHPadding(self, R.string.Level, Color.BLACK));
        }

        row.addView(Statics.getTextViewHPadding(self, R.string.G, Color.BLUE));
        row.addView(Statics.getTextViewHPadding(self, R.string.Status, Color.BLACK));

        row.addView(Statics.getTextViewHPadding(self, R.string.HP, Color.BLUE));
        row.addView(Statics.getTextViewHPadding(self, R.string.ST, Color.BLACK));
        row.addView(Statics.getTextViewHPadding(self, R.string.OX, Color.BLUE));
        row.addView(Statics.getTextViewHPadding(self, R.string.FO, Color.BLACK));
        row.addView(Statics.getTextViewHPadding(self, R.string.WE, Color.BLUE));
        row.addView(Statics.getTextViewHPadding(self, R.string.DM, Color.BLACK));
        row.addView(Statics.getTextViewHPadding(self, R.string.SP, Color.BLUE));
        row.addView(Statics.getTextViewHPadding(self, R.string.TP, Color.BLACK));
        if (Main.displaySettings.isDisplayAddedDate())
        {
            row.addView(Statics.getTextViewHPadding(self, R.string.AddedDate, Color.BLUE));
        }

        tableLayout.addView(row);

        ArrayList<String> typesToDisplay;
        // With "ALL" the loop covers every type: lost types in lost mode, otherwise
        // getAllCreatureTypes, not the library-valid list used to fill the spinner.
        if (creatureType.getSelectedItem().toString().equals("ALL"))
        {
            if (showLostTypes)
            {
                typesToDisplay = Statics.getAllLostCreatureTypes();
            }
            else
            {
                typesToDisplay = Statics.getAllCreatureTypes();
            }
        }
        else
        {
            typesToDisplay = new ArrayList<>();
            typesToDisplay.add(creatureType.getSelectedItem().toString());
        }

        String style = displayStatStyle.getSelectedItem().toString();

        for (String type : typesToDisplay)
        {
            // The selected status entry is split on ":" and the pieces are passed as the status
            // set to match.
            ArrayList<Creature> creatures = Statics.getAllCreaturesOfTypeWithStatus(type,
                    creatureStatuses.getSelectedItem().toString().split(":"));
            // A type with no matching creatures gets neither a heading nor any rows.
            if (creatures.size() > 0)
            {
                // One Calculations object is built from this type's stats and reused for every
                // creature of the type.
                Calculations calc = new Calculations(Statics.getCreatureStats(type));
                row = new TableRow(self);
                TextView text = Statics.getTextView(self, type, Color.BLACK);
                text.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                text.setTypeface(null, Typeface.BOLD_ITALIC);
                text.setPadding(0, 5, 0, 0);
                row.addView(text);
                TableRow.LayoutParams layoutParams = (TableRow.LayoutParams) text.getLayoutParams();
                // The type heading spans 16 columns so it reads as a section title above its
                // creatures.
                layoutParams.span = 16;
                text.setLayoutParams(layoutParams);
                tableLayout.addView(row);

                // The best value per stat column for this type under the chosen style; each
                // creature's values are compared against these to choose the highlight.
                double[] topStats = Statics.getTopStatsOfCreatures(creatures, style);

                for (Creature creature : creatures)
                {
                    // Records every listed creature so doesNotContainCreatureSetRefresh can test
                    // membership after the rebuild.
                    currentlyShown.add(creature.getUniqueId());
                    row = new TableRow(self);

                    TextView tv =
                            Statics.getTextViewHPadding(self, Statics.formatterInt.format(creature.getUniqueId()),
                            Color.BLACK);
                    // Green marks the creature given to the constructor or to
                    // doesNotContainCreatureSetRefresh.
                    if (originalCreatureId == creature.getUniqueId())
                    {
                        tv.setBackgroundColor(Color.GREEN);
                    }
                    row.addView(tv);

                    if (Main.displaySettings.isDisplayName())
                    {
                        // An empty name falls back to the creature type, so the cell is never
                        // blank.
                        row.addView(Statics.getTextViewHPadding(self, creature.getName().length() == 0 ?
                                creature.getCreatureType() : creature.getName(), Color.BLUE));
                    }
                    if (Main.displaySettings.isDisplayOwner())
                    {
                        row.addView(Statics.getTextViewHPadding(self, creature.getOwner(), Color.BLACK));
                    }
                    if (Main.displaySettings.isDisplayTribe())
                    {
                        row.addView(Statics.getTextViewHPadding(self, creature.getTribe(), Color.BLUE));
                    }
                    if (Main.displaySettings.isDisplayInGameId())
                    {
                        row.addView(Statics.getTextViewHPadding(self, creature.getInGameId(), Color.BLACK));
                    }
                    if (Main.displaySettings.isDisplayWildLevel())
                    {
                        row.addView(Statics.getTextViewHPadding(self,
                                Statics.formatterInt.format(creature.getWildLevel()), Color.BLUE));
                    }
                    if (Main.displaySettings.isDisplayLevel())
                    {
                        // Total level is wild level plus domestic level-ups; for example, 150 wild
                        // levels and 30 level-ups show as 180.
                        row.addView(Statics.getTextViewHPadding(self,
                                Statics.formatterInt.format(creature.getWildLevel() + creature.getDomLevelUps()),
                                Color.BLACK));
                    }

                    // Gender and status numbers are used as array indices, so they must lie within
                    // genderText and statusText.
                    row.addView(Statics.getTextViewHPadding(self, Statics.genderText[creature.getGender()],
                            Color.BLUE));
                    row.addView(Statics.getTextViewHPadding(self,
                            Statics.statusText[creature.getStatus()].substring(0, 4), Color.BLACK));

                    // stats holds eight values in header order: HP, ST, OX, FO, WE, DM, SP, TP.
                    double[] stats = Statics.getCalculatedValues(calc, creature, style);

                    TextView stat = Statics.getTextViewHPadding(self,
                            Statics.getValueFormattedInStyle(style, stats[0]), Color.BLUE);
                    // Yellow when this value exactly equals the type's top value; because this is
                    // exact equality, several creatures that tie for the top value are all
                    // highlighted.
                    stat.setBackgroundColor(topStats[0] == stats[0] ? Color.YELLOW : Color.WHITE);
                    stat.setGravity(Gravity.END);
                    row.addView(stat);

                    stat = Statics.getTextViewHPadding(self, Statics.getValueFormattedInStyle(style, stats[1]),
                            Color.BLACK);
                    stat.setBackgroundColor(topStats[1] == stats[1] ? Color.YELLOW : Color.WHITE);
                    stat.setGravity(Gravity.END);
                    row.addView(stat);

                    stat = Statics.getTextViewHPadding(self, Statics.getValueFormattedInStyle(style, stats[2]),
                            Color.BLUE);
                    stat.setBackgroundColor(topStats[2] == stats[2] ? Color.YELLOW : Color.WHITE);
                    stat.setGravity(Gravity.END);
                    row.addView(stat);

                    stat = Statics.getTextViewHPadding(self, Statics.getValueFormattedInStyle(style, stats[3]),
                            Color.BLACK);
                    stat.setBackgroundColor(topStats[3] == stats[3] ? Color.YELLOW : Color.WHITE);
                    stat.setGravity(Gravity.END);
                    row.addView(stat);

                    stat = Statics.getTextViewHPadding(self, Statics.getValueFormattedInStyle(style, stats[4]),
                            Color.BLUE);
                    stat.setBackgroundColor(topStats[4] == stats[4] ? Color.YELLOW : Color.WHITE);
                    stat.setGravity(Gravity.END);
                    row.addView(stat);

                    stat = Statics.getTextViewHPadding(self, Statics.getValueFormattedInStyle(style, stats[5]),
                            Color.BLACK);
                    stat.setBackgroundColor(topStats[5] == stats[5] ? Color.YELLOW : Color.WHITE);
                    stat.setGravity(Gravity.END);
                    row.addView(stat);

                    stat = Statics.getTextViewHPadding(self, Statics.getValueFormattedInStyle(style, stats[6]),
                            Color.BLUE);
                    stat.setBackgroundColor(topStats[6] == stats[6] ? Color.YELLOW : Color.WHITE);
                    stat.setGravity(Gravity.END);
                    row.addView(stat);

                    // The eighth value (TP) is never compared with topStats, so it always keeps
                    // the default background.
                    stat = Statics.getTextViewHPadding(self, Statics.getValueFormattedInStyle(style, stats[7]),
                            Color.BLACK);
                    stat.setGravity(Gravity.END);
                    row.addView(stat);

                    if (Main.displaySettings.isDisplayAddedDate())
                    {
                        // The added date is formatted with the date format from the user's
                        // settings.
                        stat = Statics.getTextViewHPadding(self,
                                Statics.getFormatterDate(Main.settings.getDateFormat()).format(creature.getDateAdded()),
                                Color.BLUE);
                        stat.setGravity(Gravity.END);
                        row.addView(stat);
                    }

                    // The row id carries the creature's unique id cast to int; the click handler
                    // reads it back with getId, so ids are expected to fit in an int.
                    row.setId((int) creature.getUniqueId());
                    row.setPadding(5, 0, 5, 0);
                    row.setFocusable(true);
                    // Rows are focusable so keyboard or d-pad users can move between them; the
                    // focused row turns light gray and returns to white when focus leaves.
                    row.setOnFocusChangeListener((v, hasFocus) ->
                    {
                        if (hasFocus)
                        {
                            v.setBackgroundColor(Color.LTGRAY);
                        }
                        else
                        {
                            v.setBackgroundColor(Color.WHITE);
                        }
                    });
                    row.setOnClickListener(v ->
                    {
                        try
                        {
                            if (showLostTypes)
                            {
                                Bundle bundle = new Bundle();
                                // The dialog receives the creature id as a string under the
                                // "CreatureId" key.
                                bundle.putString("CreatureId", String.valueOf(v.getId()));
                                DialogExtractorSelectCreatureType dialog = new DialogExtractorSelectCreatureType();
                                dialog.setArguments(bundle);
                                dialog.show(self.getFragmentManager(), "Select New Creature Type");
                            }
                            else
                            {
                                // Replaces the whole screen with a stat tester for the tapped
                                // creature and keeps it on Main.
                                self.viewStatTester = new ViewStatTester(self, v.getId());
                                self.setContentView(self.viewStatTester.getView(), Statics.kgMatchMatch);
                            }
                        }
                        catch (Exception e)
                        {
                            // Any failure while opening a dialog or the stat tester is printed,
                            // reported through runner, and ends with a return to the main menu.
                            e.printStackTrace();
                            self.runner.sendErrorReport(e);
                            self.backToMainMenu(false);
                        }
                    });

                    tableLayout.addView(row);
                }
            }
        }
    }
}
