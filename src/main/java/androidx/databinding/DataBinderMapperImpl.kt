/*
 * The mapper that DataBindingUtil creates, and the component interface that its signatures name.
 * The data binding compiler generates both in a Gradle build; here they are written by hand and
 * map this app's two layouts to their binding classes.
 */
package androidx.databinding

import android.view.View

import com.melnebex.jokesexampledemo.R
import com.melnebex.jokesexampledemo.databinding.ActivityMainBinding
import com.melnebex.jokesexampledemo.databinding.ItemBinding

interface DataBindingComponent

class DataBinderMapperImpl : DataBinderMapper() {
    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
        when (layoutId) {
            R.layout.activity_main -> ActivityMainBinding(view)
            R.layout.item -> ItemBinding(view)
            else -> null
        }

    override fun getDataBinder(component: DataBindingComponent?, views: Array<View>, layoutId: Int): ViewDataBinding? =
        getDataBinder(component, views[0], layoutId)

    override fun getLayoutId(tag: String?) = 0

    override fun convertBrIdToString(id: Int): String? = null
}
