/*
 * Maps transition codes to display names and applies them to a ViewPager. Code 0 installs no
 * transformer; 1 fades pages by distance from centre and any other code zooms them.
 */
package com.brinonia.photoplaylists.util;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The slide transitions: 0 is the plain slide, the database default. The sorter names them and the
 * player applies them to its pager.
 */
public class PagerHelper {
	public static final String[] TRANSITIONS = { "Slide", "Fade", "Zoom" };

	public static String getTransitionName(int transition) {
		// Codes outside 0..2 throw ArrayIndexOutOfBoundsException.
		return TRANSITIONS[transition];
	}

	public static void applyTransition(ViewPager pager, int transition) {
		// Passing null for code 0 removes any earlier transformer, so pages slide with no extra
		// effect.
		pager.setPageTransformer(false, transition == 0 ? null : new Transformer(transition));
	}

	static class Transformer implements ViewPager.PageTransformer {
		final int transition;

		Transformer(int transition) {
			this.transition = transition;
		}

		/**
		 * position is the page's offset from the centre in page widths, 0 when fully shown.
		 */
		@Override
		public void transformPage(View page, float position) {
			// Example: position 0.25 gives shown 0.75; position -1.5 clamps to 0, so pages a full
			// width or more away are fully hidden.
			float shown = Math.max(0f, 1f - Math.abs(position));
			if (transition == 1) {
				page.setAlpha(shown);
			} else {
				// Any code other than 1 zooms: scale runs from 0.5 off-screen to 1 when centred,
				// e.g. shown 0.75 gives 0.875.
				page.setScaleX(0.5f + shown / 2);
				page.setScaleY(0.5f + shown / 2);
			}
		}
	}
}
