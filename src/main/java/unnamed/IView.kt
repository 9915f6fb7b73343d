package unnamed

import androidx.appcompat.app.AppCompatActivity

/** The view half of a screen: bound to its activity and presenter, told of the activity's life. */
interface IView {
    fun attach(activity: AppCompatActivity)
    fun bindPresenter(presenter: IPresenter)
    fun onStart()
    fun onResume()
    fun onStop()
    fun onDestroy()
}
