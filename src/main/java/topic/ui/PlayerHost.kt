package topic.ui

import challenge.ChallengeFragmentVM
import topic.TopicDetailViewModel

/**
 * Screen whose header video a TopicVideoPlayerController drives.
 */
sealed class PlayerHost {
    class Topic(val detail: TopicDetailViewModel) : PlayerHost()
    class Challenge(val detail: ChallengeFragmentVM) : PlayerHost()
}
