/*
 * Backs a ViewPager2 with a plain list of fragment instances: createFragment hands back the stored
 * instance at a position and getItemCount is the list size. setFragments replaces the list and
 * addFragment appends, and both return the adapter so calls can be chained.
 */
package com.dalritro.pipi.wallpaper.main.adapter

import android.annotation.SuppressLint

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerFragmentAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    // Fragment集合
    private val fragments = mutableListOf<Fragment>()

    // Fragment中需要
    constructor(fragment: Fragment) : this(fragment.childFragmentManager, fragment.lifecycle)

    // Activity中需要
    constructor(activity: FragmentActivity) : this(
        activity.supportFragmentManager,
        activity.lifecycle
    )

    override fun createFragment(position: Int): Fragment {
        // Position must be in 0 until size; a larger one throws IndexOutOfBoundsException from the
        // list.
        return fragments[position]
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    fun withFragments(list: List<Fragment>) = setFragments(list)

    @SuppressLint("NotifyDataSetChanged")
    fun setFragments(oldFragment: List<Fragment>): ViewPagerFragmentAdapter {
        fragments.clear()
        // Elements are copied, so later changes to the caller's list do not reach the adapter.
        fragments.addAll(oldFragment)
        return this
    }

    fun addFragment(fragment: Fragment): ViewPagerFragmentAdapter {
        fragments.add(fragment)
        return this
    }
}
