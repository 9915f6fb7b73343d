/*
 * Top-level lambda that takes an Int type and returns Unit without acting on it.
 */
package com.dalritro.pipi.wallpaper.base

val DetainUserAction = {
        type : Int ->

}
