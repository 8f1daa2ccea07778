/*
 * Builds an about screen once, in the constructor, and hands the finished root layout out through
 * getView. The root stacks a fixed row holding a Back button over a scrollable column with the
 * program version, buttons that open a web page or swap the activity's content to other views, and
 * the last error message when one is set.
 */
package com.melvotor.arkbreeder;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

class ViewAboutDonate {

    private LinearLayout view;
    private final Main self;

    ViewAboutDonate(Main parent) {
        self = parent;
        setup();
    }

    View getView() {
        return view;
    }

    private void setup() {
        LinearLayout llColOne = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
        LinearLayout llMenu = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
        llMenu.addView(Statics.getButton(self, R.string.Back, (view) -> self.backToMainMenu(false)));
        llColOne.addView(llMenu);

        LinearLayout llColTwo = Statics.getLinearLayout(self, LinearLayout.VERTICAL);

        LinearLayout llVersion = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
        llVersion.addView(Statics.getTextView(self, R.string.Version, Color.BLACK, Statics.kgWrapWrap));
        llVersion.addView(Statics.getTextView(self, Statics.formatterDoubleNoLimit.format(Main.versionNumber),
                Color.BLACK, Statics.kgWrapWrap));
        llColTwo.addView(llVersion);

        llColTwo.addView(Statics.getButton(self, R.string.OtherProjects, (view) ->
                self.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://www.curseforge." +
                        "com/minecraft/mc-mods/example-mod")))));

        // Each click builds a fresh ViewAllIcons or ViewCreatureColor and replaces the whole
        // content view with it.
        llColTwo.addView(Statics.getButton(self, R.string.ShowAllIcons, (view) -> self.setContentView(
                new ViewAllIcons(self).getView(), Statics.kgMatchMatch)));

        llColTwo.addView(Statics.getButton(self, R.string.ShowCreatureColor, (view) -> self.setContentView(
                new ViewCreatureColor(self).getView(), Statics.kgMatchMatch)));

        // Main.lastErrorMessage is read only while this screen is built, so an error recorded
        // later shows up only in a newly constructed instance; an empty message adds no row.
        if (Main.lastErrorMessage.length() > 0) {
            LinearLayout erLL = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
            erLL.addView(Statics.getTextView(self, R.string.Error, Color.BLACK, Statics.kgWrapWrap));
            erLL.addView(Statics.getTextView(self, Main.lastErrorMessage, Color.BLACK, Statics.kgWrapWrap));
            llColTwo.addView(erLL);
        }

        ScrollView svMain = Statics.getScrollView(self, Statics.kgMatchMatch);
        svMain.addView(llColTwo);

        // Assigned last; since the constructor runs setup before returning, getView hands back
        // this layout to every caller.
        view = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
        view.addView(llColOne);
        view.addView(svMain);
    }
}
