/*
 * Runs an OpenGL ES 2.0 renderer as a live wallpaper by drawing a GLSurfaceView into the wallpaper
 * engine's own surface. The engine builds the renderer and view once, on the first surface
 * creation. Touch down, move and up are forwarded to the renderer on the GL thread. Visibility
 * changes pause and resume the view, and destroy tears it down. The touch handler dereferences the
 * view with !!, so it relies on onSurfaceCreated having run first.
 */
package com.dalritro.pipi.wallpaper.magic.core.view

import android.content.Context
import android.opengl.GLSurfaceView
import android.service.wallpaper.WallpaperService
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.SurfaceHolder
import unnamed.MagicRenderer2

open class MagicService : WallpaperService() {

    /**
     * Holds the most recent engine; each call to onCreateEngine replaces it.
     */
    private var currentEngine: MagicEngine? = null // 持有引用

    override fun onCreateEngine(): Engine {
        currentEngine = MagicEngine() // 创建并保存引用
        return currentEngine!!
    }

    inner class MagicEngine : Engine() {
        private var surfaceView: MagicSurfaceView? = null // 自定义GLSurfaceView
        private var renderer: MagicRenderer2? = null

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            // Guard so a repeated surface callback does not build a second renderer and view.
            if (surfaceView != null) return
            // 1. 创建渲染器 (需要Context)
            renderer = MagicRenderer2(applicationContext)

            // 2. 创建 GLSurfaceView
            surfaceView = MagicSurfaceView(applicationContext) // 使用Service的Context

            // 3. 配置 GLSurfaceView
            surfaceView!!.apply {
                // 设置OpenGL ES版本 (需要与renderer一致)
                setEGLContextClientVersion(2)

                // 设置渲染器
                setRenderer(renderer)
            }
        }

        override fun onTouchEvent(event: MotionEvent) {
            super.onTouchEvent(event)
            // DOWN and MOVE both go to onTouchMove; any action other than DOWN, MOVE or UP, such
            // as CANCEL, is ignored.
            if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                surfaceView!!.queueEvent {
                    renderer?.onTouchMove(event.x, event.y) // 在 GL 线程发送事件
                }
            } else if (event.action == MotionEvent.ACTION_UP) {
                surfaceView!!.queueEvent {
                    renderer?.onTouchUp()
                }
            }
        }

        // 手动控制渲染循环
        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            if (visible) {
                surfaceView?.onResume()
            } else {
                surfaceView?.onPause()
            }
        }

        /**
         * The view is torn down before super so its rendering ends while the engine is still
         * alive; nulling it turns later visibility calls into no-ops.
         */
        override fun onDestroy() {
            surfaceView?.onDestroy()
            surfaceView = null
            super.onDestroy()
        }

        // 使用 Engine 提供的 SurfaceHolder 进行绘制的 GLSurfaceView
        inner class MagicSurfaceView : GLSurfaceView {

            constructor(context: Context?) : super(context)
            constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

            /**
             * Makes GLSurfaceView build its EGL surface on the wallpaper's holder instead of its
             * own.
             */
            override fun getHolder(): SurfaceHolder {
                return this@MagicEngine.getSurfaceHolder()
            }

            /**
             * Calls the protected detach handler directly so the engine can end this view's
             * rendering on destroy.
             */
            fun onDestroy() {
                super.onDetachedFromWindow()
            }
        }
    }
}
