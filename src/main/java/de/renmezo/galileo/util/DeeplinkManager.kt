package de.renmezo.galileo.util

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import de.renmezo.galileo.core.SendIntentAction
import de.renmezo.galileo.core.mvvm.BaseViewModel
import de.renmezo.galileo.core.navigation.ActivityNavigationData
import de.renmezo.galileo.feature.topic.TopicActivity

import timber.log.Timber

object DeeplinkManager {

    /**
     * Returns true for any mailto or galileo URL, even if the galileo link is later ignored.
     * Returns false for null or any other scheme, so the caller can handle those itself.
     */
    fun handleDeeplink(url: String?, viewModel: BaseViewModel): Boolean {
        if (url == null) {
            return false
        }

        val uri = Uri.parse(url)

        when (uri.scheme) {
            "mailto" -> handleMailto(uri, viewModel)
            "galileo" -> handleGalileoLink(uri, viewModel)
            else -> return false
        }

        return true
    }

    private fun handleMailto(uri: Uri, viewModel: BaseViewModel) {
        val sendIntent = Intent(Intent.ACTION_SENDTO).apply {
            data = uri
        }

        viewModel.queueEvent(SendIntentAction(sendIntent))
    }

    private fun handleGalileoLink(uri: Uri, viewModel: BaseViewModel) {
        when (uri.host) {
            "action" -> handleGalileoAction(uri, viewModel)
            else -> {
                // The warning is built only when a logging tree is planted.
                if (Timber.treeCount() > 0) {
                    Timber.w(null as Throwable?, "Ignoring unknown galileo deeplink $uri")
                }
            }
        }
    }

    private fun handleGalileoAction(uri: Uri, viewModel: BaseViewModel) {
        val actionType = uri.pathSegments.firstOrNull() ?: return

        when (actionType) {
            "open" -> handleGalileoOpenAction(uri, viewModel)
            else -> {
                if (Timber.treeCount() > 0) {
                    Timber.w(null as Throwable?, "Ignoring unknown galileo deeplink $uri")
                }
            }
        }
    }

    private fun handleGalileoOpenAction(uri: Uri, viewModel: BaseViewModel) {
        val pathSegments = uri.pathSegments

        if (pathSegments.size < 3) {
            return
        }

        when (pathSegments[1]) {
            "topic" -> openGalileoTopic(pathSegments[2], viewModel)
            else -> {
                if (Timber.treeCount() > 0) {
                    Timber.w(null as Throwable?, "Ignoring unknown galileo deeplink $uri")
                }
            }
        }
    }

    private fun openGalileoTopic(topicId: String, viewModel: BaseViewModel) {
        // A non-numeric id such as "abc" only logs a warning. "42" opens TopicActivity with
        // TOPIC_ID 42 and clears the back stack.
        val topicIdInt = topicId.toIntOrNull()
        if (topicIdInt != null) {
            val bundle = Bundle().apply {
                putInt("TOPIC_ID", topicIdInt)
            }
            val navData = ActivityNavigationData(TopicActivity::class.java, bundle, clearBackstack = true)
            viewModel.navigate(navData)
        } else {
            if (Timber.treeCount() > 0) {
                Timber.w(null as Throwable?, "Invalid topic id $topicId")
            }
        }
    }
}
