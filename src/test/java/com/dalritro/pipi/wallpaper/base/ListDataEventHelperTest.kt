/*
 * Drives ListDataEventHelper against a hand-built RecyclerView. list() lays out 30 plain text rows
 * in a fixed-size frame. The test binds the helper to it through an ExposureSource and keeps the
 * beanId of each exposure. It then calls reportExposure, reportExposure again, and clearExposedIds
 * then reportExposure, checking the reported ids after each call.
 */
package com.dalritro.pipi.wallpaper.base

import android.app.Activity
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.ExposureSource

/**
 * Exposure reports of a paged list: the fully visible items are reported once each when the list comes to rest;
 * clearing the reported ids (a refresh, page one) reports them again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ListDataEventHelperTest {

    private val ids = (0 until 30).map { "id$it" }

    private fun list(): RecyclerView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val recycler = RecyclerView(activity)
        recycler.layoutManager = LinearLayoutManager(activity)
        recycler.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100)
                }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = ids[position]
            }

            override fun getItemCount() = ids.size
        }
        // Measured and laid out by hand at 400 by 450 px, so rows exist without a frame pass. Rows
        // are 100 px tall, so rows 0 to 3 fill 0–400 and row 4 shows only 400–450. That is why
        // just four ids count as fully visible.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(450, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 400, 450)
        return recycler
    }

    @Test
    fun visibleItemsAreReportedOnceUntilCleared() {
        val recycler = list()
        val reported = mutableListOf<String>()
        val helper = ListDataEventHelper()
        // The source maps a position to its id through getVideoIdAt, and the lambda keeps only
        // each exposure's beanId.
        helper.bind(object : ExposureSource {
            override val recyclerView = recycler
            override fun getVideoIdAt(position: Int) = ids[position]
        }) { reported += it.beanId }

        helper.reportExposure()
        assertEquals(listOf("id0", "id1", "id2", "id3"), reported)

        // A second call with the list unchanged adds nothing, because the four ids are already
        // recorded.
        helper.reportExposure()
        assertEquals(4, reported.size)

        // After the recorded ids are cleared, the same four rows are reported again, taking the
        // total from 4 to 8.
        helper.clearExposedIds()
        helper.reportExposure()
        assertEquals(8, reported.size)
    }
}
