/*
 * Loads and saves the app's persisted data and refreshes reference data from a remote service,
 * keeping everything in static fields on Main. Each file holds one Java-serialized String
 * containing Gson JSON: loaders read that String and parse it, and savers write it back with
 * MODE_PRIVATE. runner drives startup in a fixed order. It parses the installed version, restores
 * the stored Version record, loads each data set, shows notices, optionally starts a background
 * update check, and finally reloads and re-saves the user's creatures. Network work (update
 * checks, error reports, rewards, library sharing) runs on new threads through sendPost and is
 * gated by hasAcceptableConnection, which reads Main.settings. runner must therefore have set self
 * and loaded settings before any of it is used.
 */
package com.melvotor.arkbreeder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Owns no data itself: every load method fills a static field on Main and every save method writes
 * one back, so callers elsewhere read Main directly after runner has finished.
 */
class Runner {

    /**
     * Activity used as the Context for private files, toasts, alerts and the connectivity service;
     * assigned in runner, so every other method depends on runner having been called first.
     */
    private Main self;
    /**
     * Program version recorded by the previous run, or 0 when no readable Version file existed;
     * captured in loadVersion before the record is replaced and used by runner to choose which
     * notices to show.
     */
    private double oldVersion = 0;

    /**
     * Startup sequence. The loaders run before any network work because checkForUpdate reads
     * Main.mods, Main.settings and Main.version, and several loaders reset fields of Main.version
     * that must then be persisted by saveVersion.
     */
    public void runner(Main self) {
        // Worked example: versionName "5.9.1-beta" loses its non-digit characters to become
        // "5.9.1", the first dot becomes a comma ("5,9.1"), the remaining dots are dropped
        // ("5,91"), and the comma turns back into a dot, giving 5.91.
        try {
            // Keeps digits and only the first dot as the decimal separator
            Main.versionNumber = Double.parseDouble(self.getPackageManager().getPackageInfo(self.getPackageName(), 0).versionName.replaceAll("[^\\d.]", "").replaceFirst("[.]", ",").replaceAll("[.]", "").replaceAll("[,]", "."));
        } catch (Exception e) {
            // Reached when versionName is null (replaceAll throws) or reduces to text parseDouble
            // rejects, such as an empty string; a version of 0 makes every stored-version
            // comparison treat the install as old.
            Main.versionNumber = 0;
        }
        // Stored before loading because every loader opens its file through self.
        this.self = self;
        // Must run first: loadSettings and loadCreaturesColorRegionInfo write into Main.version,
        // and oldVersion has to be read from the old record before loadVersion replaces it.
        loadVersion();
        // Mods are needed before checkForUpdate, which builds its query and per-mod loops from
        // Main.mods.
        boolean modsLoaded = loadMods();
        boolean creatureStatsLoaded = loadCreatureStats();
        boolean creaturesColorRegionInfoLoaded = loadCreaturesColorRegionInfo();
        boolean creatureAttributesLoaded = loadCreaturesAttributes();
        loadSettings();
        loadStatWeightings();
        // The downloaded base devices and the user's custom devices live in separate files and
        // maps; only the base set reports failure.
        boolean baseDevicesLoaded = loadBaseDevices();
        loadCustomDevices();
        boolean kibbleRecipesLoaded = loadKibbleRecipes();
        boolean creatureColorsLoaded = loadCreatureColors();
        // Only the reference data sets that the update check can re-download get a failure toast;
        // settings, stat weightings and custom devices fall back to defaults without a message.
        if (!modsLoaded)
            Statics.toastMessage(self, "Mods Not Loaded From File", false);
        if (!creatureStatsLoaded)
            Statics.toastMessage(self, "Creature Stats Not Loaded From File", false);
        if (!creaturesColorRegionInfoLoaded)
            Statics.toastMessage(self, "Creature Color Regions Not Loaded From File", false);
        if (!creatureAttributesLoaded)
            Statics.toastMessage(self, "Creature Attributes Not Loaded From File", false);
        if (!baseDevicesLoaded)
            Statics.toastMessage(self, "Base Devices Not Loaded From File", false);
        if (!kibbleRecipesLoaded)
            Statics.toastMessage(self, "Kibble Recipes Not Loaded From File", false);
        if (!creatureColorsLoaded)
            Statics.toastMessage(self, "Creature Colors Not Loaded From File", false);
        // Persists the record after the loaders have had a chance to zero the server-settings or
        // color-region numbers, so the next update check sees those sets as out of date and
        // downloads them again.
        saveVersion();
        // checkForUpdate starts its own thread and returns at once, so the notices and creature
        // loading below run without waiting for it.
        if (Main.settings.isAutoUpdateCheck())
            checkForUpdate(false);
        if (oldVersion < Main.versionNumber) {
            Statics.simpleAlertMessage(self, "All Ads and Ad subscriptions are removed. Enjoy and Remember to cancel your subscriptions.");
        }
        if (oldVersion < 6) {
            Statics.simpleAlertMessage(self, "Now with SinglePlayer setting option in settings.");
        }
        if (oldVersion < 5.9) {
            Statics.simpleAlertMessage(self, "Now with offline updates and new android version download allowed.");
        }
        if (oldVersion < 5.1) {
            Statics.simpleAlertMessage(self, "Aberration Creatures now added.");
        }
        if (oldVersion < 5) {
            Statics.simpleAlertMessage(self, "Subscriptions should be working now.\nThe Creature Color Testing under about now has color setting ability.");
        }
        // Shown on every launch regardless of version.
        Statics.simpleAlertMessage(self, "If you are enjoying the app, Please check out our other projects and become a patron member.");
        // loadCreatures returns false only when an existing creatures file failed to parse; in
        // that case the empty in-memory map is not saved over it.
        if (loadCreatures()) {
            // Libraries written before 2.2 stored numeric color indices, which creatureColorFix
            // converts to names before the re-save.
            if (oldVersion < 2.2) {
                creatureColorFix(Main.creatures);
            }
            try {
                // Re-saving also removes the legacy UserCreatures.kg file, as saveCreatures does
                // after each successful write.
                saveCreatures();
            } catch (Exception e) {
                e.printStackTrace();
                sendErrorReport(e);
            }
        }
    }

    //DO NOT REMOVE, ERROR REPORTS!!!
    void sendErrorReport(String e) {
        // Message-only report: the exception slot is null, so the payload sent is the message
        // text.
        sendErrorReport(null, e);
    }

    //DO NOT REMOVE, ERROR REPORTS!!!
    void sendErrorReport(Exception e) {
        // Exception-only report: the message slot is null, so the payload is the serialized
        // exception and a failed send records only its stack trace.
        sendErrorReport(e, null);
    }

    //DO NOT REMOVE, ERROR REPORTS!!!
    private void sendErrorReport(Exception e, String msg) {
        // With reports turned off in settings nothing is sent and the user only sees the generic
        // error toast.
        if (Main.settings.isSendErrorReports()) {
            // Runs on a new thread because sendPost blocks on network input and output.
            new Thread(() -> {
                if (hasAcceptableConnection()) {
                    try {
                        LinkedHashMap<String, String[]> params = new LinkedHashMap<>();
                        // The exception wins when both are given; it is serialized with Gson,
                        // otherwise the message is sent, and with neither an empty string is sent.
                        params.put("E", new String[]{e != null ? (new Gson()).toJson(e) : msg != null ? msg : ""});
                        // The installed version number goes with every report.
                        params.put("V", new String[]{String.valueOf(Main.versionNumber)});
                        sendPost("https://www.breeder-service.example/ArkBreeding/ReportError", params);
                        Statics.toastMessage(self, R.string.ReportSuccessful, false);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        Statics.toastMessage(self, R.string.ReportFailed, false);
                        // On send failure the report is kept in Main.lastErrorMessage as message,
                        // colon, then stack trace; with a null message and an exception the text
                        // starts with ":" followed by the trace.
                        Main.lastErrorMessage = (msg == null ? "" : msg) + ":";
                        if (e != null) {
                            // Captures the full printed stack trace into a string rather than only
                            // the exception message.
                            StringWriter sw = new StringWriter();
                            PrintWriter pw = new PrintWriter(sw);
                            e.printStackTrace(pw);
                            Main.lastErrorMessage += sw.toString();
                        }
                    }
                } else
                    Statics.toastMessage(self, R.string.ReportNoConnection, true);
            }).start();
        } else
            Statics.toastMessage(self, R.string.ErrorOccurred, true);
    }

    /**
     * Compares per-data-set version numbers stored in Main.version with the server's and downloads
     * only what is newer, or everything when forceDownload is true. Each data set is saved before
     * its local version number is advanced, and Main.version is written once at the end only if
     * something changed.
     */
    void checkForUpdate(boolean forceDownload) {
        // Kept in a static on Main and read by the thread below instead of being captured as a
        // local.
        Main.forceDownload = forceDownload;
        new Thread( () -> {
            if (hasAcceptableConnection()) {
                Version version = null;
                try {
                    // The server's Version holds the newest app version, server-settings number
                    // and color-region number; a failure leaves it null and is reported.
                    version = (new Gson()).fromJson(sendPost("https://www.breeder-service.example/ArkBreeding/CheckForUpdate", null), Version.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    sendErrorReport(e);
                }
                LinkedHashMap<Integer, ModVersions> modVersionsLinkedHashMap = null;
                try {
                    // Mod versions come back keyed by integer mod id and carry one number per
                    // data-set name (CreatureStats, CreatureAttributes, KnockOutDevices,
                    // KibbleRecipes, CreatureColors).
                    modVersionsLinkedHashMap = (new Gson()).fromJson(sendPost("https://www.breeder-service.example/ArkBreeding/GetModsVersions?modIds=" + Main.mods.getModIds(), null), new TypeToken<LinkedHashMap<Integer, ModVersions>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                    sendErrorReport(e);
                }
                boolean updates = false;
                // Both responses are required; if either is missing, nothing at all is downloaded
                // on this check.
                if (version == null) {
                    Statics.toastMessage(self, "Unable To Check For Update App Version Is Out Of Date Or Website Down", true);
                } else if (modVersionsLinkedHashMap == null) {
                    Statics.toastMessage(self, "Unable To Check For Mod Updates", true);
                } else {
                    // A newer app version only produces a toast; nothing is installed.
                    if (Main.versionNumber < version.getProgramVersion()) {
                        Statics.toastMessage(self, "There is an update for this app. Update in Google Play Store or similar location.", true);
                    }
                    // Server settings are fetched only when official settings are enabled and the
                    // stored number is older; unlike the other data sets, forceDownload does not
                    // apply here.
                    if (Main.settings.isOfficialServerSettings() && Main.version.getServerSettings() < version.getServerSettings()) {
                        try {
                            // The variant requested follows the current single-player choice, and
                            // the downloaded object then replaces Main.settings entirely.
                            if (Main.settings != null && Main.settings.isOfficialServerSettingsSinglePlayer()) {
                                Main.settings = (new Gson()).fromJson(sendPost("https://www.breeder-service.example/ArkBreeding/GetServerSettings?type=SinglePlayer", null), Settings.class);
                            } else
                                Main.settings = (new Gson()).fromJson(sendPost("https://www.breeder-service.example/ArkBreeding/GetServerSettings", null), Settings.class);
                            saveSettings();
                            Main.version.setServerSettings(version.getServerSettings());
                            updates = true;
                            Statics.toastMessage(self, "New Official Server Settings Loaded", false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Statics.toastMessage(self, "Failed To Load In New Official Server Settings", true);
                            sendErrorReport(e);
                        }
                    } else
                        Statics.toastMessage(self, "Official Server Settings Are Up To Date", false);
                    // Mod id strings are reduced to their digits before parsing, so "123abc"
                    // becomes 123.
                    LinkedList<Integer> modIds = new LinkedList<>();
                    for (String modId : Main.mods.getModIdsAsArray())
                        modIds.add(Integer.parseInt(modId.replaceAll("\\D", "")));
                    // Guarantees each listed mod has a local ModVersions entry, so the getVersion
                    // calls in the loops below never read from a missing entry.
                    for (int modId : modIds) {
                        if (Main.version.getModVersions().get(modId) == null)
                            Main.version.getModVersions().put(modId, new ModVersions());
                    }
                    // Color region info is one global data set rather than per mod, compared
                    // against the single number in the server's Version.
                    if (Main.forceDownload || Main.version.getCreaturesColorRegionInfo() < version.getCreaturesColorRegionInfo()) {
                        try {
                            Main.creaturesColorRegionInfo = (new Gson()).fromJson(sendPost("https://www.breeder-service.example/ArkBreeding/GetCreaturesColorRegionInfo", null), new TypeToken<LinkedHashMap<String, ColorRegionInfo[]>>() {
                            }.getType());
                            // Blank and null keys are dropped before saving, matching what
                            // loadCreaturesColorRegionInfo does on load.
                            Main.creaturesColorRegionInfo.remove("");
                            Main.creaturesColorRegionInfo.remove(null);
                            saveCreaturesColorRegionInfo();
                            // The local number advances only after the save succeeded;
                            // saveCreaturesColorRegionInfo throws on failure, which jumps to the
                            // catch.
                            Main.version.setCreaturesColorRegionInfo(version.getCreaturesColorRegionInfo());
                            updates = true;
                            Statics.toastMessage(self, "New Creatures Color RegionInfo Loaded", false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Statics.toastMessage(self, "Failed To Load In New Creatures Color RegionInfo", true);
                            sendErrorReport(e);
                        }
                    } else
                        Statics.toastMessage(self, "Creatures Color RegionInfo Are Up To Date", false);
                    // A forced download starts from an empty map so entries from mods no longer
                    // listed are dropped; otherwise the downloaded entries are merged into the
                    // existing map.
                    if (Main.creatureStats == null || Main.forceDownload)
                        Main.creatureStats = new LinkedHashMap<>();
                    for (int modId : modIds) {
                        // A mod the server did not list counts as version 0, so it downloads only
                        // when forced. Example: local 3 and server 4 downloads; local 4 and server
                        // 4 toasts "up to date".
                        if (Main.forceDownload || Main.version.getModVersions().get(modId).getVersion("CreatureStats") < (modVersionsLinkedHashMap.get(modId) == null ? 0 : modVersionsLinkedHashMap.get(modId).getVersion("CreatureStats"))) {
                            try {
                                LinkedHashMap<String, CreatureStats> creatureStatsLinkedHashMap = (new Gson()).fromJson(sendPost("https://www.breeder-service.example/ArkBreeding/GetCreatureStats?id=" + modId, null), new TypeToken<LinkedHashMap<String, CreatureStats>>() {
                                }.getType());
                                // Keys are merged mod by mod in list order, so when two mods share
                                // a creature name the later mod's entry wins.
                                for (String key : creatureStatsLinkedHashMap.keySet()) {
                                    Main.creatureStats.put(key, creatureStatsLinkedHashMap.get(key));
                                }
                                Main.creatureStats.remove("");
                                Main.creatureStats.remove(null);
                                // saveCreatureStats throws IOException; the catch then skips
                                // advancing this mod's number, so the download is retried next
                                // check.
                                saveCreatureStats();
                                Main.version.getModVersions().get(modId).setVersion("CreatureStats", (modVersionsLinkedHashMap.get(modId) == null ? 0 : modVersionsLinkedHashMap.get(modId).getVersion("CreatureStats")));
                                updates = true;
                                Statics.toastMessage(self, "New Creatures Stats Loaded For Mod " + modId, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Statics.toastMessage(self, "Failed To Load In New Creatures Stats For Mod " + modId, true);
                                sendErrorReport(e);
                            }
                        } else
                            Statics.toastMessage(self, "Creatures Stats Are Up To Date For Mod " + modId, false);
                    }

                    // Same reset-or-merge rule as creature stats, applied to creature attributes
                    // under the version key "CreatureAttributes".
                    if (Main.creaturesAttributes == null || Main.forceDownload)
                        Main.creaturesAttributes = new LinkedHashMap<>();
                    for (int modId : modIds) {
                        // The per-mod comparison uses "CreatureAttributes"; a mod missing from the
                        // server response counts as 0.
                        if (Main.forceDownload || Main.version.getModVersions().get(modId).getVersion("CreatureAttributes") < (modVersionsLinkedHashMap.get(modId) == null ? 0 : modVersionsLinkedHashMap.get(modId).getVersion("CreatureAttributes"))) {
                            try {
                                LinkedHashMap<String, CreatureAttributes> creatureAttributesLinkedHashMap = (new Gson()).fromJson(sendPost("https://www.breeder-service.example/ArkBreeding/GetCreaturesAttributes?id=" + modId, null), new TypeToken<LinkedHashMap<String, CreatureAttributes>>() {
                                }.getType());
                                for (String key : creatureAttributesLinkedHashMap.keySet()) {
                                    Main.creaturesAttributes.put(key, creatureAttributesLinkedHashMap.get(key));
                                }
                                Main.creaturesAttributes.remove("");
                                Main.creaturesAttributes.remove(null);
                                // saveCreaturesAttributes throws on failure, which keeps this
                                // mod's attributes version unchanged.
                                saveCreaturesAttributes();
                                Main.version.getModVersions().get(modId).setVersion("CreatureAttributes", (modVersionsLinkedHashMap.get(modId) == null ? 0 : modVersionsLinkedHashMap.get(modId).getVersion("CreatureAttributes")));
                                updates = true;
                                Statics.toastMessage(self, "New Creatures Attributes Loaded For Mod " + modId, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Statics.toastMessage(self, "Failed To Load In New Creatures Attributes For Mod " + modId, true);
                                sendErrorReport(e);
                            }
                        } else
                            Statics.toastMessage(self, "Creatures Attributes Are Up To Date For Mod " + modId, false);
                    }

                    // Downloaded knock-out devices go into the base device map only; the user's
                    // custom devices in Main.customDevices are never touched here.
                    if (Main.baseDevices == null || Main.forceDownload)
                        Main.baseDevices = new LinkedHashMap<>();
                    for (int modId : modIds) {
                        // The version key for this data set is "KnockOutDevices", not the map's
                        // name.
                        if (Main.forceDownload || Main.version.getModVersions().get(modId).getVersion("KnockOutDevices") < (modVersionsLinkedHashMap.get(modId) == null ? 0 : modVersionsLinkedHashMap.get(modId).getVersion("KnockOutDevices"))) {
                            try {
                                LinkedHashMap<String, KnockOutDevice> knockOutDeviceLinkedHashMap = (new Gson()).fromJson(sendPost("https://www.breeder-service.example/ArkBreeding/GetKnockOutDevices?id=" + modId, null), new TypeToken<LinkedHashMap<String, KnockOutDevice>>() {
                                }.getType());
                                for (String key : knockOutDeviceLinkedHashMap.keySet()) {
                                    Main.baseDevices.put(key, knockOutDeviceLinkedHashMap.get(key));
                                }
                                Main.baseDevices.remove("");
                                Main.baseDevices.remove(null);
                                // saveBaseDevices reports its own errors instead of throwing, so
                                // the version number advances even if writing the file failed.
                                saveBaseDevices();
                                Main.version.getModVersions().get(modId).setVersion("KnockOutDevices", (modVersionsLinkedHashMap.get(modId) == null ? 0 : modVersionsLinkedHashMap.get(modId).getVersion("KnockOutDevices")));
                                updates = true;
                                Statics.toastMessage(self, "New KnockOut Devices Loaded For Mod " + modId, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Statics.toastMessage(self, "Failed To Load In New KnockOut Devices For Mod " + modId, true);
                                sendErrorReport(e);
                            }
                        } else
                            Statics.toastMessage(self, "KnockOut Devices Are Up To Date For Mod " + modId, false);
                    }

                    // Kibble recipes map a name to an array of strings and follow the same
                    // reset-or-merge rule.
                    if (Main.kibbleRecipes == null || Main.forceDownload)
                        Main.kibbleRecipes = new LinkedHashMap<>();
                    for (int modId : modIds) {
                        if (Main.forceDownload || Main.version.getModVersions().get(modId).getVersion("KibbleRecipes") < (modVersionsLinkedHashMap.get(modId) == null ? 0 : modVersionsLinkedHashMap.get(modId).getVersion("KibbleRecipes"))) {
                            try {
                                LinkedHashMap<String, String[]> kibbleRecipesLinked = (new Gson()).fromJson(sendPost("https://www.breeder-service.example/ArkBreeding/GetKibbleRecipes?id=" + modId, null), new TypeToken<LinkedHashMap<String, String[]>>() {
                                }.getType());
                                for (String key : kibbleRecipesLinked.keySet()) {
                                    Main.kibbleRecipes.put(key, kibbleRecipesLinked.get(key));
                                }
                                Main.kibbleRecipes.remove("");
                                Main.kibbleRecipes.remove(null);
                                // saveKibbleRecipes also catches its own errors, so the version
                                // advances regardless of the write result.
                                saveKibbleRecipes();
                                Main.version.getModVersions().get(modId).setVersion("KibbleRecipes", (modVersionsLinkedHashMap.get(modId) == null ? 0 : modVersionsLinkedHashMap.get(modId).getVersion("KibbleRecipes")));
                                updates = true;
                                Statics.toastMessage(self, "New Kibble Recipes Loaded For Mod " + modId, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Statics.toastMessage(self, "Failed To Load In New Kibble Recipes For Mod " + modId, true);
                                sendErrorReport(e);
                            }
                        } else
                            Statics.toastMessage(self, "Kibble Recipes Are Up To Date For Mod " + modId, false);
                    }

                    // Creature colors map a name to a single string and follow the same
                    // reset-or-merge rule.
                    if (Main.creatureColors == null || Main.forceDownload)
                        Main.creatureColors = new LinkedHashMap<>();
                    for (int modId : modIds) {
                        if (Main.forceDownload || Main.version.getModVersions().get(modId).getVersion("CreatureColors") < (modVersionsLinkedHashMap.get(modId) == null ? 0 : modVersionsLinkedHashMap.get(modId).getVersion("CreatureColors"))) {
                            try {
                                LinkedHashMap<String, String> creatureColorsLinked = (new Gson()).fromJson(sendPost("https://www.breeder-service.example/ArkBreeding/GetCreatureColors?id=" + modId, null), new TypeToken<LinkedHashMap<String, String>>() {
                                }.getType());
                                for (String key : creatureColorsLinked.keySet()) {
                                    Main.creatureColors.put(key, creatureColorsLinked.get(key));
                                }
                                // Here both blank and null keys are dropped, while
                                // loadCreatureColors on startup removes only the null key.
                                Main.creatureColors.remove("");
                                Main.creatureColors.remove(null);
                                // saveCreatureColors reports its own errors, so the version
                                // advances even if writing failed.
                                saveCreatureColors();
                                Main.version.getModVersions().get(modId).setVersion("CreatureColors", (modVersionsLinkedHashMap.get(modId) == null ? 0 : modVersionsLinkedHashMap.get(modId).getVersion("CreatureColors")));
                                updates = true;
                                Statics.toastMessage(self, "New Creature Colors Loaded For Mod " + modId, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Statics.toastMessage(self, "Failed To Load In New Creature Colors For Mod " + modId, true);
                                sendErrorReport(e);
                            }
                        } else
                            Statics.toastMessage(self, "Creature Colors Are Up To Date For Mod " + modId, false);
                    }

                }
                // Main.version is written only when at least one download or settings refresh
                // succeeded; a check that finds everything current writes nothing.
                if (updates)
                    saveVersion();
            } else
                Statics.toastMessage(self, "No Acceptable Connection To Check For Update", true);
        }).start();
    }

    /**
     * Restores Main.settings from Settings.kg and guarantees it is non-null afterwards, since
     * hasAcceptableConnection and runner read it without null checks.
     */
    private void loadSettings() {
        try {
            // Each data file is an object stream holding a single String of Gson JSON, which is
            // why readObject is cast to String.
            ObjectInputStream fileInputStream = new ObjectInputStream(self.openFileInput("Settings.kg"));
            Main.settings = (new Gson()).fromJson((String) fileInputStream.readObject(), Settings.class);
            fileInputStream.close();
        } catch (Exception e) {
            Main.settings = null;
            e.printStackTrace();
        }
        // Covers both a failed read and JSON that parsed to null.
        if (Main.settings == null) {
            // Zeroing the stored server-settings number makes the next update check download
            // official settings when that option is on; this relies on loadVersion having already
            // set Main.version.
            Main.version.setServerSettings(0);
            Main.settings = new Settings();
        }
    }

    /**
     * Throws to the caller instead of reporting; checkForUpdate catches the exception and leaves
     * the server-settings number unchanged.
     */
    void saveSettings() throws IOException {
        ObjectOutputStream fileOutputStream = new ObjectOutputStream(self.openFileOutput("Settings.kg", Context.MODE_PRIVATE));
        fileOutputStream.writeObject((new Gson()).toJson(Main.settings));
        fileOutputStream.flush();
        fileOutputStream.close();
    }

    /**
     * Restores the Version record and captures oldVersion from it before deciding whether to
     * replace it.
     */
    private void loadVersion() {
        try {
            ObjectInputStream fileInputStream = new ObjectInputStream(self.openFileInput("Version.kg"));
            Main.version = (new Gson()).fromJson((String) fileInputStream.readObject(), Version.class);
            fileInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            Main.version = null;
        }
        // A missing or unreadable file yields oldVersion 0, which makes runner show every version
        // notice.
        oldVersion = Main.version == null ? 0 : Main.version.getProgramVersion();
        // When the installed app is newer than the stored record, the whole record is replaced by
        // one built from the current number and saved at once; the stored data-set numbers are not
        // carried over. Example: stored 5.9 and installed 6.0 replaces the record while oldVersion
        // stays 5.9.
        if (Main.version == null || Main.version.getProgramVersion() < Main.versionNumber) {
            Main.version = new Version(Main.versionNumber);
            saveVersion();
        }
    }

    /**
     * Errors are reported and toasted rather than thrown, because this is called both at startup
     * and from the update thread.
     */
    private void saveVersion() {
        try {
            ObjectOutputStream fileOutputStream = new ObjectOutputStream(self.openFileOutput("Version.kg", Context.MODE_PRIVATE));
            fileOutputStream.writeObject((new Gson()).toJson(Main.version));
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            Statics.toastMessage(self, "Failed To Save That The Current Versions of Downloads/Mods.", true);
            e.printStackTrace();
            sendErrorReport(e);
        }
    }

    /**
     * Restores the user's creatures into Main.creatures, a TreeMap keyed by Long. It returns false
     * only when an existing file could not be parsed, which tells runner not to save the empty
     * replacement over it.
     */
    private boolean loadCreatures() {
        // A missing file is a normal first run: an empty map and true.
        if (self.getFileStreamPath("UserCreatures2.kg").exists()) {
            try {
                ObjectInputStream fileInputStream = new ObjectInputStream(self.openFileInput("UserCreatures2.kg"));
                // The parsed map replaces Main.creatures wholesale.
                Main.creatures = (new Gson()).fromJson((String) fileInputStream.readObject(), new TypeToken<TreeMap<Long, Creature>>() {
                }.getType());
                fileInputStream.close();
            } catch (Exception e) {
                // The map is still made non-null so the rest of the app can run, but the false
                // return keeps runner from overwriting the unreadable file.
                Main.creatures = new TreeMap<>();
                e.printStackTrace();
                Statics.simpleAlertMessage(self, "Your personal creatures file could not be loaded. Close this app immediately if you wish to not overwrite your personal creature file. If there was a recent update, see if a ticket was made already about this issue, otherwise make a new ticket. Sorry about this issue.");
                sendErrorReport(e);
                return false;
            }
        } else {
            Main.creatures = new TreeMap<>();
            return true;
        }
        return true;
    }

    /**
     * Writes the creature map to UserCreatures2.kg and then removes the legacy UserCreatures.kg;
     * any write exception propagates to the caller.
     */
    void saveCreatures() throws IOException {
        // try-with-resources closes the stream even if writeObject throws.
        try (ObjectOutputStream fileOutputStream = new ObjectOutputStream(self.openFileOutput("UserCreatures2.kg", Context.MODE_PRIVATE))) {
            fileOutputStream.writeObject((new Gson()).toJson(Main.creatures));
            fileOutputStream.flush();
        }
        // Runs only after the new file was written, so a failed write never removes the legacy
        // file.
        File file = self.getFileStreamPath("UserCreatures.kg");
        if (file.exists() && !file.delete())
            Statics.toastMessage(self, "Small Issue Removing Old Save File That Had A Bad Format", true);
    }

    /**
     * Fetches the server-side reward points into Main.pointsServer; without a token or a
     * connection, or on any failure, the points are set to 0.
     */
    void checkRewards(String idToken) {
        if (idToken == null) {
            Statics.simpleAlertMessage(self, "Unable to link to a Google Account. Unable to check rewards to server.");
            Main.pointsServer = 0;
        } else {
            new Thread( () -> {
                if (hasAcceptableConnection()) {
                    try {
                        LinkedHashMap<String, String[]> params = new LinkedHashMap<>();
                        // Key and Check each carry two random values: a UUID with its hyphens
                        // removed (32 hex characters) and a random string from
                        // Statics.getRandomString.
                        params.put("Key", new String[]{UUID.randomUUID().toString().replace("-", ""), Statics.getRandomString(10)});
                        params.put("Check", new String[]{Statics.getRandomString(11), UUID.randomUUID().toString().replace("-", "")});
                        params.put("id", new String[]{idToken});
                        params.put("Version", new String[]{String.valueOf(Main.versionNumber)});
                        // The response body is turned into the point count by Statics.toInteger.
                        Main.pointsServer = Statics.toInteger(sendPost("https://www.breeder-service.example/ArkBreeder/GetPoints", params));
                        Statics.toastMessage(self, "Successfully retrieved points.", true);
                    } catch (Exception e) {
                        Statics.toastMessage(self, "Unable to check rewards from server, call failed.", true);
                        Main.pointsServer = 0;
                        e.printStackTrace();
                        sendErrorReport(e);
                    }
                } else {
                    Statics.toastMessage(self, "Unable to check rewards to server, no acceptable network connection available.", true);
                    Main.pointsServer = 0;
                }
            }).start();
        }
    }

    /**
     * Downloads a named library from the server. With override true it replaces Main.creatures in
     * memory; otherwise it opens the library-combining view with the downloaded creatures. Nothing
     * is written to storage here.
     */
    void downloadLibrary(String idToken, String libraryName, boolean override) {
        if (idToken == null) {
            Statics.simpleAlertMessage(self, "Unable to link to a Google Account. Unable to use rewards until connected.");
        } else {
            new Thread( () -> {
                if (hasAcceptableConnection()) {
                    try {
                        LinkedHashMap<String, String[]> params = new LinkedHashMap<>();
                        params.put("Key", new String[]{UUID.randomUUID().toString().replace("-", ""), Statics.getRandomString(10)});
                        params.put("Check", new String[]{Statics.getRandomString(10), UUID.randomUUID().toString().replace("-", "")});
                        params.put("id", new String[]{idToken});
                        params.put("Version", new String[]{String.valueOf(Main.versionNumber)});
                        params.put("libraryName", new String[]{libraryName});
                        String response = sendPost("https://www.breeder-service.example/ArkBreeder/DownloadLibrary", params);
                        // The server signals errors with an "Invalid " prefix, and only the
                        // remainder is shown; for example "Invalid Password" toasts "Password".
                        if (response.startsWith("Invalid ")) {
                            Statics.toastMessage(self, response.substring("Invalid ".length()), true);
                        } else {
                            TreeMap<Long, Creature> creatures;
                            creatures = (new Gson()).fromJson(response, new TypeToken<TreeMap<Long, Creature>>() {}.getType());
                            // Replacement is in memory only; the alert below tells the user the
                            // library still needs saving.
                            if (override)
                                Main.creatures = creatures;
                            Statics.toastMessage(self, "Library Downloaded and replaced current Library.", true);
                            // View and dialog work is posted to the UI thread because this code
                            // runs on the background thread.
                            self.runOnUiThread(() -> {
                                if (override) {
                                    Statics.simpleAlertMessage(self, "Library has NOT yet been saved. Verify that the library is correct then update a creature or add a creature. Or do force save under \'Extra Features\'");
                                } else {
                                    // An existing combining view is reused as is; only when none
                                    // exists is a new one built from the downloaded map.
                                    self.viewLibraryCombining = (self.viewLibraryCombining != null ? self.viewLibraryCombining : new ViewLibraryCombining(self, true, creatures));
                                    self.setContentView(self.viewLibraryCombining.getView(), Statics.kgMatchMatch);
                                }
                            });
                        }
                    } catch (Exception e) {
                        Statics.toastMessage(self, "Unable to download library to server, call failed.", true);
                        sendErrorReport(e);
                    }
                } else {
                    Statics.toastMessage(self, "Unable to download library to server, no acceptable network connection available.", true);
                }
            }).start();
        }
    }

    /**
     * Uploads the given creatures under a library name and password; the whole map is serialized
     * to JSON and sent as a single form field, and the server's reply is shown as a toast.
     */
    void uploadLibrary(String idToken, String libraryName, String password, TreeMap<Long, Creature> creatures) {
        if (idToken == null) {
            Statics.simpleAlertMessage(self, "Unable to link to a Google Account. Unable to use rewards until connected.");
        } else {
            new Thread( () -> {
                if (hasAcceptableConnection()) {
                    try {
                        LinkedHashMap<String, String[]> params = new LinkedHashMap<>();
                        params.put("Key", new String[]{UUID.randomUUID().toString().replace("-", ""), Statics.getRandomString(10)});
                        params.put("Check", new String[]{Statics.getRandomString(10), UUID.randomUUID().toString().replace("-", "")});
                        params.put("id", new String[]{idToken});
                        params.put("Version", new String[]{String.valueOf(Main.versionNumber)});
                        params.put("libraryName", new String[]{libraryName});
                        params.put("password", new String[]{password});
                        // The full library becomes one URL-encoded parameter value, so request
                        // size grows with the library.
                        params.put("creatures", new String[]{(new Gson()).toJson(creatures)});
                        String response = sendPost("https://www.breeder-service.example/ArkBreeder/UploadLibrary", params);
                        System.out.println("ERROR:" + response);
                        Statics.toastMessage(self, response, true);
                    } catch (Exception e) {
                        Statics.toastMessage(self, "Unable to upload library to server, call failed.", true);
                        sendErrorReport(e);
                    }
                } else {
                    Statics.toastMessage(self, "Unable to upload library to server, no acceptable network connection available.", true);
                }
            }).start();
        }
    }

    /**
     * Adds reward points. On the server path Main.pointsServer is set from the response; without a
     * token, without a connection, or on a failed call the amount is added to Main.pointsLocal
     * instead. Example: amount 5 with no connection raises pointsLocal by 5.
     */
    void updateRewards(String idToken, int amount, String eventName) {
        Statics.toastMessage(self, "User:" + idToken + " was rewarded " + amount + " " + eventName + ".", true);
        if (idToken == null) {
            Main.pointsLocal += amount;
            Statics.simpleAlertMessage(self, "Unable to link to a Google Account. Unable to save rewards to server.");
        } else {
            new Thread( () -> {
                if (hasAcceptableConnection()) {
                    try {
                        LinkedHashMap<String, String[]> params = new LinkedHashMap<>();
                        params.put("Key", new String[]{UUID.randomUUID().toString().replace("-", ""), Statics.getRandomString(10)});
                        params.put("Check", new String[]{Statics.getRandomString(10), UUID.randomUUID().toString().replace("-", "")});
                        params.put("id", new String[]{idToken});
                        params.put("Version", new String[]{String.valueOf(Main.versionNumber)});
                        params.put("amount", new String[]{String.valueOf(amount)});
                        Main.pointsServer = Statics.toInteger(sendPost("https://www.breeder-service.example/ArkBreeder/GiveReward", params));
                        Statics.toastMessage(self, "Successfully updated points.", true);
                    } catch (Exception e) {
                        Statics.toastMessage(self, "Unable to save rewards to server, call failed.", true);
                        // A failed call both zeroes the server count and keeps the reward locally.
                        Main.pointsServer = 0;
                        Main.pointsLocal += amount;
                        e.printStackTrace();
                        sendErrorReport(e);
                    }
                } else {
                    Statics.toastMessage(self, "Unable to save rewards to server, no acceptable network connection available.", true);
                    Main.pointsLocal += amount;
                }
            }).start();
        }
    }

    /**
     * Decides whether network calls may run. With the wifi-only setting, only a connected wifi
     * network counts; otherwise any connected network does. A missing ConnectivityManager means no
     * connection.
     */
    private boolean hasAcceptableConnection() {
        ConnectivityManager connectivityManager = (ConnectivityManager) self.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
            return false;
        // Reads Main.settings without a null check, so settings must already be loaded.
        if (Main.settings.isWifiOnly()) {
            // The active network is tried first, then every known network, because the active one
            // may not be wifi while a wifi network is still connected.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected())
                return true;
            // getAllNetworks exists only from Lollipop on; older systems look up the wifi network
            // by type instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                for (Network network : connectivityManager.getAllNetworks()) {
                    NetworkInfo info = connectivityManager.getNetworkInfo(network);
                    if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI && info.isConnected())
                        return true;
                }
            } else {
                networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (networkInfo != null && networkInfo.isConnected())
                    return true;
            }
        } else {
            // Without the wifi restriction any connected network is enough, checking the active
            // one first.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected())
                return true;
            // The same per-network scan as the wifi branch but without the type test; pre-Lollipop
            // systems use getAllNetworkInfo.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                for (Network network : connectivityManager.getAllNetworks()) {
                    NetworkInfo info = connectivityManager.getNetworkInfo(network);
                    if (info != null && info.isConnected())
                        return true;
                }
            } else
                for (NetworkInfo info : connectivityManager.getAllNetworkInfo())
                    if (info != null && info.isConnected())
                        return true;
        }
        return false;
    }

    // Object stream that only yields String values
    private static ObjectInputStream openStringInputStream(InputStream inputStream) throws IOException {
        // Used only for files read from external storage, while the internal loaders use a plain
        // ObjectInputStream.
        return new ObjectInputStream(inputStream) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                // Any class descriptor other than String causes an InvalidClassException, which
                // the external loaders' catch blocks turn into a failure toast.
                if (!String.class.getName().equals(desc.getName()))
                    throw new InvalidClassException(desc.getName(), "Unexpected class in stream");
                return super.resolveClass(desc);
            }

            @Override
            protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
                // Proxy classes are refused outright, since a String stream never contains one.
                throw new InvalidClassException("Unexpected proxy class in stream");
            }
        };
    }

    /**
     * Reads the whole stream into memory in 1024-byte chunks until read returns -1; used for
     * complete HTTP response bodies.
     */
    private static byte[] inputStreamToByteArray(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = inputStream.read(buffer)) != -1)
            outputStream.write(buffer, 0, bytesRead);
        byte[] byteArray = outputStream.toByteArray();
        outputStream.close();
        return byteArray;
    }

    // Sends the parameters form-encoded as a POST body and returns the raw response text
    @SuppressWarnings({"ConstantConditions", "StringConcatenationMissingWhitespace"})
    private static String sendPost(String url, Map<String, String[]> postParameters) throws Exception {
        // Builds the form body before connecting, writes it, and reads the full response; the
        // finally block always closes the output stream and disconnects.
        DataOutputStream dos = null;
        StringBuilder builder;
        HttpURLConnection conn = null;
        String response;
        try {
            builder = new StringBuilder();
            // A null parameter map sends an empty body; the update-check calls use this and pass
            // their data in the query string instead.
            if (postParameters != null)
                for (Entry<String, String[]> entry : postParameters.entrySet())
                    for (String val : entry.getValue()) {
                        builder.append("&");
                        builder.append(entry.getKey());
                        builder.append("=");
                        // Values are URL-encoded as UTF-8 but keys are not, and a null value is
                        // sent as the literal text null.
                        builder.append(val == null ? "null" : URLEncoder.encode(val, "UTF-8"));
                    }
            // The fixed service base is replaced by the breederService system property when it is
            // set; without the property the address stays unchanged.
            URL endpoint = new URL(url.replace("https://www.breeder-service.example", System.getProperty("breederService", "https://www.breeder-service.example")));
            conn = (HttpURLConnection) endpoint.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            dos = new DataOutputStream(conn.getOutputStream());
            dos.writeBytes(builder.length() > 0 ? builder.substring(1) : "");
            // Decoded with the platform default charset. HttpURLConnection throws on
            // getInputStream for error statuses, so a failing call reaches the callers' catch
            // blocks.
            response = new String(inputStreamToByteArray(conn.getInputStream()));
        } finally {
            // Close errors are swallowed so they cannot hide the exception from the request
            // itself.
            if (dos != null) {
                try {
                    dos.flush();
                    dos.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response;
    }

    /**
     * Restores stat weightings and guarantees at least one entry: a missing, unreadable or empty
     * map becomes a single "Default" weighting of seven 1.0 values, which is saved immediately.
     */
    void loadStatWeightings() {
        try {
            ObjectInputStream fileInputStream = new ObjectInputStream(self.openFileInput("StatWeightings.kg"));
            Main.statWeightings = (new Gson()).fromJson((String) fileInputStream.readObject(), new TypeToken<LinkedHashMap<String, StatWeighting>>() {
            }.getType());
            fileInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            Main.statWeightings = null;
        }
        if (Main.statWeightings == null || Main.statWeightings.isEmpty()) {
            Main.statWeightings = new LinkedHashMap<>();
            Main.statWeightings.put("Default", new StatWeighting(1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0));
            saveStatWeightings();
        }
    }

    /**
     * Repeats the Default guarantee before writing, so even an emptied map is never saved as
     * empty.
     */
    void saveStatWeightings() {
        if (Main.statWeightings == null || Main.statWeightings.isEmpty()) {
            Main.statWeightings = new LinkedHashMap<>();
            Main.statWeightings.put("Default", new StatWeighting(1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0));
        }
        try {
            ObjectOutputStream fileOutputStream = new ObjectOutputStream(self.openFileOutput("StatWeightings.kg", Context.MODE_PRIVATE));
            fileOutputStream.writeObject((new Gson()).toJson(Main.statWeightings));
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            Statics.toastMessage(self, "Unable To Save Stat Weightings.", true);
            e.printStackTrace();
            sendErrorReport(e);
        }
    }

    /**
     * Restores the user's custom knock-out devices; only a null map triggers writing an empty
     * file, and blank and null keys are removed afterwards in every case.
     */
    private void loadCustomDevices() {
        try {
            ObjectInputStream fileInputStream = new ObjectInputStream(self.openFileInput("CustomDevices.kg"));
            Main.customDevices = (new Gson()).fromJson((String) fileInputStream.readObject(), new TypeToken<LinkedHashMap<String, CustomKnockOutDevice>>() {
            }.getType());
            fileInputStream.close();
        } catch (Exception e) {
            Main.customDevices = null;
            e.printStackTrace();
        }
        if (Main.customDevices == null) {
            Main.customDevices = new LinkedHashMap<>();
            saveCustomDevices();
        }
        // Runs after the fallback, so the map is known to be non-null here.
        Main.customDevices.remove("");
        Main.customDevices.remove(null);
    }

    void saveCustomDevices() {
        try {
            ObjectOutputStream fileOutputStream = new ObjectOutputStream(self.openFileOutput("CustomDevices.kg", Context.MODE_PRIVATE));
            fileOutputStream.writeObject((new Gson()).toJson(Main.customDevices));
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            Statics.toastMessage(self, "Unable to save Custom Knock Out Devices.", true);
            e.printStackTrace();
            sendErrorReport(e);
        }
    }

    @SuppressWarnings("UnusedReturnValue")
    boolean loadCreaturesFromExternal() {
        // Read-only mounted storage is acceptable for loading, unlike saving, which needs
        // "mounted".
        if ("mounted".equals(Environment.getExternalStorageState()) || "mounted_ro".equals(Environment.getExternalStorageState())) {
            File dir = new File(self.getExternalFilesDir(null), "UserCreatures");
            // The directory is created even when only reading; when it did not exist, the file
            // open fails and the catch shows the load-failure toast.
            if (dir.exists() || dir.mkdirs()) {
                File file = new File(dir, "UserCreatures2.kg");
                // Both streams are closed by try-with-resources, and the restricted stream only
                // accepts a String.
                try (FileInputStream fileInputStream = new FileInputStream(file);
                     ObjectInputStream objectInputStream = openStringInputStream(fileInputStream)) {
                    Main.creatures = new Gson().fromJson((String) objectInputStream.readObject(), new TypeToken<TreeMap<Long, Creature>>() {
                    }.getType());
                    Statics.toastMessage(self, "Successfully Loaded File From External Storage", true);
                    // Applied unconditionally because an external file may come from an older
                    // version that stored numeric colors.
                    creatureColorFix(Main.creatures);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    Statics.toastMessage(self, "Unable To Load File From External Storage", true);
                }
            } else
                Statics.toastMessage(self, "UserCreatures Directory Does Not Exist On External Storage", true);
        } else
            Statics.toastMessage(self, "Unable To Read From External Storage", true);
        return false;
    }

    /**
     * Writes Main.creatures to UserCreatures/UserCreatures2.kg under the app's external files
     * directory in the same format loadCreaturesFromExternal reads, then toasts the path.
     */
    void saveCreaturesToExternal() {
        if ("mounted".equals(Environment.getExternalStorageState())) {
            File dir = new File(self.getExternalFilesDir(null), "UserCreatures");
            if (!dir.exists() && !dir.mkdirs()) {
                Statics.toastMessage(self, "Unable To Make Directory In External Storage", true);
            } else {
                File file = new File(dir, "UserCreatures2.kg");
                try {
                    // A FileOutputStream replaces any existing file of the same name.
                    ObjectOutputStream objectOutputStream = new ObjectOutputStream(new FileOutputStream(file));
                    objectOutputStream.writeObject(new Gson().toJson(Main.creatures));
                    objectOutputStream.flush();
                    objectOutputStream.close();
                    Statics.toastMessage(self, "Successfully Saved File To External Storage", true);
                    Statics.toastMessage(self, "" + file.getPath(), true);
                } catch (Exception e) {
                    e.printStackTrace();
                    sendErrorReport(e);
                    Statics.toastMessage(self, "Unable To Save File To External Storage", true);
                }
            }
        } else
            Statics.toastMessage(self, "Unable To Write To External Storage", true);
    }

    /**
     * Reads a second library from OtherUserCreatures2.kg without touching Main.creatures. It
     * returns the parsed map with colors converted, null when the file exists but cannot be read,
     * and an empty map when the file is absent.
     */
    TreeMap<Long, Creature> retrieveOtherLibrary() {
        if (self.getFileStreamPath("OtherUserCreatures2.kg").exists()) {
            try {
                ObjectInputStream fileInputStream = new ObjectInputStream(self.openFileInput("OtherUserCreatures2.kg"));
                TreeMap<Long, Creature> creatures = (new Gson()).fromJson((String) fileInputStream.readObject(), new TypeToken<TreeMap<Long, Creature>>() {
                }.getType());
                fileInputStream.close();
                creatureColorFix(creatures);
                return creatures;
            } catch (Exception e) {
                e.printStackTrace();
                Statics.simpleAlertMessage(self, "OtherCreatures2.kg was unable to be loaded.");
                sendErrorReport(e);
                return null;
            }
        }
        Statics.simpleAlertMessage(self, "OtherCreatures2.kg did not exist.");
        return new TreeMap<>();
    }

    /**
     * Exports Main.creatureStats to Static/CreatureStats.kg in external storage using the internal
     * file format.
     */
    void saveCreatureStatsToExternal() {
        if ("mounted".equals(Environment.getExternalStorageState())) {
            File dir = new File(self.getExternalFilesDir(null), "Static");
            if (!dir.exists() && !dir.mkdirs()) {
                Statics.toastMessage(self, "Unable To Make Directory In External Storage", true);
            } else {
                File file = new File(dir, "CreatureStats.kg");
                try {
                    ObjectOutputStream objectOutputStream = new ObjectOutputStream(new FileOutputStream(file));
                    objectOutputStream.writeObject(new Gson().toJson(Main.creatureStats));
                    objectOutputStream.flush();
                    objectOutputStream.close();
                    Statics.toastMessage(self, "Successfully Saved CreatureStats File To External Storage", true);
                    Statics.toastMessage(self, "" + file.getPath(), true);
                } catch (Exception e) {
                    e.printStackTrace();
                    sendErrorReport(e);
                    Statics.toastMessage(self, "Unable To Save CreatureStats File To External Storage", true);
                }
            }
        } else
            Statics.toastMessage(self, "Unable To Write To External Storage", true);
    }

    @SuppressWarnings("UnusedReturnValue")
    boolean loadCreatureStatsFromExternal() {
        if ("mounted".equals(Environment.getExternalStorageState()) || "mounted_ro".equals(Environment.getExternalStorageState())) {
            File dir = new File(self.getExternalFilesDir(null), "Static");
            if (dir.exists() || dir.mkdirs()) {
                File file = new File(dir, "CreatureStats.kg");
                try {
                    // The restricted stream rejects anything other than a String object.
                    ObjectInputStream objectInputStream = openStringInputStream(new FileInputStream(file));
                    Main.creatureStats = new Gson().fromJson((String) objectInputStream.readObject(), new TypeToken<LinkedHashMap<String, CreatureStats>>() {
                    }.getType());
                    objectInputStream.close();
                    Statics.toastMessage(self, "Successfully Loaded CreatureStats File From External Storage", true);
                    // An IOException from the internal save lands in the catch below, so the
                    // method then returns false even though Main.creatureStats was already
                    // replaced.
                    saveCreatureStats();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    Statics.toastMessage(self, "Unable To Load CreatureStats File From External Storage", true);
                }
            } else
                Statics.toastMessage(self, "CreatureStats Directory Does Not Exist On External Storage", true);
        } else
            Statics.toastMessage(self, "Unable To Read From External Storage", true);
        return false;
    }

    /**
     * Restores creature stats. It returns true only when the file was read without an exception,
     * and always leaves a non-null map with blank and null keys removed.
     */
    private boolean loadCreatureStats() {
        boolean loaded;
        try {
            ObjectInputStream fileInputStream = new ObjectInputStream(self.openFileInput("CreatureStats.kg"));
            Main.creatureStats = (new Gson()).fromJson((String) fileInputStream.readObject(), new TypeToken<LinkedHashMap<String, CreatureStats>>() {
            }.getType());
            fileInputStream.close();
            loaded = true;
        } catch (Exception e) {
            Main.creatureStats = null;
            e.printStackTrace();
            loaded = false;
        }
        if (Main.creatureStats == null) {
            Main.creatureStats = new LinkedHashMap<>();
        }
        Main.creatureStats.remove("");
        Main.creatureStats.remove(null);
        return loaded;
    }

    /**
     * Restores the list of mods, falling back to a new Mods object; the return value feeds the
     * startup toast.
     */
    private boolean loadMods() {
        boolean loaded;
        try {
            ObjectInputStream fileInputStream = new ObjectInputStream(self.openFileInput("Mods.kg"));
            Main.mods = (new Gson()).fromJson((String) fileInputStream.readObject(), Mods.class);
            fileInputStream.close();
            loaded = true;
        } catch (Exception e) {
            Main.mods = null;
            e.printStackTrace();
            loaded = false;
        }
        if (Main.mods == null)
            Main.mods = new Mods();
        return loaded;
    }

    /**
     * Restores the downloaded knock-out devices, which checkForUpdate later merges into and saves
     * under the same file name.
     */
    private boolean loadBaseDevices() {
        boolean loaded;
        try {
            ObjectInputStream fileInputStream = new ObjectInputStream(
                    self.openFileInput("BaseDevices.kg"));
            Main.baseDevices = (new Gson()).fromJson((String) fileInputStream.readObject(), new TypeToken<LinkedHashMap<String, KnockOutDevice>>() {
            }.getType());
            fileInputStream.close();
            loaded = true;
        } catch (Exception e) {
            Main.baseDevices = null;
            e.printStackTrace();
            loaded = false;
        }
        if (Main.baseDevices == null) {
            Main.baseDevices = new LinkedHashMap<>();
        }
        Main.baseDevices.remove("");
        Main.baseDevices.remove(null);
        return loaded;
    }

    /**
     * Restores kibble recipes as name-to-string-array entries, with the same null fallback and key
     * cleanup as the other loaders.
     */
    private boolean loadKibbleRecipes() {
        boolean loaded;
        try {
            ObjectInputStream fileInputStream = new ObjectInputStream(
                    self.openFileInput("KibbleRecipes.kg"));
            Main.kibbleRecipes = (new Gson()).fromJson((String) fileInputStream.readObject(), new TypeToken<LinkedHashMap<String, String[]>>() {
            }.getType());
            fileInputStream.close();
            loaded = true;
        } catch (Exception e) {
            Main.kibbleRecipes = null;
            e.printStackTrace();
            loaded = false;
        }
        if (Main.kibbleRecipes == null) {
            Main.kibbleRecipes = new LinkedHashMap<>();
        }
        Main.kibbleRecipes.remove("");
        Main.kibbleRecipes.remove(null);
        return loaded;
    }

    /**
     * Restores creature colors, which creatureColorFix consults to keep color names that are
     * already valid.
     */
    private boolean loadCreatureColors() {
        boolean loaded;
        try {
            ObjectInputStream fileInputStream = new ObjectInputStream(self.openFileInput("CreatureColors.kg"));
            Main.creatureColors = (new Gson()).fromJson((String) fileInputStream.readObject(), new TypeToken<LinkedHashMap<String, String>>() {
            }.getType());
            fileInputStream.close();
            loaded = true;
        } catch (Exception e) {
            Main.creatureColors = null;
            e.printStackTrace();
            loaded = false;
        }
        if (Main.creatureColors == null) {
            Main.creatureColors = new LinkedHashMap<>();
        }
        // Only the null key is removed here; a blank key is kept.
        Main.creatureColors.remove(null);
        return loaded;
    }

    /**
     * Restores color region info. On a failed read it also zeroes the stored color-region number
     * so the next update check downloads the set again.
     */
    private boolean loadCreaturesColorRegionInfo() {
        boolean loaded;
        try {
            ObjectInputStream fileInputStream = new ObjectInputStream(
                    self.openFileInput("CreaturesColorRegionInfo.kg"));
            Main.creaturesColorRegionInfo = (new Gson()).fromJson((String) fileInputStream.readObject(), new TypeToken<LinkedHashMap<String, ColorRegionInfo[]>>() {
            }.getType());
            fileInputStream.close();
            loaded = true;
        } catch (Exception e) {
            Main.creaturesColorRegionInfo = null;
            e.printStackTrace();
            // Writes into Main.version, which is why runner loads the version record before this
            // method.
            Main.version.setCreaturesColorRegionInfo(0);
            loaded = false;
        }
        if (Main.creaturesColorRegionInfo == null) {
            Main.creaturesColorRegionInfo = new LinkedHashMap<>();
        }
        Main.creaturesColorRegionInfo.remove("");
        Main.creaturesColorRegionInfo.remove(null);
        return loaded;
    }

    /**
     * Restores creature attributes with the same fallback and key cleanup as creature stats.
     */
    private boolean loadCreaturesAttributes() {
        boolean loaded;
        try {
            ObjectInputStream fileInputStream = new ObjectInputStream(
                    self.openFileInput("CreaturesAttributes.kg"));
            Main.creaturesAttributes = (new Gson()).fromJson((String) fileInputStream.readObject(), new TypeToken<LinkedHashMap<String, CreatureAttributes>>() {
            }.getType());
            fileInputStream.close();
            loaded = true;
        } catch (Exception e) {
            Main.creaturesAttributes = null;
            e.printStackTrace();
            loaded = false;
        }
        if (Main.creaturesAttributes == null) {
            Main.creaturesAttributes = new LinkedHashMap<>();
        }
        Main.creaturesAttributes.remove("");
        Main.creaturesAttributes.remove(null);
        return loaded;
    }

    /**
     * Throws instead of reporting; checkForUpdate relies on this to keep the stats version
     * unchanged when writing fails.
     */
    private void saveCreatureStats() throws IOException {
        ObjectOutputStream fileOutputStream = new ObjectOutputStream(self.openFileOutput("CreatureStats.kg", Context.MODE_PRIVATE));
        fileOutputStream.writeObject((new Gson()).toJson(Main.creatureStats));
        fileOutputStream.flush();
        fileOutputStream.close();
    }

    /**
     * Throws to the caller, which must handle the failed write.
     */
    void saveMods() throws IOException {
        ObjectOutputStream fileOutputStream = new ObjectOutputStream(self.openFileOutput("Mods.kg", Context.MODE_PRIVATE));
        fileOutputStream.writeObject((new Gson()).toJson(Main.mods));
        fileOutputStream.flush();
        fileOutputStream.close();
    }

    /**
     * Reports its own failures with a toast and an error report, so callers cannot tell whether
     * the write succeeded.
     */
    private void saveBaseDevices() {
        try {
            ObjectOutputStream fileOutputStream = new ObjectOutputStream(self.openFileOutput("BaseDevices.kg", Context.MODE_PRIVATE));
            fileOutputStream.writeObject((new Gson()).toJson(Main.baseDevices));
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            Statics.toastMessage(self, "Unable to save Base Knock Out Devices.", true);
            e.printStackTrace();
            sendErrorReport(e);
        }
    }

    /**
     * Self-reporting like saveBaseDevices; the update loop advances the version either way.
     */
    private void saveKibbleRecipes() {
        try {
            ObjectOutputStream fileOutputStream = new ObjectOutputStream(self.openFileOutput("KibbleRecipes.kg", Context.MODE_PRIVATE));
            fileOutputStream.writeObject((new Gson()).toJson(Main.kibbleRecipes));
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            Statics.toastMessage(self, "Unable to save Kibble Recipes.", true);
            e.printStackTrace();
            sendErrorReport(e);
        }
    }

    /**
     * Self-reporting like saveBaseDevices.
     */
    private void saveCreatureColors() {
        try {
            ObjectOutputStream fileOutputStream = new ObjectOutputStream(self.openFileOutput("CreatureColors.kg", Context.MODE_PRIVATE));
            fileOutputStream.writeObject((new Gson()).toJson(Main.creatureColors));
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            Statics.toastMessage(self, "Unable To Save Creature Colors.", true);
            e.printStackTrace();
            sendErrorReport(e);
        }
    }

    /**
     * Throws so checkForUpdate can skip advancing the color-region number on failure.
     */
    private void saveCreaturesColorRegionInfo() throws IOException {
        ObjectOutputStream fileOutputStream = new ObjectOutputStream(
                self.openFileOutput("CreaturesColorRegionInfo.kg",
                        Context.MODE_PRIVATE));
        fileOutputStream.writeObject((new Gson()).toJson(Main.creaturesColorRegionInfo));
        fileOutputStream.flush();
        fileOutputStream.close();
    }

    /**
     * Throws so checkForUpdate can skip advancing the attributes number on failure.
     */
    private void saveCreaturesAttributes() throws IOException {
        ObjectOutputStream fileOutputStream = new ObjectOutputStream(
                self.openFileOutput("CreaturesAttributes.kg",
                        Context.MODE_PRIVATE));
        fileOutputStream.writeObject((new Gson()).toJson(Main.creaturesAttributes));
        fileOutputStream.flush();
        fileOutputStream.close();
    }

    // Converts numeric color indices to color names; unknown names become "No Color"
    private void creatureColorFix(TreeMap<Long, Creature> creatureList) {
        // The array position is the stored numeric code: "0" becomes "No Color" and "2" becomes
        // "Blue".
        String[] colorString = new String[]{"No Color", "Red", "Blue", "Green", "Yellow", "Cyan",
                "Magenta", "Light Green", "Light Grey", "Light Brown", "Light Orange", "Light Yellow",
                "Light Red", "Dark Grey", "Black", "Brown", "Dark Green", "Dark Red",
                "White", "Dino Light Red", "Dino Dark Red", "Dino Light Orange", "Dino Dark Orange",
                "Dino Light Yellow", "Dino Dark Yellow", "Dino Light Green", "Dino Medium Green",
                "Dino Dark Green", "Dino Light Blue", "Dino Dark Blue", "Dino Light Purple",
                "Dino Dark Purple", "Dino Light Brown", "Dino Medium Brown", "Dino Dark Brown",
                "Dino Darker Grey", "Dino Albino", "BigFoot0", "BigFoot4", "BigFoot5", "Wolf Fur",
                "Dark Wolf Fur", "DragonBase0", "DragonBase1", "DragonFire", "DragonGreen0", "DragonGreen1",
                "DragonGreen2", "DragonGreen3", "WyvernPurple0", "WyvernPurple1", "WyvernBlue0", "WyvernBlue1",
                "Dino Medium Blue", "Dino Deep Blue", "NearWhite", "NearBlack"};
        // Edits the creatures in place; each of the six regions is converted independently, so one
        // bad value does not affect the others.
        for (Entry<Long, Creature> creature : creatureList.entrySet()) {
            try {
                // Non-numeric text (an existing name), null, or a number beyond the table throws,
                // and the value goes to the catch instead.
                creature.getValue().setColorRegion0(colorString[Integer.parseInt(creature.getValue().getColorRegion0())]);
            } catch (Exception e) {
                // A value that is already a known color name in Main.creatureColors is kept;
                // anything else becomes "No Color". This needs loadCreatureColors to have run so
                // the map is non-null.
                if (Main.creatureColors.get(creature.getValue().getColorRegion0()) == null)
                    creature.getValue().setColorRegion0("No Color");
            }
            try {
                // Region 1, handled exactly like region 0.
                creature.getValue().setColorRegion1(colorString[Integer.parseInt(creature.getValue().getColorRegion1())]);
            } catch (Exception e) {
                if (Main.creatureColors.get(creature.getValue().getColorRegion1()) == null)
                    creature.getValue().setColorRegion1("No Color");
            }
            try {
                // Region 2, handled exactly like region 0.
                creature.getValue().setColorRegion2(colorString[Integer.parseInt(creature.getValue().getColorRegion2())]);
            } catch (Exception e) {
                if (Main.creatureColors.get(creature.getValue().getColorRegion2()) == null)
                    creature.getValue().setColorRegion2("No Color");
            }
            try {
                // Region 3, handled exactly like region 0.
                creature.getValue().setColorRegion3(colorString[Integer.parseInt(creature.getValue().getColorRegion3())]);
            } catch (Exception e) {
                if (Main.creatureColors.get(creature.getValue().getColorRegion3()) == null)
                    creature.getValue().setColorRegion3("No Color");
            }
            try {
                // Region 4, handled exactly like region 0.
                creature.getValue().setColorRegion4(colorString[Integer.parseInt(creature.getValue().getColorRegion4())]);
            } catch (Exception e) {
                if (Main.creatureColors.get(creature.getValue().getColorRegion4()) == null)
                    creature.getValue().setColorRegion4("No Color");
            }
            try {
                // Region 5, handled exactly like region 0.
                creature.getValue().setColorRegion5(colorString[Integer.parseInt(creature.getValue().getColorRegion5())]);
            } catch (Exception e) {
                if (Main.creatureColors.get(creature.getValue().getColorRegion5()) == null)
                    creature.getValue().setColorRegion5("No Color");
            }
        }
    }

    private static final boolean sendVersion = false, sendCreatureStats = false, sendCreaturesColorRegionInfo = false, sendSettings = false;
    private static final String message = "All Ads and Ad subscriptions are removed. Enjoy and Remember to cancel your subscriptions.";

}
