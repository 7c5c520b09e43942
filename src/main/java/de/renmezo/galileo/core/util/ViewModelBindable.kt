package de.renmezo.galileo.core.util

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import de.renmezo.galileo.core.mvvm.BaseViewModel

/**
 * Use this interface to make bindings between ViewModels and Views more explicit.
 * Implement an Activity or Fragment with this Interface and the Base Class will use the defined
 * bindings.
 *
 * Dont forget to set a viewModelFactory
 */
interface ViewModelBindable<T : ViewDataBinding, M : BaseViewModel> {
    /**
     * Layout file which this View will inflate
     */
    @get:LayoutRes
    val layoutId: Int

    /**
     * Setting the binding
     * E.g.: viewBinding.setVariable(BR.yourViewModel, yourViewModelInstance)
     * viewBinding is available in [onInitView]
     */
    val bindVar: Int

    /**
     * This one should provide a fresh instance of the specified BaseViewModel.
     */
    val viewModelFactory: () -> M

    /**
     * Method which will be called to init your fragment.
     */
    fun onInitView(binding: T, savedInstanceState: Bundle?) {
    }
}
