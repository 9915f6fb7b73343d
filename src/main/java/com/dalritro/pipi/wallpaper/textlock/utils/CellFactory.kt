/*
 * Keeps nine cell texts as a JSON list in SPUtils storage and lays out a 3x3 grid of LockCell
 * values that carry those texts. textList is read lazily on first access, so the first call to
 * buildCells or setTextAt triggers the storage read. After that, setTextAt changes the list in
 * memory and writes the whole list back.
 */
package com.dalritro.pipi.wallpaper.textlock.utils

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import unnamed.LockCell
import unnamed.StringDecoderFacade

/**
 * --------- 创建9个LockCell的类 ----------
 */
object CellFactory {
    private val storageKey = StringDecoderFacade.decode("")
    /**
     * Loaded only once per process. Later changes go through setTextAt, which keeps memory and
     * storage in step.
     */
    val textList: MutableList<String> by lazy { readTexts() }

    // 读取指定位置的文字
    private fun getTextAt(idx: Int): String =
        if (idx < textList.size) textList[idx] else ""

    // 写回字符串
    fun setTextAt(idx: Int, str: String) {
        // An index at or past the list size is dropped without saving, so the list never grows.
        if (idx < textList.size) {
            textList[idx] = str
            saveTexts()
        }
    }

    private fun saveTexts() {
        val json = GsonUtils.toJson(textList)
        SPUtils.getInstance().put(storageKey, json)
    }

    private fun readTexts(): MutableList<String> {
        val json = SPUtils.getInstance().getString(storageKey)
        return try {
            // A missing or empty stored value yields nine defaults. A parse failure falls back to
            // the same nine. A stored list shorter than nine makes getTextAt return "" for the
            // missing slots.
            if (TextUtils.isEmpty(json)) mutableListOf(
                StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), StringDecoderFacade.decode("")
            ) else
                GsonUtils.fromJson(json, GsonUtils.getListType(String::class.java))
        } catch (e: Exception) {
            mutableListOf(
                StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), StringDecoderFacade.decode(""),
                StringDecoderFacade.decode(""), StringDecoderFacade.decode(""), StringDecoderFacade.decode("")
            )
        }
    }

    fun buildCells(
        width: Int, // view的宽度
        height: Int, // view的高度
        paddingStart: Int, // 最左边的边距
        paddingEnd: Int, // 最右边的边距
        paddingTop: Int, // 最顶部的边距
        paddingBottom: Int // 最底部的边距
    ): List<LockCell> {
        val result = mutableListOf<LockCell>()

        // 可用宽高各分为8份，三列/三行的中心分别落在第1、4、7份处
        val sumWidth = (width - paddingStart - paddingEnd) / 8f
        val sumHeight = (height - paddingTop - paddingBottom) / 8f
        // The side length comes only from the horizontal share, so cells stay square whatever the
        // height.
        val sideLength = sumWidth
        for (i in 0..8) {
            // row is i % 3 and drives cx, while column is i / 3 and drives cy. Indices therefore
            // fill left to right, then top to bottom.
            val row = i % 3
            val column = i / 3
            // Example: width 820 with start and end padding of 10 gives sumWidth 800 / 8 = 100.
            // For i = 5, row is 2, so cx = 7 * 100 + 10 = 710.
            val cx = (row * 3 + 1) * sumWidth + paddingStart
            val cy = (column * 3 + 1) * sumHeight + paddingTop
            val state = LockCell(
                index = i,
                row = row,
                column = column,
                centerX = cx,
                centerY = cy,
                sideLength = sideLength,
                text = getTextAt(i)
            )
            result.add(state)
        }
        return result
    }
}
