/*
 * Shows creatures from a second library in a table, each beside a dropdown and a link checkbox,
 * lets the user choose how each one maps onto the current library, then merges them in. setup
 * builds the menu and notes, refresh fills the table through makeTable, and makeTable creates one
 * Spinner per creature through getCreatureDropDownView, which preselects the result of
 * getBestMatch. The spinners and checkBoxes maps, keyed by incoming creature id, hold the state
 * that combine later reads to add, overwrite, link or ignore each creature and to rewire parent
 * ids before saving.
 */
package com.melvotor.arkbreeder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

class ViewLibraryCombining {
    private final Main self;
    private final boolean download;
    /**
     * Incoming creatures keyed by their id in the other library, iterated in ascending id order
     * both for the table rows and in combine; combine rewrites their parent and unique ids in
     * place.
     */
    private final TreeMap<Long, Creature> newCreatures;
    private LinearLayout view;
    private LinearLayout creaturesLayout;

    /**
     * Rebuilt on every refresh; a creature whose id cell failed to parse gets no entry here, so
     * combine skips it entirely.
     */
    private TreeMap<Long, Spinner> spinners;
    /**
     * Same keys as spinners; on a matched creature a checked box means link only, so the library
     * creature is left untouched.
     */
    private TreeMap<Long, CheckBox> checkBoxes;

    ViewLibraryCombining(Main self, boolean download, TreeMap<Long, Creature> newCreatures) {
        this.self = self;
        // A null map becomes an empty one, giving a table with only the header row and a combine
        // that saves with no changes.
        if (newCreatures == null) { newCreatures = new TreeMap<>(); }
        this.newCreatures = newCreatures;
        this.download = download;
        setup();
    }

    View getView() {
        return view;
    }

    private void setup() {
        LinearLayout form = Statics.getLinearLayout(self, LinearLayout.VERTICAL);

        LinearLayout menu = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
        menu.addView(Statics.getButton(self, R.string.Back, view -> {
            // When opened from the download flow Back returns to the rewards screen, otherwise to
            // the main menu.
            if (download) {
                self.setContentView(new ViewRewardsPoints(self).getView(), Statics.kgMatchMatch);
            } else {
                self.backToMainMenu(true);
            }
        }));
        menu.addView(Statics.getButton(self, R.string.Cancel, view -> {
            self.backToMainMenu(true);
            // Cleared after navigating away so Main no longer holds this screen.
            self.viewLibraryCombining = null;
        }));
        menu.addView(Statics.getButton(self,  R.string.Reset, view -> {
            try {
                // Builds a fresh instance on the same map, which reruns the best-match
                // preselection and discards any dropdown or checkbox changes; the new instance
                // replaces the one Main keeps.
                self.setContentView((self.viewLibraryCombining = new ViewLibraryCombining(self, download, newCreatures)).getView(), Statics.kgMatchMatch);
            } catch (Exception e) {
                e.printStackTrace();
                self.runner.sendErrorReport(e);
                self.backToMainMenu(false);
            }
        }));
        menu.addView(Statics.getButton(self, R.string.Combine, view -> {
            // combine must run before this screen is dropped, since it reads the spinners and
            // checkBoxes of this instance.
            combine();
            self.viewLibraryCombining = null;
            self.backToMainMenu(false);
        }));
        form.addView(menu);

        LinearLayout settings = Statics.getLinearLayout(self, LinearLayout.VERTICAL);

        if (!download) {
            settings.addView(Statics.getTextViewVPadding(self, "To have a library to add to your library name the new Library file OtherUserCreatures2.kg in the same folder as the UserCreatures2.kg", Color.BLACK));
        }

        settings.addView(Statics.getTextViewVPadding(self, "Creatures parents and colors and dom stats are taken into account, but are of lower importance.", Color.BLACK));
        settings.addView(Statics.getTextViewVPadding(self, "If parents are not transferred then child loses parents.", Color.RED));
        settings.addView(Statics.getTextViewVPadding(self, "If link is checked then the creature will be used as a link only and will not replace current library creature. (Allows keeping of children without overwriting every member of the family tree)", Color.BLUE));
        settings.addView(Statics.getTextViewVPadding(self, "Coming Soon: Set all non-matched to ignore/add", Color.BLUE));
        settings.addView(Statics.getTextViewVPadding(self, "Coming Soon: Weighting of what fields matter the most.", Color.BLUE));
        settings.addView(Statics.getTextViewVPadding(self, "Coming Soon: A nicer display, easier to use. Suggestions greatly appreciated.", Color.BLUE));

        creaturesLayout = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
        refresh();

        settings.addView(creaturesLayout);

        ScrollView formHolder = Statics.getScrollView(self, Statics.kgMatchMatch, true);
        formHolder.addView(settings);

        view = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
        view.addView(form);
        view.addView(formHolder);
    }

    private void refresh() {
        // Fresh maps each time, so views from an earlier table never reach combine.
        spinners = new TreeMap<>();
        checkBoxes = new TreeMap<>();

        creaturesLayout.removeAllViews();

        TextView beta = Statics.getTextView(self, "Beta Version\nMake backups of both libraries before you start", Color.BLACK, Statics.kgMatchWrap);
        beta.setTypeface(null, Typeface.BOLD_ITALIC);
        beta.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        creaturesLayout.addView(beta);
        Statics.addBorderTo(creaturesLayout);
        creaturesLayout.setPadding(10, 0, 10, 0);

        ArrayList<String[]> tableRows = new ArrayList<>();
        // Fourteen headings matching the fourteen values from getStringArray; makeTable puts the
        // dropdown and link headings in front of them.
        tableRows.add(new String[]{"ID", "CreatureType", "Name", "Owner", "G", "Status", "HP", "ST", "OX", "FO", "WE", "DM", "SP", "TP"});
        for (Map.Entry<Long, Creature> entry : newCreatures.entrySet()) {
            tableRows.add(getStringArray(entry.getValue()));
        }

        // One palette row {BLACK, BLUE} with both wraps on, so if validateColors passes it
        // unchanged every row uses palette row 0 and columns alternate black, blue, black; only
        // the outer table gets a border.
        creaturesLayout.addView(makeTable(tableRows.toArray(new String[tableRows.size()][]), new int[][]{{Color.BLACK, Color.BLUE}}, true, true, true, false, false));
    }

    /**
     * The id must stay first, because makeTable parses the first cell of each data row as the key
     * for that row's spinner and checkbox; gender and status become text by indexing Statics
     * arrays with the raw values.
     */
    private String[] getStringArray(Creature creature) {
        return new String[] {
                Long.toString(creature.getUniqueId()), creature.getCreatureType(), creature.getName(), creature.getOwner(), Statics.genderText[creature.getGender()], Statics.statusText[creature.getStatus()], Integer.toString(creature.getHealthWild()), Integer.toString(creature.getStaminaWild()), Integer.toString(creature.getOxygenWild()), Integer.toString(creature.getFoodWild()), Integer.toString(creature.getWeightWild()), Integer.toString(creature.getDamageWild()), Integer.toString(creature.getSpeedWild()), Integer.toString(creature.getTorporWild())};
    }

    /**
     * Renders data as a TableLayout inside a horizontal scroll, coloring each cell from
     * colors[row][col] with wrapped indexes, and for each data row after the header also creates
     * and registers that row's spinner and checkbox. A null data array gives an empty table.
     */
    private HorizontalScrollView makeTable(String[][] data, int[][] colors, boolean columnWrap, boolean rowWrap, boolean tableBorder, boolean rowBorders, boolean cellBorders) {
        data = (data == null) ? new String[0][0] : data;
        colors = Statics.validateColors(colors, columnWrap, rowWrap);

        TableLayout table = new TableLayout(self);
        table.setStretchAllColumns(true);
        // row and col are palette indexes that get wrapped; rowCount and colCount are the true
        // positions, used to find the header row and the first cell.
        int row, col, rowCount, colCount;
        if (tableBorder) {
            Statics.addBorderTo(table);
            table.setPadding(5, 5, 5, 5);
        }
        TableRow tr;
        row = col = rowCount = 0;
        for (String[] rowData : data) {
            if (row >= colors.length) {
                if (rowWrap) {
                    // Example: with a two-row palette, table rows 0, 1, 2, 3 use palette rows 0,
                    // 1, 0, 1.
                    row %= colors.length;
                } else {
                    row = ((row - 1) % (colors.length - 1)) + 1; // cycle through the colors after the first (label) row
                }
            }
            tr = new TableRow(self);
            col = colCount = 0;
            for (String label : rowData) {
                if (col >= colors[row].length) {
                    if (columnWrap) {
                        col %= colors[row].length;
                    } else {
                        col = ((col - 1) % (colors[row].length - 1)) + 1; // cycle through the colors after the first (label) column
                    }
                }
                // the first cell of each row is preceded by the match dropdown and link checkbox (or their headers)
                if (colCount == 0) {
                    // The header row gets two text headings, so it has the same 16 cells as each
                    // data row: 2 controls plus 14 values.
                    if (rowCount == 0) {
                        tr.addView(Statics.getTextViewVPadding(self, "Add/Ignore/Match", Color.RED));
                        tr.addView(Statics.getTextViewVPadding(self, "Link", Color.RED));
                    } else {
                        try {
                            // The first cell is the creature id from getStringArray, so the
                            // spinner and checkbox are stored under the same key as in
                            // newCreatures.
                            Long id = Long.parseLong(label);
                            spinners.put(id, getCreatureDropDownView(id));
                            tr.addView(spinners.get(id));
                            checkBoxes.put(id, Statics.getCheckBox(self, true));
                            tr.addView(checkBoxes.get(id));
                        } catch (Exception e) {
                            e.printStackTrace();
                            self.runner.sendErrorReport(e);

                            // Two placeholder cells keep this row aligned with the rest; no
                            // spinner is registered, so combine leaves this creature out.
                            tr.addView(Statics.getTextViewVPadding(self, "Invalid", Color.RED));
                            tr.addView(Statics.getTextViewVPadding(self, "", Color.RED));
                        }
                    }
                }
                TextView cell = Statics.getTextView(self, label, colors[row][col]);
                if (cellBorders) {
                    Statics.addBorderTo(cell);
                    cell.setPadding(5, 5, 5, 5);
                } else {
                    cell.setPadding(5, 0, 5, 0);
                }
                tr.addView(cell);
                col++;
                colCount++;
            }
            if (rowBorders) {
                Statics.addBorderTo(tr);
                tr.setPadding(5, 5, 5, 5);
            }
            table.addView(tr);
            row++;
            rowCount++;
        }
        HorizontalScrollView tableHolder = Statics.getHorizontalScrollView(self, Statics.kgMatchMatch, true);
        tableHolder.addView(table);

        return tableHolder;
    }

    /**
     * Builds the choices for one incoming creature: "Add", "Ignore", then one "id:name" entry for
     * each library creature of the same type, in the order Statics returns them. combine later
     * parses the id back from the text before the first colon.
     */
    private Spinner getCreatureDropDownView(Long id) {
        Spinner spinner = new Spinner(self, Spinner.MODE_DROPDOWN);

        try {
            Creature other = newCreatures.get(id);
            ArrayList<Creature> creatures = Statics.getAllCreaturesOfType(other.getCreatureType());
            ArrayList<String> creatureStrings = new ArrayList<>();
            creatureStrings.add("Add");
            creatureStrings.add("Ignore");
            for (Creature creature : creatures) {
                creatureStrings.add(creature.getUniqueId() + ":" + creature.getName());
            }
            ArrayAdapter<String> arrayAdapter = Statics.getArrayAdapter(self, creatureStrings);
            spinner.setAdapter(arrayAdapter);
            // With no match the spinner keeps its first item, "Add", so unmatched creatures
            // default to being added.
            Creature match = getBestMatch(other, creatures);
            if (match != null) {
                spinner.setSelection(arrayAdapter.getPosition(match.getUniqueId() + ":" + match.getName()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            self.runner.sendErrorReport(e);

            // On any failure, such as an id missing from newCreatures, the only choice is INVALID,
            // which combine treats as neither Add nor Ignore.
            spinner.setAdapter(Statics.getArrayAdapter(self, new ArrayList<>(Collections.singletonList("INVALID"))));
        }

        return spinner;
    }

    /**
     * Candidates must equal the incoming creature exactly on imprinting, taming efficiency and all
     * eight wild stats; the rest is a score. Name and owner give 1 if equal and 0.2 if equal
     * ignoring case; gender, status, each of eight dom stats and date added give 1; the six color
     * regions and the unique, father and mother ids give 0.1 each, for a maximum of 13.9. A
     * candidate scoring 0 never wins, so null can be returned.
     */
    private Creature getBestMatch(Creature other, ArrayList<Creature> creatures) {
        Creature match = null;
        double magnitude, highMagnitude = 0;
        for (Creature creature : creatures) {
            // skip if the starting values do not match
            if (     !(other.getImprintingPercent() == creature.getImprintingPercent() &&
                            other.getTamingEfficiency() == creature.getTamingEfficiency() &&
                            other.getHealthWild() == creature.getHealthWild() &&
                            other.getStaminaWild() == creature.getStaminaWild() &&
                            other.getOxygenWild() == creature.getOxygenWild() &&
                            other.getFoodWild() == creature.getFoodWild() &&
                            other.getWeightWild() == creature.getWeightWild() &&
                            other.getDamageWild() == creature.getDamageWild() &&
                            other.getSpeedWild() == creature.getSpeedWild() &&
                            other.getTorporWild() == creature.getTorporWild())) { continue; }
            // Example: same name, owner differing only in case, same gender, different status, all
            // dom stats equal, different date and three matching colors give 1 + 0.2 + 1 + 0 + 8 +
            // 0 + 0.3 = 10.5.
            magnitude = 0;
            magnitude += other.getName().equals(creature.getName()) ? 1 : (other.getName().equalsIgnoreCase(creature.getName()) ? 0.2 : 0);
            magnitude += other.getOwner().equals(creature.getOwner()) ? 1 : (other.getOwner().equalsIgnoreCase(creature.getOwner()) ? 0.2 : 0);
            magnitude += (other.getGender() == creature.getGender()) ? 1 : 0;
            magnitude += (other.getStatus() == creature.getStatus()) ? 1 : 0;
            magnitude += (other.getHealthDom() == creature.getHealthDom()) ? 1 : 0;
            magnitude += (other.getStaminaDom() == creature.getStaminaDom()) ? 1 : 0;
            magnitude += (other.getOxygenDom() == creature.getOxygenDom()) ? 1 : 0;
            magnitude += (other.getFoodDom() == creature.getFoodDom()) ? 1 : 0;
            magnitude += (other.getWeightDom() == creature.getWeightDom()) ? 1 : 0;
            magnitude += (other.getDamageDom() == creature.getDamageDom()) ? 1 : 0;
            magnitude += (other.getSpeedDom() == creature.getSpeedDom()) ? 1 : 0;
            magnitude += (other.getTorporDom() == creature.getTorporDom()) ? 1 : 0;
            magnitude += (other.getDateAdded().getTime() == creature.getDateAdded().getTime()) ? 1 : 0;
            magnitude += 0.1 * ((other.getColorRegion0().equals(creature.getColorRegion0())) ? 1 : 0);
            magnitude += 0.1 * ((other.getColorRegion1().equals(creature.getColorRegion1())) ? 1 : 0);
            magnitude += 0.1 * ((other.getColorRegion2().equals(creature.getColorRegion2())) ? 1 : 0);
            magnitude += 0.1 * ((other.getColorRegion3().equals(creature.getColorRegion3())) ? 1 : 0);
            magnitude += 0.1 * ((other.getColorRegion4().equals(creature.getColorRegion4())) ? 1 : 0);
            magnitude += 0.1 * ((other.getColorRegion5().equals(creature.getColorRegion5())) ? 1 : 0);
            // Ids, like colors, add only 0.1, so they separate candidates that tie on everything
            // else.
            magnitude += 0.1 * ((other.getUniqueId() == creature.getUniqueId()) ? 1 : 0);
            magnitude += 0.1 * ((other.getFatherId() == creature.getFatherId()) ? 1 : 0);
            magnitude += 0.1 * ((other.getMotherId() == creature.getMotherId()) ? 1 : 0);
            // Strict comparison keeps the earliest of equal scores.
            if (magnitude > highMagnitude) {
                highMagnitude = magnitude;
                match = creature;
            }
        }
        return match;
    }

    /**
     * Merges the marked creatures in two passes plus a fix-up. The first pass maps each incoming
     * id to a library id for matched creatures (the chosen id) and ignored ones (0); the second
     * adds or overwrites creatures, translating parent ids through that map and recording new ids
     * as they are added; parents that cannot be resolved yet are queued and patched at the end.
     */
    private void combine() {
        TreeMap<Long, Long> matchIds = new TreeMap<>();
        // Seeding 0 to 0 lets a parent id of 0 map to no parent, and since ignored creatures map
        // to 0, their children lose that parent.
        matchIds.put(0L, 0L);
        for (Map.Entry<Long, Creature> entry : newCreatures.entrySet()) {
            Spinner dropdown = spinners.get(entry.getKey());
            if (dropdown != null) {
                String item = dropdown.getSelectedItem().toString();
                if (item.equalsIgnoreCase("Ignore")) {
                    matchIds.put(entry.getKey(), 0L);
                } else if (!item.equalsIgnoreCase("Add")) {
                    try {
                        matchIds.put(entry.getKey(), Long.parseLong(item.split(":", 2)[0]));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Queued creature id -> its original parent id, kept before the parent id is cleared.
        LinkedHashMap<Long, Long> fatherFix = new LinkedHashMap<>();
        LinkedHashMap<Long, Long> motherFix = new LinkedHashMap<>();
        for (Map.Entry<Long, Creature> newCreature : newCreatures.entrySet()) {
            Spinner dropdown = spinners.get(newCreature.getKey());
            if (dropdown != null) {
                String item = dropdown.getSelectedItem().toString();
                if (item.equalsIgnoreCase("Add")) {
                    Creature creature = newCreature.getValue();
                    // The parent resolves now if it was matched, ignored, 0 or added earlier in
                    // this ascending-id loop; otherwise its old id is queued and the field cleared
                    // until the fix-up.
                    if (matchIds.get(creature.getFatherId()) != null) {
                        creature.setFatherId(matchIds.get(creature.getFatherId()));
                    } else {
                        fatherFix.put(newCreature.getKey(), creature.getFatherId());
                        creature.setFatherId(0L);
                    }
                    if (matchIds.get(creature.getMotherId()) != null) {
                        creature.setMotherId(matchIds.get(creature.getMotherId()));
                    } else {
                        motherFix.put(newCreature.getKey(), creature.getMotherId());
                        creature.setMotherId(0L);
                    }
                    // The incoming id is cleared before adding, and the id addUpdateCreature
                    // returns becomes this creature's entry in matchIds, which later children and
                    // the fix-up loops resolve against.
                    creature.setUniqueId(0L);
                    matchIds.put(newCreature.getKey(), Statics.addUpdateCreature(creature));
                } else if (item.equalsIgnoreCase("Ignore")) {
                    System.out.println("Ignored:" + newCreature.getKey());
                } else {
                    if (checkBoxes.get(newCreature.getKey()) == null) {
                        System.out.println("Checkbox Null:" + newCreature.getKey());
                    } else if (checkBoxes.get(newCreature.getKey()).isChecked()) {
                        System.out.println("Linked:" + newCreature.getKey());
                    } else {
                        Creature creature = newCreature.getValue();
                        // Unlike the Add branch, a parent id of 0 is kept without a lookup.
                        if (creature.getFatherId() != 0) {
                            if (matchIds.get(creature.getFatherId()) != null) {
                                creature.setFatherId(matchIds.get(creature.getFatherId()));
                            } else {
                                fatherFix.put(newCreature.getKey(), creature.getFatherId());
                                creature.setFatherId(0L);
                            }
                        }
                        if (creature.getMotherId() != 0) {
                            if (matchIds.get(creature.getMotherId()) != null) {
                                creature.setMotherId(matchIds.get(creature.getMotherId()));
                            } else {
                                motherFix.put(newCreature.getKey(), creature.getMotherId());
                                creature.setMotherId(0L);
                            }
                        }
                        try {
                            // Taking the chosen library id makes addUpdateCreature overwrite that
                            // library creature with the incoming data.
                            creature.setUniqueId(Long.parseLong(item.split(":", 2)[0]));
                            Statics.addUpdateCreature(creature);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // parents added later in the loop can now be linked
        for (Map.Entry<Long, Long> fix : fatherFix.entrySet()) {
            // matchIds.get(oldId) is the library id: either the value returned when the creature
            // was added, or the matched dropdown id. The parent id is the one kept when queued.
            Long oldId = fix.getKey();
            // Example: child 5 and its father 9 are both Add; the child comes first, so fatherFix
            // holds 5 to 9 and the child is stored with no father under, say, id 120; the father
            // then gets, say, 121; here creature 120 gets father 121 and is stored again.
            Creature fixed = Main.creatures.get(matchIds.get(oldId));
            Long fatherId = fix.getValue();
            // A parent still unmapped, being outside the incoming set or without a dropdown, stays
            // 0, so the child loses that parent.
            if (matchIds.get(fatherId) != null) {
                fixed.setFatherId(matchIds.get(fatherId));
                Statics.addUpdateCreature(fixed);
            }
        }
        // Same repair for mothers, driven by motherFix.
        for (Map.Entry<Long, Long> fix : motherFix.entrySet()) {
            Long oldId = fix.getKey();
            Creature fixed = Main.creatures.get(matchIds.get(oldId));
            Long motherId = fix.getValue();
            if (matchIds.get(motherId) != null) {
                fixed.setMotherId(matchIds.get(motherId));
                Statics.addUpdateCreature(fixed);
            }
        }
        // Saving happens once after all updates; on failure the error is reported and the main
        // menu is shown, where the Combine button also goes afterwards.
        try {
            self.runner.saveCreatures();
        } catch (Exception e) {
            e.printStackTrace();
            self.runner.sendErrorReport(e);
            self.backToMainMenu(false);
        }
    }
}
