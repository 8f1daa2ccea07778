/*
 * Shared static helpers for the breeding screens. They build Android views, layer drawable masks
 * into tinted creature pictures, parse and format numbers, and run lookups and family-tree walks
 * over the static maps kept on Main. Data flows in one direction: the query methods read
 * Main.creatures, Main.creatureStats, the color, attribute and kibble maps, and return new sorted
 * lists or arrays. addUpdateCreature is the only method here that writes into Main.creatures. The
 * calculation-style strings from getAllDisplayStatStyle are the same keys that
 * getCalculatedValues, getValueFormattedInStyle and getTopStatsOfCreatures compare against,
 * ignoring case.
 */
package com.melvotor.arkbreeder;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds only static members. Every view builder takes the Activity it should inflate into, and
 * every data query reads Main's static maps at call time, so results reflect whatever Main holds
 * at that moment.
 */
class Statics {
    /**
     * Single shared LayoutParams instances that are passed to many views. Changing a field on one
     * of them changes it for every view that received the same object.
     */
    static final ViewGroup.LayoutParams kgMatchMatch = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    static final ViewGroup.LayoutParams kgMatchWrap = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    static final ViewGroup.LayoutParams kgWrapWrap = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

    /**
     * Colors are packed as ARGB ints with the alpha byte first, so each constant here is fully
     * opaque.
     */
    static final int WHITE = 0xffffffff;
    static final int BLACK = 0xff000000;
    static final int RED = 0xffff0000;
    static final int GREEN = 0xff00ff00;
    static final int BLUE = 0xff0000ff;
    static final int YELLOW = 0xffffff00;
    static final int GRAY = 0xffcccccc;

    /**
     * One decimal place with at least one integer digit. For example, 3.14159 formats as "3.1" and
     * 0.04 as "0.0".
     */
    static final NumberFormat formatterDouble = new DecimalFormat("#0.0");
    /**
     * Gives at least one and at most three decimals. For example, 2.5 gives "2.5" and 3.14159
     * gives "3.142".
     */
    static final NumberFormat formatterDoubleNoLimit = new DecimalFormat("#0.0##");
    /**
     * The % suffix makes DecimalFormat multiply by 100, so 0.1234 formats as "12.34%".
     */
    static final NumberFormat formatterDoublePercentage = new DecimalFormat("#0.00%");
    /**
     * Rounds to a whole number with no decimal point, so 2.6 formats as "3".
     */
    static final NumberFormat formatterInt = new DecimalFormat("#0");
    /**
     * The list index is the date-format setting passed to getFormatterDate. Its order decides
     * which pattern each stored setting value selects.
     */
    static final ArrayList<String> formatterDates = new ArrayList<>(Arrays.asList("MM/dd/yyyy", "dd/MM/yyyy", "yyyy/MM/dd"));

    static final int ACCOUNT_SIGN_IN = 1003;

    //In app purchases defines
    static final int NO_ADS_PURCHASING = 1001;

    static final int minutesDelayFirstAd = 5;
    private static final int minutesBetweenAds = 7;
    private static final int minutesBetweenAdsTv = 4;

    /**
     * Builds a new SimpleDateFormat on every call, so callers never share a parser instance.
     * Locale.US keeps digits and separators fixed whatever the device locale is.
     */
    static SimpleDateFormat getFormatterDate(int format) {
        // Wraps the index into the list size of 3, so format 4 selects index 1, "dd/MM/yyyy". The
        // format must be zero or greater, because Java's % keeps the sign of a negative left
        // operand.
        format = format % formatterDates.size();
        return new SimpleDateFormat(formatterDates.get(format), Locale.US);
    }

    static final int ORANGE = Color.parseColor("#FFC107");
    static final int DEEP_ORANGE = Color.parseColor("#FF5722");
    static final int READING_GREEN = Color.parseColor("#4CAF50");

    /**
     * Indexed by Creature.getStatus(): 0 is Available, 1 Unavailable, 2 Dead. Status filtering
     * below compares these strings, not the raw ints.
     */
    static final String[] statusText = new String[]{"Available", "Unavailable", "Dead"};
    /**
     * Indexed by Creature.getGender(): 0 is unknown, 1 female, 2 male. getMothers and getFathers
     * find their index with indexOf on this array.
     */
    static final String[] genderText = new String[]{"?", "♀", "♂"};

    /**
     * Copies the collection into a new list before sorting, so the caller's collection keeps its
     * own order. Elements sort by their natural ordering.
     */
    static <T extends Comparable<? super T>> List<T> asSortedList(Collection<T> c) {
        List<T> list = new ArrayList<>(c);
        java.util.Collections.sort(list);
        return list;
    }

    static void addBorderTo(View view) {
        view.setBackgroundResource(R.drawable.border);
    }

    static void addBorderHighlightTo(View view) {
        view.setBackgroundResource(R.drawable.border_highlight);
    }

    /**
     * Returns true when no ad has been shown yet. Otherwise it returns true only once the gap for
     * the current device type has passed since lastAdShown.
     */
    static boolean shouldShowAdNow(Calendar lastAdShown) {
        if (lastAdShown == null)
            return true;

        Calendar nextAd = Calendar.getInstance();
        // Copies the time into a fresh Calendar, so adding minutes does not change the caller's
        // lastAdShown.
        nextAd.setTime(lastAdShown.getTime());
        // The gap is 4 minutes when Main.tv is set and 7 otherwise. minutesDelayFirstAd is not
        // read here.
        nextAd.add(Calendar.MINUTE, (Main.tv ? Statics.minutesBetweenAdsTv : Statics.minutesBetweenAds));

        // The negated less-than makes the exact boundary count as due. With the last ad at 12:00
        // on a phone, the method returns true from 12:07:00 onwards.
        return !(Calendar.getInstance().getTimeInMillis() < nextAd.getTime().getTime());
    }

    /**
     * Turns a count of seconds into "HH:MM:SS". Each part is padded to two digits, and fractional
     * seconds are floored away.
     */
    static String numberToTime(double s) {
        DecimalFormat format = new DecimalFormat("#00");
        // Trace for 3725.9 seconds: hours floor(1.03) = 1, minutes floor(62.1) % 60 = 2, seconds
        // floor(3725.9) % 60 = 5, giving "01:02:05". Hours are not wrapped, so 90000 seconds gives
        // "25:00:00".
        return format.format(Math.floor(s / 3600.0)) + ":" + format.format(Math.floor(s / 60.0) % 60.0) + ":" + format.format(Math.floor(s) % 60.0);
    }

    /**
     * Normalizes color rows in place where it can. Rows in the passed array are replaced rather
     * than copied, and a new outer array is created only when the input is null or empty, or when
     * a second row must be added.
     */
    static int[][] validateColors(int[][] colors, boolean oneColor, boolean allowSingle) {
        if (colors == null || (colors.length == 0)) {
            colors = new int[][]{new int[]{BLACK, BLACK}};
        }
        for (int i = 0; i < colors.length; i++) {
            // An empty row becomes a black pair. A one-entry row is padded with black only when
            // oneColor is false. For example, {{RED}} with oneColor false and allowSingle false
            // returns {{RED, BLACK}, {BLACK, BLACK}}.
            if (colors[i].length == 0) {
                colors[i] = new int[]{BLACK, BLACK};
            } else if (!oneColor && colors[i].length == 1) {
                colors[i] = new int[]{colors[i][0], BLACK};
            }
        }
        // When single rows are not allowed, any array with one row gets a black pair appended. A
        // null input therefore ends as two black pairs.
        if (!allowSingle && colors.length < 2) {
            colors = new int[][]{colors[0], new int[]{BLACK, BLACK}};
        }
        return colors;
    }

    /**
     * Builds a highlight grid with exactly the shape of text, row by row. Any missing row, missing
     * cell or null entry in highlights becomes false, and extra highlight entries beyond text are
     * dropped. text itself must be non-null.
     */
    static Boolean[][] validateHighlights(Boolean[][] highlights, String[][] text) {
        ArrayList<Boolean[]> result = new ArrayList<>();
        for (int row = 0; row < text.length; row++) {
            ArrayList<Boolean> trow = new ArrayList<>();
            for (int col = 0; col < text[row].length; col++) {
                // Short-circuit order matters here: each bound and null check runs before the
                // index it guards, so a ragged or shorter highlights array never throws.
                if (highlights != null && row < highlights.length && highlights[row] != null && col < highlights[row].length && highlights[row][col] != null) {
                    trow.add(highlights[row][col]);
                } else {
                    trow.add(false);
                }
            }
            result.add(trow.toArray(new Boolean[0]));
        }

        return result.toArray(new Boolean[result.size()][]);
    }

    /**
     * Turns a display name into a drawable resource key. Null becomes "". Example: "Fertilized
     * Pachy Egg" stays unchanged through the character removals, lowercases and underscores to
     * "fertilized_pachy_egg", loses "fertilized_" to give "pachy_egg", and the switch maps it to
     * "pachycephalosaurus_egg".
     */
    private static String imageNameRemaps(String name) {
        if (name == null)
            name = "";

        name = name.replaceAll("[/]+", "");
        name = name.replaceAll("[*]+", "");
        name = name.replaceAll("[-]+", "");
        name = name.replaceAll("[?]+", "");
        // Runs before lowercasing and underscoring, since it matches on a literal space. The
        // greedy .* removes everything from the first " (" to the last ")".
        name = name.replaceAll("[ ][(].*[)]", "");
        name = name.replaceAll("[ ]Auto", "");
        // Removes a count prefix such as "10x " or "2X ", so "2x Wood" becomes "Wood" and then
        // "wood".
        name = name.replaceAll("[\\d]+[xX][ ]", "");
        name = name.toLowerCase();
        name = name.replaceAll("[ ]", "_");


        // Only the first "fertilized_" is removed, and only when an "_egg" part is also present.
        // That lets fertilized eggs share the image of the plain egg.
        if (name.contains("fertilized_") && name.contains("_egg")) {
            name = name.replaceFirst("fertilized_", "");
        }

        // Aliases for names whose cleaned key differs from the drawable name. The four feces sizes
        // share one image, and "hands" and "shoulder" both map to "human".
        switch (name) {
            case "other_egg":
                name = "dodo_egg";
                break;
            case "large_animal_feces":
            case "massive_animal_feces":
            case "small_animal_feces":
            case "medium_animal_feces":
                name = "animal_feces";
                break;
            case "other_berries":
                name = "berries";
                break;
            case "vegetables":
                name = "advanced_crops";
                break;
            case "pachy_egg":
                name = "pachycephalosaurus_egg";
                break;
            case "lystro_egg":
                name = "lystrosaurus_egg";
                break;
            case "hands":
            case "shoulder":
                name = "human";
                break;
            case "wood_dinosaur_gateway":
                name = "dinosaur_gateway";
                break;
            case "quetzal":
                name = "quetzalcoatlus";
                break;
        }

        return name;
    }

    /**
     * Cumulative binomial probability P(X <= k): the sum of prob(n, p, i) for i = 0..k. Example
     * with n = 4, p = 0.5, k = 1: 0.0625 + 0.25 = 0.3125.
     */
    static double binomcdf(int n, double p, int k) {
        double result = 0;

        for (int i = 0; i <= k; i++) {
            result += prob(n, p, i);
        }

        return result;
    }

    /**
     * Binomial point probability C(n,k) * p^k * (1-p)^(n-k). The coefficient is built as n!/(n-k)!
     * and then divided by k!, so no full factorial of n is formed.
     */
    private static double prob(int n, double p, int k) {
        int diff = n - k;
        double total = 1;

        // Multiplies (n-k+1) through n. When k > n, diff is negative, the range includes 0 and the
        // product becomes 0, so such terms add nothing to binomcdf.
        for (int i = diff + 1; i <= n; i++) {
            total *= i;
        }

        // Divides by k! from k down to 2. For k = 0 or 1 this loop does nothing, which is correct
        // because 0! = 1! = 1.
        for (int i = k; i > 1; i--) {
            total /= i;
        }

        // For k = n, diff is 0 and Math.pow(1-p, 0) is 1, so the result is p^n.
        return total * (Math.pow(p, k) * Math.pow(1 - p, diff));
    }

    /**
     * Produces a string Double.parseDouble can read. A comma becomes the decimal point only when
     * no '.' is present. Every character other than digits and '.' is then dropped, and "0" is
     * prepended so an empty result still parses.
     */
    private static String cleanNumberString(String numberString) {
        String result = "0";
        if (numberString != null) {
            // Traces: "1,5" becomes "1.5" and then "01.5". "1,234.5" keeps its comma here because
            // it already has a '.', then loses it below, giving "01234.5". null gives "0".
            if (!numberString.contains(".")) {
                numberString = numberString.replaceFirst(",", ".");
            }
            // This drops signs too, so "-3" is read as 3. Input with several '.' characters still
            // reaches the parser unchanged apart from removals.
            numberString = numberString.replaceAll("[^.\\d]", "");
        } else {
            numberString = "";
        }
        return result + numberString;
    }

    /**
     * Null, empty or digit-free input gives 0.0 thanks to the "0" prefix. A parse failure, for
     * example from two decimal points, throws NumberFormatException.
     */
    static double toDouble(String num) {
        return Double.parseDouble(cleanNumberString(num));
    }

    /**
     * After cleaning, every non-digit, including the decimal point, is removed before parsing.
     * Values past the int range throw NumberFormatException.
     */
    static int toInteger(String num) {
        return Integer.parseInt(cleanNumberString(num).replaceAll("\\D", ""));
    }

    /**
     * Builds a full-screen error page: a header row with one button that returns through
     * kg.backToMainMenuError(kgViewFrom), followed by a bordered titled box holding the error
     * text.
     */
    static LinearLayout getErrorView(final Main kg, final Object kgViewFrom) {
        LinearLayout header = getLinearLayout(kg, LinearLayout.VERTICAL);

        LinearLayout buttonRow = getLinearLayout(kg, LinearLayout.HORIZONTAL, kgMatchWrap);
        Button backButton = Statics.getButton(kg, R.string.ErrorGoBack, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // kgViewFrom is captured as final, so the listener passes back the same object the
                // page was built for.
                kg.backToMainMenuError(kgViewFrom);
            }
        });
        buttonRow.addView(backButton);
        header.addView(buttonRow);

        LinearLayout toShow = getTitle(kg, R.string.Error);
        toShow.addView(Statics.getTextView(kg, R.string.ErrorMessage, BLACK, kgWrapWrap));

        LinearLayout root = getLinearLayout(kg, LinearLayout.VERTICAL);
        root.addView(header);
        root.addView(toShow);
        return root;
    }

    /**
     * Looks the name up as a drawable after imageNameRemaps. An unknown name resolves to id 0,
     * which the int overload shows as the blank image.
     */
    static LinearLayout getImage(Main kg, String imageName) {
        return getImage(kg, getImageId(kg, imageNameRemaps(imageName)));
    }

    /**
     * Resources.getIdentifier returns 0 when no drawable has that name. Callers test for a value >
     * 0 to mean found.
     */
    private static int getImageId(Main kg, String imageName) {
        return kg.getResources().getIdentifier(imageName, "drawable", kg.getApplicationContext().getPackageName());
    }

    /**
     * Wraps a square ImageView, sized on both sides by Main.settings.getImageSize(), in a
     * wrap-content horizontal layout.
     */
    static LinearLayout getImage(Main kg, int imageID) {
        LinearLayout toReturn = getLinearLayout(kg, LinearLayout.HORIZONTAL, kgWrapWrap);

        ImageView imageView = new ImageView(kg);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(Main.settings.getImageSize(), Main.settings.getImageSize()));
        // Any id of 0 or below falls back to the blank drawable, so a missing image still takes up
        // its square of space.
        if (imageID <= 0) {
            imageID = R.drawable.blank;
        }
        imageView.setImageResource(imageID);
        toReturn.addView(imageView);

        return toReturn;
    }

    /**
     * Composites a tinted creature picture. When a "<key>outline" drawable exists, it tints and
     * stacks the species' own numbered region masks. Otherwise it uses the generic nocreature set.
     * Each color string goes through Color.parseColor, which throws IllegalArgumentException on
     * text it cannot read.
     */
    static Bitmap getCreatureImage(Main kg, String creatureName, String[] creatureColors) {
        String creatureKey = imageNameRemaps(creatureName);

        // The species key is the remapped name with "outline" appended directly, and region masks
        // are the key followed by the region index, for example key + "0".
        int imageID = getImageId(kg, creatureKey + "outline");
        if (creatureColors == null)
            creatureColors = new String[0];

        if (imageID > 0) {
            Bitmap layer;
            // Decoded resource bitmaps are immutable, so each is copied to a mutable ARGB_8888
            // bitmap before colorBitMap writes its pixels.
            Bitmap toReturn = BitmapFactory.decodeResource(kg.getResources(), imageID).copy(Bitmap.Config.ARGB_8888, true);

            // One pass per supplied color: region i is tinted with creatureColors[i] and laid over
            // the picture. Indexes with no matching mask drawable are skipped.
            for (int i = 0; i < creatureColors.length; i++) {
                int regionImageID = getImageId(kg, creatureKey + String.valueOf(i));
                if (regionImageID > 0) {
                    layer = BitmapFactory.decodeResource(kg.getResources(), regionImageID).copy(Bitmap.Config.ARGB_8888, true);
                    layer = colorBitMap(layer, Color.parseColor(creatureColors[i]));
                    toReturn = Statics.overlay(toReturn, layer);
                }
            }

            // The outline is drawn a second time, last and at partial alpha, so it shows on top of
            // the tinted regions without hiding them completely.
            layer = BitmapFactory.decodeResource(kg.getResources(), imageID).copy(Bitmap.Config.ARGB_8888, true);
            toReturn = Statics.overlayLast(toReturn, layer);

            return toReturn;
        } else {
            // Fallback for species without their own masks. It colors up to six generic regions, 0
            // to 5.
            Bitmap mainImage = BitmapFactory.decodeResource(kg.getResources(), R.drawable.nocreatureoutline).copy(Bitmap.Config.ARGB_8888, true);
            // Colour the generic regions from the highest given one down to region 0
            switch (creatureColors.length) {
                case 0:
                    break;
                // Any length above 5 lands here and starts at region 5, so colors past index 5 are
                // ignored. Each case then falls through to the cases below it, stacking the lower
                // regions down to 0.
                default:
                    mainImage = Statics.overlay(mainImage, colorBitMap(BitmapFactory.decodeResource(kg.getResources(), R.drawable.nocreature5).copy(Bitmap.Config.ARGB_8888, true), Color.parseColor(creatureColors[5])));
                case 5:
                    mainImage = Statics.overlay(mainImage, colorBitMap(BitmapFactory.decodeResource(kg.getResources(), R.drawable.nocreature4).copy(Bitmap.Config.ARGB_8888, true), Color.parseColor(creatureColors[4])));
                case 4:
                    mainImage = Statics.overlay(mainImage, colorBitMap(BitmapFactory.decodeResource(kg.getResources(), R.drawable.nocreature3).copy(Bitmap.Config.ARGB_8888, true), Color.parseColor(creatureColors[3])));
                case 3:
                    mainImage = Statics.overlay(mainImage, colorBitMap(BitmapFactory.decodeResource(kg.getResources(), R.drawable.nocreature2).copy(Bitmap.Config.ARGB_8888, true), Color.parseColor(creatureColors[2])));
                case 2:
                    mainImage = Statics.overlay(mainImage, colorBitMap(BitmapFactory.decodeResource(kg.getResources(), R.drawable.nocreature1).copy(Bitmap.Config.ARGB_8888, true), Color.parseColor(creatureColors[1])));
                case 1:
                    mainImage = Statics.overlay(mainImage, colorBitMap(BitmapFactory.decodeResource(kg.getResources(), R.drawable.nocreature0).copy(Bitmap.Config.ARGB_8888, true), Color.parseColor(creatureColors[0])));
            }
            // The second generic outline goes on top at full opacity, after all region tints.
            mainImage = Statics.overlay(mainImage, BitmapFactory.decodeResource(kg.getResources(), R.drawable.nocreatureoutline2).copy(Bitmap.Config.ARGB_8888, true));

            return mainImage;
        }
    }

    /**
     * Recolors the bitmap in place and returns the same object. Only pixels whose alpha or red
     * byte is non-zero are changed. Fully transparent pixels with no red are left alone, so the
     * mask shape survives.
     */
    private static Bitmap colorBitMap(Bitmap sourceBitmap, int color) {
        int[] pixels = new int[sourceBitmap.getHeight() * sourceBitmap.getWidth()];
        sourceBitmap.getPixels(pixels, 0, sourceBitmap.getWidth(), 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            // Keeps the pixel's green and blue bytes and ORs in the whole color. For example,
            // pixel 0xFF804020 with color 0xFF00FF00 becomes 0x00004020 | 0xFF00FF00 = 0xFF00FF20.
            if ((pixels[i] & 0xffff0000) != 0x00) {
                pixels[i] &= 0x0000ffff;
                pixels[i] |= color;
            }
        }
        sourceBitmap.setPixels(pixels, 0, sourceBitmap.getWidth(), 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        return sourceBitmap;
    }

    /**
     * Same as overlay, except that bitmap2 is drawn at alpha 200 out of 255.
     */
    private static Bitmap overlayLast(Bitmap bitmap1, Bitmap bitmap2) {
        Bitmap bmOverlay = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight(), bitmap1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bitmap1, new Matrix(), null);

        Paint p = new Paint();
        // An alpha of 200/255, about 78%, lets the layers underneath show faintly through the
        // outline.
        p.setAlpha(200);
        canvas.drawBitmap(bitmap2, 0, 0, p);

        return bmOverlay;
    }

    /**
     * Returns a new bitmap with bitmap1's size and config: bitmap1 first, then bitmap2 at the
     * top-left. Parts of bitmap2 outside bitmap1's bounds are clipped, and neither input is
     * changed.
     */
    private static Bitmap overlay(Bitmap bitmap1, Bitmap bitmap2) {
        Bitmap bmOverlay = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight(), bitmap1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bitmap1, new Matrix(), null);
        canvas.drawBitmap(bitmap2, 0, 0, null);

        return bmOverlay;
    }

    /**
     * Same layout as getErrorView, but it shows the empty-planner message with a plain Back
     * button. The back action also goes through backToMainMenuError.
     */
    static LinearLayout getEmptyPlannerView(final Main kg, final Object kgViewFrom) {
        LinearLayout header = getLinearLayout(kg, LinearLayout.VERTICAL);

        LinearLayout buttonRow = getLinearLayout(kg, LinearLayout.HORIZONTAL, kgMatchWrap);
        Button backButton = Statics.getButton(kg, R.string.Back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kg.backToMainMenuError(kgViewFrom);
            }
        });
        buttonRow.addView(backButton);
        header.addView(buttonRow);

        LinearLayout toShow = getTitle(kg, R.string.Error);
        toShow.addView(Statics.getTextView(kg, R.string.EmptyPlannerMessage, BLACK, kgWrapWrap));

        LinearLayout root = getLinearLayout(kg, LinearLayout.VERTICAL);
        root.addView(header);
        root.addView(toShow);
        return root;
    }

    /**
     * Returns eight values in the fixed order health, stamina, oxygen, food, weight, damage,
     * speed, torpor. The style is matched ignoring case against the names from
     * getAllDisplayStatStyle.
     */
    static double[] getCalculatedValues(Calculations calculations, Creature c, String calcStyle) {
        if ("Wild Level".equalsIgnoreCase(calcStyle)) {
            return new double[]{c.getHealthWild(), c.getStaminaWild(), c.getOxygenWild(), c.getFoodWild(), c.getWeightWild(), c.getDamageWild(), c.getSpeedWild(), c.getTorporWild()};
        } else if ("Dom Level".equalsIgnoreCase(calcStyle)) {
            return new double[]{c.getHealthDom(), c.getStaminaDom(), c.getOxygenDom(), c.getFoodDom(), c.getWeightDom(), c.getDamageDom(), c.getSpeedDom(), c.getTorporDom()};
        } else if ("Wild + Dom Level".equalsIgnoreCase(calcStyle)) {
            return new double[]{c.getHealthWild() + c.getHealthDom(), c.getStaminaWild() + c.getStaminaDom(), c.getOxygenWild() + c.getOxygenDom(), c.getFoodWild() + c.getFoodDom(), c.getWeightWild() + c.getWeightDom(), c.getDamageWild() + c.getDamageDom(), c.getSpeedWild() + c.getSpeedDom(), c.getTorporWild() + c.getTorporDom()};
        } else if ("Current Value".equalsIgnoreCase(calcStyle)) {
            return new double[]{calculations.calculateStat(Calculations.HEALTH, c), calculations.calculateStat(Calculations.STAMINA, c), calculations.calculateStat(Calculations.OXYGEN, c),
                    calculations.calculateStat(Calculations.FOOD, c), calculations.calculateStat(Calculations.WEIGHT, c), calculations.calculateStat(Calculations.DAMAGE, c),
                    calculations.calculateStat(Calculations.SPEED, c), calculations.calculateStat(Calculations.TORPOR, c)};
        } else if ("Breeding Value".equalsIgnoreCase(calcStyle)) {
            return new double[]{calculations.calculateStatBreeding(Calculations.HEALTH, c.getHealthWild()), calculations.calculateStatBreeding(Calculations.STAMINA, c.getStaminaWild()), calculations.calculateStatBreeding(Calculations.OXYGEN, c.getOxygenWild()),
                    calculations.calculateStatBreeding(Calculations.FOOD, c.getFoodWild()), calculations.calculateStatBreeding(Calculations.WEIGHT, c.getWeightWild()), calculations.calculateStatBreeding(Calculations.DAMAGE, c.getDamageWild()),
                    calculations.calculateStatBreeding(Calculations.SPEED, c.getSpeedWild()), calculations.calculateStatBreeding(Calculations.TORPOR, c.getTorporWild())};
        } else {
            // An unrecognized or null style gives eight zeros rather than null, so callers can
            // index without a check.
            return new double[]{0, 0, 0, 0, 0, 0, 0, 0};
        }
    }

    /**
     * The three level styles format as whole numbers, so 12.0 gives "12". Every other style,
     * including null, uses one decimal, so 12.345 gives "12.3".
     */
    static String getValueFormattedInStyle(String calculationStyle, double value) {
        if ("Wild Level".equalsIgnoreCase(calculationStyle) || "Dom Level".equalsIgnoreCase(calculationStyle) || "Wild + Dom Level".equalsIgnoreCase(calculationStyle)) {
            return Statics.formatterInt.format(value);
        }
        return Statics.formatterDouble.format(value);
    }

    static HorizontalScrollView getHorizontalScrollView(Activity a, ViewGroup.LayoutParams layoutParams) {
        return getHorizontalScrollView(a, layoutParams, false);
    }

    /**
     * fillViewport stretches the child to at least the scroll view's width. useSoft forces
     * software layers; otherwise the layer type follows getRendering().
     */
    static HorizontalScrollView getHorizontalScrollView(Activity a, ViewGroup.LayoutParams layoutParams, boolean useSoft) {
        HorizontalScrollView horizontalScrollView;
        horizontalScrollView = new HorizontalScrollView(a);
        horizontalScrollView.setFillViewport(true);
        horizontalScrollView.setLayoutParams(layoutParams);
        // The layer type is set once, when the view is built, so a later change to the
        // hardware-render setting affects only views created after it.
        horizontalScrollView.setLayerType(useSoft ? View.LAYER_TYPE_SOFTWARE : getRendering(), null);
        return horizontalScrollView;
    }

    static ScrollView getScrollView(Activity a, ViewGroup.LayoutParams layoutParams) {
        return getScrollView(a, layoutParams, false);
    }

    /**
     * Vertical counterpart of getHorizontalScrollView with the same fill and layer rules.
     */
    static ScrollView getScrollView(Activity a, ViewGroup.LayoutParams layoutParams, boolean useSoft) {
        ScrollView scrollView;
        scrollView = new ScrollView(a);
        scrollView.setFillViewport(true);
        scrollView.setLayoutParams(layoutParams);
        // setTransitionGroup exists only from API 21, hence the version guard. It makes the scroll
        // view animate as one unit in activity transitions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            scrollView.setTransitionGroup(true);
        }
        scrollView.setLayerType(useSoft ? View.LAYER_TYPE_SOFTWARE : getRendering(), null);
        return scrollView;
    }

    /**
     * "&" is replaced first, so the "&" inside "&lt;" and "&gt;" is not escaped a second time.
     * Null gives "".
     */
    static String escapeHtml(String text) {
        if (text == null)
            return "";

        return text.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;");
    }

    /**
     * Maps the hardware-render setting to a View layer type. Main.settings must be loaded before
     * any scroll view is built.
     */
    static int getRendering() {
        return Main.settings.isHardwareRender() ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE;
    }

    /**
     * Never returns null. A missing map or missing entry yields a new CreatureStats for that name.
     */
    static CreatureStats getCreatureStats(String creatureName) {
        CreatureStats creatureStats;

        if (Main.creatureStats != null && Main.creatureStats.get(creatureName) != null) {
            creatureStats = Main.creatureStats.get(creatureName);
        } else {
            // The fallback is not stored in Main.creatureStats, so each miss builds a fresh
            // object.
            creatureStats = new CreatureStats(creatureName);
        }

        return creatureStats;
    }

    /**
     * Returns null both when the map has not been loaded and when the creature has no entry.
     */
    static ColorRegionInfo[] getCreatureColorRegionInfo(String creatureName) {
        if (Main.creaturesColorRegionInfo == null)
            return null;

        return Main.creaturesColorRegionInfo.get(creatureName);
    }

    static CreatureAttributes getCreatureAttributes(String creatureName) {
        if (Main.creaturesAttributes == null)
            return null;

        return Main.creaturesAttributes.get(creatureName);
    }

    /**
     * Unknown color names fall back to white "#FFFFFF". Main.creatureColors itself must be
     * non-null.
     */
    static String getCreatureColorValue(String colorName) {
        String color = Main.creatureColors.get(colorName);
        if (color == null) {
            color = "#FFFFFF";
        }
        return color;
    }

    /**
     * Highest wild level per stat across the list, in the order health, stamina, oxygen, food,
     * weight, damage, speed. Torpor is not included. Entries start at 0, so an empty list gives
     * seven zeros and no result is ever below 0.
     */
    static int[] getTopStatsOfCreatures(ArrayList<Creature> creatures) {
        int[] toReturn = new int[7];

        for (Creature c : creatures) {
            // Each line keeps the running maximum. Ties keep the incoming value, which is equal
            // anyway.
            toReturn[0] = (toReturn[0] > c.getHealthWild()) ? toReturn[0] : c.getHealthWild();
            toReturn[1] = (toReturn[1] > c.getStaminaWild()) ? toReturn[1] : c.getStaminaWild();
            toReturn[2] = (toReturn[2] > c.getOxygenWild()) ? toReturn[2] : c.getOxygenWild();
            toReturn[3] = (toReturn[3] > c.getFoodWild()) ? toReturn[3] : c.getFoodWild();
            toReturn[4] = (toReturn[4] > c.getWeightWild()) ? toReturn[4] : c.getWeightWild();
            toReturn[5] = (toReturn[5] > c.getDamageWild()) ? toReturn[5] : c.getDamageWild();
            toReturn[6] = (toReturn[6] > c.getSpeedWild()) ? toReturn[6] : c.getSpeedWild();
        }

        return toReturn;
    }

    /**
     * Same seven stats and zero start as the int overload, with the style choosing which value is
     * maximized. An unknown style leaves all zeros.
     */
    static double[] getTopStatsOfCreatures(ArrayList<Creature> creatures, String calculationStyle) {
        double[] toReturn = new double[7];

        for (Creature c : creatures) {
            if ("Wild Level".equalsIgnoreCase(calculationStyle)) {
                toReturn[0] = (toReturn[0] > c.getHealthWild()) ? toReturn[0] : c.getHealthWild();
                toReturn[1] = (toReturn[1] > c.getStaminaWild()) ? toReturn[1] : c.getStaminaWild();
                toReturn[2] = (toReturn[2] > c.getOxygenWild()) ? toReturn[2] : c.getOxygenWild();
                toReturn[3] = (toReturn[3] > c.getFoodWild()) ? toReturn[3] : c.getFoodWild();
                toReturn[4] = (toReturn[4] > c.getWeightWild()) ? toReturn[4] : c.getWeightWild();
                toReturn[5] = (toReturn[5] > c.getDamageWild()) ? toReturn[5] : c.getDamageWild();
                toReturn[6] = (toReturn[6] > c.getSpeedWild()) ? toReturn[6] : c.getSpeedWild();
            } else if ("Dom Level".equalsIgnoreCase(calculationStyle)) {
                toReturn[0] = (toReturn[0] > c.getHealthDom()) ? toReturn[0] : c.getHealthDom();
                toReturn[1] = (toReturn[1] > c.getStaminaDom()) ? toReturn[1] : c.getStaminaDom();
                toReturn[2] = (toReturn[2] > c.getOxygenDom()) ? toReturn[2] : c.getOxygenDom();
                toReturn[3] = (toReturn[3] > c.getFoodDom()) ? toReturn[3] : c.getFoodDom();
                toReturn[4] = (toReturn[4] > c.getWeightDom()) ? toReturn[4] : c.getWeightDom();
                toReturn[5] = (toReturn[5] > c.getDamageDom()) ? toReturn[5] : c.getDamageDom();
                toReturn[6] = (toReturn[6] > c.getSpeedDom()) ? toReturn[6] : c.getSpeedDom();
            } else if ("Wild + Dom Level".equalsIgnoreCase(calculationStyle)) {
                toReturn[0] = (toReturn[0] > (c.getHealthWild() + c.getHealthDom())) ? toReturn[0] : (c.getHealthWild() + c.getHealthDom());
                toReturn[1] = (toReturn[1] > (c.getStaminaWild() + c.getStaminaDom())) ? toReturn[1] : (c.getStaminaWild() + c.getStaminaDom());
                toReturn[2] = (toReturn[2] > (c.getOxygenWild() + c.getOxygenDom())) ? toReturn[2] : (c.getOxygenWild() + c.getOxygenDom());
                toReturn[3] = (toReturn[3] > (c.getFoodWild() + c.getFoodDom())) ? toReturn[3] : (c.getFoodWild() + c.getFoodDom());
                toReturn[4] = (toReturn[4] > (c.getWeightWild() + c.getWeightDom())) ? toReturn[4] : (c.getWeightWild() + c.getWeightDom());
                toReturn[5] = (toReturn[5] > (c.getDamageWild() + c.getDamageDom())) ? toReturn[5] : (c.getDamageWild() + c.getDamageDom());
                toReturn[6] = (toReturn[6] > (c.getSpeedWild() + c.getSpeedDom())) ? toReturn[6] : (c.getSpeedWild() + c.getSpeedDom());
            } else if ("Current Value".equalsIgnoreCase(calculationStyle)) {
                double health;
                double stamina;
                double oxygen;
                double food;
                double weight;
                double damage;
                double speed;

                // A new Calculations is built for every creature from its own type's stats, so the
                // list may mix species.
                Calculations calculations = new Calculations(Statics.getCreatureStats(c.getCreatureType()));

                health = calculations.calculateStat(Calculations.HEALTH, c);
                stamina = calculations.calculateStat(Calculations.STAMINA, c);
                oxygen = calculations.calculateStat(Calculations.OXYGEN, c);
                food = calculations.calculateStat(Calculations.FOOD, c);
                weight = calculations.calculateStat(Calculations.WEIGHT, c);
                damage = calculations.calculateStat(Calculations.DAMAGE, c);
                speed = calculations.calculateStat(Calculations.SPEED, c);

                toReturn[0] = (toReturn[0] > health) ? toReturn[0] : health;
                toReturn[1] = (toReturn[1] > stamina) ? toReturn[1] : stamina;
                toReturn[2] = (toReturn[2] > oxygen) ? toReturn[2] : oxygen;
                toReturn[3] = (toReturn[3] > food) ? toReturn[3] : food;
                toReturn[4] = (toReturn[4] > weight) ? toReturn[4] : weight;
                toReturn[5] = (toReturn[5] > damage) ? toReturn[5] : damage;
                toReturn[6] = (toReturn[6] > speed) ? toReturn[6] : speed;
            } else if ("Breeding Value".equalsIgnoreCase(calculationStyle)) {
                double health;
                double stamina;
                double oxygen;
                double food;
                double weight;
                double damage;
                double speed;

                // Breeding Value feeds only the wild level into calculateStatBreeding, so domestic
                // levels do not affect this maximum.
                Calculations calculations = new Calculations(Statics.getCreatureStats(c.getCreatureType()));

                health = calculations.calculateStatBreeding(Calculations.HEALTH, c.getHealthWild());
                stamina = calculations.calculateStatBreeding(Calculations.STAMINA, c.getStaminaWild());
                oxygen = calculations.calculateStatBreeding(Calculations.OXYGEN, c.getOxygenWild());
                food = calculations.calculateStatBreeding(Calculations.FOOD, c.getFoodWild());
                weight = calculations.calculateStatBreeding(Calculations.WEIGHT, c.getWeightWild());
                damage = calculations.calculateStatBreeding(Calculations.DAMAGE, c.getDamageWild());
                speed = calculations.calculateStatBreeding(Calculations.SPEED, c.getSpeedWild());

                toReturn[0] = (toReturn[0] > health) ? toReturn[0] : health;
                toReturn[1] = (toReturn[1] > stamina) ? toReturn[1] : stamina;
                toReturn[2] = (toReturn[2] > oxygen) ? toReturn[2] : oxygen;
                toReturn[3] = (toReturn[3] > food) ? toReturn[3] : food;
                toReturn[4] = (toReturn[4] > weight) ? toReturn[4] : weight;
                toReturn[5] = (toReturn[5] > damage) ? toReturn[5] : damage;
                toReturn[6] = (toReturn[6] > speed) ? toReturn[6] : speed;
            }
        }

        return toReturn;
    }

    /**
     * Union of the creature names in the stats, color-region and attribute maps, with duplicates
     * removed by the HashSet and sorted alphabetically. All three maps must be non-null.
     */
    static ArrayList<String> getAllCreatureTypes() {
        HashSet<String> creatureTypes = new HashSet<>();

        //Add all creatures with stats
        creatureTypes.addAll(Main.creatureStats.keySet());

        //Add all creatures with colors
        creatureTypes.addAll(Main.creaturesColorRegionInfo.keySet());

        //Add all creatures with attributes
        creatureTypes.addAll(Main.creaturesAttributes.keySet());

        //Return as sorted array
        ArrayList<String> returnList = new ArrayList<>(creatureTypes);
        java.util.Collections.sort(returnList);
        return returnList;
    }

    /**
     * Types that at least one stored creature has and that also have an attribute entry, sorted.
     * Types with creatures but no attributes are left out.
     */
    static ArrayList<String> getAllCreatureTypesValidForLibrary() {
        HashSet<String> creatureTypes = new HashSet<>();

        //Add all creatures types with Creatures instances
        for (long id : Main.creatures.keySet()) {
            creatureTypes.add(Main.creatures.get(id).getCreatureType());
        }

        ArrayList<String> returnList = new ArrayList<>();
        for (String str : creatureTypes) {
            // Each type is checked once, because the HashSet above already removed duplicate
            // types.
            if (Main.creaturesAttributes.keySet().contains(str)) {
                returnList.add(str);
            }
        }

        //Return as sorted array
        java.util.Collections.sort(returnList);
        return returnList;
    }

    /**
     * Types that have at least one stored female and at least one stored male, sorted. Creatures
     * of unknown gender (index 0) count for neither side.
     */
    static ArrayList<String> getAllCreatureTypesValidForPlanner() {
        HashSet<String> femaleCreatureTypes = new HashSet<>();
        HashSet<String> maleCreatureTypes = new HashSet<>();

        //Add all female creatures types with Creatures instances
        for (long id : Main.creatures.keySet()) {
            // Gender ints index genderText. A value outside 0..2 throws
            // ArrayIndexOutOfBoundsException.
            if (genderText[Main.creatures.get(id).getGender()].equals("♀")) {
                femaleCreatureTypes.add(Main.creatures.get(id).getCreatureType());
            } else if (genderText[Main.creatures.get(id).getGender()].equals("♂")) {
                maleCreatureTypes.add(Main.creatures.get(id).getCreatureType());
            }
        }

        ArrayList<String> returnList = new ArrayList<>();
        for (String str : maleCreatureTypes) {
            if (femaleCreatureTypes.contains(str)) {
                returnList.add(str);
            }
        }

        //Return as sorted array
        java.util.Collections.sort(returnList);
        return returnList;
    }

    /**
     * Types used by stored creatures that appear in none of the stats, color or attribute maps,
     * sorted.
     */
    static ArrayList<String> getAllLostCreatureTypes() {
        ArrayList<String> lostTypes = getAllCreatureTypes();
        HashSet<String> creatureTypes = new HashSet<>();

        //Add all creatures types with Creatures instances
        for (long id : Main.creatures.keySet()) {
            String cType = Main.creatures.get(id).getCreatureType();
            // lostTypes is a list, so each contains check scans it linearly.
            if (!lostTypes.contains(cType)) {
                creatureTypes.add(cType);
            }
        }

        ArrayList<String> returnList = new ArrayList<>(creatureTypes);
        //Return as sorted array
        java.util.Collections.sort(returnList);
        return returnList;
    }

    /**
     * Types whose stats report isTamable(), sorted. Only Main.creatureStats is consulted.
     */
    static ArrayList<String> getAllTamableCreatureTypes() {
        HashSet<String> tamable = new HashSet<>();

        for (Map.Entry<String, CreatureStats> creatureStatsEntry : Main.creatureStats.entrySet()) {
            if (creatureStatsEntry.getValue().isTamable()) {
                tamable.add(creatureStatsEntry.getKey());
            }
        }

        ArrayList<String> returnList = new ArrayList<>(tamable);
        //Return as sorted array
        java.util.Collections.sort(returnList);
        return returnList;
    }

    /**
     * Adds a new creature or replaces a stored one by id and returns the id, or -1 for null. Ids
     * of 0 or less count as unassigned.
     */
    static long addUpdateCreature(Creature c) {
        if (c != null) {
            if (c.getUniqueId() <= 0) {
                // The new id is one above the highest key, so with keys {1, 2, 7} the creature
                // gets 8. An empty map gives 1. lastKey() requires Main.creatures to be a sorted
                // map.
                c.setUniqueId((!Main.creatures.isEmpty() ? Main.creatures.lastKey() : 0) + 1);
            }
            Main.creatures.put(c.getUniqueId(), c);
            return c.getUniqueId();
        } else {
            return -1;
        }
    }

    /**
     * Spinner-style entries "name:id" for every stored creature, in the map's key order, with an
     * empty string as the first entry.
     */
    static ArrayList<String> getAllCreatureList() {
        ArrayList<String> toReturn = new ArrayList<>();
        toReturn.add("");

        for (Map.Entry<Long, Creature> entry : Main.creatures.entrySet()) {
            toReturn.add(entry.getValue().getName() + ":" + entry.getKey());
        }

        return toReturn;
    }

    /**
     * Seven entries: the three single statuses, the three pairs, then all three. Each combination
     * is joined by ':' in statusText order.
     */
    static ArrayList<String> getAllStatusCombinations() {
        ArrayList<String> toReturn = new ArrayList<>();

        toReturn.addAll(Arrays.asList(Statics.statusText));
        toReturn.add(Statics.statusText[0] + ":" + Statics.statusText[1]);
        toReturn.add(Statics.statusText[0] + ":" + Statics.statusText[2]);
        toReturn.add(Statics.statusText[1] + ":" + Statics.statusText[2]);
        toReturn.add(Statics.statusText[0] + ":" + Statics.statusText[1] + ":" + Statics.statusText[2]);

        return toReturn;
    }

    /**
     * With test true, only the three level styles are offered. Otherwise the two computed styles
     * are added. These strings must match the ones compared in the style-dispatch methods.
     */
    static ArrayList<String> getAllDisplayStatStyle(boolean test) {
        ArrayList<String> toReturn = new ArrayList<>();

        if (test) {
            toReturn.addAll(Arrays.asList("Wild Level", "Dom Level", "Wild + Dom Level"));
        } else {
            toReturn.addAll(Arrays.asList("Wild Level", "Dom Level", "Wild + Dom Level", "Current Value", "Breeding Value"));
        }

        return toReturn;
    }

    /**
     * Three fixed weighting style names, returned in a new list on each call.
     */
    static ArrayList<String> getWeightingStyles() {
        ArrayList<String> toReturn = new ArrayList<>();

        toReturn.add("Highest Score");
        toReturn.add("Highest Worst Case Score");
        toReturn.add("Top Stats");

        return toReturn;
    }

    /**
     * Like getAllCreatureList, but limited to the given type. creatureType must be non-null
     * because equals is called on it.
     */
    static ArrayList<String> getAllOfType(String creatureType) {
        ArrayList<String> toReturn = new ArrayList<>();
        toReturn.add("");

        for (Map.Entry<Long, Creature> entry : Main.creatures.entrySet()) {
            if (creatureType.equals(entry.getValue().getCreatureType())) {
                toReturn.add(entry.getValue().getName() + ":" + entry.getKey());
            }
        }

        return toReturn;
    }

    /**
     * Candidate mothers: same type, female, not the creature itself and not any of its
     * descendants. Excluding descendants means a choice can never make a creature its own
     * ancestor.
     */
    static ArrayList<String> getMothers(String creatureType, long creatureID) {
        HashSet<Long> descendants = getAllDescendantsOf(creatureID);
        ArrayList<String> toReturn = new ArrayList<>();
        toReturn.add("");

        for (Map.Entry<Long, Creature> entry : Main.creatures.entrySet()) {
            // entry.getKey() is unboxed for the != test, so the ids are compared by value. For an
            // id that is not stored, descendants is empty and only the self check applies.
            if (!descendants.contains(entry.getKey()) && entry.getKey() != creatureID && creatureType.equals(entry.getValue().getCreatureType()) && entry.getValue().getGender() == Arrays.asList(genderText).indexOf("♀")) {
                toReturn.add(entry.getValue().getName() + ":" + entry.getKey());
            }
        }

        return toReturn;
    }

    /**
     * Male mirror of getMothers, with the same exclusions.
     */
    static ArrayList<String> getFathers(String creatureType, long creatureID) {
        HashSet<Long> descendants = getAllDescendantsOf(creatureID);
        ArrayList<String> toReturn = new ArrayList<>();
        toReturn.add("");

        for (Map.Entry<Long, Creature> entry : Main.creatures.entrySet()) {
            if (!descendants.contains(entry.getKey()) && entry.getKey() != creatureID && creatureType.equals(entry.getValue().getCreatureType()) && entry.getValue().getGender() == Arrays.asList(genderText).indexOf("♂")) {
                toReturn.add(entry.getValue().getName() + ":" + entry.getKey());
            }
        }

        return toReturn;
    }

    /**
     * Direct children only: creatures whose father or mother id equals creatureID. Returns an
     * empty set when creatureID is not stored.
     */
    static HashSet<Long> getFirstGenerationDescendantsOf(long creatureID) {
        HashSet<Long> descendants = new HashSet<>();

        if (Main.creatures.get(creatureID) != null) {
            for (Map.Entry<Long, Creature> entry : Main.creatures.entrySet()) {
                if (entry.getValue().getFatherId() == creatureID) {
                    descendants.add(entry.getValue().getUniqueId());
                }

                if (entry.getValue().getMotherId() == creatureID) {
                    descendants.add(entry.getValue().getUniqueId());
                }
            }
        }

        return descendants;
    }

    /**
     * Transitive children. It seeds the set with direct children, then repeats full passes, adding
     * anyone with a parent in the set.
     */
    private static HashSet<Long> getAllDescendantsOf(long creatureID) {
        HashSet<Long> descendants = new HashSet<>();

        if (Main.creatures.get(creatureID) != null) {
            for (Map.Entry<Long, Creature> entry : Main.creatures.entrySet()) {
                if (entry.getValue().getFatherId() == creatureID) {
                    descendants.add(entry.getValue().getUniqueId());
                }

                if (entry.getValue().getMotherId() == creatureID) {
                    descendants.add(entry.getValue().getUniqueId());
                }
            }

            // The loop stops after a pass that adds nothing. For A→B→C, the seed is {B}; the first
            // pass adds C, the second adds nothing, and the loop ends. The set can only grow and
            // is bounded by the map size.
            int prevSize = 0;
            while (prevSize < descendants.size()) {
                prevSize = descendants.size();
                for (Map.Entry<Long, Creature> entry : Main.creatures.entrySet()) {
                    if (descendants.contains(entry.getValue().getFatherId())) {
                        descendants.add(entry.getValue().getUniqueId());
                    }

                    if (descendants.contains(entry.getValue().getMotherId())) {
                        descendants.add(entry.getValue().getUniqueId());
                    }
                }
            }
        }

        return descendants;
    }

    /**
     * Counts ancestor generations breadth-first. A creature with no recorded parents is 0. A child
     * of two parentless creatures is 1. An id missing from Main.creatures gives -1. Parent ids of
     * 0 or less, or of creatures no longer in Main.creatures, count as no parent.
     */
    static int getGenerationNumber(long creatureID) {
        int generation = -1;

        if (Main.creatures.get(creatureID) != null) {
            HashSet<Long> currentGeneration = new HashSet<>();
            HashSet<Long> nextGeneration = new HashSet<>();
            currentGeneration.add(creatureID);
            // Each pass replaces the set with the stored parents of every id in it. The counter
            // therefore rises once per ancestor level along the longest line, plus once for the
            // final level with no stored parents, which the -1 start absorbs.
            while (!currentGeneration.isEmpty()) {
                for (Long id : currentGeneration) {
                    if (Main.creatures.get(id).getMotherId() > 0 && Main.creatures.get(Main.creatures.get(id).getMotherId()) != null) {
                        nextGeneration.add(Main.creatures.get(id).getMotherId());
                    }
                    if (Main.creatures.get(id).getFatherId() > 0 && Main.creatures.get(Main.creatures.get(id).getFatherId()) != null) {
                        nextGeneration.add(Main.creatures.get(id).getFatherId());
                    }
                }

                currentGeneration = nextGeneration;
                nextGeneration = new HashSet<>();
                generation++;
            }

            generation = generation > 0 ? generation : 0;
        }

        return generation;
    }

    /**
     * Names of the saved weightings, sorted. When none exist, "Default" is returned alone, so the
     * list is never empty.
     */
    static ArrayList<String> getStatWeightings() {
        ArrayList<String> names = new ArrayList<>();

        for (Map.Entry<String, StatWeighting> w : Main.statWeightings.entrySet()) {
            names.add(w.getKey());
        }

        if (names.isEmpty()) {
            names.add("Default");
        }

        java.util.Collections.sort(names);
        return names;
    }

    /**
     * Two creatures are related when their self-plus-ancestor sets overlap. A parent and child are
     * therefore related, and so is a stored creature with itself. An unstored id always gives
     * false.
     */
    static boolean areRelated(long creatureId1, long creatureId2) {
        HashSet<Long> sharedAncestors = getSelfAndAncestors(creatureId1);
        sharedAncestors.retainAll(getSelfAndAncestors(creatureId2));
        return !sharedAncestors.isEmpty();
    }

    /**
     * Recursive walk up both parent ids. An id not in Main.creatures contributes nothing and ends
     * that branch.
     */
    private static HashSet<Long> getSelfAndAncestors(long creatureID) {
        HashSet<Long> ancestors = new HashSet<>();
        Creature creature = Main.creatures.get(creatureID);
        if (creature != null) {
            ancestors.add(creatureID);
            ancestors.addAll(getSelfAndAncestors(creature.getFatherId()));
            ancestors.addAll(getSelfAndAncestors(creature.getMotherId()));
        }

        return ancestors;
    }

    /**
     * Stat entries whose carriable-by list contains the item, with names sorted.
     */
    static String[] getCreaturesCarriableBy(String item) {
        ArrayList<String> toReturn = new ArrayList<>();

        for (Map.Entry<String, CreatureStats> entry : Main.creatureStats.entrySet()) {
            if (Arrays.asList(entry.getValue().getCarriableBy()).contains(item)) {
                toReturn.add(entry.getKey());
            }
        }

        java.util.Collections.sort(toReturn);
        return toReturn.toArray(new String[toReturn.size()]);
    }

    /**
     * Finds the kibble whose recipe lists the egg, then returns the creatures whose food list
     * names that kibble, sorted. Gives an empty array when no recipe lists the egg.
     */
    static String[] getCreaturesWithPreferredKibbleFromEgg(String item) {
        String kibbleName = getKibbleNameForEgg(item);
        ArrayList<String> toReturn = new ArrayList<>();

        if (kibbleName != null && kibbleName.length() > 0) {
            for (Map.Entry<String, CreatureStats> entry : Main.creatureStats.entrySet()) {
                if (Arrays.asList(getFoodNameArray(entry.getValue().getFoodItems())).contains(kibbleName)) {
                    toReturn.add(entry.getKey());
                }
            }
        }

        java.util.Collections.sort(toReturn);
        return toReturn.toArray(new String[toReturn.size()]);
    }

    /**
     * Names in the same order as the foods array. The array must be non-null.
     */
    static String[] getFoodNameArray(Food[] foods) {
        ArrayList<String> names = new ArrayList<>();

        for (Food f : foods) {
            names.add(f.getName());
        }

        return names.toArray(new String[names.size()]);
    }

    /**
     * Never returns null: a null, empty or unknown kibble gives an empty array.
     */
    static String[] getKibbleRecipeForKibble(String kibble) {
        String[] toReturn = null;

        if (kibble != null && kibble.length() > 0) {
            toReturn = Main.kibbleRecipes.get(kibble);
        }

        if (toReturn == null) {
            toReturn = new String[0];
        }

        return toReturn;
    }

    /**
     * Resolves the egg to a kibble name first. A missing recipe gives an empty array.
     */
    static String[] getKibbleRecipeForEgg(String egg) {
        String[] toReturn;

        toReturn = Main.kibbleRecipes.get(getKibbleNameForEgg(egg));
        if (toReturn == null) {
            toReturn = new String[0];
        }

        return toReturn;
    }

    /**
     * Returns the first kibble, in the map's iteration order, whose recipe contains the item.
     * Returns null for null or empty input or when nothing matches.
     */
    static String getKibbleNameForEgg(String item) {
        if (item != null && item.length() > 0) {
            for (Map.Entry<String, String[]> entry : Main.kibbleRecipes.entrySet()) {
                if (Arrays.asList(entry.getValue()).contains(item)) {
                    return entry.getKey();
                }
            }
        }

        return null;
    }

    /**
     * Keeps foods whose name starts with the exact, case-sensitive prefix "Kibble", in their
     * original order.
     */
    static String[] getKibbles(Food[] foods) {
        ArrayList<String> kibbles = new ArrayList<>();

        for (Food f : foods) {
            if (f.getName().startsWith("Kibble")) {
                kibbles.add(f.getName());
            }
        }

        return kibbles.toArray(new String[kibbles.size()]);
    }

    /**
     * Passes every status text, so no status is filtered out.
     */
    static ArrayList<Creature> getAllCreaturesOfType(String creatureType) {
        return getAllCreaturesOfTypeWithStatus(creatureType, statusText);
    }

    /**
     * Keeps creatures of the type whose status text is one of the given strings. The status int
     * indexes statusText, and the order follows Main.creatures.
     */
    static ArrayList<Creature> getAllCreaturesOfTypeWithStatus(String creatureType, String[] status) {
        ArrayList<Creature> creaturesOfType = new ArrayList<>();

        for (Map.Entry<Long, Creature> entry : Main.creatures.entrySet()) {
            if (creatureType.equals(entry.getValue().getCreatureType()) && Arrays.asList(status).contains(Statics.statusText[entry.getValue().getStatus()])) {
                creaturesOfType.add(entry.getValue());
            }
        }

        return creaturesOfType;
    }

    /**
     * Name-to-hex map of the colors selectable for one region. Iteration order is insertion order:
     * "No Color" first, then the region's color ids.
     */
    static LinkedHashMap<String, String> getCreatureColors(String creatureType, int region) {
        // With unnatural colors allowed, the shared Main.creatureColors map itself is returned, so
        // any change a caller makes reaches it.
        if (Main.settings.isAllowUnnaturalDinoColors())
            return Main.creatureColors;

        LinkedHashMap<String, String> toReturn = new LinkedHashMap<>();
        ColorRegionInfo colorRegionInfo = getCreatureStats(creatureType).getRegionColors(region);

        //No color
        toReturn.put("No Color", Main.creatureColors.get("No Color"));

        // A repeated color id only overwrites its existing entry. Unknown ids get white through
        // getCreatureColorValue.
        for (String color : colorRegionInfo.getColorIds()) {
            toReturn.put(color, getCreatureColorValue(color));
        }

        return toReturn;
    }

    /**
     * Orientation only. The overload below also applies layout params.
     */
    static LinearLayout getLinearLayout(Activity activity, int orientation) {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(orientation);

        return linearLayout;
    }

    static LinearLayout getLinearLayout(Activity activity, int orientation, ViewGroup.LayoutParams params) {
        LinearLayout linearLayout = getLinearLayout(activity, orientation);
        linearLayout.setLayoutParams(params);

        return linearLayout;
    }

    /**
     * A bordered, full-width vertical box with 10px side padding and a bold italic centred title
     * as its first child. Callers add the content under the title.
     */
    static LinearLayout getTitle(Activity activity, int title) {
        ViewGroup.LayoutParams layoutParams = kgMatchWrap;
        LinearLayout outer = getLinearLayout(activity, LinearLayout.VERTICAL, layoutParams);
        addBorderTo(outer);
        outer.setPadding(10, 0, 10, 0);

        TextView titleView = getTextView(activity, title, BLACK, layoutParams);
        titleView.setTypeface(null, Typeface.BOLD_ITALIC);
        titleView.setGravity(Gravity.CENTER);
        outer.addView(titleView);

        return outer;
    }

    /**
     * Uses the app's own item layout for the closed spinner and the platform layout for the
     * drop-down rows. The adapter is backed by the given list.
     */
    static ArrayAdapter<String> getArrayAdapter(Activity activity, List<String> objects) {
        ArrayAdapter<String> dataAdapter;
        dataAdapter = new ArrayAdapter<>(activity, R.layout.simple_spinner_item, objects);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return dataAdapter;
    }

    /**
     * Posts the toast through runOnUiThread, so it is safe to call from worker threads. On the UI
     * thread it runs right away.
     */
    static void toastMessage(final Activity activity, final String message, final boolean longToast) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(activity, message, longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    static void toastMessage(final Activity activity, final int message, final boolean longToast) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(activity, message, longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The String and int-resource overloads differ only in how setText resolves the text. The
     * later overloads add layout params or 5px padding on top of these.
     */
    static TextView getTextView(Activity activity, String text, int textColor){
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(textColor);

        return textView;
    }

    static TextView getTextView(Activity activity, int text, int textColor){
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(textColor);

        return textView;
    }

    static TextView getTextView(Activity activity, String text, int textColor, ViewGroup.LayoutParams layoutParams){
        TextView textView = getTextView(activity, text, textColor);
        textView.setLayoutParams(layoutParams);

        return textView;
    }

    static TextView getTextView(Activity activity, int text, int textColor, ViewGroup.LayoutParams layoutParams){
        TextView textView = getTextView(activity, text, textColor);
        textView.setLayoutParams(layoutParams);

        return textView;
    }

    static TextView getTextViewVPadding(Activity activity, String text, int textColor){
        TextView textView = getTextView(activity, text, textColor);
        textView.setPadding(0, 5, 0, 5);

        return textView;
    }

    static TextView getTextViewHPadding(Activity activity, int text, int textColor){
        TextView textView = getTextView(activity, text, textColor);
        textView.setPadding(5, 0, 5, 0);

        return textView;
    }

    static TextView getTextViewHPadding(Activity activity, String text, int textColor){
        TextView textView = getTextView(activity, text, textColor);
        textView.setPadding(5, 0, 5, 0);

        return textView;
    }

    /**
     * The EDITABLE buffer type lets the text be edited and read back as an Editable.
     */
    static EditText getEditText(Activity activity, String text, int textColor) {
        EditText editText = new EditText(activity);
        editText.setText(text, TextView.BufferType.EDITABLE);
        editText.setTextColor(textColor);

        return editText;
    }

    static EditText getEditText(Activity activity, String text, int textColor, ViewGroup.LayoutParams layoutParams){
        EditText editText = getEditText(activity, text, textColor);
        editText.setLayoutParams(layoutParams);

        return editText;
    }

    static EditText getEditText(Activity activity, String text, int textColor, ViewGroup.LayoutParams layoutParams, int inputType){
        EditText editText = getEditText(activity, text, textColor, layoutParams);
        editText.setInputType(inputType);

        return editText;
    }

    static Button getButton(Activity activity, int text, View.OnClickListener onClickListener) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(onClickListener);

        return button;
    }

    static Button getButton(Activity activity, int text, ViewGroup.LayoutParams layoutParams, View.OnClickListener onClickListener) {
        Button button = getButton(activity, text, onClickListener);
        button.setLayoutParams(layoutParams);

        return button;
    }

    /**
     * Sets the checked state before any listener is attached, so building the box never fires
     * onCheckedChanged.
     */
    static CheckBox getCheckBox(Activity activity, boolean isChecked) {
        CheckBox checkBox = new CheckBox(activity);
        checkBox.setChecked(isChecked);

        return checkBox;
    }

    static CheckBox getCheckBox(Activity activity, int text, int textColor, ViewGroup.LayoutParams layoutParams, boolean isChecked) {
        CheckBox checkBox = getCheckBox(activity, isChecked);
        checkBox.setText(text);
        checkBox.setTextColor(textColor);
        checkBox.setLayoutParams(layoutParams);

        return checkBox;
    }

    /**
     * The listener is attached last, after the initial state is set, so it only hears user or
     * later programmatic changes.
     */
    static CheckBox getCheckBox(Activity activity, int text, int textColor, ViewGroup.LayoutParams layoutParams, boolean isChecked, CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        CheckBox checkBox = getCheckBox(activity, text, textColor, layoutParams, isChecked);
        checkBox.setOnCheckedChangeListener(onCheckedChangeListener);

        return checkBox;
    }

    /**
     * MODE_DROPDOWN shows the choices as a drop-down under the spinner rather than as a dialog.
     */
    static Spinner getSpinner(Activity activity, ViewGroup.LayoutParams layoutParams, SpinnerAdapter spinnerAdapter) {
        Spinner spinner = new Spinner(activity, Spinner.MODE_DROPDOWN);
        spinner.setLayoutParams(layoutParams);
        spinner.setAdapter(spinnerAdapter);

        return spinner;
    }

    /**
     * Modal message that cannot be dismissed by back or an outside tap. The empty OK handler
     * relies on AlertDialog closing itself when a button is pressed.
     */
    static void simpleAlertMessage(final Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).create().show();
    }

    /**
     * Built but not shown; the caller must call show(). It cannot be cancelled from outside, and
     * its only button stops the work.
     */
    static AlertDialog getProcessThreadDialog(final Activity activity) {
        return new AlertDialog.Builder(activity)
                .setMessage("Calculating...")
                .setCancelable(false)
                .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (Main.processThread != null) {
                            // ThreadGroup.interrupt interrupts every thread in the group of
                            // Main.processThread, not just that one thread.
                            Main.processThread.getThreadGroup().interrupt();
                        }
                    }
                })
                .setView(new ProgressBar(activity, null, android.R.attr.progressBarStyleLarge))
                .create();
    }

    /**
     * Each character is drawn independently from 36 uppercase letters and digits using
     * SecureRandom. A size of 0 gives "".
     */
    static String getRandomString(int size) {
        SecureRandom random = new SecureRandom();
        char[] c = new char[size];
        char[] possible = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();

        for (int i = 0; i < c.length; i++) {
            c[i] = possible[random.nextInt(possible.length)];
        }

        return new String(c);
    }
}
