package com.rensaria.xydtzm.nature

import com.dalritro.pipi.wallpaper.nature.NatureVipProductAdapter

/** The nature variant's VIP product list under the name the star VIP page uses. */
typealias RenewalVipProductAdapter = NatureVipProductAdapter
