package ads.container

import ads.config.BehaviouralTargetingController
import ads.core.AdLogger
import ads.core.DeviceInfo
import ads.core.QueryEncoder
import ads.provider.AdBlockProvider
import com.galrerel.sevenoneads.controllers.SevenOneAds
import com.galrerel.sevenoneads.model.AdBlockType
import com.galrerel.sevenoneads.model.InStreamDynamicParamsMapping
import java.util.Locale
import kotlin.random.Random
import kotlin.reflect.jvm.jvmName

/**
 * Generates instream ad request URLs
 */
internal class InStreamProvider(private val slotId: String?,
                                private val profile: String?,
                                private val assetId: String?,
                                private val longPlay: Boolean,
                                private val bhvTargetingController: BehaviouralTargetingController):
    AdBlockProvider {
    // region Properties
    private var _preRollRequested    = false
    private var _postRollRequested   = false
    /**
     * The JVM class name is used as the log tag.
     */
    private val _tag                 =  InStreamProvider::class.jvmName
    /**
     * Shared position counter for all types other than pre and post roll. Each "pos" lookup
     * returns it and then advances it, so three mid rolls get 1, 2 and 3.
     */
    private var _nextInStreamPosition = 1
    // endregion Properties

    // region Public Methods

    // region Private Methods

    /**
     * Construct the HashMap which is then becomes the keys and values in the ad request URL
     */
    private fun buildParams(ofType: AdBlockType,
                            assetId: String?,
                            longPlay: Boolean,
                            dynamicParams: Array<InStreamDynamicParamsMapping>?,
                            staticParams: Map<String, String>?): Map<String, String> {
        // mutableMapOf keeps insertion order, and that order becomes the parameter order in the
        // URL. Overwriting a key keeps its first position.
        val params = mutableMapOf<String, String>()

        // Predictions to param string
        val adrows = listOf(if (SevenOneAds.consentController.isAllowBrandAds)
        { bhvTargetingController.predictions.toString()
            .replace("{", "")
            .replace("}", "")
            .replace(" ", "")
            .replace(",", "&") }
        else
        { DeviceInfo.extras.toString()
            .replace("{", "")
            .replace("}", "")
            .replace(" ", "")
            .replace(",", "&") },
            QueryEncoder.buildQueryString(SevenOneAds.targetingController.targetingParams))

        // Join and filter
        val adrowstring = adrows.filter { it.isNotEmpty() }.joinToString("&")

        // Dynamic Params
        if(dynamicParams != null) {
            // Construct full params for URL
            for (param in dynamicParams) {
                // Stays empty for unknown keys, for ppid without consent and for a null assetId.
                // Empty values are filtered out below, so those params are left out of the URL.
                var value = ""
                // Construct value
                when(param.internalKey){
                    "npa" -> value = SevenOneAds.targetingController.npaFlag
                    "pos" -> value = this.resolvePosition(ofType)
                    "idfa" -> value = if (SevenOneAds.consentController.isAllowPersonalisedAds)
                    {
                        // It is enabled - Get the idfa
                        SevenOneAds.targetingController.advertisingId
                    }
                    else{
                        // It's disabled so send 0
                        "0"
                    }
                    "pods" -> value = SevenOneAds.configController.getInStreamTag() ?: ""
                    "ppid" -> if (SevenOneAds.consentController.isAllowPersonalisedAds){value = SevenOneAds.targetingController.ppid}
                    "debug" -> value = QueryEncoder.toFlag(SevenOneAds.configController.isInStreamEnabled())
                    "correlator" -> value = this.generateCorrelator()
                    "uncertified_vendors" -> value = QueryEncoder.toFlag(!SevenOneAds.consentController.isUncertifiedVendorsAllowed)
                    "longplay" -> value = QueryEncoder.toFlag(longPlay)
                    "device" -> value = DeviceInfo.deviceType
                    "os" -> value = DeviceInfo.os
                    "gdpr_consent" -> value = SevenOneAds.consentController.readConsentString()
                    "assetid" -> if (assetId != null){value = assetId as String}
                    "format" -> value = SevenOneAds.configController.getInStreamMapping(slotId, profile)
                    "mandateid" -> value = SevenOneAds.configController.getConfigNameLowerCase() ?: ""
                    "targeting" -> value = QueryEncoder.urlEncode(adrowstring)
                } //- When

                // add it
                val name = SevenOneAds.configController.getInStreamDynamicParam(param.internalKey)
                // The value is built before the external name is checked, so an unmapped "pos"
                // still advances the position counter.
                if (name != null) {
                    params[name] = value
                }
            } //- Foreach
        } //- Null check


        // Append any static params
        if(staticParams != null){
            // Constuct list of params
            for(staticParam in staticParams){
                // Static params are applied after dynamic ones, so a static param with the same
                // external name replaces the dynamic value.
                params[staticParam.key] = staticParam.value
            }//- for
        }//- null check

        // Only send valid params
        val validParams = params.filter { it.value.isNotEmpty() }

        // done!
        return validParams
    } //- buildParams()

    /**
     * Builds the url
     *
     * @param base The Base URL
     * @param type The lowercased ad block type
     * @param params The params to append at the end of the request
     * @return The full formed ad request URL
     */
    private fun buildUrl(base: String,
                         type: String,
                         params: Map<String, String>): String {
        // Foundation
        var url: String = base + "/" + type + "/?"

        // loop the params and construct url
        var i: Int = 0
        for ((key, value) in params) {
            // Keys and values go in as they are. Only the targeting value is URL encoded, in
            // buildParams.
            url += key + "=" + value

            // increment
            i++

            // and the ampersand - (don't add to last line)
            if (i < params.size) {
                // This adds a separator between params but none after the last one. With no params
                // the URL ends in "?".
                url += "&"
            }
        }

        // For example, base "b", type "preroll" and params {a=1, c=2} give "b/preroll/?a=1&c=2".
        return url
    }

    /**
     * Constructs the random correlator param.
     */
    private fun generateCorrelator(): String{
        // Random between 1 and 99999999
        val number: Int = Random.nextInt(1, 99999999)

        // Done
        return number.toString()
    }

    /**
     * Resolves the position param: pre and post rolls are always 1, other types get an increasing position.
     */
    private fun resolvePosition(ofType: AdBlockType): String{
        // Standard instream
        if (ofType == AdBlockType.preRoll || ofType == AdBlockType.postRoll){
            // its pre or post, so return 1
            return "1"
        }

        // Prepare to return
        val current = _nextInStreamPosition.toString()

        // increment
        _nextInStreamPosition++

        // done!
        return current
    }

    // endregion Private Methods

    /**
     * Generate an InStream ad request URL
     */
    override fun getAdBlock(ofType: AdBlockType): String? {

        // Inform the user
        AdLogger.instance.debug(_tag, "API Call: InStreamProvider.getAdBlock(ofType: $ofType)")

        // Check consent by ConsentController
        if (!SevenOneAds.consentController.consentProvided) {
            // Log and stop
            AdLogger.instance.debug(_tag, "All ad requests have been disabled by the ConsentController.")
            // Returning here, before the roll flags are set, means a refused request does not use
            // up the single pre or post roll.
            return null
        }

        // Check if its already been generated
        if(ofType == AdBlockType.preRoll){
            if(_preRollRequested){
                AdLogger.instance.warning(_tag, "You have already requested a pre roll for this content - Only a single pre roll can be requested per provider", true)
                return null
            }//- if
            // The flag is set before the URL is built, so a pre roll still counts as used even if
            // the base URL is missing below.
            _preRollRequested = true
        }//- if
        else if (ofType == AdBlockType.postRoll){
            if(_postRollRequested){
                AdLogger.instance.warning(_tag, "You have already requested a post roll for this content - Only a single post roll can be requested per provider", true)
                return null
            }//- if
            // As with the pre roll, the post roll is marked used even if no URL is produced.
            _postRollRequested = true
        }//- else

        // Generate params
        val dynamicParams = SevenOneAds.configController.getInStreamDynamicParams()
        val staticParams = SevenOneAds.configController.getInStreamParams()
        val params = buildParams(ofType, assetId, longPlay, dynamicParams, staticParams)
        // Params are built before the base URL is checked, so a null base still advances the
        // position counter.
        val basee = SevenOneAds.configController.getInStreamValue()

        // Construct with type and then done
        return if (basee != null) {
            // Construct type
            val _type: String = ofType.toString().lowercase(Locale.getDefault())

            // Construct URL
            this.buildUrl(base = basee, type = _type, params = params)
        } else {
            AdLogger.instance.error(_tag, "Base URL does not exist in config - Please report this to SOM")
            null
        }
    }

    // endregion Public Methods
} //- Class
