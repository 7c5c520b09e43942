package app.challenge

/**
 * The user's identity in the gamification service of one project.
 */
class ChallengeIdentity(val id: String)
