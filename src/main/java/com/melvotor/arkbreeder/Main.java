/*
 * Main is the app's single activity: it holds app-wide data in static fields, builds a scrolling
 * main menu, and swaps the screen between that menu and one feature view at a time. Each menu
 * button clears the mainMenu flag and shows its feature; some features are cached in fields and
 * reused, others are rebuilt on every visit. Dialogs call back through the implemented listener
 * interfaces, which update the shared static maps and then persist them through runner.
 * getPairings and getAllChildrenPairing rank breeding pairs and possible offspring by weighted
 * wild stat levels. Google sign-in is set up last in onCreate, and the signed-in email arrives
 * through onActivityResult.
 */
package com.melvotor.arkbreeder;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Each dialog listener interface is implemented here, so every dialog reports its result straight
 * back to this activity.
 */
public class Main extends FragmentActivity implements DialogExtractorSelectLevel.ExtractorSelectLevelListener,
        DialogExtractorSelectCreature.ExtractorSelectCreatureListener,
        DialogAddUpdateStatWeighting.AddUpdateStatWeightingDialogListener,
        DialogRemoveCustomDevice.RemoveCustomDeviceDialogListener,
        DialogAddUpdateCustomDevice.AddUpdateCustomDeviceDialogListener,
        DialogAddUpdateCreatureCustomDevice.AddUpdateCreatureCustomDeviceDialogListener,
        DialogExtractorSelectCreatureType.ExtractorSelectCreatureTypeListener,
        DialogChangeDisplaySettings.ChangeDisplaySettingsDialogListener {
    /**
     * Request code that startActivityForResult passes in signIn, so onActivityResult can recognise
     * the sign-in result.
     */
    private static final int RC_SIGN_IN = 9001;
    // Settings
    static boolean tv=false;
    static double versionNumber=0;
    static int pointsServer=0, pointsLocal=0;
    /**
     * Static, so every view reads the same display settings; changeDisplaySettingsDialog replaces
     * the whole object.
     */
    static DisplaySettings displaySettings=new DisplaySettings();

    // Application Globals
    static String lastErrorMessage="";
    static boolean forceDownload;
    /**
     * These maps start out null. Methods in this class use creatures, statWeightings,
     * customDevices and settings without null checks, so all of them must be loaded before any
     * dialog callback or pairing call runs.
     */
    static LinkedHashMap<String, KnockOutDevice> baseDevices=null;
    static LinkedHashMap<String, CustomKnockOutDevice> customDevices=null;
    static Version version=null;
    static Settings settings=null;
    static Mods mods=null;
    static LinkedHashMap<String, CreatureStats> creatureStats=null;
    static LinkedHashMap<String, ColorRegionInfo[]> creaturesColorRegionInfo=null;
    static LinkedHashMap<String, CreatureAttributes> creaturesAttributes=null;
    /**
     * A TreeMap keyed by creature id, so the pairing loops visit creatures in ascending id order.
     */
    static TreeMap<Long, Creature> creatures = null;
    static LinkedHashMap<String, StatWeighting> statWeightings=null;
    static LinkedHashMap<String, String> creatureColors=null;
    static LinkedHashMap<String, String[]> kibbleRecipes; // food : ingredients
    static Thread processThread=null;

    // Active Features
    ViewStatTester viewStatTester;
    /**
     * Cached feature views: a non-null field is reused when its menu button is pressed again, and
     * setting it to null forces a fresh view on the next visit.
     */
    ViewStatExtractor viewStatExtractor;
    ViewLibrary viewLibrary;
    ViewFamilyTree viewFamilyTree;
    ViewPlanner viewPlanner;
    ViewTaming viewTaming;
    ViewCreatureSpecificDetails viewCreatureSpecificDetails;
    Runner runner;
    ViewDeleteCreature viewDeleteCreature;
    ViewLibraryCombining viewLibraryCombining;

    /**
     * Stays null until a sign-in result succeeds, then holds that account's email, which
     * getAccount returns.
     */
    private String accountId = null;
    /**
     * Assigned at the end of onCreate; signIn uses it, so it only works after onCreate has
     * finished.
     */
    private GoogleSignInClient mSignInClient;
    @Override
    public void removeCustomDeviceDialog(String deviceName) {
        // Removing a name that is not present changes nothing, but the device list is still saved.
        customDevices.remove(deviceName);
        runner.saveCustomDevices();
        // The taming view shows device data, so it is refreshed only if it has been created.
        if(viewTaming!=null) viewTaming.refreshAll();
    }

    @Override
    public void addUpdateCustomDeviceDialog(String deviceName, CustomKnockOutDevice device) {
        // A null or empty name is ignored entirely and nothing is saved.
        if(deviceName!=null&&deviceName.length()>0){
            // On a LinkedHashMap, overwriting an existing name keeps that device's original
            // position in the iteration order.
            customDevices.put(deviceName, device);// Over write if exists or add if not
            runner.saveCustomDevices();
            if(viewTaming!=null) viewTaming.refreshAll();
        }
    }
    @Override
    public void setExtractorSelectCreatureType(long creatureId, String creatureType) {
        // creatureId must be present in creatures; the type change is made in memory before the
        // save is tried.
        creatures.get(creatureId).setCreatureType(creatureType);
        try {
            // If saving throws, the error is reported and the new type stays in memory unsaved,
            // instead of crashing the dialog callback.
            self.runner.saveCreatures();
            Statics.toastMessage(self, "Creature Saved", false);
        } catch (Exception e) {
            e.printStackTrace();
            self.runner.sendErrorReport(e);
        }
    }

    @Override
    public void setExtractorSelectCreature(Creature baseCreature) {
        // The selection is dropped if the extractor view has not been created.
        if(viewStatExtractor!=null) viewStatExtractor.setCreature(baseCreature);
    }

    @Override
    public void setExtractorSelectLevel(String levelString) {
        if(viewStatExtractor!=null) viewStatExtractor.setLevel(levelString);
    }

    @Override
    public void addUpdateRemoveStatWeightingDialog(
            String statWeightingName, boolean remove, StatWeighting statWeighting) {
        // remove takes precedence over statWeighting; with remove false and a null weighting, the
        // map is unchanged but still saved.
        if(remove){
            statWeightings.remove(statWeightingName);
        }else if(statWeighting!=null) statWeightings.put(statWeightingName, statWeighting);
        runner.saveStatWeightings();
    }

    @Override
    public void changeDisplaySettingsDialog(DisplaySettings displaySettingsNew) {
        // A null argument keeps the current settings, but the library is refreshed either way.
        if(displaySettingsNew!=null) displaySettings=displaySettingsNew;
        if(viewLibrary!=null) viewLibrary.refresh();
    }

    /**
     * Every menu button sets this to false, and onBackPressed sets it to true. It starts false, so
     * on launch the first back press stays in the app and only a second one quits.
     */
    private boolean mainMenu;
    private LinearLayout mainLayout;
    /**
     * Alias of this, used inside the button lambdas and handed to views and runner.
     */
    private Main self;
    @Override
    public void onBackPressed() {
        // Second back press while the menu shows: the activity finishes.
        if(mainMenu) {
            super.onBackPressed();
            finish();
        }else {
            // First back press from a feature: the menu is shown and the next back press will
            // quit.
            backToMainMenu(true);
            mainMenu=true;
            Statics.toastMessage(self, "Press Back Again To Quit", true);
        }
    }
    /**
     * Called when a feature fails. It drops that feature's cached view so its next visit builds a
     * new one, then shows the menu; a ViewStatTester failure also drops the cached library.
     * mainMenu is left unchanged.
     */
    void backToMainMenuError(Object parent){
        if(parent instanceof ViewStatTester){
            viewStatTester=null;
            viewLibrary=null;
        } else if(parent instanceof ViewStatExtractor) {
            viewStatExtractor=null;
        } else if(parent instanceof ViewLibrary){
            viewLibrary=null;
        } else if(parent instanceof ViewPlanner) {
            viewPlanner=null;
        } else if(parent instanceof ViewFamilyTree) {
            viewFamilyTree=null;
        } else if(parent instanceof ViewTaming) {
            viewTaming=null;
        } else if(parent instanceof ViewDeleteCreature) {
            viewDeleteCreature=null;
        } else if(parent instanceof ViewCreatureSpecificDetails) {
            viewCreatureSpecificDetails=null;
        } else if(parent instanceof ViewLibraryCombining) {
            viewLibraryCombining=null;
        }
        self.setContentView(mainLayout, Statics.kgMatchMatch);
    }
    void backToMainMenu(boolean saveData){
        // The stat tester is discarded only when isEditingExistingCreature() is true. Otherwise it
        // is kept, so its inputs survive a trip to the menu.
        if(viewStatTester!=null){
            if(viewStatTester.isEditingExistingCreature()) viewStatTester=null;
        }
        self.setContentView(mainLayout, Statics.kgMatchMatch);
    }
    /**
     * Builds the library if none is cached, then shows it; the mainMenu flag is not changed.
     */
    void creatureAddedAdDisplay() {
        // return to library and display it so the user can see the new creature
        if(viewLibrary==null) viewLibrary=new ViewLibrary(self);
        self.setContentView(viewLibrary.getView(), Statics.kgMatchMatch);
    }

    /**
     * Returns breeding pairs ranked by weighted wild stats. If creatureId is in creatures, that
     * creature is paired with every creature of the opposite gender that has the same type and an
     * allowed status, and the creatureType argument is ignored. Otherwise all creatures of
     * creatureType with an allowed status are split by gender. statuses lists the allowed status
     * texts.
     */
    ArrayList<BredPairing> getPairings(String statWeightingName, String sortType, String creatureType, long creatureId,
                                       String[] statuses, int[] topStats){
        ArrayList<Long> males=new ArrayList<>(), females=new ArrayList<>();
        // male x female one creature specific vs all creatures of creatureType
        if(creatures.get(creatureId)!=null){
            // The chosen creature itself is not status-filtered; only its partners must have a
            // listed status.
            if(Statics.genderText[creatures.get(creatureId).getGender()].equals("\u2640")){
                females.add(creatureId);
                for(Map.Entry<Long, Creature> entry:creatures.entrySet()){
                    if(entry.getValue().getCreatureType().equals(creatures.get(creatureId).getCreatureType())&&
                            Arrays.asList(statuses).contains(Statics.statusText[entry.getValue().getStatus()])){
                        if(Statics.genderText[entry.getValue().getGender()].equals("\u2642"))
                            males.add(entry.getKey());
                    }
                }
            }else if(Statics.genderText[creatures.get(creatureId).getGender()].equals("\u2642")){
                males.add(creatureId);
                for(Map.Entry<Long, Creature> entry:creatures.entrySet()){
                    if(entry.getValue().getCreatureType().equals(creatures.get(creatureId).getCreatureType())&&
                            Arrays.asList(statuses).contains(Statics.statusText[entry.getValue().getStatus()])){
                        if(Statics.genderText[entry.getValue().getGender()].equals("\u2640"))
                            females.add(entry.getKey());
                    }
                }
            }else{
                // A creature whose gender text matches neither value triggers an alert and leaves
                // both lists empty, so an empty list is returned.
                Statics.simpleAlertMessage(self, this.getString(R.string.HasNoGender));
            }
        }else {
            for (Map.Entry<Long, Creature> entry : creatures.entrySet()) {
                // All creatures of the same type
                if (entry.getValue().getCreatureType().equals(creatureType) &&
                        Arrays.asList(statuses).contains(Statics.statusText[entry.getValue().getStatus()])) {
                    // Creatures whose gender text matches neither value are left out of both
                    // lists.
                    if (Statics.genderText[entry.getValue().getGender()].equals("\u2640"))
                        females.add(entry.getKey());
                    else if (Statics.genderText[entry.getValue().getGender()].equals("\u2642"))
                        males.add(entry.getKey());
                }
            }
        }
        // Fallback order for the weighting: the named one, then "Default", then "Default" after
        // reloading from storage, then equal weights of 1.
        StatWeighting statWeighting=statWeightings.get(statWeightingName);
        if(statWeighting==null) statWeighting=statWeightings.get("Default");
        if(statWeighting==null){
            runner.loadStatWeightings();
            if(statWeightings.get("Default")!=null)
                statWeighting=statWeightings.get("Default");
            else statWeighting=new StatWeighting(1, 1, 1, 1, 1, 1, 1);
        }
        ArrayList<BredPairing> pairings=new ArrayList<>();
        for(Long maleId:males){
            for(Long femaleId:females){
                // Related pairs are skipped unless settings allow inbreeding.
                if(settings.isInbreedingAllowed()||!Statics.areRelated(maleId, femaleId)){
                    Creature male=creatures.get(maleId);
                    Creature female=creatures.get(femaleId);
                    // Scores are weighted averages over the seven stats. For example, with health
                    // weight 2 and all other weights 0, weightTotal is 2. A male with health 30
                    // and a female with 20 then give a max of 2*30/2 = 30 and a min of 2*20/2 =
                    // 20.
                    double totalMaxWeighted=0,totalMinWeighted=0,weightTotal=(statWeighting.getHealth()+
                            statWeighting.getStamina()+statWeighting.getOxygen()+statWeighting.getFood()+
                            statWeighting.getWeight()+statWeighting.getDamage()+statWeighting.getSpeed());
                    // If every weight is zero, the total becomes 1 so the division cannot fail,
                    // and every score is 0.
                    if(weightTotal==0) weightTotal=1;
                    // In "Top Stats", a stat's weight counts only when the parents' better (or
                    // worse) level equals the matching topStats entry. For example, a health
                    // weight of 2 with a matching max adds 2. topStats must have 7 entries in
                    // health..speed order.
                    if(sortType.equalsIgnoreCase("Top Stats")){
                        totalMaxWeighted=
                                statWeighting.getHealth()*(Math.max(male.getHealthWild(), female.getHealthWild())==topStats[0]?1:0)+
                                        statWeighting.getStamina()*(Math.max(male.getStaminaWild(), female.getStaminaWild())==topStats[1]?1:0)+
                                        statWeighting.getOxygen()*(Math.max(male.getOxygenWild(), female.getOxygenWild())==topStats[2]?1:0)+
                                        statWeighting.getFood()*(Math.max(male.getFoodWild(), female.getFoodWild())==topStats[3]?1:0)+
                                        statWeighting.getWeight()*(Math.max(male.getWeightWild(), female.getWeightWild())==topStats[4]?1:0)+
                                        statWeighting.getDamage()*(Math.max(male.getDamageWild(), female.getDamageWild())==topStats[5]?1:0)+
                                        statWeighting.getSpeed()*(Math.max(male.getSpeedWild(), female.getSpeedWild())==topStats[6]?1:0);
                        totalMinWeighted=
                                statWeighting.getHealth()*(Math.min(male.getHealthWild(), female.getHealthWild())==topStats[0]?1:0)+
                                        statWeighting.getStamina()*(Math.min(male.getStaminaWild(), female.getStaminaWild())==topStats[1]?1:0)+
                                        statWeighting.getOxygen()*(Math.min(male.getOxygenWild(), female.getOxygenWild())==topStats[2]?1:0)+
                                        statWeighting.getFood()*(Math.min(male.getFoodWild(), female.getFoodWild())==topStats[3]?1:0)+
                                        statWeighting.getWeight()*(Math.min(male.getWeightWild(), female.getWeightWild())==topStats[4]?1:0)+
                                        statWeighting.getDamage()*(Math.min(male.getDamageWild(), female.getDamageWild())==topStats[5]?1:0)+
                                        statWeighting.getSpeed()*(Math.min(male.getSpeedWild(), female.getSpeedWild())==topStats[6]?1:0);
                    }else{
                        // Weighted mode pairs each stat's better parent level for the best case
                        // and its worse level for the worst case.
                        totalMaxWeighted=(
                                statWeighting.getHealth()*Math.max(male.getHealthWild(), female.getHealthWild())+
                                        statWeighting.getStamina()*Math.max(male.getStaminaWild(), female.getStaminaWild())+
                                        statWeighting.getOxygen()*Math.max(male.getOxygenWild(), female.getOxygenWild())+
                                        statWeighting.getFood()*Math.max(male.getFoodWild(), female.getFoodWild())+
                                        statWeighting.getWeight()*Math.max(male.getWeightWild(), female.getWeightWild())+
                                        statWeighting.getDamage()*Math.max(male.getDamageWild(), female.getDamageWild())+
                                        statWeighting.getSpeed()*Math.max(male.getSpeedWild(), female.getSpeedWild()));
                        totalMinWeighted=(
                                statWeighting.getHealth()*Math.min(male.getHealthWild(), female.getHealthWild())+
                                        statWeighting.getStamina()*Math.min(male.getStaminaWild(), female.getStaminaWild())+
                                        statWeighting.getOxygen()*Math.min(male.getOxygenWild(), female.getOxygenWild())+
                                        statWeighting.getFood()*Math.min(male.getFoodWild(), female.getFoodWild())+
                                        statWeighting.getWeight()*Math.min(male.getWeightWild(), female.getWeightWild())+
                                        statWeighting.getDamage()*Math.min(male.getDamageWild(), female.getDamageWild())+
                                        statWeighting.getSpeed()*Math.min(male.getSpeedWild(), female.getSpeedWild()));
                    }
                    // Highest Worst Case Score passes the min total first and the max second;
                    // every other sort type passes the max first.
                    if(sortType.equalsIgnoreCase("Highest Worst Case Score"))
                        pairings.add(new BredPairing(totalMinWeighted/weightTotal, totalMaxWeighted/weightTotal, femaleId, maleId));
                    else // Highest Score System is default
                        pairings.add(new BredPairing(totalMaxWeighted/weightTotal, totalMinWeighted/weightTotal, femaleId, maleId));
                }
            }
        }
        Collections.sort(pairings);// Sort desc by weighted score automated by compareTo method of bredPairing class
        // Sorting ascending and then reversing gives descending order, and reversing also flips
        // the relative order of pairs with equal scores.
        Collections.reverse(pairings);
        // Trims the list to the display limit by repeatedly removing the first element past it.
        // For example, with a limit of 5 and 12 pairs, index 5 is removed 7 times, keeping the top
        // 5.
        while(pairings.size()>settings.getMaxDisplayBreedingPairs())
            pairings.remove(settings.getMaxDisplayBreedingPairs());
        return (pairings);
    }
    /**
     * Needs at least two entries and compares only the first two. For example, {30,30} becomes
     * {30}; if they differ, the same array is returned unchanged.
     */
    private int[] removeDuplicate(int[] stat){
        // collapses the pair into a single entry when both parents share the same level
        //use to minimise num of outcomes that are the same anyway to speedup the process;
        int[] values=stat;
        if(values[0]==values[1]) values=new int[]{values[0]};
        return values;
    }
    /**
     * Lists every combination of candidate levels across the seven stats (each array typically
     * holds the two parents' levels), so there are up to 2^7 = 128 children. Each is scored as in
     * getPairings and returned highest first, without a size limit. desiredStats is used only in
     * Top Stats mode.
     */
    ArrayList<ChildPairing> getAllChildrenPairing(String statWeightingName, String sortType,
                                                 int[] desiredStats, int[] health,
                                                 int[] stamina, int[] oxygen, int[] food,
                                                 int[] weight, int[] damage, int[] speed,
                                                 long maleId, long femaleId, String creatureType){
        StatWeighting statWeighting=statWeightings.get(statWeightingName);
        if(statWeighting==null) statWeighting= statWeightings.get("Default");
        if(statWeighting==null){
            runner.loadStatWeightings();
            if(statWeightings.get("Default")!=null)
                statWeighting=statWeightings.get("Default");
            else statWeighting=new StatWeighting(1, 1, 1, 1, 1, 1, 1);
        }
        // Each collapsed stat halves the number of combinations; for example, three stats shared
        // by both parents leave 2^4 = 16 children.
        health=removeDuplicate(health);
        stamina=removeDuplicate(stamina);
        oxygen=removeDuplicate(oxygen);
        food=removeDuplicate(food);
        weight=removeDuplicate(weight);
        damage=removeDuplicate(damage);
        speed=removeDuplicate(speed);
        ArrayList<ChildPairing> childPairings=new ArrayList<>();
        for(int h:health){
            for(int st:stamina){
                for(int ox:oxygen){
                    for (int fd:food){
                        for(int w:weight){
                            for(int d:damage){
                                for(int s:speed){
                                    double totalWeighted=0,weightTotal=(statWeighting.getHealth()+
                                            statWeighting.getStamina()+statWeighting.getOxygen()+statWeighting.getFood()+
                                            statWeighting.getWeight()+statWeighting.getDamage()+statWeighting.getSpeed());
                                    if(weightTotal==0) weightTotal=1;
                                    // Top Stats counts a stat's weight only when the child's level
                                    // equals desiredStats at the same index (health..speed order).
                                    if(sortType.equalsIgnoreCase("Top Stats")){
                                        totalWeighted=statWeighting.getHealth()*(h==desiredStats[0]?1:0)+
                                                statWeighting.getStamina()*(st==desiredStats[1]?1:0)+
                                                statWeighting.getOxygen()*(ox==desiredStats[2]?1:0)+
                                                statWeighting.getFood()*(fd==desiredStats[3]?1:0)+
                                                statWeighting.getWeight()*(w==desiredStats[4]?1:0)+
                                                statWeighting.getDamage()*(d==desiredStats[5]?1:0)+
                                                statWeighting.getSpeed()*(s==desiredStats[6]?1:0);
                                    }else
                                        totalWeighted = statWeighting.getHealth() * h +
                                                statWeighting.getStamina() * st +
                                                statWeighting.getOxygen() * ox +
                                                statWeighting.getFood() * fd +
                                                statWeighting.getWeight() * w +
                                                statWeighting.getDamage() * d +
                                                statWeighting.getSpeed() * s;
                                    // Every combination is kept, including ones with equal scores.
                                    childPairings.add(
                                            new ChildPairing(totalWeighted/weightTotal, h, st, ox, fd, w, d, s, maleId, femaleId, creatureType));
                                }
                            }
                        }
                    }
                }
            }
        }
        Collections.sort(childPairings);
        Collections.reverse(childPairings);
        return (childPairings);
    }
    /**
     * Returns null until a sign-in has succeeded.
     */
    String getAccount(){
        return accountId;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the sign-in request code is handled; any other result is ignored here.
        switch (requestCode){
            case RC_SIGN_IN:
                Task<GoogleSignInAccount> task= GoogleSignIn.getSignedInAccountFromIntent(data);
                if(task.isSuccessful()){
                    // A failed sign-in only prints the exception, and any earlier accountId is
                    // kept.
                    accountId = task.getResult().getEmail();
                }else {
                    System.out.println("ERROR:" + task.getException());
                }
        }
    }
    /**
     * Launches the sign-in screen; its result comes back through onActivityResult with RC_SIGN_IN.
     */
    void signIn(){
            Intent intent=mSignInClient.getSignInIntent();
            startActivityForResult(intent, RC_SIGN_IN);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // self is set before anything else, so runner and the button lambdas receive the live
        // activity.
        self=this;

        super.onCreate(savedInstanceState);
        // Load most globals or onCreate error if cant
        runner=new Runner();
        runner.runner(self);
        LinearLayout mainMenuList= Statics.getLinearLayout(self, LinearLayout.VERTICAL, Statics.kgMatchMatch);
        // Settings
        mainMenuList.addView(Statics.getButton(self, R.string.Settings, view -> {
            // Settings, Mods, Glossary, Rewards Points, Extra Features and About/Donate build a
            // new view on every press, unlike the cached features below.
            mainMenu=false;
            self.setContentView(new ViewSettings(self).getView(), Statics.kgMatchMatch);
        }));
        // Stat Tester
        mainMenuList.addView(Statics.getButton(self, R.string.StatTester, v -> {
            mainMenu=false;
            // The stat tester is reused if cached; backToMainMenu discards it only when it was
            // editing an existing creature.
            if(viewStatTester==null) viewStatTester=new ViewStatTester(self);
            self.setContentView(viewStatTester.getView(), Statics.kgMatchMatch);
        }));
        // Stat Extractor
        mainMenuList.addView(Statics.getButton(self, R.string.StatExtractor, v -> {
            mainMenu=false;
            if(viewStatExtractor ==null) viewStatExtractor =new ViewStatExtractor(self);
            self.setContentView(viewStatExtractor.getView(), Statics.kgMatchMatch);
        }));
        // Creature Library
        mainMenuList.addView(Statics.getButton(self, R.string.Library, v -> {
            mainMenu=false;
            if(viewLibrary ==null) viewLibrary =new ViewLibrary(self);
            self.setContentView(viewLibrary.getView(), Statics.kgMatchMatch);
        }));
        // Breeding Planner
        mainMenuList.addView(Statics.getButton(self, R.string.Planner, v -> {
            mainMenu=false;
            if(viewPlanner==null) viewPlanner=new ViewPlanner(self);
            self.setContentView(viewPlanner.getView(), Statics.kgMatchMatch);
        }));
        // Families
        mainMenuList.addView(Statics.getButton(self, R.string.FamilyTree, v -> {
            mainMenu=false;
            if(viewFamilyTree==null) viewFamilyTree=new ViewFamilyTree(self);
            self.setContentView(viewFamilyTree.getView(), Statics.kgMatchMatch);
        }));
        // Taming
        mainMenuList.addView(Statics.getButton(self, R.string.TamingCalculator, v -> {
            mainMenu=false;
            if(viewTaming==null) viewTaming=new ViewTaming(self);
            self.setContentView(viewTaming.getView(), Statics.kgMatchMatch);
        }));
        // Creature Specific Details
        mainMenuList.addView(Statics.getButton(self, R.string.CreatureSpecificDetails, v -> {
            mainMenu=false;
            if(viewCreatureSpecificDetails==null) viewCreatureSpecificDetails=new ViewCreatureSpecificDetails(self);
            self.setContentView(viewCreatureSpecificDetails.getView(), Statics.kgMatchMatch);
        }));
        // Mods
        mainMenuList.addView(Statics.getButton(self, R.string.Mods, v -> {
            mainMenu=false;
            self.setContentView(new ViewMods(self).getView(), Statics.kgMatchMatch);
        }));
        // Glossary
        mainMenuList.addView(Statics.getButton(self, R.string.Glossary, view -> {
            mainMenu=false;
            self.setContentView(new ViewGlossary(self).getView(), Statics.kgMatchMatch);
        }));
        // Rewards Points
        mainMenuList.addView(Statics.getButton(self, R.string.RewardsPoints, view -> {
            mainMenu=false;
            self.setContentView(new ViewRewardsPoints(self).getView(), Statics.kgMatchMatch);
        }));
        // Extra Features
        mainMenuList.addView(Statics.getButton(self, R.string.ExtraFeatures, view -> {
            mainMenu=false;
            self.setContentView(new ViewExtraFeatures(self).getView(), Statics.kgMatchMatch);
        }));
        // About/Donate
        mainMenuList.addView(Statics.getButton(self, R.string.AboutDonate, view -> {
            mainMenu=false;
            self.setContentView(new ViewAboutDonate(self).getView(), Statics.kgMatchMatch);
        }));
        // Check For Updates
        mainMenuList.addView(Statics.getButton(self, R.string.CheckForUpdate, view -> {
            mainMenu=false;
            // Stays on the current screen but clears mainMenu, so the next back press returns to
            // the menu rather than quitting.
            runner.checkForUpdate(false);
        }));
        // Send Bug Report
        mainMenuList.addView(Statics.getButton(self, R.string.SendBugReport, view -> {
            mainMenu=false;
            // Builds a mail intent with a fixed recipient, subject and body for the user to
            // complete in their mail app.
            Intent sendBugReport = new Intent(Intent.ACTION_SEND);
            sendBugReport.setDataAndType(Uri.parse("mailto:"), "text/plain");
            sendBugReport.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@mail.example" });
            sendBugReport.putExtra(Intent.EXTRA_SUBJECT, "Bug Involving:");
            sendBugReport.putExtra(Intent.EXTRA_TEXT, "Tell me as much detail as you can, i will do my best to solve the issue.");
            try {
                startActivity(Intent.createChooser(sendBugReport, "Send mail..."));
                // Because mainMenu was just cleared, this call shows the menu, sets mainMenu to
                // true and shows the quit hint toast; it does not finish the activity.
                onBackPressed();
            } catch (android.content.ActivityNotFoundException ex) {
                // Reached when no app can handle the mail intent, so the user is asked to email
                // manually.
                Statics.toastMessage(self, "There is no email client installed. Please send an email to support@mail.example", true);
            }
        }));
        // Quit
        if(tv) mainMenuList.addView(Statics.getButton(self, R.string.Quit, view -> finish()));
        // Email Text
        mainMenuList.addView(Statics.getTextView(self, R.string.Email, Color.BLACK, Statics.kgWrapWrap));
        // Copyright Text
        TextView copyrightText=Statics.getTextView(self, R.string.CopyrightNote, Color.BLACK, Statics.kgWrapWrap);
        copyrightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mainMenuList.addView(copyrightText);
        // Add Vertical Scroll
        ScrollView vScroll=new ScrollView(self);
        // Fills the viewport so a short menu still stretches over the whole screen.
        vScroll.setFillViewport(true);
        vScroll.setLayoutParams(Statics.kgMatchMatch);
        vScroll.addView(mainMenuList);
        // Add to main Layout
        mainLayout= Statics.getLinearLayout(self, LinearLayout.VERTICAL, Statics.kgMatchMatch);
        // mainLayout is kept in a field so backToMainMenu and backToMainMenuError can show this
        // same menu instance again.
        mainLayout.addView(vScroll);
        self.setContentView(mainLayout, Statics.kgMatchMatch);

        // Google SignIn
        GoogleSignInOptions signInOptions=new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // The sign-in client asks for the account's email, which onActivityResult stores as
        // accountId.
        mSignInClient=GoogleSignIn.getClient(this, signInOptions);
    }
}
