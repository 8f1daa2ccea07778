/*
 * Builds the family tree screen, which has two modes chosen by originalCreatureId. With no id it
 * shows a spinner of every creature, and picking one swaps in a new instance built for that
 * creature's id. With an id, getGenerationArray lays out ancestor ids by generation, oldest first.
 * Each generation becomes a vertical column of text views padded with blank spacer lines so every
 * child sits level between its two parents, and the columns sit side by side inside vertical and
 * horizontal scroll views. getCreatureTextView renders each creature's wild stats, coloring a bred
 * creature's stats by which parent they match through getStatText and setHtmlText.
 */
package com.melvotor.arkbreeder;

import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

class ViewFamilyTree
{
    private final Main self;
    private MyLinearLayoutFamily view;
    /**
     * Zero means selection mode (spinner only); a positive value means the tree is drawn for that
     * creature.
     */
    private final long originalCreatureId;
    private Spinner creatureList;
    /**
     * One list per column, in the same order as the columns, each holding its entries top to
     * bottom. It stays null in selection mode and is still passed to view.set at the end of setup.
     */
    private ArrayList<ArrayList<TextView>> textViews;

    /**
     * Public entry point; always starts in selection mode because the id is 0.
     */
    ViewFamilyTree(Main self)
    {
        this.self = self;
        originalCreatureId = 0;
        setup();
    }

    /**
     * Only reached from the spinner listener once a creature id has been parsed from the selected
     * item.
     */
    private ViewFamilyTree(Main self, long creatureId)
    {
        this.self = self;
        originalCreatureId = creatureId;
        setup();
    }

    View getView()
    {
        return view;
    }

    private void setup()
    {
        LinearLayout superLayout = Statics.getLinearLayout(self, LinearLayout.VERTICAL);

        // Adds the top buttons
        {
            LinearLayout topRowLayout = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);

            topRowLayout.addView(Statics.getButton(self, R.string.Back, v -> self.backToMainMenu(true)));
            // Reset rebuilds the screen as a fresh selection-mode instance; any failure is
            // printed, reported through the runner and sends the user back to the main menu.
            topRowLayout.addView(Statics.getButton(self, R.string.Reset, v -> {
                try
                {
                    self.viewFamilyTree = new ViewFamilyTree(self);
                    self.setContentView(self.viewFamilyTree.getView(), Statics.kgMatchMatch);
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                    self.runner.sendErrorReport(ex);
                    self.backToMainMenu(false);
                }
            }));

            superLayout.addView(topRowLayout);
        }

        ScrollView scrollView = Statics.getScrollView(self, Statics.kgMatchMatch);

        if(originalCreatureId > 0) // Includes the family tree
        {
            LinearLayout horizontalLinearLayout = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchMatch);

            int generations = Statics.getGenerationNumber(originalCreatureId);
            // If the creature is not found in Main.creatures, this list is empty and no columns
            // are built, leaving an empty scroll view.
            ArrayList<ArrayList<Long>> ids = getGenerationArray(originalCreatureId, generations);
            ArrayList<LinearLayout> generalLinearLayouts = new ArrayList<>();
            textViews = new ArrayList<>();

            int column = 0;
            for(ArrayList<Long> generation : ids)
            {
                ArrayList<TextView> textViewsArrayList = new ArrayList<>();

                // Counting each entry and spacer as one row, column gets 2^column - 1 spacers at each
                // end and 2^(column+1) - 1 between entries, so each child sits level with the gap
                // between its two parents. Example: column 0 has 0 leading and 1 between (rows 0,
                // 2, 4, 6), column 1 has 1 leading and 3 between (rows 1, 5), column 2 has 3
                // leading (row 3).
                double spaceLines = Math.pow(2, column) - 1;
                column++;
                double spaceLinesNew = Math.pow(2, column) - 1;

                LinearLayout currentLinearLayout = Statics.getLinearLayout(self, LinearLayout.VERTICAL);

                // Adds the spaceLines at the beginning
                for(int b = 0; b < spaceLines; b++)
                    currentLinearLayout.addView(Statics.getTextView(self, "\n", Color.BLACK, Statics.kgWrapWrap));

                // Spacers go only between entries, never before the first, because the leading
                // padding was already added above.
                for(int b = 0; b < generation.size(); b++)
                {
                    if(b != 0)
                        for(int c = 0; c < spaceLinesNew; c++) // Adds the spaceLinesNew
                            currentLinearLayout.addView(Statics.getTextView(self, "\n", Color.BLACK, Statics.kgWrapWrap));

                    // An id of 0 (unknown parent) is rendered through the null branch as a single
                    // blank line, so empty slots still take one row and keep the alignment.
                    TextView toAdd = getCreatureTextView(generation.get(b) > 0 ? Main.creatures.get(generation.get(b)) : null);
                    textViewsArrayList.add(toAdd);
                    currentLinearLayout.addView(toAdd);
                }

                // Adds the spaceLines at the end
                for(int b = 0; b < spaceLines; b++)
                    currentLinearLayout.addView(Statics.getTextView(self, "\n", Color.BLACK, Statics.kgWrapWrap));

                generalLinearLayouts.add(currentLinearLayout);
                textViews.add(textViewsArrayList);
            }

            for(LinearLayout currentLinearLayout : generalLinearLayouts)
                horizontalLinearLayout.addView(currentLinearLayout);

            scrollView.addView(horizontalLinearLayout);
        }
        else // Selects creature
        {
            LinearLayout creatureSelectLayout = Statics.getLinearLayout(self, LinearLayout.VERTICAL);

            creatureList = Statics.getSpinner(self, Statics.kgMatchWrap, Statics.getArrayAdapter(self, Statics.getAllCreatureList()));
            creatureList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                {
                    // The item text is expected to end in ":" followed by the id; lastIndexOf is
                    // used so colons inside a name don't matter, and items with no colon are
                    // ignored.
                    int index = creatureList.getSelectedItem() == null ? -1 : creatureList.getSelectedItem().toString().lastIndexOf(":");

                    if(index >= 0)
                    {
                        // The leading "0" makes an empty suffix parse as 0 instead of throwing;
                        // for example "Rex:" yields 0, which rebuilds the selection screen.
                        self.viewFamilyTree = new ViewFamilyTree(self, Long.parseLong("0" + creatureList.getSelectedItem().toString().substring(index + 1)));
                        self.setContentView(self.viewFamilyTree.getView(), Statics.kgMatchMatch);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {
                }
            });

            LinearLayout creatureSelectedLinearlayout = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
            creatureSelectedLinearlayout.addView(Statics.getTextView(self, R.string.SelectCreature, Color.BLACK, Statics.kgWrapWrap));
            creatureSelectedLinearlayout.addView(creatureList);
            creatureSelectLayout.addView(creatureSelectedLinearlayout);

            scrollView.addView(creatureSelectLayout);
        }

        // The vertical scroll view sits inside a horizontal one so deep trees with many columns
        // can scroll both ways.
        HorizontalScrollView horizontalScrollView = Statics.getHorizontalScrollView(self, Statics.kgMatchMatch);
        horizontalScrollView.addView(scrollView);

        view = new MyLinearLayoutFamily(self);
        // ViewGroups skip onDraw by default; clearing this flag lets the custom layout draw on top
        // of its children.
        view.setWillNotDraw(false);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setLayerType(Statics.getRendering(), null);
        view.addView(superLayout);

        view.addView(Statics.getTextView(self, R.string.FamilyTreeNote, Color.BLACK, Statics.kgWrapWrap));
        // The color legend is only shown in selection mode.
        if(originalCreatureId <= 0)
            view.addView(Statics.getTextView(self, R.string.FamilyTreeColorLegend, Color.BLACK, Statics.kgWrapWrap));
        view.addView(horizontalScrollView);

        // Called after every child is attached, so the layout receives the final text views.
        view.set(textViews);
    }

    /**
     * Gets an array of creature ids sorted by generation
     *
     * @param originalCreatureId The creature to check
     * @param generation         The last step in generations in the process
     * @return an array of 0's and "real" creature ids
     */
    private ArrayList<ArrayList<Long>> getGenerationArray(long originalCreatureId, int generation)
    {
        // Works by doubling: each parent slot yields a mother then a father slot, so level k has
        // 2^k entries. Example with generation 2: [[id], [m, f], [mm, mf, fm, ff]], reversed to
        // oldest first. A creature missing from Main.creatures gives an empty list.
        ArrayList<ArrayList<Long>> ids = new ArrayList<>();

        if(Main.creatures.get(originalCreatureId) != null)
        {
            ArrayList<Long> currentGenerationArrayList = new ArrayList<>();
            currentGenerationArrayList.add(originalCreatureId);
            ids.add(currentGenerationArrayList);
            ArrayList<Long> nextGenerationArrayList = new ArrayList<>();

            for(int a = 0; a < generation; a++)
            {
                for(long id : currentGenerationArrayList)
                {
                    // An empty slot, or one whose creature is no longer in the library, still
                    // yields two 0 slots so every later position stays aligned with its child.
                    if(id == 0 || Main.creatures.get(id) == null)
                    {
                        nextGenerationArrayList.add((long) 0);
                        nextGenerationArrayList.add((long) 0);
                    }
                    else
                    {
                        nextGenerationArrayList.add(Main.creatures.get(id).getMotherId());
                        nextGenerationArrayList.add(Main.creatures.get(id).getFatherId());
                    }
                }

                ids.add(nextGenerationArrayList);

                // The finished level becomes the source for the next pass, and a new list is
                // started so earlier levels are not modified.
                currentGenerationArrayList = nextGenerationArrayList;
                nextGenerationArrayList = new ArrayList<>();
            }
        }

        Collections.reverse(ids); // Puts the oldest ancestors first
        return ids;
    }

    /**
     * @param creature The creature to get the information from
     * @return the TextView associated with that creature
     */
    private TextView getCreatureTextView(Creature creature)
    {
        // The blank result is the same height as a spacer line, so a missing creature occupies
        // exactly one row.
        if(creature == null) // Nothing attached
            return Statics.getTextView(self, "\n", Color.BLACK, Statics.kgWrapWrap);

        if(creature.isBred()) // Creature is bred, calculates the stats
        {
            // getStatText colors father matches blue and mother matches red.
            Creature father = creature.getFatherId() > 0 ? Main.creatures.get(creature.getFatherId()) : null;
            Creature mother = creature.getMotherId() > 0 ? Main.creatures.get(creature.getMotherId()) : null;

            // A missing parent is replaced by a placeholder whose wild stats are all -1, so that
            // side never matches unless the child's stat is also -1.
            if(father == null)
            {
                father = new Creature(creature.getCreatureType());
                father.setHealthWild(-1);
                father.setStaminaWild(-1);
                father.setOxygenWild(-1);
                father.setFoodWild(-1);
                father.setWeightWild(-1);
                father.setDamageWild(-1);
                father.setSpeedWild(-1);
            }

            if(mother == null)
            {
                mother = new Creature(creature.getCreatureType());
                mother.setHealthWild(-1);
                mother.setStaminaWild(-1);
                mother.setOxygenWild(-1);
                mother.setFoodWild(-1);
                mother.setWeightWild(-1);
                mother.setDamageWild(-1);
                mother.setSpeedWild(-1);
            }

            // This is the HTML path, so the name is escaped before embedding; stats are joined
            // with ":" in the order health, stamina, oxygen, food, weight, damage, speed.
            return setHtmlText(Statics.getTextView(self, "\n", Color.BLACK, Statics.kgWrapWrap),
                    creature.getUniqueId() + ":" + Statics.escapeHtml(creature.getName()) + "<br/>"+
                            getStatText(creature.getHealthWild(), father.getHealthWild(), mother.getHealthWild()) + ":" +
                            getStatText(creature.getStaminaWild(), father.getStaminaWild(), mother.getStaminaWild())+ ":" +
                            getStatText(creature.getOxygenWild(), father.getOxygenWild(), mother.getOxygenWild())+ ":" +
                            getStatText(creature.getFoodWild(), father.getFoodWild(), mother.getFoodWild())+ ":" +
                            getStatText(creature.getWeightWild(), father.getWeightWild(), mother.getWeightWild())+ ":" +
                            getStatText(creature.getDamageWild(), father.getDamageWild(), mother.getDamageWild())+ ":" +
                            getStatText(creature.getSpeedWild(), father.getSpeedWild(), mother.getSpeedWild()));
        }
        else // Creature isn't bred
            return Statics.getTextView(self, creature.getUniqueId() + ":" + creature.getName() + "\n" +
               Statics.formatterInt.format(creature.getHealthWild()) + ":" +
               Statics.formatterInt.format(creature.getStaminaWild()) + ":" +
               Statics.formatterInt.format(creature.getOxygenWild()) + ":" +
               Statics.formatterInt.format(creature.getFoodWild()) + ":" +
               Statics.formatterInt.format(creature.getWeightWild()) + ":" +
               Statics.formatterInt.format(creature.getDamageWild()) + ":" +
               Statics.formatterInt.format(creature.getSpeedWild()), Color.BLACK, Statics.kgWrapWrap);
    }

    /**
     * The order of checks matters: the both-parents test comes first, otherwise a stat equal to
     * both would show as blue. Example: child 30, father 30, mother 25 gives blue 30; child 30
     * with parents 20 and 25 gives plain 30.
     */
    private String getStatText(int childStat, int fatherStat, int motherStat)
    {
        if(childStat == fatherStat && childStat == motherStat) // Dom from both side
            return "<font color='#800080'>" + childStat + "</font>";

        if(childStat == fatherStat) // Dom from father
            return "<font color='#0000FF'>" + childStat + "</font>"; // Blue

        if(childStat == motherStat) // Dom from mother
            return "<font color='#FF0000'>" + childStat + "</font>"; // Red

        return String.valueOf(childStat);
    }

    /**
     * API 24 and later use the overload with FROM_HTML_MODE_COMPACT; older versions fall back to
     * the deprecated single-argument form, which is why the warning is suppressed.
     */
    @SuppressWarnings("deprecation")
    private TextView setHtmlText(TextView textView, String content)
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            textView.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT), TextView.BufferType.SPANNABLE);
        else
            textView.setText(Html.fromHtml(content), TextView.BufferType.SPANNABLE);

        return textView;
    }
}
