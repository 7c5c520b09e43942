/*
 * Holds the like state and share action for one feed item's shareable. setShareable, which init
 * also runs, asks the liking repository whether the item is liked and derives the observable like
 * count from that answer. likeClick toggles the like through the repository and changes local
 * state only on success, keeping the subscription in the parent's disposables. shareClick joins a
 * prefix, the share text and a rewritten link, then queues the result on the parent as an
 * information action.
 */
package de.renmezo.galileo.feature.feed

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt

import de.renmezo.galileo.R
import de.renmezo.galileo.core.InformationAction
import de.renmezo.galileo.core.info.ShareIntentInformationData
import de.renmezo.galileo.core.mvvm.BaseViewModel
import de.renmezo.galileo.core.util.plusAssign
import de.renmezo.galileo.service.repository.LikingRepository
import de.renmezo.galileo.util.extensions.defaultSubscribeBy
import de.renmezo.galileo.util.extensions.increase
import de.renmezo.galileo.util.strings
import app.challenge.Shareable

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * View model for the liking and sharing component within a feed item
 */
class SharePostViewModel(
    private val parent: BaseViewModel,
    private var shareable: Shareable?
) : KoinComponent {
  private val likingRepository: LikingRepository by inject()

  // Replaces the app domain at the start of the host with the share sub domain
  private fun getShareLink(topic: Shareable): String {
    val httpUrl = topic.link.toHttpUrlOrNull()
    if (httpUrl == null) {
      return topic.link
    } else {
      val url = httpUrl.newBuilder()
      val host = httpUrl.host
      val appDomain = strings[R.string.app_domain]
      // Only a host that starts with the app domain is changed, and replaceFirst swaps just that
      // leading part for the share sub domain. Other hosts keep their value, and links that do not
      // parse are returned as given.
      if (host.startsWith(appDomain)) {
        url.host(host.replaceFirst(appDomain, strings[R.string.share_sub_domain]))
      }

      return url.build().toString()
    }
  }

  var isLiked: ObservableBoolean = ObservableBoolean()
  val likeCount = ObservableInt()

  fun setShareable(shareable: Shareable?) {
    this.shareable = shareable
    isLiked.set(likingRepository.isLikedByMe(shareable?.id?.toInt()))
    // The stored count is clamped to at least zero, then one is added if the item is liked
    // locally; a count of -3 while liked gives 0 + 1 = 1.
    likeCount.set(
        (shareable?.likeCount ?: 0).coerceAtLeast(0) + if (isLiked.get()) 1 else 0
    )
  }

  fun getShareable(): Shareable? { return shareable }

  fun likeClick() {
    shareable?.id?.let {
      // The delta is read before the flip, so unliking subtracts one and liking adds one. On
      // error, local state stays as it was and the parent handles the error.
      parent.disposables += likingRepository.toggleLike(it.toInt()).defaultSubscribeBy(onError = {
        parent.handleNetworkError(it)
      }, onSuccess = {
        val delta = if (isLiked.get()) -1 else 1
        isLiked.set(!isLiked.get())
        likeCount.increase(delta)
      })
    }
  }

  fun updateIsLiked() { isLiked.set(likingRepository.isLikedByMe(shareable?.id?.toInt())) }

  fun shareClick() {
    shareable?.let {
      val link = getShareLink(it)
      val text = strings[R.string.share_text_prefix] + it.shareText + "\n\n" + link
      parent.queueEvent(InformationAction(ShareIntentInformationData(text, strings[R.string.found_in_galileo_app])))
    }
  }

  init {
    setShareable(shareable)
  }
}
