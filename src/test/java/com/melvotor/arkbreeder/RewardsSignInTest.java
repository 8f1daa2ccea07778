/*
 * Tests Rewards Points sign-in, Send Bug Report and Back on a freshly started Main. Sign-in starts
 * an account chooser for a result. signIn checks that request and returns it, so the test can
 * deliver a result through Robolectric's receiveResult. account reads the texts of the row that
 * holds the Account label.
 */
package com.melvotor.arkbreeder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Rewards Points sign-in through the device's account chooser; Send Bug Report; Back to quit. */
@RunWith(RobolectricTestRunner.class)
public class RewardsSignInTest {
    @Rule
    public final App.Service service = new App.Service();
    private Main main;

    @Before
    public void setUp() throws Exception {
        // Every test starts from the menu of a new Main.
        main = App.startMain();
    }

    /** A cancelled chooser (no data) leaves the account empty; a picked account shows after Refresh. */
    @Test
    public void signInShowsThePickedAccountAfterRefresh() throws Exception {
        App.click(main, "Rewards Points");
        IntentForResult cancelled = signIn();
        shadowOf(main).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null);
        App.click(main, "Refresh");
        // The row shows only its label and button, with no account name.
        assertEquals(List.of("Account", "Sign In"), account());
        IntentForResult picked = signIn();
        shadowOf(main).receiveResult(picked.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "rex.breeder@mail.example"));
        assertEquals(List.of("Account", "Sign In"), account()); // shown only once refreshed
        App.click(main, "Refresh");
        // The picked name sits between the label and the button.
        assertEquals(List.of("Account", "rex.breeder@mail.example", "Sign In"), account());
    }

    /** The chooser wraps a mail to support; the menu stays, with Back armed to quit. */
    @Test
    public void sendBugReportOpensAnEmailChooserAndReturnsToTheMenu() throws Exception {
        App.click(main, "Send Bug Report");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser's EXTRA_INTENT carries the mail itself.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        // Exactly one recipient is set.
        assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(App.screen(main).contains("Stat Tester"));
        // Sending the report arms the quit toast, yet the activity keeps running.
        assertTrue(App.toasts().contains("Press Back Again To Quit"));
        assertFalse(main.isFinishing());
    }

    /** From a screen Back returns to the menu; Back again finishes Main. */
    @Test
    public void backReturnsToTheMenuThenQuits() throws Exception {
        App.click(main, "Rewards Points");
        main.onBackPressed();
        App.settle();
        assertTrue(App.screen(main).containsAll(List.of("Stat Tester", "Send Bug Report")));
        // Back left Rewards Points for the menu, so Sign In is no longer on screen.
        assertFalse(App.screen(main).contains("Sign In"));
        assertTrue(App.toasts().contains("Press Back Again To Quit"));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // The second Back finishes the activity.
        assertTrue(main.isFinishing());
    }

    private IntentForResult signIn() throws Exception {
        App.click(main, "Sign In");
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // receiveResult later finds this request by its intent, so both the request code and the
        // chooser class are pinned here.
        assertEquals(9001, started.requestCode);
        assertEquals("android.accounts.ChooseTypeAndAccountActivity", started.intent.getComponent().getClassName());
        return started;
    }

    private List<String> account() {
        // Texts of every view in the Account label's parent, in layout order.
        return App.texts((View) App.find(main.getWindow().getDecorView(), "Account").getParent());
    }
}
