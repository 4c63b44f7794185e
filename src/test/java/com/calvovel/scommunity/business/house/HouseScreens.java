/*
 * Helpers for the house and visitor tests that locate views by the text they show rather than by
 * id, so dialogs and list rows without known ids can be driven. find walks the view tree, withText
 * narrows the search to a shown TextView with exactly that text, and clickText taps that view
 * through its nearest clickable ancestor.
 */
package com.calvovel.scommunity.business.house;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvovel.scommunity.ScreenTest;

import java.util.function.Predicate;

import static org.junit.Assert.assertNotNull;

/** Screen steps of the house and visitor tests: finding views by text inside a screen or dialog. */
public abstract class HouseScreens extends ScreenTest {

    /** The first view under root (depth first) that matches, or null. */
    protected static View find(View root, Predicate<View> match) {
        // The search is preorder: the root is tested before its children, and children are visited
        // in index order, so the first match in layout order wins.
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static View withText(View root, String text) {
        // isShown rejects views that are hidden or sit under a hidden parent, so an invisible copy
        // of the text is never matched.
        return find(root, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text)
                && v.isShown());
    }

    /** Taps the shown text: the view itself or the nearest parent that listens for clicks. */
    protected static void clickText(View root, String text) {
        View view = withText(root, text);
        assertNotNull("no view shows " + text, view);
        // Climbs until it reaches a view with a click listener or the parent is no longer a View;
        // in the second case the topmost view is clicked.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
