package de.renmezo.galileo.core.navigation
