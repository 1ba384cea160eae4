/*
 * Checks TipActivity's buttons. The banner container is shown and the dummy one hidden, and terms
 * and privacy each start TermCondition. The privacy intent loads the terms page in a WebView whose
 * progress view hides when loading ends. Start opens MainActivity and finishes the tip screen.
 */
package com.dormevo.quick.fast.battery.charging.advance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TipActivityTest {

    @Test
    public void linksOpenTheTermsPageAndStartOpensMain() {
        TipActivity tip = Robolectric.buildActivity(TipActivity.class).setup().get();
        assertEquals(View.VISIBLE, tip.findViewById(R.id.banner_container).getVisibility());
        assertEquals(View.GONE, tip.findViewById(R.id.dummy_banner_container).getVisibility());
        tip.findViewById(R.id.termBtn).performClick();
        // getNextStartedActivity removes the intent it returns, so the privacy check below sees
        // only its own.
        assertEquals(TermCondition.class.getName(), shadowOf(tip).getNextStartedActivity().getComponent().getClassName());
        tip.findViewById(R.id.privacyBtn).performClick();
        Intent privacy = shadowOf(tip).getNextStartedActivity();
        assertEquals(TermCondition.class.getName(), privacy.getComponent().getClassName());

        // Built from the privacy intent, so the loaded URL comes from what privacy passed.
        TermCondition page = Robolectric.buildActivity(TermCondition.class, privacy).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        assertEquals("https://publisher.example/terms-conditions/", shadowOf(webView).getLastLoadedUrl());
        // Robolectric's WebView loads nothing, so the page-finished callback is called by hand.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://publisher.example/terms-conditions/");
        assertEquals(View.INVISIBLE, page.findViewById(R.id.webProg).getVisibility());

        tip.findViewById(R.id.startBtn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(tip).getNextStartedActivity().getComponent().getClassName());
        // True only if the start click also called finish() on the tip screen.
        assertTrue(tip.isFinishing());
    }
}
