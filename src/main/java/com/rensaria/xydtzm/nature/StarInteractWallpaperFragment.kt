/*
 * Hosts a single child fragment chosen by an integer type argument, either a magic item list or a
 * gravity wallpaper, and sets the matching icon. `newInstance` stores the type in the arguments
 * bundle. `initView` reads it back, picks the icon and child, and places the child in the
 * container.
 */
package com.rensaria.xydtzm.nature

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.ViewModel

import com.rensaria.xydtzm.R
import com.dalritro.pipi.wallpaper.base.BaseVBFragment
import com.dalritro.pipi.wallpaper.databinding.StarFragmentInteractWallpaperBinding
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.nature.NatureGravityWallpaperFragment
import com.dalritro.pipi.wallpaper.nature.NatureMagicItemFragment

import unnamed.StringDecoderFacade

class StarInteractWallpaperFragment : BaseVBFragment<StarFragmentInteractWallpaperBinding, ViewModel>() {

    companion object {
        private val ARG_TYPE = StringDecoderFacade.decodeString("")
        const val TYPE_MAGIC: Int = 1
        const val TYPE_GRAVITY: Int = 0
        /**
         * Use this factory rather than the constructor, so that the type survives in the
         * arguments.
         */
        fun newInstance(type: Int): StarInteractWallpaperFragment {
            return StarInteractWallpaperFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_TYPE, type)
                }
            }
        }
    }


    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): StarFragmentInteractWallpaperBinding {
        return StarFragmentInteractWallpaperBinding.inflate(inflater, container, false)
    }

    override fun initView() {
        // Missing arguments fall back to `TYPE_MAGIC`, but a bundle lacking the key returns 0,
        // which is `TYPE_GRAVITY`. Any value other than 1, such as 2, also takes the gravity
        // branch.
        val type = arguments?.getInt(ARG_TYPE) ?: TYPE_MAGIC
        val fragment = if (type == TYPE_MAGIC) {
            binding.ivIcon.setImageResource(R.mipmap.nl5djk)
            NatureMagicItemFragment.newInstance(
                CategoryBean().apply { code = StringDecoderFacade.decodeString("") }
            )
        } else {
            binding.ivIcon.setImageResource(R.mipmap.nl5dut)
            NatureGravityWallpaperFragment()
        }
        // `replace` removes whatever child already sits in the container. The child lives on this
        // fragment's own child manager, and the commit runs asynchronously.
        childFragmentManager.beginTransaction().replace(binding.flContainer.id, fragment).commit()
    }

}
