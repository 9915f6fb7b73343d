// Stand-in for the fingertip app variant's page module (com.fingertip.zjbz), which this source does not hold:
// TabFragmentFactory falls back to this page when no ARouter route serves the variant's tab. An empty page.
package com.fingertip.zjbz.nature.page

import androidx.fragment.app.Fragment

class FingerTipWallpaperFragment : Fragment()
