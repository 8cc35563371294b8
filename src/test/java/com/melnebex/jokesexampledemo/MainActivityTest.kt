/*
 * Drives MainActivity under Robolectric and checks the entry list, the row buttons, the favorites
 * view, back navigation and the options menu. Each test builds its own activity through setup(),
 * and the list starts with the four status entries. Helpers force a layout pass to read the rows,
 * click a control on the first row, and read tables back through DatabaseAccess. Toasts, the
 * clipboard and started intents are read from Robolectric shadows, and rows are compared as sets
 * wherever their order is not fixed.
 */
package com.melnebex.jokesexampledemo

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * JUnit creates a new instance of this class for each test method, so every test gets a
     * freshly built activity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val listView = activity.findViewById<ListView>(R.id.listView)!!
    private val statusEntries = setOf("My plants survive on pure optimism.", "Coffee first, plans later.",
        "I run on jokes and toast.", "Monday called; I let it ring.")

    /**
     * ListView creates child rows only during layout, so this measure and layout pass in a
     * 5000-pixel-high box runs before childCount is read, after every data change.
     */
    private fun rows(): List<View> {
        listView.measure(0, 0)
        listView.layout(0, 0, 1000, 5000)
        return (0 until listView.childCount).map { listView.getChildAt(it) }
    }

    private fun textOf(row: View) = row.findViewById<TextView>(R.id.textViewJoke)!!.text.toString()

    /** Clicks the control [id] on the first row and returns that row's text. */
    private fun clickFirst(id: Int): String {
        val row = rows()[0]
        row.findViewById<View>(id)!!.performClick()
        return textOf(row)
    }

    /**
     * Opens a separate DatabaseAccess, reads the named table and closes it; also() keeps the list
     * as the result, so close runs after the read.
     */
    private fun table(name: String) = DatabaseAccess(activity).run { open(); getList(name).also { close() } }

    private fun menu(id: Int): Intent {
        shadowOf(activity).clickMenuItem(id)
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * A chooser carries the real send intent in EXTRA_INTENT, and its action and MIME type are
     * checked before the text is returned.
     */
    private fun sentText(chooser: Intent): String {
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        return send.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    private fun assertEmptyViewShown() {
        assertEquals(View.GONE, listView.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyView)!!.visibility)
    }

    /**
     * Folding into a set makes setOf(true) mean every row shows the like button and setOf(false)
     * mean none does.
     */
    private fun likeButtonsShown() = rows().map { it.findViewById<View>(R.id.like)!!.visibility == View.VISIBLE }.toSet()

    @Test
    fun launchListsEveryStatusEntry() {
        // A set comparison, because the test does not fix the row order.
        assertEquals(statusEntries, rows().map(::textOf).toSet())
        assertEquals(4, listView.adapter.count)
        val menu = shadowOf(activity).optionsMenu
        assertEquals(listOf("Favorites", "Rate us", "More apps", "Share app"),
            (0 until menu.size()).map { menu.getItem(it).title.toString() })
    }

    @Test
    fun likeAddsTheEntryToTheLikeTableEachTime() {
        val text = clickFirst(R.id.like)
        clickFirst(R.id.like)
        // Two likes of the same text give two entries, so the like table keeps duplicates.
        assertEquals(listOf(text, text), table("like"))
        assertEquals(4, listView.adapter.count)
        assertEquals("added to favorites", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun copyPutsTheEntryOnTheClipboard() {
        val text = clickFirst(R.id.copy)
        val clip = activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        assertEquals(text, clip.getItemAt(0).text)
        assertEquals("copied to clipboard", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shareSendsTheEntryThroughAChooser() {
        val text = clickFirst(R.id.share)
        // Checked with endsWith, which allows text placed before the entry in the shared message.
        assertTrue(sentText(shadowOf(activity).nextStartedActivity).endsWith(text))
    }

    @Test
    fun favoritesShowsLikedEntriesWithoutLikeButtons() {
        // Before any like, favorites has nothing to show, so the list is gone and the empty view
        // is visible.
        shadowOf(activity).clickMenuItem(R.id.favorites)
        assertEmptyViewShown()

        // Back returns to the status list, where the rows have like buttons to click.
        activity.onBackPressed()
        val text = clickFirst(R.id.like)
        shadowOf(activity).clickMenuItem(R.id.favorites)
        assertEquals(View.VISIBLE, listView.visibility)
        assertEquals(listOf(text), rows().map(::textOf))
        assertEquals(setOf(false), likeButtonsShown())
    }

    @Test
    fun deleteRemovesTheEntryFromTheTableShown() {
        val text = clickFirst(R.id.delete)
        assertEquals(statusEntries - text, table("status").toSet())
        assertEquals(statusEntries - text, rows().map(::textOf).toSet())
        assertEquals("deleted", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun deleteInFavoritesRemovesEveryLikeOfTheTextAndShowsTheEmptyViewAtTheEnd() {
        clickFirst(R.id.like)
        clickFirst(R.id.like)
        shadowOf(activity).clickMenuItem(R.id.favorites)
        // Both likes of that text leave the like table, while the status table keeps all four
        // entries and the shown list drops only the clicked row, so one row remains; deleting that
        // row brings up the empty view.
        clickFirst(R.id.delete)
        assertEquals(emptyList<String>(), table("like"))
        assertEquals(4, table("status").size)
        assertEquals(1, listView.adapter.count)
        clickFirst(R.id.delete)
        assertEmptyViewShown()
    }

    @Test
    fun backReturnsFromFavoritesThenFinishes() {
        shadowOf(activity).clickMenuItem(R.id.favorites)
        // The first back leaves favorites and restores the like buttons without finishing; only
        // the second back finishes.
        activity.onBackPressed()
        assertEquals(statusEntries, rows().map(::textOf).toSet())
        assertEquals(setOf(true), likeButtonsShown())
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun rateUsOpensTheStorePageOfThisApp() {
        val intent = menu(R.id.rate_us)
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.melnebex.jokesexampledemo", intent.dataString)
    }

    @Test
    fun moreAppsOpensTheDeveloperPage() {
        val intent = menu(R.id.more_apps)
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", intent.dataString)
    }

    @Test
    fun shareAppSendsTheAppsShareText() {
        assertTrue(sentText(menu(R.id.share_app)).startsWith("Download the app for awesome Attitude Status"))
    }

    @Test
    fun getListOfAMissingTableIsEmpty() {
        // An unknown table name gives an empty list.
        assertEquals(emptyList<String>(), table("missing"))
    }
}
