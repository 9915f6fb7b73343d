/*
 * Top-level no-argument lambda with an empty body, so invoking it does nothing.
 */
package com.dalritro.pipi.wallpaper.base

val ProductListByGroupAction = {

}
