package app.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * The app's data-binding entry: the mapper and an inflate that goes through DataBindingUtil.
 */
object DataBinderHolder {
    @JvmStatic
    val mapper: DataBinderMapper = co.nordevik.mikoshi.DataBinderMapperImpl()

    @JvmStatic
    fun <T : ViewDataBinding> inflate(inflater: LayoutInflater, layoutId: Int, parent: ViewGroup?, attachToParent: Boolean): T =
        DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent)
}
