/*
 * Wraps a view in a zero-argument function that returns its llExpand child view when invoked.
 */
package rs.dhb.manager.view

import android.view.View
import com.rs.hbzyyy.cn.R
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

private class ExpandViewFinder(private val view: View) : Lambda<View>(0), Function0<View> {
    /**
     * The lookup runs again on every call, since nothing is cached.
     */
    override fun invoke(): View = view.findViewById(R.id.llExpand)
}
