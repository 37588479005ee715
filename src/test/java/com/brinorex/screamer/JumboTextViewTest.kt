/*
 * Checks JumboTextView under Robolectric. Its font comes from the assets' fonts folder, and a
 * fontName attribute naming a missing font is logged under the JumboTextView tag instead of
 * thrown. setCrossed draws a red line through the vertical middle.
 */
package com.brinorex.screamer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import com.brinorex.screamer.presentation.view.utils.JumboTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class JumboTextViewTest {
    /**
     * The shadow typeface keeps the family name it was built from, which here is the asset path.
     */
    private fun font(view: JumboTextView) = shadowOf(view.typeface).fontDescription.familyName

    @Test
    fun screenTextTakesTheDefaultFontFromTheAssets() {
        val fragment = Host.screams()
        for (id in listOf(R.id.jumboTextView, R.id.tvShareApp)) {
            assertTrue(font(fragment.requireView().findViewById(id)).endsWith("fonts/myriad.ttf"))
        }
    }

    @Test
    fun fontNamedByTheAttributeIsUsedAndAMissingOneIsOnlyLogged() {
        val activity = Host.launch().get()
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.fontName, "missing.ttf").build()
        val view = JumboTextView(activity, attrs)
        assertTrue(ShadowLog.getLogsForTag("JumboTextView").any { it.msg.contains("fonts/missing.ttf") })
        // The missing name leaves some other typeface, not the default myriad one.
        assertTrue(!font(view).endsWith("myriad.ttf"))
    }

    @Test
    fun crossedDrawsARedLineAcrossTheMiddle() {
        val view = Host.launch().get().layoutInflater.inflate(R.layout.item_scream_layout, null)
                .findViewById<JumboTextView>(R.id.tvScreamTitle)
        // Exactly 200 by 40 px, so the middle line sits at y 40 / 2 = 20.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 200, 40)
        val canvas = Canvas(Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888))
        view.draw(canvas)
        // No line is drawn while the view is not crossed.
        assertEquals(0, shadowOf(canvas).linePaintHistoryCount)

        view.setCrossed(true)
        assertTrue(view.isDirty) // redrawn, though its size stays
        view.draw(canvas)
        val line = shadowOf(canvas).getDrawnLine(0)
        // From x 0 to the width 200, at the half-height 20, as set up above.
        assertEquals(listOf(0f, 20f, 200f, 20f), listOf(line.startX, line.startY, line.stopX, line.stopY))
        assertEquals(Color.RED, line.paint.color)
    }
}
