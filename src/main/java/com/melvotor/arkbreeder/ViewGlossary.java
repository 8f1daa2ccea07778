/*
 * Builds a static glossary screen: a row with a back button above a scroll view holding one titled
 * section per area of the app. Each section method starts from a title layout made by
 * Statics.getTitle and appends term/definition rows built by getDefinition. Sections appear in the
 * order setup adds them, and only the content below the button row scrolls.
 */
package com.melvotor.arkbreeder;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

class ViewGlossary
{
	private final Main self;
	private LinearLayout view;

	ViewGlossary(Main self)
	{
		this.self = self;
		setup();
	}

	View getView()
	{
		return view;
	}

	private void setup()
	{
		LinearLayout linearLayout = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
		LinearLayout topLayout = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		// The back button returns to the main menu, passing false.
		topLayout.addView(Statics.getButton(self, R.string.Back, v -> self.backToMainMenu(false)));
		linearLayout.addView(topLayout);

		LinearLayout contentLayout = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
		contentLayout.addView(getAll());
		contentLayout.addView(getSettings());
		contentLayout.addView(getStatTester());
		contentLayout.addView(getStatExtractor());
		contentLayout.addView(getLibrary());
		contentLayout.addView(getPlanner());
		contentLayout.addView(getFamilyTree());
		contentLayout.addView(getTamingCalculator());

		ScrollView scrollView = Statics.getScrollView(self, Statics.kgMatchMatch);
		scrollView.addView(contentLayout);

		// Only the section content sits in the scroll view, so the back button stays in place
		// while the user scrolls.
		view = Statics.getLinearLayout(self, LinearLayout.VERTICAL);
		view.addView(linearLayout);
		view.addView(scrollView);
	}

	private LinearLayout getAll()
	{
		LinearLayout sectionLayout = Statics.getTitle(self, R.string.AllParts);

		sectionLayout.addView(getDefinition(R.string.Dom, R.string.DomDefinition));
		// Every section ends with a row that uses R.string.Blank for both the term and the
		// definition.
		sectionLayout.addView(getDefinition(R.string.Blank, R.string.Blank));

		return sectionLayout;
	}
	
	private LinearLayout getSettings()
	{
		LinearLayout sectionLayout = Statics.getTitle(self, R.string.Settings);

		sectionLayout.addView(getDefinition(R.string.Blank, R.string.Blank));

		return sectionLayout;
	}
	
	private LinearLayout getStatTester()
	{
		LinearLayout sectionLayout = Statics.getTitle(self, R.string.StatTester);

		sectionLayout.addView(getDefinition(R.string.Blank, R.string.Blank));

		return sectionLayout;
	}
	
	private LinearLayout getStatExtractor()
	{
		LinearLayout sectionLayout = Statics.getTitle(self, R.string.StatExtractor);

		sectionLayout.addView(getDefinition(R.string.LockDom, R.string.LockDomDefinition));
		sectionLayout.addView(getDefinition(R.string.Blank, R.string.Blank));


		return sectionLayout;
	}

	private LinearLayout getLibrary()
	{
		LinearLayout sectionLayout = Statics.getTitle(self, R.string.Library);

		// Maps the stat abbreviations used elsewhere to their full names: the seven stats shown in
		// the family tree, plus torpor.
		sectionLayout.addView(getDefinition(R.string.HP, R.string.Health));
		sectionLayout.addView(getDefinition(R.string.ST, R.string.Stamina));
		sectionLayout.addView(getDefinition(R.string.OX, R.string.Oxygen));
		sectionLayout.addView(getDefinition(R.string.FO, R.string.Food));
		sectionLayout.addView(getDefinition(R.string.WE, R.string.Weight));
		sectionLayout.addView(getDefinition(R.string.DM, R.string.Damage));
		sectionLayout.addView(getDefinition(R.string.SP, R.string.Speed));
		sectionLayout.addView(getDefinition(R.string.TP, R.string.Torpor));
		sectionLayout.addView(getDefinition(R.string.Blank, R.string.Blank));

		return sectionLayout;
	}

	private LinearLayout getPlanner()
	{
		LinearLayout sectionLayout = Statics.getTitle(self, R.string.Planner);

		sectionLayout.addView(getDefinition(R.string.Blank, R.string.Blank));

		return sectionLayout;
	}

	private LinearLayout getFamilyTree()
	{
		LinearLayout sectionLayout = Statics.getTitle(self, R.string.FamilyTree);

		sectionLayout.addView(getDefinition(R.string.Blank, R.string.Blank));

		return sectionLayout;
	}

	private LinearLayout getTamingCalculator()
	{
		LinearLayout sectionLayout = Statics.getTitle(self, R.string.TamingCalculator);

		sectionLayout.addView(getDefinition(R.string.Blank, R.string.Blank));

		return sectionLayout;
	}

	/**
	 * The term is wrap-width in black; the definition is blue and match-width, so it fills the
	 * rest of the horizontal row. The 50 passed to setPadding is a left inset in pixels, not
	 * density-independent units.
	 */
	private LinearLayout getDefinition(int termId, int definitionId)
	{
		LinearLayout linearLayout = Statics.getLinearLayout(self, LinearLayout.HORIZONTAL, Statics.kgMatchWrap);
		linearLayout.addView(Statics.getTextView(self, termId, Color.BLACK, Statics.kgWrapWrap));
		TextView definition =Statics.getTextView(self, definitionId, Color.BLUE, Statics.kgMatchWrap);
		definition.setPadding(50, 0, 0, 0);
		linearLayout.addView(definition);

		return linearLayout;
	}
}
