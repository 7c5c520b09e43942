package de.renmezo.galileo.service.models.wordpress

import de.cellular.galileo.R
import de.renmezo.galileo.util.Localised

// Localised name and serialised form come from the interface's default implementations.
enum class ModelType(override val stringRes: Int) : Localised {
    TOPIC(R.string.model_type_topic),
    CLIP(R.string.model_type_clips),
    EPISODE(R.string.model_type_episodes),
    /**
     * UNKNOWN still carries a string resource, so it can be labelled like the others.
     */
    UNKNOWN(R.string.model_type_unknown);
}
