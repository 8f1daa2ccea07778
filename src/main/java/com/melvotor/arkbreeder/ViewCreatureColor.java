/*
 * Builds a screen where six spinners each pick a named color for one region, and buttons render a
 * creature image from those picks. Each spinner gets its own CreatureColorSpinnerAdapter over
 * Main.creatureColors, which shows every color name on a background of its own value. The layout
 * field holds either the settings panel of spinners or one rendered image: refreshNew puts the
 * panel back, while refresh and refreshPlain replace it with an image built from the current
 * selections. setup must run before any refresh, since it creates the spinners and the layout they
 * read.
 */
package com.melvotor.arkbreeder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

class ViewCreatureColor {
    
    /**
     * Root returned by getView; its children in order are the top button row, the refresh buttons
     * and a scroll view that wraps layout.
     */
    private LinearLayout view;
    /**
     * Panel of six labeled spinners, built once in setup and re-added to layout by refreshNew, so
     * selections survive while an image is shown in its place.
     */
    private LinearLayout settingsView;
    private final Main self;
    /**
     * Swappable content area holding exactly one child, either settingsView or the latest rendered
     * image.
     */
    private LinearLayout layout;
    private Spinner colorRegion0;
    private Spinner colorRegion1;
    private Spinner colorRegion2;
    private Spinner colorRegion3;
    private Spinner colorRegion4;
    private Spinner colorRegion5;

    ViewCreatureColor(Main main) {
        self = main;
        setup();
    }

    View getView() {
        return view;
    }

    /**
     * removeAllViews runs first so settingsView has no parent when it is added again; adding a
     * view that still has a parent throws.
     */
    private void refreshNew() {
        layout.removeAllViews();
        layout.addView(settingsView);
    }

    private void refreshPlain() {
        ImageView newImage = new ImageView(self);
        // Same rendering as refresh but with the creature name "FakeFakeFake" as it stands; the
        // six selected names go through Statics.getCreatureColorValue in region order 0 to 5.
        newImage.setImageBitmap(Statics.getCreatureImage(self, "FakeFakeFake", new String[] {Statics.getCreatureColorValue(colorRegion0.getSelectedItem().toString()),
                                                                                            Statics.getCreatureColorValue(colorRegion1.getSelectedItem().toString()),
                                                                                            Statics.getCreatureColorValue(colorRegion2.getSelectedItem().toString()),
                                                                                            Statics.getCreatureColorValue(colorRegion3.getSelectedItem().toString()),
                                                                                            Statics.getCreatureColorValue(colorRegion4.getSelectedItem().toString()),
                                                                                            Statics.getCreatureColorValue(colorRegion5.getSelectedItem().toString())}));
        
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(Statics.kgMatchMatch);
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The old child is dropped only after the new image exists, leaving layout with just this
        // image.
        layout.removeAllViews();
        layout.addView(newImage, imageParams);
    }
    
    private void refresh() {
        ImageView newImage = new ImageView(self);
        // Array index is the region number, so index 0 comes from colorRegion0 and index 5 from
        // colorRegion5; getSelectedItem has a value because each adapter holds at least one entry.
        newImage.setImageBitmap(Statics.getCreatureImage(self, "Argentavis", new String[] {Statics.getCreatureColorValue(colorRegion0.getSelectedItem().toString()),
                                                                                          Statics.getCreatureColorValue(colorRegion1.getSelectedItem().toString()),
                                                                                          Statics.getCreatureColorValue(colorRegion2.getSelectedItem().toString()),
                                                                                          Statics.getCreatureColorValue(colorRegion3.getSelectedItem().toString()),
                                                                                          Statics.getCreatureColorValue(colorRegion4.getSelectedItem().toString()),
                                                                                          Statics.getCreatureColorValue(colorRegion5.getSelectedItem().toString())}));

        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(Statics.kgMatchMatch);
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layout.removeAllViews();
        layout.addView(newImage, imageParams);
    }

    // Sends the environment variables as an error report
    private void sendSdCardLocation() {
        self.runner.sendErrorReport(new Gson().toJson(System.getenv()));
    }

    /**
     * Order matters: the spinners exist before settingsView adds them, and settingsView and layout
     * both exist before refreshNew combines them.
     */
    private void setup() {

        // Each spinner gets its own adapter instance, but all six read the same
        // Main.creatureColors map.
        colorRegion0 = Statics.getSpinner(self, Statics.kgMatchWrap, new CreatureColorSpinnerAdapter(self, Main.creatureColors));
        colorRegion1 = Statics.getSpinner(self, Statics.kgMatchWrap, new CreatureColorSpinnerAdapter(self, Main.creatureColors));
        colorRegion2 = Statics.getSpinner(self, Statics.kgMatchWrap, new CreatureColorSpinnerAdapter(self, Main.creatureColors));
        colorRegion3 = Statics.getSpinner(self, Statics.kgMatchWrap, new CreatureColorSpinnerAdapter(self, Main.creatureColors));
        colorRegion4 = Statics.getSpinner(self, Statics.kgMatchWrap, new CreatureColorSpinnerAdapter(self, Main.creatureColors));
        colorRegion5 = Statics.getSpinner(self, Statics.kgMatchWrap, new CreatureColorSpinnerAdapter(self, Main.creatureColors));

        // Despite its name, this row holds both the Back button and the SendSdCardLocation button.
        LinearLayout backButton = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
        backButton.addView(Statics.getButton(self, R.string.Back, view -> self.backToMainMenu(false)));

        backButton.addView(Statics.getButton(self, R.string.SendSdCardLocation, view -> sendSdCardLocation()));

        LinearLayout buttons = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
        buttons.addView(Statics.getButton(self, R.string.Refresh, view -> refreshNew()));
        buttons.addView(Statics.getButton(self, R.string.CreatureColor, view -> refresh()));
        buttons.addView(Statics.getButton(self, R.string.PlainColor, view -> refreshPlain()));
        LinearLayout bottomButtons = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
        bottomButtons.addView(buttons);

        LinearLayout topButtons = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
        topButtons.addView(backButton);


        LinearLayout options = Statics.getLinearLayout(self, LinearLayout.VERTICAL);

        settingsView = Statics.getLinearLayout(self, LinearLayout.VERTICAL, Statics.kgMatchMatch);

        // The six blocks below repeat one pattern: a centered black label above its region
        // spinner, stacked vertically inside settingsView.
        TextView textView = Statics.getTextView(self, R.string.ColorRegion0, Color.BLACK, Statics.kgMatchWrap);
        textView.setGravity(Gravity.CENTER);

        LinearLayout innerLayout = Statics.getLinearLayout(self, LinearLayout.VERTICAL, Statics.kgMatchWrap);
        innerLayout.addView(textView);
        innerLayout.addView(colorRegion0);
        settingsView.addView(innerLayout);

        textView = Statics.getTextView(self, R.string.ColorRegion1, Color.BLACK, Statics.kgMatchWrap);
        textView.setGravity(Gravity.CENTER);

        innerLayout = Statics.getLinearLayout(self, LinearLayout.VERTICAL, Statics.kgMatchWrap);
        innerLayout.addView(textView);
        innerLayout.addView(colorRegion1);
        settingsView.addView(innerLayout);

        textView = Statics.getTextView(self, R.string.ColorRegion2, Color.BLACK, Statics.kgMatchWrap);
        textView.setGravity(Gravity.CENTER);

        innerLayout = Statics.getLinearLayout(self, LinearLayout.VERTICAL, Statics.kgMatchWrap);
        innerLayout.addView(textView);
        innerLayout.addView(colorRegion2);
        settingsView.addView(innerLayout);

        textView = Statics.getTextView(self, R.string.ColorRegion3, Color.BLACK, Statics.kgMatchWrap);
        textView.setGravity(Gravity.CENTER);

        innerLayout = Statics.getLinearLayout(self, LinearLayout.VERTICAL, Statics.kgMatchWrap);
        innerLayout.addView(textView);
        innerLayout.addView(colorRegion3);
        settingsView.addView(innerLayout);

        textView = Statics.getTextView(self, R.string.ColorRegion4, Color.BLACK, Statics.kgMatchWrap);
        textView.setGravity(Gravity.CENTER);

        innerLayout = Statics.getLinearLayout(self, LinearLayout.VERTICAL, Statics.kgMatchWrap);
        innerLayout.addView(textView);
        innerLayout.addView(colorRegion4);
        settingsView.addView(innerLayout);

        textView = Statics.getTextView(self, R.string.ColorRegion5, Color.BLACK, Statics.kgMatchWrap);
        textView.setGravity(Gravity.CENTER);

        innerLayout = Statics.getLinearLayout(self, LinearLayout.VERTICAL, Statics.kgMatchWrap);
        innerLayout.addView(textView);
        innerLayout.addView(colorRegion5);
        settingsView.addView(innerLayout);

        // layout must be created before refreshNew on the next line, which adds settingsView to
        // it.
        layout = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchMatch);
        refreshNew();
        options.addView(layout);

        ScrollView scrollView = Statics.getScrollView(self, Statics.kgMatchMatch);
        scrollView.addView(options);

        view = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
        view.addView(topButtons);
        view.addView(bottomButtons);

        view.addView(scrollView);
    }


    /**
     * Spinner adapter whose items are color names in map order; getView paints each row with the
     * color that name maps to and picks black or white text so the name stays readable.
     */
    private class CreatureColorSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

        final Context context;
        final LinkedHashMap<String, String> creatureColors;
        final ArrayList<String> colors;


        CreatureColorSpinnerAdapter(Context ctx, LinkedHashMap<String, String> creatureColors) {
            context = ctx;
            // A null or empty map gets a single "No Color" entry mapped to white so the spinner is
            // never empty; in the empty case the entry is put into the caller's map itself, so
            // Main.creatureColors gains it too.
            if(creatureColors == null) {
                creatureColors = new LinkedHashMap<>();
                creatureColors.put("No Color", "#FFFFFF");
            } else if(creatureColors.isEmpty()) {
                creatureColors.put("No Color", "#FFFFFF");
            }
            this.creatureColors = creatureColors;
            colors = new ArrayList<>();

            // colors is a positional copy of the keys in the LinkedHashMap's insertion order, used
            // to turn a spinner position into a name.
            for(Map.Entry<String, String> entry : creatureColors.entrySet()) {
                colors.add(entry.getKey());
            }

        }

        @Override
        public int getCount() {
            return creatureColors.size();
        }


        @Override
        public Object getItem(int i) {
            return colors.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Since colors was filled from the same keys in the same order, this index equals i
            // while the map is unchanged since construction, e.g. position 3 yields id 3.
            return (new ArrayList<>(creatureColors.keySet())).indexOf(colors.get(i));
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null) {
                // A recycled row is reused; only when none is offered is the platform dropdown
                // item layout inflated.
                convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, null);
            }

            TextView textView = convertView.findViewById(android.R.id.text1);

            System.out.println("Sam:position:" + position);
            System.out.println("Sam:colors.get(position):" + colors.get(position));

            // A name with no value falls back to white; a value that is not a valid color string
            // makes Color.parseColor throw.
            int color = creatureColors.get(colors.get(position)) == null ? Color.WHITE : Color.parseColor(creatureColors.get(colors.get(position)));

            textView.setBackgroundColor(color);
            textView.setTypeface(null, Typeface.BOLD);
            textView.setText(colors.get(position));

            // Pick a readable text colour for the background brightness
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            // HSV value below 0.5 gets white text with a black shadow, otherwise black text with a
            // white shadow: "#FFFFFF" has value 1.0 and gets black text, "#333333" has value 0.2
            // and gets white text.
            if (hsv[2] < 0.5) {
                textView.setShadowLayer(2.f, 1.f, 1.f, Color.BLACK);
                textView.setTextColor(Color.WHITE);
            } else {
                textView.setShadowLayer(2.f, 1.f, 1.f, Color.WHITE);
                textView.setTextColor(Color.BLACK);
            }
            return convertView;
        }

        /**
         * Returns the position of a color name, or 0 for a name not in the list, because indexOf
         * gives -1 and max lifts it to the first entry.
         */
        int getIdOfValue(String value) {
            return Math.max(colors.indexOf(value), 0);
        }
    }
}
