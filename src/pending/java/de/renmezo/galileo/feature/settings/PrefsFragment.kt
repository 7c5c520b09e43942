/*
 * The settings screen fragment, which inflates the preferences layout and binds it to a
 * PrefsViewModel.
 */
package de.renmezo.galileo.feature.settings

import de.renmezo.galileo.R
import de.renmezo.galileo.core.mvvm.BaseFragment
import de.renmezo.galileo.databinding.FragmentPrefsBinding

class PrefsFragment : BaseFragment<FragmentPrefsBinding, PrefsViewModel>() {
    override val layoutId = R.layout.fragment_prefs

    override val bindVar = 1

    /**
     * Builds a new PrefsViewModel with no arguments.
     */
    override val viewModelFactory = { PrefsViewModel() }
}
