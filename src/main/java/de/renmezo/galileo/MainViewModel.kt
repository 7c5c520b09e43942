/*
 * The application's main view model, inheriting everything from RootViewModel unchanged.
 */
package de.renmezo.galileo

import de.renmezo.galileo.core.mvvm.RootViewModel

class MainViewModel : RootViewModel()
