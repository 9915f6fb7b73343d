package unnamed

import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

/** The default converter of the app's Retrofit answers: JSON through Gson. */
object Platform {
    fun current(): Converter.Factory = GsonConverterFactory.create()
}
