/*
 * Builds a screen that shows a fixed set of drawable icons in a grid, 40 per page, with Back and
 * Next page buttons. The constructor fills the list of resource ids and then calls setup, which
 * assembles the view tree once and calls refresh to fill the first page. The field currentPage and
 * the id list are shared state: the next-page button increments the page, and refresh clamps it
 * and rebuilds only the table's rows. Because setup runs inside the constructor, getView returns a
 * complete root as soon as the object exists.
 */
package com.melvotor.arkbreeder;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.util.ArrayList;

class ViewAllIcons {
    /**
     * The Main instance serves as the Context for every view created here and as the target of the
     * back action.
     */
    private final Main self;
    /**
     * Root vertical layout holding the header and the scrolling area; it is assigned in setup, so
     * it is set by the time the constructor returns.
     */
    private LinearLayout view;
    /**
     * Grid that refresh clears and refills; it must exist before refresh runs, which setup
     * guarantees by creating it first.
     */
    private TableLayout tableLayout;
    /**
     * Zero-based page index, where page p covers list indices p*40 through p*40+39; it is raised
     * only by the next-page button and reset to 0 by refresh once it passes the end.
     */
    private int currentPage = 0;
    private ArrayList<Integer> imageIds = new ArrayList<>();

    /**
     * The order of the adds below is the order the icons appear on screen. The list holds 208 ids,
     * which makes pages 0 to 4 full with 40 icons each and leaves 8 icons for page 5.
     */
    ViewAllIcons(Main context) {
        self = context;
        imageIds = new ArrayList<>();
        imageIds.add(R.drawable.advanced_crops);
        imageIds.add(R.drawable.allosaurus);
        imageIds.add(R.drawable.allosaurus_egg);
        imageIds.add(R.drawable.angler);
        imageIds.add(R.drawable.angler_gel);
        imageIds.add(R.drawable.animal_feces);
        imageIds.add(R.drawable.ankylo_egg);
        imageIds.add(R.drawable.ankylosaurus);
        imageIds.add(R.drawable.araneo);
        imageIds.add(R.drawable.araneo_egg);
        imageIds.add(R.drawable.archaeopteryx_egg);
        imageIds.add(R.drawable.argentavis);
        imageIds.add(R.drawable.argentavis0);
        imageIds.add(R.drawable.argentavis2);
        imageIds.add(R.drawable.argentavis3);
        imageIds.add(R.drawable.argentavis4);
        imageIds.add(R.drawable.argentavis5);
        imageIds.add(R.drawable.argentavis_egg);
        imageIds.add(R.drawable.argentavisoutline);
        imageIds.add(R.drawable.arthropluera);
        imageIds.add(R.drawable.baryonyx_egg);
        imageIds.add(R.drawable.bear_trap);
        imageIds.add(R.drawable.beelzebufo);
        imageIds.add(R.drawable.behemoth_gate);
        imageIds.add(R.drawable.berries);
        imageIds.add(R.drawable.bio_toxin);
        imageIds.add(R.drawable.black_pearl);
        imageIds.add(R.drawable.blank);
        imageIds.add(R.drawable.bola);
        imageIds.add(R.drawable.bow);
        imageIds.add(R.drawable.bronto_egg);
        imageIds.add(R.drawable.brontosaurus);
        imageIds.add(R.drawable.broth_of_enlightenment);
        imageIds.add(R.drawable.bug_repellant);
        imageIds.add(R.drawable.camelsaurus_egg);
        imageIds.add(R.drawable.carbonemys);
        imageIds.add(R.drawable.carno_egg);
        imageIds.add(R.drawable.carnotaurus);
        imageIds.add(R.drawable.castoroides);
        imageIds.add(R.drawable.cementing_paste);
        imageIds.add(R.drawable.chain_bola);
        imageIds.add(R.drawable.chitin);
        imageIds.add(R.drawable.chitinkeratin);
        imageIds.add(R.drawable.citronal);
        imageIds.add(R.drawable.compound_bow);
        imageIds.add(R.drawable.compsognathus);
        imageIds.add(R.drawable.compy_egg);
        imageIds.add(R.drawable.cooked_fish_meat);
        imageIds.add(R.drawable.cooked_lamb_chop);
        imageIds.add(R.drawable.cooked_meat);
        imageIds.add(R.drawable.cooked_meat_jerky);
        imageIds.add(R.drawable.cooked_meat_or_jerky);
        imageIds.add(R.drawable.cooked_prime_fish_meat);
        imageIds.add(R.drawable.cooked_prime_meat);
        imageIds.add(R.drawable.cooked_prime_meat_or_prime_jerky);
        imageIds.add(R.drawable.crossbow);
        imageIds.add(R.drawable.crystal);
        imageIds.add(R.drawable.dart);
        imageIds.add(R.drawable.dilo_egg);
        imageIds.add(R.drawable.dilophosaur);
        imageIds.add(R.drawable.dimetrodon);
        imageIds.add(R.drawable.dimetrodon_egg);
        imageIds.add(R.drawable.dimorph_egg);
        imageIds.add(R.drawable.dimorphodon);
        imageIds.add(R.drawable.dinosaur_gateway);
        imageIds.add(R.drawable.diplodocus);
        imageIds.add(R.drawable.diplodocus_egg);
        imageIds.add(R.drawable.direbear);
        imageIds.add(R.drawable.direwolf);
        imageIds.add(R.drawable.dodo);
        imageIds.add(R.drawable.dodo_egg);
        imageIds.add(R.drawable.dodorex);
        imageIds.add(R.drawable.doedicurus);
        imageIds.add(R.drawable.door_frame);
        imageIds.add(R.drawable.dragon);
        imageIds.add(R.drawable.dung_beetle);
        imageIds.add(R.drawable.dunkleosteus);
        imageIds.add(R.drawable.electric_prod);
        imageIds.add(R.drawable.fiber);
        imageIds.add(R.drawable.fist);
        imageIds.add(R.drawable.flint);
        imageIds.add(R.drawable.gallimimus);
        imageIds.add(R.drawable.gallimimus_egg);
        imageIds.add(R.drawable.giganotosaurus);
        imageIds.add(R.drawable.giganotosaurus_egg);
        imageIds.add(R.drawable.gigantopithecus);
        imageIds.add(R.drawable.hesperornis_egg);
        imageIds.add(R.drawable.hide);
        imageIds.add(R.drawable.human);
        imageIds.add(R.drawable.human_feces);
        imageIds.add(R.drawable.ichthy);
        imageIds.add(R.drawable.ichthyornis_egg);
        imageIds.add(R.drawable.iguanodon_egg);
        imageIds.add(R.drawable.kairuku);
        imageIds.add(R.drawable.kairuku_egg);
        imageIds.add(R.drawable.kaprosuchus_egg);
        imageIds.add(R.drawable.kentro_egg);
        imageIds.add(R.drawable.keratin);
        imageIds.add(R.drawable.kibble);
        imageIds.add(R.drawable.large_bear_trap);
        imageIds.add(R.drawable.leech_blood);
        imageIds.add(R.drawable.longrass);
        imageIds.add(R.drawable.lystrosaurus);
        imageIds.add(R.drawable.lystrosaurus_egg);
        imageIds.add(R.drawable.mammoth);
        imageIds.add(R.drawable.manta);
        imageIds.add(R.drawable.megalania_egg);
        imageIds.add(R.drawable.megaloceros);
        imageIds.add(R.drawable.megalodon);
        imageIds.add(R.drawable.megalosaurus_egg);
        imageIds.add(R.drawable.mejoberries);
        imageIds.add(R.drawable.mesopithecus);
        imageIds.add(R.drawable.metal);
        imageIds.add(R.drawable.metal_dinosaur_gateway);
        imageIds.add(R.drawable.metal_ingot);
        imageIds.add(R.drawable.metal_structure);
        imageIds.add(R.drawable.microraptor_egg);
        imageIds.add(R.drawable.mosasaurus);
        imageIds.add(R.drawable.moschops_egg);
        imageIds.add(R.drawable.moth_egg);
        imageIds.add(R.drawable.narcoberries);
        imageIds.add(R.drawable.narcotics);
        imageIds.add(R.drawable.nocreature0);
        imageIds.add(R.drawable.nocreature1);
        imageIds.add(R.drawable.nocreature2);
        imageIds.add(R.drawable.nocreature3);
        imageIds.add(R.drawable.nocreature4);
        imageIds.add(R.drawable.nocreature5);
        imageIds.add(R.drawable.nocreatureoutline);
        imageIds.add(R.drawable.nocreatureoutline2);
        imageIds.add(R.drawable.obsidian);
        imageIds.add(R.drawable.oil);
        imageIds.add(R.drawable.onyc);
        imageIds.add(R.drawable.organic_polymer);
        imageIds.add(R.drawable.oviraptor);
        imageIds.add(R.drawable.oviraptor_egg);
        imageIds.add(R.drawable.pachy);
        imageIds.add(R.drawable.pachycephalosaurus_egg);
        imageIds.add(R.drawable.pachyrhino_egg);
        imageIds.add(R.drawable.paraceratherium);
        imageIds.add(R.drawable.parasaur);
        imageIds.add(R.drawable.parasaur_egg);
        imageIds.add(R.drawable.pegomastax_egg);
        imageIds.add(R.drawable.pelagornis);
        imageIds.add(R.drawable.pelagornis_egg);
        imageIds.add(R.drawable.pelt);
        imageIds.add(R.drawable.phiomia);
        imageIds.add(R.drawable.plant_species_x_seed);
        imageIds.add(R.drawable.plesiosaur);
        imageIds.add(R.drawable.prime_meat_jerky);
        imageIds.add(R.drawable.procoptodon);
        imageIds.add(R.drawable.pteranodon);
        imageIds.add(R.drawable.pteranodon_egg);
        imageIds.add(R.drawable.pulmonoscorpius);
        imageIds.add(R.drawable.pulmonoscorpius_egg);
        imageIds.add(R.drawable.quetzal_egg);
        imageIds.add(R.drawable.quetzalcoatlus);
        imageIds.add(R.drawable.raptor);
        imageIds.add(R.drawable.raptor_egg);
        imageIds.add(R.drawable.rare_flower);
        imageIds.add(R.drawable.rare_mushroom);
        imageIds.add(R.drawable.raw_fish_meat);
        imageIds.add(R.drawable.raw_meat);
        imageIds.add(R.drawable.raw_mutton);
        imageIds.add(R.drawable.raw_prime_fish_meat);
        imageIds.add(R.drawable.raw_prime_meat);
        imageIds.add(R.drawable.rex);
        imageIds.add(R.drawable.rex_egg);
        imageIds.add(R.drawable.rockarrot);
        imageIds.add(R.drawable.sabertooth);
        imageIds.add(R.drawable.sarco);
        imageIds.add(R.drawable.sarco_egg);
        imageIds.add(R.drawable.savoroot);
        imageIds.add(R.drawable.shocking_tranquilizer_dart);
        imageIds.add(R.drawable.silica_pearls);
        imageIds.add(R.drawable.slingshot);
        imageIds.add(R.drawable.smithy);
        imageIds.add(R.drawable.spino_egg);
        imageIds.add(R.drawable.spinosaur);
        imageIds.add(R.drawable.spoiled_meat);
        imageIds.add(R.drawable.stego_egg);
        imageIds.add(R.drawable.stegosaurus);
        imageIds.add(R.drawable.stone);
        imageIds.add(R.drawable.stone_dinosaur_gateway);
        imageIds.add(R.drawable.stone_structure);
        imageIds.add(R.drawable.tapejara_egg);
        imageIds.add(R.drawable.terror_bird);
        imageIds.add(R.drawable.terror_bird_egg);
        imageIds.add(R.drawable.thatch);
        imageIds.add(R.drawable.thatch_structure);
        imageIds.add(R.drawable.therizino_egg);
        imageIds.add(R.drawable.thorny_dragon_egg);
        imageIds.add(R.drawable.tintoberries);
        imageIds.add(R.drawable.titanoboa);
        imageIds.add(R.drawable.titanoboa_egg);
        imageIds.add(R.drawable.tranq_spear_bolt);
        imageIds.add(R.drawable.triceratops);
        imageIds.add(R.drawable.trike_egg);
        imageIds.add(R.drawable.troodon_egg);
        imageIds.add(R.drawable.turtle_egg);
        imageIds.add(R.drawable.vulture_egg);
        imageIds.add(R.drawable.water);
        imageIds.add(R.drawable.wood);
        imageIds.add(R.drawable.wood_structure);
        imageIds.add(R.drawable.wooden_club);
        imageIds.add(R.drawable.woolly_rhino);
        imageIds.add(R.drawable.wyvern_egg);
        imageIds.add(R.drawable.yutyrannus_egg);
        // Must run after the list is filled, because setup calls refresh, which reads imageIds.
        setup();
    }

    /**
     * Returns the same root every time; paging changes the table inside it in place, so callers
     * need not fetch the view again.
     */
    View getView() {
        return view;
    }

    // Shows one page of 40 icons, four per row; wraps to the first page past the end.
    private void refresh() {
        // Wraps past the last page. With 208 ids, page 6 starts at 240, which is not below 208, so
        // the index returns to 0. An empty list also resets to 0, and the loop then adds nothing.
        if((currentPage * 40) >= imageIds.size()) currentPage = 0;
        // Drops the previous page's rows so that pages do not stack up in the table.
        tableLayout.removeAllViews();
        // A row is handed to the table only when the next row starts, or after the loop. At the
        // first icon col is 0, so this initial row is added to the table empty before the first
        // icon row begins.
        TableRow tableRow = new TableRow(self);
        tableRow.setPadding(5, 5, 5, 5);
        int col = 0;
        // Two bounds stop the loop at the page end or the list end, whichever comes first. For
        // page 5, i runs from 200 to 207.
        for(int i = currentPage * 40; i < imageIds.size() && i < (currentPage + 1) * 40; i++) {
            // Keeps col in the range 0 to 3. A value of 0 means four icons have filled the current
            // row, so that row is committed and a fresh padded row is started.
            col = col % 4;
            if(col == 0) {
                tableLayout.addView(tableRow);
                tableRow = new TableRow(self);
                tableRow.setPadding(5, 5, 5, 5);
            }
            // Each icon sits in its own centered layout, so it stays in the middle of its
            // stretched column; the horizontal padding keeps neighbouring icons apart.
            LinearLayout iconCell = new LinearLayout(self);
            iconCell.setGravity(Gravity.CENTER);
            iconCell.addView(Statics.getImage(self, imageIds.get(i)));
            iconCell.setPadding(5, 0, 5, 0);
            tableRow.addView(iconCell);
            col++;
        }
        // Commits the last row, which the loop never adds itself because no later icon resets col
        // to 0. On page 5 the rows are the empty starter row, then icons 200 to 203, and this call
        // adds icons 204 to 207.
        tableLayout.addView(tableRow);
    }

    /**
     * Runs once from the constructor. It builds the header with its buttons, the titled table, the
     * scroll view and the root, then fills the first page.
     */
    private void setup() {
        LinearLayout header = Statics.getLinearLayout(self, LinearLayout.VERTICAL);

        LinearLayout paging = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
        // Hands control back to Main with the flag false; this class keeps no state that survives
        // leaving the screen beyond its own fields.
        paging.addView(Statics.getButton(self, R.string.Back, v -> self.backToMainMenu(false)));
        // Increments the page and then redraws. refresh handles overflow, so pressing the button
        // on the last page shows page 0 again.
        paging.addView(Statics.getButton(self, R.string.NextPage, v -> {
            currentPage++;
            refresh();
        }));
        header.addView(paging);

        LinearLayout scrollContent = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
        // The titled container from Statics becomes the parent of the table, so the title scrolls
        // together with the icons.
        LinearLayout mainLayout = Statics.getTitle(self, R.string.AllIcons);

        // Created here, before refresh is called just below, since refresh writes rows into this
        // field.
        tableLayout = new TableLayout(self);
        // Stretching every column shares the row width evenly among the four icon cells.
        tableLayout.setStretchAllColumns(true);
        tableLayout.setPadding(5, 5, 5, 5);

        // Fills page 0 while the table is still detached; the rows go with the table when it is
        // added to mainLayout.
        refresh();

        mainLayout.addView(tableLayout);
        scrollContent.addView(mainLayout);

        // Only the icon table scrolls. The back and next-page buttons sit in header above it and
        // stay visible.
        ScrollView scrollView = Statics.getScrollView(self, Statics.kgMatchMatch);
        scrollView.addView(scrollContent);

        // The header is added before the scroll view, so the buttons sit above the grid in the
        // vertical root.
        view = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
        view.addView(header);
        view.addView(scrollView);
    }
}
