package com.melvotor.arkbreeder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;
import java.util.TreeMap;
import java.util.stream.Stream;

import breederservice.BreederService;

/** Test helper: runs the app as it joins itself, against the breeder service stand-in. */
final class App {
    static Path data;

    private App() {
    }

    /** Starts the stand-in on a copy of its data (so a test may publish newer data) and points the app at it. */
    static BreederService startService() throws IOException {
        Path from = Paths.get("stubs/breederservice/data");
        data = Files.createTempDirectory("breeder-data");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path p : (Iterable<Path>) files::iterator)
                if (!p.equals(from)) Files.copy(p, data.resolve(from.relativize(p).toString()));
        }
        BreederService service = BreederService.start(0, data);
        System.setProperty("breederService", "http://127.0.0.1:" + service.port());
        return service;
    }

    /** A test rule: the breeder service stand-in runs for each test, on a fresh copy of its data. */
    static final class Service extends ExternalResource {
        BreederService stub;

        @Override
        protected void before() throws IOException {
            stub = startService();
        }

        @Override
        protected void after() {
            stub.stop();
        }
    }

    /** Writes a .kg file to the app's internal storage the way Runner writes them, before the app starts. */
    static void saveKg(String file, Object value) throws IOException {
        try (ObjectOutputStream out = new ObjectOutputStream(
                RuntimeEnvironment.getApplication().openFileOutput(file, Context.MODE_PRIVATE))) {
            out.writeObject(new Gson().toJson(value));
        }
    }

    /** The JSON text of a .kg file in the app's internal storage, read the way Runner reads them. */
    static String readKg(String file) throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(RuntimeEnvironment.getApplication().openFileInput(file))) {
            return (String) in.readObject();
        }
    }

    /** The saved library as "id=name fatherId/motherId, ...". */
    static String library() throws Exception {
        TreeMap<Long, Creature> creatures = new Gson().fromJson(readKg("UserCreatures2.kg"),
                new TypeToken<TreeMap<Long, Creature>>() {}.getType());
        StringJoiner text = new StringJoiner(", ");
        creatures.forEach((id, c) -> text.add(id + "=" + c.getName() + " " + c.getFatherId() + "/" + c.getMotherId()));
        return text.toString();
    }

    /** Starts the activity that the manifest names for the launcher category, as a launcher would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T launch(String category) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(category).setPackage(context.getPackageName());
        String name = context.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        T activity = Robolectric.buildActivity((Class<T>) Class.forName(name), intent).setup().get();
        settle();
        return activity;
    }

    static Main startMain() throws Exception {
        Main.tv = false;
        return launch(Intent.CATEGORY_LAUNCHER);
    }

    /** Runs the main looper until no thread of the app's is left working. */
    static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (appThreadRunning() && System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean appThreadRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread == Thread.currentThread() || !thread.isAlive()) continue;
            for (StackTraceElement frame : thread.getStackTrace())
                if (frame.getClassName().startsWith("com.melvotor.arkbreeder.")) return true;
        }
        return false;
    }

    /** The texts shown under a view, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    static List<String> screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The first shown view under root whose text is label. */
    static TextView find(View root, String label) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && label.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), label);
                if (found != null) return found;
            }
        return null;
    }

    /** The view right after the one labelled label in its layout: the label's field or spinner. */
    static View beside(View root, String label) {
        View view = find(root, label);
        ViewGroup parent = (ViewGroup) view.getParent();
        return parent.getChildAt(parent.indexOfChild(view) + 1);
    }

    /** Picks item on a spinner, as a user would, and checks that it took. */
    static void select(View spinner, String item) throws InterruptedException {
        Spinner choices = (Spinner) spinner;
        for (int i = 0; i < choices.getCount(); i++)
            if (item.equals(choices.getItemAtPosition(i))) choices.setSelection(i);
        settle();
        assertEquals(item, choices.getSelectedItem());
    }

    /** Every view of a type under view, in order. */
    static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) found.add(type.cast(view));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            found.addAll(all(((ViewGroup) view).getChildAt(i), type));
        return found;
    }

    /** The items a spinner or list offers. */
    static List<String> items(View adapterView) {
        Adapter adapter = ((AdapterView<?>) adapterView).getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) items.add(adapter.getItem(i).toString());
        return items;
    }

    /** Presses the control labelled label on the newest shown dialog that has one, else on the screen. */
    static void click(Activity activity, String label) throws InterruptedException {
        TextView view = null;
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0 && view == null; i--)
            if (dialogs.get(i).isShowing()) view = find(dialogs.get(i).getWindow().getDecorView(), label);
        if (view == null) view = find(activity.getWindow().getDecorView(), label);
        if (view == null) throw new AssertionError("No control '" + label + "' in " + screen(activity) + " " + dialogs());
        view.performClick();
        settle();
    }

    /** The texts of every dialog still showing. */
    static List<String> dialogs() {
        List<String> texts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.isShowing()) texts.addAll(texts(dialog.getWindow().getDecorView()));
        return texts;
    }

    static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts())
            texts.add(ReflectionHelpers.getField(Shadow.extract(toast), "text"));
        return texts;
    }
}
