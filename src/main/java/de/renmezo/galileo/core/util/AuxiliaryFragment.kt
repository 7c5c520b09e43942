package de.renmezo.galileo.core.util

/**
 * Marker interface for auxiliary fragments.
 */
interface AuxiliaryFragment
