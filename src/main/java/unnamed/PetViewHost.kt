package unnamed

import com.airbnb.lottie.LottieAnimationView
import com.dalritro.pipi.wallpaper.pet.PetAnimLottie

/** A place a desktop pet is shown (a view in a screen, or a floating window) as [PetAnimHelper] moves it. */
interface PetViewHost {
    fun getBorderWidth(): Int
    fun getBorderHeight(): Int
    fun getPetWidth(): Int
    fun getPetHeight(): Int
    fun getCurX(): Int
    fun getCurY(): Int
    fun setPosition(x: Int, y: Int)
    fun getLottieView(): LottieAnimationView

    /** The path of the pet's animation file for [lottie]. */
    fun buildLottieText(lottie: PetAnimLottie): String
}
