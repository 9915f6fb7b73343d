/*
 * Shows age options in a two-column grid inside a bottom popup, tracks the tapped option, and
 * posts it when confirm is pressed. The dialog is its own JsonCallback: onSuccess passes the
 * chosen age to AgeListener, while onError and the close button pass null. The submitted flag lets
 * onDismiss tell a confirmed popup from one closed any other way.
 */
package com.dalritro.pipi.wallpaper.mine.userinfo

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView

import org.json.JSONObject

import unnamed.AgeListener
import unnamed.JsonRequests
import unnamed.EventReporter
import unnamed.StringDecoderFacade

class AgeDialog(
    var mContext: Context,
    var data: ArrayList<String>,
    var listener: AgeListener?) : BaseBottomPopupView(mContext), JsonRequests.JsonCallback {

    private val adapter:AgeAdapter = AgeAdapter()
    /**
     * Defaults to 0, so confirming without a tap submits the first entry.
     */
    private var selectedIndex = 0 // 当前选中的年龄索引
    private var selectedAge: String? = null // 当前选中的年龄
    private var submitted = false
  override fun getImplLayoutId()= R.layout.dialog_age

    override fun onCreate() {
        super.onCreate()

        // 1. 初始化RecyclerView（2列网格）
        val recyclerView = findViewById<RecyclerView>(R.id.ageRecyclerView)
        recyclerView.layoutManager = GridLayoutManager(context, 2)

        // 2. 关闭按钮点击事件
        findViewById<ImageView>(R.id.close).setOnClickListener {
            listener?.onAgeSelected(null) // 返回null表示关闭
            dismiss()
        }
        // 3. 提交按钮点击事件
        findViewById<TextView>(R.id.confirm).setOnClickListener {
            submitAge()
            // The popup is dismissed right after the request starts, so the listener hears the
            // outcome later, from onSuccess or onError.
            dismiss()
        }

        //设置数据源
        adapter.setNewData(data)
        recyclerView.adapter = adapter
        // 4. 适配器点击事件（单选逻辑）
        adapter.setOnItemClickListener { _, _, position ->
            selectedIndex = position
            adapter.setSelectedPosition(position)
            // Reads from adapter.data, which is the list given to setNewData above.
            selectedAge = adapter.data[selectedIndex]

        }


        // 5. 初始化当前选中的年龄
        selectedAge = adapter.data[selectedIndex]

    }



    // 提交年龄
     private fun submitAge() {
        // Set before the request, so onDismiss skips its toast whatever the request returns.
        submitted = true
        var jsonParams = JSONObject()
        jsonParams.put(StringDecoderFacade.decode(""), selectedAge)
        // Passes the dialog as the callback, so the response comes back to onSuccess or onError
        // below.
        EventReporter().postAge(jsonParams,this)
    }

    override fun onError(jsonObject: JSONObject?) {
        listener?.onAgeSelected(null)
        Toast.makeText(context, StringDecoderFacade.decode(""), Toast.LENGTH_SHORT).show()
        dismiss()
    }
    override fun onDismiss() {
        super.onDismiss()
        // Only submitAge sets submitted, so the close button and any other dismissal show this
        // toast.
        if (!submitted) {
            Toast.makeText(context, StringDecoderFacade.decode(""), Toast.LENGTH_SHORT).show()
        }
    }
    override fun onSuccess(jsonObject: JSONObject?) {
        listener?.onAgeSelected(selectedAge)
        Toast.makeText(context, StringDecoderFacade.decode(""), Toast.LENGTH_SHORT).show()
        dismiss()
    }
}
