/*
 * Seven views of fragment_pet as extension properties on Activity, Fragment and Dialog receivers.
 * Each read calls findViewById afresh on the receiver and nothing is cached. The Fragment forms go
 * through the fragment's root view, so they work only while that view exists.
 */
package kotlinx.android.synthetic.main.fragment_pet

// Accessors as the kotlin-android-extensions plugin generates them for layout/fragment_pet.xml.

import com.dalritro.pipi.wallpaper.R

/**
 * Declared as TextView, so only TextView members are reachable without a further cast.
 */
val android.app.Activity.cbPetSwitch: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.cbPetSwitch)
/**
 * view!! throws NullPointerException before onCreateView returns or after onDestroyView.
 */
val androidx.fragment.app.Fragment.cbPetSwitch: android.widget.TextView get() = view!!.findViewById<android.widget.TextView>(R.id.cbPetSwitch)
/**
 * Dialog.findViewById yields null until the dialog is created, for example by show() or create().
 */
val android.app.Dialog.cbPetSwitch: android.widget.TextView get() = findViewById<android.widget.TextView>(R.id.cbPetSwitch)
/**
 * Typed ImageView; if imgOpenPet is missing from the hierarchy, findViewById yields null.
 */
val android.app.Activity.imgOpenPet: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.imgOpenPet)
val androidx.fragment.app.Fragment.imgOpenPet: android.widget.ImageView get() = view!!.findViewById<android.widget.ImageView>(R.id.imgOpenPet)
val android.app.Dialog.imgOpenPet: android.widget.ImageView get() = findViewById<android.widget.ImageView>(R.id.imgOpenPet)
/**
 * Typed ConstraintLayout, so a view of another class under clNoPetHint gives ClassCastException
 * when read.
 */
val android.app.Activity.clNoPetHint: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.clNoPetHint)
val androidx.fragment.app.Fragment.clNoPetHint: androidx.constraintlayout.widget.ConstraintLayout get() = view!!.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.clNoPetHint)
val android.app.Dialog.clNoPetHint: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.clNoPetHint)
/**
 * Typed LottieAnimationView despite the img prefix. It plays Lottie compositions and, as an
 * ImageView subclass, also has ImageView members.
 */
val android.app.Activity.imgSinglePet: com.airbnb.lottie.LottieAnimationView get() = findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.imgSinglePet)
val androidx.fragment.app.Fragment.imgSinglePet: com.airbnb.lottie.LottieAnimationView get() = view!!.findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.imgSinglePet)
val android.app.Dialog.imgSinglePet: com.airbnb.lottie.LottieAnimationView get() = findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.imgSinglePet)
/**
 * imgDoublePet1 and imgDoublePet2 are looked up separately, and each read is its own search.
 */
val android.app.Activity.imgDoublePet1: com.airbnb.lottie.LottieAnimationView get() = findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.imgDoublePet1)
val androidx.fragment.app.Fragment.imgDoublePet1: com.airbnb.lottie.LottieAnimationView get() = view!!.findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.imgDoublePet1)
val android.app.Dialog.imgDoublePet1: com.airbnb.lottie.LottieAnimationView get() = findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.imgDoublePet1)
val android.app.Activity.imgDoublePet2: com.airbnb.lottie.LottieAnimationView get() = findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.imgDoublePet2)
val androidx.fragment.app.Fragment.imgDoublePet2: com.airbnb.lottie.LottieAnimationView get() = view!!.findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.imgDoublePet2)
val android.app.Dialog.imgDoublePet2: com.airbnb.lottie.LottieAnimationView get() = findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.imgDoublePet2)
/**
 * A RecyclerView shows nothing until it has both a LayoutManager and an adapter.
 */
val android.app.Activity.petList: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.petList)
val androidx.fragment.app.Fragment.petList: androidx.recyclerview.widget.RecyclerView get() = view!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.petList)
val android.app.Dialog.petList: androidx.recyclerview.widget.RecyclerView get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.petList)
