/*
 * Shows the signed-in account and its reward points and opens the online library screens. setup
 * builds the views and then calls refresh, which copies the account and point counters from Main
 * into the text views; the Refresh button repeats that copy, and this class updates the shown
 * values only there, so changes after signing in or checking points appear once Refresh is
 * pressed. The two settings buttons are created disabled.
 */
package com.melvotor.arkbreeder;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

class ViewRewardsPoints {
    private final Main self;
    private LinearLayout view;
    private TextView lostPoints;
    private TextView serverPoints;
    private LinearLayout lostPointsLayout;
    private TextView accountId;

    ViewRewardsPoints(Main self) {
        this.self = self;
        setup();
    }

    View getView() {
        return view;
    }

    /**
     * Reads the static counters on each call; the lost-points row is hidden while pointsLocal is 0
     * and shown for any other value, negatives included.
     */
    private void refresh() {
        accountId.setText(self.getAccount());
        serverPoints.setText(Statics.formatterInt.format(Main.pointsServer));
        lostPoints.setText(Statics.formatterInt.format(Main.pointsLocal));
        if (Main.pointsLocal == 0) {
            lostPointsLayout.setVisibility(View.GONE);
        } else {
            lostPointsLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setup() {
        LinearLayout form = Statics.getLinearLayout(self, LinearLayout.VERTICAL);

        LinearLayout menu = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
        menu.addView(Statics.getButton(self, R.string.Back, view -> self.backToMainMenu(true)));
        menu.addView(Statics.getButton(self,R.string.Refresh, view -> refresh()));
        form.addView(menu);

        LinearLayout account = Statics.getTitle(self, R.string.Account);

        accountId = Statics.getTextView(self, R.string.Blank, Color.BLACK, Statics.kgMatchWrap);
        account.addView(accountId);
        // Sign-in errors are reported and the screen stays open.
        account.addView(Statics.getButton(self,R.string.SignInAccount, view -> {
            try {
                self.signIn();
            } catch (Exception e) {
                self.runner.sendErrorReport(e);
            }
        }));

        LinearLayout points = Statics.getTitle(self, R.string.Points);

        LinearLayout serverPointsLayout = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
        serverPointsLayout.addView(Statics.getTextView(self, R.string.ServerPoints, Color.BLACK, Statics.kgWrapWrap));
        serverPoints = Statics.getTextView(self, R.string.Blank, Color.BLACK, Statics.kgWrapWrap);
        serverPointsLayout.addView(serverPoints);
        points.addView(serverPointsLayout);


        lostPointsLayout = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
        lostPointsLayout.addView(Statics.getTextView(self, R.string.LostPoints, Color.BLACK, Statics.kgWrapWrap));
        lostPoints = Statics.getTextView(self, R.string.Blank, Color.RED, Statics.kgWrapWrap);
        lostPointsLayout.addView(lostPoints);
        points.addView(lostPointsLayout);

        points.addView(Statics.getButton(self, R.string.FreePoints, view -> {
            // Requests 5 free points for the current account through the runner, then shows a
            // donation prompt; the displayed total changes only after Refresh.
            self.runner.updateRewards(self.getAccount(), 5, " free. Please Donate if you can.");
            Statics.simpleAlertMessage(self, "If you are enjoying the app, Please donate.");

        }));

        points.addView(Statics.getButton(self, R.string.CheckServerPoints, view -> self.runner.checkRewards(self.getAccount())));

        LinearLayout rewards = Statics.getTitle(self, R.string.Rewards);

        // Both library buttons replace the whole content view with a new upload or download
        // screen.
        rewards.addView(Statics.getButton(self, R.string.OnlineLibrarySave, view -> self.setContentView(new ViewUploadLibrary(self).getView(), Statics.kgMatchMatch)));
        rewards.addView(Statics.getButton(self, R.string.OnlineLibraryLoad, view -> self.setContentView(new ViewDownloadLibrary(self).getView(), Statics.kgMatchMatch)));

        Button uploadSettings = Statics.getButton(self, R.string.OnlineSettingSave, view -> Statics.simpleAlertMessage(self, "Sorry not yet available."));
        uploadSettings.setEnabled(false);
        rewards.addView(uploadSettings);

        Button downloadSettings = Statics.getButton(self, R.string.OnlineSettingLoad, view -> Statics.simpleAlertMessage(self, "Sorry not yet available."));
        downloadSettings.setEnabled(false);
        rewards.addView(downloadSettings);

        LinearLayout box = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
        box.addView(account);
        box.addView(points);
        box.addView(rewards);

        // Must come after accountId, serverPoints, lostPoints and lostPointsLayout are assigned
        // above, since refresh writes to all four.
        refresh();

        ScrollView boxHolder = Statics.getScrollView(self, Statics.kgMatchMatch);
        boxHolder.addView(box);

        view = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
        view.addView(form);
        view.addView(boxHolder);
    }
}
