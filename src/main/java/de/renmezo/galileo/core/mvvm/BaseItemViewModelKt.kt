package de.renmezo.galileo.core.mvvm
